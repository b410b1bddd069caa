/*
 * Lists one stylist's badges from the HairInfromationInfo passed as the serializable "hairInfo"
 * extra. The inner HZAdapter reads the activity's hairInfo field directly. BEIMAGES gives the row
 * count and each row's image, and BEIMAGETITLE gives the title at the same position. Row views are
 * reused through a ViewHolder stored as the view's tag. The back label just finishes the activity.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obretro.domain.HairInfromationInfo;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

/**
 * 显示本地发型师荣誉
 */
public class HairHZActivity extends Activity {
	private ListView hzLV;
	private HairInfromationInfo hairInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.same_city_hair_hz);
		this.initView();
	}

	private void initView() {
		Bundle b = this.getIntent().getExtras();
		// Must be read before the adapter is set, because getCount and getView read this field. A
		// missing "hairInfo" entry leaves it null and the list empty.
		hairInfo = (HairInfromationInfo)b.getSerializable("hairInfo");
		hzLV = (ListView)this.findViewById(R.id.hz_lv);
		TextView back1 = (TextView)this.findViewById(R.id.hair_back1);
		hzLV.setAdapter(new HZAdapter(this));
		
		back1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HairHZActivity.this.finish();
			}
		});
	}

	
	public class HZAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		Context mContext;
		public HZAdapter(Context c) {
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}
		
		class ViewHolder {
			ImageView HairHZ_Image;
			TextView HairHZ_Title;
		}
		
		/**
		 * Returns zero rows when hairInfo or BEIMAGES is null. Otherwise there is one row per
		 * badge image, so 4 images give 4 rows whatever the title count.
		 */
		@Override
		public int getCount() {
			if(hairInfo != null) {
				if(hairInfo.BEIMAGES != null)
				   return hairInfo.BEIMAGES.length;
				else
					return 0;
			}else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			if(hairInfo != null) {
				if(hairInfo.BEIMAGES != null)
				  return hairInfo.BEIMAGES[position];
				else
					return null;
			}else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			
			// A new row is inflated only when there is no recycled view to reuse. A recycled view
			// gets its holder back from the tag instead of repeating the findViewById lookups.
			if(convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.same_city_hair_hzitem, null);	
				holder.HairHZ_Image = (ImageView)convertView.findViewById(R.id.hz_image);	
				holder.HairHZ_Title = (TextView)convertView.findViewById(R.id.hz_name);
				convertView.setTag(holder); //以ViewHolder做标签
			}else {
				holder = (ViewHolder)convertView.getTag(); //用之前做的标签来取出ViewHolder对象
			}
			//检查非空
			if(hairInfo.BEIMAGES != null && hairInfo.BEIMAGES.length > 0 &&
					hairInfo.BEIMAGETITLE != null && hairInfo.BEIMAGETITLE.length > 0) {
				// Titles are indexed by the image position, so BEIMAGETITLE needs at least as many
				// entries as BEIMAGES. Both arrays must be non-null and non-empty before either is
				// read.
				String badge = hairInfo.BEIMAGES[position];
				
				UiUtility.GetImageAsync(HairHZActivity.this, badge, holder.HairHZ_Image, hzLV, 0.5f,0);
				String title = hairInfo.BEIMAGETITLE[position];
				holder.HairHZ_Title.setText(title);
			}	
			
			return convertView;
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[同城]发型师徽章");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[同城]发型师徽章");
		MobclickAgent.onResume(this);
	}

}

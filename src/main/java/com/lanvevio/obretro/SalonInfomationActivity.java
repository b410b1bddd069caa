/*
 * Shows a salon's details. The "hairInfo" extra supplies the B_UID used to request the salon
 * record, and the response fills the text fields, the call button and a photo grid. loadImage
 * collects up to six non-empty image URLs. ResizePhotoGridView computes the cell size and a fixed
 * grid height for three columns, and SalonImageAdapter uses that size for each thumbnail. Tapping
 * a thumbnail opens GestureImageActivity with that URL.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretro.db.DataHelper;
import com.obretro.domain.HairDresserInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.ImageViewPlus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SalonInfomationActivity extends Activity{
	private TextView sSalonName,sArea,sPhone,sAddress,sGood,sPrice,srePrice,shuliPrice;
	private ImageView sLogo,sImage;
	private List<String>  loadImage;
	private GridView salonGV; 
	private String buid;
	private HairDresserInfo info2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salon_map_information);
		initView();
	}
	
	/**店铺详情**/
	private void initView(){
		Bundle mBundle=getIntent().getExtras();
		// Only B_UID of this extra is used, for the request; the fields shown come from the
		// response.
		info2=(HairDresserInfo)mBundle.getSerializable("hairInfo");
		sLogo = (ImageView) findViewById(R.id.icon_img);
		sImage = (ImageView) findViewById(R.id.call_img);
		sArea = (TextView) findViewById(R.id.tv_area);
		sSalonName = (TextView) findViewById(R.id.tv_salon);
		sAddress = (TextView) findViewById(R.id.tv_addressinfo);
		sPhone = (TextView) findViewById(R.id.tv_phone);
		sPrice = (TextView) findViewById(R.id.tv_price);
		srePrice = (TextView) findViewById(R.id.tv_renprice);
		shuliPrice = (TextView) findViewById(R.id.tv_huliprice);
		
		TextView Close = (TextView) findViewById(R.id.salon_close);
		sGood = (TextView) findViewById(R.id.tv_good);
		salonGV = (GridView) findViewById(R.id.salon_img_gallery);
		// A transparent selector hides the grid's press highlight.
		salonGV.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		
		SalonInfo();	
		
		Close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in,R.anim.activity_close);
				
			}
		});	
	}
	public void SetSalonInfo(final HairDresserInfo info){
		UiUtility.GetImageAsync(this, info.LOGO, sLogo, null,0.5f,0);
		sSalonName.setText(info.B_NAME);
		sArea.setText(info.D_NAME);
		sAddress.setText(info.B_ADDRESS);
		sPhone.setText(info.B_PHONE);
		sGood.setText(info.BSUMMARY);
		
		// The listener keeps the info passed in; only a null B_PHONE shows the toast, and any
		// other value goes to PhoneCall.
		sImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(info.B_PHONE==null){
					UiUtility.Toast(getApplicationContext(), "该发型师目前暂不接受预约");
				}else{
					BoboUtility.PhoneCall(SalonInfomationActivity.this, info.B_PHONE);
				}
				
			}
		});
	}
	public void SalonInfo(){
		DataHelper.Instance(this).SalonInfo(this,info2.B_UID, new AsynHelper.OnResultListener() {
			
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				// A success status with no data ends quietly; a status at or below zero shows the
				// response's mText in an alert.
				if(mParam.GetData()==null && mParam.mStatus>0){
					return;
				}else if(mParam.mStatus<=0){
					UiUtility.showAlertDialog(SalonInfomationActivity.this,
							mParam.mText,"提示",false,null);
				}else{
					List<HairDresserInfo> hairInfo=(List<HairDresserInfo>) mParam.GetData();
					// Each entry overwrites the same views and replaces the adapter, so with two
					// entries the screen ends up showing the second.
					for(HairDresserInfo info:hairInfo){
						SetSalonInfo(info);
						loadImage=loadImage(info);
						// Must run before the adapter is set, because getView sizes new cells from
						// the fields computed here.
						ResizePhotoGridView();
	                    salonGV.setAdapter(new SalonImageAdapter(SalonInfomationActivity.this, loadImage));
					}
				}
				
			}
		});
	}
	/**
	 * The six fields are checked in order and non-empty ones kept, so the result holds 0 to 6 URLs
	 * in image order.
	 */
	public List<String>  loadImage(HairDresserInfo info){
		List<String>  loadteImage = new ArrayList<String>();
		if (info.B_IMAGE1.length() > 0) {
			
			loadteImage.add(info.B_IMAGE1);
		}
		if (info.B_IMAGE2.length() > 0) {
			
			loadteImage.add(info.B_IMAGE2);
		}
		if (info.B_IMAGE3.length() > 0) {
			
			loadteImage.add(info.B_IMAGE3);
		}
		if (info.B_IMAGE4.length() > 0) {
			
			loadteImage.add(info.B_IMAGE4);
		}
		if (info.B_IMAGE5.length() > 0) {
			
			loadteImage.add(info.B_IMAGE5);
		}
		if (info.B_IMAGE6.length() > 0) {
			
			loadteImage.add(info.B_IMAGE6);
		}
		return loadteImage;
	}
	
	/**
	 * Cell size in pixels, shared by ResizePhotoGridView and the adapter's getView; both are zero
	 * until the first resize.
	 */
	int newSlaonPhotoHeight=0;
	int newSlaonPhotoWidth=0;
	/** 设置GridView布局格式 **/
	private void ResizePhotoGridView() {
		if (loadImage != null) {
			int DipWidth=salonGV.getWidth();
			int SpacingDip = BoboUtility.dip2px(this, 5f);
			int Colnum = 3;
			// Four gaps around three columns: with a 1080 px width and 5 dip = 15 px, (1080 - 60)
			// / 3 = 340 px wide and 340 * 0.8 = 272 px high.
			newSlaonPhotoWidth = (DipWidth - SpacingDip* (Colnum + 1))/ Colnum;
			newSlaonPhotoHeight = (int) (newSlaonPhotoWidth * 0.8f);
			
			salonGV.setVerticalSpacing(SpacingDip);
			salonGV.setHorizontalSpacing(SpacingDip);
			salonGV.setNumColumns(Colnum);
			salonGV.setColumnWidth(newSlaonPhotoWidth);
			
			// Ceiling division: 5 images give 5 / 3 = 1 row, plus 1 for the remainder of 2, so 2
			// rows.
			int rowCount = loadImage.size() / Colnum;
			if (loadImage.size() % Colnum > 0) {
				rowCount++;
			}
			// Fixed so every row shows at full height: with the numbers above and 2 dip = 6 px,
			// (272 + 15 + 6) * 2 = 586 px.
			int GridViewHeight = (newSlaonPhotoHeight + SpacingDip+ BoboUtility.dip2px(this, 2f)) * rowCount;
			ViewGroup.LayoutParams lp = salonGV.getLayoutParams();
			lp.height = GridViewHeight;
			salonGV.setLayoutParams(lp);
		}
	}
	
	/**
	 * @description 适配器
	 */
	public class SalonImageAdapter extends BaseAdapter {
		public Context mContext;
		public LayoutInflater mInflater;
		public List<String> loadImage =new ArrayList<String>();;
		public SalonImageAdapter(
				Context mContext ,List<String> loadImage) {
			this.mContext = mContext;
			this.loadImage=loadImage;
			this.mInflater = LayoutInflater.from(mContext);
	
		}
	
		@Override
		public int getCount() {
			// A null list is reported as empty, so the grid shows no cells.
			return (this.loadImage == null ? 0 : this.loadImage.size());
		}
	
		@Override
		public final Object getItem(int position) {
			return (this.loadImage == null ? null : this.loadImage
					.get(position));
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
	
			ImageViewPlus imageView;
			// New cells get their border and size when created; recycled cells keep the size they
			// were created with.
			if (convertView == null) {
				imageView = new ImageViewPlus(
						SalonInfomationActivity.this);
				imageView.setBorderInfo(false, 0xFF888888, 5, 0);
				imageView.setLayoutParams(new AbsListView.LayoutParams(
						newSlaonPhotoWidth, newSlaonPhotoHeight));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				// The cast holds because every view this adapter returns is created in the branch
				// above.
				imageView = (ImageViewPlus) convertView;
			}
			if (loadImage != null) {
				if (loadImage.size() > 0) {
					final String badge = loadImage.get(position);
					UiUtility.GetImageAsync(SalonInfomationActivity.this,badge, imageView,salonGV, 0.5f, 0);
					// The listener is replaced on each bind, so a recycled cell opens its current
					// URL, not the one from its earlier position.
					imageView.setOnClickListener(new View.OnClickListener() {
		
						@Override
						public void onClick(View v) {
							Bundle mBundle2 = new Bundle();
							mBundle2.putString("preImage", badge);
							// mContext is the activity passed in by SalonInfo, so the cast holds;
							// overridePendingTransition is called on the enclosing activity.
							UiUtility.GoActivity((Activity) mContext, GestureImageActivity.class, false, mBundle2);
							overridePendingTransition(R.anim.activity_open,R.anim.in);
		
						}
					});
				}
			}
			return imageView;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("[同城]沙龙资料");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[同城]沙龙资料");
		MobclickAgent.onResume(this);
	}
}

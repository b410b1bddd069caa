/*
 * Feeds a ListView with sent private messages, each row built from one right-side layout that
 * shows either text or an image plus a logo. SetData swaps the backing list, and getView binds one
 * entry per call, reusing row views through a holder kept in the row's tag. The ListView given to
 * the constructor is passed to the async image loader with every image request.
 */
package com.obretro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevio.obretro.R;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.util.UtilService;
import com.aldezo.Utility.UiUtility;

import java.util.List;

public class MySendPrivateAdapter extends BaseAdapter {

	private Context mContext;
	private ListView listView;
	private List<SendPrivateInfo> sendInfos;
	private LayoutInflater mInflater;

	public MySendPrivateAdapter(Context cx, ListView lv) {
		this.mContext = cx;
		mInflater = LayoutInflater.from(cx);
		listView = lv;
	}

	/**
	 * Keeps the list reference as given; a null list makes getCount report zero rows.
	 */
	public void SetData(List<SendPrivateInfo> sen) {
		this.sendInfos = sen;
	}

	@Override
	public int getCount() {
		return sendInfos == null ? 0 : sendInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return sendInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated row and cached in the tag, so a recycled
		// convertView skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_private_rightitem, null);
			holder = new ViewHolder();
			holder.infoLogo = (ImageView) convertView.findViewById(R.id.send_icon_right);
			holder.infoImage = (ImageView) convertView.findViewById(R.id.info_image_right);
			holder.infoText = (TextView) convertView.findViewById(R.id.send_text_right);
			holder.infoPanelLeft = (LinearLayout) convertView.findViewById(R.id.PanelLeft);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The left panel of the shared layout is hidden on every bind, so only the right-side
		// bubble shows, including on reused rows.
		holder.infoPanelLeft.setVisibility(View.GONE);

		SendPrivateInfo mImageInfo = sendInfos.get(position);

		// Type 0 shows text and type 1 an image; any other type leaves both views as the reused
		// row last set them.
		if (mImageInfo.type == 0) {
			holder.infoText.setVisibility(View.VISIBLE);
			holder.infoText.setText(mImageInfo.content);
			holder.infoImage.setVisibility(View.GONE);
		} else if (mImageInfo.type == 1) {
			holder.infoImage.setVisibility(View.VISIBLE);
			holder.infoText.setVisibility(View.GONE);
			// An in-memory bitmap is shown directly; otherwise content is used as the image
			// location and loaded asynchronously.
			if (mImageInfo.SendImg != null) {
				holder.infoImage.setImageBitmap(mImageInfo.SendImg);
			} else {
				UiUtility.GetImageAsync(mContext, mImageInfo.content, holder.infoImage, listView, (float) 0.5, 0);
			}
		}
		// Every row requests the same logo, read from the UtilService singleton.
		String logo = UtilService.Instance(mContext).logo;
		UiUtility.GetImageAsync(mContext, logo, holder.infoLogo, listView, (float) 0.5, 0);
		return convertView;
	}

	class ViewHolder {
		ImageView infoLogo;
		ImageView infoImage;
		TextView infoText;
		LinearLayout infoPanelLeft;
	}
}

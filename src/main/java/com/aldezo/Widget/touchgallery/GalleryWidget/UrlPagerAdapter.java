/*
 * Builds each page as a full-size GestureImageView that loads the item's pictures through
 * LoadImage and forwards taps to the pager. The page object ViewPager keeps is that view itself,
 * which isViewFromObject and destroyItem rely on.
 */
package com.aldezo.Widget.touchgallery.GalleryWidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.aldezo.Utility.GestureImage.GestureImageView;
import com.aldezo.Utility.ImageUtility.LoadImage;

import java.util.List;

/**
 * One zoomable picture a page; each item is {low quality url, high quality url}: the low one
 * shows first and the high one replaces it when it arrives.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

	private final Context mContext;
	private final List<String[]> mItems;

	public UrlPagerAdapter(Context context, List<String[]> items) {
		mContext = context;
		// The list is kept as given, not copied; getCount reads its size each time.
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, int position) {
		final GestureImageView imv = new GestureImageView(mContext);
		imv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A tap on the picture is a tap on the pager
		imv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				container.performClick();
			}
		});
		// urls[0] must exist; urls[1] is optional, e.g. an item {a} gives high null.
		String[] urls = mItems.get(position);
		final String high = urls.length > 1 ? urls[1] : null;
		LoadImage.Instance(mContext).addTask(urls[0], new LoadImage.ImageGetCallback() {
			@Override
			public ImageView imageLoaded(Bitmap bmp, Object tag) {
				if (bmp != null)
					imv.setImageBitmap(bmp);
				// The high-quality load is queued only after the low one answers, so the sharper
				// picture is always set last; a null bitmap from either load keeps what is
				// showing.
				LoadImage.Instance(mContext).addTask(high, new LoadImage.ImageGetCallback() {
					@Override
					public ImageView imageLoaded(Bitmap bmp, Object tag) {
						if (bmp != null)
							imv.setImageBitmap(bmp);
						return imv;
					}
				});
				return imv;
			}
		});
		// The view is added here and removed in destroyItem, so the pager holds only the pages it
		// keeps alive.
		container.addView(imv);
		return imv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

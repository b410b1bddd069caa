/*
 * A map screen that finds the user's position, asks the server for hairdressers and salons inside
 * the visible map rectangle and draws each one as a logo marker. On resume the location client
 * starts; the first fix calls requestDataByScreenPoint, which centres the map, waits 1.5 seconds,
 * converts the screen corners from Baidu to GCJ coordinates and passes them to FindAllHair. A
 * successful result replaces hairInfo, and AddOverLay rebuilds the markers from it. A long press
 * on the map, or a place name geocoded from the title-bar search, feeds the same query path.
 * Tapping a marker opens a popup that leads to a detail screen chosen by the entry's TYPE.
 */
package com.lanvevio.obretro;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obretro.ab.AbActivity;
import com.obretro.db.DataHelper;
import com.obretro.domain.HairDresserInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.ImageUtility.LoadImage;
import com.aldezo.Utility.UiUtility;
import com.tencent.mm.sdk.platformtools.Log;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SameCityMainFragment extends Fragment {
	private MainActivity mMainActivity;
	private View view;
	private View pupup_window;
	private View title_bar;
	BMapManager mBMapMan = null;
	private LocationClient mLocClient;
	MapView mapView;
	MapController mapController;
	locationOverlay LocationOverlay;
	LocationData locData;
	View mPopView;
	PopupOverlay pop;
	RatingBar RatingBar;
	TextView salonName;
	MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Set after the first location fix has started a query and never reset here, so later fixes
	 * only move the user's marker.
	 */
	boolean isFirst = false;
	/**
	 * Replaced by each successful server result; AddOverLay reads it and builds one marker per
	 * entry.
	 */
	List<HairDresserInfo> hairInfo;
	private EditText content;
	private TextView seach;
	private PopupWindow pw;
	private TextView center;
	private TextView right;
	private AbActivity abActivity;
	LocationListener locationListener;
	MKSearch mMKSearch;
	String TargetLoc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.same_city_main, null);
		abActivity = (AbActivity) getActivity();
		mMainActivity = (MainActivity) getActivity();
		title_bar = inflater.inflate(R.layout.title_right, null);
		// initTitleBar must run before classfiy, because classfiy sets listeners on center and
		// right, which only initTitleBar assigns.
		initTitleBar();
		classfiy();
		// The map manager is shared through MainActivity; searchCity also initialises its MKSearch
		// with it.
		mBMapMan = MainActivity.mBMapMan;
		mBMapMan.start();
		mapView = (MapView) view.findViewById(R.id.bmapView);
		mapView.setBuiltInZoomControls(true);
		LocationOverlay = new locationOverlay(mapView);
		LocationOverlay.setData(locData);
		LocationOverlay.enableCompass();

		mLocClient = new LocationClient(mMainActivity);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll fixes use the same coordinate system as the map, so a fix can be used as a map
		// point without conversion; a scan span of 1000 ms asks for a fix every second while the
		// client runs.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		// The client is configured but not started here; onResume starts it through
		// startMyLocation.
		mLocClient.setLocOption(option);

		// 初始化定位
		locData = new LocationData();

		mapController = mapView.getController();
		mapController.setZoom(16.0f);
		mapController.enableClick(true);
		MKMapTouchListener listener=new MKMapTouchListener() {
			@Override
			public void onMapDoubleClick(GeoPoint point) {
			}
			
			@Override
			public void onMapClick(GeoPoint point) {
			}

			@Override
			public void onMapLongClick(GeoPoint point) {
				 // A long press re-queries salons for the area around the pressed point.
				 requestDataByScreenPoint(point);
			}
		};
		
		mapView.regMapTouchListner(listener);
		return view;
	}

	Drawable getMarkerFromView(final HairDresserInfo info, Bitmap bmp) {
		View LogoView = LayoutInflater.from(mMainActivity).inflate(
				R.layout.samecitypop1, null);
		ImageView LogoPlus = (ImageView) LogoView.findViewById(R.id.imvLogo);
		LogoPlus.setImageBitmap(bmp);
		// Measuring with UNSPECIFIED lets the view take its natural size; the layout call then
		// gives it that size, so the drawing cache is not empty.
		LogoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
				.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		LogoView.layout(0, 0, LogoView.getMeasuredWidth(), LogoView
				.getMeasuredHeight());
		LogoView.buildDrawingCache();
		return new BitmapDrawable(LogoView
				.getDrawingCache());
	}

	/**
	 * All overlays are cleared and the location overlay is added back, which removes the previous
	 * result's markers. Each marker is added only when the image loader calls back with that
	 * salon's logo, so markers appear in load order.
	 */
	void AddOverLay() {
		mapView.getOverlays().clear();
		mapView.getOverlays().add(LocationOverlay);
		for (int i = 0; i < hairInfo.size(); i++) {
			final HairDresserInfo info = hairInfo.get(i);
			LoadImage.Instance(mMainActivity).addTask(info.LOGO,
					new LoadImage.ImageGetCallback() {

						@Override
						public ImageView imageLoaded(Bitmap ImageBitmap,
								Object tag) {
							// The server's latitude and longitude strings are read as degrees,
							// scaled to microdegrees (39.9 becomes 39900000) and converted from
							// GCJ to Baidu coordinates to match the map.
							GeoPoint location = CoordinateConvert
									.fromGcjToBaidu(new GeoPoint(
											(int) (Double
													.parseDouble(info.B_LATF) * 1e6),
											(int) (Double
													.parseDouble(info.B_LONF) * 1e6)));
							OverItemT overitem = new OverItemT(
									getMarkerFromView(info, ImageBitmap), info,
									location, "", mapView);
							mapView.getOverlays().add(overitem);
							// Stops location updates once markers arrive and refreshes the map,
							// which makes the newly added overlay visible.
							stopMyLocation();
							return null;
						}
					});
		}
	}

	private void initTitleBar() {
		center = (TextView) title_bar.findViewById(R.id.tv_center);
		right = (TextView) title_bar.findViewById(R.id.tv_right);
		center.setText("搜索");
		right.setText("同城发型师");
		// Clearing first stops a second copy of the title view being stacked when the fragment's
		// view is created again.
		abActivity.getTitleBar().clearRightView();
		abActivity.getTitleBar().addRightView(title_bar);
	}

	public void startMyLocation() {
		// The null check covers calls made before onCreateView has created the client.
		if (mLocClient != null) {
			mLocClient.start();
			mLocClient.registerLocationListener(myListener);
			mLocClient.requestLocation();
		}
	}

	/**
	 * Called from onPause, onDestroy and after every loaded marker, so it runs many times; each
	 * call pushes the latest locData to the overlay and redraws the map.
	 */
	public void stopMyLocation() {
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
			LocationOverlay.setData(locData);
			mapView.refresh();
			Log.i("com.obretro", "关闭定位");
		}

	}

	public void showPupupWindow() {
		pupup_window = this.mMainActivity.getLayoutInflater().inflate(
				R.layout.seach_map, null);
		content = (EditText) pupup_window.findViewById(R.id.seach_content);
		seach = (TextView) pupup_window.findViewById(R.id.seach);
		pw = new PopupWindow(pupup_window, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable lets the EditText get the keyboard; the background drawable lets a touch
		// outside the popup dismiss it.
		pw.setFocusable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		int[] location = new int[2];
		view.getLocationInWindow(location);
		// The popup is placed 60 pixels to the right of the fragment view's top-left corner in the
		// window.
		int x = location[0] + 60;
		int y = location[1];
		pw.showAtLocation(view, Gravity.TOP | Gravity.LEFT, x, y);
		content.getText().toString();
		seach.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String Content = content.getText().toString();
				// Empty input is ignored, so no geocode request is sent.
				if (Content.length() > 0) {
					searchCity(Content);
				}

			}
		});
	}

	/*
	 * 点击查找发型师列表 和查找按钮
	 */
	public void classfiy() {
		center.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPupupWindow();
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(getActivity(), SameCityHairActivity.class);
				startActivity(in);
				mMainActivity.overridePendingTransition(R.anim.back_left_in,
						R.anim.back_right_out);
			}
		});
	}

	void requestDataByScreenPoint(GeoPoint ptLoc) {
		// After the map is animated to the point, the 1500 ms delay gives the animation time to
		// finish, so the projection reads corners around the new centre.
		mapController.animateTo(ptLoc);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 在此处理延时需要的任务
				GeoPoint pointLeft = mapView.getProjection().fromPixels(0, 0);
				GeoPoint pointRight = mapView.getProjection().fromPixels(
						mapView.getWidth(), mapView.getHeight());
				String[] left = bd2gcj(pointLeft);
				String[] right = bd2gcj(pointRight);
				// bd2gcj returns {lat, lon}, so the call passes longitude then latitude of the
				// top-left corner, then of the bottom-right corner.
				FindAllHair(left[1], left[0], right[1], right[0]);
			}
		}, 1500);
	}

	/*
	 * 百度地图转高德地图
	 */
	public String[] bd2gcj(GeoPoint ptLoc) {
		// Undoes the Baidu offset. It subtracts 0.0065 from the longitude and 0.006 from the
		// latitude, shrinks the radius by 0.00002·sin(y·3000π/180), turns the angle by
		// 0.000003·cos(x·3000π/180), and then converts back to x and y.
		double[] locs = { ptLoc.getLatitudeE6() / 1E6,
				ptLoc.getLongitudeE6() / 1E6 };
		double x = locs[1] - 0.0065;
		double y = locs[0] - 0.006;
		double z = Math
				.sqrt(x * x + y * y)
				- 0.00002
				* Math
						.sin(y * (3.14159265358979324d * 3000.0d / 180.0d));
		double theta = Math
				.atan2(y, x)
				- 0.000003
				* Math
						.cos(x * (3.14159265358979324d * 3000.0d / 180.0d));
		locs[1] = Math.cos(theta) * z;
		locs[0] = Math.sin(theta) * z;
		// Locale.US keeps '.' as the decimal separator on every device; at most six decimals are
		// kept and trailing zeros are dropped, so 116.12345678 becomes "116.123457" and 116.5
		// becomes "116.5".
		DecimalFormat df = new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));
		String lonStr = df.format(locs[1]);
		String latStr = df.format(locs[0]);
		return new String[] { latStr, lonStr };
	}

	public void FindAllHair(String log1, String lat1, String log2, String lat2) {
		DataHelper.Instance(mMainActivity).MapMain(mMainActivity, log1, lat1,
				log2, lat2, new AsynHelper.OnResultListener() {
					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A null payload is ignored silently. A status of zero or less shows the
						// server's text in an alert. An empty list shows a toast and leaves the
						// old markers on the map, because AddOverLay is not called.
						if (mParam.GetData() != null) {
							if (mParam.mStatus <= 0) {
								UiUtility.showAlertDialog(mMainActivity,
										mParam.mText, "提示", false, null);
							} else {
								hairInfo = (List<HairDresserInfo>) mParam
										.GetData();
								if (hairInfo.size() > 0) {
									AddOverLay();
								} else {
									UiUtility.Toast(mMainActivity, "该区域没有查到沙龙信息！");
								}
							}
						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Location updates and page analytics are paired with onResume, so they run only while the
		// fragment is visible.
		stopMyLocation();
		MobclickAgent.onPageEnd("[广场]同城");
	}

	@Override
	public void onResume() {
		super.onResume();
		startMyLocation();
		MobclickAgent.onPageStart("[广场]同城");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopMyLocation();
	}

	// 获取位置数据
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				locData.accuracy = location.getRadius();
				locData.direction = location.getDerect();
				LocationOverlay.setData(locData);
				mapView.refresh();
				if (!isFirst) {
					// Degrees are scaled to microdegrees (31.2304 becomes 31230400); the fix is
					// already bd09ll, so it is used as a map point directly.
					requestDataByScreenPoint(new GeoPoint((int) (location
							.getLatitude() * 1e6), (int) (location
							.getLongitude() * 1e6)));
					isFirst = true;
				}

			}

		}

		@Override
		public void onReceivePoi(BDLocation arg0) {

		}

	}

	public void finish() {
		// Stops location updates without the null check used in stopMyLocation, then closes the
		// host activity.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		getActivity().finish();
	}

	// 弹出框

	class OverItemT extends ItemizedOverlay {
		GeoPoint curPt;
		HairDresserInfo info;

		public OverItemT(Drawable marker, HairDresserInfo mInfo, GeoPoint pt,
				String title, MapView mapv) {
			super(marker, mapv);
			addItem(new OverlayItem(pt, title, null));
			curPt = pt;
			info = mInfo;
		}

		/**
		 * A new popup view is inflated on every tap; the rating bar is shown and filled only for
		 * entries whose TYPE is "1".
		 */
		protected boolean onTap(int index) {
			mPopView = LayoutInflater.from(mMainActivity).inflate(
					R.layout.samecitypop, null);
			ImageView imv = (ImageView) mPopView.findViewById(R.id.imvLogo);
			UiUtility.GetImageAsync(getActivity(), info.LOGO, imv, null, 1, 0);
			TextView tvName = (TextView) mPopView.findViewById(R.id.txvName);
			RatingBar = (RatingBar) mPopView.findViewById(R.id.ratingBar);
			if (info.TYPE.equals("1")) {
				RatingBar.setVisibility(View.VISIBLE);
				RatingBar.setRating(info.INDEXSCORE);
			}

			tvName.setText(info.B_NAME);

			pop = new PopupOverlay(mapView, new PopupClickListener() {
				public void onClickedPopup(int index) {
					// TYPE "1" entries open the works screen with only their id and logo; all
					// others pass the whole entry to the salon information screen, with a custom
					// transition.
					if (info.TYPE.equals("1")) {
						Bundle mBundle = new Bundle();
						mBundle.putString("hid", info.B_UID);
						mBundle.putString("logo", info.LOGO);
						UiUtility.GoActivity(mMainActivity, PreciseHairWorksActivity.class, false, mBundle);
					} else {
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("hairInfo", info);
						UiUtility.GoActivity(mMainActivity, SalonInfomationActivity.class, false, mBundle);
						getActivity().overridePendingTransition(R.anim.activity_open, R.anim.in);
					}
				}
			});

			pop.showPopup(mPopView, curPt, index);

			// Centres the map on the tapped marker; returning true marks the tap as handled.
			mapController.animateTo(curPt);

			return true;
		}

	}

	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			return true;
		}

	}

	public void searchCity(String CityName) {
		// A new search object is created for each search; only the geocode callback does anything.
		mMKSearch = new MKSearch();
		mMKSearch.init(mBMapMan, new MKSearchListener() {
			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {
			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

			}

			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1,
					int arg2) {

			}

			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

			}

			@Override
			public void onGetAddrResult(MKAddrInfo addrInfo, int arg1) {
				if (addrInfo != null) {
					// A found place goes through the same delayed corner query as a location fix
					// or a long press.
					requestDataByScreenPoint(addrInfo.geoPt);
				} else {
					UiUtility.Toast(mMainActivity, "该地名不存在,请重新输入！");
				}
				// The search object is released after every result, found or not.
				mMKSearch.destory();
			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {

			}
		});
		// The entered text is passed as both the address and the city for geocoding.
		mMKSearch.geocode(CityName, CityName);
	}

}

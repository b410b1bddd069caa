/*
 * Shows a pull-down list of hair stylists in the user's current city. onCreate sets up the list
 * and adapter, then asks the location client for a fix. The first fix is converted to map
 * coordinates and reverse-geocoded to a city name, which is mapped to a city id. That id and the
 * formatted longitude and latitude drive SelectSameCity and the refresh listener. The field page
 * is shared between the refresh callbacks and SelectSameCity, and hairInfoList is shared by
 * SelectSameCity, the adapter and the item-click handler.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.obretro.db.DataHelper;
import com.obretro.domain.HairInfromationInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.AreaInfo;
import com.aldezo.Widget.PullDownListView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class SameCityHairActivity extends Activity {

	/**
	 * Pull-down list whose inner mListView carries the adapter and item clicks.
	 */
	private PullDownListView	lvCommentList_Common;
	private SameCityHairAdapter	adapter;
	/**
	 * Stays null until the first successful response; the adapter and the click handler both read
	 * it directly.
	 */
	private List<HairInfromationInfo> hairInfoList;
	/**
	 * Page number sent with each request, starting at 1.
	 */
	int page = 1;
	/**
	 * Kept as a field so onDestroy can stop it.
	 */
	private LocationClient mLocClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.same_city_hair);
		initView();
		doSignAddr();
	}

	private void initView() {
		lvCommentList_Common = (PullDownListView) findViewById(R.id.lvSameCityList);
		LinearLayout back = (LinearLayout) findViewById(R.id.same_city_back);
		adapter = new SameCityHairAdapter();
		// The adapter reports zero rows until data arrives, because hairInfoList is still null
		// here.
		lvCommentList_Common.mListView.setAdapter(adapter);
		lvCommentList_Common.setRefreshing();

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SameCityHairActivity.this.finish();

			}
		});
	}

	/**
	 * 地点查询
	 */
	public void doSignAddr() {

		// 地点查询
		mLocClient = new LocationClient(
				getApplicationContext());
		BDLocationListener myListener = new BDLocationListener() {

			@Override
			public void onReceivePoi(BDLocation arg0) {

			}

			@Override
			public void onReceiveLocation(final BDLocation bdLocation) {

				// Only the first fix is handled: the client is stopped and this listener removed,
				// even though the scan span asks for a fix every second.
				mLocClient.stop();
				mLocClient.unRegisterLocationListener(this);
				if (bdLocation != null) {
					// GeoPoint takes microdegrees, so a latitude of 39.915 becomes 39915000; the
					// cast truncates any further digits.
					GeoPoint point = new GeoPoint(
							(int) (bdLocation.getLatitude() * 1E6),
							(int) (bdLocation.getLongitude() * 1E6));
					// The fix is in gcj02 coordinates, as set in the options below, and is
					// converted to the map SDK's own system before reverse geocoding.
					GeoPoint point1 = CoordinateConvert.fromGcjToBaidu(point);
					// 查询该地址的详细信息
					MKSearch mkSearch = new MKSearch();
					MKSearchListener mListener = new MKSearchListener() {

						@Override
						public void onGetPoiResult(MKPoiResult arg0,
								int arg1, int arg2) {

						}

						@Override
						public void onGetTransitRouteResult(
								MKTransitRouteResult arg0, int arg1) {

						}

						@Override
						public void onGetDrivingRouteResult(
								MKDrivingRouteResult arg0, int arg1) {

						}

						@Override
						public void onGetWalkingRouteResult(
								MKWalkingRouteResult arg0, int arg1) {

						}

						@Override
						public void onGetShareUrlResult(MKShareUrlResult arg0,
								int arg1, int arg2) {

						}

						@Override
						public void onGetPoiDetailSearchResult(int arg0,
								int arg1) {

						}

						@Override
						public void onGetBusDetailResult(
								MKBusLineResult arg0, int arg1) {

						}

						@Override
						public void onGetSuggestionResult(
								MKSuggestionResult arg0, int arg1) {

						}

						@Override
						public void onGetAddrResult(MKAddrInfo addrResult,
								int iError) {
							// A failed reverse geocode (e.g. no network) gives no address.
							if (iError != 0 || addrResult == null) {
								UiUtility.showText(SameCityHairActivity.this, "暂时无法获取您的位置！");
								return;
							}
							MKGeocoderAddressComponent detailaddress = addrResult.addressComponents;
							// Locale.US keeps a dot as the decimal separator whatever the device
							// locale is, and at most six decimals are kept, so 116.4039876 formats
							// as "116.403988".
							DecimalFormat df = new DecimalFormat(".######", new DecimalFormatSymbols(Locale.US));
							// 经度
							final String log = df.format(bdLocation
									.getLongitude());
							// 纬度
							final String lat = df.format(bdLocation
									.getLatitude());
							// Looks up the city id by the city name from the reverse geocode.
							final String cityID = AreaInfo.GetArea(
									SameCityHairActivity.this).FindCityIdByName(
									detailaddress.city);

							if (log != null && lat != null) {
								SelectSameCity(cityID, log, lat);
							}

							// 下拉刷新
							PullDownListView.OnRefreshListener listioner = new PullDownListView.OnRefreshListener() {
								@Override
								public void onRefresh() {
									// A pull-down refresh starts over from page 1.
									page = 1;
									if (log != null && lat != null) {
										SelectSameCity(cityID, log, lat);
									}
								}

								@Override
								public void onLoadMore() {
									// The page advances before the request: after page 1 has
									// loaded, a load-more asks for page 2.
									page = page + 1;
									if (log != null && lat != null) {
										SelectSameCity(cityID, log, lat);
									}
								}
							};
							lvCommentList_Common.setRefreshListioner(listioner);

						}
					};
					// Uses the map manager held statically by MainActivity.
					mkSearch.init(MainActivity.mBMapMan, mListener);
					mkSearch.reverseGeocode(point1);
				} else {
					UiUtility.showText(SameCityHairActivity.this, "暂时无法获取您的位置！");

				}
			}
		};
		// 注册监听函数
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("gcj02"); // 设置坐标类型
		// Scan interval in milliseconds.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.requestLocation();
		mLocClient.start();

	}

	/**
	 * 同城发型师
	 * 
	 * @param cityId
	 *            城市ID
	 * @param log
	 *            经度
	 * @param lat
	 *            纬度
	 */
	public void SelectSameCity(String cityId, String log, String lat) {

		DataHelper.Instance(SameCityHairActivity.this).SameCityHair(
				SameCityHairActivity.this, cityId, log, lat, page,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {

						// A response with no data changes neither the list nor the click handler.
						if (mParam.GetData() != null) {
							// A status of zero or below is treated as an error, and the response
							// text is shown in a dialog.
							if (mParam.mStatus <= 0) {
								UiUtility.showAlertDialog(
										SameCityHairActivity.this,
										mParam.mText, "提示", false, null);
							} else {
								@SuppressWarnings("unchecked")
								List<HairInfromationInfo> temoInfo = (List<HairInfromationInfo>) mParam
										.GetData();
								// New rows are appended unless the response is flagged as a reload
								// or there is no list yet. For example, page 2 extends the rows
								// from page 1, while a reload replaces them.
								if (hairInfoList != null
										&& !mParam.bReLoad()) {
									hairInfoList.addAll(temoInfo);
								} else {
									hairInfoList = temoInfo;
								}
							}

							// Passes the response's load-over flag to the list view before the
							// adapter redraws.
							lvCommentList_Common.onDataComplate(mParam
									.bLoadOver());
							adapter.notifyDataSetChanged();

							// The click handler is set again on each response. It reads
							// hairInfoList when clicked, so it sees rows that were appended later.
							lvCommentList_Common.mListView
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(
										AdapterView<?> parent,
										View view, int position,
										long id) {
									 final HairInfromationInfo info = hairInfoList.get(position);
									 Bundle mBundle = new Bundle();
									 // The stylist id and logo are passed as extras named "hid"
									 // and "logo".
									 mBundle.putString("hid", info.ID);
									 mBundle.putString("logo", info.LOGO);
									 UiUtility.GoActivity(SameCityHairActivity.this,
									 		PreciseHairWorksActivity.class,
									 		false, mBundle);
									overridePendingTransition(R.anim.back_left_in, R.anim.back_right_out);

								}
							});
						}

					}
				});
	}

	/**
	 * Caches a row's child views so that a recycled row skips findViewById.
	 */
	static class ViewHolder {
		TextView sameCityName;
		ImageView sameCityImg;
		TextView sameCityCity;
		TextView sameCityKM;
	}

	/**
	 * Reads the activity's hairInfoList directly, so replacing or extending that list only shows
	 * after notifyDataSetChanged.
	 */
	public class SameCityHairAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		@Override
		public int getCount() {
			return hairInfoList == null ? 0 : hairInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return hairInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				// The row is inflated without a parent and then tagged with its holder for reuse.
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.same_city_hair_item, null);
				holder = new ViewHolder();
				holder.sameCityName = (TextView) convertView
						.findViewById(R.id.same_city_name);// 姓名
				holder.sameCityImg = (ImageView) convertView
						.findViewById(R.id.same_city_img);// 头像
				holder.sameCityCity = (TextView) convertView
						.findViewById(R.id.same_city_city);// 城市
				holder.sameCityKM = (TextView) convertView
						.findViewById(R.id.same_city_kb);// KM

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			HairInfromationInfo info = hairInfoList.get(position);

			holder.sameCityName.setText(info.NAME);

			holder.sameCityCity.setText(info.BNAME);

			// Distance is shown with a "KM" suffix, so 2.5 displays as "2.5KM".
			holder.sameCityKM.setText(info.KM + "KM");

			// A recycled row has its image requested again for the new position's logo.
			UiUtility.GetImageAsync(SameCityHairActivity.this, info.LOGO,
					holder.sameCityImg, null, 0.5f, 0);

			return convertView;

		}

	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page-end call here pairs with the page-start call in onResume under the same page
		// name.
		MobclickAgent.onPageEnd("[同城]同城发型师");
		MobclickAgent.onPause(this);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("[同城]同城发型师");		
		MobclickAgent.onResume(this);		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving before the first fix would otherwise keep the client scanning every second.
		mLocClient.stop();
	}
	
	

}

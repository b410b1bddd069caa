/*
 * Hosts one content frame and a left sliding menu, and switches screens by replacing the fragment
 * in R.id.content_frame. The switch methods are called from Fragment_Left, activity results and
 * intents. Each switch also sets the shared title bar's text, right view and visibility, then
 * closes the menu. A Handler polls for private messages: the first poll runs right after onCreate,
 * and each reply schedules the next one. Activity results are routed to the profile screen, to the
 * precise-list refresh and to CenterFragment's share-binding flows.
 */
package com.lanvevio.obretro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.ab.view.slidingmenu.SlidingMenu;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.obretro.ab.AbActivity;
import com.obretro.ab.AbTitleBar;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseClassfiyInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.CrashHandler;
import com.aldezo.Utility.HttpHelper;
import com.aldezo.Utility.UiUtility;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MainActivity extends AbActivity implements MyCenterFragment.OnNewFragemntListener
{
	/**
	 * Static, so the map manager built in onCreate can be reached from other classes. Each
	 * onCreate replaces it with a new instance.
	 */
	public  static BMapManager mBMapMan = null;
	private SlidingMenu menu;
	private View message_right;
	/**
	 * Set by finish() and onDestroy. Once it is true, the poll callback stops rescheduling itself.
	 */
	boolean Exit=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{ 
		super.onCreate(savedInstanceState);
		// The crash log handler is installed once per process; a recreated MainActivity keeps it.
		if(!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler))
		{
			CrashHandler.getInstanceMyCrashHandler().init(getApplicationContext());
		}
		setDateListenter();
		// The map manager is created and initialised before the content view is set up.
		// MyGeneralListener receives its network and permission events.
		mBMapMan = new BMapManager(getApplicationContext());
		mBMapMan.init(new MyGeneralListener()); 
		setDateListenter();
		
		super.setAbContentView(R.layout.sliding_menu_right);
		AbTitleBar mAbTitleBar=this.getTitleBar();
		message_right=this.getLayoutInflater().inflate(R.layout.title_right, null);
		mAbTitleBar.clearRightView();
		mAbTitleBar.addRightView(message_right);
		mAbTitleBar.setTitleTextSize(18);
		mAbTitleBar.setTitleBarBackgroundColor(Color.parseColor("#8B66B4"));
		mAbTitleBar.setTitleTextMargin(10, 0, 0, 0);
		mAbTitleBar.setLogoLine(R.drawable.line3);
		// Fragment_Right fills the content frame first. PreciseMainFragment() at the end of
		// onCreate replaces it, so the precise list is the screen shown at start.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,new Fragment_Right()).commit();
		
		menu = new SlidingMenu(this);
		menu.setMode(0);
		menu.setTouchModeAbove(0);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, 1);
		menu.setMenu(R.layout.sliding_menu_left);

		Fragment_Left=new Fragment_Left();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame,Fragment_Left).commit();
		// Scales the menu canvas around its centre with scale = 0.75 + 0.25 * percentOpen. A
		// closed menu (0) draws at 0.75, a half-open one (0.5) at 0.875 and a fully open one (1)
		// at full size, over a solid background colour.
		menu.setBehindCanvasTransformer(new SlidingMenu.CanvasTransformer() {  
            @Override  
            public void transformCanvas(Canvas canvas, float percentOpen) {  
                float scale = (float) (percentOpen * 0.25 + 0.75);  
                canvas.drawColor(Color.parseColor("#553574"));
                canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);  
            }  
        });
		
		// The title text doubles as the menu button and toggles between the menu and the content.
		mAbTitleBar.getTitleTextButton().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (menu.isMenuShowing())
				{
					menu.showContent();
				} else
				{
					menu.showMenu();
				}
			}
		});
		PreciseMainFragment();
		// handler is static and is replaced on each onCreate. post runs the first poll as soon as
		// the main loop is free, not after the delay.
		handler=new Handler();
		handler.post(run);
	}
	
	static Handler handler;
	Runnable run=new Runnable()
	{
		// A logged-out user id is "" (also after log-off), which polls on; only a null id would
		// repost nothing, stopping the poll until onCreate posts it again.
		@Override
		public void run()
		{
			String Myuid=UtilService.Instance(MainActivity.this).Myuid;
			if(Myuid!=null)
			{
				SelectPrivate(Myuid);
			}
		}
	};
	
	/**
	 * Asks DataHelper for private messages newer than the top stored message id from
	 * SendPrivateService, using "0" when none is stored. Called from run only with a non-null user
	 * id.
	 */
	public void SelectPrivate(String Myuid)
	{
		String smid=SendPrivateService.SelectTopInfo(this);
		if(smid==null)
		{
			smid="0";
		}
		DataHelper.Instance(this).selectPrivate(this, Myuid, smid, new AsynHelper.OnResultListener()
		{
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam)
			{
				// Status 1 is success: the unread count is read again and pushed to whichever of
				// the two fragments exist. Any other status shows mParam.mText in a dialog.
				if(mParam.mStatus==1)
				{
					unRead=SendPrivateService.UnRead(MainActivity.this);
					if(Fragment_Left!=null)
					{
						Fragment_Left.SetMsgNotify(unRead);
					}
					if(MyCenterFragment!=null)
					{
						MyCenterFragment.SetMsgNotify(unRead);
					}
				}
				else
				{
					UiUtility.showAlertDialog(MainActivity.this, mParam.mText, "提示", false, null);
				}
				
				// Rescheduled after every result, success or failure, every 60 * 1000 = 60000 ms,
				// until finish() or onDestroy sets Exit.
				if(!Exit)
				{
					handler.postDelayed(run,60*1000);
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// While the menu is open, back closes it instead of leaving the activity.
		if (menu.isMenuShowing()) {
			menu.showContent();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * These fields cache the screens between switches. CenterFragment and MyCenterFragment are
	 * reused, while PreciseMainFragment always points at the newest instance so onActivityResult
	 * can refresh it.
	 */
	Fragment_Left Fragment_Left;
	CenterFragment CenterFragment;
	MyCenterFragment MyCenterFragment;
	PreciseMainFragment PreciseMainFragment;
	int unRead;
	public static List<PreciseClassfiyInfo> classFiyInfo;
	@Override
	public void onNewFragemnt()
	{
		FragmentManager manager = getSupportFragmentManager();
		manager.beginTransaction().setCustomAnimations(R.anim.push_left_in, R.anim.push_left_in, R.anim.back_left_in, R.anim.back_right_out);
	}
	
	private Fragment AboutFragment;
	/**
	 * Picks the personal page from "Myuid" in the "bobohaircfg" preferences. A missing or empty
	 * value shows CenterFragment with a login title; any other value shows MyCenterFragment with
	 * the title bar hidden. A cached fragment is committed only when it is not already visible.
	 */
	public void CenterFragment()
	{
		SharedPreferences preferences = getSharedPreferences("bobohaircfg",Context.MODE_PRIVATE);
		Myuid=preferences.getString("Myuid", "");
		if("".equals(Myuid))
		{
			if(CenterFragment==null)
			{
				CenterFragment=new CenterFragment();
			}
			
			if(!CenterFragment.isVisible())
			{
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, CenterFragment).commit();
			}
			
			mAbTitleBar.setTitleText("用户登录");
			mAbTitleBar.clearRightView();
			mAbTitleBar.setVisibility(View.VISIBLE);
		}
		else
		{
			if(MyCenterFragment==null)
			{
				MyCenterFragment=new MyCenterFragment();
			}
			else
			{
				// A reused profile fragment reloads its user info; a new one is only constructed
				// here.
				MyCenterFragment.setUserInfo();
			}
			
			if(!MyCenterFragment.isVisible())
			{
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, MyCenterFragment).commit();
			}
			
			mAbTitleBar.clearRightView();
			mAbTitleBar.setVisibility(View.GONE);
		}
		
		menu.showContent(true);
	}
	
	public void AboutFragment()
	{
		// Keeps one instance for the activity's life and commits it again only when it is not
		// visible, like TaskMainFragment.
		if(AboutFragment==null)
		{
			AboutFragment=new AboutFragment();
		}
		if(!AboutFragment.isVisible())
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,AboutFragment).commit();
		}
		mAbTitleBar.setTitleText("关于");
		mAbTitleBar.clearRightView();
		mAbTitleBar.setVisibility(View.VISIBLE);
		menu.showContent(true);
	}
	
	private Fragment TaskMainFragment;
	public void TaskMainFragment()
	{
		if(TaskMainFragment==null)
		{
			TaskMainFragment=new TaskMainFragment(this);
		}
		if(!TaskMainFragment.isVisible())
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,TaskMainFragment).commit();
		}
		mAbTitleBar.clearRightView();
		mAbTitleBar.setVisibility(View.GONE);
		menu.showContent(true);
	}
	
	private Fragment SameCityMainFragment;
	public void SameCityMainFragment()
	{
		// Unlike the cached screens, a new fragment is built and committed on every call, even
		// when the map is already shown.
		SameCityMainFragment=new SameCityMainFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,SameCityMainFragment).commit();
		Log.i("com.obretro", "mainactivity");
		mAbTitleBar.setTitleText("沙龙地图");
		mAbTitleBar.clearRightView();
		mAbTitleBar.addRightView(message_right);
		mAbTitleBar.setVisibility(View.VISIBLE);
		menu.showContent(true);
	}
	
	public void PreciseMainFragment()
	{
		// Also builds a fresh fragment on each call. The field is updated so that a later
		// request-10086 result refreshes the instance that is on screen.
		PreciseMainFragment=new PreciseMainFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,PreciseMainFragment).commit();
		mAbTitleBar.setTitleText("精选");
		mAbTitleBar.clearRightView();
		mAbTitleBar.addRightView(message_right);
		mAbTitleBar.setVisibility(View.VISIBLE);
		menu.showContent(true);
	}
	
	private String Myuid;
	Fragment CurFragment = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 200 from any request shows a new MyCenterFragment with the title bar hidden.
		// Request 10086 is checked only when the result code is not 200.
		if(resultCode==200)
		{
			MyCenterFragment=new MyCenterFragment();	
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,MyCenterFragment).commit();
			mAbTitleBar.clearRightView();
			mAbTitleBar.setVisibility(View.GONE);
		}
		else if(requestCode==10086)
		{
			//判断是否需要刷新
			if(resultCode==RESULT_OK && data!=null)
			{
				// typeId is 0 when the extra is missing, and is passed to the current precise
				// fragment.
				int typeId = data.getIntExtra("typeId",0);
				//通知刷新
				PreciseMainFragment.NotifyRefreshData(typeId);
			}			
		}
		
		// Runs for every result after the branches above, so the Sina and Tencent bind flows
		// started from CenterFragment get their callbacks whatever the codes are.
		if(CenterFragment!=null && CenterFragment.mShareUtility!=null)
		{
			CenterFragment.mShareUtility.OnTencetBindResult(requestCode, resultCode, data);
			CenterFragment.mShareUtility.OnSinaBindResult(requestCode, resultCode, data);
		}
	}
	@Override
	public void finish() {
		super.finish();
		// Set after finishing, so a poll reply still in flight does not schedule another poll.
		Exit=true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also when destroyed without finish(), e.g. recreated: the pending poll goes and none is
		// rescheduled; a new MainActivity starts its own.
		Exit=true;
		handler.removeCallbacks(run);
	}
	
	/**
	 * 按两次才能退出提示
	 */
	private long exitTime = 0;
	/**
	 * exitTime starts at 0, so the first press is always more than 2000 ms later and shows the
	 * toast. Presses at t and t+1500 ms exit; presses at t and t+2500 ms show the toast again.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN && !menu.isMenuShowing()) {
			// The first back press only shows the toast. A second press within 2000 ms exits. Back
			// key-down is consumed here unless the menu is open, which onBackPressed then closes.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出波波美发帮手",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// Ends the whole process right after finish().
				System.exit(0);
			}
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * 接受发布图片是否成功
	 */
	public void setDateListenter() {
		// The completion may be reported off the main thread, so the body runs through
		// runOnUiThread before touching dialogs and toasts.
		DataHelper.Instance(this).SetOnSendPostComplate(new DataHelper.SendPostComplateListener() {
			@Override
			public void OnSendPostComplate(final int State) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						//状态为-1时提示重新登录
						if(State == -1) {
							UiUtility.showTextNoConfirm(MainActivity.this, "请重新登录");
							// Saves the config and opens MyNotLoginActivity with request code 200,
							// so its result comes back through onActivityResult.
							UtilService.Instance(MainActivity.this).SaveConfig();
							UiUtility.GoActivityForResult(MainActivity.this, MyNotLoginActivity.class, false, null, 200);
						}
						// State 0 is a failed request. The toast blames the server when a
						// connection exists and the network otherwise; states other than -1 and 0
						// show nothing.
						if(State == 0) {
							if(HttpHelper.isConnectingToInternet(MainActivity.this)) {
								UiUtility.Toast(MainActivity.this, "请求服务器失败！请检查网络状况！");
							}else {
								UiUtility.Toast(MainActivity.this, "网络连接不可用！");
							}
						}
					}
				});
			}
		});		
	}

	// 地图活动这个类的目的是有一些全局的时间通知，比方说网络连接，授权验证
	static class MyGeneralListener implements MKGeneralListener {
		/**
		 * Both callbacks are empty; the listener only serves as the argument to BMapManager.init.
		 */
		@Override
		public void onGetNetworkState(int iError) {

		}

		@Override
		public void onGetPermissionState(int iError) {

		}
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Types 1 and 2 both open the personal page. A missing extra reads as 0 and does nothing.
		int type=intent.getIntExtra("type", 0);
		if(type==1)
		{
			CenterFragment();
		}
		if(type==2)
		{
			CenterFragment();
		}
	}
	
	/**
	 * Whole-activity session tracking, paired with the call in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

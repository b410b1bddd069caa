/*
 * Wraps the app's HTTP form API: every request method but UploadFile posts URL-encoded fields to
 * server_Addr plus "/ajax/phone/consumer.ashx", choosing the operation with a kind value. Each of
 * those methods builds an AsyncContext from a fresh AsynRequestParam, an OnProgressListener that
 * posts and parses, and the caller's OnResultListener, then hands it to AsynHelper.doAsync.
 * Replies go through CheckResult before parsing, and the results travel back in mStatus, mText,
 * mMaxPageIndex and SetData. State shared by all callers lives on the one cached instance from
 * Instance: the three server bases and the single SendPostComplateListener, which CheckResult
 * calls when a reply is null, so register it before issuing requests.
 */
package com.obretro.db;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.obretro.domain.HairDresserInfo;
import com.obretro.domain.HairHZInfo;
import com.obretro.domain.HairInfromationInfo;
import com.obretro.domain.PreciseClassfiyInfo;
import com.obretro.domain.PreciseComnumInfo;
import com.obretro.domain.PreciseMainInfo;
import com.obretro.domain.SendPrivateInfo;
import com.obretro.domain.TaskAdvertisementInfo;
import com.obretro.domain.TaskComnumInfo;
import com.obretro.domain.TaskInfo;
import com.obretro.domain.TaskMainInfo;
import com.obretro.domain.UserInfo;
import com.obretro.service.SendPrivateService;
import com.obretro.util.UtilService;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.AsynHelper.AsyncContext;
import com.aldezo.Utility.AsynHelper.AsynRequestParam;
import com.aldezo.Utility.AsynHelper.OnProgressListener;
import com.aldezo.Utility.AsynHelper.OnResultListener;
import com.aldezo.Utility.HttpHelper;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataHelper {

	/**
	 * Code that CheckResult hands to the SendPostComplateListener when a post or upload returns no
	 * reply at all (null). It is the only code this class itself reports through that listener.
	 */
	public static final int NetWorkError = 0;
	public static final int HANDLEOK = 2;
	public static final int NeedLogin = -1;

	/**
	 * Callback for transport failures: CheckResult invokes it with NetWorkError whenever a reply
	 * string is null. Replies that do arrive, including ones starting with "-1", never reach it.
	 */
	public interface SendPostComplateListener {
		void OnSendPostComplate(int status);
	}

	Context mContext;

	public String uID = "";

	/**
	 * Base for every form post; each request method appends "/ajax/phone/consumer.ashx" to it and
	 * puts the operation in the kind field of the body.
	 */
	private String server_Addr;
	/**
	 * Base for picture uploads; UploadFile appends "/ajax/ajaxUpload/ajaxUpload.ashx" to it.
	 */
	private String server_AddrImageUpload;
	/**
	 * Prefix glued in front of the relative image paths found in replies, with no separator added.
	 * For example, a LOGO of "u/1.jpg" becomes this base followed directly by "u/1.jpg", so any
	 * slash between the two must already be part of one of them.
	 */
	private String server_AddrImageShow;

	/**
	 * Reads the three server bases from UtilService once, at construction. Because Instance keeps
	 * the first DataHelper it creates, later changes to the UtilService fields are not seen by the
	 * cached instance.
	 */
	public DataHelper(Context context) {
		server_Addr = UtilService.Instance(context).serverAddr;
		server_AddrImageShow = UtilService.Instance(context).ServerAddrImgShow;
		server_AddrImageUpload = UtilService.Instance(context).ServerAddrImgUpload;
	}

	public void setUserMd5Pwd(String md5Pwd) {
		uID = md5Pwd;
	}

	// 返回结果验证
	private boolean CheckResult(String ret) {
		// Gate applied to every raw reply before JSON parsing. A null reply notifies Listener with
		// NetWorkError and yields false. A reply whose text begins with "-1" yields false without
		// notifying anyone. Anything else yields true, including an empty or non-JSON body, which
		// is then left for the caller's JSON parse to reject. Examples: "-1" and "-12" give false;
		// {"STATUS":0} gives true.
		boolean bRet = false;

		if (ret == null) {
			Listener.OnSendPostComplate(NetWorkError);
		}
		// -1 表示需要登录
		else if (ret.startsWith("-1") == false)
			bRet = true;

		return bRet;
	}

	// 表单参数编码
	private static String formValue(String value) {
		// Percent-encodes one form value as UTF-8, so an & or = inside user text cannot split the
		// posted body. For example, "a b&c" becomes "a+b%26c". String.valueOf turns null into the
		// four-letter text "null", so a null argument is posted as the word null rather than as an
		// empty field.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime is required to support UTF-8, so this fallback to the unencoded
			// text is not expected to run.
			return String.valueOf(value);
		}
	}

	/**
	 * The cached instance returned by Instance. The picture-posting methods also reach it when
	 * they upload their bitmaps.
	 */
	static DataHelper mHelper = null;

	/**
	 * Creates the helper lazily on the first call and ignores ctx on every later call, so all
	 * callers share one set of server bases and one Listener. CommitPrivate, PerfectUserInfo,
	 * SetCommitChange and SetCommitHelp upload through this cached object, not through the
	 * instance whose method was called.
	 */
	public static DataHelper Instance(Context ctx) {
		if (mHelper == null)
			mHelper = new DataHelper(ctx);
		return mHelper;
	}

	/**
	 * Single listener slot: SetOnSendPostComplate replaces any earlier listener, and CheckResult
	 * calls the current one from inside the request code.
	 */
	SendPostComplateListener Listener;

	public void SetOnSendPostComplate(SendPostComplateListener lis) {
		Listener = lis;
	}

	/**
	 * 提交注册
	 * 
	 * @param _mContext
	 *            上下文对象
	 * @param Email
	 * @param Password
	 * @param _OnResult
	 */
	public void Register(final Context _mContext, final String Email, final String Password,
			final OnResultListener _OnResult) {
		// Bundles a new AsynRequestParam, the request body below and _OnResult into one
		// AsyncContext. The doAsync call at the end of the method hands it over.
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {

				try {
					String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
							+ "reg" + "&email=" + formValue(Email) + "&password=" + formValue(Password));
					if (CheckResult(retJson)) {
						JSONObject jsonObject = new JSONObject(retJson);

						// STATUS and TEXT are copied without checking their values, so the caller
						// decides success from mStatus. A missing key throws JSONException, which
						// leaves mParam with whatever fields were set before the throw.
						mParam.mStatus = jsonObject.getInt("STATUS");
						mParam.mText = jsonObject.getString("TEXT");
					}
				} catch (Exception e) {
					// Every failure, including a body that is not JSON, ends here with only a
					// stack trace, and mParam keeps the reply's STATUS unset.
					e.printStackTrace();
				}
			}
		}, _OnResult);

		AsynHelper.doAsync(_mContext, true, "正在提交注册.", asyContext);
	}

	/**
	 * 检测Email
	 * 
	 * @param _mContext
	 *            上下文对象
	 * @param Email
	 * @param _OnResult
	 */
	public void ValidateEmail(final Context _mContext, final String Email, final OnResultListener _OnResult) {

		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				try {
					String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
							+ "regemail" + "&email=" + formValue(Email));
					if (CheckResult(retJson)) {
						JSONObject jsonObject = new JSONObject(retJson);

						mParam.mStatus = jsonObject.getInt("STATUS");
						mParam.mText = jsonObject.getString("TEXT");
						// COUNT becomes the result data. It is read after STATUS and TEXT, so a
						// reply that lacks COUNT still carries those two values.
						mParam.SetData(jsonObject.getInt("COUNT"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);

		AsynHelper.doAsync(_mContext, true, "正在检测Email.", asyContext);
	}

	/**
	 * 微博账号注册
	 * 
	 * @param _Context
	 * @param _OnResult
	 */
	public void RegisterQQ(Context _Context, final String id, final int type, final String username,
			final String nickname, final String sex, final String image, final String did, final String user,
			final String password, final String did2, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Third-party signup. The text fields are each encoded, while type is an int
				// appended as its decimal digits; for example, type 2 gives &type=2.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "weiboreg" + "&id=" + formValue(id) + "&type=" + type + "&username=" + formValue(username)
						+ "&nickname=" + formValue(nickname) + "&sex=" + formValue(sex) + "&image=" + formValue(image)
						+ "&did=" + formValue(did) + "&user=" + formValue(user) + "&password=" + formValue(password)
						+ "&did2=" + formValue(did2));
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;
					try {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						// PAGECOUNT is required: getInt throws when it is absent, which skips the
						// user parsing below even when STATUS is 1.
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");
						// Only STATUS 1 builds a UserInfo from the INFO object. For any other
						// status the data stays unset, so callers must check mStatus before
						// reading it.
						if (mParam.mStatus == 1) {
							JSONObject jsonItem = jsonObject2.getJSONObject("INFO");
							UserInfo usr = new UserInfo();
							usr.Uid = jsonItem.getString("uid");
							usr.Myuid = jsonItem.getString("myuid");
							usr.UserName = jsonItem.getString("username");
							usr.logo = UtilService.Instance(mContext).ServerAddrImgShow + jsonItem.getString("logo");
							usr.Score = jsonItem.getInt("score");
							mParam.SetData(usr);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 绑定微博账号
	 * 
	 * @param _Context
	 * @param _OnResult
	 */
	public void RegisterBlog(Context _Context, final String uid, final String id, final int type,
			final String username, final String nickname, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Binds a third-party id and type to an existing uid. The reply is read the same
				// way as in RegisterQQ up to PAGECOUNT, and no data object is set.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "weibobing" + "&uid=" + formValue(uid) + "&id=" + formValue(id) + "&type=" + type
						+ "&username=" + formValue(username) + "&nickname=" + formValue(nickname));
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;
					try {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 上传图片
	 * 
	 * @param fName
	 * @param fStream
	 * @return 图片url
	 */
	public String UploadFile(String fName, InputStream fStream) {
		// Runs on the caller's thread, for as long as HttpHelper.postFile takes, with no
		// AsyncContext around it. The posting methods call it from inside their OnProgress bodies,
		// before their own form post.
		String actionUrl = server_AddrImageUpload + "/ajax/ajaxUpload/ajaxUpload.ashx";
		// The upload reply passes through the same CheckResult gate, so a lost connection here
		// also fires Listener with NetWorkError.
		String ret = HttpHelper.postFile(actionUrl, fName, fStream);
		if (CheckResult(ret)) {
			try {
				JSONObject jsonObject = new JSONObject(ret);
				// Returns the server's "url" value as given, without the image-show prefix. The
				// posting methods forward it as a form value.
				return jsonObject.getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// null covers every failure alike: no reply, a "-1" reply, an unparsable body or a body
		// without url. Callers that pass this null to formValue end up posting the text null.
		return null;
	}

	/**
	 * 微博登陆
	 * 
	 * @param _context
	 * @param id
	 * @param type
	 * @param _OnResult
	 */
	public void WeiboLogin(Context _context, final String id, final int type, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Logs in with only the third-party id and type. The reply's STATUS and TEXT are
				// all that this method reports back; no UserInfo is built.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "weibologin" + "&id=" + formValue(id) + "&type=" + type);
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;
					try {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							JSONObject jsonZC = jsonObject2.getJSONObject("INFO");

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);

		AsynHelper.doAsync(_context, true, "正在登录.", asyContext);
	}

	/**
	 * 用户登陆
	 * 
	 * @param _context
	 * @param Username
	 * @param Password
	 * @param _OnResult
	 */
	public void Login(Context _context, final String Username, final String Password, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Password login: user and password travel as encoded fields in the POST body, not
				// in the URL.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind=" + "login"
						+ "&user=" + formValue(Username) + "&password=" + formValue(Password));
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;
					try {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						// With STATUS 1, INFO must be an object holding every key read below. A
						// missing key throws, and the catch-all then leaves the data unset while
						// STATUS and TEXT stay filled.
						if (mParam.mStatus == 1) {
							JSONObject jsonZC = jsonObject2.getJSONObject("INFO");
							UserInfo Usr = new UserInfo();

							Usr.Myuid = jsonZC.getString("myuid");
							// Only logo gets the image-show prefix. The reply key hairprice is
							// stored in the field named pairprice.
							Usr.logo = server_AddrImageShow + jsonZC.getString("logo");
							Usr.UserName = jsonZC.getString("username");
							Usr.Cell = jsonZC.getString("cell");
							Usr.Sex = jsonZC.getString("sex");
							Usr.Score = jsonZC.getInt("score");
							Usr.did = jsonZC.getString("did");
							Usr.pairprice = jsonZC.getString("hairprice");
							Usr.Uid = jsonZC.getString("uid");

							mParam.SetData(Usr);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);

		AsynHelper.doAsync(_context, true, "正在登录.", asyContext);
	}

	/**
	 * 查询我的任务接口(登陆用户)
	 * 
	 * @param _Context
	 * @param uid
	 * @param page
	 * @param _OnResult
	 */
	public void SelectMyTask(Context _Context, final String uid, final int page, OnResultListener _OnResult) {
		// Paged query: the AsynRequestParam is built with the requested page and 1, and the
		// reply's PAGECOUNT is stored as mMaxPageIndex.
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<TaskInfo> myTaskInfo;

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "askalllist" + "&uid=" + formValue(uid) + "&page=" + page);
				boolean st = CheckResult(retJson);
				JSONObject jsonObject2;
				try {

					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							myTaskInfo = new ArrayList<TaskInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								// Items are read with optString and optInt, so a missing key
								// becomes "" or 0 instead of aborting the list. For example, an
								// item without LIKENUM still appears, with LIKENUM 0.
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								TaskInfo mTaskInfo = new TaskInfo();
								mTaskInfo.AKID = jsonItem.optString("AKID");
								// The item's ID is filled from the AKUID key here, whereas
								// SelectTaskStroll fills it from the ID key.
								mTaskInfo.ID = jsonItem.optString("AKUID");
								mTaskInfo.CONTENT = jsonItem.optString("CONTENT");
								mTaskInfo.KID = jsonItem.optInt("KID");// 类别
								mTaskInfo.NAME = jsonItem.optString("NAME");
								// LOGO is prefixed unconditionally, so an item with no LOGO gets
								// the bare image-show base as its URL.
								mTaskInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");

								// IMAGE1 and IMAGE2 are prefixed only when non-empty. An absent
								// image leaves the TaskInfo field at its default rather than
								// pointing at the bare base.
								if (jsonItem.optString("IMAGE1").length() > 0)
									mTaskInfo.IMAGE1 = server_AddrImageShow + jsonItem.optString("IMAGE1");
								if (jsonItem.optString("IMAGE2").length() > 0)
									mTaskInfo.IMAGE2 = server_AddrImageShow + jsonItem.optString("IMAGE2");

								mTaskInfo.PDATE = jsonItem.optString("PDATE");
								mTaskInfo.COMNUM = jsonItem.optInt("COMNUM");
								mTaskInfo.LIKENUM = jsonItem.optInt("LIKENUM");
								mTaskInfo.AKLEVEL = jsonItem.optString("AKLEVEL");
								mTaskInfo.DID = jsonItem.optString("DID"); // 地区id
								mTaskInfo.PRICE = jsonItem.optString("PRICE");// 金额
								mTaskInfo.SEX = jsonItem.optString("SEX");
								mTaskInfo.SOSKID = jsonItem.optInt("SOSKID");// 风格
								mTaskInfo.TITLE = jsonItem.optString("TITLE");
								myTaskInfo.add(mTaskInfo);
							}

							mParam.SetData(myTaskInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 我的作品接口
	 * 
	 * @param _Context
	 * @param uid
	 * @param page
	 * @param _OnResult
	 */
	public void SelectMyWork(Context _Context, final String uid, final int page, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<PreciseMainInfo> mainInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Pages through the works of uid (kind=hothairalllist) and stores them as
				// PreciseMainInfo items, with PAGECOUNT as the page limit.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "hothairalllist" + "&uid=" + formValue(uid) + "&page=" + page);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							mainInfo = new ArrayList<PreciseMainInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								PreciseMainInfo mPreInfo = new PreciseMainInfo();
								mPreInfo.NID = jsonItem.optString("NID");
								mPreInfo.BGUID = jsonItem.optString("BGUID");
								mPreInfo.CONTENT = jsonItem.optString("CONTENT");
								mPreInfo.PDATE = jsonItem.optString("PDATE");
								mPreInfo.LIKENUM = jsonItem.optInt("LIKENUM");
								// FAVNUM is the one getInt in this loop. An item lacking it throws
								// JSONException, which abandons the whole list and leaves no data,
								// even though every other field tolerates gaps.
								mPreInfo.FAVNUM = jsonItem.getInt("FAVNUM");
								mPreInfo.KIND = jsonItem.optInt("KIND");
								mPreInfo.NAME = jsonItem.optString("NAME");
								mPreInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");

								// IMAGE and PHOTO get the prefix only when present; LOGO is always
								// prefixed.
								if (jsonItem.optString("IMAGE").length() > 0)
									mPreInfo.IMAGE = server_AddrImageShow + jsonItem.optString("IMAGE");

								if (jsonItem.optString("PHOTO").length() > 0)
									mPreInfo.PHOTO = server_AddrImageShow + jsonItem.optString("PHOTO");

								mPreInfo.BGTYPE = jsonItem.optInt("BGTYPE");
								mPreInfo.COMNUM = jsonItem.optInt("COMNUM");
								mPreInfo.RN = jsonItem.optInt("RN");
								mPreInfo.TITLE = jsonItem.optString("TITLE");
								mainInfo.add(mPreInfo);
							}

							mParam.SetData(mainInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 我的关注
	 * 
	 * @param _Context
	 * @param kid
	 * @param uid
	 *            当前用户ID
	 * @param page
	 * @param _OnResult
	 */
	public void SelectMyAttention(Context _Context, final int kid, final String uid, final int page,
			OnResultListener _OnResult) {		
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<HairInfromationInfo> myAttention;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// kid is sent as a plain integer next to the encoded uid. Each followed entry
				// fills only the eight fields listed below; the other HairInfromationInfo fields
				// keep their defaults.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "attlist" + "&kid=" + kid + "&uid=" + formValue(uid) + "&page=" + page);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							myAttention = new ArrayList<HairInfromationInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								HairInfromationInfo attinfo = new HairInfromationInfo();
								attinfo.NAME = jsonItem.optString("NAME");
								attinfo.ID = jsonItem.optString("ID");
								attinfo.BNAME = jsonItem.optString("BNAME");
								attinfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");
								attinfo.DID = jsonItem.optString("DID");
								attinfo.DIDNAME = jsonItem.optString("DIDNAME");
								attinfo.SEX = jsonItem.optString("SEX");
								attinfo.TYPE = jsonItem.optString("TYPE");
								myAttention.add(attinfo);
							}

							mParam.SetData(myAttention);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 发送私信
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param hid
	 *            目标用户ID
	 * @param uid
	 *            发送用户ID
	 * @param bmp
	 *            发送的图片
	 * @param content
	 *            发送的文本
	 * @param type
	 * @param _OnResult
	 */
	public void CommitPrivate(final Context _Context, final String hid, final String uid, final Bitmap bmp,
			final String content, final int type, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// The message text starts as content, and a non-null bitmap replaces it entirely
				// with the uploaded image URL, so text and picture never go out in the same post.
				// If the upload fails, the body carries content=null.
				String mnsText = content;
				if (bmp != null) {
					// Every picture is uploaded under the fixed file name name.jpg, through the
					// cached instance from Instance.
					mnsText = DataHelper.Instance(_Context).UploadFile("name.jpg",
							BoboImageUtility.Bitmap2IS(bmp));
				}
				// hid is posted as ruid, and uid as uid; type is appended as a plain integer.
				String ret = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind=sendsms"
						+ "&uid=" + formValue(uid) + "&ruid=" + formValue(hid) + "&content=" + formValue(mnsText)
						+ "&type=" + type);
				if (CheckResult(ret)) {
					try {
						JSONObject retJson = new JSONObject(ret);

						mParam.mStatus = retJson.getInt("STATUS");
						mParam.mText = retJson.getString("TEXT");
						mParam.mMaxPageIndex = retJson.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							retJson.getJSONArray("INFO");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 接收站内信
	 * 
	 * @param _Context
	 * @param uid
	 * @param smid
	 * @param _OnResult
	 */
	public void selectPrivate(final Context _Context, final String uid, final String smid, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {	
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Fetches messages for uid, with smid encoded as given. Parsed messages are both
				// returned as data and stored locally through SendPrivateService.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "sms" + "&uid=" + formValue(uid) + "&smid=" + formValue(smid));
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {

							ArrayList<SendPrivateInfo> datas = new ArrayList<SendPrivateInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								SendPrivateInfo aInfo = new SendPrivateInfo();
								// getString is used for every field, so a message lacking any of
								// these keys aborts the loop with JSONException. Messages parsed
								// before it are already stored by AddPrivate, but no data is set.
								aInfo.ID = jsonItem.getString("ID");
								aInfo.Suid = jsonItem.getString("SID");
								aInfo.Sname = jsonItem.getString("SNAME");
								aInfo.Slogo = server_AddrImageShow + jsonItem.getString("SLOGO");
								aInfo.Ruid = jsonItem.getString("RID");
								aInfo.Rname = jsonItem.getString("RNAME");
								aInfo.Rlogo = server_AddrImageShow + jsonItem.getString("RLOGO");
								aInfo.tdate = jsonItem.getString("TDATE");

								// CONTENT may itself hold JSON.
								// {"type":"001","text":"hi","imgurl":"p.jpg"} gives cText "hi",
								// cImgurl set to the prefixed "p.jpg" and type 1.
								// {"type":"000","text":"hi"} gives cText "hi" and type 0. Plain
								// "hello" fails the parse and becomes cText "hello".
								String content = jsonItem.getString("CONTENT");
								// type is reset to 0 before the attempt, so it becomes 1 only for
								// a 001 message that also has imgurl. A 001 message without imgurl
								// falls into the catch, keeping type 0 with cText set back to the
								// raw CONTENT.
								aInfo.type = 0;
								try {
									JSONObject jsonContent = new JSONObject(content);
									String typeID = jsonContent.getString("type");
									aInfo.cText = jsonContent.getString("text");
									if (typeID.compareTo("001") == 0) {
										aInfo.cImgurl = server_AddrImageShow + jsonContent.getString("imgurl");
										aInfo.type = 1;
									}
								} catch (JSONException e) {
									// 非json数据
									aInfo.cText = content;
								}
								datas.add(aInfo);
								
								// Each message is stored as soon as it is parsed, before the list
								// is handed back, so stored messages can exist even when the loop
								// later fails.
								SendPrivateService.AddPrivate(_Context, aInfo);
							}

							mParam.SetData(datas);
							// Logs the number of parsed messages and the smid that was queried, at
							// error level.
							Log.e("com.obretro", "datas--" + datas.size() + "---smid:" + smid);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		// Passes false in the slot that TaskDetailsComon fills from its bShowPrg argument, as do
		// SelectTaskAdvertisement, SelectTaskMain, SelectTaskStroll, PreciseHairInformation and
		// PreciseHairHZ.
		AsynHelper.doAsync(_Context, false, "loading.", asyContext);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param _context
	 *            上下文对象
	 * @param Myuid
	 *            传入 参数：当前登陆用户id 获取该用户信息
	 * @param _OnResult
	 */
	public void SelsceAllUserInfo(Context _context, final String Myuid, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			ArrayList<UserInfo> user = null;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {

				// Looks up one user by id. The returned list never holds more than one UserInfo,
				// the one taken from INFO[0].
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "getinfo" + "&uid=" + formValue(Myuid));
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;
					try {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							user = new ArrayList<UserInfo>();

							JSONArray jsonZC = jsonObject2.getJSONArray("INFO");

							// opt(0) returns null for an empty INFO array. The next getString then
							// throws NullPointerException, which the catch-all absorbs, so no data
							// is set.
							JSONObject jsonItem = (JSONObject) jsonZC.opt(0);

							UserInfo Usr = new UserInfo();

							Usr.Myuid = jsonItem.getString("MYUID");
							Usr.logo = server_AddrImageShow + jsonItem.getString("LOGO");
							Usr.UserName = jsonItem.getString("USERNAME");
							Usr.Cell = jsonItem.getString("CELL");
							Usr.Sex = jsonItem.getString("SEX");
							Usr.Score = jsonItem.getInt("SCORE");
							Usr.did = jsonItem.getString("DID");
							Usr.pairprice = jsonItem.getString("HAIRPRICE");
							Usr.Uid = jsonItem.getString("ID");

							user.add(Usr);
						}
						// SetData runs for every reply that parses, so a status other than 1
						// delivers null data instead of leaving the data unset.
						mParam.SetData(user);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_context, true, "loading.", asyContext);
	}

	/**
	 * 完善信息用户信息
	 * 
	 * @param _mContext
	 *            上下文对象
	 * @param Uid
	 * @param UserName
	 * @param Sex
	 * @param did
	 * @param pairprice
	 * @param logo
	 * @param photo
	 * @param _OnResult
	 */
	public void PerfectUserInfo(final Context _mContext, final String Uid, final String UserName, final String Sex,
			final String did, final String pairprice,final Bitmap logo,final Bitmap photo, final OnResultListener _OnResult) {		
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {

				try {
					// The logo and photo uploads finish before the form post so the post can carry
					// their URLs. If an upload fails, "null" is posted in its place; without a photo
					// bitmap the logo URL is posted as the photo.
					String HttpImage = DataHelper.Instance(_mContext).UploadFile("name.jpg",
							BoboImageUtility.Bitmap2IS(logo));
					String HttpPhoto = photo == null ? HttpImage : DataHelper.Instance(_mContext).UploadFile("name.jpg",
							BoboImageUtility.Bitmap2IS(photo));
					
					// The URLs returned by the two uploads are posted as logo and photo next to
					// the profile fields, and pairprice goes out under the key hairprice.
					String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
							+ "info" + "&uid=" + formValue(Uid) + "&username=" + formValue(UserName) + "&sex="
							+ formValue(Sex) + "&did=" + formValue(did) + "&hairprice=" + formValue(pairprice)
							+ "&logo=" + formValue(HttpImage) + "&photo=" + formValue(HttpPhoto));

					// The uploads pass through CheckResult as well, so a lost connection during
					// either upload can notify Listener before this reply is checked.
					if (CheckResult(retJson)) {
						JSONObject jsonObject2;

						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		AsynHelper.doAsync(_mContext, true, "正在保存修改.", asyContext);
	}

	/**
	 * 任务广告位
	 * 
	 * @param _context
	 * @param _OnResult
	 */
	public void SelectTaskAdvertisement(Context _context, final int kid, OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			List<TaskAdvertisementInfo> infoList;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Ad slots for kid. Each item needs IMAGE and HTTP: IMAGE gets the image-show
				// prefix, and HTTP is kept exactly as sent.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "ad" + "&kid=" + kid);
				boolean st = CheckResult(retJson);
				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							infoList = new ArrayList<TaskAdvertisementInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								TaskAdvertisementInfo aInfo = new TaskAdvertisementInfo();
								aInfo.IMAGE = server_AddrImageShow + jsonItem.getString("IMAGE");
								aInfo.HTTP = jsonItem.getString("HTTP");
								infoList.add(aInfo);
							}

							mParam.SetData(infoList);
						}
					}
				} catch (Exception e) {
					// Catching Exception instead of JSONException also absorbs an INFO element
					// that is not a JSON object.
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_context, false, "loading.", asyContext);
	}

	/**
	 * 精彩图
	 * 
	 * @param _Context
	 * @param _OnResult
	 */

	public void SelectTaskMain(Context _Context, OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			ArrayList<TaskMainInfo> mainInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {

				// Sends only kind=askimglist. TITLE and CONTENT fall back to empty strings when
				// absent, while IMAGE is always prefixed.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "askimglist");

				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							mainInfo = new ArrayList<TaskMainInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								TaskMainInfo tmInfo = new TaskMainInfo();
								tmInfo.TITLE = jsonItem.optString("TITLE");
								tmInfo.CONTENT = jsonItem.optString("CONTENT");
								tmInfo.IMAGE = server_AddrImageShow + jsonItem.optString("IMAGE");
								mainInfo.add(tmInfo);
							}

							mParam.SetData(mainInfo);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, false, "loading.", asyContext);
	}

	/**
	 * 发布任务
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param uid
	 *            发布用户id
	 * @param askkid
	 *            任务类别id
	 * @param content
	 *            发布任务内容
	 * @param image1
	 *            图片1
	 * @param image2
	 *            图片2
	 * @param did
	 *            地区id
	 * @param price
	 *            金额
	 * @param level
	 *            发型师水平
	 * @param sex
	 *            发型师性别
	 * @param soskid
	 *            风格
	 * @param _OnResult
	 */

	public void SetCommitFind(Context _Context, final String uid, final int askkid, final String content,
			final String image1, final String image2, final String did, final String price, final String level,
			final String sex, final int soskid, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {

				// Publishes a task with image1 and image2 taken as already-uploaded strings and
				// posted unchanged. SetCommitChange and SetCommitHelp post the same kind=askpost
				// body after uploading bitmaps first.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx",
						"kind=" + "askpost" + "&uid=" + formValue(uid) + "&askkid=" + askkid + "&content="
								+ formValue(content) + "&image1=" + formValue(image1) + "&image2=" + formValue(image2)
								+ "&did=" + formValue(did) + "&price=" + formValue(price) + "&level=" + formValue(level)
								+ "&sex=" + formValue(sex) + "&soskid=" + soskid);
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;

					try {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							jsonObject2.getJSONObject("INFO");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "正在发布...", asyContext);
	}

	/**
	 * 发布任务（上传两张图片）
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param uid
	 *            发布用户id
	 * @param askkid
	 *            任务类别id
	 * @param content
	 *            发布任务内容
	 * @param image1
	 *            图片1
	 * @param image2
	 *            图片2
	 * @param did
	 *            地区id
	 * @param price
	 *            金额
	 * @param level
	 *            发型师水平
	 * @param sex
	 *            发型师性别
	 * @param soskid
	 *            风格
	 * @param _OnResult
	 */

	public void SetCommitChange(Context _Context, final String uid, final int askkid, final String content,
			final Bitmap image1, final Bitmap image2, final String did, final String price, final String level,
			final String sex, final int soskid, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Both bitmaps are uploaded one after the other, both as name2.jpg, before the
				// form post. A failed upload is posted as the text null in its slot.
				String HttpImage1 = DataHelper.Instance(_Context).UploadFile("name2.jpg",
						BoboImageUtility.Bitmap2IS(image1));
				String HttpImage2 = DataHelper.Instance(_Context).UploadFile("name2.jpg",
						BoboImageUtility.Bitmap2IS(image2));
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx",
						"kind=" + "askpost" + "&uid=" + formValue(uid) + "&askkid=" + askkid + "&content="
								+ formValue(content) + "&image1=" + formValue(HttpImage1) + "&image2="
								+ formValue(HttpImage2) + "&did=" + formValue(did) + "&price=" + formValue(price)
								+ "&level=" + formValue(level) + "&sex=" + formValue(sex) + "&soskid=" + soskid);
				
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;

					try {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							jsonObject2.getJSONObject("INFO");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "正在发布...", asyContext);
	}

	/**
	 * 发布任务（上传第一张图片）
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param uid
	 *            发布用户id
	 * @param askkid
	 *            任务类别id
	 * @param content
	 *            发布任务内容
	 * @param image1
	 *            图片1
	 * @param image2
	 *            图片2
	 * @param did
	 *            地区id
	 * @param price
	 *            金额
	 * @param level
	 *            发型师水平
	 * @param sex
	 *            发型师性别
	 * @param soskid
	 *            风格
	 * @param _OnResult
	 */

	public void SetCommitHelp(Context _Context, final String uid, final int askkid, final String content,
			final Bitmap image1, final String image2, final String did, final String price, final String level,
			final String sex, final int soskid, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				String retJson;
				// Only image1 is uploaded; image2 is forwarded as the string the caller gave, so a
				// post can mix a fresh upload with an existing URL.
				String HttpImage = DataHelper.Instance(_Context).UploadFile("name2.jpg",
						BoboImageUtility.Bitmap2IS(image1));
				retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx",
						"kind=" + "askpost" + "&uid=" + formValue(uid) + "&askkid=" + askkid + "&content="
								+ formValue(content) + "&image1=" + formValue(HttpImage) + "&image2="
								+ formValue(image2) + "&did=" + formValue(did) + "&price=" + formValue(price)
								+ "&level=" + formValue(level) + "&sex=" + formValue(sex) + "&soskid=" + soskid);				
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;

					try {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							jsonObject2.getJSONObject("INFO");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "正在发布...", asyContext);
	}

	/***
	 * 任务广场
	 * 
	 * @param _context
	 * @param askkid
	 * @param _OnResult
	 */
	public void SelectTaskStroll(Context _context, final int askkid, final int page, OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<TaskInfo> taskInfo;

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Pages through the task square by askkid. The fields match SelectMyTask except
				// that ID comes from the item's ID key and the two photo sizes are also read.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "asklist" + "&askkid=" + askkid + "&page=" + page);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							taskInfo = new ArrayList<TaskInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								TaskInfo mTaskInfo = new TaskInfo();
								mTaskInfo.AKID = jsonItem.optString("AKID");
								mTaskInfo.CONTENT = jsonItem.optString("CONTENT");
								mTaskInfo.KID = jsonItem.optInt("KID");// 类别
								mTaskInfo.ID = jsonItem.optString("ID");
								mTaskInfo.NAME = jsonItem.optString("NAME");
								
								mTaskInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");

								if (jsonItem.optString("IMAGE1").length() > 0)
									mTaskInfo.IMAGE1 = server_AddrImageShow + jsonItem.optString("IMAGE1");
								
								if (jsonItem.optString("IMAGE2").length() > 0)
									mTaskInfo.IMAGE2 = server_AddrImageShow + jsonItem.optString("IMAGE2");

								mTaskInfo.PDATE = jsonItem.optString("PDATE");
								mTaskInfo.COMNUM = jsonItem.optInt("COMNUM");
								mTaskInfo.LIKENUM = jsonItem.optInt("LIKENUM");
								mTaskInfo.AKLEVEL = jsonItem.optString("AKLEVEL");
								mTaskInfo.DID = jsonItem.optString("DID"); // 地区id
								mTaskInfo.PRICE = jsonItem.optString("PRICE");// 金额
								mTaskInfo.SEX = jsonItem.optString("SEX");
								mTaskInfo.SOSKID = jsonItem.optInt("SOSKID");// 风格

								// Photo sizes default to 0 when absent or not numeric, as optInt
								// gives.
								mTaskInfo.PHOTOHEIGHT1 = jsonItem.optInt("PHOTOHEIGHT1");
								mTaskInfo.PHOTOHEIGHT2 = jsonItem.optInt("PHOTOHEIGHT2");
								mTaskInfo.PHOTOWIDTH1 = jsonItem.optInt("PHOTOWIDTH1");
								mTaskInfo.PHOTOWIDTH2 = jsonItem.optInt("PHOTOWIDTH2");

								mTaskInfo.TITLE = jsonItem.optString("TITLE");
								taskInfo.add(mTaskInfo);
							}

							mParam.SetData(taskInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_context, false, "loading.", asyContext);
	}

	/**
	 * 任务详情评论
	 * 
	 * @param _Context
	 * @param askid
	 * @param page
	 * @param _OnResult
	 */
	public void TaskDetailsComon(Context _Context, final boolean bShowPrg, final String askid, final int page,
			boolean firstPage, OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<TaskComnumInfo> taskcomInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Comments on one task, one page at a time. bShowPrg goes straight to doAsync.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "askinfo" + "&askid=" + formValue(askid) + "&page=" + page);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						// With firstPage true, the page count is forced to 1 and PAGECOUNT is
						// never read, so a reply without PAGECOUNT still parses. Otherwise a
						// missing PAGECOUNT throws and skips the list. Example: firstPage false
						// with PAGECOUNT 4 gives mMaxPageIndex 4, while firstPage true gives 1
						// whatever the server says.
						if (firstPage)
							mParam.mMaxPageIndex = 1;
						else
							mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							taskcomInfo = new ArrayList<TaskComnumInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								TaskComnumInfo mTaskComnInfo = new TaskComnumInfo();
								mTaskComnInfo.CONTENT = jsonItem.optString("CONTENT");
								mTaskComnInfo.ID = jsonItem.optString("ID");
								mTaskComnInfo.NAME = jsonItem.optString("NAME");
								mTaskComnInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");

								// IMAGE is prefixed only when present; LOGO always is.
								if (jsonItem.optString("IMAGE").length() > 0)
									mTaskComnInfo.IMAGE = server_AddrImageShow + jsonItem.optString("IMAGE");

								mTaskComnInfo.KIND = jsonItem.optInt("KIND");
								mTaskComnInfo.PDATE = jsonItem.optString("PDATE");
								mTaskComnInfo.BNAME = jsonItem.optString("BNAME");
								mTaskComnInfo.TEL = jsonItem.optString("TEL");
								mTaskComnInfo.PRICE = jsonItem.optString("PRICE");
								mTaskComnInfo.DIDNAME = jsonItem.optString("DIDNAME");
								mTaskComnInfo.ARID = jsonItem.optInt("ARID");
								mTaskComnInfo.TITLE = jsonItem.optString("TITLE");

								taskcomInfo.add(mTaskComnInfo);
							}

							mParam.SetData(taskcomInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, bShowPrg, "loading.", asyContext);
	}

	/**
	 * 任务评论
	 * 
	 * @param _mContext
	 * @param uid
	 * @param askid
	 * @param content
	 * @param image
	 * @param tel
	 * @param price
	 * @param arid
	 * @param _OnResult
	 */
	public void TaskComment(final Context _mContext, final String uid, final String askid, final String content,
			final String image, final String tel, final String price, final int arid, final OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				try {
					// Posts an answer to askid along with image, tel and price strings, each
					// encoded, and arid as a plain integer. Only STATUS and TEXT are read back.
					String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
							+ "askans" + "&uid=" + formValue(uid) + "&askid=" + formValue(askid) + "&content="
							+ formValue(content) + "&image=" + formValue(image) + "&tel=" + formValue(tel)
							+ "&price=" + formValue(price) + "&arid=" + arid);
					if (CheckResult(retJson)) {
						JSONObject jsonObject2;

						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		AsynHelper.doAsync(_mContext, true, "loading.", asyContext);
	}

	/**
	 * 精彩汇主页面
	 * 
	 * @param _Context
	 * @param _OnResult
	 */
	public void SelectPreciseMain(Context _Context, final int page, final int type, boolean firstPage,
			OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			LinkedList<PreciseMainInfo> PreInfo;

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// page and type are appended as plain integers. The items are collected in a
				// LinkedList.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "hothair" + "&page=" + page + "&type=" + type);

				boolean st = CheckResult(retJson);
				JSONObject jsonObject2;

				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (firstPage)
							mParam.mMaxPageIndex = 1;
						else
							mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							PreInfo = new LinkedList<PreciseMainInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								PreciseMainInfo pInfo = new PreciseMainInfo();
								pInfo.NID = jsonItem.optString("NID");
								pInfo.CONTENT = jsonItem.optString("CONTENT");
								pInfo.PDATE = jsonItem.optString("PDATE");
								pInfo.LIKENUM = jsonItem.optInt("LIKENUM");
								pInfo.FAVNUM = jsonItem.optInt("FAVNUM");
								pInfo.COMNUM = jsonItem.optInt("COMNUM");

								// IMAGE is prefixed only when present, but PHOTO is prefixed
								// unconditionally, so a missing PHOTO becomes the bare image-show
								// base.
								if (jsonItem.optString("IMAGE").length() > 0)
									pInfo.IMAGE = server_AddrImageShow + jsonItem.optString("IMAGE");
								pInfo.PHOTO = server_AddrImageShow + jsonItem.optString("PHOTO");

								pInfo.NAME = jsonItem.optString("NAME");
								pInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");
								pInfo.KIND = jsonItem.optInt("KIND");
								pInfo.ID = jsonItem.optString("ID");
								pInfo.TSS_SCREEN_NAME = jsonItem.optString("TSS_SCREEN_NAME");
								pInfo.TSQ_NAME = jsonItem.optString("TSQ_NAME");
								pInfo.NPID = jsonItem.optString("NPID");
								pInfo.PHOTOHEIGHT = jsonItem.optInt("PHOTOHEIGHT");
								pInfo.PHOTOWIDTH = jsonItem.optInt("PHOTOWIDTH");
								PreInfo.add(pInfo);
							}

							mParam.SetData(PreInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 精彩汇详情 评论
	 * 
	 * @param _Context
	 * @param nid
	 * @param page
	 * @param firstPage
	 * @param _OnResult
	 */
	public void PreciseDetailsComm(Context _Context, final String nid, boolean bShowPrg, final int page,
			boolean firstPage, OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<PreciseComnumInfo> taskcomInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Comment list for nid. The firstPage rule for mMaxPageIndex is the same as in
				// TaskDetailsComon, and bShowPrg goes straight to doAsync.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "comlist" + "&nid=" + formValue(nid) + "&page=" + page);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (firstPage)
							mParam.mMaxPageIndex = 1;
						else
							mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							taskcomInfo = new ArrayList<PreciseComnumInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								PreciseComnumInfo mTaskComnInfo = new PreciseComnumInfo();
								mTaskComnInfo.BID = jsonItem.optString("BID");
								mTaskComnInfo.CONTENT = jsonItem.optString("CONTENT");
								mTaskComnInfo.PDATE = jsonItem.optString("PDATE");
								mTaskComnInfo.NAME = jsonItem.optString("NAME");
								mTaskComnInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");

								mTaskComnInfo.KIND = jsonItem.optInt("KIND");
								mTaskComnInfo.BNAME = jsonItem.optString("BNAME");
								mTaskComnInfo.ID = jsonItem.optString("ID");
								taskcomInfo.add(mTaskComnInfo);
							}

							mParam.SetData(taskcomInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, bShowPrg, "loading.", asyContext);
	}

	/**
	 * 关注接口
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param kid
	 * @param uid
	 *            关注者用户 id
	 * @param oid
	 *            所关注人id
	 * @param _OnResult
	 */
	public void PreciseWorksAttention(Context _Context, final int kid, final String uid, final String oid,
			OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Follows oid on behalf of uid; kid is sent as a plain integer, and STATUS with
				// TEXT is what the caller gets back.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "att" + "&kid=" + kid + "&uid=" + formValue(uid) + "&oid=" + formValue(oid));
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;

					try {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							jsonObject2.getJSONArray("INFO");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}, _OnResult);
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 发型师作品
	 * 
	 * @param _Context
	 * @param hid
	 * @param page
	 * @param rownum
	 * @param firstPage
	 * @param _OnResult
	 */
	public void PreciseHairWorks(Context _Context, final String hid, final int page, final int rownum,
			boolean firstPage, OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<PreciseMainInfo> mainInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// rownum is passed to the server together with page. The item mapping matches
				// SelectPreciseMain, including the unconditional PHOTO prefix.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "salonhairsweibo" + "&hid=" + formValue(hid) + "&page=" + page + "&rownum=" + rownum);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (firstPage)
							mParam.mMaxPageIndex = 1;
						else
							mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							if (firstPage)
								mParam.mMaxPageIndex = 1;
							else
								mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");
							if (mParam.mStatus == 1) {
								mainInfo = new LinkedList<PreciseMainInfo>();
								JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
									PreciseMainInfo mPreInfo = new PreciseMainInfo();
									mPreInfo.NID = jsonItem.optString("NID");
									mPreInfo.CONTENT = jsonItem.optString("CONTENT");
									mPreInfo.PDATE = jsonItem.optString("PDATE");
									mPreInfo.LIKENUM = jsonItem.optInt("LIKENUM");
									mPreInfo.FAVNUM = jsonItem.optInt("FAVNUM");
									mPreInfo.COMNUM = jsonItem.optInt("COMNUM");

									if (jsonItem.optString("IMAGE").length() > 0)
										mPreInfo.IMAGE = server_AddrImageShow + jsonItem.optString("IMAGE");
									mPreInfo.PHOTO = server_AddrImageShow + jsonItem.optString("PHOTO");

									mPreInfo.NAME = jsonItem.optString("NAME");
									mPreInfo.LOGO = server_AddrImageShow + jsonItem.optString("LOGO");
									mPreInfo.KIND = jsonItem.optInt("KIND");
									mPreInfo.ID = jsonItem.optString("ID");

									mPreInfo.TSS_SCREEN_NAME = jsonItem.optString("TSS_SCREEN_NAME");
									mPreInfo.TSQ_NAME = jsonItem.optString("TSQ_NAME");
									mPreInfo.NPID = jsonItem.optString("NPID");
									mPreInfo.PHOTOHEIGHT = jsonItem.optInt("PHOTOHEIGHT");
									mPreInfo.PHOTOWIDTH = jsonItem.optInt("PHOTOWIDTH");

									mainInfo.add(mPreInfo);
								}

								mParam.SetData(mainInfo);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 发型师信息
	 * 
	 * @param _Context
	 * @param hid
	 * @param id
	 * @param _OnResult
	 */
	public void PreciseHairInformation(Context _Context, final String hid, final String id,
			OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			private List<HairInfromationInfo> hairInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Profile of one stylist, read from INFO[0]. Every field uses get*, so any missing
				// key aborts the profile, and the catch-all also absorbs an empty INFO array.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "salonhairsinfo" + "&hid=" + formValue(hid) + "&id=" + formValue(id));
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							hairInfo = new ArrayList<HairInfromationInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							JSONObject jsonItem = (JSONObject) jsonArray.opt(0);
							HairInfromationInfo pInfo = new HairInfromationInfo();

							pInfo.NAME = jsonItem.getString("NAME");
							pInfo.ID = jsonItem.getString("ID");
							pInfo.LOGO = UtilService.Instance(mContext).ServerAddrImgShow
									+ jsonItem.getString("LOGO");
							pInfo.DID = jsonItem.getString("DID");
							pInfo.DIDNAME = jsonItem.getString("DIDNAME");
							pInfo.TYPE = jsonItem.getString("TYPE");
							pInfo.SEX = jsonItem.getString("SEX");
							pInfo.BNAME = jsonItem.getString("BNAME");
							pInfo.BADDRESS = jsonItem.getString("BADDRESS");
							pInfo.HAIRPRICE = jsonItem.getString("HAIRPRICE");
							pInfo.EXPERTISE = jsonItem.getString("EXPERTISE");
							pInfo.RESUME = jsonItem.getString("RESUME");

							pInfo.ATTENTIONNUM = jsonItem.getInt("ATTENTIONNUM");
							pInfo.FANS = jsonItem.getInt("FANS");
							pInfo.BOLGNUM = jsonItem.getInt("BOLGNUM");
							pInfo.HOTNUM = jsonItem.getInt("HOTNUM");
							pInfo.SCORE = jsonItem.getInt("SCORE");
							pInfo.WORKSSCORE = jsonItem.getInt("WORKSSCORE");
							pInfo.WORKSINFO = jsonItem.getString("WORKSINFO");
							pInfo.ACTIVESCORE = jsonItem.getInt("ACTIVESCORE");
							pInfo.ACTIVEINFO = jsonItem.getString("ACTIVEINFO");
							pInfo.INDEXSCORE = jsonItem.getInt("INDEXSCORE");
							pInfo.INDEXINFO = jsonItem.getString("INDEXINFO");
							pInfo.TINDEX = jsonItem.getString("TINDEX");

							// BEIMAGES arrives as a comma-separated list, and each piece gets the
							// image-show prefix. "a.jpg,b.jpg" gives two prefixed URLs; "a.jpg,"
							// gives one, since split drops trailing empty pieces; "" gives one
							// entry equal to the bare prefix.
							pInfo.BEIMAGES = jsonItem.getString("BEIMAGES").split(",");
							for (int n = 0; n < pInfo.BEIMAGES.length; n++) {
								pInfo.BEIMAGES[n] = UtilService.Instance(mContext).ServerAddrImgShow
										+ pInfo.BEIMAGES[n];
							}

							pInfo.TEL = jsonItem.getString("TEL");
							pInfo.BEIMAGETITLE = jsonItem.getString("BEIMAGETITLE").split(",");

							for (int t = 0; t < pInfo.BEIMAGETITLE.length; t++) {
								pInfo.BEIMAGETITLE[t] = pInfo.BEIMAGETITLE[t];
							}

							pInfo.HORDER = jsonItem.getInt("HORDER");
							pInfo.ISATT = jsonItem.getInt("ISATT");// 用户是否关注

							hairInfo.add(pInfo);
						}
						// SetData runs whenever the reply parses, so a non-1 status hands back
						// null data.
						mParam.SetData(hairInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, false, "loading...", asyContext);

	}

	/**
	 * 精彩汇评论
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param nid
	 *            动态 id
	 * @param source
	 *            来源
	 * @param uid
	 *            来源id
	 * @param content
	 *            评论内容
	 * @param bmid
	 * @param _OnResult
	 */
	public void PreciseComonCommit(Context _Context, final String nid, final int source, final String uid,
			final String content, final int bmid, OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				String ret = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind=" + "com"
						+ "&nid=" + formValue(nid) + "&source=" + source + "&uid=" + formValue(uid) + "&content="
						+ formValue(content) + "&bmid=" + bmid);

				if (CheckResult(ret)) {
					try {
						JSONObject jsonObject = new JSONObject(ret);

						mParam.mStatus = jsonObject.getInt("STATUS");
						mParam.mText = jsonObject.getString("TEXT");
						if (mParam.mStatus == 1) {
							jsonObject.getJSONArray("INFO");

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 发型师-荣誉
	 * 
	 * @param _Context
	 * @param hid
	 * @param _OnResult
	 */
	public void PreciseHairHZ(Context _Context, final String hid, OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			private List<HairHZInfo> hzInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Badge data for hid. Only INFO[0] is read, so the list holds at most one
				// HairHZInfo, and a non-1 status sets null data.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "salonhairsbadge" + "&hid=" + formValue(hid));
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							hzInfo = new ArrayList<HairHZInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							JSONObject jsonItem = (JSONObject) jsonArray.opt(0);
							HairHZInfo pInfo = new HairHZInfo();

							pInfo.CNT = jsonItem.getInt("CNT");
							pInfo.BEID = jsonItem.getInt("BEID");
							pInfo.BETITLE = jsonItem.getString("BETITLE");
							pInfo.BEHTTP = jsonItem.getString("BEHTTP");
							pInfo.BEIMAGE = UtilService.Instance(mContext).ServerAddrImgShow
									+ jsonItem.getString("BEIMAGE");
							hzInfo.add(pInfo);
						}

						mParam.SetData(hzInfo);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, false, "loading...", asyContext);
	}

	/**
	 * 精彩汇分类
	 * 
	 * @param _Context
	 * @param _OnResult
	 */
	public void PreciseClassfiy(Context _Context, OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			List<PreciseClassfiyInfo> preciseInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Category list. PTITLE, PIMAGE and PKID are required for each item, and a missing
				// one drops the whole list.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "hothairkind");
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							preciseInfo = new ArrayList<PreciseClassfiyInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								PreciseClassfiyInfo pInfo = new PreciseClassfiyInfo();
								pInfo.PTITLE = jsonItem.getString("PTITLE");
								pInfo.PIMAGE = UtilService.Instance(mContext).ServerAddrImgShow
										+ jsonItem.getString("PIMAGE");
								pInfo.PKID = jsonItem.getInt("PKID");
								preciseInfo.add(pInfo);
							}
							mParam.SetData(preciseInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading..", asyContext);
	}

	/**
	 * 地图
	 * 
	 * @param _Context
	 * @param _OnResult
	 */
	public void MapMain(Context _Context, final String leftTop, final String letTop2, final String rightTop,
			final String rightTop2, OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			List<HairDresserInfo> hairInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// The four bounds are sent as lon1=leftTop, lat1=letTop2, lon2=rightTop and
				// lat2=rightTop2, each encoded as text, so the server receives the caller's exact
				// string forms.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "maplist" + "&lon1=" + formValue(leftTop) + "&lat1=" + formValue(letTop2) + "&lon2="
						+ formValue(rightTop) + "&lat2=" + formValue(rightTop2));
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							hairInfo = new ArrayList<HairDresserInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
								HairDresserInfo dresserInfo = new HairDresserInfo();
								dresserInfo.B_NAME = jsonItem.getString("B_NAME");
								dresserInfo.B_ADDRESS = jsonItem.getString("B_ADDRESS");
								dresserInfo.B_PHONE = jsonItem.getString("B_PHONE");
								dresserInfo.B_LONF = jsonItem.getString("B_LONF");
								dresserInfo.B_LATF = jsonItem.getString("B_LATF");
								dresserInfo.B_UID = jsonItem.getString("B_UID");
								dresserInfo.LOGO = UtilService.Instance(mContext).ServerAddrImgShow
										+ jsonItem.getString("LOGO");
								dresserInfo.BETITLE = jsonItem.getString("BETITLE");
								dresserInfo.BEIMAGE = server_AddrImageShow + jsonItem.getString("BEIMAGE");
								dresserInfo.TYPE = jsonItem.getString("TYPE");
								// INDEXSCORE must be numeric; as with every get* here, one bad
								// item drops the whole list.
								dresserInfo.INDEXSCORE = jsonItem.getInt("INDEXSCORE");
								hairInfo.add(dresserInfo);
							}
							mParam.SetData(hairInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading..", asyContext);
	}

	/**
	 * 沙龙资讯
	 * 
	 * @param _Context
	 * @param bid
	 * @param _OnResult
	 */
	public void SalonInfo(Context _Context, final String bid, OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			List<HairDresserInfo> hairInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Salon details for bid, read from INFO[0]. The six B_IMAGE fields are copied
				// without the image-show prefix, unlike LOGO.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "saloninfo" + "&bid=" + formValue(bid));
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {
							hairInfo = new ArrayList<HairDresserInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							JSONObject jsonItem = (JSONObject) jsonArray.opt(0);
							HairDresserInfo dresserInfo = new HairDresserInfo();
							dresserInfo.B_NAME = jsonItem.getString("BNAME");
							dresserInfo.B_GRADE = jsonItem.getInt("BGRADE");
							dresserInfo.LOGO = UtilService.Instance(mContext).ServerAddrImgShow
									+ jsonItem.getString("LOGO");
							dresserInfo.B_ADDRESS = jsonItem.getString("BADDRESS");
							dresserInfo.B_PHONE = jsonItem.getString("BPHONE");
							dresserInfo.BHAIRKIND1 = jsonItem.getString("BHAIRKIND1");
							dresserInfo.BHAIRKIND2 = jsonItem.getString("BHAIRKIND2");
							dresserInfo.BHAIRKIND3 = jsonItem.getString("BHAIRKIND3");
							dresserInfo.BHAIRKIND4 = jsonItem.getString("BHAIRKIND4");
							dresserInfo.BSUMMARY = jsonItem.getString("BSUMMARY");
							dresserInfo.B_IMAGE1 = jsonItem.getString("B_IMAGE1");
							dresserInfo.B_IMAGE2 = jsonItem.getString("B_IMAGE2");
							dresserInfo.B_IMAGE3 = jsonItem.getString("B_IMAGE3");
							dresserInfo.B_IMAGE4 = jsonItem.getString("B_IMAGE4");
							dresserInfo.B_IMAGE5 = jsonItem.getString("B_IMAGE5");
							dresserInfo.B_IMAGE6 = jsonItem.getString("B_IMAGE6");
							dresserInfo.D_NAME = jsonItem.getString("D_NAME");
							dresserInfo.DNID = jsonItem.getString("DNID");
							dresserInfo.didname = jsonItem.getString("didname");
							hairInfo.add(dresserInfo);
						}
						// As in SelsceAllUserInfo, data is set even when the status is not 1, in
						// which case it is null.
						mParam.SetData(hairInfo);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "", asyContext);
	}

	/**
	 * 同城发型师
	 * 
	 * @param _Context
	 * @param did
	 * @param lon
	 * @param lat
	 * @param page
	 * @param _OnResult
	 */
	public void SameCityHair(Context _Context, final String did, final String lon, final String lat, final int page,
			OnResultListener _OnResult) {
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(page, 1), new OnProgressListener() {
			List<HairInfromationInfo> hairInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Stylists for did near lon and lat, one page at a time. lon and lat go out as
				// encoded strings, and PAGECOUNT must be present or nothing is parsed.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "didhairslist" + "&did=" + formValue(did) + "&lon=" + formValue(lon) + "&lat="
						+ formValue(lat) + "&page=" + page);
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						mParam.mMaxPageIndex = jsonObject2.getInt("PAGECOUNT");

						if (mParam.mStatus == 1) {
							hairInfo = new ArrayList<HairInfromationInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);

								HairInfromationInfo pInfo = new HairInfromationInfo();
								pInfo.NAME = jsonItem.getString("NAME");
								pInfo.ID = jsonItem.getString("ID");
								pInfo.LOGO = UtilService.Instance(mContext).ServerAddrImgShow
										+ jsonItem.getString("LOGO");
								pInfo.BNAME = jsonItem.getString("BNAME");
								pInfo.TYPE = jsonItem.getString("TYPE");
								pInfo.DID = jsonItem.getString("DID");
								pInfo.DIDNAME = jsonItem.getString("DIDNAME");
								// KM is kept as the string the server sent.
								pInfo.KM = jsonItem.getString("KM");
								pInfo.RN = jsonItem.getInt("RN");

								hairInfo.add(pInfo);
							}
							mParam.SetData(hairInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "loading.", asyContext);
	}

	/**
	 * 任务分类
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param Cityid
	 *            城市id
	 * @param _OnResult
	 */
	public void Classfiy(Context _Context, final String Cityid, OnResultListener _OnResult) {		
		AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {
			List<PreciseClassfiyInfo> preciseInfo;
			
			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Sends kind=soskid with the encoded Cityid.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "soskid" + "&cityid=" + formValue(Cityid));
				boolean st = CheckResult(retJson);

				JSONObject jsonObject2;
				try {
					if (st) {
						jsonObject2 = new JSONObject(retJson);
						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");

						if (mParam.mStatus == 1) {
							preciseInfo = new ArrayList<PreciseClassfiyInfo>();
							JSONArray jsonArray = jsonObject2.getJSONArray("INFO");

							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonItem = (JSONObject) jsonArray.opt(i);
							}

							mParam.SetData(preciseInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, _OnResult);
		
		AsynHelper.doAsync(_Context, true, "", asyContext);
	}

	/**
	 * 精彩汇收藏
	 * 
	 * @param _Context
	 *            上下文对象
	 * @param nid
	 * @param source
	 *            收藏来源
	 * @param uid
	 * @param _OnResult
	 */
	public void Collect(Context _Context, final String nid, final int source, final String uid,
			OnResultListener _OnResult) {
		final AsyncContext asyContext = new AsyncContext(new AsynRequestParam(), new OnProgressListener() {

			@Override
			public void OnProgress(AsynRequestParam mParam) {
				// Records a collection of nid for uid, with source as a plain integer. Only STATUS
				// and TEXT come back.
				String retJson = HttpHelper.PostRequest(server_Addr + "/ajax/phone/consumer.ashx", "kind="
						+ "downimg" + "&nid=" + formValue(nid) + "&source=" + source + "&uid=" + formValue(uid));
				if (CheckResult(retJson)) {
					JSONObject jsonObject2;
					try {
						jsonObject2 = new JSONObject(retJson);

						mParam.mStatus = jsonObject2.getInt("STATUS");
						mParam.mText = jsonObject2.getString("TEXT");
						if (mParam.mStatus == 1) {

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
		}, _OnResult);
		AsynHelper.doAsync(_Context, true, "", asyContext);
	}
}

/*
 * Builds a bottom-anchored comment dialog that posts a new comment or a reply on a PreciseMainInfo
 * item through DataHelper. The owner sets the main item, and optionally the reply target and bmid,
 * through the setters before submitting. initView reads the uid from preferences and wires a
 * TextWatcher that enforces a 180-character limit and switches the button between "完成" (submit)
 * and "取消" (close). Submission runs from that button or the Enter key. The face button swaps
 * between the soft keyboard and a FacePopWindow, and a layout listener grows the window by the
 * reported keyboard height while the popup is open.
 */
package com.obretro.img;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevio.obretro.PreciseReCommActivity;
import com.lanvevio.obretro.R;
import com.obretro.db.DataHelper;
import com.obretro.domain.PreciseComnumInfo;
import com.obretro.domain.PreciseMainInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.FacePopWindow;

public class PreciseDialog extends Dialog implements View.OnClickListener {

	private Context mContext;
	private PreciseReCommActivity mActivity;

	private TextView buttonNo;
	private TextView biaoqing;
	private EditText Content;
	private TextView Count;
	private TextView look;
	private FacePopWindow menuWindow;

	private View layoutRoot;
	private Window DialogWindow;
	private PreciseComnumInfo comInfo;
	private PreciseMainInfo mainInfo;
	private String uid;
	/**
	 * A value of 0 or below makes CommitReComment send 0 as the reply id; a positive value is sent
	 * unchanged.
	 */
	private int bmid;
	/**
	 * Read from preferences in initView but used only in the log line.
	 */
	private int keyBoard;

	/**
	 * activity drives the keyboard helpers and hosts the face popup; context serves preferences,
	 * DataHelper, toasts and alerts.
	 */
	public PreciseDialog(PreciseReCommActivity activity,Context context,
			int theme) {
		super(context, theme);
		this.mActivity = activity;
		this.mContext = context;

	}

	/**
	 * Content is null until onCreate has run, so the hint change here and in setUserName only
	 * reaches an already-created dialog.
	 */
	public void SetPreciseComnumInfo(PreciseComnumInfo comInfo) {
		this.comInfo = comInfo;
		if (this.Content != null ) {
			this.Content.setHint("");
		}
	}
	/**
	 * comInfo must already be non-null, because its NAME is read here.
	 */
	public void setUserName(){
		if (this.Content != null) {
			this.Content.setHint("回复:"+comInfo.NAME+" ");
		}
	}

	public void SetBmid(int bmid) {
		this.bmid = bmid;
	}

	public void SetPreciseMainInfo(PreciseMainInfo mainInfo) {
		this.mainInfo = mainInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.task_comment_dialog);

		layoutRoot = findViewById(R.id.layout_root);

		DialogWindow = this.getWindow();

		DialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);

		// The height set here is temporary: PTROnGlobalLayoutListener2 overrides it while the face
		// popup is shown.
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		initView();

	}

	private void initView() {

		SharedPreferences sp = mContext.getSharedPreferences("bobohaircfg",
				Context.MODE_PRIVATE);
		// Falls back to an empty uid when "Myuid" was never stored.
		uid = sp.getString("Myuid", "");
		keyBoard = sp.getInt("keyboard", 0);
		Log.i("com.obretro", "软键盘的高度:" + keyBoard);

		buttonNo = (TextView) findViewById(R.id.coment_cenal);
		biaoqing = (TextView) findViewById(R.id.biaoqing);
		Content = (EditText) findViewById(R.id.comment_content);
		// look and biaoqing are bound to the same view.
		look = (TextView) findViewById(R.id.biaoqing);
		Count = (TextView) findViewById(R.id.comment_count);
		buttonNo.setOnClickListener(this);
		biaoqing.setOnClickListener(this);
		Content.setText("");
		// The reply hint needs both a reply target and a positive bmid.
		if (comInfo != null && bmid > 0 ) {
			Content.setHint("回复:"+ comInfo.NAME + " ");
		}
		Content.addTextChangedListener(mTextWatcher);
		Content.setOnKeyListener(onKey);
		biaoqing.setText("表情");
	}

	@Override
	public void onClick(View v) {

		// Face-button trace: on the first tap menuWindow is null and the label is "表情", so the
		// code reaches the popup creation below. The layout listener then sets the label to "键盘".
		// A second tap shows the keyboard and restores "表情" without dismissing the popup. A third
		// tap finds the popup showing and dismisses it.
		switch (v.getId()) {
		case R.id.biaoqing:
			if (biaoqing.getText().equals("表情")) {
				if (menuWindow != null) {
					if (menuWindow.isShowing()) {
						menuWindow.dismiss();
						BoboUtility.ShowSoftKeybord(mActivity);
						biaoqing.setText("表情");
						break;

					}

				}

			} else {
				if (biaoqing.getText().equals("键盘")) {
					BoboUtility.ShowSoftKeybord(mActivity);
					biaoqing.setText("表情");
				}
				break;

			}

			BoboUtility.closeSoftKeybord(mActivity, Content);
			menuWindow = new FacePopWindow(mActivity, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each face item carries a Bundle tag whose "facename" is appended at the end
					// of the text, not at the cursor.
					Bundle bd = (Bundle) v.getTag();
					String imgString = bd.getString("facename");
					Content.append(imgString);
				}
			});
			menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			menuWindow.setOutsideTouchable(true);
			menuWindow.SetEditText(Content);
			menuWindow.showAtLocation(
					(View) findViewById(R.id.layout_root),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			ViewTreeObserver vto = menuWindow.getContentView()
					.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new PTROnGlobalLayoutListener2());
			break;

		case R.id.coment_cenal:
			// The label reads "完成" only while the trimmed text is non-empty, as set by
			// mTextWatcher; with any other label the button just closes the dialog.
			if (buttonNo.getText().toString().trim().equals("完成")) {
				InputMethodManager imm = (InputMethodManager) v
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				// When the input method is not active, nothing is submitted and the dialog stays
				// open.
				if (imm.isActive()) { // 打开
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					CommitReComment();// 提交回复
					dismiss();
					// The single space trims to empty, so the watcher switches the label back to
					// "取消".
					Content.setText(" ");
				}
				break;
			}
			dismiss();
			break;

		default:
			break;
		}
	}

	public void CommitReComment() {
		int ArID = 0;
		if (bmid <= 0)
			ArID = 0;
		else
			ArID = bmid;

		String commentText = null;

		// With a reply target named A and the text "hi", the sent text becomes "回复:A hi".
		if (comInfo != null)

			commentText = "回复:" + comInfo.NAME + " "
					+ Content.getText().toString();

		else
			commentText = Content.getText().toString();

		// mainInfo must already be set, because its NID identifies the item being commented on.
		DataHelper.Instance(mContext).PreciseComonCommit(mContext,
				mainInfo.NID, 1, uid, commentText, ArID,
				new AsynHelper.OnResultListener() {

					@Override
					public void OnResult(AsynHelper.AsynRequestParam mParam) {
						// A status of 0 or less means failure, and the server text is shown in an
						// alert.
						if (mParam.mStatus <= 0) {
							UiUtility.showAlertDialog(mContext, mParam.mText,
									"提示", false, null);
						} else {
							Toast.makeText(mContext, "评论成功。", Toast.LENGTH_LONG)
									.show();
						}
					}

				});
	}

	@Override
	protected void onStop() {
	}

	private class PTROnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {

		}

	}

	/**
	 * Example: at 175 characters the counter shows "5 ". At 181 it shows "-1 ", then the character
	 * before the cursor is deleted. Calling setText re-runs this watcher at 180 characters, which
	 * passes the check.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {

		private CharSequence temp;  
		private int editStart ;      
		  private int editEnd ;     
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {

			if (!isTextNull(Content.getText().toString().trim())) {
				buttonNo.setText("完成");
			} else {
				buttonNo.setText("取消");
			}
			editStart = Content.getSelectionStart();  
            editEnd = Content.getSelectionEnd();  
			Count.setText((180 - temp.length()) + " ");

			if (temp.length() > 180) {
				UiUtility.Toast(mContext, "你输入的字数已经超过了限制！");
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				Content.setText(s);
				Content.setSelection(tempSelection);
			}

		}

	};

	 /**
	  * Callers pass trimmed text, so whitespace-only input counts as empty.
	  */
	 public boolean isTextNull(String text) {  
	        return (null == text) || ("".equals(text));  
	    }  
	View.OnKeyListener onKey = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Returning true consumes Enter once a submit is attempted; otherwise the key gets its
			// default handling.
			boolean pan = false;
			// The untrimmed length is checked, so whitespace alone counts as content.
			if (keyCode == KeyEvent.KEYCODE_ENTER
					&& Content.getText().toString().length() > 0) {
				InputMethodManager imm = (InputMethodManager) v.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) { // 打开
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					CommitReComment();// 提交回复
					dismiss();
					Content.setText(" ");
				}
				pan = true;
			}
			return pan;

		}
	};

	/**
	 * Example: with a root height of 200 and a reported keyboard height of 600, the dialog window
	 * becomes 800 tall, leaving room for the face popup.
	 */
	class PTROnGlobalLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			int heightDifference = 0;
			if (menuWindow != null) {
				heightDifference = menuWindow.SoftKeybordHeight();
			}

			WindowManager.LayoutParams params = DialogWindow
					.getAttributes();
			int rHeight = layoutRoot.getHeight();

			params.height = heightDifference + rHeight;
			DialogWindow.setAttributes(params);
			// Runs on every layout pass and replaces the popup's single dismiss listener, which
			// returns the window to WRAP_CONTENT height.
			menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					WindowManager.LayoutParams ly = getWindow().getAttributes();
					ly.height = LayoutParams.WRAP_CONTENT;
					getWindow().setAttributes(ly);

				}
			});
			// The next tap on the face button then shows the keyboard instead of reopening the
			// popup.
			biaoqing.setText("键盘");
		}

	}

}

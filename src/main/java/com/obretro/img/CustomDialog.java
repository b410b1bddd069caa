/*
 * A bottom-anchored dialog where the user writes a comment, or a reply, on a task and posts it.
 * TaskSelectCommentActivity hosts it. SetTaskInfo must supply the task before anything is sent,
 * SetTaskComInfo can set the comment being replied to, and a successful post calls back into the
 * activity to reload its comments. The text watcher enforces a 180-character limit and switches
 * the left button between cancel and done, and onClick reads that label to decide whether to post.
 * A face popup can replace the keyboard, and a layout listener grows the dialog window to fit it.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvevio.obretro.R;
import com.lanvevio.obretro.TaskSelectCommentActivity;
import com.obretro.db.DataHelper;
import com.obretro.domain.TaskComnumInfo;
import com.obretro.domain.TaskInfo;
import com.aldezo.Utility.AsynHelper;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.FacePopWindow;

public class CustomDialog extends Dialog implements View.OnClickListener {
	private TextView buttonNo;// 取消 提交拍一拍
	private TextView biaoqing, look, Count;
	private TaskSelectCommentActivity mActivity;
	private EditText Content;// 内容
	/**
	 * This is the reply target: when it is set, its NAME prefixes the posted text, and a positive
	 * ARID is sent along with the comment.
	 */
	private TaskComnumInfo comInfo;
	private TaskInfo taskInfo;
	private Context mContext;
	private String uid;
	private View layoutRoot;
	/**
	 * This is the cached window whose height the face-panel layout listener changes.
	 */
	private Window DialogWindow;
	/**
	 * A new panel is created each time the face panel is opened; the field stays null until the
	 * first opening.
	 */
	private FacePopWindow menuWindow;

	public CustomDialog(TaskSelectCommentActivity mActivity, Context mContext, int theme) {
		// theme is the theme resource id passed on to Dialog.
		super(mContext, theme);
		// mContext serves preferences, toasts and requests; mActivity serves keyboard control, the
		// face panel and the reload after posting.
		this.mActivity = mActivity;
		this.mContext = mContext;
	}

	public void SetTaskComInfo(TaskComnumInfo comInfo) {
		this.comInfo = comInfo;
		// Content is null until onCreate has run, so before the first show only the field is
		// stored, and initView sets the hint later.
		if (Content != null) {
			Content.setHint("");
		}
	}

	public void setUserName() {
		if (Content != null) {
			// comInfo must have been set before this is called.
			Content.setHint("回复:" + comInfo.NAME + " ");
		}
	}

	public void SetTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_comment_dialog);
		layoutRoot = findViewById(R.id.layout_root);
		DialogWindow = getWindow();
		DialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		initView();
	}

	private void initView() {
		// uid is read from preferences each time the dialog is created; the empty default means
		// the comment request is sent with an empty uid.
		SharedPreferences mPrefs = mContext.getSharedPreferences("bobohaircfg", Context.MODE_PRIVATE);
		uid = mPrefs.getString("Myuid", "");
		buttonNo = (TextView) findViewById(R.id.coment_cenal);
		biaoqing = (TextView) findViewById(R.id.biaoqing);
		Content = (EditText) findViewById(R.id.comment_content);
		look = (TextView) findViewById(R.id.biaoqing);
		Count = (TextView) findViewById(R.id.comment_count);
		buttonNo.setOnClickListener(this);
		biaoqing.setOnClickListener(this);
		Content.setText("");
		if (comInfo != null && comInfo.ARID > 0) {
			Content.setHint("回复:" + comInfo.NAME + " ");
		}
		Content.addTextChangedListener(mTextWatcher);
		Content.setOnKeyListener(onKey);
		biaoqing.setText("表情");
	}

	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The latest text is kept here so afterTextChanged can measure its length.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The label holds the state: coment_cenal posts only when it reads 完成, so
			// whitespace-only text, which trims to empty, leaves it at 取消.
			if (!isTextNull(Content.getText().toString().trim())) {
				buttonNo.setText("完成");
			} else {
				buttonNo.setText("取消");
			}
			editStart = Content.getSelectionStart();
			editEnd = Content.getSelectionEnd();
			// This shows the characters remaining, so 175 typed shows "5 ".
			Count.setText((180 - temp.length()) + " ");
			if (temp.length() > 180) {
				UiUtility.Toast(mContext, "你输入的字数已经超过了限制！");
				// With a collapsed cursor this removes the character just before it. Typing a
				// 181st character at the end puts the cursor at 181, so the range 180 to 181 is
				// deleted and 180 remain. setText re-enters this watcher, which then finds 180 and
				// stops.
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				Content.setText(s);
				Content.setSelection(tempSelection);
			}
		}
	};

	View.OnKeyListener onKey = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {

			// Enter posts only when the text is non-empty, and spaces count. Returning true
			// consumes the key, so no newline is inserted.
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				if (Content.getText().toString().length() > 0) {
					InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						CommitReComment();
						dismiss();
						// Resetting to a single space trims to empty, so the watcher sets the
						// button back to 取消.
						Content.setText(" ");
					}
					return true;
				}
			}
			return false;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.biaoqing:
			// The label also holds state: 表情 means the panel can be opened, and 键盘 means the
			// keyboard should come back.
			if (biaoqing.getText().equals("表情")) {
				if (menuWindow != null && menuWindow.isShowing()) {
					menuWindow.dismiss();
					BoboUtility.ShowSoftKeybord(mActivity);
					biaoqing.setText("表情");
					break;
				}
				BoboUtility.closeSoftKeybord(mActivity, Content);
				// Each opening builds a new panel. Its item tags carry the face text under
				// facename, and that text is appended to the end of Content.
				menuWindow = new FacePopWindow(mActivity, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle_Meunitem = (Bundle) v.getTag();
						String imgString = bundle_Meunitem.getString("facename");
						Content.append(imgString);
					}
				});
				menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				menuWindow.setOutsideTouchable(true);
				menuWindow.SetEditText(Content);
				// 设置菜单显示的位置
				menuWindow.showAtLocation((View) findViewById(R.id.layout_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				ViewTreeObserver vto = menuWindow.getContentView().getViewTreeObserver();
				// The panel's layout pass resizes the dialog and flips the label to 键盘.
				vto.addOnGlobalLayoutListener(new PTROnGlobalLayoutListener2());
				break;
			} else if (biaoqing.getText().equals("键盘")) {
				BoboUtility.ShowSoftKeybord(mActivity);
				biaoqing.setText("表情");
			}
			break;
		case R.id.coment_cenal:
			if (buttonNo.getText().toString().trim().equals("完成")) {
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					CommitReComment();
					dismiss();
					Content.setText(" ");
				}
			} else {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	class PTROnGlobalLayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
		@Override
		public void onGlobalLayout() {
			// The dialog height becomes the keyboard height reported by the panel plus the root
			// layout height, for example 300 + 120 = 420 px. The listener is not removed, so this
			// runs again on each layout of the panel content.
			int height = 0;
			if (menuWindow != null) {
				height = menuWindow.SoftKeybordHeight();
			}
			android.view.WindowManager.LayoutParams params = DialogWindow.getAttributes();
			int rHeight = layoutRoot.getHeight();
			params.height = height + rHeight;
			DialogWindow.setAttributes(params);
			// When the panel closes, the dialog returns to wrap-content height.
			menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					android.view.WindowManager.LayoutParams ly = CustomDialog.this.getWindow().getAttributes();
					ly.height = LayoutParams.WRAP_CONTENT;
					CustomDialog.this.getWindow().setAttributes(ly);
				}
			});
			biaoqing.setText("键盘");
		}
	}

	/**
	 * The body is empty, so Dialog's own onStop is not invoked.
	 */
	@Override
	protected void onStop() {
	}

	public void CommitReComment() {
		// ArID stays 0 for a top-level comment; it is set only when the reply target has a
		// positive ARID.
		int ArID = 0;
		if (comInfo != null && comInfo.ARID > 0) {
			ArID = comInfo.ARID;
		}
		String content;
		// The reply prefix is added whenever comInfo is set, even if its ARID is 0: NAME "A" and
		// text "hi" post "回复:A hi".
		if (comInfo != null) {
			content = "回复:" + comInfo.NAME + " " + Content.getText().toString();
		} else {
			content = Content.getText().toString();
		}
		// taskInfo must already be set through SetTaskInfo. A status of zero or below shows the
		// returned text; a positive status shows a toast and reloads the activity's comments.
		DataHelper.Instance(mContext).TaskComment(mContext, uid, taskInfo.AKID, content, "", "", "", ArID, new AsynHelper.OnResultListener() {
			@Override
			public void OnResult(AsynHelper.AsynRequestParam mParam) {
				if (mParam.mStatus <= 0) {
					UiUtility.showAlertDialog(mContext, mParam.mText, "提示", false, null);
				} else {
					Toast.makeText(mContext, "评论成功。", Toast.LENGTH_LONG).show();
					mActivity.LoadCommonInformation();
				}
			}
		});
	}

	/**
	 * 判断是否为空
	 * 
	 * @param text
	 * @return false:故有字符串；true:空
	 */
	public boolean isTextNull(String text) {
		// Callers trim the text first, so whitespace-only text counts as empty.
		return text == null || "".equals(text);
	}
}

/*
 * Shows a bottom-anchored comment dialog with a 180-character text box, a remaining-character
 * counter, an emoticon toggle and a button that either cancels or finishes. Typing drives a
 * watcher that relabels the button and trims overflow. The emoticon button swaps the soft keyboard
 * for a face panel popup and enlarges the dialog while the panel shows. Finishing hides the
 * keyboard, hands the text to whichever of three host activity types opened the dialog, and closes
 * it.
 */
package com.obretro.img;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvevio.obretro.R;
import com.lanvevio.obretro.TaskChangeActivity;
import com.lanvevio.obretro.TaskFindActivity;
import com.lanvevio.obretro.TaskHelpActivity;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.FacePopWindow;

public class TextBaseDialog extends Dialog implements android.view.View.OnClickListener
{
	  private TextView buttonNo,look,Count,biaoqing;
	  private EditText Content;
	  private String uid;
	  private Activity mActivity;
	  private Context mContext;
	  /**
	   * Face panel popup, created anew each time it is opened and kept only so the next toggle can
	   * test isShowing and dismiss it.
	   */
	  private FacePopWindow menuWindow;
	/**
	 * The activity is kept apart from the context because the finish path casts it to a host type
	 * and the keyboard helpers take it.
	 */
	public TextBaseDialog(Activity activity,Context context,int theme) {
		super(context,theme);
		this.mActivity=activity;
		this.mContext=context;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_comment_dialog);	
		// Anchoring at the bottom with full width makes the dialog sit as an input bar; the
		// WRAP_CONTENT height set next is the value the face panel listener later overrides and
		// restores.
		getWindow().setGravity(Gravity.BOTTOM|Gravity.FILL_HORIZONTAL);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		initView();
	}
  private void initView()
  {
	 // Reads the stored user id from a private preferences file, falling back to an empty string
	 // when none is saved.
	 uid=mContext.getSharedPreferences("bobohaircfg", Context.MODE_PRIVATE).getString("Myuid", "");
	 buttonNo=(TextView)findViewById(R.id.coment_cenal);
	 biaoqing=(TextView)findViewById(R.id.biaoqing);
     Content=(EditText)findViewById(R.id.comment_content);
     look=(TextView)findViewById(R.id.biaoqing);
     Count=(TextView)findViewById(R.id.comment_count);
	 buttonNo.setOnClickListener(this);
	 biaoqing.setOnClickListener(this);
	 Content.addTextChangedListener(mTextWatcher);
     Content.setOnKeyListener(onKey);
  }
  
  /**
   * Keeps the box within 180 characters and keeps the button label in step with whether any
   * non-blank text is present.
   */
  TextWatcher mTextWatcher=new TextWatcher() {
	private CharSequence temp;
	private int editStart ;  
    private int editEnd ;  
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			 // Captures the whole current text so afterTextChanged can measure its length.
			 temp = s;  
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Text is trimmed first, so whitespace-only input counts as empty, the button stays on
			// "取消" and onClick then only dismisses.
			if(isTextNull(Content.getText().toString().trim()))
			{
				buttonNo.setText("取消");
			}
			else
			{
				buttonNo.setText("完成");
			}
			editStart = Content.getSelectionStart();
			editEnd = Content.getSelectionEnd();	
			// Remaining characters out of the 180 allowed
			Count.setText(""+(180-temp.length())+" ");
			// On overflow the character just before the cursor is cut: 181 characters with the
			// cursor at the end give delete(180, 181), leaving 180. setText then reruns this
			// watcher, so the counter that briefly read -1 ends on 0.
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
   * ENTER on non-empty text is consumed and closes the soft keyboard; on empty text, or for any
   * other key, returning false lets the default handling run.
   */
  View.OnKeyListener onKey=new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean flag=false;
			switch (keyCode) {
			case KeyEvent.KEYCODE_ENTER:
				if(Content.getText().toString().length()>0)
				{	
					flag=true;
			        InputMethodManager imm=(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
			        if(imm.isActive())
			        {  
			            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);  
			        }
				}
				break;
			default:
				break;
			}
			return flag;
		} 
	};
  
  @Override
  public void onClick(View v) {
	   switch(v.getId())
	    {
		   // Toggles between keyboard and face panel: a visible panel is dismissed and the
		   // keyboard reopened, otherwise the keyboard is closed and a fresh panel is shown.
		   case R.id.biaoqing:
			   if(menuWindow!=null&&menuWindow.isShowing()){
				   menuWindow.dismiss();
                   BoboUtility.ShowSoftKeybord(mActivity);
                   biaoqing.setText("表情");
			   }
			   else{
				   BoboUtility.closeSoftKeybord(mActivity, Content);		 
				   menuWindow=new FacePopWindow(mActivity,new View.OnClickListener()
				    {	
					@Override
					public void onClick(View v) {
							// Each face cell carries a Bundle tag whose "facename" string is
							// appended to the end of the text, not inserted at the cursor.
							Bundle tag_bundle=(Bundle) v.getTag();
							String imgString=tag_bundle.getString("facename");
							Content.append(imgString);	
					}
				    });	
				   menuWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
				   menuWindow.setOutsideTouchable(true);
				   menuWindow.SetEditText(Content);	
				   // The panel is placed at the bottom of the dialog's root layout; the global
				   // layout listener registered next resizes the dialog once the panel has been
				   // measured.
				   menuWindow.showAtLocation((View) findViewById(R.id.layout_root), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
				   ViewTreeObserver vto = menuWindow.getContentView().getViewTreeObserver();  
				   vto.addOnGlobalLayoutListener(new PTROnGlobalLayoutListener2());	 
			   }
			    break;		    
		   case R.id.coment_cenal:
			   // Only the "完成" label, which the watcher sets for non-blank text, leads to handing
			   // the text back; any other label just closes the dialog.
			   if(buttonNo.getText().toString().trim().equals("完成"))
			   {
				   InputMethodManager imm=(InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);   
				   // The handoff and dismiss run only while the input method reports active; the
				   // host's runtime type picks which setContentText receives the text, and any
				   // other host receives nothing.
				   if(imm.isActive())
				   {  
			           imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),0);	
			           if(mActivity instanceof TaskFindActivity)
				       {
				          ((TaskFindActivity) mActivity).setContentText(Content.getText().toString());
				   	   }
				       else if(mActivity instanceof TaskChangeActivity)
					   {
				          ((TaskChangeActivity) mActivity).setContentText(Content.getText().toString());
					   }
				       else if(mActivity instanceof TaskHelpActivity)
				       {
				    	   ((TaskHelpActivity) mActivity).setContentText(Content.getText().toString());
				       }
			           dismiss();
				   }
			   }
			   else
			   {
				   dismiss();
			   }			
			   break;	
		default:
			break;
		}
	
	}
  
  private class PTROnGlobalLayoutListener implements
	ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
		}

	}
  
  /**
   * Resizes the dialog to fit the face panel; since it stays registered, it runs on every layout
   * pass of the panel and reapplies the height and dismiss listener each time.
   */
  class PTROnGlobalLayoutListener2 implements
	ViewTreeObserver.OnGlobalLayoutListener {

		@Override
		public void onGlobalLayout() {
			// Grow the dialog to make room for the face panel, restore on dismiss
			Window dailogWindow = getWindow();
			WindowManager.LayoutParams params = dailogWindow.getAttributes();
			// The height is in pixels: a panel measured at 600 gives a dialog 820 tall, 220 more
			// than the panel itself.
			params.height = menuWindow.getContentView().getMeasuredHeight()+220;
			dailogWindow.setAttributes(params);
			menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					Window dailogWindow = getWindow();
					WindowManager.LayoutParams ly = dailogWindow.getAttributes();
					ly.height = WindowManager.LayoutParams.WRAP_CONTENT;
					dailogWindow.setAttributes(ly);

				}

			});
			// Sets the toggle label to the same text the dismiss branch of onClick uses.
			biaoqing.setText("表情");
		}

	}
  
  @Override
  protected void onStop() {
	  Log.d("TAG", "+++++++++++++++++++++++++++");
  }
  	/**
  	 * Returns the current text as typed, including any face names the panel appended.
  	 */
  	public String getContentText()
	{	    			
		return Content.getText().toString();
	}
  		
  	/**
  	 * Returns true only for null or the empty string; callers trim first so blank input also
  	 * counts.
  	 */
  	public boolean isTextNull(String text)
  	{
  		if(text==null||"".equals(text))
  		{
  			return true;
  		}
  		return false;
  	}
  
}

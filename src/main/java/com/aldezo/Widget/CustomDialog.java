/*
 * Builds a themed dialog from an inflated layout with a title, a message area and up to two
 * buttons, configured through a chained Builder. The Builder's setters only store values. create()
 * inflates the layout, fills in the title, shows or hides each button, puts a custom content view
 * in place of the message when no message is set, and sets the window animation style. Button taps
 * pass the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE to the stored listeners.
 */
package com.aldezo.Widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldezo.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each setter returns this so calls can be chained. Values are only read inside create(), so
	 * they must all be set before it is called.
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;

		private String positiveButtonText;
		private String negativeButtonText;

		private View contentView;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The int overloads look up a string resource id through the context and cast the
			// result to String.
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final CustomDialog dialog = new CustomDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
			// The layout is added here, and the same view is later passed to setContentView.
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// set the dialog title
			((TextView) layout.findViewById(R.id.title)).setText(title);

			// set the confirm button

			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.positiveButton))
						.setText(positiveButtonText);
				// A button with text but no listener is shown, but no click handler is attached to
				// it here.
				if (positiveButtonClickListener != null) {
					((Button) layout.findViewById(R.id.positiveButton))
							.setOnClickListener(new View.OnClickListener() {
								// The tap only calls the listener and does not dismiss the dialog.
								// The listener must do that if needed.
								public void onClick(View v) {
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
								}
							});
				}
			} else {
				// if no confirm button just set the visibility to GONE
				layout.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
				// The divider is hidden whenever either button is missing.
				layout.findViewById(R.id.Spliter_text).setVisibility(View.GONE);
			}
			// set the cancel button
			if (negativeButtonText != null) {
				((Button) layout.findViewById(R.id.negativeButton))
						.setText(negativeButtonText);
				if (negativeButtonClickListener != null) {
					((Button) layout.findViewById(R.id.negativeButton))
							.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
								}
							});
				}
			} else {
				// if no cancel button just set the visibility to GONE
				layout.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);
				// Same rule as for the positive button: one missing button is enough to hide the
				// divider.
				layout.findViewById(R.id.Spliter_text).setVisibility(View.GONE);
			}
			// set the content message
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			} else if (contentView != null) {
				// if no message set
				// the contentView takes the message's place in the dialog body
				View messageView = layout.findViewById(R.id.message);
				// The cast requires the message view's parent in this layout to be a LinearLayout.
				LinearLayout body = (LinearLayout) messageView.getParent();
				// The content view goes in at the message's index before the message is removed,
				// so it takes the message's place. When both are set, the message wins and the
				// content view is not shown.
				body.addView(contentView, body.indexOfChild(messageView),
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				body.removeView(messageView);
			}
			
			
			Window win = dialog.getWindow();
			WindowManager.LayoutParams lp = win.getAttributes();
			// Sets the enter and exit animation style on the dialog window's attributes.
			lp.windowAnimations = R.style.CustomDialogAnimation;
			
			dialog.setContentView(layout);
			return dialog;
		}
	}
}

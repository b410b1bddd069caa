package com.aldezo.Widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Utility.UiUtility;
import com.aldezo.Widget.Wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The library's pickers, menus, dialogs and views as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class LibraryControlsTest {

	/**
	 * JUnit creates a new instance for every test method, so each test gets its own fresh
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	static void layout(View v, int w, int h) {
		// Measures with exact specs and places the view at the origin, which gives detached views
		// a real size before they are drawn or touched.
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void datePickerHandsBackPickedDateWithinTheMonth() throws Exception {
		final List<String> got = new ArrayList<String>();
		DateDialog dlg = new DateDialog(activity, new DateDialog.SelResultListener() {
			@Override
			public void SelComplate(int ResultCode, String Result) {
				got.add(ResultCode + ":" + Result);
			}
		});
		dlg.show();
		WheelView year = (WheelView) dlg.findViewById(R.id.year);
		WheelView month = (WheelView) dlg.findViewById(R.id.month);
		WheelView day = (WheelView) dlg.findViewById(R.id.day);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Index 100 of the year wheel is the current year, so 100 plus the difference selects 2024
		// whatever year the test runs in.
		year.setCurrentItem(100 + 2024 - thisYear);
		month.setCurrentItem(1);
		assertEquals("2月", WheelDialogTest.bandText(month));
		// Day index 28 is the 29th, which exists in February 2024.
		day.setCurrentItem(28);
		dlg.findViewById(R.id.btnok).performClick();
		// 2023 has no 29 February: the day stops at the month's end
		year.setCurrentItem(100 + 2023 - thisYear);
		dlg.findViewById(R.id.btnok).performClick();
		dlg.findViewById(R.id.btncancel).performClick();
		// OK reports code 1 with a yyyy-MM-dd string, and cancel reports 0 with null.
		assertEquals("[1:2024-02-29, 1:2023-02-28, 0:null]", got.toString());
	}

	@Test
	public void facesInsertTheirTagsAndShowAsImages() {
		final EditText edit = new EditText(activity);
		activity.setContentView(edit);
		FacePopWindow faces = new FacePopWindow(activity, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each face button carries a Bundle tag holding its "facename", so the listener
				// appends that tag text.
				edit.append(((Bundle) v.getTag()).getString("facename"));
			}
		});
		// Gives the popup the field that its delete button edits.
		faces.SetEditText(edit);
		faces.showAtLocation(edit, Gravity.BOTTOM, 0, 0);
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) faces.getContentView().findViewById(R.id.FacePager);
		pager.setCurrentItem(2);
		// Idling runs the page change, so the dot group reflects page index 2.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the third page's dot is checked
		ViewGroup dots = (ViewGroup) faces.getContentView().findViewById(R.id.btnGroupPanel);
		for (int i = 0; i < dots.getChildCount(); i++)
			assertEquals(i == 2, ((RadioButton) dots.getChildAt(i)).isChecked());
		// Collect every face button of the pages built so far (pages 1 and 2)
		List<String> names = new ArrayList<String>();
		View first = null;
		for (int p = 0; p < pager.getChildCount(); p++) {
			ViewGroup cells = (ViewGroup) pager.getChildAt(p).findViewById(R.id.ViewContainer);
			for (int i = 0; i < cells.getChildCount(); i++) {
				Bundle tag = (Bundle) cells.getChildAt(i).getTag();
				names.add(tag.getString("facename"));
				if (first == null && "[白眼]".equals(tag.getString("facename"))) {
					first = cells.getChildAt(i);
					// The tag also carries the drawable id of the face image.
					assertEquals(activity.getResources().getIdentifier("face_29", "drawable", activity.getPackageName()), tag.getInt("resid"));
				}
			}
		}
		assertEquals(56, names.size());
		assertTrue(names.contains("[树叶]"));
		assertFalse(names.contains("[抱抱]"));
		first.performClick();
		edit.append("x");
		// The clicked face appended its tag before the "x".
		assertEquals("[白眼]x", edit.getText().toString());
		// Delete takes one character, then a whole tag
		faces.getContentView().findViewById(R.id.imvBtnDelFace).performClick();
		// The first press removes "x", and the second removes the whole "[白眼]" tag at once,
		// leaving the text empty.
		faces.getContentView().findViewById(R.id.imvBtnDelFace).performClick();
		assertEquals("", edit.getText().toString());

		TextView txv = new TextView(activity);
		// Each bracketed face name becomes an ImageSpan: "[嘻嘻]" starts at index 1, after the first
		// character, and "[树叶]" also gets a span with a drawable.
		UiUtility.ProcessTextFace(activity, txv, "好[嘻嘻]好[树叶]");
		ImageSpan[] spans = ((Spanned) txv.getText()).getSpans(0, txv.getText().length(), ImageSpan.class);
		assertEquals(2, spans.length);
		assertEquals(1, ((Spanned) txv.getText()).getSpanStart(spans[0]));
		assertTrue(spans[1].getDrawable() != null);
	}

	@Test
	public void menusAndDialogsReportTheChosenButton() {
		final List<Integer> got = new ArrayList<Integer>();
		PopBottomMenu menu = new PopBottomMenu(activity, 1, "标题");
		menu.AddMenuItem("甲");
		menu.AddMenuItem("乙");
		menu.setOnMenuClickListener(new PopBottomMenu.OnMenuItemClickListener() {
			@Override
			public void onItemClick(int index) {
				got.add(index);
			}
		});
		menu.show();
		LinearLayout items = (LinearLayout) menu.findViewById(R.id.buttonGroup);
		// The item at index 1 is drawn in #ff4415.
		assertEquals(Color.parseColor("#ff4415"), ((TextView) items.getChildAt(1)).getCurrentTextColor());
		// Clicking an item reports its index and dismisses the menu.
		items.getChildAt(1).performClick();
		assertFalse(menu.isShowing());
		menu.show();
		// The exit button reports -1.
		menu.findViewById(R.id.exitBtn1).performClick();

		DialogInterface.OnClickListener report = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				got.add(which);
			}
		};
		UiUtility.showAlertDialog(activity, "确定吗", "提示", true, report);
		CustomDialog alert = (CustomDialog) ShadowDialog.getLatestDialog();
		assertEquals("确定吗", ((TextView) alert.findViewById(R.id.message)).getText().toString());
		alert.findViewById(R.id.negativeButton).performClick();
		// Each button reports the standard DialogInterface constant: -2 for negative, then -1 for
		// positive.
		alert.findViewById(R.id.positiveButton).performClick();
		UiUtility.showText(activity, "只有确定");
		// The single-button form hides the negative button.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).getVisibility());
		// A content view with no message takes the message's place
		TextView content = new TextView(activity);
		CustomDialog withView = new CustomDialog.Builder(activity).setTitle("标题").setContentView(content).create();
		assertNull(withView.findViewById(R.id.message));
		// The content view sits at index 1 of the title's parent, right after the title, in place
		// of the message view.
		assertEquals(1, ((ViewGroup) content.getParent()).indexOfChild(content));
		assertTrue(content.getParent() == withView.findViewById(R.id.title).getParent());

		new ShowBaseDialog(activity, "选择", new String[] {"男", "女"}, new ShowBaseDialog.SelResultListener() {
			@Override
			public void SelComplate(int nResult, int nIndex, String[] name) {
				got.add(nResult);
				assertNull(name);
			}
		}).show();
		// Cancel reports 0 and passes null for the names.
		ShadowDialog.getLatestDialog().findViewById(R.id.btncancel).performClick();
		// The full sequence is menu item 1, exit -1, the alert's negative and positive buttons,
		// and the base dialog's cancel 0.
		assertEquals("[1, -1, " + DialogInterface.BUTTON_NEGATIVE + ", " + DialogInterface.BUTTON_POSITIVE + ", 0]", got.toString());

		ScaleMenuDialog scale = new ScaleMenuDialog(activity, R.layout.exit_dialog_from_settings, R.style.Dialog);
		scale.show();
		// setWindowSize writes the y offset and the gravity into the window attributes, which the
		// next assertions read back.
		scale.setWindowSize(0, 40, Gravity.TOP);
		assertTrue(scale.findViewById(R.id.exitBtn1) != null);
		assertEquals(40, scale.getWindow().getAttributes().y);
		assertEquals(Gravity.TOP, scale.getWindow().getAttributes().gravity);
	}

	@Test
	public void editTextPlusClearIconClearsText() {
		EditTextPlus edit = new EditTextPlus(activity);
		edit.setText("要清除的字");
		layout(edit, 300, 200);
		// The view is drawn once, as it would be on screen, before the taps.
		edit.draw(new Canvas(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
		// A tap away from the icon leaves the text, a tap on it (bottom right) clears it
		touch(edit, MotionEvent.ACTION_DOWN, 20, 20);
		touch(edit, MotionEvent.ACTION_UP, 20, 20);
		assertEquals("要清除的字", edit.getText().toString());
		// At Robolectric's default density of 1 this inset is 9 px, so the tap lands at (291,
		// 191), inside the bottom-right icon.
		float inset = activity.getResources().getDisplayMetrics().density * 5 + 4;
		touch(edit, MotionEvent.ACTION_DOWN, 300 - inset, 200 - inset);
		touch(edit, MotionEvent.ACTION_UP, 300 - inset, 200 - inset);
		assertEquals("", edit.getText().toString());

		// A limit below the text's length cuts it, with the cursor at the start too
		edit.setText("五个字的话");
		edit.setSelection(0);
		// Even with the cursor at 0, the text is cut to its first three characters.
		edit.setInputMaxLength(3);
		assertEquals("五个字", edit.getText().toString());
	}

	@Test
	public void imageViewPlusClipsItsPictureAndDrawsTheBorder() {
		ImageViewPlus oval = new ImageViewPlus(activity);
		// Oval mode, red, radius 0 and thickness 2: drawing records exactly one red oval.
		oval.setBorderInfo(true, Color.RED, 0, 2);
		oval.setImageBitmap(Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888));
		layout(oval, 100, 100);
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		oval.draw(canvas);
		ShadowLegacyCanvas drawn = Shadow.extract(canvas);
		assertEquals(1, drawn.getOvalPaintHistoryCount());
		assertEquals(Color.RED, drawn.getDrawnOval(0).paint.getColor());
		// The picture shown is now the clipped one, the size of the view
		assertEquals(100, ((BitmapDrawable) oval.getDrawable()).getBitmap().getWidth());

		ImageViewPlus round = new ImageViewPlus(activity);
		// Round-rectangle mode with radius 5; the recorded corner radius is 5 times the density,
		// so the value is in dp.
		round.setBorderInfo(false, Color.BLUE, 5, 2);
		round.setImageBitmap(Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888));
		layout(round, 100, 100);
		canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		round.draw(canvas);
		drawn = Shadow.extract(canvas);
		assertEquals(1, drawn.getRoundRectPaintHistoryCount());
		assertEquals(activity.getResources().getDisplayMetrics().density * 5, drawn.getDrawnRoundRect(0).rx, 1f);

		// From a layout, the corner radius is a dimension
		ImageViewPlus inflated = new ImageViewPlus(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.BorderThinkness, "2dp").addAttribute(R.attr.RoundConer, "10dp").build());
		inflated.setImageBitmap(Bitmap.createBitmap(50, 80, Bitmap.Config.ARGB_8888));
		layout(inflated, 100, 100);
		canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		inflated.draw(canvas);
		drawn = Shadow.extract(canvas);
		assertEquals(activity.getResources().getDisplayMetrics().density * 10, drawn.getDrawnRoundRect(0).rx, 1f);
	}

	@Test
	public void autoBreakTextViewSizesItselfToItsLines() {
		AutoBreakTextView txv = new AutoBreakTextView(activity, Robolectric.buildAttributeSet().build());
		int[] heights = new int[4];
		String[] texts = {"一行", "两行\n两行", "两行\n两行\n", "三\n三\n三"};
		for (int i = 0; i < texts.length; i++) {
			txv.setText(texts[i]);
			// The width is fixed at 300 and the height is unspecified, so the measured height
			// depends only on the number of lines.
			txv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			heights[i] = txv.getMeasuredHeight();
		}
		// The height of one line, taken as the difference between two lines and one.
		int line = heights[1] - heights[0];
		assertTrue(line > 0);
		// A closing line break adds no empty line
		assertEquals(heights[1], heights[2]);
		// Three lines measure as two lines plus one more line's height.
		assertEquals(heights[1] + line, heights[3]);

		// Shown in a frame, it takes the height of its lines and follows a new text
		FrameLayout root = new FrameLayout(activity);
		txv = new AutoBreakTextView(activity, Robolectric.buildAttributeSet().build());
		txv.setText("一行");
		root.addView(txv, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		// Attached in a wrap-content frame, the view's real height equals the height measured
		// alone for the same text.
		assertEquals(heights[0], txv.getHeight());
		txv.setText("三\n三\n三");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(heights[3], txv.getHeight());
		// After setText and an idle pass, the new height is applied and no layout is left pending.
		assertFalse(txv.isLayoutRequested());
	}

	@Test
	public void slideWidgetMovesToTheTappedTab() {
		AnimationSlideWidget tabs = new AnimationSlideWidget(activity);
		tabs.SetTabText(new String[] {"作品", "发型师", "沙龙"});
		final List<String> got = new ArrayList<String>();
		tabs.setOnTabClickListener(new AnimationSlideWidget.OnTabClickListener() {
			@Override
			public void onTabClicked(int oldIndex, int newIndex) {
				got.add(oldIndex + ">" + newIndex);
			}
		});
		FrameLayout root = new FrameLayout(activity);
		root.addView(tabs, new FrameLayout.LayoutParams(300, 60));
		activity.setContentView(root);
		// Idling for 100 ms runs posted and timed work, so the tabs are laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		TextView salon = (TextView) tabs.findViewById(2);
		// Three tabs share the 300 px width at 100 px each, and each tab view uses its index as
		// its id.
		assertEquals(100, salon.getLayoutParams().width);
		salon.performClick();
		// A second click on the tab that is already selected reports nothing, so the list holds
		// only 0>2 and 2>1.
		salon.performClick();
		tabs.findViewById(1).performClick();
		assertEquals("[0>2, 2>1]", got.toString());
		// The selected tab's text is white and the others are #787878.
		assertEquals(Color.WHITE, ((TextView) tabs.findViewById(1)).getCurrentTextColor());
		assertEquals(Color.parseColor("#787878"), salon.getCurrentTextColor());
	}

	@Test
	public void listAndGridReportDataPositionsAndShowAllRows() {
		MyListView list = new MyListView(activity);
		list.addHeaderView(new TextView(activity));
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		final List<Integer> got = new ArrayList<Integer>();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				got.add(position);
			}
		});
		// Position 2 with one header reports data position 1, so the header count is subtracted
		// before the listener is called.
		list.performItemClick(null, 2, 2);
		assertEquals("[1]", got.toString());

		MyGridView grid = new MyGridView(activity);
		String[] cells = new String[12];
		java.util.Arrays.fill(cells, "格");
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, cells));
		grid.ResizeGridView(3, 12, 1f);
		FrameLayout root = new FrameLayout(activity);
		root.addView(grid, new FrameLayout.LayoutParams(300, 100));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		// Each column's share is 300 / 3 = 100, and subtracting 12 plus 4 gives 84.
		assertEquals(300 / 3 - (12 + 4), grid.ResizedColoumW);
		assertEquals(3, grid.getNumColumns());
		// This is the height measured in the 100 px tall frame while scrolling is allowed.
		int scrolling = grid.getMeasuredHeight();
		// Not scrolling, the grid asks for the height of all four rows
		grid.SetCanScroll(false);
		grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
		// With scrolling off, the twelve cells in three columns form four rows, and the grid asks
		// for more height than before so that all of them fit.
		assertTrue(grid.getMeasuredHeight() > scrolling);
	}

	@Test
	public void textButtonPlusClicksAndNeverLooksFocused() {
		TextButtonPlus btn = new TextButtonPlus(activity);
		final int[] clicks = {0};
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clicks[0]++;
			}
		});
		activity.setContentView(btn);
		// Focus is requested before the taps, so the final assertion shows that focus did not
		// stay.
		btn.requestFocus();
		layout(btn, 200, 80);
		touch(btn, MotionEvent.ACTION_DOWN, 10, 10);
		touch(btn, MotionEvent.ACTION_UP, 10, 10);
		shadowOf(Looper.getMainLooper()).idle();
		// One down and up pair gives exactly one click, and the button ends up unfocused.
		assertEquals(1, clicks[0]);
		assertFalse(btn.isFocused());
	}
}

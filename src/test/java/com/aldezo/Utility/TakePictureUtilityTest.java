/*
 * Runs TakePictureUtility's picture flows as a host activity would. The utility starts camera,
 * album, preview, mask and crop screens for results, and the test feeds each result back through
 * HandlePictureResult with the request code the previous step used. Album and camera results are
 * handled on a worker thread, so nextStarted polls for the next screen. The OnGotPicture callback
 * records the success flag, the bitmap and the calling thread in fields. setUp mounts external
 * storage, which the flows need for their files.
 */
package com.aldezo.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Ui.ImageMaskActivity;
import com.aldezo.Ui.PrewviewActivity;
import com.aldezo.Utility.ImageUtility.BoboImageUtility;
import com.aldezo.Widget.DrawPhotoView;
import com.obretro.db.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Camera and album picks go through preview (rotate, mask) and optional crop to OnGotPicture,
 * with the pictures decoded and drawn by native graphics, as the app shows them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TakePictureUtilityTest {

	Activity host;
	TakePictureUtility util;
	/**
	 * Set only by OnGotPicture, so a null value shows that no picture was delivered before the
	 * flow ended.
	 */
	Bitmap gotBitmap;
	boolean gotSuccess;
	/**
	 * The thread the callback ran on, later compared with the main looper's thread; a non-null
	 * value also signals that the callback has run.
	 */
	Thread gotOn;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		host = Robolectric.buildActivity(Activity.class).setup().get();
		util = new TakePictureUtility(host, new TakePictureUtility.OnGotPicture() {
			@Override
			public void OnGotPicture(boolean bSucess, Bitmap bitmap, boolean bCopyright) {
				gotSuccess = bSucess;
				gotBitmap = bitmap;
				gotOn = Thread.currentThread();
			}
		});
	}

	static void writePng(File f, int w, int h) throws Exception {
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", f);
	}

	/** Waits for the worker thread of HandlePictureResult to start the next screen. */
	static ShadowActivity.IntentForResult nextStarted(Activity a) throws Exception {
		// Polls up to 500 times at 10 ms intervals, about five seconds in all, before failing.
		for (int i = 0; i < 500; i++) {
			ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
			if (r != null)
				return r;
			Thread.sleep(10);
		}
		throw new AssertionError("nothing started");
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are equal and the meta state is 0, which suffices for views
		// that read only the action and coordinates.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Runs the preview screen on the intent the flow started. */
	static PrewviewActivity preview(Intent intent) {
		return Robolectric.buildActivity(PrewviewActivity.class, intent).setup().get();
	}

	@Test
	public void albumPickIsRotatedMaskedAndHandedBack() throws Exception {
		File pic = new File(BoboUtility.GetApplicationRootPath(null), "pick.png");
		writePng(pic, 40, 20);
		// Makes the preview intent carry showMask as true, so the preview shows its mask button.
		util.SetShowMask(true);
		util.showMorePicture();
		// The bottom menu offers camera and album; the album is the second item
		LinearLayout items = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.buttonGroup);
		assertEquals("相册", ((TextView) items.getChildAt(1)).getText().toString());
		items.getChildAt(1).performClick();
		// Clicking the album item starts the picker with this request code, which the test then
		// passes to HandlePictureResult.
		assertEquals(3021, shadowOf(host).getNextStartedActivityForResult().requestCode);

		util.HandlePictureResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		ShadowActivity.IntentForResult toPreview = nextStarted(host);
		// The picked file is decoded on the worker thread, and then the preview starts with this
		// request code.
		assertEquals(3023, toPreview.requestCode);
		assertTrue(toPreview.intent.getBooleanExtra("showMask", false));

		PrewviewActivity prev = preview(toPreview.intent);
		// Rotating right turns the 40 by 20 picture into 20 by 40, so width and height swap.
		prev.findViewById(R.id.btnprewright).performClick();
		Bitmap shown = ((BitmapDrawable) ((ImageView) prev.findViewById(R.id.imvImage)).getDrawable()).getBitmap();
		assertEquals(20, shown.getWidth());
		assertEquals(40, shown.getHeight());

		// Mask editor: the picture is fitted into the drawing view, pen and clear paint on it
		assertEquals(View.VISIBLE, prev.findViewById(R.id.btnprewleft).getVisibility());
		prev.findViewById(R.id.btnprewleft).performClick();
		ShadowActivity.IntentForResult toMask = shadowOf(prev).getNextStartedActivityForResult();
		assertEquals(100077, toMask.requestCode);
		ImageMaskActivity mask = Robolectric.buildActivity(ImageMaskActivity.class, toMask.intent).setup().get();
		// Idling the main looper runs posted layout work, so the drawing view gets its size and
		// its fitted source bitmap.
		shadowOf(Looper.getMainLooper()).idle();
		DrawPhotoView draw = (DrawPhotoView) ((LinearLayout) mask.findViewById(R.id.draw_photo_view_parent)).getChildAt(0);
		assertNotNull(draw.srcBitmap);
		assertEquals(draw.getHeight(), draw.srcBitmap.getHeight());
		mask.findViewById(R.id.btnClear).performClick();
		Object clearShader = draw.mPaint.getShader();
		mask.findViewById(R.id.btnPen).performClick();
		// Clear and pen each put their own shader on the shared paint, so a different shader shows
		// that pen mode took over.
		assertNotSame(clearShader, draw.mPaint.getShader());
		// Draws one stroke from (10, 10) to (60, 60), so the mask has content before OK is
		// pressed.
		touch(draw, MotionEvent.ACTION_DOWN, 10, 10);
		touch(draw, MotionEvent.ACTION_MOVE, 60, 60);
		touch(draw, MotionEvent.ACTION_UP, 60, 60);
		mask.findViewById(R.id.btnOk).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(mask).getResultCode());

		// Hands the mask screen's result to the preview, which replaces its shown bitmap; the
		// height stays 40, as after the rotation.
		shadowOf(prev).receiveResult(toMask.intent, Activity.RESULT_OK, null);
		Bitmap masked = ((BitmapDrawable) ((ImageView) prev.findViewById(R.id.imvImage)).getDrawable()).getBitmap();
		assertNotSame(shown, masked);
		assertEquals(40, masked.getHeight());
		prev.findViewById(R.id.btnprewok).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(prev).getResultCode());

		// The host forwards its result, and the picture arrives without crop
		util.HandlePictureResult(3023, Activity.RESULT_OK, null);
		// No crop size was given in this flow, so the preview's result reaches OnGotPicture
		// directly with the masked bitmap.
		assertTrue(gotSuccess);
		assertEquals(masked, gotBitmap);
	}

	@Test
	public void albumPickThatIsNoPictureFailsOnTheUiThread() throws Exception {
		File notPic = new File(BoboUtility.GetApplicationRootPath(null), "notes.png");
		java.nio.file.Files.write(notPic.toPath(), "no picture".getBytes());
		// Preset to true, so that a false value afterwards proves the callback reported the
		// failure.
		gotSuccess = true;
		util.HandlePictureResult(3021, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notPic)));
		TestServer.waitUntil(() -> gotOn != null);
		assertFalse(gotSuccess);
		// The decode fails on the worker thread, but the callback is still delivered on the main
		// looper's thread.
		assertEquals(Looper.getMainLooper().getThread(), gotOn);
	}

	@Test
	public void wholeTurnLeavesADecodedPictureDrawable() throws Exception {
		File pic = new File(BoboUtility.GetApplicationRootPath(null), "turn.png");
		writePng(pic, 40, 20);
		// A full 360 degree turn must still return a live bitmap with the same 40 pixel width.
		Bitmap turned = BoboImageUtility.RoteImage(android.graphics.BitmapFactory.decodeFile(pic.getPath()), 360);
		assertFalse(turned.isRecycled());
		assertEquals(40, turned.getWidth());
	}

	@Test
	public void cameraShotIsPreviewedThenCropped() throws Exception {
		// With these arguments the menu starts the camera directly with request code 1, and the
		// later crop asks for a 200 by 250 output.
		util.showPictureMenu(true, 4, 5, 200, 250);
		ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(1, camera.requestCode);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a 30 by 30 PNG at the output address the capture intent carries, because the
		// camera result itself brings no data.
		writePng(new File(out.getPath()), 30, 30);

		// The data is null because the picture is read from the output file.
		util.HandlePictureResult(1, Activity.RESULT_OK, null);
		PrewviewActivity prev = preview(nextStarted(host).intent);
		// No mask was asked for, so its button is hidden
		assertEquals(View.GONE, prev.findViewById(R.id.btnprewleft).getVisibility());
		prev.findViewById(R.id.btnprewok).performClick();

		util.HandlePictureResult(3023, Activity.RESULT_OK, null);
		// After the preview, this flow starts a crop with request code 3038 whose outputX is the
		// 200 given to showPictureMenu, and nothing has been delivered yet.
		ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(3038, crop.requestCode);
		assertEquals(200, crop.intent.getIntExtra("outputX", 0));
		assertNull(gotBitmap);

		Bitmap cropped = Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888);
		// The crop result's "data" extra reaches OnGotPicture as the same bitmap object.
		util.HandlePictureResult(3038, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(gotSuccess);
		assertEquals(cropped, gotBitmap);
	}

	@Test
	public void noSdCardSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		util.showPictureMenu();
		// Without storage, nothing is started and a message dialog is shown instead.
		assertNull(shadowOf(host).getNextStartedActivityForResult());
		TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("请插入SD卡！", msg.getText().toString());
	}
}

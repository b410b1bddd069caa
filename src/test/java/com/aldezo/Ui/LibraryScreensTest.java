/*
 * Drives CombineActivity and BoboPictureDetail under Robolectric: pictures are written as PNG
 * files with ImageIO, screens are built from the Intents their callers started, and results are
 * fed back through the shadow activities. Pictures appear only after the main looper has run for a
 * while, so the tests poll, idling the looper between short sleeps, until the expected view state
 * shows.
 */
package com.aldezo.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldezo.R;
import com.aldezo.Utility.BoboUtility;
import com.aldezo.Utility.ImageUtility.Images;
import com.aldezo.Utility.TakePictureUtility;

import com.obretro.db.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The combine screen and the multi-picture viewer, started by an Intent as a caller would. */
@RunWith(RobolectricTestRunner.class)
public class LibraryScreensTest {

	/** Picks a picture of the given height into the slot behind button slotId, as the gallery would. */
	static void pick(CombineActivity combine, int slotId, final int deleteId, int h) throws Exception {
		File pic = new File(BoboUtility.GetApplicationRootPath(null), "slot" + slotId + ".png");
		// Only the height varies, so the combined height shows which slots were used.
		ImageIO.write(new BufferedImage(30, h, BufferedImage.TYPE_INT_RGB), "png", pic);
		combine.findViewById(slotId).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(combine).getNextStartedActivityForResult();
		// 3021 is the request code a slot uses for the gallery; the answer carries the file's Uri
		// as data.
		assertEquals(3021, gallery.requestCode);
		shadowOf(combine).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pic)));
		// Up to 500 rounds of 10 ms, about 5 s, until the slot's delete button shows the picture
		// is in.
		for (int i = 0; i < 500 && combine.findViewById(deleteId).getVisibility() != View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.VISIBLE, combine.findViewById(deleteId).getVisibility());
	}

	@Test
	public void combinesPicksInSlotOrderAndHandsThemBack() throws Exception {
		// The screens under test need external storage reported as mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		final Bitmap[] got = new Bitmap[1];
		// got receives the bitmap TakePictureUtility finally delivers.
		TakePictureUtility util = new TakePictureUtility(host, new TakePictureUtility.OnGotPicture() {
			@Override
			public void OnGotPicture(boolean bSucess, Bitmap bitmap, boolean bCopyright) {
				got[0] = bitmap;
			}
		});
		// Started through the host so the Intent is recorded with request code 3024, as a caller's
		// would be.
		host.startActivityForResult(new Intent(host, CombineActivity.class), 3024);
		ShadowActivity.IntentForResult start = shadowOf(host).getNextStartedActivityForResult();
		CombineActivity combine = Robolectric.buildActivity(CombineActivity.class, start.intent).setup().get();

		// Nothing picked yet: combining is refused
		combine.findViewById(R.id.btnCombine).performClick();
		assertEquals("还没有选择图片！", ShadowToast.getTextOfLatestToast());

		// panel2 stays hidden until the first slot holds a picture.
		assertEquals(View.GONE, combine.findViewById(R.id.panel2).getVisibility());
		pick(combine, R.id.imvPic1, R.id.imvDelete1, 10);
		assertEquals(View.VISIBLE, combine.findViewById(R.id.panel2).getVisibility());
		pick(combine, R.id.imvPic2, R.id.imvDelete2, 20);
		pick(combine, R.id.imvPic3, R.id.imvDelete3, 40);
		// The middle picture is taken out again
		combine.findViewById(R.id.imvDelete2).performClick();
		// Heights 10 and 40 remain after the 20 one is removed, in slot order.
		combine.findViewById(R.id.btnCombine).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(combine).getResultCode());
		assertTrue(combine.isFinishing());

		// The host forwards the result: the combined picture opens in the preview
		util.HandlePictureResult(3024, Activity.RESULT_OK, null);
		// The 3024 result above needed no data Intent; it started the preview with request code
		// 3023.
		ShadowActivity.IntentForResult toPreview = shadowOf(host).getNextStartedActivityForResult();
		assertEquals(3023, toPreview.requestCode);
		PrewviewActivity prev = Robolectric.buildActivity(PrewviewActivity.class, toPreview.intent).setup().get();
		Bitmap combined = ((BitmapDrawable) ((ImageView) prev.findViewById(R.id.imvImage)).getDrawable()).getBitmap();
		// Pictures are stacked: 10 + 40 = 50, and the deleted slot adds nothing.
		assertEquals(10 + 40, combined.getHeight());
		prev.findViewById(R.id.btnprewok).performClick();
		util.HandlePictureResult(3023, Activity.RESULT_OK, null);
		// Confirming the preview delivers the same combined bitmap to OnGotPicture.
		assertEquals(combined, got[0]);
	}

	/** The horizontal scale each page of the pager draws its picture at. */
	static List<Float> pageScales(ViewGroup pager) {
		List<Float> scales = new ArrayList<Float>();
		float[] m = new float[9];
		// Children are read in child order, and callers compare the lists position by position.
		for (int i = 0; i < pager.getChildCount(); i++) {
			((ImageView) pager.getChildAt(i)).getImageMatrix().getValues(m);
			scales.add(m[Matrix.MSCALE_X]);
		}
		return scales;
	}

	@Test
	public void viewerStepsZoomsAndShowsPosition() throws Exception {
		TestServer.freshImageCache();
		ArrayList<Images> list = new ArrayList<Images>();
		for (int i = 0; i < 3; i++) {
			File pic = new File(BoboUtility.GetApplicationRootPath(null), "view" + i + ".png");
			ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", pic);
			// Each Images entry points at a 200×100 file; its other fields are null or 0.
			list.add(new Images(null, pic.getPath(), 0, 0));
		}
		// CurImage is 0-based, so 1 shows as "2/3".
		Intent intent = new Intent().putExtra("imglist", list).putExtra("CurImage", 1);
		BoboPictureDetail detail = Robolectric.buildActivity(BoboPictureDetail.class, intent).setup().get();
		TextView info = (TextView) detail.findViewById(R.id.ImageInfo);
		assertEquals("2/3", info.getText().toString());

		detail.findViewById(R.id.btnimagego).performClick();
		// Two seconds of looper time let the page change finish before the label is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("3/3", info.getText().toString());
		// At the last picture "next" does nothing
		detail.findViewById(R.id.btnimagego).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("3/3", info.getText().toString());
		detail.findViewById(R.id.btnimageback).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("2/3", info.getText().toString());

		ViewGroup pager = (ViewGroup) detail.findViewById(R.id.viewer);
		// Waits until no page is still at scale 1, so the scales compared below are the fitted
		// ones.
		for (int i = 0; i < 500 && pageScales(pager).contains(1f); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Zoom in enlarges the picture showing, one step; zoom out takes it back
		List<Float> fitted = pageScales(pager);
		detail.findViewById(R.id.btnimagebig).performClick();
		List<Float> zoomed = pageScales(pager);
		int changed = 0;
		// More than 1.4 times its fitted scale counts as zoomed; exactly one page, the current
		// one, must change.
		for (int i = 0; i < fitted.size(); i++)
			if (zoomed.get(i) > fitted.get(i) * 1.4f)
				changed++;
		assertEquals(1, changed);
		detail.findViewById(R.id.btnimagesmall).performClick();
		// Zooming out returns every page to exactly its fitted scale.
		assertEquals(fitted, pageScales(pager));

		// A tap on the picture hides both bars, a second one shows them again
		pager.performClick();
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.layoutBanner).getVisibility());
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.layoutBanner2).getVisibility());
		pager.performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutBanner).getVisibility());
	}
}

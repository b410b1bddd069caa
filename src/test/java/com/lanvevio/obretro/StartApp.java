/*
 * Runs one JUnit method as a launcher. The server is started first and stopped in finally even if
 * drawing or writing fails. In between, the activity is settled a fixed number of rounds, then its
 * decor view is walked for text and drawn to a file.
 */
package com.lanvevio.obretro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obretro.db.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command, not a test (its name keeps it out of `mvn test`): starts the stand-in server on
 * a free port, launches MainActivity under Robolectric with the app's settings pointing at it, lets
 * the home screen load, prints what the screen shows and writes target/screen-main.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		TestServer.start(RuntimeEnvironment.getApplication());
		try {
			Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Ten rounds of settle are a fixed count, not a wait on a condition, so loads that
			// chain further than that may still be pending.
			for (int i = 0; i < 10; i++)
				TestServer.settle();
			View root = activity.getWindow().getDecorView();
			System.out.println("== Screen of " + activity.getClass().getSimpleName());
			print(root, "");
			// The bitmap takes the decor view's laid-out size; the NATIVE graphics mode makes
			// draw() produce real pixels.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/screen-main.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("== Picture: " + png.getAbsolutePath());
		} finally {
			TestServer.stop();
		}
	}

	/** Prints the visible texts and, for each list, how many rows it holds. */
	private static void print(View v, String indent) {
		// isShown also checks ancestors, and returning early skips the whole subtree of a hidden
		// view.
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println(indent + ((TextView) v).getText());
		if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null)
			System.out.println(indent + "[list of " + ((AdapterView<?>) v).getAdapter().getCount() + " rows]");
		// Each level of children is indented two spaces deeper.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
	}
}

/*
 * Checks that the crash handler, once given the application through init, writes one ".log" file
 * under "com.obretro/log" in external storage and still forwards the exception to the handler that
 * was the default before it. Each test goes through crash(), which installs a recording handler,
 * calls init and dispatches the exception. It then reads the single log back with log().
 */
package com.aldezo.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	/** Lets the handler take a crash; returns what it passed on to the previous handler. */
	private static Throwable crash(RuntimeException crash) {
		// The handler writes to external storage, so storage is mounted before every crash.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Throwable[] passedOn = new Throwable[1];
		// Kept so the finally block can restore the JVM-wide default, which later tests would
		// otherwise inherit.
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// The recorder must be the default before init runs, because the returned value shows that
		// the crash handler passes exceptions on to whatever was default at that moment.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				passedOn[0] = e;
			}
		});
		try {
			CrashHandler.getInstanceMyCrashHandler().init(RuntimeEnvironment.getApplication());
			// After init, the default is the crash handler itself, so this call drives it directly
			// on the test thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
		return passedOn[0];
	}

	/** The one crash log written; its text. */
	private static String log() throws Exception {
		File[] logs = new File(Environment.getExternalStorageDirectory(), "com.obretro/log").listFiles();
		// Exactly one file is expected, so nothing else may write a log into this folder during
		// the test.
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().endsWith(".log"));
		return new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
	}

	@Test
	public void uncaughtExceptionWritesLogAndPassesItOn() throws Exception {
		RuntimeException crash = new IllegalStateException("boom in test");
		assertSame(crash, crash(crash));
		String log = log();
		assertTrue(log.contains("IllegalStateException: boom in test"));
		// The exception was created inside uncaughtExceptionWritesLogAndPassesItOn, whose stack
		// frame name starts with this text, so the match shows the stack trace was written.
		assertTrue(log.contains("at com.aldezo.Utility.CrashHandlerTest.uncaughtException"));
	}

	@Test
	public void logIsWrittenWhenTheSystemRefusesTheDeviceId() throws Exception {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// With the permission refused, the log is still written and its device field reads
		// "aname:null".
		Shadows.shadowOf(tm).setReadPhoneStatePermission(false);
		try {
			crash(new IllegalStateException("boom without phone state"));
		} finally {
			Shadows.shadowOf(tm).setReadPhoneStatePermission(true);
		}
		String log = log();
		assertTrue(log.contains("aname:null"));
		assertTrue(log.contains("IllegalStateException: boom without phone state"));
	}
}

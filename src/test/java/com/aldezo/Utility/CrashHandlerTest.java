package com.aldezo.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	@Test
	public void uncaughtExceptionWritesLogAndPassesItOn() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		final Throwable[] passedOn = new Throwable[1];
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				passedOn[0] = e;
			}
		});
		RuntimeException crash = new IllegalStateException("boom in test");
		try {
			CrashHandler.getInstanceMyCrashHandler().init(RuntimeEnvironment.getApplication());
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}

		assertSame(crash, passedOn[0]);
		File[] logs = new File(Environment.getExternalStorageDirectory(), "com.obretro/log").listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().endsWith(".log"));
		String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(log.contains("IllegalStateException: boom in test"));
		assertTrue(log.contains("at com.aldezo.Utility.CrashHandlerTest.uncaughtException"));
	}
}

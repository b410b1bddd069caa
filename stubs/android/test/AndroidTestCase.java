/*
 * Stand-in for the platform's android.test.AndroidTestCase (not in android-all; the served
 * com.google.android:android-test jar only throws "Stub!"), for com.obretro.db.SqliteServiceTest.
 * A JUnit 3 TestCase, as the platform's class is; getContext() gives the running application's
 * context, also while the object is being built.
 */
package android.test;

import android.content.Context;

import junit.framework.TestCase;

public class AndroidTestCase extends TestCase {
	private Context mContext;

	public Context getContext() {
		if (mContext == null) {
			try {
				mContext = (Context) Class.forName("android.app.ActivityThread")
						.getMethod("currentApplication").invoke(null);
			} catch (Exception e) {
				// The platform's getContext never throws; it returns whatever setContext stored,
				// which is null if nothing was set.
				throw new IllegalStateException("no running application", e);
			}
		}
		return mContext;
	}
}

/*
 * Called from the test's create-database case with the test's context.
 */
package com.obretro.db;

import android.content.Context;

public class SqliteDatabaseService {
	public void createDBUseContext(Context context) {//需要一个上下文
	}
}

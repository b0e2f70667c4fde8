// Stand-in for an obfuscated analytics SDK: only logs with android.util.Log.
package a.b.a.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
	private static final String TAG = "analytics";

	/** Page start. */
	public static void a(String page) {
		Log.d(TAG, "page start " + page);
	}

	/** Page end. */
	public static void b(String page) {
		Log.d(TAG, "page end " + page);
	}

	/** Pause. */
	public static void a(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	/** Resume. */
	public static void b(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}

	/** Purchase. */
	public static void a(String item, int count, int price) {
		Log.d(TAG, "buy " + item + " x" + count + " price " + price);
	}
}

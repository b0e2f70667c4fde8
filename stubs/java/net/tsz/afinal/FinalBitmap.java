// Stand-in for the afinal library's FinalBitmap (loads a picture from a URL into a view).
package net.tsz.afinal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

public class FinalBitmap {
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(View view, String url) {
		display(view, url, null, null);
	}

	/** Shows loading at once, then the picture loaded on a thread, or fail if that fails. */
	public void display(View view, String url, Bitmap loading, Bitmap fail) {
		if (loading != null) set(view, loading);
		// Every call downloads and decodes again on a new thread, without the memory and disk
		// cache that afinal's FinalBitmap keeps.
		new Thread(() -> {
			Bitmap b = null;
			try (InputStream in = new URL(url).openStream()) {
				b = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
			}
			Bitmap shown = b != null ? b : fail;
			if (shown != null) view.post(() -> set(view, shown));
		}).start();
	}

	private static void set(View view, Bitmap b) {
		if (view instanceof ImageView) ((ImageView) view).setImageBitmap(b);
		else view.setBackground(new BitmapDrawable(view.getResources(), b));
	}
}

// Stand-in for an obfuscated JSON mapper: hands on to com.google.gson.Gson.
package a.a.a;

import com.google.gson.Gson;

public class a_2 {
	private static final Gson GSON = new Gson();

	public static <T> T a(String json, Class<T> cls) {
		return GSON.fromJson(json, cls);
	}
}

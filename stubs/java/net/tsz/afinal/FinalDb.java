// Stand-in for the afinal library's FinalDb (stores annotated objects in SQLite).
package net.tsz.afinal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

public class FinalDb {
	private final SQLiteDatabase db;
	private final Set<Class<?>> made = new HashSet<>();

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static FinalDb create(Context context, String dbName) {
		return new FinalDb(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	/** SELECT * FROM the class's table WHERE the given text, its ? marks bound to args. */
	public <T> List<T> findAllByWhere(Class<T> cls, String where, String... args) {
		List<T> list = new ArrayList<>();
		try (Cursor c = db.rawQuery("SELECT * FROM " + table(cls) + " WHERE " + where, args)) {
			while (c.moveToNext()) {
				T o = cls.getDeclaredConstructor().newInstance();
				for (Field f : fields(cls)) {
					int i = c.getColumnIndexOrThrow(column(f));
					Class<?> t = f.getType();
					Object v;
					if (t == String.class) v = c.getString(i);
					else if (t == long.class) v = c.getLong(i);
					else if (t == boolean.class) v = c.getInt(i) != 0;
					else v = c.getInt(i);
					f.set(o, v);
				}
				list.add(o);
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	/** INSERT of every field but the @Id one, values bound as parameters. */
	public void save(Object o) {
		String t = table(o.getClass());
		List<String> cols = new ArrayList<>();
		List<Object> args = new ArrayList<>();
		try {
			for (Field f : fields(o.getClass())) {
				if (f.isAnnotationPresent(Id.class)) continue;
				cols.add(column(f));
				args.add(f.get(o));
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.execSQL("INSERT INTO " + t + " (" + String.join(", ", cols) + ") VALUES ("
				+ String.join(", ", Collections.nCopies(cols.size(), "?")) + ")", args.toArray());
	}

	/** The table name; creates the table on first use. */
	private String table(Class<?> cls) {
		Table a = cls.getAnnotation(Table.class);
		String t = a != null ? a.name() : cls.getSimpleName();
		if (made.add(cls)) {
			List<String> defs = new ArrayList<>();
			for (Field f : fields(cls)) {
				Class<?> ft = f.getType();
				defs.add(column(f) + (f.isAnnotationPresent(Id.class) ? " INTEGER PRIMARY KEY AUTOINCREMENT"
						: ft == String.class ? " TEXT" : " INTEGER"));
			}
			db.execSQL("CREATE TABLE IF NOT EXISTS " + t + " (" + String.join(", ", defs) + ")");
		}
		return t;
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<>();
		for (Field f : cls.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers())) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static String column(Field f) {
		Id id = f.getAnnotation(Id.class);
		Property p = f.getAnnotation(Property.class);
		String c = id != null ? id.column() : p != null ? p.column() : "";
		return c.isEmpty() ? f.getName() : c;
	}
}

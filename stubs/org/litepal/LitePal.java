/*
 * Stand-in for the LitePal ORM (org.litepal), which no registry here serves: a small working replacement over
 * Android's SQLite with only the members the app calls. A class extending LitePalSupport is one table, named
 * after the class, with a column for each of its fields of a plain type (text, number, boolean); save() stores
 * a row, saveOrUpdate(...) stores it over the rows that match, where(...).find(cls) reads them back. Values
 * always travel as SQL parameters.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
        db = null;
    }

    /** The rows that match a condition such as "user_account = ?", followed by the values of its "?"s. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    public static class Query {
        private final String[] conditions;

        Query(String[] conditions) {
            this.conditions = conditions;
        }

        public <T> List<T> find(Class<T> cls) {
            List<T> rows = new ArrayList<>();
            String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
            try (Cursor cursor = table(cls).query(tableName(cls), new String[]{"rowid", "*"}, conditions[0], args, null, null, "rowid")) {
                while (cursor.moveToNext()) {
                    T row = cls.getDeclaredConstructor().newInstance();
                    for (Field field : columns(cls)) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(row, read(cursor, index, field.getType()));
                        }
                    }
                    Field rowId = LitePalSupport.class.getDeclaredField("baseObjId");
                    rowId.setAccessible(true);
                    rowId.set(row, cursor.getLong(cursor.getColumnIndex("rowid")));
                    rows.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return rows;
        }
    }

    /** Stores the object's fields: a new row, or its own row again once it has one. Returns its row id. */
    public static long save(Object row, long rowId) {
        SQLiteDatabase table = table(row.getClass());
        ContentValues values = values(row);
        if (rowId > 0 && table.update(tableName(row.getClass()), values, "rowid = ?", new String[]{String.valueOf(rowId)}) > 0) {
            return rowId;
        }
        return table.insert(tableName(row.getClass()), null, values);
    }

    /** Stores the object's fields over the rows that match a condition, as where(...) takes it, or as a new row. */
    public static boolean saveOrUpdate(Object row, String... conditions) {
        String[] args = Arrays.copyOfRange(conditions, 1, conditions.length);
        return table(row.getClass()).update(tableName(row.getClass()), values(row), conditions[0], args) > 0
                || save(row, 0) > 0;
    }

    private static ContentValues values(Object row) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(row.getClass())) {
                Object value = field.get(row);
                // Every value goes in as text, booleans as "1" or "0", into untyped columns;
                // LitePal keeps typed columns.
                values.put(field.getName(), value instanceof Boolean ? ((Boolean) value ? "1" : "0") : value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static synchronized SQLiteDatabase table(Class<?> cls) {
        if (db == null) {
            db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        // Tables are made on first use and never altered, so a field added later gets no column;
        // LitePal upgrades tables by its configured version.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(cls)).append(" (");
        List<Field> fields = columns(cls);
        for (int i = 0; i < fields.size(); i++) {
            sql.append(i > 0 ? ", " : "").append(fields.get(i).getName());
        }
        db.execSQL(sql.append(")").toString());
        return db;
    }

    private static String tableName(Class<?> cls) {
        return cls.getSimpleName().toLowerCase();
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            Class<?> t = field.getType();
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                    && (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) return cursor.getString(index);
        if (type == int.class || type == Integer.class) return cursor.getInt(index);
        if (type == long.class || type == Long.class) return cursor.getLong(index);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(index) != 0;
        if (type == double.class || type == Double.class) return cursor.getDouble(index);
        if (type == float.class || type == Float.class) return cursor.getFloat(index);
        return cursor.getString(index);
    }
}

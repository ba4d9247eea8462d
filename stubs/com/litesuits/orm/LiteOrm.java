// Stand-in for com.litesuits.orm.LiteOrm (library LiteOrm): only the members this app calls.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps each class to a table named after it, with one column per non-static, non-transient field
 * (numbers and booleans as INTEGER/REAL, strings as TEXT, other Serializable values as a BLOB).
 * The field marked {@link PrimaryKey} is the key; save inserts or replaces by it.
 */
public class LiteOrm {
    private static LiteOrm instance;
    private SQLiteDatabase db;
    private final Map<Class<?>, ArrayList<Field>> tables = new HashMap<>();

    /**
     * The one LiteOrm of the process, on the database just opened: a later call (from a new
     * Application, as in tests) moves it to that one, so copies of it held in static fields follow.
     */
    public static synchronized LiteOrm newSingleInstance(Context context, String dbName) {
        if (instance == null) instance = new LiteOrm();
        synchronized (instance) {
            instance.db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            instance.tables.clear();
        }
        return instance;
    }

    private synchronized ArrayList<Field> table(Class<?> claxx) {
        ArrayList<Field> fields = tables.get(claxx);
        if (fields != null) return fields;
        fields = new ArrayList<>();
        StringBuilder ddl = new StringBuilder();
        for (Class<?> c = claxx; c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
                ddl.append(ddl.length() > 0 ? ", " : "").append(f.getName()).append(' ').append(sqlType(f.getType()));
                PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
                if (pk != null) {
                    ddl.append(pk.value() == AssignType.AUTO_INCREMENT ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
        }
        // This only creates a table that is missing. The library adds columns for fields that are
        // new since the table was made, but here a field added later gets no column, so saving
        // that object fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + claxx.getSimpleName() + " (" + ddl + ")");
        tables.put(claxx, fields);
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) return "INTEGER";
        return "BLOB";
    }

    private static Field primaryKey(ArrayList<Field> fields) {
        for (Field f : fields) {
            if (f.getAnnotation(PrimaryKey.class) != null) return f;
        }
        throw new IllegalArgumentException("no @PrimaryKey field");
    }

    private static boolean unassigned(Field pk, Object entity) throws IllegalAccessException {
        Object key = pk.get(entity);
        return pk.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT
                && (key == null || ((Number) key).longValue() == 0);
    }

    private ContentValues values(ArrayList<Field> fields, Object entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : fields) {
                Object v = f.get(entity);
                String name = f.getName();
                if (v == null) cv.putNull(name);
                else if (v instanceof String) cv.put(name, (String) v);
                else if (v instanceof Boolean) cv.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) cv.put(name, ((Number) v).doubleValue());
                else if (v instanceof Number) cv.put(name, ((Number) v).longValue());
                else {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(bytes);
                    out.writeObject(v);
                    out.close();
                    cv.put(name, bytes.toByteArray());
                }
            }
            return cv;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inserts or replaces by primary key; an auto-increment key of 0 gets the new row id.
     */
    public long save(Object entity) {
        ArrayList<Field> fields = table(entity.getClass());
        Field pk = primaryKey(fields);
        try {
            ContentValues cv = values(fields, entity);
            boolean fresh = unassigned(pk, entity);
            if (fresh) cv.remove(pk.getName());
            long id = db.insertWithOnConflict(entity.getClass().getSimpleName(), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            if (fresh) {
                if (pk.getType() == int.class || pk.getType() == Integer.class) pk.set(entity, (int) id);
                else pk.set(entity, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> int save(Collection<T> collection) {
        db.beginTransaction();
        try {
            for (T entity : collection) save(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return collection.size();
    }

    public int update(Object entity) {
        ArrayList<Field> fields = table(entity.getClass());
        Field pk = primaryKey(fields);
        try {
            return db.update(entity.getClass().getSimpleName(), values(fields, entity),
                    pk.getName() + "=?", new String[]{String.valueOf(pk.get(entity))});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int delete(Object entity) {
        Field pk = primaryKey(table(entity.getClass()));
        try {
            return db.delete(entity.getClass().getSimpleName(), pk.getName() + "=?", new String[]{String.valueOf(pk.get(entity))});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public <T> int deleteAll(Class<T> claxx) {
        table(claxx);
        return db.delete(claxx.getSimpleName(), null, null);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        return query(new QueryBuilder<>(claxx));
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> claxx = qb.getQueryClass();
        ArrayList<Field> fields = table(claxx);
        ArrayList<T> list = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT * FROM " + claxx.getSimpleName() + qb.getClauses(), qb.getArgs())) {
            Constructor<T> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (c.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) f.set(entity, read(c, i, f.getType()));
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    private static Object read(Cursor c, int i, Class<?> t) throws Exception {
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)))) {
            return in.readObject();
        }
    }
}

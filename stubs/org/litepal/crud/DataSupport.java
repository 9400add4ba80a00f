// Small replacement over Android's SQLite (android.database.sqlite): a model class extending this is
// stored in a table of its own name, one column per simple field (String, numbers, booleans), plus an id column.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Maps each subclass to a table named by its lower-cased simple class name. table() creates that
 * table on first use for each database handle, columns() picks the stored fields, put() and read()
 * convert values, and setIdField() copies the row id into a model's own id field. save() updates
 * the row when baseObjId is known and inserts otherwise, while query() rebuilds models by
 * reflection through a no-argument constructor.
 */
public class DataSupport {

    private static final Set<Class<?>> createdTables = new HashSet<>();
    private static SQLiteDatabase tablesMadeIn;

    /** Row id once saved; transient so Gson and the column mapping leave it out. */
    private transient long baseObjId;

    /** Inserts this object, or updates its row when it was saved or loaded before. */
    public boolean save() {
        synchronized (DataSupport.class) {
            return insertOrUpdate();
        }
    }

    private boolean insertOrUpdate() {
        try {
            SQLiteDatabase db = table(getClass());
            ContentValues values = new ContentValues();
            for (Field field : columns(getClass())) {
                // Quoted, so a field named like an SQL keyword still works as a column.
                put(values, "\"" + field.getName() + "\"", field.get(this));
            }
            if (baseObjId > 0 && db.update(quote(getClass()), values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(quote(getClass()), "id", values);
            if (id == -1) {
                return false;
            }
            baseObjId = id;
            setIdField(this, id);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows matching conditions[0] (with ? placeholders) and the arguments that follow it;
     * all rows when no condition is given. Returns the number of rows deleted.
     */
    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = null;
        if (conditions != null && conditions.length > 1) {
            args = new String[conditions.length - 1];
            System.arraycopy(conditions, 1, args, 0, args.length);
        }
        return table(modelClass).delete(quote(modelClass), where, args);
    }

    public static synchronized <T> List<T> findAll(Class<T> modelClass, long... ids) {
        String where = null;
        String[] args = null;
        if (ids != null && ids.length > 0) {
            StringBuilder in = new StringBuilder("id IN (");
            args = new String[ids.length];
            for (int i = 0; i < ids.length; i++) {
                in.append(i == 0 ? "?" : ",?");
                args[i] = String.valueOf(ids[i]);
            }
            where = in.append(")").toString();
        }
        return query(modelClass, where, args, "id ASC", null);
    }

    public static synchronized <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id ASC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    public static synchronized <T> T findLast(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private static <T> List<T> query(Class<T> modelClass, String where, String[] args, String order, String limit) {
        List<T> result = new ArrayList<>();
        List<Field> fields = columns(modelClass);
        Cursor cursor = table(modelClass).query(quote(modelClass), null, where, args, null, null, order, limit);
        try {
            while (cursor.moveToNext()) {
                java.lang.reflect.Constructor<T> constructor = modelClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                T model = constructor.newInstance();
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                ((DataSupport) model).baseObjId = id;
                setIdField(model, id);
                result.add(model);
            }
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + modelClass.getName(), e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Returns the database, creating the model's table on first use. */
    private static SQLiteDatabase table(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesMadeIn) {
            createdTables.clear();
            tablesMadeIn = db;
        }
        if (!createdTables.contains(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(modelClass))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(modelClass)) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(")").toString());
            createdTables.add(modelClass);
        }
        return db;
    }

    /** The stored fields: non-static, non-transient fields of simple types, the id field excepted. */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Fields of any type sqlType() rejects, such as java.util.Date or other models,
                // are skipped and never stored in this stub, unlike LitePal, which maps Date
                // fields and associations.
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                        || sqlType(field.getType()) == null || isIdName(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdName(String name) {
        return name.equalsIgnoreCase("id") || name.equalsIgnoreCase("_id");
    }

    /** A model's own int/long field named id takes the row id. */
    private static void setIdField(Object model, long id) throws IllegalAccessException {
        for (Class<?> c = model.getClass(); c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!isIdName(field.getName()) || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> t = field.getType();
                if (t == long.class || t == Long.class) {
                    field.set(model, id);
                } else if (t == int.class || t == Integer.class) {
                    field.set(model, (int) id);
                }
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) return "INTEGER";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class) return "REAL";
        return null;
    }

    private static void put(ContentValues values, String key, Object value) {
        if (value == null) values.putNull(key);
        else if (value instanceof String) values.put(key, (String) value);
        else if (value instanceof Integer) values.put(key, (Integer) value);
        else if (value instanceof Long) values.put(key, (Long) value);
        else if (value instanceof Short) values.put(key, (Short) value);
        else if (value instanceof Boolean) values.put(key, (Boolean) value ? 1 : 0);
        else if (value instanceof Double) values.put(key, (Double) value);
        else if (value instanceof Float) values.put(key, (Float) value);
    }

    private static Object read(Cursor cursor, int index, Class<?> t) {
        if (t == String.class) return cursor.getString(index);
        if (t == int.class || t == Integer.class) return cursor.getInt(index);
        if (t == long.class || t == Long.class) return cursor.getLong(index);
        if (t == short.class || t == Short.class) return cursor.getShort(index);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(index) != 0;
        if (t == double.class || t == Double.class) return cursor.getDouble(index);
        return cursor.getFloat(index);
    }

    private static String quote(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName().toLowerCase() + "\"";
    }
}

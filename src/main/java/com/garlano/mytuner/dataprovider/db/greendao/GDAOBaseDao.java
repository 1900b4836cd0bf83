/*
 * Maps entities to SQLite rows by reflection for greenDAO. Each Property names a public field and
 * a column, and its ordinal gives the column's position. The same property loops drive table
 * creation, reading a cursor row into a new or given entity, and binding an entity into a
 * statement. The key property holds the row id: after an insert the id is written back into the
 * entity, and a null key marks an entity not yet stored.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/**
 * The data provider's DAOs share one mapping: each Property is the entity field of the same name,
 * stored in its column; property 0 is the "_id" key.
 */
public abstract class GDAOBaseDao<T> extends AbstractDao<T, Long> {
    /**
     * Instantiated for every row read, so it needs an accessible no-argument constructor; its
     * public fields are looked up by property name.
     */
    private final Class<T> entityClass;

    protected GDAOBaseDao(DaoConfig config, AbstractDaoSession session, Class<T> entityClass) {
        super(config, session);
        this.entityClass = entityClass;
    }

    /** Creates the table of a DAO from its properties. */
    static void createTable(Database db, String table, Property[] properties) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
        for (Property property : properties) {
            // A comma goes before every property past ordinal 0, so the array must start with
            // ordinal 0 and keep ordinal order.
            if (property.ordinal > 0) {
                sql.append(", ");
            }
            // String maps to TEXT, Double to REAL and every other type to INTEGER; for example, Id
            // then Name gives "_id" INTEGER PRIMARY KEY, "NAME" TEXT.
            String type = property.type == String.class ? "TEXT" : property.type == Double.class ? "REAL" : "INTEGER";
            sql.append('"').append(property.columnName).append("\" ").append(type).append(property.primaryKey ? " PRIMARY KEY" : "");
        }
        db.execSQL(sql.append(");").toString());
    }

    /**
     * getField finds public fields only, inherited ones included; a missing field is rethrown as
     * an unchecked IllegalStateException.
     */
    private Field field(Property property) {
        try {
            return entityClass.getField(property.name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected T readEntity(Cursor cursor, int offset) {
        try {
            T entity = entityClass.newInstance();
            readEntity(cursor, entity, offset);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void readEntity(Cursor cursor, T entity, int offset) {
        for (Property property : getProperties()) {
            // Columns are read at offset + ordinal, so the query must select them in property
            // order starting at offset.
            int column = offset + property.ordinal;
            Object value = null;
            if (!cursor.isNull(column)) {
                if (property.type == String.class) {
                    value = cursor.getString(column);
                } else if (property.type == Double.class) {
                    value = cursor.getDouble(column);
                } else if (property.type == Boolean.class || property.type == boolean.class) {
                    // Booleans are stored as integers, and any nonzero value reads as true.
                    value = cursor.getShort(column) != 0;
                } else if (property.type == Integer.class) {
                    value = cursor.getInt(column);
                } else {
                    // Every other type, Long included, is read as a long.
                    value = cursor.getLong(column);
                }
            }
            try {
                Field field = field(property);
                // A NULL column leaves a primitive field at its current value, because null cannot
                // be set into it; object fields get null.
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(entity, value);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected void bindValues(DatabaseStatement stmt, T entity) {
        stmt.clearBindings();
        for (Property property : getProperties()) {
            Object value;
            try {
                value = field(property).get(entity);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // Statement parameters are 1-based, so ordinal 0 (_id) binds at index 1 and ordinal 5
            // at index 6.
            int index = property.ordinal + 1;
            if (value == null) {
                stmt.bindNull(index);
            } else if (value instanceof String) {
                stmt.bindString(index, (String) value);
            } else if (value instanceof Double) {
                stmt.bindDouble(index, (Double) value);
            } else if (value instanceof Boolean) {
                // true binds 1 and false binds 0, which the read side turns back into a Boolean.
                stmt.bindLong(index, ((Boolean) value) ? 1L : 0L);
            } else {
                // Integer, Long and any other Number bind as a long.
                stmt.bindLong(index, ((Number) value).longValue());
            }
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw statement so that both overloads share one binding loop.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected Long updateKeyAfterInsert(T entity, long rowId) {
        try {
            // The new row id goes into the key field before it is returned, so hasKey now reports
            // the entity as stored.
            field(getPkProperty()).set(entity, rowId);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return rowId;
    }

    @Override
    protected Long getKey(T entity) {
        try {
            // Casts to Long, so the key field must hold a Long; a null entity has no key.
            return entity == null ? null : (Long) field(getPkProperty()).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

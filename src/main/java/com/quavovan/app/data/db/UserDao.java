/*
 * Maps User entities to and from the User table through greenDAO's AbstractDao hooks: the table
 * DDL, binding six fields into statements, and rebuilding entities from cursor rows. The key is a
 * primitive long, so every insert binds an explicit id and never leaves it for SQLite to choose.
 * The Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor offsets
 * share one order, from id to updateTime, and must change together.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "User".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Must match the quoted table name used in the CREATE TABLE and DROP TABLE strings below.
     */
    public static final String TABLENAME = "User";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is a primitive long rather than a Long, so the key always has a value and readKey,
         * bindValues and getKey never meet a null id from the entity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sex = new Property(2, String.class, "sex", false, "SEX");
        public final static Property AvatarUrl = new Property(3, String.class, "avatarUrl", false, "AVATAR_URL");
        /**
         * Stored as an INTEGER through a long, so a phone number with leading zeros does not keep
         * them.
         */
        public final static Property PhoneNumber = new Property(4, long.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public UserDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public UserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is PRIMARY KEY NOT NULL without AUTOINCREMENT, which fits the id that is always
        // bound. NAME, SEX and AVATAR_URL are the only nullable columns.
        db.execSQL("CREATE TABLE " + constraint + "\"User\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"SEX\" TEXT," + // 2: sex
                "\"AVATAR_URL\" TEXT," + // 3: avatarUrl
                "\"PHONE_NUMBER\" INTEGER NOT NULL ," + // 4: phoneNumber
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"User\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, User entity) {
        // A null name, sex or avatarUrl is written by leaving its slot unbound, so clearing first
        // stops a reused statement from keeping the previous entity's value there.
        stmt.clearBindings();
        // Bound without a null check because getId returns a primitive. The slot is ordinal 0 plus
        // one.
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        // phoneNumber and updateTime are primitives, so slots 5 and 6 are always bound, as their
        // NOT NULL columns require.
        stmt.bindLong(5, entity.getPhoneNumber());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; keep the two
        // in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(4, avatarUrl);
        }
        stmt.bindLong(5, entity.getPhoneNumber());
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(User entity) {
        // Lets the base class attach the entity first, then passes this DAO's session to it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because _id is NOT NULL. The key comes from the column at
        // offset, the first of this entity's columns.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // The three text columns go through isNull so a NULL stays null in the entity; the long
        // columns are NOT NULL and are read directly.
        User entity = new User(
                cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatarUrl
                cursor.getLong(offset + 4), // phoneNumber
                cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User from the row with the same offsets as the constructor form,
        // replacing every field.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatarUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhoneNumber(cursor.getLong(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id SQLite reports equals the id bound in
        // slot 1. Writing it back therefore leaves an inserted entity's id as it was.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(User entity) {
        // Boxes the primitive id, so the result is null only when the entity itself is null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(User entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that User rows may be updated in place.
        return true;
    }

}

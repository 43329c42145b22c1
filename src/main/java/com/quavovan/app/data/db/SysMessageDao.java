/*
 * Maps SysMessage entities to and from the SysMessage table by filling in the hooks of greenDAO's
 * AbstractDao. createTable and dropTable issue the DDL, and bindValues copies an entity's ten
 * fields into an insert or update statement. readKey and the two readEntity methods rebuild
 * entities from a cursor row, and updateKeyAfterInsert writes the new row id back into the entity.
 * The Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor offsets
 * all follow one order, from id to status, so a column that is added or moved must change in every
 * place together.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.SysMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SysMessage".
 */
public class SysMessageDao extends AbstractDao<SysMessage, Long> {

    /**
     * Must match the quoted table name used in the CREATE TABLE and DROP TABLE strings below;
     * renaming one without the others splits them.
     */
    public static final String TABLENAME = "SysMessage";

    /**
     * Properties of entity SysMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in a row and one less than its bind slot. id is the
         * only primary key (the true flag) and lives in column _id; as a Long it can be null
         * before the first insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The primitive long and int properties match NOT NULL columns, while the String ones
         * match the nullable CONTENT and JUMP_URL columns.
         */
        public final static Property NotificationId = new Property(1, long.class, "notificationId", false, "NOTIFICATION_ID");
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property JumpPage = new Property(4, int.class, "jumpPage", false, "JUMP_PAGE");
        public final static Property JumpUrl = new Property(5, String.class, "jumpUrl", false, "JUMP_URL");
        public final static Property BeginTime = new Property(6, long.class, "beginTime", false, "BEGIN_TIME");
        public final static Property EndTime = new Property(7, long.class, "endTime", false, "END_TIME");
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(9, int.class, "status", false, "STATUS");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;


    public SysMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SysMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite pick a fresh id, never reused, when a row is inserted
        // with a null id. Apart from _id, CONTENT and JUMP_URL are the only columns that allow
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SysMessage\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTIFICATION_ID\" INTEGER NOT NULL ," + // 1: notificationId
                "\"UID\" INTEGER NOT NULL ," + // 2: uid
                "\"CONTENT\" TEXT," + // 3: content
                "\"JUMP_PAGE\" INTEGER NOT NULL ," + // 4: jumpPage
                "\"JUMP_URL\" TEXT," + // 5: jumpUrl
                "\"BEGIN_TIME\" INTEGER NOT NULL ," + // 6: beginTime
                "\"END_TIME\" INTEGER NOT NULL ," + // 7: endTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 8: createTime
                "\"STATUS\" INTEGER NOT NULL );"); // 9: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SysMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, SysMessage entity) {
        // A null id, content or jumpUrl is written by leaving its slot unbound, which SQLite
        // treats as NULL. Clearing first keeps a reused statement from carrying the previous
        // entity's value into that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind slots are 1-based, so each one is the Property ordinal plus one: id (ordinal 0)
            // goes to slot 1, and content (ordinal 3) goes to slot 4.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotificationId());
        stmt.bindLong(3, entity.getUid());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getJumpPage());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(6, jumpUrl);
        }
        // The three time values and status come from primitives, so they are always bound and
        // never left as NULL, as their NOT NULL columns require.
        stmt.bindLong(7, entity.getBeginTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getStatus());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for a raw Android SQLiteStatement; any
     * change to one has to be repeated in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SysMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getNotificationId());
        stmt.bindLong(3, entity.getUid());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getJumpPage());
 
        String jumpUrl = entity.getJumpUrl();
        if (jumpUrl != null) {
            stmt.bindString(6, jumpUrl);
        }
        stmt.bindLong(7, entity.getBeginTime());
        stmt.bindLong(8, entity.getEndTime());
        stmt.bindLong(9, entity.getCreateTime());
        stmt.bindLong(10, entity.getStatus());
    }

    /**
     * Lets the base class attach the entity first, then gives the entity this DAO's session.
     */
    @Override
    protected final void attachEntity(SysMessage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 2 the id
        // is read from column 2. A NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public SysMessage readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so they come back as null; the NOT NULL columns
        // are read straight into primitives.
        SysMessage entity = new SysMessage(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // notificationId
                cursor.getLong(offset + 2), // uid
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getInt(offset + 4), // jumpPage
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jumpUrl
                cursor.getLong(offset + 6), // beginTime
                cursor.getLong(offset + 7), // endTime
                cursor.getLong(offset + 8), // createTime
                cursor.getInt(offset + 9) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysMessage entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of creating a new one,
        // using the same offsets as the form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotificationId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJumpPage(cursor.getInt(offset + 4));
        entity.setJumpUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBeginTime(cursor.getLong(offset + 6));
        entity.setEndTime(cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.getLong(offset + 8));
        entity.setStatus(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SysMessage entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Storing it in the entity lets getKey and
        // hasKey see it from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysMessage entity) {
        // Returns null both for a null entity and for one whose id has not been set yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SysMessage entity) {
        // Unlike getKey, this reads from entity directly, so it needs a non-null argument. It
        // gives false until an id has been set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that this entity type may be updated in place.
        return true;
    }
    
}

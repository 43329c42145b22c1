/*
 * Maps UserInfo entities to and from the UserInfo table through greenDAO's AbstractDao hooks,
 * keyed by uid, which is stored in the _id column. Five of the six columns are nullable, so
 * binding and reading test each one for null, and only updateTime is always present. An insert
 * with a null uid lets SQLite assign the row id, and updateKeyAfterInsert then copies it into the
 * entity. The Properties ordinals, the CREATE TABLE column order, the bind slots and the cursor
 * offsets follow one order, from uid to updateTime, and must change together.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "UserInfo".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * Must match the quoted table name used in the CREATE TABLE and DROP TABLE strings below.
     */
    public static final String TABLENAME = "UserInfo";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * uid is the primary key property, but its column is named _id, so queries on the key must
         * use this Property and not a column called UID.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        /**
         * The two post ids are Long so they can hold null, matching INTEGER columns declared
         * without NOT NULL.
         */
        public final static Property PostIdForRedPoint = new Property(1, Long.class, "postIdForRedPoint", false, "POST_ID_FOR_RED_POINT");
        public final static Property PostIdForTip = new Property(2, Long.class, "postIdForTip", false, "POST_ID_FOR_TIP");
        public final static Property InviteCode = new Property(3, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property SysMsgContext = new Property(4, String.class, "sysMsgContext", false, "SYS_MSG_CONTEXT");
        public final static Property UpdateTime = new Property(5, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT. SQLite assigns a row id when none is
        // bound and may reuse the id of a deleted highest row.
        db.execSQL("CREATE TABLE " + constraint + "\"UserInfo\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: uid
                "\"POST_ID_FOR_RED_POINT\" INTEGER," + // 1: postIdForRedPoint
                "\"POST_ID_FOR_TIP\" INTEGER," + // 2: postIdForTip
                "\"INVITE_CODE\" TEXT," + // 3: inviteCode
                "\"SYS_MSG_CONTEXT\" TEXT," + // 4: sysMsgContext
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 5: updateTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserInfo\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, UserInfo entity) {
        // Each nullable field is written as NULL by leaving its slot unbound, so clearing first
        // stops a reused statement from keeping the previous entity's values.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            // Bind slots are the ordinal plus one: uid (ordinal 0) goes to slot 1, and
            // sysMsgContext (ordinal 4) goes to slot 5.
            stmt.bindLong(1, uid);
        }

        Long postIdForRedPoint = entity.getPostIdForRedPoint();
        if (postIdForRedPoint != null) {
            stmt.bindLong(2, postIdForRedPoint);
        }

        Long postIdForTip = entity.getPostIdForTip();
        if (postIdForTip != null) {
            stmt.bindLong(3, postIdForTip);
        }

        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(4, inviteCode);
        }

        String sysMsgContext = entity.getSysMsgContext();
        if (sysMsgContext != null) {
            stmt.bindString(5, sysMsgContext);
        }
        // updateTime is bound without a null check because it is a primitive long for a NOT NULL
        // column.
        stmt.bindLong(6, entity.getUpdateTime());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // Mirrors the DatabaseStatement overload for a raw Android SQLiteStatement; keep the two
        // in step.
        stmt.clearBindings();

        Long uid = entity.getUid();
        if (uid != null) {
            stmt.bindLong(1, uid);
        }

        Long postIdForRedPoint = entity.getPostIdForRedPoint();
        if (postIdForRedPoint != null) {
            stmt.bindLong(2, postIdForRedPoint);
        }

        Long postIdForTip = entity.getPostIdForTip();
        if (postIdForTip != null) {
            stmt.bindLong(3, postIdForTip);
        }

        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(4, inviteCode);
        }

        String sysMsgContext = entity.getSysMsgContext();
        if (sysMsgContext != null) {
            stmt.bindString(5, sysMsgContext);
        }
        stmt.bindLong(6, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(UserInfo entity) {
        // Lets the base class attach the entity first, then passes this DAO's session to it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the uid from the first of this entity's columns, starting at offset, and returns
        // null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Every column except updateTime is guarded by isNull, so a NULL post id, invite code or
        // message context comes back as null in the entity.
        UserInfo entity = new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // uid
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // postIdForRedPoint
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // postIdForTip
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inviteCode
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sysMsgContext
                cursor.getLong(offset + 5) // updateTime
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing UserInfo from the row with the same offsets as the constructor form,
        // replacing all six fields.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPostIdForRedPoint(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPostIdForTip(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setInviteCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSysMsgContext(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.getLong(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Copies rowId into uid, the key property, so an entity inserted with a null uid ends up
        // holding the id SQLite chose. For example, the first row in an empty table gets 1.
        entity.setUid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(UserInfo entity) {
        // Returns null both for a null entity and for one whose uid is still unset.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        // Reads from entity directly, so it needs a non-null argument. It gives false until a uid
        // has been set or assigned on insert.
        return entity.getUid() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // True tells AbstractDao that UserInfo rows may be updated in place.
        return true;
    }

}

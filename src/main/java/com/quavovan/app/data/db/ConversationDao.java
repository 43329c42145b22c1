/*
 * Maps Conversation objects to rows of the Conversation SQLite table through greenDAO's
 * AbstractDao. Properties lists the thirteen columns in a fixed order. That order is shared by the
 * CREATE TABLE statement, by both bindValues overloads (as parameters 1 to 13) and by both
 * readEntity methods (as cursor offset plus 0 to 12), so adding or moving a column means changing
 * all of them together. The base class calls bindValues for inserts and updates, readKey and
 * readEntity when loading, updateKeyAfterInsert after an insert, and attachEntity to hand each
 * object the DaoSession given to the constructor.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.Conversation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "Conversation".
*/
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Table name used by the base class and by queries; createTable and dropTable spell the same
     * name out in their SQL, so a rename must change those strings too.
     */
    public static final String TABLENAME = "Conversation";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset and one less than the bind index: OtherNickname has
         * ordinal 4, is bound as parameter 5 and is read from offset + 4. Id is the only primary
         * key; boxed types mark the nullable columns and primitive types match the NOT NULL ones.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property LocalUid = new Property(2, long.class, "localUid", false, "LOCAL_UID");
        public final static Property OtherUid = new Property(3, long.class, "otherUid", false, "OTHER_UID");
        public final static Property OtherNickname = new Property(4, String.class, "otherNickname", false, "OTHER_NICKNAME");
        public final static Property OtherAvatarUrl = new Property(5, String.class, "otherAvatarUrl", false, "OTHER_AVATAR_URL");
        public final static Property LastMsgId = new Property(6, long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property LastMsgTips = new Property(7, String.class, "lastMsgTips", false, "LAST_MSG_TIPS");
        public final static Property UnreadCount = new Property(8, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property LastUpdateTime = new Property(9, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreateTime = new Property(10, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Identity = new Property(11, Long.class, "identity", false, "IDENTITY");
        public final static Property RelativeIdentity = new Property(12, Long.class, "relativeIdentity", false, "RELATIVE_IDENTITY");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * each entity.
     */
    private DaoSession daoSession;


    public ConversationDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ConversationDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false the statement fails if the table already exists. Because _id is
        // INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a null id gets a new id from
        // SQLite that does not reuse an earlier one.
        db.execSQL("CREATE TABLE " + constraint + "\"Conversation\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 1: conversationId
                "\"LOCAL_UID\" INTEGER NOT NULL ," + // 2: localUid
                "\"OTHER_UID\" INTEGER NOT NULL ," + // 3: otherUid
                "\"OTHER_NICKNAME\" TEXT," + // 4: otherNickname
                "\"OTHER_AVATAR_URL\" TEXT," + // 5: otherAvatarUrl
                "\"LAST_MSG_ID\" INTEGER NOT NULL ," + // 6: lastMsgId
                "\"LAST_MSG_TIPS\" TEXT," + // 7: lastMsgTips
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 8: unreadCount
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL ," + // 9: lastUpdateTime
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 10: createTime
                "\"IDENTITY\" INTEGER," + // 11: identity
                "\"RELATIVE_IDENTITY\" INTEGER" + // 12: relativeIdentity
        ");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error; in both cases all
        // Conversation rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Conversation\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // stored as NULL and never keeps a value bound earlier on the same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert and
        // updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        // Primitive getters are bound unconditionally, matching the NOT NULL columns.
        stmt.bindLong(2, entity.getConversationId());
        stmt.bindLong(3, entity.getLocalUid());
        stmt.bindLong(4, entity.getOtherUid());
 
        String otherNickname = entity.getOtherNickname();
        if (otherNickname != null) {
            stmt.bindString(5, otherNickname);
        }
 
        String otherAvatarUrl = entity.getOtherAvatarUrl();
        if (otherAvatarUrl != null) {
            stmt.bindString(6, otherAvatarUrl);
        }
        stmt.bindLong(7, entity.getLastMsgId());
 
        String lastMsgTips = entity.getLastMsgTips();
        if (lastMsgTips != null) {
            stmt.bindString(8, lastMsgTips);
        }
        // The int unread count is widened to long for binding and is read back with getInt in
        // readEntity.
        stmt.bindLong(9, entity.getUnreadCount());
        stmt.bindLong(10, entity.getLastUpdateTime());
        stmt.bindLong(11, entity.getCreateTime());
 
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(12, identity.longValue());
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(13, relativeIdentity.longValue());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConversationId());
        stmt.bindLong(3, entity.getLocalUid());
        stmt.bindLong(4, entity.getOtherUid());
 
        String otherNickname = entity.getOtherNickname();
        if (otherNickname != null) {
            stmt.bindString(5, otherNickname);
        }
 
        String otherAvatarUrl = entity.getOtherAvatarUrl();
        if (otherAvatarUrl != null) {
            stmt.bindString(6, otherAvatarUrl);
        }
        stmt.bindLong(7, entity.getLastMsgId());
 
        String lastMsgTips = entity.getLastMsgTips();
        if (lastMsgTips != null) {
            stmt.bindString(8, lastMsgTips);
        }
        stmt.bindLong(9, entity.getUnreadCount());
        stmt.bindLong(10, entity.getLastUpdateTime());
        stmt.bindLong(11, entity.getCreateTime());
 
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(12, identity);
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(13, relativeIdentity);
        }
    }

    @Override
    protected final void attachEntity(Conversation entity) {
        // After the base class has handled the entity, this gives it this DAO's session, which is
        // null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the _id column at the start of this entity's columns; offset shifts every
        // read when those columns do not begin at column 0 of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row. Nullable columns go through isNull, so they come back
        // as null rather than 0, while NOT NULL columns are read directly. With offset 0 the
        // unread count comes from column 8; with offset 13 it would come from column 21.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // conversationId
            cursor.getLong(offset + 2), // localUid
            cursor.getLong(offset + 3), // otherUid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // otherNickname
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // otherAvatarUrl
            cursor.getLong(offset + 6), // lastMsgId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMsgTips
            cursor.getInt(offset + 8), // unreadCount
            cursor.getLong(offset + 9), // lastUpdateTime
            cursor.getLong(offset + 10), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // identity
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // relativeIdentity
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Overwrites every field of an existing object using the same mapping as the constructor
        // call above, for when the base class updates an object in place instead of creating a new
        // one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getLong(offset + 1));
        entity.setLocalUid(cursor.getLong(offset + 2));
        entity.setOtherUid(cursor.getLong(offset + 3));
        entity.setOtherNickname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOtherAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastMsgId(cursor.getLong(offset + 6));
        entity.setLastMsgTips(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUnreadCount(cursor.getInt(offset + 8));
        entity.setLastUpdateTime(cursor.getLong(offset + 9));
        entity.setCreateTime(cursor.getLong(offset + 10));
        entity.setIdentity(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setRelativeIdentity(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // rowId is the value SQLite returned for the insert. Since _id is an INTEGER PRIMARY KEY,
        // that value is the row's _id, so storing it makes the object's id match its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Conversation entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Conversation entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one. It
        // returns false when no id is set, as for an object not yet inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh and update Conversation objects in place
        // through readEntity(cursor, entity, offset).
        return true;
    }
    
}

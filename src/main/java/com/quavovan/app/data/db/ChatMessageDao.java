/*
 * Maps ChatMessage entities to the 24-column "ChatMessage" table through greenDAO's AbstractDao:
 * bindValues writes the fields into statement parameters 1 to 24, and readEntity reads cursor
 * columns offset+0 to offset+23 back in the same order. The id is a nullable Long on an
 * AUTOINCREMENT column, so an entity with a null id is inserted without a key, SQLite chooses one,
 * and updateKeyAfterInsert copies it back onto the entity. Besides the id, six string fields and
 * the Long fields identity and relativeIdentity are nullable and are written as NULL by leaving
 * their parameter unbound. The boolean randomMsg is stored as 1 or 0.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.ChatMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ChatMessageDao extends AbstractDao<ChatMessage, Long> {

    /**
     * Same name as the one quoted in the SQL of createTable and dropTable; the two must stay in
     * step.
     */
    public static final String TABLENAME = "ChatMessage";

    /**
     * Properties of entity ChatMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is declared with Long.class rather than long.class, which lets the key be absent
         * before insert. Ordinals equal cursor offsets and are one less than the bind index, e.g.
         * RelatedId is ordinal 23 and binds at parameter 24.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationId = new Property(1, long.class, "conversationId", false, "CONVERSATION_ID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property SenderUid = new Property(3, long.class, "senderUid", false, "SENDER_UID");
        public final static Property LocalUid = new Property(4, long.class, "localUid", false, "LOCAL_UID");
        public final static Property ContentType = new Property(5, int.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ResourceType = new Property(6, int.class, "resourceType", false, "RESOURCE_TYPE");
        public final static Property ResourceUrl = new Property(7, String.class, "resourceUrl", false, "RESOURCE_URL");
        public final static Property ResourceDuration = new Property(8, long.class, "resourceDuration", false, "RESOURCE_DURATION");
        public final static Property CoverUrl = new Property(9, String.class, "coverUrl", false, "COVER_URL");
        public final static Property ResourceWidth = new Property(10, int.class, "resourceWidth", false, "RESOURCE_WIDTH");
        public final static Property ResourceHeight = new Property(11, int.class, "resourceHeight", false, "RESOURCE_HEIGHT");
        public final static Property ResourceName = new Property(12, String.class, "resourceName", false, "RESOURCE_NAME");
        public final static Property ResourceCount = new Property(13, int.class, "resourceCount", false, "RESOURCE_COUNT");
        public final static Property Content = new Property(14, String.class, "content", false, "CONTENT");
        public final static Property SubContent = new Property(15, String.class, "subContent", false, "SUB_CONTENT");
        public final static Property CreateTime = new Property(16, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UnlockPrice = new Property(17, int.class, "unlockPrice", false, "UNLOCK_PRICE");
        /**
         * Declared boolean but kept in an INTEGER column as 1 or 0.
         */
        public final static Property RandomMsg = new Property(18, boolean.class, "randomMsg", false, "RANDOM_MSG");
        public final static Property Status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property HasPaid = new Property(20, int.class, "hasPaid", false, "HAS_PAID");
        /**
         * Identity and RelativeIdentity are the only non-key numeric properties typed as nullable
         * Long; every other numeric property is a primitive whose column is NOT NULL.
         */
        public final static Property Identity = new Property(21, Long.class, "identity", false, "IDENTITY");
        public final static Property RelativeIdentity = new Property(22, Long.class, "relativeIdentity", false, "RELATIVE_IDENTITY");
        public final static Property RelatedId = new Property(23, long.class, "relatedId", false, "RELATED_ID");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each entity.
     */
    private DaoSession daoSession;


    public ChatMessageDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ChatMessageDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "ChatMessage" (...), so
        // running it on a schema that already has the table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row. The columns without NOT
        // NULL are exactly the ones whose bind step below is guarded by a null check, so adding a
        // nullable column needs a matching guard in both bindValues overloads.
        db.execSQL("CREATE TABLE " + constraint + "\"ChatMessage\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" INTEGER NOT NULL ," + // 1: conversationId
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"SENDER_UID\" INTEGER NOT NULL ," + // 3: senderUid
                "\"LOCAL_UID\" INTEGER NOT NULL ," + // 4: localUid
                "\"CONTENT_TYPE\" INTEGER NOT NULL ," + // 5: contentType
                "\"RESOURCE_TYPE\" INTEGER NOT NULL ," + // 6: resourceType
                "\"RESOURCE_URL\" TEXT," + // 7: resourceUrl
                "\"RESOURCE_DURATION\" INTEGER NOT NULL ," + // 8: resourceDuration
                "\"COVER_URL\" TEXT," + // 9: coverUrl
                "\"RESOURCE_WIDTH\" INTEGER NOT NULL ," + // 10: resourceWidth
                "\"RESOURCE_HEIGHT\" INTEGER NOT NULL ," + // 11: resourceHeight
                "\"RESOURCE_NAME\" TEXT," + // 12: resourceName
                "\"RESOURCE_COUNT\" INTEGER NOT NULL ," + // 13: resourceCount
                "\"CONTENT\" TEXT," + // 14: content
                "\"SUB_CONTENT\" TEXT," + // 15: subContent
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 16: createTime
                "\"UNLOCK_PRICE\" INTEGER NOT NULL ," + // 17: unlockPrice
                "\"RANDOM_MSG\" INTEGER NOT NULL ," + // 18: randomMsg
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"HAS_PAID\" INTEGER NOT NULL ," + // 20: hasPaid
                "\"IDENTITY\" INTEGER," + // 21: identity
                "\"RELATIVE_IDENTITY\" INTEGER," + // 22: relativeIdentity
                "\"RELATED_ID\" INTEGER NOT NULL );"); // 23: relatedId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false this fails on a database that has no such table; either way every
        // stored message is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ChatMessage\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        // The statement can be reused for many entities, and each of the nine guarded fields
        // leaves its parameter unbound when null; clearing first makes those parameters NULL
        // instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so the insert writes NULL into the INTEGER PRIMARY
        // KEY and SQLite assigns the next key; an id already set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // conversationId, senderUid and localUid are primitive longs, so they are always bound, 0
        // included.
        stmt.bindLong(2, entity.getConversationId());
 
        // Each string field follows the same pattern: read once into a local, bind only when
        // non-null, otherwise leave the parameter cleared so the column receives NULL.
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        stmt.bindLong(4, entity.getSenderUid());
        stmt.bindLong(5, entity.getLocalUid());
        // contentType and resourceType are ints widened to long for binding; readEntity narrows
        // them back with getInt.
        stmt.bindLong(6, entity.getContentType());
        stmt.bindLong(7, entity.getResourceType());
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(8, resourceUrl);
        }
        // resourceDuration is a primitive long and always bound, even when it is 0.
        stmt.bindLong(9, entity.getResourceDuration());
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
        // Width and height are ints bound unconditionally, so a message without a resource still
        // stores its values, typically 0, rather than NULL.
        stmt.bindLong(11, entity.getResourceWidth());
        stmt.bindLong(12, entity.getResourceHeight());
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(13, resourceName);
        }
        stmt.bindLong(14, entity.getResourceCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String subContent = entity.getSubContent();
        if (subContent != null) {
            stmt.bindString(16, subContent);
        }
        // createTime and unlockPrice are primitives and always bound; their columns are NOT NULL.
        stmt.bindLong(17, entity.getCreateTime());
        stmt.bindLong(18, entity.getUnlockPrice());
        // true binds 1 and false binds 0; readEntity treats any non-zero value as true, so a
        // stored 2 would read back as true.
        stmt.bindLong(19, entity.getRandomMsg() ? 1L: 0L);
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getHasPaid());
 
        // The null check comes before unboxing; passing a null Long straight to bindLong would
        // throw a NullPointerException on unboxing.
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(22, identity);
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(23, relativeIdentity);
        }
        // relatedId is primitive and always bound, even as 0.
        stmt.bindLong(24, entity.getRelatedId());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; parameter
     * indexes and null guards must stay identical in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getConversationId());
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }
        stmt.bindLong(4, entity.getSenderUid());
        stmt.bindLong(5, entity.getLocalUid());
        stmt.bindLong(6, entity.getContentType());
        stmt.bindLong(7, entity.getResourceType());
 
        String resourceUrl = entity.getResourceUrl();
        if (resourceUrl != null) {
            stmt.bindString(8, resourceUrl);
        }
        stmt.bindLong(9, entity.getResourceDuration());
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(10, coverUrl);
        }
        stmt.bindLong(11, entity.getResourceWidth());
        stmt.bindLong(12, entity.getResourceHeight());
 
        String resourceName = entity.getResourceName();
        if (resourceName != null) {
            stmt.bindString(13, resourceName);
        }
        stmt.bindLong(14, entity.getResourceCount());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(15, content);
        }
 
        String subContent = entity.getSubContent();
        if (subContent != null) {
            stmt.bindString(16, subContent);
        }
        stmt.bindLong(17, entity.getCreateTime());
        stmt.bindLong(18, entity.getUnlockPrice());
        stmt.bindLong(19, entity.getRandomMsg() ? 1L: 0L);
        stmt.bindLong(20, entity.getStatus());
        stmt.bindLong(21, entity.getHasPaid());
 
        Long identity = entity.getIdentity();
        if (identity != null) {
            stmt.bindLong(22, identity);
        }
 
        Long relativeIdentity = entity.getRelativeIdentity();
        if (relativeIdentity != null) {
            stmt.bindLong(23, relativeIdentity);
        }
        stmt.bindLong(24, entity.getRelatedId());
    }

    @Override
    protected final void attachEntity(ChatMessage entity) {
        super.attachEntity(entity);
        // Runs after the superclass step and gives the entity the session held in daoSession.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null instead of 0 when the column is NULL, matching the nullable Long key type.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow column order and must match the ChatMessage constructor's parameter
        // order; many neighbours share a type, so a swap would compile and quietly load values
        // into the wrong fields. NULL is checked only for the nullable columns, and randomMsg is
        // rebuilt from its stored 1 or 0 by testing for non-zero.
        ChatMessage entity = new ChatMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // conversationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.getLong(offset + 3), // senderUid
            cursor.getLong(offset + 4), // localUid
            cursor.getInt(offset + 5), // contentType
            cursor.getInt(offset + 6), // resourceType
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // resourceUrl
            cursor.getLong(offset + 8), // resourceDuration
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // coverUrl
            cursor.getInt(offset + 10), // resourceWidth
            cursor.getInt(offset + 11), // resourceHeight
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // resourceName
            cursor.getInt(offset + 13), // resourceCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // content
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // subContent
            cursor.getLong(offset + 16), // createTime
            cursor.getInt(offset + 17), // unlockPrice
            cursor.getShort(offset + 18) != 0, // randomMsg
            cursor.getInt(offset + 19), // status
            cursor.getInt(offset + 20), // hasPaid
            cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21), // identity
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22), // relativeIdentity
            cursor.getLong(offset + 23) // relatedId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        // Updates an existing instance in place with the same offsets and NULL handling as the
        // constructor form, so both readers must be edited together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationId(cursor.getLong(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderUid(cursor.getLong(offset + 3));
        entity.setLocalUid(cursor.getLong(offset + 4));
        entity.setContentType(cursor.getInt(offset + 5));
        entity.setResourceType(cursor.getInt(offset + 6));
        entity.setResourceUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setResourceDuration(cursor.getLong(offset + 8));
        entity.setCoverUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResourceWidth(cursor.getInt(offset + 10));
        entity.setResourceHeight(cursor.getInt(offset + 11));
        entity.setResourceName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setResourceCount(cursor.getInt(offset + 13));
        entity.setContent(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSubContent(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreateTime(cursor.getLong(offset + 16));
        entity.setUnlockPrice(cursor.getInt(offset + 17));
        // getShort(...) != 0 turns the stored 1 or 0 back into the boolean.
        entity.setRandomMsg(cursor.getShort(offset + 18) != 0);
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setHasPaid(cursor.getInt(offset + 20));
        entity.setIdentity(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setRelativeIdentity(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setRelatedId(cursor.getLong(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        // After an insert with a null id, this stores the key SQLite chose on the entity, so later
        // calls on the same object refer to that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ChatMessage entity) {
        // Returns null both for a null entity and for an entity whose id has not been set.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(ChatMessage entity) {
        // True once an id is present, whether set by the caller or by updateKeyAfterInsert; a null
        // entity throws here instead of returning false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

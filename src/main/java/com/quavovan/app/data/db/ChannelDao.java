/*
 * Maps Channel entities to and from the "Channel" SQLite table through greenDAO's AbstractDao.
 * Writes go through bindValues, which copies the five fields into statement parameters 1 to 5 in
 * column order. Reads go through readEntity, which takes cursor columns offset+0 to offset+4 back
 * out in the same order. The primary key is a primitive long, so every row written carries
 * whatever id the entity holds, and attachEntity hands the stored session to each entity the
 * superclass attaches.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.Channel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ChannelDao extends AbstractDao<Channel, Long> {

    /**
     * Same name as the one quoted in the SQL of createTable and dropTable; the two must stay in
     * step.
     */
    public static final String TABLENAME = "Channel";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is its column ordinal, which is also the cursor
         * offset used in readEntity; statement parameters are that ordinal plus one, so Title at
         * ordinal 1 binds at parameter 2.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property NewestTimestamp = new Property(2, long.class, "newestTimestamp", false, "NEWEST_TIMESTAMP");
        public final static Property NewestCount = new Property(3, long.class, "newestCount", false, "NEWEST_COUNT");
        public final static Property LastUpdateTime = new Property(4, long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to the entity.
     */
    private DaoSession daoSession;


    public ChannelDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public ChannelDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS "Channel" (...), so
        // running it against a schema that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id has no AUTOINCREMENT and is NOT NULL, and TITLE is the only column that accepts
        // NULL, which is why title is the only field with a null check when binding and reading.
        db.execSQL("CREATE TABLE " + constraint + "\"Channel\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"NEWEST_TIMESTAMP\" INTEGER NOT NULL ," + // 2: newestTimestamp
                "\"NEWEST_COUNT\" INTEGER NOT NULL ," + // 3: newestCount
                "\"LAST_UPDATE_TIME\" INTEGER NOT NULL );"); // 4: lastUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Channel\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // Clearing first matters because a null title skips parameter 2; without it the title
        // bound for the previous entity on this statement would be written instead of NULL.
        stmt.clearBindings();
        // The id is bound as it stands, 0 included, because the primitive key has no absent state
        // that could be left for SQLite to fill in.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getNewestTimestamp());
        stmt.bindLong(4, entity.getNewestCount());
        stmt.bindLong(5, entity.getLastUpdateTime());
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; both must
     * change together when a column is added or reordered.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getNewestTimestamp());
        stmt.bindLong(4, entity.getNewestCount());
        stmt.bindLong(5, entity.getLastUpdateTime());
    }

    @Override
    protected final void attachEntity(Channel entity) {
        super.attachEntity(entity);
        // Runs after the superclass step and gives the entity the session held in daoSession.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No NULL check is needed since the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; only title is tested for NULL because every other column
        // is NOT NULL.
        Channel entity = new Channel( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getLong(offset + 2), // newestTimestamp
            cursor.getLong(offset + 3), // newestCount
            cursor.getLong(offset + 4) // lastUpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets as the constructor form
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNewestTimestamp(cursor.getLong(offset + 2));
        entity.setNewestCount(cursor.getLong(offset + 3));
        entity.setLastUpdateTime(cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Channel entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key itself, so it is copied
        // onto the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Channel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */    
    @Override
    public boolean hasKey(Channel entity) {
        // Always throws; a primitive key has no null state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Holds schema version 32 and the seven DAO classes of the database. It creates or drops all their
 * tables, registers each DAO class so its DaoConfig lands in daoConfigMap, and builds DaoSession
 * objects from that map. OpenHelper creates every table when the database is first made. On a
 * version change DevOpenHelper drops all tables and recreates them, losing every stored row.
 * newDevSession chains these steps to give a writable session.
 */
package com.quavovan.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 32): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This version is given to the open helper, and an existing database with a lower version gets
     * onUpgrade when it is next opened, so raising this number is what triggers migration.
     */
    public static final int SCHEMA_VERSION = 32;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        AccountDao.createTable(db, ifNotExists);
        ChannelDao.createTable(db, ifNotExists);
        ChatMessageDao.createTable(db, ifNotExists);
        ConversationDao.createTable(db, ifNotExists);
        SysMessageDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        AccountDao.dropTable(db, ifExists);
        ChannelDao.dropTable(db, ifExists);
        ChatMessageDao.dropTable(db, ifExists);
        ConversationDao.dropTable(db, ifExists);
        SysMessageDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies only the create path; what happens on a version change is left to subclasses such
     * as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough because onCreate runs only for a database that has no schema yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development.
    */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true keeps the drop from failing on a table that does not exist in the old
            // database, and onCreate then builds the current schema in the emptied database.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    /**
     * Wraps the Android database in greenDAO's StandardDatabase and then registers the DAOs as the
     * other constructor does.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered class gets a DaoConfig in daoConfigMap. A DAO left out here would have no
     * entry, and DaoSession's lookup for it would return null.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountDao.class);
        registerDaoClass(ChannelDao.class);
        registerDaoClass(ChatMessageDao.class);
        registerDaoClass(ConversationDao.class);
        registerDaoClass(SysMessageDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(UserInfoDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope keeps loaded entities in a cache per session, so loading the same key
        // twice in one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * 开发模式更新数据库
     */
    public static DaoSession newDevSession(Context context,String namee) {
        // getWritableDb opens the file and runs onCreate or the dropping onUpgrade as needed. Each
        // call builds a new helper, master and session.
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, namee).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}

/*
 * A singleton for the whole process that lazily builds, in order, one open helper for the database
 * named by DB_NAME, a readable and a writable DaoMaster on top of it, and one cached DaoSession
 * per master. init or setContext must supply a Context before the first session is requested,
 * since the helper is built from it. closeDataBase releases the helper and forgets the masters and
 * sessions, so the next request rebuilds the whole chain.
 */
package com.quavovan.app.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavovan.app.data.db.utils.UpgradeHelper;

import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {
    private static final String TAG = "DbManager";
    private static final String DB_NAME = "doufan_db";
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static DbManager mInstance = null;
    private DaoMaster.OpenHelper openHelper;
    private Context context;
    private DaoMaster mReadableDaoMaster;
    private DaoMaster mWritableDaoMaster;
    private DaoSession mReadableSession;
    private DaoSession mWritableSession;

    public static DbManager getInstance() {
        if (mInstance == null) {
            synchronized (DbManager.class) {
                if (mInstance == null) {
                    mInstance = new DbManager();
                }
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        setContext(context);
        // The helper is built eagerly here; the getters below rebuild it only after closeHelper
        // has cleared it.
        openHelper = createOpenHelper(context, DB_NAME,null);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private DaoMaster.OpenHelper createOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        // Each helper this class creates is an UpgradeHelper, so that helper's onUpgrade decides
        // what happens when SCHEMA_VERSION rises.
        return new UpgradeHelper(context, name, factory);
    }

    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = createOpenHelper(context, DB_NAME, null);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = createOpenHelper(context, DB_NAME, null);
        }
        return openHelper.getWritableDatabase();
    }

    private DaoMaster getReadableDaoMaster() {
        if (mReadableDaoMaster == null) {
            // Each master is made once and bound to the database returned at that moment; it is
            // replaced only after closeHelper clears it.
            mReadableDaoMaster = new DaoMaster(getReadableDatabase());
        }
        return mReadableDaoMaster;
    }

    private DaoMaster getWritableDaoMaster() {
        if (mWritableDaoMaster == null) {
            mWritableDaoMaster = new DaoMaster(getWritableDatabase());
        }
        return mWritableDaoMaster;
    }

    public DaoSession getReadableSession() {
        // Readable and writable sessions are cached separately, each on its own DaoMaster.
        // The readable one keeps no identity scope, so rows saved through the writable session
        // are read back fresh, not as objects it loaded before.
        if (mReadableSession == null) {
            mReadableSession = getReadableDaoMaster().newSession(IdentityScopeType.None);
        }
        return mReadableSession;
    }

    public DaoSession getWritableSession() {
        if (mWritableSession == null) {
            // The writable session uses the default Session identity scope, so repeated loads of
            // one key through it return the same cached object.
            mWritableSession = getWritableDaoMaster().newSession();
        }
        return mWritableSession;
    }

    public void setDebug(boolean isDebug) {
        // These are static flags on QueryBuilder, so the setting applies to every query builder in
        // the process, not only to this manager's sessions.
        QueryBuilder.LOG_SQL = isDebug;
        QueryBuilder.LOG_VALUES = isDebug;
    }

    /***
     * 关闭数据库
     */
    public void closeDataBase() {
        closeHelper();
        closeDaoSession();
    }

    public void closeDaoSession() {
        if (null != mReadableSession) {
            // clear empties the session's identity scopes before the reference is dropped, so the
            // next session starts with no cached entities.
            mReadableSession.clear();
            mReadableSession = null;
        }
        if (null != mWritableSession) {
            mWritableSession.clear();
            mWritableSession = null;
        }
    }

    public void closeHelper() {
        if (openHelper != null) {
            // The masters are dropped with the helper because they wrap its closed database. The
            // sessions still refer to that database until closeDaoSession runs, which
            // closeDataBase does right after this.
            openHelper.close();
            openHelper = null;
            mReadableDaoMaster = null;
            mWritableDaoMaster = null;
        }
    }


}

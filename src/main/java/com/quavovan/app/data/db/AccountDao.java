/*
 * Maps Account objects to and from the SQLite table Account through greenDAO's AbstractDao, keyed
 * by the uid stored in column _id. The ordinals in Properties drive everything else: createTable
 * declares the columns in that order, both bindValues overloads fill statement parameter ordinal
 * plus one, and both readEntity methods read the cursor column at offset plus ordinal. Adding or
 * moving a column therefore means changing Properties, createTable, both bindValues and both
 * readEntity methods together. Entities that AbstractDao attaches receive the session given to the
 * constructor.
 */
package com.quavovan.app.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavovan.app.data.db.po.Account;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "Account": the logged-in accounts stored on the device, keyed by uid.
*/
public class AccountDao extends AbstractDao<Account, Long> {

    /**
     * This is the table name for queries; createTable and dropTable spell it out literally, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "Account";

    /**
     * Properties of entity Account.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true makes uid the key, stored in the column named
         * _id rather than UID; each ordinal must match its cursor and bind position.
         */
        public final static Property Uid = new Property(0, Long.class, "uid", true, "_id");
        public final static Property DNo = new Property(1, long.class, "dNo", false, "D_NO");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Sex = new Property(4, int.class, "sex", false, "SEX");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property AvatarUrl = new Property(6, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Sign = new Property(7, String.class, "sign", false, "SIGN");
        public final static Property Wechat = new Property(8, String.class, "wechat", false, "WECHAT");
        /**
         * Apart from the strings, Birthday and Status are the only nullable columns; every
         * property typed long or int maps to a NOT NULL column.
         */
        public final static Property Birthday = new Property(9, Long.class, "birthday", false, "BIRTHDAY");
        public final static Property Province = new Property(10, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(11, String.class, "city", false, "CITY");
        public final static Property School = new Property(12, String.class, "school", false, "SCHOOL");
        public final static Property Level = new Property(13, long.class, "level", false, "LEVEL");
        public final static Property Mercy = new Property(14, long.class, "mercy", false, "MERCY");
        public final static Property CreateTime = new Property(15, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Status = new Property(16, Integer.class, "status", false, "STATUS");
    }

    /**
     * This is set only by the two-argument constructor. With the one-argument constructor it stays
     * null, and attachEntity passes that null on as is.
     */
    private DaoSession daoSession;


    public AccountDao(DaoConfig config) {
        super(config);
    }

    public AccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The uid is the key and is always given by the server, so there is no AUTOINCREMENT.
        db.execSQL("CREATE TABLE " + constraint + "\"Account\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"D_NO\" INTEGER NOT NULL ," + // 1: dNo
                "\"USER_NAME\" TEXT," + // 2: userName
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"SEX\" INTEGER NOT NULL ," + // 4: sex
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"AVATAR_URL\" TEXT," + // 6: avatarUrl
                "\"SIGN\" TEXT," + // 7: sign
                "\"WECHAT\" TEXT," + // 8: wechat
                "\"BIRTHDAY\" INTEGER," + // 9: birthday
                "\"PROVINCE\" TEXT," + // 10: province
                "\"CITY\" TEXT," + // 11: city
                "\"SCHOOL\" TEXT," + // 12: school
                "\"LEVEL\" INTEGER NOT NULL ," + // 13: level
                "\"MERCY\" INTEGER NOT NULL ," + // 14: mercy
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 15: createTime
                "\"STATUS\" INTEGER);"); // 16: status
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Account\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Account entity) {
        // Clearing first resets every parameter to NULL, so a null field skipped below is stored
        // as NULL instead of keeping a value bound for an earlier entity on a reused statement.
        stmt.clearBindings();
        // SQLite parameters count from 1, so each index is the property ordinal plus one: uid
        // (ordinal 0) binds to 1 and status (ordinal 16) to 17.
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getDNo());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
        // Primitive fields such as sex are bound every time; only object-typed fields are checked
        // for null and may be skipped.
        stmt.bindLong(5, entity.getSex());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(9, wechat);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(10, birthday);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(13, school);
        }
        stmt.bindLong(14, entity.getLevel());
        stmt.bindLong(15, entity.getMercy());
        stmt.bindLong(16, entity.getCreateTime());

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Account entity) {
        // This binds exactly as the DatabaseStatement overload does, but for Android's
        // SQLiteStatement; the two bodies must stay identical.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUid());
        stmt.bindLong(2, entity.getDNo());

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }
        stmt.bindLong(5, entity.getSex());

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(7, avatarUrl);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(8, sign);
        }

        String wechat = entity.getWechat();
        if (wechat != null) {
            stmt.bindString(9, wechat);
        }

        Long birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindLong(10, birthday);
        }

        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(11, province);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(12, city);
        }

        String school = entity.getSchool();
        if (school != null) {
            stmt.bindString(13, school);
        }
        stmt.bindLong(14, entity.getLevel());
        stmt.bindLong(15, entity.getMercy());
        stmt.bindLong(16, entity.getCreateTime());

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(17, status);
        }
    }

    @Override
    protected final void attachEntity(Account entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so offset lets the row be read even
        // when other columns come before it in the cursor.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Account readEntity(Cursor cursor, int offset) {
        // Columns declared NOT NULL are read directly. Nullable ones go through isNull so that a
        // NULL becomes null rather than 0.
        Account entity = new Account( //
            cursor.getLong(offset + 0), // uid
            cursor.getLong(offset + 1), // dNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
            cursor.getInt(offset + 4), // sex
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // avatarUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sign
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // wechat
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // birthday
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // province
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // city
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // school
            cursor.getLong(offset + 13), // level
            cursor.getLong(offset + 14), // mercy
            cursor.getLong(offset + 15), // createTime
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16) // status
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Account entity, int offset) {
        // This refills an existing instance in place, using the same column order as the
        // constructor call above.
        entity.setUid(cursor.getLong(offset + 0));
        entity.setDNo(cursor.getLong(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.getInt(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAvatarUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSign(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWechat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBirthday(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setProvince(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCity(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSchool(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLevel(cursor.getLong(offset + 13));
        entity.setMercy(cursor.getLong(offset + 14));
        entity.setCreateTime(cursor.getLong(offset + 15));
        entity.setStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(Account entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is SQLite's rowid, so the row id
        // returned by the insert is the uid itself; for example, inserting uid 42 returns rowId
        // 42.
        entity.setUid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Account entity) {
        // A null entity gives a null key instead of an exception.
        if (entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Account entity) {
        // The uid is a primitive in the entity, so an account always has a key.
        return entity.getUid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao the entity has setters, so the in-place readEntity
        // above can be used to refresh it.
        return true;
    }

}

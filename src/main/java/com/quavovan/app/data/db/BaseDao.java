package com.quavovan.app.data.db;

import java.util.List;

/**
 * Common storage operations of the repositories. Reads go through the same (writable) session as
 * the writes: each session caches the entities it loaded, so a read on the other session could
 * give back an entity as it was before a write made here.
 *
 * @param <T> the greenDAO entity class
 */
public class BaseDao<T> {

    protected DbManager manager;

    public BaseDao() {
        manager = DbManager.getInstance();
    }

    /**
     * Inserts the entity, or replaces the row with the same key.
     */
    public void insertOrUpdate(T entity) {
        manager.getWritableSession().insertOrReplace(entity);
    }

    /**
     * Updates the row with the entity's key; the entity must have one.
     */
    public void update(T entity) {
        manager.getWritableSession().update(entity);
    }

    public void delete(T entity) {
        manager.getWritableSession().delete(entity);
    }

    public List<T> queryAll(Class<T> entityClass) {
        return manager.getWritableSession().loadAll(entityClass);
    }

    /**
     * Loads by primary key; null when there is no such row.
     */
    public T queryByKey(long key, Class<T> entityClass) {
        return manager.getWritableSession().load(entityClass, key);
    }

    /**
     * Looks the row up by its "_id" column, the primary key column of every table here; null when
     * there is no such row.
     */
    public T queryById(long id, Class<T> entityClass) {
        List<T> list = manager.getWritableSession().queryRaw(entityClass, " WHERE T.\"_id\" = ?", String.valueOf(id));
        return list.isEmpty() ? null : list.get(0);
    }
}

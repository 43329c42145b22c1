/*
 * Pages system messages for one user and counts the ones still unread.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.SysMessageDao;
import com.quavovan.app.data.db.po.SysMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SysMessageRepository extends BaseDao<SysMessage>{

    /**
     * Returns newest BeginTime first. Page and size are clamped to at least 1, so page 1 with size
     * 15 reads rows 1 to 15 and page 2 starts at offset 15. A caught exception yields an empty
     * list.
     */
    public List<SysMessage> getList(long uid,int page,int pageSize){

        List<SysMessage> lists = null;
        try
        {
            page = Math.max(1,page);
            pageSize = Math.max(1, pageSize);

            QueryBuilder<SysMessage> qb = manager.getReadableSession().getSysMessageDao().queryBuilder();
            qb.where(SysMessageDao.Properties.Uid.eq(uid)).orderDesc(SysMessageDao.Properties.BeginTime).offset((page - 1) * pageSize).limit(pageSize);

            lists = qb.list();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return lists == null ? new ArrayList<SysMessage>() : lists;
    }



    /**
     * Counts every row with Status 0, whatever its uid, and returns 0 if the query throws.
     */
    public long getUnreadCount(){
        long res = 0;
        try{
            QueryBuilder<SysMessage> query = manager.getReadableSession().getSysMessageDao().queryBuilder();
            query.where(SysMessageDao.Properties.Status.eq(0));
            res = query.count();
        }catch (Exception e){
            e.printStackTrace();
        }

        return res;
    }

}

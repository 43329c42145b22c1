package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.SysMessageDao;
import com.quavovan.app.data.db.po.SysMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.f.k;

public class SysMessageRepository extends BaseDao<SysMessage>{

    /**
     * page and pageSize are clamped to at least 1, so the offset (page - 1) * pageSize is never
     * negative. A failed query yields an empty list.
     */
    public List<SysMessage> getList(long uid,int page,int pageSize){

        List<SysMessage> lists = null;
        try
        {
            page = Math.max(1,page);
            pageSize = Math.max(1, pageSize);

            k<SysMessage> qb = manager.getReadableSession().getSysMessageDao().queryBuilder();
            qb.a(SysMessageDao.Properties.Uid.a(uid)).b(SysMessageDao.Properties.BeginTime).b((page - 1) * pageSize).a(pageSize);

            lists = qb.g();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return lists == null ? new ArrayList<SysMessage>() : lists;
    }



    /**
     * Filters on Status 0 only, with no uid condition. Returns 0 when the query throws.
     */
    public long getUnreadCount(){
        long res = 0;
        try{
            k<SysMessage> query = manager.getReadableSession().getSysMessageDao().queryBuilder();
            query.a(SysMessageDao.Properties.Status.a(0));
            res = query.o();
        }catch (Exception e){
            e.printStackTrace();
        }

        return res;
    }

}

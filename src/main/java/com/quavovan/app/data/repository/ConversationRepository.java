/*
 * Finds and pages stored conversations by conversation id, local user and other party, and totals
 * their unread counts. Lookups that expect one row return the first match or null, and also return
 * null after a caught exception. getUnReadCount has no catch, so its query errors reach the
 * caller.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.ConversationDao;
import com.quavovan.app.data.db.po.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConversationRepository extends BaseDao<Conversation> {
	
	public Conversation getById(long id) {
		return queryByKey(id,Conversation.class);
	}

    /**
     * Matches both the conversation id and the local user, so the same conversation stored under
     * two local accounts is told apart.
     */
    public Conversation getByConversationIdAndLocalUid(long conversationId, long localUid)
    {
        List<Conversation> lists = null;
        try
        {
            QueryBuilder<Conversation> qb = manager.getReadableSession().getConversationDao().queryBuilder();
            qb.where(ConversationDao.Properties.ConversationId.eq(conversationId)
                    , ConversationDao.Properties.LocalUid.eq(localUid));

            lists = qb.list();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return lists == null || lists.size() <= 0 ? null : lists.get(0);
    }

    public Conversation getByConversationId(long conversationId)
    {
        // Ids of zero or below skip the query and return null.
        if(conversationId <= 0) return null;

        List<Conversation> lists = null;
        try
        {
            QueryBuilder<Conversation> qb = manager.getReadableSession().getConversationDao().queryBuilder();
            // Filters on conversation id only. When several local users hold that id, whichever
            // row the query lists first is returned.
            qb.where(ConversationDao.Properties.ConversationId.eq(conversationId));
            lists = qb.list();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return lists == null || lists.size() <= 0 ? null : lists.get(0);
    }

    /**
     * Sums unreadCount over the local user's conversations that have any unread messages; an
     * otherUid of 0 or less widens the sum to every partner. For example, rows with counts 2, 0
     * and 5 give 7, and the gt(0) filter excludes the 0 row.
     */
    public int getUnReadCount(long localUid,long otherUid){
        QueryBuilder<Conversation> qb_conv = manager.getReadableSession().getConversationDao().queryBuilder();
        qb_conv.where(ConversationDao.Properties.LocalUid.eq(localUid));

        if(otherUid > 0){
            qb_conv.where(ConversationDao.Properties.OtherUid.eq(otherUid));
        }
        qb_conv.where(ConversationDao.Properties.UnreadCount.gt(0));

        int count = 0;
        List<Conversation> lists = qb_conv.list();
        if(lists != null)
        {
            for(Conversation conv : lists)
            {
                count += conv.unreadCount;
            }
        }

        return count;
    }

    /**
     * Total unread across all partners, by passing otherUid 0.
     */
    public int getUnReadCount(long localUid){
        return getUnReadCount(localUid,0);
    }

    public Conversation getByUidPair(Long localUid,Long otherUid) {
		List<Conversation> lists = null;
		try
		{
			QueryBuilder<Conversation> qb = manager.getReadableSession().getConversationDao().queryBuilder();
			// Returns the first conversation between the two users, or null.
			qb.where(ConversationDao.Properties.LocalUid.eq(localUid),ConversationDao.Properties.OtherUid.eq(otherUid));
			lists = qb.list();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return lists == null || lists.size() <= 0 ? null : lists.get(0);
	}

	
	public List<Conversation> getList(Long localUid,int page,int pageSize) {
		List<Conversation> lists = null;
		try
		{
			page = Math.max(1,page);
			pageSize = Math.max(1,pageSize);

			QueryBuilder<Conversation> qb = manager.getReadableSession().getConversationDao().queryBuilder();
			// LastMsgId > 0 hides conversations that have no message yet. The rest come newest
			// LastUpdateTime first, and paging is clamped like the other lists, so page 2 with
			// size 10 starts at offset 10.
			qb.where(ConversationDao.Properties.LocalUid.eq(localUid), ConversationDao.Properties.LastMsgId.gt(0)).orderDesc(ConversationDao.Properties.LastUpdateTime).offset((page - 1) * pageSize)
					.limit(pageSize);

			lists = qb.list();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return lists == null ? new ArrayList<Conversation>() : lists;
	}
	
}

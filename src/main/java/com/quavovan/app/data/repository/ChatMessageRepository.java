/*
 * Reads, counts and deletes chat messages per conversation through greenDAO query builders.
 * deleteList, getList and countSendByLocalUid catch exceptions, print them and fall back to
 * nothing deleted, an empty list or zero. getByMsgId has no catch, so its errors reach the caller.
 */
package com.quavovan.app.data.repository;

import com.quavovan.app.data.db.BaseDao;
import com.quavovan.app.data.db.ChatMessageDao;
import com.quavovan.app.data.db.po.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatMessageRepository extends BaseDao<ChatMessage> {

	public void deleteList(long conversationId){
		try{
			QueryBuilder<ChatMessage> qb = manager.getWritableSession().getChatMessageDao().queryBuilder();
			// The bulk delete runs as one SQL statement without detaching entities, so ChatMessage
			// objects already cached in the session can outlive their rows.
			qb.where(ChatMessageDao.Properties.ConversationId.eq(conversationId)).buildDelete().executeDeleteWithoutDetachingEntities();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

    public List<ChatMessage> getList(long conversationId,int page,int pageSize){
        List<ChatMessage> lists = null;
        try
        {
            // Page and size are clamped to at least 1, so page 0 behaves like page 1. Page 3 with
            // size 20 gives offset (3-1)*20 = 40, which is rows 41 to 60, newest CreateTime first.
            page = Math.max(1,page);
            pageSize = Math.max(1, pageSize);

            QueryBuilder<ChatMessage> qb = manager.getReadableSession().getChatMessageDao().queryBuilder();
            qb.where(ChatMessageDao.Properties.ConversationId.eq(conversationId)).orderDesc(ChatMessageDao.Properties.CreateTime).offset((page - 1) * pageSize).limit(pageSize);

            lists = qb.list();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return lists == null ? new ArrayList<ChatMessage>() : lists;
    }


    public long countSendByLocalUid(long localUid,long conversationId){
        long count = 0;
        try
        {
            QueryBuilder<ChatMessage> qb = manager.getReadableSession().getChatMessageDao().queryBuilder();
            // The chained where calls are combined with AND. A message counts only when both its
            // LocalUid and its SenderUid equal localUid, which means messages this local user sent
            // in the conversation.
            qb.where(ChatMessageDao.Properties.LocalUid.eq(localUid)).where(ChatMessageDao.Properties.SenderUid.eq(localUid)).where(ChatMessageDao.Properties.ConversationId.eq(conversationId));
            count = qb.count();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return count;
    }


	/**
	 * If several rows share a msgId, the newest by CreateTime is returned; no match gives null.
	 */
	public ChatMessage getByMsgId(String msgId){
		QueryBuilder<ChatMessage> qb = manager.getReadableSession().getChatMessageDao().queryBuilder();
		qb.where(ChatMessageDao.Properties.MsgId.eq(msgId)).orderDesc(ChatMessageDao.Properties.CreateTime);

		List<ChatMessage> lists = qb.list();
		return lists.size() > 0 ? lists.get(0) : null;
	}

	public ChatMessage getById(long id) {
		return queryById(id,ChatMessage.class);
	}
	
	
}

/*
 * Takes one conversation through a full round trip: insert through the DAO, read back by its local
 * and other user ids, update two fields, reload by key, and delete. Each step checks the stored
 * columns.
 */
package com.quavovan.app.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.quavovan.app.data.db.po.Conversation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A greenDAO round trip through the app's DbManager, DaoSession and a generated DAO. */
@RunWith(RobolectricTestRunner.class)
public class ConversationDaoTest {

    @Test
    public void insertQueryUpdateDelete() {
        ConversationDao dao = DbManager.getInstance().getWritableSession().getConversationDao();
        // A null first argument leaves the row key to the database. The asserts below show which
        // later arguments become the conversation id, nickname, tips, unread count and identity.
        Conversation conversation = new Conversation(null, 77L, 1001L, 1002L, "Yue", "http://a/1.png",
                5L, "hello", 2, 1000L, 900L, 1L, null);
        // insert returns the new row key, which load and deleteByKey use below.
        long id = dao.insert(conversation);
        assertTrue(id > 0);

        // detachAll empties greenDAO's identity scope, so the query reads the row from the
        // database instead of returning the cached object.
        dao.detachAll();
        List<Conversation> found = dao.queryBuilder()
                .where(ConversationDao.Properties.LocalUid.eq(1001L), ConversationDao.Properties.OtherUid.eq(1002L))
                .list();
        assertEquals(1, found.size());
        Conversation read = found.get(0);
        assertEquals(77L, read.getConversationId());
        assertEquals("Yue", read.getOtherNickname());
        assertEquals("hello", read.getLastMsgTips());
        assertEquals(2, read.getUnreadCount());
        assertEquals(Long.valueOf(1L), read.getIdentity());
        // The last constructor argument was null, and it reads back as null.
        assertEquals(null, read.relativeIdentity);

        read.setUnreadCount(0);
        read.setLastMsgTips("bye");
        dao.update(read);
        dao.detachAll();
        Conversation updated = dao.load(id);
        assertNotNull(updated);
        assertEquals(0, updated.getUnreadCount());
        assertEquals("bye", updated.getLastMsgTips());

        dao.deleteByKey(id);
        // After deleteByKey, no row with local user id 1001 remains.
        assertEquals(0, dao.queryBuilder().where(ConversationDao.Properties.LocalUid.eq(1001L)).count());
    }
}

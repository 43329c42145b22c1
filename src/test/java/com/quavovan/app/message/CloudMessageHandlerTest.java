/*
 * Registers a reflective proxy as a CloudMessageListener and records the argument of each
 * onMessage call. It then pushes one message of every listed type, plus an unknown type and a
 * malformed body, through the push service factory. The recorded messages must match TYPES
 * exactly, both in class name and in order. That proves each type maps to its own class, that the
 * two bad messages produce nothing, and that the second registration does not double delivery. The
 * NewerProcessMsg body also checks that JSON fields reach the parsed object.
 */
package com.quavovan.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quavovan.app.BackendTest;
import com.quavovan.app.message.entity.NewerProcessMsg;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Each of the 19 push message types reaches the listeners as its own type; others are dropped. */
public class CloudMessageHandlerTest extends BackendTest {

    /**
     * The order matters: the final assertEquals compares lists, so delivery must follow push
     * order.
     */
    private static final List<String> TYPES = Arrays.asList("CallInviteMsg", "ChatInviteMsg", "ChatJoinMsg",
            "ChatRobMsg", "ChatStatusMsg", "FeedNewMsg", "GiftDonateMsg", "InCallMsg", "LevelUpgradeMsg",
            "LiveMemberInviteMsg", "LogUploadMsg", "MatchRankMsg", "MpDonateMsg", "MusicDownloadMsg",
            "NewerProcessMsg", "NotifyMercyMsg", "PrivateChatMsg", "SysRingMsg", "TaskRewardableMsg");

    @Test
    public void dispatchesEveryTypeAsThePushServiceDeliversIt() throws Exception {
        List<Object> received = new ArrayList<>();
        CloudMessageListener listener = (CloudMessageListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CloudMessageListener.class}, (proxy, method, args) -> {
                    // Only onMessage is recorded; the proxy answers every other listener method
                    // with null.
                    if ("onMessage".equals(method.getName())) {
                        received.add(args[0]);
                    }
                    return null;
                });
        CloudMessageHandler.getInstance().addListener(listener);
        // The same listener is registered twice, yet the final list must hold each type once.
        CloudMessageHandler.getInstance().addListener(listener);

        // an unknown type and a broken body are dropped
        assertTrue(PushServiceFactory.pushMessage("NoSuchMsg", "{}"));
        // The body is cut off after "curStep":, so parsing fails and nothing is delivered,
        // although pushMessage still returns true.
        assertTrue(PushServiceFactory.pushMessage("FeedNewMsg", "{\"curStep\":"));
        for (String type : TYPES) {
            assertTrue(PushServiceFactory.pushMessage(type, type.equals("NewerProcessMsg") ? "{\"curStep\":4,\"rewardMoney\":120}" : "{}"));
        }
        waitFor(() -> received.size() >= TYPES.size());
        List<String> names = new ArrayList<>();
        for (Object msg : received) {
            names.add(msg.getClass().getSimpleName());
        }
        assertEquals(TYPES, names);
        NewerProcessMsg newer = (NewerProcessMsg) received.get(TYPES.indexOf("NewerProcessMsg"));
        // The fields must come from the JSON body, 4 and 120, and not from defaults.
        assertEquals(4, newer.curStep);
        assertEquals(120, newer.rewardMoney);
    }
}

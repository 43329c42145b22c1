/*
 * Checks ShareSceneUtil.formatText: placeholders the handler answers are filled at each
 * occurrence, keys it answers with null become empty, a null handler blanks them all, and a null
 * template gives an empty string.
 */
package com.quavovan.app.util.share;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The placeholders of the share templates. */
public class ShareSceneUtilTest {

    /**
     * Answers only the invite-code and uid keys; any other key gets null.
     */
    private static final ShareSceneUtil.TextHandler HANDLER = key ->
            ShareSceneUtil.TEXT_KEY_INVITECODE.equals(key) ? "2AKF" : ShareSceneUtil.TEXT_KEY_UID.equals(key) ? "1001" : null;

    @Test
    public void fillsKnownKeysAndBlanksTheRest() {
        assertEquals("code 2AKF, again 2AKF, uid 1001, ", ShareSceneUtil.formatText("code {inviteCode}, again {inviteCode}, uid {uid}, {other}", HANDLER));
        assertEquals("code ", ShareSceneUtil.formatText("code {inviteCode}", null));
        assertEquals("", ShareSceneUtil.formatText(null, HANDLER));
    }
}

/*
 * Fills {key} placeholders in share text with values supplied by a TextHandler.
 */
package com.quavovan.app.util.share;

import com.quavovan.app.common.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareSceneUtil {


    public static final String TEXT_KEY_UID = "uid";
    public static final String TEXT_KEY_INVITECODE = "inviteCode";
    public static final String TEXT_KEY_NICKNAME="nickName";



    public static String formatText(String originalStr, TextHandler textHandler) {
        if(StringUtils.isEmpty(originalStr))
            return "";
        // \S+ is greedy, so placeholders with no whitespace between them, such as "{a}-{b}", match
        // as one key "a}-{b".
        Pattern r = Pattern.compile("\\{(\\S+)\\}");
        Matcher m = r.matcher(originalStr);
        while (m.find()) {
            //提取大括号里的纯字符，如{uid}提取后为uid
            String key = m.group(1);
            // The matcher scans the original text, while replace() swaps every copy of the
            // placeholder in the working string. A repeated key is looked up again, but only its
            // first value is used. "hi {nickName}" with a handler returning "abc" gives "hi abc";
            // a null handler just removes placeholders.
            originalStr = originalStr.replace(m.group(), textHandler != null ?  StringUtils.ensureNotEmpty(textHandler.getContent(key)): "");
        }
        return originalStr;
    }

    public interface TextHandler {
        String getContent(String key);
    }
}

/*
 * Holds the string names under which the app's analytics events, their parameter keys and some
 * parameter values are sent. ReportUtil hands these strings to MobclickAgent and TCAgent, so each
 * value is the name that shows up in the analytics data. The Java constant name matters only
 * inside the code. Values are lower case and joined by underscores, mostly a screen or feature
 * first and then an action such as show, click, play, close or success. Changing a value makes
 * later data arrive under a new name. Renaming a constant changes nothing outside the build.
 */
package com.quavovan.app.report;

/**
 * Every member is a public static final String set from a literal, so javac copies each value into
 * the classes that use it. After changing a value, rebuild every caller, or code compiled earlier
 * keeps sending the old string.
 */
public class ReportEventConstant {

    // record
    public static final String EVENT_BEGIN_RECORD_CLICK = "begin_record_click";

    /**
     * Begin and end are separate ids, each counted on its own. Nothing here links a begin to its
     * end, so any pairing depends on the callers.
     */
    public static final String EVENT_END_RECORD_CLICK = "end_record_click";

    public static final String EVENT_TRANSLATE_RECORD_CLICK = "translate_record_click";


    // comment
    public static final String EVENT_BEGIN_COMMENT_CLICK = "begin_comment_click";

    /**
     * Unlike the record and reply groups, the comment group also has a send id between begin and
     * end.
     */
    public static final String EVENT_END_COMMENT_CLICK = "end_comment_click";

    public static final String EVENT_SEND_COMMENT_CLICK = "send_comment_click";

    public static final String EVENT_TRANSLATE_COMMENT_CLICK = "translate_comment_click";

    // reply
    public static final String EVENT_BEGIN_REPLY_CLICK = "begin_reply_click";

    /**
     * The reply group has the same begin, end and translate shape as the record group, with no
     * send id.
     */
    public static final String EVENT_END_REPLY_CLICK = "end_reply_click";

    public static final String EVENT_TRANSLATE_REPLY_CLICK = "translate_reply_click";

    // Chat
    public static final String EVENT_CHAT_CLICK = "chat_click";
    /**
     * The value says voice while the constant says AUDIO. Search the code by the constant and the
     * analytics data by chat_send_voice.
     */
    public static final String EVENT_CHAT_SEND_AUDIO = "chat_send_voice";
    /**
     * voice_sent_success has no chat_ prefix, unlike the rest of this group, so a filter on chat_
     * leaves it out.
     */
    public static final String EVENT_CHAT_SEND_AUDIO_SUCCESS = "voice_sent_success";
    public static final String EVENT_CHAT_FOLLOW = "chat_follow";

    // Chat Unlock
    public static final String EVENT_CHECK_PIC_FREE = "chat_check_pic_free";
    /**
     * The four check ids cover picture or video combined with free or charge. A total per media
     * type therefore needs two ids added together.
     */
    public static final String EVENT_CHECK_PIC_CHARGE = "chat_check_pic_charge";
    public static final String EVENT_CHECK_VIDEO_FREE = "chat_check_video_free";
    public static final String EVENT_CHECK_VIDEO_CHARGE = "chat_check_video_charge";
    public static final String EVENT_VIDEO_UNLOCK_CLICK = "video_unlock_click";
    /**
     * The sent value is only video_unlock. It names neither the dialog nor success, although the
     * constant does.
     */
    public static final String EVENT_UNLOCK_DIALOG_UNLOCK_VIDEO_SUCCESS = "video_unlock";
    public static final String EVENT_PHOTO_ENLARGE_ALL = "photo_enlarge_all";
    public static final String EVENT_VIDEO_ENLARGE_ALL = "video_enlarge_all";
    public static final String EVENT_PHOTO_NEXT = "photo_next";

    // event for account system
    public static final String EVENT_CLICK_REGISTER_STEP1_ENTER = "register_step1_enter";
    /**
     * CLICK appears in these constant names but not in the values sent, for example
     * register_step2_enter.
     */
    public static final String EVENT_CLICK_REGISTER_STEP2_ENTER = "register_step2_enter";
    public static final String EVENT_CLICK_REGISTER_SUCCESS = "register_success";
    public static final String EVENT_CLICK_REGISTER_SHOW = "register_show";
    public static final String EVENT_CLICK_STUDENT_MYSHARE_SHOW = "student_myshare_show";
    public static final String EVENT_CLICK_STUDENT_MYSHARE_CLICK = "student_myshare_click";
    public static final String EVENT_CLICK_STUDENT_MYSHARE_CLOSE = "student_myshare_close";
    public static final String EVENT_CLICK_STUDENT_INVITE_CLICK = "student_invite_click";
    /**
     * landing_page, landing_counts and user_counts are three distinct ids even though they sit in
     * the same group.
     */
    public static final String EVENT_CLICK_LANDING_PAGE = "landing_page";
    public static final String EVENT_CLICK_LANDING_COUNTS = "landing_counts";
    public static final String EVENT_CLICK_USER_COUNTS = "user_counts";
    // event for master and student
    public static final String EVENT_MASTER_LANDING_COUNTS = "master_landing_counts";
    /**
     * The master and student ids carry a master_ or student_ prefix in the value. masterpage_show
     * and master_goto_click are the exceptions in how they are built.
     */
    public static final String EVENT_MASTER_STUDENT_LANDING = "master_student_landing";
    public static final String EVENT_STUDENT_LANDING_COUNTS = "student_landing_counts";
    public static final String EVENT_MASTER_INVITEHELP_SHOW = "master_invitehelp_show";
    public static final String EVENT_CLICK_MASTERPAGE_SHOW = "masterpage_show";
    public static final String EVENT_CLICK_MASTER_GOTO_CLICK = "master_goto_click";
    public static final String EVENT_MASTER_AWARDBOX_CLICK = "master_awardbox_click";
    public static final String EVENT_MASTER_AWARDBOX_SHARE = "master_awardbox_share";
    public static final String EVENT_MASTER_AWARDBOX_CLOSE = "master_awardbox_close";
    // event for prize
    public static final String EVENT_CLICK_HELP_PAGE_CLICK = "help_page_click";
    /**
     * The prize ids have no shared prefix, so they cannot be grouped by the start of the value.
     */
    public static final String EVENT_CLICK_INVITECODE_PAGE_ENTER = "invitecode_page_enter";
    public static final String EVENT_CLICK_AWARDBOX_CLICK = "awardbox_click";
    public static final String EVENT_CLICK_AWARDBOX_CLOSE = "awardbox_close";
    public static final String EVENT_CLICK_AWARDBOX_SHARE = "awardbox_share";
    public static final String EVENT_CHOOSE_CHANNEL_CLICK = "choose_channel_click";
    /**
     * wechatmoment_invite_click and wechat_invite_click are separate ids, and the first one's
     * value begins with the second one's word wechat.
     */
    public static final String EVENT_CLICK_WECHATMOMENT_INVITE_CLICK = "wechatmoment_invite_click";
    public static final String EVENT_CLICK_WECHAT_INVITE_CLICK = "wechat_invite_click";

    // Message & Notification
    public static final String EVENT_NOTIFY_CELL_CLICK = "notify_cell_click";
    /**
     * notify_cell_click and message_post_click use different words for the same message area.
     */
    public static final String EVENT_MESSAGE_POST_CLICK = "message_post_click";

    /**
     * The value ends in _click even though the constant name has no CLICK.
     */
    public static final String EVENT_MSG_INTERACTION = "msg_interaction_click";
    public static final String EVENT_MSG_SYSTEM_CLICK = "msg_system_click";
    public static final String EVENT_MSG_SYSTEM_SINGLE_CLICK = "msg_system_single_click";

    // SEND Post
    public static final String EVENT_SEND_POST_CLICK = "send_post_click";
    /**
     * These values begin with send_, the same as send_subpost_click_home further down, so a filter
     * on send_subpost also picks up that id.
     */
    public static final String EVENT_SEND_POST_CHANNEL_CLICK = "send_post_channel_click";
    public static final String EVENT_SEND_SUBPOST_CLICK = "send_subpost_click";


    // Recharge
    public static final String EVENT_RECHARGE_CLICK = "recharge_click";
    /**
     * The value is recharge_price, not a name built from ITEM_CLICK. The success id uses succeed,
     * not success.
     */
    public static final String EVENT_RECHARGE_ITEM_CLICK = "recharge_price";
    public static final String EVENT_RECHARGE_SUCCESS = "recharge_succeed";

    public static final String EVENT_RECHARGE_SHOW_CHAT = "chat_recharge_show_chat";
    /**
     * The value starts with chat_chat_. Anything that matches this id must use the exact string,
     * including the repeated word.
     */
    public static final String EVENT_RECHARGE_SHOW_CHAT_JOIN = "chat_chat_recharge_show_join";
    // 充值来源
    public static final String EVENT_RECHARGE_SOURCE_HOMEPAGE = "homepage";
    /**
     * These values are plain words, not the feature_action ids used above. homepage, voice and
     * video_chat each occur twice here, under the recharge source group and the group further
     * down. Comparing values therefore cannot tell which group a string came from.
     */
    public static final String EVENT_RECHARGE_SOURCE_VOICE = "voice";
    public static final String EVENT_RECHARGE_SOURCE_VIDEO_CHAT = "video_chat";
    /**
     * The value for SOURCE_CHAT is chat_balance_low, not chat.
     */
    public static final String EVENT_RECHARGE_SOURCE_CHAT = "chat_balance_low";
    public static final String EVENT_RECHARGE_SOURCE_CHAT_UNLOCK_MEDIA = "chat_unlock_media";
    public static final String EVENT_RECHARGE_SOURCE_PRIVATE_CHAT_INVITE = "private_chat_invite";

    // LiveChat
    // 跳转来源
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_HOMEPAGE = "homepage";
    /**
     * homepage here equals EVENT_RECHARGE_SOURCE_HOMEPAGE. profile, chat and topic appear only in
     * this group.
     */
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_PROFILE = "profile";
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_CHAT = "chat";
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_TOPIC = "topic";

    /**
     * voice_chat_click is an event id, unlike the plain source words around it.
     */
    public static final String EVENT_VOICE_CHAT_CLICK = "voice_chat_click";

    /**
     * voice and video_chat have the same values as EVENT_RECHARGE_SOURCE_VOICE and
     * EVENT_RECHARGE_SOURCE_VIDEO_CHAT. gift appears only here.
     */
    public static final String EVENT_RECHARGE_CLICK_SRC_VOICE = "voice";
    public static final String EVENT_RECHARGE_CLICK_SRC_VIDEO_CHAT = "video_chat";
    public static final String EVENT_RECHARGE_CLICK_SRC_GIFT = "gift";

    //Messages
    public static final String EVENT_RANDOM_MESSAGE_PIC_OPEN = "randommessage_pic_open";
    /**
     * randommessage is one word in the value, with no underscore between random and message.
     */
    public static final String EVENT_RANDOM_MESSAGE_VIDEO_OPEN = "randommessage_video_open";

    // VIP Center
    public static final String EVENT_VIP_CENTER_SHOW_VIDEO = "vip_center_show_video";

    // Post Report
    public static final String EVENT_POST_REPORT_ACTION = "post_report_action";
    /**
     * The report, play, comment and agree ids below come as post, subpost and subsubpost levels.
     * Each level is its own id, so the levels are counted apart.
     */
    public static final String EVENT_SUBPOST_REPORT_ACTION = "subpost_report_action";
    public static final String EVENT_SUBSUBPOST_REPORT_ACTION = "subsubpost_report_action";

    /**
     * The play_action ids add new in front of the level, while the report_action ids above do not.
     */
    public static final String EVENT_NEWPOST_PLAY_ACTION = "newpost_play_action";
    public static final String EVENT_NEWSUBPOST_PLAY_ACTION = "newsubpost_play_action";
    public static final String EVENT_NEWSUBSUBPOST_PLAY_ACTION = "newsubsubpost_play_action";

    public static final String EVENT_NEWSUBPOST_COMMENT_ACTION = "newsubpost_comment_action";
    public static final String EVENT_NEWSUBPOST_AGREE_ACTION = "newsubpost_agree_action";
    /**
     * There is no subsubpost agree id and no post-level comment id. Only the levels that have a
     * constant can be told apart.
     */
    public static final String EVENT_NEWPOST_AGREE_ACTION = "newpost_agree_action";

    /**
     * user_follow_action, follow_click, home_follow_click, detailpage_follow_click and
     * post_tooltip_follow_click are five distinct follow ids.
     */
    public static final String EVENT_USER_FOLLOW_ACTION = "user_follow_action";

    /**
     * Only the pass id ends in click. The no-pass id ends in action.
     */
    public static final String EVENT_REVIEW_PASS_CLICK = "review_pass_click";
    public static final String EVENT_REVIEW_NOPASS_ACTION = "review_nopass_action";
    public static final String EVENT_REVIEW_HOMEPAGE_SHOW = "review_homepage_show";
    public static final String EVENT_REVIEW_HOMEPAGE_CLICK = "review_homepage_click";

    /**
     * share is a bare id. post_share and subpost_share below are separate ids.
     */
    public static final String EVENT_SHARE = "share";

    /**
     * The count ids, the publish action ids further on, and send_post_click earlier are all
     * separate names for related actions.
     */
    public static final String EVENT_PUBLISH_POST_COUNT = "publish_post_count";
    public static final String EVENT_PUBLISH_REPLY_COUNT = "publish_reply_count";
    public static final String EVENT_PUBLISH_COMMENT_COUNT = "publish_comment_count";

    public static final String EVENT_NEWPOST_REPLY_COUNT = "newpost_reply_count";

    public static final String EVENT_PUBLISH_POST_ACTION = "publish_post_action";
    public static final String EVENT_PUBLISH_COMMENT_ACTION = "publish_comment_action";
    public static final String EVENT_PUBLISH_REPLY_ACTION = "publish_reply_action";

    /**
     * enter_channel differs from click_channel_enter_from_post near the end, which carries its
     * source in the value itself.
     */
    public static final String EVENT_ENTER_CHANNEL = "enter_channel";

    /**
     * Only post and subpost have share ids. subsubpost has play only.
     */
    public static final String EVENT_POST_PLAY = "post_play";
    public static final String EVENT_POST_SHARE = "post_share";
    public static final String EVENT_SUBPOST_PLAY = "subpost_play";
    public static final String EVENT_SUBPOST_SHARE = "subpost_share";
    public static final String EVENT_SUBSUBPOST_PLAY = "subsubpost_play";


    /**
     * The guide ids all share the guide_ prefix, so one filter selects the whole group.
     */
    public static final String EVENT_GUIDE_EARPHONE_PLAY = "guide_earphone_play";
    public static final String EVENT_GUIDE_FIRST_SHOW = "guide_first_show";
    public static final String EVENT_GUIDE_FIRST_PLAY = "guide_first_play";
    public static final String EVENT_GUIDE_CONTINUE_PLAY = "guide_continue_play";
    public static final String EVENT_GUIDE_MUTE_SHOW = "guide_mute_show";
    public static final String EVENT_GUIDE_FIRST_CLOSE = "guide_first_close";

    /**
     * The mission ids share the mission_ prefix, except the homepage, mypage and check_in ids at
     * the end of the group.
     */
    public static final String EVENT_MISSION_SHOW = "mission_show";
    public static final String EVENT_MISSION_GOTO = "mission_goto";
    /**
     * The value repeats mission twice and includes success, which the constant name leaves out.
     */
    public static final String EVENT_MISSION_HONGBAO_MISSION_CLICK = "mission_hongbao_success_mission_click";
    public static final String EVENT_MISSION_FIRST_PLAY = "mission_first_play";
    public static final String EVENT_MISSION_FIRST_CLOSE = "mission_first_close";
    public static final String EVENT_MISSION_HONGBAO_GET_SHOW = "mission_hongbao_get_show";
    public static final String EVENT_MISSION_HONGBAO_GET_CLICK = "mission_hongbao_get_click";
    public static final String EVENT_MISSION_HONGBAO_GET_CLOSE = "mission_hongbao_get_close";
    /**
     * The value reads login while the constant name reads LOGIC. Search the analytics data by the
     * value.
     */
    public static final String EVENT_MISSION_HONGBAO_LOGIC_SHOW = "mission_hongbao_login_show";
    public static final String EVENT_MISSION_HONGBAO_LOGIN_WECHAT = "mission_hongbao_login_wechat";
    public static final String EVENT_MISSION_HONGBAO_LOGIN_MOBILE = "mission_hongbao_login_mobile";
    public static final String EVENT_MISSION_HONGBAO_LOGIN_QQ = "mission_hongbao_login_qq";
    public static final String EVENT_MISSION_HONGBAO_LOGIN_CLOSE = "mission_hongbao_login_close";
    public static final String EVENT_MISSION_HONGBAO_SUCCESS_SHOW = "mission_hongbao_success_show";
    public static final String EVENT_MISSION_HONGBAO_SUCCESS_CLOSE = "mission_hongbao_success_close";
    public static final String EVENT_MISSION_HONGBAO_SHARE_SHOW = "mission_hongbao_share_show";
    public static final String EVENT_MISSION_HONGBAO_SHARE_WECHAT = "mission_hongbao_share_wechat";
    public static final String EVENT_MISSION_HONGBAO_SHARE_QQ = "mission_hongbao_share_qq";
    public static final String EVENT_MISSION_HONGBAO_SHARE_WEIBO = "mission_hongbao_share_weibo";
    public static final String EVENT_MISSION_HONGBAO_SHARE_CLOSE = "mission_hongbao_share_close";
    /**
     * mission_cashing_prize has no hongbao part in its value, unlike the ids just before it.
     */
    public static final String EVENT_MISSION_CASHING_PRIZE = "mission_cashing_prize";
    public static final String EVENT_CLICK_HOMEPAGE_MISSION_CLICK = "homepage_mission_click";
    public static final String EVENT_CLICK_MYPAGE_MISSION_CLICK = "mypage_mission_click";
    public static final String EVENT_CHECK_IN = "check_in";

    /**
     * anonymous_record_click is separate from the record group at the top.
     */
    public static final String EVENT_ANONYMOUS_RECORD_CLICK = "anonymous_record_click";

    public static final String EVENT_SUBPOST_DETAIL_SHOW = "subpost_detail_show";
    public static final String EVENT_POST_DETAIL_SHOW = "post_detail_show";
    public static final String EVENT_POST_PLAY_FINISHED = "post_play_finished";
    public static final String EVENT_POST_PERSONALPAGE_PLAY = "post_personalpage_play";
    /**
     * The constant says REPLAY while the value says reply.
     */
    public static final String EVENT_POST_REPLAY_FIRSTTIME = "post_reply_firsttime";
    /**
     * The value begins with send_subpost_click, the full value of EVENT_SEND_SUBPOST_CLICK.
     */
    public static final String EVENT_SUBPOST_CLICK_HOME = "send_subpost_click_home";
    public static final String EVENT_POST_CHAT_AUTHOR_CLICK = "post_chat_author_click";
    public static final String EVENT_POST_DETAIL_CLICK_HOME = "post_detail_click_home";

    public static final String EVENT_FOLLOW_CLICK = "follow_click";
    public static final String EVENT_POST_SHARE_FOLLOWER = "post_share_follower";

    public static final String EVENT_COMMUNITY_PAGE_SHOW = "community_page_show";
    public static final String EVENT_HOMEPAGE_MORETOPIC = "homepage_moretopic";

    public static final String EVENT_INVITE_REPLY = "invite_reply";
    public static final String EVENT_QQ_INVITE_CLICK = "qq_invite_click";
    /**
     * Both values carry a master_ prefix even though the constant names do not.
     */
    public static final String EVENT_OFFERHELP_SHOW = "master_offerhelp_show";
    public static final String EVENT_SKILLHELP_SHOW = "master_skillhelp_show";

    /**
     * The value angel_post shares nothing with the constant name.
     */
    public static final String EVENT_SINGLE_VIP_ANGEL_POST = "angel_post";

    public static final String EVENT_POST_UNLOCK_POP = "post_unlock_pop";
    public static final String EVENT_POST_UNLOCK_CLICK = "post_unlock_click";

    /**
     * Four ids cover earphone on or off, combined with the home or detail screen.
     */
    public static final String EVENT_EARPHONE_ON_HOME_CLICK = "earphone_on_home_click";
    public static final String EVENT_EARPHONE_OFF_HOME_CLICK = "earphone_off_home_click";
    public static final String EVENT_EARPHONE_ON_DETAIL_CLICK = "earphone_on_detail_click";
    public static final String EVENT_EARPHONE_OFF_DETAIL_CLICK = "earphone_off_detail_click";

    public static final String EVENT_MERCY_PAGE_SHOW = "mercy_page_show";
    public static final String EVENT_PERSONAL_MERCY_CLICK = "personal_mercy_click";

    public static final String EVENT_OFFLINE_PAGE_SHOW = "offline_page_show";

    /**
     * The home list, playbar and navigation ids are all distinct values, so one screen can send
     * several of them.
     */
    public static final String EVENT_HOME_LIST_ITEM_SHOW = "home_list_item_show";
    public static final String EVENT_HOME_LIST_ITEM_PLAY = "home_list_item_play";
    public static final String EVENT_PLAYBAR_SUSPEND_ENTER = "playbar_suspend_enter";
    public static final String EVENT_PLAYBAR_SUSPEND_CONTROL = "playbar_suspend_control";
    public static final String EVENT_PLAYBAR_NAVIGATION_ENTER = "playbar_navigation_enter";
    public static final String EVENT_PLAYBAR_NAVIGATION_CONTROL = "playbar_navigation_control";
    public static final String EVENT_CLICK_HOME_SUBPOST_CLICK = "home_subpost_click";
    public static final String EVENT_CLICK_HOME_NEXTPOST_CLICK = "home_nextpost_click";
    public static final String EVENT_HOME_FOLLOW_CLICK = "home_follow_click";
    public static final String EVENT_DETAILPAGE_FOLLOW_CLICK = "detailpage_follow_click";
    /**
     * There are four navigation ids, one for each tab value.
     */
    public static final String EVENT_NAVIGATION_HOME = "navigation_home";
    public static final String EVENT_NAVIGATION_CHANNEL = "navigation_channel";
    public static final String EVENT_NAVIGATION_MESSAGE = "navigation_message";
    public static final String EVENT_NAVIGATION_MINE = "navigation_mine";

    /**
     * The tooltip ids share post_tooltip_, so one filter selects the group.
     */
    public static final String EVENT_POST_TOOLTIP_SHOW = "post_tooltip_show";
    public static final String EVENT_POST_TOOLTIP_FOLLOW_CLICK = "post_tooltip_follow_click";
    public static final String EVENT_POST_TOOLTIP_SHARE_CLICK = "post_tooltip_share_click";

    public static final String EVENT_POST_GENERATE_CLICK = "post_generate_click";
    public static final String EVENT_POST_INVITE_CLICK = "post_invite_click";

    /**
     * Others and mine pages use two ids, not one id with a parameter.
     */
    public static final String EVENT_PERSONALPAGE_OTHERS_SHOW = "personalpage_others_show";
    public static final String EVENT_PERSONALPAGE_MINE_SHOW = "personalpage_mine_show";

    /**
     * The source post is part of the id itself rather than passed as a source parameter.
     */
    public static final String EVENT_CLICK_CHANNEL_ENTER_FROM_POST = "click_channel_enter_from_post";

    /**
     * From here on the strings are parameter keys, not events. ReportUtil.reportEventAndSrc writes
     * the literal key source, which equals this value, so the two must stay the same. msgid,
     * postid and subpostid have no underscore.
     */
    public static final String EVENT_PARAM_NAME_SOURCE = "source";
    public static final String EVENT_PARAM_NAME_TIME = "time";
    public static final String EVENT_PARAM_NAME_REASON = "reason";
    public static final String EVENT_PARAM_NAME_MSG_ID = "msgid";
    public static final String EVENT_PARAM_NAME_POST_ID = "postid";
    public static final String EVENT_PARAM_NAME_SUBPOST_ID = "subpostid";
}

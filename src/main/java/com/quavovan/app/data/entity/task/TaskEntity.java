/*
 * Describes one task by its type, reward, target, jump destination and finish status, using the
 * integer constants declared here as codes. getRewardInfo turns the reward type and count into a
 * display string, converting money amounts from cents through the shared two-decimal formatter.
 * Two static factories build fixed apprentice tasks locally, each pointing at a different jump
 * page.
 */
package com.quavovan.app.data.entity.task;

import java.text.DecimalFormat;

public class TaskEntity {

    /**
     * Pattern 0.00 prints exactly two decimals, so 900 cents becomes 9.00 and 5 cents becomes
     * 0.05.
     */
    public static final DecimalFormat MONEY_DF = new DecimalFormat("0.00");


    public static final int TASK_TYPE_NEW_USER      = 1;     // 新手任务
    public static final int TASK_TYPE_DAILY         = 2;     // 日常任务
    public static final int TASK_TYPE_APPRENTICE    = 1001;  // 徒弟


    public static final int REWARD_TYPE_COIN       = 1;     // 完成任务后，奖励的类型为金币
    public static final int REWARD_TYPE_MONEY      = 2;     // 完成任务后，奖励的类型为现金
    public static final int REWARD_TYPE_APPRENTICE = 1001;  // 完成任务后，奖励的类型为带徒奖励


    /**
     * Values of finishStatus, in order: not finished, finished, reward received.
     */
    public static final int FINISH_STATUS_UNFINSH         = 0;
    public static final int FINISH_STATUS_FINSHED         = 1;
    public static final int FINISH_STATUS_RECEIVE_REWARD  = 2;


    /**
     * Values of jumpPage; JUMP_PAGE_NONE (0) is also the default of an unset int field.
     */
    public static final int JUMP_PAGE_NONE                               = 0;
    public static final int JUMP_PAGE_EDIT_PROFILE                       = 1;     // 修改资料
    public static final int JUMP_PAGE_SETTING                            = 2;     // 设置页面
    public static final int JUMP_PAGE_WEB_URL                            = 3;     // 跳转到h5页面
    public static final int JUMP_PAGE_URL_SCHEME                         = 4;     // 跳转到一个跳转页面，由本地去根据URLScheme处理
    public static final int JUMP_PAGE_HOME                               = 5;     // 首页
    public static final int JUMP_PAGE_APPRENTICE                         = 6;     // 带徒弟页面
    public static final int JUMP_PAGE_POST_AUDIO                         = 7;     // 语音动态发布页面
    public static final int JUMP_PAGE_SHARE_INCOME_TO_WECHAT_CIRCLE      = 8;     // 提现分享到朋友圈
    public static final int JUMP_PAGE_SHARE_APPRENTICE_TO_WECHAT_CIRCLE  = 9;     // 带徒分享到朋友圈
    public static final int JUMP_PAGE_SHARE_INCOME_TO_WECHAT             = 10;     // 提现分享到微信
    public static final int JUMP_PAGE_SHARE_APPRENTICE_TO_WECHAT         = 11;     // 带徒分享到微信

    public static final int JUMP_PAGE_APPRENTICE_INPUT_CODE              = 1002;        // 带徒输入邀请码页面




    public long id;
    public int taskType;              // 1:新手任务 2:日常任务 1001:带徒任务
    public String title;
    public String description;
    public int finishCount;        // 完成次数 ： 任务完成次数  任务 ： 0或1 日常任务 大于或大于等于1
    public int rewardType;         // 1:金币  2:零钱   1001:带徒奖励
    public int rewardCount;   // 单位分 ： 为金币时 单位为枚  为零钱时有小数的单位为分
    public int targetNum;     // 累积数量： 任务目标数量  如 每日发2条动态 5金币
    public int jumpPage;           //点击任务后跳往的页面  1：修改个人资料 2：设置页面 3:跳转到h5页面url 4:跳转到一个跳转页面，由本地去根据URLScheme处理
    public String jumpUrl;            //任务跳转页面的地址 跳转到h5页面url和跳转到一个跳转页面，由本地去根据URLScheme处理的时候才会有该值
    public int finishStatus; //0:未完成 1:已完成 2:已领取奖励


    public boolean isRewardCoin() {
        return rewardType == REWARD_TYPE_COIN;
    }


    /**
     * Picks the text by rewardType: coins print the raw count, while the other two divide by 100.0
     * and format with MONEY_DF. Example: rewardType 2 with rewardCount 150 gives +1.50零钱; any
     * unknown type returns an empty string.
     */
    public String getRewardInfo() {
        if (rewardType == REWARD_TYPE_COIN) {
            return String.format("+%d金币", rewardCount);
        } else if (rewardType == REWARD_TYPE_MONEY) {
            return String.format("+%s零钱", MONEY_DF.format(rewardCount / 100.0));
        } else if (rewardType == REWARD_TYPE_APPRENTICE) {
            // Apprentice rewards use the same cents conversion but a yuan suffix, so 900 gives
            // +9.00元.
            return String.format("+%s元", MONEY_DF.format(rewardCount / 100.0));
        } else {
            return "";
        }
    }

    /**
     * Only the coin code maps to the coin label; every other code, including 1001, returns the
     * change label.
     */
    public static String getRewardTypeName(int rewardType) {
        return rewardType == REWARD_TYPE_COIN ? "金币" : "零钱";
    }


    /**
     * Builds a fixed local apprentice task with id 1 and a reward of 900 cents, which
     * getRewardInfo shows as +9.00元; finishStatus stays 0, meaning unfinished.
     */
    public static TaskEntity createApprenticeTask1() {
        TaskEntity taskEntity = new TaskEntity();
        taskEntity.id = 1;
        taskEntity.taskType = TASK_TYPE_APPRENTICE;
        taskEntity.title = "邀请徒弟可立即提现";
        taskEntity.description = "每收一个徒弟奖励你9元现金，徒弟完成日常任务还会给你进贡大量金币。徒弟越多收益越高！";
        taskEntity.rewardType = REWARD_TYPE_APPRENTICE;
        taskEntity.rewardCount = 900;
        taskEntity.targetNum = 0;
        taskEntity.jumpPage = JUMP_PAGE_APPRENTICE;
        return taskEntity;
    }

    /**
     * Same shape as createApprenticeTask1 but with id 2, 50 cents (+0.50元) and the invite-code
     * jump page.
     */
    public static TaskEntity createApprenticeTask2() {
        TaskEntity taskEntity = new TaskEntity();
        taskEntity.id = 2;
        taskEntity.taskType = TASK_TYPE_APPRENTICE;
        taskEntity.title = "输入邀请码";
        taskEntity.description = "输入好友邀请码，双方各获得0.5元！";
        taskEntity.rewardType = REWARD_TYPE_APPRENTICE;
        taskEntity.rewardCount = 50;
        taskEntity.targetNum = 0;
        taskEntity.jumpPage = JUMP_PAGE_APPRENTICE_INPUT_CODE;
        return taskEntity;
    }
}

package com.quavovan.app.data.entity.wallet;

import java.util.List;

/**
 * Options are in cents, so 100 means 1.00 yuan; both flags default to false.
 */
public class WalletWithdrawInfoEntity {

    // 第一次提现 的可选项 （单位为分）
    public List<Long> firstList;
    // 常规提现的可选项 （单位为分）
    public List<Long> fixList;

    // 是否关注了公众号
    public boolean followedMp = false;
    // 是否绑定了微信
    public boolean boundWechat = false;
}

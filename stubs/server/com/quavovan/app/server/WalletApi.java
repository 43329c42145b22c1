package com.quavovan.app.server;

import com.quavovan.app.data.entity.CarouselTextListEntity;
import com.quavovan.app.data.entity.EmptyDataEntity;
import com.quavovan.app.data.entity.MercyInfoEntity;
import com.quavovan.app.data.entity.WithdrawDescEntity;
import com.quavovan.app.data.entity.RewardInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeBaseInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoEntity;
import com.quavovan.app.data.entity.apprentice.ApprenticeInfoListEntity;
import com.quavovan.app.data.entity.apprentice.ShareSceneInfoEntity;
import com.quavovan.app.data.entity.box.BoxInfoEntity;
import com.quavovan.app.data.entity.pay.GivingEntity;
import com.quavovan.app.data.entity.pay.GivingResultEntity;
import com.quavovan.app.data.entity.pay.OrderEntity;
import com.quavovan.app.data.entity.pay.OrderResult;
import com.quavovan.app.data.entity.pay.PayHistoryEntity;
import com.quavovan.app.data.entity.pay.PayHistoryResultEntity;
import com.quavovan.app.data.entity.pay.PayOrder;
import com.quavovan.app.data.entity.pay.QueryOrderResultEntity;
import com.quavovan.app.data.entity.pay.WechatParams;
import com.quavovan.app.data.entity.task.MyTaskListResultEntity;
import com.quavovan.app.data.entity.task.TaskEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogEntity;
import com.quavovan.app.data.entity.wallet.WalletChangeLogListEntity;
import com.quavovan.app.data.entity.wallet.WalletDetailEntity;
import com.quavovan.app.data.entity.wallet.WalletExchangeMoneyEntity;
import com.quavovan.app.data.entity.wallet.WalletRewardInfoEntity;
import com.quavovan.app.data.entity.wallet.WalletWithdrawInfoEntity;
import com.quavovan.app.server.ApiServer.ApiException;
import com.quavovan.app.server.ApiServer.Request;
import com.quavovan.app.server.ServerState.User;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Backend stand-in, money area: wallet (coins and money in cents), exchange and withdrawal
 * requests, rewards (giving) and their orders, tasks, boxes, apprentices, mercy, and the client
 * config, carousel texts and share templates from the seed.
 * <p>
 * An order is created unpaid (status 0) with its WeChat Pay parameters. pay/queryOrder asks WeChat
 * Pay (the SDK stand-in, WXAPIFactory.isPrepayPaid, which answers paid only when test code made it
 * pay) and marks a paid order status 3, the status the app's pay screens read as paid: a reward
 * of one post's author then reaches his wallet; a reward for replies stays held (sharing it out
 * after 24 hours is not rebuilt). The gem withdrawal of wealth/* needs an income account, whose
 * binding is not rebuilt.
 */
class WalletApi {

    static final int STATUS_NOT_ENOUGH = -5001;
    static final int STATUS_NO_PAYOUT_ACCOUNT = -5002;
    static final int STATUS_REFUSED = -5004;

    static final int ORDER_UNPAID = 0;
    static final int ORDER_PAID = 3;
    static final int GIVING_TYPE_RED_PACK = 0;
    static final long WEALTH_WITHDRAW_RATE = 100;
    static final String WECHAT_APP_ID = "wx0000standin";

    private final ApiServer api;
    private final ServerState state;

    WalletApi(ApiServer api) {
        this.api = api;
        this.state = api.state;
    }

    void register() {
        // wallet
        api.route("POST", "wallet/detail", true, r -> {
            WalletDetailEntity result = new WalletDetailEntity();
            result.coin = r.user.coin;
            result.money = r.user.money;
            result.exchangeRate = state.seed.exchangeRate;
            return result;
        });
        api.route("POST", "wallet/worthChangeLogs", true, r -> {
            ContentApi.Page<WalletChangeLogEntity> page = new ContentApi.Page<>(r.user.walletLogs, r);
            WalletChangeLogListEntity result = new WalletChangeLogListEntity();
            result.list = page.items;
            result.context = page.context;
            result.hasMore = page.hasMore;
            return result;
        });
        api.route("POST", "wallet/exchangeMoney", true, r -> {
            long coin = r.user.coin;
            long money = (long) Math.floor(coin * state.seed.exchangeRate * 100);
            if (coin <= 0 || money <= 0) {
                throw new ApiException(STATUS_NOT_ENOUGH, "not enough coins to exchange");
            }
            state.changeWallet(r.user, -coin, money, "coins exchanged");
            WalletExchangeMoneyEntity result = new WalletExchangeMoneyEntity();
            result.consumeCoin = coin;
            result.incrMoney = money;
            return result;
        });
        api.route("POST", "wallet/withdrawalsAssistInfos", true, r -> {
            WalletWithdrawInfoEntity result = new WalletWithdrawInfoEntity();
            result.firstList = hasWithdrawn(r.user) ? new ArrayList<>() : state.seed.withdrawFirstList;
            result.fixList = state.seed.withdrawFixList;
            result.boundWechat = r.user.wechatCode != null;
            // Following the official account happens in WeChat, which is not rebuilt: a bound WeChat counts.
            result.followedMp = result.boundWechat;
            return result;
        });
        api.route("POST", "wallet/makeWithdrawals", true, this::withdraw);
        api.route("GET", "wealth/withdrawalsDescr", true, r -> {
            WithdrawDescEntity result = new WithdrawDescEntity();
            result.setWithdrawalsRate(WEALTH_WITHDRAW_RATE);
            result.setWithdrawalsDescr(WEALTH_WITHDRAW_RATE + " gems make 1 yuan, paid to the bound income account");
            return result;
        });
        api.route("POST", "wealth/makeWithdrawals", true, r -> {
            if (r.lng("txGem", 0) <= 0) {
                throw new ApiException(ApiServer.STATUS_BAD_PARAM, "bad txGem");
            }
            throw new ApiException(STATUS_NO_PAYOUT_ACCOUNT, "bind an income account first");
        });
        api.route("POST", "wallet/receiveRewardByToken", true, r -> {
            long[] reward = state.rewardTokens.get(r.need("receiveRewardToken"));
            if (reward == null || reward[0] != r.uid()) {
                throw new ApiException(STATUS_REFUSED, "invalid or used reward token");
            }
            state.rewardTokens.remove(r.need("receiveRewardToken"));
            state.reward(r.user, (int) reward[1], reward[2], "box reward for sharing");
            WalletRewardInfoEntity result = new WalletRewardInfoEntity();
            result.rewardInfo = rewardInfo((int) reward[1], reward[2]);
            return result;
        });

        // rewards and orders
        api.route("POST", "giving", true, this::giving);
        api.route("POST", "pay/queryOrder", true, r -> {
            PayOrder order = state.orders.get(r.need("orderNo"));
            if (order == null || order.uid != r.uid()) {
                throw new ApiException(ApiServer.STATUS_NOT_FOUND, "no such order");
            }
            if (order.status == ORDER_UNPAID && WXAPIFactory.isPrepayPaid(prepayId(order.orderNo))) {
                paid(order);
            }
            QueryOrderResultEntity result = new QueryOrderResultEntity();
            result.payOrder = order;
            return result;
        });
        api.route("POST", "pay/listByUid", true, r -> {
            List<PayHistoryEntity> all = new ArrayList<>();
            for (PayOrder order : state.orders.values()) {
                if (order.uid == r.uid()) {
                    PayHistoryEntity item = new PayHistoryEntity();
                    item.orderNo = order.orderNo;
                    item.extDescription = "reward " + String.format("%.2f", Long.parseLong(order.totalFee) / 100.0);
                    item.statusDesc = order.status == ORDER_PAID ? "paid" : "unpaid";
                    item.createTime = order.finishTime;
                    all.add(0, item);
                }
            }
            ContentApi.Page<PayHistoryEntity> page = new ContentApi.Page<>(all, r);
            PayHistoryResultEntity result = new PayHistoryResultEntity();
            result.list = page.items;
            result.context = page.context;
            result.hasMore = page.hasMore;
            return result;
        });

        // tasks and boxes
        api.route("POST", "task/myTasks", true, r -> {
            MyTaskListResultEntity result = new MyTaskListResultEntity();
            result.myTasks = new ArrayList<>();
            for (ServerState.SeedTask task : state.seed.tasks) {
                result.myTasks.add(taskView(task, r.user));
            }
            return result;
        });
        api.route("POST", "task/{taskId}/getReward", true, r -> {
            long taskId = r.var("taskId");
            for (ServerState.SeedTask task : state.seed.tasks) {
                if (task.id == taskId) {
                    TaskEntity view = taskView(task, r.user);
                    if (view.finishStatus != TaskEntity.FINISH_STATUS_FINSHED) {
                        throw new ApiException(STATUS_REFUSED, view.finishStatus == TaskEntity.FINISH_STATUS_UNFINSH
                                ? "task not finished" : "reward already received");
                    }
                    r.user.taskRewarded.add(ServerState.taskKey(task));
                    state.reward(r.user, task.rewardType, task.rewardCount, task.title);
                    return new EmptyDataEntity();
                }
            }
            throw new ApiException(ApiServer.STATUS_NOT_FOUND, "no such task");
        });
        api.route("POST", "box/boxActiveRemainTime", true, r -> {
            BoxInfoEntity result = new BoxInfoEntity();
            result.isShowBox = 1;
            result.nextActiveRemainTime = remain(r.user, boxType(r));
            return result;
        });
        api.route("POST", "box/open", true, this::openBox);

        // apprentices and mercy
        api.route("POST", "user/apprenticeInfos", true, r -> {
            ApprenticeBaseInfoEntity result = new ApprenticeBaseInfoEntity();
            result.money = r.user.apprenticeMoney;
            result.inviteCode = r.user.inviteCode;
            List<String> tips = state.seed.apprenticeTips;
            result.tipsImg1 = tips.size() > 0 ? tips.get(0) : null;
            result.tipsImg2 = tips.size() > 1 ? tips.get(1) : null;
            result.tipsImg3 = tips.size() > 2 ? tips.get(2) : null;
            return result;
        });
        api.route("POST", "user/apprentices", true, r -> {
            List<ApprenticeInfoEntity> all = new ArrayList<>();
            for (long[] item : r.user.apprentices) {
                User apprentice = state.users.get(item[0]);
                ApprenticeInfoEntity info = new ApprenticeInfoEntity();
                info.uid = item[0];
                info.createTime = item[1];
                info.offerCoin = item[2];
                info.nickName = apprentice.info.nickName;
                info.avatarUrl = apprentice.info.avatarUrl;
                all.add(info);
            }
            ContentApi.Page<ApprenticeInfoEntity> page = new ContentApi.Page<>(all, r);
            ApprenticeInfoListEntity result = new ApprenticeInfoListEntity();
            result.list = page.items;
            result.context = page.context;
            result.hasMore = page.hasMore;
            return result;
        });
        api.route("POST", "user/myMercy", true, r -> {
            MercyInfoEntity result = new MercyInfoEntity();
            result.mercy = r.user.info.mercy;
            result.tipsImg1 = state.seed.mercyTipsImg1;
            result.tipsImg2 = state.seed.mercyTipsImg2;
            result.mercyShow = state.seed.mercyShow;
            return result;
        });

        // seed data
        api.route("GET", "api/clientConfig", false, r -> state.seed.clientConfig);
        api.route("GET", "api/carouselTexts", false, r -> {
            CarouselTextListEntity result = new CarouselTextListEntity();
            result.list = state.seed.carouselTexts.getOrDefault((int) r.lng("type", 0), new ArrayList<>());
            return result;
        });
        api.route("POST", "api/social/share/templates", false, r -> {
            ShareSceneInfoEntity scene = state.seed.shareScenes.get((int) r.lng("sceneId", 0));
            if (scene == null) {
                throw new ApiException(ApiServer.STATUS_NOT_FOUND, "no such share scene");
            }
            return scene;
        });
    }

    //======= helpers

    private static RewardInfoEntity rewardInfo(int type, long count) {
        RewardInfoEntity info = new RewardInfoEntity();
        info.rewardType = type;
        info.rewardCount = count;
        return info;
    }

    private static boolean hasWithdrawn(User user) {
        for (WalletChangeLogEntity log : user.walletLogs) {
            if ("withdrawal".equals(log.sourceDesc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A withdrawal request for one of the offered amounts (the first-time amounts only once),
     * to the bound WeChat. The money is taken from the wallet; the payout itself is not rebuilt.
     */
    private Object withdraw(Request r) throws ApiException {
        long amount = r.lng("txMoney", 0);
        r.need("realName");
        r.need("idNo");
        if (r.user.wechatCode == null) {
            throw new ApiException(STATUS_NO_PAYOUT_ACCOUNT, "bind WeChat first");
        }
        boolean offered = state.seed.withdrawFixList.contains(amount)
                || (!hasWithdrawn(r.user) && state.seed.withdrawFirstList.contains(amount));
        if (!offered) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "this amount cannot be withdrawn");
        }
        if (amount > r.user.money) {
            throw new ApiException(STATUS_NOT_ENOUGH, "not enough money");
        }
        state.changeWallet(r.user, 0, -amount, "withdrawal");
        return new EmptyDataEntity();
    }

    /** Creates the reward and its order; the order stays unpaid. */
    private Object giving(Request r) throws ApiException {
        long money = r.lng("money", 0);
        long count = r.lng("count", 1);
        if (money <= 0 || count <= 0) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "bad amount");
        }
        long postId = r.lng("relatedId", 0);
        if (!state.isLive(state.posts.get(postId))) {
            throw new ApiException(ContentApi.STATUS_NO_POST, "the post does not exist or was deleted");
        }
        GivingEntity giving = new GivingEntity();
        giving.id = state.newId();
        giving.uid = r.uid();
        giving.type = (int) r.lng("type", 0);
        giving.money = money;
        giving.relatedId = postId;
        giving.content = r.str("content");
        giving.receiverUid = r.lng("receiverUid", state.posts.get(postId).uid);
        PayOrder order = new PayOrder();
        order.orderNo = "O" + System.currentTimeMillis() + giving.id;
        order.uid = r.uid();
        order.totalFee = String.valueOf(money * count);
        order.attachType = giving.type;
        order.attachRelatedId = giving.id;
        order.finishTime = System.currentTimeMillis();
        order.status = ORDER_UNPAID;
        state.orders.put(order.orderNo, order);
        state.givings.put(order.orderNo, giving);
        GivingResultEntity result = new GivingResultEntity();
        result.giving = giving;
        result.orderResult = new OrderResult();
        result.orderResult.order = new OrderEntity();
        result.orderResult.order.orderNo = order.orderNo;
        result.orderResult.order.uid = order.uid;
        result.orderResult.order.payType = (int) r.lng("payType", 0);
        result.orderResult.order.status = ORDER_UNPAID;
        WechatParams wechat = new WechatParams();
        wechat.appId = WECHAT_APP_ID;
        // WeChat Pay issues the merchant ID (partnerid) to the merchant, but here it is built from
        // a fixed prefix and the payer's uid.
        wechat.partnerId = "1000" + order.uid;
        // WeChat Pay returns prepay_id from its unified order call, but here it is built locally
        // from the order number, and the same derivation is used again when pay/queryOrder checks
        // payment.
        wechat.prepayId = prepayId(order.orderNo);
        wechat.packageValue = "Sign=WXPay";
        wechat.nonceStr = UUID.randomUUID().toString().replace("-", "");
        wechat.timeStamp = String.valueOf(order.finishTime / 1000);
        // WeChat Pay signs every sorted app-pay parameter together with the merchant key using MD5
        // or HMAC-SHA256, but this sign is only the hex String.hashCode of prepayId, nonceStr and
        // timeStamp.
        wechat.sign = Integer.toHexString((wechat.prepayId + wechat.nonceStr + wechat.timeStamp).hashCode());
        result.orderResult.wechatParams = wechat;
        return result;
    }

    private static String prepayId(String orderNo) {
        return "wx" + orderNo;
    }

    /** WeChat Pay took the money: the order is paid, a red pack goes to its receiver at once. */
    private void paid(PayOrder order) {
        order.status = ORDER_PAID;
        order.paySuccTime = System.currentTimeMillis();
        GivingEntity giving = state.givings.get(order.orderNo);
        User receiver = giving == null ? null : state.users.get(giving.receiverUid);
        if (receiver != null && giving.type == GIVING_TYPE_RED_PACK) {
            state.changeWallet(receiver, 0, Long.parseLong(order.totalFee), "reward received");
        }
    }

    private TaskEntity taskView(ServerState.SeedTask task, User user) {
        TaskEntity view = state.gson.fromJson(state.gson.toJson(task), TaskEntity.class);
        String key = ServerState.taskKey(task);
        view.finishCount = user.taskCounts.getOrDefault(key, 0);
        if (user.taskRewarded.contains(key)) {
            view.finishStatus = TaskEntity.FINISH_STATUS_RECEIVE_REWARD;
        } else if (view.finishCount >= Math.max(1, task.targetNum)) {
            view.finishStatus = TaskEntity.FINISH_STATUS_FINSHED;
        } else {
            view.finishStatus = TaskEntity.FINISH_STATUS_UNFINSH;
        }
        return view;
    }

    private static int boxType(Request r) throws ApiException {
        int type = (int) r.lng("boxType", 0);
        if (type != 1 && type != 2) {
            throw new ApiException(ApiServer.STATUS_BAD_PARAM, "bad boxType");
        }
        return type;
    }

    private static long remain(User user, int boxType) {
        return Math.max(0, user.boxNextTime.getOrDefault(boxType, 0L) - System.currentTimeMillis());
    }

    /**
     * Opens an active box: its reward is paid at once, and the answer's token pays it once more
     * (after the app shared it, walletReceiveRewardByToken). The box is active again after the
     * seed's interval.
     */
    private Object openBox(Request r) throws ApiException {
        int type = boxType(r);
        if (remain(r.user, type) > 0) {
            throw new ApiException(STATUS_REFUSED, "the box is not ready yet");
        }
        ServerState.SeedReward reward = state.seed.boxRewards.get(type);
        if (reward == null) {
            throw new ApiException(ApiServer.STATUS_NOT_FOUND, "no such box");
        }
        r.user.boxNextTime.put(type, System.currentTimeMillis() + state.seed.boxIntervalMs);
        state.reward(r.user, reward.rewardType, reward.rewardCount, "box reward");
        String token = UUID.randomUUID().toString();
        state.rewardTokens.put(token, new long[]{r.uid(), reward.rewardType, reward.rewardCount});
        BoxInfoEntity result = new BoxInfoEntity();
        result.isShowBox = 1;
        result.nextActiveRemainTime = state.seed.boxIntervalMs;
        result.receiveRewardToken = token;
        result.rewardInfo = rewardInfo(reward.rewardType, reward.rewardCount);
        return result;
    }
}

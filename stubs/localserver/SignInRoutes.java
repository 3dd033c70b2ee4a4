// A small replacement of the app's server, for the start and the tests: routes of the sign-in tab (SignInApi), the
// module list, the WoWan game-task wall (WoWanTaskApi, answered under the wall's own paths) and the help-cash fission.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;

/**
 * 签到页：每个用户一份签到状态（signin-data.json 的 "signin" 是新用户的状态）：签到与福袋、任务卡片、金币与余额、翻倍视频；
 * 模块化接口 plate/general/module/list；我玩任务墙 Controller/Wall_AdList.ashx（"wowan"）。
 */
class SignInRoutes {

    static void register(final LocalServer s) {
        s.seed("signin-data.json");
        // 签到页的 ACM 配置（people_signin 组：下载页的包名与地址）由远程配置接口一并下发
        for (Map.Entry<String, JsonElement> e : s.map("signin").getAsJsonObject("acm").entrySet()) {
            s.map("remoteConfig").add(e.getKey(), e.getValue());
        }

        s.route("plate/general/module/list", r -> modules(s, r));
        s.route("taskThird/sign/add", r -> toSignIn(s, r));
        s.route("taskThird/sign/callback/fullScreenAward", r -> rewardCallback(s, r, false));
        s.route("taskThird/sign/callback/txAdAward", r -> rewardCallback(s, r, true));
        s.route("taskThird/sign/detail/v2", r -> signDetail(sign(s, s.userIdOrNull(r))));
        s.route("taskThird/sign/get/bag", r -> getBag(s, r));
        s.route("taskThird/sign/open/bag", r -> openBag(s, r));
        s.route("accountCenter/user/information/refresh", r -> {
            JsonObject st = sign(s, s.signedIn(r));
            JsonObject info = new JsonObject();
            info.addProperty("money", st.get("money").getAsString());
            info.addProperty("coin", st.get("coin").getAsInt());
            return info;
        });
        s.route("activityCenter/coin/activity/task/finish", r -> finishTask(s, r));
        s.route("taskThird/incentive/get/chance", r -> goldInfo(s, r));
        s.route("taskThird/incentive/award", r -> videoAward(s, r));
        s.route("activityCenter/answer/article/random/answer/detail", r -> {
            JsonArray answers = sign(s, s.userIdOrNull(r)).getAsJsonArray("answers");
            JsonObject detail = new JsonObject();
            detail.add("optionList", answers.size() > 0 ? answers.get(0).getAsJsonObject().get("optionList") : new JsonArray());
            return detail;
        });
        s.route("taskCenter/taskUserApp/newest/task/get", r -> {
            JsonArray results = new JsonArray();
            for (JsonElement e : sign(s, s.userIdOrNull(r)).getAsJsonArray("questionnaires")) {
                JsonObject q = e.getAsJsonObject();
                if (q.get("category").getAsString().equals(r.param("category", ""))
                        && q.get("payType").getAsString().equals(r.param("payType", ""))) {
                    results.add(q);
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("results", results);
            return detail;
        });
        s.route("taskCenter/taskUserApp/newest/switch/task/config", r -> sign(s, s.userIdOrNull(r)).get("smallTaskAB"));
        s.route("taskThird/userInfo", r -> wallUser(s.signedIn(r)));
        s.route("taskThird/playmy/userInfo", r -> wallUser(jwtUser(s, r.param("token", ""))));
        s.route("Controller/Wall_AdList.ashx", r -> wall(s, r));

        s.route("activityCenter/fission/secondary/data", r -> mustHelpData(s, r));
        s.route("activityCenter/fission/secondary/receive/reward", r -> mustHelpReward(s, r));
        s.route("activityCenter/fission/secondary/restart", r -> mustHelpRestart(s, r));
        s.route("activityCenter/fission/secondary/poster", r -> png(750, 1334));
        // 小程序码（RegionCache.buildCode 的地址），按 width 出一张方图
        s.route("accountCenter/weixin/smallProgram/app/getQRCodeLimit", r -> png(r.intParam("width", 430), r.intParam("width", 430)));
    }

    // ---------------------------------------------------------------- 助力必得现金

    private static JsonObject mustHelp(LocalServer s) {
        return s.map("mustHelp");
    }

    /**
     * 活动数据：未登录给活动模板（status 0）；登录后首次进入即参加（status 1，按时长倒计时）。
     * 邀满人数为 2（可领奖），倒计时结束未邀满为 5（可重新挑战）；参加过往期活动的用户答 102003
     */
    private static Object mustHelpData(LocalServer s, Request r) {
        JsonObject act = mustHelp(s);
        JsonObject out = new JsonObject();
        for (String key : new String[]{"actId", "actStatus", "goOnTips", "actRule", "money", "inviteCnt", "rewardList",
                "mainImg", "popupImg", "assistImg", "shareImage", "shareTips", "shareContentChat", "content"}) {
            out.add(key, act.get(key));
        }
        out.addProperty("sharePoster", "http://" + r.header("host") + "/activityCenter/fission/secondary/poster");
        String userId = s.userIdOrNull(r);
        if (userId == null) {
            out.addProperty("status", 0);
            return out;
        }
        JsonObject users = act.getAsJsonObject("users");
        if (!users.has(userId)) {
            users.add(userId, newRound(act, act.get("restarts").getAsInt()));
        }
        JsonObject user = users.getAsJsonObject(userId);
        if (user.get("actId").getAsInt() != act.get("actId").getAsInt()) {
            throw new LocalServer.Failure(102003, "您已参加过助力活动");
        }
        JsonArray invites = user.getAsJsonArray("inviteList");
        long left = (user.get("expireAt").getAsLong() - System.currentTimeMillis()) / 1000;
        if (user.get("status").getAsInt() == 1 && invites.size() >= act.get("inviteCnt").getAsInt()) {
            user.addProperty("status", 2);
        } else if (user.get("status").getAsInt() == 1 && left <= 0) {
            user.addProperty("status", 5);
        }
        out.addProperty("status", user.get("status").getAsInt());
        out.addProperty("redId", user.get("redId").getAsString());
        out.addProperty("currentInviteCnt", invites.size());
        out.add("inviteList", invites);
        out.addProperty("expireTime", Math.max(0, left));
        return out;
    }

    private static JsonObject newRound(JsonObject act, int restartsLeft) {
        int redId = act.get("nextRedId").getAsInt();
        act.addProperty("nextRedId", redId + 1);
        JsonObject user = new JsonObject();
        user.addProperty("actId", act.get("actId").getAsInt());
        user.addProperty("redId", String.valueOf(redId));
        user.addProperty("status", 1);
        user.add("inviteList", new JsonArray());
        user.addProperty("expireAt", System.currentTimeMillis() + act.get("durationSeconds").getAsLong() * 1000);
        user.addProperty("restartsLeft", restartsLeft);
        return user;
    }

    private static JsonObject mustHelpUser(LocalServer s, Request r) {
        JsonElement user = mustHelp(s).getAsJsonObject("users").get(s.signedIn(r));
        if (user == null) {
            throw new LocalServer.Failure(4001, "还未参加活动");
        }
        return user.getAsJsonObject();
    }

    /**
     * 领奖：邀满（status 2）后奖励进钱包，状态变为 4（打开钱包 / 重新挑战）
     */
    private static Object mustHelpReward(LocalServer s, Request r) {
        JsonObject user = mustHelpUser(s, r);
        if (user.get("status").getAsInt() != 2) {
            throw new LocalServer.Failure(4001, "暂无可领取的奖励");
        }
        user.addProperty("status", 4);
        addMoney(sign(s, r.param("userId")), mustHelp(s).get("money").getAsString());
        return null;
    }

    /**
     * 重新挑战：只在 4–7 时可以，次数用完答 102003
     */
    private static Object mustHelpRestart(LocalServer s, Request r) {
        JsonObject user = mustHelpUser(s, r);
        int status = user.get("status").getAsInt();
        if (status < 4 || status > 7) {
            throw new LocalServer.Failure(4001, "当前不能重新挑战");
        }
        int left = user.get("restartsLeft").getAsInt();
        if (left <= 0) {
            throw new LocalServer.Failure(102003, "您已参加过助力活动");
        }
        mustHelp(s).getAsJsonObject("users").add(r.param("userId"), newRound(mustHelp(s), left - 1));
        return null;
    }

    /**
     * 一张纯色 PNG（海报底图、小程序码的替身）
     */
    private static byte[] png(int width, int height) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 用户的签到状态，userId 为 null（没登录）时是新用户状态的副本 */
    private static JsonObject sign(LocalServer s, String userId) {
        return s.userState(userId, "signin").getAsJsonObject();
    }

    // ---------------------------------------------------------------- modules

    private static Object modules(LocalServer s, Request r) {
        JsonArray out = new JsonArray();
        JsonArray asked = new JsonParser().parse(r.param("param", "[]")).getAsJsonArray();
        for (JsonElement e : asked) {
            JsonObject module = e.getAsJsonObject();
            int groupId = module.get("groupId").getAsInt();
            JsonObject params = module.has("params") ? module.getAsJsonObject("params") : new JsonObject();
            JsonElement data = moduleData(s, s.userIdOrNull(r), groupId, params);
            if (data == null) {
                continue;
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", LocalServer.SUCCESS_CODE);
            body.addProperty("msg", "success");
            body.addProperty("success", true);
            body.add("data", data);
            JsonObject entry = new JsonObject();
            entry.addProperty("groupId", groupId);
            entry.addProperty("dataJson", body.toString());
            out.add(entry);
        }
        return out;
    }

    private static JsonElement moduleData(LocalServer s, String userId, int groupId, JsonObject params) {
        JsonObject st = sign(s, userId);
        switch (groupId) {
            case 1065:
                return taskModule(st);
            case 1066:
                return signDetail(st);
            case 1067:
                return st.get("configGrid");
            case 1112: {
                // classifyId 只取该分类的小任务
                JsonArray results = new JsonArray();
                for (JsonElement e : st.getAsJsonArray("smallTasks")) {
                    if (!params.has("classifyId")
                            || params.get("classifyId").getAsString().equals(e.getAsJsonObject().get("classifyId").getAsString())) {
                        results.add(e);
                    }
                }
                JsonObject resp = new JsonObject();
                resp.add("results", results);
                return resp;
            }
            case 1114:
                return st.get("mustHelpResources");
            default:
                return WelfareRoutes.module(s, userId, groupId);
        }
    }

    // ---------------------------------------------------------------- sign and bag

    /**
     * 今日签到详情：签过的记录 signStatus 1，signNext 为下一条未签的记录
     */
    private static JsonObject signDetail(JsonObject st) {
        JsonArray records = st.getAsJsonArray("signList");
        int signed = st.get("signedCount").getAsInt();
        JsonArray list = new JsonArray();
        for (int i = 0; i < records.size(); i++) {
            JsonObject rec = records.get(i).getAsJsonObject().deepCopy();
            rec.addProperty("signStatus", i < signed ? 1 : 0);
            list.add(rec);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("signComplete", signed >= records.size());
        detail.addProperty("signCompleteNumToday", signed);
        detail.add("signListToday", list);
        detail.add("signNext", records.get(Math.min(signed, records.size() - 1)));
        JsonObject task = new JsonObject();
        task.addProperty("finishCount", st.get("bagsOpened").getAsInt());
        task.addProperty("count", st.getAsJsonArray("bagRewards").size());
        detail.add("task", task);
        return detail;
    }

    /**
     * 记下一次签到（单号），返回单号作为视频 uid。穿山甲激励视频（adType 1、记录来源 1）的奖励由广告平台回调服务端，
     * 这里直接记为已看；其余要等 App 带签名的奖励回调
     */
    private static Object toSignIn(LocalServer s, Request r) {
        JsonObject st = sign(s, s.signedIn(r));
        JsonArray records = st.getAsJsonArray("signList");
        int signed = st.get("signedCount").getAsInt();
        if (signed >= records.size()) {
            throw new LocalServer.Failure(4001, "今日签到已完成");
        }
        int adSource = records.get(signed).getAsJsonObject().get("adSource").getAsInt();
        int billId = newBill(st, "sign", signed);
        if ("1".equals(r.param("adType")) && adSource == 1) {
            watched(st, billId);
        }
        return billId;
    }

    /**
     * 领福袋：今天签过到且福袋没拆完
     */
    private static Object getBag(LocalServer s, Request r) {
        JsonObject st = sign(s, s.signedIn(r));
        if (st.get("signedCount").getAsInt() == 0) {
            throw new LocalServer.Failure(4001, "签到后才能拆福袋");
        }
        int opened = st.get("bagsOpened").getAsInt();
        if (opened >= st.getAsJsonArray("bagRewards").size()) {
            throw new LocalServer.Failure(4001, "福袋已拆完");
        }
        int adSource = st.get("bagAdSource").getAsInt();
        int billId = newBill(st, "bag", opened);
        if ("1".equals(r.param("adType")) && adSource == 1) {
            bill(st, String.valueOf(billId)).addProperty("watched", true);
        }
        JsonObject out = new JsonObject();
        out.addProperty("billId", String.valueOf(billId));
        out.addProperty("adSource", adSource);
        return out;
    }

    /**
     * 拆福袋：单号的视频已看完、未拆过；奖励按顺序取 bagRewards，计入余额
     */
    private static Object openBag(LocalServer s, Request r) {
        JsonObject st = sign(s, s.signedIn(r));
        JsonObject bill = bill(st, r.param("billId", ""));
        if (bill == null || !"bag".equals(bill.get("kind").getAsString())) {
            throw new LocalServer.Failure(4001, "福袋不存在");
        }
        if (!bill.get("watched").getAsBoolean()) {
            throw new LocalServer.Failure(4001, "未观看完整视频，无法拆福袋");
        }
        if (bill.get("opened").getAsBoolean()) {
            throw new LocalServer.Failure(4001, "福袋已拆开");
        }
        int opened = st.get("bagsOpened").getAsInt();
        String reward = st.getAsJsonArray("bagRewards").get(opened).getAsString();
        bill.addProperty("opened", true);
        st.addProperty("bagsOpened", opened + 1);
        addMoney(st, reward);
        JsonObject out = new JsonObject();
        out.addProperty("rewardDesc", reward);
        return out;
    }

    /**
     * 视频奖励回调：secretSign 须等于 SHA-256(视频位 id + ":" + trans_id)。
     * 穿山甲全屏：签到单用 signInFullVideo，福袋单用 unpackFullVideo；优量汇用 ylhVideoSign
     */
    private static Object rewardCallback(LocalServer s, Request r, boolean ylh) {
        JsonObject st = sign(s, s.signedIn(r));
        JsonObject bill = bill(st, r.param("billId", ""));
        if (bill == null) {
            throw new LocalServer.Failure(4001, "单号不存在");
        }
        JsonObject ids = st.getAsJsonObject("videoIds");
        String videoId = ylh ? ids.get("ylhVideoSign").getAsString()
                : "sign".equals(bill.get("kind").getAsString()) ? ids.get("signInFullVideo").getAsString()
                : ids.get("unpackFullVideo").getAsString();
        String expected = sha256(videoId + ":" + r.param("trans_id", ""));
        if (!expected.equalsIgnoreCase(r.param("secretSign", ""))) {
            throw new LocalServer.Failure(4003, "签名错误");
        }
        bill.addProperty("transId", r.param("trans_id"));
        watched(st, Integer.parseInt(r.param("billId")));
        return null;
    }

    /**
     * 单号的视频看完：签到单使该条签到完成并把金额计入余额（重复回调不再计）
     */
    private static void watched(JsonObject st, int billId) {
        JsonObject bill = bill(st, String.valueOf(billId));
        if (bill.get("watched").getAsBoolean()) {
            return;
        }
        bill.addProperty("watched", true);
        if ("sign".equals(bill.get("kind").getAsString())) {
            int index = bill.get("index").getAsInt();
            int signed = st.get("signedCount").getAsInt();
            if (index == signed) {
                st.addProperty("signedCount", signed + 1);
                addMoney(st, st.getAsJsonArray("signList").get(index).getAsJsonObject().get("allAmount").getAsString());
            }
        }
    }

    private static int newBill(JsonObject st, String kind, int index) {
        int id = st.get("nextBillId").getAsInt();
        st.addProperty("nextBillId", id + 1);
        JsonObject bill = new JsonObject();
        bill.addProperty("kind", kind);
        bill.addProperty("index", index);
        bill.addProperty("watched", false);
        bill.addProperty("opened", false);
        st.getAsJsonObject("bills").add(String.valueOf(id), bill);
        return id;
    }

    private static JsonObject bill(JsonObject st, String billId) {
        JsonElement e = st.getAsJsonObject("bills").get(billId);
        return e == null ? null : e.getAsJsonObject();
    }

    private static void addMoney(JsonObject st, String amount) {
        BigDecimal money = new BigDecimal(st.get("money").getAsString()).add(new BigDecimal(amount));
        st.addProperty("money", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }

    // ---------------------------------------------------------------- task cards and coins

    private static JsonObject coinInfo(JsonObject st) {
        int coin = st.get("coin").getAsInt();
        int rate = st.get("coinPerYuan").getAsInt();
        int threshold = st.get("withdrawCoin").getAsInt();
        JsonObject info = new JsonObject();
        info.addProperty("withdrawaled", coin >= threshold);
        info.addProperty("lessCoin", Math.max(0, threshold - coin));
        info.addProperty("amount", new BigDecimal(Math.max(coin, threshold)).divide(new BigDecimal(rate), 2, BigDecimal.ROUND_DOWN).toPlainString());
        return info;
    }

    private static JsonObject taskModule(JsonObject st) {
        JsonArray tasks = st.getAsJsonArray("taskList");
        int signed = st.get("signedCount").getAsInt();
        for (JsonElement e : tasks) {
            JsonObject task = e.getAsJsonObject();
            // 签到卡片：今天签过且未领时可领（1）
            if (task.get("type").getAsInt() == 4 && task.get("coinStatus").getAsInt() == 0 && signed > 0) {
                task.addProperty("coinStatus", 1);
            }
        }
        JsonObject out = new JsonObject();
        out.add("coinInfo", coinInfo(st));
        out.add("taskList", tasks);
        return out;
    }

    private static JsonObject task(JsonObject st, int type) {
        for (JsonElement e : st.getAsJsonArray("taskList")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 完成任务：type 10 每次计一次观看，直到 totalCnt；其余可领（coinStatus 1 或新手任务 1）的任务领一次后为 2
     */
    private static Object finishTask(LocalServer s, Request r) {
        JsonObject st = sign(s, s.signedIn(r));
        int type = r.intParam("type", 0);
        JsonObject task = task(st, type);
        if (task == null) {
            throw new LocalServer.Failure(4001, "任务不存在");
        }
        if (type == 10) {
            int finish = task.get("finishCnt").getAsInt();
            if (finish >= task.get("totalCnt").getAsInt()) {
                throw new LocalServer.Failure(4001, "今日已领完");
            }
            task.addProperty("finishCnt", finish + 1);
            if (finish + 1 >= task.get("totalCnt").getAsInt()) {
                task.addProperty("coinStatus", 2);
            }
        } else {
            if (task.get("coinStatus").getAsInt() == 2) {
                throw new LocalServer.Failure(4001, "奖励已领取");
            }
            task.addProperty("coinStatus", 2);
        }
        int coinAmount = task.get("coinAmount").getAsInt();
        st.addProperty("coin", st.get("coin").getAsInt() + coinAmount);
        int applyId = st.get("nextApplyId").getAsInt();
        st.addProperty("nextApplyId", applyId + 1);
        // 看视频翻倍可得：这个任务的金币乘它的倍数，记在 applyId 下
        st.getAsJsonObject("doubleCoins").addProperty(String.valueOf(applyId), coinAmount * st.get("coinAdRewardMultiple").getAsInt());
        JsonObject out = new JsonObject();
        out.addProperty("applyId", applyId);
        out.addProperty("coinAmount", coinAmount);
        out.add("coinInfo", coinInfo(st));
        return out;
    }

    /**
     * 翻倍机会：businessId 为完成任务时的 applyId；发一个交易号和视频签名，看完视频后凭它们领那个任务的翻倍金币
     */
    private static Object goldInfo(LocalServer s, Request r) {
        JsonObject st = sign(s, s.signedIn(r));
        JsonElement coins = st.getAsJsonObject("doubleCoins").get(r.param("businessId", ""));
        if (coins == null) {
            throw new LocalServer.Failure(4001, "任务不存在");
        }
        String transId = UUID.randomUUID().toString().replace("-", "");
        String videoSign = sha256(r.param("businessId", "") + ":" + transId);
        JsonObject chance = new JsonObject();
        chance.addProperty("businessId", r.param("businessId", ""));
        chance.addProperty("sign", videoSign);
        chance.addProperty("used", false);
        st.getAsJsonObject("chances").add(transId, chance);
        JsonObject video = new JsonObject();
        video.addProperty("uid", Integer.parseInt(r.param("businessId", "0")));
        video.addProperty("transId", transId);
        video.addProperty("sign", videoSign);
        video.addProperty("mediaExtra", r.param("businessType", ""));
        JsonObject out = new JsonObject();
        out.addProperty("adSource", st.get("taskAdSource").getAsInt());
        out.addProperty("hasIncentive", false);
        out.addProperty("coinAdRewardMultiple", st.get("coinAdRewardMultiple").getAsInt());
        out.addProperty("money", coins.getAsInt());
        out.add("coinInfo", coinInfo(st));
        out.add("video", video);
        return out;
    }

    private static Object videoAward(LocalServer s, Request r) {
        JsonObject st = sign(s, s.signedIn(r));
        JsonElement e = st.getAsJsonObject("chances").get(r.param("trans_id", ""));
        if (e == null || !e.getAsJsonObject().get("sign").getAsString().equals(r.param("video_sign", ""))) {
            throw new LocalServer.Failure(4003, "视频校验失败");
        }
        JsonObject chance = e.getAsJsonObject();
        if (chance.get("used").getAsBoolean()) {
            throw new LocalServer.Failure(4001, "奖励已领取");
        }
        chance.addProperty("used", true);
        int coin = st.getAsJsonObject("doubleCoins").get(chance.get("businessId").getAsString()).getAsInt();
        st.addProperty("coin", st.get("coin").getAsInt() + coin);
        JsonObject out = new JsonObject();
        out.addProperty("coinAmount", coin);
        out.addProperty("desc", "金币已存入账户");
        return out;
    }

    /**
     * 任务墙的用户标识：每个用户一个 cuid
     */
    private static Object wallUser(String userId) {
        JsonObject out = new JsonObject();
        out.addProperty("cuid", "qts_cuid_" + userId);
        return out;
    }

    /**
     * playmy/userInfo 在表单里带登录时发的 jwt（作 token），按它找用户；不认识的 jwt 算登录失效
     */
    private static String jwtUser(LocalServer s, String jwt) {
        for (Map.Entry<String, JsonElement> e : s.map("users").entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject();
            if (user.has("jwt") && user.get("jwt").getAsString().equals(jwt)) {
                return user.get("userId").getAsString();
            }
        }
        throw new LocalServer.Failure(4004, "登录已失效");
    }

    // ---------------------------------------------------------------- WoWan wall

    /**
     * 我玩任务墙：keycode 须为 md5("t=2&cid=..&cuid=..&deviceid=..&unixt=.." + key)；
     * 按 action 返回分类（data）、分页任务（items，每页 20）或我的任务（items、count、sumpoints）
     */
    private static Object wall(LocalServer s, Request r) {
        JsonObject wowan = s.map("wowan");
        JsonObject out = new JsonObject();
        String plain = "t=" + r.param("t", "") + "&cid=" + r.param("cid", "") + "&cuid=" + r.param("cuid", "")
                + "&deviceid=" + r.param("deviceid", "") + "&unixt=" + r.param("unixt", "") + wowan.get("appKey").getAsString();
        if (!md5(plain).equals(r.param("keycode", ""))) {
            out.addProperty("status", 1);
            out.addProperty("msg", "keycode error");
            return new LocalServer.Raw(out);
        }
        out.addProperty("status", 0);
        out.addProperty("msg", "ok");
        String action = r.param("action", "");
        int pageNo = r.intParam("pageno", 1);
        if ("getAdtype".equals(action)) {
            out.add("data", wowan.get("types"));
        } else if ("getadlist_t".equals(action)) {
            JsonArray match = new JsonArray();
            for (JsonElement e : wowan.getAsJsonArray("tasks")) {
                String adType = r.param("adtype", "0");
                if ("0".equals(adType) || adType.equals(e.getAsJsonObject().get("ADTYPE").getAsString())) {
                    match.add(e);
                }
            }
            out.add("items", page(match, pageNo));
        } else if ("getadlistmine".equals(action)) {
            JsonArray mine = new JsonArray();
            JsonElement ids = wowan.getAsJsonObject("mine").get(r.param("cuid", ""));
            int points = 0;
            if (ids != null) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    for (JsonElement e : wowan.getAsJsonArray("tasks")) {
                        if (e.getAsJsonObject().get("ADID").getAsString().equals(id.getAsString())) {
                            mine.add(e);
                            points += e.getAsJsonObject().get("DISPLAYEGGS").getAsInt();
                        }
                    }
                }
            }
            out.add("items", page(mine, pageNo));
            out.addProperty("count", String.valueOf(mine.size()));
            out.addProperty("sumpoints", String.valueOf(points));
        } else {
            out.addProperty("status", 1);
            out.addProperty("msg", "unknown action");
        }
        return new LocalServer.Raw(out);
    }

    private static JsonArray page(JsonArray all, int pageNo) {
        JsonArray out = new JsonArray();
        for (int i = (pageNo - 1) * 20; i < all.size() && i < pageNo * 20; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    static String sha256(String text) {
        return hex("SHA-256", text);
    }

    static String md5(String text) {
        return hex("MD5", text);
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

// A small replacement of the app's server, for the start and the tests: routes of the newcomer welfare page
// (NewWelfareApi) and its three modules, which SignInRoutes' module list asks for.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.UUID;

/**
 * 新人福利页，每个用户一份状态（welfare-data.json 的 "welfare" 是新用户的状态）：签到、看视频赚钱、推荐兼职分页；
 * 模块 1118（详情）、1119（兼职第一页）、1120（浏览岗位次数）由用户的状态算出。
 */
class WelfareRoutes {
    private static final int DETAIL = 1118;
    private static final int JOB_LIST = 1119;
    private static final int VIEW_JOB_COUNT = 1120;
    private static final int FIRST_PAGE_SIZE = 20;

    static void register(final LocalServer s) {
        s.seed("welfare-data.json");
        JsonObject st = s.map("welfare");
        if (!st.has("expireTime")) {
            long days = st.get("expireDays").getAsLong();
            st.addProperty("expireTime", String.valueOf(System.currentTimeMillis() + days * 24 * 3600 * 1000L));
        }

        s.route("activityCenter/newComer/welfare/job/list",
                r -> jobPage(welfare(s, s.userIdOrNull(r)), r.intParam("pageNum", 1), r.intParam("pageSize", FIRST_PAGE_SIZE)));
        s.route("activityCenter/newComer/welfare/sign", r -> sign(s, r));
        s.route("activityCenter/newComer/welfare/video/chance", r -> videoChance(s, r));
        s.route("activityCenter/newComer/welfare/video/award", r -> videoAward(s, r));
    }

    /** 用户的福利状态，userId 为 null（没登录）时是新用户状态的副本 */
    private static JsonObject welfare(LocalServer s, String userId) {
        return s.userState(userId, "welfare").getAsJsonObject();
    }

    /**
     * 模块列表（SignInRoutes 的 plate/general/module/list）里福利页的模块，别的 groupId 为 null
     */
    static JsonElement module(LocalServer s, String userId, int groupId) {
        switch (groupId) {
            case DETAIL:
                return detail(welfare(s, userId));
            case JOB_LIST:
                return jobPage(welfare(s, userId), 1, FIRST_PAGE_SIZE);
            case VIEW_JOB_COUNT:
                return new JsonPrimitive(welfare(s, userId).get("viewJobFinishCount").getAsInt());
            default:
                return null;
        }
    }

    /**
     * 任务的今日完成数：看视频任务记在任务上，浏览岗位任务即 viewJobFinishCount
     */
    private static int finished(JsonObject st, JsonObject task) {
        return "2".equals(task.get("taskType").getAsString())
                ? st.get("viewJobFinishCount").getAsInt() : task.get("todayTaskFinishCnt").getAsInt();
    }

    private static JsonObject detail(JsonObject st) {
        JsonObject d = new JsonObject();
        d.addProperty("newComer", st.get("newComer").getAsBoolean());
        d.addProperty("signStatus", st.get("signed").getAsBoolean() ? "1" : "0");
        d.addProperty("signMoney", st.get("signMoney").getAsString());
        d.addProperty("myMoney", st.get("myMoney").getAsString());
        d.addProperty("targetMoney", st.get("targetMoney").getAsString());
        d.addProperty("expireTime", st.get("expireTime").getAsString());
        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, 23);
        end.set(Calendar.MINUTE, 59);
        end.set(Calendar.SECOND, 59);
        d.addProperty("todayExpireTime", String.valueOf(end.getTimeInMillis()));

        JsonArray list = new JsonArray();
        int totalCnt = 0;
        int totalFinish = 0;
        JsonObject next = null;
        for (JsonElement e : st.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            int cnt = task.get("todayTaskCnt").getAsInt();
            int finish = finished(st, task);
            totalCnt += cnt;
            totalFinish += Math.min(finish, cnt);
            if (next == null && finish < cnt) {
                next = task;
            }
            JsonObject item = new JsonObject();
            item.addProperty("activityId", task.get("activityId").getAsString());
            item.addProperty("icon", task.get("icon").getAsString());
            item.addProperty("title", task.get("title").getAsString());
            item.addProperty("taskType", task.get("taskType").getAsString());
            item.addProperty("btnContent", finish < cnt ? task.get("btnContent").getAsString() : "已完成");
            item.addProperty("todayTaskCnt", String.valueOf(cnt));
            item.addProperty("todayTaskFinishCnt", String.valueOf(finish));
            list.add(item);
        }
        d.addProperty("nextTaskType", next == null ? "0" : next.get("taskType").getAsString());
        d.addProperty("nextTaskCnt", next == null ? "0" : next.get("todayTaskCnt").getAsString());
        d.addProperty("nextTaskFinishCnt", next == null ? "0" : String.valueOf(finished(st, next)));
        d.addProperty("todayTaskCnt", String.valueOf(totalCnt));
        d.addProperty("todayTaskFinishCnt", String.valueOf(totalFinish));
        d.add("taskList", list);
        return d;
    }

    private static JsonObject jobPage(JsonObject st, int pageNum, int pageSize) {
        JsonArray jobs = st.getAsJsonArray("jobs");
        JsonArray results = new JsonArray();
        int from = (pageNum - 1) * pageSize;
        for (int i = Math.max(from, 0); i < jobs.size() && i < from + pageSize; i++) {
            results.add(jobs.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("isEnd", from + pageSize >= jobs.size());
        return page;
    }

    /**
     * 每天签到一次，签到金额计入已攒金额，返回签到金额
     */
    private static Object sign(LocalServer s, Request r) {
        JsonObject st = welfare(s, s.signedIn(r));
        if (st.get("signed").getAsBoolean()) {
            throw new LocalServer.Failure(4001, "今日已签到");
        }
        st.addProperty("signed", true);
        addMoney(st, st.get("signMoney").getAsString());
        return st.get("signMoney").getAsString();
    }

    private static JsonObject videoTask(JsonObject st) {
        for (JsonElement e : st.getAsJsonArray("tasks")) {
            if ("1".equals(e.getAsJsonObject().get("taskType").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new LocalServer.Failure(4001, "没有看视频任务");
    }

    /**
     * 看视频机会：今日次数未用完时发交易号与签名 sha256(uid:transId)
     */
    private static Object videoChance(LocalServer s, Request r) {
        JsonObject st = welfare(s, s.signedIn(r));
        JsonObject task = videoTask(st);
        if (task.get("todayTaskFinishCnt").getAsInt() >= task.get("todayTaskCnt").getAsInt()) {
            throw new LocalServer.Failure(4001, "今日视频任务已完成");
        }
        int uid = r.intParam("userId", 0);
        String transId = UUID.randomUUID().toString().replace("-", "");
        String sign = SignInRoutes.sha256(uid + ":" + transId);
        JsonObject chance = new JsonObject();
        chance.addProperty("sign", sign);
        chance.addProperty("used", false);
        st.getAsJsonObject("chances").add(transId, chance);
        JsonObject video = new JsonObject();
        video.addProperty("uid", uid);
        video.addProperty("transId", transId);
        video.addProperty("sign", sign);
        video.addProperty("mediaExtra", "newer_welfare");
        JsonObject out = new JsonObject();
        out.add("video", video);
        return out;
    }

    /**
     * 视频看完领奖：交易号与签名对得上且未领过；计一次完成，奖励计入已攒金额
     */
    private static Object videoAward(LocalServer s, Request r) {
        JsonObject st = welfare(s, s.signedIn(r));
        JsonElement e = st.getAsJsonObject("chances").get(r.param("trans_id", ""));
        if (e == null || !e.getAsJsonObject().get("sign").getAsString().equals(r.param("video_sign", ""))) {
            throw new LocalServer.Failure(4003, "视频校验失败");
        }
        if (e.getAsJsonObject().get("used").getAsBoolean()) {
            throw new LocalServer.Failure(4001, "奖励已领取");
        }
        e.getAsJsonObject().addProperty("used", true);
        JsonObject task = videoTask(st);
        task.addProperty("todayTaskFinishCnt", task.get("todayTaskFinishCnt").getAsInt() + 1);
        String reward = st.get("videoReward").getAsString();
        addMoney(st, reward);
        BigDecimal remain = new BigDecimal(st.get("targetMoney").getAsString())
                .subtract(new BigDecimal(st.get("myMoney").getAsString())).max(BigDecimal.ZERO);
        JsonObject out = new JsonObject();
        out.addProperty("money", reward);
        out.addProperty("targetMoney", st.get("targetMoney").getAsString());
        out.addProperty("remainMoney", remain.toPlainString());
        out.addProperty("nextTaskType", detail(st).get("nextTaskType").getAsString());
        return out;
    }

    private static void addMoney(JsonObject st, String amount) {
        BigDecimal money = new BigDecimal(st.get("myMoney").getAsString()).add(new BigDecimal(amount));
        st.addProperty("myMoney", money.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
    }
}

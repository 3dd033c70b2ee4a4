// A small replacement of the app's server, for the start and the tests: routes of SubsidyApi (browse jobs for a subsidy).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class SubsidyRoutes {

    static void register(final LocalServer s) {
        s.seed("subsidy-data.json");
        // 可浏览的岗位：状态里的 subsidyJobs
        s.route("activityCenter/subsidy/browse/job/list", r -> s.list("subsidyJobs"));
        // 浏览完成：partJobId 须在 subsidyJobs 里；同一用户同一天同一岗位只记一次，记在 subsidyBrowsed["userId-日期"]（没登录为 0）
        s.route("activityCenter/subsidy/browse/job/finish", r -> {
            String partJobId = r.param("partJobId");
            if (partJobId == null || !hasJob(s.list("subsidyJobs"), partJobId)) {
                throw new LocalServer.Failure(4001, "岗位不存在");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            String userId = s.userIdOrNull(r);
            String key = (userId == null ? "0" : userId) + "-" + day;
            if (!s.map("subsidyBrowsed").has(key)) {
                s.map("subsidyBrowsed").add(key, new JsonArray());
            }
            JsonArray browsed = s.map("subsidyBrowsed").getAsJsonArray(key);
            if (browsed.contains(new JsonPrimitive(partJobId))) {
                throw new LocalServer.Failure(4002, "今日已浏览过该岗位");
            }
            browsed.add(partJobId);
            return partJobId;
        });
    }

    private static boolean hasJob(JsonArray jobs, String partJobId) {
        for (JsonElement job : jobs) {
            if (partJobId.equals(job.getAsJsonObject().get("partJobId").getAsString())) {
                return true;
            }
        }
        return false;
    }
}

// A small replacement of the app's server, for the start and the tests: routes of MessageApi and the push click report.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MessageRoutes {

    static void register(final LocalServer s) {
        // 未读数：按 box（job / other / recommended）数状态 messages 里 read 为 false 的条目
        s.route("pushCenter/push/userApp/unRead", r -> {
            int job = 0;
            int other = 0;
            int recommended = 0;
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("read").getAsBoolean()) {
                    continue;
                }
                String box = m.get("box").getAsString();
                if ("job".equals(box)) {
                    job++;
                } else if ("other".equals(box)) {
                    other++;
                } else if ("recommended".equals(box)) {
                    recommended++;
                }
            }
            JsonObject counts = new JsonObject();
            counts.addProperty("jobCount", job);
            counts.addProperty("otherCount", other);
            counts.addProperty("recommendedCount", recommended);
            return counts;
        });
        // 推送点击上报：记下 type / dataId / pushOrderNumber，返回已记下的次数
        s.route("pushCenter/push/msgClick/addClick", r -> {
            s.list("pushClicks").add(LocalServer.tree(r.params));
            return String.valueOf(s.list("pushClicks").size());
        });
        s.route("pushCenter/push/userApp/sys/job", r -> page(s, "job", r));
        s.route("pushCenter/push/userApp/sys/other", r -> page(s, "other", r));
        s.route("pushCenter/push/userApp/recommended", r -> page(s, "recommended", r));
        // 已读：isAllRead 为 true 时标记 classification（1 job，2 other，不传为全部）的所有消息，否则只标记 id 那条
        s.route("pushCenter/push/userApp/read", r -> {
            boolean all = "true".equals(r.param("isAllRead"));
            String classification = r.param("classification");
            String box = "1".equals(classification) ? "job" : "2".equals(classification) ? "other" : null;
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                boolean hit = all ? box == null || box.equals(m.get("box").getAsString())
                        : m.get("messageId").getAsString().equals(r.param("id"));
                if (hit) {
                    m.addProperty("read", true);
                }
            }
            return null;
        });
    }

    /** 一页消息：box 里排在 queryId 那条之后的最多 pageSize 条，不传 queryId 从头开始 */
    private static JsonArray page(LocalServer s, String box, Request r) {
        String queryId = r.param("queryId", "");
        int pageSize = r.intParam("pageSize", 20);
        boolean started = queryId.isEmpty();
        JsonArray page = new JsonArray();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!box.equals(m.get("box").getAsString())) {
                continue;
            }
            if (!started) {
                started = m.get("messageId").getAsString().equals(queryId);
                continue;
            }
            if (page.size() < pageSize) {
                page.add(m);
            }
        }
        return page;
    }
}

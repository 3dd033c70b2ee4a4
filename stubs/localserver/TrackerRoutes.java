// A small replacement of the app's server, for the start and the tests: the tracker upload route.
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

class TrackerRoutes {

    static void register(final LocalServer s) {
        // 埋点上传：事件数组来自 JSON body（数组或 {"events":[...]}）或表单参数 events，
        // 存进 trackerEvents，返回本次收到的条数
        s.route("qtracker/event/upload", r -> {
            JsonElement body = r.param("events") != null ? LocalServer.parse(r.param("events")) : r.json();
            if (body != null && body.isJsonObject() && body.getAsJsonObject().has("events")) {
                body = body.getAsJsonObject().get("events");
            }
            JsonArray events = new JsonArray();
            if (body != null && body.isJsonArray()) {
                events = body.getAsJsonArray();
            } else if (body != null && body.isJsonObject()) {
                events.add(body);
            }
            s.list("trackerEvents").addAll(events);
            return events.size();
        });
        // 简单埋点上报：表单参数 points 是埋点数组，存进 statisticPoints，返回收到的条数
        s.route("statistics/point/upload", r -> {
            JsonArray points = LocalServer.parse(r.param("points", "[]")).getAsJsonArray();
            s.list("statisticPoints").addAll(points);
            return points.size();
        });
    }
}

// A small replacement of the app's server, for the start and the tests: the remote config route.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class ConfigRoutes {

    static void register(final LocalServer s) {
        // 远程配置 {"key":"value",...}（GET 或 POST）；keys=a,b 时只取这些
        s.route("config/remote/get", r -> {
            List<String> keys = r.listParam("keys");
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.map("remoteConfig").entrySet()) {
                if (keys.isEmpty() || keys.contains(e.getKey())) {
                    out.add(e.getKey(), e.getValue());
                }
            }
            return out;
        });
    }
}

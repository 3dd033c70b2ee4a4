// A small replacement of the app's server, for the start and the tests: routes of NewPeopleApi (switches, AB groups).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

class NewPeopleRoutes {

    static void register(final LocalServer s) {
        // 开关列表 [{"key":11,"value":"1"},...]；keys=11,28 时只取这些
        s.route("resourceCenter/applet/switch/list", r -> keyValues(s.map("switches"), r.listParam("keys")));
        // AB 分组 [{"key":1017,"value":"3"},...]；keys 同上
        s.route("plate/user/moduleLayout/userModuleLayout", r -> keyValues(s.map("abGroups"), r.listParam("keys")));
    }

    private static JsonArray keyValues(JsonObject values, List<String> keys) {
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : values.entrySet()) {
            if (keys.isEmpty() || keys.contains(e.getKey())) {
                JsonObject item = new JsonObject();
                item.addProperty("key", Integer.parseInt(e.getKey()));
                item.add("value", e.getValue());
                out.add(item);
            }
        }
        return out;
    }
}

// A small replacement of the app's server, for the start and the tests: the town lookup of CityApiService.
package localserver;

import com.google.gson.JsonElement;

class CityRoutes {

    static void register(final LocalServer s) {
        // 按城市名找城市 {"id","name","spellCode"}：名字相同或多一个"市"字；找不到 data 为 null
        s.route("misc/town/findTown", r -> {
            String cityName = r.param("cityName", "");
            for (JsonElement e : s.list("towns")) {
                String name = e.getAsJsonObject().get("name").getAsString();
                if (cityName.equals(name) || cityName.equals(name + "市")) {
                    return e;
                }
            }
            return null;
        });
    }
}

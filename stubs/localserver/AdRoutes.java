// A small replacement of the app's server, for the start and the tests: routes of AdApi and the splash promotion.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

class AdRoutes {

    static void register(final LocalServer s) {
        // 广告诊断回传：记下参数，返回已收到的次数
        s.route("taskThird/pangolin/information/postback", r -> {
            s.list("adDiagnoses").add(LocalServer.tree(r.params));
            return String.valueOf(s.list("adDiagnoses").size());
        });
        // 三方任务跳转地址：本服务上的页面，带上 deviceCode
        s.route("taskThird/taskList/get/jumpUrl", r ->
                s.url() + s.data().get("thirdJumpPath").getAsString() + "?deviceCode=" + encode(r.param("deviceCode", "")));
        // 推啊跳转地址：给了 url 就用它，否则本服务上的默认页面
        s.route("taskThird/tuia/get/jumpUrl", r ->
                r.param("url", s.url() + s.data().get("tuiaJumpPath").getAsString()));
        // 广告源 {"76":{"adSource":1},...}；adNums=76,77 时只取这些
        s.route("taskThird/interactive/getAdSourceBath", r -> {
            List<String> nums = r.listParam("adNums");
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : s.map("adSources").entrySet()) {
                if (nums.isEmpty() || nums.contains(e.getKey())) {
                    JsonObject source = new JsonObject();
                    source.add("adSource", e.getValue());
                    out.add(e.getKey(), source);
                }
            }
            return out;
        });
        // 开屏广告是否展示 {"show":true}
        s.route("taskThird/incentive/mjb/screen/adv", r -> {
            JsonObject status = new JsonObject();
            status.add("show", s.data().get("screenAdvShow"));
            return status;
        });
        // 开屏推广位（TaskApi.getPromotion）：状态里的 promotion，没有则 null
        s.route("resourceCenter/userApp/resource/business/answer/resource/promotion", r -> s.data().get("promotion"));
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

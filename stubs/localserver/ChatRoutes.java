// A small replacement of the app's server, for the start and the tests: the chat's calls (employer IM account, contacted, numbers).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

class ChatRoutes {

    static void register(final LocalServer s) {
        s.seed("chat-data.json");
        // 兼职的商家 IM 账号 {"companyImAccount","companyName"}：每个商家一个账号；不认识的兼职则失败
        s.route("imCenter/student/app/getCompanyImInfoByPartJobId", r -> {
            JsonObject company;
            try {
                company = JobsRoutes.job(s, r.param("partJobId", "")).getAsJsonObject("company");
            } catch (LocalServer.Failure unknown) {
                throw new LocalServer.Failure(4001, "此商家暂时无法进行在线聊天");
            }
            JsonObject im = new JsonObject();
            im.addProperty("companyImAccount", "company_im_" + company.get("companyId").getAsString());
            im.add("companyName", company.get("name"));
            return im;
        });
        // 在用户的 contactedApplies 里记下已联系商家的报名 id（同一个只记一次）
        s.route("jobApplyCenter/applyUserApp/signUserContacted", r -> {
            JsonArray contacted = s.userState(s.signedIn(r), "contactedApplies").getAsJsonArray();
            JsonPrimitive id = new JsonPrimitive(r.param("partJobApplyId", ""));
            if (!contacted.contains(id)) {
                contacted.add(id);
            }
            return null;
        });
        s.route("imCenter/student/app/sendnumber", r -> sendNumber(s, "send", r));
        s.route("imCenter/student/app/swapnumber", r -> sendNumber(s, "swap", r));
    }

    /** 记下发给谁、哪种联系方式，返回登录用户自己这种联系方式的号码（contactWay 2 微信，5 电话），没有则失败 */
    private static String sendNumber(LocalServer s, String action, Request r) {
        String contactWay = r.param("contactWay", "");
        JsonElement number = s.userState(s.signedIn(r), "chatUserContacts").getAsJsonObject().get(contactWay);
        if (number == null) {
            throw new LocalServer.Failure(4001, "请先完善联系方式");
        }
        JsonObject record = new JsonObject();
        record.addProperty("action", action);
        record.addProperty("toTengxunAccountId", r.param("toTengxunAccountId"));
        record.addProperty("contactWay", contactWay);
        record.addProperty("partJobApplyId", r.param("partJobApplyId"));
        s.list("sentNumbers").add(record);
        return number.getAsString();
    }
}

// A small replacement of the app's server, for the start and the tests: routes of the jobs module (home feed, sign-up, sign-success page).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 兼职模块：首页模块化接口、报名与报名成功页。状态：jobs（兼职）、helpCommits（已提交的口令）等；每个用户的
 * jobApplies（报名记录）、agreedProtocols（已同意协议的商家），联系商家的上报由 ChatRoutes 记在用户的 contactedApplies，种子见 jobs-data.json。
 */
class JobsRoutes {

    static void register(final LocalServer s) {
        s.seed("jobs-data.json");
        // 模块化接口：param=[{"groupId":1077,"params":{...}},...]，每个模块回 {groupId, dataJson}
        s.route("jobCenter/general/module/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : LocalServer.parse(r.param("param", "[]")).getAsJsonArray()) {
                JsonObject module = e.getAsJsonObject();
                int groupId = module.get("groupId").getAsInt();
                JsonObject params = module.has("params") ? module.getAsJsonObject("params") : new JsonObject();
                JsonObject response = new JsonObject();
                response.addProperty("code", LocalServer.SUCCESS_CODE);
                response.addProperty("msg", "success");
                response.addProperty("success", true);
                response.add("data", moduleData(s, applies(s, s.userIdOrNull(r)), groupId, params));
                JsonObject item = new JsonObject();
                item.addProperty("groupId", groupId);
                item.addProperty("dataJson", response.toString());
                out.add(item);
            }
            return out;
        });
        s.route("jobCenter/perfect/list", r -> s.list("perfect"));
        s.route("jobCenter/perfect/detail", r -> {
            JsonObject job = job(s, r.param("id"));
            JsonObject detail = new JsonObject();
            detail.add("partJobId", job.get("partJobId"));
            detail.add("title", job.get("title"));
            detail.add("salary", job.get("salary"));
            detail.add("companyName", job.getAsJsonObject("company").get("name"));
            detail.add("content", job.get("addressDetail"));
            return detail;
        });
        // 按职业推荐：profession 相同的兼职
        s.route("jobCenter/customJob/recommend", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("jobs")) {
                JsonObject job = e.getAsJsonObject();
                if (job.has("profession") && job.get("profession").getAsString().equals(r.param("profession"))) {
                    list.add(work(applies(s, s.userIdOrNull(r)), job));
                }
            }
            JsonObject resp = new JsonObject();
            resp.add("list", list);
            return resp;
        });
        s.route("jobCenter/taoCommand/get", r -> s.data().get("taoCommand"));
        s.route("jobCenter/cashSubsidy/info", r -> s.data().get("cashSubsidy"));
        s.route("jobCenter/partJob/detail", r -> {
            JsonObject job = job(s, r.param("partJobId"));
            JsonObject detail = new JsonObject();
            detail.add("partJobId", job.get("partJobId"));
            detail.add("jobLineType", job.get("jobLineType"));
            detail.add("company", job.get("company"));
            return detail;
        });
        // 报名协议：该商家的协议还没同意过则需要同意
        s.route("jobCenter/signProtocol/get", r -> {
            JsonObject protocol = s.data().getAsJsonObject("protocol").deepCopy();
            String bossId = r.param("bossAccountId", "");
            protocol.addProperty("id", bossId);
            protocol.addProperty("needAgreeProtocol", !contains(agreed(s, s.userIdOrNull(r)), bossId));
            JsonObject resp = new JsonObject();
            resp.add("userProtocol", protocol);
            return resp;
        });
        s.route("jobCenter/signProtocol/save", r -> {
            JsonArray agreed = agreed(s, s.signedIn(r));
            if (!contains(agreed, r.param("protocolId"))) {
                agreed.add(r.param("protocolId"));
            }
            return null;
        });
        // 报名校验：已报名 4015；资料不全 4064；否则给出今日剩余次数
        s.route("jobApplyCenter/applyUserApp/applyValidate", r -> {
            JsonArray applies = applies(s, s.signedIn(r));
            JsonObject job = job(s, r.param("partJobId"));
            if (applyOf(applies, job.get("partJobId").getAsLong()) != null) {
                throw new LocalServer.Failure(4015, "你已报名该兼职");
            }
            if (!s.data().get("profileComplete").getAsBoolean()) {
                throw new LocalServer.Failure(4064, "请先完善基本信息");
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("remainingApplyCount", s.data().get("dailyApplyLimit").getAsInt() - applies.size());
            return resp;
        });
        // 报名：记下报名记录（报名 id 为 userId 后接第几次报名），回报名结果和商家联系方式
        s.route("jobApplyCenter/applyUserApp/apply", r -> {
            String userId = s.signedIn(r);
            JsonArray applies = applies(s, userId);
            JsonObject job = job(s, r.param("partJobId"));
            long partJobId = job.get("partJobId").getAsLong();
            if (applyOf(applies, partJobId) != null) {
                throw new LocalServer.Failure(4015, "你已报名该兼职");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("partJobApplyId", Long.parseLong(userId) * 1000 + applies.size() + 1);
            apply.addProperty("partJobId", partJobId);
            apply.addProperty("eventId", r.param("eventId", ""));
            apply.addProperty("contacted", false);
            applies.add(apply);
            JsonObject company = job.getAsJsonObject("company");
            JsonObject part = new JsonObject();
            part.addProperty("partJobId", partJobId);
            part.add("partJobApplyId", apply.get("partJobApplyId"));
            part.add("title", job.get("title"));
            part.add("companyLogo", company.get("logo"));
            part.add("companyName", company.get("name"));
            part.add("companyId", company.get("companyId"));
            part.add("contactWay", company.get("contactWay"));
            part.add("contactNo", company.get("contactNo"));
            part.add("whiteCompany", company.get("whiteCompany"));
            JsonArray parts = new JsonArray();
            parts.add(part);
            JsonObject resp = new JsonObject();
            resp.addProperty("successCount", applies.size());
            resp.addProperty("queueCount", job.has("queueCount") ? job.get("queueCount").getAsInt() : 0);
            resp.add("partJobList", parts);
            return new LocalServer.Said("「" + job.get("title").getAsString() + "」报名成功", resp);
        });
        s.route("jobApplyCenter/applyUserApp/chooseInfo", r -> new JsonArray());
        // 报名成功页：简历是否缺联系方式，推荐未报名的其他兼职（最多 3 个）
        s.route("jobApplyCenter/applyUserApp/successPage", r -> {
            JsonArray applies = applies(s, s.userIdOrNull(r));
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("jobs")) {
                JsonObject job = e.getAsJsonObject();
                if (list.size() < 3 && !job.get("partJobId").getAsString().equals(r.param("partJobId"))
                        && applyOf(applies, job.get("partJobId").getAsLong()) == null) {
                    list.add(work(applies, job));
                }
            }
            JsonObject resp = new JsonObject();
            resp.addProperty("needCompleteResume", !s.data().get("resumeHasContact").getAsBoolean());
            resp.add("recommendList", list);
            return resp;
        });
        // 退出时推荐：第一个未报名的其他兼职，没有则 id 0
        s.route("jobApplyCenter/applyUserApp/applySuccess", r -> {
            JsonArray applies = applies(s, s.userIdOrNull(r));
            JsonObject resp = new JsonObject();
            resp.addProperty("id", 0);
            for (JsonElement e : s.list("jobs")) {
                JsonObject job = e.getAsJsonObject();
                if (!job.get("partJobId").getAsString().equals(r.param("partJobId"))
                        && applyOf(applies, job.get("partJobId").getAsLong()) == null) {
                    resp.add("id", job.get("partJobId"));
                    resp.add("title", job.get("title"));
                    resp.addProperty("subTitle", "超过80%的人还报名了");
                    resp.add("salary", job.get("salary"));
                    resp.add("labels", job.get("labels"));
                    break;
                }
            }
            return resp;
        });
        // 口令红包：分享者信息；提交后记下
        s.route("jobCenter/helpCash/shareData", r -> {
            JsonObject shares = s.map("helpCashShares");
            String code = r.param("redParticipate", "");
            if (!shares.has(code)) {
                throw new LocalServer.Failure(4001, "口令无效");
            }
            return shares.get(code);
        });
        s.route("jobCenter/helpCash/commit", r -> {
            if (!s.map("helpCashShares").has(r.param("redParticipate", ""))) {
                throw new LocalServer.Failure(4001, "口令无效");
            }
            s.list("helpCommits").add(r.param("redParticipate"));
            return null;
        });
    }

    private static JsonElement moduleData(LocalServer s, JsonArray applies, int groupId, JsonObject params) {
        switch (groupId) {
            case 1077:
                return s.list("banners");
            case 1008:
                return s.list("newResources");
            case 1078:
                return s.list("resources");
            case 1089:
                return s.list("activityPops");
            case 1003: {
                // 今日热门：标了 today 的兼职
                JsonArray resources = new JsonArray();
                for (JsonElement e : s.list("jobs")) {
                    JsonObject job = e.getAsJsonObject();
                    if (job.has("today") && job.get("today").getAsBoolean()) {
                        JsonObject jump = new JsonObject();
                        jump.add("title", job.get("title"));
                        jump.add("salaryDesc", job.get("salary"));
                        jump.add("partJobId", job.get("partJobId"));
                        jump.add("businessId", job.get("partJobId"));
                        jump.addProperty("businessType", 1);
                        jump.addProperty("jumpType", "/jobs/workdetail");
                        jump.add("labels", job.get("labels"));
                        jump.addProperty("status", applyOf(applies, job.get("partJobId").getAsLong()) == null ? 0 : 1);
                        resources.add(jump);
                    }
                }
                JsonObject today = new JsonObject();
                today.add("resources", resources);
                return today;
            }
            case 1011:
            case 1124:
                return page(s, applies, params);
            default:
                return null;
        }
    }

    /**
     * 兼职列表分页：按 pageNum / pageSize 从整个列表切页，再去掉 existsJobIds 里的兼职
     */
    private static JsonObject page(LocalServer s, JsonArray applies, JsonObject params) {
        int pageNum = params.has("pageNum") ? params.get("pageNum").getAsInt() : 1;
        int pageSize = params.has("pageSize") ? params.get("pageSize").getAsInt() : 20;
        List<String> exists = new java.util.ArrayList<>();
        if (params.has("existsJobIds")) {
            for (String id : params.get("existsJobIds").getAsString().split(",")) {
                exists.add(id.trim());
            }
        }
        JsonArray all = s.list("jobs");
        JsonArray results = new JsonArray();
        int from = (pageNum - 1) * pageSize;
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            if (!exists.contains(all.get(i).getAsJsonObject().get("partJobId").getAsString())) {
                results.add(work(applies, all.get(i).getAsJsonObject()));
            }
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("end", from + pageSize >= all.size());
        return page;
    }

    /**
     * 列表里的一个兼职（WorkEntity 形状），status "1" 表示已报名
     */
    private static JsonObject work(JsonArray applies, JsonObject job) {
        JsonObject work = new JsonObject();
        for (String key : new String[]{"partJobId", "title", "salary", "addressDetail", "distance", "labels", "jobLineType"}) {
            if (job.has(key)) {
                work.add(key, job.get(key));
            }
        }
        work.addProperty("status", applyOf(applies, job.get("partJobId").getAsLong()) == null ? "" : "1");
        return work;
    }

    static JsonObject job(LocalServer s, String partJobId) {
        for (JsonElement e : s.list("jobs")) {
            if (e.getAsJsonObject().get("partJobId").getAsString().equals(partJobId)) {
                return e.getAsJsonObject();
            }
        }
        throw new LocalServer.Failure(4001, "兼职不存在");
    }

    /** 用户的报名记录（没登录为空） */
    private static JsonArray applies(LocalServer s, String userId) {
        return s.userState(userId, "jobApplies").getAsJsonArray();
    }

    /** 用户已同意协议的商家 */
    private static JsonArray agreed(LocalServer s, String userId) {
        return s.userState(userId, "agreedProtocols").getAsJsonArray();
    }

    private static JsonObject applyOf(JsonArray applies, long partJobId) {
        for (JsonElement e : applies) {
            if (e.getAsJsonObject().get("partJobId").getAsLong() == partJobId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }
}

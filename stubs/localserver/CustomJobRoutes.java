// A small replacement of the app's server, for the start and the tests: routes of CustomJobApi.
package localserver;

class CustomJobRoutes {

    static void register(final LocalServer s) {
        // 自定义岗位信息：状态里的 customJob {"sex","birthday","profession"}
        s.route("accountCenter/userResume/resume/mjb/info", r -> s.map("customJob"));
        // 保存：把给出的 sex / birthday / profession 写进 customJob
        s.route("accountCenter/userResume/resume/mjb/save", r -> {
            for (String key : new String[]{"sex", "birthday", "profession"}) {
                if (r.param(key) != null) {
                    s.map("customJob").addProperty(key, r.param(key));
                }
            }
            return null;
        });
    }
}

// A small replacement of the app's server, for the start and the tests: the login stand-in's sign-in, the CPA user info and app package downloads.
package localserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

class ShellRoutes {

    static void register(final LocalServer s) {
        s.seed("shell-data.json");
        // 登录替身：手机号 + 任意非空验证码；同一手机号总是同一个 userId，每次登录发新 token 和任务墙用的 jwt
        s.route("accountCenter/login/stand-in", r -> {
            String phone = r.param("phone", "");
            String code = r.param("code", "");
            if (!phone.matches("1\\d{10}")) {
                throw new LocalServer.Failure(4001, "请输入正确的手机号");
            }
            if (code.isEmpty()) {
                throw new LocalServer.Failure(4001, "请输入验证码");
            }
            JsonObject users = s.map("users");
            JsonObject user;
            if (users.has(phone)) {
                user = users.getAsJsonObject(phone);
            } else {
                user = new JsonObject();
                user.addProperty("userId", s.data().get("firstUserId").getAsLong() + users.size());
                user.addProperty("phone", phone);
                users.add(phone, user);
            }
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("jwt", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("imUserId", "qts_" + user.get("userId").getAsLong());
            return user;
        });
        // 应用安装包下载：状态 packages 里每个文件名一条路径 download/<文件名>，应答体为文件的字节
        for (final String name : s.map("packages").keySet()) {
            s.route("download/" + name, r -> s.map("packages").get(name).getAsString().getBytes(StandardCharsets.UTF_8));
        }
        // 计价任务用户信息：按登录的 userId 给出固定的 cuid
        s.route("taskThird/yyt/cpa/userInfo", r -> {
            String userId = s.signedIn(r);
            JsonObject cpaUsers = s.map("cpaUsers");
            if (!cpaUsers.has(userId)) {
                cpaUsers.addProperty(userId, "cpa" + userId);
            }
            JsonObject info = new JsonObject();
            info.add("cuid", cpaUsers.get(userId));
            return info;
        });
    }
}

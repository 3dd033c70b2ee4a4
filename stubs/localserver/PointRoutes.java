// A small replacement of the app's server, for the start and the tests: the gold-coin sign-in of PointApi (detail, sign, video award).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

class PointRoutes {

    static void register(final LocalServer s) {
        s.seed("point-data.json");
        // 签到详情：status 今天已签为 1；day 为连续签到天数（断签归零）；vos 为七天的金币和是否已签
        s.route("integralCenter/app/sign/detail", r -> {
            JsonObject user = user(s, r);
            int day = streak(user);
            JsonArray coins = s.data().getAsJsonArray("pointSignCoins");
            JsonArray vos = new JsonArray();
            for (int i = 1; i <= coins.size(); i++) {
                JsonObject vo = new JsonObject();
                vo.addProperty("day", i);
                vo.addProperty("coin", coins.get(i - 1).getAsInt());
                vo.addProperty("signed", i <= day);
                vos.add(vo);
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("status", signedToday(user) ? 1 : 0);
            detail.addProperty("day", day);
            detail.addProperty("totalIcon", user.get("totalCoin").getAsInt());
            detail.addProperty("videoIcon", s.data().get("pointVideoCoin").getAsInt());
            detail.add("vos", vos);
            return detail;
        });
        // 签到：按连续天数（满七天重新开始）发金币，生成签到单号供看视频翻倍
        s.route("integralCenter/app/sign/add", r -> {
            JsonObject user = user(s, r);
            if (signedToday(user)) {
                throw new LocalServer.Failure(4001, "今天已经签到过了");
            }
            JsonArray coins = s.data().getAsJsonArray("pointSignCoins");
            int day = streak(user) % coins.size() + 1;
            int coin = coins.get(day - 1).getAsInt();
            user.addProperty("day", day);
            user.addProperty("lastSignDate", LocalDate.now().toString());
            user.addProperty("totalCoin", user.get("totalCoin").getAsInt() + coin);
            String orderId = "PS" + r.param("userId") + "_" + LocalDate.now().toString().replace("-", "");
            user.getAsJsonObject("orders").addProperty(orderId, false);
            JsonObject result = new JsonObject();
            result.addProperty("coin", coin);
            result.addProperty("orderId", orderId);
            return result;
        });
        // 看完视频领奖：签到单号须是本人的且未领过
        s.route("integralCenter/app/sign/video/award", r -> {
            JsonObject user = user(s, r);
            String orderId = r.param("orderId", "");
            JsonObject orders = user.getAsJsonObject("orders");
            if (!orders.has(orderId)) {
                throw new LocalServer.Failure(4001, "签到单不存在");
            }
            if (orders.get(orderId).getAsBoolean()) {
                throw new LocalServer.Failure(4001, "奖励已经领取过了");
            }
            orders.addProperty(orderId, true);
            int coin = s.data().get("pointVideoCoin").getAsInt();
            user.addProperty("totalCoin", user.get("totalCoin").getAsInt() + coin);
            JsonObject result = new JsonObject();
            result.addProperty("coin", coin);
            result.addProperty("orderId", orderId);
            return result;
        });
    }

    /** 登录用户的金币签到状态（新用户从种子的 "point" 开始） */
    private static JsonObject user(LocalServer s, Request r) {
        return s.userState(s.signedIn(r), "point").getAsJsonObject();
    }

    private static boolean signedToday(JsonObject user) {
        return LocalDate.now().toString().equals(user.get("lastSignDate").getAsString());
    }

    /** 连续签到天数：最后一次签到在今天或昨天才算连续 */
    private static int streak(JsonObject user) {
        String last = user.get("lastSignDate").getAsString();
        LocalDate today = LocalDate.now();
        if (last.equals(today.toString()) || last.equals(today.minusDays(1).toString())) {
            return user.get("day").getAsInt();
        }
        return 0;
    }
}

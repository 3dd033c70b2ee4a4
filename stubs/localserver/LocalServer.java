// A small replacement of the app's server, for the start and the tests (JDK HttpServer + Gson).
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 本地服务：每个路径一个 Handler，状态保存在内存里（由 server-data.json 播种），
 * 每个请求都记录下来供测试查看。应答是 BaseResponse 的 JSON（图片路由回 PNG 字节，安装包回包的字节）。
 */
public class LocalServer {

    public static final int SUCCESS_CODE = 4000;

    /** 一条路由：由请求和状态算出 data，业务失败抛 Failure。 */
    public interface Handler {
        Object handle(Request request);
    }

    /** 业务失败：应答 {"code":code,"msg":msg,"success":false,"data":null}。 */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 不套 BaseResponse、原样作为应答体的结果（外部合作方接口用）。 */
    public static class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** 带服务端自己的话（应答的 msg）的结果。 */
    public static class Said {
        final String msg;
        final Object data;

        public Said(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final List<Request> requests = new CopyOnWriteArrayList<>();
    private final JsonObject data;
    private HttpServer server;
    private ExecutorService executor;

    private LocalServer() {
        data = loadSeed("server-data.json");
        NewPeopleRoutes.register(this);
        AdRoutes.register(this);
        ConfigRoutes.register(this);
        TrackerRoutes.register(this);
        MessageRoutes.register(this);
        CustomJobRoutes.register(this);
        CityRoutes.register(this);
        JobsRoutes.register(this);
        ChatRoutes.register(this);
        ShellRoutes.register(this);
        SubsidyRoutes.register(this);
        PointRoutes.register(this);
        SignInRoutes.register(this);
        WelfareRoutes.register(this);
    }

    /** 在 127.0.0.1 的空闲端口上启动。 */
    public static LocalServer start() {
        return start(0);
    }

    public static LocalServer start(int port) {
        LocalServer s = new LocalServer();
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        s.server.setExecutor(s.executor);
        s.server.createContext("/", s::dispatch);
        s.server.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** 注册一条路由，path 不带开头的 "/"。 */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** 内存里的状态（播种数据的可变副本）。 */
    public JsonObject data() {
        return data;
    }

    /** 状态里名为 name 的列表，没有就建一个空的。 */
    public JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** 状态里名为 name 的对象，没有就建一个空的。 */
    public JsonObject map(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /**
     * 登录检查，要登录的路由都用它：token 须是登录路由为这个 userId 发出的（最近一次），否则 4004。返回 userId
     */
    public String signedIn(Request r) {
        String userId = r.param("userId", "");
        for (Map.Entry<String, JsonElement> e : map("users").entrySet()) {
            JsonObject user = e.getValue().getAsJsonObject();
            if (user.get("userId").getAsString().equals(userId) && user.get("token").getAsString().equals(r.param("token"))) {
                return userId;
            }
        }
        throw new Failure(4004, "登录已失效");
    }

    /** 不要求登录、但按用户作答的路由用：登录有效时为 userId，否则 null。 */
    public String userIdOrNull(Request r) {
        try {
            return signedIn(r);
        } catch (Failure notSignedIn) {
            return null;
        }
    }

    /**
     * 用户 userId 的状态里名为 key 的一项：第一次用到时复制种子里同名的新用户状态（种子不变）；
     * userId 为 null（没登录）时是新用户状态的一份用后即弃的副本。
     */
    public JsonElement userState(String userId, String key) {
        if (userId == null) {
            return data.get(key).deepCopy();
        }
        JsonObject states = map("userStates");
        if (!states.has(userId)) {
            states.add(userId, new JsonObject());
        }
        JsonObject user = states.getAsJsonObject(userId);
        if (!user.has(key)) {
            user.add(key, data.get(key).deepCopy());
        }
        return user.get(key);
    }

    /** 收到过的所有请求，按时间顺序。 */
    public List<Request> requests() {
        return new ArrayList<>(requests);
    }

    /** 最后一次到 path 的请求，没有则 null。 */
    public Request lastRequest(String path) {
        Request last = null;
        for (Request r : requests) {
            if (r.path.equals(path)) {
                last = r;
            }
        }
        return last;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) {
                    headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
            }
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Request request = new Request(exchange.getRequestMethod(), path,
                    exchange.getRequestURI().getRawQuery(), headers, body);
            requests.add(request);

            Handler handler = routes.get(path);
            if (handler == null) {
                send(exchange, 404, "{\"msg\":\"no route " + path + "\"}");
                return;
            }
            JsonObject answer = new JsonObject();
            try {
                JsonElement result;
                String msg = "success";
                synchronized (this) {
                    Object value = handler.handle(request);
                    if (value instanceof Said) {
                        msg = ((Said) value).msg;
                        value = ((Said) value).data;
                    }
                    if (value instanceof byte[]) {
                        send(exchange, 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", (byte[]) value);
                        return;
                    }
                    if (value instanceof Raw) {
                        send(exchange, 200, GSON.toJson(((Raw) value).body));
                        return;
                    }
                    result = GSON.toJsonTree(value);
                }
                answer.addProperty("code", SUCCESS_CODE);
                answer.addProperty("msg", msg);
                answer.addProperty("success", true);
                answer.add("data", result);
            } catch (Failure f) {
                answer.addProperty("code", f.code);
                answer.addProperty("msg", f.getMessage());
                answer.addProperty("success", false);
                answer.add("data", null);
            }
            send(exchange, 200, GSON.toJson(answer));
        } catch (RuntimeException e) {
            send(exchange, 500, GSON.toJson(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 把一个播种文件（stubs/localserver/ 下）的顶层键并入状态，供各组路由自带数据。 */
    public void seed(String file) {
        for (Map.Entry<String, JsonElement> e : loadSeed(file).entrySet()) {
            data.add(e.getKey(), e.getValue());
        }
    }

    private static JsonObject loadSeed(String file) {
        InputStream in = LocalServer.class.getClassLoader().getResourceAsStream("localserver/" + file);
        if (in == null) {
            throw new IllegalStateException("localserver/" + file + " not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 手动使用：java localserver.LocalServer [port]，默认 8080。 */
    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        LocalServer s = start(port);
        System.out.println("local server at " + s.url());
        Thread.currentThread().join();
    }

    /** 任意对象转成 JSON 树（存进状态用）。 */
    public static JsonElement tree(Object value) {
        return GSON.toJsonTree(value);
    }

    static JsonElement parse(String json) {
        return new JsonParser().parse(json);
    }
}

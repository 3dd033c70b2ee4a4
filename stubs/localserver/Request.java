// A small replacement of the app's server, for the start and the tests: one recorded request.
package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个请求：method、path（不带开头的 "/"）、参数（query 与 form 表单合并）、headers（小写名）、原始 body。
 */
public class Request {

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final String body;

    Request(String method, String path, String rawQuery, Map<String, String> headers, String body) {
        this.method = method;
        this.path = path;
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        Map<String, String> p = new LinkedHashMap<>();
        parseForm(rawQuery, p);
        String type = headers.get("content-type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(body, p);
        }
        this.params = Collections.unmodifiableMap(p);
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : Integer.parseInt(v);
    }

    /** 逗号分隔的参数，没有则空列表。 */
    public List<String> listParam(String name) {
        String v = params.get(name);
        List<String> out = new ArrayList<>();
        if (v != null) {
            for (String item : v.split(",")) {
                if (!item.trim().isEmpty()) {
                    out.add(item.trim());
                }
            }
        }
        return out;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** body 作为 JSON，不是 JSON 则 null。 */
    public JsonElement json() {
        try {
            return body.isEmpty() ? null : LocalServer.parse(body);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params;
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

package sxjf.server;

import com.alibaba.fastjson.JSONArray;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: one parsed request (path, GET query, form or multipart fields,
 * uploaded file bytes, JSESSIONID cookie) with small readers for the handlers.
 */
final class Req {

    String path;
    String session;
    final Map<String, String> p = new HashMap<String, String>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        String path = ex.getRequestURI().getPath();
        r.path = path.replaceAll("/{2,}", "/");
        form(r.p, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(ex.getRequestBody());
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            multipart(r, body, type);
        } else if (body.length > 0) {
            form(r.p, new String(body, StandardCharsets.ISO_8859_1));
        }
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("JSESSIONID")) {
                    r.session = kv[1];
                }
            }
        }
        return r;
    }

    private static void form(Map<String, String> into, String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    /** Enough multipart/form-data to read the text fields and each file part's bytes. */
    private static void multipart(Req r, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) {
                r.files.put(name, bytes);
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- readers

    String s(String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A positive amount with at most two decimals, or null. */
    BigDecimal money(String key) {
        try {
            BigDecimal m = new BigDecimal(s(key));
            return m.signum() > 0 && m.stripTrailingZeros().scale() <= 2 ? m.setScale(2) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    /** The mobile_number field with anything but digits dropped. */
    String mobile(String key) {
        return digits(p.get(key));
    }

    /** The logged-in user of this request (by its uuid), or null. */
    User user() {
        Integer id = Db.sessions.get(s("uuid").isEmpty() ? s("nickid") : s("uuid"));
        return id == null ? null : Db.users.get(id);
    }

    /** The logged-in user; else the request ends with rcode 99 (logged out). */
    User need() {
        User u = user();
        if (u == null) {
            throw new Reply.Stop(Reply.code(99, "登录已失效，请重新登录"));
        }
        return u;
    }

    /** page/pageNum and limit applied to a list (pages count from 1). */
    JSONArray page(JSONArray all) {
        int page = Math.max(1, i("page", i("pageNum", 1)));
        int limit = Math.max(1, i("limit", 10));
        JSONArray out = new JSONArray();
        for (int k = (page - 1) * limit; k < all.size() && k < page * limit; k++) {
            out.add(all.get(k));
        }
        return out;
    }
}

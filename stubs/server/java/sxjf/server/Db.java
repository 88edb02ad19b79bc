package sxjf.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Stand-in for the app's backend: the server's memory. Users, logins (uuid to user id), SMS codes,
 * uploads and everything a job changes live here; seed data is read from /server/*.json (class path)
 * or stubs/server/data. In the seed, a text "@-3" is the date three days ago and "@-3 10:00:00" that
 * day at that time, so relative dates stay plausible whenever it runs.
 */
final class Db {

    static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    static final Map<String, Integer> sessions = new HashMap<String, Integer>();
    static final Map<String, String> sms = new HashMap<String, String>();
    static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** Bank-card binding in progress: ticket to {id, code, card fields}. */
    static final Map<String, JSONObject> cardTickets = new HashMap<String, JSONObject>();
    /** Exchange tokens handed out with goods details; each one is good for one exchange. */
    static final Set<String> tokens = new HashSet<String>();
    static final Random random = new Random();
    static JSONArray feedback = new JSONArray();
    static JSONObject home, discover, store, regions, productSeed, userSeed;
    static JSONArray products;
    static String version;
    static String versionDetail;
    static long started;
    private static int nextId;
    private static boolean loaded;

    private Db() {
    }

    static synchronized void ensureLoaded() {
        if (!loaded) {
            reset();
        }
    }

    static synchronized void reset() {
        users.clear();
        sessions.clear();
        sms.clear();
        uploads.clear();
        cardTickets.clear();
        tokens.clear();
        feedback = new JSONArray();
        started = System.currentTimeMillis();
        nextId = 50000;
        version = "1.5.6";
        versionDetail = "1. 修复已知问题\n2. 优化使用体验";
        home = load("home.json");
        discover = load("discover.json");
        store = load("store.json");
        regions = load("regions.json");
        productSeed = load("products.json");
        userSeed = load("users.json");
        products = productSeed.getJSONArray("products");
        for (int k = 0; k < products.size(); k++) {
            JSONObject p = products.getJSONObject(k);
            p.put("publishAt", started + 1000L * p.getLongValue("publishIn"));
            p.put("endAt", started + 1000L * p.getLongValue("collectSeconds"));
        }
        for (Object o : userSeed.getJSONArray("users")) {
            User u = JSON.parseObject(JSON.toJSONString(o), User.class);
            if (u.pushes.isEmpty()) {
                u.pushes = copy(userSeed.getJSONArray("pushTemplate"));
            }
            users.put(u.id, u);
        }
        loaded = true;
    }

    /** A seed file: from the class path (/server/NAME), else from stubs/server/data. */
    static JSONObject load(String name) {
        try {
            String text;
            InputStream in = Db.class.getResourceAsStream("/server/" + name);
            if (in != null) {
                java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            } else {
                File f = new File(System.getProperty("sxjf.server.data", "stubs/server/data"), name);
                if (!f.exists()) {
                    f = new File("/work/main/stubs/server/data", name);
                }
                text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            }
            return (JSONObject) dates(JSON.parseObject(text, Feature.OrderedField));
        } catch (IOException e) {
            throw new IllegalStateException("seed file " + name + " not readable", e);
        }
    }

    /** Replaces each "@-N" in a text by the date N days from today ("@-3 10:00:00" keeps its time). */
    private static Object dates(Object o) {
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            for (Map.Entry<String, Object> e : j.entrySet()) {
                e.setValue(dates(e.getValue()));
            }
        } else if (o instanceof JSONArray) {
            JSONArray a = (JSONArray) o;
            for (int k = 0; k < a.size(); k++) {
                a.set(k, dates(a.get(k)));
            }
        } else if (o instanceof String && ((String) o).contains("@")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("@([-+]?\\d+)").matcher((String) o);
            StringBuffer out = new StringBuffer();
            while (m.find()) {
                m.appendReplacement(out, date(Integer.parseInt(m.group(1))));
            }
            m.appendTail(out);
            return out.toString();
        }
        return o;
    }

    static JSONArray copy(JSONArray a) {
        return JSON.parseArray(a.toJSONString());
    }

    // ---------------------------------------------------------------- users

    static User findByMobile(String mobile) {
        String m = Req.digits(mobile);
        for (User u : users.values()) {
            if (u.mobile.equals(m)) {
                return u;
            }
        }
        return null;
    }

    static User userByMobile(String mobile) {
        User u = findByMobile(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobile);
        }
        return u;
    }

    static int next() {
        return ++nextId;
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    /** Issues a 4-digit SMS code: "sent" by printing it, kept for the tests and the start. */
    static String sendSms(String mobile, String why) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        sms.put(mobile, code);
        System.out.println("[stub-server] SMS to " + mobile + " (" + why + "): " + code);
        return code;
    }

    // ---------------------------------------------------------------- money and records

    static String money(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static BigDecimal dec(Object o) {
        return o == null ? BigDecimal.ZERO : new BigDecimal(o.toString());
    }

    /** A line of the trading record; amount is signed (negative = money out). */
    static JSONObject addTrans(User u, String type, BigDecimal amount, String standardTypeName, String standardName) {
        u.balance = u.balance.add(amount);
        JSONObject t = Reply.obj("tranId", next(), "transType", type, "standardTypeName", standardTypeName,
                "standardName", standardName, "date", now(), "transTime", now(), "transCreateTime", now(),
                "teansMoney", money(amount), "surplusMoney", money(u.balance));
        u.trans.add(0, t);
        return t;
    }

    /** A star-diamond (e-coin) record: action 1 spent, 2 earned. */
    static void addPoints(User u, int action, int integral, String reason) {
        u.integral += action == 1 ? -integral : integral;
        u.points.add(0, Reply.obj("action", action, "integral", String.valueOf(integral), "reason", reason,
                "actionTime", now()));
    }

    static JSONObject product(int standardId) {
        for (int k = 0; k < products.size(); k++) {
            if (products.getJSONObject(k).getIntValue("standardId") == standardId) {
                return products.getJSONObject(k);
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- dates

    static String date(int offsetDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offsetDays);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String today() {
        return date(0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Whole days from a "yyyy-MM-dd[ ...]" date to today. */
    static int daysSince(String day) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            long from = f.parse(day.substring(0, 10)).getTime();
            long to = f.parse(today()).getTime();
            return (int) Math.round((to - from) / 86400000.0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A date ("yyyy-MM-dd") plus days or months. */
    static String plus(String day, int field, int amount) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(day.substring(0, 10)));
            c.add(field, amount);
            return f.format(c.getTime());
        } catch (Exception e) {
            return day;
        }
    }
}

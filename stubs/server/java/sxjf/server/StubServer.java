package sxjf.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that
 * answers the app's engines by path, whatever host they name, with the reply envelope core.NetEntity
 * reads (rcode, resultMsg, data, dataList, ...). State lives in memory (see Db); seed data comes from
 * the JSON files under /server/ on the class path (stubs/server/data). Images and apk downloads named
 * by the seed data are made here, so no request leaves the machine.
 */
public final class StubServer {

    /** One endpoint: gets the parsed request and returns the envelope. */
    interface Api {
        JSONObject call(Req r) throws Exception;
    }

    private static final Map<String, Api> ROUTES = new HashMap<String, Api>();
    private static final Map<String, Map<String, String>> LAST = new HashMap<String, Map<String, String>>();
    private static HttpServer server;
    private static ExecutorService pool;
    private static String baseUrl;

    static {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
    }

    private StubServer() {
    }

    static void on(String path, Api api) {
        ROUTES.put(path, api);
    }

    private static void routes() {
        if (!ROUTES.isEmpty()) {
            return;
        }
        AccountApi.register();
        HomeApi.register();
        ProductApi.register();
        MineApi.register();
        DiscoverApi.register();
        StoreApi.register();
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL, e.g. http://127.0.0.1:38123. */
    public static String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server != null) {
            return baseUrl;
        }
        try {
            Db.ensureLoaded();
            routes();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", StubServer::handle);
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            // The dispatcher thread takes the daemon flag of the thread that starts it: started from a
            // daemon thread, a server nobody stopped does not keep the JVM alive.
            Thread starter = new Thread(server::start, "stub-server-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return baseUrl;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            pool.shutdownNow();
            server = null;
            baseUrl = null;
        }
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    /** Runs alone: {@code java sxjf.server.StubServer [port]}. */
    public static void main(String[] args) throws Exception {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[stub-server] listening on " + url + "  (seed user 13800138000 / abc123)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- test hooks

    /** Last SMS code "sent" to this mobile, or null. */
    public static String lastSmsCode(String mobile) {
        synchronized (Db.class) {
            return Db.sms.get(Req.digits(mobile));
        }
    }

    /** Drops all state and reloads the seed data (users, products, goods ...). */
    public static void reset() {
        Db.reset();
    }

    /** The version move/version offers; default is the app's own 1.5.6. */
    public static void setVersion(String versionNumber, String detail) {
        synchronized (Db.class) {
            Db.version = versionNumber;
            Db.versionDetail = detail;
        }
    }

    public static void setVersion(String versionNumber) {
        setVersion(versionNumber, "1. 新增功能\n2. 修复已知问题");
    }

    public static void setBalance(String mobile, String amount) {
        synchronized (Db.class) {
            Db.userByMobile(mobile).balance = new java.math.BigDecimal(amount).setScale(2, java.math.RoundingMode.HALF_UP);
        }
    }

    public static String balance(String mobile) {
        synchronized (Db.class) {
            return Db.money(Db.userByMobile(mobile).balance);
        }
    }

    public static void setIntegral(String mobile, int integral) {
        synchronized (Db.class) {
            Db.userByMobile(mobile).integral = integral;
        }
    }

    public static int integral(String mobile) {
        synchronized (Db.class) {
            return Db.userByMobile(mobile).integral;
        }
    }

    /** The user as the server holds it (a copy), or null. */
    public static JSONObject user(String mobile) {
        synchronized (Db.class) {
            User u = Db.findByMobile(mobile);
            return u == null ? null : JSON.parseObject(JSON.toJSONString(u));
        }
    }

    /** Logs a mobile in under a uuid without going through move/login (for tests that start logged in). */
    public static int openSession(String uuid, String mobile) {
        synchronized (Db.class) {
            User u = Db.userByMobile(mobile);
            Db.sessions.put(uuid, u.id);
            return u.id;
        }
    }

    /** Form fields of the last request to a path (e.g. "/phone/feedback"), or null. */
    public static Map<String, String> lastRequest(String path) {
        synchronized (LAST) {
            return LAST.get(path);
        }
    }

    /** Feedback received so far. */
    public static com.alibaba.fastjson.JSONArray feedback() {
        synchronized (Db.class) {
            return (com.alibaba.fastjson.JSONArray) Db.feedback.clone();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            Req r = Req.parse(ex);
            Api api = ROUTES.get(r.path);
            if (api == null) {
                serveStatic(ex, r.path);
                return;
            }
            synchronized (LAST) {
                LAST.put(r.path, r.p);
            }
            JSONObject reply;
            try {
                synchronized (Db.class) {
                    reply = api.call(r);
                }
            } catch (Reply.Stop stop) {
                reply = stop.reply;
            }
            if (r.session == null || "null".equals(r.session)) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID().toString().replace("-", "") + "; Path=/");
            }
            // images are fetched by the image loaders, not through the app's HTTP client: point them here
            String json = JSON.toJSONString(reply).replace("https://app.example/static/", baseUrl() + "/static/");
            send(ex, 200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Images are made on the fly (one solid colour), apk downloads are a small file, pages a small HTML. */
    private static void serveStatic(HttpExchange ex, String path) throws IOException {
        drain(ex.getRequestBody());
        String lower = path.toLowerCase();
        byte[] upload;
        synchronized (Db.class) {
            upload = Db.uploads.get(path);
        }
        if (upload != null) {
            send(ex, 200, "image/png", upload);
        } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$")) {
            send(ex, 200, "image/png", png(path));
        } else if (lower.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive",
                    ("stand-in apk for " + path).getBytes(StandardCharsets.UTF_8));
        } else if (lower.matches(".*\\.(htm|html|jsp)$")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><p>"
                    + path + "</p></body></html>";
            send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] png(String key) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int h = key.hashCode();
        Color c = new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f));
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void drain(InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        while (in.read(buf) > 0) {
            // discard
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}

package sxjf.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: the reply envelope core.NetEntity reads. rcode 0 ok, 1 failure with
 * resultMsg, 2 not real-name verified, 3 no pay password, 99 logged out. data carries an object,
 * dataList an array (fastjson on the app side turns either into the text of its String field).
 */
final class Reply {

    /** Ends a handler early with the given envelope. */
    static final class Stop extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final JSONObject reply;

        Stop(JSONObject reply) {
            super(reply.getString("resultMsg"), null, false, false);
            this.reply = reply;
        }
    }

    private Reply() {
    }

    static JSONObject code(int rcode, String msg) {
        JSONObject o = new JSONObject(true);
        o.put("rcode", rcode);
        o.put("resultMsg", msg);
        return o;
    }

    static JSONObject ok() {
        return code(0, "成功");
    }

    static JSONObject ok(Object data) {
        return ok().fluentPut("data", data);
    }

    static JSONObject list(JSONArray dataList) {
        return ok().fluentPut("dataList", dataList);
    }

    static JSONObject both(Object data, JSONArray dataList) {
        return ok(data).fluentPut("dataList", dataList);
    }

    static JSONObject fail(String msg) {
        return code(1, msg);
    }

    /** Throws a failure reply when the condition holds. */
    static void refuse(boolean cond, String msg) {
        if (cond) {
            throw new Stop(fail(msg));
        }
    }

    /** rcode 2 for a user without real-name verification, otherwise 0; the data goes along either way. */
    static JSONObject okFor(User u, Object data) {
        JSONObject o = ok(data);
        if (!u.realNamed()) {
            o.put("rcode", 2);
            o.put("resultMsg", "未实名认证");
        }
        return o;
    }

    /** A small payment page that returns to the app's callback address, as the hosted pay pages do. */
    static String payPage(String title) {
        return "<html><head><meta charset=\"utf-8\"><meta http-equiv=\"refresh\" content=\"1;url="
                + "https://app.example/index/callback.jsp\"></head><body><p>" + title
                + "</p><a href=\"https://app.example/index/callback.jsp\">完成</a></body></html>";
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int k = 0; k + 1 < kv.length; k += 2) {
            o.put((String) kv[k], kv[k + 1]);
        }
        return o;
    }
}

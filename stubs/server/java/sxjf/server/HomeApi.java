package sxjf.server;

import static sxjf.server.Reply.fail;
import static sxjf.server.Reply.list;
import static sxjf.server.Reply.obj;
import static sxjf.server.Reply.ok;
import static sxjf.server.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Stand-in for the app's backend: home page (net/home) and activity prizes (net/huodong): banners,
 * notices, the new-hand and index products, the running activity, my prizes and cash extraction.
 */
public final class HomeApi {

    private HomeApi() {
    }

    static void register() {
        on("/phone/getIndexBanner", r -> list(Db.home.getJSONArray("banners")));
        on("/phone/getIndexNotice", r -> {
            JSONArray all = Db.home.getJSONArray("notices");
            return list(new JSONArray(all.subList(0, Math.min(3, all.size()))));
        });
        on("/phone/noticeList", r -> list(r.page(Db.home.getJSONArray("notices"))));
        on("/phone/getIndexCurrentNewHand", r -> first("nyhq"));
        on("/phone/getIndexCurrent", r -> first("yhq"));
        on("/phone/getIndexYjh", r -> list(ProductApi.views("yjh", false)));
        on("/phone/getIndexGyl", r -> list(ProductApi.views("gyl", false)));
        on("/phone/activity/isActivity", r -> ok(Db.home.getJSONObject("activity")));
        on("/phone/activity/getMyPrizeInfo", r -> {
            User u = r.need();
            JSONObject a = Db.home.getJSONObject("activity");
            return ok(obj("countAccRward", String.valueOf(u.prizes.size()), "sumMoney", Db.money(cash(u, false)),
                    "sumExtractWating", cash(u, true).doubleValue(), "minCash", Db.home.getIntValue("minCash"),
                    "isActivity", a.getString("isActivity"), "url", a.getString("url")));
        });
        on("/phone/activity/extractCash", r -> {
            User u = r.need();
            BigDecimal waiting = cash(u, true);
            if (waiting.signum() == 0) {
                return ok(obj("rtnCode", "2", "rtnMsg", "暂无可提取的现金奖励"));
            }
            if (waiting.compareTo(new BigDecimal(Db.home.getIntValue("minCash"))) < 0) {
                return ok(obj("rtnCode", "9", "rtnMsg", "满" + Db.home.getIntValue("minCash") + "元才可提取"));
            }
            for (Object o : u.prizes) {
                ((JSONObject) o).put("extracted", true);
            }
            Db.addTrans(u, "奖励", waiting, "", "活动现金奖励");
            return ok(obj("rtnCode", "1", "rtnMsg", "提取成功", "money", Db.money(waiting)));
        });
        on("/phone/activity/listActivityPrize", r -> {
            User u = r.need();
            int integral = 0;
            for (Object o : u.prizes) {
                JSONObject p = (JSONObject) o;
                integral += "integral".equals(p.getString("kind")) ? p.getIntValue("value") : 0;
            }
            return list(r.page(u.prizes)).fluentPut("sumMoney", Db.money(cash(u, false)))
                    .fluentPut("sumIntegral", String.valueOf(integral));
        });
    }

    // ---------------------------------------------------------------- test hooks (until reset)

    /** Adds a banner after the seed ones. */
    public static void addBanner(String title, String jumpurl) {
        synchronized (Db.class) {
            Db.home.getJSONArray("banners").add(obj("url", "https://app.example/static/banner9.png", "title", title, "jumpurl", jumpurl));
        }
    }

    /** Publishes a notice: it comes first, as the newest. */
    public static void addNotice(String title, String coutentUrl) {
        synchronized (Db.class) {
            Db.home.getJSONArray("notices").add(0, obj("title", title, "starttime", Db.home.getJSONArray("notices").getJSONObject(0).getString("starttime"), "coutentUrl", coutentUrl));
        }
    }

    /** The first open product of a category, else the first at all. */
    private static JSONObject first(String category) {
        JSONArray all = ProductApi.views(category, true);
        all = all.isEmpty() ? ProductApi.views(category, false) : all;
        return all.isEmpty() ? fail("暂无产品") : ok(all.get(0));
    }

    /** Cash prizes: all of them, or those not yet extracted. */
    private static BigDecimal cash(User u, boolean waitingOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : u.prizes) {
            JSONObject p = (JSONObject) o;
            if ("cash".equals(p.getString("kind")) && !(waitingOnly && p.getBooleanValue("extracted"))) {
                sum = sum.add(Db.dec(p.getString("value")));
            }
        }
        return sum;
    }
}

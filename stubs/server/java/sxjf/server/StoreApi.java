package sxjf.server;

import static sxjf.server.Reply.fail;
import static sxjf.server.Reply.list;
import static sxjf.server.Reply.obj;
import static sxjf.server.Reply.ok;
import static sxjf.server.Reply.refuse;
import static sxjf.server.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the app's backend: the e-coin (star diamond) store, old (integral/*) and new
 * (interface/shop/*), exchange records, and the lucky draw. Exchanges are paid in the user's star
 * diamonds and checked against stock, start time, balance and the delivery address.
 */
final class StoreApi {

    private StoreApi() {
    }

    static void register() {
        on("/phone/integral/bannerAppShop", r -> list(Db.store.getJSONArray("banners")));
        on("/phone/integral/appYiBiByUser", r -> ok(obj("integral", r.need().integral)));
        on("/phone/interface/shop/point", r -> ok(obj("point", String.valueOf(r.need().integral))));
        on("/phone/integral/rewardListAppShop", r -> {
            JSONArray general = new JSONArray();
            JSONArray kind = new JSONArray();
            JSONArray secKill = new JSONArray();
            for (Object o : Db.store.getJSONArray("goods")) {
                JSONObject g = goodsView((JSONObject) o);
                int t = g.getIntValue("integralSettingType");
                (t == 2 ? secKill : t == 4 ? kind : general).add(g);
            }
            return ok(obj("listType", r.i("integralSettingType", 1), "generalRewardList", general, "kindRewardList", kind,
                    "secKillRewardList", secKill, "cashRewardList", new JSONArray()));
        });
        on("/phone/integral/appProductDetail", r -> {
            JSONObject g = goods(r.s("integralSettingId"));
            JSONObject v = goodsView(g);
            String token = Long.toHexString(Db.random.nextLong());
            Db.tokens.add(token);
            v.put("token", token);
            return ok(v);
        });
        on("/phone/login/getUserById", r -> {
            User u = r.need();
            JSONObject a = u.address;
            return ok(obj("realName", u.realName, "mobileNumber", u.mobile, "homeAddress",
                    a == null ? "" : a.getString("sheng") + a.getString("shi") + a.getString("address")));
        });
        on("/phone/integral/exchangeAppReward", StoreApi::exchangeOld);
        on("/phone/account/getExchangeList", r -> {
            JSONArray out = new JSONArray();
            for (Object o : r.need().exchanges) {
                if (((JSONObject) o).getIntValue("type") == r.i("type", 1)) {
                    out.add(o);
                }
            }
            return list(r.page(out));
        });
        // new store
        on("/phone/interface/shop/list", r -> {
            JSONArray out = new JSONArray();
            for (Object o : Db.store.getJSONArray("shop")) {
                JSONObject v = shopView((JSONObject) o);
                if (r.s("type").isEmpty() || r.s("type").equals(v.getString("type"))) {
                    out.add(v);
                }
            }
            return list(r.page(out));
        });
        on("/phone/interface/shop/commodity_all", r -> ok(shopView(shop(r.s("cid")))));
        on("/phone/interface/shop/if_exchange", r -> {
            User u = r.need();
            JSONObject v = shopView(shop(r.s("cid")));
            String why = whyNot(u, v);
            return ok(why == null ? obj("exchange_code", "7", "exchange_msg", "立即兑换") : obj("exchange_code", why.substring(0, 1),
                    "exchange_msg", why.substring(1)));
        });
        on("/phone/interface/shop/exchange", r -> {
            User u = r.need();
            JSONObject s = shop(r.s("cid"));
            String why = whyNot(u, shopView(s));
            refuse(why != null, why == null ? "" : why.substring(1));
            refuse("3".equals(s.getString("type")) && u.address == null, "请先填写收货地址");
            s.put("count", s.getIntValue("count") - 1);
            pay(u, s.getString("name"), s.getIntValue("point"), "3".equals(s.getString("type")), s);
            return ok();
        });
        // lucky draw
        on("/phone/integral/appDraw", r -> {
            JSONObject d = Db.store.getJSONObject("draw");
            JSONArray all = new JSONArray();
            for (User u : Db.users.values()) {
                for (Object o : u.draws) {
                    JSONObject rec = ((JSONObject) o).clone();
                    rec.put("mobile_number", Db.mask(u.mobile));
                    all.add(rec);
                }
            }
            long wait = d.getLongValue("startIn") - (System.currentTimeMillis() - Db.started) / 1000;
            return ok(obj("drawPlatform", d.getString("cost"), "drawList", d.getJSONArray("prizes"), "allList", all,
                    "countdDown", wait > 0 ? wait : -1, "startTime", d.getString("startTime")));
        });
        on("/phone/integral/prizeDrawByAppIntegral", StoreApi::draw);
        on("/phone/integral/appDrawList", r -> list(r.page(r.need().draws)));
    }

    // ---------------------------------------------------------------- old store

    private static JSONObject goods(String id) {
        for (Object o : Db.store.getJSONArray("goods")) {
            if (((JSONObject) o).getString("integralSettingId").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Reply.Stop(fail("商品不存在"));
    }

    private static JSONObject goodsView(JSONObject g) {
        JSONObject v = g.clone();
        v.remove("award");
        long wait = g.getLongValue("startIn") - (System.currentTimeMillis() - Db.started) / 1000;
        v.put("countdDown", Math.max(0, wait));
        return v;
    }

    private static JSONObject exchangeOld(Req r) {
        User u = r.need();
        refuse(!Db.tokens.remove(r.s("token")), "页面已过期，请刷新后重试");
        JSONObject g = goods(r.s("integralSettingId"));
        JSONObject v = goodsView(g);
        refuse(v.getIntValue("number") <= 0, "已兑光");
        refuse(v.getLongValue("countdDown") > 0, "尚未开抢");
        refuse(u.integral < g.getIntValue("platform"), "星钻不足");
        boolean physical = g.getIntValue("rewardType") == 0;
        if (physical) {
            refuse(!u.realNamed(), "请先实名认证");
            refuse(r.s("homeAddress").isEmpty() && u.address == null, "收货地址不能为空");
        }
        g.put("number", g.getIntValue("number") - 1);
        pay(u, g.getString("rewardName"), g.getIntValue("platform"), physical, g);
        if (physical && !r.s("homeAddress").isEmpty()) {
            ((JSONObject) u.exchanges.get(0)).put("remark", "收货地址：" + r.s("homeAddress"));
        }
        return ok();
    }

    // ---------------------------------------------------------------- new store

    private static JSONObject shop(String id) {
        for (Object o : Db.store.getJSONArray("shop")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new Reply.Stop(fail("商品不存在"));
    }

    /** state "0" on sale, "1" not yet (count_down in ms), "2" sold out. */
    private static JSONObject shopView(JSONObject s) {
        JSONObject v = s.clone();
        v.remove("award");
        v.remove("startIn");
        long wait = s.getLongValue("startIn") * 1000 - (System.currentTimeMillis() - Db.started);
        v.put("state", s.getIntValue("count") <= 0 ? "2" : wait > 0 ? "1" : "0");
        if (wait > 0) {
            v.put("count_down", wait);
        }
        return v;
    }

    /** Why this user cannot exchange now: code digit + message, or null. */
    private static String whyNot(User u, JSONObject v) {
        return "2".equals(v.getString("state")) ? "2已兑完" : "1".equals(v.getString("state")) ? "3尚未开始"
                : u.integral < v.getIntValue("point") ? "1星钻不足" : null;
    }

    // ---------------------------------------------------------------- paying and awards

    /** Takes the star diamonds, writes the exchange record and gives what was bought. */
    private static void pay(User u, String name, int price, boolean physical, JSONObject item) {
        Db.addPoints(u, 1, price, "兑换" + name);
        u.exchanges.add(0, obj("rewardname", name, "platform", String.valueOf(price), "actiontime", Db.now(),
                "state", physical ? 0 : 2, "remark", physical && u.address != null ? "收货地址：" + u.address.getString("sheng")
                        + u.address.getString("shi") + u.address.getString("address") : "", "type", physical ? 2 : 1));
        award(u, item.getJSONObject("award"));
    }

    static void award(User u, JSONObject award) {
        if (award == null) {
            return;
        }
        if (award.containsKey("coupon")) {
            JSONObject c = award.getJSONObject("coupon").clone();
            int id = Db.next();
            c.put("id", id);
            c.put("rewardId", String.valueOf(id));
            c.put("rewardState", 0);
            c.put("rewardStoptime", Db.date(30));
            u.coupons.add(0, c);
        }
        u.signCards += award.getIntValue("signCards");
        if (award.getIntValue("integral") > 0) {
            Db.addPoints(u, 2, award.getIntValue("integral"), "抽奖奖励");
        }
    }

    private static JSONObject draw(Req r) {
        User u = r.need();
        JSONObject d = Db.store.getJSONObject("draw");
        refuse(d.getLongValue("startIn") - (System.currentTimeMillis() - Db.started) / 1000 > 0, "抽奖尚未开始");
        int cost = d.getIntValue("cost");
        refuse(u.integral < cost, "星钻不足");
        JSONArray prizes = d.getJSONArray("prizes");
        int pick = Db.random.nextInt(prizes.size());
        JSONObject prize = prizes.getJSONObject(pick);
        Db.addPoints(u, 1, cost, "幸运抽奖");
        award(u, d.getJSONObject("awards").getJSONObject(prize.getString("drawName")));
        u.draws.add(0, obj("userid", String.valueOf(u.id), "correspondence", prize.getString("drawName"),
                "actiontime", Db.now(), "integral", String.valueOf(cost), "action", 1));
        StringBuilder names = new StringBuilder();
        for (int k = 0; k < prizes.size(); k++) {
            names.append(k == 0 ? "" : ",").append(prizes.getJSONObject(k).getString("drawName"));
        }
        return ok(obj("prizeName", names.toString(), "random", pick, "integral", u.integral));
    }
}

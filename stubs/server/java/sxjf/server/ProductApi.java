package sxjf.server;

import static sxjf.server.Reply.fail;
import static sxjf.server.Reply.list;
import static sxjf.server.Reply.obj;
import static sxjf.server.Reply.ok;
import static sxjf.server.Reply.okFor;
import static sxjf.server.Reply.refuse;
import static sxjf.server.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: products (net/product): the lists of each tab (新手标 nyhq, 供应链 gyl,
 * 星享标 xx, 星钱包 yhq, 易计划 yjh), details, bid records, debt composition, FAQs, and buying a regular
 * (bid/add) or demand (current/currentBuy) product, checked against balance, remaining amount,
 * minimum, coupon and new-hand rules.
 */
final class ProductApi {

    /** Seed-only fields a reply leaves out. */
    private static final List<String> HIDDEN = Arrays.asList("publishIn", "collectSeconds", "publishAt", "endAt",
            "category", "bids", "intro");
    static final int DEMAND_LIMIT = 200000;

    private ProductApi() {
    }

    static void register() {
        on("/phone/getStandardList", r -> list(r.page(views(r.s("strStandardType"), "1".equals(r.s("flag"))))));
        on("/phone/getStandardDetail", r -> {
            JSONObject p = Db.product(r.i("standardId", 0));
            return p == null ? fail("项目不存在") : ok(view(p));
        });
        on("/phone/getRewardInfo", r -> ok(Db.productSeed.getJSONObject("rewardInfo")));
        on("/phone/current/currentNewHand", r -> ok(obj("entitledFlg", !boughtNovice(r.need()),
                "newHandLimitMoney", Db.productSeed.getIntValue("newHandLimitMoney"))));
        on("/phone/current/currentStandardInfo", r -> {
            JSONObject p = Db.product(r.i("standardId", 0));
            refuse(p == null, "项目不存在");
            return list(p.containsKey("intro") ? p.getJSONArray("intro") : Db.productSeed.getJSONArray("demandIntro"));
        });
        on("/phone/current/currentBuyerList", r -> list(r.page(bids(r))));
        on("/move/bidList", r -> list(r.page(bids(r))));
        on("/phone/current/getCurrentZhaiQuanGrade", r -> list(grades()));
        on("/move/problem", r -> list(Db.productSeed.getJSONObject("faq").getJSONArray("general")));
        on("/phone/commonProblem", r -> {
            JSONArray faq = Db.productSeed.getJSONObject("faq").getJSONArray(r.s("standardType"));
            return list(faq == null ? new JSONArray() : faq);
        });
        on("/phone/getBidInfo", r -> {
            User u = r.need();
            JSONObject p = Db.product(r.i("standardId", 0));
            refuse(p == null, "获取信息失败！");
            JSONObject v = view(p);
            v.put("balance", Db.money(u.balance));
            v.put("riskAssessment", u.riskAssessment);
            return okFor(u, v);
        });
        on("/phone/getBidReward", r -> {
            JSONArray out = new JSONArray();
            for (Object o : MineApi.coupons(r.need(), 0, "")) {
                int type = ((JSONObject) o).getIntValue("rewardType");
                if (type == 3 || type == 4) {
                    out.add(o);
                }
            }
            return list(out);
        });
        on("/phone/bid/add", ProductApi::bid);
        on("/phone/current/currentBuyDetail", r -> {
            User u = r.need();
            JSONObject p = Db.product(r.i("standardId", 0));
            refuse(p == null, "项目不存在");
            JSONObject v = view(p);
            return okFor(u, obj("standardId", v.get("standardId"), "standardTypeName", v.get("standardTypeName"),
                    "scfName", v.get("scfName"), "smName", v.get("smName"), "annualInterestRate", v.get("annualInterestRate"),
                    "rewardInterestRate", v.get("rewardInterestRate"), "endRate", v.get("endRate"),
                    "projectRemain", v.get("projectRemain"), "startInvestmentMonry", v.get("startMoney"),
                    "availableMoney", Db.money(u.balance), "publishTime", v.get("publishTime"), "state", v.get("state"),
                    "riskAssessment", u.riskAssessment, "sumBidMoney", Db.money(demandHeld(u)), "money", 0,
                    "lockDays", v.get("lockDays")));
        });
        on("/phone/current/currentBuy", ProductApi::buyDemand);
    }

    // ---------------------------------------------------------------- views

    /**
     * Products of a category code (nyhq, gyl, xx, yhq, yjh), a productType number, or for "" (全部)
     * all but 星享标 (xx), which the standard list serves only under its own code.
     */
    static JSONArray views(String type, boolean openOnly) {
        JSONArray out = new JSONArray();
        for (int k = 0; k < Db.products.size(); k++) {
            JSONObject p = Db.products.getJSONObject(k);
            boolean match = type == null || type.isEmpty() ? !"xx".equals(p.getString("category"))
                    : type.equals(p.getString("category"))
                    || type.equals(p.getString("productType"));
            JSONObject v = view(p);
            if (match && (!openOnly || open(v))) {
                out.add(v);
            }
        }
        return out;
    }

    static boolean open(JSONObject v) {
        return v.getIntValue("state") == 1 && v.getIntValue("projectRemain") > 0 && v.getLongValue("publishTime") == 0
                && v.getLongValue("surplusTime") > 0;
    }

    /** The product as the app reads it, with times counted down and the schedule worked out. */
    static JSONObject view(JSONObject p) {
        JSONObject v = new JSONObject(true);
        for (Map.Entry<String, Object> e : p.entrySet()) {
            if (!HIDDEN.contains(e.getKey())) {
                v.put(e.getKey(), e.getValue() instanceof JSONArray && e.getKey().endsWith("List")
                        ? ((JSONArray) e.getValue()).toJSONString() : e.getValue());
            }
        }
        long now = System.currentTimeMillis();
        v.put("publishTime", Math.max(0, (p.getLongValue("publishAt") - now) / 1000));
        v.put("surplusTime", Math.max(0, (p.getLongValue("endAt") - now) / 1000));
        int money = p.getIntValue("projectMoney");
        int remain = p.getIntValue("projectRemain");
        v.put("schedule", money == 0 ? 0 : Math.round((money - remain) * 1000f / money) / 10f);
        if (p.containsKey("dayArray")) {
            v.put("arrRate", new String[] {p.getString("dayArray"), p.getString("rateArray")});
        }
        return v;
    }

    private static JSONArray bids(Req r) {
        JSONObject p = Db.product(r.i("standardId", 0));
        refuse(p == null, "项目不存在");
        return p.getJSONArray("bids");
    }

    /** Debt composition by grade, from the creditor pool behind the demand products. */
    private static JSONArray grades() {
        Map<String, BigDecimal> byGrade = new LinkedHashMap<String, BigDecimal>();
        BigDecimal total = BigDecimal.ZERO;
        for (Object o : Db.productSeed.getJSONArray("creditors")) {
            JSONObject c = (JSONObject) o;
            BigDecimal m = Db.dec(c.getString("projectMoney"));
            String g = c.getString("creditRating");
            byGrade.put(g, byGrade.containsKey(g) ? byGrade.get(g).add(m) : m);
            total = total.add(m);
        }
        JSONArray out = new JSONArray();
        int id = 1;
        for (Map.Entry<String, BigDecimal> e : byGrade.entrySet()) {
            out.add(obj("id", id++, "name", e.getKey(),
                    "scale", Db.money(e.getValue().multiply(new BigDecimal(100)).divide(total, 2, java.math.RoundingMode.HALF_UP)),
                    "money", e.getValue().divide(new BigDecimal(10000), 0, java.math.RoundingMode.HALF_UP).intValue()));
        }
        return out;
    }

    // ---------------------------------------------------------------- buying

    static boolean boughtNovice(User u) {
        for (Object o : u.demand) {
            JSONObject p = Db.product(((JSONObject) o).getIntValue("standardId"));
            if (p != null && "nyhq".equals(p.getString("category"))) {
                return true;
            }
        }
        return false;
    }

    /** Money held in demand products (not yet redeemed). */
    static BigDecimal demandHeld(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : u.demand) {
            JSONObject h = (JSONObject) o;
            if (h.getIntValue("myState") == 0) {
                sum = sum.add(Db.dec(h.getString("nowMoney")));
            }
        }
        return sum;
    }

    /** The checks every buy makes; returns the product. */
    private static JSONObject checkBuy(User u, Req r, boolean demand) {
        refuse(!u.realNamed(), "请先实名认证");
        JSONObject p = Db.product(r.i("standardId", 0));
        refuse(p == null || "7".equals(p.getString("productType")) != demand, "项目不存在");
        JSONObject v = view(p);
        refuse(v.getLongValue("publishTime") > 0, "项目尚未发布");
        refuse(v.getIntValue("state") != 1 || v.getLongValue("surplusTime") <= 0, "项目已停止募集");
        int money = r.i("money", 0);
        int start = Math.max(1, p.getIntValue("startMoney"));
        refuse(money <= 0 || money < start || money % start != 0, "投资金额必须为" + start + "元的整数倍");
        refuse(money > p.getIntValue("projectRemain"), "投资金额不能大于剩余金额");
        refuse(new BigDecimal(money).compareTo(u.balance) > 0, "账户余额不足，请先充值");
        return p;
    }

    /** Takes the money, lowers the remaining amount and writes the bid record and the trading record. */
    private static void book(User u, JSONObject p, int money) {
        int remain = p.getIntValue("projectRemain") - money;
        p.put("projectRemain", remain);
        if (remain == 0) {
            p.put("state", 2);
        }
        p.getJSONArray("bids").add(0, obj("bidUser", Db.mask(u.mobile), "bidTime", Db.now(), "bidMoney", money,
                "rewardState", 0));
        Db.addTrans(u, "投资", new BigDecimal(-money), p.getString("standardTypeName"), p.getString("scfName"));
    }

    private static JSONObject bid(Req r) {
        User u = r.need();
        JSONObject p = checkBuy(u, r, false);
        int money = r.i("money", 0);
        JSONObject coupon = null;
        if (!r.s("redId").isEmpty()) {
            for (Object o : MineApi.coupons(u, 0, "")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("id").equals(r.s("redId")) && (c.getIntValue("rewardType") == 3 || c.getIntValue("rewardType") == 4)) {
                    coupon = c;
                }
            }
            refuse(coupon == null, "该优惠券不可用");
            refuse(coupon.getIntValue("rewardType") == 4 && money < Db.dec(coupon.getString("rewardRate")).doubleValue(),
                    "该优惠券不满足使用条件");
            coupon.put("rewardState", 1);
        }
        book(u, p, money);
        float extra = coupon != null && coupon.getIntValue("rewardType") == 3 ? coupon.getFloatValue("rewardRate") : 0;
        u.regular.add(0, obj("bidId", Db.next(), "standardId", p.get("standardId"),
                "standardTypeName", p.get("standardTypeName"), "scfName", p.get("scfName"), "bidTime", Db.now(),
                "bidMoney", money, "annualInterestRate", p.get("annualInterestRate"),
                "rewardInterestRate", p.getFloatValue("rewardInterestRate") + extra, "limitTime", p.get("limitTime"),
                "limitRange", p.get("limitRange"), "limitRangeUnit", p.get("limitRangeUnit"),
                "repaymentWay", p.get("repaymentWay"), "countId", coupon == null ? 0 : coupon.getIntValue("id"),
                "rewardName", coupon == null ? "" : coupon.getString("rewardName"),
                "rewardType", coupon == null ? 0 : coupon.getIntValue("rewardType"), "repaid", false));
        return ok(obj("rcode", 0, "result", Reply.payPage("投资" + p.getString("scfName") + " " + money + "元")));
    }

    private static JSONObject buyDemand(Req r) {
        User u = r.need();
        JSONObject p = checkBuy(u, r, true);
        int money = r.i("money", 0);
        refuse(demandHeld(u).add(new BigDecimal(money)).compareTo(new BigDecimal(DEMAND_LIMIT)) > 0, "活期最高限额不能超过20W");
        if ("nyhq".equals(p.getString("category"))) {
            refuse(boughtNovice(u), "您已不符合新手标购买资格");
            int limit = Db.productSeed.getIntValue("newHandLimitMoney");
            refuse(money > limit, "投资金额不能超过" + limit + "元");
        }
        book(u, p, money);
        int id = Db.next();
        u.demand.add(0, obj("currentId", String.valueOf(id), "standardId", p.get("standardId"),
                "standardTypeName", p.get("standardTypeName"), "scfName", p.get("scfName"), "smName", p.get("smName"),
                "buyDate", Db.today(), "bidMoney", Db.money(new BigDecimal(money)), "nowMoney", Db.money(new BigDecimal(money)),
                "baseLockDays", p.getIntValue("lockDays"), "myState", 0));
        return ok(obj("rcode", 0, "result_data", Reply.payPage("购买" + p.getString("scfName") + " " + money + "元")));
    }

    /** Demand rate after some days held: {current rate, next rate, days until next (-1 at the top)}. */
    static float[] rateAfter(JSONObject p, int days) {
        float base = p.getFloatValue("annualInterestRate") + p.getFloatValue("rewardInterestRate");
        if (!p.containsKey("dayArray")) {
            return new float[] {base, base, -1};
        }
        String[] d = p.getString("dayArray").split(",");
        String[] rate = p.getString("rateArray").split(",");
        float cur = base;
        for (int k = 0; k < d.length; k++) {
            if (days < Integer.parseInt(d[k].trim())) {
                return new float[] {cur, Float.parseFloat(rate[k].trim()), Integer.parseInt(d[k].trim()) - days};
            }
            cur = Float.parseFloat(rate[k].trim());
        }
        return new float[] {cur, cur, -1};
    }
}

package sxjf.server;

import static sxjf.server.Reply.both;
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
import java.math.RoundingMode;
import java.util.Calendar;

/**
 * Stand-in for the app's backend: the mine tab (net/mine): account summary, bank card, trading
 * records, coupons, star diamonds, regular and demand holdings with redemption, creditors, fund and
 * income statistics, delivery address, regions and banks, messages.
 */
final class MineApi {

    private static final String[] TRADING_TYPES = {"", "充值", "提现", "投资", "回款", "赎回"};

    private MineApi() {
    }

    static void register() {
        on("/phone/account/myHomePage", r -> {
            User u = r.need();
            JSONObject a = u.account();
            BigDecimal[] reg = regularSums(u);
            a.put("myTotalMoney", Db.money(total(u)));
            a.put("myTotalIncome", Db.money(income(u)));
            a.put("waitMoney", Db.money(reg[0]));
            a.put("currentSumYesterdayInterest", Db.money(demandSums(u)[1]));
            a.put("myRewardCount", String.valueOf(coupons(u, 0, "").size()));
            return okFor(u, a);
        });
        // bank card
        on("/move/bindList", r -> {
            User u = r.need();
            JSONObject o = okFor(u, u.card == null ? obj("bankCard", "") : u.card);
            if (u.realNamed() && !"1".equals(u.payPass)) {
                o.put("rcode", 3);
                o.put("resultMsg", "请先设置支付密码");
            }
            return o;
        });
        on("/move/bindDelete", r -> {
            User u = r.need();
            refuse(u.card == null || !u.card.getString("sysbankId").equals(r.s("sysbankId")), "未绑定该银行卡");
            refuse(u.balance.signum() > 0, "账户余额不为零，不能删除银行卡");
            refuse(r.s("password").isEmpty() || (u.payPassword != null && !u.payPassword.equals(r.s("password"))), "支付密码错误");
            u.card = null;
            return ok();
        });
        on("/move/bindDetails", r -> {
            User u = r.need();
            return ok(obj("realName", u.realName, "idcardNumber", u.idcardNumber, "mobileNumber", u.mobile));
        });
        on("/move/bankList", r -> list(Db.regions.getJSONArray("banks")));
        on("/move/provincialList", r -> list(Db.regions.getJSONArray("provinces")));
        on("/move/cityList", r -> {
            JSONArray c = Db.regions.getJSONObject("cities").getJSONArray(r.s("provincialId"));
            return c == null ? fail("省份不存在") : list(c);
        });
        on("/move/bindSend", MineApi::bindSend);
        on("/move/bindbank", r -> {
            User u = r.need();
            JSONObject t = Db.cardTickets.get(r.s("ticket"));
            refuse(t == null || t.getIntValue("userId") != u.id, "请先获取验证码");
            refuse(!t.getString("code").equals(r.s("sendNum")), "验证码错误");
            Db.cardTickets.remove(r.s("ticket"));
            t.remove("code");
            t.remove("userId");
            u.card = t;
            return ok().fluentPut("resultMsg", "1");
        });
        // trading records
        on("/phone/account/transactionRecords", r -> {
            User u = r.need();
            int type = r.i("type", 0);
            String from = r.s("beginDate");
            String to = r.s("endDate");
            JSONArray out = new JSONArray();
            for (Object o : u.trans) {
                JSONObject t = (JSONObject) o;
                String day = t.getString("date").substring(0, 10);
                if ((type <= 0 || type >= TRADING_TYPES.length || TRADING_TYPES[type].equals(t.getString("transType")))
                        && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                    out.add(t);
                }
            }
            return list(r.page(out));
        });
        on("/phone/account/getTransactionTx", r -> {
            for (Object o : r.need().trans) {
                JSONObject t = (JSONObject) o;
                if (t.getString("tranId").equals(r.s("tranId"))) {
                    return ok(t);
                }
            }
            return fail("没有该笔交易");
        });
        // coupons
        on("/phone/account/reward", r -> list(r.page(coupons(r.need(), r.i("state", 0), r.s("type")))));
        on("/account/coupon/checkTransferTarget", r -> {
            User u = r.need();
            target(u, r.s("mobile"));
            return ok();
        });
        on("/account/coupon/transferInviteCoupon", r -> {
            User u = r.need();
            User to = target(u, r.s("mobile"));
            for (Object o : coupons(u, 0, "5")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("rewardId").equals(r.s("couponId"))) {
                    u.coupons.remove(c);
                    to.coupons.add(c);
                    return ok();
                }
            }
            return fail("该优惠券不可转赠");
        });
        // star diamonds
        on("/phone/account/getIntegralList", r -> {
            User u = r.need();
            int spent = 0;
            JSONArray out = new JSONArray();
            for (Object o : u.points) {
                JSONObject p = (JSONObject) o;
                spent += p.getIntValue("action") == 1 ? p.getIntValue("integral") : 0;
                if (p.getIntValue("action") == r.i("action", 1)) {
                    out.add(p);
                }
            }
            return both(obj("availableIntegral", u.integral, "xiaohaoIntegral", spent), r.page(out));
        });
        on("/phone/account/appIntegralRule", r -> ok(obj("result", Db.home.getString("integralRule"))));
        on("/phone/account/appActivityRule", r -> ok(obj("result", Db.home.getString("activityRule"))));
        on("/phone/account/appIntegralShop", r -> both(obj("integral", r.need().integral), Db.store.getJSONArray("goods")));
        // regular holdings
        on("/phone/account/fixedManage", MineApi::fixedManage);
        on("/phone/account/getFixedDetail", r -> {
            JSONObject h = holding(r.need(), r.s("bId"));
            refuse(h == null || !h.containsKey("bidId"), "没有该笔投资");
            return both(regularView(h), plans(h));
        });
        on("/phone/account/getFixedWaitPlansByUserId", r -> list(waitPlans(r.need(), null)));
        on("/move/repayList", r -> list(waitPlans(r.need(), null)));
        on("/move/repayDetList", r -> list(waitPlans(r.need(), r.s("standardId"))));
        // statistics
        on("/phone/account/getCapitalForm", r -> {
            User u = r.need();
            BigDecimal[] reg = regularSums(u);
            BigDecimal[] frozen = frozen(u);
            return okFor(u, obj("balance", Db.money(u.balance), "sumFixed", Db.money(reg[0].add(reg[1])),
                    "fixedMoney", Db.money(reg[0]), "fixedWaitInterest", Db.money(reg[1]), "fixedChangeMoney", "0.00",
                    "sumCurrent", Db.money(demandSums(u)[0]), "freesedSumMoney", Db.money(frozen[0].add(frozen[1])),
                    "freezedGongMoney", "0.00", "freezedYiMoney", "0.00", "freezedSellCurrentMoney", Db.money(frozen[1]),
                    "freezedTxMoney", Db.money(frozen[0]), "myTotalMoney", Db.money(total(u))));
        });
        on("/phone/account/getIncomeForm", r -> {
            User u = r.need();
            return okFor(u, obj("sumInterest", Db.money(regularSums(u)[2]), "currentSumInterest", Db.money(demandSums(u)[2]),
                    "redMoney", Db.money(prizeCash(u)), "cashMoney", Db.money(couponMoney(u, true)), "otherMoney", Db.money(other(u)),
                    "sumBonus", Db.money(jarAll(u)), "myTotalIncome", Db.money(income(u))));
        });
        on("/move/earningMoneyJar", r -> {
            User u = r.need();
            BigDecimal day = jarDay(u);
            JSONArray week = new JSONArray();
            for (int k = 6; k >= 0; k--) {
                week.add(obj("calendar", Db.date(-k - 1).substring(5), "money", Db.money(day)));
            }
            int held = Math.max(1, Db.daysSince(u.registerTime));
            int month = Calendar.getInstance().get(Calendar.DATE);
            return okFor(u, obj("yestEarning", Db.money(day), "balance", Db.money(u.balance),
                    "monthEaming", Db.money(day.multiply(new BigDecimal(Math.min(month, held)))),
                    "allearning", Db.money(jarAll(u)))).fluentPut("dataList", week);
        });
        on("/phone/account/showSina", r -> ok(obj("result", "https://app.example/html5/sina/verify.jsp?userId=" + r.need().id)));
        on("/move/earningPlatform", MineApi::earningPlatform);
        // demand holdings
        on("/phone/account/currentStatistics", r -> demandStatistics(r.need()));
        on("/phone/phoneCurrentIncome", r -> demandStatistics(r.need()));
        on("/phone/account/currentNewStandard", r -> {
            r.need();
            for (Object o : ProductApi.views("yhq", true)) {
                JSONObject v = (JSONObject) o;
                return ok(obj("newStandardId", v.get("standardId"), "newScfname", v.get("scfName"),
                        "newStandardTypeName", v.get("standardTypeName")));
            }
            return ok(obj("newStandardId", 0, "newScfname", "", "newStandardTypeName", ""));
        });
        on("/phone/account/currentList", r -> {
            User u = r.need();
            settle(u);
            JSONArray out = new JSONArray();
            for (Object o : u.demand) {
                JSONObject v = demandView((JSONObject) o);
                if ((r.i("state", -1) < 0 || v.getIntValue("myState") == r.i("state", -1))
                        && (r.i("isLock", -1) < 0 || v.getIntValue("isLock") == r.i("isLock", -1))) {
                    out.add(v);
                }
            }
            return list(r.page(out));
        });
        on("/phone/account/currentDetail", r -> {
            User u = r.need();
            settle(u);
            JSONObject h = holding(u, r.s("currentId"));
            refuse(h == null || !h.containsKey("currentId"), "没有该笔投资");
            return ok(demandView(h));
        });
        on("/phone/account/redeem", MineApi::redeem);
        on("/phone/account/obligatoryRights", r -> {
            JSONArray out = new JSONArray();
            for (Object o : Db.productSeed.getJSONArray("creditors")) {
                JSONObject c = (JSONObject) o;
                if (r.s("creditRating").isEmpty() || r.s("creditRating").equals(c.getString("creditRating"))) {
                    out.add(c);
                }
            }
            return list(r.page(out));
        });
        on("/phone/account/obligatoryRightInfo", r -> {
            for (Object o : Db.productSeed.getJSONArray("creditors")) {
                JSONObject c = (JSONObject) o;
                if (c.getString("standardId").equals(r.s("standardId"))) {
                    return both(c, Db.copy(c.getJSONArray("files")));
                }
            }
            return fail("没有该债权");
        });
        // address
        on("/phone/account/getAddress", r -> {
            JSONObject a = r.need().address;
            return ok(a != null ? a : obj("sheng", "", "shi", "", "address", "", "name", "", "phone", ""));
        });
        on("/move/saveAddress", r -> {
            User u = r.need();
            String msg = r.s("name").isEmpty() ? "请填写收货人" : !r.s("phone").matches("1\\d{10}") ? "请填写正确的手机号"
                    : r.s("sheng").isEmpty() || r.s("shi").isEmpty() ? "请选择省市" : r.s("address").isEmpty() ? "请填写详细地址" : null;
            if (msg != null) {
                return Reply.code(2, msg);
            }
            u.address = obj("sheng", r.s("sheng"), "shi", r.s("shi"), "address", r.s("address"), "name", r.s("name"),
                    "phone", r.s("phone"));
            return ok();
        });
        // messages (GET)
        on("/move/message", r -> {
            User u = r.need();
            JSONArray out = new JSONArray();
            for (Object o : Db.home.getJSONArray("messages")) {
                JSONObject m = ((JSONObject) o).clone();
                m.put("readState", u.tags.contains("read:" + m.getString("messId")) ? 2 : 1);
                out.add(m);
            }
            return list(r.page(out));
        });
        on("/move/messageDet", r -> {
            User u = r.need();
            for (Object o : Db.home.getJSONArray("messages")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("messId").equals(r.s("messId"))) {
                    u.tags.add("read:" + m.getString("messId"));
                    return ok(m);
                }
            }
            return fail("消息不存在");
        });
        on("/move/messageAll", r -> {
            User u = r.need();
            for (Object o : Db.home.getJSONArray("messages")) {
                String tag = "read:" + ((JSONObject) o).getString("messId");
                if (!u.tags.contains(tag)) {
                    u.tags.add(tag);
                }
            }
            return ok();
        });
    }

    // ---------------------------------------------------------------- coupons

    /** A user's coupons by state (0 unused, 1 used, 2 expired) and type ("" = any rewardType). */
    static JSONArray coupons(User u, int state, String type) {
        JSONArray out = new JSONArray();
        for (Object o : u.coupons) {
            JSONObject c = (JSONObject) o;
            int s = c.getIntValue("rewardState");
            if (s == 0 && c.getString("rewardStoptime") != null && c.getString("rewardStoptime").compareTo(Db.today()) < 0) {
                s = 2;
                c.put("rewardState", 2);
            }
            if (s == state && (type.isEmpty() || type.equals(c.getString("rewardType")))) {
                out.add(c);
            }
        }
        return out;
    }

    private static User target(User u, String mobile) {
        refuse(!Req.digits(mobile).matches("1\\d{10}"), "请输入正确的手机号");
        User to = Db.findByMobile(mobile);
        refuse(to == null, "该手机号未注册");
        refuse(to == u, "不能转赠给自己");
        return to;
    }

    // ---------------------------------------------------------------- bank card

    private static JSONObject bindSend(Req r) {
        User u = r.need();
        refuse(!u.realNamed(), "请先实名认证");
        refuse(u.card != null, "已绑定银行卡，请先删除");
        JSONObject bank = null;
        for (Object o : Db.regions.getJSONArray("banks")) {
            bank = ((JSONObject) o).getString("num").equals(r.s("bankNum")) ? (JSONObject) o : bank;
        }
        refuse(bank == null, "请选择银行");
        refuse(!r.s("bankCard").matches("\\d{16,19}"), "银行卡号不正确");
        refuse(r.s("provincialName").isEmpty() || r.s("cityName").isEmpty(), "请选择开户省市");
        refuse(!r.s("phone").matches("1\\d{10}"), "请输入银行预留手机号");
        String ticket = Long.toHexString(Db.random.nextLong());
        Db.cardTickets.put(ticket, obj("userId", u.id, "code", Db.sendSms(r.s("phone"), "绑卡"),
                "bankCard", r.s("bankCard"), "bankNum", r.s("bankNum"), "name", bank.getString("name"),
                "bankUrl", "https://app.example/static/bank/" + r.s("bankNum") + ".png", "sysbankId", Db.next(),
                "provincialName", r.s("provincialName"), "cityName", r.s("cityName"), "phone", r.s("phone")));
        return ok(obj("ticket", ticket));
    }

    // ---------------------------------------------------------------- regular holdings

    /** A regular holding by bidId or a demand holding by currentId. */
    static JSONObject holding(User u, String id) {
        for (Object o : u.regular) {
            if (((JSONObject) o).getString("bidId").equals(id)) {
                return (JSONObject) o;
            }
        }
        for (Object o : u.demand) {
            if (((JSONObject) o).getString("currentId").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static BigDecimal interest(JSONObject h) {
        double years = h.getIntValue("limitRangeUnit") == 2 ? h.getIntValue("limitRange") / 12.0 : h.getIntValue("limitRange") / 365.0;
        double rate = h.getDoubleValue("annualInterestRate") + h.getDoubleValue("rewardInterestRate");
        return new BigDecimal(h.getIntValue("bidMoney") * rate / 100 * years).setScale(2, RoundingMode.HALF_UP);
    }

    /** 1 collecting, 3 repaying, 4 repaid. */
    private static int standardState(JSONObject h) {
        if (h.getBooleanValue("repaid")) {
            return 4;
        }
        JSONObject p = Db.product(h.getIntValue("standardId"));
        return p != null && ProductApi.open(ProductApi.view(p)) ? 1 : 3;
    }

    private static String expire(JSONObject h) {
        return Db.plus(h.getString("bidTime"), h.getIntValue("limitRangeUnit") == 2 ? Calendar.MONTH : Calendar.DATE,
                h.getIntValue("limitRange"));
    }

    static JSONObject regularView(JSONObject h) {
        JSONObject v = h.clone();
        BigDecimal i = interest(h);
        boolean repaid = h.getBooleanValue("repaid");
        v.put("standardState", standardState(h));
        v.put("expireTime", expire(h));
        v.put("waitinterest", repaid ? "0.00" : Db.money(i));
        v.put("sumInterest", Db.money(i));
        return v;
    }

    /** Repayment plan: monthly interest and the principal at the end, or all at the end for days. */
    private static JSONArray plans(JSONObject h) {
        JSONArray out = new JSONArray();
        int state = h.getBooleanValue("repaid") ? 2 : 1;
        BigDecimal all = interest(h);
        BigDecimal money = new BigDecimal(h.getIntValue("bidMoney"));
        if (h.getIntValue("limitRangeUnit") == 2 && h.getIntValue("limitRange") > 1) {
            int n = h.getIntValue("limitRange");
            BigDecimal part = all.divide(new BigDecimal(n), 2, RoundingMode.DOWN);
            for (int k = 1; k <= n; k++) {
                BigDecimal pay = k < n ? part : all.subtract(part.multiply(new BigDecimal(n - 1))).add(money);
                out.add(obj("scfName", h.get("scfName"), "shouldTime", Db.plus(h.getString("bidTime"), Calendar.MONTH, k),
                        "repayMoney", Db.money(pay), "money", Db.money(pay), "waitPlanState", state));
            }
        } else {
            out.add(obj("scfName", h.get("scfName"), "shouldTime", expire(h), "repayMoney", Db.money(all.add(money)),
                    "money", Db.money(all.add(money)), "waitPlanState", state));
        }
        return out;
    }

    private static JSONArray waitPlans(User u, String standardId) {
        JSONArray out = new JSONArray();
        for (Object o : u.regular) {
            JSONObject h = (JSONObject) o;
            if (!h.getBooleanValue("repaid") && (standardId == null || h.getString("standardId").equals(standardId))) {
                out.addAll(plans(h));
            }
        }
        return out;
    }

    /** {principal waiting, interest waiting, interest received, all bids}. */
    private static BigDecimal[] regularSums(User u) {
        BigDecimal[] s = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Object o : u.regular) {
            JSONObject h = (JSONObject) o;
            BigDecimal money = new BigDecimal(h.getIntValue("bidMoney"));
            if (h.getBooleanValue("repaid")) {
                s[2] = s[2].add(interest(h));
            } else {
                s[0] = s[0].add(money);
                s[1] = s[1].add(interest(h));
            }
            s[3] = s[3].add(money);
        }
        return s;
    }

    private static JSONObject fixedManage(Req r) {
        User u = r.need();
        int time = r.i("time", 0);
        int state = r.i("state", 0);
        int[] stateOf = {0, 1, 3, 4};
        JSONArray out = new JSONArray();
        for (Object o : u.regular) {
            JSONObject v = regularView((JSONObject) o);
            int days = v.getIntValue("limitRangeUnit") == 2 ? v.getIntValue("limitRange") * 30 : v.getIntValue("limitRange");
            boolean timeOk = time <= 0 || time == 1 && days <= 30 || time == 2 && days > 30 && days <= 90
                    || time == 3 && days > 90 && days <= 180 || time >= 4 && days > 180;
            if (timeOk && (state <= 0 || state >= stateOf.length || v.getIntValue("standardState") == stateOf[state])) {
                out.add(v);
            }
        }
        BigDecimal[] s = regularSums(u);
        return both(obj("waitMoney", Db.money(s[0]), "waitInterest", Db.money(s[1]), "sumInterest", Db.money(s[2]),
                "sumBidMoney", Db.money(s[3])), r.page(out));
    }

    private static JSONObject earningPlatform(Req r) {
        User u = r.need();
        String year = r.s("date").split("-")[0];
        BigDecimal all = BigDecimal.ZERO;
        JSONArray months = new JSONArray();
        for (int m = 1; m <= 12; m++) {
            String key = year + "-" + String.format("%02d", m);
            BigDecimal sum = BigDecimal.ZERO;
            for (Object o : u.regular) {
                JSONObject h = (JSONObject) o;
                sum = h.getString("bidTime").startsWith(key) ? sum.add(interest(h)) : sum;
            }
            all = all.add(sum);
            months.add(obj("calendar", year + "-" + m, "money", Db.money(sum)));
        }
        return both(obj("allearning", Db.money(all)), months);
    }

    // ---------------------------------------------------------------- demand holdings

    static JSONObject demandView(JSONObject h) {
        JSONObject v = h.clone();
        JSONObject p = Db.product(h.getIntValue("standardId"));
        int days = Db.daysSince(h.getString("buyDate"));
        float[] rate = ProductApi.rateAfter(p, days);
        BigDecimal now = Db.dec(h.getString("nowMoney"));
        boolean held = h.getIntValue("myState") == 0;
        v.put("annualInterestRate", p.get("annualInterestRate"));
        v.put("activityRate", p.get("rewardInterestRate"));
        v.put("rateDescription", p.getString("rateDescription"));
        v.put("fultrueRate", rate[1]);
        v.put("dividDays", (int) rate[2]);
        v.put("isLock", held && days < h.getIntValue("baseLockDays") ? 1 : 0);
        v.put("currentIncome", Db.money(held ? now.multiply(new BigDecimal(rate[0] * days / 36500.0)) : BigDecimal.ZERO));
        v.put("currentYesterdayInterest", Db.money(held && days > 0 ? now.multiply(new BigDecimal(rate[0] / 36500.0)) : BigDecimal.ZERO));
        return v;
    }

    /** {held, yesterday's interest, interest so far}. */
    private static BigDecimal[] demandSums(User u) {
        settle(u);
        BigDecimal[] s = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Object o : u.demand) {
            JSONObject v = demandView((JSONObject) o);
            if (v.getIntValue("myState") == 0) {
                s[0] = s[0].add(Db.dec(v.getString("nowMoney")));
            }
            s[1] = s[1].add(Db.dec(v.getString("currentYesterdayInterest")));
            s[2] = s[2].add(Db.dec(v.getString("currentIncome")));
        }
        return s;
    }

    private static JSONObject demandStatistics(User u) {
        BigDecimal[] s = demandSums(u);
        return ok(obj("currentSumBuyMoney", Db.money(s[0]), "currentSumYesterdayInterest", Db.money(s[1]),
                "currentSumInterest", Db.money(s[2])));
    }

    /** Redeems one holding (part or all) or, for "id1,id2,...", several holdings whole. */
    private static JSONObject redeem(Req r) {
        User u = r.need();
        BigDecimal sell = r.money("sellMoney");
        refuse(sell == null, "赎回金额不正确");
        java.util.List<JSONObject> picked = new java.util.ArrayList<JSONObject>();
        BigDecimal held = BigDecimal.ZERO;
        for (String id : r.s("currentId").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JSONObject h = holding(u, id.trim());
            refuse(h == null || !h.containsKey("currentId") || h.getIntValue("myState") != 0, "没有可赎回的投资");
            refuse(demandView(h).getIntValue("isLock") == 1, "锁定期内不能赎回");
            picked.add(h);
            held = held.add(Db.dec(h.getString("nowMoney")));
        }
        refuse(picked.isEmpty(), "没有可赎回的投资");
        refuse(sell.compareTo(held) > 0, "赎回金额不能大于持有金额");
        refuse(picked.size() > 1 && sell.compareTo(held) != 0, "批量赎回须全部赎回");
        for (JSONObject h : picked) {
            BigDecimal now = Db.dec(h.getString("nowMoney"));
            BigDecimal part = picked.size() > 1 ? now : sell;
            if (part.compareTo(now) < 0) {
                h.put("nowMoney", Db.money(now.subtract(part)));
                JSONObject done = h.clone();
                done.put("currentId", String.valueOf(Db.next()));
                h = done;
                u.demand.add(0, done);
            }
            h.put("myState", 1);
            h.put("sellMoney", Db.money(part));
            h.put("sellDate", Db.today());
            h.put("arriveAt", arrival());
            h.put("nowMoney", "0.00");
        }
        return ok();
    }

    /** A redemption arrives at the next of 10:00, 14:00 and 17:00, after 17:00 at 10:00 the next day. */
    private static String arrival() {
        Calendar c = Calendar.getInstance();
        int h = c.get(Calendar.HOUR_OF_DAY);
        c.set(Calendar.HOUR_OF_DAY, h < 10 ? 10 : h < 14 ? 14 : h < 17 ? 17 : 34);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
    }

    /** Redemptions whose arrival time has come: redeemed (state 3), the money in the balance. */
    private static void settle(User u) {
        for (Object o : u.demand) {
            JSONObject h = (JSONObject) o;
            if (h.getIntValue("myState") == 1 && h.containsKey("arriveAt") && h.getString("arriveAt").compareTo(Db.now()) <= 0) {
                h.put("myState", 3);
                h.put("recoverDate", h.getString("arriveAt").substring(0, 10));
                Db.addTrans(u, "赎回", Db.dec(h.getString("sellMoney")), h.getString("standardTypeName"), h.getString("scfName"));
            }
        }
    }

    // ---------------------------------------------------------------- totals

    private static BigDecimal prizeCash(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : u.prizes) {
            JSONObject p = (JSONObject) o;
            sum = "cash".equals(p.getString("kind")) && p.getBooleanValue("extracted") ? sum.add(Db.dec(p.getString("value"))) : sum;
        }
        return sum;
    }

    /** Money of the used coupons: the cash coupons, or the others (a withdrawal coupon's fee). */
    private static BigDecimal couponMoney(User u, boolean cash) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : coupons(u, 1, "")) {
            JSONObject c = (JSONObject) o;
            sum = (c.getIntValue("rewardType") == 4) == cash ? sum.add(Db.dec(c.getString("rewardMoney"))) : sum;
        }
        return sum;
    }

    /** Other income: the other used coupons and the invitation reward (1% of what invited friends invested). */
    private static BigDecimal other(User u) {
        BigDecimal sum = couponMoney(u, false);
        for (User f : Db.users.values()) {
            sum = u.mobile.equals(f.inviter) ? sum.add(AccountApi.invested(f).movePointLeft(2)) : sum;
        }
        return sum;
    }

    /** Frozen money: {withdrawals in process, demand holdings being redeemed}. */
    private static BigDecimal[] frozen(User u) {
        settle(u);
        BigDecimal[] s = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Object o : u.trans) {
            JSONObject t = (JSONObject) o;
            boolean out = "提现".equals(t.getString("transType")) && t.getIntValue("createUserId") == 3;
            s[0] = out ? s[0].subtract(Db.dec(t.getString("teansMoney"))) : s[0];
        }
        for (Object o : u.demand) {
            JSONObject h = (JSONObject) o;
            s[1] = h.getIntValue("myState") == 1 ? s[1].add(Db.dec(h.getString("sellMoney"))) : s[1];
        }
        return s;
    }

    private static BigDecimal total(User u) {
        BigDecimal[] reg = regularSums(u);
        BigDecimal[] frozen = frozen(u);
        return u.balance.add(reg[0]).add(reg[1]).add(demandSums(u)[0]).add(frozen[0]).add(frozen[1]);
    }

    private static BigDecimal income(User u) {
        return regularSums(u)[2].add(demandSums(u)[2]).add(prizeCash(u)).add(couponMoney(u, true)).add(other(u)).add(jarAll(u));
    }

    /** One day of piggy-bank earning on the balance. */
    private static BigDecimal jarDay(User u) {
        return u.balance.multiply(new BigDecimal(Db.home.getDoubleValue("jarRate") / 36500)).setScale(2, RoundingMode.DOWN);
    }

    /** The piggy bank's earnings since the user registered. */
    private static BigDecimal jarAll(User u) {
        return jarDay(u).multiply(new BigDecimal(Math.max(1, Db.daysSince(u.registerTime))));
    }
}

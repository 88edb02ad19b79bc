/*
 * Registers the account paths of the backend inside register(), each through on(path, handler);
 * every handler takes a Req, turns away bad input with refuse or a numbered Reply.code, and reads
 * or updates the users, SMS codes, sessions, uploads, feedback and transaction records that Db
 * holds. Login stores the session under the uuid the client sends, or under a random one when none
 * is sent. Replies are built with the Reply helpers, mostly ok with the data or fail with a
 * message, and both where a header object goes with a list.
 */
package sxjf.server;

import static sxjf.server.Reply.both;
import static sxjf.server.Reply.fail;
import static sxjf.server.Reply.obj;
import static sxjf.server.Reply.ok;
import static sxjf.server.Reply.okFor;
import static sxjf.server.Reply.refuse;
import static sxjf.server.StubServer.on;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Stand-in for the app's backend: account endpoints (net/account and the push report): login,
 * registration and SMS codes, passwords, profile and avatar, real name, risk level, pay password,
 * push switches, recharge and withdrawal, sign-in, splash, version, feedback, invitations, contracts.
 */
final class AccountApi {

    private AccountApi() {
    }

    static void register() {
        on("/move/login", AccountApi::login);
        on("/move/register", AccountApi::registerUser);
        on("/move/getVerificationCode", AccountApi::sendCode);
        on("/move/checkVerificationCode", r -> {
            String code = Db.sms.get(r.mobile("mobile_number"));
            return code != null && code.equals(r.s("verificationCode")) ? ok() : fail("验证码错误");
        });
        on("/move/forgetPassword", AccountApi::forgetPassword);
        on("/move/modifyPassword", r -> {
            User u = r.need();
            refuse(!u.password.equals(r.s("password")), "原密码错误");
            refuse(r.s("newpassword").isEmpty(), "新密码不能为空");
            refuse(r.s("newpassword").equals(u.password), "新密码不能与原密码相同");
            u.password = r.s("newpassword");
            return ok();
        });
        on("/move/personalData", r -> {
            User u = r.need();
            JSONObject o = okFor(u, u.account());
            if (u.realNamed() && !"1".equals(u.payPass)) {
                o.put("rcode", 3);
                o.put("resultMsg", "未设置支付密码");
            }
            return o;
        });
        on("/move/uploadImg", r -> {
            User u = r.need();
            byte[] img = r.files.get("myfile");
            refuse(img == null || img.length == 0, "请选择图片");
            String path = "/static/upload/head_" + u.id + "_" + Db.next() + ".png";
            Db.uploads.put(path, img);
            u.avatar = "https://app.example" + path;
            return ok().fluentPut("headImageUrl", u.avatar);
        });
        on("/move/setPayPassword", r -> payPassword(r, "设置支付密码"));
        on("/move/modifyPayPassword", r -> payPassword(r, "修改支付密码"));
        on("/move/version", r -> ok(obj("versionNumber", Db.version, "updateState", updateState(Db.version),
                "updateDetial", Db.versionDetail, "apkUrl", "https://app.example/static/apk/sxjf-" + Db.version + ".apk")));
        on("/phone/account/getRealName", AccountApi::realName);
        on("/phone/account/userRiskAssessment", r -> {
            User u = r.need();
            refuse(!Arrays.asList("保守型", "谨慎型", "稳健型", "进取型", "激进型").contains(r.s("riskAssessment")), "评测结果无效");
            u.riskAssessment = r.s("riskAssessment");
            return ok();
        });
        on("/phone/account/messagePushList", r -> Reply.list(r.need().pushes));
        on("/phone/account/handlePush", r -> {
            User u = r.need();
            for (Object o : u.pushes) {
                JSONObject p = (JSONObject) o;
                if (p.getString("id").equals(r.s("id")) || p.getString("push_name").equals(r.s("pushName"))) {
                    p.put("push_switch", r.i("pushSwitch", p.getIntValue("push_switch")));
                    return ok();
                }
            }
            return fail("没有该推送项");
        });
        on("/phone/account/jumpRecharge", r -> ok(obj("balance", Db.money(r.need().balance))));
        on("/phone/account/recharge", AccountApi::recharge);
        on("/phone/account/jumpWithdrawals", r -> {
            User u = r.need();
            JSONObject c = u.card == null ? new JSONObject() : u.card;
            return okFor(u, obj("bankCard", c.getString("bankCard") == null ? "" : c.getString("bankCard"),
                    "bankUrl", c.getString("bankUrl"), "bankName", c.getString("name"), "balance", Db.money(u.balance)));
        });
        on("/trade/queryQuota", r -> ok(obj("available_balance", Db.money(new BigDecimal(50000).subtract(withdrawnToday(r.need()))))));
        on("/phone/account/reward/count", r -> ok(String.valueOf(MineApi.coupons(r.need(), 0, r.s("type")).size())));
        on("/phone/account/withdrawals", AccountApi::withdraw);
        on("/phone/account/getUserSign", r -> sign(r.need()));
        on("/phone/account/addUserSign", AccountApi::addSign);
        on("/phone/account/appUserSignRule", r -> ok(obj("result", Db.home.getString("signRule"))));
        on("/phone/account/getAppStartPage", r -> ok(Db.home.getJSONObject("splash")));
        on("/phone/feedback", r -> {
            refuse(r.s("content").isEmpty(), "反馈内容不能为空");
            refuse(r.s("content").length() > 200, "反馈内容不能超过200字");
            Db.feedback.add(obj("userid", r.s("userid"), "username", r.s("username"), "phone", r.s("phone"),
                    "content", r.s("content"), "time", Db.now()));
            return ok();
        });
        on("/phone/account/getInformationData", r -> {
            JSONObject share = Db.home.getJSONObject("share").clone();
            share.put("content", share.getString("content") + " https://app.example/html5/bannerDetails/invite.jsp?mobile=" + r.s("mobileNumber"));
            return ok(share);
        });
        on("/phone/account/getMyInviteList", AccountApi::invites);
        on("/phone/activity/addByShareFriends", r -> {
            int id = (r.i("deviceNumber", 10) - 10) / 6;
            refuse(!Db.users.containsKey(id), "用户不存在");
            return ok(obj("rtnCode", "1", "rtnMsg", "分享成功"));
        });
        on("/phone/report/appAnnualReport", r -> ok(obj("result",
                "https://app.example/html5/report/annual.jsp?userId=" + r.need().id)));
        on("/phone/account/getContract", r -> {
            User u = r.need();
            JSONObject h = MineApi.holding(u, r.s("bId"));
            refuse(h == null, "合同不存在");
            String url = "https://app.example/html5/contract/contract.jsp?bId=" + r.s("bId");
            return ok(obj("contractUrl", url)).fluentPut("contractUrl", url);
        });
        on("/dataanalysis/userinfo/setUserAccessInfo", r -> ok());
        on("/move/doAppEquipment", r -> {
            User u = r.user() != null ? r.user() : Db.users.get(r.i("id", 0));
            refuse(u == null || r.s("channelId").isEmpty(), "设备信息不完整");
            u.channelId = r.s("channelId");
            return ok();
        });
    }

    private static JSONObject login(Req r) {
        User u = Db.findByMobile(r.mobile("mobile_number"));
        refuse(u == null, "该手机号未注册");
        refuse(!u.password.equals(r.s("password")), "手机号或密码错误");
        String uuid = r.s("uuid").isEmpty() ? java.util.UUID.randomUUID().toString() : r.s("uuid");
        Db.sessions.put(uuid, u.id);
        return ok(u.account());
    }

    private static JSONObject sendCode(Req r) {
        String m = r.mobile("mobile_number");
        refuse(!m.matches("1\\d{10}"), "手机号码格式不正确");
        boolean exists = Db.findByMobile(m) != null;
        refuse("true".equals(r.s("isCheckUser")) && exists, "该手机号已注册");
        refuse("false".equals(r.s("isCheckUser")) && !exists, "该手机号未注册");
        Db.sendSms(m, r.s("codeMessage"));
        return ok(obj("mobileNumber", m));
    }

    private static JSONObject registerUser(Req r) {
        String m = r.mobile("mobile_number");
        refuse(!m.matches("1\\d{10}"), "手机号码格式不正确");
        refuse(Db.findByMobile(m) != null, "该手机号已注册");
        refuse(!r.s("checkNum").equals(Db.sms.get(m)), "验证码错误");
        refuse(r.s("password").isEmpty(), "密码不能为空");
        User inviter = null;
        if (!r.s("inviter_id").isEmpty()) {
            // The invite code is the inviter's mobile number or user id.
            inviter = Db.findByMobile(r.s("inviter_id"));
            inviter = inviter != null ? inviter : Db.users.get(r.i("inviter_id", 0));
            refuse(inviter == null, "邀请人不存在");
        }
        Db.sms.remove(m);
        User u = new User();
        u.id = Db.next();
        u.mobile = m;
        u.password = r.s("password");
        u.nickname = "星友" + m.substring(7);
        u.avatar = "https://app.example/static/head_default.png";
        u.inviter = inviter == null ? "" : inviter.mobile;
        u.registerTime = Db.now();
        u.pushes = Db.copy(Db.userSeed.getJSONArray("pushTemplate"));
        for (Object o : Db.userSeed.getJSONArray("newUserCoupons")) {
            JSONObject c = ((JSONObject) o).clone();
            int id = Db.next();
            c.put("id", id);
            c.put("rewardId", String.valueOf(id));
            c.put("rewardStoptime", Db.date(30));
            u.coupons.add(c);
        }
        Db.users.put(u.id, u);
        return ok(u.account());
    }

    private static JSONObject forgetPassword(Req r) {
        String m = r.mobile("mobile_number");
        User u = Db.findByMobile(m);
        refuse(u == null, "该手机号未注册");
        refuse(!r.s("codeMessage").equals(Db.sms.get(m)), "验证码错误");
        refuse(r.s("password").isEmpty(), "密码不能为空");
        Db.sms.remove(m);
        u.password = r.s("password");
        return ok();
    }

    private static JSONObject payPassword(Req r, String title) {
        User u = r.need();
        if (!u.realNamed()) {
            return Reply.code(2, "请先实名认证");
        }
        u.payPass = "1";
        return ok(obj("redirect_url", "https://app.example/index/callback.jsp?page=" + title));
    }

    private static JSONObject realName(Req r) {
        User u = r.need();
        refuse(u.realNamed(), "已完成实名认证");
        refuse(!r.s("realName").matches("[\\u4e00-\\u9fa5·]{2,20}"), "姓名格式不正确");
        String idc = r.s("idcardNumber").toUpperCase();
        refuse(!idc.matches("\\d{17}[0-9X]"), "身份证号格式不正确");
        for (User other : Db.users.values()) {
            refuse(idc.equals(other.idcardNumber), "该身份证已被认证");
        }
        u.realName = r.s("realName");
        u.idcardNumber = idc;
        return ok();
    }

    private static JSONObject recharge(Req r) {
        User u = r.need();
        if (!u.realNamed()) {
            return Reply.code(2, "请先实名认证");
        }
        BigDecimal m = r.money("rechargeMoney");
        refuse(m == null, "充值金额不正确");
        Db.addTrans(u, "充值", m, "", "");
        return ok(obj("rcode", 0, "result", Reply.payPage("充值" + Db.money(m) + "元")));
    }

    private static BigDecimal withdrawnToday(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : u.trans) {
            JSONObject t = (JSONObject) o;
            if ("提现".equals(t.getString("transType")) && t.getString("date").startsWith(Db.today())) {
                sum = sum.add(Db.dec(t.getString("teansMoney")).negate());
            }
        }
        return sum;
    }

    private static JSONObject withdraw(Req r) {
        User u = r.need();
        if (!u.realNamed()) {
            return Reply.code(2, "请先实名认证");
        }
        refuse(u.card == null, "请先绑定银行卡");
        BigDecimal m = r.money("withdrawalsMoney");
        refuse(m == null, "提现金额不正确");
        refuse(m.compareTo(new BigDecimal(50000)) > 0, "单笔提现额度不得超过5W");
        refuse(m.compareTo(u.balance) > 0, "可提现余额不足");
        JSONObject coupon = null;
        if (!r.s("couponId").isEmpty()) {
            for (Object o : MineApi.coupons(u, 0, "9")) {
                if (((JSONObject) o).getString("rewardId").equals(r.s("couponId"))) {
                    coupon = (JSONObject) o;
                }
            }
            refuse(coupon == null, "提现券不可用");
        }
        BigDecimal fee = coupon == null ? new BigDecimal(2) : BigDecimal.ZERO;
        refuse(m.subtract(fee).signum() <= 0, "提现金额需大于手续费");
        if (coupon != null) {
            coupon.put("rewardState", 1);
        }
        JSONObject t = Db.addTrans(u, "提现", m.negate(), "", "");
        t.put("bankName", u.card.getString("name"));
        t.put("bankCard", u.card.getString("bankCard"));
        t.put("createUserId", 3);
        t.put("fee", Db.money(fee));
        return ok(obj("rcode", 0, "result", Reply.payPage("提现" + Db.money(m) + "元，到账" + Db.money(m.subtract(fee)) + "元")));
    }

    private static JSONObject invites(Req r) {
        User u = r.need();
        JSONArray list = new JSONArray();
        BigDecimal reward = BigDecimal.ZERO;
        for (User f : Db.users.values()) {
            if (u.mobile.equals(f.inviter)) {
                BigDecimal invested = invested(f);
                reward = reward.add(invested.movePointLeft(2));
                list.add(obj("mobileNumber", Db.mask(f.mobile), "reginsterTime", f.registerTime,
                        "imgSrc", f.avatar, "sumMoney", Db.money(invested)));
            }
        }
        return both(obj("myFriendMoney", Db.money(reward), "myFriendCount", String.valueOf(list.size())), r.page(list));
    }

    /** What a user has invested in all; whoever invited them earns 1% of it. */
    static BigDecimal invested(User f) {
        BigDecimal invested = BigDecimal.ZERO;
        for (Object o : f.trans) {
            if ("投资".equals(((JSONObject) o).getString("transType"))) {
                invested = invested.add(Db.dec(((JSONObject) o).getString("teansMoney")).negate());
            }
        }
        return invested;
    }

    /** Sign-in state of this month: data for the header, dataList one row per earlier day. */
    static JSONObject sign(User u) {
        Calendar c = Calendar.getInstance();
        int today = c.get(Calendar.DATE);
        String month = Db.today().substring(0, 8);
        JSONArray days = new JSONArray();
        int signed = 0;
        int missed = 0;
        for (int d = 1; d < today; d++) {
            boolean s = u.signDays.contains(month + String.format("%02d", d));
            signed += s ? 1 : 0;
            missed += s ? 0 : 1;
            days.add(obj("day", d, "flagDay", s ? 1 : 0));
        }
        boolean signedToday = u.signDays.contains(Db.today());
        int run = 0;
        int k = signedToday ? 0 : 1;
        for (; u.signDays.contains(Db.date(-k)); k++) {
            run++;
        }
        // a gift is given by the first answer that reaches it: the run's seven days, the month's every day
        String gift7 = "gift7:" + Db.date(1 - k);
        String gift30 = "gift30:" + month;
        boolean flag7 = u.tags.contains(gift7);
        boolean flag30 = u.tags.contains(gift30);
        if (run == 7 && !flag7) {
            u.tags.add(gift7);
        }
        if (signed + (signedToday ? 1 : 0) == c.getActualMaximum(Calendar.DATE) && !flag30) {
            u.tags.add(gift30);
        }
        int earned = 0;
        for (Object o : u.points) {
            JSONObject p = (JSONObject) o;
            if (p.getString("reason").startsWith("签到") && p.getString("actionTime").startsWith(month)) {
                earned += p.getIntValue("integral");
            }
        }
        String token = Long.toHexString(Db.random.nextLong());
        JSONObject data = obj("availableIntegral", u.integral, "totalCard", u.signCards,
                "userSignNum", signed + (signedToday ? 1 : 0), "leakageCheck", missed, "newDate", Db.today(),
                "isSign", signedToday ? 1 : 0, "totalSignIntegral", earned,
                "maxDay", c.getActualMaximum(Calendar.DATE), "continuityNum", run,
                "flag7", flag7, "flag30", flag30, "token", token);
        return both(data, days);
    }

    private static JSONObject addSign(Req r) {
        User u = r.need();
        int points = Db.home.getIntValue("signPoints");
        if (r.i("signType", 1) == 2) {
            refuse(u.signCards <= 0, "补签卡不足，请去星集市兑换");
            String missed = null;
            String month = Db.today().substring(0, 8);
            int today = Calendar.getInstance().get(Calendar.DATE);
            for (int d = today - 1; d >= 1 && missed == null; d--) {
                String day = month + String.format("%02d", d);
                missed = u.signDays.contains(day) ? null : day;
            }
            refuse(missed == null, "本月没有漏签");
            u.signCards--;
            u.signDays.add(missed);
            Db.addPoints(u, 2, points, "签到（补签）");
        } else {
            refuse(u.signDays.contains(Db.today()), "今日已签到");
            u.signDays.add(Db.today());
            Db.addPoints(u, 2, points, "签到奖励");
        }
        return ok(obj("integral", points, "availableIntegral", u.integral));
    }

    /** 1 same or older, 2 newer patch, 3 newer major/minor; compared with the app's 1.5.6. */
    static int updateState(String v) {
        int[] mine = {1, 5, 6};
        String[] s = v.split("\\.");
        for (int k = 0; k < 3 && k < s.length; k++) {
            int n = Integer.parseInt(s[k].replaceAll("\\D", "0"));
            if (n != mine[k]) {
                return n < mine[k] ? 1 : k < 2 ? 3 : 2;
            }
        }
        return 1;
    }
}

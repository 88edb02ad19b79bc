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
 * Stand-in for the app's backend: discover endpoints (net/discover, find/*): activity center,
 * discover banners, platform figures, news (information), help center groups and answers, shop FAQ.
 */
final class DiscoverApi {

    private DiscoverApi() {
    }

    static void register() {
        on("/phone/find/findBannerActivity", r -> list(r.page(Db.discover.getJSONArray("activities"))));
        on("/phone/find/findIndexBanner", r -> list(Db.discover.getJSONArray("banners")));
        on("/phone/find/findIndexInformation", r -> list(r.page(Db.discover.getJSONArray("information"))));
        on("/phone/find/findIndexMoneyInfo", r -> {
            BigDecimal raised = BigDecimal.ZERO;
            for (int k = 0; k < Db.products.size(); k++) {
                JSONObject p = Db.products.getJSONObject(k);
                raised = raised.add(new BigDecimal(p.getIntValue("projectMoney") - p.getIntValue("projectRemain")));
            }
            JSONObject base = Db.discover.getJSONObject("moneyInfo");
            return ok(obj("sumMoney", Db.money(raised.add(Db.dec(base.getString("sumMoney")))),
                    "userCount", base.getIntValue("userCount") + Db.users.size(),
                    "sumIncome", base.getString("sumIncome"), "runDays", base.getIntValue("runDays")));
        });
        on("/phone/find/findHelpCenterFather", r -> list(Db.discover.getJSONArray("help")));
        on("/phone/find/findHelpCenterList", r -> {
            JSONArray answers = Db.discover.getJSONObject("helpContent").getJSONArray(r.s("helpplateId"));
            return answers == null ? fail("没有该帮助分类") : list(r.page(answers));
        });
        on("/phone/interface/shop/question", r -> list(Db.discover.getJSONArray("shopQuestions")));
    }
}

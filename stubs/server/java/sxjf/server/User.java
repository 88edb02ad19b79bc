package sxjf.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

/**
 * Stand-in for the app's backend: one registered user as the server keeps it. Public fields so the
 * seed (users.json) maps onto it directly; lists hold plain JSON records.
 */
public class User {
    public int id;
    public String mobile;
    /** Base64 text of the password, as the app sends it. */
    public String password;
    public String nickname;
    public String realName = "";
    public String idcardNumber = "";
    public String riskAssessment = "";
    /** "1" has a pay password, "0" not. */
    public String payPass = "0";
    /** Known only for the seed user; a pay password set on the hosted page is not known here. */
    public String payPassword;
    public String avatar;
    public String inviter = "";
    public String registerTime;
    public BigDecimal balance = BigDecimal.ZERO.setScale(2);
    public int integral;
    public int signCards;
    public String channelId;
    public JSONObject card;
    public JSONObject address;
    public JSONArray coupons = new JSONArray();
    public JSONArray regular = new JSONArray();
    public JSONArray demand = new JSONArray();
    public JSONArray trans = new JSONArray();
    public JSONArray points = new JSONArray();
    public JSONArray prizes = new JSONArray();
    public JSONArray draws = new JSONArray();
    public JSONArray exchanges = new JSONArray();
    public JSONArray pushes = new JSONArray();
    public JSONArray tags = new JSONArray();
    public JSONArray signDays = new JSONArray();

    boolean realNamed() {
        return realName != null && !realName.isEmpty();
    }

    /** The fields the app keeps as its Account (login, personalData ...). */
    JSONObject account() {
        return Reply.obj("id", id, "nickname", nickname, "mobileNumber", mobile, "currentHeadimg", avatar,
                "payPass", payPass, "realName", realName, "idcardNumber", idcardNumber,
                "riskAssessment", riskAssessment, "balance", Db.money(balance),
                "availableIntegral", String.valueOf(integral));
    }
}

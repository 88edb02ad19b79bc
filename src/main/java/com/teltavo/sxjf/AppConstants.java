/*
 * Holds shared constants: string keys, numeric status codes with their meanings, millisecond time
 * units, and server, callback and agreement-page URLs. Nothing here computes anything; other
 * classes read these fields directly.
 */
package com.teltavo.sxjf;

public class AppConstants {

    //app是否已经登录 isLogin
    public static final String KEY_IS_LOGIN = "isLogin";
    public static final String KEY_IS_FIRST_PAYPSW = "isFirstPaypsw";
    // 债权详情  债券界面传到实体类
    public static final String KEY_CREDITOR_LIST = "creditor_list";
    public static final String KEY_CREDITOR = "creditor";
    //产品详情传递的产品实体类
    public static final String KEY_PRODUCT_ENTITY = "ProductEntity";
    //产品销售界面跳转详情界面标志
    public static final String KEY_IS_BID = "isBid";
    /**
     * Keys are matched by string value, so changing a value stops it matching data stored or
     * passed under the old string.
     */
    public static final String KEY_IS_SELECT = "isSelect";
    public static final String KEY_IS_TIXIAN = "isTixian";
    public static final String KEY_INVEST_ENTITY = "investEntity";
    public static final String KEY_SAFE_CARD = "safeCard";
    public static final String KEY_CURRENT_ID = "currentId";
    public static final String KEY_PSW = "psw";
    public static final String KEY_HEAD = "head";
    public static final String KEY_BID = "bid";
    public static final String KEY_TITLE_NAME = "titleName";

    public static final String KEY_REDEEMDEMAND = "redeemdemand";
    public static final String KEY_IS_BUY = "isBuy";
    public static final String KEY_RECHARGE_MONEY = "recharge_money";
    public static final String KEY_IS_HTML = "isHtml";
    public static final String KEY_PRODUCT_DETAILS = "productDetails";

    public static final String KEY_HTML_DATA = "htmlData";

    // 公用code异常值
    public static final int CODE_NEGATIVE_9 = -9;
    /**
     * Small generic codes whose names carry only the number, so the meaning comes from whichever
     * caller compares against them.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;

    // 公用code异常值
    public static final int RESULT_CODE_1009 = 1009; // 添加银行卡验证错误
    public static final int RESULT_CODE_1010 = 1010; // 绑卡超过三次
    public static final int RESULT_CODE_20002 = 20002; //系统繁忙,请稍后再试~
    public static final int RESULT_CODE_20001 = 20001; //请求支付失败,请稍后重试~
    public static final int RESULT_CODE_2003 = 2003; //手势密码会话超时，请重新登录！
    public static final int RESULT_CODE_2004 = 2004; //手机未登录,请先登录~
    public static final int RESULT_CODE_2005 = 2005; //未知异常
    public static final int RESULT_CODE_2006 = 2006; //此用户为普通用户,没有少爷的权限~
    public static final int RESULT_CODE_2007 = 2007; //无效的凭证
    public static final int RESULT_CODE_1300 = 1300; //会话过期,请重新登录。
    public static final int RESULT_CODE_3301 = 3301; //确权过程中出现异常
    public static final int RESULT_CODE_4010 = 4010; //确权过程中本地创建CA证书出错
    public static final int RESULT_CODE_4011 = 4011; //获取数字证书出错
    public static final int RESULT_CODE_4012 = 4012; //获取个人信息出错,请在app设置中打开存储权限
    /**
     * Not every code under this heading is a failure: 50001 reports a successful SMS send, while
     * 50002 and 50003 report failures.
     */
    public static final int RESULT_CODE_50001 = 50001; //短信发送成功，亲注意查收！
    public static final int RESULT_CODE_50002 = 50002; //发送失败,请稍后重试！
    public static final int RESULT_CODE_50003 = 50003; //短信发送太过频繁，请稍后再试！

    /**
     * 1000 ms times 60 seconds gives 60000, kept as an int.
     */
    public static final int ONE_MINUTE_MS = 1000 * 60;// 1分钟
    public static final int ONE_SECOND_MS = 1000;// 1秒

    //debug
    private static final String DEBUG_HOST = "http://192.168.1.156";
    /**
     * The debug host, port and two paths are private fragments kept separately, and no public
     * field here joins them.
     */
    private static final String DEBUG_PORT = ":8080";
    private static final String DEBUG_PATH_TOOTH = "/tooth/";
    private static final String DEBUG_PATH_PHONE = "/phone/";
    //release
    public static final String URL_MOVE = "https://app.fintech.example/move/";
    public static final String URL_PHONE = "https://app.fintech.example/phone/";
    public static final String URL_BASE = "http://app.fintech.example/";


    // ---------------------------- 分割线 ----------------------------//

    // 大数据接口地址
    public static final String URL_DATA_ANALYSIS = "http://203.0.113.10:1223/dataanalysis/";

    // 回调地址
    public static final String PATH_CALLBACK = "index/callback.jsp";

    // 注册协议
    public static final String URL_AGREEMENT =
            "https://www.fintech.example/html5/agrement/agrement2.htm";
    /**
     * The agreement pages share one directory and differ only in file name; URL_AGREEMENT_TSH is
     * the one served as .jsp instead of .htm.
     */
    public static final String URL_AGREEMENT_STAR =
            "https://www.fintech.example/html5/agrement/agrement_star.htm";
    public static final String URL_AGREEMENT_GYL =
            "https://www.fintech.example/html5/agrement/agrement_gyl.htm";
    public static final String URL_AGREEMENT_XXB =
            "https://www.fintech.example/html5/agrement/agrement_xxb.htm";
    public static final String URL_AGREEMENT_TSH =
            "https://www.fintech.example/html5/agrement/agrement_tsh.jsp";

}

/*
 * Builds fixed display data for the app's screens: product names read from a string array,
 * share-option lists that pair drawable ids with localized labels, a seven-entry account menu, and
 * a risk questionnaire as a JSON text. The methods share no state and each call builds new
 * objects, so callers may change the results freely. The list builders pair parallel arrays by
 * index, so a resource array and its matching icon array must be kept in the same order.
 */
package com.teltavo.sxjf;

import android.content.Context;

import com.teltavo.sxjf.entity.MenuEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static factory methods only; nothing here keeps fields or caches between calls.
 */
public class DataProvider {
    /**
     * Returns the product_array string resource, so the count and order of names come entirely
     * from the resource file and can differ by locale.
     */
    public static String[] getProductNames(Context context) {
        return context.getResources().getStringArray(R.array.product_array);
    }

    /**
     * Produces one map per entry of the sharedData string array, each holding the icon id under
     * "image" and the label under "text", ready for a key-based list adapter. The string array may
     * hold at most four entries, because each index is also used to read the four-element icon
     * array; a fifth entry would throw ArrayIndexOutOfBoundsException.
     */
    public static List<Map<String, Object>> getShareItems(Context context) {
        // Icon order must match the order of labels in sharedData, since index i of both arrays
        // forms one item.
        int[] imageData = new int[]{R.mipmap.share_weixin, R.mipmap.share_friend,
                R.mipmap.share_weibo, R.mipmap.share_erweima,};
        String[] shareData = context.getResources().getStringArray(R.array.sharedData);
        List<Map<String, Object>> items = new ArrayList<>();
        // The label array sets the item count, so a shorter sharedData yields fewer items and the
        // extra icons are left out.
        for (int i = 0; i < shareData.length; i++) {
            Map<String, Object> item = new HashMap<>();
            // The keys "image" and "text" are what a consumer of these maps must read; renaming
            // either here breaks the pairing on that side.
            item.put("image", imageData[i]);
            item.put("text", shareData[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Same map-building scheme as getShareItems, but driven by sharedRecordData and backed by only
     * three icons, so that string array may hold at most three entries before indexing the icon
     * array throws.
     */
    public static List<Map<String, Object>> getShareRecordItems(Context context) {
        // The first three icons of getShareItems, in the same order, so entries with the same
        // index share an icon across both lists.
        int[] imageData = new int[]{R.mipmap.share_weixin, R.mipmap.share_friend,
                R.mipmap.share_weibo};
        String[] shareData = context.getResources().getStringArray(R.array.sharedRecordData);
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < shareData.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("image", imageData[i]);
            item.put("text", shareData[i]);
            items.add(item);
        }
        return items;
    }

    /**
     * Builds seven menu rows from fixed labels and icons, with the optional dataList supplying
     * right-side text by the same index. Example: with dataList of seven strings, row 3 gets the
     * label "我的奖品", icon ic_myjiangpin, type 3 and dataList.get(3).
     */
    public static List<MenuEntity> buildMenuItems(List<String> dataList) {
        List<MenuEntity> items = new ArrayList<>();
        String[] leftData = new String[]{"我的活动", "优惠券管理", "我的星钻", "我的奖品",
                "账户管理", "交易记录", "管理银行卡"};
        // Indexes 0 and 4 carry 0 instead of an icon id; these are the same two rows that receive
        // menuType 2 below.
        int[] imageData = new int[]{0, R.mipmap.ic_coupon,
                R.mipmap.ic_my_ecoin, R.mipmap.ic_myjiangpin,
                0, R.mipmap.ic_transrecord, R.mipmap.ic_mybank};
        for (int i = 0; i < leftData.length; i++) {
            MenuEntity item = new MenuEntity();
            item.menuIcon = imageData[i];
            item.menuText = leftData[i];
            // A null or empty dataList gives every row an empty string; any other list must hold
            // at least seven entries, because get(i) runs for i up to 6 and throws
            // IndexOutOfBoundsException on a shorter list.
            item.menuRightData = dataList == null || dataList.size() == 0 ? "" : dataList.get(i);
            // Rows 0 and 4 get type 2 and all other rows type 3; inserting or reordering labels
            // needs these indexes and the zero icon slots moved together.
            if (i == 0 || i == 4) {
                item.menuType = 2;
            } else {
                item.menuType = 3;
            }
            items.add(item);
        }
        return items;
    }

    /**
     * Builds a JSON array of ten question objects by hand. Each object has a "subject" string and
     * the keys answerA to answerD, and each answer is an object with a "name" string and a numeric
     * "sort". Text is appended without escaping, so any new subject or answer must not contain a
     * double quote or backslash, or the output is no longer valid JSON.
     */
    public static String getQuestionnaireJson() {
            StringBuilder json = new StringBuilder();
            json.append("[");
            json.append("{\"").append("subject").append("\":\"").append("您的年龄？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("18-30").append("\",");
            // Sort values run 2, 4, 6, 8 for answers A to D in every question, so ten questions
            // give totals from 20 (all A) to 80 (all D).
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("31-50").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("51-64").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("高于64").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            // Every question but the last closes with "}," so that the array elements are
            // separated; a question added after it needs the same ending.
            json.append("},");//end of question1

            json.append("{\"").append("subject").append("\":\"").append("您的家庭收入为（折合人民币）？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5万元").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5-20万元").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("20-100万元").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("100万元以上").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question2

            json.append("{\"").append("subject").append("\":\"").append("在您每年你的家庭收入中，可用于投资（储蓄存款外），包括但不限于银行理财、债券、基金、股票的比例为?").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("小于10%").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("10%-25%").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("26%-50%").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("大于50%").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question3

            json.append("{\"").append("subject").append("\":\"").append("您的年总投资金额为？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("0-5万").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5-20万").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("20-100万").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("100万元以上").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question4

            json.append("{\"").append("subject").append("\":\"").append("您有多少年投资P2P、股票、基金、外汇、金融衍生品、海外投资产品等风险投资品的经验？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("没有经验").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("少于2年").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("2至5年").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5年以上").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question5

            json.append("{\"").append("subject").append("\":\"").append("您此次的投资目标是？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("保险计划或将资产妥善地传承给下一代").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("子女教育或保证养老").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("购置符合自己身份的房、车").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("维持高品质的生活").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question6

            json.append("{\"").append("subject").append("\":\"").append("您预期的投资期限是多久？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("1年以下").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("1-3年").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("3-5年").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5年以上").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question7

            json.append("{\"").append("subject").append("\":\"").append("您期望的投资年化收益率？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("高于同期定期存款").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5%左右，要求相对风险低;").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("5%-15%，可承受中等风险").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("15%以上，可承受较高风险").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question8

            json.append("{\"").append("subject").append("\":\"").append("您某项在未来1年内的投资，出现何种程度的波动，您会呈现明显的焦虑？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("本金无损失，但收益未达预期").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("出现轻微本金损失").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("本金20%以内损失").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("本金20%以上的损失").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            json.append("},");//end of question9

            json.append("{\"").append("subject").append("\":\"").append("以下哪种描述最符合您的投资理念？").append("\",");
            json.append("\"").append("answerA").append("\":");
            json.append("{\"").append("name").append("\":\"").append("厌恶风险，不希望本金损失，希望获得稳定回报").append("\",");
            json.append("\"").append("sort").append("\":").append(2);
            json.append("},\"").append("answerB").append("\":");
            json.append("{\"").append("name").append("\":\"").append("保守投资，不希望本金损失，愿意承受一定幅度的收益波动").append("\",");
            json.append("\"").append("sort").append("\":").append(4);
            json.append("},\"").append("answerC").append("\":");
            json.append("{\"").append("name").append("\":\"").append("寻求资金的较高收益和成长性，愿意为此承受有限本金损失").append("\",");
            json.append("\"").append("sort").append("\":").append(6);
            json.append("},\"").append("answerD").append("\":");
            json.append("{\"").append("name").append("\":\"").append("希望赚取高回报，愿意为此承担较大本金损失").append("\",");
            json.append("\"").append("sort").append("\":").append(8);
            json.append("}");
            // The last question closes without a comma, because a trailing comma before the
            // closing bracket is invalid JSON; appending another question means changing this to
            // "},".
            json.append("}");//end of question10

            json.append("]");
            return json.toString();
    }
}

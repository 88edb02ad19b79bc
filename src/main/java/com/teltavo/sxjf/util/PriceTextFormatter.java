package com.teltavo.sxjf.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.teltavo.sxjf.R;
import com.teltavo.sxjf.entity.CouponEntity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 金额字体样式
 */
public class PriceTextFormatter {
	/**
	 * 钱数格式
	 */
	private static final String PATTERN_MONEY = "#,##0.00";
	
	/**
	 * One decimal with thousands grouping, for example 1234.56 gives "1,234.6".
	 */
	private static final String PATTERN_MONEY_ONE_DECIMAL = "#,##0.0";

	/**
	 * Groups by three and drops the fraction, for example 1234567.8 gives "1,234,568".
	 */
	private static final String PATTERN_INTEGER = "##,###";

//#### 封装数据格式化操作 ####

	/** 
	 * 格式化货币
	 */
	public static String formatMoney(String moneyStr) {
		try {
			// Null or empty becomes "0.00". A value with a comma is assumed to be formatted
			// already and is returned as is. Otherwise it is parsed as a double and formatted, so
			// "1234.5" becomes "1,234.50".
			if (moneyStr == null || moneyStr.equals("")) {
				moneyStr = "0.00";
			} else if (!moneyStr.contains(",")) {
				NumberFormat numberFormat = new DecimalFormat(PATTERN_MONEY);
				moneyStr = numberFormat.format(Double.parseDouble(moneyStr));
			}
		} catch (NumberFormatException ne) {
			// On unparsable input such as "abc", only a message is printed and the original string
			// is returned unchanged.
			System.out.println("转化失败");
		}
		String result = moneyStr;
		return result;
	}
	/**
	 * 格式化 整数 (去掉 00)
	 */
	public static String formatInteger(String moneyStr) {
		try {
			if (moneyStr == null || moneyStr.equals("")) {
				// Empty input gives "0", with no decimals, to match PATTERN_INTEGER.
				moneyStr = "0";
			} else if (!moneyStr.contains(",")) {
				NumberFormat numberFormat = new DecimalFormat(PATTERN_INTEGER);
				moneyStr = numberFormat.format(Double.parseDouble(moneyStr));
			}
		} catch (NumberFormatException ne) {
			System.out.println("转化失败");
		}
		String result = moneyStr;
		return result;
	}

	/**
	 * 格式化整数（加单位）
	 */
	public static String formatIntegerYuan(String moneyStr) {
		// Appends the yuan unit after the integer text, for example "1500" gives "1,500元".
		String result = formatInteger(moneyStr) + "元";
		return result;
	}
	/**
	 * 格式化金额（加单位）如0.99/0.00
	 */
	public static String formatMoneyYuan(String moneyStr) {
		String result = formatMoney(moneyStr) + "元";
		return result;
	}

	public static String formatMoneyPlain(String moneyStr) {
		String result = formatMoney(moneyStr);
		return result;
	}

	public static String formatMoneyYen(String moneyStr) {
		// Prefixes the yen/yuan sign to the two-decimal text, for example "5" gives "￥5.00".
		String result = "￥" + formatMoney(moneyStr);
		return result;
	}
	
	/**
	 * 保留1位小数
	 */
	public static String formatMoneyOneDecimal(String moneyStr) {
		try {
			if (moneyStr == null || moneyStr.equals("")) {
				// Empty input still gives "0.00" with two decimals, even though non-empty input is
				// formatted with one decimal.
				moneyStr = "0.00";
			} else if (!moneyStr.contains(",")) {
				NumberFormat numberFormat = new DecimalFormat(PATTERN_MONEY_ONE_DECIMAL);
				moneyStr = numberFormat.format(Double.parseDouble(moneyStr));
			}
		} catch (NumberFormatException ne) {
			System.out.println("转化失败");
		}
		String result = moneyStr;
		return result;
	}

//#### 金额样式 ####
	/**
	 * 格式化金额，小数点前大，小数点后小
	 */
	public static void setMoneyText(Context context, String moneyStr, TextView moneyTV) {
		// The integer part gets bigtextstyle and the dot plus decimals get smalltextstyle. For
		// example, "1234.5" formats to "1,234.50", length is 5, so "1,234" is big and ".50" small.
		String money = formatMoney(moneyStr); 
		if (TextUtils.isEmpty(money)) {
			money = "0.00";
		}
		// 这个是包含小数点的价格
		if (money.contains(".")) {
			// 截取小数点前面长度
			String[] moneys = money.split("\\.");
			int length = moneys[0].length();
			SpannableString ss;
			ss = new SpannableString(money);
			try {
				// If applying the styles throws, the formatted text is shown without spans.
				ss.setSpan(new TextAppearanceSpan(context, R.style.bigtextstyle), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(context, R.style.smalltextstyle), length, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				moneyTV.setText(ss, BufferType.SPANNABLE);
			} catch (Exception e) {
				moneyTV.setText(money);
			}
		} else {
			// Reached when the value has no dot, such as unparsable input passed through
			// unchanged, so it is shown plainly.
			moneyTV.setText(money);
		}
	}


	/**
	 * 格式化金额，小数点前大，小数点后小
	 */
	public static void setMoneyOneDecimalText(Context context, String moneyStr, TextView moneyTV) {
		// The same split as setMoneyText but on one-decimal text, so "1234.56" shows "1,234" big
		// and ".6" small.
		String money = formatMoneyOneDecimal(moneyStr); 
		if (TextUtils.isEmpty(money)) {
			money = "0.00";
		}
		// 这个是包含小数点的价格
		if (money.contains(".")) {
			// 截取小数点前面长度
			String[] moneys = money.split("\\.");
			int length = moneys[0].length();
			SpannableString ss;
			ss = new SpannableString(money);
			try {
				ss.setSpan(new TextAppearanceSpan(context, R.style.bigtextstyle), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(context, R.style.smalltextstyle), length, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				moneyTV.setText(ss, BufferType.SPANNABLE);
			} catch (Exception e) {
				moneyTV.setText(money);
			}
		} else {
			moneyTV.setText(money);
		}
	}
	
	
	/**
	 * 大小，去掉00
	 */
	public static void setSmallBigText(TextView textView, String text, Context context) {
		SpannableString spannableString;
		try {
			// Styles the first character small and the rest big, for example "￥100" has a small
			// "￥". Empty or null text throws inside the try, and the exception is swallowed,
			// leaving the TextView unchanged.
			spannableString = new SpannableString(text);
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.smalltextstyle), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new TextAppearanceSpan(context, R.style.bigtextstyle), 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			textView.setText(spannableString);
		} catch (Exception e) {
		}
	}

	/**
	 * 大小
	 */
	public static void setBigSmallText(TextView textView, String text, Context context) {
		SpannableString spannableString;
		spannableString = new SpannableString(text);
		// Styles the last character small and the rest big. There is no try here, so text must be
		// non-empty, or the span range starts at -1 and setSpan throws.
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.smalltextstyle), text.length() - 1, text.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.bigtextstyle),0,text.length() - 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}


	/**
	 * 红包文字样式
	 */
	public static void setCouponText(TextView textView, String text, Context context, CouponEntity coupon) {
		SpannableString spannableString;
		spannableString = new SpannableString(text);
		// The first two characters are always big, and red as well when rewardState is 0. The rest
		// uses quicksmalltextstyle, so text needs at least two characters.
		if (coupon.rewardState == 0) {// 设置不同的颜色
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F14B4B")), 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.bigtextstyle), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.quicksmalltextstyle), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}
	
	/**
	 * 百分比样式
	 */
	public static void setPercentText(Context context, String result, TextView textView) {
		// Appends a percent sign and shrinks only that sign, for example "8.5" becomes "8.5%" with
		// "%" in productNewsmall.
		String text = result + "%";
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productNewsmall), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productNew), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	/**
	 * 比例样式
	 */
	public static void setRatioText(Context context, String result, TextView textView) {
		// Fills the R.string.ratio template with result. The template's last character gets
		// productAddRota and everything before it productNewsmall.
		String text = String.format(context.getResources().getString(R.string.ratio), result);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productAddRota), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productNewsmall), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	/**
	 * 比例样式
	 */
	public static void setRatioOtherText(Context context, String result, TextView textView) {
		// The same template as setRatioText but styled productOther with a smalltextstyle last
		// character.
		String text = String.format(context.getResources().getString(R.string.ratio), result);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.smalltextstyle), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productOther), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spannableString);
	}

	/**
	 * 比例样式
	 */
	public static SpannableString buildRatioSpan(Context context, String result) {
		// Builds the same spans as setRatioOtherText but returns them, so the caller can combine
		// or set them.
		String text = String.format(context.getResources().getString(R.string.ratio), result);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.smalltextstyle), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productOther), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	/**
	 * 比例样式
	 */
	public static SpannableString buildRatioNewSpan(Context context, String result) {
		// Returns the productNew / productNewsmall pair used by setPercentText, applied to the
		// ratio template.
		String text = String.format(context.getResources().getString(R.string.ratio), result);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productNewsmall), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productNew), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**利率样式 */
	public static SpannableString buildQuickRatioSpan(Context context, String result) {
		// Returns the ratio template in the quick big/small styles.
		String text = String.format(context.getResources().getString(R.string.ratio), result);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.quicksmalltextstyle), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.quickbigtextstyle), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	/*
	 *通用样式（利息小样式）
	 */
	public static SpannableString buildRatioAddRotaSpan(Context context, String result) {
		// Returns the ratio template with productOther before the last character and
		// productAddRota on it.
		String text = String.format(context.getResources().getString(R.string.ratio), result);
		SpannableString spannableString = new SpannableString(text);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productAddRota), text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new TextAppearanceSpan(context, R.style.productOther), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 格式化金额,保留1位小数,大小
	 */
	public static void setAccountMoneyText(Context context, String result, TextView textView) {
		// One-decimal amount split at the dot into the account big and small styles, for example
		// "88.25" gives "88" big and ".2" small.
		String money = formatMoneyOneDecimal(result); 
		if (TextUtils.isEmpty(money)) {
			money = "0.00";
		}
		// 这个是包含小数点的价格
		if (money.contains(".")) {
			// 截取小数点前面长度
			String[] moneys = money.split("\\.");
			int length = moneys[0].length();
			SpannableString ss;
			ss = new SpannableString(money);

			try {
				ss.setSpan(new TextAppearanceSpan(context, R.style.accountbigtextstyle), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(context, R.style.accountsmalltextstyle), length, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				textView.setText(ss, BufferType.SPANNABLE);
			} catch (Exception e) {
				textView.setText(money);
			}
		} else {
			textView.setText(money);
		}
	}

	/**
	 * 格式化金额，小数点前大，小数点后小
	 */
	public static void setAccountMoneyTextPlain(Context context, String result, TextView textView) {
		// The two-decimal counterpart of setAccountMoneyText, for example "88" gives "88" big and
		// ".00" small.
		String money = formatMoney(result); 
		if (TextUtils.isEmpty(money)) {
			money = "0.00";
		}
		// 这个是包含小数点的价格
		if (money.contains(".")) {
			// 截取小数点前面长度
			String[] moneys = money.split("\\.");
			int length = moneys[0].length();
			SpannableString ss;
			ss = new SpannableString(money);

			try {
				ss.setSpan(new TextAppearanceSpan(context, R.style.accountbigtextstyle), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(context, R.style.accountsmalltextstyle), length, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				textView.setText(ss, BufferType.SPANNABLE);
			} catch (Exception e) {
				textView.setText(money);
			}
		} else {
			textView.setText(money);
		}
	}
	
	/**
	 * 产品：格式化金额，小数点前后不同样式
	 */
	public static void setProductMoneyText(Context context, String result, TextView textView) {
		// One-decimal amount with productOther on the integer part and productAddRota on the dot
		// and decimal.
		String money = formatMoneyOneDecimal(result); 
		if (TextUtils.isEmpty(money)) {
			money = "0.00";
		}
		// 这个是包含小数点的价格
		if (money.contains(".")) {
			// 截取小数点前面长度
			String[] moneys = money.split("\\.");
			int length = moneys[0].length();
			SpannableString ss;
			ss = new SpannableString(money);

			try {
				ss.setSpan(new TextAppearanceSpan(context, R.style.productOther), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(context, R.style.productAddRota), length, money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				textView.setText(ss, BufferType.SPANNABLE);
			} catch (Exception e) {
				textView.setText(money);
			}
		} else {
			textView.setText(money);
		}
	}
}

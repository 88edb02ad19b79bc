/*
 * A View that draws the current month as a seven-column grid under a weekday header, with optional
 * marks and background circles on chosen dates. Marks and colours are kept in maps keyed by
 * yyyy-MM-dd strings. onDraw builds the same key for each day of this month and looks it up, so
 * entries for other months or other formats are not drawn. fullSignFlag is read when a mark is
 * added and stored per date, so setFullSignFlag must come before the addMark calls it should
 * affect.
 */
package com.teltavo.sxjf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历：本月的月历格子，日期格式 "yyyy-MM-dd"。
 * addMark/addMarks 在日期格子里画图标（已签、漏签、满签），setCalendarDaysBgColor 给日期格子上底色；
 * setFullSignFlag(1) 之后加的图标是满签标志，铺满整个格子，为 0 时图标画在日期数字下方。
 */
public class SignCalendar extends View {

	private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

	private final Map<String, Drawable> marks = new HashMap<String, Drawable>();
	private final Map<String, Boolean> fullMarks = new HashMap<String, Boolean>();
	private final Map<String, Integer> bgColors = new HashMap<String, Integer>();
	/**
	 * Only the value 1 makes later marks fill the whole cell; any other value gives the small icon
	 * under the day number.
	 */
	private int fullSignFlag;
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;

	public SignCalendar(Context context) {
		this(context, null);
	}

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * density);
	}

	public void setFullSignFlag(int flag) {
		this.fullSignFlag = flag;
	}

	public void addMark(String date, int res) {
		// A second mark for the same date replaces the first, together with its full-cell setting.
		marks.put(date, getResources().getDrawable(res));
		fullMarks.put(date, fullSignFlag == 1);
		invalidate();
	}

	public void addMarks(List<String> dates, int res) {
		for (String date : dates) {
			addMark(date, res);
		}
	}

	public void setCalendarDaysBgColor(List<String> dates, int colorRes) {
		// The resource is resolved once, and the same colour is stored for every listed date.
		int color = getResources().getColor(colorRes);
		for (String date : dates) {
			bgColors.put(date, color);
		}
		invalidate();
	}

	/** 本月第一天是星期几（0 = 周日）和本月天数 */
	private int[] monthInfo() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives a column from 0 to 6
		// that matches WEEK.
		return new int[]{c.get(Calendar.DAY_OF_WEEK) - 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)};
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			// With no width limit it falls back to 320 dp.
			width = (int) (320 * density);
		}
		int[] info = monthInfo();
		// Rows are the ceiling of (leading blanks + days) / 7: a 31-day month starting on a Friday
		// (5) needs (5 + 31 + 6) / 7 = 6 rows.
		int rows = (info[0] + info[1] + 6) / 7;
		float cell = width / 7f;
		// Height is a header of 0.6 cell plus square cells: a width of 700 gives 100 px cells and,
		// with 6 rows, a height of 660.
		setMeasuredDimension(width, (int) (cell * 0.6f + rows * cell));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / 7f;
		float head = cell * 0.6f;
		textPaint.setColor(Color.GRAY);
		for (int i = 0; i < 7; i++) {
			// Subtracting half of descent plus ascent centres the text vertically on head / 2.
			canvas.drawText(WEEK[i], cell * i + cell / 2, head / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
		}
		Calendar c = Calendar.getInstance();
		int[] info = monthInfo();
		for (int day = 1; day <= info[1]; day++) {
			// The index counts cells from the first grid cell, so the column is index % 7 and the
			// row is index / 7.
			int index = info[0] + day - 1;
			float left = cell * (index % 7);
			float top = head + cell * (index / 7);
			// Locale.US keeps plain ASCII digits, so the key matches the yyyy-MM-dd format
			// whatever the device locale is.
			String date = String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, day);
			Integer bg = bgColors.get(date);
			if (bg != null) {
				bgPaint.setColor(bg);
				// A radius of 0.42 cell leaves a small gap between neighbouring circles.
				canvas.drawCircle(left + cell / 2, top + cell / 2, cell * 0.42f, bgPaint);
			}
			Drawable mark = marks.get(date);
			boolean full = Boolean.TRUE.equals(fullMarks.get(date));
			// A full-cell mark replaces the day number: it fills the cell less an 8 percent inset,
			// and the rest of the loop is skipped.
			if (mark != null && full) {
				int pad = (int) (cell * 0.08f);
				mark.setBounds((int) left + pad, (int) top + pad, (int) (left + cell) - pad, (int) (top + cell) - pad);
				mark.draw(canvas);
				continue;
			}
			textPaint.setColor(Color.DKGRAY);
			canvas.drawText(String.valueOf(day), left + cell / 2, top + cell * 0.4f, textPaint);
			if (mark != null) {
				// Otherwise the mark is 30 percent of a cell, centred horizontally and starting
				// just below the middle of the cell.
				int size = (int) (cell * 0.3f);
				int x = (int) (left + (cell - size) / 2);
				int y = (int) (top + cell * 0.55f);
				mark.setBounds(x, y, x + size, y + size);
				mark.draw(canvas);
			}
		}
	}
}

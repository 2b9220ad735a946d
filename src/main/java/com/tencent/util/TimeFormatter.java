/*
 * Formats epoch-second timestamps as display strings relative to now. formatTime picks a form by
 * comparing the time with the starts of today, yesterday, the day before and this year.
 * formatRelativeTime uses elapsed seconds first, then calendar days.
 */
package com.tencent.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeFormatter {
	private static SimpleDateFormat hmFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm", Locale.CHINA);
	private static SimpleDateFormat ymdFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	private static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM月dd日 HH:mm", Locale.CHINA);

	public static final String formatTime(int time) {
		return formatTime(time, false, false);
	}

	public static final String formatTime(int time, boolean showSeconds,
			boolean timeOnly) {
		int nowInSec = (int) (System.currentTimeMillis() / 1000L);
		Time datetime = new Time();
		datetime.set(time * 1000L);
		Time now = new Time();
		now.setToNow();
		int offset = 28800;
		int oneDay = 86400;
		// Day starts come from a fixed 28800-second offset, not from the device zone. Example:
		// nowInSec 100000 gives 128800 % 86400 = 42400, so todayBegin is 57600 and yesterdayBegin
		// is -28800.
		int todayBegin = nowInSec - (nowInSec + offset) % oneDay;
		int yesterdayBegin = todayBegin - oneDay;
		int dayBeforeYesterdayBegin = yesterdayBegin - oneDay;
		// yearDay counts from 0, so this is the current clock time on the first day of the year.
		int thisYearBegin = nowInSec - now.yearDay * oneDay;
		StringBuilder sb;
		if (timeOnly) {
			sb = new StringBuilder();
			// The comparisons are strict, so a time exactly at todayBegin gets the "昨天" prefix.
			if (time > todayBegin) {
				sb.append(datetime.format(showSeconds ? "%H:%M:%S" : "%H:%M"));
			} else if (time > yesterdayBegin) {
				sb.append("昨天");
				sb.append(datetime.format(showSeconds ? "%H:%M:%S" : "%H:%M"));
			} else if (time > dayBeforeYesterdayBegin) {
				sb.append("前天");
				sb.append(datetime.format(showSeconds ? "%H:%M:%S" : "%H:%M"));
			} else if (time > thisYearBegin) {
				sb.append(datetime.format(showSeconds ? "%m-%d %H:%M:%S"
						: "%m-%d %H:%M"));
			} else {
				sb.append(datetime.format(showSeconds ? "%Y-%m-%d %H:%M:%S"
						: "%Y-%m-%d"));
			}
			return sb.toString();
		}
		// Without timeOnly, any time this year shows month, day and time. Older times show only
		// the date unless seconds are requested.
		if (time > thisYearBegin) {
			sb = new StringBuilder();
			sb.append(datetime.format(showSeconds ? "%m-%d %H:%M:%S"
					: "%m-%d %H:%M"));
			return sb.toString();
		}
		return datetime.format(showSeconds ? "%Y-%m-%d %H:%M:%S" : "%Y-%m-%d");
	}

	public static final String formatTimeWithSeconds(int time) {
		return formatTime(time, true, false);
	}

	public static String formatRelativeTime(long secTime) {
		Date t = new Date(1000L * secTime);
		Date n = new Date();
		long tMillis = secTime * 1000L;
		long nMillis = n.getTime();
		// elapsed time in seconds
		long delt = (nMillis - tMillis) / 1000L;
		String label;
		// A time 11 seconds old or less, or in the future, gives "刚刚". Otherwise 45 gives "45秒前",
		// 150 gives "2分钟前" and 7200 gives "2小时前".
		if ((delt > 11L) && (nMillis > tMillis)) {
			if (delt < 60L) {
				label = String.valueOf(delt) + "秒前";
			} else if (delt < 3600L) {
				label = String.valueOf(delt / 60L) + "分钟前";
			} else if (delt < 21600L) {
				label = String.valueOf(delt / 3600L) + "小时前";
			} else if (delt < 259200L) {
				label = new SimpleDateFormat("HH:mm").format(t);
				// Within three days, a different date is tested by moving the time's calendar
				// forward one day, then two, and comparing only the day of the month with today's.
				// If both fail, the label falls back to "M月d日".
				if (n.getDate() != t.getDate()) {
					Calendar nc = Calendar.getInstance();
					nc.set(n.getYear(), n.getMonth(), n.getDate());
					Calendar tc = Calendar.getInstance();
					tc.set(t.getYear(), t.getMonth(), t.getDate());
					tc.add(Calendar.DATE, 1);
					if (tc.get(Calendar.DATE) == nc.get(Calendar.DATE)) {
						label = "昨天 " + label;
					} else {
						tc.add(Calendar.DATE, 1);
						if (tc.get(Calendar.DATE) == nc.get(Calendar.DATE))
							label = "前天 " + label;
						else {
							label = new SimpleDateFormat("M月d日").format(t);
						}
					}
				}
			} else if (t.getYear() == n.getYear()) {

				label = new SimpleDateFormat("M月d日").format(t);
			} else {
				label = new SimpleDateFormat("yyyy-M-d HH:mm").format(t);
			}
		} else {
			label = "刚刚";
		}
		return label;
	}
}

/*
 * Parses and formats date strings for display in Chinese forms (full date, month and day, weekday,
 * hour and minute) and converts Dates to text at a fixed time-zone offset. Each method builds a
 * fresh SimpleDateFormat and parses or formats in the device default zone unless it sets a zone
 * itself. Failed parses are printed and usually turned into an empty string, zero or null rather
 * than thrown. The weekday helpers share the Sunday-first weekDays table. The three
 * getChineseDateString variants share the same rule for dropping the year.
 */
package com.pelvatia.financeclient.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * The L suffix keeps the year and month products in long arithmetic: 372 days in milliseconds
	 * is 32,140,800,000, past the int maximum, while the day, hour and minute products fit in int.
	 */
	private static final long year = 372L * 24 * 60 * 60 * 1000;
	private static final long month = 31L * 24 * 60 * 60 * 1000;
	private static final long day = 24 * 60 * 60 * 1000;
	private static final long hour = 60 * 60 * 1000;
	private static final long minute = 60 * 1000;

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to index 0 and Saturday (7) to
	 * index 6.
	 */
	static final String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	/**
	 * Returns the first day of cal's month as yyyy-MM-dd; the work is done on a new Calendar set
	 * from cal's millisecond time, so the caller's Calendar is left unchanged.
	 */
	public static String getMinDayByMonth(Calendar cal) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cale = Calendar.getInstance();
		cale.setTimeInMillis(cal.getTimeInMillis());

		cale.add(Calendar.MONTH, 0);
		cale.set(Calendar.DAY_OF_MONTH, 1);
		String strMinDay = sdf.format(cale.getTime());

		System.out.println("===============本月first day:" + strMinDay);
		return strMinDay;
	}

	/**
	 * Returns the last day of cal's month as yyyy-MM-dd; getActualMaximum respects month length
	 * and leap years, so February of a leap year ends on day 29.
	 */
	public static String getMaxDayByMonth(Calendar cal) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cale = Calendar.getInstance();
		cale.setTimeInMillis(cal.getTimeInMillis());

		cale.set(Calendar.DAY_OF_MONTH,
				cale.getActualMaximum(Calendar.DAY_OF_MONTH));
		String strMaxDay = sdf.format(cale.getTime());

		System.out.println("===============本月last day:" + strMaxDay);
		return strMaxDay;
	}

	/**
	 * Converts yyyy-MM-dd text to the yyyy年MM月dd日 form; empty input or a failed parse gives an
	 * empty string. Because parse reads only a leading match, a value with a trailing time part is
	 * accepted and the time is dropped.
	 */
	public static String getYMDFormat(String d) {
		if (TextUtils.isEmpty(d)) {
			return "";
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = null;

		try {
			curDate = sdf0.parse(d);// 获取日期
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy年MM月dd日");
			String strMaxDay = simpleDateFormat.format(curDate.getTime());

			System.out.println("===============本月last day:" + strMaxDay);
			return strMaxDay;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Parses yyyy-MM-dd HH:mm text in the device default zone into epoch milliseconds; empty or
	 * unparseable input yields 0.
	 */
	public static long getLongTimeZone(String d) {
		if (TextUtils.isEmpty(d)) {
			return 0;
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date curDate = null;

		try {
			curDate = sdf0.parse(d);// 获取日期
			return curDate.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * Same parse as getYMDFormat, but returns only MM月dd日 with zero padding, so month 3 day 5
	 * becomes 03月05日.
	 */
	public static String getMDFormat(String d) {
		if (TextUtils.isEmpty(d)) {
			return "";
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = null;

		try {
			curDate = sdf0.parse(d);// 获取日期
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
			String strMaxDay = simpleDateFormat.format(curDate.getTime());

			System.out.println("===============本月last day:" + strMaxDay);
			return strMaxDay;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * Parses full yyyy-MM-dd HH:mm:ss text into a Date; unlike its neighbours it has no empty
	 * check, and an unparseable string returns null.
	 */
	public static Date getDayTime(String d) {

		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = null;

		try {
			curDate = sdf0.parse(d);// 获取日期
			return curDate;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Maps yyyy-MM-dd text to a weekday name from weekDays; empty input returns an empty string.
	 */
	public static String getWeekName(String d) {
		if (android.text.TextUtils.isEmpty(d)) {
			return "";
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
		Calendar curDate = Calendar.getInstance();

		try {
			curDate.setTime(sdf0.parse(d));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The clamp keeps the array lookup from ever using a negative index.
		int day = curDate.get(Calendar.DAY_OF_WEEK) - 1;
		if (day < 0)
			day = 0;
		String weekName = weekDays[day];// 获取字符串样式
		return weekName;
	}

	/**
	 * Same weekday lookup for an already parsed Date, which must not be null because setTime reads
	 * it directly.
	 */
	public static String getChineseWeekName(Date date) {
		Calendar curDate = Calendar.getInstance();

		curDate.setTime(date);

		int day = curDate.get(Calendar.DAY_OF_WEEK) - 1;
		if (day < 0)
			day = 0;
		String weekName = weekDays[day];// 获取字符串样式
		return weekName;
	}

	/**
	 * Writes month and day, with the year in front only when the date's year differs from nowYear,
	 * then the weekday in parentheses, such as 03月05日(周三) within the current year. An exception
	 * leaves only what was appended before it.
	 */
	public static String getChineseDateStringWithWeekName(Date date, int nowYear) {
		StringBuffer sb = new StringBuffer();
		try {
			if (nowYear == Integer.parseInt(HlpUtils.date2Str(date, "yyyy"))) {
				sb.append(HlpUtils.date2Str(date, "MM月dd日"));
			} else {
				sb.append(HlpUtils.date2Str(date, "yyyy年MM月dd日"));
			}
			sb.append("(");
			sb.append(getChineseWeekName(date));
			sb.append(")");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Same year rule, followed by a space and the 24-hour HH:mm.
	 */
	public static String getChineseDateStringWithHhmm(Date date, int nowYear) {
		StringBuffer sb = new StringBuffer();
		try {
			if (nowYear == Integer.parseInt(HlpUtils.date2Str(date, "yyyy"))) {
				sb.append(HlpUtils.date2Str(date, "MM月dd日"));
			} else {
				sb.append(HlpUtils.date2Str(date, "yyyy年MM月dd日"));
			}
			sb.append(HlpUtils.date2Str(date, " HH:mm"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Same year rule with nothing added; an exception here yields an empty string, since nothing
	 * is appended before the failing call.
	 */
	public static String getChineseDateString(Date date, int nowYear) {
		StringBuffer sb = new StringBuffer();
		try {
			if (nowYear == Integer.parseInt(HlpUtils.date2Str(date, "yyyy"))) {
				sb.append(HlpUtils.date2Str(date, "MM月dd日"));
			} else {
				sb.append(HlpUtils.date2Str(date, "yyyy年MM月dd日"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * Returns the day of month of yyyy-MM-dd text as an unpadded number, so a value ending in -05
	 * gives "5".
	 */
	public static String getDayName(String d) {
		if (android.text.TextUtils.isEmpty(d)) {
			return "";
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd");
		Date datetmp;
		try {
			datetmp = sdf0.parse(d);
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(datetmp.getTime());

			return calendar.get(Calendar.DAY_OF_MONTH) + "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 
	 * 功能：按给定的时区偏移（小时）格式化时间
	 * 
	 * @param timeZoneOffset
	 * @param date
	 * @return
	 */

	private static String getFormatedDateString(float timeZoneOffset, Date date) {

		if (timeZoneOffset > 13.0f || timeZoneOffset < -12.0f) { // 若超出时区范围，则初始化为0
			timeZoneOffset = 0.0f;
		}

		// For example, 8 gives 28,800,000 and -5 gives -18,000,000; a fractional offset such as
		// 5.5 survives because the float is cast only after multiplying.
		int newTime = (int) (timeZoneOffset * 60.0f * 60.0f * 1000.0f); // 将时间偏移转化为毫秒计算
		String[] timeZones = TimeZone.getAvailableIDs(newTime); // 通过时间偏移获得对应的可用时区
		TimeZone zone;
		if (timeZones.length == 0) { // 如果没有获取可用时区
			zone = TimeZone.getDefault(); // 使用默认时区
		} else {
			// The first ID only supplies a name; a SimpleTimeZone built from an offset and an ID
			// keeps that fixed offset and has no daylight-saving rules.
			zone = new SimpleTimeZone(newTime, timeZones[0]); // 用可用时区列表中的第一个ID构造时区
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 输入输出格式
		sdf.setTimeZone(zone); // 设置格式的时区
		String time = sdf.format(date); // 输出格式化的时间
		return time;
	}

	/**
	 * Formats d as yyyy-MM-dd HH:mm:ss at a fixed UTC+8.
	 */
	public static String getBeijingTime(Date d) {
		return getFormatedDateString(8.0f, d);
	}

	/**
	 * Fixed UTC-5 all year, since the zone built by getFormatedDateString has no daylight-saving
	 * rules.
	 */
	public static String getNewyorkTime(Date d) {
		return getFormatedDateString(-5.0f, d);
	}

	/**
	 * Finds the device's standard offset in whole hours: at UTC+8, l is now minus 28,800,000 ms,
	 * now minus l is that offset plus the few milliseconds between the two clock reads, and
	 * integer division by an hour gives 8. Only ZONE_OFFSET is read, so daylight saving is not
	 * included.
	 */
	public static String getLocalTime(Date d) {
		Calendar calendar = Calendar.getInstance();
		int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
		calendar.add(Calendar.MILLISECOND, -zoneOffset);
		Long l = calendar.getTimeInMillis();// 获取以毫秒为单位的时间
		Long now = System.currentTimeMillis();
		Long timezone = (now - l) / (60 * 60 * 1000);// 时区偏移的小时数
		System.out.println(timezone.intValue());
		return getFormatedDateString(timezone, d);
	}

	/**
	 * Takes yyyy-MM-dd HH:mm:ss text and returns just its HH:mm; empty or unparseable input gives
	 * an empty string.
	 */
	public static String getHMFormat(String d) {
		if (android.text.TextUtils.isEmpty(d)) {
			return "";
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date datetmp;
		try {
			datetmp = sdf0.parse(d);
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			String strMaxDay = simpleDateFormat.format(datetmp.getTime());

			System.out.println("===============本月last day:" + strMaxDay);
			return strMaxDay;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 将指定的日期按指定格式转换成字符串.
	 */
	public static String date2Str(java.util.Date day, String format) {
		String retDate = "";

		// A null date gives an empty string before format is reached.
		if (day == null) {
			return "";
		}

		SimpleDateFormat df = new java.text.SimpleDateFormat(format);
		retDate = df.format(day);

		return retDate;

	}

	/**
	 * 将指定格式的字符串转换成日期对象.
	 */
	public static Date str2Date(String strdate, String format)
			throws ParseException {
		String retDate = "";
		// A null string returns null; any other parse failure is not caught and reaches the caller
		// as ParseException, unlike the other parsers here.
		if (strdate == null) {
			return null;
		}
		SimpleDateFormat df = new java.text.SimpleDateFormat(format);
		retDate = strdate;

		return df.parse(retDate);

	}

	/**
	 * Produces the same yyyy-MM-dd HH:mm:ss pattern that getDayTime parses; a null date gives an
	 * empty string.
	 */
	public static String getYMDHMSFormat(Date curDate) {
		if (curDate == null) {
			return "";
		}
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String strMaxDay = simpleDateFormat.format(curDate.getTime());

		System.out.println("===============本月last day:" + strMaxDay);

		return strMaxDay;
	}

	/**
	 * Turns yyyy-MM-dd HH:mm text into relative Chinese text from its age msec, which is now minus
	 * that time. Null input returns null and an unparseable string returns an empty string.
	 */
	public static String getTimeFormatText(String d) {
		if (d == null) {
			return null;
		}
		SimpleDateFormat sdf0 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date datetmp = null;
		try {
			datetmp = sdf0.parse(d);
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(datetmp.getTime());

		long msec = new Date().getTime() - datetmp.getTime();
		String curDateStr = new String();
		// Checks run from the largest span down, so an age lands in the first branch it exceeds;
		// an age of 40 days passes the 31-day month span and gives 40/31 = 1, "1月前". Past one day,
		// a day-of-month gap of 1 or 2 gives 昨天 or 前天, and anything else gives whole days.
		if (msec > DateUtil.year) {
			curDateStr = msec / DateUtil.year + "年前";// year
		} else if (msec > DateUtil.month) {
			curDateStr = msec / DateUtil.month + "月前";// month
		} else if (msec > DateUtil.day) {
			if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
					- calendar.get(Calendar.DAY_OF_MONTH) == 1) {
				curDateStr = "昨天";
			} else if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
					- calendar.get(Calendar.DAY_OF_MONTH) == 2) {
				curDateStr = "前天";
			} else {
				curDateStr = msec / DateUtil.day + "天前";// day
			}
		} else if (calendar.get(Calendar.DAY_OF_MONTH) == Calendar.getInstance()
				.get(Calendar.DAY_OF_MONTH)) {
			// Within 24 hours and on the same day of the month: 2.5 hours gives 2小时前 by integer
			// division, 3.5 hours gives 今天, 5 minutes gives 5分钟前, and under a minute gives 刚刚.
			if (msec > DateUtil.hour) {
				if (msec / DateUtil.hour <= 2) {
					curDateStr = msec / DateUtil.hour + "小时前";// hour
				} else {
					curDateStr = "今天";
				}
			} else if (msec > DateUtil.minute) {
				curDateStr = msec / DateUtil.minute + "分钟前";// minute
			} else {
				curDateStr = "刚刚";
			}
		} else {
			// Under 24 hours old but on a different day of the month means the time fell on the
			// previous calendar day.
			curDateStr = "昨天";
		}

		return curDateStr;
	}
}

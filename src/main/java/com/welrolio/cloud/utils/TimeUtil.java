/*
 * Formats times for display. getTimeStr and getChatTimeStr take timestamps in seconds and compare
 * them with boundaries taken from the current local calendar: the end of today, the start of
 * today, the start of yesterday and 1 January of this year. formatCountdown splits a millisecond
 * duration into hours, minutes and seconds, fills a string resource, and lets
 * formatCountdownString enlarge the digits. toThePresentTime turns an elapsed time in milliseconds
 * into a label showing only its largest unit.
 */
package com.welrolio.cloud.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.welrolio.cloud.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过时间戳获取时间
 * 
 */
public class TimeUtil {
	private TimeUtil() {
	}

	/**
	 * Input is in seconds, and 0 returns an empty string. The branches run in order: later than
	 * today 23:59 gives a full date, today gives HH:mm, yesterday gives the yesterday label,
	 * earlier this year gives M月d日, and anything older gives a full date.
	 */
	public static String getTimeStr(long timeStamp) {

		String reStr = "";
		if (timeStamp == 0) {
			return reStr;
		}
		Calendar inputTime = Calendar.getInstance();
		// Converts seconds to milliseconds, for example 1,700,000,000 becomes 1,700,000,000,000.
		inputTime.setTimeInMillis(timeStamp*1000);
		Date currenTimeZone = inputTime.getTime();
		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat sdf;
		// Only the hour and minute are set here, so the seconds and milliseconds keep their
		// current clock values. A time inside 23:59 can therefore fall on either side of this
		// boundary.
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		if (calendar.before(inputTime)) {
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
			reStr = sdf.format(currenTimeZone);
			return reStr;
		} else {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			if (calendar.before(inputTime)) {
				sdf = new SimpleDateFormat("HH:mm");
				reStr = sdf.format(currenTimeZone);
				return reStr;
			} else {
				// The calendar now marks midnight at the start of yesterday.
				calendar.add(Calendar.DATE, -1);
				if (calendar.before(inputTime)) {
					reStr = "昨天";
					return reStr;
				} else {
					// Back to today's date first, so this boundary is 1 January of the
					// current year.
					calendar.add(Calendar.DATE, 1);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.MONTH, 0);
					if (calendar.before(inputTime)) {
						sdf = new SimpleDateFormat("M月d日");
						reStr = sdf.format(currenTimeZone);
						return reStr;
					} else {
						sdf = new SimpleDateFormat("yyyy年MM月dd日");
						reStr = sdf.format(currenTimeZone);
						return reStr;
					}
				}

			}
		}

	}
	/**
	 * This is the chat version. Past times also show HH:mm after the day part, while a time equal
	 * to or later than now gets a date with no time of day. The after test is strict, so a
	 * timestamp equal to the current instant also takes the full-date branch.
	 */
	public static String getChatTimeStr(long timeStamp) {

		String reStr = "";
		if (timeStamp == 0) {
			return reStr;
		}
		Calendar inputTime = Calendar.getInstance();
		inputTime.setTimeInMillis(timeStamp*1000);
		Date currenTimeZone = inputTime.getTime();
		Calendar calendar = Calendar.getInstance();

		SimpleDateFormat sdf;
		// 早于当前时间
		if (calendar.after(inputTime)) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// 今天
			if (calendar.before(inputTime)) {
				sdf = new SimpleDateFormat("HH:mm");
				reStr = sdf.format(currenTimeZone);
				return reStr;
			} else {
				calendar.add(Calendar.DATE, -1);
				// 昨天
				if (calendar.before(inputTime)) {
					sdf = new SimpleDateFormat("HH:mm");
					reStr = "昨天 " + sdf.format(currenTimeZone);
					return reStr;
				} else {
					// Going back to today keeps the year right across the new year. On 1 January,
					// yesterday is 31 December of the previous year, and adding one day returns to
					// the current year before the month is reset.
					calendar.add(Calendar.DATE, 1);
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.MONTH, 0);
					// 今年
					if (calendar.before(inputTime)) {
						sdf = new SimpleDateFormat("M月d日 HH:mm");
						reStr = sdf.format(currenTimeZone);
						return reStr;
					} else {
						sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
						reStr = sdf.format(currenTimeZone);
						return reStr;
					}
				}
			}
		} else {
			sdf = new SimpleDateFormat("yyyy年MM月dd日");
			reStr = sdf.format(currenTimeZone);
			return reStr;
		}

	}

	/**
	 * 根据一个毫秒值 格式化倒计时并显示在tv上
	 * 
	 * @param time 毫秒值
	 */
	public static void formatCountdown(Context context, TextView tv, long time) {
		// Null views and negative durations leave the TextView unchanged.
		if (context == null || tv == null || time < 0) {
			return;
		}
		long second = 0;
		long minute = 0;
		int hour = 0;
		long seconds = time / 1000;
		// Each unit carries once it reaches its limit, and hours go on past 24. 3,725,000 ms
		// is 3725 s: second 5, 62 minutes gives minute 2, hour 1. 60,000 ms shows 1 minute.
		if (seconds >= 60) {
			second = seconds % 60;
			long minutes = seconds / 60;
			if (minutes >= 60) {// 计算获取分钟
				minute = minutes % 60;
				long hours = minutes / 60;
				if (hours > 24) {// 计算获取小时
					hour = (int) hours;
				} else {
					hour = (int) hours;
				}
			} else {
				minute = minutes;
			}
		} else {
			second = seconds;
		}

		String sec = String.valueOf(second);
		String min = String.valueOf(minute);
		String h = String.valueOf(hour);

		// Seconds and minutes are padded to two digits, so 5 becomes "05". The hour is never
		// padded.
		if (sec.length() == 1) {
			sec = "0" + sec;
		}
		if (min.length() == 1) {
			min = "0" + min;
		}
		String timestr;
		// The resource with an hour field is used only when at least one full hour remains.
		// Otherwise the minutes-and-seconds resource is used, for example "01" and "05" for 65,000
		// ms.
		if (hour > 0) {
			timestr = context.getResources().getString(R.string.countdown_time_with_hour, h, min, sec);
		} else {
			timestr = context.getResources().getString(R.string.countdown_time, min, sec);
		}
		tv.getPaint().setAntiAlias(true);
		tv.setText(formatCountdownString(timestr));

	}

	/**
	 * Every run of one or more digits is drawn at 1.4 times the normal size. Separators and other
	 * text keep their size, so in "01:05" both numbers are enlarged and the colon is not.
	 */
	private static SpannableString formatCountdownString(String str) {
		SpannableString priceStr = new SpannableString(str);
		Pattern pattern = Pattern.compile("[0-9]{1,}");
		Matcher matcher = pattern.matcher(str);
		while (matcher.find()) {
			priceStr.setSpan(new RelativeSizeSpan(1.4f), matcher.start(),
							matcher.end(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return priceStr;
	}


	/**
	 * Takes a creation time in milliseconds as text. Text that does not parse leaves the
	 * difference at 0, which gives an empty string. A creation time in the future gives a negative
	 * difference and returns null.
	 */
	public static String toThePresentTime(String createdTime) {
		long ctl=0;
		try {
		 ctl=System.currentTimeMillis()-Long.parseLong(createdTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return toThePresentTime(ctl);
	}

	/**
	 * xx时间前
	 *
	 * @param ms 毫秒
	 */
	public static String toThePresentTime(long ms) {
		long second = 0;
		long minute = 0;
		int hour = 0;
		int day = 0;
		int year = 0;
		long seconds = ms / 1000;
		// A negative duration returns null rather than an empty string.
		if (ms < 0) {
			return null;
		}
		// The comparisons are strict, so exactly 60 seconds stays as "60秒前" and exactly 3600 s
		// gives "60分钟前". Example: 90,061 s gives second 1, then 1501 minutes gives minute 1, then
		// 25 hours gives hour 1 and day 1, which prints "1天前".
		if (seconds > 60) {
			second = seconds % 60;
			long minutes = seconds / 60;
			if (minutes > 60) {// 计算获取分钟
				minute = minutes % 60;
				long hours = minutes / 60;
				if (hours > 24) {// 计算获取小时
					hour = (int) (hours % 24);
					long days = hours / 24;
					// A year is counted as 365 days, and exactly 365 days still shows as days.
					if (days > 365) {
						day = (int) (days % 365);
						year = (int) (days / 365);
					} else {
						day = (int) days;
					}
				} else {
					hour = (int) hours;
				}
			} else {
				minute = minutes;
			}
		} else {
			second = seconds;
		}
		// Only the largest non-zero unit is printed. Durations under one second give an empty
		// string.
		StringBuilder sb = new StringBuilder();
		if (year > 0) {
			sb.append(year).append("年前");
		} else if (day > 0) {
			sb.append(day).append("天前");
		} else if (hour > 0) {
			sb.append(hour).append("小时前");
		} else if (minute > 0) {
			sb.append(minute).append("分钟前");
		} else if (second > 0) {
			sb.append(second).append("秒前");
		}

		return sb.toString();
	}
}

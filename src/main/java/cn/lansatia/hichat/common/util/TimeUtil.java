/*
 * Formats and parses times with SimpleDateFormat in the default time zone, and builds Chinese
 * relative labels such as "3天前" or "昨天 08:30". It truncates timestamps by formatting and reparsing
 * them with a pattern.
 */
package cn.lansatia.hichat.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

	private static SimpleDateFormat dateFormat = new SimpleDateFormat();
	
	/**
	 * 返回距今多久的描述
	 * @param timestamp 毫秒
	 * @return
	 */
	public static String getTimeAgo(long timestamp){
		// Seconds elapsed. Each branch needs strictly more than its unit: 90 s gives "1分钟前", while
		// exactly 60 s or a future timestamp gives "刚刚". Years count as 365 days and months as 30.
		long diffTime = (System.currentTimeMillis()-timestamp)/1000;
		if(diffTime > 365*24*3600){
			long years = diffTime/(365*24*3600);
			return years+"年前";
		}
		else if(diffTime > 30*24*3600){
			long months = diffTime/(30*24*3600);
			return months+"个月前";
		}
		else if(diffTime > 24*3600){
			long months = diffTime/(24*3600);
			return months+"天前";
		}
		else if(diffTime > 3600){
			long months = diffTime/(3600);
			return months+"小时前";
		}
		else if(diffTime > 60){
			long months = diffTime/(60);
			return months+"分钟前";
		}else{
			return "刚刚";
		}
		
	}
	
	/**
	 * 格式化秒时
	 * @param allSeconds 秒
	 * @return
	 */
	public static String formatDuration(int allSeconds){
		// Example with 3725 s: seconds is 5, then 62 minutes give minutes 2 and hours 1, so the
		// result is "1时2分5秒". Zero parts are skipped, so 3600 gives "1时" and 0 gives an empty
		// string.
		int seconds = allSeconds%60;
		
		allSeconds = allSeconds/60;
		int minutes = allSeconds%60;
		
		int hours = allSeconds/60;
		String result = "";
		
		if(hours > 0){
			result += hours+"时";
		}
		
		if(minutes > 0){
			result += minutes+"分";
		}
		
		if(seconds > 0){
			result += seconds+"秒";
		}
		return result;
	}

	public static String format2(Date date, String style) {
		SimpleDateFormat sdf = new SimpleDateFormat(style);

		return sdf.format(date);
	}

	public static String formatTimestamp(long timestamp, String pattern) {

		return format2(truncateDate(timestamp, pattern), pattern);
	}

	/**
	 * Returns null when the text doesn't match the pattern.
	 */
	public static Date parse(String timeString, String pattern) {
		Date d = null;
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			d = sdf.parse(timeString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return d;
	}

	public static Date truncateDate(long timestamp, String pattern) {
		// Formatting drops every field the pattern lacks and parsing sets those fields to zero, so
		// "yyyy-MM-dd" yields local midnight of that day.
		return parse(format2(new Date(timestamp), pattern), pattern);

	}

	public static long parseToMillis(String text, String pattern) {
		// Stays 0 when parsing fails.
		long val = 0;
		try {

			Date d = parse(text, pattern);

			if (d != null) {
				val = toMillis(d);
			}

		} catch (Exception e) {

		}

		return val;
	}

	public static long toMillis(Date date) {

		return date.getTime();
	}

	public static String formatDateTime(long timestamp) {
		return new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(timestamp));
	}

	public static String formatTime(long timestamp) {
		return new SimpleDateFormat("HH:mm").format(new Date(timestamp));
	}

	public static String formatRelativeDay(long timestamp) {

		Date now = new Date(System.currentTimeMillis());
		Date at = new Date(timestamp);
		// Whole days between the two local midnights; rounding absorbs 23- or 25-hour days at
		// daylight-saving changes. A timestamp from yesterday at 23:00 gives 1, so "昨天 23:00".
		// Future days, and days three or more back, fall to the full date-time.
		int day = (int) Math.round((truncateDate(now.getTime(), "yyyy-MM-dd").getTime()
				- truncateDate(at.getTime(), "yyyy-MM-dd").getTime()) / (24 * 3600 * 1000.0));
		String value = "";
		switch (day) {
		case 0:
			value = "今天"+" " + formatTime(timestamp);					
			break;
		case 1:
			value = "昨天" +" " + formatTime(timestamp);					
			break;
		case 2:
			value = "前天"+" " + formatTime(timestamp);					
			break;
		default:			
			value = formatDateTime(timestamp);					
			break;
		}
		
		return value;				
	}
	/**
	 * 把时间字符串转换为毫秒时间戳，并加上本地时区偏移
	 * 
	 * @param createTime
	 * @return
	 */
	public static long parseTimestamp(String createTime) {		
		// The raw offset excludes daylight saving; if parsing fails, the result is just that
		// offset.
		return parseToMillis(createTime
				,"yy-MM-dd HH:mm:ss")+TimeZone.getDefault().getRawOffset();		
	}
	
	
	
}

package org.mybatis.generator.zzx.createFile.initmvc.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	/**
	 * One formatter instance per pattern is shared by every caller of these static methods, so the
	 * methods that use one are synchronized.
	 */
	private static SimpleDateFormat fmtDate_year = new SimpleDateFormat("yyyy");
	private static SimpleDateFormat fmtDate_month2 = new SimpleDateFormat("yyyyMM");
	private static SimpleDateFormat fmtDate_month1 = new SimpleDateFormat("yyyy-MM");
	private static SimpleDateFormat fmtDate_day1 = new SimpleDateFormat("yyyy-MM-dd");
	private static SimpleDateFormat fmtDate_day2 = new SimpleDateFormat("yyyyMMdd");

	private static SimpleDateFormat fmtDate_second1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static SimpleDateFormat fmtDate_second2 = new SimpleDateFormat("yyyyMMddHHmmss");
	private static SimpleDateFormat fmtDate_month_min = new SimpleDateFormat("MM月dd日 HH:mm");
	
	public DateUtils() {

	}
	/**
	 * 将当前时间按照template格式化为字符串,比如"2016-12-12-12-12-12"
	 * 
	 * @param template
	 * @return
	 */
	public static String getCurrentTimeFromatedString(String template) {
		Date date = new Date();
		return formate(date, template);
	}

	/**
	 * 获取当前时间的 String，精度为 second （yyyy-MM-dd-HH-mm-ss）
	 * 
	 * @return
	 */
	public static String getCurrentTimeFromatedString() {
		return getCurrentTimeFromatedString("yyyy-MM-dd-HH-mm-ss");
	}

	/**
	 * 将指定的 Date 按照 template 格式化为 String
	 * 
	 * @param date
	 * @param template
	 * @return
	 */
	public static String formate(Date date, String template) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(template);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * A null date returns null. Output has the pattern yyyy-MM-dd HH:mm:ss, including seconds.
	 */
	public static synchronized String dateFormateToYMDHMM(Date date) {
		if (date != null) {
			return fmtDate_second1.format(date);
		}
		return null;
	}
	


	/**
	 * Current day as eight digits, yyyyMMdd, in the default time zone.
	 */
	public static synchronized String getToDay() {
		Calendar today = Calendar.getInstance();
		Date todayDate = today.getTime();
		return fmtDate_day2.format(todayDate);
	}
	
	/**
	 * Current month as six digits, yyyyMM.
	 */
	public static synchronized String getToMonth() {
		Calendar today = Calendar.getInstance();
		Date todayDate = today.getTime();
		return fmtDate_month2.format(todayDate);
	}
}

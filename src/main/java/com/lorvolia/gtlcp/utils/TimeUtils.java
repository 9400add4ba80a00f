/*
 * Static helpers that format, parse, shift and compare dates held as strings or epoch
 * milliseconds, mostly in yyyy-MM-dd, yyyy-MM or the 年月日 pattern. Several methods pick a
 * SimpleDateFormat from a short type code and store it in one of two shared static fields before
 * formatting. A code they don't recognise therefore reuses whatever pattern an earlier call left
 * there, or meets null if none has run yet. Date arithmetic goes through Calendar.add, which rolls
 * over month and year boundaries.
 */
package com.lorvolia.gtlcp.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeUtils {
	
	 private static SimpleDateFormat formatter=null;
	 /**
	  * Shared by getmonthefore, getLastweek and getNow, each of which overwrites it for a known
	  * type code and then formats with it.
	  */
	 private static SimpleDateFormat formatter2=null;
	
	/**
	 * Picks a pattern by type code and stores it in formatter, then formats the epoch-millisecond
	 * value in the default time zone; YTDM keeps the spaces around the minutes exactly as written.
	 */
	public static  String TimetoTranslate(String type,long  time2) {
		
			if(type.equals("YTDM")){
				formatter=new  SimpleDateFormat("yyyy.MM.dd HH: mm :ss");
				 
			}else if(type.equals("YTD")){
				formatter=new  SimpleDateFormat("yyyy年MM月dd日");
			}else if(type.equals("FWQ")){
				formatter=new  SimpleDateFormat("yyyy-MM-dd");
			}else if(type.equals("YTDM_E")){
				formatter=new  SimpleDateFormat("yyyy-MM-dd HH:mm");
			}
	    	Date date=  new  Date(time2);
			return    formatter.format(date);
	}
	/**
	 * 日期转换
	 * @param clander
	 * @param sdf
	 * @return
	 */
	public static String clanderTodatetime(Calendar clander,String sdf){
		SimpleDateFormat format=new SimpleDateFormat(sdf);
		return format.format(clander.getTime());
	}
	
	/**
	 * 字符串截取
	 * @param time
	 * @return
	 */
	public static long Interception(String time){
		// Drops the first 6 and last 7 characters and parses what is left as a long. For a
		// 26-character input that keeps indexes 6 to 18, which must be digits or parseLong throws;
		// inputs shorter than 13 characters throw before parsing.
		String dataTime=time.substring(6,time.length()-7);
		return Long.parseLong(dataTime);
	}

	/**
	 * 将时间转为时间戳
	 */
	public static  Long timeStrToSecond(String timeStr) {
		try {
			// Parses a yyyy-MM-dd string as local midnight and returns its epoch milliseconds; any
			// failure, null input included, is printed and turned into -1, so callers test for -1
			// rather than catch.
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = sf.parse(timeStr);
			long l = d.getTime();
			
			return l;
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return (long) -1;
	}
	
	public static long getNowDate(){
		return System.currentTimeMillis();
	}
	/**
	 * 判断是否过期
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static boolean compare(String date) throws ParseException{ 
	     SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd",java.util.Locale.CHINA);  
	     // Formatting now and parsing it back drops the time of day, so both sides sit at
	     // midnight; the result is true only when the argument is strictly before today, and today
	     // itself gives false.
	     Date date1=sdf.parse(sdf.format(new Date(System.currentTimeMillis())));  
	     Date date2=sdf.parse(date);  
		  return date2.before(date1); 
	   }

	public static String addDay(String date) throws ParseException{
		// Uses the same 6-and-7 character trim as Interception, then adds one calendar day, so the
		// last day of a month becomes the first of the next.
		String dataTime=date.substring(6,date.length()-7);
		Calendar calendar = new GregorianCalendar();
		long Interception = Long.parseLong(dataTime);
		calendar.setTime(new Date(Interception)); 
		calendar.add(Calendar.DATE,1);//把日期往后增加n天.正数往后推,负数往前移动 
		Date date1=calendar.getTime(); //这个时间就是日期往后推一天的结果 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日"); 
		String dateString = formatter.format(date1);
		return  dateString;
	}


	
	
	/**
	 * 判断是否过期
	 * @param date
	 * @return
	 * @throws ParseException
	 */
	public static boolean compare2(String date) throws ParseException{ 
	     SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日",java.util.Locale.CHINA);  
	     // Same midnight comparison as compare, but both today and the argument use the 年月日
	     // pattern.
	     Date date1=sdf.parse(sdf.format(new Date(System.currentTimeMillis())));  
	     Date date2=sdf.parse(date);  
		  return date2.before(date1); 
	   }
    /**
     * 判断两个时间
     * @param date
     * @return
     * @throws ParseException
     */
    public static boolean compare2(String date,String end) throws ParseException{ 
    	SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日",java.util.Locale.CHINA);  
	    Date date2=sdf.parse(end);  
	    Date date1=sdf.parse(date);  
	    // True only when date is strictly before end; equal days or a reversed pair give false.
	    return date1.before(date2); 
      }
	/**
	 * 格式转换
	 */
	public static String  conversions(String conversions) throws ParseException{
	     SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日",java.util.Locale.CHINA);  
	     Date date=sdf.parse(conversions);
	    
	     SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		 return formatter.format(date);
	}
	
	/**
	 * 获取一个月前日期
	 * @param type
	 * @return
	 */
	public static String getmonthefore(String type) {
		if(type.equals("YTDM")){
			formatter2=new  SimpleDateFormat("yyyy-MM-dd HH:mm");
		}else if(type.equals("FWQ")){
			formatter2=new  SimpleDateFormat("yyyy-MM-dd");
		}else if(type.equals("NAME")){
			formatter2=new  SimpleDateFormat("yyyy_MM_dd");
		}else if(type.equals("HY")){
			formatter2=new  SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		}
		Calendar   c=Calendar.getInstance(); 
		Date date=new  Date(System.currentTimeMillis());
        c.setTime(date); 
		// Calendar.add on MONTH keeps the day of month where it can and clamps it otherwise, so
		// the 31st after a 30-day month becomes the 30th.
		c.add(Calendar.MONTH, -1);
		Date   m   =   c.getTime(); 
		return    formatter2.format(m);
	}
	
	/**
	 * 获取两周前日期
	 * @param type
	 * @return
	 */
	public static String getLastweek(String type) {
		if(type.equals("YTDM")){
			formatter2=new  SimpleDateFormat("yyyy-MM-dd HH:mm");
		}else if(type.equals("FWQ")){
			formatter2=new  SimpleDateFormat("yyyy-MM-dd");
		}else if(type.equals("NAME")){
			formatter2=new  SimpleDateFormat("yyyy_MM_dd");
		}else if(type.equals("HY")){
			formatter2=new  SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		}
		Calendar   c=Calendar.getInstance(); 
		// Steps back 14 days and keeps the current time of day for patterns that show hours and
		// minutes.
		c.add(Calendar.DATE, -14);
		Date   m   =   c.getTime(); 
		return    formatter2.format(m);
	}
	
	
	/**
	 *时间判断
	 * @param start
	 * @return
	 */
	public static boolean timeDetermine(String start){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");  
		String date2=sdf.format(new Date(System.currentTimeMillis())); 
		// Splitting on '-' gives year, month and day, but only the first two are compared as text,
		// so the day is ignored and a month written without a leading zero never matches today's
		// two-digit month.
		String[]  d2 =date2.split("-");
		String[] d1=start.split("-");
		if(d1[0].equals(d2[0])&&d1[1].equals(d2[1])){
			return true;
		}else{
			return false;
		}
	}
	/**
	 *时间判断
	 * @param start
	 * @return
	 */
	public static boolean timeDetermine(String start,String end){
		// Same year-and-month text test, but against end instead of today; neither string is
		// parsed, so any text whose first two '-'-separated parts match returns true.
		String[]  d2 =end.split("-");
		String[] d1=start.split("-");
		if(d1[0].equals(d2[0])&&d1[1].equals(d2[1])){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 获取当前日期
	 * @param type 类型
	 * @return
	 */
	public static String getNow(String type) {
		// YEAR_MM has no separator and yields six digits, while YEAR_MM2 puts a '-' between year
		// and month.
		if(type.equals("YTDM")){
			formatter2=new  SimpleDateFormat("yyyy-MM-dd HH:mm");
		}else if(type.equals("FWQ")){
			formatter2=new  SimpleDateFormat("yyyy-MM-dd");
		}else if(type.equals("NAME")){
			formatter2=new  SimpleDateFormat("yyyy_MM_dd");
		}else if(type.equals("HY")){
			formatter2=new  SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		}else if(type.equals("HMD")){
			formatter2=new  SimpleDateFormat("yyyy年MM月dd日");
		}else if(type.equals("YEAR")){
			formatter2=new  SimpleDateFormat("yyyy");
		}else if(type.equals("YEAR_MM")){
			formatter2=new  SimpleDateFormat("yyyyMM");
		}else if(type.equals("YEAR_MM2")){
			formatter2=new  SimpleDateFormat("yyyy-MM");
		}else if(type.equals("MM")){
			formatter2=new  SimpleDateFormat("MM");
		}else if(type.equals("DAY")){
			formatter2=new  SimpleDateFormat("dd");
		}
		Date date=new  Date(System.currentTimeMillis());
		return	formatter2.format(date);
		
		}
	
	/**
	 * 获取上下午
	 * @return
	 */
	public static String getAPM(){
		 String amAPPm = null;
		 long mTime =System.currentTimeMillis();
		 Calendar c = Calendar.getInstance();
		    c.setTimeInMillis(mTime);
		    // AM_PM is 0 before noon and 1 from noon on in the default time zone, so one of the
		    // two branches sets the result.
		    int AMorPM = c.get(Calendar.AM_PM);
		   if(AMorPM == 0){
		    	 amAPPm = "上午";
		     }else if( AMorPM == 1){
		         amAPPm = "下午";
		     }
		
		return amAPPm;
	}
	
	
	
	public static String getYesterday() {
		
		Date date = new Date();
		//用Calendar 进行日期加减
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date); 
		// Subtracting a DATE rolls back across boundaries, so the first of a month gives the last
		// day of the month before.
		calendar.add(calendar.DATE,-1);//把日期往后增加n天.正数往后推,负数往前移动 
		date=calendar.getTime();   //这个时间就是日期往前推一天的结果 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		String dateString = formatter.format(date);
		return  dateString;
	}
	
	public static String getTomorrow(){
		
		Date date = new Date();
		//用Calendar 进行日期加减
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date); 
		calendar.add(calendar.DATE,1);//把日期往后增加n天.正数往后推,负数往前移动 
		date=calendar.getTime();   //这个时间就是日期往后推一天的结果 
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd"); 
		String dateString = formatter.format(date);
		return  dateString;
	}
	
	/**
	 * 获取指定日期的前一天
	 * @param start
	 * @return
	 */
	public static String getYesterday(String start){
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// SimpleDateFormat is lenient by default, so a month of 13 rolls into January of the
			// next year; text that doesn't parse is only printed and leaves date null, which
			// setTime then rejects with an exception.
			date = formatter.parse(start);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//用Calendar 进行日期加减
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date); 
		calendar.add(calendar.DATE,-1);//把日期往后增加n天.正数往后推,负数往前移动 
		date=calendar.getTime();   //这个时间就是日期往前推一天的结果 
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd"); 
		String dateString = formatter2.format(date);
		return  dateString;
	}
	
	public static String getTomorrow(String start){
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			date = formatter.parse(start);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		//用Calendar 进行日期加减
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date); 
		calendar.add(calendar.DATE,+1);//把日期往后增加n天.正数往后推,负数往前移动 
		date=calendar.getTime();   //这个时间就是日期往后推一天的结果 
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd"); 
		String dateString = formatter2.format(date);
		return  dateString;
	}
	
	
	public static String getLastMonth(String start){
		DateFormat formatter = new SimpleDateFormat("yyyy-MM");
		Date date = null;
		try {
			// Parsing yyyy-MM yields the first day of that month, so the shift never needs to
			// clamp a day and January steps back to December of the prior year.
			date = formatter.parse(start);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date); 
		calendar.add(calendar.MONTH,-1);//把日期往后增加n月.正数往后推,负数往前移动 
		date=calendar.getTime();   //这个时间就是日期往前推一个月的结果 
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM"); 
		String dateString = formatter2.format(date);
		return  dateString;
	}
    
	public static String getNextMonth(String start){
		DateFormat formatter = new SimpleDateFormat("yyyy-MM");
		Date date = null;
		try {
			date = formatter.parse(start);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date); 
		calendar.add(calendar.MONTH,+1);//把日期往后增加n月.正数往后推,负数往前移动 
		date=calendar.getTime();   //这个时间就是日期往后推一个月的结果 
		SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM"); 
		String dateString = formatter2.format(date);
		return  dateString;
	}
	
}

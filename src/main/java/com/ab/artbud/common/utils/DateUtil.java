/*
 * Converts between compact yyyyMMddHHmmss digits, dashed yyyy-MM-dd HH:mm:ss text and epoch
 * seconds, and labels stored times relative to now. Each method builds its own SimpleDateFormat,
 * so calls share no formatter state. Parse failures in the distance methods are caught and leave a
 * default result.
 */
package com.ab.artbud.common.utils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	/**
	 * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException.
	 */
	public static String getCurrentDateStr(String dateFormat) {
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		return format.format(new Date());
	}
	/**
	 * Slices 14 compact digits into dashed form, so yyyyMMddHHmmss becomes yyyy-MM-dd HH:mm:ss.
	 * Shorter or null input throws inside the try, and the empty string is returned.
	 */
	public static String changeType(String dateStr){
		String str = "";
		try {
			 str = new StringBuilder(dateStr.substring(0, 4))
				     .append("-").append(dateStr.substring(4, 6)).append("-").append(dateStr.substring(6, 8)).append(" ")
					 .append(dateStr.substring(8, 10)).append(":").append(dateStr.substring(10, 12)).append(":").append(dateStr.substring(12, 14)).toString();
		} catch (Exception e) {
		}
		 return str;
	}
	
	
    // 将时间戳(秒)转为指定格式的时间字符串
    public static String TimeStamp2Date(String timestampString,String format){
      // Seconds times 1000 gives the milliseconds Date expects. Non-numeric input throws
      // NumberFormatException.
      Long timestamp = Long.parseLong(timestampString)*1000;
      String date = new SimpleDateFormat(format).format(new Date(timestamp));
      return date;
    }
	public static String getDateByDate(String date) {
		String nDate = "";
		// Stripping dashes, spaces and colons turns dashed text back into compact digits. Fewer
		// than 14 digits afterwards yields "", and longer input is cut to 14.
		date = date.replace("-", "").replace(" ", "").replace(":", "");
		if (date.length() >= 14) {
			nDate = date.substring(0, 14);
		}
		return nDate;
	}

	public static String distanceToNow(String data) {
		// Short input is replaced by now, so it is labelled today.
		if (data.length() < 12) {
			data = getCurrentDateStr("yyyyMMddHHmmss");
		}

		String dayStr = data.substring(0, 8);
		String now = getCurrentDateStr("yyyyMMddHHmmss");
		String nowDay = now.substring(0, 8);

		// Plain digit subtraction is not a day count across a month end, so the parsed calendar
		// difference below overrides it. Rounding absorbs 23- or 25-hour days.
		long dayDiff = Long.parseLong(nowDay)-Long.parseLong(dayStr);
		try {
			SimpleDateFormat daySdf = new SimpleDateFormat("yyyyMMdd");
			dayDiff = Math.round((daySdf.parse(nowDay).getTime() - daySdf.parse(dayStr).getTime()) / (24 * 60 * 60 * 1000.0));
		} catch (ParseException e) {
		}
		// Days 0, 1 and 2 back get labels with HH:mm. Future days and anything older fall through
		// to MM-dd HH:mm.
		if (dayDiff == 0) {
			return     "今天 "    + data.substring(8, 10) + ":" + data.substring(10, 12);
		} else if (dayDiff == 1) {
			return "昨天 " + data.substring(8,10) + ":" + data.substring(10, 12);
		} else if (dayDiff == 2) {
			return "前天 "+ data.substring(8,10) + ":" + data.substring(10,12);
		}		
		return  new StringBuilder(data.substring(4, 6))
			    .append("-")
			    .append(data.substring(6, 8))
			    .append(" " )
			    .append(data.substring(8, 10))
			    .append(":").
			    append(data.substring(10, 12)).toString();
	}

	public static String distanceToNow2(String data) {
		if (data.length() < 12) {
			data = getCurrentDateStr("yyyyMMddHHmmss");
		}

		String dayStr = data.substring(0, 8);
		String now = getCurrentDateStr("yyyyMMddHHmmss");
		String nowDay = now.substring(0, 8);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		int days = 0;
		try {
			Date date = sdf.parse(dayStr);
			Date dateBegin = sdf.parse(nowDay);
			// The sign is given day minus today, so yesterday gives "-1". A parse failure leaves
			// "0".
			days = (int) ((date.getTime() - dateBegin.getTime()) / 1000 / 60 / 60 / 24);
		} catch (Exception e) {

		}

		return days + "";
	}
	public static String getTimestamp(){
	    Date date = new Date();
	    Timestamp nousedate = new Timestamp(System.currentTimeMillis());
	    return nousedate.toString();//获取系统当前时间戳
	}
	public static String distanceToDate(String data1,String nowDate) {
		if (data1.length() < 12) {
			data1 = getCurrentDateStr("yyyyMMddHHmmss");
		}		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		int days = 0;
		try {
			Date date = sdf.parse(data1);
			Date dateBegin = sdf.parse(nowDate);
			// Gives the seconds from nowDate to data1, which is positive when data1 is later.
			days = (int) ((date.getTime() - dateBegin.getTime()) / 1000);
		} catch (Exception e) {

		}
		
		return days + "";
	}	
	
	   public static String InitRq(String createTime, String nowDate){
	    	long diff = 0; 
	    	
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
			// Inputs shorter than 19 characters come back unchanged.
			if(createTime.length() >= 19 && nowDate.length() >= 19){
				try {
					Date rq1 = sdf.parse(createTime);
					Date rq2=sdf.parse(nowDate); 
					diff = rq2.getTime() - rq1.getTime(); 
					System.out.println(diff); 
				}
				
				catch (ParseException e) {
					// After a parse failure diff stays 0, so the result reads "0分钟前".
					e.printStackTrace();
				}	
				
				// At least one whole day shows yyyy/MM/dd. The regex class first removes dashes,
				// spaces, colons and dots.
				if(diff/(24 * 60 * 60 * 1000) >= 1){
					createTime = createTime.replaceAll("[- : .]", "");
					createTime =  new StringBuilder(createTime.substring(0, 4))
					  		   		.append("/")
					  		   		.append(createTime.substring(4, 6))
					  		   		.append("/").
					  		   		append(createTime.substring(6, 8)).toString();	
				}else if( (diff / (60 * 60 * 1000) > 1) ){
					createTime =  (diff / (60 * 60 * 1000)) + "小时前";
				}else{
					// A gap of 1 h 30 min is 5,400,000 ms, and 5,400,000 / 3,600,000 = 1, which is
					// not > 1, so it shows 90分钟前.
					long minutes = (diff / (60 * 1000));
					createTime = minutes+"分钟前";
				}
			}
			return createTime;
	    }
}

/*
 * Static helpers with no shared state: day, month and year arithmetic over yyyyMMdd strings,
 * display and edit formatting of date and number strings, charset re-decoding, rendering a Page as
 * HTML option tags, XML or a Hashtable, and inflating zlib data. Each call builds its own
 * SimpleDateFormat, Calendar or Inflater, so calls are independent and need no order. The yyyyMMdd
 * form produced by getEditDate and getDate codes 1, 15 and 17 is the form the date arithmetic
 * methods parse.
 */
package com.gd.ruaner.function;

import com.gd.ruaner.dao.Page;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class CommFun
{

	/********************************************************************************
	 * 功能描述 : 计算两个日期(字符)之间相差的天数
	 *******************************************************************************/
	public static long getDateDiff(String strDate1, String strDate2) throws Exception
	{
		// Both dates must be exact yyyyMMdd strings; with leniency off an impossible date such as
		// month 13 fails to parse instead of rolling over.
		String DATE_FORMAT = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT );
		sdf.setLenient(false);
		Date date1 = null;
		Date date2 = null;
		try{
			date1 = sdf.parse(strDate1);
			date2 = sdf.parse(strDate2);
		}catch(ParseException e){
			// Any parse failure is rethrown as a plain Exception carrying only a fixed message.
			throw new Exception("日期转换失败[getDateDiff]");
		}
		// Each time is divided down to whole days (86,400,000 ms) before subtracting, so the
		// result counts calendar days and is negative when strDate2 is earlier.
		return ((date2.getTime() / (1000*3600*24)) - (date1.getTime() / (1000*3600*24)));
	}

	/********************************************************************************
	 * 功能描述 : 计算两个日期(字符)之间相差的时间周期(天/月/年)
	 *******************************************************************************/
	public static long getDateDiff( String strDate1, String strDate2, String flag )throws Exception
	{
		String DATE_FORMAT = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setLenient(false);
		Date date1 = null;
		Date date2 = null;
		try
		{
			date1 = sdf.parse(strDate1);
			date2 = sdf.parse(strDate2);
		}
		catch (ParseException e)
		{
			throw new Exception("日期转换失败[getDateDiff]");
		}
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(date2);
		// Flag matching ignores case, and "day" repeats the two-argument calculation.
		if( flag.equalsIgnoreCase("day") ){
			return ( (date2.getTime() / (1000*3600*24)) - (date1.getTime() / (1000*3600*24)) );
		}
		else if( flag.equalsIgnoreCase("month") ){
		    // Months compare only the year and month fields and ignore the day, so the 31st of one
		    // month to the 1st of the next gives 1.
		    long a = (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR)) * 12;
		    a += cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
		    return a;
		}
		else {
			// Any other flag yields only the difference of the year fields, so a gap of a few days
			// across a year boundary counts as 1.
			return (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR));
		}
	}

	/********************************************************************************
	 * 功能描述 : 根据日期间隔得到对应的尾日期
	 *******************************************************************************/
	public static String getDateAfter(String strDate, String strFlag, int intCount) throws NumberFormatException{
		// strDate needs eight leading digits in yyyyMMdd order; non-digits throw
		// NumberFormatException and a shorter string throws StringIndexOutOfBoundsException.
		int intYear = Integer.parseInt(strDate.substring(0, 4));
		int intMonth = Integer.parseInt(strDate.substring(4, 6));
		int intDate = Integer.parseInt(strDate.substring(6, 8));
		String DATE_FORMAT = "yyyyMMdd";
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		Calendar c1 = Calendar.getInstance();
		// Calendar months are zero-based, hence intMonth - 1; the current time of day is kept but
		// dropped by the date-only format.
		c1.set(intYear, intMonth - 1, intDate);
		// Unlike getDateDiff the flag is matched case-sensitively, any value other than day or
		// month adds years, and a negative intCount moves backwards.
		if( strFlag.equals("day") ){
			c1.add(Calendar.DATE, intCount);
		}
		else if( strFlag.equals("month") ){
			// Adding months keeps the day when it exists and otherwise clamps to the last day, so
			// the 31st plus one month into a 30-day month gives the 30th.
			c1.add(Calendar.MONTH, intCount);
		}
		else {
			c1.add(Calendar.YEAR, intCount);
		}
		Date date = c1.getTime();
		return sdf.format(date);
	}

	/********************************************************************************
	 * 功能描述 : 转换为GBK字符集
	 *******************************************************************************/
	public static String toGBK(String strValue)
	{
		if( strValue == null ) return null;
		String result = null;
		try
		{
			// ISO8859-1 turns each char up to U+00FF back into one byte, so text that was GBK
			// bytes misread as Latin-1 is restored when those bytes are decoded as GBK; chars
			// above U+00FF become '?'.
			byte[] bytTemp = strValue.getBytes("ISO8859-1");
			result = new String(bytTemp,"GBK");
		}
		catch(Exception e)
		{
			// An unsupported charset yields null rather than an exception.
			result = null;
		}
		return result;
	}

	/********************************************************************************
	 * 功能描述 : 转换为ISO8859字符集
	 *******************************************************************************/
	public static String toISO8859(String strValue)
	{
		if( strValue == null ) return null;
		String result = null;
		try
		{
			byte[] bytTemp = strValue.getBytes("ISO8859-1");
			// The bytes are decoded with the JVM's default charset, so the result depends on the
			// platform setting.
			result = new String(bytTemp);
		}
		catch(Exception e)
		{
			result = null;
		}
		return result;
	}

	/********************************************************************************
	 * 功能描述 : 根据Page转化为下拉框用的Option列表项
	 *******************************************************************************/
	public static String getSelectOption(Page pageCode)
	{
		if( pageCode != null )
		{
			StringBuffer sb = new StringBuffer("");
			// Column 0 becomes each option's value and column 1 its label; a page with no rows
			// gives an empty string, as a null page does.
			for(int i = 0; i < pageCode.getRowCount(); i ++)
			{
				sb.append("<option value=\"" + pageCode.getValue(i,0) + "\">" + pageCode.getValue(i,1) + "</option>");
			}
			return sb.toString();
		}
		else
			return "";
	}

	/********************************************************************************
	 * 功能描述 : 根据输入字符串，返回'YYYY'或者'YYYY-MM'或者'YYYY-MM-DD'，
	 * 				超过10位时截取前10位
	 *******************************************************************************/
	public static String getDisplayDate(String strDate)
	{
		// Only lengths 4, 6, 8 and over 10 are reshaped; null becomes empty, and any other length,
		// such as an already dashed 10-character date, is returned unchanged.
		if( strDate == null ) {
			strDate = "";
		}
		else if( strDate.length() == 4 ) {
			// NO CHANGE
		}
		else if( strDate.length() == 6 ) {
			strDate = strDate.substring(0, 4) + "-" + strDate.substring(4);
		}
		else if( strDate.length() == 8 ) {
			strDate = strDate.substring(0, 4) + "-" + strDate.substring(4, 6) + "-" + strDate.substring(6, 8);
		}
		else if( strDate.length() > 10 ) {
			// Longer input such as yyyy-MM-dd HH:mm:ss keeps only its first ten characters, the
			// date part.
			strDate = strDate.substring(0, 10);
		}
		return strDate;
	}

	/********************************************************************************
	 * 功能描述 : 根据输入字符串，返回'YYYY年'或者'YYYY年MM月'或者'YYYY年MM月DD日'
	 *******************************************************************************/
	public static String getDisplayDate2(String strDate)
	{
		// Only undashed 4, 6 or 8 character input gets the 年/月/日 suffixes; every other length,
		// including a dashed date, gives an empty string.
		if( strDate == null ) {
			return "";
		}
		else if( strDate.length() == 4 ) {
			return strDate + "年";
		}
		else if( strDate.length() == 6 ) {
			return strDate.substring(0, 4) + "年" + strDate.substring(4) + "月";
		}
		else if( strDate.length() == 8 ) {
			return strDate.substring(0, 4) + "年" + strDate.substring(4, 6) + "月" + strDate.substring(6, 8) + "日";
		}
		else{
			return "";
		}
	}

	/********************************************************************************
	 * 功能描述 : 根据输入字符串，去掉时间部分及'-'
	 *******************************************************************************/
	public static String getEditDate(String strDate)
	{
		if (strDate == null) return "";
		// Cutting to ten characters drops a time part, and removing dashes turns yyyy-MM-dd back
		// into the yyyyMMdd form the arithmetic methods parse.
		if (strDate.length() > 10) strDate = strDate.substring(0, 10);
		return strDate.replaceAll("-", "");
	}

	/********************************************************************************
	 * 功能描述 : 根据输入字符串，显示数字格式，若为空则补0.00
	 *******************************************************************************/
	public static String getDisplayNumeric(String strNum){
		// Only null or empty input is replaced; whitespace or non-numeric text passes through as
		// given.
		if (strNum == null || strNum.equals("")) return "0.00";
		return strNum;
	}

	/********************************************************************************
	 * 功能描述 : 根据输入字符串，显示数字格式，若为空则补0
	 *******************************************************************************/
	public static String getDisplayInt(String strNum){
		if (strNum == null || strNum.equals("")) return "0";
		return strNum;
	}

	/********************************************************************************
	 * 功能描述 : Page转换为Xml表达形式
	 *******************************************************************************/
	public static String pageToXml(Page page)
	{
		// page must not be null; each row becomes a <d> element with one <t> per column, and a
		// page with no rows gives just <xml></xml>.
		StringBuffer strXml = new StringBuffer("<xml>");
		for(int i = 0; i < page.getRowCount(); i ++)
		{
			strXml.append("<d>");
			for(int j = 0; j < page.getColumnCount(); j ++){
				strXml.append("<t>" + page.getValue(i,j) + "</t>");
			}
			strXml.append("</d>");
		}
		strXml.append("</xml>");
		return strXml.toString();
	}

	/********************************************************************************
	 * 功能描述 : Page（两列形式）转换为Hashtable
	 *******************************************************************************/
	public static Hashtable pageToHashtable(Page page)
	{
		Hashtable ht = new Hashtable();
		// Null pages and pages without exactly two columns give an empty table.
		if (page != null && page.getColumnCount() == 2)
		{
			// The blank entry comes first so a blank key maps to a blank value; later rows with a
			// repeated key overwrite earlier ones.
			ht.put("", "");
			for(int i = 0; i < page.getRowCount(); i ++){
				// Hashtable rejects null keys and values, so a null cell makes put throw
				// NullPointerException.
				ht.put(page.getValue(i,0), page.getValue(i,1));
			}
		}
		return ht;
	}
	
	/********************************************************************************
	 * 功能描述 : 获取当前日期
	 *******************************************************************************/
	public static String getDate( String type )
	{
		String format = "";
		Calendar cal = Calendar.getInstance();
		// type must not be null; codes 1 to 14 format the current moment, 15 to 18 move to the
		// first or last day of the current month, and any other code returns an empty string.
		if (type.equals("1"))
			format = "yyyyMMdd";
		else if (type.equals("2"))
			format = "yyyy-MM-dd";
		else if (type.equals("3"))
			format = "yyyyMMdd HH:mm:ss";
		else if (type.equals("4"))
			format = "yyyy-MM-dd HH:mm:ss";
		else if (type.equals("5"))
			format = "yyyy";
		else if (type.equals("6"))
			format = "yyyyMM";
		else if (type.equals("7"))
			format = "yyyy-MM";
		else if (type.equals("8"))
			format = "MM";
		else if (type.equals("9"))
			format = "dd";
		else if (type.equals("10"))
			format = "MMdd";
		else if (type.equals("11"))
			format = "HH:mm:ss SSS";
		else if (type.equals("12"))
			format = "HH:mm:ss";
		else if (type.equals("13"))
			format = "yyyyMMdd HH:mm:ss SSS";
		else if (type.equals("14"))
			format = "yyyy-MM-dd HH:mm:ss SSS";
		else if (type.equals("15")) {
			format = "yyyyMMdd";
			cal.set(Calendar.DATE, 1);
		}
		else if (type.equals("16")) {
			format = "yyyy-MM-dd";
			cal.set(Calendar.DATE, 1);
		}
		else if (type.equals("17")) {
			format = "yyyyMMdd";
			cal.add(Calendar.MONTH, 1);
			cal.set(Calendar.DATE, 1);
			// To reach the month's last day the code goes one month ahead, back to that month's
			// 1st, then one day back; from the 15th of a 30-day month this lands on the 30th, and
			// month clamping keeps it right from the 31st.
			cal.add(Calendar.DATE, -1);
		}
		else if (type.equals("18")) {
			format = "yyyy-MM-dd";
			cal.add(Calendar.MONTH, 1);
			cal.set(Calendar.DATE, 1);
			cal.add(Calendar.DATE, -1);
		}
		else
			return "";
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(cal.getTime());
	}
    
    /********************************************************************************
     * 功能描述: 解压缩
     *******************************************************************************/
    public static  byte[] decompress(byte[] data) {
     // output starts empty and ends as the inflated bytes or, on failure, the input itself.
     byte[] output = new byte[0];
     // A default Inflater expects zlib-wrapped data, not raw deflate or gzip.
     Inflater decompresser = new Inflater();
     decompresser.reset();
     decompresser.setInput(data);
     ByteArrayOutputStream out = new ByteArrayOutputStream();
     try {
      // Output is drained in 1024-byte chunks until the stream ends, writing only the i bytes each
      // call produced.
      byte[] buf = new byte[1024];
      while (!decompresser.finished()) {
       int i = decompresser.inflate(buf);
       // Input that ends before the compressed data does can never finish.
       if (i == 0 && decompresser.needsInput()) {
        throw new DataFormatException("incomplete compressed data");
       }
       out.write(buf, 0, i);
      }
      output = out.toByteArray();

     } catch (Exception e) {
      // Any failure returns the input array unchanged, so data that is not zlib-compressed passes
      // through and cannot be told apart from decompressed output.
      output =data;
      e.printStackTrace();
     } finally {
      try {
       out.close();
      } catch (IOException e) {
       e.printStackTrace();
      }
     }

     // end releases the Inflater's native memory and runs after both success and failure.
     decompresser.end();
     return output;
    }
}

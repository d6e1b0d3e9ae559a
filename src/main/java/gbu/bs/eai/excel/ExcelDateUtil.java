/*
 * Turns a date string into yyyy-MM-dd text. It first tries UFDate's own check, then tries a fixed
 * list of day-first and compact patterns, and returns null when nothing fits.
 */
package gbu.bs.eai.excel;

import gbu.vo.foundation.lang.UFDate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExcelDateUtil {

	/**
	 * The patterns are tried in this order. Padded and unpadded forms are both listed because the
	 * round-trip check rejects a match whose formatted output differs: "3-4-1234" fails dd-MM-yyyy
	 * and is caught by d-M-yyyy.
	 */
	static final SimpleDateFormat formats[]= new SimpleDateFormat[]{
		new SimpleDateFormat("yyyyMMdd"),
		new SimpleDateFormat("dd/MM/yyyy"),
		new SimpleDateFormat("d/M/yyyy"),
		new SimpleDateFormat("dd-MM-yyyy"),
		new SimpleDateFormat("d-M-yyyy"),
    };
	
	static final SimpleDateFormat ufdate_format= new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 判断fieldValue是否为正确的日期字符串
	 * @param fieldValue
	 * @return 返回正确的日期字符串 yyyy-MM-dd格式，不能转换则返回null
	 */
	public static synchronized String getFormatDateString(String fieldValue){
		String value= UFDate.getValidUFDateString(fieldValue);
		if(value!=null) return value;
		for (int i = 0; i < formats.length; i++) {
			Date date=null;
			try{ date=formats[i].parse(fieldValue);}catch(ParseException ex){continue;}
			String check=formats[i].format(date);
			// SimpleDateFormat is lenient by default, so "12/36/1234" parses as month 36 and rolls
			// over to 12/12/1236. Formatting it back gives "12/12/1236", which differs from the
			// input, so that pattern is skipped.
			if(!fieldValue.equals(check)) continue;
			return ufdate_format.format(date);
		}
		return null;
	}

	public static void main(String[] args) {
	   System.out.println(getFormatDateString("12/36/1234"));
	   System.out.println(getFormatDateString("1234/2/3"));
	   System.out.println(getFormatDateString("03-04-1234"));
	   System.out.println(getFormatDateString("3-14-1234"));
	   System.out.println(getFormatDateString("12/12/1981"));
	}

}

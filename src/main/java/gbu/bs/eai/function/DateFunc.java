/*
 * Provides date helpers: a birth date taken from a 15- or 18-digit identity number, and
 * string-to-string date reformatting that records parse failures on the mapping context. It also
 * returns the current date and time as strings.
 */
package gbu.bs.eai.function;

import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.lang.UFDateTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFunc {

	/**
	 * 由15位或18位证件号码取出生日期(yyyy-MM-dd),其他长度返回null
	 * @param vcertificate_no
	 * @return
	 */
	public static String vcode2birth_date(String vcertificate_no) {
		String birth_date = null;
		if (vcertificate_no == null) {
			return null;
		}
		// A 15-digit number carries yyMMdd at positions 7 to 12 and gets "19" prepended; an
		// 18-digit one carries yyyyMMdd at positions 7 to 14. Dashes go in at index 4 and then
		// index 7, giving yyyy-MM-dd.
		if (vcertificate_no.length() == 15) {
			birth_date = new StringBuffer(vcertificate_no.substring(6, 12))
					.insert(0, "19").toString();
		} else if (vcertificate_no.length() == 18) {
			birth_date = vcertificate_no.substring(6, 14);
		} else
			return null;
		birth_date = new StringBuffer(birth_date).insert(4, '-').insert(7, '-')
				.toString();
		return birth_date;
	}

	/**
	 * 该函数主要用来判断字符型日期是否能按用户输入的格式转换成另一种格式的字符型日期
	 * 
	 * 
	 * 参数描述: from 字符型日期
	 * 
	 * from_format 日期存储方式 如 YYYY-MM
	 * 
	 * to_format 需要转换成的日期格式
	 * 
	 * @param from
	 * @param from_format
	 * @param to_format
	 * @return from为空时返回null;格式为空或转换失败时返回from;否则返回按to_format转换后的日期
	 */
	public static String date2date(String from, String from_format,
			String to_format) {

		try {
			if (from == null || from.length() == 0) {
				return null;
			}
			if (from_format == null || from_format.length() == 0)
				return from;
			if (to_format == null || to_format.length() == 0)
				return from;
			// Only ParseException is caught. A malformed pattern makes the SimpleDateFormat
			// constructor throw IllegalArgumentException out of this method.
			SimpleDateFormat sdf = new SimpleDateFormat(from_format);
			Date date = sdf.parse(from);
			SimpleDateFormat sdf2 = new SimpleDateFormat(to_format);
			return sdf2.format(date);
		} catch (ParseException ex) {
			MappingContext context = DataMapping.getMappingContext();
			if (context != null) {
				context.setFail(true);
				context.addErrMsg("日期格式转换错误 ["+from+"]["+from_format+"]["+to_format+"]");
			}
			return from;
		}
	}

	public static String curdate(){
		UFDate date = new UFDate(new Date());
		return date.toString();
	}

	public static String curtime(){
		UFDateTime time = new UFDateTime(new Date());
		return time.getTime();
	}
}

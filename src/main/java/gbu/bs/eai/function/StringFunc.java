/*
 * Offers null-tolerant string helpers that use 1-based positions, plus a main method that prints a
 * few whitespace, trim and regex trials.
 */
package gbu.bs.eai.function;

import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StringFunc{
	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	public  static void main(String[] args){
		System.out.println(StringUtils.deleteWhitespace("  asdfasffdfa\t          \r\n ffee  "));
		System.out.println("  asdfasffdfa\r\n"+" ff    \r\n    ee   ".replaceAll("\\s", ""));
		boolean mathe = "女".matches("男|女");
		mathe = " f    	".matches("\\p{javaWhitespace}*");
		mathe  = "2098-09-09".matches("([1-9]{1}\\d{3})-((0([1-9]{1}))|(1[0|1|2]))-(([0-2]([1-9]{1}))|(3[0|1]))");
		mathe = Pattern.compile("^\\d+(\\.\\d{1,4})?$").matcher("5.op").matches();
		mathe = Pattern.compile("[\\s|　]*").matcher("　").matches();
		mathe = Pattern.compile("[\\p{javaWhitespace}]*").matcher("　 ").matches();
		mathe = Pattern.compile("^[-]?\\d+$").matcher("0").matches();
		System.out.printf("%h",new Integer(12288));
		System.out.println(new Short(new Short("39").toString()));
        
        System.out.println(mathe);
        System.out.print("aaaaaaaaaaa\n".trim());
        System.out.println(" aaaaaaaaaaa\n".trim());
	}
	
	/**
	 * 自定义函数,字符串截取,位置从1开始;位置越界时返回null
	 */
	
	public static String substringExt_0(String s,int f){
		// The start f is 1-based and inclusive, so ("abcde", 2) gives "bcde".
		if(s==null || f<1 || f> s.length())
			return null;
		return s.substring(f-1);
	}
	
	public static String substringExt_0(String s,int f,int t){
		// The end t is inclusive, so ("abcde", 2, 4) gives "bcd". A bound outside 1..length, or t
		// before f, gives null.
		if(s==null || f<1 || f> s.length() || t<1 || t> s.length() ||t<f )
			return null;
		return s.substring(f-1,t);
	}
	
	public static String substringExt_1(String s,int le){
		if(s== null)
			return null;
		// This drops le characters from the end: ("abcde", 2) becomes substringExt_0(s, 1, 3),
		// which is "abc". An le at or beyond the length gives null.
		return substringExt_0(s,1,s.length()-le);
	}
	public static String substringExt_2(String s,int f,int le){
		if(s== null)
			return null;
		return substringExt_0(s,f,s.length()-le);
	}
	public static String substringExt_3(String s,int f,int le){
		if(s== null)
			return null;
		// Both bounds count back from the end, so ("abcde", 2, 1) becomes substringExt_0(s, 3, 4),
		// which is "cd".
		return substringExt_0(s,s.length()-f,s.length()-le);
	}
	public static String substringExt_4(String s,int from){
		if(s== null)
			return null;
		return substringExt_0(s,s.length()-from);
	}
	
	public static String addQuotationMark(String s){
		return s==null?"''":"'"+s+"'";
	}
	
	/**
	 * 判断以endsWith结尾,不为空,否则回false;
	 * 
	 */
	public static boolean endsWith(String s,String endsWith){
		return s==null?false:s.endsWith(endsWith);
	}
	/**
	 * 判断相等,不为空,不区分大小写否则回false
	 * 
	 */
	public static boolean equalsIgnoreCase(String s,String compareString){
		return s==null?false:s.equalsIgnoreCase(compareString);
	}
	
	/**
	 * 找到compareStr在s中第一次出现的位置(从1开始),找不到返回0,为空返回-1;
	 * 
	 */
	public static int indexOf(String s,String compareString){
		// Adding 1 turns String.indexOf's -1 into 0 and its 0-based hit into a 1-based position,
		// which leaves -1 for null input.
		return s==null|| compareString==null?-1:s.indexOf(compareString)+1;
	}
	
	public static boolean contains(String s,String compareString){
		// An empty compareString is found at position 1, so it counts as contained.
		return indexOf(s,compareString)>0;
	}
	
	/**
	 * 全部转成大写
	 */
	public static String toUpperCase(String s){
      return s==null? null:s.toUpperCase();
	}
	
	public static String toLowerCase(String s){
	      return s==null?null:s.toLowerCase();
		}
	
	 public static String subStringBetween(String s, String gessStartStr, String gessEndStr)
	  {
		 int start = s.indexOf(gessStartStr);
		 if(start<0)
			 return null;
		 int index1 = start+gessStartStr.length();
	    int index2 = s.indexOf(gessEndStr,index1);

	    // index1+1 is the 1-based start after the opening marker, and index2 doubles as the
	    // 1-based inclusive end. For ("a[bc]d", "[", "]") that is substringExt_0(s, 3, 4), which
	    // is "bc". A missing end marker or adjacent markers give null.
	    return substringExt_0(s,index1+1,index2);
	  }
	
}

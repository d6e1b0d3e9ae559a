/*
 * Provides string helpers: a recursive literal replace, a delimiter split, and removal of unwanted
 * characters driven by a properties resource loaded once when the class initializes. Keys in that
 * resource are grouped by prefix: "replace_char" entries map one character code to another,
 * "string" entries are patterns removed, and "char" entries name single characters to drop.
 */
package gbu.bs.eai.util;

import gbu.bs.foundation.util.PropertiesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class StringUtils
{
  private static Map UNKONW_CHAR_MAP;
  static{
      // A missing resource leaves the map empty, and deleteAllUnkonwStr then returns its input
      // unchanged; a read failure throws and makes class initialization fail.
      Properties properties = new Properties();
      UNKONW_CHAR_MAP = new HashMap();
      InputStream is = null;
      try{
          // The leading slash resolves the name from the classpath root.
          URL url = PropertiesUtils.class.getResource("/unknow_char.properties");
          if(url!=null){
              is = url.openStream();
              properties.load(is);
              UNKONW_CHAR_MAP.putAll(properties);
          }
      }catch(Exception e){
          throw new RuntimeException(e);
      } finally {
          properties.clear();
          if (is != null) {
	        try {
	          is.close();
	        } catch (IOException e) {
	          throw new RuntimeException(e);
	        }
	      }
      }
  }
    /**
     * Literal, non-regex replacement of every occurrence, one recursion per match:
     * replace("a-b-c","-","+") gives "a+" + replace("b-c") = "a+b+c".
     */
    public static String replace(String srcStr, String oldStr, String newStr)
    {
        int i = srcStr.indexOf(oldStr);
        StringBuffer sb = new StringBuffer();
        if(i == -1)
        {
            return srcStr;
        }else{
            sb.append(srcStr.substring(0, i) + newStr);
            if(i + oldStr.length() < srcStr.length())
                sb.append(replace(srcStr.substring(i + oldStr.length(), srcStr.length()), oldStr, newStr));
            return sb.toString();
        }
    }

    public static String[] split(String srcStr, String regex)
    {
        // The second argument is a set of delimiter characters, not a regex; empty tokens between
        // adjacent delimiters are dropped.
        StringTokenizer st = new StringTokenizer(srcStr, regex);
        Vector v = new Vector();
        while(st.hasMoreTokens())
            v.add((Object)st.nextToken());
        return (String[])v.toArray(new String[v.size()]);
    }

    /**
     * 删除字符串中编码为指定值的字符
     * @param value
     *            原字符串
     * @param str_code
     *            要删除的字符编码
     * @return 清除后的字符串
     */
    public static String deleteUnkonwStr(
      String value,int str_code
    )
    {
      // Copies every character not equal to the code into a new buffer, so the result is never
      // longer than the input.
      char str[] = value.toCharArray();
      char newStrChar[] = new char[str.length];
      int validCount = 0;

      for(int i = 0; i < str.length; i++)
      {
        if(str[i] != str_code)
        {
          newStrChar[validCount++] = str[i];
        }
      }

      return new String(newStrChar, 0, validCount);
    }

    /**
   * 修改，从property文件中取全部不可见字符<br>
   *
   * @param value String
   * @return String
   */
  public static String deleteAllUnkonwStr(
    String value
  )
  {
      if(value==null||value.equals("")) return value;

      Map tempmap = UNKONW_CHAR_MAP;
      if(tempmap==null||tempmap.size()==0) return value;

      Map stringmap = new HashMap();
      Map charmap = new HashMap();
      Map replace_char_map = new HashMap(); //存在非法字符,需要转化成合法字符的集合
      // Keys are classified by lowercase prefix; keys with any other prefix are ignored.
      for(Iterator iterator = tempmap.keySet().iterator();iterator.hasNext();){
          String type = (String)iterator.next();
          if(type!=null&&type.toLowerCase().startsWith("string")){
              stringmap.put(type,tempmap.get(type));
          }else if(type!=null&&type.toLowerCase().startsWith("char")){
              charmap.put(type,tempmap.get(type));
          } else if(type!=null&&type.toLowerCase().startsWith("replace_char")){
              replace_char_map.put(type,tempmap.get(type));
          }
      }
      // 有需要替代的非法字符
      if(replace_char_map!=null&&replace_char_map.size()!=0){
          char[] value_char = value.toCharArray();
          for(Iterator iterator = replace_char_map.values().iterator();iterator.hasNext();){
                String str = (String)iterator.next();
                String[] str_code = str.split(",");
                // Each value is "from,to" in decimal codes, e.g. "10,32" turns every character
                // with code 10 into code 32. Replacement runs first, so the later steps see the
                // substituted characters.
                int special_char = (Integer.valueOf(str_code[0].trim())).intValue();
                int normal_char = Integer.valueOf(str_code[1].trim()).intValue();
                for (int i = 0; i < value_char.length; i++) {
                        if(value_char[i]==special_char){
                            value_char[i] = (char)normal_char;
                        }
                 }
          }
          value = new String(value_char);
      }
      if(stringmap!=null&&stringmap.size()!=0){
          for(Iterator iterator = stringmap.values().iterator();iterator.hasNext();){
                String str = (String)iterator.next();
                // replaceAll treats each entry as a regular expression, so regex metacharacters in
                // the file are not literal.
                value = value.replaceAll(str,"");
          }
      }

      char str[] = value.toCharArray();
      char newStrChar[] = new char[str.length];
      int validCount = 0;
      for(int i = 0,n=str.length; i < n;i++)
      {
        Integer code = new Integer(str[i]);
        // An entry can match either as a decimal code or as the literal character, e.g. an entry
        // "9" drops both the tab character (code 9) and the digit 9.
        if (!charmap.containsValue(code.toString()) && !charmap.containsValue(str[i]+"")) {
          newStrChar[validCount++] = str[i];
        }
      }

      return new String(newStrChar, 0, validCount);
  }
}

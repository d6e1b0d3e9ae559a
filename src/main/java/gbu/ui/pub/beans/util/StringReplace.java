/*
 * Replaces every non-overlapping occurrence of one substring with another, scanning left to right.
 */
package gbu.ui.pub.beans.util;

public class StringReplace {

    /**
     * 将源字符串中的子串strSrc替换为strTarget,返回结果字符串;
     * 
     * @param String
     *            source 待搜索子串的源字符串
     * @param String
     *            strSrc 待搜索的子串
     * @param String
     *            strTarget 替换的目的子串
     */
    public static String replace(String source, String strSrc, String strTarget) {
        int start = 0;
        int found = 0;
        StringBuffer result = new StringBuffer();

        // An empty pattern would match at start forever without advancing, so source returns
        // unchanged.
        if (strSrc == null || strSrc.equals("")) {
            return source;
        }

        while ((found = source.indexOf(strSrc, start)) >= 0) {
            result.append(source.substring(start, found));
            result.append(strTarget);

            // Skipping the whole match keeps hits non-overlapping: replace("aaa","aa","b") yields
            // "ba".
            start = found + strSrc.length();
        }

        result.append(source.substring(start));

        return result.toString();
    }
}

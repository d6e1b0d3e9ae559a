package gbu.bs.eai.util;

import org.apache.xerces.util.XMLChar;

/**
 * in order to generate xml schema, this class have been written as
 * a helper.
 */

public class EaiUtility {

    public EaiUtility() {
    }

    /**
     * this method is used to ensure that name could be
     * a valid xml name.
     * @param name java.lang.String
     * @return java.lang.String
     */
    public static String getXmlName(String name) {
        // name must be non-empty. A bad first character gets "_" prepended, and any non-name
        // character becomes "_". E.g. "1abc" gives "_1abc" and "a b" gives "a_b".
        StringBuffer buff = new StringBuffer();
        char ch = name.charAt(0);

        if(!XMLChar.isNameStart(ch)) {
            buff.append("_");
        }
        for(int i = 0; i < name.length(); i++) {
            ch = name.charAt(i);
            if(XMLChar.isName(ch)) {
                buff.append(ch);
            } else {
                buff.append("_");
            }
        }
        return buff.toString();
    }
}

/*
 * String-coded states of a record that can be sent back: "0" for normal, "1" for returned, "2" for
 * modified and "3" for submitted, each a single digit stored as text.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class Back_flag extends StringEnumType {
   public Back_flag(String value, String name) {
		super(value, name);
	}
   public static final Back_flag NORMAL = new Back_flag("0", "正常"); 
   public static final Back_flag BACK = new Back_flag("1", "已退回");
   public static final Back_flag EDITED = new Back_flag("2", "已修改");
   public static final Back_flag SUBMIT = new Back_flag("3", "已提交");
}

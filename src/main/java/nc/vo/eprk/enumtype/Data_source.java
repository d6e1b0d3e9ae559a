/*
 * Where a record came from: 0 for imported, 1 for feedback.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Data_source extends EnumType{
	public Data_source(int code, String label) {
		super(code, label);
	}
	/**
	 * Only codes 0 and 1 have a constant.
	 */
	public static final Data_source IMPORT= new Data_source(0, "导入");
	public static final Data_source FEEDBACK= new Data_source(1, "反馈");

}

/*
 * Integer-coded set of five file-processing states with codes 0 to 4: pending, success, failure,
 * discarded and validated. The codes do not follow processing order, since validated is 4 and
 * comes after discarded at 3.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class File_status extends EnumType {
	public File_status(int code, String label) {
		super(code, label);
	}
    /**
     * 待处理
     */
	public final static File_status UN_CONFIRM = new File_status(0,"待处理");
	
    /**
     * 成功
     */
	public final static File_status SUCCSEES = new File_status(1,"成功");
	
    /**
     * 失败
     */ 
	public final static File_status FALSE = new File_status(2,"失败");
	/**
     * 作废
     */ 
	public final static File_status DISCARD = new File_status(3,"作废");	
	
	/**
     * 已校验
     */ 
	public final static File_status VALIDATED = new File_status(4,"已校验");
}

/*
 * Integer enumeration of extraction state: 0 is not extracted, 1 is extracted and 2 is discarded.
 * Note that DISCARDED here is 2, while Sum_process_status uses 3.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Sumstatus extends EnumType {

	public Sumstatus(int index, String description) {
		super(index, description);
	}

	public static final Sumstatus NOTSUMED =new Sumstatus(0,"未提取");
	public static final Sumstatus SUMED=new Sumstatus (1,"已提取");
	public static final Sumstatus DISCARDED=new Sumstatus (2,"已作废");
}

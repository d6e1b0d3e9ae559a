/*
 * Integer enumeration of publication state: 0 is not published, 1 is published, 2 is revoked and 3
 * is expired, with contiguous indexes from 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Validstatus extends EnumType {

	public Validstatus(int index, String description) {
		super(index, description);
	}

	public static final Validstatus INVALID =new Validstatus(0,"未发布");
	public static final Validstatus VALID=new Validstatus (1,"已发布");
	public static final Validstatus DISABLE=new Validstatus (2,"已撤销");
	public static final Validstatus DISVALID=new Validstatus (3,"已失效");
}

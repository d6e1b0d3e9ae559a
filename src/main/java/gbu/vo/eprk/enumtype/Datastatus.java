/*
 * Status of group-controlled data within the current group: code 0 initialised, 1 normal and 2
 * frozen, contiguous from zero.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 设置集团管控数据生效当前集团的状态
 */
public class Datastatus extends EnumType {

	public Datastatus(int value, String desc) {
		super(value, desc);
	}
	
	public static final Datastatus INIT = new Datastatus(0,"初始化");

	public static final Datastatus NORMAL = new Datastatus(1,"正常");

	public static final Datastatus FROZEN = new Datastatus(2,"冻结");
		
}

/*
 * How benefits are collected: ONCE (1) as a lump sum or MONTH (2) monthly; no constant uses code
 * 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 领取方式
 */
public class Receive_way extends EnumType {

	public Receive_way(int value, String name) {
		super(value, name);
	}
	/**一次性领取**/
	public static final Receive_way ONCE=new Receive_way(1,"一次性领取");
	/**按月领取**/
	public static final Receive_way MONTH=new Receive_way(2,"按月领取");
}

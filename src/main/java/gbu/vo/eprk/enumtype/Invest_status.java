/*
 * Phase of the investment day-end run, with codes 0 to 8 ascending in declaration order: normal
 * business, backup before day end, data check, batch posting, backup after day end, workday
 * switch, batch processing, report generation and day end finished.
 */
package gbu.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 设置投资的状态
 */
public class Invest_status extends EnumType {

	public Invest_status(int value, String desc) {
		super(value, desc);
	}
	
	/**
	 * Code 0 is the state while business is handled normally, outside every day-end step.
	 */
	public static final Invest_status NOINVEST = new Invest_status(0,"业务正常处理中");
	public static final Invest_status START_BAKUP = new Invest_status(1,"日终前备份数据库");
	public static final Invest_status DATE_CHECK = new Invest_status(2,"数据校验");
	public static final Invest_status BATCHDEAL = new Invest_status(3,"批量入账");
	public static final Invest_status END_BAKUP = new Invest_status(4,"日终后备份数据库");
	public static final Invest_status CHANGEWORKDAY = new Invest_status(5,"切换工作日");
	public static final Invest_status BATCHPROCESS = new Invest_status(6,"批量业务处理");
	public static final Invest_status MAKEREPORT = new Invest_status(7,"生成报表");
	public static final Invest_status DAYEND = new Invest_status(8,"日终处理完毕");
}

package nc.ui.sm.flow;

import gbu.vo.eprk.WorkdayVO;

import java.awt.Color;

import org.enhydra.jawe.base.controller.JaWEController;
import org.enhydra.shark.xpdl.elements.Activity;

public interface FlowInterface {

	/**
	 * 执行
	 * 
	 * @param obj
	 *            执行对象
	 */
	public void exe(Object obj);

	/**
	 * 是否走到当前活动
	 * 
	 * @return boolean
	 */
	public boolean isRuntime();

	/**
	 * 获取当前对应时间的value
	 * 
	 * @return WorkdayVO
	 */
	public WorkdayVO getCrrWorkDayVO();

	/**
	 * 当前活动是否可改
	 * 
	 * @param c
	 *            JaWEController
	 * @return boolean 为true可以修改
	 */
	public boolean isEnabled(JaWEController c);

	/**
	 * 执行流素材
	 */
	public void processRun();

	/**
	 * 返回流素材颜色
	 * 
	 * @return Color
	 */
	public Color getColor();

	/**
	 * 是否可以执行流素材
	 * 
	 * @param crrActivity
	 *            Activity
	 * @return boolean
	 */
	public boolean checkexec(Activity crrActivity);

}

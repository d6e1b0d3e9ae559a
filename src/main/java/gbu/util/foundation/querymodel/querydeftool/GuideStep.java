/*
 * Contract for one wizard step: load data, bind it back to a VO, validate, clear, and give help
 * text.
 */
package gbu.util.foundation.querymodel.querydeftool;

/**
 * 将向导的一步封装到一个类里 包括显示数据，绑定数据，检查是否符合规则，界面数据清空
 * 
 */
public interface GuideStep {
	public void injectData(Object obj);

	public void bindProper2VO(Object obj);

	public void clear();

	public boolean check();

	public void setEdit(boolean flag);

	public String getHelpMsg();
}

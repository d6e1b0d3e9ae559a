package gbu.ui.foundation.beans;

/**
 * 字段的回调接口
 */
public interface FieldChangeListener {
	/**
	 * 当数据改变则调用此方法
	 * 
	 * @param pkFieldCode 改变的字段名
	 */
	public void afterFieldChanger(String pkFieldCode);
	
	/**
	 * 当数据初始化则调用此方法
	 */
	public void setFieldState();
	
	/**
	 * 切换表格时进行处理
	 */
	public void changeFieldState(String tableCode);
}

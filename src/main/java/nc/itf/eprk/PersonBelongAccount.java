package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

/**
 * 人员信息归集确认接口类
 */
public interface PersonBelongAccount extends BaseBusiness {
	/**
	 * 人员信息归集确认
	 * */
	public List Account(final Map map);
	
	/**
	 * 测试用码
	 * */
	public List tempList();
	
	/**
	 * 获取人员数量
	 * */
	public int getPersonCount();

	/**
	 * 获得错误信息
	 * */
	public String getErrMessage();
}

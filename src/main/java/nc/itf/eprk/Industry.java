package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.IndustryVO;

/**
 * 该接口声明了针对行业的增、删、改、查等方法
 */
public interface Industry extends BaseBusiness {
	
	/**
	 * 保存方法
	 */
	public IndustryVO save(final IndustryVO vo);
	/**
	 * 审核方法
	 */
	public IndustryVO check(final IndustryVO vo);
	/**
	 * 选中vo进行删除
	 */
	public void delete(final IndustryVO vo);
	/**
	 * 进行树形的数据库查询
	 */
	public java.util.List query(final String hql);
	/**
	 * 不审批操作
	 */
	public Object unPass(final IndustryVO vo);

}

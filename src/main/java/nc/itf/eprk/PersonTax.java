/*
 * Declares the service for Person_taxVO records: queries and a count keyed by an Info_manageVO, an
 * existence check on one, single and batch delete, and a Contr_listVO lookup over two yearmoth
 * strings.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.Contr_listVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.Person_taxVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface PersonTax extends BaseBusiness {
	/**
	 * 补税保存
	 * */
	public Person_taxVO save(final Person_taxVO vo);

	/**
	 * 根据单据查询补税列表
	 * */
	public List<Person_taxVO> queryByInfoManager(final Info_manageVO vo);
	
	/**
	 * 根据单据和人员pk查询补税列表
	 * */
	public List<Person_taxVO> queryByInfoManagerAndPk_person(final Info_manageVO infoManageVO,final String pk_person);
	
	/**
	 * 根据单据获取记录条数
	 * */
	public int countByInfoManager(final Info_manageVO vo);

	/**
	 * 批量删除
	 * */
	public void deleteAll(final Object[] objs);

	/**
	 * 删除已经保存的补税
	 * */
	public void delete(final Person_taxVO obj);

	/**
	 * 检查信息记录档的明细中是否有补税的明细
	 * */
	public boolean existsInfoManagerVO(final Info_manageVO vo);
	
	/**
	 * Takes a PersonRefVO and returns a String, like the other checkMutex declarations.
	 */
	public String checkMutex(final PersonRefVO ref);

	/**
	 * 人员在起止属期（yyyymm）内该业务类型（PersonTaxUI 传 ContrList）的缴费清单。
	 */
	public List<Contr_listVO> getVOByStartMonthAndEndMonthAndbusiType( String yearmoth_start,String yearmoth
			,String pk_person,String pk_businesstype);

}

/*
 * Declares operations on a Transfer_AlterVO. save, discard, commit and report each return the VO,
 * while delete and deleteAll return nothing. It also declares a person check, plan and
 * operator-count lookups, and retrieval of a Ram_drawVO for a person and org.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;

import nc.vo.eprk.PlanVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.Transfer_AlterVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface TransferAlter extends BaseBusiness {
	
	/**
	 * 保存，提交，提交中心
	 * @param vo
	 * @return
	 */
	public Transfer_AlterVO save(Transfer_AlterVO vo);
	
	/**
	 * Single-record delete returns nothing, unlike discard, which hands back a Transfer_AlterVO.
	 */
	public void delete(Transfer_AlterVO vo);	
	
	public Transfer_AlterVO discard(Transfer_AlterVO vo);

	public Transfer_AlterVO commit(Transfer_AlterVO vo) ;

	public Transfer_AlterVO report(Transfer_AlterVO vo) ;
	
	/**
	 * 多条删除
	 * @param vos
	 */
	public void deleteAll(Object[] vos);
	
	/**
	 * 判断选中人员的条形码是否在person,exit，retire_many_draw中存在
	 * @param vo
	 * @return
	 */
	public String checkMutex(PersonRefVO vo);
	//更新数据
	public void updatePerson(Object[] vos) ;
	//过滤依申请单位
	public List getCustomInfo();
	//获取计划信息
	public PlanVO getPlanInfo(String id) ;
	//经办人次数
	public String getOperCount(int  uploadrows) ;
	//最近一次个人账户信息
	public Ram_drawVO getRamdrawVO(String pk_person,String pk_org);
}

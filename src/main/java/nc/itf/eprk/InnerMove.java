/*
 * Declares the service for Inner_moveVO records and their InnerMoveLogVO records. Single
 * operations take one VO, and batch ones take Object arrays. answer and refuse return a log VO,
 * while toAnswer takes and returns an Info_manageVO. The lookups return raw Lists and Maps, so
 * callers cast their entries.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import java.util.List;
import java.util.Map;

import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.InnerMoveLogVO;
import nc.vo.eprk.Inner_moveVO;
import nc.vo.eprk.refvo.PersonRefVO;

public interface InnerMove extends BaseBusiness {
	public  Inner_moveVO save(final Inner_moveVO vo);			  // 保存内转申请客户
	public  void delete(final Inner_moveVO vo);					  // 删除内转申请客户	
    public  void deleteAll(final Object[] objs);					  // 删除所有内转申请客户
    
    public  String checkMutex(final PersonRefVO ref);   //检查选中的人员是否有在其他业务单据中使用
    
    public  boolean checkApply(final String pk_person); //检查选中的人员是否有在其他内转业务中使用
    
    public  InnerMoveLogVO answer(final InnerMoveLogVO vo); // 应答
    
    public  Object[] answerAll(final Object[] vos); // 批量应答
    
    /**
     * Returns one String for the whole selection rather than a boolean.
     */
    public  String checkAllvoAnswers(final Object[] vos); // 校验所有选中的VO进行应答
    
    public  InnerMoveLogVO refuse(final InnerMoveLogVO vo);   // 拒绝
    
    public  Object[] refuseAll(final Object[] vos);   		 // 批量拒绝
    
    public  Info_manageVO toAnswer(final Info_manageVO vo);   // 转应答
    
    public  String getOperCount(final int uploadrows);   
    
    public  List getInnerMove(final Object[] infoVos);
    
    
    public  void updateLog(final List innerMoveLogs);
    
    public  Map getApply_date(final String pk_person);
    
    
    public  Object[] setInnerMovePsnStatus(final String[] innerMoveInfos);
        
   
    public  List getAccount(final String pk_org);
    public  Map calculateVestPercent(final Belong_proportionVO[] belongProportions, final String pk_org);

    /**
     * Takes the same Object array as answerAll but returns an int instead of an array.
     */
    public int answerAllPage(final Object[] vos);
}

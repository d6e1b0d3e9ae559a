/*
 * Holds one status-setting record for a plan and business type: success, data and bill status
 * codes, who operated and checked it and when, the organisation, a memo and two Boolean flags.
 * Apart from plain getters and setters over public fields, the only logic is compareTo. It ranks
 * records by a fixed order of BusinessTypeEnum codes matched against pk_type, so sorting a list
 * puts the records in that business sequence. The inherited key hooks map onto pk_billstatus_set.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.util.HashMap;
import java.util.Map;

import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.refvo.PlanRefVO;
import nc.vo.eprk.refvo.UserRefVO;

public class Billstatus_setVO extends AbstractValueObject {
	
	public String    pk_billstatus_set;         // 主键
	public PlanRefVO       pk_plan;
	/**
	 * Status values are Short codes, and their meanings are not decoded anywhere here.
	 */
	public Short       success_status;//成功状态
	/**
	 * Holds a BusinessTypeEnum code as a String; compareTo looks it up in its rank table, and a
	 * value that matches no listed code sorts as unranked.
	 */
	public String        pk_type; //业务类型
	public Short       datastatus; //数据状态
	public Short       billstatus; //单据状态 
	public UserRefVO       pk_operator; //操作人
	/**
	 * Dates and times are kept as separate Strings, so nothing here can compare or order them as
	 * instants.
	 */
	public String       operate_date;// 操作人日期
	public String       operate_time; //操作人时间
	public UserRefVO       pk_checker;//审核人
	public String      check_date;// 审核人日期
	public String     check_time;// 审核人时间
	public OrgRefVO       pk_org;// 组织
	public String    memo ;// 备注
	
	/**
	 * A boxed Boolean, so it can be null as well as true or false, and callers must decide how to
	 * treat null.
	 */
	public Boolean is_autocommit_trustee; // 是否主动提交服务与托管中心
	public Boolean is_need_org_upload_affirm_file; // 单位上传确认文件
	

	@Override
	public String getPrimaryKey() {
		return pk_billstatus_set;
	}

	/**
	 * Writes the same field as setPk_billstatus_set.
	 */
	@Override
	public void setPrimaryKey(String pk_billstatus_set) {
		this.pk_billstatus_set=pk_billstatus_set;
	}

	public String getPk_billstatus_set() {
		return pk_billstatus_set;
	}

	public void setPk_billstatus_set(String pk_billstatus_set) {
		this.pk_billstatus_set = pk_billstatus_set;
	}

	public PlanRefVO getPk_plan() {
		return pk_plan;
	}

	public void setPk_plan(PlanRefVO pk_plan) {
		this.pk_plan = pk_plan;
	}

	public Short getSuccess_status() {
		return success_status;
	}

	public void setSuccess_status(Short success_status) {
		this.success_status = success_status;
	}

	public String getPk_type() {
		return pk_type;
	}

	public void setPk_type(String pk_type) {
		this.pk_type = pk_type;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public UserRefVO getPk_operator() {
		return pk_operator;
	}

	public void setPk_operator(UserRefVO pk_operator) {
		this.pk_operator = pk_operator;
	}

	public String getOperate_date() {
		return operate_date;
	}

	public void setOperate_date(String operate_date) {
		this.operate_date = operate_date;
	}

	public String getOperate_time() {
		return operate_time;
	}

	public void setOperate_time(String operate_time) {
		this.operate_time = operate_time;
	}

	public UserRefVO getPk_checker() {
		return pk_checker;
	}

	public void setPk_checker(UserRefVO pk_checker) {
		this.pk_checker = pk_checker;
	}

	public String getCheck_date() {
		return check_date;
	}

	public void setCheck_date(String check_date) {
		this.check_date = check_date;
	}

	public String getCheck_time() {
		return check_time;
	}

	public void setCheck_time(String check_time) {
		this.check_time = check_time;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	// 按业务类型的固定先后顺序排序
	@Override
	public int compareTo(Object o) {
		// The rank table is rebuilt on every call. A business type missing from it sorts after
		// every ranked row and equal to other unranked rows, so a new BusinessTypeEnum entry needs
		// a rank here to get a place in the order.
		Map<String,Integer> map=new HashMap<String,Integer>();
		// Ranks 1 to 22 follow the order of these puts; renumbering one entry moves that business
		// type in every sort that uses this method.
		map.put(BusinessTypeEnum.TYPE_PSN_INFO_ALT.getCode(),new Integer(1));
		map.put(BusinessTypeEnum.TYPE_PSN_ID_ALT.getCode(),new Integer(2));
		map.put(BusinessTypeEnum.TYPE_BEN_ALT.getCode(),new Integer(3));
		map.put(BusinessTypeEnum.TYPE_PSN.getCode(),new Integer(4));
		map.put(BusinessTypeEnum.TYPE_INNER_MOVE.getCode(),new Integer(5));
		map.put(BusinessTypeEnum.TYPE_PSN_OUT.getCode(),new Integer(6));
		map.put(BusinessTypeEnum.TYPE_PSN_IN.getCode(),new Integer(7));
		map.put(BusinessTypeEnum.TYPE_KEEP.getCode(),new Integer(8));
		map.put(BusinessTypeEnum.TYPE_KEEP_RETURN.getCode(),new Integer(9));
		map.put(BusinessTypeEnum.TYPE_FREEZE_THAW.getCode(),new Integer(10));
		map.put(BusinessTypeEnum.TYPE_CONTR.getCode(),new Integer(11));
		map.put(BusinessTypeEnum.TYPE_SPECIAL_CONTR.getCode(),new Integer(12));
		map.put(BusinessTypeEnum.TYPE_KEEP_CONTR.getCode(),new Integer(13));
		map.put(BusinessTypeEnum.TYPE_CORP_CONTR.getCode(),new Integer(14));
		map.put(BusinessTypeEnum.TYPE_DRAW_DEAD.getCode(),new Integer(15));
		map.put(BusinessTypeEnum.TYPE_DRAW_RAM.getCode(),new Integer(16));
		map.put(BusinessTypeEnum.TYPE_PAY.getCode(),new Integer(17));
		map.put(BusinessTypeEnum.TYPE_Retire_Many_Draw.getCode(),new Integer(18));
		map.put(BusinessTypeEnum.TYPE_Transfer_ALT.getCode(),new Integer(19));
		map.put(BusinessTypeEnum.TYPE_PAYMONTHS_ALT.getCode(),new Integer(20));
		map.put(BusinessTypeEnum.TYPE_CORPACCOUNTDETAIL_ALT.getCode(),new Integer(21));
		map.put(BusinessTypeEnum.TYPE_INNER_MOVE_BELONG_ALT.getCode(),new Integer(22));
		if(o instanceof Billstatus_setVO){
			// Null when this row's pk_type matches none of the codes put above.
			Integer t=map.get(this.getPk_type());
			Integer m=map.get(((Billstatus_setVO) o).getPk_type());
			if((t!=null)&&(m!=null)){
				// When both are ranked, TYPE_BEN_ALT (3) against TYPE_PAY (17) gives 3 - 17 = -14,
				// so this row comes first; with ranks in 1..22 the difference cannot overflow.
				return  t.intValue()-m.intValue();
			}else{
				// With at least one unranked, an unranked this against a ranked other gives 1 - 0
				// = 1 (this after), the reverse gives 0 - 1 = -1, and two unranked rows give 0.
				return (t==null?1:0)-(m==null?1:0);
			}
		}else{
			// Any argument that is not a Billstatus_setVO, null included, gets -1, so this row is
			// placed before it.
			return -1;
		}
	}

	public Boolean getIs_autocommit_trustee() {
		return is_autocommit_trustee;
	}

	public void setIs_autocommit_trustee(Boolean is_autocommit_trustee) {
		this.is_autocommit_trustee = is_autocommit_trustee;
	}

	public Boolean getIs_need_org_upload_affirm_file() {
		return is_need_org_upload_affirm_file;
	}

	public void setIs_need_org_upload_affirm_file(Boolean is_need_org_upload_affirm_file) {
		this.is_need_org_upload_affirm_file = is_need_org_upload_affirm_file;
	}

	
	

}

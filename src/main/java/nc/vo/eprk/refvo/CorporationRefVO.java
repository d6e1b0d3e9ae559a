/*
 * Reference record for a corporation, holding the inherited key plus plan, status, type and
 * numbering fields. Each field is public and can also be reached through a getter and setter. The
 * two constructors that take an argument fill only the key, so every other field stays null until
 * it is set.
 */
package nc.vo.eprk.refvo;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.CorporationVO;

/**
 * 单位管理（投资计划层建的公司）
 */
public class CorporationRefVO extends AbstractRefDataVO {
	//是否有当前公司下的计划
    public Boolean if_plan;
    public OrgRefVO pk_org;
    public String operate_org;
    //公司的专用编码
    public String corp_no;
	//合同开启状态
    public Short contr_status;
    //公司状态
    public Short corp_status;
    /**
     * Boxed Boolean like if_plan, so it may be null; unboxing it without a null check throws
     * NullPointerException.
     */
    public Boolean if_frozen;
	//公司类型
    public Short corp_type;
    //客户端的账管机构编号
    public String account_corp_no;
    
	public String getAccount_corp_no() {
		return account_corp_no;
	}
	public void setAccount_corp_no(String account_corp_no) {
		this.account_corp_no = account_corp_no;
	}
	public Short getCorp_type() {
		return corp_type;
	}
	public void setCorp_type(Short corp_type) {
		this.corp_type = corp_type;
	}
	public String getCorp_no() {
		return corp_no;
	}
	public void setCorp_no(String corp_no) {
		this.corp_no = corp_no;
	}
	public CorporationRefVO(){}
	/**
	 * Writes the inherited pk field directly instead of calling setPk as the other constructor
	 * does.
	 */
	public CorporationRefVO(String pk) {
		this.pk = pk;
	}
	/**
	 * Takes only the key from corporationVO; none of its other values are copied here.
	 */
	public CorporationRefVO(CorporationVO corporationVO) {
		this.setPk(corporationVO.getPrimaryKey());
	}
	public OrgRefVO getPk_org() {
		return pk_org;
	}
	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
	}
	public String getOperate_org() {
		return operate_org;
	}
	public void setOperate_org(String operate_org) {
		this.operate_org = operate_org;
	}
	public Boolean getIf_plan() {
		return if_plan;
	}
	public void setIf_plan(Boolean if_plan) {
		this.if_plan = if_plan;
	}
	public Short getCorp_status() {
		return corp_status;
	}
	public void setCorp_status(Short corp_status) {
		this.corp_status = corp_status;
	}
	public Boolean getIf_frozen() {
		return if_frozen;
	}
	public void setIf_frozen(Boolean if_frozen) {
		this.if_frozen = if_frozen;
	}
	public Short getContr_status() {
		return contr_status;
	}
	public void setContr_status(Short contr_status) {
		this.contr_status = contr_status;
	}
	
}

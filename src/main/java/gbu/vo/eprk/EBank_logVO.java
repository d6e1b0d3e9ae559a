/*
 * Records one operation log entry: the business name, the source bill and its bill type reference,
 * the grantor and operator user references, the operation date, time and type, the owning user and
 * the organisation. The organisation appears twice, as the key string pk_org and as the OrgRefVO
 * org, and the two are set independently.
 */
package gbu.vo.eprk;

import gbu.vo.eprk.refvo.BilltypeRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

public class EBank_logVO extends AbstractValueObject {
	public String pk_ebank_log;

	/**
	 * 业务名称
	 */
	public String business_name;

	/**
	 * 单据来源
	 */
	public String source_bill;

	/**
	 * 单据来源类型
	 */
	public BilltypeRefVO source_billtype;

	/**
	 * 授权人员
	 */
	public UserRefVO pk_grantor;

	/**
	 * 操作人员
	 */
	public UserRefVO pk_operator;


	/**
	 * 操作日期
	 */
	public String operate_date;

	/**
	 * 操作时间
	 */
	public String operate_time;

	/**
	 * 操作类型
	 */
	public Short operate_type;

	/**
	 * 所属用户
	 */
	public String pk_ebank_user;

	/**
	 * 所属单位
	 */
	public String pk_org;

	/**
	 * 所属单位名称
	 */
	public OrgRefVO org;

	/**
	 * pk_ebank_log serves as the primary key, so the generic and the specific accessors read and
	 * write one field.
	 */
	@Override
	public String getPrimaryKey() {
		return pk_ebank_log;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_ebank_log = key;
	}

	public String getPk_ebank_log() {
		return pk_ebank_log;
	}

	public void setPk_ebank_log(String pk_ebank_log) {
		this.pk_ebank_log = pk_ebank_log;
	}

	public String getBusiness_name() {
		return business_name;
	}

	public void setBusiness_name(String business_name) {
		this.business_name = business_name;
	}

	public String getSource_bill() {
		return source_bill;
	}

	public void setSource_bill(String source_bill) {
		this.source_bill = source_bill;
	}

	public BilltypeRefVO getSource_billtype() {
		return source_billtype;
	}

	public void setSource_billtype(BilltypeRefVO source_billtype) {
		this.source_billtype = source_billtype;
	}

	/**
	 * pk_grantor and pk_operator are separate user references, so one entry can record who
	 * authorised an operation apart from who performed it.
	 */
	public UserRefVO getPk_grantor() {
		return pk_grantor;
	}

	public void setPk_grantor(UserRefVO pk_grantor) {
		this.pk_grantor = pk_grantor;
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

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	/**
	 * Setting org does not change pk_org, and setting pk_org does not change org. A caller that
	 * fills one has to fill the other to keep them matching.
	 */
	public OrgRefVO getOrg() {
		return org;
	}

	public String getPk_ebank_user() {
		return pk_ebank_user;
	}

	public Short getOperate_type() {
		return operate_type;
	}

	public void setOrg(OrgRefVO org) {
		this.org = org;
	}

	public void setOperate_type(Short operate_type) {
		this.operate_type = operate_type;
	}

	public void setPk_ebank_user(String pk_ebank_user) {
		this.pk_ebank_user = pk_ebank_user;
	}
}

/*
 * Holds one contract record and acts as a parent object whose only child collection is its
 * document list. getParentTableName names the table, and getChildren/setChildren pass the document
 * set in and out as a one-slot array, so the slot order is what ties the two together. Other
 * members are public fields with plain accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import java.util.Set;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 合同 (table eprk_contract) with its document list.
 */
public class ContractVO extends AbstractValueObject implements ParentValueObject {

	public String pk_contract;	// 主键
	public String contract_code;	// 合同编号
	/**
	 * Boxed Short code, null when unset; no mapping of codes to contract kinds is defined here.
	 */
	public Short contract_type;	// 合同类型
	public String pre_contract_code;	// 原合同编号
	/**
	 * Primitive boolean, so a new contract reads as not renewed (false) until set; its getter is
	 * named isIs_sign_continue, following the field name.
	 */
	public boolean is_sign_continue;	// 是否续签
	public String base_info_a;	// 甲方信息
	public Pub_blobRefVO pk_pub_blob;	// 合同文件
	public String pk_org;	// 所属机构
	/**
	 * Raw Set with no element type; it may be null, in which case getChildren returns an array
	 * whose one slot is null.
	 */
	public Set document_listset;	// 文档列表
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_contract;
	}

	public void setPrimaryKey(String key) {
		this.pk_contract = key;
	}

	/**
	 * Returns a fixed literal, so renaming the table means changing this string as well.
	 */
	public String getParentTableName() {
		return "eprk_contract";
	}

	/** Child sets in the order document_listset; setChildren reads the same order. */
	public Set[] getChildren() {
		// Builds a new one-element array on each call holding the field's current Set reference;
		// replacing the slot in the returned array does not change the field.
		return new Set[] { document_listset };
	}

	public void setChildren(Set[] children) {
		// Reads only index 0: an empty array throws ArrayIndexOutOfBoundsException, a null array
		// throws NullPointerException, and any extra slots are ignored.
		this.document_listset = children[0];
	}

	public String getPk_contract() {
		return pk_contract;
	}

	public void setPk_contract(String pk_contract) {
		this.pk_contract = pk_contract;
	}

	public String getContract_code() {
		return contract_code;
	}

	public void setContract_code(String contract_code) {
		this.contract_code = contract_code;
	}

	public Short getContract_type() {
		return contract_type;
	}

	public void setContract_type(Short contract_type) {
		this.contract_type = contract_type;
	}

	public String getPre_contract_code() {
		return pre_contract_code;
	}

	public void setPre_contract_code(String pre_contract_code) {
		this.pre_contract_code = pre_contract_code;
	}

	public boolean isIs_sign_continue() {
		return is_sign_continue;
	}

	public void setIs_sign_continue(boolean is_sign_continue) {
		this.is_sign_continue = is_sign_continue;
	}

	public String getBase_info_a() {
		return base_info_a;
	}

	public void setBase_info_a(String base_info_a) {
		this.base_info_a = base_info_a;
	}

	public Pub_blobRefVO getPk_pub_blob() {
		return pk_pub_blob;
	}

	public void setPk_pub_blob(Pub_blobRefVO pk_pub_blob) {
		this.pk_pub_blob = pk_pub_blob;
	}

	public String getPk_org() {
		return pk_org;
	}

	public void setPk_org(String pk_org) {
		this.pk_org = pk_org;
	}

	public Set getDocument_listset() {
		return document_listset;
	}

	public void setDocument_listset(Set document_listset) {
		this.document_listset = document_listset;
	}

	public Short getBillstatus() {
		return billstatus;
	}

	public void setBillstatus(Short billstatus) {
		this.billstatus = billstatus;
	}

	public Short getDatastatus() {
		return datastatus;
	}

	public void setDatastatus(Short datastatus) {
		this.datastatus = datastatus;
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

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}
}

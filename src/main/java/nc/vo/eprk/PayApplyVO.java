package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.Identity_typeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * Value object for a pay application, keyed by pk_pay_apply. Fields are public and also have
 * accessors. The setters only assign, so writing a field directly has the same effect as calling
 * its setter.
 */
@SuppressWarnings({ "serial", "unused","unchecked" })
public class PayApplyVO extends AbstractValueObject {

	public String pk_pay_apply;
	// source_bill is a plain String, not a reference object.
	public String source_bill;//来源单据
	public PersonRefVO pk_person;

	public String proposer_name;//申请人名称
	// Unlike the other proposer fields, the ID type is held as a reference object rather than a
	// String.
	public Identity_typeRefVO proposer_id_type;//申请人有效证件类型
	public String proposer_id_no;//申请人有效证件号码
	public String proposer_address;//申请人通讯地址
	public String proposer_post;//申请人邮政编码
	public String proposer_phone;//申请人联系电话
	// The generic primary key is the pk_pay_apply field itself, so setPrimaryKey and
	// setPk_pay_apply are interchangeable. Passing null clears the key.
	@Override
	public String getPrimaryKey() {
		return pk_pay_apply;
	}

	@Override
	public void setPrimaryKey(String key) {
		pk_pay_apply = key;
	}


	/**
	 * @return the source_bill
	 */
	public String getSource_bill() {
		return source_bill;
	}
	/**
	 * @return the pk_pay_apply
	 */
	public String getPk_pay_apply() {
		return pk_pay_apply;
	}
	/**
	 * @param pk_pay_apply
	 *            the pk_pay_apply to set
	 */
	public void setPk_pay_apply(String pk_pay_apply) {
		this.pk_pay_apply = pk_pay_apply;
	}
	/**
	 * @param source_bill
	 *            the source_bill to set
	 */
	public void setSource_bill(String source_bill) {
		this.source_bill = source_bill;
	}
	/**
	 * @return the pk_person
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	/**
	 * @param pk_person
	 *            the pk_person to set
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	/**
	 * @return the proposer_name
	 */
	public String getProposer_name() {
		return proposer_name;
	}
	/**
	 * @param proposer_name
	 *            the proposer_name to set
	 */
	public void setProposer_name(String proposer_name) {
		this.proposer_name = proposer_name;
	}
	/**
	 * @return the proposer_id_type
	 */
	public Identity_typeRefVO getProposer_id_type() {
		return proposer_id_type;
	}
	/**
	 * @param proposer_id_type
	 *            the proposer_id_type to set
	 */
	public void setProposer_id_type(Identity_typeRefVO proposer_id_type) {
		this.proposer_id_type = proposer_id_type;
	}
	/**
	 * @return the proposer_id_no
	 */
	public String getProposer_id_no() {
		return proposer_id_no;
	}
	/**
	 * @param proposer_id_no
	 *            the proposer_id_no to set
	 */
	public void setProposer_id_no(String proposer_id_no) {
		this.proposer_id_no = proposer_id_no;
	}
	/**
	 * @return the proposer_address
	 */
	public String getProposer_address() {
		return proposer_address;
	}
	/**
	 * @param proposer_address
	 *            the proposer_address to set
	 */
	public void setProposer_address(String proposer_address) {
		this.proposer_address = proposer_address;
	}
	/**
	 * @return the proposer_post
	 */
	public String getProposer_post() {
		return proposer_post;
	}
	/**
	 * @param proposer_post
	 *            the proposer_post to set
	 */
	public void setProposer_post(String proposer_post) {
		this.proposer_post = proposer_post;
	}
	/**
	 * @return the proposer_phone
	 */
	public String getProposer_phone() {
		return proposer_phone;
	}
	/**
	 * @param proposer_phone
	 *            the proposer_phone to set
	 */
	public void setProposer_phone(String proposer_phone) {
		this.proposer_phone = proposer_phone;
	}
}

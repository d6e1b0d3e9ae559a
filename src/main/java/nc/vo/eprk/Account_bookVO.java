/*
 * Carries one account-book file row as public fields with a getter and setter each; the stored
 * file is referenced through a Pub_blobRefVO rather than held as bytes here, alongside the owning
 * org, statuses, operator and operation time. getPrimaryKey and setPrimaryKey are a second route
 * to pk_account_book, the same field that getPk_account_book and setPk_account_book use.
 */
package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.ref.Pub_blobRefVO;

import nc.vo.eprk.refvo.UserRefVO;

/**
 * 账簿文件 (table eprk_account_book); the file itself is kept in eprk_pub_blob.
 */
public class Account_bookVO extends AbstractValueObject {

	public String pk_account_book;	// 主键
	/**
	 * Boxed Short: null means no book type is set; its codes are not defined in this class.
	 */
	public Short account_book_type;	// 账簿类型
	/**
	 * A ref VO rather than a key string, so the file's reference data travels with this object.
	 */
	public Pub_blobRefVO pk_pub_blob;	// 文件
	public OrgRefVO pk_org;	// 所属机构
	public Short billstatus;	// 单据状态
	public Short datastatus;	// 数据状态
	public UserRefVO pk_operator;	// 操作员
	public String operate_date;	// 操作日期
	public String operate_time;	// 操作时间
	public String memo;	// 备注

	public String getPrimaryKey() {
		return pk_account_book;
	}

	/**
	 * No check: null clears the key that getPrimaryKey returns.
	 */
	public void setPrimaryKey(String key) {
		this.pk_account_book = key;
	}

	public String getPk_account_book() {
		return pk_account_book;
	}

	public void setPk_account_book(String pk_account_book) {
		this.pk_account_book = pk_account_book;
	}

	public Short getAccount_book_type() {
		return account_book_type;
	}

	public void setAccount_book_type(Short account_book_type) {
		this.account_book_type = account_book_type;
	}

	public Pub_blobRefVO getPk_pub_blob() {
		return pk_pub_blob;
	}

	public void setPk_pub_blob(Pub_blobRefVO pk_pub_blob) {
		this.pk_pub_blob = pk_pub_blob;
	}

	public OrgRefVO getPk_org() {
		return pk_org;
	}

	public void setPk_org(OrgRefVO pk_org) {
		this.pk_org = pk_org;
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

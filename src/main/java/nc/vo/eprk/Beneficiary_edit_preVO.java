/*
 * Describes one beneficiary row attached to a BasePayEditVO parent, with personal details, payout
 * share and bank account. Each field is public and its getter and setter do nothing beyond reading
 * or assigning it. The supertype's primary-key methods use pk_beneficiary_info, so generic key
 * handling and the named accessor always see the same value.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;

/**
 * Instances hold state only; no method computes or checks anything.
 */
public class Beneficiary_edit_preVO extends AbstractValueObject {
	/**
	 * Backs both getPrimaryKey and setPrimaryKey as well as its own accessor pair.
	 */
	public String pk_beneficiary_info;//pk
	/**
	 * Holds the BasePayEditVO object itself, so this row reaches the parent's data directly rather
	 * than through a key lookup.
	 */
	public BasePayEditVO pk_dead_draw;//关联表头
	public String beneficiary_name;//受益人姓名
	/**
	 * Boxed type lets an absent gender stay null rather than becoming 0; draw_avenue works the
	 * same way.
	 */
	public Short beneficiary_gender;//受益人性别
	public Identity_typeRefVO pk_identity_type;/*证件类型PK*/
	public String identity_no;//证件号码
	public String birthday;//出生日期
	public String relation;//与被保人关系
	public Integer beneficiary_order;//受益顺序
	/**
	 * Exact decimal, so a share entered as 0.5 is kept as exactly 0.5.
	 */
	public BigDecimal beneficiary_percent;//受益份额
	public Short draw_avenue; //领取渠道
	public BankRefVO pk_bank;/*开户银行PK*/
	public String other_account_bank; //其他开户银行
	public String branch_bank_name;//支行名称
	public String account_name;//户名
	public String account_code;//卡号
	public String province;//开户省
	public String city;//开户市/县
/**
 * Routes the supertype's key request to pk_beneficiary_info; the result is null until a key is
 * set.
 */
@Override
	public String getPrimaryKey()
	{
		return this.pk_beneficiary_info;
	}

	/**
	 * Overwrites pk_beneficiary_info directly, so calling this and setPk_beneficiary_info in turn
	 * means the last call wins.
	 */
	@Override
	public void setPrimaryKey(String primaryKey)
	{
		this.pk_beneficiary_info = primaryKey;
	}

	public String getPk_beneficiary_info(){ return pk_beneficiary_info;}

	public void setPk_beneficiary_info(String pk_beneficiary_info){
		this.pk_beneficiary_info=pk_beneficiary_info;
	}
	public BasePayEditVO getPk_dead_draw(){ return pk_dead_draw;}

	public void setPk_dead_draw(BasePayEditVO pk_dead_draw){
		this.pk_dead_draw=pk_dead_draw;
	}
	public String getBeneficiary_name(){ return beneficiary_name;}

	public void setBeneficiary_name(String beneficiary_name){
		this.beneficiary_name=beneficiary_name;
	}
	public Short getBeneficiary_gender(){ return beneficiary_gender;}

	public void setBeneficiary_gender(Short beneficiary_gender){
		this.beneficiary_gender=beneficiary_gender;
	}
	public Identity_typeRefVO getPk_identity_type(){ return pk_identity_type;}

	public void setPk_identity_type(Identity_typeRefVO pk_identity_type){
		this.pk_identity_type=pk_identity_type;
	}
	public String getIdentity_no(){ return identity_no;}

	public void setIdentity_no(String identity_no){
		this.identity_no=identity_no;
	}
	public String getBirthday(){ return birthday;}

	public void setBirthday(String birthday){
		this.birthday=birthday;
	}
	public String getRelation(){ return relation;}

	public void setRelation(String relation){
		this.relation=relation;
	}
	public Integer getBeneficiary_order(){ return beneficiary_order;}

	public void setBeneficiary_order(Integer beneficiary_order){
		this.beneficiary_order=beneficiary_order;
	}
	public BigDecimal getBeneficiary_percent(){ return beneficiary_percent;}

	public void setBeneficiary_percent(BigDecimal beneficiary_percent){
		this.beneficiary_percent=beneficiary_percent;
	}
	public Short getDraw_avenue(){ return draw_avenue;}

	public void setDraw_avenue(Short draw_avenue){
		this.draw_avenue=draw_avenue;
	}
	public BankRefVO getPk_bank(){ return pk_bank;}

	public void setPk_bank(BankRefVO pk_bank){
		this.pk_bank=pk_bank;
	}
	public String getOther_account_bank(){ return other_account_bank;}

	public void setOther_account_bank(String other_account_bank){
		this.other_account_bank=other_account_bank;
	}
	public String getBranch_bank_name(){ return branch_bank_name;}

	public void setBranch_bank_name(String branch_bank_name){
		this.branch_bank_name=branch_bank_name;
	}
	public String getAccount_name(){ return account_name;}

	public void setAccount_name(String account_name){
		this.account_name=account_name;
	}
	public String getAccount_code(){ return account_code;}

	public void setAccount_code(String account_code){
		this.account_code=account_code;
	}
	/**
	 * Province and city are separate free-text fields; nothing here links a city to a province.
	 */
	public String getProvince(){ return province;}

	public void setProvince(String province){
		this.province=province;
	}
	public String getCity(){ return city;}

	public void setCity(String city){
		this.city=city;
	}
}

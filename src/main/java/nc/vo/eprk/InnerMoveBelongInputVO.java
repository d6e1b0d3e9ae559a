package nc.vo.eprk;

import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 公积金内转/归集信息登记表表头
 */
public class InnerMoveBelongInputVO extends AbstractValueObject{
	
	//主键id
	public String pk_inner_move;
	
	//人员
	public PersonRefVO pk_person;
	
	//内转类型
	public Short vest_mode;
	
	//原管理部id
	public OrgRefVO pk_old_org;
	
	//新管理部id
	public OrgRefVO pk_new_org;
	
	//日期，为提交日期
	public String apply_date;
	
	//离职/离休封存日期
	public String leave_date;
		
	//辅助字段
	//账户一账号、账户名称、归集比例
	public String acc_code1;
	/**
	 * The four account slots are parallel triples sharing a numeric suffix. Fill or clear a slot's
	 * code, name and percent together, and unused slots stay null.
	 */
	public String acc_name1;
	/**
	 * The percent is kept as a String. Nothing here parses it or checks its range, or whether the
	 * four slots add up.
	 */
	public String vest_percent1;
	
	//账户二账号、账户名称、归集比例
	public String acc_code2;
	public String acc_name2;
	public String vest_percent2;
	
	//账户三账号、账户名称、归集比例
	public String acc_code3;
	public String acc_name3;
	public String vest_percent3;
	
	//账户四账号、账户名称、归集比例
	public String acc_code4;
	public String acc_name4;
	public String vest_percent4;
	
	/**
	 * @return vest_mode
	 */
	public Short getVest_mode() {
		return vest_mode;
	}
	/**
	 * @param vest_mode 要设置的 vest_mode
	 */
	public void setVest_mode(Short vest_mode) {
		this.vest_mode = vest_mode;
	}
	
	/**
	 * @return pk_old_org
	 */
	public OrgRefVO getPk_old_org() {
		return pk_old_org;
	}
	/**
	 * @param pk_old_org 要设置的 pk_old_org
	 */
	public void setPk_old_org(OrgRefVO pk_old_org) {
		this.pk_old_org = pk_old_org;
	}
	
	/**
	 * @return pk_new_org
	 */
	public OrgRefVO getPk_new_org() {
		return pk_new_org;
	}
	/**
	 * @param pk_new_org 要设置的 pk_new_org
	 */
	public void setPk_new_org(OrgRefVO pk_new_org) {
		this.pk_new_org = pk_new_org;
	}
	
	/**
	 * @return apply_date
	 */
	public String getApply_date() {
		// Stored as the caller's string. No date parsing or format check happens here.
		return apply_date;
	}
	/**
	 * @param apply_date 要设置的 apply_date
	 */
	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}
	/**
	 * The framework key accessors share pk_inner_move with getPk_inner_move and setPk_inner_move,
	 * so a key set through one pair is what the other returns.
	 */
	@Override
	public String getPrimaryKey() {
		return this.pk_inner_move;
	}
	@Override
	public void setPrimaryKey(String pk) {
		// No check is made. A null or blank key is stored as given, and no other field changes.
		this.pk_inner_move=pk;
		
	}
	/**
	 * @return pk_inner_move
	 */
	public String getPk_inner_move() {
		return pk_inner_move;
	}
	/**
	 * @param pk_inner_move 要设置的 pk_inner_move
	 */
	public void setPk_inner_move(String pk_inner_move) {
		this.pk_inner_move = pk_inner_move;
	}
	
	/**
	 * @return pk_person
	 */
	public PersonRefVO getPk_person() {
		return pk_person;
	}
	/**
	 * @param pk_person 要设置的 pk_person
	 */
	public void setPk_person(PersonRefVO pk_person) {
		this.pk_person = pk_person;
	}
	
	/**
	 * @return acc_code1
	 */
	public String getAcc_code1() {
		return acc_code1;
	}
	/**
	 * @param acc_code1 要设置的 acc_code1
	 */
	public void setAcc_code1(String acc_code1) {
		this.acc_code1 = acc_code1;
	}
	/**
	 * @return acc_name1
	 */
	public String getAcc_name1() {
		return acc_name1;
	}
	/**
	 * @param acc_name1 要设置的 acc_name1
	 */
	public void setAcc_name1(String acc_name1) {
		this.acc_name1 = acc_name1;
	}
	/**
	 * @return acc_code2
	 */
	public String getAcc_code2() {
		return acc_code2;
	}
	/**
	 * @param acc_code2 要设置的 acc_code2
	 */
	public void setAcc_code2(String acc_code2) {
		this.acc_code2 = acc_code2;
	}
	/**
	 * @return acc_name2
	 */
	public String getAcc_name2() {
		return acc_name2;
	}
	/**
	 * @param acc_name2 要设置的 acc_name2
	 */
	public void setAcc_name2(String acc_name2) {
		this.acc_name2 = acc_name2;
	}
	/**
	 * @return acc_code3
	 */
	public String getAcc_code3() {
		return acc_code3;
	}
	/**
	 * @param acc_code3 要设置的 acc_code3
	 */
	public void setAcc_code3(String acc_code3) {
		this.acc_code3 = acc_code3;
	}
	/**
	 * @return acc_name3
	 */
	public String getAcc_name3() {
		return acc_name3;
	}
	/**
	 * @param acc_name3 要设置的 acc_name3
	 */
	public void setAcc_name3(String acc_name3) {
		this.acc_name3 = acc_name3;
	}
	/**
	 * @return acc_code4
	 */
	public String getAcc_code4() {
		return acc_code4;
	}
	/**
	 * @param acc_code4 要设置的 acc_code4
	 */
	public void setAcc_code4(String acc_code4) {
		this.acc_code4 = acc_code4;
	}
	/**
	 * @return acc_name4
	 */
	public String getAcc_name4() {
		return acc_name4;
	}
	/**
	 * @param acc_name4 要设置的 acc_name4
	 */
	public void setAcc_name4(String acc_name4) {
		this.acc_name4 = acc_name4;
	}
	/**
	 * @return vest_percent1
	 */
	public String getVest_percent1() {
		return vest_percent1;
	}
	/**
	 * @param vest_percent1 要设置的 vest_percent1
	 */
	public void setVest_percent1(String vest_percent1) {
		this.vest_percent1 = vest_percent1;
	}
	/**
	 * @return vest_percent2
	 */
	public String getVest_percent2() {
		return vest_percent2;
	}
	/**
	 * @param vest_percent2 要设置的 vest_percent2
	 */
	public void setVest_percent2(String vest_percent2) {
		this.vest_percent2 = vest_percent2;
	}
	/**
	 * @return vest_percent3
	 */
	public String getVest_percent3() {
		return vest_percent3;
	}
	/**
	 * @param vest_percent3 要设置的 vest_percent3
	 */
	public void setVest_percent3(String vest_percent3) {
		this.vest_percent3 = vest_percent3;
	}
	/**
	 * @return vest_percent4
	 */
	public String getVest_percent4() {
		return vest_percent4;
	}
	/**
	 * @param vest_percent4 要设置的 vest_percent4
	 */
	public void setVest_percent4(String vest_percent4) {
		this.vest_percent4 = vest_percent4;
	}
	/**
	 * @return leave_date
	 */
	public String getLeave_date() {
		return leave_date;
	}
	/**
	 * @param leave_date 要设置的 leave_date
	 */
	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}
	
	
	
	

}

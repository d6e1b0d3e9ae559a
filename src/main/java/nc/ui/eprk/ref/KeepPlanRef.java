/*
 * Reference model for retained-account plans of the group_org organization, showing transfer-in
 * plan number and plan name. getTableName joins each plan to its account bank through eprk_bank,
 * and getVO copies the plan, account and bank columns into a KeepPlanRefVO, with the bank nested
 * as a BankRefVO.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.KeepPlanRefVO;

public class KeepPlanRef extends BaseRefModel {
	public String keep_plan_name;
	//计划管理人
	public String in_plan_name;
	//计划管理人代表
	public String in_trustee_name;
	//转让管理人 
	public String in_admin_name;
	//保留机构
	public String in_org_name;
	//账户银行
	public BankRefVO in_acc_bank;
	//他行户名
	public String other_acc_bank;
	//他行帐号
	public String in_branch_bank;
	public String province;
	public String city;
	public String account_name;
	public String account_code;

	public KeepPlanRef(){
		super();
		// Hides the key and the joined plan and bank columns that getVO reads but the list does
		// not show.
		this.setHiddenFieldCode(new String[] { this.getPkFieldCode(),"keep_plan_name","in_trustee_name",
				"bank_code","bank_name","pk_bank","in_assignee_name","in_admin_name","in_org_name",
				"other_acc_bank","in_branch_bank","province","city","account_name","account_code"});

	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new KeepPlanRefVO();
	}
	
	@Override
	public String[] getFieldCode() {
		return new String[]{"in_plan_code","keep_plan_name"};
	}

	@Override
	public String[] getFieldName() {
		return new String[]{"转入计划号","保留账户计划名称"};
	}

	@Override
	public String getPkFieldCode() {
		return "pk_keep_plan";
	}

	@Override
	public String getRefTitle() {
		return "保留账户计划名称";
	}

	@Override
	public String getTableName() {
		// group_org is read on each call; the cast fails with ClassCastException if that value is
		// not a String.
		String pk_org = (String) this.getClientENV().getValue("group_org");
		// The inner join drops any plan whose in_acc_bank has no matching eprk_bank row; the
		// derived table is aliased vo.
		String table = "(  select  t.pk_keep_plan," +
				"  t.in_plan_name," +
				"  t.in_trustee_name," +
				"  eb.bank_name ," +
				"eb.pk_bank ," +
				"eb.bank_code," +
				"  t.account_name," +
				" t.province," +
				" t.account_code," +
				"  t.in_branch_bank," +
				"   t.keep_plan_name," +
				"   t.in_org_name," +
				" t.in_plan_code," +
				" t.in_assignee_name," +
				"    t.other_acc_bank," +
				"   t.in_admin_name" +
				" , t.city" +
				"  from eprk_keep_plan t" +
				"   inner join eprk_bank eb" +
				"   on t.in_acc_bank = eb.pk_bank" +
				"   where t.pk_org='"+pk_org+"'"+
				") vo";
		return table;
	}

	@Override
	public AbstractRefDataVO getVO() {
		if(this.getPkValue()!=null){
			// The cast holds because createRefDataVO returns a KeepPlanRefVO.
			KeepPlanRefVO refvo = (KeepPlanRefVO) this.createRefDataVO();
			refvo.setPk(this.getPkValue());
			
			refvo.setAccount_code((String) this.getValue("account_code")); // 账户号
			refvo.setAccount_name((String) this.getValue("account_name")); // 账户名称
			
			// The bank reference carries name, code and key taken from the joined eprk_bank
			// columns.
			BankRefVO bo =new BankRefVO();
			bo.setName((String) this.getValue("bank_name"));
			bo.setCode((String) this.getValue("bank_code"));
			bo.setPk((String) this.getValue("pk_bank"));
			refvo.setIn_acc_bank(bo);
			refvo.setIn_admin_name((String) this.getValue("in_admin_name"));;
			refvo.setIn_branch_bank((String) this.getValue("in_branch_bank"));;
			refvo.setIn_org_name((String) this.getValue("in_org_name"));;
			refvo.setIn_plan_name((String) this.getValue("in_plan_name"));;
			refvo.setIn_trustee_name((String) this.getValue("in_trustee_name"));;
			refvo.setKeep_plan_name((String) this.getValue("keep_plan_name"));;
			// keep_plan_name and in_plan_code become the entry's name and code, matching the two
			// visible columns; in_plan_code is also copied to its own property below.
			refvo.setName((String) this.getValue("keep_plan_name"));;
			refvo.setCode((String) this.getValue("in_plan_code"));;
			
			// Province, city and other-bank details come from the plan row itself, not from the
			// joined bank.
			refvo.setProvince((String)this.getValue("province"));
			refvo.setCity((String)this.getValue("city"));
			refvo.setOther_acc_bank((String)this.getValue("other_acc_bank"));
			refvo.setIn_plan_code((String)this.getValue("in_plan_code"));
			refvo.setIn_assignee_name((String)this.getValue("in_assignee_name"));
			return refvo;
		}
		return null;
	}

}

/*
 * Reference model for account types. getTableName joins eprk_accounttype to its organization and
 * plan rows, and the other getters name the columns that are shown, hidden, searched and sorted.
 * Coded columns are displayed through the code-to-label tables built in getDispConvertor. getVO
 * works the other way: it turns label values back into Short codes through the static
 * label-to-code maps, then wraps the org and plan columns in nested reference VOs.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.util.HashMap;
import java.util.Hashtable;

import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PlanRefVO;

public class AccounttypeRef extends BaseRefModel {

	/**
	 * These label-to-code maps are shared by all instances, and each constructor call puts the
	 * same keys again, which only overwrites equal values. They must stay the inverse of the
	 * tables built in getDispConvertor, or getVO will stop finding codes.
	 */
	private static HashMap equity_sub = new HashMap();
	private static HashMap tax_type = new HashMap(); // 纳税类型
	private static HashMap vest_type = new HashMap(); // 归属类型
	private static HashMap account_type = new HashMap();

	public AccounttypeRef() {
		equity_sub.put("员工个人", "0");
		equity_sub.put("员工企业", "1");
		equity_sub.put("企业", "2");
		equity_sub.put("计划", "3");

		tax_type.put("未纳税", "1");
		tax_type.put("已纳税", "2");
		tax_type.put("其他", "99");

		vest_type.put("企业归属", "0");
		vest_type.put("个人归属", "1");
		
		account_type.put("公共账户", "2001");
		account_type.put("个人账户单位缴费部分", "3001");
		account_type.put("个人账户个人缴费部分", "4001");
		init();
		setDefaultFieldCount(4);
	}

	public String[] getFieldCode() {
		return new String[] { "code", "name", "org_code", "org_name", "pk_account_acc", 
				"tax_type","account_type"};
	}

	public String[] getFieldName() {
		return new String[] { "账户编号", "账户名称", "机构编号", "机构名称" };
	}

	public String getPkFieldCode() {
		return "pk_accounttype";
	}

	public String getRefTitle() {
		return "账户类型";
	}

	public String getTableName() {
		// The left joins keep an account type whose pk_org or pk_plan has no match, and its org
		// and plan columns then come back null. The aliases plan_code and plan_name are the keys
		// that getVO reads.
		return "( select ea.pk_accounttype,ea.code,ea.name,ea.equity_subject,ea.tax_type,ea.vest_type,"
				+ "so.pk_org,so.org_code,so.org_name,ep.pk_plan,ep.code plan_code,ep.name plan_name,ea.pk_account_acc,ea.account_type "
				+ "from eprk_accounttype ea left join sm_org so on ea.pk_org=so.pk_org "
				+ "left join eprk_plan ep on ea.pk_plan=ep.pk_plan)";
	}

	private void init() {
		setHiddenFieldCode(new String[] { "pk_accounttype", "equity_subject", "pk_org", "pk_plan" });
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new AccounttypeRefVO();
	}

	@Override
	public Hashtable getDispConvertor() {
		// Maps each column name to a table from stored code to display label. For example, a
		// tax_type stored as "2" is shown as 已纳税.
		Hashtable conv = new Hashtable();
		Hashtable contents1 = new Hashtable();
		Hashtable contents2 = new Hashtable(); // 纳税类型
		Hashtable contents3 = new Hashtable(); // 归属类型
		Hashtable contents4 = new Hashtable(); // 参照显示转换,账户类型
		contents2.put("99", "其他");
		contents2.put("1", "未纳税");
		contents2.put("2", "已纳税");
		contents1.put("0", "员工个人");
		contents1.put("1", "员工企业");
		contents1.put("2", "企业");
		contents1.put("3", "计划");
		contents3.put("0", "企业归属");
		contents3.put("1", "个人归属");
		
		contents4.put("2001", "公共账户");
		contents4.put("3001", "个人账户单位缴费部分");
		contents4.put("4001", "个人账户个人缴费部分");

		conv.put("equity_subject", contents1);
		conv.put("tax_type", contents2); // 纳税类型转换
		conv.put("vest_type", contents3); // 归属类型转换
		
		conv.put("account_type", contents4); // 账户类型转换
		return conv;
	}

	@Override
	public AbstractRefDataVO getVO() {
		AccounttypeRefVO vo = new AccounttypeRefVO();
		vo.setPk(getPkValue());
		vo.setCode(getRefCodeValue());
		vo.setName(getRefNameValue());
		
		 // The lookup is by label, not code. A value of 已纳税 becomes "2" and then Short 2, while
		 // null, an unknown label or a raw code finds no entry and sets null. The same pattern
		 // repeats for tax, vest and account types. Every stored code fits in a short, the largest
		 // being 4001.
		 String sub = (String) equity_sub.get((String) getValue("equity_subject"));
		if ((sub == null) || ("".equals(sub)))
			vo.setEquity_subject(null);
		else {
			vo.setEquity_subject(new Short(sub));
		}
		
		//纳税类型
		String tax = (String) tax_type.get((String) getValue("tax_type"));
		if ((tax == null) || ("".equals(tax)))
			vo.setTax_type(null);
		else {
			vo.setTax_type(new Short(tax));
		}
		
		//归属类型
		String vest = (String) vest_type.get((String) getValue("vest_type"));
		if ((vest == null) || ("".equals(vest))){
			vo.setVest_type(null);
		}
		else {
			vo.setVest_type(new Short(vest));
		}
		
		String account = (String) account_type.get((String) getValue("account_type"));
		if ((account == null) || ("".equals(account))){
			vo.setAccount_type(null);
		}
		else {
			vo.setAccount_type(new Short(account));
		}

		// The OrgRefVO and PlanRefVO are built even when the row has no organization or plan, so
		// the VO always gets them; only their members may be null.
		OrgRefVO org = new OrgRefVO();
		org.setPk((String) getValue("pk_org"));
		org.setCode((String) getValue("org_code"));
		org.setName((String) getValue("org_name"));
		vo.setPk_org(org);

		PlanRefVO plan = new PlanRefVO();
		plan.setPk((String) getValue("pk_plan"));
		plan.setCode((String) getValue("plan_code"));
		plan.setName((String) getValue("plan_name"));
		vo.setPk_plan(plan);
		return vo;
	}

	@Override
	public String getRefCodeField() {
		return "code";
	}

	@Override
	public String getRefNameField() {
		return "name";
	}

	@Override
	public String[] getBlurFields() {
		return new String[] { "code", "name" };
	}

	@Override
	public String getOrderPart() {
		// Sorts by organization first, then by account code within each organization.
		return "org_code,code";
	}
}

/*
 * Supplies a lookup model for rule-set records, each row joined with its organization so the
 * organization code and name appear beside the rule number and name. The constructor hides the key
 * and five rule and organization columns, and getFieldCode supplies the four visible ones. getVO
 * reads several hidden columns back by name from the selected row to build a Rule_setRefVO with a
 * nested OrgRefVO.
 */
package nc.ui.eprk.ref;

import gbu.ui.foundation.ref.BaseRefModel;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractRefDataVO;

import nc.vo.eprk.refvo.Rule_setRefVO;

public class Rule_setRef extends BaseRefModel{
	public Rule_setRef(){
		// Four matches the number of entries returned by getFieldCode.
		this.setDefaultFieldCount(4);
		String[] hiddenFields = new String[]{getPkFieldCode(),"rule_expression","rule_key_values","pk_org","rule_type","rule_level"};
		setHiddenFieldCode(hiddenFields);
	}
	@Override
	public String[] getFieldCode() {
		return new String[]{"rule_no","rule_name","org_code","org_name"};
	}

	@Override
	public String[] getFieldName() {
		return new String[]{"规则编码","规则名称","机构编号","机构名称"};
	}

	@Override
	public String getPkFieldCode() {
		return "pk_rule_set";
	}

	@Override
	public String getRefTitle() {
		return "规则设置";

	}

	@Override
	public String getTableName() {
		// Each eprk_rule_set row gains org_code and org_name from sm_org; the inner join drops any
		// rule whose pk_org has no sm_org row.
		return " ( select t.*,s.org_code  ,s.org_name from eprk_rule_set t,sm_org s where t.pk_org = s.pk_org)";
	}

	@Override
	public AbstractRefDataVO createRefDataVO() {
		return new Rule_setRefVO();
	}
	@Override
	public AbstractRefDataVO getVO() {
		// With no selected key the method returns null and builds nothing.
		if(getPkValue() != null){
			Rule_setRefVO vo = (Rule_setRefVO)createRefDataVO();
			vo.setPk(getPkValue());
			vo.setCode(this.getRefCodeValue());
			vo.setName(this.getRefNameValue());
			OrgRefVO orgrefvo = new OrgRefVO();
			orgrefvo.setPk((String)this.getValue("pk_org"));
			orgrefvo.setCode((String)this.getValue("org_code"));
			orgrefvo.setName((String)this.getValue("org_name"));
			vo.setPk_org(orgrefvo);
			String rule_type=(String)this.getValue("rule_type");
			// A null string stays null, otherwise it is parsed as a Short, so "2" becomes 2 and
			// non-numeric text throws NumberFormatException; rule_level below follows the same
			// rule.
			vo.setRule_type((rule_type==null?null:new Short(rule_type)));
			String rule_level=(String)this.getValue("rule_level");
			vo.setRule_level((rule_level==null?null:new Short(rule_level)));
			vo.setRule_expression((String)this.getValue("rule_expression"));
			vo.setRule_key_values((String)this.getValue("rule_key_values"));
			return vo;
		}
		return null;
	}
}

/*
 * Maintains rule-set records (Rule_setVO) in a bill form and keeps their dependent fields in step
 * as the user edits. init builds a value model derived from rule_kind, rule_level and if_sum, so a
 * change to any of them reaches propertyChange, which reloads the prior parameters offered by the
 * formula pane and defaults the sum scope; afterFieldChanger does the same when the org changes.
 * setFieldState sets which fields are editable, limits the org reference and calls resetAllowNull,
 * which picks the ThisBillRuleSource validation context and revalidates. onSave writes the
 * formula's parameter map into the record before the base save runs.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.ref.FormulaRefPane;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.util.foundation.FormulaUtils;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import nc.itf.eprk.AccountRule;
import nc.itf.eprk.RuleSet;
import nc.vo.eprk.Rule_setVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.If_sum;
import nc.vo.eprk.enumtype.Param_sum_scope;
import nc.vo.eprk.enumtype.Rule_kind;
import nc.vo.eprk.enumtype.Rule_level;
import nc.vo.eprk.enumtype.Rule_type;
import nc.vo.eprk.enumtype.Up_level_mode;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.binding.value.ValueModel;
import org.springframework.binding.value.support.MethodInvokingDerivedValueModel;
import org.springframework.rules.Rules;

public class RuleSetUI extends BaseManagerUI implements PropertyChangeListener{
	/**
	 * Supplies the group plan for new records, the group org used to fix the rule level, and the
	 * lists of prior parameters; it must be set before newFormObject, addRule_parameter or an org
	 * change runs.
	 */
	public RuleSet ruleSet;

	/**
	 * New records start with the group plan, NORMAL bill and data status, and the client's current
	 * org.
	 */
	public Object newFormObject() {
		Rule_setVO vo = new Rule_setVO();
		vo.setPk_plan(ruleSet.getGroupPlanRef());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setPk_org(getClientENV().getCurOrg());
		return vo;
	}

	/**
	 * Created in init; propertyChange reacts only to events whose source is this same instance.
	 */
	public ValueModel rule_addChangeModel;

	public void init() {
		super.init();
		getBillForm().getFormObject();

		FormulaRefPane pane = (FormulaRefPane) getBillForm().getFormComponent(
				"rule_expression");
		pane.setBusinesstype("Person");
		
		
		// The derived model has to exist before this UI can be registered on it as a listener.
		rule_addChangeModel = rule_addChangeModel();
		rule_addChangeModel.addValueChangeListener(this);
		
		JComboBox box = (JComboBox) getBillForm().getFormComponent("sum_level");
		ComboBoxUtil.setItems(box, (short) 1, (short) 11);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Parameters are reloaded first, then the sum scope is defaulted from the new kind, level
		// and if_sum values.
		if (evt.getSource().equals(rule_addChangeModel)) {
			addRule_parameter();
			setParam_sum_scopeOrgOnly();
		}
	}
	
	public void onSave() {
		FormulaRefPane pane = (FormulaRefPane) getBillForm().getFormComponent(
		"rule_expression");

		// Commit first so the form object holds the edited values before it is checked and
		// changed.
		getBillForm().commit();
		Rule_setVO vo = (Rule_setVO) getBillForm().getFormObject();
		if (!PublicCheck.inLimitBounds(vo.getRule_name(), 3)) {
			throw new BusinessException("[规则名称]只能由英文和汉字组成");
		}

		String rule_str = (String) getBillForm().getValue("rule_expression");
		// 公式整合
		Map propertie = pane.getPropertie();
		// Builds the parameter map from the expression text and the formula pane's property map.
		Map formularParamMap = FormulaUtils
				.getFormularParamMap(rule_str, propertie);
		Short rule_kind = (Short) getBillForm().getValue("rule_kind");
		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)) {
			Short if_sum = (Short) getBillForm().getValue("if_sum");
			if (If_sum.NO.getShort().equals(if_sum)) {
				Iterator iterator = formularParamMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = (String) formularParamMap.get(key);
					if (value.startsWith("p_")) {
						
					}
				}
			} else {
				Iterator iterator = formularParamMap.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String value = (String) formularParamMap.get(key);
				}
			}
		}
		// The joined map goes into the record before super.onSave, so it is saved with the other
		// fields.
		vo.setRule_key_values(FormulaUtils.joinKeyValues(formularParamMap));
		super.onSave();
	}

	public String getInitWhere() {
		//查询公司实体权限，权限包括已提交数据的公司实体
		String condtion = "";
        // Lists only records whose org has an OrgSub row with root_org equal to the client's org
        // and billstatus BACK.
        return " vo.pk_org in(select sub.pk_org from OrgSub sub where sub.root_org =  '"+ getClientENV().getPk_org() + "' and sub.billstatus = "+Billstatus.BACK.getShort()+")";
		
	}

	public void afterFieldChanger(String fieldName) {

		// 规则种类改变时，清空相关字段及表达式
		if (fieldName.equals("rule_kind")) {
			// A new rule kind invalidates type, sum flag, scope and expression. A client whose
			// isGroupOrg value is not Boolean.TRUE (null included) is held to org level.
			getBillForm().setValue("rule_type", null);
			getBillForm().setValue("if_sum", null);
			getBillForm().setValue("param_sum_scope", null);
			getBillForm().setValue("rule_expression", null);
			if (!Boolean.TRUE.equals(getClientENV().getValue("isGroupOrg"))) {
				getBillForm().setValue("rule_level",
						Rule_level.ORG_LEVEL.getShort());
			}
		} else if (fieldName.equals("rule_level")) {
		} else if (fieldName.equals("if_sum")) {
			Short if_sum = (Short) getBillForm().getValue("if_sum");
			// 求和且非集团实体时，求和范围默认为公司
			if (If_sum.YES.getShort().equals(if_sum)) {
				// Summing for a non-group client defaults the scope to ORG; setting if_sum to NO
				// clears the scope.
				if (!Boolean.TRUE.equals(getClientENV().getValue("isGroupOrg"))) {
					getBillForm().setValue("param_sum_scope",
							Param_sum_scope.ORG.getShort());
				}
			}
			if (If_sum.NO.getShort().equals(if_sum)) {
				getBillForm().setValue("param_sum_scope", null);
			}
		} else if (fieldName.equals("pk_org")) {
			// 公司实体改变
			OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
			//实体为空时，规则级别不做处理
			if (org != null ){
				// The group org gets GROUP_LEVEL and any other org gets ORG_LEVEL; in both cases
				// the level is then locked. A null org leaves the level as it is.
				if(org.getPk().equals(ruleSet.getGroup_org(getClientENV().getPk_org()))){
					getBillForm().setValue("rule_level",Rule_level.GROUP_LEVEL.getShort());
					getBillForm().setFieldEditable("rule_level", false);
				}else{
					getBillForm().setValue("rule_level",Rule_level.ORG_LEVEL.getShort());
					getBillForm().setFieldEditable("rule_level", false);
				}
				//重新加载变量及求和变量范围
				addRule_parameter();
				setParam_sum_scopeOrgOnly();
			}
		}
		if (fieldName.equals("param_sum_scope")||fieldName.equals("pk_org")||fieldName.equals("if_sum")
				||fieldName.equals("rule_kind")) {
			// These four fields decide whether a specific summing level applies, so sum_level and
			// up_level_mode are recomputed after any of them changes.
			aftersumLevelRelatedChanged();
		}

	}

	public void aftersumLevelRelatedChanged() {
		Short sum_scope = (Short) getBillForm().getValue("param_sum_scope");
		OrgRefVO pk_org = (OrgRefVO) getBillForm().getValue("pk_org");
		Short if_sum = (Short) getBillForm().getValue("if_sum");
		Short rule_level = (Short) getBillForm().getValue("rule_level");
		
		// All four values must be set and the scope must be SPEC_LEVEL. For example, scope ORG or
		// a null if_sum takes the else branch and clears both fields.
		if (sum_scope != null && pk_org != null && if_sum !=null && rule_level!=null
				&& Param_sum_scope.SPEC_LEVEL.getShort().equals(sum_scope)) {
			// The org's level comes from the OrgVO loaded through the business proxy.
			Short org_level = ((OrgVO) getBusinessProxy().load(
					OrgVO.class, pk_org.getPk())).getOrg_level();
			// The org level and the ZERO mode replace only values already present; empty fields
			// stay empty.
			if (getBillForm().getValue("sum_level") != null) {
				getBillForm().setValue("sum_level", org_level);
			}
			if (getBillForm().getValue("up_level_mode") != null) {
				getBillForm().setValue("up_level_mode",
						Up_level_mode.ZERO.getShort());
			}
		} else {
			getBillForm().setValue("sum_level", null);
			getBillForm().setValue("up_level_mode", null);
		}
	}

	private void setParam_sum_scopeOrgOnly() {
		// Skipped when the form is not editable, so viewing a record does not change its values.
		if (!getBillForm().isEditable()) {
			return;
		}
		Short rule_kind = (Short) getBillForm().getValue("rule_kind");
		Short if_sum = (Short) getBillForm().getValue("if_sum");
		Short rule_level = (Short) getBillForm().getValue("rule_level");
		
		// A summed parameter at org level is forced to ORG scope, overwriting whatever scope was
		// set.
		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)
				&& If_sum.YES.getShort().equals(if_sum)
				&& Rule_level.ORG_LEVEL.getShort().equals(rule_level)) {
			getBillForm().setValue("param_sum_scope", Param_sum_scope.ORG.getShort());
		}
		
		// The scope is read again because the block above may just have set it.
		Short param_sum_scope=(Short)getBillForm().getValue("param_sum_scope");
		// With summing on, a level set and no scope yet, GROUP_LEVEL gets GROUP scope and any
		// other level gets ORG. This check does not look at rule_kind.
		if(If_sum.YES.getShort().equals(if_sum)&& rule_level!=null && param_sum_scope==null ){
			if (Rule_level.GROUP_LEVEL.getShort().equals(rule_level)) {
				getBillForm().setValue("param_sum_scope", Param_sum_scope.GROUP.getShort());
			}else{
				getBillForm().setValue("param_sum_scope", Param_sum_scope.ORG.getShort());
			}
		}
		
	}

	public void addRule_parameter() {
		//规则种类
		Short rule_kind = (Short) getBillForm().getValue("rule_kind");
		// 规则级别
		Short rule_level = (Short) getBillForm().getValue("rule_level");
		//是否求和
		Short if_sum = (Short) getBillForm().getValue("if_sum");
		//规则优先级
		Integer parseOrder=((Rule_setVO)getBillForm().getFormObject()).getParse_order();
		//所属公司实体
		OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
		// Without an org there is nothing to query, and the pane keeps its previous parameter
		// list.
		if (org == null){
			return ;
		}
		String pk_org = org.getPk();
		
		Rule_setVO[] preParameters;
		//若是变量，取比它优先级小的变量
		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)) {
			// Only an explicit GROUP_LEVEL queries group parameters; a null or other level queries
			// org level. The record's parse order limits the result to earlier parameters.
			Short level=Rule_level.GROUP_LEVEL.getShort().equals(rule_level)?Rule_level.GROUP_LEVEL.getShort():Rule_level.ORG_LEVEL.getShort();
			preParameters = ruleSet.getPreParameters(pk_org,parseOrder, level);
		}else{
			//规则  取当前实体的所有变量
			Short level= Rule_level.ORG_LEVEL.getShort();
			// A rule passes a null order at org level, which gets every parameter of the org.
			preParameters = ruleSet.getPreParameters(pk_org,null, level);
		}
		
		FormulaRefPane pane = (FormulaRefPane) getBillForm().getFormComponent("rule_expression");
		// The formula pane offers these records as the parameters the expression may use.
		pane.setRuleParameter(preParameters);
	}

	public void setFieldState() {

		Short rule_kind = (Short) getBillForm().getValue("rule_kind");
		Short rule_level = (Short) getBillForm().getValue("rule_level");
		Short if_sum = (Short) getBillForm().getValue("if_sum");

		// Parameters edit if_sum and scope but not rule_type; rules are the reverse.
		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)) {
			getBillForm().setFieldEditable("if_sum", true);
			getBillForm().setFieldEditable("rule_type", false);
			getBillForm().setFieldEditable("rule_level", true);
			getBillForm().setFieldEditable("param_sum_scope", true);
		} else {
			getBillForm().setFieldEditable("if_sum", false);
			getBillForm().setFieldEditable("rule_type", true);
			getBillForm().setFieldEditable("rule_level", true);
			getBillForm().setFieldEditable("param_sum_scope", false);
		}
		
		// Non-group clients cannot change the level; this overrides both branches above.
		if (!Boolean.TRUE.equals(getClientENV().getValue("isGroupOrg"))) {
			getBillForm().setFieldEditable("rule_level", false);
		}

		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)
				&& If_sum.NO.getShort().equals(if_sum)) {
			// Scope is locked when a parameter is not summed, and when it is summed at org level,
			// where setParam_sum_scopeOrgOnly fixes it to ORG.
			getBillForm().setFieldEditable("param_sum_scope", false);
		}
		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)
				&& If_sum.YES.getShort().equals(if_sum)
				&& Rule_level.ORG_LEVEL.getShort().equals(rule_level)) {
			getBillForm().setFieldEditable("param_sum_scope", false);
		}
		Short sum_scope = (Short) getBillForm().getValue("param_sum_scope");
		// sum_level and up_level_mode are editable only under SPEC_LEVEL, matching
		// aftersumLevelRelatedChanged, which clears them otherwise.
		if (Param_sum_scope.SPEC_LEVEL.getShort().equals(sum_scope)) {
			getBillForm().setFieldEditable("sum_level", true);
			getBillForm().setFieldEditable("up_level_mode", true);
		} else {
			getBillForm().setFieldEditable("sum_level", false);
			getBillForm().setFieldEditable("up_level_mode", false);
		}
		
		//限制公司实体参照的可选范围
		String condtion = "";
       
        condtion= condtion+
      "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"+getClientENV().getPk_org()+"' and sub.billstatus = "+Billstatus.BACK.getShort();

        
           UIRefPane orgRef=(UIRefPane)getBillForm().getFormComponent("pk_org");
           // Limits the org reference to orgs under the client's root org whose eprk_v_suborg rows
           // have billstatus BACK.
           orgRef.getRefModel().addWherePart("pk_org in ("+condtion+")");
           
        //固定集团实体为集团级别
		OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
		//实体为空时，规则级别不做处理
		if (org != null ){
			// Same level fixing as the pk_org branch of afterFieldChanger, applied when the form
			// state is refreshed.
			if(org.getPk().equals(ruleSet.getGroup_org(getClientENV().getPk_org()))){
				getBillForm().setValue("rule_level",Rule_level.GROUP_LEVEL.getShort());
				getBillForm().setFieldEditable("rule_level", false);
			}else{
				getBillForm().setValue("rule_level",Rule_level.ORG_LEVEL.getShort());
				getBillForm().setFieldEditable("rule_level", false);
			}
		}
		// Must run before the base state update so that validation uses the context of the current
		// field values.
		resetAllowNull();
		super.setFieldState();
	}

	private void resetAllowNull() {

		// Validation context is changed only while editing.
		if (!getBillForm().isEditable()) {
			return;
		}

		Short rule_kind = (Short) getBillForm().getValue("rule_kind");
		DefaultFormModel formModel = (DefaultFormModel) getBillForm()
				.getFormModel();
		// Summed parameter with SPEC_LEVEL scope gives "sum_parameter_level", with any other scope
		// "sum_parameter"; an unsummed or null if_sum gives "parameter"; RULE gives "rule"; any
		// other kind gives null, which getRules passes to the base source.
		if (Rule_kind.PARAMETER.getShort().equals(rule_kind)) {
			Short if_sum = (Short) getBillForm().getValue("if_sum");
			if (If_sum.YES.getShort().equals(if_sum)) {
				Short param_sum_scope = (Short) getBillForm().getValue(
						"param_sum_scope");
				if (Param_sum_scope.SPEC_LEVEL.getShort().equals(
						param_sum_scope)) {
					((RulesValidator) formModel.getValidator())
							.setRulesContextId("sum_parameter_level");
				} else {
					((RulesValidator) formModel.getValidator())
							.setRulesContextId("sum_parameter");
				}
			} else {
				((RulesValidator) formModel.getValidator())
						.setRulesContextId("parameter");
			}
		} else if (Rule_kind.RULE.getShort().equals(rule_kind)) {
			((RulesValidator) formModel.getValidator())
					.setRulesContextId("rule");

		} else {
			((RulesValidator) formModel.getValidator())
					.setRulesContextId(null);
		}
		((RulesValidator) formModel.getValidator()).clearMessages();
		// Old messages are cleared first so errors from the previous context do not remain, then
		// the form is checked against the new rules.
		formModel.validate();
	}

	public String[] getKeyFields() {
		// rule_kind is the only key field.
		return new String[] { "rule_kind" };
	}
	
	public ValueModel rule_addChangeModel() {
		// The order here must match the parameter order of rule_add_factors, which the derived
		// model calls by name with these three values.
		String[] derivedFromProperties = new String[] { "rule_kind",
				"rule_level", "if_sum" };
		ValueModel[] propertyValueModels = new ValueModel[3];
		for (int i = 0; i < propertyValueModels.length; i++) {
			propertyValueModels[i] = getBillForm().getValueModel(
					derivedFromProperties[i]);
		}
		ValueModel valueModel = new MethodInvokingDerivedValueModel(this,
				"rule_add_factors", propertyValueModels);
		return valueModel;
	}
	
	/**
	 * 由规则种类、规则级别、是否求和组成的派生值，变化时重新加载变量
	 */
	
	public String rule_add_factors(Short rule_kind,Short rule_level,Short if_sum){
		// Concatenates the three values into a string, so a change to any of them changes the
		// result; for example the values 1, 2 and null give "12null".
		return ""+rule_kind+rule_level+if_sum;
	}
	
	/**
	 * Holds four rule sets selected by context id. The constructor first adds a required rule for
	 * each non-nullable field to the base rules, parameter_rules and rule_rules, then adds
	 * context-specific required fields. The two sum contexts get only the requirements added in
	 * the constructor.
	 */
	private class ThisBillRuleSource extends BillRuleSource {

		private Rules parameter_rules = new Rules();
		private Rules rule_rules = new Rules();
		private Rules sum_parameter = new Rules();
		private Rules sum_parameter_level = new Rules();

		public ThisBillRuleSource(FieldDefSource fds) {
			initByFieldSource(fds);
			parameter_rules.add("if_sum", required());
			rule_rules.add("rule_type", required());
			sum_parameter.add("param_sum_scope", required());
			sum_parameter_level.add("sum_level", required());
			sum_parameter_level.add("up_level_mode", required());
		}

		public Rules getRules(Class bean, String contextId) {

			if ("parameter".equals(contextId)) {
				return parameter_rules;
			} else if ("rule".equals(contextId)) {
				return rule_rules;
			} else if ("sum_parameter".equals(contextId)) {

				return sum_parameter;
			} else if ("sum_parameter_level".equals(contextId)) {
				return sum_parameter_level;
			}
			// Unknown or null context ids fall back to the base rules.
			return super.getRules(bean, contextId);
		}

		public void initByFieldSource(FieldDefSource fieldDefSource) {
			// A null field source adds no field rules.
			if (fieldDefSource == null) {
				return;
			}
			for (int i = 0; i < fieldDefSource.getFieldDefs().length; i++) {
				FieldDef fd = fieldDefSource.getFieldDefs()[i];
				if (!fd.isAllowNull()) {
					rules.add(fd.getField(), required());
					parameter_rules.add(fd.getField(), required());
					rule_rules.add(fd.getField(), required());
				}
			}
		}
	}

	public BillRuleSource createRulesSource() {
		// Rules are built from the first field definition source of the bill.
		return new ThisBillRuleSource(getBillDef().getFieldDefSources()[0]);
	}
	
	/**
	 * Consulted by onEdit before editing rules of the VEST type.
	 */
	public AccountRule accountRule;
	
	/**
	 * 判断规则是否可以编辑
	 */
	public void onEdit(){
		
			// Only a RULE record of type VEST is passed to accountRule.canEdit, with its org pk,
			// level and record pk, before the base edit starts.
			Rule_setVO vo = (Rule_setVO) getBillObject();	
			//是规则时
			if(vo.getRule_kind().equals(Rule_kind.RULE.getShort())){
				if(vo.getRule_type().equals(Rule_type.VEST.getShort())){
					accountRule.canEdit(vo.getPk_org().getPk(), vo.getRule_level(), vo.getPk_rule_set());
				}
			}
		
		super.onEdit();
	}
	
	/**
	 * 弹出提示框：显示规则内容
	 */
	public void onDetail() {
		Rule_setVO vo = (Rule_setVO) getBillObject();
		JEditorPane editpane = new JEditorPane();
		editpane.setText(vo.getRule_expression());
		editpane.setEditable(false);
		// The read-only pane takes the frame's background and sits in a borderless scroll pane,
		// 360 by 120, inside an information dialog.
		editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane=new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JOptionPane.showMessageDialog(this,jspane , "规则信息",
				JOptionPane.INFORMATION_MESSAGE);
	}
}

/*
 * Tests settings business objects against one org, which is created and logged in once for the
 * class through RuleSetBOTest. Bill-processing settings are locked while an info package of their
 * type is open, and bill-status settings sort in business order. Custom fields carry their
 * references and default values, and a rule parameter formula must parse before it is saved. Info
 * packages are inserted with plain SQL so that only the columns the checks read are filled.
 */
package nc.bs.eprk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.util.DatabaseMappingTest;
import gbu.bs.foundation.util.SessionContext;
import gbu.vo.eprk.refvo.BusinesstypeInfoRefVO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.ui.foundation.def.BillDef;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nc.vo.eprk.Billstatus_setVO;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.Custom_field_settingVO;
import nc.vo.eprk.Custom_refVO;
import nc.vo.eprk.Rule_parameterVO;
import nc.vo.eprk.enumtype.Field_type;
import nc.vo.eprk.enumtype.If_sum;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.refvo.CustomFieldRefVO;
import nc.vo.eprk.refvo.Custom_refRefVO;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.hibernate3.HibernateTemplate;

/**
 * 单据处理设置与业务设置看信息采集包的状态；自定义字段设置按机构、业务类型和字段名取出，被字段使用的自定义参照
 * 不能删除；规则参数的公式要能解析。
 */
public class SettingsBOTest {

	static HibernateTemplate db;
	/**
	 * Plain SQL for rows whose business objects are not under test here.
	 */
	static JdbcTemplate jdbc;
	/**
	 * The org key from RuleSetBOTest.newOrg; the same call also leaves it in RuleSetBOTest.pk_org.
	 */
	static String org;

	@BeforeClass
	public static void groupOrg() throws Exception {
		DatabaseMappingTest.start();
		db = new HibernateTemplate(SessionContext.getSessionContext().getSessionFactory());
		jdbc = new JdbcTemplate(SessionContext.getSessionContext().getDataSource());
		org = RuleSetBOTest.newOrg("ST1");
		// Logs in with this org as the current org, so the business objects work in it.
		RuleSetBOTest.login(org);
	}

	/**
	 * Inserts a package of the given business type and status, with operate_org set to this
	 * class's org. The key must be new to the database.
	 */
	static void infoPackage(String pk, String type, Info_status status) {
		jdbc.update("insert into eprk_info_manage (pk_info_manage, pk_businesstype, info_status, operate_org) values (?, ?, ?, ?)",
				new Object[] { pk, type, status.getShort(), org });
	}

	@Test
	public void settingsFollowTheInfoPackages() {
		Billstatus_setVO set = new Billstatus_setVO();
		set.setPk_org(new OrgRefVO(org));
		set.setPk_type("Person");
		BillstatusSetBO billstatus = new BillstatusSetBO();
		// No package exists yet, so canEdit returns without throwing.
		billstatus.canEdit(set);
		infoPackage("STIM1", "Person", Info_status.ADD);
		// Of the three packages, only STIM1 is a Person package still open. The finished Person
		// package and the PersonOut package are not part of the count of 1 that the message gives.
		infoPackage("STIM2", "Person", Info_status.OVER);
		infoPackage("STIM3", "PersonOut", Info_status.ADD);
		try {
			billstatus.canEdit(set);
			fail("edited while a package is open");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("还有1个未处理完毕的信息采集包"));
		}
		// getPersonInfo counts the same single open Person package.
		assertEquals(1, new BusinessSetBO().getPersonInfo(org));
	}

	@Test
	public void billstatusSettingsSortInBusinessOrder() {
		List<Billstatus_setVO> rows = new ArrayList<Billstatus_setVO>();
		for (String type : new String[] { "Pay", "BasePay", "Person" }) {
			Billstatus_setVO row = new Billstatus_setVO();
			row.setPk_type(type);
			rows.add(row);
		}
		// Sorting uses Billstatus_setVO's own ordering. From Pay, BasePay, Person it gives Person,
		// Pay, BasePay, which is neither the input order nor alphabetical order (BasePay, Pay,
		// Person).
		Collections.sort(rows);
		assertEquals("Person", rows.get(0).getPk_type());
		assertEquals("Pay", rows.get(1).getPk_type());
		assertEquals("BasePay", rows.get(2).getPk_type());
	}

	@Test
	public void customFieldSettingsAndReferences() {
		Custom_refVO ref = new Custom_refVO();
		ref.setPk_org(org);
		ref.setRef_code("R1");
		ref.setRef_name("等级");
		Custom_refBO refs = new Custom_refBO();
		// The reference must be saved first so that the field can point to it by key.
		refs.save(ref);
		Custom_fieldVO field = new Custom_fieldVO();
		field.setPk_org(org);
		field.setPk_businesstype(db.get(BusinesstypeInfoRefVO.class, "Person"));
		field.setField_name("pk_define1");
		field.setCustom_name("等级");
		field.setField_type(Field_type.REF.getShort());
		// A field of type REF takes its values from the custom reference it points to.
		field.setPk_custom_ref(db.get(Custom_refRefVO.class, ref.getPk_custom_ref()));
		new Custom_fieldBO().save(field);
		// Makes pk_define1 of Person required; the bill definition below shows this as allowNull
		// false.
		new Custom_fieldBO().setFieldAllowNull("Person", "pk_define1", "N");
		// The Person bill definition of this org comes back as XML and is read with the shared
		// XStream setup. The custom name 等级 then appears as the field's label.
		BillDef person = (BillDef) BillDefXStreamFactory.getBillDefXStream().fromXML(
				new SimpleBusinessBO().getBillDef("Person", "Person", org));
		person.getFieldDefSources()[0].setFieldDefToMap();
		assertEquals("等级", person.getFieldDefSources()[0].getFieldDef("pk_define1").getLabel());
		assertFalse(person.getFieldDefSources()[0].getFieldDef("pk_define1").isAllowNull());
		try {
			// The reference is still used by pk_define1, so deleting it is refused.
			refs.delete(ref);
			fail("deleted a reference in use");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("已被自定义字段使用"));
		}

		Custom_field_settingBO settings = new Custom_field_settingBO();
		// No setting exists yet for this org, business type and field, so the load gives null.
		assertNull(settings.loadCustom_field_setting(org, "Person", "pk_define1"));
		Custom_field_settingVO setting = new Custom_field_settingVO();
		setting.setPk_org(new OrgRefVO(org));
		setting.setPk_businesstype(field.getPk_businesstype());
		setting.setPk_custom_field(db.get(CustomFieldRefVO.class, field.getPk_custom_field()));
		setting.setField_name("pk_define1");
		setting.setDefault_value("A");
		settings.save(setting);
		// The setting is found again by the same three values it was saved with.
		assertEquals("A", settings.loadCustom_field_setting(org, "Person", "pk_define1").getDefault_value());
	}

	@Test
	public void ruleParameterFormulaMustParse() {
		Rule_parameterVO vo = new Rule_parameterVO();
		vo.setPk_org(org);
		vo.setCode("P1");
		vo.setName("缴费基数");
		vo.setIf_sum(If_sum.YES.getShort());
		// The open parenthesis makes the formula unparsable, so the first save is refused.
		vo.setParameter("个人年工资总额 * (");
		vo.setRule_key_values("个人年工资总额=p_last_wage_sum");
		RuleParameterBO params = new RuleParameterBO();
		try {
			params.save(vo);
			fail("saved an unparsable formula");
		} catch (BusinessException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("无法解析"));
		}
		vo.setParameter("个人年工资总额 * 0.08");
		// Enabled is set together with the fixed formula, and getPreParameters(null) then gives 1,
		// the one parameter saved here.
		vo.setEnabled(Boolean.TRUE);
		params.save(vo);
		assertEquals(1, params.getPreParameters(null).length);
	}
}

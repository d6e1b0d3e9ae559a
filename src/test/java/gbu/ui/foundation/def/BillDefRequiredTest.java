/*
 * Loads bill definitions from billdef/<name>.xml on the classpath through BillDefXStreamFactory,
 * finds the field source for each listed value object, and checks that each listed field exists
 * and has allowNull false. The second test builds an EnmuCellRenderer from the enum class named in
 * the draw_type and draw_mode parameters of PayMonths, and checks the label shown for each code
 * the screen lists.
 */
package gbu.ui.foundation.def;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import gbu.ui.foundation.table.EnmuCellRenderer;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.InputStreamReader;

import nc.vo.eprk.enumtype.Draw_type_month;
import nc.vo.eprk.enumtype.PayMonths_Draw_mode;

import org.junit.Test;
import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.StaticLabeledEnumResolver;

/**
 * The fields the bill screens read without a null check in their validate / beforeSave / submit checks are
 * required in their bill definitions, so that an empty one is refused by the card ([字段]不能为空) before
 * the screen's code reads it.
 */
public class BillDefRequiredTest {

	/** bill definition, value object, fields */
	static final String[][] REQUIRED = {
			{ "Person", "PersonVO", "join_date", "join_plan_date" },
			{ "InfoManage", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start" },
			{ "InfoManage_PersonIn", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start" },
			{ "InfoManage_PersonTax", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start" },
			{ "InfoManage_ContrList", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start", "pcacc_cash", "corpacc_cash" },
			{ "InfoManage_CorpContr", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start" },
			{ "InfoManage_KeepContr", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start" },
			{ "InfoManage_PaySpecial", "Info_manageVO", "apply_persons", "yearmoth", "yearmoth_start" },
			{ "PersonIn", "Person_inVO", "join_date", "join_plan_date" },
			{ "Keep", "KeepVO", "leave_date" },
			{ "PersonOut", "Person_outVO", "leave_date" },
			{ "InnerMoveBelong", "Inner_moveVO", "leave_date" },
			{ "Pay", "Beneficiary_drawVO", "birthday", "beneficiary_name" },
			{ "BasePay", "Beneficiary_payVO", "birthday", "beneficiary_name" },
			{ "PayEdit", "Beneficiary_draw_back_VO", "birthday", "beneficiary_name", "pk_identity_type", "pk_bank" },
			{ "PayMonths", "Beneficiary_paymonths_drawVO", "birthday", "beneficiary_name", "pk_identity_type" },
			{ "PayMonths", "PayMonthsVO", "compensation_mode" },
			{ "PayMonths", "PayMonthsDrawModeVO", "draw_mode" },
			{ "RamDraw", "Ram_drawVO", "pk_bank" },
			{ "RetireManyDraw", "RetireManyDrawVO", "pk_bank" },
			{ "RetireManyDraw", "DrawModeVO", "draw_mode" },
			{ "BankOrg", "BankOrgVO", "org_code" } };

	@Test
	public void fieldsTheScreensReadAreRequired() throws Exception {
		// Each row is read on its own. PayMonths appears three times with different VOs, so its
		// file is parsed once for each row.
		for (int i = 0; i < REQUIRED.length; i++) {
			BillDef def = (BillDef) BillDefXStreamFactory.getBillDefXStream().fromXML(new InputStreamReader(
					getClass().getClassLoader().getResourceAsStream("billdef/" + REQUIRED[i][0] + ".xml"), "UTF-8"));
			FieldDefSource source = null;
			for (int s = 0; s < def.getFieldDefSources().length; s++) {
				// Matching on "." plus the simple name stops PersonVO from matching a class whose
				// name only ends in it. If several sources match, the last one wins.
				if (def.getFieldDefSources()[s].getClazz().endsWith("." + REQUIRED[i][1])) {
					source = def.getFieldDefSources()[s];
				}
			}
			assertNotNull(REQUIRED[i][0] + " " + REQUIRED[i][1], source);
			// Called before any getFieldDef, as both tests do.
			source.setFieldDefToMap();
			// Starts at index 2 to skip the definition-name and VO columns.
			for (int f = 2; f < REQUIRED[i].length; f++) {
				FieldDef fd = source.getFieldDef(REQUIRED[i][f]);
				assertNotNull(REQUIRED[i][0] + "." + REQUIRED[i][f], fd);
				// The label goes into the message, so a failure can be traced to the field on the
				// screen.
				assertFalse(REQUIRED[i][0] + "." + REQUIRED[i][f] + " (" + fd.getLabel() + ")", fd.isAllowNull());
			}
		}
	}

	/** 按月支付's 领取类型 and 领取方式 label the codes PayMonthsUI lists, as the card's ComboBox binder reads its parameter. */
	@Test
	public void payMonthsDrawTypeLabelsTheCodesTheScreenLists() throws Exception {
		BillDef def = (BillDef) BillDefXStreamFactory.getBillDefXStream().fromXML(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream("billdef/PayMonths.xml"), "UTF-8"));
		// The first field source of PayMonths is assumed to hold both draw_type and draw_mode.
		def.getFieldDefSources()[0].setFieldDefToMap();
		// The field's parameter is a class name. The resolver returns that class's LabeledEnum
		// set, and the renderer maps each code to its label.
		EnmuCellRenderer renderer = new EnmuCellRenderer(new StaticLabeledEnumResolver().getLabeledEnumSet(
				Class.forName(def.getFieldDefSources()[0].getFieldDef("draw_type").getParameter())).toArray(new LabeledEnum[0]));
		String labels = "";
		for (Draw_type_month type : new Draw_type_month[] { Draw_type_month.RETIRE_MANY_DRAW, Draw_type_month.ABROAD_DRAW,
				Draw_type_month.DEAD_DRAW, Draw_type_month.DISABILITY, Draw_type_month.OTHER })
			labels += renderer.getString(type.getCode()) + " ";
		assertEquals("退休 出境定居 死亡 残疾 其它 ", labels);
		renderer = new EnmuCellRenderer(new StaticLabeledEnumResolver().getLabeledEnumSet(
				Class.forName(def.getFieldDefSources()[0].getFieldDef("draw_mode").getParameter())).toArray(new LabeledEnum[0]));
		labels = "";
		for (PayMonths_Draw_mode mode : new PayMonths_Draw_mode[] { PayMonths_Draw_mode.FIXED_DATE, PayMonths_Draw_mode.RATION,
				PayMonths_Draw_mode.ONECE, PayMonths_Draw_mode.ANYWAY })
			labels += renderer.getString(mode.getCode()) + " ";
		assertEquals("分期支付 定额支付 一次性支付 任意支付 ", labels);
	}
}

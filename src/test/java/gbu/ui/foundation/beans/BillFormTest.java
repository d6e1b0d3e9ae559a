/*
 * Before each test, builds a two-field BillForm over a Trade_operateVO in the order BaseManagerUI
 * uses. The field definitions supply labels and nullability, a FormDef lays out two bindings in
 * two columns, and a DefaultFormModel takes its face descriptors and its RulesValidator from the
 * same FieldDefSource. The tests type into the bound text components and commit, push VO values
 * into the fields, check that an empty required field stops the commit and is named in the
 * message, and build a BillTable and a form with a separator.
 */
package gbu.ui.foundation.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.vo.foundation.BusinessException;
import nc.vo.eprk.Trade_operateVO;

import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/** A bill card form built the way BaseManagerUI.getBillForm builds one. */
public class BillFormTest {
    private Trade_operateVO vo;

    private BillForm form;

    private FieldDefSource fds;

    @Before
    public void buildForm() {
        // Of the two fields, only operate_code is treated as required by the validator, as
        // emptyRequiredFieldIsReportedWithItsLabel confirms. Its label 操作编号 is the text the error
        // must contain.
        fds = new FieldDefSource(new FieldDef[] {
                new FieldDef("operate_code", "String", "TextField", "", "操作编号", "", 20, 0, false, true),
                new FieldDef("operate_name", "String", "TextField", "", "操作名称", "", 50, 0, true, true) });
        fds.setClazz(Trade_operateVO.class.getName());
        FormDef formDef = new FormDef();
        formDef.setId("main");
        formDef.setColNum(2);
        formDef.setLabelAttributes("colGrId=label colSpec=left:pref");
        formDef.setFormItemDefs(new FormItemDef[] {
                new FormItemDef("operate_code", "Binding", "colspan=1", "", false),
                new FormItemDef("operate_name", "Binding", "colspan=1", "", false) });

        vo = new Trade_operateVO();
        vo.setPrimaryKey("temp");
        // The model buffers edits: typed text stays in the model until commit writes it to vo.
        DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(vo);
        formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
        BillRuleSource billRuleSource = new BillRuleSource();
        billRuleSource.setFieldDefSource(fds);
        // Both the descriptors and the rules come from fds, so the labels in validation messages
        // match those on the form.
        formModel.setValidator(new RulesValidator(formModel, billRuleSource));

        // The listener's callbacks do nothing. formWithASeparatorIsBuilt shows that null is also
        // accepted here.
        form = new BillForm(formDef, fds, formModel, new FieldChangeListener() {
            public void afterFieldChanger(String field) {
            }

            public void setFieldState() {
            }

            public void changeFieldState(String tableCode) {
            }
        });
        // getControl builds the Swing components. field() looks them up afterwards, so it must run
        // before setFormObject and any test.
        form.getControl();
        form.setFormObject(vo);
        form.setEditable(true);
    }

    @Test
    public void billTableSetStoresTheRowAtItsIndex() {
        gbu.ui.foundation.def.TableDef tableDef = new gbu.ui.foundation.def.TableDef();
        tableDef.setProperties(new String[] { "operate_code", "operate_name" });
        gbu.ui.foundation.table.BillTable table = new gbu.ui.foundation.table.BillTable(tableDef, fds,
                Trade_operateVO.class);
        // Puts the table inside a scroll pane, the way the screens display it.
        new javax.swing.JScrollPane(table.getTable()); // as the screens show it
        Trade_operateVO other = new Trade_operateVO();
        // The same vo fills rows 0 and 1. set then replaces row 1, and the == check shows the
        // given instance itself is stored.
        table.addAll(java.util.Arrays.asList(new Object[] { vo, vo }));
        table.set(other, 1);
        assertTrue(table.getModel().getRow(1) == other);
    }

    private JTextComponent field(String name) {
        // The cast holds for the TextField fields defined above.
        return (JTextComponent) form.getFormComponent(name);
    }

    @Test
    public void typedTextReachesTheVoOnCommit() {
        field("operate_code").setText("OP01");
        assertNull("buffered until commit", vo.getOperate_code());
        form.commit();
        assertEquals("OP01", vo.getOperate_code());
    }

    @Test
    public void voValuesShowInTheFields() {
        Trade_operateVO other = new Trade_operateVO();
        other.setOperate_code("OP02");
        other.setOperate_name("审核");
        form.setFormObject(other);
        assertEquals("OP02", field("operate_code").getText());
        assertEquals("审核", field("operate_name").getText());
        form.setValue("operate_name", "复核");
        assertEquals("复核", field("operate_name").getText());
    }

    @Test
    public void emptyRequiredFieldIsReportedWithItsLabel() {
        // Only the optional field is filled, so operate_code is the one empty required field.
        field("operate_name").setText("保存");
        try {
            form.commit();
            fail("an empty required field must stop the commit");
        } catch (BusinessException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("操作编号"));
            assertFalse(e.getMessage(), e.getMessage().contains("操作名称"));
        }
        // The failed commit writes nothing, so even the valid text typed into operate_name does
        // not reach the VO.
        assertNull(vo.getOperate_name());
    }

    @Test
    public void formWithASeparatorIsBuilt() {
        FieldDefSource fds = new FieldDefSource(new FieldDef[] {
                new FieldDef("operate_code", "String", "TextField", "", "操作编号", "", 20, 0, false, true) });
        fds.setClazz(Trade_operateVO.class.getName());
        FormDef formDef = new FormDef();
        formDef.setId("main");
        formDef.setColNum(2);
        formDef.setLabelAttributes("colGrId=label colSpec=left:pref");
        formDef.setFormItemDefs(new FormItemDef[] {
                new FormItemDef(null, "Separator", "", "基本信息", false),
                new FormItemDef("operate_code", "Binding", "colspan=1", "", false) });
        DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(new Trade_operateVO());
        formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
        BillForm separated = new BillForm(formDef, fds, formModel, null);
        separated.getControl();
        assertTrue(separated.getFormComponent("operate_code") instanceof JTextComponent);
    }
}

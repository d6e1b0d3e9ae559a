/*
 * Collects an organisation and a user group in a two-field reference form and records whether the
 * user confirmed the choice. getBillForm builds that form once and every other method reads or
 * writes values through it, so the form and its GroupOrg backing object are the state they share.
 * The ok button commits the form, hides the dialog and sets exe; cancel hides it and clears exe.
 * Callers then read isExe, getOrgRefVO and getGroupRefVO. Choosing a new org clears the group, and
 * setFieldState narrows both reference lists and enables the group field only once an org is
 * chosen.
 */
package nc.ui.sm;

import com.jgoodies.forms.factories.ButtonBarFactory;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.FieldChangeListener;
import gbu.ui.foundation.beans.SimpleForm;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.UIDialog;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.refvo.GroupRefVO;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * Passes itself as the last SimpleForm argument in getBillForm, which is how afterFieldChanger and
 * changeFieldState are tied to this form.
 */
public class Group_powerCopyDialog extends UIDialog implements FieldChangeListener {
	JButton ok = new JButton();
	JButton cancel = new JButton();
	JButton reset = new JButton();
	/**
	 * Only the ok handler sets this true and only cancel sets it false, so closing the window any
	 * other way leaves the previous value (false before any button is pressed).
	 */
	public boolean exe;

	/**
	 * Owning screen; setFieldState reads its selected user or group so that entry can be left out
	 * of the group list.
	 */
	PowerManageUI billui;

	SimpleForm form;

	public Group_powerCopyDialog(String name, PowerManageUI basebillui) {
		super(basebillui);
		billui = basebillui;
		setTitle(name);
		jbInit();
	}

	private void jbInit() {
		// One growing column and five rows: a 4dlu gap, the growing form row, a 10dlu gap, the
		// button bar row and a closing 4dlu gap, which is why the form goes in row 2 and the bar
		// in row 4.
		FormLayout layout = new FormLayout("50dlu:grow(40)",
				"4dlu,fill:1dlu:grow, 10dlu,bottom:pref,4dlu");
		CellConstraints cc = new CellConstraints();

		JPanel buttonpanel = ButtonBarFactory.buildCenteredBar(ok, cancel,
				reset);

		JPanel panel = (JPanel) this.getContentPane();
		panel.setLayout(layout);

		SimpleForm billForm = getBillForm();
		panel.add(billForm.getControl(), cc.xy(1, 2));
		billForm.setEditable(true);
		panel.add(buttonpanel, cc.xy(1, 4));

		ok.setBounds(new Rectangle(53, 165, 73, 26));
		ok.setText("确定");
		cancel.setBounds(new Rectangle(143, 165, 73, 26));
		cancel.setText("取消");
		reset.setBounds(new Rectangle(233, 165, 73, 26));
		reset.setText("重置");
		ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// The form is committed before exe is set, so a caller that sees exe true reads
				// values that have already been committed.
				getBillForm().commit();
				setVisible(false);
				exe = true;
			}
		});
		cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				setVisible(false);
				exe = false;
			}
		});
		reset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Reset empties both reference fields but leaves the dialog open and exe
				// unchanged.
				getBillForm().setValue("org", null);
				getBillForm().setValue("group", null);
			}
		});

		this.setSize(300, 200);
	}

	public boolean isExe() {
		return exe;
	}

	/**
	 * Wraps the message in a read-only, borderless scrolling editor of preferred size 360x120 so
	 * long text scrolls, and returns JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION.
	 */
	public int show_YESNO_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setEditable(false);
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		return JOptionPane.showConfirmDialog(this, jspane, "请确定",
				javax.swing.JOptionPane.YES_NO_OPTION);
	}

	public void show_MSG_DLG(String message) {
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(this)
				.getBackground());
		editpane.setPreferredSize(new Dimension(360, 120));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JOptionPane.showMessageDialog(this, jspane, "提示",
				javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}

	// 布局信息设置
	public SimpleForm getBillForm() {
		// Built on the first call, which comes from jbInit, and reused afterwards; the keys "org"
		// and "group" must match the GroupOrg properties and the keys used by getValue and
		// setValue in this class.
		if (form == null) {
			FieldDef orgFieldDef = new FieldDef("org", "RefData", "Ref",
					"nc.ui.eprk.ref.OrgRef", "机构", "", 20, 0, false, true);
			FieldDef groupFieldDef = new FieldDef("group", "RefData", "Ref",
					"nc.ui.sm.ref.GroupRef", "用户组", "", 20, 0, false, true);

			FieldDef[] fieldDefs = new FieldDef[] { orgFieldDef, groupFieldDef };
			FieldDefSource fds = new FieldDefSource(fieldDefs);

			FormItemDef orgitem = new FormItemDef("org", "Binding",
					"colspan=1", "", false);
			FormItemDef groupitem = new FormItemDef("group", "Binding",
					"colspan=1", "", false);
			FormDef formDef = new FormDef();
			formDef.setFormItemDefs(new FormItemDef[] { orgitem, groupitem });
			formDef.setLabelAttributes("colGrId=label rowSpec=fill:14dlu "
					+ "colSpec=fill:max(50dlu;pref)");
			formDef.setColNum(1);

			GroupOrg initObject = new GroupOrg();
			initObject.setPrimaryKey("temp");
			// The cast requires FormModelHelper to return a DefaultFormModel; any other model type
			// fails here with a ClassCastException.
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper
					.createFormModel(initObject);
			formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
			BillRuleSource billRuleSource = new BillRuleSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel,
					billRuleSource);

			formModel.setValidator(rulesValidator);

			// 创建simpleform
			SimpleForm billForm = new SimpleForm(formDef, fds, formModel, this);
			form = billForm;
		}
		return form;
	}

	/**
	 * Backing bean for the form model; its org and group properties hold the values of the two
	 * reference fields.
	 */
	private class GroupOrg extends AbstractValueObject {
		private static final long serialVersionUID = 1L;
		private OrgRefVO org;
		private GroupRefVO group;

		@Override
		public void setPrimaryKey(String key) {
		}

		@Override
		public String getPrimaryKey() {
			return null;
		}

		public OrgRefVO getOrg() {
			return org;
		}

		public void setOrg(OrgRefVO org) {
			this.org = org;
		}

		public GroupRefVO getGroup() {
			return group;
		}

		public void setGroup(GroupRefVO group) {
			this.group = group;
		}
	}

	public OrgRefVO getOrgRefVO() {
		return (OrgRefVO) getBillForm().getValue("org");
	}

	public GroupRefVO getGroupRefVO() {
		return (GroupRefVO) getBillForm().getValue("group");
	}

	/**
	 * Clearing the group whenever org changes stops a group picked under the old organisation from
	 * staying selected.
	 */
	public void afterFieldChanger(String fieldName) {
		if (fieldName.equals("org")) {
			getBillForm().setValue("group", null);
		}
	}

	@Override
	public void changeFieldState(String fieldName) {

	}

	/**
	 * Adds where parts to the reference models: org rows are limited to the session's group_org
	 * value, and with an org whose pk is A and a selected entry whose key is B the group list gets
	 * "pk_org='A' and pk_group != 'B'". With no org, the group field is disabled.
	 */
	public void setFieldState() {
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("org");
		AbstractRefModel refModel = orgRef.getRefModel();
		refModel.addWherePart("one_level_org='"
				+ ClientENV.getInstance().getValue("group_org") + "'");

		OrgRefVO org = (OrgRefVO) getBillForm().getValue("org");
		if (org != null) {
			getBillForm().getFormComponent("group").setEnabled(true);
			UIRefPane groupRef = (UIRefPane) getBillForm().getFormComponent(
					"group");
			groupRef.getRefModel().addWherePart(
					"pk_org='" + org.getPk() + "'" + " and pk_group"
							+ " != '"
							+ billui.getM_selUserOrGroupVO().getPrimaryKey()
							+ "'");

		} else {
			getBillForm().getFormComponent("group").setEnabled(false);
		}
	}
}

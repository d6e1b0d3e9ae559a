/*
 * Maintains power templates as a master record with typed detail rows, plus three actions that
 * call the powerTemplate service. A new template starts with four detail rows whose template_type
 * runs from 0 to 3. onLinkGroup fills a lazily built list-to-list dialog with linked groups on the
 * right and eligible unlinked groups on the left. Its OK button saves the whole right list through
 * setGroupTemplate. onCancelLinkGroup unlinks one chosen first-level org, optionally copying
 * powers, and onSetPowers saves a function selection for the selected detail row. powerTemplate is
 * not assigned here and must be set before any action runs.
 */
package nc.ui.sm;

import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.PowerTemplateBVO;
import gbu.vo.sm.PowerTemplateVO;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import nc.itf.sm.PowerTemplate;
import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Org_level;

public class PowerTemplateUI extends BaseMasterDetailUI{

	/**
	 * Business service behind every dialog action; nothing in this class assigns it.
	 */
	public PowerTemplate powerTemplate;

	public Object newChildFormObject(Object obj, int index) {
		return new PowerTemplateBVO();
	}

	public Object newFormObject() {
		PowerTemplateVO tempvo = new PowerTemplateVO();
		ArraySet bset = new ArraySet();
		// Seeds rows with template_type 0, 1, 2 and 3, each back-linked to the new master so they
		// save with it.
		for (int i = 0; i < 4; i++) {
			PowerTemplateBVO bvo = new PowerTemplateBVO();
			bvo.setPk_power_template(tempvo);
			bvo.setTemplate_type(Short.valueOf("" + i));
			bset.add(bvo);
		}
		tempvo.setPower_template_bset(bset);
		return tempvo;
	}
	
	/**
	 * Dialog parts are created on first request by their getters and then cached in these fields,
	 * so later calls reuse the same components.
	 */
	private UIDialog ivjDlgAddGroup = null;
	private JPanel ivjUIDialogContentPane = null;
	private UIPanel ivjUIPanel1 = null;
	private UIPanel ivjUIPanel2 = null;
	private UIListToList ivjLtlAddGroup = null;
	private UIPanel ivjPnlAddGroup = null;
	private JButton ivjBtnOK = null;
	private JButton ivjBtnCancel = null;
	
	private UIDialog getDlgAddGroup() {
		if (ivjDlgAddGroup == null) {
			try {
				ivjDlgAddGroup = new UIDialog(this);
				ivjDlgAddGroup.setName("DlgAddGroup");
				ivjDlgAddGroup.setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
				ivjDlgAddGroup.setTitle("用户组关联");
				// Fixed 437x330 dialog that cannot be resized; the button panel's 437-wide minimum
				// matches this width.
				ivjDlgAddGroup.setBounds(37, 563, 437, 330);
				ivjDlgAddGroup.setResizable(false);
				// The getter is called again here but the field is already assigned, so it returns
				// this dialog instead of building another.
				getDlgAddGroup().setContentPane(getUIDialogContentPane());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDlgAddGroup;
	}
	
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			ivjUIDialogContentPane = new JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
			// Buttons go south and the list pair in the centre; the two small spacer panels at
			// west and east act as side margins.
			getUIDialogContentPane().add(getPnlAddGroup(), "South");
			getUIDialogContentPane().add(getLtlAddGroup(), "Center");
			getUIDialogContentPane().add(getUIPanel1(), "West");
			getUIDialogContentPane().add(getUIPanel2(), "East");
		}
		return ivjUIDialogContentPane;
	}
	
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			ivjUIPanel1 = new UIPanel();
			ivjUIPanel1.setName("UIPanel1");
			ivjUIPanel1.setPreferredSize(new Dimension(10, 16));
		}
		return ivjUIPanel1;
	}
	
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			ivjUIPanel2 = new UIPanel();
			ivjUIPanel2.setName("UIPanel2");
			ivjUIPanel2.setPreferredSize(new Dimension(10, 10));
			ivjUIPanel2.setMinimumSize(new Dimension(10, 16));
		}
		return ivjUIPanel2;
	}
	
	private UIListToList getLtlAddGroup() {
		if (ivjLtlAddGroup == null) {
			ivjLtlAddGroup = new UIListToList();
			// One renderer instance serves both lists; that works because it resets colours, text
			// and border on every call.
			ListCellRenderer cellRenderer = new MyListCellRenderer();
			ivjLtlAddGroup.getLstLeft().setCellRenderer(cellRenderer);
			ivjLtlAddGroup.getLstRight().setCellRenderer(cellRenderer);
			ivjLtlAddGroup.setName("LtlAddGroup");
		}
		return ivjLtlAddGroup;
	}
	
	class MyListCellRenderer extends JLabel implements ListCellRenderer {
		public MyListCellRenderer() {
			// Opaque so the background set per cell is actually painted behind the label.
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, // value to display
				int index, // cell index
				boolean isSelected, // is the cell selected
				boolean cellHasFocus) // the list and the cell have the focus
		{

			setComponentOrientation(list.getComponentOrientation());

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// An OrgVO with groupno 3, code "A01" and name "Sales" renders as "3-->A01  Sales".
			// Any other value is cast to String.
			if (value instanceof OrgVO) { 
				OrgVO org = (OrgVO) value;
				setText(org.getGroupno() + "-->" + org.getOrg_code() + "  " + org.getOrg_name());
			} else { 
				setText((String) value);
			}

			setEnabled(list.isEnabled());
			setFont(list.getFont());

			// The look-and-feel focus border marks the focused cell, and a 1-pixel empty border
			// keeps unfocused cells the same size.
			setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1, 1));

			return this;
		}
	}
	
	private UIPanel getPnlAddGroup() {
		if (ivjPnlAddGroup == null) {
			ivjPnlAddGroup = new UIPanel();
			ivjPnlAddGroup.setName("PnlAddGroup");
			ivjPnlAddGroup.setPreferredSize(new Dimension(10, 48));
			ivjPnlAddGroup.setLayout(getPnlAddGroupUIButtonLayout());
			ivjPnlAddGroup.setMinimumSize(new Dimension(437, 48));
			// Each button's name doubles as its layout constraint in UIButtonLayout.
			getPnlAddGroup().add(getBtnOK(), getBtnOK().getName());
			getPnlAddGroup().add(getBtnCancel(), getBtnCancel().getName());
		}
		return ivjPnlAddGroup;
	}
	
	private JButton getBtnOK() {
		if (ivjBtnOK == null) {
			ivjBtnOK = new JButton();
			ivjBtnOK.setName("BtnOK");
			ivjBtnOK.setText("确认");
			ivjBtnOK.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					btnOk_ActionPerformed(e);
				}
			});
		}
		return ivjBtnOK;
	}
	
	private JButton getBtnCancel() {
		if (ivjBtnCancel == null) {
			ivjBtnCancel = new JButton();
			ivjBtnCancel.setName("BtnCancel");
			ivjBtnCancel.setText("取消");
			ivjBtnCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					btnCancle_ActionPerformed(e);
				}
			});
		}
		return ivjBtnCancel;
	}
	
	private UIButtonLayout getPnlAddGroupUIButtonLayout() {
		UIButtonLayout ivjPnlAddGroupUIButtonLayout = null;
		try {
			ivjPnlAddGroupUIButtonLayout = new UIButtonLayout();
			// Puts 40 pixels between the OK and Cancel buttons.
			ivjPnlAddGroupUIButtonLayout.setGap(40);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPnlAddGroupUIButtonLayout;
	}
	
	public void init() {
		super.init();
		// One listener is attached to both the list-view child table and the card-view child
		// table. That way changeButtonState runs whichever view is active.
		ListSelectionListener x = new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e) {
				changeButtonState();
			}			
		};
		// 设置子表选择变更监听
		this.getChildBillTable()[0].getTable().getSelectionModel().addListSelectionListener(x);		
		this.getBillForm().getChildBillTables()[0].getSelectionModel().addListSelectionListener(x);				
	}
	
	private void initLinkGroupDlg(String id) {
		// 初始化
		getLtlAddGroup().setLeftText("无管理集团");
		getLtlAddGroup().setRightText("管理集团");

		// The right list shows groups already linked to template id. The left list shows the rest
		// that qualify, as computed by getGroupsDisabled.
		OrgVO[] m_aryGroupsEnabled = powerTemplate.queryAllGroupEnabled(id);
		OrgVO[] m_aryGroupsDisabled = getGroupsDisabled(m_aryGroupsEnabled);

		getLtlAddGroup().getLstRight().setListData(m_aryGroupsEnabled);
		getLtlAddGroup().getLstLeft().setListData(m_aryGroupsDisabled);
		getLtlAddGroup().setEnabled(true);
	}
	
	
	/**
	 * Takes every org from queryAllGroupOrgs, drops those whose primary key is in groupsEnabled,
	 * and keeps only those whose billstatus equals Billstatus.BACK. Example: all {A,B,C}, enabled
	 * {B}, A with BACK status and C without gives {A}. A null input counts as no enabled groups.
	 */
	private OrgVO[] getGroupsDisabled(OrgVO[] groupsEnabled) {
		if(groupsEnabled==null)
			groupsEnabled=new OrgVO[0];
		ArrayList al = new ArrayList();
		OrgVO[] allOrgs = powerTemplate.queryAllGroupOrgs();
		// 循环比较
		for (int i = 0; i < allOrgs.length; i++) {
			boolean in = false;
			for (int j = 0; j < groupsEnabled.length; j++) {
				// 如果存在管理集团中
				if (allOrgs[i].getPrimaryKey().equals(groupsEnabled[j].getPrimaryKey())) {
					in = true;
					break;
				}
			}
			if (!in && Billstatus.BACK.getShort().equals(allOrgs[i].getBillstatus())) {
				al.add(allOrgs[i]);
			}
		}

		OrgVO[] m_aryCorpsDisabled = new OrgVO[al.size()];
		al.toArray(m_aryCorpsDisabled);

		return m_aryCorpsDisabled;
	}
	
	private void btnOk_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// The dialog closes only when the save succeeds; on failure the error goes to
		// handleException and the dialog stays open.
		if (updateTemplateAndGroup((PowerTemplateVO)getBillObject())) {
			show_MSG_DLG("组织机构关联完成!");
			getDlgAddGroup().closeOK();
			getDlgAddGroup().destroy();
		}
	}
	
	private void btnCancle_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// 关闭对话框
		getDlgAddGroup().closeCancel();
		getDlgAddGroup().destroy();
	}
	
	private boolean updateTemplateAndGroup(PowerTemplateVO vo) {
		try {
			String pk = vo.getPk_power_template();
			// Sends the complete right-hand list, not the moves made, so the service receives the
			// full set of groups to link.
			String[] selectedOrgs = getListDataPks(getLtlAddGroup().getLstRight());
			powerTemplate.setGroupTemplate(vo, selectedOrgs);
			return true;
		} catch (Exception e) {
			handleException(e);
			return false;
		}
	}
	
	/**
	 * Every list element must be an AbstractValueObject; keys are returned in list order.
	 */
	private String[] getListDataPks(JList jlist) {
		List list = new ArrayList();
		for (int i = 0; i < jlist.getModel().getSize(); i++) {
			AbstractValueObject vo = (AbstractValueObject) jlist.getModel().getElementAt(i);
			list.add(vo.getPrimaryKey());
		}
		return (String[])list.toArray(new String[0]);
	}
	
	public void onLinkGroup() {
		PowerTemplateVO vo = (PowerTemplateVO) getBillObject();
		// Title and list contents are reset on each call, so reopening shows current server data.
		getDlgAddGroup().setTitle("用户关联组织机构");
		initLinkGroupDlg(vo.getPk_power_template());
		getDlgAddGroup().showModal();
	}	
	
	public void onCancelLinkGroup(){
		PowerTemplateVO vo = (PowerTemplateVO) getBillObject();
		
		UIRefPane orgPane = new UIRefPane();
		OrgRef model = new OrgRef();
		// The reference is limited to first-level orgs that the eprk_powertempref subquery links
		// to this template.
		model.addWherePart(" org_level = " + Org_level.FIRST_LEVEL.getShort()
				+" and pk_org in ( select r.pk_group from eprk_powertempref r where r.pk_power_template = '"
				+vo.getPk_power_template()+"' )");
		orgPane.setRefModel(model);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		orgPane.setPreferredSize(new Dimension(200, 25));
		panel.add(orgPane);
		// Cancelling or closing the chooser returns without changes, while OK with nothing picked
		// throws BusinessException.
		if (JOptionPane.showConfirmDialog(this, panel, "请选择取消模板设置的机构！", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
			return;
		}
		if(orgPane.getRefPK()==null){
			throw new BusinessException("未做任何选择！");
		}
		
		String grouppk=orgPane.getRefPK();
		// Any answer other than Yes, closing the prompt included, passes false, so powers are not
		// copied.
		int cancelOption = JOptionPane.showConfirmDialog(this, "是否需要复制模板权限（不选默认不复制）？", "选择是否要复制权限", JOptionPane.YES_NO_OPTION);
			
		
		powerTemplate.cancelPowerTempate(grouppk,vo.getPk_power_template(), cancelOption == JOptionPane.YES_OPTION);
		
		
		show_MSG_DLG("取消关联集团完毕！");
	}
	
	public void onSetPowers(){
		PowerTemplateVO vo = (PowerTemplateVO) getBillObject();
		// Takes the first selected row from whichever child table the current view shows, via
		// getPageSubTable.
		PowerTemplateBVO bvo = (PowerTemplateBVO) getPageSubTable().getSelectedObjects()[0];
		
		FuncSelectDialog selectDlg = new FuncSelectDialog();
		// The dialog is pre-filtered with this detail row's current default powers.
		selectDlg.setFilteredGroupFuncFilters(powerTemplate.getDefaultPowers(bvo.getPk_power_template_b()));
		
		
		ComponentUtil.center(selectDlg);
		selectDlg.setVisible(true);
		selectDlg.setResizable(false);				

		// Only an OK result is saved; the selected registrations are reduced to their function
		// codes first.
		if (selectDlg.isOk()) {
			List<FuncRegisterVO> selectFuncRegvos = selectDlg.getSelectUserVOs();
			powerTemplate.powerdefault(bvo,fetchFuncPKs(selectFuncRegvos));
			show_MSG_DLG("此模板类别设置完毕！");
		}
	}
	
	public BillTable getPageSubTable(){
		// Card view keeps its child table in the bill form; list view keeps it in the separate
		// child table array.
		if (this.isIscard()) {
			return this.getBillForm().getChildBillTables()[0];
		}
		return this.getChildBillTable()[0];
	}
	
	public String[] fetchFuncPKs(List<FuncRegisterVO> funcRegvos) {
		// Array length equals the list size and entries follow the list's iteration order; each
		// entry is a fun code, not a primary key.
		String[] funcPKs = new String[funcRegvos.size()];
		Iterator<FuncRegisterVO> iter = funcRegvos.iterator();
		for (int i = 0; i < funcPKs.length; i++) {
			FuncRegisterVO vo = iter.next();
			funcPKs[i] = vo.getFunCode();
		}
		return funcPKs;
	}
	
}

/*
 * Shows a dialog with a two-column table (a label and a checkbox per row) where the user picks
 * which reference columns to show. The constructors store the column names, the initially shown
 * row indices and the default count. initialize() then builds the components through lazy getters,
 * wires the listeners and calls initData() to fill the table. All and Default only rewrite the
 * checkboxes. Save, and Alt+O through the OK path when the selection changed, read the checkboxes
 * back with getColumns(), record the choice in a ReftableVO via buildVO() and remove the
 * node-plus-corp key from SQLCache. Callers read the result through getSelectedColumns().
 */
package gbu.ui.bd.ref;

import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UIButtonLayout;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.table.TableCellRendererLabel;
import gbu.vo.bd.ref.RefcolumnVO;
import gbu.vo.bd.ref.ReftableVO;
import gbu.vo.foundation.lang.UFBoolean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class UFRefColumnsDlg extends UIDialog implements ActionListener, KeyListener {

	/**
	 * Routes clicks of All, Default and Cancel by comparing the event source with the cached
	 * button instances. This works because each getter returns the same object after its first
	 * call. Save and Locate go to the dialog's own actionPerformed() instead.
	 */
	class IvjEventHandler implements ActionListener {

		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == UFRefColumnsDlg.this.getUIButtonAll())
				connEtoC1(e);
			if (e.getSource() == UFRefColumnsDlg.this.getUIButtonDefault())
				connEtoC2(e);
			if (e.getSource() == UFRefColumnsDlg.this.getUIButtonCancel())
				connEtoC4(e);
		}
	};

	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private UIButton ivjUIButtonAll = null;

	private UIButton ivjUIButtonCancel = null;

	private UIButton ivjUIButtonDefault = null;

	private javax.swing.JPanel ivjUIDialogContentPane = null;

	private UIPanel ivjUIPanel1 = null;

	private UITablePane ivjUITablePane1 = null;

	/**
	 * Row labels used by initData() when there is no model, or when the model returns no field
	 * names.
	 */
	private java.util.Vector m_vecColumnsNames = null;

	/**
	 * Row indices whose checkbox is ticked. The caller supplies it at first; after getColumns() it
	 * holds the ticked rows in ascending order, or null when none is ticked.
	 */
	private int m_iShownColumns[] = null;

	/**
	 * Number of leading rows the Default button ticks; 2 unless a constructor passes another
	 * value.
	 */
	private int m_iDefaultCount = 2;

	private UIButtonLayout ivjUIPanel1UIButtonLayout = null;

	/**
	 * Supplies field names, codes, node name and corp key; null after the Frame constructor until
	 * setModel() is called.
	 */
	private AbstractRefModel model = null;

	/**
	 * Column settings built by buildVO() on first use and updated in place on later calls.
	 */
	private ReftableVO m_vo = null;

	private UIButton ivjUIButtonLocate = null;

	private UIButton ivjUIButtonSave = null;

	private UIPanel ivjUIPanel2 = null;

	private UIPanel ivjUIPanel3 = null;

	public UFRefColumnsDlg(java.awt.Container parent, String title, java.util.Vector columnNames, int iShownColumns[],
			int iDefaultCount) {
		super(parent, title);

		// These fields must be set before initialize(), because initData() reads them to build and
		// tick the rows.
		m_vecColumnsNames = columnNames;
		m_iShownColumns = iShownColumns;
		m_iDefaultCount = iDefaultCount;
		initialize();
	}

	public UFRefColumnsDlg(java.awt.Container parent, String title, java.util.Vector columnNames, int iShownColumns[],
			int iDefaultCount, AbstractRefModel model) {
		super(parent, title);

		m_vecColumnsNames = columnNames;
		m_iShownColumns = iShownColumns;
		m_iDefaultCount = iDefaultCount;
		// Setting the model before initialize() makes initData() take the row labels from
		// model.getFieldName().
		this.model = model;
		initialize();
	}

	public UFRefColumnsDlg(java.awt.Frame owner, String title) {
		super(owner, title);
		// No column names or shown columns are set here, so initData() builds an empty table.
		initialize();
	}

	/**
	 * Handles only Save and Locate, which initConn() registers with this dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getUIButtonSave()) {
			uIButtonSave();
		} else if (e.getSource() == getUIButtonLocate()) {
			uIButtonLocate();
		}
	}

	/**
	 * connEtoC1: (UIButtonAll.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UFRefColumnsDlg.uIButtonAll_ActionPerformed()V)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		// Any Throwable from the handler goes to handleException(), which drops it, so a failing
		// action ends quietly. The same holds for connEtoC2 and connEtoC4.
		try {
			this.uIButtonAll_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC2: (UIButtonDefault.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UFRefColumnsDlg.uIButtonDefault_ActionPerformed()V)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.uIButtonDefault_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * connEtoC4: (UIButtonCancel.action.actionPerformed(java.awt.event.ActionEvent) -->
	 * UFRefColumnsDlg.uIButtonCancel_ActionPerformed()V)
	 * 
	 * @param arg1
	 *            java.awt.event.ActionEvent
	 */
	private void connEtoC4(java.awt.event.ActionEvent arg1) {
		try {
			this.uIButtonCancel_ActionPerformed();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Reads the Boolean in column 1 of every row, collects the ticked row indices in ascending
	 * order and stores them in m_iShownColumns. It returns whether they differ from the previous
	 * array. Example: previous {0, 1} with rows 0 and 2 ticked gives equal sizes, but position 1
	 * holds 1 against 2, so the result is true. With nothing ticked the array becomes null and the
	 * result is false. When any row is ticked the previous array must be non-null, since its
	 * length is read.
	 */
	private boolean getColumns() {
		boolean bChanged = false;
		Vector vSelected = new Vector();
		for (int i = 0; i < getUITablePane1().getTable().getModel().getRowCount(); i++) {
			if (((Boolean) getUITablePane1().getTable().getModel().getValueAt(i, 1)).booleanValue()) {
				vSelected.add(new Integer(i));
			}
		}
		int[] iShownColumns = null;
		if (vSelected.size() > 0) {
			if (vSelected.size() != m_iShownColumns.length) {
				bChanged = true;
			}
			iShownColumns = new int[vSelected.size()];
			for (int i = 0; i < vSelected.size(); i++) {
				iShownColumns[i] = ((Integer) vSelected.elementAt(i)).intValue();
				// When the lengths differ bChanged is already true, so this test also keeps
				// m_iShownColumns[i] from being read past the end of the old array.
				if (!bChanged && m_iShownColumns[i] != iShownColumns[i]) {
					bChanged = true;
				}
			}
		}
		m_iShownColumns = iShownColumns;
		return bChanged;
	}

	public AbstractRefModel getModel() {
		return model;
	}

	/**
	 * Returns the stored array itself; it is null when the last getColumns() found no ticked row.
	 */
	public int[] getSelectedColumns() {
		return m_iShownColumns;
	}

	/**
	 * @return gbu.ui.pub.beans.UIButton
	 */
	private UIButton getUIButtonAll() {
		// Each button getter creates its button on the first call and returns the cached one
		// afterwards; the event handlers depend on that identity.
		if (ivjUIButtonAll == null) {
			try {
				ivjUIButtonAll = new UIButton();
				ivjUIButtonAll.setName("UIButtonAll");
				ivjUIButtonAll.setToolTipText("全选");
				ivjUIButtonAll.setText("全选(A)");
				ivjUIButtonAll.setMaximumSize(new java.awt.Dimension(66, 22));
				ivjUIButtonAll.setPreferredSize(new java.awt.Dimension(66, 22));
				ivjUIButtonAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjUIButtonAll.setMinimumSize(new java.awt.Dimension(66, 22));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonAll;
	}

	/**
	 * @return gbu.ui.pub.beans.UIButton
	 */
	public UIButton getUIButtonCancel() {
		if (ivjUIButtonCancel == null) {
			try {
				ivjUIButtonCancel = new UIButton();
				ivjUIButtonCancel.setName("UIButtonCancel");
				ivjUIButtonCancel.setToolTipText("取消");
				ivjUIButtonCancel.setText("取消(C)");
				ivjUIButtonCancel.setMaximumSize(new java.awt.Dimension(66, 22));
				ivjUIButtonCancel.setPreferredSize(new java.awt.Dimension(66, 22));
				ivjUIButtonCancel.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjUIButtonCancel.setMinimumSize(new java.awt.Dimension(66, 22));
				// UIPanel2 has no layout manager, so these bounds place Cancel at x 17, y 105,
				// below Save at y 20 and Locate at y 62.
				ivjUIButtonCancel.setBounds(17, 105, 90, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonCancel;
	}

	/**
	 * @return gbu.ui.pub.beans.UIButton
	 */
	private UIButton getUIButtonDefault() {
		if (ivjUIButtonDefault == null) {
			try {
				ivjUIButtonDefault = new UIButton();
				ivjUIButtonDefault.setName("UIButtonDefault");
				ivjUIButtonDefault.setToolTipText("默认");
				ivjUIButtonDefault.setText("默认(D)");
				ivjUIButtonDefault.setMaximumSize(new java.awt.Dimension(66, 22));
				ivjUIButtonDefault.setPreferredSize(new java.awt.Dimension(66, 22));
				ivjUIButtonDefault.setMargin(new java.awt.Insets(2, 2, 2, 2));
				ivjUIButtonDefault.setMinimumSize(new java.awt.Dimension(66, 22));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonDefault;
	}

	/**
	 * @return gbu.ui.pub.beans.UIButton
	 */
	private UIButton getUIButtonLocate() {
		if (ivjUIButtonLocate == null) {
			try {
				ivjUIButtonLocate = new UIButton();
				ivjUIButtonLocate.setName("UIButtonLocate");
				ivjUIButtonLocate.setPreferredSize(new java.awt.Dimension(60, 22));
				ivjUIButtonLocate.setText("定位顺序");
				ivjUIButtonLocate.setBounds(17, 62, 90, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonLocate;
	}

	/**
	 * @return gbu.ui.pub.beans.UIButton
	 */
	private UIButton getUIButtonSave() {
		if (ivjUIButtonSave == null) {
			try {
				ivjUIButtonSave = new UIButton();
				ivjUIButtonSave.setName("UIButtonSave");
				ivjUIButtonSave.setPreferredSize(new java.awt.Dimension(60, 22));
				ivjUIButtonSave.setText("保存设置");
				ivjUIButtonSave.setBounds(17, 20, 90, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonSave;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				// The field is already assigned above, so this nested getter call returns it
				// instead of building a second panel.
				getUIDialogContentPane().add(getUIPanel2(), "East");
				getUIDialogContentPane().add(getUIPanel3(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	/**
	 * getUIPanel1 property IvjConstName value.
	 * 
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setPreferredSize(new java.awt.Dimension(10, 40));
				ivjUIPanel1.setLayout(getUIPanel1UIButtonLayout());
				getUIPanel1().add(getUIButtonAll(), getUIButtonAll().getName());
				getUIPanel1().add(getUIButtonDefault(), getUIButtonDefault().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}

	/**
	 * getUIPanel1UIButtonLayout property IvjConstName value.
	 * 
	 * @return gbu.ui.pub.beans.UIButtonLayout
	 */
	private UIButtonLayout getUIPanel1UIButtonLayout() {
		// Builds a new layout on each call, with a gap of 8 between the All and Default buttons.
		UIButtonLayout ivjUIPanel1UIButtonLayout = null;
		try {
			/* 创建部件 */
			ivjUIPanel1UIButtonLayout = new UIButtonLayout();

			ivjUIPanel1UIButtonLayout.setGap(8);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjUIPanel1UIButtonLayout;
	}

	/**
	 * getUIPanel2 property IvjConstName value.
	 * 
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			try {
				ivjUIPanel2 = new UIPanel();
				ivjUIPanel2.setName("UIPanel2");
				ivjUIPanel2.setPreferredSize(new java.awt.Dimension(120, 100));
				// With no layout manager, the three buttons rely on the setBounds calls made in
				// their getters.
				ivjUIPanel2.setLayout(null);
				ivjUIPanel2.setMinimumSize(new java.awt.Dimension(100, 30));
				getUIPanel2().add(getUIButtonSave(), getUIButtonSave().getName());
				getUIPanel2().add(getUIButtonLocate(), getUIButtonLocate().getName());
				getUIPanel2().add(getUIButtonCancel(), getUIButtonCancel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel2;
	}

	/**
	 * getUIPanel3 property IvjConstName value.
	 * 
	 * @return gbu.ui.pub.beans.UIPanel
	 */
	private UIPanel getUIPanel3() {
		if (ivjUIPanel3 == null) {
			try {
				ivjUIPanel3 = new UIPanel();
				ivjUIPanel3.setName("UIPanel3");
				ivjUIPanel3.setLayout(new java.awt.BorderLayout());
				getUIPanel3().add(getUITablePane1(), "Center");
				getUIPanel3().add(getUIPanel1(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel3;
	}

	/**
	 * 返回 UITablePane1 特性值。
	 * 
	 * @return gbu.ui.pub.beans.UITablePane
	 */
	private UITablePane getUITablePane1() {
		if (ivjUITablePane1 == null) {
			try {
				ivjUITablePane1 = new UITablePane();
				// The table model and the renderer are set later by initData().
				ivjUITablePane1.setName("UITablePane1");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITablePane1;
	}

	/**
	 * 根据选中的列生成或更新参照表设置VO。
	 */
	private void buildVO() {
		// Needs a model with a node name and a corp key; otherwise nothing is built and m_vo stays
		// as it was.
		if ((model == null) || (getModel().getRefNodeName() == null) || (getModel().getPk_corp() == null)) {
			// 无法存盘不结点信息不完整
			return;
		}
		String nodeCorpName = getModel().getRefNodeName() + getModel().getPk_corp();
		ReftableVO groupVO = null;
		if (m_vo == null) {
		}
		boolean bChanged = false;
		// Refreshes m_iShownColumns from the checkboxes before the VO is filled from it.
		bChanged = getColumns(); // 看设置是否改变过？
		// Null here means no row is ticked, so m_vo is left unchanged.
		if (m_iShownColumns == null) {
			// 没有选中过列
			return;
		}
		// 处理VO
		if (m_vo == null) {
			m_vo = new ReftableVO();
			m_vo.setPk_corp(model.getPk_corp());
			m_vo.setDefaultfieldcount(new Integer(model.getDefaultFieldCount()));
			m_vo.setRefnodename(model.getRefNodeName());
			m_vo.setTablename(model.getTableName());
			m_vo.setWherepart(model.getWherePart());
			// 生成字段
			int showLength = m_iShownColumns.length;
			int lencode = model.getFieldCode().length;
			int hiddenLenth = (model.getHiddenFieldCode() == null ? 0 : model.getHiddenFieldCode().length);
			int length = lencode + hiddenLenth;
			RefcolumnVO[] vos = new RefcolumnVO[length];
			for (int i = 0; i < length; i++) {
				vos[i] = new RefcolumnVO();
				vos[i].setColumnshowindex(new Integer(i));
				vos[i].setLocateshowindex(new Integer(i));
				if ((groupVO != null) && (groupVO.getColumnVOs() != null) && (groupVO.getColumnVOs()[i] != null)) {
					vos[i].setDatatype(groupVO.getColumnVOs()[i].getDatatype());
				}
				// Visible field i takes its display name from getFieldName()[i] when that array is
				// long enough, else from its code. It is shown and located exactly when table row
				// i is ticked.
				if (i < lencode) {
					vos[i].setFieldname(model.getFieldCode()[i]);
					if (i < model.getFieldName().length) {
						vos[i].setFieldshowname(model.getFieldName()[i]);
					} else {
						vos[i].setFieldshowname(model.getFieldCode()[i]);
					}
					vos[i].setIshiddenfield(new UFBoolean(false));
					boolean isMatch = false;
					for (int j = 0; j < m_iShownColumns.length; j++) {
						if (i == m_iShownColumns[j]) {
							vos[i].setIscolumnshow(new UFBoolean(true));
							vos[i].setIslocateshow(new UFBoolean(true));
							isMatch = true;
							break;
						}
					}
					if (!isMatch) {
						vos[i].setIscolumnshow(new UFBoolean(false));
						vos[i].setIslocateshow(new UFBoolean(false));
					}
					vos[i].setIspkfield(new UFBoolean(false));
				} else {
					// Hidden fields are never shown. One is marked as the key when its code equals
					// getPkFieldCode(), which must then be non-null.
					vos[i].setFieldname(model.getHiddenFieldCode()[i - lencode]);
					vos[i].setIshiddenfield(new UFBoolean(true));
					vos[i].setIscolumnshow(new UFBoolean(false));
					vos[i].setIslocateshow(new UFBoolean(false));
					if (model.getPkFieldCode().equals(model.getHiddenFieldCode()[i - lencode]) == true) {
						vos[i].setIspkfield(new UFBoolean(true));
					} else {
						vos[i].setIspkfield(new UFBoolean(false));
					}
				}
			}
			m_vo.setColumnVOs(vos);
		} else {
			// 有记录，存在设置中
			for (int i = 0; i < m_vo.getColumnVOs().length; i++) {
				boolean isMatch = false;
				for (int j = 0; j < m_iShownColumns.length; j++) {
					if (i == m_iShownColumns[j]) {
						// is shown column
						m_vo.getColumnVOs()[i].setIscolumnshow(new UFBoolean(true));
						m_vo.getColumnVOs()[i].setIslocateshow(new UFBoolean(true));
						isMatch = true;
						break;
					}
				}
				if (!isMatch) {
					// 将不显示的设置为不显示
					m_vo.getColumnVOs()[i].setIscolumnshow(new UFBoolean(false));
					m_vo.getColumnVOs()[i].setIslocateshow(new UFBoolean(false));
				}
			}
		}		
	}

	/**
	 * 每当部件抛出异常时被调用
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// 异常被忽略
	}

	/**
	 * Save and Locate report to this dialog's actionPerformed(); the other buttons are wired in
	 * initConnections().
	 */
	private void initConn() {
		getUIButtonSave().addActionListener(this);
		getUIButtonLocate().addActionListener(this);
	}

	/**
	 * 初始化类中的连接。
	 */
	private void initConnections() throws java.lang.Exception {
		getUIButtonAll().addActionListener(ivjEventHandler);
		getUIButtonDefault().addActionListener(ivjEventHandler);
		getUIButtonCancel().addActionListener(ivjEventHandler);
	}

	/**
	 * 初始化所需数据
	 */
	private void initData() {
		Vector vData = new Vector();
		Vector vCloumnNames = new Vector();
		vCloumnNames.addElement("栏目");
		vCloumnNames.addElement("选择");

		// One row per entry of getFieldName(), or of the given column names when there is no
		// model. A row starts checked when its index appears in m_iShownColumns.
		Object[] fieldNames = model != null ? model.getFieldName() : null;
		// With a model whose getFieldName() is null the rows fall back to m_vecColumnsNames; with
		// neither source the table is empty.
		int rowCount = fieldNames != null ? fieldNames.length : (m_vecColumnsNames == null ? 0 : m_vecColumnsNames.size());
		for (int i = 0; i < rowCount; i++) {
			Vector vRecord = new Vector();
			// 第一列
			vRecord.addElement(fieldNames != null ? fieldNames[i] : m_vecColumnsNames.elementAt(i));
			// 第二列
			Boolean isShown = new Boolean(false);
			// A null m_iShownColumns leaves every row unticked.
			for (int j = 0; m_iShownColumns != null && j < m_iShownColumns.length; j++) {
				if (i == m_iShownColumns[j]) {
					isShown = new Boolean(true);
					break;
				}
			}
			vRecord.addElement(isShown);
			vData.addElement(vRecord);
		}

		// 初始化表格
		DefaultTableModel tm = new DefaultTableModel() {
			// Only the checkbox column is editable. Reporting Boolean as its column class makes
			// the table render and edit it as a checkbox, and getColumns() casts its values to
			// Boolean.
			public boolean isCellEditable(int row, int col) {
				if (col == 0)
					return false;
				else
					return true;
			}

			// 第二列的类型
			public Class getColumnClass(int column) {
				if (column == 1)
					return java.lang.Boolean.class;
				else
					return (java.lang.Object.class);
			}
		};

		tm.setDataVector(vData, vCloumnNames);
		getUITablePane1().getTable().setModel(tm);

		// set renderer
		javax.swing.table.TableColumn tc = this.getUITablePane1().getTable().getColumn(
				this.getUITablePane1().getTable().getColumnName(0));
		tc.setCellRenderer(new TableCellRendererLabel());

		// Focus starts on Cancel, so an Enter handled by keyPressed() first maps to Cancel.
		getUIButtonCancel().grabFocus();
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		// Components are built and the IvjEventHandler connections are made first. The dialog is
		// then registered as key listener once (removed before added) and Save and Locate are
		// connected. initData() runs last because it needs the table pane and the constructor
		// fields.
		try {
			setName("UFRefColumnsDlg");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			// This fixed title replaces the title passed to any constructor.
			setTitle("栏目设置");
			setSize(369, 248);
			setResizable(false);
			setContentPane(getUIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		this.removeKeyListener(this);
		this.addKeyListener(this);
		initConn();
		initData();
	}

	/**
	 * 键盘事件
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		int modifiers = e.getModifiers();
		if (e.getKeyChar() == '?') {
			return;
		}

		int index = -1;
		// SHIFT_MASK is 1 and CTRL_MASK is 2, so this branch covers no modifier or Shift alone.
		// Ctrl without Alt falls through and gives -1.
		if (modifiers < 2) // 单键
		{
			String strShortKey = "ADC";
			// Enter runs whichever of All, Default or Cancel has focus; with focus elsewhere it
			// does nothing.
			if (keyCode == KeyEvent.VK_ENTER) {
				if (getUIButtonAll().hasFocus()) {
					index = 0;
				} else if (getUIButtonDefault().hasFocus()) {
					index = 1;
				} else if (getUIButtonCancel().hasFocus()) {
					index = 3;
				}
			} else if (keyCode == KeyEvent.VK_ESCAPE) {
				index = 3;
			} else {
				// Plain A, D and C map to 0, 1 and 3 (C cancels); any other character gives -1
				// and does nothing.
				index = strShortKey.indexOf(String.valueOf(e.getKeyChar()).toUpperCase());
				if (index == 2)
					index = 3;
			}
		} else if ((modifiers & KeyEvent.ALT_MASK) != 0) // 按下了Alt键
		{
			switch (keyCode) {
			case KeyEvent.VK_A:
				index = 0;
				break;
			case KeyEvent.VK_D:
				index = 1;
				break;
			case KeyEvent.VK_C:
				index = 3;
				break;
			case KeyEvent.VK_O:
				index = 2;
				break;
			}
		}
		switch (index) {
		case 0:
			e.consume();
			uIButtonAll_ActionPerformed();
			break;
		case 1:
			e.consume();
			uIButtonDefault_ActionPerformed();
			break;
		case 2:
			e.consume();
			uIButtonOK_ActionPerformed();
			break;
		case 3:
			e.consume();
			uIButtonCancel_ActionPerformed();
			break;
		}
	}

	/**
	 * 键盘事件
	 */
	public void keyReleased(KeyEvent e) {
	}

	/**
	 * 键盘事件
	 */
	public void keyTyped(KeyEvent e) {
	}

	/**
	 * Expects a non-null model. Save and Locate are disabled when the model has no node name;
	 * otherwise their state is left as is, and the table rows are not rebuilt.
	 */
	public void setModel(AbstractRefModel newModel) {
		model = newModel;
		if (model.getRefNodeName() == null) {
			getUIButtonLocate().setEnabled(false);
			getUIButtonSave().setEnabled(false);
		}
	}

	/**
	 * Ticks every row through the table model; m_iShownColumns changes only when Save or OK reads
	 * the rows back.
	 */
	private void uIButtonAll_ActionPerformed() {
		// 全选
		for (int i = 0; i < getUITablePane1().getTable().getRowCount(); i++) {
			getUITablePane1().getTable().getModel().setValueAt(new Boolean(true), i, 1);
		}
	}

	private void uIButtonCancel_ActionPerformed() {
		closeCancel();
	}

	/**
	 * Ticks rows below m_iDefaultCount and clears the rest. With a count of 2 and 5 rows, rows 0
	 * and 1 end ticked and rows 2 to 4 cleared.
	 */
	private void uIButtonDefault_ActionPerformed() {
		for (int i = 0; i < getUITablePane1().getTable().getRowCount(); i++) {
			if (i < m_iDefaultCount) {
				getUITablePane1().getTable().getModel().setValueAt(new Boolean(true), i, 1);
			} else {
				getUITablePane1().getTable().getModel().setValueAt(new Boolean(false), i, 1);
			}
		}
	}

	private void uIButtonLocate() {
		// 修改定位字段
	}

	/**
	 * Reached by Alt+O. If getColumns() reports a change, closeOK() is called. Then, when the
	 * model has a node name and corp key and a VO results, that key's cache entry is removed;
	 * without a change, closeCancel() is called. Example: previous {0, 1} with rows 0 and 1 still
	 * ticked gives no change.
	 */
	private void uIButtonOK_ActionPerformed() {
		boolean bChanged = false;
		bChanged = getColumns();
		if (bChanged) {
			// 将SQL语句从cache中删除,扔给外面的人重新生成
			closeOK();
			if ((model == null) || (getModel().getRefNodeName() == null) || (getModel().getPk_corp() == null)) {
				// 无法存盘不结点信息不完整
				return;
			}
			String nodeCorpName = getModel().getRefNodeName() + getModel().getPk_corp();
			// buildVO() calls getColumns() again on the same table state, so that second call
			// reports no change.
			buildVO();
			// 只要修改过,就一定要删除
			if (m_vo != null) {
				SQLCache.getSQLCache().remove(nodeCorpName);
			}
		} else {
			// 未改变过列,直接退出
			closeCancel();
		}
	}

	/**
	 * Unlike the OK path, this ignores whether the selection changed. With a complete model and at
	 * least one ticked row, it builds the VO, removes the node-plus-corp entry from SQLCache and
	 * calls closeOK(). A missing model detail or no ticked row ends with closeCancel().
	 */
	private void uIButtonSave() {
		if ((model == null) || (getModel().getRefNodeName() == null) || (getModel().getPk_corp() == null)) {
			// 无法存盘节点信息不完整
			closeCancel();
			return;
		}
		// The cache key is the node name followed by the corp key.
		String nodeCorpName = getModel().getRefNodeName() + getModel().getPk_corp();
		buildVO();
		if (m_iShownColumns == null) {
			// 没有选中过列
			closeCancel();
			return;
		}
		if ((m_vo == null) || (m_iShownColumns == null)) {
			// 无法存盘
			return;
		}
		// 将SQL语句从cache中删除,扔给外面的人重新生成
		SQLCache.getSQLCache().remove(nodeCorpName);
		closeOK();
	}
}

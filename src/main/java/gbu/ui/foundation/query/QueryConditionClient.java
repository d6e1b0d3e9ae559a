/*
 * Lets a user build a list of query conditions from template rows and hands them back as
 * ConditionVO arrays, a WHERE fragment and readable Chinese text. initTempletDatas splits the
 * template into immobile rows, shown first and read-only, and editable rows. initData or
 * initFixedConditions then fills the shared table model and the parallel arrays m_indexes and
 * m_valueRefResults, which map each editable table row (offset by m_immobilityRows) to a template
 * index and its reference result. Callers queue field names, editors, defaults and editable flags
 * in Vectors beforehand, and the init methods apply them. showModal reads the template, arranges
 * the tabs, initialises and shows the dialog. The OK button runs setConditionVO, checkCondition,
 * changeValue and calculateDataPowerVOs in that order before closing, after which the getters read
 * m_conditionVOs.
 */
package gbu.ui.foundation.query;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.frame.UIOkCancelDlg;
import gbu.ui.foundation.table.BillRefCellEditor;
import gbu.ui.foundation.table.BillTableCellRenderer;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UIComboBox;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITabbedPane;
import gbu.ui.pub.beans.UITable;
import gbu.ui.pub.beans.UITablePane;
import gbu.ui.pub.beans.UITextArea;
import gbu.ui.pub.beans.UITextField;
import gbu.ui.pub.beans.table.TableCellRendererCheckBox;
import gbu.ui.pub.beans.table.TableCellRendererLabel;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.query.IQueryConstants;
import gbu.vo.foundation.query.InitConditionVO;
import gbu.vo.foundation.query.OperaVO;
import gbu.vo.foundation.query.QueryConditionVO;
import gbu.vo.foundation.query.RefResultVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * 进行复杂查询的事件处理.
 */

public class QueryConditionClient extends UIDialog implements ActionListener, TableModelListener, ItemListener,
		IQueryConstants {
	/**
	 * Column positions in the table model, held per instance. setMultiTableFlag rewrites all of
	 * them and moves the table column to 2, and getUITablePane lowers COLRIGHT by one when it
	 * hides the lock column. Read them only after those calls have run.
	 */
	public int COLLOGIC = 0, COLLEFT = 1, COLTABLE = -1, COLFIELD = 2, COLOPERA = 3, COLVALUE = 4, COLIMMO = 5,
			COLRIGHT = 6;

	/**
	 * Returned by checkCondition when no-input warnings are enabled and the conditions hold
	 * nothing the user could have edited.
	 */
	private static final String STRWARNING_NOINPUT = "您本次业务未输入任何的约束条件，会从本系统提取大量业务数据并进行很长时间的操作，可能需要长时间才能得到您希望的业务数据并会导致系统运行效率急剧下降，造成系统繁忙，请修改约束条件。";

	// 是否是固定集,固定集无需读取初始化模板
	private boolean m_isFixedSet = false;
	// 系统功能引用(字段)
	private UIRefPane m_valueSysRefPane = null;
	// 固定集的默认条件集
	private ConditionVO[] m_defaultConditions = null;
	// 扩展的默认条件集
	private ConditionVO[] m_ExConditions = null;

	// 存放需要加入参照的sql条件
	private Map addSqlMap = new HashMap();
	/**
	 * refreshUI reads both flags to drop the matching tab. showModal clears m_isDefine when
	 * reading the template has failed.
	 */
	private boolean m_isNormal = true; // 显示常用页面标志
	private boolean m_isDefine = true; // 显示自定义页面标志
	/**
	 * Set by the titled constructors before initialize runs, so the caller's title is not replaced
	 * by the default one.
	 */
	private boolean m_setTitle = false;
	// 增加对话框时是否可以选择其他公司单位
	private boolean m_isUnitButton = true;
	/**
	 * True only after initData or initFixedConditions has finished. Until then the model's
	 * setValueAt skips the field-change cascade, and showModal relies on it to avoid initialising
	 * twice.
	 */
	private boolean m_isInitData = false;
	/**
	 * Set once the template has been split, or once setFixedDatas has supplied data. Together with
	 * m_readTempletState it decides whether readTempletDate runs again.
	 */
	private boolean m_isInittempletOK = false;
	/**
	 * 0 means the template has not been read yet or was read without error. readTempletDate sets 1
	 * when there is no template ID and 2 when the template data is empty, and initTempletDatas
	 * sets 3 when no condition is in use. Any positive value stops initData and hides the custom
	 * page in showModal.
	 */
	private int m_readTempletState = 0;
	/**
	 * When true, showModal rebuilds the custom conditions through initData every time the dialog
	 * is shown.
	 */
	private boolean m_isAutoClear = false;
	private boolean m_isPlatForm = false;
	/**
	 * Cleared by the first showModal that actually shows the dialog, so the where clause of the
	 * unit reference is built only on that first display.
	 */
	private boolean m_firstShow = true;
	// 是否是多表查询
	public boolean m_isMultiTable = false;
	// 是否可以更改逻辑运算符
	public boolean m_isLogicEditable = true;

	/**
	 * When false, the model's setValueAt does not regenerate the condition text. The bulk loaders
	 * switch it off while they fill rows and turn it back on before one final refreshText.
	 */
	private boolean m_needRefreshText = true;

	// 用户无输入条件时警告,默认为false
	private boolean m_bWarningWithNoInput = false;

	// 是否使用跟数据级权限有关联的查询条件,默认为false
	private boolean m_isDataPower = false;

	// 用户企业
	private String m_dataCorp = null;

	// 是否点击了最终关闭对话框的确认按钮
	private boolean m_closeMark = false;

	// 查询模板数据
	private QueryConditionVO[] m_templetDatas;
	// 固定条件集(需要查询的不可变更的条件)
	private QueryConditionVO[] m_immobilityDatas;
	// 固定条件行数
	private int m_immobilityRows;
	// 可更改的条件集
	private QueryConditionVO[] m_conditionDatas;

	// 初始化的字段显示名称
	private Vector m_fieldName = new Vector(1, 1);
	// 初始化的数据
	private InitConditionVO[] m_initConditions = null;
	// 初始化的操作符
	private Vector m_operas = new Vector(1, 1);
	// 表格的组合框显示
	private UIComboBox m_cbTable;
	/**
	 * Rebuilt by each init method. It serves as the default editor of the field column, and in
	 * multi-table mode setFieldEditor refills it with the fields of the row's table.
	 */
	private UIComboBox m_cbField;
	// 参照的Vector
	private Vector m_valueRefVector = new Vector(1, 1);
	/**
	 * Entries are [fieldCode, editor] or [fieldCode, editor, tableCode]. initFieldRef applies them
	 * to m_initConditions.
	 */
	private Vector m_fieldRefVector = new Vector(1, 1);
	/**
	 * Entries are [fieldCode, pk, text], with tableCode added at index 3 by the multi-table
	 * setter. initDefaultValue consumes them.
	 */
	private Vector m_defaultValueVector = new Vector(1, 1);
	/**
	 * Entries are [fieldCode, Boolean], with tableCode at index 2 from the table-aware setter.
	 * They are collected while m_initConditions is still null and applied by
	 * initConditionEditable.
	 */
	private Vector m_editableVector = new Vector(1, 1);
	// 默认参照值的Vector
	private Vector m_defaultResultVO = new Vector(1, 1);
	// 显示数据对应原始条件数据的indexes
	private int[] m_indexes = null;
	// 显示数据对应的参照数据
	private RefResultVO[] m_valueRefResults = null;
	// 固定数据对应的参照数据
	private RefResultVO[] m_immoRefResults = null;
	// 模板ID号
	private String m_templetID = null;
	// 当前用户ID号
	private String m_curUserID = null;
	// 当前功能节点ID号,权限用
	private String m_curFunCode = null;
	// 当前选择的权限公司的PK号
	private String m_curPKCorp = null;

	// 查询条件的VO值定义
	private ConditionVO[] m_conditionVOs = null;

	/**
	 * getConditionVO appends these after the user's conditions. calculateDataPowerVOs clears the
	 * field before it recomputes.
	 */
	private ConditionVO[] m_dataPowerVOs = null; // 权限查询条件定义

	// 中文条件表达式
	private String m_chText = "";
	/**
	 * These Swing components are created lazily by their getters and stay null until first use, so
	 * code should go through the getter. getMutiUnits tests the unit field directly for exactly
	 * this reason.
	 */
	private JPanel ivjInternalDialogContentPane = null;
	private UITabbedPane ivjUITabbedPane = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private UIPanel ivjUIPanelNormal = null;
	private UIPanel ivjUIPanelDefine = null;
	private UITablePane ivjUITablePane = null;
	/**
	 * Created once by getTabModelInput. Its column headings are fixed by the fixed-set flag as it
	 * stood at creation time.
	 */
	private QueryTabModel m_tabModelInput = null;
	private UITextArea ivjUITextArea = null;
	private UIScrollPane ivjUIScrollPaneText = null;
	private JPanel ivjUIPanelButton = null;
	private UIButton ivjUIButtonClear = null;
	private UIButton ivjUIButtonAdd = null;
	private UIButton ivjUIButtonDel = null;
	// 历史查询条件保存按钮
	private UIButton ivjUIButtonSaveHistory = null;
	// 历史查询条件加载按钮
	private UIButton ivjUIButtonLoadHistory = null;
	// 自定义条件页的按钮集
	private UIButton[] m_buArrayDefine = null;
	private UIButton ivjUIButtonConfig = null;
	private UIButton ivjUIButtonCancel = null;
	private UILabel ivjUILabelUnit = null;
	private UIRefPane ivjUIRefPaneUnit = null;
	private UIPanel ivjUIPanelNorth = null;
	private JPanel ivjUIPanelEast = null;
	private JPanel ivjUIPanelWest = null;

	// 已有的查询条件VO值集
	private ConditionVO[] m_userSetConditionVOs;
	private UIOkCancelDlg m_historyNameDlg;
	/**
	 * 包含每条历史记录的值的VO集
	 */
	private Vector m_vecHistoryDataVO;

	/**
	 * Registered on the tabbed pane by initConnections. It forwards only that pane's change events
	 * to connEtoC1, which then refreshes which buttons are visible.
	 */
	class IvjEventHandler implements ChangeListener {
		public void stateChanged(ChangeEvent e) {
			if (e.getSource() == QueryConditionClient.this.getUITabbedPane())
				connEtoC1(e);
		};
	};

	/**
	 * Passed with m_isIncludeSub to each template's getEditComponent in initValueRef.
	 */
	private boolean m_isSealedDataShow = false;

	// 是否同时带出下属节点数据或非末级档案数据
	private boolean m_isIncludeSub = false;

	/**
	 * QueryConditionClient 构造子。
	 */

	public QueryConditionClient(Container parent) {
		// initialize builds the whole component tree, including the table model, so anything the
		// model depends on must be set before it runs.
		super(parent);
		initialize();
	}

	/**
	 * QueryConditionClient 构造子。
	 */

	public QueryConditionClient(Container parent, String title) {
		super(parent, title);
		// Must be set before initialize, otherwise initialize would replace the given title with
		// the default one.
		m_setTitle = true;
		initialize();
	}

	/**
	 * QueryConditionClient 构造子。
	 */

	public QueryConditionClient(Frame parent) {
		super(parent);
		initialize();
	}

	/**
	 * QueryConditionClient 构造子。
	 */

	public QueryConditionClient(Frame parent, String title) {
		super(parent, title);
		m_setTitle = true;
		initialize();
	}

	/**
	 * 创建一个固定集类型的查询条件对话框,isFixedSet , true:是,false:否. 固定集可以在创建查询对话框时就确定查询条件,
	 * 刷新时重新显示所有的条件
	 * 
	 * @param isFixedSet
	 * @see #isFixedSet()
	 */
	public QueryConditionClient(boolean isFixedSet, Container parent) {
		super(parent);
		// The flag is stored before initialize because that call creates the table model, whose
		// sixth heading depends on it. Calling setFixedSetFlag later does not change the headings
		// of a model that already exists.
		m_isFixedSet = isFixedSet;
		initialize();
	}

	/**
	 * 框架调用的方法,系统内部处理.
	 * 
	 * @param e
	 *            java.awt.event.ActionEvent
	 */

	public void actionPerformed(ActionEvent e) {
		// While a cell is being edited, the event only commits the edit, and the clicked button's
		// own action is not run for this event.
		if (getUITabInput().isEditing()) {
			getUITabInput().editingStopped(new ChangeEvent(getUITabInput()));
		} else if (e.getSource() == getUITabbedPane()) {
			refreshUI();
		} else if (e.getSource() == getUIButtonSaveHistory()
				|| e.getSource() == getUIButtonLoadHistory()) {
		} else if (e.getSource() == getUIButtonClear()) {
			onClear(e);
		} else if (e.getSource() == getUIButtonAdd()) {
			onAddRow(e);
		} else if (e.getSource() == getUIButtonDel()) {
			onDelRow(e);
		} else if (e.getSource() == getUIButtonCancel()) {
			m_closeMark = false;
			closeCancel();
		} else if (e.getSource() == getUIButtonConfig()) {
			onButtonConfig();
		}
	}

	/**
	 * 将编辑器的值写回表格.
	 */
	protected void afterEdit(TableCellEditor editor, int row, int col) {
		// Called from the table's editingStopped override after the editor has been removed.
		// Writing through the table reaches the model's setValueAt override, so changing the field
		// re-derives the operator, value and reference result.
		Object value = editor.getCellEditorValue();
		getUITabInput().setValueAt(value, row, col);
	}

	/**
	 * 可以重载该方法为对话框关闭动作,每次对话框关闭时会触发.
	 */
	public void beforeDialogClosed() {

	}

	/**
	 * 定义需要权限过滤的查询条件集.
	 */

	public void calculateDataPowerVOs() {
		// Returns before clearing m_dataPowerVOs when there are no condition rows, so any earlier
		// result is kept.
		if (m_conditionDatas == null || m_conditionDatas.length == 0)
			return;
		m_dataPowerVOs = null;
		// 计算权限
		Vector vec = new Vector();
		String strDef = null;
		for (int i = 0; i < m_conditionDatas.length; i++) {
			QueryConditionVO vo = m_conditionDatas[i];
			// A template qualifies when it is in use, is a reference type, has data power switched
			// on globally or for the item, has a consult code that is not "-99" and does not start
			// with "<" or "{", and has return type 2. changeValue maps return type 2 to the
			// reference PK. Each match is recorded as {key, consult code, template index}.
			if (vo.getIfUsed().booleanValue()
					&& vo.getDataType().intValue() == UFREF
					&& (isDataPower() || vo.getIfDataPower().booleanValue()) // 固定集、查询条件中需要设置权限过滤
					&& vo.getConsultCode() != null
					&& !vo.getConsultCode().trim().equals("-99")
					&& !vo.getConsultCode().startsWith("<")
					&& !vo.getConsultCode().startsWith("{")
					&& vo.getReturnType().intValue() == 2) {
				// The key is "table.field" in multi-table mode and the bare field code otherwise,
				// matching how the user's conditions are keyed below.
				if (isMultiTable())
					strDef = vo.getTableCode() + "." + vo.getFieldCode();
				else
					strDef = vo.getFieldCode();

				String[] info = { strDef, vo.getConsultCode().trim(), i + "" };
				vec.addElement(info);
			}
		}

		if (vec.size() == 0) // 目前没有需要权限过滤的字段
			return;

		// Drops candidates the user already constrains. Each user condition removes at most the
		// first candidate with the same key, for example candidates [a, b] and a user condition on
		// b leave only a.
		if (m_conditionVOs != null) {
			String strUsed = null;
			for (int i = 0; i < m_conditionVOs.length; i++) {
				ConditionVO usedVO = m_conditionVOs[i];
				if (isMultiTable())
					strUsed = usedVO.getTableCodeForMultiTable() + "."
							+ usedVO.getFieldCode();
				else
					strUsed = usedVO.getFieldCode();
				for (int j = 0; j < vec.size(); j++) {
					if (((String[]) vec.elementAt(j))[0].equals(strUsed)) {
						vec.removeElementAt(j);
						break;
					}
				}
			}
		}

		if (vec.size() == 0) // 可能在查询模板中已经设定了权限过滤的条件
			return;

		String corp = m_dataCorp;
		if (corp == null)
			corp = m_curPKCorp;

		Vector vecVO = new Vector();
		for (int i = 0; i < vec.size(); i++) {
			String[] info = (String[]) vec.elementAt(i);
		}
		// m_dataPowerVOs is replaced only when vecVO holds entries. Otherwise it stays null after
		// the reset above.
		if (vecVO.size() > 0) {
			m_dataPowerVOs = new ConditionVO[vecVO.size()];
			vecVO.copyInto(m_dataPowerVOs);
		}
	}

	/**
	 * 修改查询条件(按照代码)
	 * 
	 * @param vos
	 */
	public void changeDefaultConditions(ConditionVO[] vos) {
		// Replaces the current result directly, with no check and no text refresh. In fixed-set
		// mode both init methods pass m_defaultConditions here, so the preset conditions stand
		// until setConditionVO runs again.
		m_conditionVOs = vos;
		return;
	}

	/**
	 * 取出传入条件的值给对应的固定条件.
	 * 
	 * @param queryVOs
	 *            QueryConditionVO[]
	 * @param conVOs
	 *            ConditionVO[]
	 * @return QueryConditionVO[] 固定的条件VO数组
	 */
	public static QueryConditionVO[] changeImmoBilytyConditionVO(
			QueryConditionVO[] queryVOs, ConditionVO[] conVOs) {
		// The result has one slot per ConditionVO. Each slot is a clone of the first template row
		// with the same field code, taking the condition's name, operator and value.
		QueryConditionVO[] result = new QueryConditionVO[conVOs.length];
		for (int i = 0; i < conVOs.length; i++) {
			QueryConditionVO tempRes = null;
			for (int j = 0; j < queryVOs.length; j++) {
				if (queryVOs[j].getFieldCode().equals(conVOs[i].getFieldCode())) {
					tempRes = (QueryConditionVO) queryVOs[j].clone();
					break;
				}
			}
			// Stops early if any condition has no matching template row, leaving the remaining
			// slots null. For example, with three conditions where the second has no match, the
			// result is [vo, null, null].
			if (tempRes == null)
				return result;
			tempRes.setFieldName(conVOs[i].getFieldName());
			tempRes.setOperaCode(conVOs[i].getOperaCode() + "@");
			tempRes.setOperaName(conVOs[i].getOperaName() + "@");
			RefResultVO refVO = null;
			// Only reference-type conditions take their value from the RefResultVO. Display type 0
			// uses the name, 1 uses the code, and any other or missing display type keeps the PK.
			if (conVOs[i].getDataType() == UFREF) {
				refVO = conVOs[i].getRefResult();
			}
			if (refVO != null) {
				String realValue = refVO.getRefPK();
				if (tempRes.getDispType() != null) {
					switch (tempRes.getDispType().intValue()) {
					case 0:
						realValue = refVO.getRefName();
						break;
					case 1:
						realValue = refVO.getRefCode();
						break;
					}
				}
				tempRes.setValue(realValue);
			} else {
				tempRes.setValue(conVOs[i].getValue());
			}
			result[i] = tempRes;
		}
		return result;
	}

	/**
	 * Builds the final m_conditionVOs, converting displayed values into stored ones such as
	 * reference PKs, combo indexes and Y/N. setConditionVO keeps the displayed text instead.
	 * onButtonConfig runs this only after the checks have passed.
	 */
	private void changeValue() {
		Vector con = new Vector(1, 1);
		for (int i = 0; i < m_immobilityRows; i++) {
			ConditionVO conItem = new ConditionVO();
			QueryConditionVO condition = (QueryConditionVO) m_immobilityDatas[i]
					.clone();
			// Immobile rows with a blank value produce no condition.
			if (condition.getValue() == null
					|| condition.getValue().toString().trim().length() <= 0)
				continue;
			String returnValue = condition.getValue();
			// For a reference row that has a stored result, return type 0 takes the code, 1 the
			// name and 2 the PK. Any other return type keeps the raw value.
			if (condition.getDataType().intValue() == UFREF
					&& m_immoRefResults[i] != null) {
				switch (condition.getReturnType().intValue()) {
				case 0:
					returnValue = m_immoRefResults[i].getRefCode();
					break;
				case 1:
					returnValue = m_immoRefResults[i].getRefName();
					break;
				case 2:
					returnValue = m_immoRefResults[i].getRefPK();
					break;
				}
				conItem.setRefResult(m_immoRefResults[i]);
			} else if (condition.getDataType().intValue() == COMBO) {
				if (condition.getComboType().equalsIgnoreCase("S")) {
					returnValue = condition.getValue();
				} else if (condition.getComboItems() != null) {
					int comIndex = 0;
					for (int m = 0; m < condition.getComboItems().length; m++) {
						if (condition.getComboItems()[m].equals(returnValue)) {
							comIndex = m;
							break;
						}
					}
					if (condition.getComboType().equalsIgnoreCase("I")
							|| condition.getComboType().equalsIgnoreCase("C")) {
						returnValue = "" + comIndex;
					}

				}
			}
			// m_ExConditions is read at the same position i, so it needs at least m_immobilityRows
			// entries. Without it every immobile row is joined with AND and has no brackets.
			if (m_ExConditions != null) {
				conItem.setLogic(m_ExConditions[i].getLogic());
				conItem.setNoLeft(m_ExConditions[i].getNoLeft());
				conItem.setNoRight(m_ExConditions[i].getNoRight());
			} else {
				conItem.setLogic(true);
				conItem.setNoLeft(true);
				conItem.setNoRight(true);
			}
			conItem.setFieldCode(condition.getFieldCode());
			conItem.setFieldName(condition.getFieldName());
			// Immobile rows always use the template's first operator.
			conItem.setOperaCode(condition.getOperaVO()[0].getOperaCode());
			conItem.setValue(returnValue);
			conItem.setDataType(condition.getDataType());
			conItem.setTableCode(condition.getTableCode());
			conItem.setTableName(condition.getTableName());
			// getComboType is called for every immobile row, so each template row needs a non-null
			// combo type here.
			if (condition.getComboType().equalsIgnoreCase("I")) {
				conItem.setComboType("I");
			}
			con.addElement(conItem);
		}
		// For editable rows, i minus m_immobilityRows is the position in m_indexes and
		// m_valueRefResults.
		for (int i = m_immobilityRows; i < getTabModelInput().getRowCount(); i++) {
			ConditionVO conItem = new ConditionVO();
			// The text "或者" gives false, meaning OR. Anything else, including the blank logic cell
			// of the first row, gives true, meaning AND.
			if (getTabModelInput().getValueAt(i, COLLOGIC).toString().trim()
					.equalsIgnoreCase("或者")) {
				conItem.setLogic(false);
			} else {
				conItem.setLogic(true);
			}
			// NoLeft false marks an opening bracket on this row and NoRight false a closing one.
			// checkCondition counts these flags.
			if (getTabModelInput().getValueAt(i, COLLEFT).toString().trim() == "（") {
				conItem.setNoLeft(false);
			} else {
				conItem.setNoLeft(true);
			}
			if (getTabModelInput().getValueAt(i, COLRIGHT).toString().trim() == "）") {
				conItem.setNoRight(false);
			} else {
				conItem.setNoRight(true);
			}
			String fieldName = getTabModelInput().getValueAt(i, COLFIELD)
					.toString().trim();
			// The template comes from the row mapping here, whereas setConditionVO first looks it
			// up by the displayed field name.
			int index = getIndexes(i - m_immobilityRows);
			QueryConditionVO condition = (QueryConditionVO) m_conditionDatas[index]
					.clone();
			conItem.setFieldCode(condition.getFieldCode());
			conItem.setFieldName(fieldName);
			String operaName = getTabModelInput().getValueAt(i, COLOPERA)
					.toString().trim();
			// getCurrentOpera gives null when the shown operator name is not among the template's
			// operators.
			String operaCode = getCurrentOpera(operaName, condition
					.getOperaVO());
			conItem.setOperaCode(operaCode);
			// In fixed-set mode the operator name and the system-function checkbox are stored as
			// well. A cell that is not a Boolean is skipped by the empty catch.
			if (isFixedSet()) {
				conItem.setOperaName(operaName);
				try {
					conItem
							.setIfSysFunc(new UFBoolean(((Boolean) getTabModelInput()
									.getValueAt(i, COLIMMO)).booleanValue()));
				} catch (Exception Exc) {
				}
			}
			if (getTabModelInput().getValueAt(i, COLVALUE) != null
					&& getTabModelInput().getValueAt(i, COLVALUE).toString()
							.trim().length() > 0) {
				conItem.setValue(getTabModelInput().getValueAt(i, COLVALUE)
						.toString().trim());
				// Boolean values "true" and "false" become "Y" and "N". Any other text is left as
				// it is.
				if (condition.getDataType().intValue() == BOOLEAN) {
					if (conItem.getValue().equalsIgnoreCase("true"))
						conItem.setValue("Y");
					else if (conItem.getValue().equalsIgnoreCase("false"))
						conItem.setValue("N");
				} else if (condition.getDataType().intValue() == COMBO) {
					// 存系统参数的条件时不转值
					if (condition.getComboType().equalsIgnoreCase("S")) {
						conItem.setValue(conItem.getValue());
					} else if ("E".equalsIgnoreCase(condition.getComboType())) {
						String s = getTabModelInput().getValueAt(i, COLVALUE)
								.toString().trim();
						String cons = condition.getComboBoxEnum(s);
						if (cons != null && cons.length() > 0) {
							conItem.setValue(cons);
						} else {
							conItem.setValue(null);
						}
					} else if (condition.getComboItems() != null) {
						int comIndex = 0;
						for (int m = 0; m < condition.getComboItems().length; m++) {
							if (condition.getComboItems()[m].equals(conItem
									.getValue())) {
								comIndex = m;
								break;
							}
						}
						if (condition.getComboType().equalsIgnoreCase("I")) {
							conItem.setComboType("I");
							conItem.setValue("" + comIndex);
						} else if (condition.getComboType().equalsIgnoreCase(
								"C")) {
							conItem.setValue("" + comIndex);
						}
					}
				}
			}

			// A stored reference result overrides the value when the cell has text, or when the
			// result asks for sub-items even though the cell is empty. Return type 2 uses the PK,
			// 1 the name and 0 the code. An empty field in the result keeps the earlier value.
			if (m_valueRefResults[i - m_immobilityRows] != null
					&& (getTabModelInput().getValueAt(i, COLVALUE) != null
							&& getTabModelInput().getValueAt(i, COLVALUE)
									.toString().trim().length() > 0 || m_valueRefResults[i
							- m_immobilityRows].isIncludeSub())) {
				switch (condition.getReturnType().intValue()) {
				case 2: {
					String pk = m_valueRefResults[i - m_immobilityRows]
							.getRefPK();
					if (pk != null && pk.length() > 0) {
						conItem.setValue(pk);
					}
					break;
				}
				case 1: {
					String name = m_valueRefResults[i - m_immobilityRows]
							.getRefName();
					if (name != null && name.length() > 0) {
						conItem.setValue(name);
					}
					break;
				}
				case 0: {
					String code = m_valueRefResults[i - m_immobilityRows]
							.getRefCode();
					if (code != null && code.length() > 0) {
						conItem.setValue(code);
					}
					break;
				}
				}
			}
			// The data type is copied only when there is a value and the operator is not "in".
			if (conItem.getValue() != null
					&& !conItem.getOperaCode().equalsIgnoreCase("in")) {
				conItem.setDataType(condition.getDataType());
			}
			conItem.setRefResult(getValueRefResults()[i - m_immobilityRows]);
			conItem.setTableCode(condition.getTableCode());
			conItem.setTableName(condition.getTableName());
			// Rows without a value survive only with the operators "is null" or "is not null".
			if (conItem.getValue() != null
					|| conItem.getOperaCode().equalsIgnoreCase("is null")
					|| conItem.getOperaCode().equalsIgnoreCase("is not null")) {
				con.addElement(conItem);
			}
		}
		m_conditionVOs = new ConditionVO[con.size()];
		con.copyInto(m_conditionVOs);
	}

	/**
	 * 更改指定字段的值参照. 注意，此方法只针对不需要传表名的参照.
	 * 
	 * @param fieldcode
	 *            String
	 * @param editor
	 *            Object
	 */
	public void changeValueRef(String fieldcode, Object editor) {
		// The new editor is used the next time setValueRefEditor runs for a row of this field,
		// which happens when the cell's editability is queried.
		if (m_initConditions == null)
			return;
		// Passes no table code. In multi-table mode findIndexByCode therefore returns -1 and
		// nothing changes.
		int index = findIndexByCode(null, fieldcode.trim());
		if ((index < 0) || (index >= m_initConditions.length))
			return;
		m_initConditions[index].setValueRefEditor(editor);
	}

	/**
	 * 更改参照.
	 * 
	 * @param tableCode
	 *            表定义
	 * @param fieldcode
	 *            String
	 * @param editor
	 *            Object
	 */
	public void changeValueRef(String tableCode, String fieldcode,
			Object editor) {
		if (m_initConditions == null)
			return;
		// Both codes are trimmed, so neither argument may be null.
		int index = findIndexByCode(tableCode.trim(), fieldcode.trim());
		if ((index < 0) || (index >= m_initConditions.length))
			return;
		m_initConditions[index].setValueRefEditor(editor);
	}

	/**
	 * 检查条件是否合法.
	 * 
	 * @return String 返回警告信息，NULL为合法.
	 */

	public String checkCondition() {
		// Checks m_conditionVOs, which onButtonConfig rebuilds through setConditionVO just before
		// calling this.
		return checkCondition(m_conditionVOs);
	}

	/**
	 * 检查条件是否合法.
	 * 
	 * @return String 返回警告信息，NULL为合法.
	 */
	public String checkCondition(ConditionVO[] conditions) {
		// Counts bracket flags only on rows that have a value, and fails as soon as closing
		// brackets outnumber opening ones. For example, row 0 closing and row 1 opening gives left
		// 0 against right 1 after row 0, which is an error even though the totals match.
		int left = 0, right = 0;
		for (int i = 0; i < conditions.length; i++) {
			if (conditions[i].getValue() == null
					|| conditions[i].getValue().toString().trim().length() <= 0)
				continue;
			if (conditions[i].getNoLeft() == false)
				left++;
			if (conditions[i].getNoRight() == false)
				right++;
			if (left < right)
				return "括号不匹配！";
		}
		if (left != right) {
			return "括号不匹配！";
		}
		String str = null;
		// 判断必需值，否则给出提示
		if (m_conditionDatas != null) {
			for (int i = 0; i < m_conditionDatas.length; i++) {
				if (!m_conditionDatas[i].getIfMust().booleanValue()) {
					continue;
				}
				String code = m_conditionDatas[i].getFieldCode();
				int j = 0;
				for (j = 0; j < conditions.length; j++) {
					if (conditions[j].getFieldCode().equals(code))
						break;
				}
				if (j >= conditions.length) {
					if (str == null)
						str = "请输入下列必选条件：\n";
					str = str + m_initConditions[i].getFieldName() + "、";
				}
			}
			if (str != null) {
				// Replaces the trailing "、" with "。". Two missing fields A and B give
				// "请输入下列必选条件：\nA、B。".
				str = str.substring(0, str.length() - 1);
				str = str + "。";
			}
		}
		if (str != null) {
			return str;
		}
		// 判断用户有无输入值，无值时给出提示
		if (!isWarningWithNoInput())
			return str;
		// Warns when there are no conditions, or when their count equals the immobile row count.
		// For example, with two immobile rows that both have values and no editable row filled,
		// the count is 2 and the warning is returned.
		if (conditions.length == 0 || conditions.length == m_immobilityRows) {
			str = STRWARNING_NOINPUT;
		} else {
			// Otherwise warns only when no condition maps to an editable template. Conditions
			// whose field cannot be found are skipped and do not count as editable.
			boolean isAllUnEditable = true;
			for (int i = 0; i < conditions.length; i++) {
				int index = findIndexByCode(conditions[i]
						.getTableCodeForMultiTable(), conditions[i]
						.getFieldCode());
				if ((index < 0) || (index >= m_initConditions.length))
					continue;
				if (!m_initConditions[index].getIsEditable()) {
					continue;
				} else {
					isAllUnEditable = false;
					break;
				}
			}
			if (isAllUnEditable)
				str = STRWARNING_NOINPUT;
		}
		return str;
	}

	/**
	 * 去掉自定义条件.
	 */

	private void clearTable() {
		// The next getUITablePane call builds a new pane. The old one stays wherever it was
		// already added.
		ivjUITablePane = null;
	}

	/**
	 * 清除指定字段的值.
	 * 
	 * @param fieldCodeArray
	 *            String[]
	 */
	public void clearValues(String[] fieldCodeArray) {
		// For each code, clears the value cell and the stored reference result of every editable
		// row whose template has that field code. Immobile rows are left alone.
		if (fieldCodeArray == null || fieldCodeArray.length == 0) {
			return;
		}
		int rowcount = getTabModelInput().getRowCount();
		for (int i = 0; i < fieldCodeArray.length; i++) {
			for (int row = m_immobilityRows; row < rowcount; row++) {
				Object fieldObj = getTabModelInput().getValueAt(row, COLFIELD);
				String fieldName = fieldObj == null ? "" : fieldObj.toString();
				int index_row = getIndexes(row - m_immobilityRows);
				if (index_row >= 0 && index_row < m_initConditions.length) {
					if (m_initConditions[index_row].getFieldCode().equals(
							fieldCodeArray[i])) {
						getTabModelInput().setValueAt(null, row, COLVALUE);
						m_valueRefResults[row - m_immobilityRows] = null;
					}
				}
			}
		}
	}

	/**
	 * 取消并关闭对话框.
	 */
	@Override
	public void closeCancel() {
		m_closeMark = false;
		super.closeCancel();
	}

	/**
	 * 框架调用的方法,系统内部处理.
	 * 
	 * @param arg1
	 *            javax.swing.event.ChangeEvent
	 */

	private void connEtoC1(ChangeEvent arg1) {
		try {
			// A tab change runs the empty handler and then refreshUI. Any Throwable is rethrown as
			// a RuntimeException through handleException.
			this.uITabbedPane_StateChanged(arg1);
			refreshUI();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 框架调用的方法,系统内部处理.
	 * 
	 * @param arg1
	 *            java.awt.event.ItemEvent
	 */
	private void connEtoC2(ItemEvent arg1) {
		try {
			this.uICbField_ItemChanged(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 按表定义和字段定义查找条件下标.
	 * 
	 * @param tableCode
	 *            表定义
	 * @param fieldCode
	 *            字段定义
	 * @return int 下标,负数表示找不到.
	 */

	protected int findIndexByCode(String tableCode, String fieldCode) {
		// Returns the first match. In multi-table mode both the table code and the field code must
		// be equal, and a missing table code gives -1. In single-table mode only the field code is
		// compared.
		if (fieldCode == null || fieldCode.length() == 0)
			return -1;
		if (m_initConditions == null) {
			return -1;
		} else {
			int i = 0;
			if (isMultiTable()) {
				if (tableCode == null || tableCode.length() == 0)
					return -1;
				for (i = 0; i < m_initConditions.length; i++) {
					if (tableCode.equals(m_initConditions[i].getTableCode())
							&& fieldCode.equals(m_initConditions[i]
									.getFieldCode()))
						break;
				}
			} else {
				for (i = 0; i < m_initConditions.length; i++) {
					if (fieldCode.equals(m_initConditions[i].getFieldCode()))
						break;
				}
			}
			if (i < m_initConditions.length)
				return i;
		}
		return -1;
	}

	/**
	 * 按表名和字段名查找条件下标.
	 * 
	 * @param tableName
	 *            表名
	 * @param fieldName
	 *            字段名
	 * @return int
	 */

	protected int findIndexByName(String tableName, String fieldName) {
		// Matches display names, which setFieldName may have overridden, and the first match wins.
		// Unlike findIndexByCode it does not guard against m_initConditions being null.
		if (fieldName == null)
			return -1;
		int i = 0;
		if (isMultiTable()) {
			if (tableName == null || tableName.trim().length() == 0)
				return -1;
			for (i = 0; i < m_initConditions.length; i++) {
				if (tableName.equals(m_initConditions[i].getTableName())
						&& fieldName.equals(m_initConditions[i].getFieldName()))
					break;
			}
		} else {
			for (i = 0; i < m_initConditions.length; i++) {
				if (fieldName.equals(m_initConditions[i].getFieldName()))
					break;
			}
		}
		if (i < m_initConditions.length) {
			return i;
		}
		return -1;
	}

	/**
	 * 取得所有查询模板数据.
	 * 
	 * @return QueryConditionVO[]
	 */

	public QueryConditionVO[] getAllTempletDatas() {
		return m_templetDatas;
	}

	/**
	 * 返回表达式转换的中文字符串.
	 * 
	 * @return String 中文字符串.
	 */
	public String getChText() {
		return m_chText;
	}

	/**
	 * 返回自定义查询条件集.
	 * 
	 * @return QueryConditionVO[]
	 */

	public QueryConditionVO[] getConditionDatas() {

		// Keeps only rows whose template PK is set. When any are dropped the field itself is
		// replaced, which moves the positions of later rows.
		if (m_conditionDatas == null || m_conditionDatas.length == 0)
			return null;
		Vector vec = new Vector();
		for (int i = 0; i < m_conditionDatas.length; i++) {
			if (m_conditionDatas[i].getPkTemplet() != null) {
				vec.addElement(m_conditionDatas[i]);
			}
		}
		if (m_conditionDatas.length != vec.size()) {
			m_conditionDatas = new QueryConditionVO[vec.size()];
			vec.copyInto(m_conditionDatas);
		}
		return m_conditionDatas;
	}

	/**
	 * 对外提供统一设置查询条件的方法, 同时返回数据权限的查询条件.
	 * 
	 * @return ConditionVO[] 得到用户指定的查询条件.
	 * @see #getDataPowerVOs()
	 */

	public ConditionVO[] getConditionVO() {

		// Data-power conditions come after the user's. If the user has none, the data-power array
		// itself is returned. Without data power this is m_conditionVOs, which is null until one
		// of the builders has run.
		if (getDataPowerVOs() != null && getDataPowerVOs().length > 0) {
			if (m_conditionVOs == null || m_conditionVOs.length == 0)
				return getDataPowerVOs();
			Vector vec = new Vector();
			for (int i = 0; i < m_conditionVOs.length; i++) {
				vec.addElement(m_conditionVOs[i]);
			}
			for (int i = 0; i < getDataPowerVOs().length; i++) {
				vec.addElement(getDataPowerVOs()[i]);
			}
			ConditionVO[] vos = new ConditionVO[vec.size()];
			vec.copyInto(vos);
			return vos;
		} else
			return m_conditionVOs;
	}

	/**
	 * 取得指定字段的查询条件
	 */

	public ConditionVO[] getConditionVOsByFieldCode(String fieldcode) {
		// Needs getConditionVO to be non-null, that is, after setConditionVO or changeValue has
		// run.
		ConditionVO[] conditions = getConditionVO();
		Vector items = new Vector(1);
		for (int i = 0; i < conditions.length; i++) {
			if (conditions[i].getFieldCode().equals(fieldcode)) {
				items.addElement(conditions[i]);
			}
		}
		ConditionVO[] results = new ConditionVO[items.size()];
		items.copyInto(results);
		return results;
	}

	/**
	 * 取得当前功能ID.
	 * 
	 * @return String 功能ID.
	 */

	public String getCurFunCode() {
		return m_curFunCode;
	}

	/**
	 * 取得操作符代码.
	 * 
	 * @param operaName
	 *            String 操作符名称
	 * @param operaList
	 *            OperaVO[] 操作符集
	 * @return String 操作符代码
	 */

	private String getCurrentOpera(String operaName, OperaVO[] operaList) {
		// Exact name comparison; the first match wins.
		for (int i = 0; i < operaList.length; i++) {
			if (operaName.equals(operaList[i].getOperaName())) {
				return operaList[i].getOperaCode();
			}
		}
		return null;
	}

	/**
	 * 返回登录的用户ID.
	 * 
	 * @return String 用户ID
	 */

	public String getCurUserID() {
		return m_curUserID;
	}

	/**
	 * 取得系统中数据权限需要追加的查询条件.
	 * 
	 * @return ConditionVO[] 查询条件VO集.
	 */

	public ConditionVO[] getDataPowerVOs() {
		return m_dataPowerVOs;
	}

	/**
	 * 从行号得到字串域名.
	 * 
	 * @param row
	 *            int 行号（从0开始）
	 * @return String 字串域名
	 */

	public String getFieldCodeByRow(int row) {
		// Takes a whole-table row. Immobile rows map to -1 and give null.
		int idx = getIndexes(row - m_immobilityRows);
		if (idx < 0 || m_conditionDatas == null
				|| idx >= m_conditionDatas.length)
			return null;
		return m_conditionDatas[idx].getFieldCode();
	}

	/**
	 * 取得指定表的字段,目前总是返回null.
	 * 
	 * @param tableName
	 *            表名
	 * @return String[]
	 */
	@SuppressWarnings("unused")
	private String[] getFields(String tableName) {
		return null;
	}

	/**
	 * 从查询模板读取分组函数信息.
	 * 
	 * @return ConditionVO[] 分组的条件VO集.
	 */

	public ConditionVO[] getGroupVO() {
		// Scans every template row, including unused and immobile ones, so the template data must
		// be loaded.
		Vector datas = new Vector(1, 1);
		for (int i = 0; i < m_templetDatas.length; i++) {
			if (m_templetDatas[i].getIfGroup().booleanValue()) {
				ConditionVO item = new ConditionVO();
				item.setDataType(m_templetDatas[i].getDataType());
				item.setFieldCode(m_templetDatas[i].getFieldCode());
				item.setFieldName(m_templetDatas[i].getFieldName());
				datas.addElement(item);
			}
		}
		ConditionVO[] group = new ConditionVO[datas.size()];
		datas.copyInto(group);
		return group;
	}

	/**
	 * 返回固定(不可变更)查询条件记录行数.
	 * 
	 * @return int 固定行数
	 */

	public int getImmobilityRows() {
		return m_immobilityRows;
	}

	/**
	 * 取得指定行的原始条件数据下标.
	 * 
	 * @param iRow
	 *            int 行号
	 * @return int 行下标
	 */

	public int getIndexes(int iRow) {
		// Gives -1 for negative positions and positions past the array, including the immobile
		// rows once they are offset.
		if (iRow < 0 || m_indexes == null || iRow >= m_indexes.length)
			return -1;
		return m_indexes[iRow];
	}

	private JPanel getInternalDialogContentPane() {
		if (ivjInternalDialogContentPane == null) {
			try {
				ivjInternalDialogContentPane = new JPanel();
				ivjInternalDialogContentPane
						.setName("InternalDialogContentPane");
				ivjInternalDialogContentPane.setLayout(new BorderLayout());
				// Building the centre tab pane here also builds the table and its model through
				// getUIPanelDefine.
				getInternalDialogContentPane().add(getUIPanelNorth(), "North");
				getInternalDialogContentPane().add(getUIPanelWest(), "West");
				getInternalDialogContentPane().add(getUIPanelEast(), "East");
				getInternalDialogContentPane().add(getUIPanelButton(), "South");
				getInternalDialogContentPane().add(getUITabbedPane(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjInternalDialogContentPane;
	}

	/**
	 * @return the m_userSetConditionVOs
	 */
	public ConditionVO[] getM_userSetConditionVOs() {
		return m_userSetConditionVOs;
	}

	public Map getAddSqlMap() {
		return addSqlMap;
	}

	/**
	 * 取得当前输入的多个单位集.
	 * 
	 * @return RefResultVO[]
	 */
	public RefResultVO[] getMutiUnits() {
		// Returns null until the unit reference has been created.
		if (ivjUIRefPaneUnit == null)
			return null;
		try {
			Vector vos = this.getUIRefPaneUnit().getRefModel()
					.getSelectedData();
			if (vos == null || vos.size() <= 0) {
				return null;
			}
			// The PK, code and name arrays are read in step with the selected rows, so each must
			// have at least as many entries. Any failure is printed and null is returned.
			RefResultVO[] results = new RefResultVO[vos.size()];
			String[] pks = this.getUIRefPaneUnit().getRefModel().getPkValues();
			String[] codes = this.getUIRefPaneUnit().getRefModel()
					.getRefCodeValues();
			String[] names = this.getUIRefPaneUnit().getRefModel()
					.getRefNameValues();
			for (int i = 0; i < vos.size(); i++) {
				results[i] = new RefResultVO();
				results[i].setRefPK(pks[i]);
				results[i].setRefCode(codes[i]);
				results[i].setRefName(names[i]);
				results[i].setRefObj(vos.elementAt(i));
			}
			return results;
		} catch (Throwable e) {
			// 参照问题
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 从查询模板读取排序信息.
	 * 
	 * @return ConditionVO[] 排序的条件VO集.
	 */

	public ConditionVO[] getOrderVO() {
		// Also carries the descending flag and the order sequence. The result follows template
		// order, not the sequence value.
		Vector datas = new Vector(1, 1);
		for (int i = 0; i < m_templetDatas.length; i++) {
			if (m_templetDatas[i].getIfOrder().booleanValue()) {
				ConditionVO item = new ConditionVO();
				item.setDataType(m_templetDatas[i].getDataType());
				item.setFieldCode(m_templetDatas[i].getFieldCode());
				item.setFieldName(m_templetDatas[i].getFieldName());
				item.setIfDesc(m_templetDatas[i].getIfDesc());
				item.setOrderSequence(m_templetDatas[i].getOrderSequence());
				datas.addElement(item);
			}
		}
		ConditionVO[] order = new ConditionVO[datas.size()];
		datas.copyInto(order);
		return order;
	}

	/**
	 * 取得指定行值列的渲染器.
	 * 
	 * @param row
	 *            int 出现的行号
	 * @param col
	 *            int 该行中出现的列号
	 * @return TableCellRenderer 对应的渲染器.
	 */

	public TableCellRenderer getRowTableCellRenderer(int row, int col) {
		// Chooses a new renderer per row from the template's data type. Immobile or unmapped rows
		// get a plain label.
		int index = getIndexes(row - m_immobilityRows);
		TableCellRendererLabel renderer = null;
		if (index < 0 || index >= m_conditionDatas.length)
			return renderer == null ? new TableCellRendererLabel() : renderer;
		if (m_conditionDatas[index].getDataType().intValue() == UFREF)
			return new BillTableCellRenderer();
		else if (m_conditionDatas[index].getDataType().intValue() == BOOLEAN)
			return new TableCellRendererCheckBox();

		renderer = new TableCellRendererLabel();
		if (m_conditionDatas[index].getDataType().intValue() == INTEGER
				|| m_conditionDatas[index].getDataType().intValue() == DECIMAL) {
			// Integer and decimal values are right-aligned.
			renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return renderer == null ? new TableCellRendererLabel() : renderer;
	}

	/**
	 * 从查询模板读取汇总信息.
	 * 
	 * @return ConditionVO[] 汇总的条件VO集.
	 */

	public ConditionVO[] getSumVO() {
		// Like getGroupVO, this scans every template row and needs the template loaded.
		Vector datas = new Vector(1, 1);
		for (int i = 0; i < m_templetDatas.length; i++) {
			if (m_templetDatas[i].getIfSum().booleanValue()) {
				ConditionVO item = new ConditionVO();
				item.setDataType(m_templetDatas[i].getDataType());
				item.setFieldCode(m_templetDatas[i].getFieldCode());
				item.setFieldName(m_templetDatas[i].getFieldName());
				datas.addElement(item);
			}
		}
		ConditionVO[] sum = new ConditionVO[datas.size()];
		datas.copyInto(sum);
		return sum;
	}

	/**
	 * 说明：定义表格类.
	 * 
	 * @return QueryTabModel
	 */

	public QueryTabModel getTabModelInput() {
		return getTabModelInput(isFixedSet());
	}

	/**
	 * 说明：定义表格类.
	 * 
	 * @param isFixedSet
	 * @return QueryTabModel
	 */
	public QueryTabModel getTabModelInput(boolean isFixedSet) {
		// The two heading sets differ only in the sixth column. The flag matters only when the
		// model is first created.
		String[] columnNames = null;
		if (isFixedSet) {
			columnNames = new String[] { "逻辑", "（", "项目名称", "条件", "值", "系统函数", "）" };
		} else {
			columnNames = new String[] { "逻辑", "（", "项目名称", "条件", "值", "锁定",
					"）" };
		}
		if (m_tabModelInput == null) {
			// isCellEditable has side effects. Because the table keeps one editor per column and
			// rows differ, it installs the editor for the asked-for row on the field, operator or
			// value column before the table requests that editor.
			m_tabModelInput = new QueryTabModel(isFixedSet) {
				@Override
				public boolean isCellEditable(int iRow, int iCol) {
					// Commits a pending focus-lost on the unit reference before an edit can begin.
					if (!(QueryConditionClient.this.getUIRefPaneUnit()
							.isProcessFocusLost())) {
						QueryConditionClient.this.getUIRefPaneUnit()
								.processFocusLost();
					}
					// The lock or system-function column is editable only in fixed-set mode.
					if (iCol == COLIMMO) {
						if (isFixedSet()) {
							return true;
						}
						return false;
					}
					// Immobile rows, and rows whose template was set non-editable, are read-only.
					if (!QueryConditionClient.this.isThisRowEditable(iRow))
						return false;
					// The logic cell of the first editable row cannot be edited; the loaders also
					// blank the logic of the first row.
					if (iRow == m_immobilityRows && iCol == COLLOGIC) {
						return false;
					}
					if (iCol == COLLOGIC && !m_isLogicEditable) {
						return m_isLogicEditable;
					}
					if (iCol == COLFIELD) {
						QueryConditionClient.this.setFieldEditor(iRow, iCol);
					}
					if (iCol == COLOPERA) {
						QueryConditionClient.this.setOperaEditor(iRow, iCol);
					}
					// The value column uses the system editor in fixed-set mode when the row's
					// system flag is checked, and the template's value editor otherwise.
					if (iCol == COLVALUE) {
						if (isFixedSet()
								&& getValueAt(iRow, COLIMMO) != null
								&& ((Boolean) getValueAt(iRow, COLIMMO))
										.booleanValue())
							QueryConditionClient.this.setValueRefSysEditor(
									getValueAt(iRow, iCol), iRow, iCol);
						else
							QueryConditionClient.this
									.setValueRefEditor(iRow, iCol);
					}
					return super.isCellEditable(iRow, iCol);
				}

				@Override
				public void setValueAt(Object oValue, int iRow, int iCol) {
					// Null or empty input is stored as "". The condition text is then refreshed
					// unless the loaders have turned that off.
					if (oValue != null && oValue.toString().length() > 0) {
						Object oldValue = getValueAt(iRow, iCol);
						super.setValueAt(oValue, iRow, iCol);
						// Cascades only for editable rows.
						if (iRow >= m_immobilityRows) {
							// A table change picks the first template in that table and writes its
							// field name, which re-enters this method on the field branch.
							if (iCol == COLTABLE) {
								if (m_isInitData) {
									for (int i = 0; i < m_initConditions.length; i++) {
										if (m_initConditions[i].getTableName().equals(
												oValue.toString())) {
											setValueAt(m_initConditions[i]
													.getFieldName(), iRow, COLFIELD);
											break;
										}
									}
								}
							} else if (iCol == COLFIELD
									&& (oldValue == null || !oldValue.equals(oValue))
									&& m_isInitData) {
								int index = -1;
								if (isMultiTable())
									index = findIndexByName((String) getTabModelInput()
											.getValueAt(iRow, COLTABLE), oValue
											.toString());
								else
									index = findIndexByName(null, oValue
											.toString());
								if (index >= 0) {
									setIndexes(iRow - m_immobilityRows, index);
									String opera = ((Vector) m_operas.elementAt(index))
											.elementAt(0).toString();
									// Going back through getTabModelInput enters this same
									// override again, and each nested write refreshes the text
									// when that is enabled.
									getTabModelInput().setValueAt(opera, iRow, COLOPERA);
									getTabModelInput().setValueAt(
											m_initConditions[index].getDefaultValue(),
											iRow, COLVALUE);
									m_valueRefResults[iRow - m_immobilityRows] = m_initConditions[index]
											.getDefaultRefResult();
								}
							}
						}
					} else {
						super.setValueAt("", iRow, iCol);
					}
					if (m_needRefreshText)
						refreshText();
				}

			};
			m_tabModelInput.setEditable(true);
			m_tabModelInput.setColIdentifier(columnNames);
			m_tabModelInput.addTableModelListener(this);
		}
		return m_tabModelInput;
	}

	private UIButton getUIButtonAdd() {
		if (ivjUIButtonAdd == null) {
			try {
				ivjUIButtonAdd = new UIButton();
				// The bounds take effect because getUIPanelEast uses a null layout; the same holds
				// for the clear and delete buttons.
				ivjUIButtonAdd.setBounds(10, 74, 70, 22);
				ivjUIButtonAdd.setName("UIButtonAdd");
				ivjUIButtonAdd.setToolTipText("增加自定义条件");
				ivjUIButtonAdd.setText("增加");
				ivjUIButtonAdd.setPreferredSize(new Dimension(70, 22));
				ivjUIButtonAdd.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonAdd;
	}

	private UIButton getUIButtonCancel() {
		if (ivjUIButtonCancel == null) {
			try {
				ivjUIButtonCancel = new UIButton();
				// The OK and Cancel buttons sit in a panel with a null layout, so these bounds
				// place them.
				ivjUIButtonCancel.setBounds(270, 10, 70, 22);
				ivjUIButtonCancel.setName("UIButtonCancel");
				ivjUIButtonCancel.setToolTipText("取消查询");
				ivjUIButtonCancel.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjUIButtonCancel.setText("取消");
				ivjUIButtonCancel.setPreferredSize(new Dimension(70, 25));
				ivjUIButtonCancel.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonCancel;
	}

	private UIButton getUIButtonClear() {
		if (ivjUIButtonClear == null) {
			try {
				ivjUIButtonClear = new UIButton();
				ivjUIButtonClear.setBounds(10, 33, 70, 22);
				ivjUIButtonClear.setName("UIButtonClear");
				ivjUIButtonClear.setToolTipText("恢复自定义条件为初始值");
				ivjUIButtonClear.setText("清空条件");
				ivjUIButtonClear.setPreferredSize(new Dimension(70, 22));
				ivjUIButtonClear.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonClear;
	}

	private UIButton getUIButtonConfig() {
		if (ivjUIButtonConfig == null) {
			try {
				ivjUIButtonConfig = new UIButton();
				ivjUIButtonConfig.setBounds(185, 10, 70, 22);
				ivjUIButtonConfig.setName("UIButtonConfig");
				ivjUIButtonConfig.setToolTipText("确认当前输入");
				ivjUIButtonConfig.setFont(new Font("dialog", Font.PLAIN, 12));
				ivjUIButtonConfig.setText("确定");
				ivjUIButtonConfig.setPreferredSize(new Dimension(70, 25));
				ivjUIButtonConfig.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonConfig;
	}

	private UIButton getUIButtonDel() {
		if (ivjUIButtonDel == null) {
			try {
				ivjUIButtonDel = new UIButton();
				ivjUIButtonDel.setBounds(10, 116, 70, 22);
				ivjUIButtonDel.setName("UIButtonDel");
				ivjUIButtonDel.setToolTipText("删除选定的条件");
				ivjUIButtonDel.setText("删除");
				ivjUIButtonDel.setPreferredSize(new Dimension(70, 22));
				ivjUIButtonDel.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonDel;
	}

	private UIButton getUIButtonLoadHistory() {
		if (ivjUIButtonLoadHistory == null) {
			try {
				ivjUIButtonLoadHistory = new UIButton();
				ivjUIButtonLoadHistory.setName("UIButtonLoadHistory");
				ivjUIButtonLoadHistory.setToolTipText("加载历史查询条件");
				ivjUIButtonLoadHistory.setText("加载条件");
				ivjUIButtonLoadHistory.setPreferredSize(new Dimension(70, 22));
				ivjUIButtonLoadHistory.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonLoadHistory;
	}

	private UIButton getUIButtonSaveHistory() {
		if (ivjUIButtonSaveHistory == null) {
			try {
				ivjUIButtonSaveHistory = new UIButton();
				ivjUIButtonSaveHistory.setName("UIButtonSaveHistory");
				ivjUIButtonSaveHistory.setToolTipText("保存为历史查询条件");
				ivjUIButtonSaveHistory.setText("保存");
				ivjUIButtonSaveHistory.setPreferredSize(new Dimension(50, 22));
				ivjUIButtonSaveHistory.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIButtonSaveHistory;
	}

	private UIComboBox getUICbField() {
		return m_cbField;
	}

	private UILabel getUILabelUnit() {
		if (ivjUILabelUnit == null) {
			try {
				ivjUILabelUnit = new UILabel("多单位选择：");
				ivjUILabelUnit.setPreferredSize(new Dimension(75, 22));
				ivjUILabelUnit.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabelUnit;
	}

	public JPanel getUIPanelButton() {
		if (ivjUIPanelButton == null) {
			try {
				ivjUIPanelButton = new JPanel();
				ivjUIPanelButton.setName("UIPanelButton");
				ivjUIPanelButton.setLayout(new BorderLayout());
				JPanel buttonPanel = new JPanel();
				buttonPanel.setLayout(null);
				UIPanel blank11 = new UIPanel();
				blank11.setPreferredSize(new Dimension(5, 0));
				UIPanel blank12 = new UIPanel();
				blank12.setPreferredSize(new Dimension(5, 0));
				UIPanel blank13 = new UIPanel();
				blank13.setBounds(262, 17, 5, 0);
				blank13.setPreferredSize(new Dimension(5, 0));
				UIPanel blank2 = new UIPanel();
				blank2.setPreferredSize(new Dimension(30, 0));
				buttonPanel.add(getUIButtonConfig());
				buttonPanel.add(blank13);
				buttonPanel.add(getUIButtonCancel());
				// refreshUI shows or hides these five custom-page buttons together.
				m_buArrayDefine = new UIButton[5];
				m_buArrayDefine[0] = getUIButtonSaveHistory();
				m_buArrayDefine[1] = getUIButtonLoadHistory();
				m_buArrayDefine[2] = getUIButtonClear();
				m_buArrayDefine[3] = getUIButtonAdd();
				m_buArrayDefine[4] = getUIButtonDel();

				ivjUIPanelButton.add(buttonPanel);
				ivjUIPanelButton.setPreferredSize(new Dimension(300, 50));
				buttonPanel.setOpaque(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanelButton;
	}

	public UIPanel getUIPanelDefine() {
		if (ivjUIPanelDefine == null) {
			try {
				ivjUIPanelDefine = new UIPanel();
				ivjUIPanelDefine.setName("UIPanelDefine");
				ivjUIPanelDefine.setLayout(new BorderLayout());
				// The condition table fills the page, with the read-only text of the current
				// conditions below it.
				ivjUIPanelDefine.add(getUITablePane(), "Center");
				ivjUIPanelDefine.add(getUIScrollPaneText(), "South");
				ivjUIPanelDefine.setPreferredSize(new Dimension(380, 280));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanelDefine;
	}

	public JPanel getUIPanelEast() {
		if (ivjUIPanelEast == null) {
			try {
				ivjUIPanelEast = new JPanel();
				ivjUIPanelEast.setLayout(null);
				ivjUIPanelEast.setName("UIPanelEast");
				ivjUIPanelEast.setPreferredSize(new Dimension(90, 70));
				UIPanel blank1 = new UIPanel();
				UIPanel blank2 = new UIPanel();
				UIPanel blank3 = new UIPanel();
				ivjUIPanelEast.add(getUIButtonClear());
				ivjUIPanelEast.add(getUIButtonAdd());
				ivjUIPanelEast.add(getUIButtonDel());
				ivjUIPanelEast.setOpaque(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanelEast;
	}

	public UIPanel getUIPanelNormal() {
		if (ivjUIPanelNormal == null) {
			try {
				ivjUIPanelNormal = new UIPanel();
				ivjUIPanelNormal.setName("UIPanelNormal");
				ivjUIPanelNormal.setLayout(null);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanelNormal;
	}

	public UIPanel getUIPanelNorth() {
		if (ivjUIPanelNorth == null) {
			try {
				ivjUIPanelNorth = new UIPanel();
				ivjUIPanelNorth.setName("UIPanelNorth");
				ivjUIPanelNorth.setPreferredSize(new Dimension(100, 24));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanelNorth;
	}

	public JPanel getUIPanelWest() {
		if (ivjUIPanelWest == null) {
			try {
				ivjUIPanelWest = new JPanel();
				ivjUIPanelWest.setName("UIPanelWest");
				ivjUIPanelWest.setPreferredSize(new Dimension(20, 100));
				ivjUIPanelWest.setOpaque(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanelWest;
	}

	public UIRefPane getUIRefPaneUnit() {
		if (ivjUIRefPaneUnit == null) {
			try {
				ivjUIRefPaneUnit = new UIRefPane();
				// Multi-select company reference, hidden at first. refreshUI shows it with the
				// common page when unit choice is allowed.
				ivjUIRefPaneUnit.setRefNodeName("公司目录");
				ivjUIRefPaneUnit.setBounds(136, 319, 105, 22);
				ivjUIRefPaneUnit.setMultiSelectedEnabled(true);
				ivjUIRefPaneUnit.setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIRefPaneUnit;
	}

	private UIScrollPane getUIScrollPaneText() {
		if (ivjUIScrollPaneText == null) {
			try {
				ivjUIScrollPaneText = new UIScrollPane();
				ivjUIScrollPaneText.setName("UIScrollPaneText");
				ivjUIScrollPaneText.setToolTipText("查询条件显示");
				ivjUIScrollPaneText.setAutoscrolls(true);
				ivjUIScrollPaneText.setViewportView(getUITextArea());
				ivjUIScrollPaneText.setPreferredSize(new Dimension(200, 60));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPaneText;
	}

	public UITabbedPane getUITabbedPane() {
		if (ivjUITabbedPane == null) {
			try {
				ivjUITabbedPane = new UITabbedPane();
				ivjUITabbedPane.setName("UITabbedPane");
				// refreshUI compares against these tab titles, so renaming a tab means changing
				// both places.
				ivjUITabbedPane.insertTab("常用条件", null, getUIPanelNormal(),
						null, 0);
				ivjUITabbedPane.insertTab("自定义条件", null, getUIPanelDefine(),
						null, 1);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITabbedPane;
	}

	/**
	 * 取得自定义条件的表格.
	 * 
	 * @return UITable
	 */

	protected UITable getUITabInput() {
		return getUITablePane().getTable();
	}

	private UITablePane getUITablePane() {
		if (ivjUITablePane == null) {
			try {
				ivjUITablePane = new UITablePane();
				UITable table = new UITable() {
					@Override
					public void editingStopped(ChangeEvent e) {
						// The editor is taken before removeEditor, then afterEdit writes the value
						// through the table.
						int row = editingRow;
						int col = editingColumn;
						TableCellEditor editor = getCellEditor();
						Object value = null;
						Object oldValue = getValueAt(row, col);
						if (editor != null) {
							removeEditor();
							afterEdit(editor, row, col);
						}
					}

					@Override
					public TableCellRenderer getCellRenderer(int row, int column) {
						// Only the value column varies its renderer per row.
						if (column == COLVALUE) {
							return getRowTableCellRenderer(row, column);
						} else {
							return super.getCellRenderer(row, column);
						}
					}

				};
				table.setRowHeight(20);
				ivjUITablePane.setTable(table);
				ivjUITablePane.getTable().addMouseListener(

				new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						// On a single-click release, a row whose template field has a where clause
						// from addRefWhere gets that clause added to its reference editor's model.
						// This happens on every such click.
						if (e.getClickCount() == 1) {
							int column = ((UITable) e.getSource())
									.getSelectedColumn(); // 得到所选的列
							int row = ((UITable) e.getSource()).getSelectedRow();
							int index = getIndexes(row - m_immobilityRows);
							// Immobile or unmapped rows give an out-of-range index and are
							// ignored.
							if (index < 0 || index >= m_conditionDatas.length) {
								return;
							}
							Object where = getAddSqlMap().get(
									m_conditionDatas[index].getFieldCode());
							if (where != null) {
								TableCellEditor edit = ((UITable) e
										.getSource()).getCellEditor(row, column);
								if (edit instanceof BillRefCellEditor) {
									BillRefCellEditor refedit = (BillRefCellEditor) edit;
									UIRefPane ref = (UIRefPane) refedit
											.getComponent();
									ref.getRefModel().addWherePart(
											where.toString());
								}
							}
						}
					}

				});
				ivjUITablePane.setName("UITablePane");
				ivjUITablePane.setPreferredSize(new Dimension(500, 300));
				ivjUITablePane.getTable().getSelectionModel().setSelectionMode(
						ListSelectionModel.SINGLE_SELECTION);
				QueryTabModel tabModelInput = getTabModelInput();
				ivjUITablePane.getTable().setModel(tabModelInput);
				// Column 5, the lock or system-function column in the single-table layout, is
				// removed from the view only. Its values stay in the model.
				TableColumn immoCol = ivjUITablePane.getTable()
						.getColumnModel().getColumn(5);
				ivjUITablePane.getTable().getColumnModel().removeColumn(
						immoCol);
				// The right-bracket position is lowered in both the model and this dialog.
				tabModelInput.COLRIGHT--;
				COLRIGHT--;
				ivjUITablePane.getTable().setColumnWidth(
						new int[] { 30, 10, 80, 30, 100, 20, 10 });
			}

			catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITablePane;
	}

	private UITextArea getUITextArea() {
		if (ivjUITextArea == null) {
			try {
				ivjUITextArea = new UITextArea();
				ivjUITextArea.setName("UITextArea");
				// Read-only and wrapped; setConditionVO writes the condition text here.
				ivjUITextArea.setBackground(new Color(204, 204, 204));
				ivjUITextArea.setEditable(false);
				ivjUITextArea.setLineWrap(true);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITextArea;
	}

	private ConditionVO[] getUserSetConditionVOs() {
		return m_userSetConditionVOs;
	}

	/**
	 * Matches the field code only, so in multi-table mode the first table with that field wins.
	 */
	public Object getValueRefObjectByFieldCode(String fieldcode) {
		if ((m_initConditions != null) && (m_initConditions.length > 0)) {
			for (int i = 0; i < m_initConditions.length; i++) {
				if (m_initConditions[i].getFieldCode().equals(fieldcode)) {
					return m_initConditions[i].getValueRefEditor();
				}
			}
		}
		return null;
	}

	/**
	 * 返回指定的对应参照值集.
	 * 
	 * @return RefResultVO[]
	 */

	protected RefResultVO[] getValueRefResults() {
		return m_valueRefResults;
	}

	/**
	 * 返回WHERE SQL语句.
	 * 
	 * @return String
	 */

	public String getWhereSQL() {
		return getWhereSQL(getConditionVO());
	}

	/**
	 * 返回WHERE SQL语句.
	 * 
	 * @param conditions
	 *            ConditionVO[]
	 * @return String
	 */
	public String getWhereSQL(ConditionVO[] conditions) {

		// Joins each condition's SQL and drops everything before the first space found after the
		// first character. A string shaped like " and x=1" becomes " x=1". A string with no such
		// space makes substring throw.
		if (conditions == null || conditions.length == 0)
			return null;

		String str = "";
		for (int i = 0; i < conditions.length; i++) {
			str += conditions[i].getSQLStr();
		}
		str = str.substring(str.indexOf(" ", 1));
		return str;
	}

	/**
	 * exception handling details
	 */

	public void handleException(java.lang.Throwable exception) {
		// Prints the error and rethrows it wrapped, so the lazy getters that catch Throwable still
		// fail loudly.
		exception.printStackTrace(System.out);
		throw new RuntimeException(exception);
	}

	/**
	 * 隐藏自定义页面.
	 */

	public void hideDefine() {
		m_isDefine = false;
	}

	/**
	 * 隐藏常用页面.
	 */

	public void hideNormal() {
		m_isNormal = false;
	}

	/**
	 * 取消多单位选择.
	 */
	public void hideUnitButton() {
		m_isUnitButton = false;
	}

	/**
	 * F10、F3 快捷键触发确定.
	 * 
	 * @param hotKey
	 *            javax.swing.KeyStroke
	 */
	@Override
	protected void hotKeyPressed(KeyStroke hotKey, KeyEvent e) {
		// F10 and F3 act like the OK button.
		if (hotKey.getKeyCode() == KeyEvent.VK_F10
				|| hotKey.getKeyCode() == KeyEvent.VK_F3) {
			this.onButtonConfig();
		}
	}

	private void initConditionEditable() {
		// Applied after the init conditions have been made editable by default. Only the field
		// code is compared, so a table code stored by the table-aware setter is not used here.
		// Errors are printed, not rethrown.
		if (m_initConditions == null || m_editableVector.size() == 0)
			return;

		try {
			int i, j;
			for (i = 0; i < m_editableVector.size(); i++) {
				Vector temp = (Vector) m_editableVector.elementAt(i);
				String fieldCode = temp.elementAt(0).toString();
				boolean flag = ((Boolean) temp.elementAt(1)).booleanValue();
				for (j = 0; j < m_initConditions.length; j++) {
					if (m_initConditions[j].getFieldCode().equals(fieldCode)) {
						m_initConditions[j].setIsEditable(flag);
						break;
					}
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册事件侦听器.
	 */
	private void initConnections() throws java.lang.Exception {
		this.getUITabbedPane().addChangeListener(ivjEventHandler);
	}

	/**
	 * 初始化查询条件.
	 */

	public void initData() {
		// Reads the template on first use, and stops if that read, or an earlier one, failed.
		if (!m_isInittempletOK && m_readTempletState == 0)
			readTempletDate();
		if (m_readTempletState > 0)
			return;
		// Resets all row state and stops text refresh while the table is being filled.
		m_initConditions = null;
		m_valueRefResults = null;
		m_indexes = null;
		m_cbField = null;
		m_operas = new Vector(1, 1);
		m_isInitData = false;
		m_needRefreshText = false;
		for (int i = 0; i < getTabModelInput().getRowCount(); i++) {
			getTabModelInput().delRow(i);
		}
		// setData(null) leaves the model with no rows before they are rebuilt.
		getTabModelInput().setData((Object[][]) null);
		// 设置固定部分
		m_immoRefResults = new RefResultVO[m_immobilityRows];
		// Immobile rows come first and show the table, the field, the first operator and the
		// stored value. Logic and brackets come from m_ExConditions, or default to AND with no
		// brackets.
		for (int i = 0; i < m_immobilityRows; i++) {
			getTabModelInput().addRow();
			if (isMultiTable())
				getTabModelInput().setValueAt(
						m_immobilityDatas[i].getTableName(), i, COLTABLE);
			getTabModelInput().setValueAt(m_immobilityDatas[i].getFieldName(),
					i, COLFIELD);
			getTabModelInput().setValueAt(
					m_immobilityDatas[i].getOperaVO()[0].getOperaName(), i,
					COLOPERA);
			getTabModelInput().setValueAt(m_immobilityDatas[i].getValue(), i,
					COLVALUE);
			if (m_ExConditions != null) {
				getTabModelInput().setValueAt(
						m_ExConditions[i].getLogic() ? "并且" : "或者", i, COLLOGIC);
				getTabModelInput().setValueAt(
						m_ExConditions[i].getNoLeft() ? " " : "（", i, COLLEFT);
				getTabModelInput()
						.setValueAt(m_ExConditions[i].getNoRight() ? " " : "）",
								i, COLRIGHT);
			} else
				getTabModelInput().setValueAt("并且", i, COLLOGIC);
			getTabModelInput().setValueAt(new Boolean(true), i, COLIMMO);
			// 设置了默认值
			if (m_ExConditions != null) {
				RefResultVO refVO = m_ExConditions[i].getRefResult();
				m_immoRefResults[i] = refVO;
			} else if (m_immobilityDatas[i].getDataType().intValue() == UFREF) {
				String dispvalue = m_immobilityDatas[i].getDispValue();
				if (dispvalue != null && dispvalue.trim().length() > 0) {
					RefResultVO refVO = new RefResultVO();
					switch (m_immobilityDatas[i].getReturnType().intValue()) {
					case 0:
						refVO.setRefCode(dispvalue);
						break;
					case 1:
						refVO.setRefName(dispvalue);
						break;
					case 2:
						refVO.setRefPK(dispvalue);
						break;
					}
					String temp_value = m_immobilityDatas[i].getValue();
					switch (m_immobilityDatas[i].getDispType().intValue()) {
					case 0:
						refVO.setRefName(temp_value);
						break;
					case 1:
						refVO.setRefCode(temp_value);
						break;
					}
					m_immoRefResults[i] = refVO;
				}
			}
		}
		// 设置可变可设置部分
		int length = m_conditionDatas.length;
		// 初始化每个条件
		m_initConditions = new InitConditionVO[length];
		for (int i = 0; i < length; i++) {
			m_initConditions[i] = new InitConditionVO();
		}
		// indexes[i] is i for default templates and -1 otherwise. showIndexes[i] is the template's
		// display position among the editable rows.
		int[] indexes = new int[length];
		int[] showIndexes = new int[length];
		Vector operaTemp = new Vector(1);
		int disp = 0;
		for (int i = 0; i < length; i++) {
			OperaVO[] operaList = m_conditionDatas[i].getOperaVO();
			operaTemp = new Vector(1, 1);
			for (int j = 0; j < operaList.length; j++) {
				operaTemp.addElement(operaList[j].getOperaName());
			}
			m_operas.addElement(operaTemp);
			// 原始条件数据初始化
			m_initConditions[i].setTableName(m_conditionDatas[i].getTableName());
			m_initConditions[i].setTableCode(m_conditionDatas[i].getTableCode());
			m_initConditions[i].setFieldName(m_conditionDatas[i]
					.getFieldName());
			m_initConditions[i].setFieldCode(m_conditionDatas[i]
					.getFieldCode());
			m_initConditions[i].setIsEditable(true);
			m_initConditions[i]
					.setDataType(m_conditionDatas[i].getDataType());
			if (m_conditionDatas[i].getValue() != null
					&& m_conditionDatas[i].getValue().trim().length() > 0)
				m_initConditions[i].setDefaultValue(m_conditionDatas[i]
						.getValue().trim());
			indexes[i] = -1;
			showIndexes[i] = -1;
			// 显示到界面上的默认查询条件
			if (m_conditionDatas[i].getIfDefault().booleanValue()) {
				indexes[i] = i;
				showIndexes[i] = disp;
				getTabModelInput().addRow();
				getTabModelInput().setValueAt("并且",
						disp + m_immobilityRows, COLLOGIC);
				getTabModelInput().setValueAt(" ", disp + m_immobilityRows,
						COLLEFT);
				getTabModelInput().setValueAt(" ", disp + m_immobilityRows,
						COLRIGHT);
				// operaTemp here is this template's operator list, so its first entry is the
				// default operator.
				getTabModelInput().setValueAt(operaTemp.elementAt(0).toString(),
						disp + m_immobilityRows, COLOPERA);
				if (isMultiTable())
					getTabModelInput().setValueAt(
							m_conditionDatas[i].getTableName(),
							disp + m_immobilityRows, COLTABLE);
				getTabModelInput().setValueAt(m_conditionDatas[i].getFieldName(),
						disp + m_immobilityRows, COLFIELD);
				getTabModelInput().setValueAt(new Boolean(false),
						disp + m_immobilityRows, COLIMMO);
				// 设置了默认值
				String dispvalue = m_conditionDatas[i].getDispValue();
				if (m_conditionDatas[i].getDataType().intValue() == UFREF
						&& dispvalue != null && dispvalue.trim().length() > 0) {
					RefResultVO refVO = new RefResultVO();
					switch (m_conditionDatas[i].getReturnType().intValue()) {
					case 0:
						refVO.setRefCode(dispvalue);
						break;
					case 1:
						refVO.setRefName(dispvalue);
						break;
					case 2:
						refVO.setRefPK(dispvalue);
						break;
					}
					String temp_value = m_conditionDatas[i].getValue();
					switch (m_conditionDatas[i].getDispType().intValue()) {
					case 0:
						refVO.setRefName(temp_value);
						break;
					case 1:
						refVO.setRefCode(temp_value);
						break;
					}
					m_initConditions[i].setDefaultRefResult(refVO);
				}
				disp++;
			}
		}
		// Blanks the logic cell of the first row of the whole table, which is an immobile row
		// whenever any exist.
		if (disp > 0)
			getTabModelInput().setValueAt(" ", 0, COLLOGIC);
		// 设置字段显示名称;
		for (int i = 0; i < m_fieldName.size(); i++) {
			Vector name = (Vector) m_fieldName.elementAt(i);
			int index = -1;
			if (isMultiTable()) {
				String tableCode = name.elementAt(2).toString();
				String fieldCode = name.elementAt(0).toString();
				index = findIndexByCode(tableCode, fieldCode);
			} else
				index = findIndexByCode(null, name.elementAt(0).toString());
			if (index < 0 || index >= m_initConditions.length)
				continue;
			String fieldname = name.elementAt(1).toString();
			m_initConditions[index].setFieldName(fieldname);
			if (showIndexes[index] >= 0)
				getTabModelInput().setValueAt(fieldname,
						showIndexes[index] + m_immobilityRows, COLFIELD);
		}
		// Compacts the sparse indexes into row order, together with each row's default reference
		// result.
		m_indexes = new int[disp];
		m_valueRefResults = new RefResultVO[disp];
		disp = 0;
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] >= 0) {
				m_indexes[disp] = indexes[i];
				m_valueRefResults[disp] = m_initConditions[indexes[i]]
						.getDefaultRefResult();
				disp++;
			}
		}
		// Value editors come first because initDefaultValue resolves caller PKs through them.
		initValueRef();
		initFieldRef();
		initDefaultValue();
		// 设置逻辑、括号默认值;
		// 设置表、字段、运算符编辑器初始值
		UIComboBox cbLogic = new UIComboBox();
		cbLogic.addItem("并且");
		cbLogic.addItem("或者");
		getUITabInput().getColumnModel().getColumn(COLLOGIC)
				.setCellEditor(new DefaultCellEditor(cbLogic));
		UIComboBox cbNoLeft = new UIComboBox();
		cbNoLeft.addItem(" ");
		cbNoLeft.addItem("（");
		getUITabInput().getColumnModel().getColumn(COLLEFT)
				.setCellEditor(new DefaultCellEditor(cbNoLeft));
		// Distinct table names from a HashSet, so their order in the combo is unspecified.
		if (isMultiTable()) {
			HashSet tables = new HashSet();
			for (int i = 0; i < m_initConditions.length; i++)
				tables.add(m_initConditions[i].getTableName().trim());
			m_cbTable = new UIComboBox(
					(String[]) tables.toArray(new String[] {}));
			getUITabInput().getColumnModel().getColumn(COLTABLE).setCellEditor(
					new DefaultCellEditor(m_cbTable));
		}
		String[] fieldNames = null;
		fieldNames = new String[m_initConditions.length];
		for (int i = 0; i < m_initConditions.length; i++)
			fieldNames[i] = m_initConditions[i].getFieldName();
		// Lists every field name. In multi-table mode setFieldEditor narrows it per row.
		m_cbField = new UIComboBox(fieldNames);
		getUITabInput().getColumnModel().getColumn(COLFIELD).setCellEditor(
				new DefaultCellEditor(m_cbField));
		UIComboBox cbNoRight = new UIComboBox();
		cbNoRight.addItem(" ");
		cbNoRight.addItem("）");
		getUITabInput().getColumnModel().getColumn(COLRIGHT).setCellEditor(
				new DefaultCellEditor(cbNoRight));
		initConditionEditable();

		TableCellRendererLabel tcrLabel = new TableCellRendererLabel();
		getUITabInput().getColumn("项目名称").setCellRenderer(tcrLabel);
		getUITabInput().getColumn("条件").setCellRenderer(tcrLabel);
		// 设置固定查询条件
		if (isFixedSet())
			changeDefaultConditions(m_defaultConditions);

		// 响应字段变更事件
		getUICbField().addItemListener(this);
		// Removing first keeps repeated initData calls from registering this listener more than
		// once.
		getTabModelInput().removeTableModelListener(this);
		getTabModelInput().addTableModelListener(this);
		m_isInitData = true;
		m_needRefreshText = true;
		refreshText();
	}

	/**
	 * Entries are [fieldCode, RefResultVO, tableCode]. Each sets the template's default result and
	 * the first editable row that shows that template, and is skipped when no row does. Errors are
	 * printed only.
	 */
	private void initDefaultResultVO() {
		try {
			int i;
			for (i = 0; i < m_defaultResultVO.size(); i++) {
				Vector value = (Vector) m_defaultResultVO.elementAt(i);
				int index = -1;
				if (isMultiTable()) {
					String tableCode = value.elementAt(2).toString();
					String fieldCode = value.elementAt(0).toString();
					index = findIndexByCode(tableCode, fieldCode);
				} else
					index = findIndexByCode(null, value.elementAt(0).toString());
				if (index < 0 || index >= m_initConditions.length)
					continue;
				int rowIndex = -1;
				for (int j = 0; j < getTabModelInput().getRowCount()
						- m_immobilityRows; j++) {
					if (getIndexes(j) == index) {
						rowIndex = j;
						break;
					}
				}
				if (rowIndex < 0)
					continue;
				m_initConditions[index]
						.setDefaultRefResult((RefResultVO) value.elementAt(1));
				m_valueRefResults[rowIndex] = (RefResultVO) value.elementAt(1);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置默认值.
	 */
	private void initDefaultValue() {
		try {
			// Nothing to do when there are no editable rows.
			if (m_valueRefResults == null || m_valueRefResults.length == 0
					|| getTabModelInput().getRowCount() <= m_immobilityRows)
				return;
			int i;
			// Outside fixed-set mode every editable row is reset to its template default. Boolean
			// defaults become Boolean objects through UFBoolean for the checkbox renderer.
			if (!isFixedSet())
				for (i = 0; i < getTabModelInput().getRowCount()
						- m_immobilityRows; i++) {
					int idx = getIndexes(i);
					if (m_initConditions[idx].getDataType() == BOOLEAN
							&& m_initConditions[idx].getDefaultValue() != null
							&& m_initConditions[idx].getDefaultValue().trim()
									.length() > 0) {
						getTabModelInput().setValueAt(
								new Boolean(new UFBoolean(m_initConditions[idx]
										.getDefaultValue()).booleanValue()),
								i + m_immobilityRows, COLVALUE);
					} else
						getTabModelInput().setValueAt(
								m_initConditions[idx].getDefaultValue(),
								i + m_immobilityRows, COLVALUE);
				}
			// Applies caller defaults to the first row showing the template. A PK with a reference
			// editor is pushed into it and read back, and an empty read-back skips the entry.
			for (i = 0; i < m_defaultValueVector.size(); i++) {
				Vector value = (Vector) m_defaultValueVector.elementAt(i);
				int index = -1;
				if (isMultiTable()) {
					String tableCode = value.elementAt(3).toString();
					String fieldCode = value.elementAt(0).toString();
					index = findIndexByCode(tableCode, fieldCode);
				} else
					index = findIndexByCode(null, value.elementAt(0).toString());
				if (index < 0 || index >= m_initConditions.length)
					continue;
				int rowIndex = -1;
				for (int j = 0; j < getTabModelInput().getRowCount()
						- m_immobilityRows; j++) {
					if (getIndexes(j) == index) {
						rowIndex = j;
						break;
					}
				}
				if (rowIndex < 0)
					continue;
				String pk = null;
				String text = null;
				if (value.elementAt(1) != null)
					pk = value.elementAt(1).toString();
				if (value.elementAt(2) != null)
					text = value.elementAt(2).toString();
				Object editor = m_initConditions[index].getValueRefEditor();
				UIRefPane ref = null;
				if (editor instanceof UIRefPane)
					ref = (UIRefPane) editor;
				if (pk != null && ref != null) {
					ref.setPK(pk);
					String realPK = ref.getRefPK();
					if (realPK == null || realPK.length() == 0)
						continue;
					RefResultVO result = new RefResultVO();
					result.setRefPK(realPK);
					result.setRefCode(ref.getRefCode());
					result.setRefName(ref.getRefName());
					result.setRefObj(ref.getVOs());
					m_initConditions[index].setDefaultRefResult(result);
					m_valueRefResults[rowIndex] = result;
					// Display type 1 shows the code and 0 the name. Any other display type leaves
					// the cell text unchanged.
					if (m_conditionDatas[index].getDispType().intValue() == 1) {
						m_initConditions[index].setDefaultValue(result
								.getRefCode());
						getTabModelInput().setValueAt(result.getRefCode(),
								rowIndex + m_immobilityRows, COLVALUE);
					} else if (m_conditionDatas[index].getDispType()
							.intValue() == 0) {
						m_initConditions[index].setDefaultValue(result
								.getRefName());
						getTabModelInput().setValueAt(result.getRefName(),
								rowIndex + m_immobilityRows, COLVALUE);
					}
				} else if (text != null) {
					Object obj = text;
					if (m_initConditions[index].getDataType() == BOOLEAN
							&& text != null && text.trim().length() > 0) {
						obj = new Boolean(new UFBoolean(text).booleanValue());
					}
					m_initConditions[index].setDefaultValue(text);
					m_initConditions[index].setDefaultRefResult(null);
					getTabModelInput().setValueAt(obj,
							rowIndex + m_immobilityRows, COLVALUE);
				}
			}
			// Runs last, so RefResultVO defaults override the ones set above.
			initDefaultResultVO();
		} catch (Throwable Exc) {
			handleException(Exc);
		}
	}

	/**
	 * Entries with no matching template are skipped. Any failure is rethrown through
	 * handleException.
	 */
	private void initFieldRef() {
		try {
			int i;
			for (i = 0; i < m_fieldRefVector.size(); i++) {
				Vector ref = (Vector) m_fieldRefVector.elementAt(i);
				int index = -1;
				if (isMultiTable()) {
					String tableCode = ref.elementAt(2).toString();
					String fieldCode = ref.elementAt(0).toString();
					index = findIndexByCode(tableCode, fieldCode);
				} else
					index = findIndexByCode(null, ref.elementAt(0).toString());
				if (index < 0 || index >= m_initConditions.length)
					continue;
				m_initConditions[index].setFieldRefEditor(ref.elementAt(1));
			}
		} catch (Throwable Exc) {
			handleException(Exc);
		}
	}

	/**
	 * 初始化固定集型查询条件.
	 */
	public void initFixedConditions() {
		// Rebuilds the table from m_defaultConditions instead of the template's default flags.
		// Rows are written from row 0 on, with no immobile rows placed first.
		m_initConditions = null;
		m_valueRefResults = null;
		m_indexes = null;
		m_cbField = null;
		m_operas = new Vector(1, 1);
		m_isInitData = false;
		for (int i = 0; i < getTabModelInput().getRowCount(); i++) {
			getTabModelInput().delRow(i);
		}
		getTabModelInput().setData((Object[][]) null);
		// 设置可变可设置部分
		int length = m_conditionDatas.length;
		// 初始化每个条件
		m_initConditions = new InitConditionVO[length];
		for (int i = 0; i < length; i++) {
			m_initConditions[i] = new InitConditionVO();
			OperaVO[] operaList = m_conditionDatas[i].getOperaVO();
			Vector operaTemp = new Vector(1, 1);
			for (int j = 0; j < operaList.length; j++)
				operaTemp.addElement(operaList[j].getOperaName());
			m_operas.addElement(operaTemp);
			// 原始条件数据初始化
			m_initConditions[i].setTableName(m_conditionDatas[i].getTableName());
			m_initConditions[i].setTableCode(m_conditionDatas[i].getTableCode());
			m_initConditions[i].setFieldName(m_conditionDatas[i]
					.getFieldName());
			m_initConditions[i].setFieldCode(m_conditionDatas[i]
					.getFieldCode());
			m_initConditions[i].setIsEditable(true);
			m_initConditions[i]
					.setDataType(m_conditionDatas[i].getDataType());
			if (m_conditionDatas[i].getValue() != null
					&& m_conditionDatas[i].getValue().trim().length() > 0)
				m_initConditions[i].setDefaultValue(m_conditionDatas[i]
						.getValue().trim());
			// For a reference template with dispValue, the PK is always dispValue, and the return
			// type also copies it into the code (0) or the name (1).
			if (m_conditionDatas[i].getDataType().intValue() == UFREF) {
				RefResultVO refVO = null;
				String dispvalue = m_conditionDatas[i].getDispValue();
				if (dispvalue != null && dispvalue.trim().length() > 0) {
					refVO = new RefResultVO();
					refVO.setRefPK(dispvalue);
					switch (m_conditionDatas[i].getReturnType().intValue()) {
					case 0:
						refVO.setRefCode(dispvalue);
						break;
					case 1:
						refVO.setRefName(dispvalue);
						break;
					}
					m_initConditions[i].setDefaultRefResult(refVO);
				}
			}
		}
		// 设置条件值
		int[] indexes = new int[m_defaultConditions.length];
		Vector operaTemp = new Vector(1);
		int disp = 0;
		Vector vec = new Vector();
		// Every preset condition gets a row showing its logic, brackets, operator name, table and
		// field.
		for (int i = 0; i < m_defaultConditions.length; i++) {
			ConditionVO con = m_defaultConditions[i];
			indexes[i] = i;
			getTabModelInput().addRow();
			getTabModelInput().setValueAt(con.getLogic() ? "并且" : "或者", disp,
					COLLOGIC);
			getTabModelInput().setValueAt(con.getNoLeft() ? " " : "（", disp,
					COLLEFT);
			getTabModelInput().setValueAt(con.getNoRight() ? " " : "）", disp,
					COLRIGHT);
			getTabModelInput().setValueAt(con.getOperaName(), disp, COLOPERA);
			if (isMultiTable())
				getTabModelInput().setValueAt(con.getTableName(), disp,
						COLTABLE);
			getTabModelInput().setValueAt(con.getFieldName(), disp, COLFIELD);
			QueryConditionVO condition = null;
			QueryConditionVO tempRes = null;
			for (int j = 0; j < m_conditionDatas.length; j++) {
				if (m_conditionDatas[j].getFieldCode().equals(con.getFieldCode())) {
					tempRes = (QueryConditionVO) m_conditionDatas[j].clone();
					break;
				}
			}
			condition = tempRes;
			// A preset whose field code has no template stops the loop. The row already added
			// keeps the cells set above.
			if (condition == null)
				break;
			// Combo types "I" and "C" turn a stored index into item text: "1" with items [A, B]
			// becomes "B". A bad number or index leaves the value as it was.
			if (condition.getDataType().intValue() == COMBO
					&& (condition.getComboType().equalsIgnoreCase("I") || condition
							.getComboType().equalsIgnoreCase("C"))) {
				try {
					int comIndex = Integer.parseInt(con.getValue());
					String itemStr = condition.getComboItems()[comIndex];
					con.setValue(itemStr);
				} catch (ArrayIndexOutOfBoundsException ex) {
				} catch (NumberFormatException ex) {
				}
			}
			RefResultVO refVO = null;
			// A reference preset that is not a system function shows its result's name (display
			// type 0), code (1) or PK (other).
			if (condition.getDataType().intValue() == UFREF
					&& !(con.getIfSysFunc() == null ? false : con
							.getIfSysFunc().booleanValue())) {
				refVO = con.getRefResult();
				if (refVO != null) {
					String realValue = refVO.getRefPK();
					if (condition.getDispType() != null) {
						switch (condition.getDispType().intValue()) {
						case 0:
							realValue = refVO.getRefName();
							break;
						case 1:
							realValue = refVO.getRefCode();
							break;
						}
					}
					con.setValue(realValue);
				}
			}
			getTabModelInput().setValueAt(con.getValue(), disp, COLVALUE);
			getTabModelInput().setValueAt(
					new Boolean(con.getIfSysFunc() == null ? false : con
							.getIfSysFunc().booleanValue()), disp,
					COLIMMO);
			disp++;
			// Collects each row's reference result, null for other types, in row order.
			vec.addElement(refVO);
		}
		m_valueRefResults = new RefResultVO[disp];
		for (int i = 0; i < disp; i++) {
			if (vec.elementAt(i) != null)
				m_valueRefResults[i] = (RefResultVO) vec.elementAt(i);
		}
		if (disp > 0)
			getTabModelInput().setValueAt(" ", 0, COLLOGIC);
		// 设置字段显示名称
		for (int i = 0; i < m_fieldName.size(); i++) {
			Vector name = (Vector) m_fieldName.elementAt(i);
			int index = -1;
			if (isMultiTable()) {
				String tableCode = name.elementAt(2).toString();
				String fieldCode = name.elementAt(0).toString();
				index = findIndexByCode(tableCode, fieldCode);
			} else
				index = findIndexByCode(null, name.elementAt(0).toString());
			if (index < 0 || index >= m_initConditions.length)
				continue;
			String fieldname = name.elementAt(1).toString();
			m_initConditions[index].setFieldName(fieldname);
			if (indexes[index] >= 0)
				getTabModelInput().setValueAt(fieldname,
						indexes[index] + m_immobilityRows, COLFIELD);
		}
		// Each preset is remapped by code. A preset with no match maps to -1.
		m_indexes = new int[m_defaultConditions.length];
		for (int i = 0; i < m_indexes.length; i++) {
			if (isMultiTable()) {
				String tableCode = m_defaultConditions[i]
						.getTableCodeForMultiTable();
				String fieldCode = m_defaultConditions[i].getFieldCode();
				m_indexes[i] = findIndexByCode(tableCode, fieldCode);
			} else
				m_indexes[i] = findIndexByCode(null, m_defaultConditions[i]
						.getFieldCode());
		}
		initValueRef();
		initFieldRef();
		initDefaultValue();
		// 设置逻辑、括号默认值
		// 设置表、字段、运算符编辑器初始值
		UIComboBox cbLogic = new UIComboBox();
		cbLogic.addItem("并且");
		cbLogic.addItem("或者");
		getUITabInput().getColumnModel().getColumn(COLLOGIC)
				.setCellEditor(new DefaultCellEditor(cbLogic));
		UIComboBox cbNoLeft = new UIComboBox();
		cbNoLeft.addItem(" ");
		cbNoLeft.addItem("（");
		getUITabInput().getColumnModel().getColumn(COLLEFT)
				.setCellEditor(new DefaultCellEditor(cbNoLeft));
		if (isMultiTable()) {
			HashSet tables = new HashSet();
			for (int i = 0; i < m_initConditions.length; i++)
				tables.add(m_initConditions[i].getTableName().trim());
			m_cbTable = new UIComboBox(
					(String[]) tables.toArray(new String[] {}));
			getUITabInput().getColumnModel().getColumn(COLTABLE).setCellEditor(
					new DefaultCellEditor(m_cbTable));
		}
		String[] fieldNames = null;
		fieldNames = new String[m_initConditions.length];
		for (int i = 0; i < m_initConditions.length; i++)
			fieldNames[i] = m_initConditions[i].getFieldName();
		m_cbField = new UIComboBox(fieldNames);
		getUITabInput().getColumnModel().getColumn(COLFIELD).setCellEditor(
				new DefaultCellEditor(m_cbField));
		UIComboBox cbNoRight = new UIComboBox();
		cbNoRight.addItem(" ");
		cbNoRight.addItem("）");
		getUITabInput().getColumnModel().getColumn(COLRIGHT).setCellEditor(
				new DefaultCellEditor(cbNoRight));
		initConditionEditable();
		// 为项目名称、条件列设置标签渲染器
		TableCellRendererLabel tcrLabel = new TableCellRendererLabel();
		getUITabInput().getColumn("项目名称").setCellRenderer(tcrLabel);
		getUITabInput().getColumn("条件").setCellRenderer(tcrLabel);
		// 设置固定查询条件
		if (isFixedSet())
			changeDefaultConditions(m_defaultConditions);

		// 响应字段变更事件
		getUICbField().addItemListener(this);
		getTabModelInput().addTableModelListener(this);
		m_isInitData = true;
	}

	/**
	 * Fixed 536 by 377 size. Building the content pane creates every component before the tab
	 * listener is attached.
	 */
	private void initialize() {
		try {
			setName("QueryConditionClient");
			setResizable(false);
			setSize(536, 377);
			if (!m_setTitle)
				this.setTitle("查询条件输入");
			setContentPane(getInternalDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 根据传入的查询条件模板初始化查询条件.
	 * 
	 * @param templetDatas
	 *            QueryConditionVO[] 查询模板数组
	 */

	public void initTempletDatas(QueryConditionVO[] templetDatas) {
		// Keeps only rows marked in use, and splits them into immobile and editable lists. Each
		// kept row is cloned first.
		Vector immobilitys = new Vector(1, 1);
		Vector conditions = new Vector(1, 1);
		for (int i = 0; i < templetDatas.length; i++) {
			if (templetDatas[i].getIfUsed().booleanValue()) {
				if (templetDatas[i].getIfImmobility().booleanValue())
					immobilitys.addElement(templetDatas[i].clone());
				else
					conditions.addElement(templetDatas[i].clone());
			}
		}
		m_immobilityRows = immobilitys.size();
		// With no usable rows the state becomes 3 and m_conditionDatas is not touched.
		if ((m_immobilityRows + conditions.size()) == 0) {
			m_readTempletState = 3;
			MessageDialog.showErrorDlg(this, "错误", "当前查询模板没有可用的查询条件！");
			return;
		}
		m_immobilityDatas = new QueryConditionVO[m_immobilityRows];
		immobilitys.copyInto(m_immobilityDatas);
		if (m_immobilityRows > 0) {
			try {
				// When extra conditions exist, the immobile row count becomes their length and the
				// immobile data is rebuilt from them.
				if (m_ExConditions != null) {
					m_immobilityRows = m_ExConditions.length;
					m_immobilityDatas = changeImmoBilytyConditionVO(
							m_immobilityDatas, m_ExConditions);
				}
				// 下拉框类型的固定条件把序号转换为显示项
				for (int i = 0; i < m_immobilityDatas.length; i++) {
					QueryConditionVO con = m_immobilityDatas[i];
					if (con.getDataType().intValue() == COMBO
							&& (con.getComboType().equalsIgnoreCase("I") || con
									.getComboType().equalsIgnoreCase("C"))) {
						try {
							int comIndex = Integer.parseInt(con.getValue());
							con.setValue(con.getComboItems()[comIndex]);
						} catch (Exception ex) {
						}
					}
				}
			} catch (Exception E) {
			}
		}
		m_conditionDatas = new QueryConditionVO[conditions.size()];
		conditions.copyInto(m_conditionDatas);
		m_isInittempletOK = true;
	}

	/**
	 * 初始化参照数据.
	 */

	private void initValueRef() {
		// Uses the data-power company if set, otherwise the current one, fetching it from the
		// client environment when still null.
		String corp = m_dataCorp;
		if (corp == null) {
			if (m_curPKCorp == null) {
				m_curPKCorp = ClientENV.getInstance().getCurOrg().getPk();
			}
			corp = m_curPKCorp;
		}
		try {
			// 初始化包含数据权限的参照或者其它控件
			for (int i = 0; i < m_conditionDatas.length; i++) {
				JComponent comp = m_conditionDatas[i]
						.getEditComponent(corp, m_isSealedDataShow,
								m_isIncludeSub);

				// A non-calendar reference gets a model instantiated by reflection from the
				// consult code, the default PK and where clause from the item definition, and the
				// input table as its host.
				if (comp instanceof UIRefPane) {
					if (!((UIRefPane) comp).getRefNodeName().equals("日历")) {
						((UIRefPane) comp)
								.setRefModel((AbstractRefModel) Class
										.forName(m_conditionDatas[i]
												.getConsultCode())
										.newInstance());
						if (m_conditionDatas[i].getQueryItemDef()
								.getDefaultValue() != null)
							((UIRefPane) comp)
									.setPK(m_conditionDatas[i]
											.getQueryItemDef().getDefaultValue());
						if (m_conditionDatas[i].getQueryItemDef().getRefWhere() != null)
							((UIRefPane) comp).getRefModel().addWherePart(
									m_conditionDatas[i].getQueryItemDef()
											.getRefWhere());
						((UIRefPane) comp).setTable(getUITabInput());
					}
					m_initConditions[i].setValueRefEditor((UIRefPane) comp);
				} else if (comp instanceof UITextField) {
					m_initConditions[i].setValueRefEditor((UITextField) comp);
				} else if (comp instanceof UIComboBox) {
					m_initConditions[i].setValueRefEditor((UIComboBox) comp);
				} else if (comp instanceof JCheckBox) {
					if ("N".equals(m_conditionDatas[i].getQueryItemDef()
							.getDefaultValue())) {
						((JCheckBox) comp).setSelected(false);
					} else if ("Y".equals(m_conditionDatas[i].getQueryItemDef()
							.getDefaultValue())) {
						((JCheckBox) comp).setSelected(true);
					}
				}
			}

			// Caller editors override the template ones. Integer entries only call
			// getEditComponent again for decimal templates and are not stored.
			for (int i = 0; i < m_valueRefVector.size(); i++) {
				Vector ref = (Vector) m_valueRefVector.elementAt(i);
				int index = -1;
				if (isMultiTable()) {
					String tableCode = ref.elementAt(2).toString();
					String fieldCode = ref.elementAt(0).toString();
					index = findIndexByCode(tableCode, fieldCode);
				} else
					index = findIndexByCode(null, ref.elementAt(0).toString());
				if (index < 0 || index >= m_initConditions.length)
					continue;
				Object editor = ref.elementAt(1);
				if (editor instanceof Integer) {
					if (m_conditionDatas[index].getDataType().intValue() == DECIMAL)
						m_conditionDatas[index].getEditComponent(corp);
				} else {
					if (editor instanceof UIRefPane) {
						((UIRefPane) editor).setTable(getUITabInput());
					}
					m_initConditions[index].setValueRefEditor(editor);
				}
			}
		} catch (java.lang.Throwable Exc) {
			handleException(Exc);
		}
	}

	/**
	 * 返回最终的对话框关闭状态.
	 * 
	 * @return boolean
	 */

	public boolean isCloseOK() {
		return m_closeMark;
	}

	/**
	 * 获得是否使用跟数据级权限有关联的查询条件.
	 * 
	 * @return boolean
	 */

	public boolean isDataPower() {
		return m_isDataPower;
	}

	/**
	 * 是否是第一次显示本对话框.
	 * 
	 * @return boolean true:是,false:否.
	 */

	public boolean isFirstShow() {
		return m_firstShow;
	}

	/**
	 * 是否是固定集类型的查询条件,固定集可以在创建查询对话框时就确定查询条件, 刷新时重新显示所有的条件.
	 * 
	 * @return boolean true:是,false:否.
	 */
	public boolean isFixedSet() {
		return m_isFixedSet;
	}

	/**
	 * Returns the includeSub property value.
	 * 
	 * @return boolean
	 */
	public boolean isIncludeSub() {
		return m_isIncludeSub;
	}

	/**
	 * 是否是多表查询.(true:多表查询)
	 * 
	 * @return boolean
	 */
	public boolean isMultiTable() {
		return m_isMultiTable;
	}

	/**
	 * 得到封存标记（只对参照有用）
	 * 
	 * @return boolean
	 */
	public boolean isSealedDataShow() {
		return m_isSealedDataShow;
	}

	private boolean isThisRowEditable(int iRow) {
		// Immobile rows are read-only. Unmapped rows count as editable.
		if (iRow < m_immobilityRows)
			return false;
		int index = getIndexes(iRow - m_immobilityRows);
		if ((index < 0) || (index >= m_initConditions.length))
			return true;
		return m_initConditions[index].getIsEditable();
	}

	/**
	 * 用户无输入条件时警告,默认为false
	 * 
	 * @return boolean
	 */
	public boolean isWarningWithNoInput() {
		return m_bWarningWithNoInput;
	}

	/**
	 * 框架调用的方法,系统内部处理.
	 * 
	 * @param e
	 *            java.awt.event.ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == getUICbField()) {
			connEtoC2(e);
		}
	}

	/**
	 * 设置已有的查询条件信息(按照查询条件VO集).
	 * 
	 * @param showConditions
	 *            ConditionVO[]
	 */

	public void LoadConditionVOs(ConditionVO[] showConditions) {
		// Null or empty input leaves the table as it is.
		if (showConditions == null || showConditions.length == 0)
			return;
		int length;
		try {
			m_needRefreshText = false;
			// Removes editable rows from the bottom up, so the remaining row numbers stay valid.
			for (int i = (getTabModelInput().getRowCount() - 1); i >= m_immobilityRows; i--) {
				getTabModelInput().delRow(i);
			}
			Vector vecShow = new Vector();
			Vector vecIndex = new Vector();
			int index = -1;
			// Keeps only conditions whose field maps to a template; the others are silently
			// dropped.
			for (int i = 0; i < showConditions.length; i++) {
				if (isMultiTable())
					index = findIndexByCode(showConditions[i]
							.getTableCodeForMultiTable(), showConditions[i]
							.getFieldCode());
				else
					index = findIndexByCode(null, showConditions[i]
							.getFieldCode());
				if (index < 0 || index >= m_initConditions.length)
					continue;
				vecShow.addElement(showConditions[i]);
				vecIndex.addElement(new Integer(index));
			}
			// If nothing maps, the editable section is left empty and the text is refreshed.
			if (vecIndex.size() == 0) {
				m_indexes = new int[0];
				m_valueRefResults = new RefResultVO[0];
				m_needRefreshText = true;
				refreshText();
				return;
			}
			length = vecIndex.size();
			m_indexes = new int[length];
			m_valueRefResults = new RefResultVO[length];
			for (int i = 0; i < length; i++) {
				ConditionVO con = (ConditionVO) vecShow.elementAt(i);
				getTabModelInput().addRow();
				getTabModelInput().setValueAt(con.getLogic() ? "并且" : "或者",
						i + m_immobilityRows, COLLOGIC);
				getTabModelInput().setValueAt(con.getNoLeft() ? " " : "（",
						i + m_immobilityRows, COLLEFT);
				getTabModelInput().setValueAt(con.getNoRight() ? " " : "）",
						i + m_immobilityRows, COLRIGHT);
				if (isMultiTable())
					getTabModelInput().setValueAt(con.getTableNameForMultiTable(), i + m_immobilityRows, COLTABLE);
				getTabModelInput().setValueAt(con.getFieldName(),
						i + m_immobilityRows, COLFIELD);
				// The operator cell is written only when a name is given.
				if (con.getOperaName() != null
						&& con.getOperaName().trim().length() > 0) {
					getTabModelInput().setValueAt(con.getOperaName(),
							i + m_immobilityRows, COLOPERA);
				}
				getTabModelInput().setValueAt(new Boolean(false),
						i + m_immobilityRows, COLIMMO);
				m_indexes[i] = ((Integer) vecIndex.elementAt(i)).intValue();
				m_valueRefResults[i] = con.getRefResult();
				// For references, the display type picks the name (0) or code (1) from the stored
				// result. Otherwise the raw value is shown.
				if (con.getDataType() == UFREF) {
					String dispvalue = con.getValue();
					QueryConditionVO queryVO = m_conditionDatas[m_indexes[i]];
					if (con.getRefResult() != null) {
						switch (queryVO.getDispType().intValue()) {
						case 0:
							dispvalue = con.getRefResult().getRefName();
							break;
						case 1:
							dispvalue = con.getRefResult().getRefCode();
							break;
						}
					}
					getTabModelInput().setValueAt(dispvalue,
							i + m_immobilityRows, COLVALUE);
				} else {
					String dispvalue = con.getValue();
					if (con.getDataType() == BOOLEAN
							&& dispvalue != null
							&& dispvalue.trim().length() > 0) {
						getTabModelInput().setValueAt(
								new Boolean(new UFBoolean(dispvalue)
										.booleanValue()), i + m_immobilityRows,
								COLVALUE);
					} else
						getTabModelInput().setValueAt(dispvalue,
								i + m_immobilityRows, COLVALUE);
				}
			}
			// Blanks the logic cell of the first row of the table.
			if (length + m_immobilityRows > 0)
				getTabModelInput().setValueAt(" ", 0, COLLOGIC);
			m_needRefreshText = true;
			refreshText();
		} catch (Exception E) {
			System.out.println("设置界面显示条件失败。");
			E.printStackTrace();
		}
	}

	/**
	 * 说明：增加输入条件.
	 * 
	 * @param actionEvent
	 *            ActionEvent
	 */

	public void onAddRow(ActionEvent actionEvent) {
		// Appends a row mapped to the first template with its default result, copying both
		// parallel arrays into longer ones. At least one template is required.
		getTabModelInput().addRow();
		if (m_indexes == null || m_indexes.length == 0) {
			m_indexes = new int[1];
			m_indexes[0] = 0;
			m_valueRefResults = new RefResultVO[1];
			m_valueRefResults[0] = m_initConditions[0].getDefaultRefResult();
		} else {
			int length = m_indexes.length;
			int[] temp = m_indexes;
			m_indexes = new int[length + 1];
			RefResultVO[] tempRef = m_valueRefResults;
			m_valueRefResults = new RefResultVO[length + 1];
			for (int i = 0; i < length; i++) {
				m_indexes[i] = temp[i];
				m_valueRefResults[i] = tempRef[i];
			}
			m_indexes[length] = 0;
			m_valueRefResults[length] = m_initConditions[0]
					.getDefaultRefResult();
		}
		// In multi-table mode only the table is set, and the model cascade then fills the field,
		// operator, value and result. In single-table mode setting the field also cascades, and
		// the following writes set the same operator and value again.
		if (isMultiTable()) {
			getTabModelInput().setValueAt(m_initConditions[0].getTableName(),
					getTabModelInput().getRowCount() - 1, COLTABLE);
		} else {
			getTabModelInput().setValueAt(m_initConditions[0].getFieldName(),
					getTabModelInput().getRowCount() - 1, COLFIELD);
			getTabModelInput().setValueAt(((Vector) m_operas.elementAt(0)).elementAt(0),
					getTabModelInput().getRowCount() - 1, COLOPERA);
			getTabModelInput().setValueAt(m_initConditions[0].getDefaultValue(),
					getTabModelInput().getRowCount() - 1, COLVALUE);
		}
	}

	/**
	 * 说明：确定按钮的事件处理.
	 */

	public void onButtonConfig() {
		// Commits any open edit so the value is in the model before it is read.
		if (getUITabInput().isEditing()) {
			getUITabInput().getCellEditor().stopCellEditing();
		}
		// Moves focus away from the common-conditions panel before the values are read.
		if (m_isNormal)
			this.getUIPanelNormal().transferFocus();
		String msg = setConditionVO();
		// 检查条件
		if (msg == null)
			msg = checkCondition();
		if (msg != null) {
			// OK on the error dialog returns to editing. Any other answer cancels the dialog.
			if (MessageDialog.showErrorDlg(this, "警告", msg) == MessageDialog.ID_OK) {
				getTabModelInput().setEditable(true);
			} else
				closeCancel();
		} else {
			// Order matters: changeValue overwrites the display-level conditions with stored
			// values, and calculateDataPowerVOs compares against those stored values.
			changeValue();
			calculateDataPowerVOs();
			m_closeMark = true;
			beforeDialogClosed();
			closeOK();
		}
	}

	/**
	 * 说明：清空自定义页的自定义条件，恢复默认条件
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void onClear(ActionEvent e) {
		// Rebuilds the custom page from the template defaults.
		initData();
	}

	/**
	 * 说明：删除输入的条件.
	 * 
	 * @param actionEvent
	 *            ActionEvent
	 */

	public void onDelRow(ActionEvent actionEvent) {
		int iRow = getUITabInput().getSelectedRow();
		// Ignores immobile rows, and the -1 returned when nothing is selected.
		if (iRow < m_immobilityRows || iRow >= getTabModelInput().getRowCount())
			return;
		getTabModelInput().delRow(iRow);
		// Removing the last editable row clears both arrays.
		if (getUITabInput().getRowCount() == m_immobilityRows) {
			m_indexes = null;
			m_valueRefResults = null;
			refreshText();
			getTabModelInput().fireTableDataChanged();
			return;
		}
		int length = m_indexes.length;
		int[] temp = m_indexes;
		m_indexes = new int[length - 1];
		RefResultVO[] tempRef = m_valueRefResults;
		m_valueRefResults = new RefResultVO[length - 1];
		int idx = 0;
		// Copies both arrays while skipping the deleted position. m_indexes [4, 7, 9] with one
		// immobile row and row 2 deleted becomes [4, 9].
		for (idx = 0; idx < iRow - m_immobilityRows; idx++) {
			m_indexes[idx] = temp[idx];
			m_valueRefResults[idx] = tempRef[idx];
		}
		for (; idx < length - 1; idx++) {
			m_indexes[idx] = temp[idx + 1];
			m_valueRefResults[idx] = tempRef[idx + 1];
		}
		refreshText();
	}

	/**
	 * 获取模板信息.
	 */

	public void readTempletDate() {
		// Skipped entirely when the custom page is disabled.
		if (!m_isDefine)
			return;
		if (m_templetID == null || m_templetID.trim().length() == 0) {
			m_readTempletState = 1;
			MessageDialog.showErrorDlg(this, "错误", "当前登陆用户没有可用的查询模板！");
			return;
		}
		try {
			if (m_curPKCorp == null) {
			}
		} catch (Throwable exc) {
			exc.printStackTrace();
		}
		// Null or empty template data sets the state to 2 and shows an error.
		if (m_templetDatas == null || m_templetDatas.length == 0) {
			m_readTempletState = 2;
			MessageDialog.showErrorDlg(this, "错误", "读取查询模板数据为空，请检查！");
			return;
		}
		initTempletDatas(m_templetDatas);
	}

	/**
	 * 根据界面输入条件生成中文语句，并显示到相应的文本框中.
	 */

	private void refreshText() {
		// Every model edit ends here, so the result array and the text track the table.
		setConditionVO();
	}

	/**
	 * 刷新界面按钮状态.
	 */
	protected void refreshUI() {
		// Drops the common tab when it is hidden, and shows the custom buttons.
		if ((!m_isNormal) && (getUITabbedPane().getTabCount() > 1)
				&& (getUITabbedPane().getTitleAt(0).equals("常用条件"))) {
			getUITabbedPane().removeTabAt(0);
			setButtonArrayVisible(m_buArrayDefine, true);
			getUILabelUnit().setVisible(false);
			getUIRefPaneUnit().setVisible(false);
		}
		if ((!m_isDefine) && (getUITabbedPane().getTabCount() > 1)
				&& (getUITabbedPane().getTitleAt(1).equals("自定义条件"))) {
			getUITabbedPane().removeTabAt(1);
			setButtonArrayVisible(m_buArrayDefine, false);
			getUILabelUnit().setVisible(m_isUnitButton);
			getUIRefPaneUnit().setVisible(m_isUnitButton);
		}
		// With a single tab left, the visibility set above stands.
		if (getUITabbedPane().getTabCount() <= 1)
			return;
		// The selected tab decides: the common page shows the unit picker if allowed, the custom
		// page shows its buttons, and both hide the other's controls.
		if (getUITabbedPane().getTitleAt(
				getUITabbedPane().getSelectedIndex()).equals("常用条件")) {
			setButtonArrayVisible(m_buArrayDefine, false);
			getUILabelUnit().setVisible(m_isUnitButton);
			getUIRefPaneUnit().setVisible(m_isUnitButton);
		} else if (getUITabbedPane().getTitleAt(
				getUITabbedPane().getSelectedIndex()).equals("自定义条件")) {
			setButtonArrayVisible(m_buArrayDefine, true);
			getUILabelUnit().setVisible(false);
			getUIRefPaneUnit().setVisible(false);
		} else {
			setButtonArrayVisible(m_buArrayDefine, false);
			getUILabelUnit().setVisible(false);
			getUIRefPaneUnit().setVisible(false);
		}
	}

	/**
	 * 重新根据相关信息刷新相关信息.
	 */

	private void reloadSysInfo() {
		// Takes the module code from a ToftPanel parent only when no function code has been set.
		if (m_curFunCode == null) {
			Container par = getParent();
			if (par instanceof ToftPanel) {
				m_curFunCode = ((ToftPanel) par).getModuleCode();
			}
		}
	}

	/**
	 * 递归地使容器及其所有子容器重新布局.
	 */
	public static void rev(Container com) {
		// Invalidates the container and revalidates Swing components, then recurses into every
		// child.
		com.invalidate();
		if (com instanceof JComponent) {
			JComponent jcom = (JComponent) com;
			jcom.revalidate();
		}
		Component[] coma = com.getComponents();
		for (int i = 0; i < coma.length; i++) {
			if (coma[i] instanceof Container)
				rev((Container) coma[i]);
		}
	}

	/**
	 * 设置自定义查询条件记忆.
	 * 
	 * @param isClear
	 *            boolean 每次显示是否清除自定义条件.
	 */

	public void setAutoClear(boolean isClear) {
		m_isAutoClear = isClear;
	}

	/**
	 * 组件集的显示与否.
	 * 
	 * @param butts
	 * @param visible
	 */

	private void setButtonArrayVisible(UIButton[] butts, boolean visible) {
		// Null or empty arrays are ignored.
		if (butts == null || butts.length == 0)
			return;
		for (int i = 0; i < butts.length; i++) {
			butts[i].setVisible(visible);
		}
	}

	/**
	 * 
	 * 设置自定义查询条件集.
	 * 
	 * @param vos
	 *            QueryConditionVO[]
	 */
	public void setConditionDatas(QueryConditionVO[] vos) {
		m_conditionDatas = vos;
	}

	/**
	 * 
	 * 设定指定表中指定列是否可编辑.
	 * 
	 * @param tablecode
	 *            String 表定义
	 * @param fieldcode
	 *            String 字段定义
	 * @param flag
	 *            boolean 是否可编辑
	 */
	public void setConditionEditable(String tablecode, String fieldcode,
			boolean flag) {
		// Before init, the flag is queued in m_editableVector, matched case-insensitively on both
		// codes and updated in place. After init, every template with exactly equal codes is
		// changed at once.
		if (m_initConditions == null) {
			try {
				int i = 0;
				String oldTableCode = null, oldFieldCode = null;
				for (i = 0; i < m_editableVector.size(); i++) {
					Vector temp = (Vector) m_editableVector.elementAt(i);
					oldTableCode = temp.elementAt(2).toString();
					oldFieldCode = temp.elementAt(0).toString();
					if (oldTableCode.equalsIgnoreCase(tablecode)
							&& oldFieldCode.equalsIgnoreCase(fieldcode)) {
						temp.setElementAt(new Boolean(flag), 1);
						break;
					}
				}
				if (i >= m_editableVector.size()) {
					Vector temp = new Vector(1, 1);
					temp.addElement(fieldcode);
					temp.addElement(new Boolean(flag));
					temp.addElement(tablecode);
					m_editableVector.addElement(temp);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			for (int i = 0; i < m_initConditions.length; i++) {
				if (m_initConditions[i].getTableCode().equals(tablecode)
						&& m_initConditions[i].getFieldCode().equals(fieldcode))
					m_initConditions[i].setIsEditable(flag);
			}
		}
	}

	/**
	 * 设定指定列是否可编辑（只针对非多表查询）.
	 * 
	 * @param fieldcode
	 *            String 字段定义
	 * @param flag
	 *            boolean 是否可编辑
	 */
	public void setConditionEditable(String fieldcode, boolean flag) {
		// Multi-table mode needs the table-aware variant, and this call only prints a note.
		if (isMultiTable()) {
			System.out.println("请换用带tableCode参数的setConditionEditable方法");
			return;
		}
		if (m_initConditions == null) {
			try {
				int i = 0;
				for (i = 0; i < m_editableVector.size(); i++) {
					Vector temp = (Vector) m_editableVector.elementAt(i);
					if (temp.elementAt(0).toString().equalsIgnoreCase(fieldcode)) {
						temp.setElementAt(new Boolean(flag), 1);
						break;
					}
				}
				if (i >= m_editableVector.size()) {
					Vector temp = new Vector(1, 1);
					temp.addElement(fieldcode);
					temp.addElement(new Boolean(flag));
					m_editableVector.addElement(temp);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else {
			for (int i = 0; i < m_initConditions.length; i++) {
				if (m_initConditions[i].getFieldCode().equals(fieldcode))
					m_initConditions[i].setIsEditable(flag);
			}
		}
	}

	/**
	 * 创建条件VO.
	 * 
	 * @return String 提示信息(null为正常,错误情况返回描述信息)
	 */

	protected String setConditionVO() {
		// Builds display-level conditions and the Chinese text. It runs after every model edit and
		// in onButtonConfig, and returns null except when a row cannot be mapped.
		Vector con = new Vector(1, 1);
		// Immobile rows with a value are copied as they are, using the template's first operator.
		for (int i = 0; i < m_immobilityRows; i++) {
			ConditionVO conItem = new ConditionVO();
			QueryConditionVO condition = (QueryConditionVO) m_immobilityDatas[i]
					.clone();
			if (condition.getValue() == null
					|| condition.getValue().toString().trim().length() <= 0)
				continue;
			if (m_ExConditions != null) {
				conItem.setLogic(m_ExConditions[i].getLogic());
				conItem.setNoLeft(m_ExConditions[i].getNoLeft());
				conItem.setNoRight(m_ExConditions[i].getNoRight());
			} else {
				conItem.setLogic(true);
				conItem.setNoLeft(true);
				conItem.setNoRight(true);
			}

			conItem.setTableCode(condition.getTableCode());
			conItem.setTableName(condition.getTableName());
			conItem.setFieldCode(condition.getFieldCode());
			conItem.setFieldName(condition.getFieldName());
			conItem.setOperaCode(condition.getOperaVO()[0].getOperaCode());
			conItem.setOperaName(condition.getOperaVO()[0].getOperaName());
			conItem.setValue(condition.getValue());
			conItem.setDataType(condition.getDataType());
			con.addElement(conItem);
		}
		// Stops at the first editable row with an empty field, so later rows are ignored.
		for (int i = m_immobilityRows; i < getTabModelInput().getRowCount(); i++) {
			if (getTabModelInput().getValueAt(i, COLFIELD) == null
					|| getTabModelInput().getValueAt(i, COLFIELD).toString()
							.length() == 0) {
				break;
			}
			ConditionVO conItem = new ConditionVO();
			if (getTabModelInput().getValueAt(i, COLLOGIC).toString()
					.equalsIgnoreCase("或者")) {
				conItem.setLogic(false);
			} else {
				conItem.setLogic(true);
			}
			if (getTabModelInput().getValueAt(i, COLLEFT).toString().trim() == "（") {
				conItem.setNoLeft(false);
			} else {
				conItem.setNoLeft(true);
			}
			if (getTabModelInput().getValueAt(i, COLRIGHT).toString().trim() == "）") {
				conItem.setNoRight(false);
			} else {
				conItem.setNoRight(true);
			}
			String tableName = null;
			if (isMultiTable())
				tableName = getTabModelInput().getValueAt(i, COLTABLE)
						.toString().trim();
			String fieldName = getTabModelInput().getValueAt(i, COLFIELD)
					.toString().trim();
			// Looks the template up by the displayed name first, and falls back to the row
			// mapping.
			int index = findIndexByName(tableName, fieldName);
			if (index < 0)
				index = getIndexes(i - m_immobilityRows);
			if (index < 0)
				return "请更正条件数据错误！";
			QueryConditionVO condition = (QueryConditionVO) m_conditionDatas[index]
					.clone();
			conItem.setTableCode(condition.getTableCode());
			conItem.setTableName(condition.getTableName());
			conItem.setFieldCode(condition.getFieldCode());
			conItem.setFieldName(fieldName);
			String operaName = getTabModelInput().getValueAt(i, COLOPERA)
					.toString().trim();
			String operaCode = getCurrentOpera(operaName, condition
					.getOperaVO());
			conItem.setOperaCode(operaCode);
			conItem.setOperaName(operaName);
			if (isFixedSet()) {
				try {
					conItem
							.setIfSysFunc(new UFBoolean(((Boolean) getTabModelInput()
									.getValueAt(i, COLIMMO)).booleanValue()));
				} catch (Exception Exc) {
				}
			}
			if (getTabModelInput().getValueAt(i, COLVALUE) != null
					&& getTabModelInput().getValueAt(i, COLVALUE).toString()
							.trim().length() > 0) {
				conItem.setValue(getTabModelInput().getValueAt(i, COLVALUE)
						.toString().trim());
			}
			conItem.setDataType(condition.getDataType());
			// The reference result is attached only when the row is within the array.
			if (getValueRefResults() != null
					&& i - m_immobilityRows < getValueRefResults().length) {
				conItem.setRefResult(getValueRefResults()[i - m_immobilityRows]);
			}
			// As in changeValue, rows without a value survive only with a null-test operator.
			if (conItem.getValue() != null
					|| conItem.getOperaCode().equalsIgnoreCase("is null")
					|| conItem.getOperaCode().equalsIgnoreCase("is not null")) {
				con.addElement(conItem);
			}

		}
		m_conditionVOs = new ConditionVO[con.size()];
		con.copyInto(m_conditionVOs);
		ConditionVO[] cons = m_conditionVOs;
		m_chText = "";
		// Joins each condition's text, trims it, and for texts longer than two characters drops
		// the leading word. A text shaped like "并且 A = 1" becomes " A = 1".
		if (cons != null) {
			for (int i = 0; i < cons.length; i++) {
				m_chText += cons[i].getChStr(isMultiTable());
			}
		}
		m_chText = m_chText.trim();
		if (m_chText.length() > 2)
			m_chText = m_chText.substring(m_chText.indexOf(" "));
		getUITextArea().setText(m_chText);
		return null;
	}

	/**
	 * 设置当前功能ID.
	 * 
	 * @param funcode
	 *            String
	 */

	public void setCurFunCode(String funcode) {
		m_curFunCode = funcode;
	}

	/**
	 * 指定当前选择的公司ID.
	 * 
	 * @param pkCorp
	 *            String
	 */

	public void setCurPKCorp(String pkCorp) {
		// Also preselects the company in the unit picker when unit choice is allowed.
		m_curPKCorp = pkCorp;
		if (m_isUnitButton) {
			getUIRefPaneUnit().setPK(m_curPKCorp);
		}
	}

	/**
	 * 指定当前登录的用户ID.
	 * 
	 * @param user
	 *            String
	 */

	public void setCurUserID(String user) {
		m_curUserID = user;
	}

	/**
	 * 设置是否使用数据权限及数据权限所属公司.
	 * 
	 * @param bUseDataPower
	 *            boolean
	 * @param dataCorp
	 *            String
	 */
	public void setDataPower(boolean bUseDataPower, String dataCorp) {
		m_isDataPower = bUseDataPower;
		m_dataCorp = dataCorp;
	}

	/**
	 * 设置指定了表名的字段的默认值
	 * 
	 * @param tableCode
	 *            表定义
	 * @param fieldCode
	 *            字段定义
	 * @param vo
	 *            参照返回的RefResultVO
	 * 
	 * @see RefResultVO
	 */
	public void setDefaultResultVO(String tableCode, String fieldCode,
			RefResultVO vo) {
		// No multi-table check here. initDefaultResultVO reads the entry at the next init.
		Vector temp = new Vector(1);
		temp.addElement(fieldCode);
		temp.addElement(vo);
		temp.addElement(tableCode);
		m_defaultResultVO.addElement(temp);
	}

	/**
	 * 设置默认的参照值
	 * 
	 * @param fieldCode
	 *            字段定义
	 * @param vo
	 *            参照返回的RefResultVO
	 * @see RefResultVO
	 */
	public void setDefaultResultVO(String fieldCode, RefResultVO vo) {
		// Multi-table mode needs the table-aware variant.
		if (isMultiTable()) {
			System.out.println("请换用含tableCode参数的setDefaultResultVO方法");
			return;
		}
		Vector temp = new Vector(1);
		temp.addElement(fieldCode);
		temp.addElement(vo);
		m_defaultResultVO.addElement(temp);
	}

	/**
	 * 设置默认值
	 * 
	 * @param fieldCode
	 *            字段定义
	 * @param pk
	 *            参照的主键值
	 * @param text
	 *            条件的文本值
	 */
	public void setDefaultValue(String fieldCode, String pk, String text) {
		if (isMultiTable()) {
			System.out.println("请换用含tableCode参数的setDefaultValue方法");
			return;
		}
		Vector ref = new Vector();
		ref.addElement(fieldCode);
		ref.addElement(pk);
		ref.addElement(text);
		m_defaultValueVector.addElement(ref);
	}

	/**
	 * 设置默认值
	 * 
	 * @param tableCode
	 *            表定义
	 * @param fieldCode
	 *            字段定义
	 * @param pk
	 *            参照的主键值
	 * @param text
	 *            条件的文本值
	 */
	public void setDefaultValue(String tableCode, String fieldCode, String pk,
			String text) {
		// tableCode goes last, at index 3, where initDefaultValue expects it.
		Vector ref = new Vector();
		ref.addElement(fieldCode);
		ref.addElement(pk);
		ref.addElement(text);
		ref.addElement(tableCode);
		m_defaultValueVector.addElement(ref);
	}

	/**
	 * 设置字段编辑.
	 */
	public void setFieldEditor(int iRow, int iCol) {
		// Multi-table only: refills the shared field combo with the fields of the row's table.
		if (isMultiTable()) {
			m_cbField.removeAllItems();
			String tableName = (String) getTabModelInput().getValueAt(iRow,
					COLTABLE);
			for (int i = 0; i < m_initConditions.length; i++) {
				if (m_initConditions[i].getTableName().equals(tableName))
					m_cbField.addItem(m_initConditions[i].getFieldName());
			}
		}
	}

	/**
	 * 据外部规定设置数据域显示名称(非多表查询做以下处理).
	 * 
	 * @param fieldCode
	 *            String
	 * @param fieldName
	 *            String
	 */

	public void setFieldName(String fieldCode, String fieldName) {
		if (isMultiTable()) {
			System.out.println("请换用带tableCode参数的setFieldName方法");
			return;
		}
		// Applied by the next initData or initFixedConditions.
		Vector item = new Vector(1);
		item.addElement(fieldCode);
		item.addElement(fieldName);
		m_fieldName.addElement(item);
	}

	/**
	 * 据外部规定设置数据域显示名称.
	 * 
	 * @param tableCode
	 *            String
	 * @param fieldCode
	 *            String
	 * @param fieldName
	 *            String
	 */

	public void setFieldName(String tableCode, String fieldCode,
			String fieldName) {
		Vector item = new Vector(1);
		item.addElement(fieldCode);
		item.addElement(fieldName);
		item.addElement(tableCode);
		m_fieldName.addElement(item);
	}

	/**
	 * 给字段定义字段值参照.
	 * 
	 * @param fieldCode
	 *            字段定义
	 * @param editor
	 *            参照组件
	 */
	public void setFieldRef(String fieldCode, Object editor) {
		if (isMultiTable()) {
			System.out.println("请换用带tableCode参数的setFieldRef方法");
			return;
		}
		Vector ref = new Vector();
		ref.addElement(fieldCode);
		ref.addElement(editor);
		m_fieldRefVector.addElement(ref);
	}

	/**
	 * 给指定表中的字段定义字段值参照.
	 * 
	 * @param tableCode
	 *            表定义
	 * @param fieldCode
	 *            字段定义
	 * @param editor
	 *            参照组件.
	 */
	public void setFieldRef(String tableCode, String fieldCode, Object editor)
			throws Exception {
		Vector ref = new Vector();
		ref.addElement(fieldCode);
		ref.addElement(editor);
		ref.addElement(tableCode);
		m_fieldRefVector.addElement(ref);
	}

	/**
	 * Picks the field column editor from the template's field editor type. Anything unmatched
	 * falls back to the shared field combo.
	 */
	private void setFieldRefEditor(int iRow, int iCol) {
		int index = -1;
		if (isMultiTable()) {
			String tableName = getTabModelInput().getValueAt(iRow, COLTABLE)
					.toString().trim();
			String fieldName = getTabModelInput().getValueAt(iRow, COLFIELD)
					.toString().trim();
			index = findIndexByName(tableName, fieldName);
		} else
			index = findIndexByName(null, getTabModelInput().getValueAt(iRow,
					COLFIELD).toString().trim());
		if ((index >= 0) && (index < m_initConditions.length)) {
			try {
				if (m_initConditions[index].getFieldRefEditor() == null
						|| m_initConditions[index].getFieldRefEditor()
								.toString().trim().length() == 0) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(getUICbField()));
					return;
				} else if (m_initConditions[index].getFieldRefEditor() instanceof JCheckBox) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(
											(JCheckBox) m_initConditions[index]
													.getFieldRefEditor()));
					return;
				} else if (m_initConditions[index].getFieldRefEditor() instanceof JComboBox) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(
											(JComboBox) m_initConditions[index]
													.getFieldRefEditor()));
					return;
				} else if (m_initConditions[index].getFieldRefEditor() instanceof JTextField) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(
											(JTextField) m_initConditions[index]
													.getFieldRefEditor()));
					return;
				} else if (m_initConditions[index].getFieldRefEditor() instanceof UIRefPane) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new BillRefCellEditor(
											(UIRefPane) m_initConditions[index]
													.getFieldRefEditor()));
					return;
				} else {
					String strRef = m_initConditions[index].getFieldRefEditor()
							.toString().trim();
					if (strRef.length() > 0) {
						UIRefPane refPane = new UIRefPane();
						refPane.setRefNodeName(strRef);
						refPane.setReturnCode(false);
						return;
					}
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(getUICbField()));
					return;
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		getUITabInput().getColumnModel().getColumn(iCol).setCellEditor(
				new DefaultCellEditor(getUICbField()));
	}

	/**
	 * 创建固定集的查询条件.
	 * 
	 * @param datas
	 *            ConditionVO[]
	 */

	public void setFixedConditions(ConditionVO[] datas) {
		// Ignored unless fixed-set mode is already on.
		if (isFixedSet())
			m_defaultConditions = datas;
	}

	/**
	 * 设置创建固定的单据数据.
	 * 
	 * @param datas
	 *            QueryConditionVO[]
	 */

	public void setFixedDatas(QueryConditionVO[] datas) {
		// Marks the template as ready so showModal skips readTempletDate, and sets the editable
		// rows directly without any immobile split.
		m_isInittempletOK = true;
		setConditionDatas(datas);
	}

	/**
	 * 是否是固定集类型的查询条件,固定集可以在创建查询对话框时就确定查询条件,刷新时重新显示所有的条件.
	 * 
	 * @param isSetCondition
	 *            boolean true:固定查询条件,false:需要变更查询条件.
	 */

	public void setFixedSetFlag(boolean isSetCondition) {
		m_isFixedSet = isSetCondition;
	}

	/**
	 * 设置固定(不可变更)查询条件记录行数.
	 * 
	 * @param iValue
	 *            int 传入行数
	 */

	protected void setImmobilityRows(int iValue) {
		m_immobilityRows = iValue;
	}

	/**
	 * Sets the includeSub property value.
	 * 
	 * @param newIncludeSub
	 *            boolean
	 */
	public void setIncludeSub(boolean newIncludeSub) {
		m_isIncludeSub = newIncludeSub;
	}

	/**
	 * 设置指定行的原始条件数据下标.
	 * 
	 * @param iRow
	 *            int 行号
	 * @param index
	 *            int 原始条件数据下标
	 */

	private void setIndexes(int iRow, int index) {
		if (m_indexes == null || iRow >= m_indexes.length)
			return;
		m_indexes[iRow] = index;
	}

	/**
	 * 用户无输入条件时警告.
	 * 
	 * @param isWarningWithNoInput
	 *            boolean
	 */
	public void setIsWarningWithNoInput(boolean isWarningWithNoInput) {
		m_bWarningWithNoInput = isWarningWithNoInput;
	}

	/**
	 * 是否允许用户修改查询条件逻辑符.
	 * 
	 * @param editable
	 *            boolean
	 */
	public void setLogicEditable(boolean editable) {
		m_isLogicEditable = editable;
	}

	/**
	 * 是否是多表查询.
	 * 
	 * @param isMultiTable
	 *            boolean true:多表查询
	 * @see #isMultiTable()
	 */
	public void setMultiTableFlag(boolean isMultiTable) {
		// Sets every column position, with the table column at 2. Call this before any init
		// method, because they all use these positions.
		m_isMultiTable = isMultiTable;
		if (m_isMultiTable) {
			COLLOGIC = 0;
			COLLEFT = 1;
			COLTABLE = 2;
			COLFIELD = 3;
			COLOPERA = 4;
			COLVALUE = 5;
			COLIMMO = 6;
			COLRIGHT = 7;
		} else {
			COLLOGIC = 0;
			COLLEFT = 1;
			COLFIELD = 2;
			COLOPERA = 3;
			COLVALUE = 4;
			COLIMMO = 5;
			COLRIGHT = 6;
			COLTABLE = -1;
		}
		getTabModelInput().setMultiTableFlag(isMultiTable);
		if (isMultiTable) {
			// Widths for the eight multi-table columns.
			getUITablePane().getTable()
					.setColumnWidth(
							new int[] { 40, 10, 150, 150, 40, 150, 20, 10 });
		}
	}

	/**
	 * 设置是否需要显示常用页面.
	 * 
	 * @param showNormal
	 *            boolean
	 */
	public void setNormalShow(boolean showNormal) {
		m_isNormal = showNormal;
	}

	/**
	 * 设置操作符编辑.
	 */

	private void setOperaEditor(int iRow, int iCol) {
		// Offers a new combo of the template's operator names, found by displayed name and falling
		// back to the row mapping.
		if (getTabModelInput().getValueAt(iRow, COLOPERA) == null)
			return;
		int index = -1;
		if (isMultiTable()) {
			String tableName = getTabModelInput().getValueAt(iRow, COLTABLE)
					.toString().trim();
			String fieldName = getTabModelInput().getValueAt(iRow, COLFIELD)
					.toString().trim();
			index = findIndexByName(tableName, fieldName);
		} else
			index = findIndexByName(null, getTabModelInput().getValueAt(iRow,
					COLFIELD).toString());
		if (index < 0)
			index = getIndexes(iRow - m_immobilityRows);
		if (index >= 0) {
			Vector opera = new Vector(1);
			opera = (Vector) m_operas.elementAt(index);
			UIComboBox operaList = new UIComboBox(opera);
			getUITabInput().getColumnModel().getColumn(iCol).setCellEditor(
					new DefaultCellEditor(operaList));
		}
	}

	/**
	 * 是否平台.
	 * 
	 * @param isPlatForm
	 *            boolean
	 */
	public void setPlatForm(boolean isPlatForm) {
		m_isPlatForm = isPlatForm;
	}

	/**
	 * 设置是否封存数据也要显示(只对参照有用).
	 */
	public void setSealedDataShow(boolean newSealedDataShow) {
		m_isSealedDataShow = newSealedDataShow;
	}

	/**
	 * 
	 * 设置已有的查询条件信息(直接对m_userSetConditionVOs赋值).
	 * 
	 * @param userSetConditionVOs
	 *            ConditionVO[]
	 */
	public void setShowConditionVOs(ConditionVO[] userSetConditionVOs) {
		m_userSetConditionVOs = userSetConditionVOs;
	}

	/**
	 * 是否显示自定义页面.
	 * 
	 * @param showDefine
	 *            boolean
	 */
	public void setShowDefine(boolean showDefine) {
		m_isDefine = showDefine;
	}

	/**
	 * 设置另一张查询条件模板ID.
	 * 
	 * @param newID
	 *            String
	 */

	public void setTempletID(String newID) {
		// Reads the template straight away with the new ID.
		m_templetID = newID;
		readTempletDate();
	}

	/**
	 * 根据机构PK，功能节点ID，用户ID，取查询模板ID.
	 * 
	 * @param pkCorp
	 *            String
	 * @param funCode
	 *            String
	 * @param pkUser
	 *            String
	 * @param pkBusiType
	 *            String
	 */

	public void setTempletID(String pkCorp, String funCode, String pkUser,
			String pkBusiType) {
		setTempletID(pkCorp, funCode, pkUser, pkBusiType, null);
	}

	/**
	 * 根据机构PK，功能节点ID，用户ID，取查询模板ID.
	 * 
	 * @param pkCorp
	 *            String
	 * @param funCode
	 *            String
	 * @param pkUser
	 *            String
	 * @param pkBusiType
	 *            String
	 */

	public void setTempletID(String pkCorp, String funCode, String pkUser,
			String pkBusiType, String nodeKey) {
		// Stores the company, function and user, and preselects the company in the unit picker,
		// before the template ID is set.
		String templetID = null;
		try {
			m_curPKCorp = pkCorp;
			m_curFunCode = funCode;
			m_curUserID = pkUser;
			getUIRefPaneUnit().setPK(m_curPKCorp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		setTempletID(templetID);
	}

	/**
	 * 给单据定义单据项目值参照.
	 * 
	 * @param fieldCode
	 *            单据字段
	 * @param editor
	 *            参照组件.
	 */
	public void setValueRef(String fieldCode, Object editor) {
		if (isMultiTable()) {
			System.out.println("请换用带tableCode参数的setValueRef方法");
			return;
		}
		Vector ref = new Vector();
		ref.addElement(fieldCode);
		ref.addElement(editor);
		m_valueRefVector.addElement(ref);
	}

	/**
	 * 给多表单据中指定表中的单据字段定义单据项目值参照.
	 * 
	 * @param tableCode
	 *            表定义
	 * @param fieldCode
	 *            字段定义
	 * @param editor
	 *            参照组件.
	 */
	public void setValueRef(String tableCode, String fieldCode, Object editor)
			throws Exception {
		Vector ref = new Vector();
		ref.addElement(fieldCode);
		ref.addElement(editor);
		ref.addElement(tableCode);
		m_valueRefVector.addElement(ref);
	}

	/**
	 * Installs the value editor for this row from the template's value editor. With none, or
	 * "-99", the column editor is cleared, and the table then uses its default editor for the
	 * column class.
	 */
	protected void setValueRefEditor(int iRow, int iCol) {
		int index = getIndexes(iRow - m_immobilityRows);
		if ((index >= 0) && (index < m_initConditions.length)) {
			try {
				if (m_initConditions[index].getValueRefEditor() == null
						|| m_initConditions[index].getValueRefEditor().equals(
								"-99")) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(null);
					return;
				} else if (m_initConditions[index].getValueRefEditor() instanceof JCheckBox) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(
											(JCheckBox) m_initConditions[index]
													.getValueRefEditor()));
					return;
				} else if (m_initConditions[index].getValueRefEditor() instanceof JComboBox) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(
											(JComboBox) m_initConditions[index]
													.getValueRefEditor()));
					return;
				} else if (m_initConditions[index].getValueRefEditor() instanceof JTextField) {
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(
									new DefaultCellEditor(
											(JTextField) m_initConditions[index]
													.getValueRefEditor()));
					return;
				} else if (m_initConditions[index].getValueRefEditor() instanceof UIRefPane) {
					UIRefPane refPane = (UIRefPane) m_initConditions[index]
							.getValueRefEditor();
					refPane.setTable(getUITabInput());
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(new BillRefCellEditor(refPane));
					if (m_conditionDatas[index].getDispType().intValue() == 1) {
						refPane.setReturnCode(true);
					} else if (m_conditionDatas[index].getDispType().intValue() == 0) {
						refPane.setReturnCode(false);
					}
					// 使用这个属性来判断定义查询模板时是否设置了从后台校验参照输入的值是否正确
					if (m_conditionDatas[index].getIfAutoCheck()
							.booleanValue()) {
						refPane.setAutoCheck(true);
					} else {
						refPane.setAutoCheck(false);
					}
					if (m_valueRefResults[iRow - m_immobilityRows] != null) {
						String pk = m_valueRefResults[iRow - m_immobilityRows]
								.getRefPK();
						if (pk != null && pk.length() > 0) {
							refPane.setPK(pk);
							return;
						}
						String text = getTabModelInput().getValueAt(iRow, iCol)
								.toString().trim();
						if (text.length() > 0)
							refPane.setBlurValue(text);
					}
					return;
				} else {
					String strRef = m_initConditions[index].getValueRefEditor()
							.toString().trim();
					if (strRef.length() > 0) {
						UIRefPane refPane = new UIRefPane();
						refPane.setTable(getUITabInput());
						refPane.setRefNodeName(strRef);
						if (m_conditionDatas[index].getDispType().intValue() == 1) {
							refPane.setReturnCode(true);
						} else if (m_conditionDatas[index].getDispType()
								.intValue() == 0) {
							refPane.setReturnCode(false);
						}
						// 使用这个属性来判断定义查询模板时是否设置了从后台校验参照输入的值是否正确
						if (m_conditionDatas[index].getIfAutoCheck()
								.booleanValue()) {
							refPane.setAutoCheck(true);
						} else {
							refPane.setAutoCheck(false);
						}
						if (m_valueRefResults[iRow - m_immobilityRows] != null) {
							String pk = m_valueRefResults[iRow
									- m_immobilityRows].getRefPK();
							if (pk != null && pk.length() > 0) {
								refPane.setPK(pk);
								return;
							}
							String text = getTabModelInput().getValueAt(iRow,
									iCol).toString().trim();
							if (text.length() > 0)
								refPane.setBlurValue(text);
						}
						return;
					}
					getUITabInput().getColumnModel().getColumn(iCol)
							.setCellEditor(null);
					return;
				}
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		getUITabInput().getColumnModel().getColumn(iCol).setCellEditor(null);
	}

	/**
	 * 设置指定的对应参照值集.
	 * 
	 * @param Value
	 *            RefResultVO[]
	 */

	protected void setValueRefResults(RefResultVO[] Value) {
		m_valueRefResults = Value;
	}

	protected void setValueRefSysEditor(Object sysCode, int iRow, int iCol) {
		// Keeps one shared system reference pane, created on first use, and sets its PK from the
		// cell content.
		if (m_valueSysRefPane == null) {
			m_valueSysRefPane = new UIRefPane();
		}
		m_valueSysRefPane.setPK(sysCode);
	}

	protected void setValueRefSysEditor(String sysCode, int iRow, int iCol) {
		if (m_valueSysRefPane == null) {
			m_valueSysRefPane = new UIRefPane();
		}
		m_valueSysRefPane.setPK(sysCode);
	}

	/**
	 * 显示出对话框来.
	 * 
	 * @return int
	 */
	@Override
	public int showModal() {
		// Reads the template on first show. A failed read hides the custom page.
		if (!m_isInittempletOK && m_readTempletState == 0)
			readTempletDate();
		if (m_readTempletState > 0) {
			m_isDefine = false;
		}
		// Without a user or function code the unit picker is disabled, so the where clause below
		// is built only when both are present.
		if (m_curUserID == null || m_curFunCode == null) {
			m_isUnitButton = false;
		}
		refreshUI();
		// On first display, replaces the unit reference's where clause, clears its cached data and
		// preselects the current company.
		if (m_firstShow && m_isNormal && m_isUnitButton) {
			// 单引号转义,防止拼接的SQL被篡改
			String whereSQL = " where (isseal is null or isseal<>'Y') and ishasaccount='Y' and pk_corp in (select distinct pk_corp from v_sm_userpower where userid = '"
					+ m_curUserID.replace("'", "''") + "' and fun_code = '"
					+ m_curFunCode.replace("'", "''") + "')";

			getUIRefPaneUnit().getRefModel().setWherePart(whereSQL);
			getUIRefPaneUnit().getRefModel().clearData();
			getUIRefPaneUnit().setPK(m_curPKCorp);
		}
		// Fixed-set mode always rebuilds from the presets. Auto-clear rebuilds every time.
		// Otherwise the page is built only once.
		if (isFixedSet())
			initFixedConditions();
		else if (m_isAutoClear && m_isDefine)
			initData();
		else if (m_isDefine && !m_isInitData)
			initData();
		// Restores conditions set through setShowConditionVOs, then shows the dialog. If neither
		// page can be shown, it returns -1 without showing anything.
		if (m_isNormal || m_isInitData) {
			LoadConditionVOs(getUserSetConditionVOs());
			m_firstShow = false;
			return super.showModal();
		} else
			return -1;
	}

	/**
	 * 监听表格变化事件.
	 * 
	 * @param event
	 *            javax.swing.event.TableModelEvent
	 */

	public void tableChanged(TableModelEvent event) {
		@SuppressWarnings("unused")
		int col = event.getColumn();
		@SuppressWarnings("unused")
		int row = event.getFirstRow();
	}

	/**
	 * 监听字段变化事件.
	 * 
	 * @param event
	 *            java.awt.event.ItemEvent
	 */

	private void uICbField_ItemChanged(ItemEvent event) {
		if (event == null)
			return;
		if (event.getStateChange() == ItemEvent.DESELECTED)
			return;
	}

	/**
	 * 查询条件对话框中添加where 条件
	 * 
	 * @param field
	 * @param where
	 */
	public void addRefWhere(String field, String where) {
		// Keyed by field code. The table's mouse listener adds the clause to that field's
		// reference editor when a matching row is clicked.
		addSqlMap.put(field, where);
	}

	private void uITabbedPane_StateChanged(ChangeEvent stateChangeEvent) {
	}
}

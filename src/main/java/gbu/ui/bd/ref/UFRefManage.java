/*
 * UFRefManage holds the settings of a reference picker: a node name, a type (1 tree, 2 grid-tree,
 * any other value grid), a model, a UI and a set of display flags. When no model has been
 * supplied, one is built from the name and type, either lazily or whenever the type or name
 * changes. getRefUI builds a matching UI from the type and caches it. showModal copies the flags
 * onto the UI, shows it modally and returns its key code. With the mnemonic-code flag set and a
 * non-grid type, showModal switches the manager to a grid model, copying the query data across
 * from the old model. A UI built here is dropped after each showing, while one given through
 * setRefUI is kept.
 */
package gbu.ui.bd.ref;

import java.awt.Container;
import java.io.Serializable;

/** 
 * UFRefManage.<br>
 * 参照管理类。<br>
 *
 */

public class UFRefManage implements IBusiType, Serializable {
	/**
	 * Each value is a distinct power of two (1, 2, 4, 8), so any combination of them ORed together
	 * stays unambiguous.
	 */
	public final static int ID_OK = 1, ID_CANCEL = 2, ID_YES = 4, ID_NO = 8;

	private String m_strRefNodeName = null;

	/**
	 * Selects the model and UI classes in getRefModel and getRefUI. showModal may reset it to 0 in
	 * mnemonic-code mode, and it stays 0 after that.
	 */
	private int m_iRefType = 0;

	private AbstractRefModel m_refModel = null;

	private IRefUINew m_refUI = null;
	
	/**
	 * True only while m_refUI was built by getRefUI. setRefUI resets it, which keeps a
	 * caller-supplied UI alive across showModal calls.
	 */
	private boolean isSystemUI = false;

	public Container parent;

	/**
	 * m_bMultiSelectedEnabled 是否多选
	 */
	private boolean m_bMultiSelectedEnabled = false;

	/**
	 * m_bNotLeafSelectedEnabled 是否允许参照非末级节点
	 */
	private boolean m_bNotLeafSelectedEnabled = true;

	/**
	 * Set from refType only when the reference is custom defined, and updated by setRefModel and
	 * setRefType. The switch to grid inside showModal does not update it.
	 */
	private int m_originRefType = 0;

	/**
	 * When true, the constructors and setRefType skip building a model, and showModal takes its
	 * custom branch.
	 */
	private boolean isCustomDefined = false;

	private boolean isMneCodes = false;

	private String pk_corp = null;

	private boolean isMultiCorpRef = false;
	
	private boolean isTreeGridNodeMultiSelected = false;

	private boolean isAutoBlurMatch = false;
	
	private boolean isIncludeSubShow = false;
	
	private boolean isVersionButtonShow =false;
	
	private boolean isFilerDlgShow = false;

	public UFRefManage(Container parent, String strRefNodeName) {
		this(parent, strRefNodeName, 0, false);
	}

	public UFRefManage(Container parent, String strRefNodeName, int refType,
			boolean isCustomDefined) {
		this.parent = parent;
		this.m_strRefNodeName = strRefNodeName;
		this.m_iRefType = refType;
		this.isCustomDefined = isCustomDefined;
		// A custom-defined reference gets no model here; getRefModel() later builds one from name
		// and type, unless setRefModel supplies one first.
		if (isCustomDefined)
			m_originRefType = refType;
		if (!isCustomDefined)
			getRefModel(strRefNodeName, m_iRefType);
	}

	public UFRefManage(Container parent, String strRefNodeName, int refType,
			boolean isCustomDefined, boolean isMultiCorpRef) {
		this.parent = parent;
		this.m_strRefNodeName = strRefNodeName;
		this.m_iRefType = refType;
		this.isCustomDefined = isCustomDefined;
		this.isMultiCorpRef = isMultiCorpRef;
		if (isCustomDefined)
			m_originRefType = refType;
		if (!isCustomDefined)
			getRefModel(strRefNodeName, m_iRefType);
	}

	/**
	 * Keeps, in order, only the characters '1' to '9' of rule; '0' fails the strict '>' test, so
	 * "4,0,2" would give "42". rule starts as "" here, so the loop body never runs and paraCode is
	 * not read.
	 */
	public static String getCodeRuleFromPara(String paraCode) {
		String rule = "";
		StringBuffer sb = new StringBuffer();
		if (rule != null) {
			for (int i = 0; i < rule.length(); i++) {
				if (rule.charAt(i) > '0' && rule.charAt(i) <= '9')
					sb.append(rule.charAt(i));
			}
		}
		return sb.toString();
	}

	public Container getParent() {
		return parent;
	}

	/**
	 * 获得参照所在公司主键 用于需要选择特定公司的参照使用
	 * */
	public String getPk_corp() {
		return pk_corp;
	}

	/**
	 * @return gbu.ui.bd.ref.AbstractRefModel
	 */
	public AbstractRefModel getRefModel() {
		// The non-leaf flag is pushed into the model on every call, so a later
		// setNotLeafSelectedEnabled reaches the model at the next call.
		if (m_refModel == null)
			getRefModel(getRefNodeName(), getRefType());
		m_refModel.setNotLeafSelectedEnabled(isNotLeafSelectedEnabled());
		return m_refModel;
	}

	/**
	 * Always replaces m_refModel. A null or all-blank name picks tree (1), grid-tree (2) or grid
	 * (any other value) through the no-argument constructors. With a name, types 1 and 2 both give
	 * DefaultRefGridTreeModel(nodeName).
	 */
	public AbstractRefModel getRefModel(String nodeName, int iType) {
		if (nodeName == null || nodeName.trim().length() == 0) {
			switch (iType) {
			case 1:
				m_refModel = new DefaultRefTreeModel();
				break;
			case 2:
				m_refModel = new DefaultRefGridTreeModel();
				break;
			default:
				m_refModel = new DefaultRefModel();
				break;
			}
		} else {
			switch (iType) {
			case 2:
			case 1:
				m_refModel = new DefaultRefGridTreeModel(nodeName);
				break;
			default:
				m_refModel = new DefaultRefModel(nodeName);
				break;
			}
		}
		return m_refModel;
	}

	public String getRefNodeName() {
		return m_strRefNodeName;
	}

	/**
	 * @return int
	 */
	public int getRefType() {
		return m_iRefType;
	}

	/**
	 * @return gbu.ui.bd.ref.IRefUINew
	 */
	public IRefUINew getRefUI() {
		// Builds the UI only when none is cached, and marks it as system-built before
		// construction. If the constructor throws, the exception is only printed and null is
		// returned.
		if (m_refUI==null){
			isSystemUI = true;
			try {
				switch (m_iRefType) {
				case 1:
					m_refUI = new UFRefTreeUI(parent, getRefModel()
							.getRefTitle());
					// Only the tree UI receives the include-subordinates flag at construction.
					m_refUI.setIncludeSubShow(isIncludeSubShow());
					break;
				case 2:
					m_refUI = new UFRefGridTreeUI(parent, getRefModel()
							.getRefTitle());
					break;
				default:
					m_refUI = new UFRefGridUI(parent, getRefModel()
							.getRefTitle());
					break;
				}
				m_refUI.setRefModel(getRefModel());
				m_refUI.setMultiSelectedEnabled(isMultiSelectedEnabled());
				m_refUI.setNotLeafSelectedEnabled(isNotLeafSelectedEnabled());
			} catch (Exception e) {
				handleException(e);
			}			
		}
		return this.m_refUI;
	}

	/**
	 * Protected so subclasses can replace the default of printing a banner and the stack trace to
	 * standard output.
	 */
	protected void handleException(Exception e) {
		System.out.println("--------- \u672a\u6355\u6349\u5230\u7684\u5f02\u5e38 ---------");
		e.printStackTrace(System.out);
	}

	/**
	 * 参照智能匹配开关.
	 * 
	 * @return boolean
	 */
	public boolean isAutoBlurMatch() {
		return isAutoBlurMatch;
	}

	public boolean isCustomDefined() {
		return isCustomDefined;
	}

	public boolean isFilerDlgShow() {
		return isFilerDlgShow;
	}

	/**
	 * 参照包含下级控制标识.
	 * 
	 * @return boolean
	 */
	public boolean isIncludeSubShow() {
		return isIncludeSubShow;
	}

	/**
	 * @return boolean
	 */
	public boolean isIsMneCodes() {
		return isMneCodes;
	}

	/**
	 * @return boolean
	 */
	public boolean isMultiSelectedEnabled() {
		return m_bMultiSelectedEnabled;
	}

	/**
	 * @return boolean
	 */
	public boolean isNotLeafSelectedEnabled() {
		return m_bNotLeafSelectedEnabled;
	}

	/**
	 * 参照中树是否允许多选标志.
	 * 
	 * @return boolean
	 */
	public boolean isTreeGridNodeMultiSelected() {
		return isTreeGridNodeMultiSelected;
	}

	/**
	 * @return Returns the isVersionButtonShow.
	 */
	public boolean isVersionButtonShow() {
		return isVersionButtonShow;
	}

	/**
	 * 参照智能匹配开关. 返回类型: 无.
	 * 
	 * @param newAutoBlurMatch
	 *            boolean
	 */
	public void setAutoBlurMatch(boolean newAutoBlurMatch) {
		isAutoBlurMatch = newAutoBlurMatch;
	}

	/**
	 * @param newFilerDlgShow
	 *            The isFilerDlgShow to set.
	 */
	public void setFilerDlgShow(boolean newFilerDlgShow) {
		isFilerDlgShow = newFilerDlgShow;
	}

	/**
	 * 参照包含下级控制标识. 返回类型: 无.
	 * 
	 * @param newIncludeSubShow
	 *            boolean
	 */
	public void setIncludeSubShow(boolean newIncludeSubShow) {
		isIncludeSubShow = newIncludeSubShow;
	}

	/**
	 * @param newIsCustomDefined
	 *            The isCustomDefined to set.
	 */
	public void setIsCustomDefined(boolean newIsCustomDefined) {
		isCustomDefined = newIsCustomDefined;
	}

	/**
	 * @param newIsMneCodes
	 *            boolean
	 */
	public void setIsMneCodes(boolean newIsMneCodes) {
		isMneCodes = newIsMneCodes;
	}

	public void setIsMultiCorpRef(boolean isMultiCorpRef) {
		this.isMultiCorpRef = isMultiCorpRef;
	}

	/**
	 * @param newMultiSelectedEnabled
	 *            boolean
	 */
	public void setMultiSelectedEnabled(boolean newMultiSelectedEnabled) {
		m_bMultiSelectedEnabled = newMultiSelectedEnabled;
	}

	/**
	 * @param newNotLeafSelectedEnabled
	 *            boolean
	 */
	public void setNotLeafSelectedEnabled(boolean newNotLeafSelectedEnabled) {
		m_bNotLeafSelectedEnabled = newNotLeafSelectedEnabled;
	}

	/**
	 * @param newParent
	 *            The parent to set.
	 */
	public void setParent(Container newParent) {
		parent = newParent;
	}

	/**
	 * 设置参照所在公司主键 用于需要选择特定公司的参照使用
	 * */
	public void setPk_corp(String newPk_corp) {
		pk_corp = newPk_corp;
	}

	/**
	 * @param newRefModel
	 *            gbu.ui.bd.ref.AbstractRefModel
	 */
	public void setRefModel(AbstractRefModel newRefModel) {
		// 一般认为只有定制的模型没有加入到系统UI的类型中，所以如果设置了模型就认为就不是系统默认的模型和UI
		setRefUI(null);
		// Setting a model takes its title as the node name; the setRefUI(null) above also clears
		// isSystemUI.
		if (newRefModel != null) {
			m_strRefNodeName = newRefModel.getRefTitle();
		}

		// The tests run from grid-tree to tree to plain. A null model matches no instanceof test,
		// so the type stays as it was while m_refModel becomes null.
		if (newRefModel instanceof AbstractRefGridTreeModel) {
			m_iRefType = 2;
			m_originRefType = 2;
		} else if (newRefModel instanceof AbstractRefTreeModel) {
			m_iRefType = 1;
			m_originRefType = 1;
		} else if (newRefModel instanceof AbstractRefModel) {
			m_iRefType = 0;
			m_originRefType = 0;
		}

		m_refModel = newRefModel;
	}

	/**
	 * @param newRefNodeName
	 *            java.lang.String
	 */
	public void setRefNodeName(String newRefNodeName) {
		// The model is rebuilt even when the reference is custom defined, which discards any model
		// given through setRefModel. The cached UI is not reset.
		m_strRefNodeName = newRefNodeName;
		getRefModel(m_strRefNodeName, getRefType());
	}

	/**
	 * @param newRefType
	 *            int
	 */
	public void setRefType(int newRefType) {
		// The UI is cleared so the next getRefUI builds the class matching the new type.
		m_iRefType = newRefType;
		m_originRefType = m_iRefType;
		// 变更参照类型后需要更新 ModelUI
		m_refUI = null;
		if (!isCustomDefined)
			getRefModel(m_strRefNodeName, m_iRefType);
	}

	/**
	 * @param newRefUI
	 *            gbu.ui.bd.ref.IRefUINew
	 */
	public void setRefUI(IRefUINew newRefUI) {
		isSystemUI = false;
		m_refUI = newRefUI;
	}

	/**
	 * 参照中树是否允许多选标志. 返回类型: 无.
	 * 
	 * @param newTreeGridNodeMultiSelected
	 *            boolean
	 */
	public void setTreeGridNodeMultiSelected(
			boolean newTreeGridNodeMultiSelected) {
		isTreeGridNodeMultiSelected = newTreeGridNodeMultiSelected;
	}

	/**
	 * @param newVersionButtonShow
	 *            The isVersionButtonShow to set.
	 */
	public void setVersionButtonShow(boolean newVersionButtonShow) {
		isVersionButtonShow = newVersionButtonShow;
	}

	/**
	 * @return int
	 */
	public int showModal() {

		// The custom branch acts only in mnemonic mode, with a default grid model present and a
		// non-zero type. Otherwise it falls through to the common path below.
		if (isCustomDefined) {  // 如果是定制参照，可以使用自己扩展的实现。进行刷新一些定制的内容
			AbstractRefModel srcModel = getRefModel();
			if (isIsMneCodes() && srcModel.getM_defGridmodel() != null) {
				// 传入助记码标志时 以网格参照显示
				if (m_iRefType != 0) {
					// The switch is lasting: m_iRefType stays 0 and m_refModel becomes the default
					// grid model, so later calls skip this block.
					m_iRefType = 0;
					// 变更参照类型后需要更新 ModelUI
					m_refUI = null;
					synchonizedModelData(srcModel, srcModel.getM_defGridmodel());
					m_refModel = srcModel.getM_defGridmodel();
					getRefUI().setRefModel(getRefModel());
					getRefModel().setMnecodeInput(isIsMneCodes());
					int returnKeyCode = getRefUI().showModal();
					// Only the mnemonic paths call destroy on the UI after showing it.
					getRefUI().destroy();
					if (isSystemUI)
						m_refUI = null;
					return returnKeyCode;
				}
			}
		} else {
			AbstractRefModel srcModel = getRefModel();
			getRefModel().getBlurValue();
			// Example: a type-1 manager in mnemonic mode gets a new DefaultRefModel(name). It
			// receives the blur value, where part, fields, table and para of the old tree model.
			// Once the type is 0, later calls show directly without converting again.
			if (isIsMneCodes()) { // 传入助记码标志时 以网格参照显示普通参照
				if (m_iRefType != 0) {
					m_iRefType = 0;
					// 变更参照类型后需要更新 ModelUI
					m_refUI = null;
					synchonizedModelData(srcModel, getRefModel(m_strRefNodeName,
							0));
					getRefUI()
							.setMultiSelectedEnabled(isMultiSelectedEnabled());
					getRefUI().setRefModel(getRefModel());
				}
				getRefModel().setMnecodeInput(isIsMneCodes());
				// The mnemonic path returns before the flag copying below, so only multi-select
				// reaches the UI.
				int returnKeyCode = getRefUI().showModal();
				getRefUI().destroy();
				if (isSystemUI)
					m_refUI = null;
				return returnKeyCode;
			} else {
				getRefModel().setMnecodeInput(isIsMneCodes());
			}
		}
		// Flags are copied onto the UI at each showing, so changes made between calls take effect.
		// Every getRefUI call here returns the same cached UI.
		getRefUI().setMultiSelectedEnabled(isMultiSelectedEnabled());
		// 设置参照是否选多公司
		getRefUI().setMultiCorpRef(isMultiCorpRef);
		getRefUI().setTreeGridNodeMultiSelected(isTreeGridNodeMultiSelected());
		getRefUI().setNotLeafSelectedEnabled(isNotLeafSelectedEnabled());

		getRefUI().setVersionButtonShow(isVersionButtonShow());
		getRefUI().setFilterDlgShow(isFilerDlgShow());
		getRefUI().setIncludeSubShow(isIncludeSubShow);

		// getRefModel() re-applies the non-leaf flag before the model is attached.
		getRefUI().setRefModel(getRefModel());

		int returnKeyCode = getRefUI().showModal();
		// Dropping a system UI makes the next showModal build a fresh one from the current type
		// and settings.
		if (isSystemUI)
			m_refUI = null;
		return returnKeyCode;
	}

	private void synchonizedModelData(AbstractRefModel srcModel,
			AbstractRefModel tgtModel) {
		// Does nothing when either model is null. Otherwise it copies the query state from source
		// to target, not the display flags.
		if (srcModel != null && tgtModel != null) {
			tgtModel.setBlurValue(srcModel.getBlurValue());
			tgtModel.setWherePart(srcModel.getWherePart());
			tgtModel.setFieldCode(srcModel.getFieldCode());
			tgtModel.setFieldName(srcModel.getFieldName());
			tgtModel.setHiddenFieldCode(srcModel.getHiddenFieldCode());
			tgtModel.setTableName(srcModel.getTableName());
			tgtModel.setPara(srcModel.getPara());
		}
	}

	/**
	 * 空实现，不做任何处理。
	 * 
	 * @param matchMode
	 *            int
	 */
	public void setMatchMode(int matchMode) {
	}
}

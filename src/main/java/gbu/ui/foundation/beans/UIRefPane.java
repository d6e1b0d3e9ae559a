/*
 * Holds a reference value as parallel PK, code and name arrays and shows it in a text field with a
 * button. Values come in three ways: the button runs onButtonClicked, which opens a modal calendar
 * or UFRefManage dialog; Enter or focus loss runs processFocusLost, which matches typed text
 * against the ref model; and setPK, setVO and setText set them from code. Dialog and matching
 * results pass through setValuesFromModel, and restoreText rebuilds the text from the arrays. The
 * flags isKeyPressed, fieldText and m_bProcessFocusLost carry state between the key, focus and
 * button handlers.
 */
package gbu.ui.foundation.beans;

import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.bd.ref.UFRefManage;
import gbu.ui.foundation.beans.calendar.UICalendar;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.ValueChangedListenerEventMulticaster;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * 参照控件：文本框加按钮。
 * <p>
 * The pane keeps the chosen record's PK, code and name (several when multi-select is on). The
 * button (or F2) opens the reference dialog of the ref model through UFRefManage, or a calendar
 * for the node "日历"; typed text is matched against the model when the field loses focus. A
 * user's choice fires ValueChangedEvent (new value = the PK); setPK/setVO set the value without
 * an event. The text shows the code when isReturnCode(), else the name.
 */
public class UIRefPane extends JPanel implements ActionListener {

	/** 日历参照节点名 */
	public static final String CALENDAR = "\u65e5\u5386";

	/**
	 * Button and text-field handler; the button goes through connEtoC1 so subclasses may override
	 * actionPerformed without losing the dialog.
	 */
	class IvjEventHandler implements ActionListener {
		/**
		 * Compares the event source with both components, so events from any other source are
		 * ignored here; the pane's own actionPerformed sends them to connEtoC2 instead.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == UIRefPane.this.getUIButton())
				connEtoC1();
			else if (e.getSource() == UIRefPane.this.getUITextField())
				connEtoC2();
		}
	}

	/**
	 * One instance serves both the button and the text field; initialize registers it on each.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private UIRefPaneTextField ivjUITextField = null;

	private UIButton ivjUIButton = null;

	/**
	 * With no model, onButtonClicked does nothing, and setPK stores the PK as its own code and
	 * name.
	 */
	private AbstractRefModel m_refModel = null;

	/**
	 * Compared with CALENDAR to switch the pane into date mode.
	 */
	private String m_strRefNodeName = null;

	/**
	 * Parallel with m_strCodes and m_strNames, and index 0 is the single value. All three are null
	 * when cleared. Codes and names may be null while PKs are set, when setPK finds no matching
	 * record.
	 */
	private String[] m_strPKs = null;

	private String[] m_strCodes = null;

	private String[] m_strNames = null;

	/** 最近一次 setVO 的值，PK 未变时 getVO 直接返回它 */
	private AbstractRefDataVO m_vo = null;

	/**
	 * Chooses codes or names both for the shown text and for the unchanged-text check in
	 * processFocusLost.
	 */
	private boolean m_bReturnCode = false;

	/**
	 * When on, setPK splits a comma list into several PKs and getVOs matches all of them.
	 */
	private boolean m_bMultiSelectedEnabled = false;

	/** 0 = 录入编码, 1 = 录入名称 */
	private int m_iRefInputType = 0;

	/**
	 * When typed text does not give exactly one match, true opens the dialog filtered by the text;
	 * false puts the old text back.
	 */
	private boolean m_bAutoCheck = true;

	private boolean m_bButtonVisible = true;

	private boolean m_bDisplayedEnabled = false;

	/**
	 * Guard so that one focus loss is handled once; it stays set until setProcessFocusLost(false).
	 */
	private boolean m_bProcessFocusLost = false;

	private JTable m_table = null;

	/**
	 * Multicaster chain of listeners; null while none is registered.
	 */
	protected transient ValueChangedListener aValueChangedListener = null;

	/** false while focus goes to the button (set by the button and F2), true otherwise */
	protected boolean isLostFocus = true;

	/** true after the user typed into the field */
	protected boolean isKeyPressed = false;

	/** text of the field when focus went to the button */
	protected String fieldText = null;

	protected boolean isButtonClicked = false;

	protected boolean fieldEnabled = true;

	public UIRefPane() {
		super();
		initialize();
	}

	/**
	 * 初始化：文本框居中，按钮在右。
	 */
	protected void initialize() {
		setName("UIRefPane");
		setLayout(new java.awt.BorderLayout());
		setSize(122, 22);
		setPreferredSize(new java.awt.Dimension(122, 22));
		// BorderLayout stretches the field across the centre and keeps the button at its preferred
		// 20-pixel width on the east.
		add(getUITextField(), java.awt.BorderLayout.CENTER);
		add(getUIButton(), java.awt.BorderLayout.EAST);
		// The getters create the components lazily, so these calls also build them on first use.
		getUIButton().addActionListener(ivjEventHandler);
		getUITextField().addActionListener(ivjEventHandler);
	}

	public UIRefPaneTextField getUITextField() {
		if (ivjUITextField == null) {
			ivjUITextField = new UIRefPaneTextField();
			ivjUITextField.setName("UITextField");
			ivjUITextField.setUIRefPane(this);
		}
		return ivjUITextField;
	}

	public UIButton getUIButton() {
		if (ivjUIButton == null) {
			ivjUIButton = new UIButton("...");
			ivjUIButton.setName("UIButton");
			ivjUIButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
			ivjUIButton.setPreferredSize(new java.awt.Dimension(20, 20));
			// The button is never a keyboard focus target, so Tab moves past it.
			ivjUIButton.setFocusable(false);
			// The press arrives before the button's action, so the flag is false while the dialog
			// runs; connEtoC1 sets it back to true in its finally block.
			ivjUIButton.addMouseListener(new java.awt.event.MouseAdapter() {
				public void mousePressed(java.awt.event.MouseEvent e) {
					// focus leaves the field for the button: the field keeps its text
					isLostFocus = false;
				}
			});
		}
		return ivjUIButton;
	}

	/**
	 * ActionListener: the button opens the reference, the text field (Enter) commits the typed
	 * text.
	 */
	public void actionPerformed(ActionEvent e) {
		// Any source other than the button, not only the text field, is treated as Enter in the
		// field.
		if (e.getSource() == getUIButton())
			connEtoC1();
		else
			connEtoC2();
	}

	/** connEtoC1: (UIButton.action --> onButtonClicked) */
	public void connEtoC1() {
		try {
			onButtonClicked();
		} catch (Throwable ivjExc) {
			// handleException rethrows, so a failure in the dialog still reaches the caller after
			// the finally block has reset the flag.
			handleException(ivjExc);
		} finally {
			isLostFocus = true;
		}
	}

	/** connEtoC2: (UITextField.action --> processFocusLost) */
	private void connEtoC2() {
		try {
			// Clears the guard so that Enter processes the typed text even if a focus loss was
			// handled earlier.
			setProcessFocusLost(false);
			processFocusLost();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	protected void handleException(Throwable exception) {
		// A RuntimeException is rethrown unchanged; checked exceptions and Errors are wrapped in a
		// new RuntimeException.
		if (exception instanceof RuntimeException)
			throw (RuntimeException) exception;
		throw new RuntimeException(exception);
	}

	// ---------------------------------------------------------------- dialog

	/**
	 * 按钮事件：日历节点弹出日历，否则弹出参照模型的参照对话框；确定后取选中记录并触发值改变事件。
	 */
	public void onButtonClicked() {
		isButtonClicked = true;
		// && binds tighter than ||, so this returns when the pane is disabled, or when the field
		// is read-only and the button is hidden. A read-only field with a visible button still
		// opens the dialog.
		if (!isEnabled() || !getUITextField().isEditable() && !isButtonVisible())
			return;
		if (isCalendar()) {
			UICalendar calendar = new UICalendar(this);
			// The first ten characters of the PK, in yyyy-MM-dd form, preset the calendar; shorter
			// PKs leave its default date.
			if (getRefPK() != null && getRefPK().length() >= 10)
				calendar.setNewdate(new gbu.vo.foundation.lang.UFDate(getRefPK().substring(0, 10)));
			if (calendar.showModal() == UFRefManage.ID_OK && calendar.getCalendarString() != null) {
				setPK(calendar.getCalendarString());
				fireValueChanged(new ValueChangedEvent(this, getRefPK()));
			}
			return;
		}
		AbstractRefModel model = getRefModel();
		if (model == null)
			return;
		// The typed text becomes the dialog's filter only after the user typed and
		// processFocusLost stored it in fieldText. Otherwise the filter is cleared to null, as is
		// blank text after trimming.
		String typed = isKeyPressed && fieldText != null ? fieldText : null;
		model.setBlurValue(typed != null && typed.trim().length() > 0 ? typed.trim() : null);
		UFRefManage manage = new UFRefManage(this, null, 0, true);
		manage.setRefModel(model);
		manage.setMultiSelectedEnabled(isMultiSelectedEnabled());
		// On OK the model's selection becomes the value and the event carries the first PK. On
		// cancel the typed state is dropped and the previous value's text is shown again.
		if (manage.showModal() == UFRefManage.ID_OK) {
			setValuesFromModel(model);
			isKeyPressed = false;
			fireValueChanged(new ValueChangedEvent(this, getRefPK()));
		} else {
			isKeyPressed = false;
			fieldText = null;
			restoreText();
		}
		// Runs after either outcome, so focus returns to the field.
		getUITextField().requestFocus();
	}

	/** Takes PK, code and name from the model's selected rows (empty selection clears). */
	private void setValuesFromModel(AbstractRefModel model) {
		// The cached VO is dropped so that getVO builds the VO from the model's new selection.
		m_vo = null;
		m_strPKs = model.getPkValues();
		m_strCodes = model.getRefCodeValues();
		m_strNames = model.getRefNameValues();
		restoreText();
	}

	// ---------------------------------------------------------------- focus

	public boolean isProcessFocusLost() {
		return m_bProcessFocusLost;
	}

	public void setProcessFocusLost(boolean processFocusLost) {
		m_bProcessFocusLost = processFocusLost;
	}

	/**
	 * 焦点离开文本框：录入的文字按编码（录入类型0）或名称（1）匹配参照数据。唯一匹配即选中；
	 * 空文字清空值；其他情况在自动校验时弹出参照，否则恢复原值。
	 */
	public void processFocusLost() {
		if (isProcessFocusLost())
			return;
		// Set before any early return, so a second focus loss without a reset does nothing even
		// when no key was pressed.
		setProcessFocusLost(true);
		if (!isKeyPressed)
			return;
		isKeyPressed = false;
		// A null text is treated as empty.
		String text = getUITextField().getText() == null ? "" : getUITextField().getText().trim();
		if (text.length() == 0) {
			// Blanking an already empty value fires no event.
			if (getRefPK() != null) {
				setPK(null);
				fireValueChanged(new ValueChangedEvent(this, null));
			}
			return;
		}
		// Text equal to the current display string, comma-joined for several values, is not a
		// change.
		if (text.equals(getDisplayText()))
			return;
		if (isCalendar()) {
			String date = normalizeDate(text);
			if (date == null) {
				restoreText();
				return;
			}
			setPK(date);
			fireValueChanged(new ValueChangedEvent(this, date));
			return;
		}
		AbstractRefModel model = getRefModel();
		if (model == null) {
			restoreText();
			return;
		}
		// Exactly one record selects it. Zero or several matches, for example typing "01" when
		// three codes contain it, open the dialog if auto-check is on. The text is put in
		// fieldText with isKeyPressed set, so onButtonClicked passes it to the dialog as the
		// filter.
		Vector match = matchInput(model, text);
		if (match != null && match.size() == 1) {
			model.setSelectedData(match);
			setValuesFromModel(model);
			fireValueChanged(new ValueChangedEvent(this, getRefPK()));
		} else if (isAutoCheck()) {
			fieldText = text;
			isKeyPressed = true;
			connEtoC1();
		} else {
			restoreText();
		}
	}

	private Vector matchInput(AbstractRefModel model, String text) {
		// Input type 1 tries the name field first and then the code field; any other type tries
		// the code first.
		String first = getRefInputType() == 1 ? model.getRefNameField() : model.getRefCodeField();
		String second = getRefInputType() == 1 ? model.getRefCodeField() : model.getRefNameField();
		Vector v = model.matchData(first, text);
		if (v == null || v.size() == 0)
			v = model.matchData(second, text);
		int[] cols = model.getMatchColumns();
		// Each match column is tried in order until a search returns a row. Negative indexes and
		// indexes beyond getFieldCode() are skipped.
		for (int i = 0; cols != null && (v == null || v.size() == 0) && i < cols.length; i++) {
			if (cols[i] >= 0 && model.getFieldCode() != null && cols[i] < model.getFieldCode().length)
				v = model.matchData(model.getFieldCode()[cols[i]], text);
		}
		return v;
	}

	/** yyyy-MM-dd, or null when the text is no date */
	private static String normalizeDate(String text) {
		try {
			java.text.SimpleDateFormat df = new java.text.SimpleDateFormat("yyyy-MM-dd");
			// Parsing is not lenient, so a month of 13 or a day past the month's end gives null.
			// An eight-character text without a dash is split 4-2-2 first, so yyyyMMdd becomes
			// yyyy-MM-dd. format pads the result, so a one-digit month comes back with two digits.
			df.setLenient(false);
			return df.format(df.parse(text.length() == 8 && text.indexOf('-') < 0
					? text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6) : text));
		} catch (java.text.ParseException e) {
			return null;
		}
	}

	public void processFocusGained(FocusEvent e) {
		// Selecting all lets typing replace the whole value.
		getUITextField().selectAll();
	}

	/** focus went from the field to the button; the click that follows opens the dialog */
	public void processButtonGainFocus() {
		// Setting the guard keeps the focus move to the button from being handled as typed input;
		// the click that follows opens the dialog.
		setProcessFocusLost(true);
	}

	// ---------------------------------------------------------------- value

	private boolean isCalendar() {
		return CALENDAR.equals(getRefNodeName());
	}

	/**
	 * 设置主键：null 或空串清空；日历节点直接取日期；AbstractRefDataVO 取其值；其它对象取
	 * 主键字符串并在参照数据中匹配编码和名称。不触发值改变事件。
	 */
	public void setPK(Object pk) {
		// A reference VO goes to setVO, which keeps its own code and name without searching the
		// model.
		if (pk instanceof AbstractRefDataVO) {
			setVO((AbstractRefDataVO) pk);
			return;
		}
		if (pk instanceof AbstractValueObject)
			pk = ((AbstractValueObject) pk).getPrimaryKey();
		String strPK = pk == null ? null : pk.toString().trim();
		// Setting a value from code clears the cached VO and the typed state and fires no
		// ValueChangedEvent.
		m_vo = null;
		isKeyPressed = false;
		if (strPK == null || strPK.length() == 0) {
			m_strPKs = null;
			m_strCodes = null;
			m_strNames = null;
			if (getRefModel() != null)
				getRefModel().setSelectedData(null);
		} else if (isCalendar() || getRefModel() == null) {
			m_strPKs = new String[] { strPK };
			m_strCodes = new String[] { strPK };
			m_strNames = new String[] { strPK };
		} else {
			// In multi-select mode quotes are removed and the text split on commas, so "'a','b'"
			// gives the PKs a and b, each trimmed.
			String[] pks = isMultiSelectedEnabled() ? strPK.replaceAll("'", "").split(",") : new String[] { strPK };
			for (int i = 0; i < pks.length; i++)
				pks[i] = pks[i].trim();
			// One PK is matched through matchPkData and several through matchData on the PK field.
			Vector v = pks.length == 1 ? getRefModel().matchPkData(pks[0])
					: getRefModel().matchData(getRefModel().getPkFieldCode(), pks);
			// When the search returns rows, all three arrays are taken from the model by
			// setValuesFromModel.
			if (v != null && v.size() > 0) {
				setValuesFromModel(getRefModel());
				return;
			}
			// PKs not found are kept with no codes or names, so the field shows empty text.
			m_strPKs = pks;
			m_strCodes = null;
			m_strNames = null;
		}
		restoreText();
	}

	public void setValue(Object value) {
		setPK(value);
	}

	/**
	 * 设置值对象：PK、编码、名称取自VO，不访问参照数据。
	 */
	public void setVO(AbstractRefDataVO vo) {
		// A null VO, or a VO without a PK, clears the value.
		if (vo == null || vo.getPk() == null) {
			setPK(null);
			return;
		}
		m_vo = vo;
		isKeyPressed = false;
		m_strPKs = new String[] { vo.getPk() };
		m_strCodes = new String[] { vo.getCode() };
		m_strNames = new String[] { vo.getName() };
		restoreText();
	}

	/**
	 * 当前值的VO：setVO 的值；否则由参照模型按选中行生成（选中行与PK不一致时先按PK匹配）。
	 */
	public AbstractRefDataVO getVO() {
		// The VO from setVO is returned only while its PK still equals the current first PK.
		if (m_vo != null && m_vo.getPk() != null && m_vo.getPk().equals(getRefPK()))
			return m_vo;
		AbstractRefModel model = getRefModel();
		if (model == null)
			return null;
		// If the model's current PK differs from the pane's, the model is matched again so its VO
		// fits the value.
		if (getRefPK() != null && !getRefPK().equals(model.getPkValue()))
			model.matchPkData(getRefPK());
		return model.getVO();
	}

	public AbstractRefDataVO[] getVOs() {
		if (!isMultiSelectedEnabled()) {
			AbstractRefDataVO vo = getVO();
			return vo == null ? null : new AbstractRefDataVO[] { vo };
		}
		AbstractRefModel model = getRefModel();
		if (model == null || m_strPKs == null)
			return null;
		String[] selected = model.getPkValues();
		// Arrays.equals compares in order, so the same PKs in another order cause a new match.
		if (selected == null || !java.util.Arrays.equals(selected, m_strPKs))
			model.matchData(model.getPkFieldCode(), m_strPKs);
		return model.getVOs();
	}

	private static String first(String[] values) {
		// Returns null for both a null array and an empty array.
		return values == null || values.length == 0 ? null : values[0];
	}

	public String getRefPK() {
		return first(m_strPKs);
	}

	public String[] getRefPKs() {
		return m_strPKs;
	}

	public String getRefCode() {
		return first(m_strCodes);
	}

	public String[] getRefCodes() {
		return m_strCodes;
	}

	public String getRefName() {
		return first(m_strNames);
	}

	public String[] getRefNames() {
		return m_strNames;
	}

	public void setRefPK(String pk) {
		// The next three setters replace one array each. They leave the text, the cached VO and
		// the other two arrays as they are.
		m_strPKs = pk == null ? null : new String[] { pk };
	}

	public void setRefCode(String code) {
		m_strCodes = code == null ? null : new String[] { code };
	}

	public void setRefName(String name) {
		m_strNames = name == null ? null : new String[] { name };
	}

	/** 文本框显示的值：返回编码时为编码，否则为名称，多选时以逗号连接 */
	private String getDisplayText() {
		// Null entries leave empty slots, so codes {"01", null, "03"} show as "01,,03".
		String[] values = isReturnCode() ? m_strCodes : m_strNames;
		if (values == null)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (i > 0)
				sb.append(",");
			if (values[i] != null)
				sb.append(values[i]);
		}
		return sb.toString();
	}

	private void restoreText() {
		getUITextField().setText(getDisplayText());
		// An empty text gets no tooltip instead of an empty one.
		getUITextField().setToolTipText(getDisplayText().length() == 0 ? null : getDisplayText());
	}

	public String getText() {
		return getUITextField().getText();
	}

	/** 设置文本；日历节点同时作为值 */
	public void setText(String text) {
		// In calendar mode the text is the value, so it goes through setPK and is stored as the
		// PK.
		if (isCalendar()) {
			setPK(text);
			return;
		}
		getUITextField().setText(text);
	}

	// ---------------------------------------------------------------- events

	public void addValueChangedListener(ValueChangedListener newListener) {
		aValueChangedListener = ValueChangedListenerEventMulticaster.add(aValueChangedListener, newListener);
	}

	public void removeValueChangedListener(ValueChangedListener newListener) {
		aValueChangedListener = ValueChangedListenerEventMulticaster.remove(aValueChangedListener, newListener);
	}

	public void fireValueChanged(ValueChangedEvent event) {
		// Does nothing when no listener is registered.
		if (aValueChangedListener != null)
			aValueChangedListener.valueChanged(event);
	}

	// ---------------------------------------------------------------- model and switches

	/** 参照模型所属公司 */
	public String getPk_corp() {
		return getRefModel() == null ? null : getRefModel().getPk_corp();
	}

	public AbstractRefModel getRefModel() {
		return m_refModel;
	}

	public void setRefModel(AbstractRefModel refModel) {
		m_refModel = refModel;
	}

	public String getRefNodeName() {
		return m_strRefNodeName;
	}

	/**
	 * 设置参照节点名："日历"等系统节点不用模型；参照模型类名建立该类的模型，其它节点由 UFRefManage 建立缺省模型。
	 */
	public void setRefNodeName(String refNodeName) {
		m_strRefNodeName = refNodeName;
		// The name is stored before isCalendar runs, because isCalendar reads it.
		if (refNodeName == null || refNodeName.trim().length() == 0 || isCalendar())
			return;
		// Three further fixed node names also return here, so the pane keeps whatever model it
		// had.
		if ("\u989c\u8272".equals(refNodeName) || "\u6587\u4ef6".equals(refNodeName)
				|| "\u8ba1\u7b97\u5668".equals(refNodeName))
			return;
		try { // query definitions name the model class (colType 5), e.g. nc.ui.eprk.ref.OrgRef
			// The name is first tried as a class with a no-argument constructor. Any failure,
			// including a class that is not a model, falls back to the model UFRefManage builds
			// for the node name.
			setRefModel((AbstractRefModel) Class.forName(refNodeName.trim()).newInstance());
		} catch (Exception notAModelClass) {
			setRefModel(new UFRefManage(this, refNodeName).getRefModel());
		}
	}

	public boolean isReturnCode() {
		return m_bReturnCode;
	}

	public void setReturnCode(boolean returnCode) {
		m_bReturnCode = returnCode;
		// The shown text switches between codes and names at once.
		restoreText();
	}

	public boolean isMultiSelectedEnabled() {
		return m_bMultiSelectedEnabled;
	}

	public void setMultiSelectedEnabled(boolean multiSelectedEnabled) {
		// Changing the mode does not split or join a value that is already set.
		m_bMultiSelectedEnabled = multiSelectedEnabled;
	}

	public int getRefInputType() {
		return m_iRefInputType;
	}

	public void setRefInputType(int refInputType) {
		m_iRefInputType = refInputType;
	}

	public boolean isAutoCheck() {
		return m_bAutoCheck;
	}

	public void setAutoCheck(boolean autoCheck) {
		m_bAutoCheck = autoCheck;
	}

	public void setBlurValue(String blurValue) {
		// Does nothing without a model.
		if (getRefModel() != null)
			getRefModel().setBlurValue(blurValue);
	}

	public void setMaxLength(int maxLength) {
		getUITextField().setMaxLength(maxLength);
	}

	public JTable getTable() {
		return m_table;
	}

	/** 作为表格编辑器时所在的表格 */
	public void setTable(JTable table) {
		m_table = table;
	}

	public boolean isButtonVisible() {
		return m_bButtonVisible;
	}

	public void setButtonVisible(boolean buttonVisible) {
		m_bButtonVisible = buttonVisible;
		getUIButton().setVisible(buttonVisible);
	}

	public void setTextFieldVisible(boolean visible) {
		getUITextField().setVisible(visible);
	}

	/** 不可用时文本仍以正常颜色显示 */
	public void setDisplayedEnabled(boolean displayedEnabled) {
		m_bDisplayedEnabled = displayedEnabled;
		// Turning the flag off later does not restore the original disabled text colour.
		if (displayedEnabled)
			getUITextField().setDisabledTextColor(getUITextField().getForeground());
	}

	public boolean isDisplayedEnabled() {
		return m_bDisplayedEnabled;
	}

	public void setEditable(boolean editable) {
		getUITextField().setEditable(editable);
		// The button stays disabled while the pane itself is disabled, even if editable is true.
		getUIButton().setEnabled(editable && isEnabled());
	}

	public boolean isEditable() {
		return getUITextField().isEditable();
	}

	public void setEnabled(boolean enabled) {
		fieldEnabled = enabled;
		super.setEnabled(enabled);
		getUITextField().setEnabled(enabled);
		// Enabling turns the button on even after setEditable(false), so setEditable must be
		// called again afterwards to keep it off.
		getUIButton().setEnabled(enabled);
	}
}

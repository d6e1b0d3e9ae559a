package gbu.ui.foundation.frame;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * One button of a screen's button bar, kept apart from the Swing button that shows it. The screen
 * builds these, changes name, enabled and visible state here, and tells the bar through
 * ToftPanel.updateButton/updateButtons; the bar finds its Swing button through getInternalTag().
 * A button may hold child buttons, which the bar shows as a popup menu under it.
 */
public class ButtonObject {
	/** Folder of the bar's button images; setIconURL and getIconURL(code) name a .png in it. */
	private static final String ICON_PATH = "/style/0000/images/buttonbar/";

	private static int m_iSerial = 0;

	private String m_strName = null;
	private String m_strHint = null;
	private String m_strCode = null;
	/**
	 * Negative: the button needs no permission check. The constructors taking a power make the
	 * button power-controlled when it is 0 or more; the others leave it at -1.
	 */
	private int m_iPower = -1;
	private boolean m_bPowerContrl = false;
	private boolean m_bGrantable = false;
	private boolean m_bEnabled = true;
	private boolean m_bVisible = true;
	private boolean m_bSelected = false;
	private boolean m_bCheckboxGroup = false;
	private boolean m_bExclusiveMode = false;
	private String m_strIconURL = null;
	private String m_strHotKey = null;
	private ButtonObject m_parent = null;
	private List m_children = new ArrayList();
	private ArrayList m_unionfuncbtn = new ArrayList();
	private final String m_internalTag;

	/**
	 * The name doubles as hint and code.
	 */
	public ButtonObject(String name) {
		this(name, name, name);
	}

	public ButtonObject(String name, String hint, String code) {
		m_strName = name;
		m_strHint = hint;
		m_strCode = code;
		m_internalTag = "ButtonObject" + nextSerial();
	}

	/**
	 * The name doubles as code.
	 */
	public ButtonObject(String name, String hint, int power) {
		this(name, hint, power, name);
	}

	public ButtonObject(String name, String hint, int power, String code) {
		this(name, hint, code);
		m_iPower = power;
		m_bPowerContrl = power >= 0;
	}

	private static synchronized int nextSerial() {
		return ++m_iSerial;
	}

	/**
	 * Resource URL of the bar image named code (lower case as given) + ".png", or null when there
	 * is no such image.
	 */
	public static URL getIconURL(String code) {
		if (code == null)
			return null;
		return ButtonObject.class.getResource(ICON_PATH + code + ".png");
	}

	/**
	 * Adds a child button; the bar shows children as a popup menu under this button.
	 */
	public void addChildButton(ButtonObject bo) {
		if (bo == null)
			return;
		bo.setParent(this);
		m_children.add(bo);
	}

	/**
	 * Adds a button that is clicked in place of this one; see isUnionFunc.
	 */
	public void addUnionFuncBtn(ButtonObject bo) {
		if (bo != null)
			m_unionfuncbtn.add(bo);
	}

	public ButtonObject[] getChildButtonGroup() {
		return (ButtonObject[]) m_children.toArray(new ButtonObject[m_children.size()]);
	}

	public int getChildCount() {
		return m_children.size();
	}

	public List getChildren() {
		return m_children;
	}

	public String getCode() {
		return m_strCode;
	}

	/**
	 * Hotkey text shown after the name or hint, e.g. "(Ctrl+S)"; null when there is no hotkey.
	 */
	public String getDisplayHotkey() {
		if (m_strHotKey == null || m_strHotKey.trim().length() == 0)
			return null;
		return "(" + m_strHotKey.trim() + ")";
	}

	public String getHint() {
		return m_strHint;
	}

	public String getHotKey() {
		return m_strHotKey;
	}

	/**
	 * URL of the image set by setIconURL, or null when none is set or found.
	 */
	public URL getIconURL() {
		return getIconURL(m_strIconURL);
	}

	/**
	 * Key the button bar files this button's Swing component under; unique per instance.
	 */
	public Object getInternalTag() {
		return m_internalTag;
	}

	public String getName() {
		return m_strName;
	}

	public ButtonObject getParent() {
		return m_parent;
	}

	public int getPower() {
		return m_iPower;
	}

	public ArrayList getUnionfuncbtn() {
		return m_unionfuncbtn;
	}

	public boolean isCheckboxGroup() {
		return m_bCheckboxGroup;
	}

	public boolean isEnabled() {
		return m_bEnabled;
	}

	public boolean isExclusiveMode() {
		return m_bExclusiveMode;
	}

	/**
	 * Power-controlled buttons are shown only when a function is registered under the module code
	 * followed by the button code (see ButtonBar).
	 */
	public boolean isPowerContrl() {
		return m_bPowerContrl;
	}

	public boolean isSelected() {
		return m_bSelected;
	}

	/**
	 * A button without a name is a separator line in a popup menu.
	 */
	public boolean isSeperator() {
		return m_strName == null;
	}

	/**
	 * A union button fires the buttons added with addUnionFuncBtn, in order, instead of itself.
	 */
	public boolean isUnionFunc() {
		return !m_unionfuncbtn.isEmpty();
	}

	public boolean isVisible() {
		return m_bVisible;
	}

	public void setCheckboxGroup(boolean checkboxGroup) {
		m_bCheckboxGroup = checkboxGroup;
	}

	public void setEnabled(boolean enabled) {
		m_bEnabled = enabled;
	}

	public void setExclusiveMode(boolean exclusiveMode) {
		m_bExclusiveMode = exclusiveMode;
	}

	public void setGrantable(boolean grantable) {
		m_bGrantable = grantable;
	}

	public void setHotKey(String hotKey) {
		m_strHotKey = hotKey;
	}

	/**
	 * @param iconName image name without folder and extension, e.g. "save"
	 */
	public void setIconURL(String iconName) {
		m_strIconURL = iconName;
	}

	public void setName(String name) {
		m_strName = name;
	}

	public void setParent(ButtonObject parent) {
		m_parent = parent;
	}

	public void setPowerContrl(boolean powerContrl) {
		m_bPowerContrl = powerContrl;
	}

	public void setSelected(boolean selected) {
		m_bSelected = selected;
	}

	public void setVisible(boolean visible) {
		m_bVisible = visible;
	}

	public String toString() {
		return m_strName;
	}
}

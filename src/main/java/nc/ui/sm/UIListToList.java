/*
 * A Swing panel that lets a user move items between a left and a right list with four buttons. The
 * > button moves the left selection right and >> moves everything right, while < and << do the
 * same leftward. Each child component is built lazily by its getter and cached in a field. Only
 * the no-argument constructor runs initialize, which places the children on a null layout,
 * registers this panel as listener for the buttons and lists, installs empty models and disables
 * the buttons. After each change of list contents, setButtonsEnabled turns a direction's buttons
 * on only when its source list has items and the caller has not vetoed the button through
 * setButtonEnabled. setBounds recomputes every position from the panel size, with or without the
 * title labels.
 */
package nc.ui.sm;

import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIList;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.vo.sm.GroupVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.UserVO;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UIListToList extends UIPanel implements ActionListener, ListSelectionListener {
	private UILabel ivjlblLeft = null;
	private UILabel ivjlblRight = null;
	private UIButton ivjbnL = null;
	private UIButton ivjbnLL = null;
	private UIButton ivjbnR = null;
	private UIButton ivjbnRR = null;
	/**
	 * Whether setBounds reserves the top 30 pixels for the two title labels; false until
	 * setDisplayTitle changes it.
	 */
	private boolean isDisplayTitle = false;
	private UIScrollPane ivjUIScrollPane1 = null;
	private UIScrollPane ivjUIScrollPane2 = null;
	/**
	 * Title texts for the labels; empty until setLeftText or setRightText sets them.
	 */
	private String fieldLeftText = new String();
	private String fieldRightText = new String();
	private UIList ivjLstLeft = null;
	private UIList ivjLstRight = null;
	/**
	 * The flag isEnabled reports; setEnabled stores it here and pushes the state to the lists and
	 * buttons one by one.
	 */
	private boolean fieldEnabled = true;
	/**
	 * Buttons vetoed through setButtonEnabled. The map is created on the first veto and stays null
	 * until then; only false is ever stored, because enabling removes the key.
	 */
	private HashMap m_hEnabled = null;

	/**
	 * Only this constructor calls initialize; the other three only pass their arguments to the
	 * superclass, so those panels get no children or listeners.
	 */
	public UIListToList() {
		initialize();
	}

	public UIListToList(LayoutManager aLayoutManager) {
		super(aLayoutManager);
	}

	public UIListToList(LayoutManager aLayoutManager, boolean isDoubleBuffered) {
		super(aLayoutManager, isDoubleBuffered);
	}

	public UIListToList(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity, which works because every getter returns the same
		// cached button once created.
		if (e.getSource() == getbnR())
			onR();
		if (e.getSource() == getbnRR())
			onRR();
		if (e.getSource() == getbnL())
			onL();
		if (e.getSource() == getbnLL())
			onLL();
	}

	public UIButton getbnL() {
		if (ivjbnL == null) {
			try {
				ivjbnL = new UIButton();
				ivjbnL.setName("bnL");
				ivjbnL.setText("<");
				// These starting bounds hold only until setBounds lays the panel out from its
				// size.
				ivjbnL.setBounds(201, 157, 40, 25);
				ivjbnL.setMargin(new Insets(2, 0, 2, 0));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbnL;
	}

	public UIButton getbnLL() {
		if (ivjbnLL == null) {
			try {
				ivjbnLL = new UIButton();
				ivjbnLL.setName("bnLL");
				ivjbnLL.setText("<<");
				ivjbnLL.setBounds(201, 206, 40, 25);
				ivjbnLL.setMargin(new Insets(2, 0, 2, 0));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbnLL;
	}

	public UIButton getbnR() {
		if (ivjbnR == null) {
			try {
				ivjbnR = new UIButton();
				ivjbnR.setName("bnR");
				ivjbnR.setFont(new java.awt.Font("dialog", Font.BOLD, 12));
				ivjbnR.setText(">");
				ivjbnR.setBounds(201, 66, 40, 25);
				ivjbnR.setMargin(new Insets(2, 0, 2, 0));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbnR;
	}

	public UIButton getbnRR() {
		if (ivjbnRR == null) {
			try {
				ivjbnRR = new UIButton();
				ivjbnRR.setName("bnRR");
				ivjbnRR.setText(">>");
				ivjbnRR.setBounds(201, 110, 40, 25);
				ivjbnRR.setMargin(new Insets(2, 0, 2, 0));
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbnRR;
	}

	/**
	 * Returns false only for a button vetoed through setButtonEnabled; a missing map or key means
	 * no veto, so the result is true.
	 */
	private boolean getButtonEnabled(UIButton button) {
		if (m_hEnabled != null && m_hEnabled.containsKey(button)) {
			return ((Boolean) m_hEnabled.get(button)).booleanValue();
		}
		return true;
	}

	private UILabel getlblLeft() {
		if (ivjlblLeft == null) {
			try {
				ivjlblLeft = new UILabel();
				ivjlblLeft.setName("lblLeft");
				ivjlblLeft.setText("UILabel1");
				ivjlblLeft.setBounds(1, 2, 173, 22);
				ivjlblLeft.setHorizontalAlignment(SwingConstants.CENTER);
				ivjlblLeft.setILabelType(4);
				ivjlblLeft.setText(fieldLeftText);
				// Visibility follows the title flag at creation; setBounds later shows or hides
				// the label again.
				ivjlblLeft.setVisible(isDisplayTitle());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblLeft;
	}

	private UILabel getlblRight() {
		if (ivjlblRight == null) {
			try {
				ivjlblRight = new UILabel();
				ivjlblRight.setName("lblRight");
				ivjlblRight.setText("UILabel2");
				ivjlblRight.setBounds(263, 5, 158, 27);
				ivjlblRight.setILabelType(4);
				ivjlblRight.setText(fieldRightText);
				ivjlblRight.setVisible(isDisplayTitle());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjlblRight;
	}

	/**
	 * Reads whatever list model is installed, including those set by the move buttons. Returns
	 * null, not an empty array, when the list is empty.
	 */
	public Object[] getLeftData() {
		int iLen = getLstLeft().getModel().getSize();
		ArrayList os = new ArrayList();
		Object element = null;
		for (int i = 0; i < iLen; i++) {
			element = getLstLeft().getModel().getElementAt(i);
			os.add(element);
		}
		if (os != null && os.size() > 0) {
			return os.toArray();
		}
		return null;
	}

	public String getLeftText() {
		return fieldLeftText;
	}

	public UIList getLstLeft() {
		if (ivjLstLeft == null) {
			try {
				ivjLstLeft = new UIList();
				ivjLstLeft.setName("LstLeft");
				ivjLstLeft.setBounds(0, 0, 170, 224);
				ivjLstLeft.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				ivjLstLeft.setCellRenderer(new MyListCellRenderer());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjLstLeft;
	}

	/**
	 * Draws each entry as a label whose colours, font, enabled state and orientation are copied
	 * from the list. One instance is reused for every cell, so each call resets every property it
	 * sets.
	 */
	class MyListCellRenderer extends JLabel implements ListCellRenderer {
		public MyListCellRenderer() {
			super();
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			setComponentOrientation(list.getComponentOrientation());
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			// A user shows its name; a group shows its organization name and group name; an
			// organization shows its group number, an arrow, its code and its name. Any other
			// value is cast to String, so list data must be one of these types or strings.
			if (value instanceof UserVO) {
				UserVO user = (UserVO) value;
				setText(user.getUser_name());
			} else if (value instanceof GroupVO) {
				GroupVO user = (GroupVO) value;
				setText(user.getPk_org().getName() + " " + user.getGroup_name());
			} else if (value instanceof OrgVO) {
				OrgVO org = (OrgVO) value;
				setText(org.getGroupno() + "-->" + org.getOrg_code() + "  " + org.getOrg_name());
			} else {
				setText((String) value);
			}
			setEnabled(list.isEnabled());
			setFont(list.getFont());
			// Only the focused cell gets the look-and-feel focus border; the others get a
			// one-pixel empty border so the text does not shift when focus moves.
			setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : new EmptyBorder(1, 1, 1,
					1));
			return this;
		}
	}

	public UIList getLstRight() {
		if (ivjLstRight == null) {
			try {
				ivjLstRight = new UIList();
				ivjLstRight.setName("LstRight");
				ivjLstRight.setBounds(0, 0, 175, 210);
				ivjLstRight.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				ivjLstRight.setCellRenderer(new MyListCellRenderer());
			} catch (java.lang.Throwable e) {
				handleException(e);
			}
		}
		return ivjLstRight;
	}

	/**
	 * Same as getLeftData for the right list: elements in display order, or null when the list is
	 * empty.
	 */
	public Object[] getRightData() {
		int iLen = getLstRight().getModel().getSize();
		ArrayList os = new ArrayList();
		Object element = null;
		for (int i = 0; i < iLen; i++) {
			element = getLstRight().getModel().getElementAt(i);
			os.add(element);
		}
		if (os != null && os.size() > 0) {
			return os.toArray();
		}
		return null;
	}

	public String getRightText() {
		return fieldRightText;
	}

	private UIScrollPane getUIScrollPane1() {
		if (ivjUIScrollPane1 == null) {
			try {
				ivjUIScrollPane1 = new UIScrollPane();
				ivjUIScrollPane1.setName("UIScrollPane1");
				ivjUIScrollPane1.setBounds(0, 30, 176, 227);
				// The field is already assigned here, so this getter call returns the new pane
				// instead of building another.
				getUIScrollPane1().setViewportView(getLstLeft());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane1;
	}

	private UIScrollPane getUIScrollPane2() {
		if (ivjUIScrollPane2 == null) {
			try {
				ivjUIScrollPane2 = new UIScrollPane();
				ivjUIScrollPane2.setName("UIScrollPane2");
				ivjUIScrollPane2.setBounds(259, 30, 176, 227);
				getUIScrollPane2().setViewportView(getLstRight());
			} catch (Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane2;
	}

	/**
	 * Prints to standard output and swallows the exception, so a failing getter returns whatever
	 * its field holds, possibly null.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * Called once from initialize; a second call would register this panel again and each event
	 * would be handled twice.
	 */
	private void initConnections() {
		getbnR().addActionListener(this);
		getbnRR().addActionListener(this);
		getbnL().addActionListener(this);
		getbnLL().addActionListener(this);
		getLstLeft().addListSelectionListener(this);
		getLstRight().addListSelectionListener(this);
	}

	private void initialize() {
		try {
			setName("UIListToList");
			setLayout(null);
			setSize(435, 258);
			add(getlblLeft(), getlblLeft().getName());
			add(getlblRight(), getlblRight().getName());
			add(getbnR(), getbnR().getName());
			add(getbnRR(), getbnRR().getName());
			add(getbnL(), getbnL().getName());
			add(getbnLL(), getbnLL().getName());
			add(getUIScrollPane1(), getUIScrollPane1().getName());
			add(getUIScrollPane2(), getUIScrollPane2().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		// Because this sits outside the try, the listeners are registered even when adding a
		// component threw.
		initConnections();
		getLstLeft().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		getLstRight().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		getUIScrollPane1().setViewportView(getLstLeft());
		getUIScrollPane2().setViewportView(getLstRight());
		getLstLeft().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		getLstRight().setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// Installs empty DefaultListModels and disables all four buttons.
		setLeftData(null);
		setRightData(null);
		setButtonsEnabled();
	}

	public boolean isDisplayTitle() {
		return isDisplayTitle;
	}

	@Override
	public boolean isEnabled() {
		return fieldEnabled;
	}

	/**
	 * Demo entry point that shows the panel in a frame; closing the window exits the JVM.
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			UIListToList aUIListToList = new UIListToList();
			frame.setContentPane(aUIListToList);
			frame.setSize(aUIListToList.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			// The frame is shown, then grown by its insets so the content area keeps the panel's
			// size.
			frame.show();
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("gbu.ui.pub.beans.UIPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Copies the model's elements in order into a new Vector, so the move methods can edit the
	 * copy while the displayed model stays unchanged.
	 */
	public java.util.Vector getListData(JList jlist) {
		Vector vector = new Vector();
		for (int i = 0; i < jlist.getModel().getSize(); i++)
			vector.add(jlist.getModel().getElementAt(i));

		return vector;
	}

	public void onL() {
		try {
			// These indices refer to the right model, which stays in place until setListData below
			// replaces it.
			int selected[] = getLstRight().getSelectedIndices();
			if (selected == null) {
				return;
			}
			Vector leftVector = getListData(getLstLeft());
			Vector rightVector = getListData(getLstRight());
			for (int i = 0; i < selected.length; i++) {
				// Selected items are appended to the left list in ascending index order.
				// remove(Object) drops the first equal entry, so if the right list holds equal
				// entries, the earliest one goes. Example: right [a, b, c] with b and c selected
				// gives left [..., b, c] and right [a].
				leftVector.add(getLstRight().getModel().getElementAt(selected[i]));
				rightVector.remove(getLstRight().getModel().getElementAt(selected[i]));
			}
			// setListData installs a fresh model built on the vector in place of the
			// DefaultListModel; setLeftData installs a DefaultListModel again.
			getLstLeft().setListData(leftVector);
			getLstRight().setListData(rightVector);
			// Re-evaluates the buttons for the new contents; for example, emptying the right list
			// disables < and <<.
			setButtonsEnabled();
			getLstRight().repaint();
			getLstLeft().repaint();
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void onLL() {
		try {
			Vector leftVector = getListData(getLstLeft());
			leftVector.addAll(getListData(getLstRight()));
			getLstLeft().setListData(leftVector);
			// An empty array installs an empty model, so the right list is cleared and
			// setButtonsEnabled then disables < and <<.
			getLstRight().setListData(new String[] {});
			setButtonsEnabled();
			getLstRight().repaint();
			getLstLeft().repaint();
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void onR() {
		try {
			// Mirror of onL: the left selection is appended to the right list and removed from the
			// left by first equal match.
			int selected[] = getLstLeft().getSelectedIndices();
			if (selected == null) {
				return;
			}
			Vector leftVector = getListData(getLstLeft());
			Vector rightVector = getListData(getLstRight());
			for (int i = 0; i < selected.length; i++) {
				rightVector.add(getLstLeft().getModel().getElementAt(selected[i]));
				leftVector.remove(getLstLeft().getModel().getElementAt(selected[i]));
			}
			getLstRight().setListData(rightVector);
			getLstLeft().setListData(leftVector);
			setButtonsEnabled();
			getLstRight().repaint();
			getLstLeft().repaint();
		} catch (Exception e) {
			handleException(e);
		}
	}

	public void onRR() {
		try {
			Vector rightVector = getListData(getLstRight());
			rightVector.addAll(getListData(getLstLeft()));
			getLstRight().setListData(rightVector);
			getLstLeft().setListData(new String[] {});
			setButtonsEnabled();
			getLstRight().repaint();
			getLstLeft().repaint();
		} catch (Exception e) {
			handleException(e);
		}
	}

	/**
	 * Each list gets (w-70)/2 pixels of width, leaving a 70-pixel strip between them where the
	 * 40-pixel buttons sit 15 pixels in. The width is raised when w-70 is odd, and the height is
	 * raised until h-100 divides by 5. The four 25-pixel buttons are then spaced by equal gaps of
	 * (h-100)/5.
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		int Width = w;
		int Hight = h;
		// Example: w=435 and h=258 give Width 436, since 365 is odd, and Hight 260, with 158
		// raised to 160. Panes are then 183 wide, the right one at x 253, and the buttons at x
		// 198.
		if ((Width - 70) % 2 == 1)
			Width++;
		for (; (Hight - 100) % 5 != 0; Hight++)
			;
		if (isDisplayTitle == false) {
			getlblLeft().setVisible(false);
			getlblRight().setVisible(false);
			getUIScrollPane1().setBounds(0, 0, (Width - 70) / 2, Hight);
			getUIScrollPane2().setBounds(Width - (Width - 70) / 2, 0, (Width - 70) / 2, Hight);
			// With Hight 260 the buttons land at y 32, 89, 146 and 203; each step adds the
			// 32-pixel gap plus the 25-pixel height of the button above.
			getbnR().setBounds((Width - 70) / 2 + 15, (Hight - 100) / 5, 40, 25);
			getbnRR().setBounds((Width - 70) / 2 + 15, 2 * (Hight - 100) / 5 + 25, 40, 25);
			getbnL().setBounds((Width - 70) / 2 + 15, 3 * (Hight - 100) / 5 + 50, 40, 25);
			getbnLL().setBounds((Width - 70) / 2 + 15, 4 * (Hight - 100) / 5 + 75, 40, 25);
		} else {
			getlblLeft().setVisible(true);
			getlblRight().setVisible(true);
			getlblLeft().setBounds(0, 0, (Width - 70) / 2, 25);
			getlblRight().setBounds(Width - (Width - 70) / 2, 0, (Width - 70) / 2, 25);
			// The labels take the top 30 pixels, so the panes and buttons move down 30 and the
			// height shrinks by 30 after rounding. Hight-100 then need not divide by 5: 260
			// becomes 230, and the gap becomes 26.
			Hight -= 30;
			getUIScrollPane1().setBounds(0, 30, (Width - 70) / 2, Hight);
			getUIScrollPane2().setBounds(Width - (Width - 70) / 2, 30, (Width - 70) / 2, Hight);
			getbnR().setBounds((Width - 70) / 2 + 15, (Hight - 100) / 5 + 30, 40, 25);
			getbnRR().setBounds((Width - 70) / 2 + 15, 2 * (Hight - 100) / 5 + 25 + 30, 40, 25);
			getbnL().setBounds((Width - 70) / 2 + 15, 3 * (Hight - 100) / 5 + 50 + 30, 40, 25);
			getbnLL().setBounds((Width - 70) / 2 + 15, 4 * (Hight - 100) / 5 + 75 + 30, 40, 25);
		}
	}

	/**
	 * Disabling records a veto in m_hEnabled, so later refreshes keep the button off even when its
	 * list has items; enabling clears the veto. The button's own state changes at once, even over
	 * an empty list, until the next refresh reapplies the emptiness rule.
	 */
	public void setButtonEnabled(UIButton button, boolean canBeUsed) {
		button.setEnabled(canBeUsed);
		if (canBeUsed) {
			if (m_hEnabled != null && m_hEnabled.containsKey(button)) {
				m_hEnabled.remove(button);
			}
		} else {
			if (m_hEnabled == null) {
				m_hEnabled = new HashMap();
			}
			m_hEnabled.put(button, new Boolean(canBeUsed));
		}
	}

	private void setButtonsEnabled() {
		// A direction is usable only when its source list has items; then the caller's veto
		// decides.
		if (getLstLeft().getModel().getSize() > 0) {
			getbnR().setEnabled(getButtonEnabled(getbnR()));
			getbnRR().setEnabled(getButtonEnabled(getbnRR()));
		} else {
			getbnR().setEnabled(false);
			getbnRR().setEnabled(false);
		}

		if (getLstRight().getModel().getSize() > 0) {
			getbnL().setEnabled(getButtonEnabled(getbnL()));
			getbnLL().setEnabled(getButtonEnabled(getbnLL()));
		} else {
			getbnL().setEnabled(false);
			getbnLL().setEnabled(false);
		}
	}

	/**
	 * Reapplies the current bounds so setBounds shows or hides the labels and moves the other
	 * children.
	 */
	public void setDisplayTitle(boolean b) {
		isDisplayTitle = b;
		this.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
	}

	/**
	 * Disabling turns off both lists and all four buttons. Enabling restores the buttons through
	 * setButtonsEnabled, so vetoes and empty lists still keep some off. An enabled property change
	 * is fired with the old and new flags.
	 */
	public void setEnabled(boolean enabled) {
		boolean oldValue = fieldEnabled;
		fieldEnabled = enabled;
		getLstLeft().setEnabled(enabled);
		getLstRight().setEnabled(enabled);
		if (enabled) {
			setButtonsEnabled();
		} else {
			getbnL().setEnabled(enabled);
			getbnLL().setEnabled(enabled);
			getbnR().setEnabled(enabled);
			getbnRR().setEnabled(enabled);
		}
		firePropertyChange("enabled", new Boolean(oldValue), new Boolean(enabled));
	}

	/**
	 * Copies the array in order into a new DefaultListModel, keeping duplicates. A null or empty
	 * array disables > and >>. A non-empty one enables them only while the panel is enabled and
	 * still honours vetoes. The old selection goes with the replaced model.
	 */
	public void setLeftData(Object[] leftdata) {
		DefaultListModel listModel = new DefaultListModel();
		if (leftdata != null && leftdata.length > 0) {
			for (int i = 0; i < leftdata.length; i++) {
				listModel.addElement(leftdata[i]);
			}
			if (isEnabled()) {
				getbnR().setEnabled(getButtonEnabled(getbnR()));
				getbnRR().setEnabled(getButtonEnabled(getbnRR()));
			}
		} else {
			getbnR().setEnabled(false);
			getbnRR().setEnabled(false);
		}
		getLstLeft().setModel(listModel);
		getLstLeft().repaint();
	}

	/**
	 * Updates the field and the left label, then fires leftText; the label is created here if it
	 * did not exist yet.
	 */
	public void setLeftText(String leftText) {
		String oldValue = fieldLeftText;
		fieldLeftText = leftText;
		getlblLeft().setText(fieldLeftText);
		firePropertyChange("leftText", oldValue, leftText);
	}

	/**
	 * Mirror of setLeftData for the right list, governing < and << instead.
	 */
	public void setRightData(Object[] rightdata) {
		DefaultListModel listModel = new DefaultListModel();
		if (rightdata != null && rightdata.length > 0) {
			for (int i = 0; i < rightdata.length; i++) {
				listModel.addElement(rightdata[i]);
			}
			if (isEnabled()) {
				getbnL().setEnabled(getButtonEnabled(getbnL()));
				getbnLL().setEnabled(getButtonEnabled(getbnLL()));
			}
		} else {
			getbnL().setEnabled(false);
			getbnLL().setEnabled(false);
		}
		getLstRight().setModel(listModel);
		getLstRight().repaint();
	}

	public void setRightText(String rightText) {
		String oldValue = fieldRightText;
		fieldRightText = rightText;
		getlblRight().setText(fieldRightText);
		firePropertyChange("rightText", oldValue, rightText);
	}

	/**
	 * Dispatches by source identity to the hooks below.
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == getLstLeft()) {
			valueChanged_left();
		}
		if (e.getSource() == getLstRight()) {
			valueChanged_right();
		}
	}

	/**
	 * Empty hooks; they are public and non-final, so a subclass can override them to react to
	 * selection changes in either list.
	 */
	public void valueChanged_left() {
	}

	public void valueChanged_right() {
	}
}

/*
 * Swing panel with first, prior, next and last buttons, a go-to-page field and button, and a label
 * showing row and page counts. Button clicks pass through the inner listener to onButtonAction,
 * which forwards to the registered IPageNavigationListener with the bar's PageInfo and then calls
 * updateView. updateView reads that PageInfo and the enabled flag to set each control's enabled
 * state, the field text and the label text. Registering a listener also takes its PageInfo, so the
 * bar and the listener work on the object the listener returns.
 */
package gbu.ui.foundation.pagination;

import gbu.ui.foundation.beans.UITextField;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

public class NewPageNavigationBar extends JPanel {

	/**
	 * Routes the action events of every control it is attached to into onButtonAction of the
	 * enclosing bar.
	 */
	class ButtonActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			NewPageNavigationBar.this.onButtonAction(e);
		}
	}

	// 按钮
	private JButton ivjJButtonFirst = null;
	private JButton ivjJButtonLast = null;
	private JButton ivjJButtonNext = null;
	private JButton ivjJButtonPrior = null;
	private JLabel ivjUILabelPageRowNumber = null;
	// 页面信息
	private PageInfo m_pageInfo = null;
	/**
	 * Only one listener is kept; a later add replaces the earlier one.
	 */
	private IPageNavigationListener m_pageNavigationListener = null;
	private boolean m_bShowFlagTotalPage = true;
	private boolean m_bShowFlagTotalRow = true;
	private boolean m_bShowFlagFromToRows = true;
	
	private UITextField ivjUITextFieldGoToPage = null;
	private JButton ivjJButtonGoToPage = null;

	/**
	 * Checked together with the null PageInfo test in updateView; false disables every navigation
	 * control regardless of the page numbers.
	 */
	private boolean m_bEnabled = true;

	/**
	 * The layout is set before initialize so the controls added there are placed by this
	 * FlowLayout with 2-pixel gaps.
	 */
	public NewPageNavigationBar() {
		setPreferredSize(new Dimension(540, 26));
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setVgap(2);
		flowLayout.setHgap(2);

		setLayout(flowLayout);
		initialize();
	}

	/**
	 * Method addPageNavigationListener.
	 * 
	 * @param pnl
	 *            IPageNavigationListener
	 */
	public void addPageNavigationListener(IPageNavigationListener pnl) {
		// Replaces any earlier listener. The instanceof test is false only for null, so passing
		// null clears the listener but leaves the current PageInfo as it was.
		m_pageNavigationListener = pnl;
		if (m_pageNavigationListener instanceof IPageNavigationListener)
			setPageInfo(m_pageNavigationListener.getPageInfo());
	}

	public PageInfo getPageInfo() {
		return m_pageInfo;
	}

	/**
	 * Each control getter creates its component on the first call and returns the same instance
	 * afterwards, which lets onButtonAction identify the event source by reference.
	 */
	private JButton getJButtonFirst() {
		if (ivjJButtonFirst == null) {
			ivjJButtonFirst = new JButton();
			ivjJButtonFirst.setPreferredSize(new Dimension(60,22));
			ivjJButtonFirst.setName("JButtonFirst");
			ivjJButtonFirst.setText("首页");
			ivjJButtonFirst.setMnemonic('h');
			ivjJButtonFirst.setToolTipText("首页");
		}
		return ivjJButtonFirst;
	}

	private JButton getJButtonLast() {
		if (ivjJButtonLast == null) {
			try {
				ivjJButtonLast = new JButton();
				ivjJButtonLast.setName("JButtonLast");
				ivjJButtonLast.setPreferredSize(new Dimension(60,22));
				ivjJButtonLast.setText("末页");
				ivjJButtonLast.setMnemonic('t');
				ivjJButtonLast.setToolTipText("末页");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonLast;
	}

	private JButton getJButtonNext() {
		if (ivjJButtonNext == null) {
			try {
				ivjJButtonNext = new JButton();
				ivjJButtonNext.setName("JButtonNext");
				ivjJButtonNext.setText("后页");
				ivjJButtonNext.setPreferredSize(new Dimension(60,22));
				ivjJButtonNext.setMnemonic('n');
				ivjJButtonNext.setToolTipText("后页");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonNext;
	}

	private JButton getJButtonPrior() {
		if (ivjJButtonPrior == null) {
			try {
				ivjJButtonPrior = new JButton();
				ivjJButtonPrior.setName("JButtonPrior");
				ivjJButtonPrior.setText("前页");
				ivjJButtonPrior.setMnemonic('p');
				ivjJButtonPrior.setToolTipText("前页");
				ivjJButtonPrior.setMaximumSize(new Dimension(40, 18));
				ivjJButtonPrior.setMinimumSize(new Dimension(40, 18));
				ivjJButtonPrior.setPreferredSize(new Dimension(60, 22));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJButtonPrior;
	}

	private JButton getJButtonGoToPage() {
		if (ivjJButtonGoToPage == null) {
			ivjJButtonGoToPage = new JButton();
			ivjJButtonGoToPage.setName("JButtonGoToPage");
			ivjJButtonGoToPage.setMnemonic('g');
			ivjJButtonGoToPage.setText("转到");
			ivjJButtonGoToPage.setToolTipText("转到");
			ivjJButtonGoToPage.setMaximumSize(new Dimension(25, 18));
			ivjJButtonGoToPage.setPreferredSize(new Dimension(60,22));			
			ivjJButtonGoToPage.setMinimumSize(new Dimension(20, 18));
		}
		return ivjJButtonGoToPage;
	}

	private JLabel getUILabelPageRowNumber() {
		if (ivjUILabelPageRowNumber == null) {
			try {
				ivjUILabelPageRowNumber = new JLabel();
				ivjUILabelPageRowNumber.setName("UILabelPageRowNumber");
                ivjUILabelPageRowNumber.setToolTipText("共页 共行");
                ivjUILabelPageRowNumber.setMaximumSize(new Dimension(250, 22));
                ivjUILabelPageRowNumber.setMinimumSize(new Dimension(60, 22));
                // FlowLayout sizes the label by its 220-pixel preferred width, so longer count
                // text can be cut off; updateView copies the text into the tooltip for that case.
                ivjUILabelPageRowNumber.setPreferredSize(new Dimension(220, 22));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabelPageRowNumber;
	}

	private UITextField getUITextFieldGoToPage() {
		if (ivjUITextFieldGoToPage == null) {
			try {
				ivjUITextFieldGoToPage = new UITextField();
				ivjUITextFieldGoToPage.setName("UITextFieldGoToPage");
				ivjUITextFieldGoToPage.setPreferredSize(new Dimension(40, 18));
				ivjUITextFieldGoToPage.setMinValue(0.0);
				ivjUITextFieldGoToPage.setTextType("TextInt");
				ivjUITextFieldGoToPage.setMaximumSize(new Dimension(40, 18));
				ivjUITextFieldGoToPage.setPreferredSize(new Dimension(40, 22));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITextFieldGoToPage;
	}

	/**
	 * Prints the failure and rethrows it wrapped, so a control that cannot be created aborts
	 * construction instead of leaving its field null.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
		throw new RuntimeException(exception);
	}

	/**
	 * Adds the controls in left-to-right display order, then attaches one shared listener to the
	 * four navigation buttons and the go button. The go-to field gets no listener here, so typing
	 * in it alone does not jump; the go button reads its text.
	 */
	private void initConnection() {
		ButtonActionListener l = new ButtonActionListener();
		add(getJButtonFirst());
		add(getJButtonPrior());
		add(getJButtonNext());
		add(getJButtonLast());
		add(getUITextFieldGoToPage());
		add(getJButtonGoToPage());
		add(getUILabelPageRowNumber());

		getJButtonFirst().addActionListener(l);
		getJButtonNext().addActionListener(l);
		getJButtonPrior().addActionListener(l);
		getJButtonLast().addActionListener(l);
		// These two calls only fetch controls already created and added above; they attach
		// nothing.
		getUITextFieldGoToPage();
		getJButtonGoToPage().addActionListener(l);
		getUILabelPageRowNumber();
	}

	private void initialize() {
		try {
			this.setName("PageNavigationBar");
			this.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			this.setSize(610, 31);
			this.setMaximumSize(new Dimension(33147, 22));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		int count = getComponentCount();
		for (int i = count - 1; i > 0; --i) {
			add(Box.createHorizontalStrut(0), i);
		}
		// Runs with a null PageInfo, so every navigation control starts disabled and the label
		// shows the zero-count text until setPageInfo or addPageNavigationListener supplies data.
		initConnection();
		updateView();
	}

	/**
	 * Method isBarEnabled.
	 * 
	 * @return boolean
	 */
	public boolean isBarEnabled() {
		return m_bEnabled;
	}
	
	public boolean isFromToRowsTextVisible() {
		return m_bShowFlagFromToRows;
	}

	public boolean isTotalPageTextVisible() {
		return m_bShowFlagTotalPage;
	}
	
	public boolean isTotalRowTextVisible() {
		return m_bShowFlagTotalRow;
	}

	/**
	 * Method main.
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			JFrame frame;
			frame = new JFrame();
			NewPageNavigationBar aPageNavigationBar;
			aPageNavigationBar = new NewPageNavigationBar();
			frame.setContentPane(aPageNavigationBar);
			frame.setSize(aPageNavigationBar.getSize());
			frame.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				}
			});
			aPageNavigationBar.getUILabelPageRowNumber().setText("总共100条记录 共100页");
			frame.setVisible(true);
			// Insets are known only once the frame is showing; the frame is then enlarged by them
			// so the content area keeps the panel's 610x31 size.
			Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("javax.swing.JPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
			throw new RuntimeException(exception);
		}
	}

	/**
	 * Sets the controls directly without touching m_bEnabled, so the next updateView call
	 * recomputes and overrides these states. The fields already exist because the constructor
	 * creates them all.
	 */
	public void setbuttonEnabled(boolean flag) {
		ivjJButtonFirst.setEnabled(flag);
		ivjJButtonLast.setEnabled(flag);
		ivjJButtonNext.setEnabled(flag);
		ivjJButtonPrior.setEnabled(flag);
		ivjJButtonGoToPage.setEnabled(flag);
		ivjUITextFieldGoToPage.setEnabled(flag);
	}

	/**
	 * Finds the source control by reference against the lazily created instances, calls the
	 * matching listener method with the bar's PageInfo, then refreshes the view. With no listener
	 * registered it only refreshes.
	 */
	private void onButtonAction(ActionEvent e) {
		Object o = e.getSource();
		if (m_pageNavigationListener != null) {
			PageInfo pageinfo = getPageInfo();
			if (o == getJButtonFirst()) {
				m_pageNavigationListener.firstPage(pageinfo);
			} else if (o == getJButtonLast()) {
				m_pageNavigationListener.lastPage(pageinfo);
			} else if (o == getJButtonNext()) {
				m_pageNavigationListener.nextPage(pageinfo);
			} else if (o == getJButtonPrior()) {
				m_pageNavigationListener.priorPage(pageinfo);
			} else if (o == getJButtonGoToPage() || o == getUITextFieldGoToPage()) {
				String str = getUITextFieldGoToPage().getText();
				// Blank input, or input that is not an int, returns before updateView, so the typed
				// text stays in the field. Any other action rewrites it with the current page.
				if (StringUtils.isBlank(str) || !NumberUtils.isNumber(str))
					return;
				// NumberUtils.isNumber also accepts forms such as "1.5" or "1e3" that parseInt
				// rejects; the catch makes those return the same way as blank input.
				int page;
				try {
					page = Integer.parseInt(str);
				} catch (NumberFormatException ex) {
					return;
				}
				
				// The boxed value is unboxed back to int for goPage. The adapter records the old
				// page first, and if the page is out of range it shows a message and restores that
				// old page, which updateView then writes back into the field.
				m_pageNavigationListener.goPage(pageinfo, new Integer(page));
			}
		}
		updateView();
	}

	/**
	 * 弹出对话框设置每页显示行数
	 */
	private boolean onButtonConfig(PageInfo pageinfo) {

		if (pageinfo == null) {
			return false;
		}

		UITextField tfPageStep = new UITextField();
		tfPageStep.setTextType("TextInt");
		if (pageinfo.getM_iRowCountPerPage() > 0) {
			tfPageStep.setText(pageinfo.getM_iRowCountPerPage() + "");
		}

		int r = JOptionPane.showOptionDialog(JOptionPane.getFrameForComponent(this),
				new Object[] { "每页显示行数:", tfPageStep }, "设置:", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, null, null);

		if (r != JOptionPane.OK_OPTION) {
			return false;
		}
		String pagestep = tfPageStep.getText();

		if (pagestep != null && ((pagestep = pagestep.trim()).length() != 0)) {
			int step = -1;
			try {
				step = Integer.parseInt(pagestep);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, "输入不是合法数字!");
				throw new RuntimeException(ex);
			}

			if (step <= 0) {
				return false;
			}

			if (pageinfo.getM_iTotalRow() <= 0) {
				pageinfo.setM_iRowCountPerPage(step);
				return false;
			}

			if (step > 0 && step != pageinfo.getM_iRowCountPerPage()) {
				pageinfo.setM_iRowCountPerPage(step);
				pageinfo.setM_iTotalPage((pageinfo.getM_iTotalRow()) / step);
				return true;
			}
		}
		return false;
	}

	/**
	 * Method removePageNavigationListener.
	 * 
	 * @param pnl
	 *            IPageNavigationListener
	 */
	public void removePageNavigationListener(IPageNavigationListener pnl) {
		// Removes only the same registered instance; the bar keeps its PageInfo either way.
		if (m_pageNavigationListener == pnl)
			m_pageNavigationListener = null;
	}

	/**
	 * Method setBarEnabled.
	 * 
	 * @param enabled
	 *            boolean
	 */
	public void setBarEnabled(boolean enabled) {
		// Returns early when the flag is unchanged, so no redundant refresh happens.
		if (isBarEnabled() == enabled)
			return;
		m_bEnabled = enabled;
		updateView();
	}
	
	public void setFromToRowsVisible(boolean showflag) {
		m_bShowFlagFromToRows = showflag;
		updateView();
	}	

	/**
	 * Method setPageInfo.
	 * 
	 * @param pageinfo
	 *            PageInfo
	 */
	public void setPageInfo(PageInfo pageinfo) {
		// Null is accepted and immediately disables every navigation control through updateView.
		m_pageInfo = pageinfo;
		updateView();
	}

	public void setTotalPageTextVisible(boolean showflag) {
		m_bShowFlagTotalPage = showflag;
		updateView();
	}	

	public void setTotalRowTextVisible(boolean showflag) {
		m_bShowFlagTotalRow = showflag;
		updateView();
	}	
	
	public void updateView() {
		PageInfo pageinfo = getPageInfo();
		// enable button
		boolean isnull = (pageinfo == null);
		isnull = isnull || !isBarEnabled();
		// First and prior need a current page above 1; next and last need it below the total. The
		// isnull test short-circuits, so a null PageInfo is never read. Example: page 1 of 5
		// enables next and last and disables first and prior.
		getJButtonFirst().setEnabled(!isnull && pageinfo.getM_iCurrentPage() > 1);
		getJButtonLast().setEnabled(!isnull && pageinfo.getM_iCurrentPage() < pageinfo.getM_iTotalPage());
		getJButtonPrior().setEnabled(!isnull && pageinfo.getM_iCurrentPage() > 1);
		getJButtonNext().setEnabled(!isnull && pageinfo.getM_iCurrentPage() < pageinfo.getM_iTotalPage());
		// A jump needs more than one page; with the -1 default total both the go button and the
		// field stay disabled.
		getJButtonGoToPage().setEnabled(!isnull && pageinfo.getM_iTotalPage() > 1);
		getUITextFieldGoToPage().setEnabled(!isnull && pageinfo.getM_iTotalPage() > 1);
		
		// Overwrites whatever was typed with the current page, so after any handled action the
		// field shows the page actually in effect.
		getUITextFieldGoToPage().setText(isnull ? "" : pageinfo.getM_iCurrentPage() + "");

		// set text
		String label = "";
		// Example: 42 rows, 5 pages, page 1 give " 共42条记录 共5页 第1页". A negative page count or
		// current page is left out of the text. Zero or negative rows, including the -1 default,
		// or a null PageInfo show the fixed zero text.
		if (!isnull && pageinfo.getM_iTotalRow() > 0) {
			label += " 共" + pageinfo.getM_iTotalRow() + "条记录";
			
			if (pageinfo.getM_iTotalPage() >= 0) {
				label += " 共" + pageinfo.getM_iTotalPage() + "页";
			}
			if (pageinfo.getM_iCurrentPage() >= 0) {
				label += " 第" + pageinfo.getM_iCurrentPage() + "页";
			}
		} else {
			label +=" 共0条记录 共0页 第0页 ";
		}

		getUILabelPageRowNumber().setText(label);
		getUILabelPageRowNumber().setToolTipText(label);
	}
}

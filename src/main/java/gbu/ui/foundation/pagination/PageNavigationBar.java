/*
 * Builds a Swing toolbar for moving through paged data: first, prior, next and last buttons,
 * refresh, a go-to-page field with its button, a row-setting button, a status label and an empty
 * user panel. Every button press and Enter in the go-to field goes through one shared
 * ActionListener to onButtonAction. That method calls the matching method of the single registered
 * IPageNavigationListener with the current PageInfo. It then calls updateView, which reads that
 * PageInfo and the enabled and visibility flags to set each control's enabled state, the field
 * text and the label text. Widgets are created lazily by their getters, and initialize builds them
 * all from the constructor, so the fields are non-null once construction returns.
 */
package gbu.ui.foundation.pagination;

import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.style.Style;
import gbu.ui.pub.beans.UIPanel;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JToolBar;

/*
 * 分页定位控制条
 */
public class PageNavigationBar extends JToolBar {
    /**
     * Shared by every button and the go-to field so that all navigation input passes through one
     * dispatch method.
     */
    class ButtonActionListener implements java.awt.event.ActionListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            onButtonAction(e);
        }
    }

    private javax.swing.JButton jButtonConfig = null; // 设置每页显示的条数
    private javax.swing.JButton jButtonFirst = null;
    private javax.swing.JButton jButtonGoToPage = null;
    private javax.swing.JButton jButtonLast = null;
    private javax.swing.JButton jButtonNext = null;
    private javax.swing.JButton jButtonPrior = null;
    private javax.swing.JButton jButtonRefresh = null;
    private javax.swing.JLabel uiLabelPageRowNumber = null;
    private UIPanel uiPanelUser = null;
    private UITextField uiTextFieldGoToPage = null;

    //页面定位条的数据
    private PageInfo m_pageInfo = null;

    /**
     * Holds at most one listener; registering another replaces it instead of adding to a list.
     */
    private IPageNavigationListener m_pageNavigationListener = null;

    /**
     * Display switches read by updateView when it composes the label text; each setter stores its
     * value and then refreshes the view.
     */
    private boolean m_bShowFlagTotalPage = true;
    private boolean m_bShowFlagTotalRow = true;
    private boolean m_bShowFlagFromToRows = true;
    /**
     * When false, updateView treats the bar as if it had no PageInfo, so every control is disabled
     * and the texts are cleared.
     */
    private boolean m_bEnabled = true;

    public PageNavigationBar() {
        super();

        initialize();
    }

    /**
     * 添加页面定位监听者
     */
    public void addPageNavigationListener(IPageNavigationListener pnl) {
        // Replaces any earlier listener. The instanceof test is false for null, so registering
        // null clears the listener without touching the current PageInfo.
        m_pageNavigationListener = pnl;

        if (m_pageNavigationListener instanceof IPageNavigationListener) {
            // Pulls the listener's PageInfo so the bar shows that listener's state as soon as it
            // is attached.
            setPageInfo(m_pageNavigationListener.getPageInfo());
        }
    }


    /**
     * 获取页面定位
     */
    public PageInfo getPageInfo() {
        return m_pageInfo;
    }

    /**
     * The first three getters have no try/catch, while the later ones route creation failures to
     * handleException, which rethrows them as RuntimeException.
     */
    private javax.swing.JButton getJButtonConfig() {
        if (jButtonConfig == null) {
            jButtonConfig = new javax.swing.JButton();
            jButtonConfig.setName("JButtonConfig");
            jButtonConfig.setIcon(Style.getImage("config"));
            jButtonConfig.setMnemonic('s');
            jButtonConfig.setToolTipText("设置");
            jButtonConfig.setMaximumSize(new java.awt.Dimension(25, 18));
            jButtonConfig.setPreferredSize(new java.awt.Dimension(25, 18));
            jButtonConfig.setMinimumSize(new java.awt.Dimension(20, 18));
        }
        return jButtonConfig;
    }

    private javax.swing.JButton getJButtonFirst() {
        if (jButtonFirst == null) {
            jButtonFirst = new javax.swing.JButton();
            jButtonFirst.setName("JButtonFirst");
            jButtonFirst.setIcon(Style.getImage("first"));
            jButtonFirst.setMnemonic('h');
            jButtonFirst.setToolTipText("首页");
            jButtonFirst.setMaximumSize(new java.awt.Dimension(25, 18));
            jButtonFirst.setPreferredSize(new java.awt.Dimension(25, 18));
            jButtonFirst.setMinimumSize(new java.awt.Dimension(20, 18));
        }
        return jButtonFirst;
    }

    private javax.swing.JButton getJButtonGoToPage() {
        if (jButtonGoToPage == null) {
            jButtonGoToPage = new javax.swing.JButton();
            jButtonGoToPage.setName("JButtonGoToPage");
            jButtonGoToPage.setIcon(Style.getImage("goto"));
            jButtonGoToPage.setMnemonic('g');
            jButtonGoToPage.setToolTipText("转到");
            jButtonGoToPage.setMaximumSize(new java.awt.Dimension(25, 18));
            jButtonGoToPage.setPreferredSize(new java.awt.Dimension(25, 18));
            jButtonGoToPage.setMinimumSize(new java.awt.Dimension(20, 18));
        }
        return jButtonGoToPage;
    }

    private javax.swing.JButton getJButtonLast() {
        if (jButtonLast == null) {
            try {
                jButtonLast = new javax.swing.JButton();
                jButtonLast.setName("JButtonLast");
                jButtonLast.setIcon(Style.getImage("last"));
                jButtonLast.setMnemonic('t');
                jButtonLast.setToolTipText("末页");
                jButtonLast.setMaximumSize(new java.awt.Dimension(25, 18));
                jButtonLast.setPreferredSize(new java.awt.Dimension(25, 18));
                jButtonLast.setMinimumSize(new java.awt.Dimension(20, 18));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jButtonLast;
    }

    private javax.swing.JButton getJButtonNext() {
        if (jButtonNext == null) {
            try {
                jButtonNext = new javax.swing.JButton();
                jButtonNext.setName("JButtonNext");
                jButtonNext.setIcon(Style.getImage("next"));
                jButtonNext.setMnemonic('n');
                jButtonNext.setToolTipText("后页");
                jButtonNext.setMaximumSize(new java.awt.Dimension(25, 18));
                jButtonNext.setPreferredSize(new java.awt.Dimension(25, 18));
                jButtonNext.setMinimumSize(new java.awt.Dimension(20, 18));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jButtonNext;
    }

    private javax.swing.JButton getJButtonPrior() {
        if (jButtonPrior == null) {
            try {
                jButtonPrior = new javax.swing.JButton();
                jButtonPrior.setName("JButtonPrior");
                jButtonPrior.setIcon(Style.getImage("prior"));
                jButtonPrior.setMnemonic('p');
                jButtonPrior.setToolTipText("前页");
                jButtonPrior.setMaximumSize(new java.awt.Dimension(25, 18));
                jButtonPrior.setPreferredSize(new java.awt.Dimension(25, 18));
                jButtonPrior.setMinimumSize(new java.awt.Dimension(20, 18));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jButtonPrior;
    }

    private javax.swing.JButton getJButtonRefresh() {
        if (jButtonRefresh == null) {
            try {
                jButtonRefresh = new javax.swing.JButton();
                jButtonRefresh.setName("JButtonRefresh");
                jButtonRefresh.setIcon(Style.getImage("refresh1"));
                jButtonRefresh.setMnemonic('v');
                jButtonRefresh.setToolTipText("刷新");
                jButtonRefresh.setMaximumSize(new java.awt.Dimension(25, 18));
                jButtonRefresh.setPreferredSize(new java.awt.Dimension(25, 18));
                jButtonRefresh.setMinimumSize(new java.awt.Dimension(20, 18));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return jButtonRefresh;
    }

    /**
     * The tooltip is fixed text; updateView writes the actual totals into the label text, not into
     * the tooltip.
     */
    private javax.swing.JLabel getUILabelPageRowNumber() {
        if (uiLabelPageRowNumber == null) {
            try {
                uiLabelPageRowNumber = new javax.swing.JLabel();
                uiLabelPageRowNumber.setName("UILabelPageRowNumber");
                uiLabelPageRowNumber.setPreferredSize(new Dimension(250, 22));
                uiLabelPageRowNumber.setToolTipText("共页 共行");
                uiLabelPageRowNumber.setMaximumSize(new java.awt.Dimension(250, 22));
                uiLabelPageRowNumber.setMinimumSize(new java.awt.Dimension(10, 22));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return uiLabelPageRowNumber;
    }

    private UIPanel getUIPanelUser() {
        if (uiPanelUser == null) {
            try {
                uiPanelUser = new UIPanel();
                uiPanelUser.setName("UIPanelUser");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return uiPanelUser;
    }

    private UITextField getUITextFieldGoToPage() {
        if (uiTextFieldGoToPage == null) {
            try {
                uiTextFieldGoToPage = new UITextField();
                uiTextFieldGoToPage.setName("UITextFieldGoToPage");
                uiTextFieldGoToPage.setPreferredSize(new Dimension(40, 18));
                // Integer-only input with a minimum of zero; onButtonAction still parses the text
                // and ignores anything that does not parse.
                uiTextFieldGoToPage.setMinValue(0.0);
                uiTextFieldGoToPage.setTextType("TextInt");
                uiTextFieldGoToPage.setMaximumSize(new java.awt.Dimension(40, 18));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return uiTextFieldGoToPage;
    }

    private void handleException(java.lang.Throwable exception) {
        // Logs the trace to standard output and then rethrows it wrapped, so a widget that fails
        // to build stops construction instead of being left null.
        exception.printStackTrace(System.out);
        throw new RuntimeException(exception);
    }

    /**
     * The label and user panel are not wired because they fire no actions; the go-to field's
     * action fires on Enter and is routed like the go-to button.
     */
    private void initConnection() {
        ButtonActionListener l = new ButtonActionListener();
        getJButtonFirst().addActionListener(l);
        getJButtonGoToPage().addActionListener(l);
        getJButtonLast().addActionListener(l);
        getJButtonNext().addActionListener(l);
        getJButtonPrior().addActionListener(l);
        getJButtonRefresh().addActionListener(l);

        getUITextFieldGoToPage().addActionListener(l);
        getJButtonConfig().addActionListener(l);
    }

    private void initialize() {
        try {
            setName("PageNavigationBar");
            setRollover(true);
            // With right-to-left orientation the FlowLayout places the first-added component, the
            // config button, at the right edge, and later components run leftward.
            setComponentOrientation(java.awt.ComponentOrientation.RIGHT_TO_LEFT);
            {
                java.awt.FlowLayout aFlowLayout = new java.awt.FlowLayout();
                aFlowLayout.setAlignment(java.awt.FlowLayout.RIGHT);
                setLayout(aFlowLayout);
                setSize(610, 31);
                // The large maximum width lets the bar stretch horizontally, while the height
                // stays capped at 22.
                setMaximumSize(new java.awt.Dimension(33147, 22));

                add(getJButtonConfig(), getJButtonConfig().getName());
                add(getJButtonFirst(), getJButtonFirst().getName());
                add(getJButtonPrior(), getJButtonPrior().getName());

                add(getJButtonNext(), getJButtonNext().getName());
                add(getJButtonLast(), getJButtonLast().getName());
                add(getJButtonRefresh(), getJButtonRefresh().getName());

                add(getJButtonGoToPage(), getJButtonGoToPage().getName());
                add(getUITextFieldGoToPage(), getUITextFieldGoToPage().getName());
                add(getUILabelPageRowNumber(), getUILabelPageRowNumber().getName());

                add(getUIPanelUser(), getUIPanelUser().getName());
            }
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        //在各组件之间插入零宽度的间隔
        int iCount = getComponentCount();
        // Walks backwards so inserting a strut at index i does not shift the components still to
        // visit. With A, B, C: i=2 gives A,B,S,C; then i=1 gives A,S,B,S,C. Ten widgets therefore
        // gain nine struts.
        for (int i = iCount - 1; i > 0; i--) {
            add(Box.createHorizontalStrut(0), i);
        }

        // Listeners are attached only after every widget exists, and updateView runs last so the
        // bar starts disabled until a PageInfo is supplied.
        initConnection();

        updateView();
    }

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
     * Standalone demo that shows the bar with no listener and no PageInfo, so all controls appear
     * disabled.
     */
    public static void main(String[] args) {
        try {
            JFrame frame = new JFrame();
            PageNavigationBar aPageNavigationBar = new PageNavigationBar();
            frame.setContentPane(aPageNavigationBar);
            frame.setSize(aPageNavigationBar.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
            // Insets are only known once the frame is showing, so the frame is widened and
            // heightened afterwards to give the bar its full size inside the decorations.
            java.awt.Insets insets = frame.getInsets();
            frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("javax.swing.JPanel 的 main() 中发生异常");
            exception.printStackTrace(System.out);
            throw new RuntimeException(exception);
        }
    }

    /**
     * Reads the button fields directly, relying on the constructor having built them. It leaves
     * m_bEnabled and the go-to field untouched, and the next updateView recomputes each button's
     * state.
     */
    public void setbuttonEnabled(boolean bEnabled) {
        jButtonConfig.setEnabled(bEnabled);
        jButtonFirst.setEnabled(bEnabled);
        jButtonGoToPage.setEnabled(bEnabled);
        jButtonLast.setEnabled(bEnabled);
        jButtonNext.setEnabled(bEnabled);
        jButtonPrior.setEnabled(bEnabled);
        jButtonRefresh.setEnabled(bEnabled);
    }

    private void onButtonAction(java.awt.event.ActionEvent e) {
        Object o = e.getSource();
        // With no listener the event is ignored, but updateView below still runs.
        if (m_pageNavigationListener != null) {
            // The same PageInfo object the bar displays is passed to the listener, so the
            // listener's changes to it show after the updateView below.
            PageInfo bo = getPageInfo();
            if (o == getJButtonFirst()) {
                m_pageNavigationListener.firstPage(bo);
            } else if ((o == getJButtonLast())) {
                m_pageNavigationListener.lastPage(bo);
            } else if ((o == getJButtonNext())) {
                m_pageNavigationListener.nextPage(bo);
            } else if ((o == getJButtonPrior())) {
                m_pageNavigationListener.priorPage(bo);
            } else if ((o == getJButtonRefresh())) {
                m_pageNavigationListener.refreshPage(bo);
            } else if ((o == getJButtonGoToPage() || o == getUITextFieldGoToPage())) {
                // Empty or non-integer text returns, so goPage is not called and the updateView
                // below is not reached.
                int page;
                try {
                    page = Integer.parseInt(getUITextFieldGoToPage().getText());
                } catch (NumberFormatException ex) {
                    return;
                }
                // The typed number is passed as it is; range checking against the total pages is
                // left to the listener.
                m_pageNavigationListener.goPage(bo, new Integer(page));
            } else if ((o == getJButtonConfig())) {
                // The listener is told about a new page size only when onButtonConfig reports a
                // real change.
                if (onButtonConfig(bo)) {
                    m_pageNavigationListener.onPageRowsCountChange(bo);
                }
            }
        }
        updateView();
    }

    /**
     * Asks for a new rows-per-page value in a modal dialog and writes it into pageInfo. It returns
     * true only when the value changed and there are rows to repaginate. Null info, Cancel or
     * closing the dialog, blank text and values of zero or less all return false with nothing
     * stored.
     */
    private boolean onButtonConfig(PageInfo pageInfo) {
        if (pageInfo == null)
            return false;
        UITextField tfPageStep = new UITextField();
        tfPageStep.setTextType("TextInt");
        // Prefills the current page size only when one is set; otherwise the field starts empty.
        if (pageInfo.getM_iRowCountPerPage() > 0)
            tfPageStep.setText("" + pageInfo.getM_iRowCountPerPage());

        int result = javax.swing.JOptionPane.showOptionDialog(
                javax.swing.JOptionPane.getFrameForComponent(this),
                new Object[]{"每页显示行数:", tfPageStep},
                "设置:",
                javax.swing.JOptionPane.OK_CANCEL_OPTION,
                javax.swing.JOptionPane.INFORMATION_MESSAGE,
                null,
                null,
                null
        );
        if (result != javax.swing.JOptionPane.OK_OPTION)
            return false;

        String pagestep = tfPageStep.getText();
        if (pagestep == null || (pagestep = pagestep.trim()).length() == 0)
            return false;
        int step = -1;
        try {
            step = Integer.parseInt(pagestep);
        } catch (Exception ex) {
            // Text that fails to parse, such as a number too large for an int, shows a message and
            // then ends the action with a RuntimeException instead of returning false.
            javax.swing.JOptionPane.showMessageDialog(this, "输入不是合法数字!");
            throw new RuntimeException(ex);
        }
        if (step <= 0)
            return false;
        // With no rows yet the new size is still stored, but false is returned so the listener is
        // not asked to reload.
        if (pageInfo.getM_iTotalRow() <= 0) {
            pageInfo.setM_iRowCountPerPage(step);
            return false;
        }
        if (step > 0 && step != pageInfo.getM_iRowCountPerPage()) {
            pageInfo.setM_iRowCountPerPage(step);
            // Ceiling division: 101 rows at 20 per page gives (101 + 19) / 20 = 6 pages, and 100
            // rows gives 119 / 20 = 5.
            pageInfo.setM_iTotalPage((pageInfo.getM_iTotalRow() + step - 1) / step);
            return true;
        }

        return false;
    }

    public void removePageNavigationListener(IPageNavigationListener pnl) {
        // Clears only when the same instance is passed, so removing a listener that was already
        // replaced has no effect.
        if (m_pageNavigationListener == pnl) m_pageNavigationListener = null;
    }

    public void setBarEnabled(boolean bEnabled) {
        // Skips the refresh when the state does not change.
        if (isBarEnabled() == bEnabled) return;
        m_bEnabled = bEnabled;
        updateView();
    }

    public void setFromToRowsVisible(boolean bShow) {
        m_bShowFlagFromToRows = bShow;
        updateView();
    }

    public void setPageInfo(PageInfo pageInfo) {
        m_pageInfo = pageInfo;
        updateView();
    }

    public void setTotalPageTextVisible(boolean bShow) {
        m_bShowFlagTotalPage = bShow;
        updateView();
    }

    public void setTotalRowTextVisible(boolean bShow) {
        m_bShowFlagTotalRow = bShow;
        updateView();
    }

    public void updateView() {
        PageInfo pageinfo = getPageInfo();
        // Null info and a disabled bar share one path. The && chains below short-circuit on it, so
        // the PageInfo getters are never called on null.
        boolean bShowNull = pageinfo == null;
        bShowNull = bShowNull || !isBarEnabled();

        // First and Prior need a page before the current one; Next and Last need current < total.
        // At page 1 of 3 only Next and Last are enabled.
        getJButtonFirst().setEnabled(!bShowNull && pageinfo.getM_iCurrentPage() > 1);
        getJButtonLast().setEnabled(!bShowNull && pageinfo.getM_iCurrentPage() < pageinfo.getM_iTotalPage());
        getJButtonPrior().setEnabled(!bShowNull && pageinfo.getM_iCurrentPage() > 1);
        getJButtonNext().setEnabled(!bShowNull && pageinfo.getM_iCurrentPage() < pageinfo.getM_iTotalPage());
        // Jumping needs at least two pages; Refresh needs a current page of 1 or more, and Config
        // only needs a PageInfo.
        getJButtonGoToPage().setEnabled(!bShowNull && pageinfo.getM_iTotalPage() > 1);
        getJButtonRefresh().setEnabled(!bShowNull && pageinfo.getM_iCurrentPage() >= 1);
        getJButtonConfig().setEnabled(!bShowNull);

        getUITextFieldGoToPage().setEnabled(!bShowNull);
        // Resets the field to the current page on every refresh, discarding any digits typed but
        // not submitted.
        getUITextFieldGoToPage().setText(bShowNull ? "" : "" + pageinfo.getM_iCurrentPage());

        //设置总页数和总行数
        String str = "";
        if (!bShowNull) {
            // Each part is added only when its condition holds. Rows-per-page is shown whenever it
            // is zero or more, with no visibility switch. For 45 rows, 20 per page and 3 pages
            // with both switches on, the label reads " 总共45 条记录  每页 20 行  共3 页 ".
            if (isTotalRowTextVisible() && pageinfo.getM_iTotalRow() > 0)
                str += " 总共" + pageinfo.getM_iTotalRow() + " 条记录 ";
            if (pageinfo.getM_iRowCountPerPage() >= 0)
                str += " 每页 " + pageinfo.getM_iRowCountPerPage() + " 行 ";
            if (isTotalPageTextVisible() && pageinfo.getM_iTotalPage() >= 0)
                str += " 共" + pageinfo.getM_iTotalPage() + " 页 ";
        }
        getUILabelPageRowNumber().setText(str);
    }

}

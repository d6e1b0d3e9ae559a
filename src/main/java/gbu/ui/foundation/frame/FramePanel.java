/*
 * Hosts one client ToftPanel in a center container below a top strip that holds a horizontally
 * scrollable ButtonBar. addClientPanel puts the client in the container, registers for its
 * messages, loads its buttons into the bar and sets the title. Messages from the client then
 * update the bar through handleClientMessage, and clicks on the bar come back through
 * ButtonHandler and dispatchButtonEvent to the container's first child. When the bar extends past
 * either edge of its strip, checkButtonBar shows arrow buttons that shift it, and holding an arrow
 * runs a repeater thread. Subcomponents are built lazily by their getters, and initialize attaches
 * the containers and the bar listener.
 */
package gbu.ui.foundation.frame;

import gbu.ui.foundation.base.ButtonPower;
import gbu.ui.foundation.style.Style;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.vo.sm.UserPowerVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.net.InetAddress;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Acts as MouseListener only for the two scroll arrows, which register this panel so that press,
 * release and exit can start and stop auto-repeat.
 */
public class FramePanel extends UIPanel implements java.awt.event.MouseListener{
	/**
	 * Defaults to true, but isBButtonPower also requires the client panel to implement
	 * ButtonPower.
	 */
	private boolean bButtonPower=true;
	private String m_strModuleCode=null;			//模块代码
	private UserPowerVO m_userPower=null;

	private boolean readonly;
	private java.util.Set filterButtons;
	/**
	 * The client given to the latest addClientPanel call, which close consults;
	 * dispatchButtonEvent reads the container's first child instead.
	 */
	ToftPanel tp;
	/**
	 * Drops any message whose source is not a ToftPanel.
	 */
	class MessageHandler implements MessageListener {

		public void messageReceived(MessageEvent me) {
			if (me.getSource() instanceof ToftPanel){
				handleClientMessage(me);
			}	
		}
	
	}
	/**
	 * Registered on the ButtonBar by initConnections.
	 */
	class ButtonHandler implements IButtonListener {

		public void buttonClicked(ButtonEvent be) {
			FramePanel.this.dispatchButtonEvent(be);
		}
	
	}
	private MessageHandler m_MessageHandler=new MessageHandler();
	private ButtonHandler m_ButtonHandler=new ButtonHandler();
	private Image m_imageBack=null;
	private JButton ivjBtnLockSystem = null;
	private ButtonBar ivjButtonBar = null;
	private javax.swing.JPanel ivjButtonPanel = null;
	private javax.swing.JPanel ivjTopControlPanel = null;
	private UIPanel ivjContainerPanel = null;
	private UILabel ivjLbTitle = null;
	private StatusBar ivjStatusBar = null;
	private UIPanel ivjTopPanel = null;
	private UILabel ivjUILabel1 = null;

/**
 * Any Throwable is printed and swallowed, so a failure here can leave the client added but not
 * wired to the bar or title.
 */
public void addClientPanel(ToftPanel tp){
	try{
		this.tp=tp;
		getContainerPanel().add(tp, BorderLayout.CENTER);
		tp.setFrame(this);
		tp.addMessageListener(m_MessageHandler);
		// Runs last, so the bar and title are filled only after the client has its frame and
		// listener.
		showClientPanel(tp);
	}catch (Throwable e){
		handleException(e);
	}
}
private void btnCmd_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	JOptionPane.showMessageDialog(this, "企业年金基金账户信息管理系统V3.0");



	return;
}
protected void btnHelp_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	return;
}
private void btnLockSystem_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	return;
}
private void btnMsg_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	showMessageSender();
	return;
}
private void btnPassword_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	return;
}
/**
 * The connEtoC adapters pass ActionEvents to handler methods; C0, C1, C6 and C7 print and swallow
 * Throwables, while C3, C4 and C5 let them propagate.
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	try{
		this.btnLockSystem_ActionPerformed(arg1);
	}catch (Throwable ivjExc){
		handleException(ivjExc);
	}
}
private void connEtoC2(java.awt.event.ActionEvent arg1) {

}
private void connEtoC3(java.awt.event.ActionEvent arg1) {
	this.btnMsg_ActionPerformed(arg1);
}
private void connEtoC4(java.awt.event.ActionEvent arg1) {
	this.btnCmd_ActionPerformed(arg1);
}
private void connEtoC5(java.awt.event.ActionEvent arg1) {
	this.btnPassword_ActionPerformed(arg1);
}
private void connEtoC6(java.awt.event.ActionEvent arg1) {
	try{
		this.btnHelp_ActionPerformed(arg1);
	}catch (Throwable ivjExc){
		handleException(ivjExc);
	}
}
/**
 * The target is child 0 of the container; the cast fails if that child is not a ToftPanel, and
 * getComponent throws if the container is empty.
 */
private void dispatchButtonEvent(ButtonEvent be){
	ToftPanel tp=(ToftPanel) getContainerPanel().getComponent(0);

	tp.handleButtonEvent(be.getButtonObject());
}
private JButton getBtnLockSystem() {
	if (ivjBtnLockSystem == null) {
		try {
			ivjBtnLockSystem = new JButton();
			ivjBtnLockSystem.setName("BtnHistory");
			ivjBtnLockSystem.setToolTipText("锁定系统");
			ivjBtnLockSystem.setOpaque(false);
			ivjBtnLockSystem.setBorder(new EmptyBorder(0, 0, 0, 0));
			ivjBtnLockSystem.setText("");
			ivjBtnLockSystem.setIcon(null);
			ivjBtnLockSystem.setPreferredSize(new java.awt.Dimension(21, 21));
			ivjBtnLockSystem.setMargin(new java.awt.Insets(0,0,0,0));

			// Keeping the button out of focus means clicking it does not pull keyboard focus away
			// from the client panel.
			ivjBtnLockSystem.setRequestFocusEnabled(false);
			ivjBtnLockSystem.setFocusable(false);
			ivjBtnLockSystem.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}	
	}
	return ivjBtnLockSystem;
}

/**
 * 返回 ButtonBar 特性值。
 */
public ButtonBar getButtonBar() {
	// Created once with this frame as owner; getBtnBarContainer places it at an explicit location.
	if (ivjButtonBar == null) {
		try {
			ivjButtonBar = new ButtonBar(this);
			ivjButtonBar.setPreferredSize(new java.awt.Dimension(800, 40));
			ivjButtonBar.setName("ButtonBar");
			ivjButtonBar.setFont(new java.awt.Font("dialog", Font.PLAIN, 10));
			ivjButtonBar.setBackground(new java.awt.Color(255,255,255));
			ivjButtonBar.setOpaque(true);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}
	return ivjButtonBar;
}
/**
 * Preferred width 0 leaves the width to the enclosing BorderLayout; checkButtonBar treats that 0
 * as "use the frame width".
 */
javax.swing.JPanel getButtonPanel() {
	if (ivjButtonPanel == null) {
		try {
			ivjButtonPanel = new javax.swing.JPanel();
			ivjButtonPanel.setName("ButtonPanel");
			ivjButtonPanel.setPreferredSize(new java.awt.Dimension(0, 40));
			ivjButtonPanel.setLayout(new BorderLayout());

			// CENTER holds the bar's strip, while checkButtonBar fills WEST and EAST with the
			// scroll arrows as needed.
			ivjButtonPanel.add(getBtnBarContainer(), BorderLayout.CENTER);
			ivjButtonPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY));

			ivjButtonPanel.setOpaque(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonPanel;
}
/**
 * The client goes in CENTER here, and dispatchButtonEvent reads this panel's child 0.
 */
UIPanel getContainerPanel() {
	if (ivjContainerPanel == null) {
		try {
			ivjContainerPanel = new UIPanel();
			ivjContainerPanel.setName("ContainerPanel");
			ivjContainerPanel.setLayout(new BorderLayout());

			ivjContainerPanel.setBackground(Color.white);

			ivjContainerPanel.setOpaque(false);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjContainerPanel;
}
/**
 * Starts with placeholder text; setTitleText later widens its preferred size to fit the real
 * title.
 */
public UILabel getLbTitle() {
	if (ivjLbTitle == null) {
		try {
			ivjLbTitle = new UILabel();
			ivjLbTitle.setILabelType(0);
			ivjLbTitle.setName("LbTitle");
			ivjLbTitle.setText("空节点");
			ivjLbTitle.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

			ivjLbTitle.setFont(new java.awt.Font("宋体", java.awt.Font.BOLD, 16));
			ivjLbTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLbTitle;
}
public String getModuleCode() {
	return m_strModuleCode;
}
/**
 * Builds a new layout on each call; it returns null if construction throws.
 */
private FlowLayout getTitlePanelFlowLayout() {
	java.awt.FlowLayout ivjTitlePanelFlowLayout = null;
	try {
		ivjTitlePanelFlowLayout = new java.awt.FlowLayout();
		ivjTitlePanelFlowLayout.setVgap(6);
		ivjTitlePanelFlowLayout.setHgap(0);

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjTitlePanelFlowLayout;
}
/**
 * Built from two Style colours, 40 px high, with the button strip in its center.
 */
public UIPanel getTopPanel() {
	if (ivjTopPanel == null) {
		try {
			Color c1=Style.Color0;
			Color c2=Style.Color2;
			ivjTopPanel = new UIPanel(c1, c2);
			ivjTopPanel.setPreferredSize(new java.awt.Dimension(0, 40));
			ivjTopPanel.setName("TopPanel");
			ivjTopPanel.setLayout(new BorderLayout());
			ivjTopPanel.setBackground(new Color(255,255,237));

			ivjTopPanel.add(getButtonPanel(), BorderLayout.CENTER);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTopPanel;
}
private UILabel getUILabel1() {
	if (ivjUILabel1 == null) {

		try {
			ivjUILabel1 = new UILabel();
			ivjUILabel1.setILabelType(0);
			ivjUILabel1.setName("UILabel1");
			ivjUILabel1.setText("");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel1;
}
private FlowLayout getUIPanel1FlowLayout() {
	FlowLayout ivjUIPanel1FlowLayout = null;
	try {
		ivjUIPanel1FlowLayout = new FlowLayout(FlowLayout.RIGHT, 6, 4);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjUIPanel1FlowLayout;
}
public UserPowerVO getUserPower(){
	return m_userPower;	
}
/**
 * The content cast depends on the type: a single ButtonObject for BUTTON_CHANGED and
 * BUTTON_SHOW_POPUP, an array for BUTTON_GROUP_RESET, and unused for the rest. Unmatched types do
 * nothing, and a wrong content type is printed, not thrown.
 */
private void handleClientMessage(MessageEvent me){
	try{
	switch(me.getMessageType()){
		case MessageEvent.BUTTON_CHANGED:
			getButtonBar().updateButton((ButtonObject)me.getMessageContent());
			break;
		case MessageEvent.BUTTON_GROUP_RESET:
			getButtonBar().setButtons((ButtonObject[])me.getMessageContent());
			break;
		case MessageEvent.BUTTONS_CHANGED:
			getButtonBar().updateButtons();
			break;
	    case MessageEvent.BUTTON_SHOW_POPUP:
			getButtonBar().showPopupChildMenu((ButtonObject)me.getMessageContent());
	    	break;
	    case MessageEvent.BUTTON_HIDE_POPUP:
			getButtonBar().hidePopupMenu();
	    	break;
        case MessageEvent.BUTTONBAR_FOCUS_ENTER:
            getButtonBar().focusEnter();
            break;
        case MessageEvent.BUTTONBAR_MOVE_LEFT:
            getButtonBar().moveFocusLeft();
            break;
        case MessageEvent.BUTTONBAR_MOVE_RIGHT:
            getButtonBar().moveFocusRight();
            break;
	    case MessageEvent.BUTTONBAR_SHOW_POPMENU:
			getButtonBar().actionDownkey();
	    	break;	    	
   }
	}catch(Exception e){
		handleException(e);
	}
}
/**
 * Only prints the stack trace, so every caller carries on after a failure.
 */
private void handleException(Throwable exception) {
	exception.printStackTrace();
}
private void initColorAndStyle(){
	getBtnLockSystem().setRolloverEnabled(true);
}
/**
 * Routes every bar click into dispatchButtonEvent.
 */
private void initConnections() throws java.lang.Exception {
	getButtonBar().addButtonListener(m_ButtonHandler);

}
/**
 * The center wrapper holds the container and the top panel goes NORTH; initColorAndStyle runs even
 * when the block above failed.
 */
public void initialize() {
	try {
		setName("FramePanel");
		setLayout(new BorderLayout());
		setSize(766, 440);

		UIPanel panCenter=new UIPanel();
		panCenter.setLayout(new BorderLayout());
		panCenter.add(getContainerPanel());
		this.add(panCenter,BorderLayout.CENTER);
		add(getTopPanel(), BorderLayout.NORTH);
		initConnections();

	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	initColorAndStyle();

	String hint="";

}
/**
 * Returning true makes keyboard traversal cycle among this panel's descendants instead of leaving
 * it.
 */
public boolean isFocusCycleRoot(){
	return true;
}
private void loadImages(){
	try{
		Rectangle rec=getBounds();
		java.awt.Toolkit.getDefaultToolkit().prepareImage(m_imageBack,rec.width,rec.height,null);
		invalidate();
	}catch(Throwable e){
		handleException(e);
	}
}
public void log(String type,String note){
	try{
		InetAddress.getLocalHost().getHostAddress();

	}catch(Throwable e){
		handleException(e);
	}
}
/**
 * FramePanel 的主入口点 - 当部件作为一个应用程序运行时启动它。
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		FramePanel aFramePanel;
		aFramePanel = new FramePanel();
		frame.setContentPane(aFramePanel);
		frame.setSize(aFramePanel.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		frame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("javax.swing.JPanel 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
/**
 * After the try block only the children are painted; this panel's own paintComponent and
 * paintBorder are not invoked from here.
 */
public void paint(java.awt.Graphics g){
	try{
		if (m_imageBack!=null){
			Rectangle rec=getBounds();
			int width=m_imageBack.getWidth(null);
			int height=m_imageBack.getHeight(null);

			for (int x=0;x<rec.width;x+=width){
				for(int y=0;y<rec.height;y+=height){

				}
			}
		}
	}catch(Throwable e){
		handleException(e);
	}
	super.paintChildren(g);
}
public void setImageType(int iType){
}
public void setModuleCode(String moduleCode) {
	m_strModuleCode = moduleCode;
}
/**
 * Width is the text's pixel width plus 10, plus (bytes-10)*2+5 when the default-charset byte
 * length is at least 10. Example: 80 px and 12 bytes gives 10+80+(2*2+5)=99. Height keeps the
 * current preferred height, and null text leaves the size unchanged.
 */
public void setTitleText(String title){
	getLbTitle().setText(title);
	String textValue=getLbTitle().getText();
	if(textValue != null){
		int iWidth =10 + SwingUtilities.computeStringWidth(getLbTitle().getFontMetrics(getLbTitle().getFont()), textValue);
		int iTextLength = textValue.getBytes().length;
		if(iTextLength >= 10){
			iWidth+= ((iTextLength-10)*2+5);
		}
		int iHeight = getLbTitle().getPreferredSize().height;
		getLbTitle().setPreferredSize(new Dimension(iWidth, iHeight));
	}
}
public void setUserPower(UserPowerVO newUserPower){
	m_userPower=newUserPower;
}
/**
 * Clears the bar before loading the client's buttons, so buttons from an earlier client do not
 * remain.
 */
private void showClientPanel(ToftPanel tp){
	//设置Label
	getButtonBar().removeAllButtons();
	getButtonBar().setButtons(tp.getButtons());
	String title=tp.getTitle();
	setTitleText(title);
	tp.setVisible(true);
}
protected void showCommandWindow(){
	return;

}
private void showHistory(){
	return;
}
private void showMessageCenter(){
}
protected void showMessageSender(){
	return;

}

/**
 * Built lazily with left 1, right -1 and gap 0; this panel never installs it as a layout.
 */
private UIButtonBarLayout ivjButtonBarUIButtonLayout = null;
/**
 * btnLeftRight passes the negation of this value to showLeftRightButton.
 */
protected int leftRightStatus = 0;
private JPanel m_BtnBarContainer = null;
private JButton m_BtnToLeft = null;
private JButton m_BtnToRight = null;
private String m_strModuleID = null;

/**
 * Auto-repeat for a held scroll arrow. After 500 ms it moves the bar 50 px every 100 ms until
 * setPress(false). Holding for 1 s gives about five moves, 250 px. Interrupts do not end the loop.
 * The moves run on the event dispatch thread, and one queued after the release is skipped.
 */
private class MyThread extends Thread{
   /**
    * Volatile because the event thread writes it while the repeater thread and its queued tasks
    * read it.
    */
   volatile boolean isPress=false;
   Object source=null;
   public void setPress(boolean b){
	 isPress=b;
   }
   public MyThread(Object source){
	 this.source=source;
   }
   public void run(){
	try{
		sleep(500);
	}catch (InterruptedException ex) {
	}
	while(isPress && source!=null){
	  try{
       sleep(100);
       SwingUtilities.invokeLater(new Runnable(){
         public void run(){
           if(isPress)
             moveButtonBar(source,50);
         }
       });
	  }catch(InterruptedException ex){
	  }
	}
  }
}
//按钮事件按键按下使按钮条移动的线程容器

private JButton prebutton;
private JButton nextbutton;
private void btnConsole_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	showConsole();
	return;

}
private void btnLeftRight_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	showLeftRightButton(-leftRightStatus);
	return;
	
}
/**
 * Example: bar at x=-100, bar width 1200, strip width 1000; x<0 adds the left arrow and
 * -100+1200=1100>1000 adds the right one. At x=0 the left arrow is removed, and revalidate lays
 * out the strip again.
 */
public void checkButtonBar(){
	ButtonBar btnBar=getButtonBar();
	Point btnBarLocation=btnBar.getLocation();
	int btnBarWidth=btnBar.getBtnBarWidth();
	int width=getButtonPanel().getPreferredSize().width;
	if ( width == 0 )
		width = getWidth();
    // Stopping the repeater when an edge is reached ends auto-scroll once there is nothing left to
    // show on that side.
    if(btnBarLocation.x<0){
		getButtonPanel().add(getBtnToLeft(),BorderLayout.WEST);
    }
    else{
    	getButtonPanel().remove(getBtnToLeft());
    	stopThread();
    }
    if (btnBarLocation.x + btnBarWidth > width){
		 getButtonPanel().add(getBtnToRight(),BorderLayout.EAST);
    }
    else
    {
	    getButtonPanel().remove(getBtnToRight());
	    stopThread();
    }

	getButtonPanel().revalidate();
}
private void connEtoC0(java.awt.event.ActionEvent arg1) {
	try {
		btnConsole_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC7(java.awt.event.ActionEvent arg1) {
	try{
		btnLeftRight_ActionPerformed(arg1);
	}catch (Throwable ivjExc){
		handleException(ivjExc);
	}
}
/**
 * The null layout means the bar keeps whatever location moveButtonBar sets, which is how scrolling
 * works.
 */
protected JPanel getBtnBarContainer() {
	if (m_BtnBarContainer == null) {
		m_BtnBarContainer= new UIPanel(Style.Color5,Style.Color0);
		m_BtnBarContainer.setOpaque(false);
		m_BtnBarContainer.setLayout(null);
		m_BtnBarContainer.setPreferredSize(new java.awt.Dimension(1000, 40));
		getButtonBar().setOpaque(true);
		m_BtnBarContainer.add(getButtonBar());
	}
	return m_BtnBarContainer;
}
/**
 * A click moves the bar 100 px, and the mouse listener adds auto-repeat while the button is held;
 * both are added only on first creation.
 */
private JButton getBtnToLeft() {
	if (m_BtnToLeft == null) {
		try {
			m_BtnToLeft = new JButton();
			m_BtnToLeft.setName("BtnToLeft");
			m_BtnToLeft.setPreferredSize(new java.awt.Dimension(20,20));
			m_BtnToLeft.setText("<");
			m_BtnToLeft.setOpaque(false);
			m_BtnToLeft.setBorder(new EmptyBorder(0, 0, 0, 0));
			m_BtnToLeft.setMargin(new java.awt.Insets(1,1,1,1));
			m_BtnToLeft.setFont(new java.awt.Font("dialog",Font.PLAIN,14));
			m_BtnToLeft.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
			getBtnToLeft().addActionListener(new java.awt.event.ActionListener() {
	    		public void actionPerformed(java.awt.event.ActionEvent e) {
					moveButtonBar(e.getSource(), 100);
	    		};
	    	});
	    	getBtnToLeft().addMouseListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_BtnToLeft;
}

/**
 * 返回 ButtonBarUIButtonLayout 特性值。
 */
public UIButtonBarLayout getButtonBarUIButtonLayout() {
	if (ivjButtonBarUIButtonLayout == null) {
		try {
			ivjButtonBarUIButtonLayout = new gbu.ui.foundation.frame.UIButtonBarLayout();
			ivjButtonBarUIButtonLayout.setLeft(1);
			ivjButtonBarUIButtonLayout.setRight(-1);
			ivjButtonBarUIButtonLayout.setGap(0);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjButtonBarUIButtonLayout;
}
private JButton getBtnToRight() {
	if (m_BtnToRight == null) {
		try {
			m_BtnToRight= new JButton();
			m_BtnToRight.setName("BtnToRight");
			m_BtnToRight.setPreferredSize(new java.awt.Dimension(20,20));
			m_BtnToRight.setText(">");
			m_BtnToRight.setOpaque(false);
			m_BtnToRight.setBorder(new EmptyBorder(0, 0, 0, 0));
			m_BtnToRight.setMargin(new java.awt.Insets(1,1,1,1));
			m_BtnToRight.setFont(new java.awt.Font("dialog",Font.PLAIN,14));
			m_BtnToRight.setCursor(new java.awt.Cursor(Cursor.HAND_CURSOR));
			getBtnToRight().addActionListener(new java.awt.event.ActionListener() {
	    		public void actionPerformed(java.awt.event.ActionEvent e) {
					moveButtonBar(e.getSource(), 100);
	    		};
	    	});
	    	getBtnToRight().addMouseListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return m_BtnToRight;
}

/**
 * 返回 ModuleID 特性值。
 * @return java.lang.String
 */
public String getModuleID() {
	return m_strModuleID;
}
public void mouseClicked(MouseEvent e){
}
public void mouseEntered(MouseEvent e){
}
/**
 * Leaving the arrow ends the repeat as well as releasing it, so dragging off the button stops the
 * bar.
 */
public void mouseExited(MouseEvent e){
	stopThread();
}
public void mousePressed(MouseEvent e){
	Object source=e.getSource();
	startThread(source);
}
public void mouseReleased(MouseEvent e){
	stopThread();
}
/**
 * Left clamps x at 0: x=-30, dx=100 gives 70, then 0. Right clamps at strip width minus bar width:
 * strip 800 and bar 1100 give a minimum of -300, so x=-250 gives -350, then -300. Any other source
 * leaves x unchanged but still runs checkButtonBar.
 */
private void moveButtonBar(Object source,int dx){
	Point p=getButtonBar().getLocation();
	if (source.equals(getBtnToLeft())){
	   p.x+=dx;
	   if (p.x>0){
		 p.x=0;
	   }
	}else if(source.equals(getBtnToRight())){
	  p.x-=dx;
	  if(p.x<getBtnBarContainer().getWidth()-getButtonBar().getBtnBarWidth()){
		p.x=getBtnBarContainer().getWidth()-getButtonBar().getBtnBarWidth();
	  }
	}
	getButtonBar().setLocation(p.x,p.y);
	checkButtonBar();
}

/**
 * 设置 ModuleID 特性值。
 * @param newModuleID java.lang.String
 */
public void setModuleID(String newModuleID) {
	m_strModuleID = newModuleID;
	return;
}
public void showConsole(){
}
public void showLeftRightButton(int leftRight){
}
/**
 * Stopping the old repeater first keeps at most one live per press.
 */
private void startThread(Object source){
	stopThread();
	m_thread=new MyThread(source);
	m_thread.setPress(true);
	m_thread.start();
}
/**
 * Only clears the flag and the field; the thread exits after its current sleep, and no join is
 * done.
 */
private void stopThread(){
  MyThread thread=m_thread;
  if (thread!=null){
	 thread.setPress(false);
	 m_thread=null;
  }
}

/**
 * The current repeater, or null when no arrow is held.
 */
private MyThread m_thread=null;

/**
 * Returns the client's onClosing result, or true when no client was added.
 */
public boolean close(){
	if(tp!=null)
		return tp.onClosing();
	else
		return true;
}
	public boolean isBButtonPower() {
		return tp instanceof ButtonPower && bButtonPower;
	}
	public boolean isReadonly() {
		return readonly;
	}
	public java.util.Set getFilterButtons() {
		return filterButtons;
	}
	public void setBButtonPower(boolean buttonPower) {
		bButtonPower = buttonPower;
	}
	public void setReadonly(boolean readonly) {
		this.readonly = readonly;
	}
	public void setFilterButtons(java.util.Set filterButtons) {
		this.filterButtons = filterButtons;
	}
}

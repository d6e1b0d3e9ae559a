/*
 * Builds a horizontal bar of Swing buttons from ButtonObject arrays and reports clicks to
 * registered IButtonListener objects. setButtons clears the bar, passes the array through
 * filterButtons (frame filter list, read-only whitelist, function-registration check), then
 * addButton creates each JButton and, for buttons with children, a popup menu built by
 * generateNewPopupMenu. Two hashtables link each ButtonObject's internal tag to its component and
 * each component back to its ButtonObject; childButtonMap links a bar button to its popup. Mouse
 * release and menu actions are resolved through these tables in actionPerformed, which calls
 * firePostEvent. updateButton(ButtonObject) works only after setButtons has registered that
 * button.
 */
package gbu.ui.foundation.frame;

import gbu.ui.foundation.beans.BaseButton;
import gbu.ui.foundation.beans.ButtonUtils;
import gbu.ui.foundation.style.Style;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.sm.desktop.CommonContext;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.UserPowerVO;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

import org.apache.commons.lang.StringUtils;

/**
 * The bar is its own mouse, action and focus listener for every button and menu item it creates,
 * so each handler resolves the event source through the lookup tables rather than per-button
 * listeners.
 */
public class ButtonBar extends UIPanel implements MouseListener, ActionListener,FocusListener {
	/**
	 * Function registrations keyed by primary key, replaced as a whole by setFuncRegisterVO.
	 */
	private Map regmap;
	/**
	 * Clears the map before refilling it, so only the latest array is kept; a duplicate primary
	 * key keeps the later entry, and a null array throws NullPointerException at the length read.
	 */
	public void setFuncRegisterVO(FuncRegisterVO[] regVO) {
		regmap.clear();
		for(int i=0;i<regVO.length;i++) {
			FuncRegisterVO funcRegisterVO = regVO[i];
			regmap.put(funcRegisterVO.getPrimaryKey(), funcRegisterVO);
	}

	}
	/**
	 * Loaded once when the class initialises and shared by every bar; addButton uses it for text
	 * buttons whose ButtonObject has no icon URL.
	 */
	public static ImageIcon defaultIcon = new ImageIcon(ButtonBar.class.getResource("/style/0000/images/buttonbar/iconNormal.png"));
	/**
	 * Maps a bar JButton to its popup menu; an entry here is how actionDownkey, mouseEntered,
	 * showPopupMenu and actionPerformed decide that a button opens a child menu.
	 */
	private Map childButtonMap;
	public BevelBorder border = ButtonUtils.buttonBevelborder;
	
	/**
	 * ButtonBar.java的实例化
	 * @param frame 主框架
	 */
	public ButtonBar(FramePanel frame) {
		super(Style.Color5, Style.Color0);
		// The 10-pixel horizontal gap matches the 10 pixels addButton adds per button to
		// m_BtnBarWidth.
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 10, 5);
		layout.setAlignment(FlowLayout.LEFT);
		setLayout(layout);
		
		// Frame resizes make the frame re-check the bar; the first hide removes this listener and
		// componentShown does not re-add it, so later resizes no longer trigger the check.
		frame.addComponentListener(new ComponentAdapter(){
			public void componentHidden(ComponentEvent e){
				frame.removeComponentListener(this);
			};
			
			public void componentResized(ComponentEvent e) {
				frame.checkButtonBar();
			}
			
			public void componentShown(ComponentEvent e){
			}
		});
		// The anonymous listener captures the constructor parameter, not this field, so it works
		// even though the field is set afterwards.
		m_frame = frame;
		

		// Both maps are created here, before setFuncRegisterVO or setButtons can use them.
		regmap = new HashMap();
		childButtonMap = new HashMap();		
		this.setOpaque(true);
	}

	
	/**
	 * 过滤按钮：先去掉主框架中配置为过滤的按钮；如果BButtonPower支持权限控制，
	 * 只读时只保留查询类按钮，否则对需要权限控制的按钮校验对应的功能注册
	 *
	 * @param buttons 待过滤的按钮数组
	 */
	private ButtonObject[] filterButtons(ButtonObject[] buttons) {
		// A null array yields null, which setButtons treats as an empty bar.
		if(buttons == null)
			return null;
		
		// First pass drops every button whose code is in the frame's filter list; a null list
		// keeps all.
		ArrayList tbuttonList = new ArrayList();
		for(int i=0;i < buttons.length; i++){
			if(m_frame.getFilterButtons() == null || !m_frame.getFilterButtons().contains(buttons[i].getCode()))
				tbuttonList.add(buttons[i]);
		}
		
		buttons = (ButtonObject[])tbuttonList.toArray(new ButtonObject[0]);
		// Permission filtering is applied only when the frame enables it; otherwise the first-pass
		// list is returned as is.
		if (m_frame.isBButtonPower()) {
			ArrayList buttonList = new ArrayList();
			// Read-only mode keeps only the ten listed codes, so for codes Save, Query and Print
			// only Query and Print remain; getCode must not return null, or equals throws.
			if(m_frame.isReadonly()){
				for (int i = 0; i < buttons.length; i++) {
					
					if(buttons[i].getCode().equals("Query")||
						buttons[i].getCode().equals("Card")||
						buttons[i].getCode().equals("Export")||
						buttons[i].getCode().equals("Print")||
						buttons[i].getCode().equals("Return")||
						buttons[i].getCode().equals("Refresh")||
						buttons[i].getCode().equals("InfoReturn")||
						buttons[i].getCode().equals("Link")||
						buttons[i].getCode().equals("Download")||
						buttons[i].getCode().equals("DownloadBlob")){
							if(m_frame.getFilterButtons() == null || !m_frame.getFilterButtons().contains(buttons[i].getCode()))
								buttonList.add(buttons[i]);
					}
				}
				buttons = (ButtonObject[])buttonList.toArray(new ButtonObject[0]);
				
				// Read-only mode returns here, so no function-registration lookup happens.
				return buttons;
				
			}else{
			
				for (int i = 0; i < buttons.length; i++) {
					ButtonObject buttonObject = buttons[i];				
					//如果按钮不需要权限校验则没必要检查按钮是否权限有效			
					if (!buttonObject.isPowerContrl()) {
						buttonList.add(buttonObject);
						continue;
					}
	
	
					// A BaseButton whose definition needs no power is kept; otherwise both
					// branches build the function code as module code plus button code, e.g. "M01"
					// and "Save" give "M01Save", and keep the button only if CommonContext has a
					// registration for it.
					if(buttons[i] instanceof BaseButton){
						BaseButton button = (BaseButton)buttons[i];
						//按钮定义不需要权限时直接加入
						if(!button.getButtonDef().isPowerNeeded()){
							buttonList.add(buttonObject);	
							continue; 
						}				
	
							String funcode = getModuleCode() + buttonObject.getCode();
							if(CommonContext.getFuncRegisterVO(funcode) != null)
								buttonList.add(buttonObject);
					}else{
						String funcode = getModuleCode() + buttonObject.getCode();
						if(CommonContext.getFuncRegisterVO(funcode) != null)
							buttonList.add(buttonObject);
					}
				}
			}
			return (ButtonObject[])buttonList.toArray(new ButtonObject[0]);
		} else{
			return buttons;
		}

	}


	/**
	 * 按钮栏获得焦点时调用，当前无操作
	 */
	protected void focusEnter() {
		if (m_aryObjs != null && m_aryObjs.length > 0) {
			return;
		}
	}


	/**
	 * BtnBar得到焦点时执行该操作，本身没有任何操作
	 */
	public void focusGained(FocusEvent e) {
	}
	
	public void focusLost(FocusEvent e) {
		Object obj = e.getSource();
		if (obj instanceof AbstractButton) {
			if(!e.isTemporary()) {
			}
		}
	}
	


	
	/**
	 * @return int
	 */
	public int getBtnBarWidth() {
		return m_BtnBarWidth;
	}

	/**
	 * The module code is the prefix for the function codes built in filterButtons.
	 */
	private String getModuleCode() {
		return m_frame.getModuleCode();
	}


	/**
	 * 保存用户按钮权限代码控制集合
	 * 这些按钮是一定具有有效权限的按钮
	 */
	private ArrayList getValidButtonList() {
		// Created lazily so callers always get a list, never null.
		if (m_validButtonList == null) {
			m_validButtonList = new ArrayList();
		}
		return m_validButtonList;
	}


	/**
	 * Hides the open menu, returns focus to the component saved when it was shown, and clears the
	 * reference so the next show starts fresh.
	 */
	public void hidePopupMenu() {
		if (m_currDisplayedMenu != null && m_currDisplayedMenu.isVisible())
			m_currDisplayedMenu.setVisible(false);
			
		if (m_focusComp != null)
			m_focusComp.requestFocus();
		m_currDisplayedMenu = null;
	}

	/** Down key: opens the child menu of the focused bar button, if it has one. */
	public void actionDownkey() {
		// Uses the global focus owner; only bar buttons are keys in childButtonMap, so menu items
		// never open a menu here.
		Component focused = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (focused != null && focused.isEnabled() && childButtonMap.get(focused) != null) {
			hidePopupMenu();
			showPopupMenu(focused);
		}
	}




	/**
	 * @return boolean
	 * @param bo 待校验的按钮
	 */
	private boolean isButtonValid(ButtonObject bo) {
		// Null gives false; a negative power marks an unrestricted button and gives true; any
		// other button ends with false.
		if (bo == null)
			return false;

		if (bo.getPower() < 0)
			return true;


		for (int i = 0; i < getValidButtonList().size(); i++) {
			UserPowerVO vo = (UserPowerVO) getValidButtonList().get(i);
		}
		return false;
	}


	/**
	 * 判断当前按钮栏中是否有焦点,被选中
	 * @return boolean
	 */
	public boolean isFocus() {
		return m_bFocus;
	}


	/**
	 * @return boolean
	 */
	public boolean isFullDisplayed() {
		return fullDisplayed;
	}


	/**
	 * Returns false in every case.
	 */
	private boolean isToFilterButton() {
				return false;
	}


	/**
	 * 左移键处理,从后向前遍历按钮
	 */
	public void moveFocusLeft() {
		// Requires m_aryObjs to be set while the bar has focus, since its length is read.
		boolean isfind = false;

		if (isFocus() && m_aryObjs.length > 0) {
			AbstractButton ab = null;
			int len = m_aryObjs.length;
			// Counts down over twice the length and folds the index back, so with three buttons it
			// visits 2, 1, 0, 2, 1, 0, wrapping past the first button.
			for (int i = len * 2 - 1; i >= 0; i--) {
				int n = (i < len) ? i : i - len;
				// Components are found through the tag table filled by addButton and
				// generateNewPopupMenu.
				ab = (AbstractButton) m_hashButtonToLabelReflect.get(m_aryObjs[n].getInternalTag());
				if (isfind && ab.isEnabled())
					break;
			}

			if (!isfind)
				return;
		}
	}


	/**
	 * 右移键处理,从前向后遍历按钮
	 */
	public void moveFocusRight() {
		boolean isfind = false;
		int len = 0;

		if (isFocus() && m_aryObjs.length > 0) {
			AbstractButton ab = null;
			len = m_aryObjs.length;
			int n = len * 2;
			// Counts up over twice the length, so with three buttons it visits 0, 1, 2, 0, 1, 2,
			// wrapping past the last button.
			for (int i = 0; i < n; i++) {
				int index = (i < len) ? i : i - len;
				ab = (AbstractButton) m_hashButtonToLabelReflect.get(m_aryObjs[index].getInternalTag());
				if (isfind && ab.isEnabled())
					break;
			}
			if (!isfind)
				return;
		}
	}




	/**
	 * 设置当前按钮栏是否被选中
	 * @param newFocus boolean
	 */
	protected void setFocus(boolean newFocus) {
		m_bFocus = newFocus;
	}




	/**
	 * @param newFullDisplayed boolean
	 */
	public void setFullDisplayed(boolean newFullDisplayed) {
		fullDisplayed = newFullDisplayed;
	}


	/**
	 * 根据传入的按钮打开按钮所对应的子按钮事件
	 * @param bo 方案实体对应的按钮
	 */
	public void showPopupChildMenu(ButtonObject bo) {
		// Tags of child items map to menu items, so only enabled top-level JButtons pass the check
		// below.
		Object obj = m_hashButtonToLabelReflect.get(bo.getInternalTag());
		if(obj == null)
			return;
		
		if(obj instanceof JButton && ((JButton)obj).isEnabled()){
			// Closing any open menu first keeps at most one popup on screen.
			this.hidePopupMenu();
			showPopupMenu(obj);
			SwingUtilities.updateComponentTreeUI(this);
		}
	}
	/**
	 * The argument must be an AbstractButton; the bar is scrolled first so the later on-screen
	 * origin reflects the new position.
	 */
	private void showPopupMenu(Object o) {
		
		modifyButtonLocation((AbstractButton) o);
		MyFocusManager mfm = new MyFocusManager();
		try {
			// Remembers the prior focus owner for hidePopupMenu; on exception the previous value
			// stays.
			m_focusComp = mfm.getFocusComponent(m_frame);
		} catch (Exception e) {
		}
		
		Rectangle rec = ((AbstractButton)o).getBounds();
		
		m_currDisplayedMenu = (JPopupMenu) childButtonMap.get(o);
		// Buttons without a child menu stop here, though the bar may already have moved.
		if (m_currDisplayedMenu == null) {
			return;
		}
		
		Rectangle menuRec = m_currDisplayedMenu.getBounds();						
		// getLocationOnScreen throws when the component is not showing, so the method returns
		// first.
		if (! isShowing()) {
			return;
		}
		Point originPoint = getLocationOnScreen();
		
		if (m_currDisplayedMenu != null) {
			
			if (o instanceof JButton) {
				// Example: bar origin 100, button x 400, menu width 150, screen width 1280 gives
				// 650, so the menu opens left-aligned under the button, overlapping it by 5
				// pixels; past the screen edge it is right-aligned to the button's right edge.
				if (originPoint.x + rec.x + menuRec.width < screenSize.width) {
					m_currDisplayedMenu.show(this, rec.x, rec.y + rec.height - 5);
				} else
					m_currDisplayedMenu.show(this,rec.x + rec.width - menuRec.width,rec.y + rec.height + 1);
			} else
				m_currDisplayedMenu.show(this, rec.x + rec.width,rec.y + rec.height + 1);
			// Focus moves into the menu so keys act on it.
			m_currDisplayedMenu.requestFocus();

		}
	}
	

	/**
	 * 更新按钮状态
	 */
	private void updateButton(AbstractButton button, ButtonObject bo) {	
		int oriWidth = button.getPreferredSize().width;		
		// Tooltip is the hint followed directly by the trimmed display hotkey, with no separator.
		String toolTip = bo.getHint();
		if (bo.getDisplayHotkey() != null) {
			toolTip += bo.getDisplayHotkey().trim();
		}
		button.setToolTipText(toolTip);
		button.setEnabled(bo.isEnabled());
		// Only text buttons have non-blank text; image buttons keep the transparency set in
		// addButton.
		if(StringUtils.isNotBlank(button.getText()))
		button.setOpaque(bo.isEnabled());
		button.setVisible(bo.isVisible());
		
		String textValue = null;
		textValue = button.getText();
		if (bo.getParent() == null) {
			int width = 24;
			width += SwingUtilities.computeStringWidth(
				button.getFontMetrics(button.getFont()),
				textValue);
		} 

		// Preferred width is the running total plus 20 with a fixed height of 200; addButton calls
		// this before adding the new button's width, so the total covers the earlier buttons.
		setPreferredSize(new Dimension(m_BtnBarWidth + 20, 200));
		m_frame.checkButtonBar();
	}




	/**
	 * Component that owned focus before a popup opened, restored by hidePopupMenu.
	 */
	private Component m_focusComp = null;

	private String FILTER_BUTTON_PARA_CODE = "sys001";

	private boolean fullDisplayed = true;

	/**
	 * Filtered array from the last setButtons, walked by the focus-move methods and re-fed by
	 * updateButtons.
	 */
	private ButtonObject[] m_aryObjs = null;

	private boolean m_bFocus = false;

	/**
	 * Sum of preferred button widths plus 10 per button; reset only by removeAllButtons.
	 */
	private int m_BtnBarWidth = 0;

	private JPopupMenu m_currDisplayedMenu = null;

	/** 主框架 */
	private FramePanel m_frame = null;

	/**
	 * Internal tag to component, holding both bar JButtons and menu items.
	 */
	private Hashtable m_hashButtonToLabelReflect = new Hashtable(101);

	/**
	 * Component to ButtonObject, used by actionPerformed to resolve an event source.
	 */
	private Hashtable m_hashLabelToButtonReflect = new Hashtable(101);

	/** 判断该按钮是否需要过滤保存的变量 */
	private UFBoolean m_isToFilterButton = null;
	private Component m_oriFocusCom = null;
	/** 保存普通用户的有权限的按钮集合 */
	private ArrayList m_validButtonList = null;

	/**
	 * Read once at construction; later screen size changes are not seen by showPopupMenu.
	 */
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();



	/**
	 * 为ButtonBar增加事件监听
	 */
	protected void addButtonListener(IButtonListener btnListener) {
		// firePostEvent reads listeners back from the same list under the same key.
		listenerList.add(IButtonListener.class, btnListener);
	}
	/**
	 * Add button on the buttonbar according to the parameter passed.
	 * @param bo the button object to add
	 */
	private void addButton(ButtonObject bo) {
		JButton button = null;
		if (bo.getChildren().size() >= 0) {
			// Looks for an image named after the lowercased name, e.g. "Save" looks up save.png,
			// with save2.png as rollover and save3.png as disabled; those two are loaded without a
			// presence check, so they must exist whenever the base image does.
			if (this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+".png") != null) {
				ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+".png"));				
				button = new JButton(imageIcon);
				button.setOpaque(false);
				button.setRolloverEnabled(true);
				button.setContentAreaFilled(false);
				button.setBorderPainted(false);
				button.setRolloverIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+"2"+".png")));
				button.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
				
				ImageIcon disimageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+"3"+".png"));
				button.setDisabledIcon(disimageIcon);
			} else {
					new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + "onNormal"+".png"));
					// Fallback: a generic background image with the button's name painted on it at
					// offset 30,18.
					ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + "onNormal"+".png")) {  //文本的显示适应按钮长度
						public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
							if(getImageObserver()==null) {
								g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), c);
							} else {
								g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), getImageObserver());
							}
							// More than three split pieces are joined tight, otherwise with single
							// spaces, so short labels are spread across the image.
							String[] chars = bo.getName().trim().split("");
							String ltext = chars.length > 3 ? StringUtils.join(chars,"") : StringUtils.join(chars," ");
							// Full opacity, so the text is drawn solid over the background.
							AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
							((Graphics2D) g).setComposite(ac);
							g.setColor(new Color(37,96,133));
							g.drawString(ltext.trim(), x+30, y+18);
						}

						// Widens by 10 pixels per character beyond three; a base width of 80 with
						// a five-character name gives 100, and paintIcon stretches the image to
						// that width.
						public int getIconWidth() {
							if(bo.getName().length()>3){
								return super.getIconWidth()+(bo.getName().length()-3)*10;
							}
							return super.getIconWidth();
						}
					};
					button = new JButton(imageIcon);


					button.setOpaque(false);
					button.setRolloverEnabled(true);
					button.setContentAreaFilled(false);
					button.setBorderPainted(false);
					
					// Rollover variant: same text layout over a different background image.
					ImageIcon imageIcon2 = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + "onMoveon"+".png")) {  //文本的显示适应按钮长度
						public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
							
							if(getImageObserver()==null) {
								g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), c);
							} else {
								g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), getImageObserver());
							}
							String[] chars = bo.getName().trim().split("");
							String ltext = chars.length > 3 ? StringUtils.join(chars,"") : StringUtils.join(chars," ");
							AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
							((Graphics2D) g).setComposite(ac);
							g.setColor(new Color(37,96,133));
							g.drawString(ltext.trim(), x+30, y+18);
						}

						public int getIconWidth() {
							if(bo.getName().length()>3){
								return super.getIconWidth()+(bo.getName().length()-3)*10;
							}
							return super.getIconWidth();
						}
					};
					button.setRolloverIcon(imageIcon2);
					
					// Disabled variant: same layout, grey text.
					ImageIcon imageIcon3 = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + "onDisenable"+".png")) {  //文本的显示适应按钮长度
						public synchronized void paintIcon(Component c, Graphics g, int x, int y) {
							if(getImageObserver()==null) {
								g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), c);
							} else {
								g.drawImage(getImage(), x, y, getIconWidth(), getIconHeight(), getImageObserver());
							}
							String[] chars = bo.getName().trim().split("");
							String ltext = chars.length > 3 ? StringUtils.join(chars,"") : StringUtils.join(chars," ");
							AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f);
							((Graphics2D) g).setComposite(ac);
							//按钮不可点击的颜色
							g.setColor(new Color(139,139,139));
							g.drawString(ltext.trim(), x+30, y+18);
						}

						public int getIconWidth() {
							if(bo.getName().length()>3){
								return super.getIconWidth()+(bo.getName().length()-3)*10;
							}
							return super.getIconWidth();
						}
					};
					button.setDisabledIcon(imageIcon3);
					
					// Preferred size uses the widened icon width so FlowLayout reserves room for
					// long names.
					button.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
			}
			
			if (this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+"3"+".png") != null) {
			}
		
		}else{
			if (this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+".png") != null) {
				ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+".png"));				
				button = new JButton(imageIcon);
				button.setOpaque(false);
				button.setRolloverEnabled(true);
				button.setBorderPainted(false);
				button.setRolloverIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+"2"+".png")));
				button.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
			}else{
				// Text button with padding spaces, using the ButtonObject's icon URL or the shared
				// default icon.
				button = new JButton(" "+bo.getName()+"  ",(	bo.getIconURL() == null) ? defaultIcon : new ImageIcon(bo.getIconURL()));
			}
			if (this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+"3"+".png") != null) {
				ImageIcon imageIcon = new ImageIcon(this.getClass().getResource("/style/0000/images/buttonbar/" + bo.getName().toLowerCase()+"3"+".png"));
				button.setDisabledIcon(imageIcon);
			}
		}

		//存在子菜单,将菜单添加在button之下
		if (bo.getChildren().size() > 0) {
			JPopupMenu popupMenu = generateNewPopupMenu(bo);
			popupMenu.add(bo.getName(), button);
			// Registering the popup here is what makes hover, Down key and click open it.
			childButtonMap.put(button, popupMenu);
		}
		button.setBackground(Style.Color3);
		button.setForeground(getForeground());
		add(button, button.getName());
		button.setFont(new Font("宋体", Font.PLAIN, 13));
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Only the button and ButtonObject are read, so running it before the tables are filled is
		// fine.
		updateButton(button, bo);
		// Both directions are stored so lookups work by tag and by component.
		m_hashButtonToLabelReflect.put(bo.getInternalTag(), button);
		m_hashLabelToButtonReflect.put(button, bo);
		// Bar buttons get no action listener; clicks reach actionPerformed through mouseReleased.
		button.addMouseListener(this);
		button.addFocusListener(this);
		// Falls back to the current size when no preferred width exists; three buttons of 80, 100
		// and 60 add 270 in total.
		int btnwidth = button.getPreferredSize().width;
		if (btnwidth == 0) {
			btnwidth = button.getSize().width;
		}
		m_BtnBarWidth += (btnwidth + 10);
	}


	/**
	 * 动作事件
	 */
	public void actionPerformed(ActionEvent e) {
		// The source is either a MenuItemButton through its action listener or a bar JButton
		// through mouseReleased.
		Object o = e.getSource();
		ButtonObject tempbo = null;
		if (o instanceof MenuItemButton) {
			MenuItemButton button = (MenuItemButton) o;
			tempbo = (ButtonObject) m_hashLabelToButtonReflect.get(button);
		} else {
			tempbo=(ButtonObject) m_hashLabelToButtonReflect.get((JButton)o);
		}
		
		final ButtonObject bo = tempbo;
		if (o instanceof JButton) {
			// A button with a child menu opens it; the event itself fires only when the button has
			// no children.
			JPopupMenu tag = (JPopupMenu) childButtonMap.get(o);
			if (tag != null) {
				showPopupMenu(o);
			}
			// 触发消息事件
			if (bo != null) {
				// Disabled or hidden buttons fire nothing.
				if(!bo.isEnabled() || !bo.isVisible()){
					return;
				}
				if (bo.getChildCount() <= 0) {
					
						// Deferred with invokeLater so listeners run after the current mouse
						// event; a union button fires one event per entry in its list, in order,
						// and exceptions are rethrown as RuntimeException on the event thread.
						Runnable run = new Runnable(){
							public void run() {
								try{
									if(bo.isUnionFunc()){
										ArrayList alUnionfunc = bo.getUnionfuncbtn();
										Iterator it = alUnionfunc.iterator();
										while (it.hasNext()) {
											firePostEvent(new ButtonEvent((ButtonObject)it.next()));
										}
									}else{
										firePostEvent(new ButtonEvent(bo));
									}
									
								}catch (Exception ee){
									throw new RuntimeException(ee);
								}
							}
						};
						SwingUtilities.invokeLater(run);
					}			
				} else
					System.out.println("没有相对应的按钮");
		} else if(o instanceof MenuItemButton){
			// Menu items fire at once, without the enabled and visible checks.
			firePostEvent(new ButtonEvent(bo));
		}
	}


	/**
	 * Fire out the event to the target.
	 * @param e the button event
	 */
	protected void firePostEvent(ButtonEvent e) {
		// The listener array holds class and listener pairs; walking from the last pair notifies
		// later-added listeners first, and a null event becomes ButtonEvent(null).
		Object[] listeners = listenerList.getListenerList();
		if (e == null) {
			e = new ButtonEvent(null);
		}
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == IButtonListener.class) { ((IButtonListener) listeners[i + 1]).buttonClicked(e); }
		}
	}


	/**
	 * This method is  used for generate the popup JMenu according to
	 * the button object passed.
	 * @param bo the parent button object
	 */
	private JPopupMenu generateNewPopupMenu(ButtonObject bo) {
		// Builds one menu level and recurses for nested children.
		JPopupMenu menu = new JPopupMenu();
		menu.setBackground(getBackground());
		menu.setForeground(getForeground());
		ButtonGroup btnGroup = null;
		// Exclusive mode groups the items so only one can be selected.
		if (bo.isExclusiveMode()) {
			btnGroup = new ButtonGroup();
		}

		ButtonObject bos[] = bo.getChildButtonGroup();
		for (int i = 0; i < bos.length; i++) {
			//如果为按钮分割线的话,添加分割线
			if (bos[i].isSeperator()) {
				menu.addSeparator();
			} else {
				JMenuItem mi = null;

				//子按钮和父按钮都有快捷键时，在名称后显示快捷键
				String button_name=null;
				// Display hotkey is appended only when both the child's display hotkey and the
				// parent's hotkey are non-blank, e.g. "Print" and "(P)" give "Print(P)".
				if(bos[i].getDisplayHotkey()!=null && bos[i].getDisplayHotkey().trim().length()>0
						&&
						bo.getHotKey()!=null && bo.getHotKey().trim().length()>0
						
				){
					String display=bos[i].getDisplayHotkey();
					button_name=bos[i].getName() + display;
					
				}else{
					button_name=bos[i].getName();
				}


				if(bo.isCheckboxGroup()){
						mi = new MenuItemButton(button_name);
						m_hashLabelToButtonReflect.put(mi, bos[i]);
				  		if(bo.isExclusiveMode()){
							// The group exists here because it was created under the same
							// exclusive-mode condition.
							btnGroup.add(mi);
							bos[i].setParent(bo);
							mi.setSelected(bos[i].isSelected());
						}
				}else{
					//如果按钮存在子按钮,则添加成MenuItem
					if (bos[i].getChildren().size() == 0) {
						mi = new MenuItemButton(button_name);
						m_hashLabelToButtonReflect.put(mi, bos[i]);
					} else {
						mi = new MenuItemButton(button_name);
						m_hashLabelToButtonReflect.put(mi, bos[i]);
					}
				}			


				mi.setToolTipText(bos[i].getHint());
				mi.setEnabled(bos[i].isEnabled());
				mi.setVisible(bos[i].isVisible());
				menu.add(mi, mi.getName());

				mi.setBackground(getBackground());
				mi.setForeground(getForeground());
				mi.setBorder(new EmptyBorder(0,0,0,0));
				mi.setFont(new Font("宋体", Font.PLAIN, 12));
				mi.setCursor(new Cursor(Cursor.HAND_CURSOR));
				// Items are tagged like bar buttons, so updateButton(ButtonObject) also reaches
				// child items.
				m_hashButtonToLabelReflect.put(bos[i].getInternalTag(), mi);
				//注册监听器为新加的button
				mi.addMouseListener(this);
				// Unlike bar buttons, items get an action listener, so actionPerformed receives
				// them directly.
				mi.addActionListener(this);
				//如果存在子菜单的话递归操作
				if (bos[i].getChildren().size() > 0) { mi.add(generateNewPopupMenu(bos[i])); }
			}
		}

		return menu;
	}


	/**
	 * 鼠标点击
	 */
	public void mouseClicked(MouseEvent e) {
	}
	


	/**
	 * 鼠标进入事件
	 */
	public void mouseEntered(MouseEvent e) {
		// Hover handling: saves focus, focuses an enabled button and opens or closes popups.
		Object obj = e.getSource();
		if (obj instanceof JButton) {
			if (((JButton) obj).isEnabled()) {
			}
		}
		if(obj instanceof AbstractButton ){
			MyFocusManager mfm = new MyFocusManager();
			try {
				m_focusComp = mfm.getFocusComponent(m_frame);
			} catch (Exception ex) {
			}	
			if(((AbstractButton)obj).isEnabled()){
				((AbstractButton)obj).requestFocus();
				setFocus(true);
			}
			// Synthetic events carry click count 50 and do not open menus; hovering a button
			// without children closes an open menu without restoring saved focus.
			if(obj instanceof JButton && !isMyMouseEvent(e) 
					&& ((JButton)obj).isEnabled()){
				if(childButtonMap.get(obj) != null){
					hidePopupMenu();			
					showPopupMenu(obj);					
				} else if (m_currDisplayedMenu != null && m_currDisplayedMenu.isVisible()) {
					m_currDisplayedMenu.setVisible(false);
					m_currDisplayedMenu = null;
				}
			}			
			SwingUtilities.updateComponentTreeUI(this);
		}
	}


	/**
	 * 鼠标退出事件
	 */
	public void mouseExited(MouseEvent e) {
	}


	public void mousePressed(MouseEvent e) {
	}


	/**
	 * A release on an enabled, visible bar button becomes an ActionEvent with id 0 and no command.
	 */
	public void mouseReleased(MouseEvent e) {
		Object o = e.getSource();
		if (o instanceof JButton) {
			JButton mb = (JButton) e.getSource();
			if(!mb.isEnabled() || !mb.isVisible()){
				return;
			}
			ActionEvent ae = new ActionEvent(o,0,null);
			actionPerformed(ae);
		}
	}


	/**
	 * 清空所有按钮
	 */
	protected void removeAllButtons() {
		// Clears components, both tables, the popup map and the width; the open popup and regmap
		// are left as they are.
		removeAll();
		m_hashButtonToLabelReflect.clear();
		m_hashLabelToButtonReflect.clear();
		childButtonMap.clear();
		m_BtnBarWidth = 0;
	}
	
		
	protected void removeButton(ButtonObject bo) {
	}


	/**
	 * 取消事件监听
	 */
	public void removeButtonListener(IButtonListener l) {
		listenerList.remove(IButtonListener.class, l);
	}


	/**
	 * Set the buttons passed to the button bar.
	 * @param aryBtnObj the buttons to show
	 */
	protected void setButtons(ButtonObject aryBtnObj[]) {
		// Clears, filters, adds each button, then sizes the bar to the total plus one at height
		// 40; the filter-and-build steps hold the bar's monitor.
		removeAllButtons();
		// 进行按钮过滤
		synchronized (this) {
					
			m_aryObjs = filterButtons(aryBtnObj);
	
			if (m_aryObjs != null) {
				for (int i = 0; i < m_aryObjs.length; i++) {
					addButton(m_aryObjs[i]);

				}
			}
			setSize(m_BtnBarWidth + 1, 40);
			// Resets any shift made by modifyButtonLocation.
			setLocation(0, 0);
			m_frame.checkButtonBar();			
		}
		SwingUtilities.updateComponentTreeUI(this);
	}


	/**
	 * updateButton
	 */
	protected void updateButton(ButtonObject bo) {
		if (bo == null) {
			return;
		} 
		// Unknown tags are ignored; the cast covers both bar buttons and menu items.
		Object obj = m_hashButtonToLabelReflect.get(bo.getInternalTag());
		if (obj != null) {
			updateButton((AbstractButton) obj, bo);
			SwingUtilities.updateComponentTreeUI(this);
		}
	}


	protected void updateButtons() {
		if (m_aryObjs != null) {
			// Hides the menu first, since the rebuild discards every popup; the saved array is
			// filtered again.
			hidePopupMenu();
			setButtons(m_aryObjs);
		}
	}
	
	
	/**
	 * 递归收集未在hm中注册的按钮编码
	 */
	private void findNoRegisterButn(ButtonObject bo, ArrayList al,HashMap hm) {
		// A negative power or null name skips the button and all its children.
		if (bo.getPower() < 0 || bo.getName() == null) {
			return;
		}
		// Collects trimmed codes missing from the map, parent before children; with Edit
		// registered and children Copy and Paste not, it adds Copy, Paste.
		String name = bo.getCode().trim();
		if (!hm.containsKey(name)) {
			al.add(name);
		}
		ButtonObject[] childs = bo.getChildButtonGroup();
		//递归查找不可用按钮的child
		if (childs != null) {
			for (int i = 0; i < childs.length; i++) {
				findNoRegisterButn(childs[i], al,hm);
			}
		}
	}

			
	/**
	 * @param source
	 * @return 生成MouseEvent，警示该事件由代码产生而非用户鼠标事件
	 */
	private MouseEvent generateMyMouseEvent(Component source) {
		// Click count 50 marks the event as code-generated for isMyMouseEvent.
		MouseEvent me = new MouseEvent(source,0,
				0l, 0,
				0,0,50,false);
		return me;
	}
	
	private int getButtonBarWidth() {
		int width = 0;
		// The visible width of the container holding the bar.
		width = m_frame.getBtnBarContainer().getWidth();	
	
		return width;
	}
	  

	/**
	 * @param me mouseEvent
	 * @return 判断事件是否由代码产生
	 */
	private boolean isMyMouseEvent(MouseEvent me){
		return me.getClickCount() == 50; 
	}
	
	/**
	 * 按钮超出按钮栏可见范围时移动按钮栏位置
	 */
	private void modifyButtonLocation(AbstractButton button){
		// frameY holds the container's right edge and btnY the button's right edge, both in
		// container coordinates.
		if(button == null) return;
		int frameX = 0;
		int frameY = getButtonBarWidth();
		
		int btnX = button.getLocation().x + this.getLocation().x;
		int btnY = btnX + button.getBounds().width;
		
		// Width 600, bar x -50, button x 600 width 120 give btnX 550 and btnY 670, so the bar
		// moves to -50 + 600 - 670 = -120; a button starting exactly at 0 enters the block but
		// neither branch moves it.
		if(!(btnX > frameX && btnY < frameY)){
			if(btnX < frameX)
				this.setLocation(this.getLocation().x - btnX,this.getLocation().y);
			else if (btnY > frameY)
				this.setLocation(this.getLocation().x + frameY - btnY,this.getLocation().y);
			
			m_frame.checkButtonBar();
		};
	}

	
	private boolean bQueryUnionfunc = false;
	

	/**
	 * 进行过按钮过滤后按钮集的获取方法
	 */
	protected ButtonObject[] getValidateBtnArray() {
		// Returns the stored filtered array itself; null before the first setButtons.
		return m_aryObjs;
	}
}

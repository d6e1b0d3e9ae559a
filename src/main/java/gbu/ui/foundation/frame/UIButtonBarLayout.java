package gbu.ui.foundation.frame;

import gbu.ui.pub.beans.UIButton;
import gbu.ui.pub.beans.UISeparator;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JButton;

/**
 * 按钮栏的布局.
 */
public class UIButtonBarLayout implements LayoutManager, java.io.Serializable {
    // 按钮位于按钮栏底部时要留出的最小空间
    private int bottom = -1;
    private boolean fullDisplay = true;
    private int gap = 0;
    private boolean isHorizontal = true;
    private int left = -1; //按钮位于按钮栏左边时要留出的最小空间.
    private int right = -1; //按钮位于按钮栏右边时要留出的最小空间.
    private int top = -1; //按钮位于按钮栏顶端时要留出的最小空间

    public UIButtonBarLayout() {
        this(true, 0, -1, -1, -1, -1);
    }
    public UIButtonBarLayout(boolean isHorizontal, int gap, int left, int right, int top, int bottom){
		this.isHorizontal = isHorizontal;
		this.gap = gap;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
    }
    
	/*
	 * Add the specified component to the layout.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}
	/**
	 * Lays out the container.
	 */
	public void layoutContainer(java.awt.Container target) {    
		// Should synchronize on the target object so that the components
		// array will remain stable.
		int allHeight = 0;
		int allWidth = 0;
		int notVisible = 0;
		int iGap = gap;
		// The configured margins replace the container's own insets for this pass, and any
		// negative margin (the default -1) counts as 0.
		synchronized (target.getTreeLock()) {
			// Reset on every pass so a bar that was cramped before can be reported as fully shown
			// again.
			fullDisplay = true;
			java.awt.Insets insets = target.getInsets();
			int ncomponents = target.getComponentCount();
			// With no components this returns before the ButtonBar is updated, so the flag it
			// holds keeps its previous value.
			if (ncomponents == 0){
				return;
			}
			insets.left = left;
			insets.right = right;
			insets.top = top;
			insets.bottom = bottom;
			if (insets.left < 0){
				insets.left = 0;
			}
			if (insets.right < 0){
				insets.right = 0;
			}
			if (insets.top < 0){
				insets.top = 0;
			}
			if (insets.bottom < 0){
				insets.bottom = 0;
			}
			// Separators and hidden components are skipped and counted in notVisible. Only
			// UIButton and JButton sizes are summed, so other visible components are placed but
			// take no part in the spacing.
			for (int i = 0; i < ncomponents; i++) {
				Component c = target.getComponent(i);
				if (c instanceof UISeparator || !c.isVisible()){
					notVisible++;
				}else {
					if (c instanceof UIButton || c instanceof JButton) {
						allWidth = allWidth + c.getPreferredSize().width;
						allHeight = allHeight + c.getPreferredSize().height;
					}
				}
			}	
			if(isHorizontal){
				int x = 0;
				// A negative gap spreads the buttons evenly from the left margin. For example,
				// with a width of 400, margins of 10 and 10, buttons totalling 200 wide and 3
				// buttons visible, the gap is (400-20-200)/2 = 90. Too little room makes the gap
				// 0.
				if(iGap < 0){	
					// 间距为负时按钮均匀分布; 只有一个可见按钮时没有间距
					iGap = ncomponents - notVisible > 1
							? (target.getWidth() - insets.left - insets.right - allWidth) / (ncomponents - notVisible - 1)
							: 0;
					x = insets.left;
					if (iGap < 0){
						iGap = 0;	
					}
				}else{
					// With a fixed gap, a right margin of 0 or more wins over the left margin. For
					// example, with a width of 400, right margin 10, buttons 200 wide, gap 5 and 3
					// buttons, the first x is 400-10-200-10 = 180. With neither margin set, the
					// row is centred over the whole width.
					if(right >= 0 ){
						x = target.getWidth() - insets.right - allWidth - iGap * (ncomponents - notVisible - 1);
					}else if(left >= 0){
						x = insets.left;
					}else{
						x = (target.getWidth() - allWidth - iGap * (ncomponents - notVisible - 1)) / 2;
					}
				}	
				for (int i = 0; i < ncomponents; i++) {
					Component c = target.getComponent(i);        
					if (c instanceof UISeparator || !c.isVisible()){
						continue;
					}
					// Centring uses the height left after the top and bottom margins. For example,
					// a height of 40 with no margins and a button 24 high gives y = 8.
					int y = insets.top + (target.getHeight() - insets.top - insets.bottom - c.getPreferredSize().height) / 2;
					c.setBounds(x, y, c.getPreferredSize().width, c.getPreferredSize().height);
					// The bar is reported as not fully shown once any button starts before 0 or
					// ends past the width minus both margins.
					if (x < 0 || x + c.getPreferredSize().width > target.getWidth() - (insets.left + insets.right)){
						fullDisplay = false;
					}
					x = x + c.getPreferredSize().width + iGap;
				}
			}else{
				int y = 0;
				if(iGap < 0){
					// 间距为负时按钮均匀分布; 只有一个可见按钮时没有间距
					iGap = ncomponents - notVisible > 1
							? (target.getHeight() - insets.top - insets.bottom - allHeight) / (ncomponents - notVisible - 1)
							: 0;
					if (iGap < 0){
						iGap = 0;	
					}
					y = insets.top;
				}else{
					// In the vertical direction a top margin wins over the bottom one, the
					// opposite priority to the horizontal row.
					if(top >= 0 ){
						y = insets.top;
					}else if(bottom >= 0){
						y = target.getHeight() - insets.bottom - allHeight - iGap * (ncomponents - notVisible - 1);
					}else{
						y = (target.getHeight() - allHeight - iGap * (ncomponents - notVisible - 1)) / 2;
					}
				}
				for (int i = 0; i < ncomponents; i++) {
					Component c = target.getComponent(i);        
					if (c instanceof UISeparator || !c.isVisible()){
						continue;
					}
					int x = insets.left + (target.getWidth() - insets.left - insets.right - c.getPreferredSize().width) / 2;
					c.setBounds(x, y, c.getPreferredSize().width, c.getPreferredSize().height);
					if (y < 0 || y + c.getPreferredSize().height > target.getHeight() - (insets.top + insets.bottom)){
						fullDisplay = false;
					}
					y = y + c.getPreferredSize().height + iGap;
				}
			}	
		}
		if(target instanceof ButtonBar){
			((ButtonBar)target).setFullDisplayed(fullDisplay);
		}
	}
	/*
	 * Returns the minimum dimensions needed to layout the components
	 * contained in the specified target container.
	 */
	public java.awt.Dimension minimumLayoutSize(java.awt.Container target) {
		// Minimum and preferred sizes are the current size minus the container's insets, so they
		// never depend on the buttons.
		synchronized (target.getTreeLock()) {       
			java.awt.Insets insets = target.getInsets();
			return new java.awt.Dimension(target.getSize().width - (insets.left + insets.right),
			target.getSize().height - (insets.top + insets.bottom));
		}
	}
	/*
	 * Returns the preferred dimensions for this layout given the components
	 * in the specified target container.
	 */
	public java.awt.Dimension preferredLayoutSize(java.awt.Container target) {
		synchronized (target.getTreeLock()) {       
			java.awt.Insets insets = target.getInsets();
			return new java.awt.Dimension(target.getSize().width - (insets.left + insets.right),
			target.getSize().height - (insets.top + insets.bottom));
		}
	}
	/*
	 * Remove the specified component from the layout.
	 */
	public void removeLayoutComponent(java.awt.Component comp) {
	}
	/*
	 * Returns the string representation of this layout's values.
	 */
	@Override
	public String toString() {
		return (getClass().getName()
			+ ",isHorizontal=" + isHorizontal
			+ ",gap=" + gap
			+ ",left=" + left
			+ ",right=" + right
			+ ",top=" + top
			+ ",bottom=" + bottom + "]");
	}
	/**
	 * @return int
	 */
	public int getBottom() {
		return bottom;
	}
	/**
	 * @return int
	 */
	public int getGap() {
		return gap;
	}
	/**
	 * @return int
	 */
	public int getLeft() {
		return left;
	}
	/**
	 * @return int
	 */
	public int getRight() {
		return right;
	}
	/**
	 * @return int
	 */
	public int getTop() {
		return top;
	}
	/**
	 * 返回属性fullDisplay的值。
	 * @return boolean
	 */
	public boolean isFullDisplay() {
		return fullDisplay;
	}
	/**
	 * @return boolean
	 */
	public boolean isHorizontal() {
		return isHorizontal;
	}
	/**
	 * Sets the bottom.
	 * @param bottom The bottom to set
	 */
	public void setBottom(int bottom) {
		this.bottom = bottom;
	}
	/**
	 * Sets the gap.
	 * @param gap The gap to set
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}
	/**
	 * @param isHorizontal boolean
	 */
	public void setisHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}
	/**
	 * Sets the left.
	 * @param left The left to set
	 */
	public void setLeft(int left) {
		this.left = left;
	}
	/**
	 * Sets the right.
	 * @param right The right to set
	 */
	public void setRight(int right) {
		this.right = right;
	}
	/**
	 * Sets the top.
	 * @param top The top to set
	 */
	public void setTop(int top) {
		this.top = top;
	}
}

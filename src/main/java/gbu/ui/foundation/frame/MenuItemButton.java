/*
 * A menu item that can hold a child popup menu and an instance tag. With the two-argument
 * constructor it shows a small right-pointing triangle after its text that takes a Style colour on
 * rollover.
 */
package gbu.ui.foundation.frame;

import gbu.ui.foundation.style.Style;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class MenuItemButton extends JMenuItem {
	private JPopupMenu m_popupMenu = null;
	private String m_internalTag=null;

	public MenuItemButton(String text) {
		super(text);
		// The tag is the text plus a random double, e.g. "Save0.42…", so items with the same text
		// get different tags in practice, though uniqueness is not guaranteed.
		m_internalTag=text+String.valueOf(Math.random());
	}
	public MenuItemButton(String text, boolean hasImage) {
		super(text,createTringle(Color.black));
		setText(text);
		// Putting the text LEFT of the icon places the triangle at the item's right edge.
		setHorizontalTextPosition(JMenuItem.LEFT);
        Color clr = Style.getColor("按钮条.焦点");
		// The alpha is forced to 255, so the rollover triangle is always opaque whatever alpha the
		// Style colour has.
		setRolloverIcon(createTringle(new Color(clr.getRed(),clr.getGreen(),clr.getBlue(),255)));
		m_internalTag=text+String.valueOf(Math.random());
	}
	/**
	 * Draws on a 9x7 transparent image three vertical lines at x=6, 7 and 8, 5, 3 and 1 px long
	 * and centered on y=3, which form a right-pointing triangle with the left six columns empty.
	 */
	public static Icon createTringle(Color clr){
        BufferedImage bi=new BufferedImage(9,7,BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g=bi.createGraphics();
		g.setColor(clr);
		g.drawLine(6,1,6,5);
		g.drawLine(7,2,7,4);
		g.drawLine(8,3,8,3);
		return new ImageIcon(bi);
	}
	public String getInternalTag(){
		return m_internalTag;
	}
	public JPopupMenu getPopupMenu() {
		return m_popupMenu;
	}
	
	public void setPopupMenu(JPopupMenu menu) {
		m_popupMenu = menu;
	}
}

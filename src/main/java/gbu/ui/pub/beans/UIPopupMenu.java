/*
 * JPopupMenu subclass with default and titled constructors and a private translate flag that
 * starts true.
 */
package gbu.ui.pub.beans;

import javax.swing.JPopupMenu;

public class UIPopupMenu extends JPopupMenu {

	private boolean translate = true; 

	public UIPopupMenu() 
	{
		super();
	}


	public UIPopupMenu(String txt) 
	{
		super(txt);
	}

}

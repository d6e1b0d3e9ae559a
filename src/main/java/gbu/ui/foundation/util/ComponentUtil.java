/*
 * Opens business UI panels and other Swing components in dialogs owned by the nearest Frame or
 * Dialog above a given component, or opens registered functions through the desktop by function
 * code. Every dialog-building path runs through createDialog, which resolves the owner by walking
 * up the parent chain in getWindowForComponent. Bill panels are wrapped in a FramePanel and fully
 * initialized before the dialog is shown. The showDialog variants are always modal and centered on
 * screen.
 */
package gbu.ui.foundation.util;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.BaseTreeUI;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.sm.desktop.CommonContext;
import gbu.ui.sm.desktop.DeskTop;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.FuncRegisterVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class ComponentUtil {

	public static void showBillUI(final Component parentComponent, final String title, final BaseBillUI ui,
			final String pk) {
		// Uses read-only, non-modal and button power on; the five- and six-argument overloads
		// instead end with button power off.
		ComponentUtil.showBillUI(parentComponent, title, ui, pk, true, false, true);

	}

	public static void showBillUI(final Component parentComponent, final String title, final BaseBillUI ui,
			final String pk, boolean isReadOnly) {

		ComponentUtil.showBillUI(parentComponent, title, ui, pk, isReadOnly, false);
	}

	public static void showBillUI(final Component parentComponent, final String title, final BaseBillUI ui,
			final String pk, boolean isReadOnly, boolean isModal) {
		showBillUI(parentComponent, title, ui, pk, isReadOnly, isModal, false);
	}

	public static void showBillUI(final Component parentComponent, final String title, final BaseBillUI ui,
			final String pk, boolean isReadOnly, boolean isModal, boolean bButtonPower) {

		// With a null pk the panel is not initialized by parameter, and tree panels are not
		// refreshed.
		if (pk != null) {
			ui.setInitByPara(pk);
			if (ui instanceof BaseTreeUI) {
				BaseTreeUI treeui = (BaseTreeUI) ui;
				treeui.onRefresh();
			}
		}

		final JDialog dialog = createDialog(parentComponent, title, isModal);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setSize(800, 622);
		Window window = getWindowForComponent(parentComponent);
		// Places the dialog 100 pixels right of and below the owning window's top-left corner, not
		// centered.
		dialog.setLocation(window.getLocation().x + 100, window.getLocation().y + 100);
		final FramePanel fp = new FramePanel();
		dialog.getContentPane().add(fp);
		fp.setBButtonPower(bButtonPower);
		// Splitting "Query" on commas gives a one-element set, {"Query"}, which is handed to the
		// panel as its filter buttons.
		String button = "Query";
		Set buttonset = new HashSet();
		if (button != null) {
			String[] buttons = button.split(",");
			for (int i = 0; i < buttons.length; i++) {
				buttonset.add(buttons[i]);
			}
		}
		fp.setFilterButtons(buttonset);
		fp.setReadonly(isReadOnly);
		// The panel is added and the FramePanel initialized before the node map is set and
		// postInit runs, so postInit sees a fully built frame.
		fp.add(ui);
		fp.initialize();
		fp.addClientPanel(ui);
		ui.setNodeMap(new HashMap());
		ui.postInit();

		// A modal dialog blocks here until it is closed, while a non-modal one returns at once;
		// closing disposes it either way.
		dialog.setVisible(true);
	}

	// The set parameter is not used
	public static void showBillUI(String funCode, Set set) {
		// Looks up the registered function by code and opens it through the desktop's menu action,
		// as if chosen from the menu.
		FuncRegisterVO vo = CommonContext.getFuncRegisterVO(funCode);
		DeskTop.getDesktop().onMenuitem_open(vo);
	}

	public static void showBillUI(String funCode, String where) {
		FuncRegisterVO vo = CommonContext.getFuncRegisterVO(funCode);
		DeskTop.desktop.onMenuitem_open(vo, where);
	}

	public static void showBillUIPopup(String funCode, String where) {
		FuncRegisterVO vo = CommonContext.getFuncRegisterVO(funCode);
		// Like the where-clause overload above, but opens through the desktop's opennew action.
		DeskTop.desktop.onMenuitem_opennew(vo, where);
	}

	public static JDialog createDialog(final Component parentComponent, final String title, boolean modal) {
		final Window window = getWindowForComponent(parentComponent);
		final JDialog dialog;
		// The owner is a Frame, a Dialog, or the root frame when no such ancestor exists, so the
		// else branch handles Dialog owners.
		if (window instanceof Frame) {
			dialog = new JDialog((Frame) window, title, modal);
		} else {
			dialog = new JDialog((Dialog) window, title, modal);
		}
		return dialog;
	}

	/**
	 * Returns the specified component's toplevel <code>Frame</code> or
	 * <code>Dialog</code>.
	 * 
	 * @param parentComponent
	 *            the <code>Component</code> to check for a
	 *            <code>Frame</code> or <code>Dialog</code>
	 * @return the <code>Frame</code> or <code>Dialog</code> that contains the
	 *         component, or the default frame if the component is
	 *         <code>null</code>, or does not have a valid
	 *         <code>Frame</code> or <code>Dialog</code> parent
	 * @exception HeadlessException
	 *                if <code>GraphicsEnvironment.isHeadless()</code> returns
	 *                <code>true</code>
	 */
	public static Window getWindowForComponent(Component parentComponent) throws HeadlessException {
		if (parentComponent == null) {
			return JOptionPane.getRootFrame();
		}
		if (parentComponent instanceof Frame || parentComponent instanceof Dialog) {
			return (Window) parentComponent;
		}
		// Recurses up the parent chain; a component with no Frame or Dialog ancestor reaches a
		// null parent and gets the root frame.
		return getWindowForComponent(parentComponent.getParent());
	}

	public static void center(Component component) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = component.getSize();
		// Clamping only changes the local copy used to compute the position, not the component's
		// size, and keeps the offsets from going negative.
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// For example, an 800x622 dialog on a 1920x1080 screen is placed at (560, 229).
		component.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
	}
	
	public static void showDialog(Container parent, JComponent panel, String title) {
		try {
			JDialog dialog = ComponentUtil.createDialog(parent, title, true);
			dialog.setSize(800, 622);
			dialog.getContentPane().add(panel);
	
			center(dialog);
			dialog.setVisible(true);
			// Runs only after the modal dialog closes, because setVisible blocks until then.
			dialog.dispose();
		} catch (BusinessException ex1) {
			// A BusinessException raised while building or showing the dialog is reported in a
			// message box over the parent rather than thrown on.
			JOptionPane.showMessageDialog(parent, ex1.getMessage());
		}
	}
	
	public static void showDialog(Container parent, JComponent panel, String title,int weight,int height) {
		try {
			JDialog dialog = ComponentUtil.createDialog(parent, title, true);
			// Same as the fixed-size variant, but the two size arguments go straight to setSize as
			// width and height.
			dialog.setSize(weight, height);
			dialog.getContentPane().add(panel);
	
			center(dialog);
			dialog.setVisible(true);
			dialog.dispose();
		} catch (BusinessException ex1) {
			JOptionPane.showMessageDialog(parent, ex1.getMessage());
		}
	}
	

}

/*
 * A titled panel with a fixed-height header bar above a collapsible body. The header has a title
 * label on the left and a right-to-left toolbar that starts with a collapse toggle. Content added
 * through addComponent or addAction goes into the JCollapsiblePane in the center. setCollapsed
 * updates the toggle at once, defers the actual collapse to the Swing event queue, and fires a
 * "collapsed" property change. Top buttons added through addTopCommond get ButtonUtils' shared
 * border and mouse listener and are kept in the buttons list.
 */
package gbu.ui.foundation.base;

import com.l2fprod.common.swing.JCollapsiblePane;
import com.l2fprod.common.swing.JLinkButton;
import com.l2fprod.common.swing.JTaskPane;

import gbu.ui.foundation.beans.ButtonUtils;
import gbu.ui.foundation.style.Style;
import gbu.ui.pub.beans.UIPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.MatteBorder;

public class MyTaskPanelGroup extends JPanel {

	/**
	 * The body; addComponent, addAction, getContentPane and removeAll all act on it.
	 */
	protected JCollapsiblePane collapsiblePane = null;

	/**
	 * Shown on the toggle while collapsed, with the '展开' tooltip.
	 */
	protected Icon down = null;

	protected Icon up = null;

	protected JToolBar buttonPanel;

	/**
	 * Holds only buttons added by addTopCommond, not the collapse toggle.
	 */
	protected ArrayList buttons = new ArrayList();

	protected GridLayout topLayout = new GridLayout();

	protected JLabel label = new JLabel();

	protected JButton button;
	/**
	 * Bold header font for the title label; font is used for the buttons.
	 */
	protected Font font0 = new Font("宋体", Font.BOLD, 14);
	protected Font font = new Font("宋体", Font.PLAIN, 13);
	/**
	 * Shared instances from ButtonUtils, so every panel uses the same border and listener objects.
	 */
	BevelBorder border1 = ButtonUtils.buttonBevelborder;
	MouseAdapter listener = ButtonUtils.buttonMouselistener;
	private JPanel northpanel;

	public MyTaskPanelGroup() {
		setBorder(new MatteBorder(1, 1, 1, 1, Style.Color8));
		setLayout(new BorderLayout());
		setOpaque(false);
		collapsiblePane = new JCollapsiblePane();
		// With animation off, collapsing happens in one step.
		collapsiblePane.setAnimated(false);// 关闭动画效果
		add(collapsiblePane, BorderLayout.CENTER);
		label.setFont(font0);
		northpanel = new UIPanel(Style.Color5, Style.Color1);
		northpanel.setOpaque(true);
		northpanel.setLayout(new BorderLayout());
		// Fixes the header height at 32 pixels; the zero width lets BorderLayout stretch it.
		northpanel.setPreferredSize(new Dimension(0, 32));
		add(northpanel, BorderLayout.NORTH);
		buttonPanel = new JToolBar();
		buttonPanel.setFloatable(false);
		buttonPanel.setOpaque(false);
		buttonPanel.setBorder(new MatteBorder(0, 0, 0, 0, Color.black));
		// The first button added, the toggle, sits at the right edge, and later top buttons line
		// up to its left.
		buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		northpanel.add(buttonPanel, BorderLayout.CENTER);
		down = new ImageIcon(JTaskPane.class.getResource("/com/l2fprod/common/swing/down.gif"));
		up = new ImageIcon(JTaskPane.class.getResource("/com/l2fprod/common/swing/up.gif"));
		// The toggle starts with the up icon and '收缩' tooltip, the same state setCollapsed(false)
		// sets.
		button = new JButton(up);
		button.setToolTipText("收缩");
		button.setFont(font);
		button.setOpaque(false);
		button.setPreferredSize(new Dimension(25, 25));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Inverts the pane's current state.
				setCollapsed(!collapsiblePane.isCollapsed());
			}
		});

		button.setOpaque(false);
		button.setPreferredSize(new Dimension(25, 25));
		button.setFont(font);
		button.setBorder(border1);
		buttonPanel.add(button);
		button.addMouseListener(listener);

		JPanel panel_1 = new JPanel();
		panel_1.setLayout(new BorderLayout(2, 0));
		panel_1.setOpaque(false);
		northpanel.add(panel_1, BorderLayout.WEST);
		label.setOpaque(false);
		panel_1.add(label);

		// Insets the title 7 pixels from the left edge.
		panel_1.setBorder(BorderFactory.createEmptyBorder(0, 7, 0, 0));

		JPanel emptyPanel = new JPanel();
		emptyPanel.setOpaque(false);
		emptyPanel.setSize(0, 0);
	}
	
	public JPanel getContentPane() {
		return collapsiblePane;
	}

	public void addComponent(Component comp) {
		collapsiblePane.add(comp);
	}

	public void setCollapsed(boolean val) {
		boolean oldval = collapsiblePane.isCollapsed();
		if (val) {
			// The icon and tooltip change immediately, before the pane itself collapses.
			button.setIcon(down);
			button.setToolTipText("展开");
		} else {
			button.setIcon(up);
			button.setToolTipText("收缩");
		}
		// Deferred through invokeLater, so isCollapsed can still return the old value right after
		// this call.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MyTaskPanelGroup.this.collapsiblePane.setCollapsed(val);
			}
		});

		// oldval was read before any change, and the event fires before the deferred collapse
		// runs.
		firePropertyChange("collapsed", oldval, val);
	}

	public JButton getCollapseButton() {
		return button;
	}

	public List getTopButtons() {
		return buttons;
	}

	public boolean isCollapsed() {
		return collapsiblePane.isCollapsed();
	}

	public void addAction(Action action) {
		JButton jb = getLinkButton(action);
		collapsiblePane.add(jb);
	}

	@Override
	public void removeAll() {
		// Clears only the body's inner content; the header, title and toggle stay.
		collapsiblePane.getContentPane().removeAll();
	}

	/**
	 * Wraps the action in a borderless link button coloured with the task pane title colour from
	 * UIManager.
	 */
	protected JButton getLinkButton(Action action) {
		JLinkButton link = new JLinkButton(action);
		link.setOpaque(false);
		link.setBorder(null);
		link.setBorderPainted(false);
		link.setFocusPainted(true);
		link.setForeground(UIManager.getColor("TaskPaneGroup.titleForeground"));
		return link;
	}
	
	public void addTopCommond(JButton comp) {
		comp.setOpaque(false);
		comp.setFont(font);
		comp.setBorder(border1);
		buttonPanel.add(comp);
		comp.addMouseListener(listener);
		// getTopButtons returns this same list, not a copy.
		buttons.add(comp);
	}
	
	public void setTitle(String title, Icon icon) {
		// A trailing space is appended to the title text.
		label.setText(title + " ");
		label.setIcon(icon);
		label.setForeground(UIManager
				.getColor("TaskPaneGroup.titleForeground"));
	}
	
	public void setTitle(JLabel title) {
		this.label = title;
	}

	public JPanel getNorthpanel() {
		return northpanel;
	}

}

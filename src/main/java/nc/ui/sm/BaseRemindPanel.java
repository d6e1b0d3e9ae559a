/*
 * Shows a collapsible list of reminder items, drawing each cell as a link button. The model always
 * reports at least one row, so an empty list shows a placeholder, while getRemindSize gives the
 * real count. Mouse listeners store the hovered index and an "exited" flag as client properties on
 * the list, and the renderer reads them to set rollover. Subclasses supply the row text through
 * getShowContext, the double-click action through valueSelected, and reloading through onRefresh,
 * feeding items in with setMessages.
 */
package nc.ui.sm;

import com.l2fprod.common.swing.JLinkButton;

import gbu.ui.foundation.base.MyTaskPanelGroup;
import nc.vo.pub.msg.MessageVO;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class BaseRemindPanel extends MyTaskPanelGroup {

	/**
	 * Read once when the class loads, so a later look-and-feel change does not update it.
	 */
	private static Color backGround = UIManager
			.getColor("TaskPaneGroup.background");
	private static final long serialVersionUID = -713988412023811251L;
	/**
	 * Stored from the constructor and not read in this class. The no-argument constructor passes
	 * -1.
	 */
	protected Short type;

	protected class RemindListModel extends DefaultListModel {

		public RemindListModel() {
			super();
		}

		@Override
		public Object getElementAt(int index) {
			// An empty model yields the placeholder text. Otherwise the row text is wrapped in
			// html so markup from getShowContext renders.
			if (super.getSize() <= 0) {
				return " 无信息";
			} else {
				Object o = getUserObject(index);
				if (o != null) {
					return "<html> " + getShowContext(o) + "</html>";
				} else
					return " ";
			}
		}

		@Override
		public int getSize() {
			int c = super.getSize();
			// The reported size never drops below 1: 0 items gives 1, and 3 items give 3.
			return c <= 0 ? 1 : c;
		}

		public int getRemindSize() {
			return super.getSize();
		}

		@SuppressWarnings("unchecked")
		public void setReminds(List list) {
			clear();
			for (int i = 0; i < list.size(); i++) {
				addElement(list.get(i));
			}
		}

		public Object getUserObject(int index) {
			// Returns null for any index outside 0 to getSize()-1.
			if (0 <= index && index < getSize()) {
				return get(index);
			}
			return null;
		}
	}
    protected RemindListModel listMode;

	private JList remindJList = new JList();
	JScrollPane jScrollPane = new JScrollPane();

	public BaseRemindPanel() {
		this(Short.decode("-1"));
	}

	public BaseRemindPanel(Short type) {
		this.type = type;
		// The model is created lazily through createRemindListModel, so a subclass's factory
		// override takes effect here.
		remindJList.setModel(getRemindListModel());
		remindJList.setCellRenderer(new MyListCellRenderer());
		remindJList.setFixedCellWidth(20);
		jScrollPane = new JScrollPane();
		jScrollPane.setOpaque(false);
		jScrollPane.getViewport().setView(remindJList);
		jScrollPane.setPreferredSize(new Dimension(500, 100));
		jScrollPane
				.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		jScrollPane.setBorder(BorderFactory.createEmptyBorder());
		collapsiblePane.add(jScrollPane);

		remindJList.setBackground(backGround);
		remindJList.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent mouseEvent) {
				// Only a left double-click on a real item calls valueSelected. Clicks on the
				// placeholder row are ignored because the real count is 0.
				if (mouseEvent.getButton() != MouseEvent.BUTTON1)
					return;// 采用左键进行触发事件
				JList theList = (JList) mouseEvent.getSource();
				if (((RemindListModel) theList.getModel()).getRemindSize() == 0)
					return;
				if (mouseEvent.getClickCount() == 2) {
					int index = theList.locationToIndex(mouseEvent.getPoint());
					if (index >= 0) {
						Object o = listMode.getUserObject(index);
						valueSelected(o);
					}
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				JList theList = (JList) e.getSource();
				// Setting this flag makes the renderer drop rollover on every row once the pointer
				// leaves the list.
				theList.putClientProperty("exited", Boolean.TRUE);
				theList.repaint();
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				JList theList = (JList) e.getSource();
				theList.putClientProperty("exited", Boolean.FALSE);
				theList.repaint();
			}

		});
		remindJList.addMouseMotionListener(new MouseMotionListener() {

			public void mouseDragged(MouseEvent e) {
			}

			public void mouseMoved(MouseEvent e) {
				JList theList = (JList) e.getSource();
				int index = theList.locationToIndex(e.getPoint());
				// locationToIndex can return -1 here, and that value simply matches no row in the
				// renderer.
				theList.putClientProperty("moveToIndex", new Integer(index));
				theList.repaint();
			}
		});
		remindJList.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		JButton btn_refresh = new JButton("刷新");
		this.addTopCommond(btn_refresh);
		// onRefresh does nothing here, so the button only works in subclasses that override it.
		btn_refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onRefresh();
			}

		});
	}

	class MyListCellRenderer implements ListCellRenderer {
		/**
		 * One link button is cached per row index and reused on every paint. Entries are never
		 * removed, so the cache grows to the largest index rendered.
		 */
		Map jLinedList = new LinkedHashMap();

		public MyListCellRenderer() {
		}

		public boolean hasFocusa(JList list, int index) {
			return list.getSelectedIndex() == index;
		}

		public Component getListCellRendererComponent(final JList list,
				Object value, final int index, boolean isSelected,
				boolean cellHasFocus) {
			if (jLinedList.get(new Integer(index)) == null) {
				JLinkButton linkButton = new JLinkButton() {
					@Override
					public boolean hasFocus() {
						// The button reports focus exactly when its row is the list's selected
						// index.
						return hasFocusa(list, index);
					}

					@Override
					protected void paintComponent(Graphics g) {
						super.paintComponent(g);
						if (list.isSelectedIndex(index)) {
							Graphics2D g2 = (Graphics2D) g.create();
							// A selected row gets a dashed rectangle inset by the look-and-feel's
							// button gap settings.
							BasicGraphicsUtils.drawDashedRect(g2,
									UIManager.getInt("ButtonUI.dashedRectGapX"), UIManager
											.getInt("ButtonUI.dashedRectGapY"), getWidth()
											- UIManager
													.getInt("ButtonUI.dashedRectGapWidth"),
									getHeight()
											- UIManager
													.getInt("ButtonUI.dashedRectGapHeight")
									);
							g2.setComposite(AlphaComposite
									.getInstance(AlphaComposite.SRC_OVER, 0.5f));
							g2.dispose();
						}
					}
				};
				jLinedList.put(new Integer(index), linkButton);
			}

			JLinkButton jLbn = (JLinkButton) jLinedList.get(new Integer(index));

			jLbn.setOpaque(false);
			jLbn.setBorder(null);
			jLbn.setBorderPainted(true);
			jLbn.setFocusPainted(true);

			Integer index44 = (Integer) list.getClientProperty("moveToIndex");

			// Rollover shows only on the hovered row while the pointer is inside the list. Other
			// rows reset to the title foreground color.
			if (new Integer(index).equals(index44)
					&& !Boolean.TRUE.equals(list.getClientProperty("exited")))
				jLbn.getModel().setRollover(true);
			else {
				jLbn.getModel().setRollover(false);
				jLbn.setForeground(UIManager
						.getColor("TaskPaneGroup.titleForeground"));
			}
			// Icon values show as the icon with no text. Anything else shows its toString, or
			// empty text for null.
			if (value instanceof Icon) {
				jLbn.setIcon((Icon) value);
				jLbn.setText("");
			} else {
				jLbn.setIcon(null);
				jLbn.setText((value == null) ? "" : value.toString());
			}

			return jLbn;
		}
	}

	protected RemindListModel createRemindListModel() {
		return new RemindListModel();
	}

	public RemindListModel getRemindListModel() {
		if (listMode == null) {
			listMode = createRemindListModel();
		}
		return listMode;
	}

	public void setMessages(List list) {
		listMode.setReminds(list);
	}

	public void setMessages(MessageVO[] msgs) {
		// A null array is ignored and leaves the current items in place, unlike the List overload.
		if (msgs == null)
			return;
		ArrayList list = new ArrayList();
		for (int i = 0; i < msgs.length; i++) {
			list.add(msgs[i]);
		}
		listMode.setReminds(list);
	}

	public void updateListUI() {
		remindJList.updateUI();
	}

	protected Object getShowContext(Object userObject) {
		// The default text is toString(). The model wraps whatever this returns in html.
		return userObject.toString();
	}

	protected void valueSelected(Object userObject) {

	}

	@Override
	public void setCollapsed(boolean val) {
		super.setCollapsed(val);
	}

	public void onRefresh() {
	}

	/**
	 * Shows the message in a read-only editor, 600 by 300, inside a scroll pane with an
	 * always-visible vertical bar, as a plain dialog. The editor's background is copied from the
	 * parent's frame.
	 */
	public static void show_MSG_DLG(Component parent, String message,
			String title) {

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		Label label = new Label();
		label.setText("内容：");
		panel.add(label, BorderLayout.NORTH);
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(parent)
				.getBackground());
		editpane.setPreferredSize(new Dimension(600, 300));

		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		panel.add(jspane, BorderLayout.CENTER);
		JOptionPane.showMessageDialog(parent, panel, title,
				JOptionPane.PLAIN_MESSAGE);
	}

}

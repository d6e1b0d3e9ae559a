/*
 * Shows reminders, each a Map, as a grid of small lists grouped by category, two lists per row,
 * with a More dialog for categories holding over five entries. setMessages sorts the reminders by
 * categoryNum and cuts them into runs of equal category. It keeps every reminder per category in
 * remindMap, builds one RemindListModel and JList per run, and addRemindlists then lays those
 * lists out in the scroll pane. Mouse listeners store hover state in each JList's client
 * properties "moveToIndex" and "exited", which the renderers read to highlight the row under the
 * cursor. A double click, or OK in the More dialog, passes the reminder to valueSelected, which
 * opens its function after a permission check.
 */
package nc.ui.sm;

import com.l2fprod.common.swing.JLinkButton;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.MyTaskPanelGroup;
import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.base.clpc.InfoMaterDetailUI;
import gbu.ui.foundation.beans.OvalBorderTopAndButtom;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.style.Style;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.sm.desktop.CommonContext;
import gbu.ui.sm.desktop.DeskTop;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import org.springframework.richclient.layout.TableLayoutBuilder;

public class MyRemindPanel extends MyTaskPanelGroup {
	/**
	 * Read once when the class loads, so list backgrounds set in addRemindlists keep this value
	 * even if the look and feel changes later.
	 */
	private static Color backGround = UIManager.getColor("TaskPaneGroup.background");

	private static final long serialVersionUID = -713988412023811251L;

	/**
	 * Holds the type given to the constructor; the no-argument constructor passes -1.
	 */
	protected Short type;

	private JScrollPane remindListPane;

	/**
	 * Always reports at least one row, so an empty list still shows one placeholder line;
	 * getRemindSize gives the real count, which callers check before treating a row as a reminder.
	 */
	class RemindListModel extends DefaultListModel {

		@Override
		public Object getElementAt(int index) {
			if (super.getSize() <= 0) {
				return " 无信息"; // 显示的信息
			} else {
				// Rows hold the stored Maps, but what the list displays is the text getShowContext
				// derives from each one.
				Object o = getUserObject(index);
				if (o != null) {
					return getShowContext(o);
				}
				return " ";
			}
		}

		@Override
		public int getSize() {
			int c = super.getSize();
			return c <= 0 ? 1 : c;
		}

		public int getRemindSize() {
			return super.getSize();
		}

		/**
		 * Replaces the contents with the elements of list in order; list itself is not kept, so a
		 * subList view can be passed.
		 */
		public void setReminds(List list) {
			clear();
			for (int i = 0; i < list.size(); i++) {
				addElement(list.get(i));
			}
		}

		public Object getUserObject(int index) {
			// Bounds are checked against getSize, which counts the placeholder row, so callers
			// first make sure getRemindSize is nonzero, as the click handler does.
			if (0 <= index && index < getSize()) {
				return get(index);
			}
			return null;
		}
	}

	/**
	 * JLists built by setMessages, one per category run, in the order addRemindlists lays them
	 * out.
	 */
	private List remindJLists = new ArrayList();

	private List listModels = new ArrayList();

	/**
	 * Maps each category to every reminder in it, including those past the five shown, for
	 * showRemindDialog and the More button check.
	 */
	private Map remindMap = new HashMap();

	/**
	 * The list last passed to setMessages, after partiList has sorted it in place.
	 */
	private List originalList;

	/**
	 * 为JList添加的mouseListener。 双击和鼠标经过的效果
	 */
	private class OpenFuncListener extends MouseAdapter {
		/*
		 * （非 Javadoc）
		 *
		 * @see
		 * java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseClicked(MouseEvent mouseEvent) {
			// Only left clicks act; other buttons are ignored.
			if (mouseEvent.getButton() != MouseEvent.BUTTON1)
				return;

			JList theList = (JList) mouseEvent.getSource();
			RemindListModel remindListModel = (RemindListModel) theList.getModel();
			// An empty model shows only the placeholder row, which has no reminder behind it.
			if (remindListModel.getRemindSize() == 0) {
				return;
			}

			// 如果是双击
			if (mouseEvent.getClickCount() == 2) {
				int index = theList.locationToIndex(mouseEvent.getPoint());
				if (index >= 0) {
					Object o = remindListModel.getUserObject(index);
					valueSelected(o);

					// 如果是在Dialog中, 则销毁
					Window window = ComponentUtil.getWindowForComponent(theList);
					// valueSelected runs first, so the function is opened before a dialog holding
					// the list is closed; the desktop window itself is never disposed.
					Window destopwindow = ComponentUtil.getWindowForComponent(MyRemindPanel.this);
					if (window != destopwindow) {
						window.dispose();
					}

				}
			}

		}

		/*
		 * (非 Javadoc)
		 *
		 * @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseExited(MouseEvent e) {
			JList theList = (JList) e.getSource();
			// The renderers read this flag, so setting it and repainting drops the hover highlight
			// once the cursor leaves the list.
			theList.putClientProperty("exited", Boolean.TRUE);
			theList.repaint();
		}

		/*
		 * (非 Javadoc)
		 *
		 * @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseEntered(MouseEvent e) {
			JList theList = (JList) e.getSource();
			theList.putClientProperty("exited", Boolean.FALSE);
			theList.repaint();
		}
	}

	/**
	 * Tracks the row under the cursor for hover highlighting and tooltips; drags are ignored.
	 */
	private class ThisMouseMotionListener implements MouseMotionListener {
		/*
		 * （非 Javadoc）
		 *
		 * @see
		 * java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
		 */
		public void mouseDragged(MouseEvent e) {
		}

		/*
		 * （非 Javadoc）
		 *
		 * @see
		 * java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
		 */
		public void mouseMoved(MouseEvent e) {
			JList theList = (JList) e.getSource();

			// locationToIndex returns the nearest row and only gives -1 for an empty model, and
			// the model always reports at least one row.
			int index = theList.locationToIndex(e.getPoint());
			theList.putClientProperty("moveToIndex", new Integer(index));
			// The tooltip is the row's display text, so getShowContext must return a String or
			// null for this cast to hold.
			theList.setToolTipText((String) theList.getModel().getElementAt(index));

			theList.repaint();
		}
	}

	/*
	 * 为list添加的鼠标事件
	 */
	private OpenFuncListener openFuncListener = new OpenFuncListener();

	public MyRemindPanel() {
		this(Short.decode("-1"));
	}

	public MyRemindPanel(Short type) {
		super();
		this.type = type;

		// Its view is replaced on every setMessages call, and setCollapsed hides or shows it.
		remindListPane = new JScrollPane();
		this.add(remindListPane, BorderLayout.CENTER);

		new MyListCellRenderer();

		JButton btn_refresh = new JButton("刷新");
		this.addTopCommond(btn_refresh);

		btn_refresh.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onRefresh();
			}
		});

	}

	/**
	 * Renders each cell as a JLinkButton cached per row index in jLinedList, so later paints of
	 * the same index reuse that button.
	 */
	class MyListCellRenderer implements ListCellRenderer {

		Map jLinedList = new LinkedHashMap();

		public MyListCellRenderer() {
			super();
		}

		/**
		 * A cell counts as focused when its row is the list's selected index.
		 */
		public boolean hasFocusa(JList list, int index) {
			return list.getSelectedIndex() == index;
		}

		/**
		 * Return a component that has been configured to display the specified value. That
		 * component's <code>paint</code> method is then called to "render" the cell. If
		 * it is necessary to compute the dimensions of a list because the list cells do not have a
		 * fixed size, this method is called to generate a component on which <code>getPreferredSize
		 * </code> can be invoked. <p>
		 *
		 * @param list
		 *            The JList we're painting.
		 * @param value
		 *            The value returned by list.getModel().getElementAt(index).
		 * @param index
		 *            The cells index.
		 * @param isSelected
		 *            True if the specified cell was selected.
		 * @param cellHasFocus
		 *            True if the specified cell has the focus.
		 * @return A component whose paint() method will render the specified value.
		 *
		 * @see javax.swing.JList#hasFocus
		 * @see javax.swing.SwingUtilities#layoutCompoundLabel
		 */
		public Component getListCellRendererComponent(final JList list, Object value,
				final int index, boolean isSelected, boolean cellHasFocus) {
			JLinkButton jLbn = null;
			if (jLinedList.get(new Integer(index)) == null) {
				JLinkButton linkButton = new JLinkButton() {
					@Override
					public boolean hasFocus() {
						return hasFocusa(list, index);
					}
				};
				jLinedList.put(new Integer(index), linkButton);
			}
			jLbn = (JLinkButton) jLinedList.get(new Integer(index));
			jLbn.setOpaque(false);
			jLbn.setBorder(null);
			jLbn.setBorderPainted(true);
			jLbn.setFocusPainted(true);

			Integer moveToIndex = (Integer) list.getClientProperty("moveToIndex");
			// Rollover is set only on the hovered row while the cursor is inside the list; other
			// rows get the task pane title colour.
			if (new Integer(index).equals(moveToIndex) && !Boolean.TRUE.equals(list.getClientProperty("exited"))) {
				jLbn.getModel().setRollover(true);
			} else {
				jLbn.setForeground(UIManager.getColor("TaskPaneGroup.titleForeground"));
			}

			// Selected cells get a dashed rectangle inset by the look-and-feel gap values, drawn
			// straight onto the list's graphics and sized from the button's current width and
			// height.
			if (isSelected) {
				BasicGraphicsUtils.drawDashedRect(list.getGraphics(),
						UIManager.getInt("ButtonUI.dashedRectGapX"),
						UIManager.getInt("ButtonUI.dashedRectGapY"),
						jLbn.getWidth() - UIManager.getInt("ButtonUI.dashedRectGapWidth"),
						jLbn.getHeight() - UIManager.getInt("ButtonUI.dashedRectGapHeight"));
				((Graphics2D) list.getGraphics()).setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
						0.5f));
			}
			// Icons are shown without text; any other value shows its toString, and null shows
			// empty text.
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

	/**
	 * Replaces all shown groups. The given list is sorted in place by partiList, so the caller's
	 * order changes. Each panel list shows at most 5 reminders of its group, and all reminders of
	 * its category stay in remindMap for the "more" dialog.
	 */
	public void setMessages(List list) {
		remindJLists.clear();
		listModels.clear();
		remindMap.clear();
		originalList = list;

		List[] partiList = partiList(list);

		for (int i = 0; i < partiList.length; i++) {
			// Groups are never empty, so element 0 always exists. A category that appears in two
			// groups keeps the reminders of both groups in remindMap.
			String category = (String) ((Map) partiList[i].get(0)).get("category");
			List categoryList = (List) remindMap.get(category);
			if (categoryList == null) {
				// A copy is stored so that adding a later run of the same category does not change
				// partiList[i].
				remindMap.put(category, new ArrayList(partiList[i]));
			} else {
				categoryList.addAll(partiList[i]);
			}
		}

		for (int i = 0; i < partiList.length; i++) {
			RemindListModel model = new RemindListModel();
			// Example: a run of 8 reminders shows entries 0 to 4, while remindMap keeps all 8 for
			// the dialog.
			if (partiList[i].size() > 5) {
				model.setReminds(partiList[i].subList(0, 5));
			} else {
				model.setReminds(partiList[i]);
			}
			listModels.add(model);

			JList jList = new JList();
			// All lists share one click listener but each gets its own motion listener; both write
			// hover state into that list's client properties.
			jList.addMouseListener(openFuncListener);
			jList.addMouseMotionListener(new ThisMouseMotionListener());

			jList.setModel(model);
			jList.setCellRenderer(new ThisListCellRender());

			remindJLists.add(jList);
		}

		// Layout runs only after every list exists, since it reads remindJLists and remindMap.
		addRemindlists();
	}

	/**
	 * Default label rendering with a small grey square before the text and green text on the
	 * hovered row.
	 */
	private class ThisListCellRender extends DefaultListCellRenderer {
		private ListIcon listicon = new ListIcon();

		/*
		 * （非 Javadoc）
		 *
		 * @see
		 * javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
		 * java.lang.Object, int, boolean, boolean)
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index,
				boolean isSelected, boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			Integer moveindex = (Integer) list.getClientProperty("moveToIndex");
			if (index % 2 == 1 && !isSelected) {
			}
			// Green applies only to a hovered, unselected row when "exited" is explicitly FALSE,
			// that is, after mouseEntered; before any enter event the property is null and no row
			// turns green.
			if (moveindex != null && ((moveindex.intValue() == index) && !isSelected)
					&& Boolean.FALSE.equals(list.getClientProperty("exited")))
				this.setForeground(Color.GREEN);
			this.setIconTextGap(5);
			this.setIcon(listicon);
			return this;
		}
	}

	/**
	 * A 5 by 5 grey square, drawn 2 pixels below the given y.
	 */
	private class ListIcon implements Icon {
		/*
		 * （非 Javadoc）
		 *
		 * @see javax.swing.Icon#getIconHeight()
		 */
		public int getIconHeight() {

			return 5;
		}

		/*
		 * （非 Javadoc）
		 *
		 * @see javax.swing.Icon#getIconWidth()
		 */
		public int getIconWidth() {
			return 5;
		}

		/*
		 * （非 Javadoc）
		 *
		 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
		 */
		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(new Color(118, 118, 118));
			g.fillRect(x, y + 2, getIconWidth(), getIconHeight());
		}

	}

	/**
	 * Wraps each list in a panel with a category header and a More button and places the panels
	 * two per row in a TableLayoutBuilder.
	 */
	private void addRemindlists() {
		TableLayoutBuilder builder = new TableLayoutBuilder();
		builder.relatedGapRow();
		// Leading 10dlu column before the first list of a row.
		builder.cell("colspan=1 colSpec=10dlu");
		for (int i = 0; i < remindJLists.size(); i++) {
			JList remindJList = (JList) remindJLists.get(i);
			remindJList.setBackground(backGround);
			remindJList.setOpaque(false);
			RemindListModel listmodel = (RemindListModel) remindJList.getModel();
			remindJList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Row 0 is a real reminder because partiList never produces an empty run, and every
			// row in a run shares this category.
			final String category = (String) ((Map) listmodel.getUserObject(0)).get("category");

			JPanel listPane = new JPanel(new BorderLayout());

			JLabel label = new JLabel(category);
			label.setOpaque(true);
			label.setFont(new Font("宋体", Font.BOLD, 14));
			label.setBackground(Style.Color1);
			label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

			JPanel labelpane = new JPanel();
			labelpane.setOpaque(true);
			labelpane.setBackground(Style.Color1);
			labelpane.setLayout(new BorderLayout());
			labelpane.add(label, BorderLayout.WEST);

			JButton moreButton = new JButton("更多...");
			moreButton.setOpaque(false);
			moreButton.putClientProperty("Button.Select", new Color(165, 233, 119));
			moreButton.setBorderPainted(false);

			// Uses the full count for the category from remindMap, which can exceed this run when
			// the category appears in more than one run.
			if (((List) remindMap.get(category)).size() > 5) {
				moreButton.setEnabled(true);
				moreButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						showRemindDialog(category);
					}
				});
			} else {
				moreButton.setEnabled(false);
			}

			labelpane.add(moreButton, BorderLayout.EAST);

			listPane.add(labelpane, BorderLayout.NORTH);
			listPane.add(remindJList, BorderLayout.CENTER);
			listPane.setPreferredSize(new Dimension(100, 120));
			listPane.setMinimumSize(new Dimension(0, 0));

			listPane.setBorder(new OvalBorderTopAndButtom(6, Color.white, Color.white));

			builder.cell(listPane, "colspan=1 colSpec=max(10dlu;d):g(40)");

			// Even indexes are the left list of a row and get a growing gap column after them. Odd
			// indexes close the row with a 10dlu column, start a gap row and, unless this is the
			// last list, open the next row's leading column. With 3 lists: gap, list 0, gap, list
			// 1, gap; gap row; gap, list 2, gap.
			if (i % 2 == 0) {
				builder.cell("colspan=1 colSpec=max(10dlu;p):g(1)");
			}
			if (i % 2 == 1) {
				builder.cell("colspan=1 colSpec=10dlu");
				builder.relatedGapRow();
				if (i != remindJLists.size() - 1) {
					builder.cell("colspan=1 colSpec=10dlu");
				}
			}
		}
		builder.relatedGapRow();

		remindListPane.setBorder(null);
		JPanel panel = builder.getPanel();

		// With no lists, the builder panel is switched to a BorderLayout holding only the
		// placeholder label.
		if (remindJLists.size() == 0) {
			panel.setLayout(new BorderLayout());
			panel.add(new JLabel(" 无信息"), BorderLayout.NORTH);
		}

		remindListPane.setViewportView(panel);
	}

	/**
	 * Shows every reminder of category in a modal OK/Cancel dialog; OK with a selected row opens
	 * it through valueSelected, and a double click opens it through the shared click listener.
	 */
	protected void showRemindDialog(String category) {
		RemindListModel model = new RemindListModel();
		model.setReminds((List) remindMap.get(category));
		JList jList = new JList();
		jList.setModel(model);
		// The model always reports at least one row, so the first row starts selected.
		if (model.getSize() > 0) {
			jList.setSelectedIndex(0);
		}
		// No motion listener is added here, so dialog rows get no hover colour or tooltip.
		jList.addMouseListener(openFuncListener);
		jList.setCellRenderer(new ThisListCellRender());
		jList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JPanel listPane = new JPanel(new BorderLayout());

		JLabel label = new JLabel(category);
		label.setOpaque(true);
		label.setFont(new Font("宋体", Font.BOLD, 14));
		label.setBackground(Style.Color1);
		label.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

		JPanel labelpane = new JPanel();
		labelpane.setOpaque(true);
		labelpane.setBackground(Style.Color1);
		labelpane.setLayout(new BorderLayout());
		labelpane.add(label, BorderLayout.WEST);

		listPane.add(labelpane, BorderLayout.NORTH);
		listPane.add(jList, BorderLayout.CENTER);
		listPane.setMinimumSize(new Dimension(0, 0));
		listPane.setBorder(new OvalBorderTopAndButtom(6, Color.white, Color.white));
		JScrollPane js = new JScrollPane(listPane);
		js.setBorder(null);
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(js);

		// Tall content is capped: a preferred size of 300 by 620 becomes 340 by 500, and the
		// scroll pane shows the rest.
		if (panel.getPreferredSize().height > 400) {
			panel.setPreferredSize(new Dimension(panel.getPreferredSize().width + 40, 500));
		}

		int option = JOptionPane.showConfirmDialog(this, panel, "待办事务", JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.INFORMATION_MESSAGE);
		if (option == JOptionPane.OK_OPTION) {
			if (jList.getSelectedIndex() >= 0) {
				Object o = model.getUserObject(jList.getSelectedIndex());
				valueSelected(o);
			}
		}
		js.invalidate();
		listPane.invalidate();
	}

	/**
	 * Sorts list in place by categoryNum, then cuts it into runs of consecutive reminders with
	 * equal category. Example: categories A, C, A, all with categoryNum 1, keep that order because
	 * Collections.sort is stable, and give three runs [A], [C], [A]. Every map needs an Integer
	 * categoryNum and a non-null category.
	 */
	private List[] partiList(List list) {
		Collections.sort(list, new RemindComparator());

		List partlistArrayList = new ArrayList();

		List currentList = null;

		for (int i = 0; i < list.size(); i++) {
			// A new run starts at the first element and wherever category differs from the element
			// before it.
			if (i == 0 || !((Map) list.get(i)).get("category").equals(((Map) list.get(i - 1)).get("category"))) {
				currentList = new ArrayList();
				partlistArrayList.add(currentList);
			}
			currentList.add(list.get(i));
		}

		return (List[]) partlistArrayList.toArray(new List[0]);
	}

	/**
	 * Orders reminders by ascending categoryNum only; ties keep their input order under
	 * Collections.sort.
	 */
	private class RemindComparator implements Comparator {

		public int compare(Object arg0, Object arg1) {
			Map map0 = (Map) arg0;
			Map map1 = (Map) arg1;
			Integer categoryNum0 = (Integer) map0.get("categoryNum");
			Integer categoryNum1 = (Integer) map1.get("categoryNum");

			return categoryNum0.compareTo(categoryNum1);
		}

	}

	/**
	 * Called by the refresh button added in the constructor; does nothing in this class.
	 */
	public void onRefresh() {
	}

	/**
	 * Returns the MSG entry as the row text shown in the list and tooltip.
	 */
	protected Object getShowContext(Object userObject) {
		Map vo = (Map) userObject;
		String msg = (String) vo.get("MSG");
		String name = (String) vo.get("FUNCNAME");
		return msg;
	}

	/**
	 * Opens the function named by FUNCCODE with FIRSTWHERE as its condition when the current user
	 * has it registered, and otherwise shows an error dialog.
	 */
	protected void valueSelected(Object userObject) {
		Map vo = (Map) userObject;
		String code = (String) vo.get("FUNCCODE");
		String where = (String) vo.get("FIRSTWHERE");
		if (CommonContext.getFuncRegisterVO(code) == null) {
			this.show_MSG_DLG(this, "当前用户没有操作权限!", "错误");
		} else {
			ComponentUtil.showBillUI(code, where);
			// After showBillUI, the desktop's selected tab is taken as the opened UI and its
			// custom where is reset to null; the type checks run in this order and only the first
			// match is reset.
			JPanel selectedpanel = (JPanel) DeskTop.getDesktop().getJtp().getSelectedComponent();

			ToftPanel showUI = (ToftPanel) selectedpanel.getClientProperty("ToftPanel");
			if (showUI instanceof BaseManagerUI) {
				((BaseManagerUI) showUI).setCustomInfoWhere(null);
			} else if (showUI instanceof BaseMasterDetailUI) {
				((BaseMasterDetailUI) showUI).setCustomInfoWhere(null);
			} else if (showUI instanceof InfoMaterDetailUI) {
				((InfoMaterDetailUI) showUI).setCustomInfoWhere(null);
			} else if (showUI instanceof BaseBillUI) {
				((BaseBillUI) showUI).setCustomWhere(null);
			}
		}
	}

	/**
	 * The scroll pane's visibility change is queued on the event thread, so it runs after the
	 * superclass has handled the collapse.
	 */
	@Override
	public void setCollapsed(final boolean val) {
		super.setCollapsed(val);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				remindListPane.setVisible(!val);
			}
		});

	}

	/**
	 * Shows message in a read-only 600 by 300 editor pane, with its background matched to the
	 * parent's frame, inside a plain modal dialog with an always-visible vertical scroll bar.
	 */
	public static void show_MSG_DLG(java.awt.Component parent, String message, String title) {
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		Label label = new Label();
		label.setText("内容：");
		panel.add(label, BorderLayout.NORTH);
		JEditorPane editpane = new JEditorPane();
		editpane.setText(message);
		editpane.setEditable(false);
		editpane.setBackground(JOptionPane.getFrameForComponent(parent).getBackground()); // 更改颜色
		editpane.setPreferredSize(new Dimension(600, 300));
		JScrollPane jspane = new JScrollPane(editpane);
		jspane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		panel.add(jspane, BorderLayout.CENTER);
		JOptionPane.showMessageDialog(parent, panel, title, JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * @return the remindListPane
	 */
	public JScrollPane getRemindListPane() {
		return remindListPane;
	}
}

/*
 * Assembles the main window content after login: a menu bar, a function tree beside a tab pane
 * whose first tab is the home page, and a status bar. setDesktop drives the loading: functions
 * from the remote Login service feed both the menus and the tree. Menu items, tree nodes, recent
 * entries and shortcuts all end in onMenuitem_open or onMenuitem_opennew, which build the screen
 * by reflection through createFramePanel. Session state shared with the rest of the client lives
 * in the static desktop field, ClientENV and CommonContext. switchOrg and logout close all open
 * screens before they change that state.
 */
package gbu.ui.sm.desktop;

import gbu.itf.sm.Login;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.frame.StatusBar;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.remind.RemindDataProcessUtils;
import gbu.ui.foundation.remind.SimpleRemindDataProcessUtils;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.FuncRegUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.sm.SwitchOrgDialog;
import gbu.ui.sm.funcreg.FunRegNode;
import gbu.ui.sm.funcreg.FuncRegTree;
import gbu.ui.sm.login.LogoutUtil;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.eprk.refvo.UserRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.NoticeType;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreePath;

import nc.itf.eprk.Corporation;
import nc.itf.eprk.Plan;
import nc.ui.sm.MessagePanel;
import nc.ui.sm.MyRemindPanel;
import nc.ui.sm.OtherMessagePanel;
import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.pub.msg.MessageVO;

/**
 * 主界面（桌面）。登录成功后由 LoginUI 反射创建并放进登录窗口，随后以自身为参数调用
 * setDesktop 装载当前用户的功能注册、公告、提醒和一键通。
 * <p>
 * 功能菜单来自 Login.loadFuncRegisterVOs（服务器按 functionreg/reg*.xml 和用户、机构权限生成）：
 * 一级为 list，二级为功能节点，三级为按钮（只进 CommonContext，供 ButtonBar 校验权限）。
 * 功能节点在页签中打开：类名来自 FuncRegisterVO，实例放进 FramePanel，模块代码为功能编码，
 * 节点属性为 reg.xml 中该 node 的全部属性；每个页签的组件带客户属性 "ToftPanel"。
 */
public class DeskTop extends JPanel {

	private static final long serialVersionUID = 2394018874503522741L;

	/** 当前桌面；null 表示尚未登录进入桌面。 */
	public static DeskTop desktop;

	/** 锁定系统后为 true，解锁（LockSystemDialog）后复位。 */
	public boolean isLocked = false;

	/**
	 * This field is public; the home page loaders write their load failures to it as hint
	 * messages.
	 */
	public StatusBar statusBar;

	/**
	 * Holds the saved shortcut entries as read from the shortcut file. When the menu opens, each
	 * entry is matched to the current user's functions again by code, so a function the user no
	 * longer has shows disabled.
	 */
	private final List shortcuts = new ArrayList();

	/** onMenuitem_opennew 打开的窗口，最新的在最后。 */
	private final List openning_frame = new ArrayList();

	/**
	 * The tab pane is created lazily by getJtp. Its first tab is homePanel, which every close
	 * action skips.
	 */
	private JTabbedPane jtp;

	private JMenuBar menuBar;

	/**
	 * loadFunctions inserts the function menus from position 1, right after this menu. The recent,
	 * shortcut and help menus therefore always stay at the right end of the bar.
	 */
	private final JMenu systemMenu = new JMenu("系统");

	private final JMenu recentMenu = new JMenu("最近使用");

	private final JMenu shortcutMenu = new JMenu("一键通");

	private final JMenu helpMenu = new JMenu("帮助");

	/**
	 * These are the menus added by the last loadFunctions, kept so that the next call removes
	 * exactly those from the bar before adding new ones.
	 */
	private final List functionMenus = new ArrayList();

	/**
	 * Its viewport view is replaced by a newly built tree on every loadFunctions.
	 */
	private JScrollPane treePane;

	private JTree funcTree;

	private JPanel homePanel;

	/**
	 * buildHomePanel creates these panels anew each time. refreshReminds, refreshMessages and
	 * refreshOtherReminds read the fields when their result arrives, so a result lands in
	 * whichever instance is current at that moment.
	 */
	private MyRemindPanel remindPanel;

	private MessagePanel messagePanel;

	private OtherMessagePanel otherMessagePanel;

	private NoticePanel noticePanel;

	private NoticePanel memoPanel;

	/** 菜单中的功能（一、二级，深度优先顺序）。 */
	private FuncRegisterVO[] menuVOs = new FuncRegisterVO[0];

	/** 功能编码 → reg.xml 中该节点的属性。 */
	private Map nodeMaps = new HashMap();

	/**
	 * Each entry's user object is the FuncRegisterVO given to put. Choosing an entry opens that
	 * function again in a tab through onMenuitem_open.
	 */
	private final RecentList recentList = new RecentList(10, RecentMenuItem.class, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			onMenuitem_open((FuncRegisterVO) ((RecentItem) e.getSource()).getUserObject());
		}
	});

	private Login login;

	/**
	 * Builds only the empty frame of menus, tree pane, tabs and status bar; nothing that depends
	 * on the user is loaded until setDesktop runs.
	 */
	public DeskTop() {
		super(new BorderLayout());
		initialize();
	}

	/**
	 * Null until setDesktop runs, and set back to null by logout.
	 */
	public static DeskTop getDesktop() {
		return desktop;
	}

	/**
	 * The remote Login service is looked up on first use and then reused for every later call.
	 */
	private Login getLogin() {
		if (login == null)
			login = (Login) RemoteObjectUtil.getRemoteObjec("login", Login.class);
		return login;
	}

	private void initialize() {
		setName("DeskTop");
		JPanel north = new JPanel(new BorderLayout());
		north.add(getDeskMenuBar(), BorderLayout.CENTER);
		north.add(new SysFuncBtnPanel(), BorderLayout.EAST);
		add(north, BorderLayout.NORTH);

		treePane = new JScrollPane();
		treePane.setPreferredSize(new Dimension(200, 400));
		// The left side is the tree pane, whose view loadFunctions sets; the right side is the tab
		// pane.
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, getJtp());
		split.setOneTouchExpandable(true);
		// A divider at 200 pixels matches the tree pane's preferred width.
		split.setDividerLocation(200);
		add(split, BorderLayout.CENTER);

		statusBar = new StatusBar();
		// StatusBar places its labels by setBounds at y 3 with height 40: its own preferred
		// height (23) cut them in half
		statusBar.setPreferredSize(new Dimension(600, 46));
		add(statusBar, BorderLayout.SOUTH);

		homePanel = new JPanel(new BorderLayout());
		// The home tab is added first, so it is tab 0. closeTab, closeAllOpenedFrame and the tab
		// popup compare components against homePanel so that this tab is never removed.
		getJtp().addTab("我的桌面", homePanel);
	}

	/**
	 * Called by LoginUI once the desktop is in the login window (argument: this desktop). Loads the
	 * functions of the logged-in user, then the status bar, shortcuts, notices and reminders.
	 */
	public void setDesktop(DeskTop deskTop) {
		// The static field is set before anything is loaded, so getDesktop already returns this
		// desktop while the loads below run.
		desktop = deskTop;
		Window window = SwingUtilities.getWindowAncestor(this);
		// The title names the organisation only when the desktop sits in a Frame and an
		// organisation is chosen; otherwise the title is left as it is.
		if (window instanceof Frame && ClientENV.getInstance().getCurOrg() != null)
			((Frame) window).setTitle("企业年金基金账户信息管理系统 - " + ClientENV.getInstance().getCurOrg().getName());
		// Functions are loaded first because loadFunctions fills CommonContext and nodeMaps, which
		// the shortcut menu and every function opening depend on.
		loadFunctions(getLogin().loadFuncRegisterVOs());
		refreshStatusBar();
		loadShortcuts();
		// buildHomePanel only starts background loads, so this method returns before their results
		// arrive.
		buildHomePanel();
		// Makes the new menus, tree and home panel show at once.
		validate();
		repaint();
	}

	private void refreshStatusBar() {
		ClientENV env = ClientENV.getInstance();
		if (env.getCurOrg() != null)
			statusBar.setMessage(env.getCurOrg().getName());
		// The user name is set only when the user has a role; otherwise the bar keeps whatever
		// name it showed before.
		if (env.getCurUser() != null && env.getCurUser().getUser_role() != null)
			statusBar.setCurrentUser(env.getCurUser().getName());
		statusBar.setBusinessDate(env.getWorkDate());
	}

	// ---------------------------------------------------------------- functions and menus

	/**
	 * Registers the user's functions (CommonContext, for button permissions and reminder links) and
	 * rebuilds the function menus and the function tree from them.
	 */
	public void loadFunctions(FuncRegisterVO[] vos) {
		// A null answer from the server is treated as no functions, which still clears the old
		// menus and tree.
		if (vos == null)
			vos = new FuncRegisterVO[0];
		// CommonContext receives every entry, buttons included, while menuVOs below holds only
		// lists and function nodes.
		CommonContext.setFuncRegisterVO(vos);
		// Node attributes are read again on each load because they depend on the current user and
		// organisation.
		nodeMaps = loadNodeMaps();
		menuVOs = orderMenuVOs(vos);

		JMenuBar bar = getDeskMenuBar();
		// Removes the function menus of the previous load; without this, a switch of organisation
		// would leave the old menus beside the new ones.
		for (int i = 0; i < functionMenus.size(); i++)
			bar.remove((Component) functionMenus.get(i));
		functionMenus.clear();
		int pos = 1;
		for (int i = 0; i < menuVOs.length; i++) {
			// Only lists, at level 1, start a menu; the entries that follow each list in menuVOs
			// are its function nodes.
			if (menuVOs[i].getFunLevel() == null || menuVOs[i].getFunLevel().intValue() != 1)
				continue;
			JMenu menu = new JMenu(menuVOs[i].getFunName());
			// Takes the level-2 entries that directly follow the list and stops at the next list.
			// orderMenuVOs gives every entry a level, so getFunLevel is not null here. For
			// example, [A, a1, a2, B, b1] gives menu A the items a1 and a2.
			for (int j = i + 1; j < menuVOs.length && menuVOs[j].getFunLevel().intValue() == 2; j++)
				menu.add(createFunctionItem(menuVOs[j]));
			functionMenus.add(menu);
			bar.add(menu, pos++);
		}
		bar.revalidate();
		bar.repaint();

		// A new tree is built on each load, so its listeners are attached once per tree. The old
		// tree is dropped when the viewport view is replaced.
		funcTree = new FuncRegTree().createTree(menuVOs);
		funcTree.setRootVisible(false);
		funcTree.setShowsRootHandles(true);
		funcTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double click on blank space gives a null path, which openTreeSelection
				// ignores.
				if (e.getClickCount() == 2)
					openTreeSelection(funcTree.getPathForLocation(e.getX(), e.getY()));
			}
		});
		funcTree.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter opens the selected node, the keyboard route to the same action as a double
				// click.
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
					openTreeSelection(funcTree.getSelectionPath());
			}
		});
		treePane.setViewportView(funcTree);
	}

	/**
	 * Menu entries in depth-first order, as FuncRegTree needs: each list (level 1) followed by its
	 * function nodes (level 2). Buttons (funProperty 2) are left out. Nodes whose list the user was
	 * not granted go under an extra list "其他功能"; entries without a level (the server's "无权限"
	 * marker) become a node of that list too.
	 */
	private FuncRegisterVO[] orderMenuVOs(FuncRegisterVO[] vos) {
		// The LinkedHashMap keeps the lists in the server's order. children maps each list's
		// trimmed code to its nodes, also in the server's order.
		LinkedHashMap lists = new LinkedHashMap();
		Map children = new HashMap();
		List orphans = new ArrayList();
		// The first pass only finds the lists, so the second pass can place a node under a list
		// that appears later in the array.
		for (int i = 0; i < vos.length; i++) {
			FuncRegisterVO vo = vos[i];
			if (vo == null || vo.getFunCode() == null)
				continue;
			if (vo.getFunProperty() != null && vo.getFunProperty().intValue() == 2)
				continue;
			if (vo.getFunLevel() != null && vo.getFunLevel().intValue() == 1) {
				// Codes are trimmed because parent ids are trimmed before the lookup. A second
				// list with the same code replaces the first one's entry and empty node list but
				// keeps the first one's position.
				lists.put(vo.getFunCode().trim(), vo);
				children.put(vo.getFunCode().trim(), new ArrayList());
			}
		}
		for (int i = 0; i < vos.length; i++) {
			FuncRegisterVO vo = vos[i];
			if (vo == null || vo.getFunCode() == null)
				continue;
			if (vo.getFunProperty() != null && vo.getFunProperty().intValue() == 2)
				continue;
			Integer level = vo.getFunLevel();
			if (level != null && level.intValue() == 1)
				continue;
			// A node without a parent id, or whose parent names no list in the array, gets null
			// here and so becomes an orphan.
			List siblings = vo.getParentId() == null ? null : (List) children.get(vo.getParentId().trim());
			// Only level-2 entries under a known list stay there. Every other non-button entry
			// that is not a list goes to the orphans, whatever its level, including entries
			// without a level.
			if (level != null && level.intValue() == 2 && siblings != null)
				siblings.add(vo);
			else
				orphans.add(vo);
		}
		List result = new ArrayList();
		for (java.util.Iterator it = lists.keySet().iterator(); it.hasNext();) {
			Object code = it.next();
			result.add(lists.get(code));
			result.addAll((List) children.get(code));
		}
		// The extra list is made only when orphans exist. For example, [A(1), a1(2, parent A),
		// x(2, parent Z), y(no level)] gives [A, a1, __other, x, y], where x and y are clones set
		// to level 2.
		if (orphans.size() > 0) {
			FuncRegisterVO other = new FuncRegisterVO();
			other.setFunCode("__other");
			other.setFunName("其他功能");
			other.setClassName("");
			other.setFunLevel(new Integer(1));
			other.setFunProperty(new Integer(0));
			result.add(other);
			for (int i = 0; i < orphans.size(); i++) {
				FuncRegisterVO vo = (FuncRegisterVO) orphans.get(i);
				// The new level and parent are set on the clone, not on the entry from vos that
				// CommonContext was given.
				FuncRegisterVO copy = (FuncRegisterVO) vo.clone();
				copy.setFunLevel(new Integer(2));
				copy.setParentId("__other");
				result.add(copy);
			}
		}
		return (FuncRegisterVO[]) result.toArray(new FuncRegisterVO[0]);
	}

	private JMenuItem createFunctionItem(final FuncRegisterVO vo) {
		JMenuItem item = new JMenuItem(vo.getFunName());
		item.setToolTipText(vo.getFunDesc());
		// Functions without a class name appear as disabled items, since createFramePanel throws
		// for them.
		item.setEnabled(vo.getClassName() != null && vo.getClassName().trim().length() > 0);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Holding Shift while choosing opens the function in its own window instead of a
				// tab.
				if ((e.getModifiers() & ActionEvent.SHIFT_MASK) != 0)
					onMenuitem_opennew(vo);
				else
					onMenuitem_open(vo);
			}
		});
		return item;
	}

	private void openTreeSelection(TreePath path) {
		// Nodes that are not FunRegNode, and functions without a class name, are ignored silently.
		if (path == null || !(path.getLastPathComponent() instanceof FunRegNode))
			return;
		FuncRegisterVO vo = ((FunRegNode) path.getLastPathComponent()).getNodeVo();
		if (vo != null && vo.getClassName() != null && vo.getClassName().trim().length() > 0)
			onMenuitem_open(vo);
	}

	/**
	 * Node attributes of reg.xml (reg_admin.xml for administrators) by function code; empty when the
	 * file cannot be read (the screens then only get funCode/funName/className).
	 */
	private Map loadNodeMaps() {
		ClientENV env = ClientENV.getInstance();
		// Without a logged-in user or an organisation there is nothing to read, so an empty map is
		// used.
		if (env.getCurUser() == null || env.getPk_org() == null)
			return new HashMap();
		try {
			return FuncRegUtil.getNodeMap(env.getPk_org(), env.getCurUser());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return new HashMap();
		}
	}

	private Map createNodeMap(FuncRegisterVO vo) {
		Map map = new HashMap();
		// The attributes from reg.xml go in first, so the keys set below can override them.
		Map attributes = (Map) nodeMaps.get(vo.getFunCode().trim());
		if (attributes != null)
			map.putAll(attributes);
		// funCode always comes from the function itself and funName does too unless it is empty.
		// className is only filled in when the file has none, so a class name in the file wins
		// over the registered one.
		map.put("funCode", vo.getFunCode().trim());
		if (vo.getFunName() != null && vo.getFunName().length() > 0)
			map.put("funName", vo.getFunName());
		if (!map.containsKey("className"))
			map.put("className", vo.getClassName());
		return map;
	}

	private JMenuBar getDeskMenuBar() {
		// The bar is built once; later calls return the same bar, to which loadFunctions adds and
		// removes the function menus.
		if (menuBar == null) {
			menuBar = new JMenuBar();
			systemMenu.add(menuItem("切换机构", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					switchOrg();
				}
			}));
			systemMenu.add(menuItem("修改口令", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PasswordDialog dlg = new PasswordDialog(DeskTop.this);
					dlg.showModal();
					dlg.destroy();
				}
			}));
			systemMenu.add(menuItem("锁定系统", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					lockSystem();
				}
			}));
			systemMenu.addSeparator();
			systemMenu.add(menuItem("注销", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Logout and exit both ask first; closing the confirmation box counts as No.
					if (JOptionPane.showConfirmDialog(DeskTop.this, "是否确定注销当前用户？", "注销",
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
						logout();
				}
			}));
			systemMenu.add(menuItem("退出", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (JOptionPane.showConfirmDialog(DeskTop.this, "是否确定退出系统？", "退出",
							JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
						exit();
				}
			}));
			menuBar.add(systemMenu);

			// The recent and shortcut menus are refilled each time they open, so they show the
			// current state without being updated elsewhere.
			recentMenu.addMenuListener(new MenuAdapter() {
				public void menuSelected(MenuEvent e) {
					fillRecentMenu();
				}
			});
			menuBar.add(recentMenu);
			shortcutMenu.addMenuListener(new MenuAdapter() {
				public void menuSelected(MenuEvent e) {
					fillShortcutMenu();
				}
			});
			menuBar.add(shortcutMenu);
			helpMenu.add(menuItem("帮助文档", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showHelp();
				}
			}));
			menuBar.add(helpMenu);
		}
		return menuBar;
	}

	private static JMenuItem menuItem(String text, ActionListener l) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(l);
		return item;
	}

	/**
	 * Lets each listener above implement only menuSelected.
	 */
	private abstract static class MenuAdapter implements MenuListener {
		public void menuDeselected(MenuEvent e) {
		}

		public void menuCanceled(MenuEvent e) {
		}
	}

	private void fillRecentMenu() {
		recentMenu.removeAll();
		Object[] items = recentList.getList();
		// A null list from RecentList shows one disabled placeholder; an empty array would leave
		// the menu empty.
		if (items == null) {
			JMenuItem none = new JMenuItem("（无）");
			none.setEnabled(false);
			recentMenu.add(none);
			return;
		}
		for (int i = 0; i < items.length; i++) {
			RecentMenuItem item = (RecentMenuItem) items[i];
			// The text is set from the function's name again on every opening.
			item.setText(((FuncRegisterVO) item.getUserObject()).getFunName());
			recentMenu.add(item);
		}
	}

	private void fillShortcutMenu() {
		shortcutMenu.removeAll();
		for (int i = 0; i < shortcuts.size(); i++) {
			FuncRegisterVO saved = (FuncRegisterVO) shortcuts.get(i);
			// Each saved shortcut is looked up again by its trimmed code in CommonContext.
			// Functions the current user still has can be opened; the others stay in the list but
			// show disabled.
			final FuncRegisterVO vo = saved.getFunCode() == null ? null : CommonContext.getFuncRegisterVO(saved.getFunCode().trim());
			JMenuItem item = new JMenuItem(saved.getFunName());
			item.setEnabled(vo != null);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onMenuitem_open(vo);
				}
			});
			shortcutMenu.add(item);
		}
		if (shortcuts.size() > 0)
			shortcutMenu.addSeparator();
		JMenuItem add = menuItem("将当前功能加入一键通", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addShortcut(getSelectedFuncRegisterVO());
			}
		});
		// Adding is possible only while a function tab is selected; the home tab has no
		// FuncRegisterVO property, so it gives null here.
		add.setEnabled(getSelectedFuncRegisterVO() != null);
		shortcutMenu.add(add);
	}

	// ---------------------------------------------------------------- opening screens

	public JTabbedPane getJtp() {
		if (jtp == null) {
			jtp = new JTabbedPane();
			jtp.setName("Jtp");
			jtp.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					int index = jtp.indexAtLocation(e.getX(), e.getY());
					// Clicks outside every tab header are ignored.
					if (index < 0)
						return;
					final Component tab = jtp.getComponentAt(index);
					// A right click shows the tab menu on any tab, the home tab included; a double
					// click closes any tab except the home tab.
					if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {
						showTabPopup(tab, e);
					} else if (e.getClickCount() == 2 && tab != homePanel) {
						closeTab(tab);
					}
				}
			});
		}
		return jtp;
	}

	private void showTabPopup(final Component tab, MouseEvent e) {
		JPopupMenu popup = new JPopupMenu();
		JMenuItem close = menuItem("关闭", new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				closeTab(tab);
			}
		});
		close.setEnabled(tab != homePanel);
		popup.add(close);
		popup.add(menuItem("关闭全部", new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// getComponents returns an array that is not changed when closeTab removes tabs
				// during the loop. Tabs whose screens refuse to close stay open.
				Component[] tabs = jtp.getComponents();
				for (int i = 0; i < tabs.length; i++)
					if (tabs[i] != homePanel)
						closeTab(tabs[i]);
			}
		}));
		// Only function tabs, which carry the FuncRegisterVO property, offer adding to the
		// shortcuts.
		if (tab instanceof JComponent && ((JComponent) tab).getClientProperty("FuncRegisterVO") != null) {
			final FuncRegisterVO vo = (FuncRegisterVO) ((JComponent) tab).getClientProperty("FuncRegisterVO");
			popup.add(menuItem("加入一键通", new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					addShortcut(vo);
				}
			}));
		}
		popup.show(jtp, e.getX(), e.getY());
	}

	/**
	 * Closes a function tab if its screen agrees (ToftPanel.onClosing).
	 */
	private boolean closeTab(Component tab) {
		if (tab == homePanel || !(tab instanceof JComponent))
			return false;
		// The FramePanel stored on the host is asked first, and false keeps the tab. A tab without
		// one is removed at once.
		FramePanel fp = (FramePanel) ((JComponent) tab).getClientProperty("FramePanel");
		if (fp != null && !fp.close())
			return false;
		jtp.remove(tab);
		return true;
	}

	private JComponent findTab(String funCode) {
		for (int i = 0; i < getJtp().getTabCount(); i++) {
			Component c = getJtp().getComponentAt(i);
			if (!(c instanceof JComponent))
				continue;
			FuncRegisterVO vo = (FuncRegisterVO) ((JComponent) c).getClientProperty("FuncRegisterVO");
			// Both codes are compared trimmed, so a registered code with trailing spaces still
			// finds its tab.
			if (vo != null && funCode.equals(vo.getFunCode().trim()))
				return (JComponent) c;
		}
		return null;
	}

	private FuncRegisterVO getSelectedFuncRegisterVO() {
		Component c = getJtp().getSelectedComponent();
		if (c instanceof JComponent)
			return (FuncRegisterVO) ((JComponent) c).getClientProperty("FuncRegisterVO");
		return null;
	}

	public void onMenuitem_open(FuncRegisterVO vo) {
		onMenuitem_open(vo, null);
	}

	/**
	 * Opens the function in a tab of the desktop and selects it. An open tab of the same function is
	 * selected again; with a query condition it is replaced by a fresh screen showing that condition.
	 * 
	 * @param where
	 *            condition or record id for the first query (BaseBillUI.setInitByPara), or null
	 */
	public void onMenuitem_open(FuncRegisterVO vo, String where) {
		// Callers pass null when no function could be found for the user; the no-permission
		// message is shown then.
		if (vo == null) {
			JOptionPane.showMessageDialog(this, "当前用户没有操作权限!");
			return;
		}
		boolean hasWhere = where != null && where.trim().length() > 0;
		JComponent tab = findTab(vo.getFunCode().trim());
		if (tab != null) {
			// An open tab is only selected again when there is no condition, or when its screen
			// refuses to close. Otherwise the old tab is closed and a new screen is built below
			// with the condition. For example, opening F1 with no condition twice selects the same
			// tab, while opening F1 with "pk=7" replaces the tab.
			if (!hasWhere || !closeTab(tab)) {
				getJtp().setSelectedComponent(tab);
				// The recent list is updated on both paths that end with the function shown.
				recentList.put(vo);
				return;
			}
		}
		FramePanel fp = createFramePanel(vo, where);
		if (fp == null)
			return;
		// The FramePanel is wrapped in a host panel, and the host carries the properties the tab
		// code reads: FuncRegisterVO for findTab and the shortcut actions, and FramePanel for
		// closeTab.
		JPanel host = new JPanel(new BorderLayout());
		host.add(fp, BorderLayout.CENTER);
		host.putClientProperty("ToftPanel", fp.getClientProperty("ToftPanel"));
		host.putClientProperty("FuncRegisterVO", vo);
		host.putClientProperty("FramePanel", fp);
		getJtp().addTab(vo.getFunName(), null, host, vo.getFunDesc());
		getJtp().setSelectedComponent(host);
		recentList.put(vo);
	}

	public void onMenuitem_opennew(FuncRegisterVO vo) {
		onMenuitem_opennew(vo, null);
	}

	/**
	 * Opens the function in a window of its own; the window is appended to getOpenning_frame().
	 */
	public void onMenuitem_opennew(FuncRegisterVO vo, String where) {
		if (vo == null) {
			JOptionPane.showMessageDialog(this, "当前用户没有操作权限!");
			return;
		}
		final FramePanel fp = createFramePanel(vo, where);
		if (fp == null)
			return;
		final JFrame frame = new JFrame(vo.getFunName() == null ? "" : vo.getFunName());
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(fp, BorderLayout.CENTER);
		// Closing is left to the listener so the screen can refuse. The window is disposed and
		// leaves openning_frame only when fp.close() agrees.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (fp.close()) {
					openning_frame.remove(frame);
					frame.dispose();
				}
			}
		});
		Window owner = SwingUtilities.getWindowAncestor(this);
		// Each new window is offset 30 pixels right and down for every window already open, at the
		// owner's size. For example, with two windows open, the third sits 90 pixels from the
		// owner's corner.
		if (owner != null)
			frame.setBounds(owner.getX() + 30 * (openning_frame.size() + 1), owner.getY() + 30 * (openning_frame.size() + 1),
					owner.getWidth(), owner.getHeight());
		else {
			// Without an owner window, a fixed 1000 by 700 window is centred instead.
			frame.setSize(1000, 700);
			ComponentUtil.center(frame);
		}
		// The frame is registered before it is shown, so lockSystem and closeAllOpenedFrame reach
		// it.
		openning_frame.add(frame);
		recentList.put(vo);
		frame.setVisible(true);
	}

	/**
	 * Builds the screen named by vo.getClassName() (a ToftPanel with a public no-argument
	 * constructor) inside a FramePanel whose module code is the function code; ButtonBar checks
	 * power-controlled buttons as module code + button code against CommonContext.
	 */
	private FramePanel createFramePanel(FuncRegisterVO vo, String where) {
		String className = vo.getClassName() == null ? "" : vo.getClassName().trim();
		// Throws instead of returning null, so the caller gets an error that names the function.
		if (className.length() == 0)
			throw new BusinessException("功能[" + vo.getFunName() + "]没有注册界面类");
		Map nodeMap = createNodeMap(vo);
		// Both static fields are filled before the screen class is instantiated. tempNodeMap
		// receives a copy, and pendingNodeMap receives the same map that setNodeMap is given
		// below.
		ToftPanel.tempNodeMap = new HashMap(nodeMap);
		ToftPanel.pendingNodeMap = nodeMap;
		ToftPanel ui;
		try {
			// getConstructor finds only a public no-argument constructor.
			ui = (ToftPanel) Class.forName(className).getConstructor().newInstance();
		} catch (java.lang.reflect.InvocationTargetException e) {
			// A failure inside the screen's constructor is rethrown as itself when it is a
			// RuntimeException and wrapped otherwise. The caller thus sees the real cause instead
			// of the reflection wrapper.
			Throwable cause = e.getTargetException();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			throw new RuntimeException(cause);
		} catch (Exception e) {
			// Other failures, such as an unknown class, no public no-argument constructor, or a
			// class that is not a ToftPanel, are wrapped with the function name and the class
			// name.
			throw new RuntimeException("功能[" + vo.getFunName() + "]的界面类 " + className + " 不能创建: " + e, e);
		}
		ui.setNodeMap(nodeMap);
		// Only BaseBillUI screens receive the condition; other screens open without it.
		if (where != null && where.trim().length() > 0 && ui instanceof BaseBillUI)
			((BaseBillUI) ui).setInitByPara(where.trim());

		FramePanel fp = new FramePanel();
		fp.setModuleCode(vo.getFunCode().trim());
		fp.setBButtonPower(true);
		// Read-only only when the registered value is "true" in any letter case; null or any other
		// text means editable.
		fp.setReadonly("true".equalsIgnoreCase(vo.getReadonly()));
		// filterButton is a comma-separated list of button codes. For example, " add, ,del" gives
		// {add, del}, because each part is trimmed and empty parts are dropped.
		fp.setFilterButtons(splitCodes((String) nodeMap.get("filterButton")));
		// initialize runs before the screen is added, and postInit runs only once the screen and
		// the ToftPanel property are in place.
		fp.initialize();
		fp.addClientPanel(ui);
		fp.putClientProperty("ToftPanel", ui);
		ui.postInit();
		return fp;
	}

	private static Set splitCodes(String codes) {
		Set set = new HashSet();
		if (codes != null) {
			String[] parts = codes.split(",");
			for (int i = 0; i < parts.length; i++)
				if (parts[i].trim().length() > 0)
					set.add(parts[i].trim());
		}
		return set;
	}

	/**
	 * Closes every function tab and every window opened by onMenuitem_opennew, without asking the
	 * screens (used when the logged-in identity changes).
	 */
	public void closeAllOpenedFrame() {
		// Walks from the last tab down, so removing a tab does not shift the indexes still to be
		// visited.
		for (int i = getJtp().getTabCount() - 1; i >= 0; i--) {
			if (getJtp().getComponentAt(i) != homePanel)
				getJtp().removeTabAt(i);
		}
		// Windows are disposed directly, which fires no windowClosing, so their screens are not
		// asked.
		for (int i = 0; i < openning_frame.size(); i++)
			((Window) openning_frame.get(i)).dispose();
		openning_frame.clear();
	}

	/**
	 * Returns the live list itself; changes made through it reach the file only at the next
	 * addShortcut.
	 */
	public List getShortcuts() {
		return shortcuts;
	}

	public List getOpenning_frame() {
		return openning_frame;
	}

	// ---------------------------------------------------------------- shortcuts (一键通)

	/** personshortcuts / corpshortcuts / trusteeshortcuts in the working directory, as ShortCutUI writes. */
	private static File getShortcutFile() {
		String prefix;
		// Each login kind keeps its own shortcuts, and any login that is neither a person nor a
		// corporation uses the trustee file.
		if (ClientENV.getInstance().isPersonlogin())
			prefix = "person";
		else if (ClientENV.getInstance().isCorporationlogin())
			prefix = "corp";
		else
			prefix = "trustee";
		return new File(prefix + "shortcuts");
	}

	private void loadShortcuts() {
		shortcuts.clear();
		File file = getShortcutFile();
		// No file yet simply means no shortcuts.
		if (!file.isFile())
			return;
		try {
			FileInputStream fin = new FileInputStream(file);
			try {
				ObjectInputStream in = new ObjectInputStream(fin);
				List saved = (List) in.readObject();
				// Only FuncRegisterVO entries are kept; anything else in the saved list is
				// skipped.
				for (int i = 0; i < saved.size(); i++)
					if (saved.get(i) instanceof FuncRegisterVO)
						shortcuts.add(saved.get(i));
			} finally {
				fin.close();
			}
		} catch (Exception e) {
			// an unreadable file only loses the shortcuts
			e.printStackTrace();
		}
	}

	private void addShortcut(FuncRegisterVO vo) {
		// Null and entries the list already contains, by its equals test, are not added.
		if (vo == null || shortcuts.contains(vo))
			return;
		shortcuts.add(vo);
		try {
			// The whole list is written again on each add, as an ArrayList, the shape
			// loadShortcuts reads back.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(getShortcutFile()));
			try {
				out.writeObject(new ArrayList(shortcuts));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---------------------------------------------------------------- home tab: notices and reminders

	private void buildHomePanel() {
		ClientENV env = ClientENV.getInstance();
		// Removes the previous panels, so a second call, as after switchOrg through setDesktop,
		// builds a fresh home page instead of adding another.
		homePanel.removeAll();
		// Two equal columns 6 pixels apart hold the public and the personal notices side by side.
		JPanel notices = new JPanel(new GridLayout(1, 2, 6, 0));
		notices.setOpaque(false);
		noticePanel = new NoticePanel(NoticeType.ALL.getShort(), env.getPk_org(), env.getCurUser()) {
			private static final long serialVersionUID = 1L;

			// Each panel's refresh reloads only its own list, through the same loader used when
			// the page is built.
			public void onRefresh() {
				refreshNotices(this, NoticeType.ALL.getShort());
			}
		};
		noticePanel.setTitle(NoticeType.ALL.getLabel(), null);
		memoPanel = new NoticePanel(NoticeType.SELF.getShort(), env.getPk_org(), env.getCurUser()) {
			private static final long serialVersionUID = 1L;

			public void onRefresh() {
				refreshNotices(this, NoticeType.SELF.getShort());
			}
		};
		memoPanel.setTitle(NoticeType.SELF.getLabel(), null);
		notices.add(noticePanel);
		notices.add(memoPanel);

		remindPanel = new MyRemindPanel(NoticeType.READY.getShort()) {
			private static final long serialVersionUID = 1L;

			public void onRefresh() {
				refreshReminds();
			}
		};
		remindPanel.setTitle(NoticeType.READY.getLabel(), null);
		messagePanel = new MessagePanel() {
			private static final long serialVersionUID = 1L;

			public void onRefresh() {
				refreshMessages();
			}
		};
		messagePanel.setTitle("消息提醒", null);
		otherMessagePanel = new OtherMessagePanel() {
			private static final long serialVersionUID = 1L;

			public void onRefresh() {
				refreshOtherReminds();
			}
		};
		otherMessagePanel.setTitle(NoticeType.OPER.getLabel(), null);

		JPanel messages = new JPanel(new GridLayout(1, 2, 6, 0));
		messages.setOpaque(false);
		messages.add(messagePanel);
		messages.add(otherMessagePanel);

		JPanel box = new JPanel();
		box.setLayout(new BoxLayout(box, BoxLayout.Y_AXIS));
		box.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		box.add(notices);
		box.add(remindPanel);
		box.add(messages);
		homePanel.add(box, BorderLayout.CENTER); // as wide as the tab: the panels share its width
		homePanel.revalidate();

		// All five loads run in the background, so this returns at once and each panel fills when
		// its answer arrives.
		refreshNotices(noticePanel, NoticeType.ALL.getShort());
		refreshNotices(memoPanel, NoticeType.SELF.getShort());
		refreshReminds();
		refreshMessages();
		refreshOtherReminds();
	}

	/** Runs a remote query off the event thread and hands its result to the panel on it. */
	private abstract class Loader extends SwingWorker {
		/**
		 * done runs on the event thread, so show may touch Swing components. get wraps a failure
		 * from doInBackground, so the cause's message is preferred for the status bar.
		 */
		protected void done() {
			try {
				show(get());
			} catch (Exception e) {
				e.printStackTrace();
				statusBar.setHintMessage("提醒信息加载失败：" + (e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
			}
		}

		abstract void show(Object result);
	}

	private void refreshNotices(final NoticePanel panel, final Short type) {
		new Loader() {
			protected Object doInBackground() {
				// one more than NoticePanel shows, so it can tell whether there are more
				List list = getLogin().getNotieces(type, 6);
				// A null answer shows as an empty list.
				return list == null ? new ArrayList() : list;
			}

			void show(Object result) {
				panel.setMessages((List) result);
				panel.updateListUI();
			}
		}.execute();
	}

	private void refreshReminds() {
		new Loader() {
			protected Object doInBackground() {
				List raw = getLogin().findRemind();
				// The raw reminder rows are reshaped in the background, before the panel receives
				// them.
				return raw == null ? new ArrayList() : RemindDataProcessUtils.reformingRemindData(raw);
			}

			void show(Object result) {
				remindPanel.setMessages((List) result);
				remindPanel.revalidate();
			}
		}.execute();
	}

	/** Pending bills per function (Login.find) as entries MessagePanel opens by FUNCCODE. */
	private void refreshMessages() {
		new Loader() {
			protected Object doInBackground() {
				MessageVO[] msgs = getLogin().find();
				List list = new ArrayList();
				// The null test in the loop condition turns a null answer into an empty list.
				for (int i = 0; msgs != null && i < msgs.length; i++) {
					Map map = new HashMap();
					// The text is the title followed by the note, the sender name serves as the
					// function name and the bill number as the function code. FIRSTWHERE is null,
					// so there is no first query condition.
					map.put("MSG", msgs[i].getTitle() + msgs[i].getMessageNote());
					map.put("FUNCNAME", msgs[i].getSenderName());
					map.put("FUNCCODE", msgs[i].getBillNO());
					map.put("FIRSTWHERE", null);
					list.add(map);
				}
				return list;
			}

			void show(Object result) {
				messagePanel.setMessages((List) result);
				messagePanel.updateListUI();
			}
		}.execute();
	}

	private void refreshOtherReminds() {
		new Loader() {
			protected Object doInBackground() {
				List raw = getLogin().findOtherRemind();
				return raw == null ? new ArrayList() : SimpleRemindDataProcessUtils.reformingRemindData(raw);
			}

			void show(Object result) {
				otherMessagePanel.setMessages((List) result);
				otherMessagePanel.updateListUI();
			}
		}.execute();
	}

	// ---------------------------------------------------------------- system functions

	private void showHelp() {
		// The help is fetched on the event thread, so the window waits for the remote call.
		byte[] help = getLogin().getHelpByte();
		if (help == null || help.length == 0) {
			JOptionPane.showMessageDialog(this, "没有找到帮助文件!");
			return;
		}
		try {
			// The bytes go to a temporary .chm file, deleted when the program ends, which is then
			// opened with the system's default program for that type.
			File file = File.createTempFile("help", ".chm");
			file.deleteOnExit();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(help);
			} finally {
				out.close();
			}
			java.awt.Desktop.getDesktop().open(file);
		} catch (Exception e) {
			throw new RuntimeException("不能打开帮助文件: " + e.getMessage(), e);
		}
	}

	/**
	 * Locks the desktop: hides the windows of opened functions and asks for the password
	 * (LockSystemDialog shows them again and clears isLocked).
	 */
	public void lockSystem() {
		// A call while already locked does nothing, so there is at most one lock dialog from here.
		if (isLocked)
			return;
		isLocked = true;
		// Only the separate function windows are hidden; the tabs stay inside the desktop, which
		// the modal dialog blocks.
		for (int i = 0; i < openning_frame.size(); i++)
			((Window) openning_frame.get(i)).setVisible(false);
		LockSystemDialog dlg = new LockSystemDialog(JOptionPane.getFrameForComponent(this));
		ComponentUtil.center(dlg);
		// Modal, so this call returns only after the dialog closes.
		dlg.setModal(true);
		dlg.setVisible(true);
	}

	/**
	 * Switches the current organisation (SwitchOrgDialog) and reloads the functions, status bar and
	 * reminders for it, as LoginPanel sets them at login.
	 */
	private void switchOrg() {
		SwitchOrgDialog dlg = new SwitchOrgDialog(this);
		dlg.showModal();
		OrgVO orgVo = dlg.getResultUserVO();
		String groupCode = dlg.getDestGroupCode();
		dlg.destroy();
		// Result 0 is taken as confirmation. Any other result, or no chosen organisation, leaves
		// everything unchanged.
		if (dlg.getResult() != 0 || orgVo == null)
			return;
		// Open screens close before ClientENV changes, so none keeps working with the old
		// organisation's values.
		closeAllOpenedFrame();
		ClientENV env = ClientENV.getInstance();
		// Corporation and plan values are looked up only for organisations other than these two
		// codes. For those two, Plan_code and Account_corp_no keep their previous values.
		if (!"0001".equals(orgVo.getPk_org()) && !"ZZZZ".equals(orgVo.getPk_org())) {
			CorporationVO corpVo = ((Corporation) RemoteObjectUtil.getRemoteObjec("corporation", Corporation.class))
					.queryCorpVO(orgVo.getPk_org());
			PlanVO planVO = ((Plan) RemoteObjectUtil.getRemoteObjec("plan", Plan.class)).queryPlanVO(orgVo.getOne_level_org());
			env.setValue("Plan_code", planVO == null ? null : planVO.getCode());
			env.setValue("Account_corp_no", corpVo == null ? null : corpVo.getAccount_corp_no());
		}
		OrgRefVO orgref = new OrgRefVO();
		orgref.setPk(orgVo.getPk_org());
		orgref.setCode(orgVo.getOrg_code());
		orgref.setName(orgVo.getOrg_name());
		env.setValue("group_code", groupCode);
		// isGroupOrg is true when the organisation's level equals the first level's short code.
		env.setValue("isGroupOrg", Boolean.valueOf(Org_level.FIRST_LEVEL.getShort().equals(orgVo.getOrg_level())));
		env.setValue("group_org", orgVo.getOne_level_org());
		env.setCurOrg(orgref);
		// Reloads the functions, status bar, shortcuts and home page for the new organisation.
		setDesktop(this);
	}

	/**
	 * Ends the session (LogoutUtil) and puts the login screen named by the ClientENV value
	 * "loginclass" back in place of the desktop. Used after the server rejects the session (user or
	 * work-day errors) and by the 注销 menu item.
	 */
	public void logout() {
		try {
			// A failing server logout is printed and the local logout carries on.
			LogoutUtil.userLogout();
		} catch (Exception e) {
			// the server may already have ended the session
			e.printStackTrace();
		}
		closeAllOpenedFrame();
		// loginclass is not among the values cleared below, so the name is kept for the login
		// screen.
		String loginClass = (String) ClientENV.getInstance().getValue("loginclass");
		ClientENV env = ClientENV.getInstance();
		env.setWorkDate(null);
		env.setAdmin(false);
		env.setCurUser(null);
		env.setCurOrg(null);
		env.setCurTrustee(null);
		env.setValue("corporation", null);
		// With CommonContext empty, shortcut lookups find nothing until the next login loads
		// functions.
		CommonContext.setFuncRegisterVO(new FuncRegisterVO[0]);
		// The static reference is cleared only while it still points at this desktop.
		if (desktop == this)
			desktop = null;

		Container parent = getParent();
		// Without a parent or a login class, the session is ended but the desktop stays where it
		// is.
		if (parent == null || loginClass == null)
			return;
		// The window is found before the desktop is removed, because afterwards the desktop has no
		// window ancestor.
		Window window = SwingUtilities.getWindowAncestor(this);
		parent.remove(this);
		try {
			JComponent loginPanel = (JComponent) Class.forName(loginClass).getConstructor().newInstance();
			parent.add(loginPanel, BorderLayout.CENTER);
			if (window instanceof JFrame) {
				window.setSize(loginPanel.getSize().width + 8, loginPanel.getSize().height + 30);
				ComponentUtil.center(window);
			}
		} catch (Exception e) {
			throw new RuntimeException("不能返回登录界面: " + e, e);
		}
		// Lays out the login panel in the place the desktop held.
		parent.validate();
		parent.repaint();
	}

	/**
	 * Ends the session and the program.
	 */
	public void exit() {
		// System.exit runs in finally, so the program ends even when the server logout throws.
		try {
			LogoutUtil.userLogout();
		} finally {
			System.exit(0);
		}
	}
}

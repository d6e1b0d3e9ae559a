/*
 * Adds a double-click drill-down to an information summary query. postInit takes the first active
 * component as the result table and attaches a mouse listener. A double click makes onLink read
 * pk_info_manage from the selected row's bound data and open a dialog hosting an InfoManageSumUI
 * limited to that key. The dialog has its Query button hidden and its bill set read-only. When the
 * query returns exactly one bill, onInfoCard selects it and opens its card. ShowUIProxy, ThisProxy
 * and ThisCallbackFilter together build a cglib subclass of a UI class that overrides
 * getInfoInitWhere and getBillDefName.
 */
package nc.ui.eprk.querymodel;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTableModel;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import nc.ui.eprk.InfoManageSumUI;

import net.sf.cglib.proxy.Callback;
import net.sf.cglib.proxy.CallbackFilter;
import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;
import net.sf.cglib.proxy.NoOp;

/**
 * 
 * 信息汇总查询拓展类（增加双击关联进入信息汇总明细界面（加显快捷回退按钮）功能）
 */

public class InfoManageQueryUI extends QueryModelUI {
	// 选中表格行，获取查询表中业务主键
	private BaseQueryTable btable;

	@Override
	public void postInit() {
		// The parent's setup runs first, so the active components exist; the first one must be a
		// BaseQueryTable or the cast fails.
		super.postInit();
		btable = (BaseQueryTable) getAllActComs().get(0);
		btable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// 完成对表体表头排序双击后点击操作
				if (evt.isConsumed()) {
					return;
				}
				// A click count of exactly two opens the detail.
				if (evt.getClickCount() == 2) {
					onLink();
				}
			}
		});
	}

	// 打开信息汇总明细界面，显示快捷回退按钮。
	public void onLink() {
		QueryNormalTableModel model = (QueryNormalTableModel) btable.getTable()
				.getModel();
		// Without a selected row there is nothing to open.
		if (btable.getTable().getSelectedRow() < 0) {
			return;
		}
		// Turns the selected view row into a position in the bound result list, which is the list
		// indexed below.
		int index = model.getRealIndex(btable.getTable().getSelectedRow());
		if (btable != null && btable.getBindResultList() != null) {
			Map rowdata = (Map) btable.getBindResultList().get(index);
			// 业务主键
			final String pk_info_manage = (String) rowdata
					.get("pk_info_manage");
			// 加载InfoManageSum，弹出对话框，调用信息作查询
			InfoManageSumUI linkui = new InfoManageSumUI() {
				public String getInfoInitWhere() {
					// Limits the summary query to the selected record, giving " pk_info_manage=
					// '<key>' ".
					return " pk_info_manage= '" + pk_info_manage + "' ";
				}

				public String getBillDefName() {
					return "InfoManageSum";
				}

				// getFilterListButton returns this single-entry array for the linked UI.
				String[] filterListButton = { "InfoReturn" };

				@Override
				protected String[] getFilterListButton() {
					return filterListButton;
				}

			};

			try {
				// The dialog is non-modal, 800 by 622, and placed 100 pixels right of and below
				// the owning window.
				JDialog dialog = ComponentUtil.createDialog(this, "业务明细", false);
				dialog.setSize(800, 622);
				Window window = ComponentUtil.getWindowForComponent(this);
				dialog.setLocation(window.getLocation().x + 100, window
						.getLocation().y + 100);
				FramePanel fp = new FramePanel();
				dialog.getContentPane().add(fp);
				fp.setBButtonPower(true);
				String button = "Query";
				// 将查询按钮设置为隐藏
				Set buttonset = new HashSet();
				// The button string is split on commas, so several buttons can be listed; "Query"
				// yields the set {"Query"}.
				if (button != null) {
					String[] buttons = button.split(",");
					for (int i = 0; i < buttons.length; i++) {
						buttonset.add(buttons[i]);
					}
				}
				fp.setFilterButtons(buttonset);
				// 单据级别只读
				fp.setReadonly(true);
				// The panel is added, the frame initialised and the client registered before
				// postInit and the query run, so the bill table is filled before onInfoCard counts
				// its rows; the dialog is shown last.
				fp.add(linkui);
				fp.initialize();
				fp.addClientPanel(linkui);
				linkui.postInit();
				linkui.onInfoQuery();
				// 如果只查出一张单据，直接打开

				onInfoCard(linkui);
				dialog.setVisible(true);
			} catch (BusinessException ex1) {
				// On a business error only the message is shown, and the dialog stays hidden.
				JOptionPane.showMessageDialog(this, ex1.getMessage());
			}
			return;
		}
	}

	/**
	 * For either UI base type, exactly one listed bill is selected and opened as a card; any other
	 * count leaves the list view as it is.
	 */
	private void onInfoCard(BaseBillUI ui) {
		if (ui instanceof BaseMasterDetailUI) {
			BaseMasterDetailUI baseUI = (BaseMasterDetailUI) ui;
			if (baseUI.getInfoBillTable().getModel().getRowCount() == 1) {
				baseUI.getInfoBillTable().getSelectionModel()
						.setSelectionInterval(0, 0);
				baseUI.onInfoCard();
			}
		}
		if (ui instanceof BaseManagerUI) {
			BaseManagerUI baseUI = (BaseManagerUI) ui;
			if (baseUI.getInfoBillTable().getModel().getRowCount() == 1) {
				baseUI.getInfoBillTable().getSelectionModel()
						.setSelectionInterval(0, 0);
				baseUI.onInfoCard();
			}
		}
	}

	/**
	 * Creates a cglib subclass of the given UI class: callback 0 (NoOp) keeps the superclass
	 * behaviour, and callback 1 (ThisProxy) handles the methods that the filter selects.
	 */
	private class ShowUIProxy {
		private Enhancer enhancer = null;

		public ShowUIProxy(Class uiClass, String pk_businesstype) {
			enhancer = new Enhancer();
			enhancer.setSuperclass(uiClass);

			enhancer.setCallbacks(new Callback[] { NoOp.INSTANCE,
					new ThisProxy(pk_businesstype) });

			enhancer.setCallbackFilter(new ThisCallbackFilter());
		}

		public BaseBillUI getShowUI() {
			return (BaseBillUI) enhancer.create();
		}
	}

	private class ThisProxy implements MethodInterceptor {

		String pk_businesstype = null;

		public ThisProxy(String pk_businesstype) {
			this.pk_businesstype = pk_businesstype;
		}

		/**
		 * getInfoInitWhere returns null and getBillDefName returns the stored business type; every
		 * other call goes to the superclass method.
		 */
		public Object intercept(Object ui, Method method, Object[] args,
				MethodProxy methodProxy) throws Throwable {
			if (method.getName().equals("getInfoInitWhere")) {
				return null;
			}
			if (method.getName().equals("getBillDefName")) {
				return pk_businesstype;
			}
			return methodProxy.invokeSuper(ui, args);
		}

	}

	private class ThisCallbackFilter implements CallbackFilter {

		/**
		 * Sends getInfoInitWhere and getBillDefName, matched by name, to callback 1 and all other
		 * methods to NoOp.
		 */
		public int accept(Method method) {
			if (method.getName().equals("getInfoInitWhere")
					|| method.getName().equals("getBillDefName")) {
				return 1;
			}
			return 0;
		}

	}
}

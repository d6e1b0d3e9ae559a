/*
 * Sets up a query screen over info-process records. After the base setup it limits the pk_org
 * reference to the current organisation and the user's linked organisations, and ties the
 * pk_info_org reference to it so that its choices follow the selected group, both at startup and
 * after each change. A double click on the result table calls onLink, which loads that row's
 * Info_processVO through the remote simpleBusiness service and shows it in a detail panel.
 * ShowUIProxy, ThisProxy and ThisCallbackFilter together build a cglib subclass of a bill UI with
 * two of its methods replaced; onInfoCard opens the card view of a bill UI that lists exactly one
 * row.
 */
package nc.ui.eprk.querymodel;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.base.clpc.InfoDetailLogUI;
import gbu.ui.foundation.base.clpc.InfoDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTableModel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.Map;

import nc.vo.eprk.Info_processVO;

import net.sf.cglib.proxy.Callback;
import net.sf.cglib.proxy.CallbackFilter;
import net.sf.cglib.proxy.Enhancer;
import net.sf.cglib.proxy.MethodInterceptor;
import net.sf.cglib.proxy.MethodProxy;
import net.sf.cglib.proxy.NoOp;

public class QueryInfoProcessUI extends QueryModelUI {

	/**
	 * Set in postInit from the first active component and read by onLink, so postInit must run
	 * before any link.
	 */
	private BaseQueryTable btable;

	/**
	 * Remote service looked up by name when this UI object is built; onLink uses it to load the
	 * selected record by key.
	 */
	private SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness",SimpleBusiness.class);

	@Override
	public void postInit() {
		super.postInit();
		
		String pk_user = ClientENV.getInstance().getCurUser().getPk();
		String pk_org = ClientENV.getInstance().getCurOrg().getPk();
		UIRefPane orgRef = (UIRefPane) param_panel.findDependCom("pk_org");
		// Keeps only organisations that equal the client's current organisation or that are
		// assigned to the current user in eprk_user_group.
		orgRef.getRefModel().addWherePart("( pk_org = '" + pk_org + "' or  pk_org in (select uservo.pk_org " +
					"from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"'))", false);
		
		UIRefPane infoorgRef = (UIRefPane) param_panel.findDependCom("pk_info_org");
		// Reads the group already set on the org reference so that the info-org choices match it
		// before any change event fires.
		String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
		// A concrete group key keeps its sub-organisations from eprk_v_suborg; null or ZZZZ
		// instead keeps the sub-organisations of every organisation linked to the user.
		if (pk_group != null && !pk_group.trim().equals("ZZZZ")) {
			infoorgRef.getRefModel().addWherePart(" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" + pk_group + "')) ", true);
		}
		else {
			String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"' ";
			infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( "+sql+") )", true);
		}
		// Clears any preselected info organisation, since it may fall outside the new filter.
		infoorgRef.setPK(null);
		
		orgRef.addValueChangedListener(new ValueChangedListener() {
			
			@Override
			public void valueChanged(ValueChangedEvent event) {
				String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
				UIRefPane infoorgRef = (UIRefPane) param_panel.findDependCom("pk_info_org");
				// When the change leaves no group (null), the listener adds the never-true
				// condition 1=2, so the info-org list is empty; the startup path treats null like
				// ZZZZ instead.
				if (pk_group != null) {
					if (!pk_group.trim().equals("ZZZZ")) {
						infoorgRef.getRefModel().addWherePart(" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" + pk_group + "')) ", true);
					}
					else {
						String pk_user = ClientENV.getInstance().getCurUser().getPk();
						String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+pk_user+"' ";
						infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( "+sql+") )", true);
					}
					infoorgRef.setPK(null);
				}
				else {
					infoorgRef.getRefModel().addWherePart(" 1=2 ");
					infoorgRef.setPK(null);
				}
			}
		});
		
		// The cast assumes the first active component is the result table.
		btable = (BaseQueryTable) this.getAllActComs().get(0);

		// 添加双击打开详细界面的事件
		btable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// Ignores a click that another listener has already consumed.
				if (evt.isConsumed())
					return;
				// Any click count of two or more opens the detail, so a triple click also links.
				if (evt.getClickCount() >= 2) {
					QueryInfoProcessUI.this.onLink();
				}
			}
		});
	}

	public void onLink() {
		// 取得选中行
		QueryNormalTableModel model = (QueryNormalTableModel) btable.getTable().getModel();
		if (btable.getTable().getSelectedRow() < 0)
			return;
		// Passes the selected view row through the table model before indexing the bound result
		// list.
		int index = model.getRealIndex(btable.getTable().getSelectedRow());
		if(btable == null || btable.getBindResultList() == null)
			return;
		Map rowdata = (Map) btable.getBindResultList().get(index);
		// Each bound row is a map from column name to value; pk_info_process holds the key of the
		// record to load.
		String pk_info_manage = (String) rowdata.get("pk_info_process");
		
		// The title below dereferences this record's business type, so the key must load an
		// existing record.
		Info_processVO info_processvo = (Info_processVO)simpleBusiness.load(Info_processVO.class, pk_info_manage);
		InfoDetailUI infodetailUI = null;
		if (infodetailUI == null) {
			infodetailUI = new InfoDetailLogUI();// 创建详细界面
		}
		infodetailUI.setRootVO(info_processvo);
		infodetailUI.setTitleText(info_processvo.getPk_businesstype().getName() + "汇总明细界面");// 设置标题
		// Builds a Link menu with one child button for the operation log; it is handed to the
		// detail panel as its extra buttons.
		ButtonObject linkBtn = new ButtonObject("关联", "关联", "Link");
		ButtonObject logBtn = new ButtonObject("操作日志", "操作日志", "OperateLog");
		linkBtn.addChildButton(logBtn);
		infodetailUI.showPanel(this, new ButtonObject[] {linkBtn});

	}

	/**
	 * 显示详细单据
	 * 
	 * @param ui
	 */
	private void onInfoCard(BaseBillUI ui) {
		// Only a listing with exactly one row opens the card. Row 0 is selected first so that
		// onInfoCard acts on it; the two base types are checked separately.
		if (ui instanceof BaseMasterDetailUI) {
			BaseMasterDetailUI baseUI = (BaseMasterDetailUI) ui;
			if (baseUI.getInfoBillTable().getModel().getRowCount() == 1) {
				baseUI.getInfoBillTable().getSelectionModel().setSelectionInterval(0, 0);
				baseUI.onInfoCard();
			}
		}
		if (ui instanceof BaseManagerUI) {
			BaseManagerUI baseUI = (BaseManagerUI) ui;
			if (baseUI.getInfoBillTable().getModel().getRowCount() == 1) {
				baseUI.getInfoBillTable().getSelectionModel().setSelectionInterval(0, 0);
				baseUI.onInfoCard();
			}
		}
	}

	/**
	 * 单据详细显示界面的代理
	 */
	@SuppressWarnings("unchecked")
	private class ShowUIProxy {
		/** 类代理 */
		private Enhancer enhancer = new Enhancer();

		/**
		 * 构造函数
		 * @param uiClass 代理对象的类
		 * @param pk_businesstype
		 */
		@SuppressWarnings("unchecked")
		public ShowUIProxy(Class uiClass, String pk_businesstype) {
			// Callback 0 passes calls through unchanged and callback 1 is the interceptor; the
			// filter picks one of these indexes for each method of uiClass.
			enhancer.setSuperclass(uiClass);
			enhancer.setCallbacks(new Callback[] { NoOp.INSTANCE, new ThisProxy(pk_businesstype) });
			enhancer.setCallbackFilter(new ThisCallbackFilter());
		}

		/**
		 * 获得代理后的单据界面
		 * @return
		 */
		public BaseBillUI getShowUI() {
			// Each call makes a new proxied instance through the superclass's no-arg constructor.
			BaseBillUI showUI = (BaseBillUI) enhancer.create();

			return showUI;
		}

	}

	/**
	 * ShowUIProxy的代理实现
	 */
	private class ThisProxy implements MethodInterceptor {
		/** 当前代理的节点 */
		String pk_businesstype;

		public ThisProxy(String pk_businesstype) {
			this.pk_businesstype = pk_businesstype;
		}

		/**
		 * 过滤getInfoInitWhere和getBillDefName方法，其它继续在原来的环境中执行
		 * @see net.sf.cglib.proxy.MethodInterceptor#intercept(java.lang.Object,
		 *      java.lang.reflect.Method, java.lang.Object[],
		 *      net.sf.cglib.proxy.MethodProxy)
		 */
		@Override
		public Object intercept(Object ui, Method method, Object[] args, MethodProxy methodProxy) throws Throwable {

			// Only methods that the filter routes here arrive: getInfoInitWhere yields null,
			// getBillDefName yields the stored business type key, and any other method runs the
			// superclass code.
			if (method.getName().equals("getInfoInitWhere"))
				return null;
			if (method.getName().equals("getBillDefName"))
				return pk_businesstype;

			return methodProxy.invokeSuper(ui, args);
		}

	}

	/**
	 * 过滤getInfoInitWhere和getBillDefName方法的过虑器
	 */
	private class ThisCallbackFilter implements CallbackFilter {

		/* (non-Javadoc)
		 * @see net.sf.cglib.proxy.CallbackFilter#accept(java.lang.reflect.Method)
		 */
		@Override
		public int accept(Method method) {
			// Returns an index into the callbacks set in ShowUIProxy. Methods are matched by name,
			// so every overload of the two names goes to ThisProxy (1), and all others to NoOp
			// (0).
			if (method.getName().equals("getInfoInitWhere"))
				return 1;
			else if (method.getName().equals("getBillDefName"))
				return 1;

			return 0;
		}
	}
}

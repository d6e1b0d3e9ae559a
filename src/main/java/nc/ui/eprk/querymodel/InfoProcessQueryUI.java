/*
 * Adds a double-click drill-down to an information process query. postInit attaches a listener to
 * the first active component's table. Two or more clicks make onLink load the selected row's
 * Info_processVO through the remote simpleBusiness service. It then shows the record in an
 * InfoDetailLogUI titled with the business type name, with a link button whose child is an
 * operation-log button. onInfoCard and the cglib classes ShowUIProxy, ThisProxy and
 * ThisCallbackFilter behave as in InfoManageQueryUI.
 */
package nc.ui.eprk.querymodel;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.base.clpc.BaseManagerUI;
import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.base.clpc.InfoDetailLogUI;
import gbu.ui.foundation.base.clpc.InfoDetailUI;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTableModel;
import gbu.ui.foundation.util.RemoteObjectUtil;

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

public class InfoProcessQueryUI extends QueryModelUI {
	/**
	 * Set in postInit from the first active component; onLink reads the selection and the bound
	 * rows from it.
	 */
	private BaseQueryTable btable;

	/**
	 * Remote service looked up by name at construction; onLink uses it to load the process record.
	 */
	private SimpleBusiness simpleBusiness = (SimpleBusiness) RemoteObjectUtil
			.getRemoteObjec("simpleBusiness", SimpleBusiness.class);

	@Override
	public void postInit() {
		super.postInit();
		btable = (BaseQueryTable) getAllActComs().get(0);
		btable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// 完成对表体表头排序双击后点击操作
				if (evt.isConsumed()) {
					return;
				}
				// Any click count of two or more opens the detail, so a triple click does too.
				if (evt.getClickCount() >= 2) {
					onLink();
				}
			}
		});
	}

	public void onLink() {
		QueryNormalTableModel model = (QueryNormalTableModel) btable.getTable()
				.getModel();
		int selectedRow = btable.getTable().getSelectedRow();
		if (selectedRow < 0) {
			return;
		}
		// Maps the selected view row to its position in the bound result list.
		int index = model.getRealIndex(selectedRow);
		if (btable != null && btable.getBindResultList() != null) {
			Map rowdata = (Map) btable.getBindResultList().get(index);
			// 业务主键
			final String pk_info_manage = (String) rowdata
					.get("pk_info_process");

			Info_processVO info_processvo = (Info_processVO) simpleBusiness
					.load(Info_processVO.class, pk_info_manage);
			InfoDetailUI infodetailUI = null;
			if (infodetailUI == null) {
				// The detail view created here is an InfoDetailLogUI.
				infodetailUI = new InfoDetailLogUI();
			}
			infodetailUI.setRootVO(info_processvo);
			infodetailUI.setTitleText(info_processvo.getPk_businesstype()
					.getName()
					+ "汇总明细界面");

			ButtonObject linkBtn = new ButtonObject("关联", "关联", "Link");

			ButtonObject logBtn = new ButtonObject("操作日志", "操作日志", "OperateLog");
			
			// The log button is nested under the link button, so showPanel gets only the link
			// button at top level.
			linkBtn.addChildButton(logBtn);
			
			// The detail panel is shown with this screen as its parent.
			infodetailUI.showPanel(this, new ButtonObject[] { linkBtn });
			return;
		}
	}

	/**
	 * Exactly one listed bill is selected and opened as a card, for either UI base type; any other
	 * count leaves the list unchanged.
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
	 * Builds a cglib subclass of the given UI class, with NoOp at callback 0 and ThisProxy at
	 * callback 1.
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
		 * Returns null for getInfoInitWhere and the stored business type for getBillDefName; every
		 * other method runs the superclass code.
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
		 * Methods are chosen by name only, so every overload of these two names goes to callback
		 * 1.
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

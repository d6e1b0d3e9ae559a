/*
 * Business-summary query screen that narrows the group and information-department references to
 * the current user's scope and opens a detail dialog for a double-clicked result row. postInit
 * sets the reference filters, re-applies the department filter whenever the group changes, and
 * binds the double-click to onLink. onLink reads the row's pk_business_sum and builds two
 * read-only bill screens filtered by that key, each wrapped by createUIFramePanel and shown as
 * tabs in a dialog. quoteLiteral escapes every value placed inside the SQL fragments.
 */
package nc.ui.eprk.querymodel;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTableModel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.foundation.BusinessException;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import nc.ui.eprk.BusinessSumUI;
import nc.ui.eprk.InfoManageSumUI;

public class QueryBusinessSumUI extends QueryModelUI {
	
	/**
	 * Set in postInit; onLink reads its selection and bound rows, so onLink depends on postInit
	 * having run.
	 */
	private BaseQueryTable btable;
	
	/**
	 * 
	 * function:初始化查询模板
	 * 对查询模板进行初始化工作，主要包括：
	 * 1.对模板中的参照进行动态数据的设置；
	 * 2.根据所属集团联动信息制单部门参照；
	 * 3.对模板的表体进行双击事件的绑定；
	 */
	@Override
	public void postInit() {
		// The group reference allows the current organisation plus any organisation linked to the
		// current user in eprk_user_group.
		super.postInit();
		//设置所属集团参照的可选范围
		String pk_user = ClientENV.getInstance().getCurUser().getPk();
		String pk_org = ClientENV.getInstance().getCurOrg().getPk();
		UIRefPane orgRef = (UIRefPane) param_panel.findDependCom("pk_org");
		orgRef.getRefModel().addWherePart("( pk_org = '"+quoteLiteral(pk_org)+"' or " +
				" pk_org in (select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"+quoteLiteral(pk_user)+"'))", false);
		
		//设置信息制单部门
		UIRefPane infoorgRef = (UIRefPane) param_panel.findDependCom("pk_info_org");
		// The department filter depends on the group value at this point: no group gives 1=2,
		// which matches nothing; the value ZZZZ widens the filter to sub-organisations of every
		// group linked to the user; any other value limits it to sub-organisations of that group.
		String pk_group = ((UIRefPane) param_panel.findDependCom("pk_org")).getRefPK();
		if(pk_group == null){
			infoorgRef.getRefModel().addWherePart(" 1=2 ");
		}else if(!pk_group.trim().equals("ZZZZ")){
			infoorgRef.getRefModel().addWherePart(
				" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" +
				quoteLiteral(pk_group)+"')) ", true);
		}else{
			String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" +
			quoteLiteral(pk_user) + "' ";
			infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( " +
				sql+ ") )",true);
		}
		// Clears the selected department once its range is set, so a value outside the new range
		// is not carried over.
		infoorgRef.setPK(null);
		//所属集团变化时联动信息制单部门的范围
		orgRef.addValueChangedListener(new ValueChangedListener() {
			@Override
			public void valueChanged(ValueChangedEvent event) {
				// Repeats the initial filter choice on every group change, reading the group
				// afresh from the panel.
				String pk_group = ((UIRefPane)param_panel.findDependCom("pk_org")).getRefPK();
				UIRefPane infoorgRef = (UIRefPane)param_panel.findDependCom("pk_info_org");
				if(pk_group!=null){
					if(!pk_group.trim().equals("ZZZZ")){
						infoorgRef.getRefModel().addWherePart(
							" (pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org = '" +
							quoteLiteral(pk_group)+"')) ", true);
					}else{
						String pk_user = ClientENV.getInstance().getCurUser().getPk();
						String sql = " select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '" +
						quoteLiteral(pk_user) + "' ";
						infoorgRef.getRefModel().addWherePart(" pk_org in (select sub.pk_org from eprk_v_suborg sub where sub.root_org in ( " +
							sql+ ") )",true);
					}
					infoorgRef.setPK(null);
		 		}else{
		 			infoorgRef.getRefModel().addWherePart(" 1=2 ");
		 			infoorgRef.setPK(null);
		 		}
			}
		});

		// The first active component is cast to the result table; any other component type makes
		// the cast fail.
		btable = (BaseQueryTable)getAllActComs().get(0);//直接获得表体
		btable.getTable().addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				// Only an unconsumed double click opens the detail.
				if ((evt.isConsumed()) || (evt.getClickCount() != 2))
					return;
				onLink();
			} 
		});       
	}
	
	public void onLink()
	{
		QueryNormalTableModel model = (QueryNormalTableModel)btable.getTable().getModel();//获得表体数据模型
		if (btable.getTable().getSelectedRow() < 0)
			return;
		// The selected view row is translated with getRealIndex before indexing the bound result
		// list, whose order can differ from the view's.
		int index = model.getRealIndex(btable.getTable().getSelectedRow());
		Map rowdata = (Map)btable.getBindResultList().get(index);
		final String pk_business_sum = (String)rowdata.get("pk_business_sum");
		
		final InfoManageSumUI linkui = new InfoManageSumUI(){
			public String getInfoInitWhere(){
				return " pk_business_sum = '"+quoteLiteral(pk_business_sum)+"' ";
			}
			public String getBillDefName() {
				return "InfoManageSum";
			}
		};
		
		BusinessSumUI sumUI = new BusinessSumUI(){
			public String getInitWhere(){
				
				return " pk_business_sum = '"+quoteLiteral(pk_business_sum)+"' ";
			}
			
			@SuppressWarnings("rawtypes")
			public List query(String hql) {
				// Ignores the given hql and queries with null.
				return super.query(null);
			}
			
			public String getBillDefName() {
				return "BusinessSum";
			}
			public boolean isPagination() {
				return false;
			}
			//需要屏蔽的按钮
			String[] filterb = {"Return"};
			//返回不展示的按钮
			protected String[] getFilterCardButton() {
				return filterb;
			}
		};
		
		
	
		try
		{
				JDialog dialog = ComponentUtil.createDialog(this, "详细信息",false);
				dialog.setSize(800, 622);
				Window window = ComponentUtil.getWindowForComponent(this);
				dialog.setLocation(window.getLocation().x + 100, window.getLocation().y+ 100);
				// Building each panel runs postInit on its screen, which happens before the
				// screens run their queries below.
				FramePanel fp = createUIFramePanel(linkui);
				FramePanel fp1 = createUIFramePanel(sumUI);
				
				linkui.onInfoQuery();
				sumUI.onQuery();
				//设置表体选择第一行
				sumUI.getBillTable().getSelectionModel().setSelectionInterval(0, 0);
				sumUI.onCard();
				sumUI.getQueryPanel().setVisible(false);//隐藏查询面板
				JTabbedPane tabpane = new JTabbedPane();
				tabpane.add(fp1, "申请包信息");
				tabpane.add(fp, "申请包明细");
				
				dialog.getContentPane().add(tabpane);
				dialog.setVisible(true);
				
		}catch(BusinessException ex)
		{
			// A BusinessException from building or querying is reported in a message box; the
			// dialog is not shown in that case if the failure came first.
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
		
		
	}
	
	/**
	 * Doubles single quotes so a value fits inside a quoted SQL literal, e.g. a'b becomes a''b;
	 * null is returned as null.
	 */
	private static String quoteLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Wraps a bill screen in a read-only frame panel whose filter-button set is built from the
	 * comma-separated list, here only Query. It then initialises the panel, registers the screen
	 * as its client and runs the screen's postInit.
	 */
	private FramePanel createUIFramePanel(BaseBillUI linkui)
	{
		FramePanel fp = new FramePanel();
		fp.setBButtonPower(true);
		String button = "Query";
		Set buttonset = new HashSet();
		if(button!=null)
		{
			String[] buttons = button.split(",");
			for(int i=0;i<buttons.length;i++)
			{
				buttonset.add(buttons[i]);
			}
		}
		fp.setFilterButtons(buttonset);
		fp.setReadonly(true);
		fp.add(linkui);
		fp.initialize();
		fp.addClientPanel(linkui);
		linkui.postInit();
		return fp;
	}
}

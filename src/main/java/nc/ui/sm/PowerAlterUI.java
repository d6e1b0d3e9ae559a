/*
 * Lists the alteration-log records of one source bill that carry the fixed permission-change
 * file_type, and on a double-click shows which registered functions the selected change touched.
 * getFinalSql turns the inherited where-clause hooks plus getCustomWhere into an HQL query over
 * AlteratelogVO. A double-click runs onRegTree, which wraps showAlterPowerTree in BannerDialog.
 * showAlterPowerTree reads the selected PowerAlterVO's detail rows, matches them against function
 * registrations loaded through login, and builds a modal tree dialog. The login field is read only
 * by that tree path and must be assigned beforehand.
 */
package nc.ui.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.sm.Login;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITree;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.PowerAlterVO;
import gbu.vo.sm.PowerAlter_bVO;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeSelectionModel;

import nc.ui.eprk.AlteratelogLink2UI;
import nc.ui.sm.funcreg.FuncRegTree;

public abstract class PowerAlterUI extends AlteratelogLink2UI  {
	
	/**
	 * Used only by showAlterPowerTree to load function registrations; it is dereferenced there
	 * without a null check.
	 */
	public Login login;
	
	/**
	 * Master-bill key fixed at construction and spliced into getCustomWhere, so one instance only
	 * ever lists one bill's logs.
	 */
	private final String source_pk;
	
	/**
	 * 各种实体UI对应的variety入参
	 * @param source_pk 传主表主键
	 */
	public PowerAlterUI(String source_pk) {
		this.source_pk = source_pk;
	}
	
	public void init(){
		super.init();
		
		getBillTable().getTable().addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {				
				// Fires only for an unconsumed event with at least two clicks while a row is
				// selected, so single clicks keep normal table selection.
				if(!evt.isConsumed() && evt.getClickCount() >= 2 && getBillObject()!=null){						
					onRegTree();
				}
			}
		});
	}

	@Override
	public abstract String getBillDefName() ;

	@Override
	public BaseBusiness getBusinessProxy() {
		return alteratelog;
	}

	@Override
	public String getCustomWhere() {
		// With source_pk "A1" this yields source_bill='A1' plus the fixed file_type condition;
		// getFinalSql wraps it in parentheses.
		return "source_bill='"+source_pk+"' and file_type='权限变更'";
	}

	@Override
	public Object newFormObject() {
		return new PowerAlterVO();
	}
	
	@Override
	public String getFinalSql(String hql){
		// Each non-blank clause is parenthesised and ANDed, blank or null ones skipped. For
		// example hql null, empty init, custom C and null user gives "from AlteratelogVO  vo where
		// 1=1  and  (C)".
		String finalsql=hql;
		if (finalsql==null){
			finalsql=" 1=1 ";
		}
		if (this.getInitWhere()!=null && this.getInitWhere().trim().length()>0)
			finalsql+=" and  ("+this.getInitWhere()+")";
		if (this.getCustomWhere()!=null && this.getCustomWhere().trim().length()>0)
			finalsql+=" and  ("+this.getCustomWhere()+")";
		if (this.getUserWhere()!=null && this.getUserWhere().trim().length()>0)
			finalsql+=" and  ("+this.getUserWhere()+")";
		return "from AlteratelogVO  vo where "+finalsql;
	}
	
	private void showAlterPowerTree(PowerAlterVO powerAlterVO){
		// A null VO or null detail set leaves the list empty, so the matching loop below keeps
		// nothing and only the root is shown.
		List list=new ArrayList();
		if(powerAlterVO!=null&&powerAlterVO.getPowerAlter_bset()!=null){
			for(Iterator iterator=powerAlterVO.getPowerAlter_bset().iterator();iterator.hasNext();){
				PowerAlter_bVO bvo=(PowerAlter_bVO)iterator.next();
				list.add(bvo.getPowerVO());
			}
		}
		AbstractValueObject[] powerVOs = (AbstractValueObject[]) list.toArray(new AbstractValueObject[0]);
		
		// A registration is kept when its fun code is a prefix of any detail's pk_founction. For
		// pk_founction "100102", codes "10" and "1001" both match, giving the parent chain the
		// tree needs.
		FuncRegisterVO[] frs = login.loadOrgFuncRegisterVOs("0001");
		// Keyed by fun code, so a registration matched by several details is stored once, and
		// values come out in code order.
		Map orgFuncSet = new TreeMap();
		for (int i = 0; i < frs.length; i++) {
			for(int j=0;j<powerVOs.length;j++){
				AbstractValueObject powervo=powerVOs[j];
				String pk_founction = (String) powervo.get("pk_founction");	
				if(pk_founction.startsWith(frs[i].getFunCode())){
					orgFuncSet.put(frs[i].getFunCode(), frs[i]);
				}					
			}			
		}
		frs = (FuncRegisterVO[])orgFuncSet.values().toArray(new FuncRegisterVO[0]);
		if (frs == null || frs.length <= 0)
			frs = new FuncRegisterVO[0];
		// Synthetic level-0 root named with the fixed caption and code "0001", handed to
		// FuncRegTree as the tree's single top node.
		FuncRegisterVO virtualRootVO = new FuncRegisterVO();
		virtualRootVO.setFunName("操作功能");
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setFunProperty(new Integer(1));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode("0001");
		UITree m_treeSource = new FuncRegTree().createTree(frs, virtualRootVO);
		m_treeSource.setCellRenderer(new RegTreeRenderer());
		m_treeSource.putClientProperty("JTree.lineStyle", "Angled");
		m_treeSource.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		UIScrollPane ivjSclPnSource = new UIScrollPane();
		ivjSclPnSource.setViewportView(m_treeSource);		
		
		JDialog dialog=ComponentUtil.createDialog(this, "操作功能", true);
		dialog.setPreferredSize(new Dimension(300,500));
		dialog.getContentPane().add(ivjSclPnSource);
		dialog.pack();
		ComponentUtil.center(dialog);
		dialog.setVisible(true);
	}
	
	
	/**
	 * Casts every node's user object to FuncRegisterVO, so every node, the virtual root included,
	 * must carry one.
	 */
	private class RegTreeRenderer extends DefaultTreeCellRenderer {
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			FuncRegisterVO vo = (FuncRegisterVO) ((DefaultMutableTreeNode)value).getUserObject();
			setText(vo.getFunName());
				return this;
		}
	}	
	
	public void onRegTree(){
		RunnableWithReturn run = new RunnableWithReturn() {
			
			@Override
			public Object run() {
				try {
					showAlterPowerTree((PowerAlterVO)getBillObject());
				} catch (Exception ex) {
					// Checked exceptions from building the tree are rethrown unchecked, because
					// run() cannot declare them.
					throw new RuntimeException(ex);
				}
				return null;
			}
		};
		BannerDialog.processAutoClose(run, this);
	}
}

/*
 * Shows function registrations from a remote Login service as a checkbox tree under a virtual root
 * in a modal dialog, and returns the registrations the user checked. The constructor wires the
 * service before building the tree, because loading the tree calls it. A caller may pre-check
 * leaves by function code with setFilteredGroupFuncFilters before showing the dialog. Once the
 * dialog closes, the caller reads isOk and getSelectUserVOs.
 */
package nc.ui.sm;

import gbu.itf.sm.Login;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.tree.CheckboxTree;
import gbu.ui.pub.beans.tree.TreeCheckingModel;
import gbu.ui.sm.funcreg.FunRegNode;
import gbu.ui.sm.funcreg.FuncRegTree;
import gbu.vo.sm.FuncRegisterVO;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 权限过滤选择对话框
 *
 */
public class FuncSelectDialog extends JDialog implements ActionListener{
	private CheckboxTree treeComp;
    public static final String MARK =" ";
    /**
     * Set by loadTreeSource. Its VO is the virtual root, whose function code is empty.
     */
    private FunRegNode root ;
    
	private JButton btnOk;
	private JButton btnCancal;
	/**
	 * Filled only when OK is pressed. Cancel leaves whatever an earlier OK stored, and isOk tells
	 * the caller which button was used.
	 */
	private List<FuncRegisterVO> selectFuncRegvos = new ArrayList<FuncRegisterVO>();
	private boolean isOk;
	private Login login;

	public FuncSelectDialog() {
		super();
		// Must run before initialize, because initialize calls loadTreeSource, which uses login.
		autoWire();
		this.setTitle("权限过滤对话框");
		this.initialize();
	}
	
	public void initialize(){
		this.setModal(true);
		//----- setLayout
		this.getContentPane().setLayout(new BorderLayout());
		this.setBounds(100, 100, 552, 460);
		UIPanel uiPanel = new UIPanel();
		this.getContentPane().add(uiPanel, BorderLayout.NORTH);
		UIPanel uiPanel2 = new UIPanel();
		this.getContentPane().add(uiPanel2, BorderLayout.SOUTH);
		//----- 确定按钮
		btnOk = new JButton();
		btnOk.setText("确定");
		btnOk.addActionListener(this);
		uiPanel2.add(btnOk);
		//----- 取消按钮
		btnCancal = new JButton();
		btnCancal.setText("取消");
		btnCancal.addActionListener(this);
		uiPanel2.add(btnCancal);
		
		UIPanel uiPanel3 = new UIPanel();
		uiPanel3.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		uiPanel3.setLayout(new BorderLayout());
		uiPanel3.setOpaque(false);
		this.getContentPane().add(uiPanel3, BorderLayout.CENTER);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		uiPanel3.add(scrollPane, BorderLayout.CENTER);
		UIPanel uiPanel4 = new UIPanel();
		uiPanel4.setLayout(null);
		uiPanel4.setBorder(new TitledBorder(null, "选择过滤功能", TitledBorder.LEFT, TitledBorder.TOP, null, null));
		uiPanel4.setBounds(398, 46, 116, 114);
		uiPanel3.add(uiPanel4, BorderLayout.NORTH);
		//------- treeComp 
		treeComp = new CheckboxTree();
		// The tree gets its model before the settings below. loadTreeSource also applies the line
		// style and single selection, so those end up set twice.
		this.loadTreeSource();
	
		
		treeComp.setName("TreeGroupUser");
		treeComp.setBounds(0, 0, 78, 72);
		treeComp.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
	
		treeComp.getCheckingModel().setCheckingMode(
				TreeCheckingModel.CheckingMode.PROPAGATE_PRESERVING_UNCHECK);

		treeComp.putClientProperty("JTree.lineStyle", "Angled");
		
		scrollPane.setViewportView(treeComp);
	}
	
	public void loadTreeSource(){
		// A null or empty result becomes an empty array, leaving a tree with only the virtual
		// root.
		FuncRegisterVO[] frs = login.loadOrgFuncRegisterVOs("0001");
		if(frs==null||frs.length<=0) frs= new FuncRegisterVO[]{};
		// The virtual root has level 0 and an empty function code, which is why getFuncRegistVOs
		// never returns it.
		FuncRegisterVO virtualRootVO = new FuncRegisterVO(); 
		virtualRootVO.setFunName("全部操作功能");
		virtualRootVO.setFunLevel(new Integer(0));
		virtualRootVO.setForbidFlag(new Integer(0));
		virtualRootVO.setFunCode("");
		DefaultTreeModel  model = 
			new FuncRegTree().createTreeModel(frs,virtualRootVO);
		root =(FunRegNode) model.getRoot();
		this.treeComp.setModel(model);
		treeComp.putClientProperty("JTree.lineStyle", "Angled");
		treeComp.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		treeComp.expandAll();
		
	}
	
	public void autoWire(){
		login=(Login)RemoteObjectUtil.getRemoteObjec("login",Login.class);
	}

	/**
	 * The dialog is only hidden, not disposed, so its results can still be read after it closes.
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==btnCancal){
			this.setVisible(false);
			this.isOk = false;
		}
		else if(e.getSource()==btnOk){
			this.selectFuncRegvos = this.getFuncRegistVOs();
			this.setVisible(false);
			this.isOk = true;
		} 

	  }
	
	/**
	 * 取得勾选的功能注册
	 */
	private List<FuncRegisterVO> getFuncRegistVOs(){
		 List<FuncRegisterVO> vos =new ArrayList<FuncRegisterVO>();  
		 TreePath[] treePaths = treeComp.getCheckingPaths();
		 // Each checking path is confirmed with isPathChecked. Nodes whose VO has a null or empty
		 // function code are skipped even when checked.
		 for(int i=0;i<treePaths.length;i++){
			 TreePath treePath = treePaths[i];
			 TreeCheckingModel checkingModel = treeComp.getCheckingModel(); 
			 boolean checked = checkingModel.isPathChecked(treePath);
			 checkingModel.isPathGreyed(treePath);
			 FunRegNode tree =(FunRegNode)(	treePath.getLastPathComponent());
			 FuncRegisterVO vo = tree.getNodeVo();
			 if(!(vo.getFunCode()==null||vo.getFunCode().length()<=0)){
				 if(checked)
					vos.add(vo); 
			 }
		} 
		 return vos;
	  }

	public List<FuncRegisterVO> getSelectUserVOs(){
		return this.selectFuncRegvos;
	}
	/**
	 * 确定
	 */
	public boolean isOk(){
		return this.isOk;  
	} 
	/**
	 * Walks every node depth first and checks each leaf whose function code is in the list; a null
	 * list leaves the tree untouched. For example, with the list ["A01"], a leaf coded A01 is
	 * checked but a branch node coded A01 is not. Call it after construction and before showing
	 * the modal dialog.
	 */
	public void setFilteredGroupFuncFilters(List<String> groupFuncFilters){
		if (groupFuncFilters == null)
			return;

		FunRegNode node = (FunRegNode) this.treeComp.getModel().getRoot();
		DefaultTreeModel model = (DefaultTreeModel) this.treeComp.getModel();
		Enumeration enumer = node.depthFirstEnumeration();
		while (enumer.hasMoreElements()) {
			FunRegNode funNode = (FunRegNode) enumer.nextElement();

			if (groupFuncFilters.contains(funNode.getNodeVo().getFunCode())
					&& funNode.isLeaf())
				treeComp.addCheckingPath(new TreePath(funNode.getPath()));
		}

	}
}

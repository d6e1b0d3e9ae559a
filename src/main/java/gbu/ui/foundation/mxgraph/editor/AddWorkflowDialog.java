/*
 * Modal dialog for adding a default workflow. The user picks a business type in a reference pane,
 * optionally a summary level in a combo box, and ticks organizations in a checkbox tree.
 * getOrgTree loads all organizations through the graph adaptor and links them under a virtual root
 * whose pk is "----", with top-level organizations ticked from the start. A press on a node's
 * checkbox area toggles its tag, and the combo listener sets or clears tags by tree depth. OK
 * validates that every top-level organization is ticked, then closes the dialog and sets exe.
 * Callers then read isExe, getBusinesstype, getOrgNodes and the tree roots.
 */
package gbu.ui.foundation.mxgraph.editor;

import com.jgoodies.forms.factories.FormFactory;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.table.EnmuCellRenderer;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.ui.eprk.ref.BusinesstypeRef;
import nc.vo.eprk.enumtype.Org_level;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;
import org.springframework.richclient.layout.TableLayoutBuilder;
import org.springframework.richclient.tree.TreeUtils;

public class AddWorkflowDialog extends UIDialog  implements ActionListener
{
	private JPanel buttonPane ;
	
	private JButton okBtn;
	
	private JButton cancelBtn;
	
	private JButton resetBtn;
	
	/**
	 * Defaults to false. doOk sets it to true only after validation passes, and doCancel resets it
	 * to false.
	 */
	private boolean exe;
	
	public SimpleBusiness simpleBusiness;
	
	/**
	 * 业务类型参照
	 */
	private UIRefPane businessRefPane = new UIRefPane();
	
	/**
	 * 业务类型
	 */
	private JLabel businessLabel = new JLabel("业务类型");
	
	/**
	 * 汇总层级
	 */
	private JLabel  org_sum_lever = new JLabel("机构汇总层级");
	
	/**
	 * 汇总层级下拉框
	 */
	private JComboBox sum_level = new JComboBox();
	
	/**
	 * 包涵树的面板的滚动面板
	 */
	private JScrollPane tree_sp;
	
	/**
	 * 机构树，构建流程时让用户选择所含机构
	 */
	private JTree org_tree;
	
	/**
	 * 机构树渲染器
	 */
	private ThisTreeCellRender treeCellRender;
	
	/**
	 * 机构树
	 */
	private JTree tree;
	
	/**
	 * 树模型
	 */
	private DefaultTreeModel treemodel;
	
	/**
	 * 树根
	 */
	private ExTreeNode treeRoot;
	
	/**
	 * Builds a new JTree on every call and replaces the tree, treeRoot, treemodel and orgNodes
	 * fields, so these always describe the most recently built tree.
	 */
	public JTree getOrgTree()
	{
		tree = new JTree(){

			/**
			 * 改变展开节点的显示样式，将"+"号的样式改为"-"号
			 */
			public void setUI(TreeUI newUI) 
			{
				super.setUI(newUI);   
		        ((BasicTreeUI)newUI).setCollapsedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2minus.gif")));   
		        ((BasicTreeUI)newUI).setExpandedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2plus.gif")));   
		        this.firePropertyChange("JTree.lineStyle", "Angled", "None");
			}
		};
		OrgVO virtVO = new OrgVO();
		// The "----" pk marks the virtual root. The renderer and getValidTreeRoot recognize it by
		// this value.
		virtVO.setPk_org("----");
		//创建虚拟根节点
		treeRoot =  new ExTreeNode("全部机构",virtVO){

			public boolean isLeaf() {
				// A node counts as a leaf only when it has no children, so an empty root also
				// shows as a leaf.
				return getChildCount()==0;
			}
			
		};
		//面向对象的机构集合
		orgNodes = null;
		//机构列表
		OrgVO[] orgs = GraphUtils.getInstance().getGraphAdaptor().loadOrgs();
		if(orgs!=null)
		{
			// orgNodes stays null when the adaptor returns no array, and the root then gets no
			// children.
			orgNodes = new ExTreeNode[orgs.length];
			//为每一个机构找到子机构
			for(int i=0;i<orgs.length;i++) 
			{
				//获取当前机构
				OrgVO org1 = orgs[i];
				ExTreeNode orgNode = new ExTreeNode(orgs[i].getOrg_code()+" "+orgs[i].getOrg_name(),orgs[i]);
				orgNodes[i] = orgNode;
				
				// Each organization is compared with every earlier one in both directions, so
				// links are found whatever the array order. For [B (parent A), A], at i=1 the j=0
				// check sees that B's parent pk equals A's pk and adds B under A.
				for(int j=0;j<i;j++)
				{
					//获取当前机构
					OrgVO org2 = orgs[j];
					//将当前机构与其父机构建立联系
					if(org2.getParent_pk()!=null&&org2.getParent_pk().getPk().equals(org1.getPk_org())) {
						orgNodes[i].add(orgNodes[j]);
					}
					else if(org1.getParent_pk()!=null&&org1.getParent_pk().getPk().equals(org2.getPk_org())) {
						orgNodes[j].add(orgNodes[i]);
					}
				}
				
			}
		}
		
	    //将没有父机构的节点添加到根节点
        for (int i=0; orgNodes != null && i<orgNodes.length; i++)
            if (orgNodes[i].getParent() == null)
            {
                // A node is left without a parent when its parent pk is null or matches no loaded
                // organization. Every such node goes under the virtual root and starts ticked.
                treeRoot.add(orgNodes[i]);
                //初始将根节点下的所有机构设置为选中状态
                orgNodes[i].setTag(true);
            }
		treemodel = new DefaultTreeModel(treeRoot);
		tree.setModel(treemodel);
		treeCellRender = new ThisTreeCellRender();
		tree.setCellRenderer(treeCellRender);
		tree.setCellRenderer(treeCellRender);
		//设置行高		
		tree.setRowHeight(25);
		//展开树
		TreeUtils.expandAll(tree, true);
		//添加鼠标监听事件
		tree.addMouseListener(new MouseAdapter(){

			public void mousePressed(MouseEvent e)
            {
            	e.getPoint();
                TreePath path = tree.getPathForLocation(e.getX(),e.getY());
                if (path == null)
                    return;
                //如果选中了展开图标，并没有选中checkbox，直接返回
                if ( e.getX() > tree.getPathBounds(path).x+20)  return;
                ExTreeNode cnode = (ExTreeNode) path.getLastPathComponent();
                
                cnode.setTag(!cnode.isTag());
                // updateUI repaints every row, so the checkbox shows the new tag.
                tree.updateUI();
            }
			
		});
		return tree;
	}
	
	/**
	 * Draws each organization node as a checkbox followed by the default label, inside one shared
	 * transparent panel. The checkbox state mirrors the node's tag.
	 */
	class ThisTreeCellRender extends DefaultTreeCellRenderer
	{
		public JPanel panel;
	    public JCheckBox checkbox;

	    public ThisTreeCellRender() 
	    {
	        JPanel p = new JPanel();
	        p.setOpaque(false);
	        JCheckBox c = new JCheckBox();
	        c.setOpaque(false);
	        p.add(c);
	        //将渲染器加入到panel
	        p.add(this);
	        panel = p;
	        checkbox = c;
	        //设置图标
			setLeafIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2page.gif")));
			setClosedIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2folder.gif")));
			setOpenIcon(new ImageIcon(this.getClass().getResource("/style/0000/images/tree/2/2folderopen.gif")));
	    }

	    public Component
	    getTreeCellRendererComponent(JTree tree, Object value, boolean selected, 
	    boolean expanded, boolean leaf, int row, boolean hasFocus) 
	    {        
	        JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
	        ExTreeNode node = (ExTreeNode) value;
	        OrgVO vo = (OrgVO)node.getVO();
	        // The virtual root is returned as a bare label without a checkbox.
	        if("----".equals(vo.getPk_org())) return label;
	        JPanel panel = this.panel;
	        checkbox.setSelected(node.isTag());
	        // The label is the renderer itself. Painting it bare for the root moves it into the
	        // tree's renderer pane, so it is added back to the panel here, after the checkbox,
	        // before the panel is returned.
	        panel.add(label);
	        return panel;
	    }
	}
	
	
	/**
	 * pack sizes the dialog from the preferred sizes set in initComponents, including the
	 * 400-pixel-high tree area.
	 */
	public AddWorkflowDialog(Container parent)
	{
		super(parent);
		setModal(true);
		setTitle("增加默认流程");
		setResizable(true);
		// 初始化组件
		initComponents();
		pack();
	}
	
	/**
	 * 初始化
	 */
	protected void initComponents() 
	{
		getContentPane().setLayout(new BorderLayout());
		//北部面板,包含业务类型参照和汇总层级下拉框
		JPanel northPanel = new JPanel();
		//标签列的布局说明
		String lableAttribute = "colGrId=label rowSpec=fill:14dlu colSpec=fill:max(50dlu;pref)";
		//北部面板的表格布局构建器
		TableLayoutBuilder builder = new TableLayoutBuilder(northPanel);
		builder.row(FormFactory.UNRELATED_GAP_ROWSPEC);
		builder.row().unrelatedGapCol().cell(businessLabel, lableAttribute);
		builder.cell(businessRefPane);
		
		// BusinesstypeRef supplies the choices for the business type pane.
		businessRefPane.setRefModel(new BusinesstypeRef());
		
		builder.cell("colSpec=7dlu");//设置列
		builder.row(FormFactory.RELATED_GAP_ROWSPEC).unrelatedGapCol().cell(org_sum_lever, lableAttribute);
		builder.cell(sum_level);
		builder.cell("colSpec=7dlu");//设置列
		builder.getPanel();
		// A minimum width of 10 lets the pane shrink, and a preferred width of 250 widens it; both
		// keep its preferred height.
		businessRefPane.setMinimumSize(
				new Dimension(10,businessRefPane.getPreferredSize().height));
		businessRefPane.setPreferredSize(
				new Dimension(250,businessRefPane.getPreferredSize().height));
		
		//枚举转化器
		LabeledEnumResolver enumResolver = new StaticLabeledEnumResolver();
		//得到所有机构汇总层级的枚举类型
		Collection enumCollection = enumResolver.getLabeledEnumSet(Org_level.class);
		LabeledEnum[] enums = new LabeledEnum[enumCollection.size()];
		enumCollection.toArray(enums);
		//应用本地静态编码创建下拉框渲染器
		sum_level.setRenderer(new EnmuCellRenderer(enums));
		//定义下拉框模型
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		sum_level.setModel(model);
		//将枚举的编码加入到下拉框中
		Iterator iter = enumCollection.iterator();
		while(iter.hasNext())
		{
			LabeledEnum item = (LabeledEnum)iter.next();
			// Every Org_level code except MAINORG is offered, so the main organization level
			// cannot be chosen as a summary level.
			if(!Org_level.MAINORG.getShort().equals(item.getCode()))
			{
				sum_level.addItem(item.getCode());
			}
		}
		// The combo starts with no selection, so no level is applied until the user picks one. The
		// listener is not attached yet, so this fires nothing.
		sum_level.setSelectedIndex(-1);
		getContentPane().add(northPanel,BorderLayout.NORTH);//北部
		//监听下拉框的改变事件并进行相应处理
		sum_level.addItemListener(new ItemListener(){

			public void itemStateChanged(ItemEvent e) 
			{
				//取消选择时,清除根节点直接子机构以外的所有机构的选中状态
				if(e.getStateChange() == ItemEvent.DESELECTED)
				{
					// Changing the selection fires DESELECTED for the old item and then SELECTED
					// for the new one. Switching levels therefore clears all deeper ticks before
					// applying the new level, while top-level organizations keep their tags.
					ExTreeNode root = (ExTreeNode)treemodel.getRoot();
					Enumeration enumeration = root.breadthFirstEnumeration();
					while(enumeration.hasMoreElements())
					{
						ExTreeNode item = (ExTreeNode)enumeration.nextElement();
						if(item.getParent()!=null&&item.getParent()!=treeRoot)
						{
							item.setTag(false);
						}
					}
				}
				else if(e.getStateChange() == ItemEvent.SELECTED)
				{
					//根据当前被选级次,将处于该级次的机构状态置为true
					Short org_level = (Short)e.getItem();
					ExTreeNode root = (ExTreeNode)treemodel.getRoot();
					Enumeration enumeration = root.breadthFirstEnumeration();
					while(enumeration.hasMoreElements())
					{
						ExTreeNode item = (ExTreeNode)enumeration.nextElement();
						if(item.getLevel()==org_level.intValue())
						{
							item.setTag(true);
						}
						else if(item.getLevel()>org_level.intValue())
						{
							// Breadth-first order visits nodes by increasing depth, so the first
							// deeper node means every node at the chosen level has been seen.
							break;
						}
							
					}
				}
				tree.updateUI();
			}
		});
		
		JScrollPane sp = new JScrollPane(getOrgTree());
		sp.setPreferredSize(new Dimension(sp.getPreferredSize().width,400));
		getContentPane().add(sp,BorderLayout.CENTER);//中部
		
		getContentPane().add(getButtonPane(),BorderLayout.SOUTH);//底部
	}

	/**
	 * 创建按钮面板
	 */
	public JPanel getButtonPane()
	{
		// Created once, and the same panel is returned on every later call.
		if(buttonPane == null){
			buttonPane = new JPanel(new FlowLayout(FlowLayout.CENTER,5,0));
			buttonPane.add(getOkBtn());
			buttonPane.add(getCancelBtn());
			buttonPane.add(getResetBtn());
		}
		return buttonPane;
	}
	
	/**
	 * 创建确定按钮
	 */
	public JButton getOkBtn() {
		if (okBtn == null) {
			okBtn = new JButton("确定");
			okBtn.setPreferredSize(new Dimension(73, 26));
			okBtn.addActionListener(this);
		}
		return okBtn;
	}
	
	/**
	 * 创建取消按钮
	 */
	public JButton getCancelBtn() {
		if (cancelBtn == null) {
			cancelBtn = new JButton("取消");
			cancelBtn.setPreferredSize(new Dimension(73, 26));
			cancelBtn.addActionListener(this);
		}
		return cancelBtn;
	}
	
	/**
	 * 创建重置按钮
	 */
	public JButton getResetBtn() {
		if (resetBtn == null) {
			resetBtn = new JButton("重置");
			resetBtn.setPreferredSize(new Dimension(73, 26));
			resetBtn.addActionListener(this);
		}
		return resetBtn;
	}

	/**
	 * 按钮动作处理
	 */
	public void actionPerformed(ActionEvent e) 
	{
		// All three buttons share this listener; the event source picks the handler.
		if(e.getSource().equals(okBtn)){
			doOk();
		}
		else if(e.getSource().equals(cancelBtn)){
			doCancel();
		}
		else if(e.getSource().equals(resetBtn)){
			doReset();
		}
	}
	
	/**
	 * 确定按钮的处理
	 */
	public void doOk()
	{
		// doValidate throws before dispose, so a failed check leaves the dialog open and exe
		// unchanged.
		doValidate();
		this.dispose();
		exe = true;
	}
	
	public void doValidate(){
		ExTreeNode root = (ExTreeNode) treemodel.getRoot();
		// Only direct children of the root are checked. With top-level A ticked and B unticked, a
		// BusinessException naming B is thrown.
		for(int i=0;i<root.getChildCount();i++)
		{
			ExTreeNode node = (ExTreeNode) root.getChildAt(i);
			if(!node.isTag())
			{
				OrgVO org = (OrgVO) node.getVO();
				throw new BusinessException(org.getOrg_name() +" 没有对应的汇总机构");
			}
		}
	}
	
	public BusinesstypeRefVO getBusinesstype() {
		return (BusinesstypeRefVO) businessRefPane.getVO();
	}

	public void setBusinesstype(BusinesstypeRefVO businesstype) {
		// businesstype must not be null; only its pk is passed to the pane.
		businessRefPane.setPK(businesstype.getPk());
	}

	public void validateNode(ExTreeNode node)
	{
		
	}
	

	/**
	 * 取消按钮的处理
	 */
	public void doCancel() 
	{
		this.dispose();
		exe = false;
	}
	
	/**
	 * 重置按钮的处理
	 */
	public void doReset() {
		// Clearing the combo fires DESELECTED when a level was selected, which clears the deeper
		// ticks. Top-level ticks are left as they are.
		sum_level.setSelectedIndex(-1);
		businessRefPane.setPK(null);
	}
	
	public boolean isExe()
	{
		return exe;
	}
	
	/**
	 * Returns the flat array from the latest getOrgTree call, in loading order, or null if no
	 * organizations were loaded.
	 */
	public ExTreeNode[] getOrgNodes()
	{
		return orgNodes;
	}

	/**
	 * 机构树节点
	 */
	private ExTreeNode[] orgNodes;
	
	/**
	 * 返回机构树的根
	 */
	public ExTreeNode getTreeRoot() 
	{
		return treeRoot;
	}
	
	/**
	 * 获取机构树的实际根
	 */
	public ExTreeNode getValidTreeRoot()
	{
		// When the root's primary key is "----" and it has exactly one top-level organization,
		// that organization is returned as the real root. Otherwise the virtual root is returned.
		if("----".equals(treeRoot.getVO().getPrimaryKey()) && treeRoot.getChildCount() == 1)
			return (ExTreeNode)treeRoot.getChildAt(0);
		return treeRoot;
	}

	public UIRefPane getBusinessRefPane() {
		return businessRefPane;
	}
}

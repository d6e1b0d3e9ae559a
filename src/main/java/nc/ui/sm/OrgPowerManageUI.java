/*
 * Provides a Swing panel for assigning function permissions to organisations. The left org tree is
 * filled from the remote Org service. Selecting an org loads its parent's function tree into
 * m_treeSource (cached per key in m_org_frs) and the org's current powers (cached in m_hashUser),
 * marks them on the source nodes, and rebuilds the destination tree from the source. onAssign
 * swaps the org tree for the source tree and snapshots the destination tree; onAdd and onDelete
 * then edit node marks. doSave diffs the snapshot against the edited tree and sends only the
 * additions and deletions through Power.saveSelOrgPower. The remote service fields must be
 * injected by autoWire before initialize runs.
 */
package nc.ui.sm;

import gbu.itf.foundation.BaseBusiness;
import gbu.itf.sm.Login;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.frame.ToftPanel;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.MessageDialog;
import gbu.ui.pub.beans.UILabel;
import gbu.ui.pub.beans.UIPanel;
import gbu.ui.pub.beans.UIScrollPane;
import gbu.ui.pub.beans.UITextArea;
import gbu.ui.pub.beans.UITree;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.tree.ExTreeNode;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.CachedIntrospectionResults;
import gbu.vo.sm.FuncRegisterVO;
import gbu.vo.sm.OrgVO;
import gbu.vo.sm.OrgpowerVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.TreeUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import nc.itf.sm.Org;
import nc.itf.sm.Power;
import nc.ui.eprk.AlteratelogLink2UI;
import nc.ui.sm.funcreg.FunRegNode;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.UserRefVO;

public class OrgPowerManageUI extends ToftPanel implements ActionListener, TreeSelectionListener {
    private static final long serialVersionUID = -4201275696481347471L;
    /**
     * Class.getFields returns only public fields, so autoWire can inject these remote components
     * only while they stay public and their type is a BaseBusiness subtype.
     */
    public Power power;
    public Org org;
    public Login login;
    private UIPanel ivjPnSouth = null;
    private UIPanel ivjPnGroup = null;
    private UIPanel ivjPnRef = null;
    private UILabel ivjLabelCorp = null;
    private UIPanel ivjPnUser = null;
    private UILabel ivjLabelGroup = null;
    private UILabel ivjLabelWho = null;
    private UIRefPane ivjRefPnCorp = null;
    private JPanel ivjPnlCenter = null;
    private UIPanel ivjPnFuncSource = null;
    private UIScrollPane ivjSclPnSource = null;
    private JPanel ivjPnMoveFunc = null;
    private JButton ivjBnAddOne = null;
    private JButton ivjBnAddAll = null;
    private JButton ivjBnDelOne = null;
    private UIPanel ivjPnFuncDest = null;
    private UIScrollPane ivjSclPnDest = null;
    private UIPanel ivjPnGroupUser = null;
    private UITree ivjTreeGroupUser = null;
    private UIScrollPane ivjSclPnGroupUser = null;
    private ButtonObject m_boAssign = new ButtonObject("分配权限", "分配权限", 0);
    private ButtonObject m_boRefreshTree = new ButtonObject("刷新", "刷新用户组/用户树", 0);
    private ButtonObject m_boAlterQuery = new ButtonObject("变更查询", "变更查询", 0);
    private ButtonObject m_boPrint = new ButtonObject("打印", "权限打印", 0);
    private ButtonObject m_boSave = new ButtonObject("保存", "保存", 0);
    private ButtonObject m_gaint_founction = new ButtonObject("按钮授权", "按钮授权", 0);
    protected ButtonObject m_boReturn = new ButtonObject("返回", "返回操作", 0);

    /**
     * setButtons switches the toolbar between these two arrays: the browse group is used while an
     * org is being chosen (initialize, doChoose) and the assign group while powers are edited
     * (onAssign).
     */
    private ButtonObject[] m_browseButtonGroup = { m_boRefreshTree, m_boAssign, m_boAlterQuery };
    private ButtonObject[] m_assignButtonGroup = { m_boRefreshTree, m_boSave, m_boCancel, m_boReturn };
    /**
     * Replaced by loadTreeSource each time an org is selected; the initial empty tree has no
     * FunRegNode root.
     */
    private UITree m_treeSource = new UITree();
    /**
     * Orgs returned by the Org query, which insertTree arranges into the left tree; initUserPower
     * shows powers only when this array is non-null.
     */
    private OrgVO[] m_aryUsers = null;

    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * VO of the last selected org-tree node, set in showPower and cast to OrgVO by most callers.
     */
    private AbstractValueObject m_selUserOrGroupVO = null;
    /**
     * Primary key of the org whose powers are shown; set by showUserPower and written as pk_org
     * into every OrgpowerVO built for saving.
     */
    private String m_selKey = null;
    private Hashtable m_hashGroup = null;
    /**
     * Starts true and becomes false once showPower handles an OrgVO; it selects the destination
     * root label, the delete rule in setBnDelState and the counting rule in
     * getAllChildrenCount_Dest.
     */
    private boolean m_bGroupAssign = true;

    private UITree m_treeDest = null;
    /**
     * Per-org cache of powers keyed by org key: the value is an OrgpowerVO[] or an empty string
     * when the remote query returned null, so a second selection neither re-queries nor treats the
     * org as unseen.
     */
    private Hashtable m_hashUser = null;
    private Vector m_vecSavedNode = null;

    private Hashtable m_hashGroupFuncBeforeSave = null;
    private Hashtable m_hashGroupFuncAfterSave = null;
    /**
     * Both snapshots map function code to OrgpowerVO: the "before" one is taken in onAssign, the
     * "after" one in getSavedUserPowerVO, and doSave diffs them.
     */
    private Hashtable m_hashUserFuncBeforeSave = null;
    private Hashtable m_hashUserFuncAfterSave = null;
    /**
     * Selection in the function trees, updated by valueChanged and also moved by findNodeCode
     * after an add.
     */
    private TreePath m_selectedPath = null;
    private FunRegNode m_selectedNode = null;
    /**
     * These trees are read in the selection handler, reClear and doChoose, and each use is guarded
     * by a null check.
     */
    private UITree m_treeUnionSource = null;
    private UITree m_treeUnionDest = null;
    private UITree m_treeSourceRestrict = null;
    /**
     * Set true by onAdd and onDelete and reset by doSave, onCancel and onReturn; it decides
     * whether the save prompt appears.
     */
    private boolean ischange = false;
    /**
     * Restricted mode applies only when m_bPowerRestrict is true and m_isAcctAdm is false; removal
     * and the source view then also consult m_treeSourceRestrict.
     */
    private boolean m_bPowerRestrict = false;
    private boolean m_isAcctAdm = false;
    private boolean m_gaintOrAssign = false;

    /**
     * Cache of function registrations per key passed to loadTreeSource, so switching between orgs
     * that share a parent does not query again.
     */
    private Map m_org_frs = new HashMap();

    public OrgPowerManageUI() {
        // autoWire must run before initialize, because initialize reaches initGroupUserTree, which
        // calls the injected org service.
        super();
        autoWire();
        initialize();
    }

    /**
     * 初始化主要过程。
     */
    private void initialize() {
        setName("GroupPowerSetUI");
        setLayout(new java.awt.BorderLayout());
        setSize(774, 419);
        add(getPnlCenter(), "Center");
        // Icons are given by name; ButtonObject resolves them.
        m_boAssign.setIconURL("assign");
        m_boRefreshTree.setIconURL("refresh");
        m_boCancel.setIconURL("cancel");
        m_boSave.setIconURL("save");
        m_boReturn.setIconURL("return");
        initConnections();
        try {
            m_hashUser = new Hashtable();
            setButtons(m_browseButtonGroup);

            // initGroupUserTree does not read its argument; the query depends on the current
            // user's role.
            String m_pkCorp = ClientENV.getInstance().getPk_org();
            initGroupUserTree(m_pkCorp);
            // The move buttons are hidden in browse mode and shown again by onAssign.
            getBnAddOne().setVisible(false);
            getBnAddAll().setVisible(false);
            getBnDelOne().setVisible(false);
            // getPnlCenter built cell (0,0) with the function source panel; browse mode puts the
            // org tree panel there instead. onAssign and doChoose swap these two panels with
            // identical constraints.
            getPnlCenter().remove(getPnFuncSource());
            GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
            constraintsPnFuncSource.gridx = 0;
            constraintsPnFuncSource.gridy = 0;
            constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
            constraintsPnFuncSource.weightx = 0.5;
            constraintsPnFuncSource.weighty = 1.0;
            getPnlCenter().add(getPnGroupUser(), constraintsPnFuncSource);

            this.repaint();
            getTreeGroupUser().requestFocus();

        } catch (Exception ex) {
            System.out.println("初始化有误: ");
            ex.printStackTrace();
        }
        // A zero minimum size lets an enclosing layout shrink this panel below its children's
        // minimums.
        this.setMinimumSize(new Dimension(0, 0));
    }

    /**
     * Injects remote business objects by reflection in two passes: public fields, then bean
     * properties with a setter. Each lookup uses the member's name and declared type, so a
     * component exposed both ways is looked up twice. Any failure to assign is rethrown as a
     * RuntimeException, which aborts construction.
     */
    public void autoWire() {

        // public 字段中类型为业务组件的，注入对应的远程对象
        Field[] fds = getClass().getFields();
        for (int i = 0; i < fds.length; i++) {

            String name = fds[i].getName();
            Class type = fds[i].getType();

            // The direction matters: the member's type must be BaseBusiness or a subtype, not a
            // supertype.
            if (BaseBusiness.class.isAssignableFrom(type)) {
                Object target = RemoteObjectUtil.getRemoteObjec(name, type);
                try {
                    fds[i].set(this, target);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }

        }

        // 可写属性中类型为业务组件的，通过 setter 注入对应的远程对象
        CachedIntrospectionResults cir = CachedIntrospectionResults.forClass(getClass());
        PropertyDescriptor[] pds = cir.getBeanInfo().getPropertyDescriptors();
        for (int i = 0; i < pds.length; i++) {

            // Read-only properties are skipped, since there is no setter to inject through.
            if (pds[i].getWriteMethod() == null) {
                continue;
            }

            String name = pds[i].getName();
            Class type = pds[i].getPropertyType();

            if (BaseBusiness.class.isAssignableFrom(type)) {
                Object target = RemoteObjectUtil.getRemoteObjec(name, type);
                try {
                    pds[i].getWriteMethod().invoke(this, target);
                } catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
            }
        }
    }

    /**
     * 功能：载入双向树的源结点树
     * @param pk_org 机构主键
     */
    public void loadTreeSource(String pk_org) {
        // Builds the source function tree for the org key; the first call for a key queries the
        // login service and caches the result, and later calls reuse the cached array.
        FuncRegisterVO[] frs;
        if (m_org_frs.get(pk_org) == null) {
            frs = login.loadOrgFuncRegisterVOsForOrgPowers(pk_org);

            // The filter is decided by the currently selected org, not by the pk_org argument, so
            // m_selUserOrGroupVO must be set before this call, as showPower does.
            OrgVO orgvo = (OrgVO) m_selUserOrGroupVO;
            // 非 0001 且级别低于一级的机构，去掉标记为 not_group 的功能
            if (!"0001".equals(orgvo.getPk_org())
                    && orgvo.getOrg_level().intValue() > Org_level.FIRST_LEVEL.getShort().intValue()) {
                for (int i = 0; i < frs.length; i++) {
                    if ("not_group".equals(frs[i].getFilter())) {
                        // Filtered entries are set to null in place, so the cached array keeps its
                        // length and createTree receives the nulls.
                        frs[i] = null;
                    }
                }
            }

            m_org_frs.put(pk_org, frs);
        } else {
            frs = (FuncRegisterVO[]) m_org_frs.get(pk_org);
        }

        // A null or empty result becomes an empty array, which yields a tree holding only the
        // virtual root.
        if (frs == null || frs.length <= 0) {
            frs = new FuncRegisterVO[0];
        }

        // The virtual root has an empty function code, so getMapNode(UITree, String) matches it
        // for an empty code only when no other node has an empty or null code, because the
        // depth-first walk visits the root last.
        FuncRegisterVO virtualRootVO = new FuncRegisterVO();
        virtualRootVO.setFunName("全部操作功能");
        virtualRootVO.setFunLevel(new Integer(0));
        virtualRootVO.setFunProperty(new Integer(1));
        virtualRootVO.setForbidFlag(new Integer(0));
        virtualRootVO.setFunCode("");

        m_treeSource = new FuncRegTree().createTree(frs, virtualRootVO);

        m_treeSource.setCellRenderer(new RegTreeRenderer());
        m_treeSource.putClientProperty("JTree.lineStyle", "Angled");
        m_treeSource.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Selection in the source tree is routed to valueChanged, which enables the add buttons.
        m_treeSource.addTreeSelectionListener(this);
        getSclPnSource().setViewportView(m_treeSource);
    }

    public void exportFuncNode(DefaultTreeModel model) {
        // Prints the function tree to standard output: each top-level name bare, then descendants
        // prefixed by one comma per depth level, e.g. a grandchild of a top-level node prints as
        // ",,Name".
        for (int i = 0; i < model.getChildCount(model.getRoot()); i++) {
            FunRegNode node1 = (FunRegNode) model.getChild(model.getRoot(), i);
            FuncRegisterVO frnvo1 = node1.getNodeVo();
            System.out.println(frnvo1.getFunName());
            exportFuncNode(node1, 1);
        }
    }

    public void exportFuncNode(FunRegNode node, int level) {
        for (int j = 0; j < node.getChildCount(); j++) {
            FunRegNode node1 = (FunRegNode) node.getChildAt(j);
            FuncRegisterVO frnvo = node1.getNodeVo();
            for (int i = 0; i < level; i++) {
                System.out.print(",");
            }
            System.out.println(frnvo.getFunName());
            if (node1.getChildCount() > 0) {
                exportFuncNode(node1, level + 1);
            }
        }
    }

    /**
     * Return the SclPnSource property value.
     */
    private UIScrollPane getSclPnSource() {
        // Each ivj getter creates its component on the first call and returns the same instance
        // afterwards.
        if (ivjSclPnSource == null) {
            ivjSclPnSource = new UIScrollPane();
            ivjSclPnSource.setName("SclPnSource");
            ivjSclPnSource.setBackground(Color.white);
        }
        return ivjSclPnSource;
    }

    /**
     * 功能节点树的单元格渲染器，显示功能名称
     */
    private class RegTreeRenderer extends DefaultTreeCellRenderer {
        @Override
        public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
                boolean leaf, int row, boolean hasFocus) {
            // Replaces the default label with getFunName; any node whose user object is not a
            // FuncRegisterVO would fail with a ClassCastException.
            super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
            FuncRegisterVO vo = (FuncRegisterVO) ((DefaultMutableTreeNode) value).getUserObject();
            setText(vo.getFunName());
            return this;
        }
    }

    /**
     * Return the PnlCenter property value.
     */
    private JPanel getPnlCenter() {
        // Three-column GridBag: the source or org panel in column 0 (weight 0.5, fills both ways),
        // the button column in column 1 (vertical fill only, so extra width is left around it) and
        // the destination panel in column 2 (weight 0.5).
        if (ivjPnlCenter == null) {
            ivjPnlCenter = new JPanel();
            ivjPnlCenter.setName("PnlCenter");
            ivjPnlCenter.setLayout(new GridBagLayout());

            GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
            constraintsPnFuncSource.gridx = 0;
            constraintsPnFuncSource.gridy = 0;
            constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
            constraintsPnFuncSource.weightx = 0.5;
            constraintsPnFuncSource.weighty = 1.0;
            // The field was assigned above, so this getPnlCenter call returns it instead of
            // building another panel.
            getPnlCenter().add(getPnFuncSource(), constraintsPnFuncSource);

            GridBagConstraints constraintsPnMoveFunc = new GridBagConstraints();
            constraintsPnMoveFunc.gridx = 1;
            constraintsPnMoveFunc.gridy = 0;
            constraintsPnMoveFunc.fill = GridBagConstraints.VERTICAL;
            constraintsPnMoveFunc.weightx = 1.0;
            constraintsPnMoveFunc.weighty = 1.0;
            getPnlCenter().add(getPnMoveFunc(), constraintsPnMoveFunc);

            GridBagConstraints constraintsPnFuncDest = new GridBagConstraints();
            constraintsPnFuncDest.gridx = 2;
            constraintsPnFuncDest.gridy = 0;
            constraintsPnFuncDest.fill = GridBagConstraints.BOTH;
            constraintsPnFuncDest.weightx = 0.5;
            constraintsPnFuncDest.weighty = 1.0;
            getPnlCenter().add(getPnFuncDest(), constraintsPnFuncDest);
        }
        return ivjPnlCenter;
    }

    /**
     * Return the PnFuncSource property value.
     */
    private UIPanel getPnFuncSource() {
        if (ivjPnFuncSource == null) {
            ivjPnFuncSource = new UIPanel();
            ivjPnFuncSource.setName("PnFuncSource");
            ivjPnFuncSource.setPreferredSize(new Dimension(357, 369));
            ivjPnFuncSource.setLayout(new BorderLayout());
            ivjPnFuncSource.setBackground(Color.white);
            ivjPnFuncSource.setMinimumSize(new Dimension(357, 369));
            getPnFuncSource().add(getSclPnSource(), "Center");
        }
        return ivjPnFuncSource;
    }

    /**
     * Return the PnMoveFunc property value.
     */
    private javax.swing.JPanel getPnMoveFunc() {
        if (ivjPnMoveFunc == null) {
            ivjPnMoveFunc = new javax.swing.JPanel();
            ivjPnMoveFunc.setName("PnMoveFunc");
            ivjPnMoveFunc.setMaximumSize(new Dimension(70, 369));
            ivjPnMoveFunc.setPreferredSize(new Dimension(70, 369));
            ivjPnMoveFunc.setMinimumSize(new Dimension(70, 369));

            // Five rows with a 25-pixel gap receive four components: a blank label and three
            // button holders, which leaves the fifth cell empty. Each button sits inside its own
            // JPanel so it keeps its preferred size instead of stretching to the cell.
            GridLayout layout = new GridLayout();
            layout.setVgap(25);
            layout.setColumns(1);
            layout.setRows(5);
            ivjPnMoveFunc.setLayout(layout);

            ivjPnMoveFunc.add(new JLabel(""));
            JPanel panel1 = new JPanel();
            panel1.add(getBnAddOne());
            JPanel panel2 = new JPanel();
            panel2.add(getBnAddAll());
            JPanel panel3 = new JPanel();
            panel3.add(getBnDelOne());
            ivjPnMoveFunc.add(panel1);
            ivjPnMoveFunc.add(panel2);
            ivjPnMoveFunc.add(panel3);
        }
        return ivjPnMoveFunc;
    }

    /**
     * Return the BnAddOne property value.
     */
    private javax.swing.JButton getBnAddOne() {
        if (ivjBnAddOne == null) {
            ivjBnAddOne = new javax.swing.JButton();
            ivjBnAddOne.setName("BnAddOne");
            ivjBnAddOne.setToolTipText("只加入本节点，及其子节点（或兄弟节点）中的无权限按钮");

            // getResource returns null for a missing image, and ImageIcon's URL constructor then
            // throws, so these images must be on the classpath.
            ImageIcon imageIcon = new ImageIcon(getClass().getResource("/style/0000/images/pub/a.png"));
            ivjBnAddOne.setIcon(imageIcon);
            ivjBnAddOne.setDisabledIcon(new ImageIcon(getClass().getResource("/style/0000/images/pub/a2.png")));

            // The button is sized to its icon and drawn without a border, so only the image shows.
            ivjBnAddOne.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
            ivjBnAddOne.setOpaque(false);
            ivjBnAddOne.setBorderPainted(false);
            ivjBnAddOne.setHorizontalTextPosition(SwingConstants.CENTER);
            ivjBnAddOne.setFont(new java.awt.Font("dialog", Font.PLAIN, 18));
            ivjBnAddOne.setMargin(new java.awt.Insets(2, 2, 2, 2));
            // Stays disabled until a source-tree selection reaches valueChanged; clicks go to
            // actionPerformed and then onAdd.
            ivjBnAddOne.setEnabled(false);

            getBnAddOne().addActionListener(this);
        }
        return ivjBnAddOne;
    }

    /**
     * Return the BnAddAll property value.
     */
    private javax.swing.JButton getBnAddAll() {
        if (ivjBnAddAll == null) {
            ivjBnAddAll = new javax.swing.JButton();
            ivjBnAddAll.setName("BnAddAll");
            ivjBnAddAll.setToolTipText("加入本节点及其子节点");

            ImageIcon imageIcon = new ImageIcon(getClass().getResource("/style/0000/images/pub/b.png"));
            ivjBnAddAll.setIcon(imageIcon);
            ivjBnAddAll.setDisabledIcon(new ImageIcon(getClass().getResource("/style/0000/images/pub/b2.png")));

            ivjBnAddAll.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
            ivjBnAddAll.setOpaque(false);
            ivjBnAddAll.setBorderPainted(false);
            ivjBnAddAll.setHorizontalTextPosition(SwingConstants.CENTER);
            ivjBnAddAll.setFont(new java.awt.Font("dialog", Font.PLAIN, 18));
            ivjBnAddAll.setMargin(new java.awt.Insets(2, 2, 2, 2));
            // Same handling as the add-one button; in onAdd this button's source additionally
            // marks the whole selected subtree.
            ivjBnAddAll.setEnabled(false);

            getBnAddAll().addActionListener(this);
        }
        return ivjBnAddAll;
    }

    /**
     * Return the BnDelOne property value.
     */
    private javax.swing.JButton getBnDelOne() {
        if (ivjBnDelOne == null) {
            ivjBnDelOne = new javax.swing.JButton();
            ivjBnDelOne.setName("BnDelOne");
            ivjBnDelOne.setToolTipText("删除本节点，包含子节点");

            ImageIcon imageIcon = new ImageIcon(getClass().getResource("/style/0000/images/pub/c.png"));
            ivjBnDelOne.setIcon(imageIcon);
            ivjBnDelOne.setDisabledIcon(new ImageIcon(getClass().getResource("/style/0000/images/pub/c2.png")));

            ivjBnDelOne.setPreferredSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));
            ivjBnDelOne.setOpaque(false);
            ivjBnDelOne.setBorderPainted(false);
            ivjBnDelOne.setHorizontalTextPosition(SwingConstants.CENTER);
            ivjBnDelOne.setFont(new java.awt.Font("dialog", Font.PLAIN, 18));
            ivjBnDelOne.setMargin(new java.awt.Insets(2, 2, 2, 2));
            // Enabled by setBnDelState when a destination node is selected; clicks lead to
            // onDelete.
            ivjBnDelOne.setEnabled(false);

            getBnDelOne().addActionListener(this);
        }
        return ivjBnDelOne;
    }

    /**
     * Return the PnFuncDest property value.
     */
    private UIPanel getPnFuncDest() {
        if (ivjPnFuncDest == null) {
            ivjPnFuncDest = new UIPanel();
            ivjPnFuncDest.setName("PnFuncDest");
            ivjPnFuncDest.setPreferredSize(new Dimension(357, 369));
            ivjPnFuncDest.setLayout(new BorderLayout());
            ivjPnFuncDest.setBackground(Color.white);
            ivjPnFuncDest.setMinimumSize(new Dimension(357, 369));
            getPnFuncDest().add(getSclPnDest(), "Center");
        }
        return ivjPnFuncDest;
    }

    /**
     * Return the SclPnDest property value.
     */
    private UIScrollPane getSclPnDest() {
        if (ivjSclPnDest == null) {
            ivjSclPnDest = new UIScrollPane();
            ivjSclPnDest.setName("SclPnDest");
            ivjSclPnDest.setBackground(Color.white);
        }
        return ivjSclPnDest;
    }

    /**
     * Return the PnGroupUser property value.
     */
    private UIPanel getPnGroupUser() {
        if (ivjPnGroupUser == null) {
            ivjPnGroupUser = new UIPanel();
            ivjPnGroupUser.setName("PnGroupUser");
            ivjPnGroupUser.setLayout(new BorderLayout());
            // GridBagLayout overrides these bounds; the preferred and minimum sizes match the
            // source panel so swapping the two keeps column 0 the same size.
            ivjPnGroupUser.setBounds(20, 460, 400, 240);
            ivjPnGroupUser.add(getSclPnGroupUser(), "Center");
            ivjPnGroupUser.setPreferredSize(new Dimension(357, 369));
            ivjPnGroupUser.setMinimumSize(new Dimension(357, 369));
        }
        return ivjPnGroupUser;
    }

    /**
     * Return the SclPnGroupUser property value.
     */
    private UIScrollPane getSclPnGroupUser() {
        if (ivjSclPnGroupUser == null) {
            ivjSclPnGroupUser = new UIScrollPane();
            ivjSclPnGroupUser.setName("SclPnGroupUser");
            getSclPnGroupUser().setViewportView(getTreeGroupUser());
        }
        return ivjSclPnGroupUser;
    }

    /**
     * Return the TreeGroupUser property value.
     */
    private UITree getTreeGroupUser() {
        if (ivjTreeGroupUser == null) {
            // setUI is overridden so the custom expand and collapse icons are reapplied whenever a
            // UI is installed, including on each updateUI call; the cast requires a
            // BasicTreeUI-based look and feel.
            ivjTreeGroupUser = new UITree() {
                @Override
                public void setUI(TreeUI newUI) {
                    super.setUI(newUI);
                    ((BasicTreeUI) newUI).setCollapsedIcon(new ImageIcon(getClass().getResource(
                            "/style/0000/images/tree/2/2minus.gif")));
                    ((BasicTreeUI) newUI).setExpandedIcon(new ImageIcon(getClass().getResource(
                            "/style/0000/images/tree/2/2plus.gif")));
                    firePropertyChange("JTree.lineStyle", "Angled", "None");
                }
            };
            // The anonymous renderer sets its leaf and folder icons in an instance initializer,
            // once, at construction.
            ivjTreeGroupUser.setCellRenderer(new DefaultTreeCellRenderer() {
                {
                    setLeafIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2page.gif")));
                    setClosedIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2folder.gif")));
                    setOpenIcon(new ImageIcon(getClass().getResource("/style/0000/images/tree/2/2folderopen.gif")));
                }
            });
            // Called after the renderer is installed so the overridden setUI runs and applies the
            // custom icons.
            ivjTreeGroupUser.updateUI();
            ivjTreeGroupUser.setName("TreeGroupUser");
            ivjTreeGroupUser.setBounds(0, 0, 78, 72);
            ivjTreeGroupUser.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
            // With the root hidden, row 0 is the first top-level org.
            ivjTreeGroupUser.setRootVisible(false);
            ivjTreeGroupUser.putClientProperty("JTree.lineStyle", "Angled");
        }
        return ivjTreeGroupUser;
    }

    private void initConnections() {
        // Org-tree selection goes through IvjEventHandler to treeGroupUser_ValueChanged, while the
        // function trees call valueChanged on this panel directly.
        getTreeGroupUser().addTreeSelectionListener(ivjEventHandler);
    }

    /**
     * 功能：查询并显示可分配权限的机构树
     */
    public void initGroupUserTree(String pk_org) {
        try {
            // A user whose role equals BANK_MASTER sees only the checked sub-orgs of their bank
            // org, while any other role sees all checked sub-orgs.
            UserRefVO uservo = ClientENV.getInstance().getCurUser();
            m_aryUsers = uservo.getUser_role().equals(User_role.BANK_MASTER.getShort()) ? org
                    .queryCheckedSubOrgs(uservo.getPk_bank_org().getPk()) : org.queryAllCheckedSubOrgs();

        } catch (Exception e) {
            showErrorMessage("查询机构有误");
            e.printStackTrace();
            // After showing the message the failure is rethrown, so the caller (the constructor or
            // onRefresh) stops.
            throw new RuntimeException(e);
        }

        insertTree();
        // Row 1 is expanded before row 0 so its index still points to the second top-level org;
        // expanding row 0 first would make row 1 its first child. Together they open the first two
        // top-level orgs.
        getTreeGroupUser().expandRow(1);
        getTreeGroupUser().expandRow(0);
        // Selecting row 0 fires treeGroupUser_ValueChanged, which loads the first org's powers.
        getTreeGroupUser().setSelectionRow(0);

    }

    /**
     * 树结构
     */
    public void insertTree() {
        tnRoot = null;
        // The root has no VO, so showPower ignores it; overriding isLeaf makes it look like a leaf
        // when no orgs were loaded.
        tnRoot = new ExTreeNode("权限分配机构") {
            @Override
            public boolean isLeaf() {
                return getChildCount() == 0;
            }
        };
        ExTreeNode node = null;
        ExTreeNode[] orgNodes = null;
        if (m_aryUsers != null) {
            orgNodes = new ExTreeNode[m_aryUsers.length];
            for (int i = 0; i < m_aryUsers.length; i++) {
                OrgVO org = m_aryUsers[i];
                ExTreeNode orgNode = new ExTreeNode(m_aryUsers[i].getOrg_code() + " " + m_aryUsers[i].getOrg_name(),
                        m_aryUsers[i]);

                orgNodes[i] = orgNode;
                // Each org is paired with every earlier one and linked in whichever direction the
                // parent keys match, so input order does not matter. For [B (parent A), A]: at
                // i=1, j=0 B's parent is A, so B goes under A.
                for (int j = 0; j < i; j++) {
                    OrgVO org2 = m_aryUsers[j];
                    if (org2.getParent_pk() != null && org2.getParent_pk().getPk().equals(org.getPk_org()))
                        orgNodes[i].add(orgNodes[j]);
                    else if (org.getParent_pk() != null && org.getParent_pk().getPk().equals(org2.getPk_org()))
                        orgNodes[j].add(orgNodes[i]);
                }
            }
        }
        if (orgNodes != null) {
            for (int i = 0; i < orgNodes.length; i++) {
                // Orgs without a parent node in the list, including those whose parent is outside
                // the query result, become top-level.
                if (orgNodes[i].getParent() == null)
                    tnRoot.add(orgNodes[i]);
            }
        }
        DefaultTreeModel model = new DefaultTreeModel(tnRoot);
        getTreeGroupUser().setModel(model);
    }

    private ExTreeNode tnRoot;

    class IvjEventHandler implements java.awt.event.ActionListener, javax.swing.event.TreeSelectionListener,
            ValueChangedListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
        }

        public void valueChanged(ValueChangedEvent event) {
            return;
        }

        public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
            // Only events from the org tree are forwarded; the other listener methods here have no
            // action.
            if (e.getSource() == OrgPowerManageUI.this.getTreeGroupUser())
                connEtoC2(e);

        }

    }

    private void connEtoC2(javax.swing.event.TreeSelectionEvent event) {
        treeGroupUser_ValueChanged(event);
    }

    public void treeGroupUser_ValueChanged(javax.swing.event.TreeSelectionEvent treeSelectionEvent) {
        // A null lead path means the selection was cleared: assignment and printing are disabled
        // and a disabled text area replaces the destination tree.
        TreePath path = treeSelectionEvent.getNewLeadSelectionPath();
        if (path == null || path.getPathCount() < 1) {
            m_boAssign.setEnabled(false);
            m_boPrint.setEnabled(false);

            UITextArea ta = new UITextArea();
            if (getTreeGroupUser().getSelectionRows() != null && getTreeGroupUser().getMinSelectionRow() == 0) {
                ta.setText(" 请选择待分配权限的用户组");
            }
            ta.setEnabled(false);
            getSclPnDest().setViewportView(ta);

        } else {
            m_boAssign.setEnabled(true);
            showPower(path);
        }
        // Pushes the enabled flags changed above to the toolbar.
        updateButtons();
    }

    public void showPower(TreePath path) {
        if (path == null) {
            return;
        }

        // Only nodes carrying an OrgVO switch the panel to that org; m_bGroupAssign becomes false,
        // which labels the destination root with the org name.
        ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();
        m_selUserOrGroupVO = tn.getVO();
        if (m_selUserOrGroupVO instanceof OrgVO) {
            m_bGroupAssign = false;
            // The source tree is loaded before initUserPower because showUserPower marks nodes in
            // m_treeSource and then rebuilds the destination tree from it.
            loadTreeSource(((OrgVO) m_selUserOrGroupVO).getParent_pk().getPk()); // 载入双向树的源结点树
            initUserPower((OrgVO) m_selUserOrGroupVO);
        }

    }

    /**
     * 树选定事件，显示打印按钮 参数：TreeSelectionEvent e
     */
    public void valueChanged(TreeSelectionEvent ev) {

        // Handles selection in the function trees, not the org tree; a selection in one side
        // clears the other side so only one of add and delete is active.
        m_selectedPath = ev.getNewLeadSelectionPath();
        if (m_selectedPath == null) {
            return;
        }

        m_selectedNode = (FunRegNode) m_selectedPath.getLastPathComponent();

        if (m_selectedNode == null) {
            return;
        }

        /** 打印按钮 **/
        setButtonEnabled(m_boPrint, !m_selectedNode.isRoot());
        /** 加入权限 **/
        Object eventSrc = ev.getSource();

        if ((eventSrc == m_treeSource) || (eventSrc == m_treeUnionSource) || (eventSrc == m_treeSourceRestrict)) {
            // 源结点树选定事件
            getBnAddOne().setEnabled(true);
            getBnDelOne().setEnabled(false);
            getBnAddAll().setEnabled(true);

            // The listener is detached while clearing so the clear does not re-enter this method
            // and flip the buttons back.
            if (m_treeDest != null) {
                m_treeDest.removeTreeSelectionListener(this);
                m_treeDest.clearSelection();
                m_treeDest.addTreeSelectionListener(this);
            }
            if (m_treeUnionDest != null) {
                m_treeUnionDest.removeTreeSelectionListener(this);
                m_treeUnionDest.clearSelection();
                m_treeUnionDest.addTreeSelectionListener(this);
            }
        }
        /** 取消权限 **/
        else if ((eventSrc == m_treeDest) || (eventSrc == m_treeUnionDest)) {
            getBnAddOne().setEnabled(false);
            getBnAddAll().setEnabled(false);

            // The delete rule depends on the selected node's flags, see setBnDelState.
            setBnDelState();
            int iProp = m_selectedNode.getNodeVo().getFunProperty().intValue();

            if (m_treeSource != null) {
                m_treeSource.removeTreeSelectionListener(this);
                m_treeSource.clearSelection();
                m_treeSource.addTreeSelectionListener(this);
            }
            if (m_treeUnionSource != null) {
                m_treeUnionSource.removeTreeSelectionListener(this);
                m_treeUnionSource.clearSelection();
                m_treeUnionSource.addTreeSelectionListener(this);
            }
            if (m_treeSourceRestrict != null) {
                m_treeSourceRestrict.removeTreeSelectionListener(this);
                m_treeSourceRestrict.clearSelection();
                m_treeSourceRestrict.addTreeSelectionListener(this);
            }
        }
    }

    /**
     * Sets the flag and redraws only this toolbar button, not the whole toolbar.
     */
    public void setButtonEnabled(ButtonObject bo, boolean bEnabled) {
        bo.setEnabled(bEnabled);
        updateButton(bo);
    }

    /**
     * 设置删除按钮状态
     */
    public void setBnDelState() {

        // A root that is also a leaf means the destination tree is empty, so there is nothing to
        // delete.
        if (m_selectedNode.isRoot() && m_selectedNode.isLeaf()) {
            // 无权定义
            getBnDelOne().setEnabled(false);
        } else {
            // In org mode a node carrying group power without append power cannot be deleted here;
            // every other node can.
            if (!m_bGroupAssign && m_selectedNode != null && m_selectedNode.isGroupPower()
                    && !m_selectedNode.isAppendPower()) {
                getBnDelOne().setEnabled(false);
            } else {
                getBnDelOne().setEnabled(true);
            }
        }
    }

    @Override
    public String getTitle() {
        return "功能权限分配";
    }

    @Override
    public void onButtonClicked(ButtonObject bo) {
        if (bo == m_boAssign) {
            onAssign();
        } else if (bo == m_boSave) {
            onSave();
        } else if (bo == m_boCancel) {
            onCancel();
        } else if (bo == m_boReturn) {
            onReturn();
        } else if (bo == m_gaint_founction) {
        } else if (bo == m_boRefreshTree) {
            onRefresh();
        } else if (bo == m_boAlterQuery) {
            onAlterQuery();
        }
    }

    /**
     * 变更查询
     */
    private void onAlterQuery() {
        // Opens the change-log dialog for the selected org; the anonymous subclass fixes the bill
        // definition name it reports.
        if (m_selUserOrGroupVO != null) {
            String source_pk = ((OrgVO) m_selUserOrGroupVO).getPk_org();
            AlteratelogLink2UI linkUI = new PowerAlterUI(source_pk) {
                @Override
                public String getBillDefName() {
                    return "PowerAlterOrg";
                }
            };
            ComponentUtil.showBillUI(this, "变更日志", linkUI, null);
        }
    }

    public void actionPerformed(java.awt.event.ActionEvent ev) {
        // Both add buttons go to onAdd, which checks the event source to decide whether to add the
        // whole subtree.
        if ((ev.getSource() == this.getBnAddOne()) || (ev.getSource() == this.getBnAddAll())) {
            // 加入按钮事件
            onAdd(ev);
        } else if (ev.getSource() == this.getBnDelOne()) {
            // 删除按钮事件
            onDelete();
        }
    }

    @Override
    public void onCancel() {

        String key = null;
        String code = null;

        // Declining the prompt discards the edits: showUserPower reloads the cached powers,
        // reClear resets the source marks from them, and the destination tree is rebuilt.
        if (ischange) {
            if (show_YESNO_DLG("是否保存所做的权限分配？") == JOptionPane.YES_OPTION) {
                onSave();
            }
        }
        setButtonEnabled(m_boSave, false);
        setButtonEnabled(m_boCancel, false);
        if (m_treeDest != null) {
            // Container.removeAll detaches child components, not model nodes; the tree content is
            // replaced when showUserPower calls loadTreeDest.
            m_treeDest.removeAll();
        }
        if (m_selUserOrGroupVO instanceof OrgVO) {
            key = ((OrgVO) m_selUserOrGroupVO).getPrimaryKey();
            code = ((OrgVO) m_selUserOrGroupVO).getOrg_code();
            showUserPower(code, key);
        }

        ischange = false;
    }

    /**
     * Same discard-or-save flow as onCancel, plus doChoose to leave assign mode and restore the
     * org tree.
     */
    public void onReturn() {
        String key = null;
        String code = null;

        if (ischange) {
            if (show_YESNO_DLG("是否保存所做的权限分配？") == JOptionPane.YES_OPTION) {
                onSave();
            }
        }
        doChoose();
        setButtonEnabled(m_boSave, false);
        setButtonEnabled(m_boCancel, false);
        if (m_treeDest != null) {
            m_treeDest.removeAll();
        }
        if (m_selUserOrGroupVO instanceof OrgVO) {
            key = ((OrgVO) m_selUserOrGroupVO).getPrimaryKey();
            code = ((OrgVO) m_selUserOrGroupVO).getOrg_code();
            showUserPower(code, key);
        }

        ischange = false;
    }

    public int show_YESNO_DLG(String message) {

        // The message is shown in a read-only editor pane wrapped in a borderless scroll pane;
        // closing the dialog returns CLOSED_OPTION, which callers treat as no.
        JEditorPane editpane = new JEditorPane();
        editpane.setText(message);
        editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
        editpane.setEditable(false);
        editpane.setPreferredSize(new Dimension(360, 120));

        javax.swing.JScrollPane jspane = new JScrollPane(editpane);
        jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

        return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
    }

    public void doChoose() {

        setButtons(m_browseButtonGroup);
        getBnAddOne().setVisible(false);
        getBnAddAll().setVisible(false);
        getBnDelOne().setVisible(false);
        getBnDelOne().setEnabled(false);

        // Restricted mode shows the restricted source tree; otherwise the full source tree is put
        // back.
        if (m_bPowerRestrict && !m_isAcctAdm) {
            getSclPnSource().setViewportView(m_treeSourceRestrict);
        } else {
            getSclPnSource().setViewportView(m_treeSource);
        }
        getPnlCenter().remove(getPnFuncSource());
        GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
        constraintsPnFuncSource.gridx = 0;
        constraintsPnFuncSource.gridy = 0;
        constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
        constraintsPnFuncSource.weightx = 0.5;
        constraintsPnFuncSource.weighty = 1.0;
        getPnlCenter().add(getPnGroupUser(), constraintsPnFuncSource);
        this.repaint();

    }

    public void onSave() {

        // doSave leaves ischange true only when the org no longer exists, so the success hint and
        // button reset are skipped in that case.
        try {
            doSave();
            if (ischange) {
                return;
            }

            setButtonEnabled(m_boSave, false);
            setButtonEnabled(m_boCancel, false);
            showHintMessage("保存成功！");

        } catch (Exception e) {
            reportException(e);
        }

    }

    public void onAssign() {
        // Enters assign mode for the selected org; nothing happens without a selection.
        TreePath path = getTreeGroupUser().getSelectionPath();
        if (path == null) {
            return;
        }

        // 所选机构所在集团已关联权限模板时，不能再分配权限
        if (path.getPathCount() > 1) {

            ExTreeNode treNode = (ExTreeNode) path.getLastPathComponent();
            if (treNode.getVO() instanceof OrgVO) {
                OrgVO orgvo = (OrgVO) treNode.getVO();
                if (power.hasPowerTempRef(orgvo.getPk_org())) {
                    // This check runs before the try block, so the exception leaves the method and
                    // assign mode is not entered.
                    throw new BusinessException("该机构所在集团已关联了权限模板，不能分配权限！");
                }
            }

            try {
                if (m_treeSource != null) {
                    // Selecting the source root fires valueChanged, which enables the add buttons
                    // as well.
                    m_treeSource.setSelectionRow(0);
                    if (m_treeDest != null) {
                        getBnAddOne().setEnabled(true);
                        getBnAddAll().setEnabled(true);

                    }
                }
                if (m_treeDest != null) {
                    m_treeDest.clearSelection();
                }

                setButtons(m_assignButtonGroup);
                setButtonEnabled(m_boCancel, true);
                setButtonEnabled(m_boSave, false);

                getBnAddOne().setVisible(true);
                getBnAddAll().setVisible(true);
                getBnDelOne().setVisible(true);
                getPnlCenter().remove(getPnGroupUser());

                GridBagConstraints constraintsPnFuncSource = new GridBagConstraints();
                constraintsPnFuncSource.gridx = 0;
                constraintsPnFuncSource.gridy = 0;
                constraintsPnFuncSource.fill = GridBagConstraints.BOTH;
                constraintsPnFuncSource.weightx = 0.5;
                constraintsPnFuncSource.weighty = 1.0;
                getPnlCenter().add(getPnFuncSource(), constraintsPnFuncSource);
                // Snapshots the destination tree before any edit, so doSave can diff against it;
                // m_treeDest must already exist, which showUserPower ensures.
                recordUserFuncBeforeSave();
                this.repaint();
                // Cancel was enabled above and is turned off here, so it stays disabled until
                // onAdd or onDelete enables it.
                this.setButtonEnabled(m_boCancel, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pending edits are resolved through onCancel first, since rebuilding the trees discards them.
     */
    public void onRefresh() {
        if (ischange) {
            onCancel();
        }
        if (m_selUserOrGroupVO == null)
            return;
        String selectedid = m_selUserOrGroupVO.getPrimaryKey();

        // Rebuilding selects row 0, which replaces m_selUserOrGroupVO with the first org until the
        // reselect below restores the original.
        initGroupUserTree(null);

        // Finds the previously selected org by primary key in the rebuilt tree; if it is gone, the
        // row-0 org stays selected and its powers are reloaded below.
        Enumeration e = tnRoot.depthFirstEnumeration();
        DefaultMutableTreeNode currentSelectingNode = null;
        while (e.hasMoreElements()) {
            ExTreeNode tempNode = (ExTreeNode) e.nextElement();
            if (tempNode.getVO() == null) {
                continue;
            }
            AbstractValueObject tempVO = tempNode.getVO();
            if (tempVO != null && tempVO.getPrimaryKey().equals(selectedid)) {
                currentSelectingNode = tempNode;
                break;
            }
        }
        // updateUI reinstalls the tree UI and, through the overridden setUI, its custom icons.
        getTreeGroupUser().updateUI();
        if (currentSelectingNode != null) {
            TreePath newPath = new TreePath(currentSelectingNode.getPath());
            getTreeGroupUser().scrollPathToVisible(newPath);
            // Reselecting fires treeGroupUser_ValueChanged, which reloads the source tree for this
            // org.
            getTreeGroupUser().setSelectionPath(newPath);
        }

        if (m_treeDest != null) {
            m_treeDest.removeAll();
        }

        String key = null;
        String code = null;

        key = ((OrgVO) m_selUserOrGroupVO).getPrimaryKey();
        code = ((OrgVO) m_selUserOrGroupVO).getOrg_code();

        // Dropping the cache entry makes showUserPower query this org's powers again.
        m_hashUser.remove(key);
        showUserPower(code, key);
        setButtonEnabled(m_boSave, false);
        getBnAddOne().setEnabled(false);
        getBnAddAll().setEnabled(false);
        getBnDelOne().setEnabled(false);

    }

    public void onAdd(ActionEvent ev) {

        if (m_selectedPath == null) {
            System.out.println("无选中路径！");
            return;
        }
        setButtonEnabled(m_boSave, true);
        setButtonEnabled(m_boCancel, true);

        // 加入节点
        FunRegNode nodeFromSourceTree = null;
        FunRegNode node = null;

        // Every node on the selected path is marked selected and appended, so choosing root→A→A1
        // also grants A and the virtual root.
        for (int i = 0; i < m_selectedPath.getPathCount(); i++) {
            nodeFromSourceTree = node = (FunRegNode) m_selectedPath.getPathComponent(i);

            node.setSelected(true);
            nodeFromSourceTree.setSelected(true);
            nodeFromSourceTree.setAppendPower(true);
        }

        // Property 3 marks default buttons (see onDelete). For a node of property 0 or 5 its
        // property-3 children are added; for property 2 or 3 its parent's property-3 children (its
        // siblings) and its own property-3 children are added.
        int iProp = node.getNodeVo().getFunProperty().intValue();
        if (iProp == 0 || iProp == 5)
            setPowerlessSelected(node);
        else if (iProp == 2 || iProp == 3) {
            setPowerlessSelected((FunRegNode) (node.getParent()));
            setPowerlessSelected(node);
        }

        /**
         * 以下过程处理"加入该级及子级"状态
         */
        if (ev.getSource() == this.getBnAddAll()) {
            // Uses m_selectedNode, the source node recorded by valueChanged, to mark the entire
            // subtree below it.
            setAllChildrenSelected(m_selectedNode, true);
        }

        TreePath path = getTreeGroupUser().getSelectionPath();
        ExTreeNode tn = (ExTreeNode) path.getLastPathComponent();
        // The destination tree is rebuilt from the source tree after the marks change, so the new
        // marks appear on the right.
        loadTreeDest((String) tn.getVO().get("pk_org")); // 载入双向树的目标结点树

        FunRegNode frn = (FunRegNode) m_selectedPath.getLastPathComponent();
        String strFind = frn.getNodeVo().getFunCode();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) m_treeDest.getModel().getRoot();
        // findNodeCode also moves m_selectedNode and m_selectedPath to the matching destination
        // node.
        if (findNodeCode(strFind, root)) {
            m_treeDest.setSelectionPath(m_selectedPath);
            m_treeDest.expandPath(m_selectedPath);
        }

        ischange = true;
        this.repaint();

        return;
    }

    public void setPowerlessSelected(FunRegNode node) {
        FunRegNode nodeChild = null;
        FunRegNode nodeFromSourceTree = null;

        // Only direct children of property 3 are marked; deeper descendants are not visited.
        for (int i = 0; i < node.getChildCount(); i++) {
            nodeChild = (FunRegNode) node.getChildAt(i);
            nodeFromSourceTree = nodeChild;

            if ((nodeChild.getNodeVo().getFunProperty()).intValue() == 3) {
                nodeChild.setSelected(true);
                nodeFromSourceTree.setSelected(true);
                nodeFromSourceTree.setAppendPower(true);
            }
        }
    }

    /**
     * 结点的所有级子结点设置选中状态，并标记为附加权限
     * @param parent 结点
     * @param b 选中状态
     */
    public void setAllChildrenSelected(FunRegNode parent, boolean b) {

        FunRegNode nodeFromSourceTree = null;
        FunRegNode node = null;
        // Recurses over every descendant; the append flag is set true even when b is false.
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                nodeFromSourceTree = node = (FunRegNode) parent.getChildAt(i);

                node.setSelected(b);
                nodeFromSourceTree.setSelected(b);
                nodeFromSourceTree.setAppendPower(true);
                setAllChildrenSelected((FunRegNode) (parent.getChildAt(i)), b);
            }
        }
    }

    /**
     * 载入双向树的目标结点树
     */
    public void loadTreeDest(String code) {
        // 构造双向树的目标结点树的虚构根节点
        FuncRegisterVO virtualRootVO = new FuncRegisterVO();
        // The root label depends on group versus org mode; its function code is the argument,
        // which callers pass as the org code or the org key.
        if (m_bGroupAssign) {
            virtualRootVO.setFunName("用户组拥有的操作功能");
        } else {
            virtualRootVO.setFunName(((OrgVO) m_selUserOrGroupVO).getOrg_name() + " 拥有的操作功能");
        }
        virtualRootVO.setFunLevel(new Integer(0));
        virtualRootVO.setFunProperty(new Integer(1));
        virtualRootVO.setForbidFlag(new Integer(0));
        virtualRootVO.setFunCode(code);

        // 构建目标结点树
        m_treeDest = new FuncRegTree().createTree(m_treeSource, virtualRootVO);

        m_treeDest.setCellRenderer(new RegTreeRenderer());
        m_treeDest.putClientProperty("JTree.lineStyle", "Angled");
        m_treeDest.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Destination selection also goes to valueChanged, which enables delete through
        // setBnDelState.
        m_treeDest.addTreeSelectionListener(this);
        getSclPnDest().setViewportView(m_treeDest);
    }

    private boolean findNodeCode(String strFind, DefaultMutableTreeNode node) {
        FuncRegisterVO rvo = (FuncRegisterVO) node.getUserObject();
        String nodecode = rvo.getFunCode();

        // On a hit the found node and its path become the current selection fields used by later
        // delete handling.
        if (strFind.equals(nodecode)) {
            m_selectedNode = (FunRegNode) node;
            m_selectedPath = new TreePath(node.getPath());
            return true;
        }

        int i = 0;

        for (; i < node.getChildCount(); node = (DefaultMutableTreeNode) (node.getParent()), i++) {
            node = (DefaultMutableTreeNode) (node.getChildAt(i));

            if (findNodeCode(strFind, node)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 删除节点
     */
    public void onDelete() {
        /** 判断是否为 默认权限节点 **/
        if (m_selectedNode.getNodeVo().getFunProperty().intValue() == 3) {
            MessageDialog.showErrorDlg(this, "功能权限分配", "该节点为默认有权限按钮，不能从父功能节点中删除");
            return;
        }

        FunRegNode mapNode = null;
        FunRegNode mapNodeRestrict = null;
        setButtonEnabled(m_boSave, true);
        setButtonEnabled(m_boCancel, true);
        // The destination root maps to the source root; any other node is found in the source tree
        // by function code.
        if (m_selectedNode.isRoot()) {
            mapNode = (FunRegNode) m_treeSource.getModel().getRoot();
        } else {
            mapNode = getMapNode(m_treeSource, m_selectedNode);
        }
        if (mapNode == null) {
            System.out.println("$$ 源树中找不到 ERROR！");
            return;
        }
        boolean bAppendPower = !m_selectedNode.isGroupPower() && m_selectedNode.isAppendPower();

        /** 清除附加权限标志 **/
        mapNode.setAppendPower(false);
        // Passes a null restricted node; in restricted mode removeNodeAndChildren then returns at
        // once without changing anything.
        removeNodeAndChildren(mapNode, mapNodeRestrict, m_selectedNode, m_selectedNode.getChildCount());

        setBnDelState();
        // setBnDelState reruns for the node that was just removed, which usually leaves delete
        // enabled.
        ischange = true;
        this.repaint();
    }

    public FunRegNode getMapNode(UITree source, FunRegNode selNode) {
        if (source == null || selNode == null) {
            return null;
        }
        // Matching is by function code, not by node identity, because source and destination trees
        // hold separate node objects.
        return getMapNode(source, selNode.getNodeVo().getFunCode());
    }

    /**
     * 功能：在树中找到功能编码为 funCode 的节点
     */
    public FunRegNode getMapNode(UITree source, String funCode) {
        if (source == null || funCode == null) {
            return null;
        }

        FunRegNode node = null;
        FunRegNode root = (FunRegNode) source.getModel().getRoot();
        // Full depth-first scan with trimmed comparison, so a funCode of " 1001 " matches a node
        // coded "1001", and a null node code compares as empty.
        Enumeration enumeration = root.depthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            node = (FunRegNode) enumeration.nextElement();
            String pk;
            pk = node.getNodeVo().getFunCode();
            pk = (pk == null ? "" : pk.trim());
            if (funCode.trim().equals(pk)) {
                return node;
            }
        }
        return null;
    }

    /**
     * 功能：删除节点
     */
    private int removeNodeAndChildren(FunRegNode mapNode, FunRegNode mapNodeRestrict, FunRegNode selectedNode,
            int iChilds4SelectedNode) {

        FunRegNode tempMapNode = null;
        FunRegNode tempMapNodeRestrict = null;
        int j = 0;

        // In restricted mode a subtree is removed as a whole only when isRemovable approves it;
        // otherwise the method descends into its children.
        if (m_bPowerRestrict && !m_isAcctAdm) {
            if (mapNodeRestrict == null) {
                return 0;
            }
            if (isRemovable(selectedNode, mapNodeRestrict)) {
                mapNode.setSelected(false);
                setNoneChildrenSelected(mapNode);
                mapNode.setGroupPower(false);
                mapNode.setAppendPower(false);
                mapNodeRestrict.setSelected(false);
                setNoneChildrenSelected(mapNodeRestrict);
                FunRegNode parent = (FunRegNode) selectedNode.getParent();
                if (parent != null) {
                    // Removing from the parent detaches the destination node; when the root is
                    // selected, its children are cleared instead.
                    parent.remove(selectedNode);
                } else {
                    parent = selectedNode;
                    selectedNode.removeAllChildren();
                }

                DefaultTreeModel tm = (DefaultTreeModel) m_treeDest.getModel();
                // reload(parent) notifies the JTree that the structure changed below that node so
                // the view redraws it.
                tm.reload(parent);
                return 1;
            }
            for (int i = 0; i < iChilds4SelectedNode; i++) {
                // The return value counts children already removed, and subtracting it keeps the
                // index aligned. For children [a, b, c], removing a makes j=1, so at i=1 the
                // lookup reads index 0, which is now b.
                FunRegNode childNode = (FunRegNode) selectedNode.getChildAt(i - j);
                tempMapNode = getMapNode(mapNode, childNode.getNodeVo().getFunCode());
                tempMapNodeRestrict = getMapNode(mapNodeRestrict, childNode.getNodeVo().getFunCode());
                j += removeNodeAndChildren(tempMapNode, tempMapNodeRestrict, childNode, childNode.getChildCount());
            }
        } else {

            // Unmarks the source node and all of its descendants, then removes the destination
            // node.
            mapNode.setSelected(false);
            setNoneChildrenSelected(mapNode);
            FunRegNode parent = (FunRegNode) selectedNode.getParent();
            if (parent != null) {
                parent.remove(selectedNode);
            } else {
                parent = selectedNode;
                selectedNode.removeAllChildren();
            }

            DefaultTreeModel tm = (DefaultTreeModel) m_treeDest.getModel();
            tm.reload(parent);
            return 0;
        }
        return 0;
    }

    private boolean isRemovable(FunRegNode selectedNode, FunRegNode mapNodeRestrict) {
        FunRegNode tempMapNodeRestrict = null;
        FunRegNode node = null;
        int j = 0;

        if (m_bPowerRestrict && !m_isAcctAdm) {
            if (mapNodeRestrict == null) {
                return false;
            }
            // Returns true only when every child subtree is removable; a leaf has 0 of 0 removable
            // children, so it is removable.
            for (int i = 0; i < selectedNode.getChildCount(); i++) {
                node = (FunRegNode) selectedNode.getChildAt(i);
                tempMapNodeRestrict = getMapNode(mapNodeRestrict, node.getNodeVo().getFunCode());
                if (isRemovable(node, tempMapNodeRestrict)) {
                    j++;
                }
            }
            if (j == selectedNode.getChildCount()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Descends by code prefix, relying on each ancestor's code being a prefix of its descendants'
     * codes. Searching "100102" under children "10", "20": "10" is a prefix, so it descends; below
     * it "1001" is a prefix, so it descends again; there "100102" is equal and is returned.
     */
    public FunRegNode getMapNode(FunRegNode root, String funCode) {

        if (funCode == null || root == null) {
            return null;
        }

        FunRegNode subNode = null;
        String subNodeCode = null;

        for (int i = 0; i < root.getChildCount(); i++) {
            subNode = (FunRegNode) root.getChildAt(i);
            subNodeCode = subNode.getNodeVo().getFunCode().trim();

            if (subNodeCode.length() < funCode.length()) {
                if (subNodeCode.equals(funCode.substring(0, subNodeCode.length())))
                    return getMapNode(subNode, funCode);
            } else if (subNodeCode.length() == funCode.length()) {
                if (subNodeCode.equals(funCode))
                    return subNode;
            } else if (subNodeCode.length() > funCode.length()) {
                return null;
            }
        }

        return null;
    }

    /**
     * 功能：(结点选中状态)设置结点的所有级子结点不被选中
     * @param parent 父结点
     */
    public void setNoneChildrenSelected(FunRegNode parent) {
        // Clears selected, group and append flags on every descendant but not on parent itself;
        // reClear relies on this for the root.
        if (parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                FunRegNode node = (FunRegNode) parent.getChildAt(i);
                node.setSelected(false);
                node.setGroupPower(false);
                node.setAppendPower(false);
                setNoneChildrenSelected(node);
            }
        }
    }

    public void doSave() throws Exception {

        // 获得选择节点路径（用户分配的权限）
        String[] strDelFuncIDs = null;
        // search fills this vector with the nodes holding append power.
        m_vecSavedNode = new Vector<Object>();
        FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            search((FunRegNode) root.getChildAt(i));
        }

        OrgpowerVO[] voArray = getSavedUserPowerVO();
        // The diff yields null rather than an empty array for an empty side. Example: before {A,
        // B}, after {B, C} gives adds [C] and deletes [A], so strDelFuncIDs becomes ["A"].
        OrgpowerVO[][] differ = doCompareUserPower(m_hashUserFuncBeforeSave, m_hashUserFuncAfterSave);
        OrgpowerVO[] voAdds = differ[0];
        OrgpowerVO[] voDels = differ[1];

        if (voAdds == null && voDels == null) {
            System.out.println("用户权限保存前后无变化");
        } else {
            int iLenAll = (voArray == null ? 0 : voArray.length);
            int iLenAdds = (voAdds == null ? 0 : voAdds.length);
            int iLenDels = (voDels == null ? 0 : voDels.length);
            System.out.println("[总量] " + iLenAll);
            System.out.println("[附加分配权限增量] " + iLenAdds);
            System.out.println("[附加分配权限减量] " + iLenDels);
            if (voDels != null) {
                strDelFuncIDs = new String[voDels.length];
                for (int i = 0; i < voDels.length; i++) {
                    strDelFuncIDs[i] = voDels[i].getPk_founction();
                }
            }

            /** 判断是否存在数据库中 **/
            boolean bUserExist = true;
            // Additions go as VOs and deletions as function codes for m_selKey; a false result
            // means the org no longer exists.
            bUserExist = power.saveSelOrgPower(null, m_selKey, voAdds, strDelFuncIDs);
            if (!bUserExist) {
                show_MSG_DLG("该用户已被删除，无法保存分配的权限");
                // Returning here skips the reset below, so ischange stays true and onSave shows no
                // success hint.
                return;
            }

            // The cache entries are dropped so the next showUserPower reloads the saved state, and
            // the snapshot moves forward so a later save diffs from it.
            m_hashUser.remove(m_selKey);
            m_org_frs.remove(m_selKey);
            m_hashUserFuncBeforeSave = (Hashtable) (m_hashUserFuncAfterSave.clone());
        }
        ischange = false;
    }

    /**
     * 功能：(结点选择状态)搜索附加权限的节点，放入待保存列表
     * @param node 待搜索树的根
     */
    public void search(FunRegNode node) {
        boolean b = false;
        FunRegNode nodeOrigin;
        // Both counts include the node itself, because breadthFirstEnumeration starts at its root.
        // When the destination subtree holds as many counted nodes as the whole source subtree
        // (e.g. 3 of 3), the node stands for the full subtree and its children are not searched.
        if (!node.isLeaf()) {
            nodeOrigin = getMapNode(m_treeSource, node.getNodeVo().getFunCode());

            b = getAllChildrenCount_Dest(node) == getAllChildrenCount_Source(nodeOrigin) ? true : false;
        }

        FuncRegisterVO vo = node.getNodeVo();

        if (node.isAppendPower()) {
            OrgpowerVO userPowerVO = new OrgpowerVO();

            userPowerVO.setPk_founction(vo.getFunCode());

            m_vecSavedNode.addElement(userPowerVO);
        }
        if (!b) {
            for (int i = 0; i < node.getChildCount(); i++) {
                search((FunRegNode) (node.getChildAt(i)));
            }
        }

    }

    public int getAllChildrenCount_Dest(FunRegNode node) {
        Enumeration enumeration = node.breadthFirstEnumeration();
        int s = 0;
        FunRegNode nodeNext = null;

        while (enumeration.hasMoreElements()) {
            nodeNext = (FunRegNode) enumeration.nextElement();
            // In group mode every node counts; in org mode only nodes carrying append power count.
            if (m_bGroupAssign) {
                s++;
            } else if (nodeNext.isAppendPower()) {
                s++;
            }
        }

        return s;
    }

    public int getAllChildrenCount_Source(FunRegNode node) {
        Enumeration enumeration = node.breadthFirstEnumeration();
        int s = 0;

        while (enumeration.hasMoreElements()) {
            enumeration.nextElement();
            s++;
        }

        return s;
    }

    /**
     * 功能：返回用户最终权限的VO集合
     * 参数：无(目标结点树) 返回值：待保存用户权限VO数组
     */
    public OrgpowerVO[] getSavedUserPowerVO() {
        if (m_selKey == null) {
            showErrorMessage("必须选择一个用户组或用户！");
            return null;
        }

        FunRegNode node;
        OrgpowerVO userPowerVO;
        FuncRegisterVO funcVO;

        // Every non-root destination node with a non-null code becomes one VO, keyed by code so
        // duplicate codes collapse into one.
        FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
        Enumeration enumeration = root.depthFirstEnumeration();
        m_hashUserFuncAfterSave = new Hashtable<Object, Object>();
        String key;
        while (enumeration.hasMoreElements()) {
            node = (FunRegNode) enumeration.nextElement();
            funcVO = node.getNodeVo();
            key = funcVO.getFunCode();
            if (key != null && node != root) {
                userPowerVO = new OrgpowerVO();
                userPowerVO.setPk_org(m_selKey);
                userPowerVO.setPk_founction(key);
                m_hashUserFuncAfterSave.put(key, userPowerVO);
            }
        }

        // An empty destination tree returns null, but the empty "after" map is kept, so doSave
        // still diffs it as a removal of everything.
        if (m_hashUserFuncAfterSave.size() == 0) {
            return null;
        }

        int i = 0;
        OrgpowerVO[] voArray = new OrgpowerVO[m_hashUserFuncAfterSave.size()];
        Enumeration enumHash = m_hashUserFuncAfterSave.elements();

        // Hashtable enumeration order is unspecified, so the array order is unspecified too.
        while (enumHash.hasMoreElements()) {
            voArray[i++] = (OrgpowerVO) enumHash.nextElement();
        }
        return voArray;
    }

    public OrgpowerVO[][] doCompareUserPower(Hashtable hashOld, Hashtable hashNew) {
        // The inputs are cloned so removing matched keys does not change the stored snapshots; the
        // clones are shallow and share the VOs.
        Hashtable hashDel = (Hashtable) hashOld.clone();
        Hashtable hashAdd = (Hashtable) hashNew.clone();

        for (Enumeration enumKey = hashAdd.keys(); enumKey.hasMoreElements();) {
            Object obj = enumKey.nextElement();
            // A code present on both sides is unchanged and is removed from both; what remains is
            // added (new only) or deleted (old only).
            if (hashDel.containsKey(obj)) {
                hashDel.remove(obj);
                hashAdd.remove(obj);
            }
        }

        OrgpowerVO[] objAdds = null;
        if (hashAdd.size() != 0) {
            int i = 0;
            objAdds = new OrgpowerVO[hashAdd.size()];
            for (Enumeration enumHash = hashAdd.elements(); enumHash.hasMoreElements();) {
                objAdds[i++] = (OrgpowerVO) enumHash.nextElement();
            }
        }

        OrgpowerVO[] objDels = null;
        if (hashDel.size() != 0) {
            int i = 0;
            objDels = new OrgpowerVO[hashDel.size()];
            for (Enumeration enumHash = hashDel.elements(); enumHash.hasMoreElements();) {
                objDels[i++] = (OrgpowerVO) enumHash.nextElement();
            }
        }

        // Index 0 holds the additions and index 1 the deletions, each null when empty.
        OrgpowerVO[][] objResults = new OrgpowerVO[2][];
        objResults[0] = objAdds;
        objResults[1] = objDels;

        return objResults;
    }

    /**
     * 记录分配前目标结点树中的权限，供保存时比较
     */
    public void recordUserFuncBeforeSave() {
        if (m_selKey == null) {
            showErrorMessage("必须选择一个用户！");
            return;
        }

        FunRegNode node;
        OrgpowerVO userPowerVO;
        FuncRegisterVO funcVO;

        // Builds the same code-to-VO map as getSavedUserPowerVO from the current destination tree,
        // so the diff compares like with like.
        FunRegNode root = (FunRegNode) m_treeDest.getModel().getRoot();
        Enumeration enumeration = root.depthFirstEnumeration();

        m_hashUserFuncBeforeSave = new Hashtable<Object, Object>();
        String key;
        while (enumeration.hasMoreElements()) {
            node = (FunRegNode) enumeration.nextElement();
            funcVO = node.getNodeVo();
            key = funcVO.getFunCode();
            if (key != null && node != root) {
                userPowerVO = new OrgpowerVO();
                userPowerVO.setPk_org(m_selKey);
                userPowerVO.setPk_founction(key);
                m_hashUserFuncBeforeSave.put(key, userPowerVO);
            }
        }

    }

    /**
     * 功能：显示机构分别在双向分配树的两个树上的权限 参数：待显示机构的编码和主键
     */
    public void showUserPower(String code, String strKey)

    {
        // Set before anything else, because the cache lookup and later saves use this key.
        this.m_selKey = strKey;
        if (m_treeSource != null) {
            OrgpowerVO[] userPowerVos = null;
            Object obj = m_hashUser.get(m_selKey);
            // A cache miss queries the server; an empty string is stored for a null result so
            // later visits skip the query and pass null powers to reClear.
            if (obj == null) {
                userPowerVos = getUserPower(null, m_selKey);
                if (userPowerVos != null) {
                    m_hashUser.put(m_selKey, userPowerVos);
                } else {
                    m_hashUser.put(m_selKey, "");
                }
            } else if (obj instanceof OrgpowerVO[]) {
                userPowerVos = (OrgpowerVO[]) obj;
            }

            // Marks in both source trees are reset to the org's stored powers before the
            // destination tree is rebuilt from the source.
            reClear(m_treeSource, userPowerVos);
            reClear(m_treeSourceRestrict, userPowerVos);
            loadTreeDest(code); // 载入双向树的目标结点树

        }
        // Delete stays off until a destination node is selected.
        getBnDelOne().setEnabled(false);
    }

    public OrgpowerVO[] getUserPower(String pkCorp, String userID) {

        // Callers pass null for pkCorp and the org key as userID.
        OrgpowerVO[] powers = power.queryOrgFunc(pkCorp, userID);

        return powers;
    }

    /**
     * 清除树中所有节点的选中状态，再按给定权限重新选中
     * @param aTree 待清除节点的树
     * @param powerVo 需重新选中的权限
     */
    public void reClear(UITree aTree, OrgpowerVO[] powerVo) {
        if (aTree == null)
            return;
        FunRegNode root = (FunRegNode) aTree.getModel().getRoot();

        // Existing marks are cleared first so nodes from a previously selected org do not carry
        // over.
        setNoneChildrenSelected(root);

        if (powerVo != null) {
            FunRegNode node, nodeRestrict;
            node = nodeRestrict = null;
            for (int i = 0; i < powerVo.length; i++) {
                // Powers whose code has no node in this tree are ignored; matched nodes get only
                // the selected flag, not append power.
                node = getMapNode(aTree, powerVo[i]);
                if (node != null) {
                    node.setSelected(true);

                }
            }
        }
    }

    /**
     * 功能：在权限标识树中找到与某权限标识VO对应的结点 参数：权限标识树和权限标识VO 返回：对应的结点
     */
    public FunRegNode getMapNode(UITree source, OrgpowerVO powerVo) {
        if (source == null || powerVo == null) {
            return null;
        }

        // Matching is done by the power's function code.
        return getMapNode(source, powerVo.getPk_founction());

    }

    /**
     * 功能：显示机构在双向分配树上的权限
     * @param vo 机构
     */
    public void initUserPower(OrgVO vo) {
        if (vo == null) {
            return;
        }

        // Powers are shown only after the org list has loaded; the org code labels the destination
        // root and the primary key is used for the power lookup.
        if (m_aryUsers != null) {
            showUserPower(vo.getOrg_code(), vo.getPrimaryKey());
        }
    }

}

/*
 * Tree node that carries a function record and builds a tree from a flat record array listed in
 * pre-order, each parent directly followed by its descendants. expance(root, array) reads the
 * array through this node's m_offset cursor: while the record at the cursor is a child of root by
 * isSubNode, it is consumed, its subtree is built by a recursive call on this same node, and it is
 * attached to root. One cursor therefore advances across the whole build and afterwards tells how
 * many records were placed. The other expance copies a tree, keeping only selected nodes.
 */
package gbu.ui.sm.funcreg;

import gbu.vo.sm.FuncRegisterVO;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class FunRegNode extends DefaultMutableTreeNode {

    /**
     * Cursor into the array given to expance; only the node on which expance is called advances
     * it, and nothing resets it, so a second build on the same node starts where the first
     * stopped.
     */
    protected int m_offset = 0; // 提供递归中的游标
    private boolean m_isSelected = false;// 选中标记（应用于复选框）
    protected FuncRegisterVO m_nodeVo = null;// 节点对应的VO

    private boolean m_isGroupPower = false; // 集团功能控制标记
    private boolean m_isAppendPower = false; // 追加功能控制标记

    public FunRegNode() {
        super();
    }

    /**
     * @param userObject
     *            java.lang.Object
     */
    public FunRegNode(Object userObject) {
        super(userObject);
    }

    /**
     * @param userObject
     *            java.lang.Object
     * @param allowsChildren
     *            boolean
     */
    public FunRegNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }

    /**
     * @param vo
     *            gbu.vo.sm.FuncRegisterVO
     */
    public FunRegNode(FuncRegisterVO vo) {
        super();
        m_nodeVo = vo;
        // The record also becomes the user object, so a JTree labels this node with the record's
        // own text.
        userObject = vo;
    }

    /**
     * 扩展功能结点
     */
    public void expance(FunRegNode root, FuncRegisterVO voArray[]) {
        if (root == null || voArray == null || voArray.length <= 0)
            return;
        // Example with a level-0 root and records A (level 1), A1 (parent id equal to A's code), B
        // (level 1): A is consumed (offset 1) and recursed into; A1 matches A (offset 2); B fails
        // in A1's call and in A's call, then matches at the root (offset 3). The first record that
        // is not a child ends the current level, so records out of pre-order are left unread.
        while (m_offset < voArray.length) {
            FuncRegisterVO vo = voArray[m_offset];
            if (isSubNode(vo, root.getNodeVo()) == false)
                break;
            m_offset++;
            FunRegNode subNode = new FunRegNode(vo);
            expance(subNode, voArray);
            // The child is attached only after its subtree is complete, and children keep array
            // order.
            root.add(subNode);
        }

    }

    /**
     * 复制源结点下所有选中的子结点到 root 下
     */
    public void expance(FunRegNode root, FunRegNode parent) {
        try {
            if (root == null || parent == null)
                return;
            FunRegNode subNode = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                subNode = (FunRegNode) parent.getChildAt(i);
                if (subNode.getSelected()) {
                    // The clone shares the record and copies the flags but has no parent or
                    // children; the recursive call fills it with copies of selected children only,
                    // so an unselected node drops its whole subtree even where descendants are
                    // selected.
                    FunRegNode backup = (FunRegNode) subNode.clone();
                    expance(backup, subNode);
                    root.add(backup);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * @return gbu.vo.sm.FuncRegisterVO[]
     * @param parent
     *            gbu.vo.sm.FuncRegisterVO
     * @param array
     *            gbu.vo.sm.FuncRegisterVO[]
     */
    public FuncRegisterVO[] getChildren(FuncRegisterVO parent, FuncRegisterVO array[]) {
        try {
            if (array == null || array.length <= 0)
                return null;
            Vector vec = new Vector();
            // Matched entries are set to null in the caller's array so a later call cannot return
            // them again. A level-0 parent takes every level-1 record; any other parent takes
            // records whose parent id equals its primary key, whereas isSubNode compares with the
            // function code.
            if (parent.getFunLevel().intValue() == 0) {
                for (int i = 0; i < array.length; i++) {
                    if (array[i] != null && array[i].getFunLevel().intValue() == 1) {
                        vec.addElement(array[i]);
                        array[i] = null;
                    }
                }
            } else {
                for (int i = 0; i < array.length; i++) {
                    if (array[i] != null && array[i].getParentId().trim().equals(parent.getPrimaryKey().trim())) {
                        vec.addElement(array[i]);
                        array[i] = null;
                    }
                }
            }
            // No match gives null rather than an empty array; an exception, such as from a null
            // parent or null level, also yields null.
            if (vec != null && vec.size() > 0) {
                FuncRegisterVO children[] = new FuncRegisterVO[vec.size()];
                for (int i = 0; i < vec.size(); i++)
                    children[i] = (FuncRegisterVO) vec.elementAt(i);
                return children;
            } else
                return null;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * @return gbu.vo.sm.FuncRegisterVO
     */
    public FuncRegisterVO getNodeVo() {
        return m_nodeVo;
    }

    /**
     * @return int
     */
    public int getOffset() {
        return m_offset;
    }

    /**
     * @return boolean
     */
    public boolean getSelected() {
        return m_isSelected;
    }

    /**
     * @return java.lang.Object
     */
    @Override
    public Object getUserObject() {
        // Never returns null: a node without a user object reports an empty string.
        return userObject == null ? "" : userObject;
    }

    /**
     * @return boolean
     */
    public boolean isAppendPower() {
        return m_isAppendPower;
    }

    /**
     * @return boolean
     */
    public boolean isGroupPower() {
        return m_isGroupPower;
    }

    /**
     * 解析两个VO是不是子父关系； 1、如果父亲为根节点(0级)，1级子节点是父子； 2、否则进行通用匹配。
     */
    public boolean isSubNode(FuncRegisterVO child, FuncRegisterVO parent) {
        if (child == null || parent == null)
            return false;
        try {
            if (parent.getFunLevel().intValue() == 0) {
                if (child.getFunLevel().intValue() == 1)
                    return true;
                else
                    return false;
            }
            // Only the parent's function code is compared, after trimming both sides; a null field
            // throws and is reported as not a child.
            String strChildsParentCode = child.getParentId().trim();
            String strParentCode = parent.getFunCode().trim();
            if (strChildsParentCode.equals(strParentCode) == false)
                return false;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 设置该结点下所有的子结点的选中状态
     */
    public void setAllChildrenSel(FunRegNode root, boolean isSelected) {
        if (root == null)
            return;
        FunRegNode subNode = null;
        // Sets every descendant at any depth, but not root itself.
        for (int i = 0; i < root.getChildCount(); i++) {
            subNode = (FunRegNode) root.getChildAt(i);
            subNode.setSelected(isSelected);
            // 递归下一层的结点
            this.setAllChildrenSel(subNode, isSelected);
        }
    }

    /**
     * @param newAppendPower
     *            boolean
     */
    public void setAppendPower(boolean newAppendPower) {
        m_isAppendPower = newAppendPower;
    }

    /**
     * @param newGroupPower
     *            boolean
     */
    public void setGroupPower(boolean newGroupPower) {
        m_isGroupPower = newGroupPower;
    }

    /**
     * @param newNodeVo
     *            gbu.vo.sm.FuncRegisterVO
     */
    public void setNodeVo(FuncRegisterVO newNodeVo) {
        m_nodeVo = newNodeVo;
    }

    /**
     * @param newIsSelected
     *            boolean
     */
    public void setSelected(boolean newIsSelected) {
        m_isSelected = newIsSelected;
    }
}

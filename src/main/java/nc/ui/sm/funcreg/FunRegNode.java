/*
 * Builds and copies Swing trees of function registration VOs. Calling expance(root, array) on a
 * root walks a depth-first ordered VO array using that one node's m_offset cursor, and nests each
 * VO under the nearest open ancestor that isSubNode accepts. The other expance copies only the
 * selected nodes of an existing tree. A node made from a VO holds it both in m_nodeVo and as its
 * user object, beside a selection flag and two boolean flags that this class only stores.
 */
package nc.ui.sm.funcreg;

import gbu.vo.sm.FuncRegisterVO;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 功能注册树节点。
 */

public class FunRegNode extends DefaultMutableTreeNode{
    /**
     * Every recursive expance call runs on the same node, so this one counter advances through the
     * whole array and ends where building stopped.
     */
    protected int         m_offset       = 0;    //偏量
    private boolean       m_isSelected   = false;
    protected FuncRegisterVO     m_nodeVo       = null; //本节点所具有的值，如果是菜单节点，则为菜单节点VO；如果是按钮节点，则为按钮VO
    private boolean         m_isGroupPower = false;//是否显示用户组默认权限权限；
    private boolean       m_isAppendPower = false;//是否追加权限
    /**
     * FunRegNode 构造子注解。
     */
    public FunRegNode() {
        super();
    }
    /**
     * FunRegNode 构造子注解。
     * @param userObject Object
     */
    public FunRegNode(Object userObject) {
        super(userObject);
    }
    /**
     * FunRegNode 构造子注解。
     * @param userObject Object
     * @param allowsChildren boolean
     */
    public FunRegNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }
    /**
     * FunRegNode 构造子注解。
     * @param vo FuncRegisterVO
     */
    public FunRegNode(FuncRegisterVO vo) {
        // Sets both fields so getNodeVo and getUserObject give the same VO; setNodeVo later
        // changes only m_nodeVo.
        m_nodeVo = vo;
        userObject = vo;
    }
    /**
     * 功能：    按顺序号排序	 递归算法,添加所有子节点。
     * 参数：    root FunRegNode	根
     *         voArray FuncRegisterVO[]
     *                 	顺序存放的功能注册VO
     * 返回：    无
     * 例外：    无
     */
    public void expance(FunRegNode root, FuncRegisterVO[] voArray) {
        if ( root == null || voArray == null || voArray.length <= 0)
            return;
        while (m_offset < voArray.length) {

            FuncRegisterVO vo = voArray[m_offset];
            // Null entries are skipped but still advance the cursor, so they count toward the
            // caller's length check.
            if (vo == null) {
                m_offset++;
                continue;
            }

            // The VO is consumed before recursing so the child's scan starts after it, and the
            // loop ends at the first non-child, leaving it to an enclosing call. Example: [A level
            // 1, A1 under A, B level 1] under a level-0 root gives A with A1, then A1 and A reject
            // B, the root takes it, and m_offset ends at 3.
            if (isSubNode(vo, root.getNodeVo())) {
                m_offset++;
                FunRegNode subNode = new FunRegNode(vo);
                expance(subNode, voArray);
                root.add(subNode);
            } else
                break;
        }
    }
    /**
     * 功能：    按树型的父子层次排序,递归算法,添加所有子节点。
     * 参数：    root FunRegNode	根
     *         rootModel FunRegNode
     *                 	源根
     * 返回：    无
     * 例外：    无
     * 使用：	使用本方法可以克隆注册一棵树
     */
    public void expance(FunRegNode root, FunRegNode rootModel) {
        try {
            if ( root == null || rootModel == null)
                return;
            for (int i = 0; i < rootModel.getChildCount(); i++) {
                FunRegNode subNode = (FunRegNode) rootModel.getChildAt(i);

                // An unselected node is dropped with its whole subtree, even where nodes under it
                // are selected.
                if (subNode.getSelected() == true) {                //如果本节点被选中
                    // clone keeps the VO and the flags but has no parent or children, so the call
                    // below adds only selected descendants.
                    FunRegNode backup = (FunRegNode) subNode.clone();

                    expance(backup, subNode);
                    root.add(backup);
                }
            }
        } catch (Exception ex) {
            // A failure, such as a child that is not a FunRegNode, is printed and ends the copy,
            // keeping the nodes added so far.
            ex.printStackTrace();
        }
    }
    /**
     * 功能：    求本节点的子功能注册VO数组
     * 参数：    voArray FuncRegisterVO[] 待筛选的所有VO
     * 返回：    本功能注册的子节点VO数组
     * 例外：    无
     */
    public FuncRegisterVO[] getChildren(FuncRegisterVO vo, FuncRegisterVO[] voArray) {
        try {
            // Null stands for empty input, no match, or any exception; an empty array is never
            // returned.
            if (voArray == null || voArray.length <= 0 )
                return null;

            Vector vec = new Vector();
            // Level 0 takes every level-1 entry; otherwise an entry matches when its trimmed
            // parent id equals this VO's trimmed primary key.
            if (vo.getFunLevel().intValue() == 0) {                    //根
                for (int i=0; i<voArray.length; i++) {
                    if (voArray[i] != null && voArray[i].getFunLevel().intValue() == 1)    {
                        vec.addElement(voArray[i]);
                        // Matches are nulled in the caller's array so later calls with it skip
                        // them; entries nulled before an exception stay nulled.
                        voArray[i] = null;
                    }
                }
            } else {
                for (int i=0; i<voArray.length; i++) {
                    if (voArray[i] != null && voArray[i].getParentId().trim().equals(vo.getPrimaryKey().trim()))    {
                        vec.addElement(voArray[i]);
                        voArray[i] = null;
                    }
                }
            }

            if (vec != null && vec.size() > 0) {
                FuncRegisterVO[] array = new FuncRegisterVO[vec.size()];
                for (int i=0; i<vec.size(); i++)
                    array[i] = (FuncRegisterVO) vec.elementAt(i);
                return array;
            }

            return null;
        } catch (Exception ex) {
            return null;
        }
    }
    /**
     * 取得本节点所具有的值，如果是菜单节点，则为菜单节点VO；如果是按钮节点，则为按钮VO
     * @return FuncRegisterVO
     */
    public FuncRegisterVO getNodeVo() {
        return m_nodeVo;
    }
    /**
     * 取得偏量
     * @return int
     */
    public int getOffset() {
        return m_offset;
    }
    public boolean getSelected() {
        return m_isSelected;
    }
    /**
     * 取得本节点所提供的用户对象，对于功能注册树，本类为FuncRegisterVO。
     * 返回：    为了避免空指针异常，假如为空则返回""
     * @return Object
     */
    @Override
    public Object getUserObject() {
        // A missing user object reads as an empty string, not null.
        return userObject == null ? "" : userObject;
    }
    /**
     * 取得是否追加权限。
     * @return boolean
     */
    public boolean isAppendPower() {
        return m_isAppendPower;
    }
    /**
     * 取得是否显示用户组默认权限权限；
     * @return boolean
     */
    public boolean isGroupPower() {
        return m_isGroupPower;
    }
    /**
     * 功能：    判断是否为子节点。
     * 参数：    childVo FuncRegisterVO
     *         parentVo FuncRegisterVO
     * 返回：    true    是子节点
     *         false   不是子节点
     * 例外：    无
     */
    public boolean isSubNode(FuncRegisterVO childVo, FuncRegisterVO parentVo) {
        if (childVo == null || parentVo == null)
            return false;

        try {
            String strChildsParentCode;
            String strParentCode;
            // Under a level-0 parent only the child's level counts. Deeper down, the child's
            // trimmed parent id must equal the parent's trimmed function code, and a null field is
            // caught and read as not a child.
            if (parentVo.getFunLevel().intValue() == 0) {
                if ( childVo.getFunLevel().intValue() == 1 )
                    return true;
                else
                    return false;
            } else {
                strChildsParentCode = childVo.getParentId().trim();
                strParentCode = parentVo.getFunCode().trim();
                if (! strChildsParentCode.equals(strParentCode))
                    return false;
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    /**
     * 设置所有子节点的选择状态
     */
    public void setAllChildrenSel(FunRegNode parent,boolean b) {
        // Sets every descendant recursively, but not parent itself.
        if(parent != null) {
            for (int i=0; i<parent.getChildCount(); i++) {
                FunRegNode node = (FunRegNode)parent.getChildAt(i);
                node.setSelected(b);
                setAllChildrenSel(node, b);
            }
        }
    }

    /**
     * 设置追加权限。
     * @param newAppendPower boolean
     */
    public void setAppendPower(boolean newAppendPower) {
        m_isAppendPower = newAppendPower;
    }
    /**
     * 设置是否显示用户组默认权限权限；
     */
    public void setGroupPower(boolean newGroupPower) {
        m_isGroupPower = newGroupPower;
    }
    /**
     * 设置本节点所具有的值，如果是菜单节点，则为菜单节点VO；如果是按钮节点，则为按钮VO
     * @param vo FuncRegisterVO
     */
    public void setNodeVo(FuncRegisterVO vo) {
        m_nodeVo = vo;
    }
    public void setSelected(boolean b) {
        m_isSelected = b;
    }
}

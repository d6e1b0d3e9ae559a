/*
 * Turns function records into JTree models whose nodes are FunRegNode objects. Two paths build
 * from a flat pre-ordered array through FunRegNode.expance, then compare the root's cursor with
 * the array length, printing both and beeping when some records were not placed; the third copies
 * the selected parts of an existing tree under a new root.
 */
package gbu.ui.sm.funcreg;

import gbu.vo.sm.FuncRegisterVO;

import java.awt.Toolkit;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * 功能注册树（返回值为JTree）。 注意问题及注意事项：树模型根据VO数组实例化。
 */
public class FuncRegTree {

    public FuncRegTree() {
        super();
    }

    /**
     * @return javax.swing.JTree
     * @param voArray
     *            gbu.vo.sm.FuncRegisterVO[]
     */
    public JTree createTree(FuncRegisterVO voArray[]) {
        DefaultTreeModel tree_model = createTreeModel(voArray);
        return new JTree(tree_model);
    }

    /**
     * @return javax.swing.JTree
     * @param voArray
     *            gbu.vo.sm.FuncRegisterVO[]
     * @param rootVO
     *            gbu.vo.sm.FuncRegisterVO
     */
    public JTree createTree(FuncRegisterVO voArray[], FuncRegisterVO rootVO) {
        DefaultTreeModel tree_model = createTreeModel(voArray, rootVO);
        return new JTree(tree_model);

    }

    /**
     * @return javax.swing.JTree
     */
    public JTree createTree(JTree treeSource, FuncRegisterVO rootVO) {
        DefaultTreeModel model = createTreeModel(treeSource, rootVO);
        return new JTree(model);
    }

    /**
     * @return javax.swing.tree.DefaultTreeModel
     * @param voArray
     *            gbu.vo.sm.FuncRegisterVO[]
     */
    public DefaultTreeModel createTreeModel(FuncRegisterVO voArray[]) {
        // 起始结点
        FuncRegisterVO startVo = new FuncRegisterVO();
        // A synthetic level-0 root makes every level-1 record in the array a direct child, as
        // isSubNode decides for level-0 parents.
        startVo.setFunName("功能注册");
        startVo.setFunLevel(new Integer(0));
        startVo.setFunProperty(new Integer(1));
        startVo.setForbidFlag(new Integer(0));
        FunRegNode startNode = new FunRegNode(startVo);

        startNode.expance(startNode, voArray);
        // A null array leaves only the root; for an array of 5 records of which 3 were placed,
        // offset 3 differs from 5 and the beep sounds.
        if (voArray != null) {
            System.out.println("m_offset=" + startNode.getOffset() + ",   VO数组长度=" + voArray.length);
            if (startNode.getOffset() != voArray.length) {
                Toolkit.getDefaultToolkit().beep();
            }
        }
        return new DefaultTreeModel(startNode);
    }

    /**
     * @return javax.swing.tree.DefaultTreeModel
     * @param voArray
     *            gbu.vo.sm.FuncRegisterVO[]
     * @param rootVO
     *            gbu.vo.sm.FuncRegisterVO
     */
    public DefaultTreeModel createTreeModel(FuncRegisterVO voArray[], FuncRegisterVO rootVO) {
        // 起始结点
        FunRegNode startNode = new FunRegNode(rootVO);
        // The level of rootVO decides matching: level 0 takes level-1 records, otherwise records
        // whose parent id equals rootVO's function code; a null rootVO matches nothing, so the
        // cursor stays at 0.
        startNode.expance(startNode, voArray);
        if (voArray != null) {
            System.out.println("m_offset=" + startNode.getOffset() + ",   VO数组长度=" + voArray.length);
            if (startNode.getOffset() != voArray.length) {
                Toolkit.getDefaultToolkit().beep();
            }
        }
        return new DefaultTreeModel(startNode);
    }

    /**
     * @return javax.swing.tree.DefaultTreeModel
     */
    public DefaultTreeModel createTreeModel(JTree tree, FuncRegisterVO rootVO) {
        // 起始结点
        FunRegNode startNode = new FunRegNode(rootVO);
        // The source root must be a FunRegNode; its own selection flag is not checked, only those
        // of its descendants, so the new tree holds copies of the selected children and their
        // selected descendants.
        startNode.expance(startNode, (FunRegNode) tree.getModel().getRoot());
        startNode.setGroupPower(false);
        startNode.setAppendPower(false);
        return new DefaultTreeModel(startNode);
    }
}

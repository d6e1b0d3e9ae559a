/*
 * Builds Swing tree models of function registration VOs, and UITree components around them through
 * the createTree overloads. The array overloads set a root node over the VOs and let
 * FunRegNode.expance nest them in array order. The tree overload copies only the selected nodes of
 * an existing tree under a new root.
 */
package nc.ui.sm.funcreg;

import gbu.ui.pub.beans.UITree;
import gbu.vo.sm.FuncRegisterVO;

import java.awt.Toolkit;

import javax.swing.tree.DefaultTreeModel;

public class FuncRegTree{
    public FuncRegTree() {
        super();
    }

	/**
     * 功能:     创建功能注册树。
     */
    public UITree createTree(FuncRegisterVO[] voArray) {
        return new UITree(createTreeModel(voArray));
    }

    public UITree createTree(FuncRegisterVO[] voArray, FuncRegisterVO rootVO) {
        return new UITree(createTreeModel(voArray,rootVO));
    }

    public UITree createTree(UITree treeSource, FuncRegisterVO rootVO) {
        return new UITree(createTreeModel(treeSource,rootVO));
    }

	public DefaultTreeModel createTreeModel(FuncRegisterVO[] voArray) {
		// This built-in root is level 0, so every level-1 VO becomes its direct child.
		FuncRegisterVO vo = new FuncRegisterVO();
		vo.setFunName("功能注册");
        vo.setFunLevel ( new Integer(0) );    //功能节点层次：根
        vo.setFunProperty ( new Integer(1) );
        vo.setForbidFlag ( new Integer(0) );

		FunRegNode root = new FunRegNode(vo);
		root.expance(root, voArray);

		if ( voArray != null ) {
			System.out.println("m_offset=" + root.getOffset() + ",   VO数组长度=" + voArray.length);
			// A cursor short of the array length means a VO fit no open parent; that VO and all
			// later ones are left out, and this is reported only by the console line and a beep.
			if ( root.getOffset() != voArray.length )
				Toolkit.getDefaultToolkit().beep();
		}

		return new DefaultTreeModel(root);
	}

	public DefaultTreeModel createTreeModel(FuncRegisterVO[] voArray, FuncRegisterVO rootVO) {
		FunRegNode root = new FunRegNode(rootVO);
		root.expance(root, voArray);

		if ( voArray != null ) {
			System.out.println("m_offset=" + root.getOffset() + ",   VO数组长度=" + voArray.length);
			if ( root.getOffset() != voArray.length )
				Toolkit.getDefaultToolkit().beep();
		}
		return new DefaultTreeModel(root);
	}

	/**
     * 功能:     创建功能注册树（克隆）。
     */
    public DefaultTreeModel createTreeModel(UITree treeSource, FuncRegisterVO rootVO) {
		FunRegNode root = new FunRegNode(rootVO);
		root.expance(root, (FunRegNode) treeSource.getModel().getRoot());
        root.setGroupPower(false);
        root.setAppendPower(false);
        return new DefaultTreeModel(root);
    }

}

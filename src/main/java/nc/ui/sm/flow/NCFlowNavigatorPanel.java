/*
 * A navigator tree panel that keeps the tree selection in step with XPDL selection events and
 * makes non-workday activities read-only when their attributes change. It also offers helpers that
 * inject remote service fields and show message or yes/no dialogs. handleXPDLChangeEvent detaches
 * the navigator controller from the tree's selection events while it changes the selection, then
 * attaches it again at the end. Because of this, its own programmatic selection is not reported
 * back as a user selection. autoWire fills public fields by remote lookup, keyed on each field's
 * name.
 */
package nc.ui.sm.flow;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.eprk.WorkdayVO;
import gbu.vo.foundation.BusinessException;

import java.awt.Dimension;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.tree.TreePath;

import nc.itf.eprk.SystemTask;

import org.enhydra.jawe.XPDLElementChangeInfo;
import org.enhydra.jawe.components.XPDLTreeNode;
import org.enhydra.jawe.components.simplenavigator.SimpleNavigator;
import org.enhydra.jawe.components.simplenavigator.SimpleNavigatorPanel;
import org.enhydra.shark.xpdl.XMLElement;
import org.enhydra.shark.xpdl.elements.Activities;
import org.enhydra.shark.xpdl.elements.Activity;
import org.enhydra.shark.xpdl.elements.ActivitySet;
import org.enhydra.shark.xpdl.elements.ActivitySets;
import org.enhydra.shark.xpdl.elements.Transition;
import org.enhydra.shark.xpdl.elements.Transitions;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;
import org.enhydra.shark.xpdl.elements.WorkflowProcesses;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class NCFlowNavigatorPanel extends SimpleNavigatorPanel {


  public static int count = 0;
  /**
   * Public so that getFields in autoWire can see it; it is filled only if its type is assignable
   * to BaseBusiness.
   */
  public SystemTask systemTask;
  public NCFlowNavigatorPanel(
    SimpleNavigator controller) {
    super(controller);
  }
  
  
  public void handleXPDLChangeEvent(
    XPDLElementChangeInfo info) {
    int action = info.getAction();
    XMLElement element = info.getChangedElement();
    List subElements = info.getChangedSubElements();

    tree.removeTreeSelectionListener(controller);

    // 8: selection event
    if (action == XPDLElementChangeInfo.SELECTED) {
      // Clears the old selection so that only the elements of this event remain selected.
      tree.clearSelection();
    }

    // && binds tighter than ||, so the inner SELECTED check applies only to Transitions. The outer
    // check still restricts every case to selection events.
    if ((element instanceof Activity ||
        element instanceof org.enhydra.shark.xpdl.elements.Package ||
        element instanceof WorkflowProcesses ||
        element instanceof WorkflowProcess ||
        element instanceof ActivitySets ||
        element instanceof ActivitySet ||
        element instanceof Activities ||
        element instanceof Transitions &&
        action == XPDLElementChangeInfo.SELECTED)
        &&
        (action == XPDLElementChangeInfo.SELECTED) &&
        element != null) {


      // Holds the changed sub-elements, or the element itself when there are none; for example, a
      // process event that carries two activities selects those two nodes and not the process.
      List toSelect = new ArrayList();
      if (subElements != null) {
        toSelect.addAll(subElements);
      }
      if (toSelect.size() == 0) {
        toSelect.add(element);
      }
      for (int i = 0; i < toSelect.size(); i++) {
        XMLElement toSel = (XMLElement) toSelect.get(i);
        // Transitions and Transition elements are never selected or scrolled to in the tree.
        if (toSel instanceof Transitions ||
            toSel instanceof Transition) {
          //do nothing
        }
        else {
          // findNode yields null for elements that have no tree node; such elements are neither
          // selected nor scrolled to.
          XPDLTreeNode node =
              (XPDLTreeNode) treeModel.findNode(toSel);
          TreePath treePath = null;
          if (node != null) {
            treePath = new TreePath(node.getPath());
            tree.addSelectionPath(treePath);
          }

          if (treePath != null) {
            tree.scrollPathToVisible(treePath);
          }
        }

      }
    }
    
    
  // 20: attribute changed
  if(element instanceof Activity &&
      (action == 20 )){
    	// On an attribute change, an activity with a non-null name that does not start with
    	// "WorkDay" is made read-only; "WorkDay1" stays editable, "Review" becomes read-only.
    	String src = ((Activity)element).getName();
    	if(src != null && !src.startsWith("WorkDay")){
    		try {
    			element.setReadOnly(true);
			} catch (BusinessException e) {
				// The failure is printed and shown in the editor frame, and the listener is still
				// re-added afterwards.
				e.printStackTrace();
				 JOptionPane.showMessageDialog(NCFlowManager.getInstance().getJaWEController().getJaWEFrame(), e.getMessage());
			}
    	}
    }
   
    tree.addTreeSelectionListener(controller);


  }
  
  //自动装配
  public void autoWire(){
	// getFields returns only public fields, including inherited public ones.
	Field[] fds =   getClass().getFields();
	
	//遍历所有public字段
	for(int i =0 ;i<fds.length;i++){ 
		String name = fds[i].getName();//字段名
		Class  type = fds[i].getType();//字段类型
		
		//只处理远程类型字段
		if(!BaseBusiness.class.isAssignableFrom(type)) 		continue;
		
		//获取远程对象
		Object target = RemoteObjectUtil.getRemoteObjec(name, type);
		
		try {
			// Any reflective failure is rethrown unchecked, so the fields after it are left unset.
			fds[i].set(this, target);
		} catch(Exception ex){
			throw new RuntimeException(ex);
		}
	}
	
  }
  
  /**
   * Resolves the labeled enum values of the class named here; if the class cannot be loaded, the
   * exception is printed and set stays null, so addAll(null) then throws NullPointerException.
   */
  @SuppressWarnings("rawtypes")
public void  changeg(WorkdayVO vo ,final XPDLElementChangeInfo info){
		  
    LabeledEnumResolver labeledEnumResolver =
    (LabeledEnumResolver) new StaticLabeledEnumResolver();
    
    Set set = null;
    try {
    	set = labeledEnumResolver.getLabeledEnumSet(Class.forName("nc.vo.eprk.enumtype.Invest_status"));
    }
    catch(Exception ex){ex.printStackTrace();}
    
    ArrayList templist = new ArrayList();
	templist.addAll(set);
    
    
	}

/**
 * Shows the message read-only in a 360x120 pane inside a borderless scroll pane; the background
 * comes from the "main" component, which requires the editor frame to be an NCFlowFrame.
 */
public void show_MSG_DLG(String message){
	JEditorPane editpane = new JEditorPane();
	editpane.setText(message);
	editpane.setEditable(false);
	//设置editpane的背景色为当前主面板的背景颜色
	editpane.setBackground(((NCFlowFrame)NCFlowManager.getInstance().getJaWEController().getJaWEFrame()).getFrameComponentByName("main").getBackground());
	editpane.setPreferredSize(new Dimension(360,120));
	JScrollPane jspane = new JScrollPane(editpane);
	jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	JOptionPane.showMessageDialog(this, jspane,"提示",JOptionPane.INFORMATION_MESSAGE);
}

/**
 * Returns JOptionPane.YES_OPTION, NO_OPTION, or CLOSED_OPTION when the dialog is dismissed; the
 * background comes from the frame that encloses this panel.
 */
public int show_YESNO_DLG(String message){
	JEditorPane editpane = new JEditorPane();
	editpane.setText(message);
	editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
	editpane.setEditable(false);
	editpane.setPreferredSize(new Dimension(360,120));
	JScrollPane jspane = new JScrollPane(editpane);
	jspane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	return JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION);
}

  
  }

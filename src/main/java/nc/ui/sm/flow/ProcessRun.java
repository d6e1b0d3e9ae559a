/*
 * A toolbar action that delegates to the manager's FlowInterface, which decides when it is enabled
 * and runs processRun when it is invoked.
 */
package nc.ui.sm.flow;

import java.awt.event.ActionEvent;

import org.enhydra.jawe.ActionBase;
import org.enhydra.jawe.JaWEComponent;
import org.enhydra.jawe.base.controller.JaWEController;

public class ProcessRun extends ActionBase {

  public ProcessRun(JaWEComponent jc) {
    super(jc);
  }

  public void enableDisableAction() {
    FlowInterface flowInterface = 
    	((NCFlowManager)NCFlowManager.getInstance()).getFlow();
    // The owning component is cast to JaWEController before it is passed to isEnabled.
    setEnabled(flowInterface.isEnabled((JaWEController)jawecomponent));
  }

  public void actionPerformed(ActionEvent e) {
	  ((NCFlowManager)NCFlowManager.getInstance()).getFlow().processRun();
  }

}

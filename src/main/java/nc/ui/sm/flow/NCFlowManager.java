/*
 * Extends the JaWE editor manager so that it loads a workflow package named by a static flow type
 * from the classpath and marks the activities that a FlowInterface reports as currently
 * executable. setinit stores the flow type and a manager in shared static fields, and it must run
 * before start, because start builds the resource name from flowType. start looks up a remote
 * service, registers this object as the shared instance, and runs init to build the editor helpers
 * with the NC-specific controller and component manager. It then reads the .xpdl bytes and opens
 * them through the controller, and calls updateUI. updateUI walks every activity of every process,
 * flags each one through checkexec, and passes the flagged list to the controller.
 */
package nc.ui.sm.flow;

import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.util.RemoteObjectUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.enhydra.jawe.JaWEManager;
import org.enhydra.jawe.JaWESplash;
import org.enhydra.jawe.XPDLUtils;
import org.enhydra.jawe.base.controller.ControllerSettings;
import org.enhydra.jawe.base.display.StandardDisplayNameGenerator;
import org.enhydra.jawe.base.editor.NewStandardXPDLEditorSettings;
import org.enhydra.jawe.base.editor.NewStandardXPDLElementEditor;
import org.enhydra.jawe.base.editor.TableEditor;
import org.enhydra.jawe.base.editor.TableEditorSettings;
import org.enhydra.jawe.base.editor.ValidationOrSearchResultEditor;
import org.enhydra.jawe.base.idfactory.IdFactory;
import org.enhydra.jawe.base.label.StandardLabelGenerator;
import org.enhydra.jawe.base.logger.LoggingManager;
import org.enhydra.jawe.base.panel.InlinePanel;
import org.enhydra.jawe.base.panel.StandardPanelGenerator;
import org.enhydra.jawe.base.panel.StandardPanelValidator;
import org.enhydra.jawe.base.tooltip.StandardTooltipGenerator;
import org.enhydra.jawe.base.transitionhandler.TransitionHandler;
import org.enhydra.jawe.base.xpdlhandler.XPDLHandler;
import org.enhydra.jawe.base.xpdlhandler.XPDLRepHandler;
import org.enhydra.jawe.base.xpdlobjectfactory.XPDLObjectFactory;
import org.enhydra.jawe.base.xpdlvalidator.XPDLValidatorSettings;
import org.enhydra.shark.xpdl.StandardPackageValidator;
import org.enhydra.shark.xpdl.XPDLRepositoryHandler;
import org.enhydra.shark.xpdl.elements.Activities;
import org.enhydra.shark.xpdl.elements.Activity;
import org.enhydra.shark.xpdl.elements.WorkflowProcess;
import org.springframework.core.enums.StaticLabeledEnumResolver;

public class NCFlowManager extends JaWEManager {

  /**
   * Static and shared by all instances; start reads it to form "/workflow/<flowType>.xpdl", so it
   * must be set through setinit first.
   */
  protected static  String  flowType ;

  protected SimpleBusiness simpleBusiness;
  /**
   * Supplies the current workday and the per-activity checks; updateUI and ProcessRun reach it by
   * casting getInstance() to this class.
   */
  protected FlowInterface flow;
  public NCFlowManager(FlowInterface flow) {
	  super();
	  this.flow = flow;
  }

  public static void setinit( String flowtype,JaWEManager manager)
  { 
	 // Overwrites the inherited static instance; start later replaces it with the manager being
	 // started.
	 jaweManager = manager;
	 flowType = flowtype;
	 
  }
  
  public void start(
    String fileName) throws Throwable {

	  // Remote lookup by the name "simpleBusiness"; it runs before the isConfigured check, so it
	  // happens even when start returns early.
	  simpleBusiness = (SimpleBusiness) RemoteObjectUtil.getRemoteObjec("simpleBusiness", SimpleBusiness.class);
	  // Must come before the getInstance() call below so that init and updateUI run against this
	  // object.
	  jaweManager = this;

    if (!isConfigured)
      return;

    JaWESplash splashScr = null;
    
    if (showSplash)
      splashScr = new JaWESplash();
    
    ((NCFlowManager)getInstance()).init();
  
    // The parameter value is discarded and replaced by the classpath path; it is only tested for
    // null further down.
    fileName = NCFlowManager.class.getResource("/workflow").getPath() + "/"
    + flowType + ".xpdl";     
    
    // If the resource is absent, getResource returns null and this line throws
    // NullPointerException.
    InputStream inputs = NCFlowManager.class
    .getResource("/workflow/"+ flowType + ".xpdl").openStream();
    
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    
    int value = 0;
    
    // Copies one byte at a time until read returns -1 at end of stream; the finally block closes
    // the stream even when a read throws.
    try {
      while ((value = inputs.read()) != -1) {
      	out.write(value);
      }
    } finally {
      inputs.close();
    }
    
    //以数据流方式打开流程包
    if (fileName != null) {
      jaweController.openPackageFromStream(out.toByteArray());
      
    }
    
    // Runs after the package is opened so that the activity elements exist to be flagged.
    this.updateUI();

    if (splashScr != null) {
      splashScr.dispose();
      splashScr = null;
    }
  }
  

  
/**
 * Returns without flagging anything while the flow has no current workday VO, so activities keep
 * their earlier flags.
 */
public static void updateUI() throws IllegalArgumentException
{
	if( ((NCFlowManager)getInstance()).getFlow().getCrrWorkDayVO() == null  )
		  return;
	
	//更新UI
	Iterator it = getInstance().getJaWEController().getMainPackage()
    .getWorkflowProcesses().toElements().iterator();
	
	List crractivity = new ArrayList();
	
	new StaticLabeledEnumResolver();
	((NCFlowManager)getInstance()).getFlow().getCrrWorkDayVO().getInvest_status();
	
	while (it.hasNext()) {
		WorkflowProcess wp = (WorkflowProcess) it.next();
		Activities activities = (Activities) wp.get("Activities");
		
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = (Activity) activities.get(i);
			// Every activity is reset as well as set; for example, with three activities where
			// only the second passes checkexec, the second is flagged true, the other two false,
			// and the list holds one element.
			if( ((NCFlowManager)getInstance()).getFlow().checkexec(activity) )
			{
				crractivity.add(activity);
				activity.setCrrActivity(true);
			}
			else
			{
				activity.setCrrActivity(false);
			}
		}
	}
	  
	// The update runs between setting the in-progress flag on and off, with null as the first
	// argument and the flagged activities as the second.
	getInstance().getJaWEController()
    .setUpdateInProgress(true);
  getInstance().getJaWEController().update(null,crractivity);
  getInstance().getJaWEController()
    .setUpdateInProgress(false);
  
}
  
  /**
   * Fills the inherited helper fields; the repository handler is attached to xpdlHandler before
   * the controller is built, and each controller and component manager is initialised right after
   * it is created.
   */
  public void init() {
	  
    if (!isConfigured)
      return;
    panelGeneratorClassName = StandardPanelGenerator.class.getName();
    inlinePanelClassName = InlinePanel.class.getName();

    try {
      xpdlUtils = new XPDLUtils();
      loggingManager = new LoggingManager();
      xpdlHandler = new XPDLHandler();
      XPDLRepositoryHandler xpdlRH = new XPDLRepHandler();
      // The XPDL prefix is off unless the "UseXPDLPrefix" property is present and parses as true.
      xpdlRH.setXPDLPrefixEnabled(Boolean.valueOf(properties.getProperty(
          "UseXPDLPrefix", "false")));
      xpdlHandler.setXPDLRepositoryHandler(xpdlRH);
      jaweController = new NCFlowController(new ControllerSettings());
      jaweController.init();
      labelGenerator = new StandardLabelGenerator();
      transitionHandler = new TransitionHandler();
      idFactory = new IdFactory();
      xpdlObjectFactory = new XPDLObjectFactory();
      ValidationOrSearchResultEditor validationEditor = new ValidationOrSearchResultEditor();
      panelValidator = new StandardPanelValidator();
      XPDLValidatorSettings vs = new XPDLValidatorSettings();
      vs.init(null);
      xpdlValidator = new StandardPackageValidator(vs
          .getProperties());
      displayNameGenerator = new StandardDisplayNameGenerator();
      xpdlElementEditor = new NewStandardXPDLElementEditor(
          new NewStandardXPDLEditorSettings());
      tableEditor = new TableEditor(new TableEditorSettings());
      tooltipGenerator = new StandardTooltipGenerator();
      componentManager = new NCFlowJaWEComponentManager();
      componentManager.init();
    }
    catch (Throwable ex) {
      // Any failure during construction is printed and rethrown as an Error that wraps the cause,
      // which stops startup.
      String msg = "JaweManager -> problems starting jawe!";
      System.err.println(msg);
      throw new Error(msg, ex);
    }
  }

public void setJaweController(NCFlowController jaweController) {
	this.jaweController = jaweController;
}

public FlowInterface getFlow() {
	return flow;
}

public void setFlow(FlowInterface flow) {
	this.flow = flow;
}

}

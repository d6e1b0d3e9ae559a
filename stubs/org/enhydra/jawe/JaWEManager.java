/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the editor's single manager, holding the controller and the
 * helper objects a subclass creates in init(). The stand-in is always configured, without splash.
 */
package org.enhydra.jawe;

import java.util.Properties;

import org.enhydra.jawe.base.componentmanager.ComponentManager;
import org.enhydra.jawe.base.controller.JaWEController;
import org.enhydra.jawe.base.display.StandardDisplayNameGenerator;
import org.enhydra.jawe.base.editor.NewStandardXPDLElementEditor;
import org.enhydra.jawe.base.editor.TableEditor;
import org.enhydra.jawe.base.idfactory.IdFactory;
import org.enhydra.jawe.base.label.StandardLabelGenerator;
import org.enhydra.jawe.base.logger.LoggingManager;
import org.enhydra.jawe.base.panel.StandardPanelValidator;
import org.enhydra.jawe.base.tooltip.StandardTooltipGenerator;
import org.enhydra.jawe.base.transitionhandler.TransitionHandler;
import org.enhydra.jawe.base.xpdlhandler.XPDLHandler;
import org.enhydra.jawe.base.xpdlobjectfactory.XPDLObjectFactory;
import org.enhydra.shark.xpdl.StandardPackageValidator;

public class JaWEManager {

	protected static JaWEManager jaweManager;

	protected boolean isConfigured = true;
	protected boolean showSplash = false;
	protected Properties properties = new Properties();

	protected JaWEController jaweController;
	protected ComponentManager componentManager;
	protected XPDLHandler xpdlHandler;
	protected XPDLUtils xpdlUtils;
	protected LoggingManager loggingManager;
	protected StandardLabelGenerator labelGenerator;
	protected TransitionHandler transitionHandler;
	protected IdFactory idFactory;
	protected XPDLObjectFactory xpdlObjectFactory;
	protected StandardPanelValidator panelValidator;
	protected StandardPackageValidator xpdlValidator;
	protected StandardDisplayNameGenerator displayNameGenerator;
	protected NewStandardXPDLElementEditor xpdlElementEditor;
	protected TableEditor tableEditor;
	protected StandardTooltipGenerator tooltipGenerator;
	protected String panelGeneratorClassName;
	protected String inlinePanelClassName;

	public JaWEManager() {
	}

	public static JaWEManager getInstance() {
		return jaweManager;
	}

	public JaWEController getJaWEController() {
		return jaweController;
	}

	/** The XPDL reader the controller opens packages with. */
	public XPDLHandler getXPDLHandler() {
		return xpdlHandler;
	}

	/** Creates the collaborators; subclasses do it. */
	public void init() {
	}

	/** Makes this the manager and creates its collaborators. */
	public void start(String fileName) throws Throwable {
		jaweManager = this;
		init();
	}
}

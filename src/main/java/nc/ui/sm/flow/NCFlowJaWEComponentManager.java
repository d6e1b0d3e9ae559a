/*
 * A component manager whose init creates a graph controller with NCFlowGraphSettings and an
 * NCFlowSimpleNavigator, then adds and registers each in that order. The constructor adds nothing
 * beyond the superclass.
 */
package nc.ui.sm.flow;

import org.enhydra.jawe.base.componentmanager.ComponentManager;
import org.enhydra.jawe.components.graph.GraphController;
import org.enhydra.jawe.components.simplenavigator.SimpleNavigatorSettings;

public class NCFlowJaWEComponentManager extends ComponentManager {

	public NCFlowJaWEComponentManager() throws Exception {

	}

	@Override
	public void init() throws Exception {
		GraphController gc = new GraphController(
				new NCFlowGraphSettings());
		NCFlowSimpleNavigator snc = new NCFlowSimpleNavigator(
				new SimpleNavigatorSettings());
		addComponent(gc);
		registerComponents(gc);
		addComponent(snc);
		registerComponents(snc);
	}
}

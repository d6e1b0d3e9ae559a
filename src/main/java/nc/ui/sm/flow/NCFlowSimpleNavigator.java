package nc.ui.sm.flow;

import org.enhydra.jawe.components.simplenavigator.SimpleNavigator;
import org.enhydra.jawe.components.simplenavigator.SimpleNavigatorPanel;
import org.enhydra.jawe.components.simplenavigator.SimpleNavigatorSettings;

/**
 * The flow view's navigator: shows the package in an NCFlowNavigatorPanel, whose remote services are
 * wired by field name.
 */
public class NCFlowSimpleNavigator extends SimpleNavigator {

	public NCFlowSimpleNavigator(SimpleNavigatorSettings settings) {
		super(settings);
	}

	protected SimpleNavigatorPanel createPanel() {
		NCFlowNavigatorPanel panel = new NCFlowNavigatorPanel(this);
		panel.autoWire();
		return panel;
	}
}

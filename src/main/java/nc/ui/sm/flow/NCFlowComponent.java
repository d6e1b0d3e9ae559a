/*
 * A JaWE component type that can also supply new NCFlowComponentSettings.
 */
package nc.ui.sm.flow;

import org.enhydra.jawe.JaWEComponent;

public interface NCFlowComponent extends JaWEComponent {

	public NCFlowComponentSettings getNewSettings();

}

package nc.ui.sm.flow;

import java.util.Observable;

import org.enhydra.jawe.base.controller.ControllerSettings;
import org.enhydra.jawe.base.controller.JaWEController;

/**
 * Controller of the flow view: carries the NCFlowActions (with "执行", which runs the flow) and shows the
 * components in an NCFlowFrame once a package is open. The actions' enabled state follows every update.
 */
public class NCFlowController extends JaWEController {

	protected NCFlowActions actions;

	public NCFlowController(ControllerSettings settings) {
		super(settings);
	}

	public void init() {
		super.init();
		actions = new NCFlowActions(this);
		actions.init();
		jaweFrame = new NCFlowFrame(this);
	}

	public NCFlowActions getActions() {
		return actions;
	}

	public void openPackageFromStream(byte[] bytes) throws Exception {
		super.openPackageFromStream(bytes);
		NCFlowFrame frame = (NCFlowFrame) getJaWEFrame();
		frame.showComponents(getComponents());
		actions.enableDisableActions();
		frame.setVisible(true);
	}

	public void update(Observable o, Object arg) {
		super.update(o, arg);
		actions.enableDisableActions();
	}
}

package nc.ui.sm.flow;

/**
 * Settings of an NCFlowComponent (NCFlowComponent.getNewSettings). The flow view's components take no
 * settings of their own.
 */
public class NCFlowComponentSettings {

}

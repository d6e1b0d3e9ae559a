package nc.ui.sm.flow;

/**
 * Settings handed to the graph component of the flow view (NCFlowJaWEComponentManager). The flow view
 * keeps the graph's defaults.
 */
public class NCFlowGraphSettings {

}

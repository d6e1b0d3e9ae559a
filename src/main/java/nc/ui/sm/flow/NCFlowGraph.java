/*
 * A JaWE Graph subclass that passes its model and layout cache straight to Graph.
 */
package nc.ui.sm.flow;

import org.enhydra.jawe.components.graph.Graph;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;

public class NCFlowGraph extends Graph {

	public NCFlowGraph(GraphModel gm, GraphLayoutCache glc) {
		super(gm, glc);
	}

}

/*
 * Stand-in for the Together Workflow Editor (JaWE) class of the same name, written from the calls in nc.ui.sm.flow
 * (no JaWE release is served by a registry): the JGraph a process is drawn on.
 */
package org.enhydra.jawe.components.graph;

import org.jgraph.JGraph;
import org.jgraph.graph.GraphLayoutCache;
import org.jgraph.graph.GraphModel;

public class Graph extends JGraph {

	public Graph(GraphModel model, GraphLayoutCache cache) {
		super(model, cache);
	}
}

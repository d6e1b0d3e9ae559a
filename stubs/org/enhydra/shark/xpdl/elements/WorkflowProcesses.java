/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL element <WorkflowProcesses>.
 */
package org.enhydra.shark.xpdl.elements;

import java.util.ArrayList;
import java.util.List;

import org.enhydra.shark.xpdl.XMLElement;

public class WorkflowProcesses extends XMLElement {

	public WorkflowProcesses() {
		super("WorkflowProcesses");
	}

	/** The WorkflowProcess elements, as a new list. */
	public List toElements() {
		return new ArrayList(children);
	}
}

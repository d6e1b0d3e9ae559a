/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL element <ActivitySets>.
 */
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLElement;

public class ActivitySets extends XMLElement {

	public ActivitySets() {
		super("ActivitySets");
	}
}

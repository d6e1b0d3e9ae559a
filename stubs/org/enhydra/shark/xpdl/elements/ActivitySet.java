/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL element <ActivitySet>.
 */
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLElement;

public class ActivitySet extends XMLElement {

	public ActivitySet() {
		super("ActivitySet");
	}
}

/*
 * Stand-in for the Shark XPDL model class of the same name, written from the calls in nc.ui.sm.flow
 * (no Shark release is served by a registry): the XPDL element <Activity>, with the "current activity" flag
 * the day-end flow view sets.
 */
package org.enhydra.shark.xpdl.elements;

import org.enhydra.shark.xpdl.XMLElement;

public class Activity extends XMLElement {

	private boolean crrActivity;

	public Activity() {
		super("Activity");
	}

	public void setCrrActivity(boolean crrActivity) {
		this.crrActivity = crrActivity;
	}

	public boolean isCrrActivity() {
		return crrActivity;
	}
}

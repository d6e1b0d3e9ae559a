/*
 * Holds an id, a corporation key, an array of function codes or ids and an array of boolean
 * all-children flags. The getters and setters store and return these arrays as given, without
 * copying, and nothing ties the two arrays' lengths together.
 */
package gbu.vo.sm;

import gbu.vo.foundation.ValueObject;

public class ExtendedUserPowerVO extends ValueObject{

	
	private String id;
	private String pkCorp;
	private String[] funCodeOrIDs;
	private boolean[] bAllChildSels;

	public boolean[] getAllChildSels() {
		return this.bAllChildSels;
	}

	/**
	 * Returns a fixed name that matches this class's simple name.
	 */
	public String getEntityName() {
		return "ExtendedUserPowerVO";
	}

	public String[] getFunCodeOrIDs() {
		return this.funCodeOrIDs;
	}

	public String getID() {
		return this.id;
	}

	public String getPkcorp() {
		return this.pkCorp;
	}

	public void setAllChildSels(boolean[] temps) {
		this.bAllChildSels = temps;
	}

	public void setFunCodeOrIDs(String[] temps) {
		this.funCodeOrIDs = temps;
	}

	public void setID(String temp) {
		this.id = temp;
	}

	public void setPkcorp(String temp) {
		this.pkCorp = temp;
	}

}

/*
 * Holds an array of Checkdefine objects; it starts null and is stored and returned as given.
 */
package gbu.bs.eai.model;

public class EntryInputCheck {
    private Checkdefine[] checkdefines;
    public EntryInputCheck() {
    }
	public Checkdefine[] getCheckdefines() {
		return checkdefines;
	}
	public void setCheckdefines(Checkdefine[] checkdefines) {
		this.checkdefines = checkdefines;
	}
}

/*
 * Describes one form group: an id, a name, a group label, the items it lays out, a column count
 * and a label attribute string. It has only plain getters and setters; colNum defaults to 2 and
 * labelAttributes to a preset colGrId and colSpec string.
 */
package gbu.ui.foundation.def;

public class FormDef  {
	String labelAttributes="colGrId=label colSpec=right:max(50dlu;pref)";
	String id ;
	int colNum = 2;
	FormItemDef[] formItemDefs;
	String name;
	String groupLabel;

	public FormItemDef[] getFormItemDefs() {
		return formItemDefs;
	}
	public String getLabelAttributes() {
		return labelAttributes;
	}

	public String getId() {
		return id;
	}

	public int getColNum() {
		return colNum;
	}
	public void setFormItemDefs(FormItemDef[] formItemDefs) {
		this.formItemDefs = formItemDefs;
	}
	public void setLabelAttributes(String labelAttributes) {
		this.labelAttributes = labelAttributes;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setColNum(int colNum) {
		this.colNum = colNum;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGroupLabel() {
		return groupLabel;
	}
	public void setGroupLabel(String groupLabel) {
		this.groupLabel = groupLabel;
	}

}

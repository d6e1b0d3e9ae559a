package gbu.bs.eai.datadict;

/**
 * Column of a data-dictionary table (TableDef): code, display name, Java data type name (as
 * Tools.getColType gives it: String, BigDecimal, Integer …), length, and whether it belongs to the
 * primary key.
 */
public class FieldDef {

	private String ID;
	private String displayName;
	private String dataType;
	private int length;
	private boolean isPrimary;
	private boolean allowNull = true;
	/** Industry-specific (extension) column rather than a standard one. */
	private boolean industrial;

	public FieldDef() {
	}

	public FieldDef(String ID, String displayName, String dataType) {
		this.ID = ID;
		this.displayName = displayName;
		this.dataType = dataType;
	}

	public String getID() {
		return ID;
	}

	public void setID(String ID) {
		this.ID = ID;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public boolean getIsPrimary() {
		return isPrimary;
	}

	public void setIsPrimary(boolean isPrimary) {
		this.isPrimary = isPrimary;
	}

	public boolean isAllowNull() {
		return allowNull;
	}

	public void setAllowNull(boolean allowNull) {
		this.allowNull = allowNull;
	}

	public boolean isIndustrial() {
		return industrial;
	}

	public void setIndustrial(boolean industrial) {
		this.industrial = industrial;
	}

	public String toString() {
		return ID;
	}
}

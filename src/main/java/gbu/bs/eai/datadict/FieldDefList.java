package gbu.bs.eai.datadict;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered columns of a TableDef. Lookup by ID ignores case, as column codes do in the database.
 */
public class FieldDefList {

	private final List list = new ArrayList();

	public void add(FieldDef fieldDef) {
		list.add(fieldDef);
	}

	public FieldDef get(int index) {
		return (FieldDef) list.get(index);
	}

	public int getCount() {
		return list.size();
	}

	/** Index of the column whose ID equals id ignoring case, or -1. */
	public int FindObject(String id) {
		if (id == null) {
			return -1;
		}
		for (int i = 0; i < list.size(); i++) {
			if (id.equalsIgnoreCase(get(i).getID())) {
				return i;
			}
		}
		return -1;
	}
}

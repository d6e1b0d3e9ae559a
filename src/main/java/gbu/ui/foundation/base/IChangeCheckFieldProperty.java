/*
 * Callback that changes check-field properties of a BillForm for a given object.
 */
package gbu.ui.foundation.base;

import gbu.ui.foundation.beans.BillForm;

public interface IChangeCheckFieldProperty {
	public void changeCheckFieldProperty(BillForm billForm, Object obj);
}

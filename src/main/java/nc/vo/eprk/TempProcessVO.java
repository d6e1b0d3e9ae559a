/*
 * Wraps a single key, pk_info_process, as a value object. getPrimaryKey and setPrimaryKey read and
 * write the same field as the named accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

@SuppressWarnings("serial")
public class TempProcessVO extends AbstractValueObject {
	public String pk_info_process;

	public String getPk_info_process() {
		return pk_info_process;
	}

	public void setPk_info_process(String pk_info_process) {
		this.pk_info_process = pk_info_process;
	}

	@Override
	public String getPrimaryKey() {
		return pk_info_process;
	}

	@Override
	public void setPrimaryKey(String pk_info_process) {
		this.pk_info_process = pk_info_process;
	}

}

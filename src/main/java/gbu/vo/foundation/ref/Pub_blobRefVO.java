/*
 * Adds a raw byte array to the reference data inherited from AbstractRefDataVO; the array is
 * stored and returned as given, not copied.
 */
package gbu.vo.foundation.ref;

import gbu.vo.foundation.base.AbstractRefDataVO;

public class Pub_blobRefVO extends AbstractRefDataVO {

	   public byte[] tempfile;
	
	public byte[] getTempfile() {
		return tempfile;
	}

	public void setTempfile(byte[] tempfile) {
		this.tempfile = tempfile;
	}

}

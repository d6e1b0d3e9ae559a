/*
 * Serializable holder that carries source and target content as raw byte arrays, together with a
 * mapping file name and a MappingContext. The constructor sets all four, and each has a plain
 * getter and setter. The arrays are stored and returned exactly as passed, without copying.
 */
package gbu.bs.eai.mapping;

import java.io.Serializable;

public class TransferMappingVO implements Serializable {
	byte[] src;
	byte[] target;
	String mappingfile;
	MappingContext mappingContext;
	
	public TransferMappingVO(byte[] src,byte[] target,
			String mappingfile,MappingContext mappingContext){
		this.src=src;
		this.target=target;
		this.mappingfile=mappingfile;
		this.mappingContext=mappingContext;
	}
	
	public MappingContext getMappingContext() {
		return mappingContext;
	}
	public String getMappingfile() {
		return mappingfile;
	}
	public byte[] getSrc() {
		return src;
	}
	public byte[] getTarget() {
		return target;
	}
	
	public void setMappingContext(MappingContext mappingContext) {
		this.mappingContext = mappingContext;
	}
	public void setMappingfile(String mappingfile) {
		this.mappingfile = mappingfile;
	}
	public void setSrc(byte[] src) {
		this.src = src;
	}
	public void setTarget(byte[] target) {
		this.target = target;
	}
}

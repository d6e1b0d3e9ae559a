/*
 * Reference-data contract with key, code and name accessors, extending Comparable so entries can
 * be sorted.
 */
package gbu.vo.foundation.base;

public interface RefData extends Comparable{

	public String getPk();

	public void setPk(String pk);

	public void setCode(String code);

	public String getCode();

	public void setName(String name);

	public String getName();


}

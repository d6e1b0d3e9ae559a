/*
 * Holds a rule parameter's name, whether it is required and its description, as a plain bean whose
 * equals and hashCode let it serve as a set or map key.
 */
package nc.bs.eprk.rulecal;

public class NullRuleParam {
	private String name;//参数名称
	private boolean ifMust;//是否是必须
	private String paramdesc;//参数描述
	public NullRuleParam(){
		
	}
	public NullRuleParam(String name,boolean ifMust,String paramdesc){
		this.name = name;
		this.ifMust = ifMust;
		this.paramdesc = paramdesc;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isIfMust() {
		return ifMust;
	}
	public void setIfMust(boolean ifMust) {
		this.ifMust = ifMust;
	}
	public String getParamdesc() {
		return paramdesc;
	}
	public void setParamdesc(String paramdesc) {
		this.paramdesc = paramdesc;
	}
	/**
	 * Equality uses name and ifMust only, so two params that differ just in paramdesc are equal;
	 * name must be non-null on the receiver.
	 */
	public boolean equals(Object anObject){
		if(this == anObject)return true;
		if(anObject instanceof NullRuleParam){
			NullRuleParam another = (NullRuleParam)anObject;
			return name.equals(another.name)&& ifMust == another.ifMust;
		}
		return false;
	}
	/**
	 * Hashes the concatenation of name and flag, consistent with equals; name "amt" with ifMust
	 * true hashes "amttrue".
	 */
	public int hashCode(){
		return (name+ifMust).hashCode();
	}
}

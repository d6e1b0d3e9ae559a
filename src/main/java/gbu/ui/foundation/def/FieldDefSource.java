/*
 * Looks up FieldDef entries by field name and serves their labels through Spring's MessageSource
 * interface, so a field name works as a message code. The array is indexed into a HashMap by the
 * array constructor, by setFieldDef or by setFieldDefToMap, and every lookup goes through
 * getFieldDef. The code "selected" falls back to one static checkbox definition when no field of
 * that name is registered.
 */
package gbu.ui.foundation.def;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.context.MessageSource;
import org.springframework.context.MessageSourceResolvable;
import org.springframework.context.NoSuchMessageException;

public class FieldDefSource implements MessageSource {
	FieldDef fieldDefs[];
	String clazz;
	/**
	 * Keyed by FieldDef.getField(); a later entry with the same field name replaces an earlier
	 * one.
	 */
	transient Map map;
	//为列表界面中选择常量对象
	static FieldDef selected;
	static {
		selected= new FieldDef();
		selected.setComponent(IBindingType.CheckBox);
		selected.setEditable(false);
		selected.setLabel("选择");
		selected.setDatatype("Boolean");
	}
	public FieldDefSource(){
		map = new HashMap();
	}
	public FieldDefSource(FieldDef[] fieldDefs){
		map = new HashMap();
		this.fieldDefs=fieldDefs;
		for(int i=0;i<fieldDefs.length;i++){
			map.put(fieldDefs[i].getField(),fieldDefs[i]);
		}
	}
	/**
	 * Adds to the existing map without clearing it, so entries from a previously set array stay
	 * reachable by name.
	 */
	public void setFieldDef(FieldDef[] fieldDefs){
		this.fieldDefs=fieldDefs;
		for(int i=0;i<fieldDefs.length;i++){
			map.put(fieldDefs[i].getField(),fieldDefs[i]);
		}
	}
	/**
	 * fieldDefs must be non-null here; the map is replaced, so names no longer in the array
	 * disappear.
	 */
	public void setFieldDefToMap(){//当fieldDefs没有值，而后面又赋值了的时候，通过这个方法，将fieldDefs在映射到map里;
		map = new HashMap();
		for(int i=0;i<fieldDefs.length;i++){
			map.put(fieldDefs[i].getField(),fieldDefs[i]);
		}
	}
	/**
	 * field must not be null. A registered field named "selected" takes precedence over the static
	 * fallback, and any other unknown name returns null.
	 */
	public FieldDef getFieldDef(String field){
		if(field.equals("selected")&&map.get(field)==null)
			return selected;
		return (FieldDef)map.get(field);
	}
	/**
	 * A code that is not a registered field or "selected" returns defaultMessage. args and locale
	 * are not used.
	 */
	public String getMessage(String code, Object[] args, String defaultMessage, Locale locale) {
		FieldDef fd = getFieldDef(code);
		if(fd==null) return defaultMessage;
		return fd.getLabel();
	}
	/**
	 * An unknown code makes getFieldDef return null, so the label lookup on it throws
	 * NullPointerException rather than NoSuchMessageException.
	 */
	public String getMessage(String code, Object[] args, Locale locale) throws NoSuchMessageException {
		return getFieldDef(code).getLabel();
	}
	/**
	 * Tries the codes in order and returns the label of the first one that resolves; if none
	 * resolves, the result is null.
	 */
	public String getMessage(MessageSourceResolvable resolvable, Locale locale) throws NoSuchMessageException {
		for(int i=0;i<resolvable.getCodes().length;i++){
			FieldDef pd =getFieldDef(resolvable.getCodes()[i]);
			if(pd!=null) return pd.getLabel();
		}
		return null;
	}
	public FieldDef[] getFieldDefs() {
		return fieldDefs;
	}
	public String getClazz() {
		return clazz;
	}
	public void setClazz(String clazz) {
		this.clazz = clazz;
	}
}

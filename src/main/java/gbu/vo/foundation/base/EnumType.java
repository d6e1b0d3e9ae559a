/*
 * Base for Spring short-coded labeled enums. getLabel looks up a constant's label from its code by
 * reflecting over the given class's fields.
 */
package gbu.vo.foundation.base;

import java.lang.reflect.Field;

import org.springframework.core.enums.ShortCodedLabeledEnum;

public class EnumType extends ShortCodedLabeledEnum {

	public EnumType(int code, String label) {
		super(code, label);
	}

	public Short getShort() {

		return  ((Short) super.getCode());
	}
	
	public static String getLabel(short code,Class clazz){
		String label="";
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				// Only fields declared with exactly clazz as their type count. Any field whose
				// field.get(null) throws, such as an instance or inaccessible field, is skipped.
				if (field.getType().equals(clazz)) {
			
					Object obj = null;
					try {
						obj = field.get(null);
					} catch (Exception e) {
						continue;
					}
				
					if (obj != null) {
						EnumType enumType = (EnumType) obj;
						// The Short code is unboxed and compared as a number, so the first
						// matching constant wins.
						if (code == enumType.getShort()) {	
							label=enumType.getLabel();
							break;
						}
					}
				}
			}
			// No matching constant, or a match whose label is null or empty, raises a
			// RuntimeException instead of returning an empty label.
			if(label==null||label.equals("")) throw new RuntimeException("输入的枚举值有误！");
		return label;
	}
}

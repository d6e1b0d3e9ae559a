package gbu.bs.eai.xml;

import gbu.bs.eai.EaiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nc.vo.eprk.enumtype.Account_type;
import nc.vo.eprk.enumtype.Assign_draw_day;
import nc.vo.eprk.enumtype.Compensation_Mode;
import nc.vo.eprk.enumtype.ContrStatus;
import nc.vo.eprk.enumtype.Contr_mode;
import nc.vo.eprk.enumtype.Corp_property;
import nc.vo.eprk.enumtype.Draw_avenue;
import nc.vo.eprk.enumtype.Draw_freq;
import nc.vo.eprk.enumtype.Draw_mode;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.FirstDrawFlag;
import nc.vo.eprk.enumtype.Gender;
import nc.vo.eprk.enumtype.JoinStatus;
import nc.vo.eprk.enumtype.Manager_mode;
import nc.vo.eprk.enumtype.Person_mode;
import nc.vo.eprk.enumtype.Relation_status;
import nc.vo.eprk.enumtype.Vest_mode;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

/**
 * enum helper class.
 * Maps a field name to its labeled enum class; names not registered here are
 * looked up as classes in the enum type packages.
 */
public class EnumUtils {

	private final static StaticLabeledEnumResolver STATIC_LABELED_ENUM_RESOLVER=new StaticLabeledEnumResolver();
	private static Map map = Collections.synchronizedMap(new HashMap());
	private static String find_class_path[] = new String[] {
			"nc.vo.eprk.enumtype", "gbu.vo.eprk.enumtype" };
	static {
		map.put("join_status", JoinStatus.class);
		map.put("gender", Gender.class);
		map.put("relation",Relation_status.class);
		map.put("corp_property",Corp_property.class);
		map.put("after_status",ContrStatus.class);
		
		map.put("draw_type",Draw_type.class);
		map.put("draw_mode",Draw_mode.class);
		map.put("draw_freq",Draw_freq.class);
		map.put("vest_mode",Vest_mode.class);
		map.put("first_draw_flag",FirstDrawFlag.class);
		map.put("draw_avenue",Draw_avenue.class);
		map.put("bene_draw_avenue1",Draw_avenue.class);
		map.put("contr_status",ContrStatus.class);
		map.put("beneGender1",Gender.class);
		map.put("bene_gender1",Gender.class);
		map.put("beneGender",Gender.class);
		map.put("benefit_vest_mode",Vest_mode.class);
		map.put("vest_mode",Vest_mode.class);
		map.put("first_draw_flag",FirstDrawFlag.class);
		map.put("draw_avenue",Draw_avenue.class);
		map.put("account_type",Account_type.class);
		map.put("person_mode",Person_mode.class);
		map.put("manager_mode", Manager_mode.class);
		map.put("contr_mode", Contr_mode.class);
		map.put("draw_day", Assign_draw_day.class);
		map.put("compensation_mode", Compensation_Mode.class);
		
	}
	/**
	 * Resolves the enum code for a label (or a numeric code) of the enum bound to obj.
	 * @param obj field name the enum class is looked up by
	 * @param name label or code of the enum value
	 * @return the enum code, or null if no enum class or no name is given
	 */
	public static Short getShort(String obj, String name) {
		if (!map.containsKey(obj)) {
			Class clazz=null;
			for(int i=0;i<find_class_path.length;i++) {
				String s=find_class_path[i];
				String class_name = s
				+ "." + obj.substring(0, 1).toUpperCase() + obj.substring(1);

				try {
					clazz = Class.forName(class_name);
				} catch (ClassNotFoundException e) {
					continue;
				}
				break;
			}

			map.put(obj, clazz);
		}
		Class clazz = (Class) map.get(obj);
		if (clazz != null && name != null) {
			LabeledEnum type = null;
			LabeledEnumResolver enumResolver= STATIC_LABELED_ENUM_RESOLVER;
			try {
				type = enumResolver.getLabeledEnumByLabel(
						clazz, name);
				} catch (Exception e) {
					e.printStackTrace();
					try {
				type = enumResolver.getLabeledEnumByCode(
						clazz, new Short(name));
					} catch (Exception e2) {
						e2.printStackTrace();
						throw new EaiException("不能识别的:"+name);
					}
				}
			return (Short) type.getCode();
		}
		return null;
		
	}


public static void main(String arg[]) {
	EnumUtils.getShort("datastatus", "初始化");
}
}

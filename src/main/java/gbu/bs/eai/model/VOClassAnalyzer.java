/*
 * Builds a DataEntity tree from value-object classes by reflection. Each class becomes a RECORD
 * named by its simple class name, with one ELEMENT_FIELD child per declared field that is neither
 * a Collection nor an array. Display names and data types are taken from a data-dictionary table
 * whose name derives from the class. Given two class names, the second class's record becomes a
 * repeatable child of the first.
 */
package gbu.bs.eai.model;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.datadict.FieldDef;
import gbu.bs.eai.datadict.TableDef;
import gbu.bs.eai.util.DatadictProvider;
import gbu.bs.eai.util.StringUtils;

import java.lang.reflect.Field;
import java.util.Collection;

/**
 * <p>
 * 分析VO Class
 * 1.DataEntity 节点代表对象Class<br>
 * 2.DataEntity 的属性代表对象字段<br>
 * 3.DataEntity的子节点代表集合子对象<br>
 */
public class VOClassAnalyzer {


    /**
     * VALUE OBJECT name ,多个对象用逗号隔开
     * @param classnames
     * @return DataEntity   
     */
    public static DataEntity convertVOToDataEntity(String classnames){
    	String[] s=StringUtils.split(classnames,",");
    	Class[] cl=new Class[s.length];
    	// Never changes, so the returned top record is always marked repeatable.
    	boolean isArray=true;
    	DataEntity de=null;
        for(int i=0;i<cl.length;i++){
        	try{
        		cl[i]=Class.forName(s[i]);
        	}catch(ClassNotFoundException ex){
        		throw new EaiException(ex);
        	}
        }
    	if(cl.length==1){
    		de= convertVOToDataEntity(cl[0]);
    	}else if(cl.length==2){
    		de= convertVOToDataEntity(cl[0],cl[1]);
    	}else{
    		throw new EaiException("不支持的格式");
    	}
    	de.setRepeatable(isArray);
    	return de;
     }
     
     public static DataEntity convertVOToDataEntity(Class parent,Class detail){
     	DataEntity de= convertVOToDataEntity(parent);
     	DataEntity detailde=convertVOToDataEntity(detail);
     	detailde.setRepeatable(true);
     	de.addChildDataEntity(detailde);
     	return de;
     }
     public static DataEntity convertVOToDataEntity(Class cl){
     	DataEntity de=new DataEntity();
     	// E.g. com.x.OrderVO gives "eprk_order": the simple name minus its last two characters,
     	// lower-cased; a simple name under two characters makes substring throw.
     	String tablename="eprk_"+cl.getName().substring(cl.getName().lastIndexOf(".")+1,cl.getName().length()-2).toLowerCase();
		Object vo=null;
		try{
			// The class needs an accessible no-argument constructor; otherwise the failure becomes
			// an EaiException.
			vo=cl.newInstance();
		}catch(Exception ex){
			throw new EaiException(ex);
		}	
		de.setName(getClassName(cl));
		de.setEntityType(DataEntity.RECORD);
		TableDef tableDef = DatadictProvider.getTableDef(tablename);
		if(tableDef!=null){
			de.setDisplay(tableDef.getDisplayName());
		}else{
			System.out.println("TableDef-" + tablename + "在数据字典中找不到");
		}		
		Field[] fields=vo.getClass().getDeclaredFields(); 
		for(int i=0;i<fields.length;i++){
			// getDeclaredFields includes private and static fields but not inherited ones.
			if(Collection.class.isAssignableFrom(fields[i].getType()) || fields[i].getType().isArray())continue;
			String fieldname=fields[i].getName();
			DataEntity child=new DataEntity();
			child.setName(fieldname);
			child.setEntityType(DataEntity.ELEMENT_FIELD);
			if(tableDef!=null){
				FieldDef fieldDef = tableDef.getFieldDef(fieldname);
				if(fieldDef!=null){
					child.setDisplay(fieldDef.getDisplayName());
					child.setDataType(fieldDef.getDataType());
				}else{
					System.out.println("FieldDef-" + fieldname + "在数据字典中找不到");
				}
			 }
			de.addChildDataEntity(child);
		}	
     	return de;   
     }

     public static String getClassName(Class c) {
     	return c.getName().substring(c.getName().lastIndexOf(".") + 1);
     }
	
}

/*
 * Holds one group-header row. The TreeMap values, in key order, form the group path, and a
 * separate insertion-ordered map holds the totals keyed by field. toString returns disName when
 * one is set. Otherwise it joins the values with arrows that grow by one step: values a, b, c give
 * "a > b >> c", and null values print as empty.
 */
package gbu.ui.foundation.querymodel.table;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class GroupRow extends TreeMap{

	 Map  total_fields_map;
	 
	 String disName="";
	 public GroupRow(){
	  total_fields_map = new LinkedHashMap();
	 }
	 public void put_total_field(Object key ,Object value)
	 {
	  total_fields_map.put(key,value);
	 }
	 public Object get_total_field(Object key)
	 {
	  return total_fields_map.get(key);
	 }
	 
	 public void setDisName(String disName){
	  this.disName=disName;
	 }
	  
	  
	 public String toString(){
	  String result ="";
	  if(disName.length()==0)
	  {
	  	result = "";
		Object [] values = this.values().toArray();
		String arrow="";
	   for(int i = 0 ;i<values.length;i++)
	   {
	    arrow=arrow+">";
		values[i]=values[i]==null?"":values[i].toString();
		result = result+values[i]+(i==values.length-1?"":(" "+arrow+" "));
	   }
	  }else{
	   result = disName;
	  }
	  
	  return result;
	 }
}

/*
 * Converts a DOM document into value objects by reflection. With one configured class, each
 * element becomes an instance whose declared fields are filled from child elements of the same
 * name. With more, the first class is the head and the second the detail: detail instances are
 * collected into an ArraySet and stored in the head's Set-typed field. A root named __ABSTACT_ROOT
 * holds several records, converted one by one into an array typed by the first class; per-record
 * failures are logged to the shared MappingContext under a 1-based record index.
 */
package gbu.bs.eai.transformers;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.util.StringUtils;
import gbu.bs.eai.xml.EnumUtils;
import gbu.util.foundation.xml.XMLUtils;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.base.RefData;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlToVO implements Transformer
{
    /**
     * Order matters: index 0 is the single or head class, index 1 the detail class; later entries
     * are not read.
     */
    Class[] classes = null;

    public XmlToVO(Class[] classes)
    {
        this.classes = classes;
    }

    public XmlToVO(String classNames)
    {
        // Names must be fully qualified and separated by commas; empty tokens are dropped, and
        // surrounding whitespace is not trimmed, so it becomes part of the name passed to
        // Class.forName.
        String[] cls = StringUtils.split(classNames, ",");

        classes = new Class[cls.length];

        for (int i = 0; i < cls.length; i++)
        {
            try
            {
                classes[i] = Class.forName(cls[i]);
            }
            catch (ClassNotFoundException ex)
            {
                throw new EaiException(ex);
            }
        }
    }

    public Object transformer(Object source)
    {
        if (!(source instanceof Document))
        {
            throw new EaiException("不支持的类型:" + source.getClass());
        }

        Document doc = (Document) source;
        // Error messages for bad records go to this shared context instead of aborting the whole
        // transformation.
        MappingContext context = DataMapping.getMappingContext();
        try
        {
               //抽象根节点
               Element root = doc.getDocumentElement();
               if(root.getNodeName().equals("__ABSTACT_ROOT")){
                   Vector vector = new Vector();
                   Element child = XMLUtils.getFirstChildElement(root);

                   // Records are numbered from 1 so messages refer to the position of the element
                   // under the abstract root.
                   int i = 1;

                   while (child != null)
                   {
                       Object targetvo = null;

                       try
                       {
                           if (classes.length == 1)
                           {
                               targetvo = transformerXmlToObject(child);
                           }
                           else
                           {
                               targetvo = transformerXmlToAggrVO(child, context);
                           }
                       }
                       catch(NumberFormatException nfe){
                           nfe.printStackTrace();
                           context.addErrMsg(i, "输入的数据不合法");
                       }
                       catch (Exception e)
                       {
                           e.printStackTrace();
                           context.addErrMsg(i, e.getMessage());
                       }

                       // A failed record still adds null, keeping result positions aligned with
                       // the input elements.
                       vector.add(targetvo);
                       child = XMLUtils.getNextSiblingElement(child);
                       i++;
                   }

                   // Array.newInstance gives the array a runtime type of classes[0][], so callers
                   // can cast it; in head/detail mode the elements are head objects, which are
                   // also of classes[0].
                   Object[] result = (Object[]) Array.newInstance(
                       classes[0], vector.size());
                   vector.copyInto(result);
                   return result;

               }
               else{
                   // Without the abstract root there is no record numbering; exceptions from a
                   // single-class conversion propagate to the catches below.
                   return (classes.length == 1) ? transformerXmlToObject(root)
                       : transformerXmlToAggrVO(root, context);
               }
        }
        catch (RuntimeException ex)
        {
            // 对runtime抛出异常直接抛给引擎
            throw ex;
        }
        catch (Exception ex)
        {
            // Checked exceptions are wrapped in EaiException; runtime ones were rethrown unchanged
            // by the previous catch.
            throw new EaiException(ex);
        }
    }

    static String stringValueOf(Object obj)
    {
        return (obj == null) ? null : obj.toString();
    }

    Object transformerXmlToObject(Element root) throws Exception
    {
        return transformerXmlToVO(root, classes[0]);
    }

    Object transformerXmlToVO(Element root, Class cl) throws Exception
    {
        // Needs an accessible no-argument constructor on the target class.
        Object vo = cl.newInstance();

        // Only fields declared by this class are filled; inherited fields are left as constructed.
        Field[] fields = cl.getDeclaredFields();
        for (int i = 0; i < fields.length; i++)
        {
            String name = fields[i].getName();
            // Matching is by exact field name; when no such child element exists the field keeps
            // its constructor value.
            String value = XMLUtils.getFirstChildElementText(root, name);

            if (value != null)
            {
                // private fields too (e.g. Person_balanceVO's)
                fields[i].setAccessible(true);
                try
                {
                    setValue(fields[i], vo, value.trim());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // A value that fails conversion leaves that field null, and the remaining
                    // fields are still filled.
                    fields[i].set(vo, null);
                }
            }
        }

        return vo;
    }

    Object transformerXmlToAggrVO(Element root, MappingContext context) throws Exception
    {
        Object headvo = null;
        try{
            // A head that fails records a message prefixed for the main table and returns null, so
            // no detail rows are read.
            headvo = transformerXmlToVO(root, classes[0]);
        }
        catch(NumberFormatException nfe){
           nfe.printStackTrace();
           context.addErrMsg("主表:输入的数据不合法");
           return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            context.addErrMsg("主表:" + e.getMessage());
            return null;
        }

        // Detail elements are found by the simple name of the detail class, e.g. class a.b.ItemVO
        // reads <ItemVO> children of the root.
        String childname = getClassName(classes[1]);

        ArraySet set = new ArraySet();

        int i = 1;

        Element childele = XMLUtils.getFirstChildElement(root, childname);

        while (childele != null)
        {
            try
            {
                Object childvo = transformerXmlToVO(childele, classes[1]);
                set.add(childvo);
            }
            catch(NumberFormatException nfe){
                nfe.printStackTrace();
                context.addErrMsg(i, "输入的数据不合法");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                context.addErrMsg(i, e.getMessage());
            }
            finally
            {
                // Advancing in finally keeps the loop going past a failing detail row; i numbers
                // detail rows from 1.
                childele = XMLUtils.getNextSiblingElement(childele, childname);
                i++;
            }
        }

        Field setField = getSetField(classes[0]);
        setField.setAccessible(true);

        // The set is stored even when it is empty, so the head never keeps a null detail set after
        // a successful head conversion.
        setField.set(headvo, set);

        return headvo;
    }

	/**
	* @param Field field 要赋值的VO里的属性
	* @param Object o 要设置属性值的VO
	* @param String value 要设置的属性值
	* @throws Exception如果设置属性值失败
	*/

    void setValue(Field field, Object o, String value) throws Exception
    {
        // Dispatches on the field's declared type; for String an empty value leaves ovalue null,
        // so empty text is stored as null.
        Class cl = field.getType();
        Object ovalue = null;

        if (cl == String.class)
        {
            if ( value != null && !value.equals("")) {
                value = StringUtils.deleteAllUnkonwStr(value);
                ovalue = value;
            }
        }
        else if (cl == BigDecimal.class)
        {
            // An empty string is not a valid BigDecimal and throws; the caller then sets the field
            // to null.
            ovalue = new BigDecimal(value);
        }
        else if (cl == Boolean.class)
        {
            // Gives true only when the text equals the fixed literal, ignoring case; any other
            // text, including empty, gives false.
            ovalue = new Boolean( (value != null) && (value.equalsIgnoreCase("是")));
        }
        else if (RefData.class.isAssignableFrom(cl))
            { /**
                     首先创建这个值对象
                   */
            ovalue = cl.newInstance();

            ( (RefData) ovalue).setPk(value);
        }
        else
        //原始型
        {
        	// For numeric types, empty text maps to null instead of failing to parse.
        	if(value == null || "".equals(value)){
        		ovalue = null;
        	}else{
	            if ( (cl == Long.class) || (cl == Long.TYPE))
	            {
	                ovalue = new Long(value);
	            }
	            else if ( (cl == Integer.class) || (cl == Integer.TYPE))
	            {
	                ovalue = new Integer(value);
	            }
	            else if ( (cl == Short.class) || (cl == Short.TYPE))
	            {
	                // Short fields are treated as enum codes and resolved by field name and text
	                // through EnumUtils.
	                Short st =  EnumUtils.getShort(field.getName(),value);
	                if(st!=null){
	                     ovalue = st;
	                }
	                ovalue = st;
	            }
	            else
	            {
	                // Unsupported types print a message and return without calling set, leaving
	                // the field's current value.
	                System.out.println("不支持的类型:" + cl);
	                return;
	            }
        	}
        }

        field.set(o, ovalue);
    }

    public static String getClassName(Class c)
    {
        // Text after the last dot, e.g. a.b.ItemVO gives ItemVO; with no package lastIndexOf gives
        // -1 and the whole name is kept.
        return c.getName().substring(c.getName().lastIndexOf(".") + 1);
    }

    public static Field getSetField(Class clazz)
    {
        Field[] fields = clazz.getDeclaredFields();

        for (int i = 0; i < fields.length; i++)
        {
            // Matches a field whose type is Set or a supertype of it, such as Collection or
            // Object; the first such declared field wins, and null comes back when there is none.
            if (fields[i].getType().isAssignableFrom(Set.class))
            {
                return fields[i];
            }
        }

        return null;
    }

    public static void main(String[] args) throws Exception
    {
    }
}

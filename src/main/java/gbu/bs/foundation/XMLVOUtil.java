/*
 * Turns value objects into an XML change record and reads such a record back into objects. On the
 * writing side, createBeforeAlt wraps createXMLBy and createOperationInfo in an alterate/before
 * document. createXMLBy writes the parent and its child sets, and voToXML writes each object by
 * reflection over its public fields. On the reading side, getAlterateVOFormXML parses the document
 * and rebuilds the parent and child sets through getVOFromElement. The same method overwrites
 * billDefName from the opinfo block. getBillDef separately loads a bill definition from
 * configuration through XStream.
 */
package gbu.bs.foundation;

import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConfigFactory;
import gbu.util.foundation.xml.XMLPrinter;
import gbu.util.foundation.xml.XMLUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ChildrenValueObject;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.base.RefData;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/***
 * 与vo相关的xml转换关系处理类
 */
public class XMLVOUtil {
	BillDef billdef;
	Document document;
	ByteArrayOutputStream buffer;
	ClientENV clientENV;//操作用户、时间
	/**
	 * Written into opinfo by createOperationInfo and replaced whenever a record containing opinfo
	 * is read back.
	 */
	String billDefName;
	public XMLVOUtil(Object vo,ClientENV cenv)
	{
		// The bill name comes from cenv.curBillType; the vo argument is not read.
		billDefName=cenv.curBillType;
		clientENV=cenv;
	}
	public XMLVOUtil(ClientENV cenv,String billName)
	{
		billDefName=billName;
		clientENV=cenv;
	}
	public XMLVOUtil()
	{
	}
	/***
	 * 
	 * @param vo
	 * @param field 不传则全部取出，传则只按需要的取出
	 */
	private String voToXML(Object vo,String[] field)
	{
		// Builds one vo element naming the runtime class, with one field element per public field
		// whose value is non-null, recursing into nested objects. For example, an object with
		// public fields code="A1" and memo=null yields a vo element holding a single field element
		// with code "code" and value "A1".
		StringBuffer buf=new StringBuffer();
		Field[] fields=vo.getClass().getFields();
		HashSet set=null;
		// A null name array means every public field; otherwise only the listed names are written,
		// and names matching no field are ignored.
		if(field!=null)
		{
			set=new HashSet();
			for(int i=0;i<field.length;i++)
			{
				set.add(field[i]);
			}
		}
		buf.append("<vo class=\"" + vo.getClass().getName() + "\">\n");
		for (int i = 0; i < fields.length; i++) 
		{
			if(set==null||set.contains(fields[i].getName()))
			{
				Object v=null;
				try 
				{
					// If reading the field fails, v stays null and the field is left out of the
					// output.
					v=fields[i].get(vo);
				} 
				catch (IllegalArgumentException e) 
				{e.printStackTrace();} 
				catch (IllegalAccessException e)
				{e.printStackTrace();}

				if(v!=null)
				{
					// Nested value objects are written in full as a child vo inside the field
					// element, except the case below.
					if(AbstractValueObject.class.isAssignableFrom(fields[i].getType()))
					{
						// When this is a child object and the field's type is exactly its parent's
						// class, only toString is written, so parent and child do not recurse into
						// each other. The child's getParentValueObject must be non-null here.
						if(ChildrenValueObject.class.isAssignableFrom(vo.getClass())&&((ChildrenValueObject)vo).
								getParentValueObject().getClass().equals(fields[i].getType()))
						{
							//不递归输出父VO，这样可以防止关联无限循环
							buf.append(" <field code=\"" + fields[i].getName() + "\" value=\""+XMLPrinter.getXMLString(v.toString()) + "\"/>\n");
						}
						else
						{
							buf.append(" <field code=\"" + fields[i].getName() + "\" value=\""+XMLPrinter.getXMLString(v.toString()) + "\">\n");
							buf.append(voToXML(v,null));
							buf.append(" </field>\n");
						}
					}
					else if(AbstractRefDataVO.class.isAssignableFrom(fields[i].getType()))
					{
						// Reference data keeps its pk in the value attribute and the full object
						// in the body. On reading, the body wins and the pk is the fallback.
						buf.append(" <field code=\"" + fields[i].getName() + "\" value=\""+((AbstractRefDataVO)v).getPk()+ "\">\n");
						buf.append(voToXML(v,null));
						buf.append(" </field>\n");
					}
					else
					{
						// Set fields are skipped here; createXMLBy writes the child collections of
						// a ParentValueObject instead.
						if(Set.class.isAssignableFrom(fields[i].getType()))
						{
							//Set类型的字段不输出
						}
						else buf.append(" <field code=\"" + fields[i].getName() + "\" value=\""+XMLPrinter.getXMLString( v.toString())+ "\"/>\n");
					}
				}
			}
		}
		buf.append("</vo>\n");
		return buf.toString();
	}
	/***
	 * 创建一个只含原VO数据的创变更记录xml
	 * @param vo
	 */
	public String createBeforeAlt(AbstractValueObject vo)
	{
		StringBuffer buf=new StringBuffer();
		 // The declared gb2312 encoding must match the bytes that getAlterateVOFormXML(String)
		 // produces from this text.
		 buf.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
		buf.append("<alterate>\n");
		buf.append(" <before>\n");
		buf.append(createXMLBy(vo));
		buf.append(" </before>\n");
		// clientENV must have been set by one of the ClientENV constructors; the no-argument
		// constructor leaves it null.
		buf.append(createOperationInfo(clientENV));
		buf.append("</alterate>\n");
		return buf.toString();
		
	}
	public String createOperationInfo(ClientENV clientENV)
	{
		StringBuffer buf=new StringBuffer();
		buf.append(" <opinfo>\n");
		// The user's pk appears as an attribute and the whole user object is written inside.
		buf.append("  <user pk=\""+clientENV.getCurUser().getPk()+"\">\n");
		buf.append(voToXML(clientENV.getCurUser(),null));
		buf.append("  </user>");
		// opdate is the client's work date, while optime is the current clock time when the record
		// is built.
		buf.append("  <opdate value=\""+clientENV.getWorkDate()+"\"/>\n");
		buf.append("  <optime value=\""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())+"\"/>\n");
		buf.append("  <billdefname value=\""+billDefName+"\"/>\n");
		buf.append(" </opinfo>\n");
		return buf.toString();
	}
	public String createXMLBy(AbstractValueObject vo)
	{
		StringBuffer buf=new StringBuffer();
		// Layout: parentvo holds the parent's vo element, and childvos holds one childvo element
		// per child set. An empty set still produces an empty childvo element, which the reader
		// drops.
		buf.append("<parentvo>\n");
		buf.append(voToXML(vo,null));
		buf.append("</parentvo>\n");
		if (ParentValueObject.class.isAssignableFrom(vo.getClass())) 
		{
			Set[] childs = ((ParentValueObject) vo)
					.getChildren();
			buf.append("<childvos>\n");
			for (int i = 0; i < childs.length; i++) 
			{
				
				Iterator iter = childs[i].iterator();
				buf.append("<childvo>\n");
				while (iter.hasNext()) 
				{
					Object chvo = iter.next();
					buf.append(voToXML(chvo,null));
				}
				buf.append("</childvo>\n");
			}
			buf.append("</childvos>\n");
		}
		return buf.toString();
	}
	
	public String[] getChangedFields(AbstractValueObject oldvo,AbstractValueObject newvo)
	{
		// Field names come from newvo's class, and each one is tested with isChanged. A null oldvo
		// therefore yields an empty array.
		Field[] fields = newvo.getClass().getFields();
		ArrayList fs=new ArrayList();
		for (int i = 0; i < fields.length; i++) 
		{
			if(isChanged(newvo, oldvo, fields[i].getName()))
			{
				fs.add(fields[i].getName());
			}
		}
		return (String[])fs.toArray(new String[0]);
		
	}
	public static void main(String[] args) {
		XMLVOUtil util=new XMLVOUtil();
		util.getAlterateVOFormXML(new File("D:/demo/doc/Alterate.xml"));

	}
	public void genonBeforeXML(Object vo)
	{
	}
	public byte[] genAltDoc(Object oldVO, Object newVO)
	{
		genonBeforeXML(oldVO);
		genonAftarXML(newVO,oldVO);
		return buffer.toByteArray();
	}
	/**
	 * 判断业务VO的相应字段是否被修改过了
	 * @param newVO  (用户当前修改后的业务VO)
	 * @param oldVO  (用户点‘修改’按钮时得到的业务VO)
	 * @param field
	 */
	private boolean isChanged(AbstractValueObject newVO, AbstractValueObject oldVO,String field) 
	{
		// oldVO null or a blank field name counts as unchanged.
		if (oldVO == null || field == null || "".equals(field)) 
		{
			return false;
		}
		Object newValue = newVO.get(field);
		Object oldValue = oldVO.get(field);
		// Both null gives unchanged, exactly one null gives changed, otherwise equals decides. For
		// example, old "a" and new null gives true, and old 5 and new 5 gives false.
		if (newValue == null && oldValue == null) 
		{
			return false;
		}

		if (newValue == null || oldValue == null)
		{
			return true;
		}

		if (!newValue.equals(oldValue))
		{
			return true;
		}
		return false;
	}

	/**
	 * 用指定的主键从oldVO中得到一个子表VO对象
	 * @param oldVO
	 * @param sub_pk  (数据库子表主键)
	 */
	private Object getVOfromOldVO(ParentValueObject oldVO,String sub_pk)
	{
		// Linear search over every child set for an element whose getPrimaryKey equals sub_pk. A
		// null or empty key returns null as soon as any element is seen, and null is also returned
		// when nothing matches.
		Set[] sets = oldVO.getChildren();
		if(sets != null && sets.length >= 1)
		{
			for(int i = 0; i < sets.length; i++)
			{
				Set set = sets[i];
				Iterator iter = set.iterator();
				while(iter.hasNext()){
					AbstractValueObject element  = (AbstractValueObject)iter.next();
					if(sub_pk == null || "".equals(sub_pk))
					{
						return null;
					}
					if(sub_pk.equals(element.getPrimaryKey()))
					{
						return element;
					}
				}
			}
			return null;
		}
		
	    return null;
	}
	public void genonAftarXML(Object vo,Object oldVO) {
	}
	private void genOperateInfo()
	{}
	public Object getVOFromElement(Element root)
	{
		Object obj=null;
		try
		{
			// The class is loaded without initialisation and checked by isValueObjectClass before
			// newInstance. The class attribute can therefore only name these object hierarchies,
			// and the class needs an accessible no-argument constructor.
			String classname=root.getAttribute("class");
			Class classObj=Class.forName(classname,false,XMLVOUtil.class.getClassLoader());
			if(!isValueObjectClass(classObj))
			{
				throw new IllegalArgumentException("不支持的类型:"+classname);
			}
			obj=classObj.newInstance();
			// Public fields are indexed by name so that each field element's code attribute can
			// find its Field.
			Field[] fs=obj.getClass().getFields();
			HashMap typeMap=new HashMap();
			for(int i=0;i<fs.length;i++)
			{
				typeMap.put(fs[i].getName(), fs[i]);
			}
			
			Element field=XMLUtils.getFirstChildElement(root);
			if(field!=null)
			{
				do
				{
					String fieldName=field.getAttribute("code");
					String value=field.getAttribute("value");
					// A code naming no public field makes fd null; the resulting exception is
					// caught below and reported as a BusinessException.
					Field fd=(Field)typeMap.get(fieldName);
					Class cl=fd.getType();
					Object ovalue=null;
					if(cl==String.class)
					{
						ovalue=value;
					}
					else if(cl==BigDecimal.class)
					{
						ovalue=new BigDecimal(value);
					}
					else if(cl==Boolean.class||cl==boolean.class)
					{
						// Any text other than "true", ignoring case, becomes false.
						ovalue=new Boolean(value!=null&&value.equalsIgnoreCase("true"));
					}
					else if(RefData.class.isAssignableFrom(cl))
					{
						// A nested vo element is rebuilt recursively. Without one, a new instance
						// carrying only the pk from the value attribute is used.
						Element rvo=XMLUtils.getFirstChildElement(field);
						if(rvo!=null)
						{
							ovalue=getVOFromElement(rvo);
						}
						if(ovalue==null&&value!=null)
						{
							ovalue=fd.getType().newInstance();
							((RefData)ovalue).setPk(value);
						}
					}
					else if(AbstractValueObject.class.isAssignableFrom(fd.getType()))
					{
						// Same rule as reference data: a nested element first, otherwise an empty
						// object holding just the primary key.
						Element rvo=XMLUtils.getFirstChildElement(field);
						if(rvo!=null)
						{
							ovalue=getVOFromElement(rvo);
						}
						if(ovalue==null&&value!=null)
						{
							ovalue=fd.getType().newInstance();
							((AbstractValueObject)ovalue).setPrimaryKey(value);
						}
					}
					else if(cl==Long.class||cl==long.class)
					{
						ovalue=new Long(value);
					}
					else if(cl==Integer.class||cl==int.class)
					{
						ovalue=new Integer(value);
					}
					else if(cl==Short.class||cl==short.class)
					{
						ovalue=new Short(value);
					}
					else if(cl==Date.class)
					{
						// Date.toString writes this pattern with English names.
						ovalue=new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(value);
					}
					else if(cl==Double.class||cl==double.class)
					{
						ovalue=new Double(value);
					}
					else System.out.println("不支持的类型:"+cl);
					fd.set(obj, ovalue);
					// Sibling field elements are processed in document order until none remain.
					field=XMLUtils.getNextSiblingElement(field);
				}
				while(field!=null);
				
			}
		}
		catch(Exception e)
		{
			// On any failure reading stops and a BusinessException is thrown. An empty value for a
			// BigDecimal, Long, Integer or Short field ends reading here.
			e.printStackTrace();
			throw new BusinessException("读取变更记录时错误！");
		}
		return obj;
	}
	private static boolean isValueObjectClass(Class cl)
	{
		// True for the three value-object hierarchies; all other classes are refused before
		// instantiation.
		return AbstractValueObject.class.isAssignableFrom(cl)
				||AbstractRefDataVO.class.isAssignableFrom(cl)
				||RefData.class.isAssignableFrom(cl);
	}
	public AbstractValueObject getAlterateVOFormXML(String xml)
	{
		// The bytes use gb2312, matching the encoding that createBeforeAlt declares.
		ByteArrayInputStream bin=new ByteArrayInputStream(xml.getBytes(Charset.forName("gb2312")));
		return getAlterateVOFormXML(bin);
	}
	public AbstractValueObject getAlterateVOFormXML(File file)
	{
		FileInputStream f;
		try
		{
			// The stream is closed in finally whether parsing succeeds or throws, and an error on
			// close is ignored.
			f = new FileInputStream(file);
		} catch (FileNotFoundException e)
		{
			throw new BusinessException(e.getMessage());
		}
		try
		{
			return getAlterateVOFormXML(f);
		}
		finally
		{
			try { f.close(); } catch (IOException e) {}
		}
	}
	
	public AbstractValueObject getAlterateVOFormXML(InputStream bin)
	{
		try
		{
			ArrayList childs=null;
			

			// The path alterate, before, parentvo, vo locates the parent object, mirroring what
			// createBeforeAlt writes.
			Document doc=XMLUtils.getDocumentBuilder().parse(bin);
			doc.getChildNodes();
			Element alterate=XMLUtils.getFirstChildElement(doc, "alterate");
			Element before=XMLUtils.getFirstChildElement(alterate, "before");
			Element parent=XMLUtils.getFirstChildElement(before, "parentvo");
			Element parentvo=XMLUtils.getFirstChildElement(parent, "vo");
			Object parvo=getVOFromElement(parentvo);
			Element childvos=XMLUtils.getFirstChildElement(before, "childvos");
			if(childvos!=null)
			{
				Element childvo=XMLUtils.getFirstChildElement(childvos, "childvo");
				if(childvo!=null)
				{
					childs=new ArrayList();
					do
					{
						// Each childvo element becomes one HashSet in document order. Objects that
						// are equal under equals collapse into one entry.
						HashSet childSet=new HashSet();
						Element voElement=XMLUtils.getFirstChildElement(childvo);
						if(voElement!=null)
						{
							do
							{
								childSet.add(getVOFromElement(voElement));
								voElement=XMLUtils.getNextSiblingElement(voElement);
							}
							while(voElement!=null);
						}
						// Sets left empty are dropped. When childvos has content the parent must
						// be a ParentValueObject, because of the cast below.
						if(childSet.size()>0)childs.add(childSet);
						childvo=XMLUtils.getNextSiblingElement(childvo);
					}
					while(childvo!=null);
					if (childs.size()>0)
					{
						((ParentValueObject)parvo).setChildren((Set[])childs.toArray(new Set[0]));
					}
				}
			}
			// Of the operation info, only billDefName is stored on this instance; the user, date
			// and time values are read into locals.
			Element opinfo=XMLUtils.getFirstChildElement(alterate, "opinfo");
			if(opinfo!=null)
			{
				Element user=XMLUtils.getFirstChildElement(opinfo, "user");
				Element userEle=XMLUtils.getFirstChildElement(user, "vo");
				Object userObj=getVOFromElement(userEle);
				Element dateEle=XMLUtils.getFirstChildElement(opinfo, "opdate");
				String opdate=dateEle.getAttribute("value");
				Element timeEle=XMLUtils.getFirstChildElement(opinfo, "optime");
				String optime=timeEle.getAttribute("value");
				Element bdnEle=XMLUtils.getFirstChildElement(opinfo, "billdefname");
				billDefName=bdnEle.getAttribute("value");
			}
			return (AbstractValueObject)parvo;
		} catch (SAXException e)
		{
			throw new BusinessException("不支持的变更记录类型！");
		} catch (IOException e)
		{
			throw new BusinessException("读取变更记录时错误！");
		}
	}
	
	public BillDef getBillDef(String billName) {
		// Reads billdef/<name>.xml from configuration with the platform default charset and fails
		// with a RuntimeException when the resource is absent.
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream = ConfigFactory.getInputStream("billdef/"+billName+".xml");
		if (stream==null)
		{
			throw new RuntimeException("找不到指定的模版");
		}
		BillDef billDef = (BillDef)xs.fromXML(new InputStreamReader(stream));
		// After deserialisation, setFieldDefToMap is called on every field definition source
		// before the definition is returned.
		for(int i=0;i<billDef.getFieldDefSources().length;i++)
		{
			billDef.getFieldDefSources()[i].setFieldDefToMap();
		}
		return billDef;
	}
	public String getBillDefName()
	{
		return billDefName;
	}
	public void setBillDefName(String billDefName) {
		this.billDefName = billDefName;
	}
}

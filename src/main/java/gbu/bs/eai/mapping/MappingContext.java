/*
 * Collects the messages and settings of one mapping run: a property bag seeded from
 * eai-root/context.ini, error messages tied to no row, and errors, warnings and source values kept
 * per row number. Callers and stylesheet code add messages. The getRowErrMsg, getWarningMsgWithRow
 * and getErrMsg methods render them as CRLF-separated text, optionally with the column header,
 * each row's source values and its line in the file. In addErrMsg(String), the row number comes
 * from the XPath context registered for the current thread.
 */
package gbu.bs.eai.mapping;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.util.EaiFileUtils;
import gbu.itf.foundation.SimpleBusiness;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;

import net.sf.saxon.dom.NodeWrapper;
import net.sf.saxon.expr.XPathContext;
import net.sf.saxon.functions.Aggregate;
import net.sf.saxon.trans.XPathException;

/**
 * 转换上下文环境，记录转换过程中的错误与提示信息等内容
 */
public class MappingContext implements Serializable {

    /**
     * Loaded once in the static initializer and copied into each new context's map.
     * initGlobalContext loads into it again without clearing, so keys missing from the file keep
     * their older values.
     */
    public static Properties globalContext = new Properties();
    
    /**
     * Per-run properties. Besides the global values, it holds sourceDoc, set by DataMapping before
     * a transform, and sourcefromrow, which turns row numbers into file lines.
     */
    HashMap map = new HashMap();
    
    boolean fail = false;
    
    boolean test = false;
    
    /**
     * Transient, so it is null after deserialization.
     */
    transient SimpleBusiness simpleBusiness;
    
    /**
     * 按行分别记录错误、警告与源数据
     */
    public HashMap errMsgWithRow = new HashMap();
    public HashMap warningMsgWithRow = new HashMap();
    public HashMap sourceWithRow = new HashMap();
    
    /**
     * 源文件的列头
     */
    String[] columnHead=null;
    
    /**
     * Errors tied to no row; getErrMsg prints them before the row errors.
     */
    public Vector errMsg = new Vector();
    
    public Map getProperties(){return map;}

    public void setPropertie(Object key,Object value) {
        map.put(key,value);
    }

    public Object getPropertie(Object key) {
        return map.get(key);
    }

    public Set getPropertieKeys() {
        return map.keySet();
    }
    /**
     * 是否失败
     * @return boolean
     */
    public boolean isFail() {
        return fail;
    }
    
    public boolean isRowFail(int row) {
    	return errMsgWithRow.containsKey(new Integer(row));
    }
    
    /**
     * 是否是试运行
     * @return boolean
     */
    public boolean isTest() {
        return test;
    }

    /**
     * 获取相应的简单业务类型
     * @return SimpleBusiness
     */
    public SimpleBusiness getSimpleBusiness() {
        return simpleBusiness;
    }
    
    /**
     * 获取源文件的列头名称
     * @return
     */
    public String[] getColumnHead() {
        return this.columnHead;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }
    
    public void setTest(boolean test) {
        this.test = test;
    }
    

    public void setSimpleBusiness(SimpleBusiness simpleBusiness) {
        this.simpleBusiness = simpleBusiness;
    }
    
    public void setColumnHead(String[] columnHead) {
        this.columnHead = columnHead;
    }
	public void setSourceInfo(int i, String[] s) {
		sourceWithRow.put(new Integer(i),s);
	}
	/**
	 * Compares only counts: true when as many rows have source values as have errors, including
	 * when both maps are empty.
	 */
	public boolean isAll() {
		if (sourceWithRow.size() == errMsgWithRow.size())
			return true;
		return false;
	}
	public MappingContext() {
		map.putAll(globalContext);
	}

	/** XPath context of the transform running on this thread; Saxon 8.7 keeps none, so null unless set */
	private static final ThreadLocal lastXPathContext = new ThreadLocal();

	public static void setLastXPathContext(XPathContext c) {
		lastXPathContext.set(c);
	}

	private static XPathContext getLastXPathContext() {
		return (XPathContext) lastXPathContext.get();
	}

	/**
	 * Without a registered XPath context, or when the context item is not a row node, the message
	 * goes to errMsg. An XPathException raised while checking also falls back to errMsg.
	 */
	public void addErrMsg(String s) {
		try {
			// a context item with exactly two ancestors is a row node; record the message against its row
			if ( getLastXPathContext() != null &&
				 getLastXPathContext().getContextItem() != null &&
				 Aggregate.count(((NodeWrapper) getLastXPathContext().getContextItem()).iterateAxis((byte) 0)) == 2) {
				try {
					// The context position serves as the row number, the same key that
					// addErrMsg(int, String) and setSourceInfo use.
					int i = getLastXPathContext().getContextPosition();
					Integer row = new Integer(i);
					if (errMsgWithRow.get(row)==null)
						errMsgWithRow.put(row, new ArrayList());
					ArrayList list = (ArrayList) errMsgWithRow.get(row);
					list.add(s);
				}
				catch (XPathException ex) {
					ex.printStackTrace();
					errMsg.add(s);
				}
			}
			else
				errMsg.add(s);
		}
		catch (XPathException e) {
			e.printStackTrace();
			errMsg.add(s);
		}
	}

	/**
	 * Appends to the row's list, creating it on first use; the same message may be added more than
	 * once.
	 */
	public void addErrMsg(int i, String s) {
		Integer row = new Integer(i);
		if (errMsgWithRow.get(row)==null)
			errMsgWithRow.put(row, new ArrayList());
		ArrayList list = (ArrayList) errMsgWithRow.get(row);
		list.add(s);
	}
	public void addWarningMsgWithRow(int i, String s) {
		Integer row = new Integer(i);
		if (warningMsgWithRow.get(row)==null)
			warningMsgWithRow.put(row, new ArrayList());
		ArrayList list = (ArrayList) warningMsgWithRow.get(row);
		list.add(s);
		
	}
	public String getRowErrMsg() {
		return getRowErrMsg(true,false,true);
	}
	
	/**
	 * Row keys are sorted, so messages come out in row order. Repeated messages of one row are
	 * printed once, in the order they were first added.
	 */
	public String getRowErrMsg(boolean containhead, boolean containrecord, boolean containrecordnum) {
		StringBuffer buff = new StringBuffer();
		Integer[] rows = (Integer[]) errMsgWithRow.keySet().toArray(new Integer[0]);
		Arrays.sort(rows);
		
		// The comma-joined header line is written only when there is at least one error row and a
		// header was set.
		if(containhead && rows.length >0 && getColumnHead() !=null){
			for (int i = 0; i< getColumnHead().length ; i++){
				buff.append(getColumnHead()[i]);
				if (i<getColumnHead().length -1)
					buff.append(",");
			}
			buff.append("\r\n");
		}
		for (int i = 0; i < rows.length; i++) {
			ArrayList list = (ArrayList) errMsgWithRow.get(rows[i]);
			LinkedHashSet errSet = new LinkedHashSet();
			errSet.addAll(list);
			if (!containrecord) {
			} else {
				// Each source value is followed by a comma, and the row's messages follow directly
				// after the last one.
				String[] sourceInfo = (String[]) sourceWithRow.get(rows[i]);
				if (sourceInfo != null){
					for (int j = 0; j < sourceInfo.length; j++) {
						buff.append(sourceInfo[j]);
						buff.append(",");
					}
				}
			}
			Integer fromrow = (Integer)getPropertie("sourcefromrow");
			Iterator iterator = errSet.iterator();
			while(iterator.hasNext()){
				if (!containrecordnum) {
				} else {
					if (fromrow != null && fromrow.intValue()>0)
						buff.append("文件第" + (fromrow.intValue()+rows[i].intValue()-1) + "行:");
				}
				Object err = iterator.next();
				buff.append(err.toString().trim());
				buff.append("\r\n");
			}
		}
		return buff.toString();
	}
	/**
	 * Same layout as getRowErrMsg, except that every repeated warning of a row is printed.
	 */
	public String getWarningMsgWithRow(boolean containhead, boolean containrecord, boolean containrecordnum) {
		StringBuffer buff = new StringBuffer();
		Integer[] rows = (Integer[]) warningMsgWithRow.keySet().toArray(new Integer[0]);
		Arrays.sort(rows);
		if(containhead && rows.length >0 && getColumnHead() !=null){
			for (int i = 0; i< getColumnHead().length ; i++){
				buff.append(getColumnHead()[i]);
				if (i<getColumnHead().length -1)
				buff.append(",");
			}
			buff.append("\r\n");
		}
		Integer fromrow = (Integer)getPropertie("sourcefromrow");
		for (int i = 0; i < rows.length; i++) {
			ArrayList list = (ArrayList) warningMsgWithRow.get(rows[i]);
			if (containrecord) {
				String[] sourceInfo = (String[]) sourceWithRow.get(rows[i]);
				if (sourceInfo != null){
					for (int j = 0; j < sourceInfo.length; j++) {
						buff.append(sourceInfo[j]);
						buff.append(",");
					}
				}
			}
			for (int j = 0; j < list.size(); j++) {
				if (containrecordnum) {
					if(fromrow !=null && fromrow.intValue()>0)
						buff.append("文件第" + (fromrow.intValue()+rows[i].intValue()-1)+ "行:");
				}
				buff.append(list.get(j).toString().trim());
				buff.append("\r\n");
			}
		}
		return buff.toString();
	}
	/**
	 * Omits the header and source values but keeps line numbers.
	 */
	public String getWarningMsgWithRow(){
		return getWarningMsgWithRow(false,false,true);
	}
	/**
	 * Prints errors tied to no row first, then the row errors with header and line numbers but
	 * without source values.
	 */
	public String getErrMsg() {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < errMsg.size(); i++) {
			buff.append(errMsg.get(i));
			buff.append("\r\n");
		}
		buff.append(getRowErrMsg(true,false,true));
		return buff.toString();
	}
	
	public String getErrMsg(boolean containhead, boolean containrecord, boolean containrecordnum) {
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < errMsg.size(); i++) {
			buff.append(errMsg.get(i));
			buff.append("\r\n");
		}
		buff.append(getRowErrMsg(containhead, containrecord, containrecordnum));
		return buff.toString();
	}
	
	static {
		 initGlobalContext();
	}
	/**
	 * An IOException is rethrown as EaiException; when that happens during the static initializer,
	 * the class fails to load.
	 */
	public static void initGlobalContext(){
		InputStream in = null;
		String filename = "eai-root/context.ini";
		try {
			in = EaiFileUtils.getFileInputStream(filename);
			globalContext.load(in);
		} catch (IOException ex) {
			throw new EaiException(ex);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignore) {
				}
			}
		}
	}
	/**
	 * Stores the row at which data starts in the source file, which message rendering uses for
	 * line numbers.
	 */
	public void setSourcefromrow(int sourcestartRow){
		setPropertie("sourcefromrow", new Integer(sourcestartRow));
	}

}

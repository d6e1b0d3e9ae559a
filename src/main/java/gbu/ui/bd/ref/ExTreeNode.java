/*
 * Holds a table row (a Vector) as a tree node and shows it as a label built from chosen columns
 * joined by a mark string. The label is built once by initData when a Vector constructor runs, and
 * toString returns it. Nodes built with any other user object show that object's own toString, or
 * an empty string for null.
 */
package gbu.ui.bd.ref;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExTreeNode extends DefaultMutableTreeNode{
	private int[] m_iFieldColumns = null;

	/**
	 * Separator put before every column after the first; a single space unless the three-argument
	 * Vector constructor supplies one.
	 */
	private String m_strMark = " ";

  private String strToString = "";
	
	public ExTreeNode(){
		super();
	}

	public ExTreeNode(Object userObject){
		super(userObject);
	}

	public ExTreeNode(Object userObject, boolean allowsChildren){
		super(userObject, allowsChildren);
	}

	public ExTreeNode(Vector userObject, int[] cols){
		super(userObject);

		m_iFieldColumns = cols;

		initData();
	}

	public ExTreeNode(Vector userObject, int[] cols, String strMark){
		super(userObject);

		m_iFieldColumns = cols;

		m_strMark = strMark;

		initData();
	}

	/**
	 * Only the Vector constructors call this, after m_iFieldColumns and m_strMark are set, so the
	 * label uses the final columns and separator.
	 */
	private void initData(){

		//init the display string

		Vector vData = (Vector)getUserObject();


		if (vData == null || vData.size() < 1){

			//if no data , doesn't init
			return;
		}

		// With no columns given, the node shows column 0 alone and keeps {0} as its column list.
		if (m_iFieldColumns == null || m_iFieldColumns.length <= 0){

			//if the display fields doesn't set,use default
			//use the first field
			m_iFieldColumns = new int[1];
			m_iFieldColumns[0] = 0;
		}


		StringBuffer str = new StringBuffer();

		if (vData.elementAt(m_iFieldColumns[0]) != null){
			str.append(vData.elementAt(m_iFieldColumns[0]).toString());
		}

		// Example: data {"01","Office",null}, columns {0,1,2}, mark " " gives "01 Office ": a null
		// cell still adds the mark, and an index outside the row adds nothing.
		for (int i = 1; i < m_iFieldColumns.length; i++){


			//the field number may be bigger then data size in un-reasonable data
			if (m_iFieldColumns[i] >= 0 && m_iFieldColumns[i] < vData.size()){
				if (vData.elementAt(m_iFieldColumns[i]) != null){
					str.append(m_strMark);
					str.append(vData.elementAt(m_iFieldColumns[i]).toString());
				}
				else
					str.append(m_strMark);
			}
		}

		strToString = str.toString();

	}

	@Override
	public String toString() {

		Object o = getUserObject();

		// A Vector user object returns the cached label; anything else is converted when toString
		// is called.
		if (!(o instanceof Vector))
			return (o == null) ? "" : o.toString();
		else
			return strToString;
	}

}

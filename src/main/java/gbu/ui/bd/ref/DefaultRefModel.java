/*
 * Stores the table, field codes and names, pk field and title set through plain setters.
 * setRefNodeName does nothing here, so the two-argument form only records the corp. The group code
 * is always "0001".
 */
package gbu.ui.bd.ref;

public class DefaultRefModel extends AbstractRefModel {
	private String[] m_strFieldCode=null;	//字段英文名称
	private String[] m_strFieldName=null;
		private String m_strPkFieldCode=null;
		private String m_strRefTitle=null;
		private String m_strTableName=null;
	//构造子
	public DefaultRefModel() {
	}
	public DefaultRefModel(String refNodeName) {
		setRefNodeName(refNodeName);
	}	

	public String[] getFieldCode(){
		return m_strFieldCode;
	}
  public String[] getFieldName(){
    return m_strFieldName;
  }
	public String getGroupCode(){
		return "0001";
	}
	public String getPkFieldCode(){
		return m_strPkFieldCode;
	}
	public String getRefTitle(){
		return m_strRefTitle;
	}
	public String getTableName(){
		return m_strTableName;
	}
	public void setFieldCode(String[] newFieldCode) {
		// Empties the getHtCodeIndex table whenever the codes are replaced.
		this.getHtCodeIndex().clear();
		m_strFieldCode = newFieldCode;
	}
	public void setFieldName(String[] newFieldName) {
		m_strFieldName = newFieldName;
	}
	public void setPkFieldCode(String strPkFieldCode){
		m_strPkFieldCode=strPkFieldCode;
	}
	public void setRefNodeName(String nodeName){
	}
	 public void setRefNodeName(String nodeName, String pk_corp){
		 setPk_corp(pk_corp);
		 this.setRefNodeName(nodeName);
	 }
	public void setRefTitle( String newRefTitle ){
		m_strRefTitle=newRefTitle;
	}
	public void setTableName(String newTableName){
		m_strTableName=newTableName;
	}

}

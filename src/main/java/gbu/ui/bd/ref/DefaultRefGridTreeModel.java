/*
 * Holds the settings of a reference model (table, field codes and names, pk, coding rule, father,
 * child and end fields, and classification-table join fields) in fields that are read back through
 * getters. setRefNodeName resets the model data and uses the node name as the title. When field
 * codes and a table are already set, it also gives each field its code as its display name.
 * setConfig would take the visible columns from a ReftableVO looked up in SQLCache under the node
 * name followed by groupCorp.
 */
package gbu.ui.bd.ref;

import gbu.vo.bd.ref.RefcolumnVO;
import gbu.vo.bd.ref.ReftableVO;

import java.util.Vector;

public class DefaultRefGridTreeModel extends AbstractRefModel {
	private String m_strChildField=null;
	private String m_strCodingRule=null;
	private String m_strEndField=null;
	private String m_strFatherField=null;	
	private String[] m_strFieldCode=null;	//字段英文名称
	private String[] m_strFieldName=null;

	private String m_strPkFieldCode=null;
	private String m_strRefTitle=null;
	private String m_strTableName=null;
	private String[] m_strClassFieldCode=null;
	private String m_strClassJoinField=null;
	private String m_strClassTableName=null;
  private String m_strDocJoinField=null;
  /**
   * Appended to the node name to form the SQLCache key, so node "X" is looked up as "X0001".
   */
  private String groupCorp = "0001";
	//构造子
	public DefaultRefGridTreeModel() {

	}
	public DefaultRefGridTreeModel(String refNodeName) {
		setRefNodeName(refNodeName);
	}	
	public String getChildField(){

		return m_strChildField;
	}
	public String[] getClassFieldCode(){
		return m_strClassFieldCode;
	}
	public String getClassJoinField(){
		return m_strClassJoinField;
	}
	public String getClassTableName(){
		return m_strClassTableName;
	}
	public String getCodingRule(){
		return m_strCodingRule;
	}
	
  public String getDocJoinField(){
    // A blank join field falls back to the class join field and stores it. Later calls to
    // setClassJoinField then no longer affect it, until setDocJoinField is called.
    if(m_strDocJoinField==null||m_strDocJoinField.trim().length()==0)
      m_strDocJoinField=getClassJoinField();
    return m_strDocJoinField;
  }
	public String getEndField(){
		return m_strEndField;
	}
	public String getFatherField(){
		return m_strFatherField;
	}
	public String[] getFieldCode(){
		return m_strFieldCode;
	}
	public String[] getFieldName(){
		return m_strFieldName;		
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
	
	
	/**
	 * Returns null when the cache holds nothing for that key.
	 */
	private ReftableVO getVO(String refNodeName){

		String nodeCorpName = refNodeName + this.groupCorp ;
		ReftableVO vo = SQLCache.getSQLCache().getColumn(nodeCorpName);
		if(vo == null && vo!=null)
			SQLCache.getSQLCache().putColumns(nodeCorpName, vo);
		return vo;
		
	}
	public void setChildField(String strChildField){
		m_strChildField=strChildField;
	}
	public void setClassFieldCode(String[] strClassFieldCode) {
		m_strClassFieldCode = strClassFieldCode;
	}
	public void setClassJoinField(String strClassJoinField) {
		m_strClassJoinField = strClassJoinField;
	}
	public void setClassTableName(String strClassTableName) {
		m_strClassTableName = strClassTableName;
	}
	public void setCodingRule(String strCodingRule){
		m_strCodingRule=strCodingRule;
	}
	/**
	 * Hidden columns are skipped. A column without a show name uses its field name. The code and
	 * name arrays are replaced only when at least one visible column remains, while the default
	 * field count is set whenever the VO has columns.
	 */
	private void setConfig(String nodeName){
		ReftableVO vo = getVO(nodeName);
		if(vo!=null&&vo.getColumnVOs()!=null&&vo.getColumnVOs().length>0){
			RefcolumnVO[] vos = vo.getColumnVOs();
			Vector vecCode = new Vector();
			Vector vecName = new Vector();
			for(int i=0;i<vos.length;i++){
				//隐藏列不显示
                if(vos[i].getIshiddenfield().booleanValue())
                    continue;
				vecCode.add(vos[i].getFieldname());
				if(vos[i].getFieldshowname()==null)
					vecName.add(vos[i].getFieldname());
				else
					vecName.add(vos[i].getFieldshowname());
			}
			if(vecCode.size()>0){
				String[] codes = new String[vecCode.size()];
				String[] names = new String[vecName.size()];
				vecCode.copyInto(codes);
				vecName.copyInto(names);
				this.setFieldCode(codes);
				this.setFieldName(names);
			}
			this.setDefaultFieldCount(vo.getDefaultfieldcount());
		}
	}
	public void setDocJoinField(String strDocJoinField) {
		m_strDocJoinField = strDocJoinField;
	}
	public void setEndField(String strEndField){
		m_strEndField=strEndField;
	}
	public void setFatherField(String strFatherField){
		m_strFatherField=strFatherField;
	}
	public void setFieldCode(String[] newFieldCode) {
		// The getHtCodeIndex table is emptied every time the codes change, including when they are
		// set to null.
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
	  // The super call always runs. A blank name stops right after it.
	  super.setRefNodeName(nodeName);
   if(nodeName==null||nodeName.trim().length()==0)
		  return ;
  
    clearModelData();
  this.setFieldName(null);
  setRefTitle(nodeName);
  
      if(this.getFieldCode()!=null&&getTableName()!=null){
                // Names were cleared just above, so this runs whenever codes and a table are set,
                // and each display name ends up equal to its field code.
                if(this.getFieldName()==null||this.getFieldName().length==0)
                  {
                    		String[] name = new String[getFieldCode().length];
                    		for(int i=0;i<getFieldCode().length;i++){
                    			
                      		String tableName = getTableName();
                      		if(getTableName().indexOf(" ")>0)
                      			tableName = getTableName().substring(getTableName().indexOf(" "));
                      		else if(getTableName().indexOf(",")>0)
                      			tableName = getTableName().substring(getTableName().indexOf(","));
           
                      	
                      	 Object value = null;
                        if(value==null)
                            name[i]=getFieldCode()[i];
                          else
                              name[i]=value.toString();
                    		}
                    		setFieldName(name);
                  }

      }
  
	}
	 public void setRefNodeName(String nodeName, String pk_corp){
     // The corp is set before the node name, so the reset runs with the new corp.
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

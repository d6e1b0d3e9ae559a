/*
 * Builds a Swing tree model from the rows returned by getData, in one of two layouts. When
 * getCodingRule is non-null, each row is placed by the level prefixes of its code column, and each
 * digit of the rule gives the length of one level. Otherwise each row hangs under the row whose
 * primary key equals its father-field value. getTreeModel builds its tree lazily and caches it.
 * getTreeModelDataPower builds a second tree with data power switched off, and isLeaf fills the
 * shared hm map from that second tree on first use. matchData filters rows by a field value, and
 * unless non-leaf selection is enabled it then keeps only leaf rows.
 */
package gbu.ui.bd.ref;

import gbu.vo.foundation.base.AbstractRefDataVO;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public abstract class AbstractRefTreeModel extends AbstractRefModel
	implements IRefTreeModel {
	/**
	 * Passed to every ExTreeNode built here; changed through setMark.
	 */
	private String m_strMark=" ";
	private String m_strRootName=null;
	//树对象
	private DefaultTreeModel m_treeModel=null;
	/**
	 * Maps a primary-key string to LEAF for leaf nodes, or to the node depth otherwise. isLeaf
	 * fills it lazily, and clearData and getTreeModelDataPower empty it so that it is rebuilt
	 * against the current tree.
	 */
	private HashMap hm=new HashMap();
	private String codingRule=null;
	/**
	 * Kept apart from the depths stored in hm, because DefaultMutableTreeNode.getLevel never
	 * returns a negative value.
	 */
	private static int LEAF=-1;
	private DefaultTreeModel m_treeModelDataPower=null;

  /**
   * 清除数据。
   */
  public void clearData() {
     // setTreeModel(null) calls getTreeModel, so the main tree is rebuilt at once. The data-power
     // tree and the leaf map are only dropped here, and they are rebuilt on the next isLeaf call.
     super.clearData();
     this.setTreeModel(null);
     this.m_treeModelDataPower = null;
     hm.clear();
  }
  
	/**
	 * 创建参照数据VO。
	 * @return gbu.vo.foundation.base.AbstractRefDataVO
	 */
	public abstract AbstractRefDataVO createRefDataVO();

	public AbstractRefDataVO getVO() {
		// Returns null when nothing is selected. Otherwise it returns a fresh subclass VO filled
		// with the current pk, code and name.
		if ( getPkValue() != null ) {
			AbstractRefDataVO vo = createRefDataVO();
			vo.setPk(getPkValue());
			vo.setCode(getRefCodeValue());
			vo.setName(getRefNameValue());
			return vo;
		} else {
			return null;
		}
	}
	private DefaultTreeModel constructCodingRuleModel(){
            DefaultTreeModel tm=null;
	   	try
	   	{
	   		ExTreeNode root = null;
		   	//产生根节点
			root = new ExTreeNode("", true); 

			ExTreeNode nSelectedNode = root;
            tm=new DefaultTreeModel(root,false);
			Vector vRecord=null;
			vRecord=getData();

			// With no rows, the result is a tree that holds only the root.
			if (vRecord == null || vRecord.size()==0) {
				vRecord = new Vector();
			}
			   			
			int col=0;
			codingRule=getCodingRule();
			// Each character becomes one level length, so "223" gives levels of 2, 2 and 3
			// characters. A non-digit makes parseInt throw, and the catch below rethrows that as a
			// RuntimeException.
			int m_iCodingRule[]=new int[codingRule.length()];//参照的分级编码体系		
			for(int i=0;i<codingRule.length();i++)
				m_iCodingRule[i]=Integer.parseInt(codingRule.substring(i,i+1));

    
            // Every row starts its placement at the root, and insertTreeNode walks down by itself.
            ExTreeNode parentsNode=root;
			for(int i=0;i<vRecord.size();i++){
				Vector vTemp=(Vector)vRecord.elementAt(i);
				ExTreeNode newNode = new ExTreeNode(vTemp, getShownColumns(), getMark());

				String sNewBm=null;
				// If the code column is missing, sNewBm stays null. insertTreeNode then calls
				// length() on it before its try block, so the exception ends the whole build.
				col=getFieldIndex(getRefCodeField());

				if(col>=0){
					if(vTemp!=null && col<vTemp.size())
						sNewBm=(String)vTemp.elementAt(col);
				}
												
				///根据编码比较，将节点插入树
                insertTreeNode(newNode,parentsNode,sNewBm,tm,m_iCodingRule);
           }
			
			return tm;
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
/**
 * Works in two passes. The first creates one node per row and indexes both the row and the node by
 * the pk string. The second attaches each node, so a child row that comes before its parent still
 * finds that parent. With duplicate pks the later row wins both maps. Children keep data order
 * because each one is appended at the current child count.
 */
protected DefaultTreeModel constructParentSonModel(){
	ExTreeNode root = null;
	root = new ExTreeNode(getRefTitle(), true); //产生根节点
	 DefaultMutableTreeNode nSelectedNode = root;
	    DefaultTreeModel tm=new DefaultTreeModel(root,false);
		Vector  m_vecVOs=getData();//所有得参照和数值
		if(m_vecVOs==null || m_vecVOs.size()==0)
			m_vecVOs=new Vector();
	int  lSize=m_vecVOs.size();
	boolean circle=false;
	Hashtable hAllNode=new Hashtable();
	// A local map that shadows the hm field; it only records which pk strings exist among the
	// rows.
	HashMap hm=new HashMap();
	Vector vAllTreeNode=new Vector();
	//建立所有的节点
	for(int i=0;i<m_vecVOs.size();i++)
	{
		Vector row=(Vector)m_vecVOs.elementAt(i);
		ExTreeNode nodepar=new ExTreeNode(row,getShownColumns(), getMark());
		vAllTreeNode.add(nodepar);
		hm.put(row.elementAt(getFieldIndex(this.getPkFieldCode())).toString(), row);
		hAllNode.put(row.elementAt(getFieldIndex(this.getPkFieldCode())).toString(),nodepar);
	}
	//建立节点的树层次
	for(int i=0;i<m_vecVOs.size();i++)
	{
		ExTreeNode nodepar=(ExTreeNode)vAllTreeNode.get(i) ;
		Vector row=(Vector)m_vecVOs.elementAt(i);
		
			// An empty father value, or one that matches no pk, makes the row a top-level node
			// under the root.
			if(getFatherCodeValue(row)==null || getFatherCodeValue(row).trim().length()==0 ||hm.get(getFatherCodeValue(row).toString())==null)
				root.insert(nodepar,root.getChildCount());
			else
			{
				String strFatherNodepar=getFatherCodeValue(row);
				
				ExTreeNode nodeparFather=(ExTreeNode)hAllNode.get(strFatherNodepar);
				if(nodeparFather==null)
				{
					System.out.println("to find father error:"+strFatherNodepar+":"+nodepar);
					root.insert(nodepar,root.getChildCount());
				}
				else
					nodeparFather.insert(nodepar,nodeparFather.getChildCount());
			}
			
	}
	
			return tm;
	
}
	
//内部方法，取得末层的节点字符串
public String getChildCodeValue(Vector v)  
{
	// Returns the child-field column of the row as a String. It returns null when the field is
	// unknown or the row is too short.
	int col=getFieldIndex(getChildField());
	if(col>=0){
		if(v!=null && col<v.size())
			return (String)v.elementAt(col);
	}
	return null;
}

//内部方法，取得父节点的字符串
public String getFatherCodeValue(Vector v)
{
	int col=getFieldIndex(getFatherField());
	if(col>=0){
		if(v!=null && col<v.size())
			return (String)v.elementAt(col);
	}
	return null;
}

//取得树形参照中最末层的节点
public Vector getLeafNode(Vector vec)
{
	// Keeps the rows whose pk isLeaf reports as a leaf. A pk that is absent from the tree counts
	// as a non-leaf, so its row is dropped. Null or empty input is returned unchanged.
	Vector retVec=null;
	if(vec==null || vec.size()<=0)
		return vec;
	else
	{
		retVec=new Vector();
		for(int i=0;i<vec.size();i++)
		{
			Object vecpk=((Vector)vec.elementAt(i)).elementAt(this.getFieldIndex(this.getPkFieldCode()));
			if(isLeaf(vecpk.toString()))
				retVec.add(vec.elementAt(i));
			
		}
		
	}	
	return retVec;
}

/**
 * Adds up the first iLevel level lengths, capped at the rule length. With {2,2,3}, level 1 gives
 * 2, level 2 gives 4, level 3 and above give 7, and level 0 gives 0.
 */
private int getLevelLen(int iLevel, int m_iCodingRule[])
{
	if(iLevel<1 || m_iCodingRule==null || m_iCodingRule.length==0)
		return 0;

	int iLevelLen=0;
	
	if(iLevel>m_iCodingRule.length)
		iLevel=m_iCodingRule.length;

	for(int i=0;i<iLevel;i++)
		iLevelLen+=m_iCodingRule[i];

	return iLevelLen;
}

public String getMark() {
	return m_strMark;
}

/**
 * Defaults once to the ref title. A later title change is not reflected unless setRootName is
 * called.
 */
public java.lang.String getRootName() {
	if(m_strRootName==null)
		m_strRootName=getRefTitle();
	return m_strRootName;
}

/**
 * Returns null when there is no table. Example: patch "distinct", fields {code,name}, hidden {pk},
 * table t, no where, empty add-where and order "code" give "select distinct code,name,pk from t
 * where 11=11  order by code". getAddWherePart must not return null, because it is trimmed.
 */
protected String  getSql(String strPatch,String[] strFieldCode,String[] hiddenFields,String strTableName,String strWherePart,
      String strGroupPart, String strOrderField){
      if(strTableName==null)
          return null;
            
      int     iSelectFieldCount=strFieldCode==null?0:strFieldCode.length;
      String sql="select "+strPatch+" ";
      for(int i=0;i<iSelectFieldCount;i++){
      		sql+=strFieldCode[i];
          if(i<iSelectFieldCount-1)
              sql+=",";
      }
      //加入隐藏字段
      if(hiddenFields!=null && hiddenFields.length>0){
      	for(int k=0;k<hiddenFields.length;k++){
      		if(hiddenFields[k]!=null && hiddenFields[k].trim().length()>0){
      				sql+=",";
      			sql+=hiddenFields[k];
      		}
      	}
      }
      sql+=" from "+strTableName;
      //其他条件
      if(strWherePart!=null && strWherePart.trim().length()!=0)
      	strWherePart=" where ("+strWherePart+" )";
      else
      	strWherePart=" where 11=11 ";

        if(getAddWherePart().trim().length()>0){
        	sql+=" "+strWherePart+" and ("+getAddWherePart()+" )";
        	
        }
        else
        	sql+=" "+strWherePart;
    
      if(strGroupPart!=null && strGroupPart.trim().length()!=0)
        sql+=" group by "+strGroupPart;
      if(strOrderField!=null && strOrderField.trim().length()!=0)
        sql+=" order by "+strOrderField;
			return sql;
}


public DefaultTreeModel getTreeModel() {
  // Built only on first use. A null coding rule selects the father-field layout.
  if(this.m_treeModel == null){
    if (this.getCodingRule() == null){
      m_treeModel = this.constructParentSonModel();
    }else{
      m_treeModel = this.constructCodingRuleModel();
    }
  }
  return this.m_treeModel;
}

public DefaultTreeModel getTreeModelDataPower() {
  // Data power is switched off only while the tree is built, then restored to its prior value. The
  // flag is toggled even when the cached tree is returned.
  boolean isUseDataPower = this.isUseDataPower();
  this.setUseDataPower(false);
  if(this.m_treeModelDataPower == null){
    if (this.getCodingRule() == null){
      m_treeModelDataPower = this.constructParentSonModel();
      this.hm.clear();
    }else{
      m_treeModelDataPower = this.constructCodingRuleModel();
      this.hm.clear();
    }
  }
  this.setUseDataPower(isUseDataPower);
  return this.m_treeModelDataPower;
}
/**
 * Walks down from the root. At level n it compares the first getLevelLen(n) characters of each
 * child's toString() (all of a shorter one) with the new code. Any exception inside the loop is
 * only printed, so that row is left out of the tree.
 */
private void insertTreeNode(ExTreeNode newNode,ExTreeNode parentsNode,String sBm, DefaultTreeModel tm,int m_iCodingRule[]){
	// The level being compared at the current parentsNode; it grows by one each time the walk
	// descends.
	int iLevel=1;
	int iBmLen=sBm.length();
	ExTreeNode nowNode=null;
	int	j=0;
	try{
		while(true)
		{
			if(j>parentsNode.getChildCount()) return;
			// With rule {2,2,3}, the code "1" is shorter than 2, so it goes in as the first child.
			if(parentsNode.getChildCount()==0 || iBmLen< m_iCodingRule[0])//如果父节点没有孩子或编码过短，则直接插入
			{
				tm.insertNodeInto(newNode, parentsNode,0);
				break;
			}
			else
			{ //否则比较节点的层级
				
				// Trace with rule {2,2,3}, inserting "0101" when the root has the child "01". The
				// prefix "01" equals the new prefix, iLevel becomes 2, and the level length is 4.
				// Since 4 >= 4 and 4 != 2, the walk descends into "01", which has no children, so
				// "0101" is inserted at index 0.
				int iLevelLen=getLevelLen(iLevel,m_iCodingRule);
				nowNode=(ExTreeNode)parentsNode.getFirstChild();
				for(j=0;;j++)									
				{
					// Children are kept in ascending prefix order, so the new node goes before the
					// first larger sibling. The next branch is therefore reached only on equal
					// prefixes. A sibling shorter than the prefix (a short code put first) is
					// compared whole.
					String sNowPrefix=nowNode.toString().substring(0,Math.min(iLevelLen,nowNode.toString().length()));
					if(sNowPrefix.compareTo(sBm.substring(0,iLevelLen))>0)
					{		
						//如果当前节点大于新节点，则插在当前节点之前
						tm.insertNodeInto(newNode,parentsNode,j);
						return;
					}
					else if(sNowPrefix.compareTo(sBm.substring(0,iLevelLen))>=0)
					{						
						//如果节点层级相同					
						iLevel++;
						int col=0;
						String sNowBm=null;
						// Read from the sibling's own row, and used only for the length test
						// below.
						Vector vTemp=(Vector)nowNode.getUserObject();
						col=getFieldIndex(getRefCodeField());
						if(col>=0){
							if(vTemp!=null && col<vTemp.size())
								sNowBm=(String)vTemp.elementAt(col);
						}

						
						//如果需要进入下一层,在其子节点中继续查找
						if(iLevel<= m_iCodingRule.length &&iBmLen>=getLevelLen(iLevel,m_iCodingRule) && iBmLen!=sNowBm.length())
						{							
							parentsNode=nowNode;
							// Restarts the scan in the sibling's children, using the next level's
							// prefix length.
							j=0;
							break;
						}
						else
						{ //否则直接插入当前层级末尾
							tm.insertNodeInto(newNode,parentsNode,parentsNode.getChildCount());	
							
							return ;
						}
					}
					else if(nowNode.getNextSibling()==null)//如果是最后，则直接插入父节点的最后
					{						
						// No sibling compared larger, so appending at the end keeps the siblings
						// in ascending order.
						tm.insertNodeInto(newNode,parentsNode,parentsNode.getChildCount());						
						return ;
					}

					nowNode = (ExTreeNode) nowNode.getNextSibling();			
				}
			}	
		}
	}catch(Throwable e){
		e.printStackTrace();
	}			
}
public boolean isLeaf(String pk) 
{
	// The map is built breadth-first from the data-power tree. With no rows it stays empty, so
	// each call walks the tree again.
	if(hm.size()==0)
	{
		if(this.m_treeModelDataPower==null)
			this.getTreeModelDataPower();	
		DefaultMutableTreeNode root=(DefaultMutableTreeNode)m_treeModelDataPower.getRoot();
		Enumeration enumeration=root.breadthFirstEnumeration(); 					
		while(enumeration.hasMoreElements())
		{
			DefaultMutableTreeNode node=(DefaultMutableTreeNode)enumeration.nextElement();
			Object o =  node.getUserObject();
			// Skips nodes without a row, such as the root.
			if(!(o instanceof Vector))
				continue;
			Vector v=(Vector)node.getUserObject();
			String pkValue = v.elementAt(this.getFieldIndex(this.getPkFieldCode())).toString();
			if(node.isLeaf())
				hm.put(pkValue, new Integer(LEAF));
			else
				hm.put(pkValue, new Integer(node.getLevel()));
		}
	}
	// A pk that is not in the map is reported as not a leaf.
	Integer value =(Integer)hm.get(pk);
	if(value!=null)
	{
		int isLeaf=value.intValue();
		if(isLeaf==LEAF)
			return true;
		else
			return false;
	}
	else
		return false;
}
public Vector matchData(String field, String value) 

{
	// A blank value or a null field clears the selection and returns null.
	if(value == null || (value.trim().length()==0)){
		m_vecSelectedData=null;
		return m_vecSelectedData;
	}
	
	Vector matchData = new Vector();
	if (field == null) {
		m_vecSelectedData = null;
		return null;
	}
	if (m_vecSelectedData == null || m_vecSelectedData.size() == 0) {
		m_vecSelectedData = new Vector();
		 this.getData();
	}
	int col=getFieldIndex(field);
	for (int i = 0; this.getVecData()!= null &&col>=0&& i <this.getVecData().size() ; i++) {
		
		Vector vRecord=(Vector)this.getVecData().elementAt(i);
		
		
		if (vRecord != null && col<vRecord.size()) {

			if (value == null) {
				if (vRecord.elementAt(col) == null)
					m_vecSelectedData.addElement(vRecord);
			} else {
				// Only the first mnemonic column is compared, beside the field column. If
				// getMnecodes returns an empty array, no row matches.
				if(getMnecodes() != null) {
					int j=0;
					if(j<getMnecodes().length) {
						int mnecodecol = getFieldIndex(getMnecodes()[j]);
						if (vRecord.elementAt(col)!=null&&(vRecord.elementAt(col).toString().trim().equals(value.trim())||(vRecord.elementAt(mnecodecol)!= null && vRecord.elementAt(mnecodecol).toString().trim().equals(value.trim()))))
							matchData.addElement(vRecord);
					}
				} else {
					if (vRecord.elementAt(col)!=null&&vRecord.elementAt(col).toString().trim().equals(value.trim()))
						matchData.addElement(vRecord);
				}
			}
		} else {
			continue;
		}

	}
	
	if(matchData!= null&&matchData.size()==0)
		m_vecSelectedData=null;
	else
		m_vecSelectedData = matchData;
	
	// When caching is on and nothing matched, the data is cleared, reloaded and scanned again.
	// Matches then go straight into m_vecSelectedData.
	if(this.isCacheEnabled()&&m_vecSelectedData==null)
	{
		//并且此时进行查询(先清空数据)
		this.clearData();
		this.reloadData();
		m_vecSelectedData = new Vector();
		for (int i = 0; this.getVecData()!= null &&col>=0&& i <this.getVecData().size() ; i++) {
			
			Vector vRecord=(Vector)this.getVecData().elementAt(i);
			
			
			if (vRecord != null && col<vRecord.size()) {

				if (value == null) {
					if (vRecord.elementAt(col) == null)
						m_vecSelectedData.addElement(vRecord);
				} else {
					if(getMnecodes() != null) {
						int j=0;
						if(j<getMnecodes().length) {
							int mnecodecol = getFieldIndex(getMnecodes()[j]);
							if (vRecord.elementAt(col)!=null&&(vRecord.elementAt(col).toString().trim().equals(value.trim())||(vRecord.elementAt(mnecodecol)!= null && vRecord.elementAt(mnecodecol).toString().trim().equals(value.trim()))))
								m_vecSelectedData.addElement(vRecord);
						}
					} else {
						if (vRecord.elementAt(col)!=null&&vRecord.elementAt(col).toString().trim().equals(value.trim()))
							m_vecSelectedData.addElement(vRecord);
					}
				}
			} else {
				continue;
			}

		}
	}

	
	
	//没有配置“显示上级节点”,且是树状参照，则只显示树叶的数据
	if(!isNotLeafSelectedEnabled())
		m_vecSelectedData = this.getLeafNode(this.m_vecSelectedData);
	// An empty result is always returned as null.
	if(m_vecSelectedData!= null&&m_vecSelectedData.size()==0)
		m_vecSelectedData=null;
	return m_vecSelectedData;
}

/**
 * 重新获取模型数据到缓存
 */
        public Vector reloadData(){
          // clearData runs first, so getData loads fresh data.
          this.clearData();
          return this.getData();
        }

public void setMark(String strMark) {
	m_strMark=strMark;
}

public void setRootName(java.lang.String newRootName) {
	m_strRootName = newRootName;
}

/**
 * Passing null makes the following getTreeModel call rebuild the tree at once. A non-null model is
 * kept as given.
 */
private void setTreeModel(DefaultTreeModel newM_treeModel) {
	m_treeModel = newM_treeModel;
	getTreeModel();
}
}

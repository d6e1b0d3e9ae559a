/*
 * Query-condition dialog that turns a query definition into template condition rows, shows an
 * optional extra panel, and builds a SQL where-fragment from the conditions. The QueryDef
 * constructor fills the arrays through buildTempletDatas before initiate, because initiate hands
 * m_templetDatas to initTempletDatas. The other constructor instead reads templet data after
 * initiate. getWhereSQL copies the values the user typed in the input table into each condition's
 * reference result before joining the conditions' SQL fragments.
 */
package gbu.ui.foundation.beans;

import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.query.QueryConditionClient;
import gbu.ui.pub.beans.UIPanel;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.query.QueryConditionVO;
import gbu.vo.foundation.query.RefResultVO;

import java.awt.Container;

public class BaseQueryDialog extends QueryConditionClient {
	private UIPanel m_normalPanel = null; // 模版面板
	private QueryConditionVO[] m_templetDatas; // 默认显示的 VO
	private QueryConditionVO[] m_immobilityDatas;
	private ConditionVO[] m_ExConditions = null; // 额外查询固定条件 VO

	
	public BaseQueryDialog(Container parent,UIPanel normalPnl,QueryDef querydef){
		super(parent);
		buildTempletDatas(querydef);
		m_normalPanel = normalPnl;
		initiate();
	}
	private void getQueryContextByBillID(String billID,String queryTempID){
		
	}
	

	/**
	 * Each query item yields one QueryConditionVO (code, name, value, operator, type, display
	 * value, required flag and definition) and one ConditionVO (code, name and type). Both arrays
	 * are presized to the item count, so the add helpers fill null slots instead of growing. The
	 * template rows are also registered as fixed data.
	 */
	private void buildTempletDatas(QueryDef querydef){
		m_templetDatas = new QueryConditionVO[querydef.getQueryItemDefs().length];
		m_ExConditions = new ConditionVO[querydef.getQueryItemDefs().length];
		for (int i = 0; i < querydef.getQueryItemDefs().length; i++) {
			QueryConditionVO conditionvo = new QueryConditionVO();
			conditionvo.setFieldCode(querydef.getQueryItemDefs()[i].getColCode()); 		     //字段英文名
			conditionvo.setFieldName(querydef.getQueryItemDefs()[i].getColField());		     //字段中文名
			conditionvo.setConsultCode(querydef.getQueryItemDefs()[i].getColValue()); 	     //字段值
			conditionvo.setOperaCode(querydef.getQueryItemDefs()[i].getColOpear()); 	     //操作符
			conditionvo.setDataType(new Integer(querydef.getQueryItemDefs()[i].getColType())); //数据类型
			conditionvo.setDispValue(querydef.getQueryItemDefs()[i].getColValue()); 	     //字段值
			conditionvo.setIfMust(new UFBoolean(querydef.getQueryItemDefs()[i].isIfMust())); //是否必输项
			conditionvo.setQueryItemDef(querydef.getQueryItemDefs()[i]);            	     //查询条件的定义
			m_templetDatas = addtoQueryCondition(m_templetDatas, conditionvo);
			ConditionVO m_ExCondition = new ConditionVO();
			m_ExCondition.setFieldCode(querydef.getQueryItemDefs()[i].getColCode()); 		     //字段英文名
			m_ExCondition.setFieldName(querydef.getQueryItemDefs()[i].getColField());		     //字段中文名
			m_ExCondition.setDataType(querydef.getQueryItemDefs()[i].getColType());              //数据类型
			m_ExConditions = addtoConditionVO(m_ExConditions,m_ExCondition); 

		}
		//设置固定条件 
		setFixedDatas(m_templetDatas);
	
	}
		
	/**
	 * Puts the value in the first null slot and returns the same array. When no slot is free, it
	 * returns a copy one element longer with the value last, so a full length-2 array becomes
	 * length 3.
	 */
	private QueryConditionVO[] addtoQueryCondition(QueryConditionVO[] queryConditionVOs, QueryConditionVO conditionvo) {
		for (int i = 0; i < queryConditionVOs.length; i++) {
			if (queryConditionVOs[i] == null) {
				queryConditionVOs[i] = conditionvo;
				return queryConditionVOs;
			}
		}
		int ql = queryConditionVOs.length;
		QueryConditionVO[] temp = new QueryConditionVO[ql + 1];
		for (int i = 0; i < queryConditionVOs.length; i++) {
			temp[i] = queryConditionVOs[i];
		}
		temp[ql] = conditionvo;
		return temp;

	}
	/**
	 * Same fill-or-grow rule as addtoQueryCondition, applied to ConditionVO arrays.
	 */
	private ConditionVO[] addtoConditionVO(ConditionVO[] ConditionVOs, ConditionVO conditionvo) {
		for (int i = 0; i < ConditionVOs.length; i++) {
			if (ConditionVOs[i] == null) {
				ConditionVOs[i] = conditionvo;
				return ConditionVOs;
			}
		}
		int ql = ConditionVOs.length;
		ConditionVO[] temp = new ConditionVO[ql + 1];
		for (int i = 0; i < ConditionVOs.length; i++) {
			temp[i] = ConditionVOs[i];
		}
		temp[ql] = conditionvo;
		return temp;

	
	} 
	
	/**
	 * In this constructor m_templetDatas is still null when initiate runs, and templet data is
	 * read only afterwards.
	 */
	public BaseQueryDialog(Container parent,UIPanel normalPnl, String pk_corp, String moduleCode,
			String operator, String busiType,String  nodeKey) {
		super(parent,  "查询条件");
		m_normalPanel = normalPnl;
		initiate();
		readTempletDate();

	}


	private UIPanel getUINormalPane() {
		return m_normalPanel;

	}

	public String getWhereSql() {

		return super.getWhereSQL();
	}

	@Override
	public String getWhereSQL(ConditionVO[] conditions) {
		// For every table row whose column 2 equals the condition's field name, column 4 is copied
		// into a RefResultVO. A reference VO supplies code, name and pk; any other value is cast
		// to String and used as the pk.
		for ( int i = 0 ; conditions != null && i < conditions.length ; i ++ ){
			for( int j = 0 ; j < getUITabInput().getModel().getRowCount() ; j ++){
				if ( getUITabInput().getModel().getValueAt(j, 2).equals(conditions[i].getFieldName()) ){
					Object obj = getUITabInput().getModel().getValueAt(j, 4);
					RefResultVO vo = new RefResultVO();
					if ( obj instanceof AbstractRefDataVO ){
						AbstractRefDataVO refvo = (AbstractRefDataVO)obj;
						vo.setRefCode(refvo.getCode());
						vo.setRefName(refvo.getName());
						vo.setRefPK(refvo.getPk());
						
					} else {
						vo.setRefPK((String)getUITabInput().getModel().getValueAt(j, 4) );
					}
					conditions[i].setRefResult(vo);
				}
			}
		}
		if (conditions == null || conditions.length == 0) {
			return null;
		}
		String str = "";
		for (int i = 0; i < conditions.length; i++) {
			// A field whose code starts with "pk" takes the reference pk as its value before its
			// fragment is generated.
			if(conditions[i].getFieldCode().startsWith("pk")){
				conditions[i].setValue(conditions[i].getRefResult().getRefPK());
			}
			str = str + conditions[i].getSQLStr();

		}
		// Cuts off everything before the first space found from index 1, which drops the first
		// fragment's leading connective; for example, " and a=1 and b=2" finds the space at index
		// 4 and yields " a=1 and b=2".
		str = str.substring(str.indexOf(" ", 1));
		return str;
	}
	


	/**
	 * Loads the initial data and then the template rows. If no normal panel was given, the normal
	 * area is hidden; otherwise the panel is added to it.
	 */
	private void initiate() {
		initData();
		initTempletDatas(m_templetDatas);
		if (getUINormalPane() == null) {
			hideNormal();
		} else {
			getUIPanelNormal().add(getUINormalPane());
		}

	}

}

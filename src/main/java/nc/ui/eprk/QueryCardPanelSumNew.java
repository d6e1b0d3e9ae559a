/*
 * Turns each field of a query panel into a ConditionVO using that field's first operator. Four
 * summary values of pk_businesstype are expanded into an "in" list of concrete business-type
 * codes. Blank fields are skipped. If any required field is blank, one BusinessException names
 * them all, and no conditions are stored. Otherwise the collected conditions replace the panel's
 * set through setCvos.
 */
package nc.ui.eprk;

import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.query.ConditionVO;
import gbu.vo.foundation.query.QueryConditionVO;
import gbu.vo.foundation.query.RefResultVO;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

class QueryCardPanelSumNew extends QueryCardPanel{

	private static final long serialVersionUID = 2120853169959670612L;

	public QueryCardPanelSumNew(QueryDef def, int colNum, String pk_corp) {
		super(def, colNum, pk_corp);
	}

	@Override
    public void commit()
    {
        StringBuffer nullField = new StringBuffer("");
        ArrayList temp = new ArrayList();
        // The map pairs each condition definition with its input component, and the loop follows
        // the map's key order.
        for (Iterator it = getConditionVOtoJComp().keySet().iterator(); it.hasNext();)
        {
            QueryConditionVO vo = (QueryConditionVO)it.next();

            ConditionVO cvo = new ConditionVO(vo);
            // Always takes the first operator, so each condition needs at least one operator.
            cvo.setOperaCode(vo.getOperaVO()[0].getOperaCode());
            cvo.setOperaName(vo.getOperaVO()[0].getOperaName());
            cvo.setDataType(vo.getDataType());
            JComponent jc = (JComponent)getConditionVOtoJComp().get(vo);
            Object res = vo.switchValue(jc);
            // Reference selections also keep their RefResultVO alongside the plain value.
            if(res instanceof RefResultVO)
                cvo.setRefResult((RefResultVO)res);
            cvo.setValue(vo.getValue());
            
            // Example: a value of PaySum becomes operator "in" with a list of seven quoted codes.
            // Values other than the four summary names pass through unchanged.
            if("pk_businesstype".equals(vo.getFieldCode())){
            	if("ContrSum".equals(vo.getValue())){
            		cvo.setOperaCode("in");
            		cvo.setValue("'ContrList','KeepContr','PaySpecial','CorpContr'");
            	}
            	if("PaySum".equals(vo.getValue())){
            		cvo.setOperaCode("in");
            		cvo.setValue("'PersonOut','DeadDraw','RamDraw','Pay','RetireManyDraw'," +
            				"'PayMonths','BasePay'");
            	}
            	if("ChangeSum".equals(vo.getValue())){
            		cvo.setOperaCode("in");
            		cvo.setValue("'Person','PersonIn','InnerMove','InnerMoveBelong','FreezeThaw','Keep','KeepReturn'");
            	}
            	if("AlterSum".equals(vo.getValue())){
            		cvo.setOperaCode("in");
            		cvo.setValue("'PersoninfoAlter','IdentifyinfoAlter','BeneficiaryAlter','TransferAlter','BasePayEdit'");
            	}
            }
            // The blank check reads vo.getValue(), not the rewritten cvo value, so expanded
            // summary values count as filled.
            if(vo.getValue() != null && !vo.getValue().trim().equals("")){
                
                temp.add(cvo);
            }else{
                if(vo.getIfMust().booleanValue()) {
                    // One required-field name per line, so several missing fields are reported
                    // together.
                    nullField.append(vo.getFieldName() + "\n");
                }
            }
                
        }

        if(!nullField.toString().trim().equals(""))
        {
            // A fixed suffix is appended after the list of field names.
            throw new BusinessException(nullField.append("不能为空").toString());
        }
        setCvos((ConditionVO[])temp.toArray(new ConditionVO[temp.size()]));
    }

}

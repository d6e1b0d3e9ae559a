/*
 * A management screen for batch-confirmation records that, on opening, links three file-attachment
 * panes to blob columns of one table and then runs a query. The bill form is built once and
 * cached, with converters that map each filename property to a blob reference and a rules
 * validator built from the first field definition source. Queries are limited by default to the
 * client environment's organization. The query card hands WHERE-clause building back to this
 * class, which prefixes field codes with "vo." and handles one business type specially.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.query.QueryCardPanel;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.query.ConditionVO;

import nc.itf.eprk.BusinessBatchconfirm;
import nc.vo.eprk.Business_batchconfirmVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * 批量确认查询界面
 */
public class  BusinessBatchconfirmQueryUI extends BaseManagerUI{

	 /**
	  * Returned by getBusinessProxy as this screen's business service; this class never assigns
	  * it.
	  */
	 public BusinessBatchconfirm businessBatchconfirm;
 
	
	public Object newFormObject() {
		return new Business_batchconfirmVO();
	}
	public BaseBusiness getBusinessProxy() {
		return businessBatchconfirm;
	}
	 /**
     * 功能描述:打开时查询
     */
    public void init() {
        // Each pane stores its file in a blob column of eprk_business_batchconfirm, keyed by
        // pk_business_batchconfirm. The component names match the properties that getBillForm
        // registers converters for.
        BlobRefPane refPane = (BlobRefPane) getBillForm().getFormComponent("processfail_filename");
        refPane.setTable_name("eprk_business_batchconfirm");
        refPane.setBlob_fieldName("processfail_blob");
        refPane.setPk_fieldName("pk_business_batchconfirm");
        
        BlobRefPane confirmrefPane = (BlobRefPane) getBillForm().getFormComponent("confirm_filename");
        confirmrefPane.setTable_name("eprk_business_batchconfirm");
        confirmrefPane.setBlob_fieldName("confirm_blob");
        confirmrefPane.setPk_fieldName("pk_business_batchconfirm");
        
        BlobRefPane confirmrefPane2 = (BlobRefPane) getBillForm().getFormComponent("confirm_filename2");
        confirmrefPane2.setTable_name("eprk_business_batchconfirm");
        confirmrefPane2.setBlob_fieldName("confirm_blob2");
        confirmrefPane2.setPk_fieldName("pk_business_batchconfirm");
    
        // Runs only after all three panes are configured, so the screen opens already filled.
        onQuery();
    }
    
    public BillForm getBillForm() {
    	// Built on the first call and reused afterwards, so converters and the validator are
    	// registered only once.
    	if(billForm == null) {
            FieldDefSource fds = getBillDef().getFieldDefSources()[0];
            FormDef formDef = getBillDef().getFormDefs()[0];
            AbstractValueObject initObject = (AbstractValueObject) newFormObject();
            initObject.setPrimaryKey("temp");
            DefaultFormModel  formModel= (DefaultFormModel) FormModelHelper.createFormModel(initObject);
            formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
            
            // Each converter pair turns a blob reference into display text, using the named bytes
            // property, and turns text back into a reference to the named blob column. The three
            // pairs differ only in their property and column names.
            formModel.registerPropertyConverter("processfail_filename", new Pub_blobRefVOToStringConverter(formModel, "processfail_blobbytes"),
    		    new ToPub_blobRefVOConverter(formModel, "eprk_business_batchconfirm", "pk_business_batchconfirm", "processfail_blob"));
            
            formModel.registerPropertyConverter("confirm_filename", new Pub_blobRefVOToStringConverter(formModel, "confirm_blobbytes"),
    		    new ToPub_blobRefVOConverter(formModel, "eprk_business_batchconfirm", "pk_business_batchconfirm", "confirm_blob"));
            
            formModel.registerPropertyConverter("confirm_filename2", new Pub_blobRefVOToStringConverter(formModel, "confirm_blobbytes2"),
    		    new ToPub_blobRefVOConverter(formModel, "eprk_business_batchconfirm", "pk_business_batchconfirm", "confirm_blob2"));
            
            BillRuleSource billRuleSource = createRulesSource();
            billRuleSource.setFieldDefSource(fds);
            RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
            formModel.setValidator(rulesValidator);
            billForm = new BillForm(formDef, fds, formModel, this);
        }
        return billForm;
    }
    
	public String getInitWhere() {
		
		
		// The organization key is concatenated into the SQL text, limiting rows to the current
		// client's pk_org.
		return " vo.pk_org = '"+this.getClientENV().getPk_org()+"' " ;
	}
	
	@Override
	public QueryCardPanel getQueryCardPanel() {
		// Without at least one query definition no card is created, and this returns null.
		if (queryCard == null && billDef.getQueryDefs() != null && billDef.getQueryDefs().length > 0) {
			QueryDef def = billDef.getQueryDefs()[0];
			if (def != null) {
				queryCard = new QueryCardPanel(def, 2,getClientENV().getPk_org()) {
					protected String getWhereSQL(ConditionVO[] conditions) {
						return BusinessBatchconfirmQueryUI.this.buildQueryWhere(conditions);
					}
				};
			}
		}
		return queryCard;
	}
	
	/**
	 * Returns null for a null or empty array; otherwise it appends each condition's fragment after
	 * " 1 = 1 ".
	 */
	private String buildQueryWhere(ConditionVO[] conditions) {
		if(conditions == null || conditions.length == 0) {
			return null;
		}
		String str = "";
		for(int i = 0; i < conditions.length; i++) {
			if(conditions[i].getFieldCode().equals("vo.pk_business_sum.pk_businesstype") ){//业务类型
				// For the value "00000ZHIFU", the business-type filter is replaced by a match on
				// confirm filenames starting with 'J'. Any other value uses the condition's own
				// SQL.
				if ("00000ZHIFU".equals(conditions[i].getValue())){
					str += " and vo.confirm_filename like 'J%' ";
				}else{
					str += conditions[i].getSQLStr();
				}
			} else{
				// The "vo." prefix is added only for building the SQL, so "status" is rendered as
				// "vo.status". The original code is restored afterwards, leaving the caller's
				// conditions unchanged.
				String oldfieldcode=conditions[i].getFieldCode();
				if(!conditions[i].getFieldCode().startsWith("vo.")){
					conditions[i].setFieldCode("vo."+conditions[i].getFieldCode());
        		}
				str += conditions[i].getSQLStr();
				conditions[i].setFieldCode(oldfieldcode);//将条件设置回传入时的状态
        	}
        }
		// Two fragments " and a" and " and b" yield " 1 = 1  and a and b".
		str = " 1 = 1 " + str;
		return str;
	}
}

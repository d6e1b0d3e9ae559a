/*
 * Manager screen for Draw_sumVO records that carry a file stored as a blob in table eprk_draw_sum.
 * getInitWhere chooses the visible organizations. getBillForm builds the form once and converts
 * the file_name field to and from a blob reference keyed by pk_draw_sum. init then points the
 * file_name pane at the same table, blob column and key. The business proxy is read reflectively
 * from the public field pay.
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
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.foundation.util.ClientENV;
import gbu.vo.foundation.base.AbstractValueObject;

import nc.itf.eprk.Pay;
import nc.vo.eprk.Draw_sumVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class DrawSumUI extends BaseManagerUI {

	public Pay pay;

	@Override
	public Object newFormObject() {
		return new Draw_sumVO();
	}

	@Override
	public String getInitWhere() {
		String condtion = "";
		String pk = this.getClientENV().getCurOrg().getPk();
		ClientENV clientENV = this.getClientENV();
		// The group organization, matched by the client value group_org, sees every organization
		// whose one_level_org is itself. Any other organization sees itself and its direct
		// children.
		if (pk.equals(clientENV.getValue("group_org"))) {
			condtion = "vo.pk_org in (select ov.pk_org from OrgVO ov "
							+ "   where ov.one_level_org= '"
							+ this.getClientENV().getCurOrg().getPk() + "') ";
		} else {
			condtion = "vo.pk_org in (select ov.pk_org from OrgVO ov "
					+ "   where (vo.pk_org='"
					+ this.getClientENV().getCurOrg().getPk() + "' or ov.parent_pk.pk = '"
					+ this.getClientENV().getCurOrg().getPk()
					+ "') ) ";
		}
		return condtion;
	}


	@Override
	public String[] getKeyFields() {
		return new String[] { "pk_org" };
	}
	
	@Override
	public void init() {
		super.init();

		// getBillForm builds the form here if it does not exist yet, so the file_name component is
		// available to configure.
		BlobRefPane refPane = (BlobRefPane) this.getBillForm().getFormComponent("file_name");
		refPane.setTable_name("eprk_draw_sum");
		refPane.setBlob_fieldName("file_blob");
		refPane.setPk_fieldName("pk_draw_sum");

		this.getQueryCardPanel();
	}
	
	@Override 
	public BillForm getBillForm(){
		// Built only on first use; later calls return the cached billForm without registering the
		// converters again.
		if (billForm == null) {
			FieldDefSource fds=getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
		    AbstractValueObject initObject = (AbstractValueObject)newFormObject();
		    // The initial object gets the key temp before the form model wraps it.
		    initObject.setPrimaryKey("temp");
		    DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
		    formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
		    
		    formModel.registerPropertyConverter("file_name", 
		            new Pub_blobRefVOToStringConverter(formModel,"file_bytes"), 
		            new ToPub_blobRefVOConverter(
		                formModel,
		                "eprk_draw_sum",
		                "pk_draw_sum", //对应表主键名
		                "file_blob"//主体列名
		                ));

		    BillRuleSource billRuleSource=createRulesSource();
		    billRuleSource.setFieldDefSource(fds);
		    RulesValidator rulesValidator = new RulesValidator(formModel,billRuleSource);
		    formModel.setValidator(rulesValidator);
		    billForm =  new BillForm(formDef, fds,formModel,this);
		}
		return billForm;
	}
	@Override
	public BaseBusiness getBusinessProxy() {
		String businessName = "pay";
		try {
			// Reads the public field named pay by reflection. If the field is missing or cannot be
			// read, the checked exception is rethrown unchecked.
			return (BaseBusiness) this.getClass().getField(businessName).get(this);
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}
}

/*
 * Maintains report files. New records take the login organization, and the report_name field is a
 * blob pane tied to EPRK_REPORT_FILE by PK_REPORT_FILE. getBillForm builds the form once, with
 * blob converters on report_name and a rules validator over the first field and form definitions.
 * validate rejects a start period later than the end period.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.lang.UFDate;

import nc.itf.eprk.ReportFile;
import nc.vo.eprk.Report_fileVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class ReportFileUI extends BaseManagerUI {

    public ReportFile reportFile;

    @Override
    public Object newFormObject() {
        Report_fileVO vo = new Report_fileVO();
        vo.setPk_org(this.getClientENV().getPk_org());
        return vo;
    }

    @Override
    public void init() {
        super.init();
        BlobRefPane filename = (BlobRefPane) this.getBillForm().getFormComponent("report_name");
        // Points the blob pane at the report file table, its key column and the report_path file
        // field.
        filename.setTable_name("EPRK_REPORT_FILE");
        filename.setBlob_fieldName("null"); 
        filename.setPk_fieldName("PK_REPORT_FILE");
        filename.setFile_path("report_path");
    
    }
    @Override
    public BillForm getBillForm() {
        // The form is built only on the first call and cached in billForm.
        if (billForm == null) {
            FieldDefSource fds = getBillDef().getFieldDefSources()[0];
            FormDef formDef = getBillDef().getFormDefs()[0];
            AbstractValueObject initObject = (AbstractValueObject) newFormObject();
            initObject.setPrimaryKey("temp");
            DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
            // Display descriptors come from the first field definition source, the same one the
            // rules source and BillForm use.
            formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
            // 设置blob字段的转换器
            formModel.registerPropertyConverter("report_name", new Pub_blobRefVOToStringConverter(formModel,
                    "report_bytes"), new ToPub_blobRefVOConverter(formModel, "eprk_report_file",
                    "pk_report_file", "null"));

            BillRuleSource billRuleSource = createRulesSource();
            billRuleSource.setFieldDefSource(fds);
            RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
            // Field rules run through this validator on the form model.
            formModel.setValidator(rulesValidator);
            billForm = new BillForm(formDef, fds, formModel, this);

        }
        return billForm;
    }
    
    @Override
    public void validate() throws BusinessException {
        super.validate();
        Report_fileVO vo = (Report_fileVO) this.getBillForm().getFormObject();
        
        String start = vo.getReport_start();
        String end = vo.getReport_end();
        // The order check runs only when both periods are filled; a blank value on either side
        // skips it. after is strict, so equal start and end periods pass.
        if(StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)){
            UFDate startDate = new UFDate(start);
            UFDate endDate = new UFDate(end);
            if(startDate.after(endDate)){
                throw new BusinessException("【报表起始期】 不能大于 【报表截止期】！");
            }
        }
        
    }
}

/*
 * Maintains plan contracts. Plan references in the query panel and in the form, and the initial
 * list query, are all limited to organizations in the current user's user groups. Choosing a plan
 * copies that plan's organization onto the contract. The contract document field is bound to the
 * file columns of eprk_plan_contract through a blob reference pane and a pair of property
 * converters, and validate rejects an effective date later than the expiry date.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.lang.UFDate;

import nc.itf.eprk.PlanContract;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.Plan_contractVO;
import nc.vo.eprk.refvo.PlanRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

/**
 * 计划合同-维护
 */
public class PlanContractUI extends BaseManagerUI {

    /**
     * Service used here only to load the chosen PlanVO.
     */
    public PlanContract planContract;

    @Override
    public Object newFormObject() {
        // No organization is set here, because afterFieldChanger takes it from the chosen plan.
        return new Plan_contractVO();
    }

    @Override
    public void init() {
        super.init();

        // Both plan references compare pk_org against the eprk_user_group rows for the current
        // user's primary key.
        String pk_user = this.getClientENV().getCurUser().getPk();
        UIRefPane queryplan = (UIRefPane) this.getQueryCardPanel()
                .getFieldJComponent("pk_plan");
        queryplan
                .getRefModel()
                .addWherePart(
                        " pk_org in (select uservo.pk_org from eprk_user_group uservo where uservo.pk_user = '"
                                + pk_user + "')");

        UIRefPane pk_plan = (UIRefPane) getBillForm().getFormComponent(
                "pk_plan");
        pk_plan.getRefModel().addWherePart(
                "pk_org in (select pk_org from eprk_user_group t where t.pk_user='" + pk_user + "')");

        // 合同文档控件初始化
        BlobRefPane filename = (BlobRefPane) this.getBillForm()
                .getFormComponent("contract_file_name");
        // The pane targets eprk_plan_contract by pk_plan_contract and keeps the path in
        // contract_file_path. The blob field name is the literal string "null", the same value the
        // converter in getBillForm receives.
        filename.setTable_name("eprk_plan_contract");
        filename.setBlob_fieldName("null");
        filename.setPk_fieldName("pk_plan_contract");
        filename.setFile_path("contract_file_path");
    }

    @Override
    public String getInitWhere() {
        // Same user-group restriction, written with the entity name UserGroupVO and the alias vo
        // rather than the table eprk_user_group used in init.
        String pk_user = this.getClientENV().getCurUser().getPk();
        String where = " vo.pk_org in (select uservo.pk_org from UserGroupVO uservo where uservo.pk_user = '"
                + pk_user + "') ";
        return where;
    }

    /**
     * 选择计划后，按计划设置组织
     */
    @Override
    public void afterFieldChanger(String fieldName) {
        // Writes the plan's organization key straight onto the form object. It runs only when a
        // plan is set, so clearing the plan leaves pk_org unchanged.
        if ("pk_plan".equals(fieldName)
                && getBillForm().getValue("pk_plan") != null) {
            Plan_contractVO vo = (Plan_contractVO) getBillForm().getFormObject();
            PlanRefVO pl = (PlanRefVO) getBillForm().getValue("pk_plan");
            PlanVO plan = (PlanVO) planContract.load(PlanVO.class, pl.getPk());
            vo.setPk_org(plan.getPk_org().getPk());
        }
    }

    /**
     * 创建表单，并为合同文档字段注册转换器
     *
     * @return
     */
    @Override
    public BillForm getBillForm() {
        // Built once and cached in billForm. The seed object gets the primary key "temp" before
        // the form model is created from it.
        if (billForm == null) {
            FieldDefSource fds = getBillDef().getFieldDefSources()[0];
            FormDef formDef = getBillDef().getFormDefs()[0];
            AbstractValueObject initObject = (AbstractValueObject) newFormObject();
            initObject.setPrimaryKey("temp");

            DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
            formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
            // Registered before the BillForm is built, so that contract_file_name converts to
            // display text using contract_file_bytes and back into a blob reference bound to
            // eprk_plan_contract by pk_plan_contract.
            formModel
                    .registerPropertyConverter(
                            "contract_file_name",
                            new Pub_blobRefVOToStringConverter(formModel,
                                    "contract_file_bytes"),
                            new ToPub_blobRefVOConverter(formModel,
                                    "eprk_plan_contract", "pk_plan_contract",
                                    "null"));

            // Validation rules come from createRulesSource, fed with the same field definitions as
            // the form.
            BillRuleSource billRuleSource = createRulesSource();
            billRuleSource.setFieldDefSource(fds);
            RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
            formModel.setValidator(rulesValidator);
            billForm = new BillForm(formDef, fds, formModel, this);
        }
        return billForm;
    }



    /**
     * 校验合同生效与终止日期
     */
    @Override
    public void validate() throws BusinessException {
        // super.validate runs first. The date check applies only when both dates are non-blank, so
        // a missing date passes. Because after is strict, equal dates pass and only an effective
        // date later than the expiry date throws.
        super.validate();
        Plan_contractVO vo = (Plan_contractVO) this.getBillForm()
                .getFormObject();
        String start = vo.getContract_effect_date();
        String end = vo.getContract_expiry_date();
        if (StringUtils.isNotBlank(start) && StringUtils.isNotBlank(end)) {
            UFDate startDate = new UFDate(start);
            UFDate endDate = new UFDate(end);
            if (startDate.after(endDate)) {
                throw new BusinessException(
                        "【合同生效日期】 不能大于 【合同终止日期】！");
            }
        }
    }

}

/*
 * Drives a master-detail bill form for benefit-claim records: it builds a blank master record with
 * three child sets, filters the organisation and person pickers with SQL where-parts, and reacts
 * to edits of pk_person, pk_org, draw_type and vest_mode. Those reactions reload the chosen person
 * into fromvo, rebuild the vesting-proportion child table through ramDraw, and pre-fill
 * beneficiary rows through deadDraw. Saving runs in two stages: validate gathers every hard error
 * into one BusinessException, then beforeSave gathers soft warnings and asks the user to confirm.
 * Commit and report are gated on the selected-row count and on applied versus recorded person
 * counts. Export writes server-built bytes to a file the user picks.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import nc.itf.eprk.BasePay;
import nc.itf.eprk.DeadDraw;
import nc.itf.eprk.RamDraw;
import nc.vo.eprk.BasePayVO;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_payVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayApplyVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.BasePayRelation_status;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Draw_type_base;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.BankRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * 待遇领取主页面UI
 */
public class BasePayUI extends BaseMasterDetailUI {

    /**
     * Service used for mutex checks, business settings, person and bank loading, draw counts and
     * raw JDBC queries. It is not assigned in this class, so it has to be set before any field
     * event or save hook runs.
     */
    public BasePay basePay;
    /**
     * Service that loads persons, lists account types for an organisation, computes vesting
     * percentages and checks the selected operation count. Every vesting rebuild below goes
     * through it.
     */
    public RamDraw ramDraw;
    /**
     * Service whose query call pre-fills beneficiary rows from a person's stored beneficiaries
     * when the draw type is the death draw.
     */
    public DeadDraw deadDraw;
    /**
     * Person last loaded for the form, shared by afterFieldChanger, validate and
     * childTableValueChanged. It starts as an empty PersonVO rather than null, so the pk_org
     * branch can call getPk_org() before any person has been chosen.
     */
    PersonVO fromvo = new PersonVO();
    /**
     * Master fields that clearField empties when the person is cleared; clearField skips "pk_org",
     * so the organisation the user picked survives a person reset.
     */
    String[] fields = new String[] {"pk_org", "pk_person", "pk_bank", "other_account_bank", "province", "city",
            "branch_bank_name", "account_name", "account_code"};

    /**
     * Used by validate when the beneficiary gender is 2: a relation code listed here adds a
     * relation error.
     */
    String[] maleArray = new String[] {"02", "05", "06", "08", "10"};//02 配偶，05 兄弟姐妹，06  配偶一方的父母，08 子女的配偶，10 配偶一方的子女
    /**
     * Used by validate when the beneficiary gender is 1: a relation code listed here adds a
     * relation error.
     */
    String[] femaleArray = new String[] {"03", "04", "07", "09", "11"};//03 子女，04 父母，07  外祖父母，09  祖父母，11 其他（父母除外）

    /**
     * Builds the blank master record with NORMAL bill status, INIT data status and three empty
     * ArraySets. Because the sets exist from the start, later code can call
     * getBelong_proportion().add() or clear() without a null check.
     */
    @Override
    public Object newFormObject() {
        BasePayVO basevo = new BasePayVO();
        basevo.setBillstatus(Billstatus.NORMAL.getShort());
        basevo.setDatastatus(Datastatus.INIT.getShort());
        // The vesting, beneficiary and pay-apply sets must all be non-null: afterFieldChanger
        // clears and refills the first in place, and validate converts the others with toArray.
        Set bp = new ArraySet();
        basevo.setBelong_proportion(bp);
        Set bpset = new ArraySet();
        basevo.setBeneficiary_infoset(bpset);
        Set payset = new ArraySet();
        basevo.setPay_apply(payset);
        return basevo;
    }

    /**
     * Creates a child row for the child table at the given index: 0 is a vesting-proportion row, 1
     * a beneficiary row and 2 a pay-application row; any other index yields null. Rows 0 and 2
     * copy the parent's primary key, which is null while the master is unsaved, whereas row 1
     * holds a reference to the parent object itself.
     */
    @Override
    public Object newChildFormObject(Object parent, int index) {
        switch (index) {
            case 0:
                Belong_proportionVO bpvo = new Belong_proportionVO();
                bpvo.setSource_bill(((BasePayVO) parent).getPk_base_pay());
                return bpvo;
            case 1:
                Beneficiary_payVO deadvo = new Beneficiary_payVO();
                deadvo.setPk_dead_draw((BasePayVO) parent);
                return deadvo;
            case 2:
                PayApplyVO payvo = new PayApplyVO();
                payvo.setSource_bill(((BasePayVO) parent).getPk_base_pay());
                return payvo;
        }
        return null;
    }

    /**
     * Narrows both the organisation picker and the person picker to organisations under the
     * logged-in root organisation whose bill status is BACK.
     */
    @Override
    public void init() {
        super.init();
        // Subquery on eprk_v_suborg built from the client's pk_org; afterFieldChanger and
        // setFieldState rebuild the same text whenever a filter must fall back to the whole
        // subtree.
        String condtion = "select sub.pk_org from eprk_v_suborg sub"//查询当前登录公司下辖所有可调整机构(包括自身)信息集
                + " where sub.root_org =  '" + this.getClientENV().getPk_org() + "'"
                + " and sub.billstatus = " + Billstatus.BACK.getShort();
        // Filtering pk_org by the subquery also keeps the org value that afterFieldChanger copies
        // from a person inside this subtree.
        UIRefPane refpane = (UIRefPane) this.getBillForm().getFormComponent("pk_org");
        refpane.getRefModel().addWherePart("pk_org in (" + condtion + ")");//公司主表参照过滤
        UIRefPane ref = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
        ref.getRefModel().addWherePart("pk_org in (" + condtion + ") ");//人员信息集参照过滤
    }

    /**
     * 获得主模板主键数组
     */
    @Override
    public String[] getKeyFields() {
        // Key fields of the master template; the combination of draw type, person and organisation
        // identifies a record.
        return new String[] {"draw_type", "pk_person", "pk_org"};
    }

    /**
     * 清单导入
     */
    public void onImport() {
        // Makes sure tempNodeMap exists before storing the node id; onExport passes the same id
        // "55" to infoExport, so import and export address the same node.
        if (tempNodeMap == null)
            tempNodeMap = new HashMap<String, String>();
        tempNodeMap.put("id", "55");
        // The import window gets the current business type and the key of the selected info-manage
        // record, so imported rows attach to that record.
        File_upUI fileupui = new File_upUI(this.getBusinesstype());
        fileupui.setPk_info_manage(this.getInfoBillObject().getPk_info_manage());
        ComponentUtil.showBillUI(this, "清单导入", fileupui, null, false, true);

        // Runs after the import window returns: the list is re-queried and the info-manage record
        // reloaded, so the header reflects whatever the import stored.
        this.onQueryNoDialog();
        Info_manageVO billvo =
                (Info_manageVO) infoManage
                        .load(Info_manageVO.class, this.getInfoBillObject().getPk_info_manage());
        this.refreshInfoBillObject(billvo);

    }

    /**
     * Handles a change to one master field. Four independent blocks are tested in order (person,
     * organisation, draw type, vesting mode); several return early after showing a message, which
     * skips every block after them.
     */
    @Override
    public void afterFieldChanger(String fieldname) {
        //人员主表
        String error = "";
        // Picking a person reloads the full person, fills the organisation if empty, runs the
        // mutex check, rebuilds vesting rows for an abroad draw, copies sequence-1 beneficiaries
        // for a death draw, and finally warns about other records that share the same name and
        // identity number.
        if (fieldname.equals("pk_person")) {

            if (getBillForm().getValue("pk_person") != null) {

                String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
                // Stores the loaded person in the shared fromvo field; the pk_org branch later
                // compares its organisation with the form's organisation.
                fromvo = (PersonVO) ramDraw.load(PersonVO.class, pk_person);
                // The organisation is copied from the person only when none is set, so an
                // organisation the user chose first is kept.
                if (this.getBillForm().getValue("pk_org") == null)
                    this.getBillForm().setValue("pk_org", fromvo.getPk_org());//公司主表

                //对人员进行互斥校验（已在业务办理中的人员不能再次办理）
                error = basePay.checkMutex(((PersonRefVO) getBillForm().getValue("pk_person"))
                        .getPk());
                // A non-empty message means the person is already in another business process.
                // Both person and organisation are cleared and the method returns, so no vesting
                // rows, beneficiaries or duplicate-person checks are produced for a blocked
                // person.
                if (error != null && !error.equals("")) {
                    this.show_MSG_DLG(error);
                    this.getBillForm().setValue("pk_person", null);
                    this.getBillForm().setValue("pk_org", null);//公司主表
                    return;//返回后不再执行其他逻辑
                }

                // Only the abroad draw type keeps vesting-proportion rows; every other type goes
                // to the else branch that empties child table 0 and its set.
                if (Draw_type_base.ABROAD_DRAW.getCode().toString()
                        .equals(getBillForm().getValue("draw_type"))) {
                    // The business setting of the current organisation decides, through
                    // Is_pay_assign_belong_rate, whether missing vesting rules block the rebuild.
                    Business_setVO bsvo = basePay.getBusinessSet(this.getClientENV().getCurOrg().getPk());
                    boolean Is_pay_assign_belong_rate = bsvo.getIs_pay_assign_belong_rate();
                    Map vestMap = new HashMap();
                    // With no vesting mode chosen the vesting table is emptied and locked, but the
                    // form's proportion set is left as it is.
                    if (getBillForm().getValue("vest_mode") == null) {
                        getBillForm().getChildBillTables()[0].clear();
                        getBillForm().getChildBillTables()[0].setEditable(false);
                    } else if (Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("vest_mode"))) {//按子表位置比例计算账户比例
                        BasePayVO payvo = (BasePayVO) getBillForm().getFormObject();
                        // Seed rows (one per account type of the organisation, rate null) are
                        // created only when the set is empty, so rows already in the set are
                        // reused as the input for the calculation.
                        if (payvo.getBelong_proportion() == null || payvo.getBelong_proportion().size() == 0) {
                            List accountList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
                            for (int i = 0; i < accountList.size(); i++) {
                                Belong_proportionVO vo = new Belong_proportionVO();
                                vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
                                vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
                                vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
                                vo.setBelong_rate(null);
                                payvo.getBelong_proportion().add(vo);
                            }
                        }
                        java.util.Set child = payvo.getBelong_proportion();
                        Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
                        // The calculation uses the form's organisation when set and falls back to
                        // the client's current organisation otherwise.
                        String pk_org = this.getClientENV().getCurOrg().getPk();
                        if (getBillForm().getValue("pk_org") != null) {
                            pk_org = getBillForm().getValue("pk_org").toString();
                        }
                        // The result map is keyed by account-type code, with one
                        // Belong_proportionVO per code; a value whose getMethod() is null has no
                        // vesting rule.
                        vestMap = ramDraw.calculateVestPercent(vos, pk_org);
                        // When the setting is off, the map is used as returned, even if it is
                        // empty or some accounts lack a rule.
                        if (Is_pay_assign_belong_rate) {
                            // An empty map only clears vest_mode here and does not return, so the
                            // code below still clears the table and the set and refills them from
                            // the empty map.
                            if (vestMap.size() == 0) {
                                show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
                                getBillForm().setValue("vest_mode", null);
                            } else {
                                // Collects codes without a rule as "A、B、", then drops the trailing
                                // separator, giving a message that starts with "A、B".
                                String err = "";
                                Iterator iterator = vestMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String code = (String) iterator.next();
                                    Belong_proportionVO bvo = (Belong_proportionVO) vestMap.get(code);
                                    if (bvo != null && bvo.getMethod() == null) {
                                        err += code + "、";
                                    }
                                }
                                if (!err.equals("")) {
                                    err = err.substring(0, err.length() - 1);
                                    this.show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
                                    getBillForm().setValue("vest_mode", null);
                                    getBillForm().getChildBillTables()[0].clear();
                                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion().clear();
                                    // Returning here leaves vest_mode null and both the vesting
                                    // table and the form set empty, so the user has to pick a mode
                                    // again.
                                    return;
                                }
                            }

                        }
                        // The table and the form's proportion set are replaced together from the
                        // same map values, keeping the displayed rows and the saved rows in step.
                        getBillForm().getChildBillTables()[0].clear();
                        getBillForm().getChildBillTables()[0].addAll(vestMap.values());
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .clear();
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .addAll(vestMap.values());

                    } else if (Vest_mode.BILL.getShort().equals(getBillForm().getValue("vest_mode"))) {//人为输入账户比例
                        // Manual mode builds one blank row per account type keyed by its code; if
                        // two account types share a code, HashMap.put keeps only the last one, so
                        // the table gets one row for that code.
                        List accList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
                        for (int i = 0; i < accList.size(); i++) {
                            AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList.get(i);
                            Belong_proportionVO vo = new Belong_proportionVO();
                            vo.setPk_accounttype(accRefVO);
                            vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
                            vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
                            vo.setBelong_rate(null);
                            vestMap.put(accRefVO.getCode(), vo);
                        }
                        // Manual mode unlocks the table so the user can type each rate; validate
                        // later requires every rate to lie between 0 and 1.
                        getBillForm().getChildBillTables()[0].setEditable(true);
                        getBillForm().getChildBillTables()[0].clear();
                        getBillForm().getChildBillTables()[0].addAll(vestMap.values());

                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .clear();
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .addAll(vestMap.values());
                    }
                } else {
                    // Draw types other than abroad carry no vesting rows, so rows kept from an
                    // earlier person are dropped and the table locked.
                    getBillForm().getChildBillTables()[0].clear();
                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion().clear();//清空人员变动前已添加的归属信息
                    getBillForm().getChildBillTables()[0].setEditable(false);
                }

                //领取类型为死亡时，默认查询人员信息附表中序号为1的受益人信息到受益人信息子表
                if (Draw_type_base.DEAD_DRAW.getCode().toString()
                        .equals(getBillForm().getValue("draw_type"))) {

                    // For a death draw, beneficiary rows are rebuilt from the person's stored
                    // beneficiaries, replacing whatever the form held.
                    BasePayVO payvo = (BasePayVO) getBillForm().getFormObject();
                    List beneficiaryset =
                            deadDraw
                                    .query("from " + BeneficiaryVO.class.getSimpleName()
                                            + " where pk_person ='" + pk_person + "'");
                    Set myset = new ArraySet();
                    Iterator it = beneficiaryset.iterator();
                    while (it.hasNext()) {
                        BeneficiaryVO vo = (BeneficiaryVO) it.next();
                        // Only stored beneficiaries whose sequence is 1 are copied; others are
                        // left out of the new set.
                        if (vo.getSequence() == 1) {
                            Beneficiary_payVO bvo = new Beneficiary_payVO();
                            bvo.setBeneficiary_name(vo.getName());  //姓名
                            bvo.setBeneficiary_gender(vo.getGender()); //性别

                            // The identity type whose name is "无证件" is stored as null on the row,
                            // so no identity type is carried into the claim.
                            if ("无证件".equals(vo.getPk_identity_type().getName())) {
                                bvo.setPk_identity_type(null); //无证件
                            } else {
                                bvo.setPk_identity_type(vo.getPk_identity_type()); //证件类型
                            }
                            bvo.setIdentity_no(vo.getIdentity_no()); //证件号码
                            bvo.setBirthday(vo.getBirthday());
                            bvo.setRelation(vo.getRelation());
                            bvo.setBeneficiary_order(vo.getSequence()); //受益顺序
                            bvo.setBeneficiary_percent(vo.getPercent());
                            // Each new row points back at the master record, matching what
                            // newChildFormObject does for index 1.
                            bvo.setPk_dead_draw(payvo);
                            myset.add(bvo);
                        }

                    }
                    // The new set replaces the master's beneficiary set outright and is mirrored
                    // into child table 1, discarding rows typed earlier.
                    payvo.setBeneficiary_infoset(myset);
                    getBillForm().getChildBillTables()[1].clear();
                    getBillForm().getChildBillTables()[1].addAll(myset);
                }
                //判断是否存在相同的人
                Map personMap = basePay.getPersonByNameId(fromvo.getName(), fromvo.getIdentity_no());
                if (personMap != null && personMap.size() > 1) {
                    StringBuffer warnMsg = new StringBuffer();
                    java.util.Iterator iterator = personMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String pkperson = (String) iterator.next();
                        // The selected person's own key is skipped so only other records
                        // contribute their organisation names.
                        if (pkperson != null && !pkperson.equals(fromvo.getPrimaryKey())) {
                            PersonVO pvo = (PersonVO) personMap.get(pkperson);
                            {
                                // Each other organisation is appended as "[name]、"; after the loop
                                // the trailing 、 is removed and a sentence naming the person is
                                // added, e.g. "[Org A]、[Org B]下存在相同…".
                                if (warnMsg.toString().indexOf(pvo.getPk_org().getName()) <= 0) {
                                    warnMsg.append("[" + pvo.getPk_org().getName() + "]、");
                                }
                            }
                        }
                    }
                    if (warnMsg != null && !warnMsg.toString().equals("")) {
                        String warn = warnMsg.toString();
                        warn = warn.substring(0, warn.length() - 1);
                        warn =
                                warn + "下存在相同的姓名为[" + fromvo.getName() + "]证件号码为[" + fromvo.getIdentity_no() + "]的人员！";
                        // Answering anything but Yes clears the person and returns; the
                        // organisation filled earlier stays set. Yes keeps the person and all rows
                        // built above.
                        int ret = this.show_YESNO_DLG(warn.toString());
                        if (ret != JOptionPane.YES_OPTION) {
                            this.getBillForm().setValue("pk_person", null);
                            return;
                        }
                    }
                }
            } else {

                // Clearing the person clears its bank fields (but not the organisation) and every
                // child table.
                this.clearField(fields);
                getBillForm().clearAllChildTable();

            }

        }
        // Re-filters the person picker: a chosen organisation limits it to that organisation,
        // while an empty one restores the subtree filter and clears the person.
        if (fieldname.equals("pk_org")) {
            String condtion = "select sub.pk_org from eprk_v_suborg sub"//查询当前登录公司下辖所有可调整机构(包括自身)信息集
                    + " where sub.root_org =  '" + this.getClientENV().getPk_org() + "'"
                    + " and sub.billstatus = " + Billstatus.BACK.getShort();
            UIRefPane ref = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
            if (this.getBillForm().getValue("pk_org") != null) {
                ref.getRefModel().addWherePart("pk_org = '" + getBillForm().getValue("pk_org") + "' ");
            } else {
                ref.getRefModel().addWherePart("pk_org in (" + condtion + ") ");//人员信息集参照过滤
                this.getBillForm().setValue("pk_person", null);
            }
            // Clears the person when the loaded person belongs to another organisation. Example:
            // fromvo's organisation key "A", form organisation "B" gives "A" not equal to "B", so
            // the person is cleared; a cleared organisation gives "", which also clears it. The
            // initial empty fromvo has no organisation and skips this.
            if (fromvo.getPk_org() != null && fromvo.getPk_org() != null) {
                String org_pre = fromvo.getPk_org().getPk();
                String org_sub = "";
                if (this.getBillForm().getValue("pk_org") != null) {
                    org_sub = this.getBillForm().getValue("pk_org").toString();
                }
                if (!org_pre.equals(org_sub)) {
                    this.getBillForm().setValue("pk_person", null);
                }
            }
        }

        // Each draw type gets its own person-status filter for the picker and its own visibility
        // for the add/delete buttons of child tables 1 and 2, then person and organisation are
        // reset so the user picks again under the new filter.
        if (fieldname.equals("draw_type")) {//处理领取方式是死亡和其他时分别可操作的数据

            String condtion = "select sub.pk_org from eprk_v_suborg sub"//查询当前登录公司下辖所有可调整机构(包括自身)信息集
                    + " where sub.root_org =  '" + this.getClientENV().getPk_org() + "'"
                    + " and sub.billstatus = " + Billstatus.BACK.getShort();
            UIRefPane ref = null;
            String where = "";
            String condState = "";
            // Clearing the draw type does nothing else: filters, tables and field values stay as
            // they were.
            if (this.getBillForm().getValue("draw_type") == null) {
                return;
            } else {
                // Death draw: the picker admits persons in EFFECT, PLAN_KEEP or RETIR_DRAW status
                // whose bill status is BACK.
                if (this.getBillForm().getValue("draw_type")
                        .equals(Draw_type_base.DEAD_DRAW.getCode().toString())) {
                    where =
                            "pk_org in (" + condtion + ")" //当前机构下辖子机构
                                    + "  and person_status in ('" + PersonStatus.EFFECT.getCode()
                                    + "','" + PersonStatus.PLAN_KEEP.getCode() + "','"
                                    + PersonStatus.RETIR_DRAW.getCode() + "') " + "and billstatus in ('" + Billstatus.BACK.getShortCode() + "')";

                    condState =//条件状态
                            "person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode()
                                    + "','" + PersonStatus.EFFECT.getCode() + "','"
                                    + PersonStatus.PLAN_KEEP.getCode() + "') " + "and billstatus in ( "
                                    + Billstatus.BACK.getShort() + ") ";//条件状态

                    ref = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
                    ref.getRefModel().addWherePart(where);//人员信息集参照过滤
                    // Child table 1 holds beneficiaries and table 2 pay applications (see
                    // newChildFormObject); only the death draw lets the user add or delete their
                    // rows. Both tables are cleared so rows from a previous draw type never carry
                    // over.
                    this.getBillForm().getAddLineButtons()[1].setVisible(true);
                    this.getBillForm().getDelLineButtons()[1].setVisible(true);
                    this.getBillForm().getChildBillTables()[1].clear();

                    this.getBillForm().getAddLineButtons()[2].setVisible(true);
                    this.getBillForm().getDelLineButtons()[2].setVisible(true);
                    this.getBillForm().getChildBillTables()[2].clear();
                } else if (this.getBillForm().getValue("draw_type")
                        .equals(Draw_type_base.SPECIAL_DRAW.getCode().toString())) {//基本待遇-其他
                    where =
                            "pk_org in (" + condtion + ")" //当前机构下辖子机构
                                    + " and person_status in ('" + PersonStatus.DEAD.getCode() + "','"
                                    + PersonStatus.ABROAD_DRAW.getCode()
                                    + "','" + PersonStatus.RETIR_DRAW_OVER.getCode()
                                    + "','" + PersonStatus.RETIR_DRAW.getCode() + "') " +
                                    "and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";

                    condState =//条件状态
                            ""
                                    + "person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode()
                                    + "') " + "and billstatus in ( " + Billstatus.BACK.getShort()
                                    + ") ";

                    ref = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
                    ref.getRefModel().addWherePart(where);//人员信息集参照过滤
                    this.getBillForm().getAddLineButtons()[1].setVisible(false);
                    this.getBillForm().getDelLineButtons()[1].setVisible(false);
                    this.getBillForm().getChildBillTables()[1].clear();

                    this.getBillForm().getAddLineButtons()[2].setVisible(false);
                    this.getBillForm().getDelLineButtons()[2].setVisible(false);
                    this.getBillForm().getChildBillTables()[2].clear();
                } else {
                    where =
                            "pk_org in (" + condtion + ") " //当前机构下辖子机构
                                    + "and person_status in ('" + PersonStatus.EFFECT.getShortCode()
                                    + "','" + PersonStatus.PLAN_KEEP.getShortCode()
                                    + "') and billstatus in ( " + Billstatus.BACK.getShort()
                                    + ")";
                    condState =//条件状态
                            "person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','"
                                    + PersonStatus.PLAN_KEEP.getShortCode()
                                    + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";

                    ref = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
                    ref.getRefModel().addWherePart(where);//人员信息集参照过滤
                    this.getBillForm().getAddLineButtons()[1].setVisible(false);
                    this.getBillForm().getDelLineButtons()[1].setVisible(false);
                    this.getBillForm().getChildBillTables()[1].clear();

                    this.getBillForm().getAddLineButtons()[2].setVisible(false);
                    this.getBillForm().getDelLineButtons()[2].setVisible(false);
                    this.getBillForm().getChildBillTables()[2].clear();
                }
            }
            //如果当前参照中已有选中数据，重新选择公司
            this.getBillForm().setValue("pk_person", null);
            this.getBillForm().setValue("pk_org", null);
            // A death draw pays through beneficiaries, so the master's bank fields are emptied;
            // setFieldState also makes them read-only for this draw type. Other draw types lose
            // the death date instead.
            if (this.getBillForm().getValue("draw_type")
                    .equals(Draw_type_base.DEAD_DRAW.getCode().toString())) {
                this.getBillForm().setValue("pk_bank", null); //开户银行
                this.getBillForm().setValue("province", null); //省
                this.getBillForm().setValue("city", null); //市
                this.getBillForm().setValue("branch_bank_name", null); //支行名称
                this.getBillForm().setValue("account_name", null); //户名
                this.getBillForm().setValue("account_code", null); //银行账号
                this.getBillForm().setValue("other_account_bank", null); //其他开户银行
                this.getBillForm().setValue("vest_mode", null);
            } else {
                this.getBillForm().setValue("dead_date", null);
            }

            //非出国领取时，权益归属方式置空
            if (!this.getBillForm().getValue("draw_type").equals(Draw_type_base.ABROAD_DRAW.getCode().toString())) {
                this.getBillForm().setValue("vest_mode", null);
            }

            // Rebuilds vesting rows for the selected person the same way as the pk_person branch;
            // here the vesting-mode checks compare getCode().toString() against the field's string
            // value.
            if (getBillForm().getValue("pk_person") != null) {
                if (Draw_type_base.ABROAD_DRAW.getCode().toString()
                        .equals(getBillForm().getValue("draw_type"))) {
                    Business_setVO bsvo = basePay.getBusinessSet(this.getClientENV().getCurOrg().getPk());
                    boolean Is_pay_assign_belong_rate = bsvo.getIs_pay_assign_belong_rate();
                    Map vestMap = new HashMap();
                    if (getBillForm().getValue("vest_mode") == null) {
                        getBillForm().getChildBillTables()[0].clear();
                        getBillForm().getChildBillTables()[0].setEditable(false);
                    } else if (Vest_mode.PLAN_ROLE.getCode().toString().equals(
                            getBillForm().getValue("vest_mode").toString())) {//按子表位置比例计算账户比例
                        BasePayVO drawvo = (BasePayVO) getBillForm().getFormObject();
                        if (drawvo.getBelong_proportion() == null || drawvo.getBelong_proportion().size() == 0) {
                            List accountList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
                            for (int i = 0; i < accountList.size(); i++) {
                                Belong_proportionVO vo = new Belong_proportionVO();
                                vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
                                vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
                                vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
                                vo.setBelong_rate(null);
                                drawvo.getBelong_proportion().add(vo);
                            }
                        }
                        java.util.Set child = drawvo.getBelong_proportion();
                        Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
                        String pk_org = this.getClientENV().getCurOrg().getPk();
                        if (getBillForm().getValue("pk_org") != null) {
                            pk_org = getBillForm().getValue("pk_org").toString();
                        }
                        // Any BusinessException from the calculation leaves this method, because
                        // this branch has no catch, unlike the vest_mode branch below.
                        vestMap = ramDraw.calculateVestPercent(vos, pk_org);

                        if (Is_pay_assign_belong_rate) {
                            if (vestMap.size() == 0) {
                                show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
                                getBillForm().setValue("vest_mode", null);
                            } else {
                                String err = "";
                                Iterator iterator = vestMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String code = (String) iterator.next();
                                    Belong_proportionVO bvo = (Belong_proportionVO) vestMap.get(code);
                                    if (bvo != null && bvo.getMethod() == null) {
                                        err += code + "、";
                                    }
                                }
                                if (!err.equals("")) {
                                    err = err.substring(0, err.length() - 1);
                                    this.show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
                                    getBillForm().setValue("vest_mode", null);
                                    getBillForm().getChildBillTables()[0].clear();
                                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion().clear();
                                    return;
                                }
                            }
                        }
                        getBillForm().getChildBillTables()[0].clear();
                        getBillForm().getChildBillTables()[0].addAll(vestMap.values());
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .clear();
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .addAll(vestMap.values());

                    } else if (Vest_mode.BILL.getCode().toString().equals(
                            getBillForm().getValue("vest_mode").toString())) {//人为输入账户比例
                        List accList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
                        for (int i = 0; i < accList.size(); i++) {
                            AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList.get(i);
                            Belong_proportionVO vo = new Belong_proportionVO();
                            vo.setPk_accounttype(accRefVO);
                            vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
                            vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
                            vo.setBelong_rate(null);
                            vestMap.put(accRefVO.getCode(), vo);
                        }
                        getBillForm().getChildBillTables()[0].setEditable(true);
                        getBillForm().getChildBillTables()[0].clear();
                        getBillForm().getChildBillTables()[0].addAll(vestMap.values());

                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .clear();
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .addAll(vestMap.values());
                    }
                } else {
                    getBillForm().getChildBillTables()[0].clear();
                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion().clear();//清空人员变动前已添加的归属信息
                    getBillForm().getChildBillTables()[0].setEditable(false);
                }
            } else {
                // Without a person the vesting rows and the form's proportion set are cleared so
                // nothing from an earlier selection is saved.
                getBillForm().getChildBillTables()[0].clear();
                ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion().clear();//清空人员变动前已添加的归属信息
            }

        }

        // Reacts to a new vesting mode. The business setting is read first, even when no person is
        // selected.
        if (fieldname.equals("vest_mode")) {
            //处理失权权益归属方式的人为输入按钮是否可点击
            Business_setVO bsvo = basePay.getBusinessSet(this.getClientENV().getCurOrg().getPk());
            boolean Is_pay_assign_belong_rate = bsvo.getIs_pay_assign_belong_rate();
            if (getBillForm().getValue("pk_person") != null) {
                Map vestMap = new HashMap();
                // Clearing the mode empties the vesting table but leaves it editable, unlike the
                // person and draw-type branches, which lock it.
                if (getBillForm().getValue("vest_mode") == null) {
                    getBillForm().getChildBillTables()[0].clear();
                    getBillForm().getChildBillTables()[0].setEditable(true);
                } else if (Vest_mode.PLAN_ROLE.getCode().toString().equals(
                        getBillForm().getValue("vest_mode").toString())) {//按子表位置比例计算账户比例
                    BasePayVO payvo = (BasePayVO) getBillForm().getFormObject();
                    if (payvo.getBelong_proportion() == null || payvo.getBelong_proportion().size() == 0) {
                        List accountList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
                        for (int i = 0; i < accountList.size(); i++) {
                            Belong_proportionVO vo = new Belong_proportionVO();
                            vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
                            vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
                            vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
                            vo.setBelong_rate(null);
                            payvo.getBelong_proportion().add(vo);
                        }
                    }
                    java.util.Set child = payvo.getBelong_proportion();
                    Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
                    String pk_org = this.getClientENV().getCurOrg().getPk();
                    if (getBillForm().getValue("pk_org") != null) {
                        pk_org = getBillForm().getValue("pk_org").toString();
                    }
                    // A failed calculation is caught here: the mode, table and set are cleared,
                    // the exception's message is shown and the method returns without touching the
                    // table further.
                    try {
                        vestMap = ramDraw.calculateVestPercent(vos, pk_org);
                    } catch (BusinessException e) {
                        getBillForm().setValue("vest_mode", null);
                        getBillForm().getChildBillTables()[0].clear();
                        ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                .clear();
                        this.show_MSG_DLG(e.getMessage());
                        return;
                    }
                    if (Is_pay_assign_belong_rate) {
                        if (vestMap.size() == 0) {
                            show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
                            getBillForm().setValue("vest_mode", null);
                        } else {
                            String err = "";
                            Iterator iterator = vestMap.keySet().iterator();
                            while (iterator.hasNext()) {
                                String code = (String) iterator.next();
                                Belong_proportionVO bvo = (Belong_proportionVO) vestMap.get(code);
                                if (bvo != null && bvo.getMethod() == null) {
                                    err += code + "、";
                                }
                            }
                            if (!err.equals("")) {
                                err = err.substring(0, err.length() - 1);
                                this.show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
                                getBillForm().setValue("vest_mode", null);
                                getBillForm().getChildBillTables()[0].clear();
                                ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                                        .clear();
                                return;
                            }
                        }
                    }
                    // The table is unlocked after a rule-based rebuild, but
                    // isChildTableCellEditable still locks column 2 of this table while the mode
                    // is PLAN_ROLE.
                    getBillForm().getChildBillTables()[0].setEditable(true);
                    getBillForm().getChildBillTables()[0].clear();
                    getBillForm().getChildBillTables()[0].addAll(vestMap.values());
                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                            .clear();
                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                            .addAll(vestMap.values());
                } else if (Vest_mode.BILL.getCode().toString().equals(
                        getBillForm().getValue("vest_mode").toString())) {//人为输入账户比例
                    // Manual mode: same blank-row build as in the other branches, one row per
                    // account code, rates left null for the user.
                    List accList = ramDraw.getAccount(getBillForm().getValue("pk_org").toString());
                    for (int i = 0; i < accList.size(); i++) {
                        AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList.get(i);
                        Belong_proportionVO vo = new Belong_proportionVO();
                        vo.setPk_accounttype(accRefVO);
                        vo.setPk_person((PersonRefVO) getBillForm().getValue("pk_person"));
                        vo.setPk_businesstype(getInfoBillObject().getPk_businesstype().toString());
                        vo.setBelong_rate(null);
                        vestMap.put(accRefVO.getCode(), vo);
                    }
                    getBillForm().getChildBillTables()[0].setEditable(true);
                    getBillForm().getChildBillTables()[0].clear();
                    getBillForm().getChildBillTables()[0].addAll(vestMap.values());

                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                            .clear();
                    ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion()
                            .addAll(vestMap.values());
                }
            } else {
                // Without a person there is nothing to build vesting rows for, so any left from an
                // earlier person are discarded.
                getBillForm().getChildBillTables()[0].clear();
                ((BasePayVO) getBillForm().getFormObject()).getBelong_proportion().clear();//清空人员变动前已添加的归属信息
            }
        }

    }

    /**
     * Recomputes field editability, row-button visibility and the person-picker filter from the
     * current draw type and organisation. Unlike afterFieldChanger, it changes no person or
     * organisation value.
     */
    @Override
    public void setFieldState() {//设置字段显示状态方法

        String drawType = null; //保存领取方式
        if (getBillForm().getValue("draw_type") != null)
            drawType = getBillForm().getValue("draw_type").toString(); //保存领取方式
        // A death draw takes a death date but no master bank account; every other type is the
        // reverse.
        if (Draw_type_base.DEAD_DRAW.getCode().toString().equals(drawType)) {
            this.getBillForm().setFieldEditable("dead_date", true); //死亡日期
            this.getBillForm().setFieldEditable("pk_bank", false); //开户银行
            this.getBillForm().setFieldEditable("province", false); //省
            this.getBillForm().setFieldEditable("city", false); //市
            this.getBillForm().setFieldEditable("branch_bank_name", false); //支行名称
            this.getBillForm().setFieldEditable("account_name", false); //户名
            this.getBillForm().setFieldEditable("account_code", false); //银行账号
        } else {
            this.getBillForm().setFieldEditable("dead_date", false); //死亡日期
            this.getBillForm().setFieldEditable("pk_bank", true); //开户银行
            this.getBillForm().setFieldEditable("province", true); //省
            this.getBillForm().setFieldEditable("city", true); //市
            this.getBillForm().setFieldEditable("branch_bank_name", true); //支行名称
            this.getBillForm().setFieldEditable("account_name", true); //户名
            this.getBillForm().setFieldEditable("account_code", true); //银行账号
        }

        if (Draw_type_base.ABROAD_DRAW.getCode().toString().equals(drawType)) {
            getBillForm().setFieldEditable("vest_mode", true);
        } else {
            getBillForm().setFieldEditable("vest_mode", false);
        }

        //处理死亡领取
        if (Draw_type_base.DEAD_DRAW.getCode().toString().equals(drawType)) {
            this.getBillForm().getAddLineButtons()[1].setVisible(true);
            this.getBillForm().getDelLineButtons()[1].setVisible(true);
            this.getBillForm().getAddLineButtons()[2].setVisible(true);
            this.getBillForm().getDelLineButtons()[2].setVisible(true);
        } else {
            // Any non-death draw type empties child tables 1 and 2 each time this runs, so
            // beneficiary and pay-apply rows exist only for death draws.
            this.getBillForm().getAddLineButtons()[1].setVisible(false);
            this.getBillForm().getDelLineButtons()[1].setVisible(false);
            this.getBillForm().getChildBillTables()[1].clear();
            this.getBillForm().getAddLineButtons()[2].setVisible(false);
            this.getBillForm().getDelLineButtons()[2].setVisible(false);
            this.getBillForm().getChildBillTables()[2].clear();
        }

        //设置其他开户银行是否可编辑
        UIRefPane bankRef = (UIRefPane) this.getBillForm().getFormComponent("pk_bank");
        // The free-text bank field is editable only while the picked bank's shown name is "其他";
        // for any other bank its value is erased.
        if ("其他".equals(bankRef.getRefName())) {
            this.getBillForm().setFieldEditable("other_account_bank", true);
        } else {
            this.getBillForm().setValue("other_account_bank", null);
            this.getBillForm().setFieldEditable("other_account_bank", false);
        }

        //按领取方式和机构过滤人员参照
        if (getBillForm().getValue("draw_type") != null) {

            String where = "";
            String condState = "";
            UIRefPane ref = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
            // With an organisation chosen the filter uses that single organisation; otherwise it
            // falls back to the subtree subquery.
            if (getBillForm().getValue("pk_org") != null) {
                if (getBillForm().getValue("draw_type")
                        .equals(Draw_type_base.DEAD_DRAW.getCode().toString())) {
                    where =
                            "pk_org in ('" + getBillForm().getValue("pk_org")
                            + "') " //当前机构
                                    + " and person_status in ('" + PersonStatus.EFFECT.getCode()
                                    + "','" + PersonStatus.PLAN_KEEP.getCode() + "','"
                                    + PersonStatus.RETIR_DRAW.getCode() + "') "
                                    + "and billstatus in ('" + Billstatus.BACK.getShortCode() + "')";
                } else if (getBillForm().getValue("draw_type")
                        .equals(Draw_type_base.SPECIAL_DRAW.getCode().toString())) {//基本待遇-其他
                    where =
                            "pk_org in ('" + getBillForm().getValue("pk_org") + "') "//当前机构
                                    + " and person_status in ('" + PersonStatus.DEAD.getCode() + "','"
                                    + PersonStatus.ABROAD_DRAW.getCode()
                                    + "','" + PersonStatus.RETIR_DRAW_OVER.getCode()
                                    + "','" + PersonStatus.RETIR_DRAW.getCode() + "') " +
                                    "and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";

                    condState =//条件状态
                            "" + "person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode()
                                    + "') " + "and billstatus in ( " + Billstatus.BACK.getShort()
                                    + ") ";
                } else {
                    where =
                            "pk_org in ('" + getBillForm().getValue("pk_org") + "') " //当前机构
                                    + "and person_status in ('" + PersonStatus.EFFECT.getShortCode()
                                    + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "','"
                                    + PersonStatus.RETIR_DRAW.getShortCode()
                                    + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
                }
            } else {
                // Same subtree subquery as in init, rebuilt here because no organisation is
                // chosen.
                String condtion = "select sub.pk_org from eprk_v_suborg sub"//查询当前登录公司下辖所有可调整机构(包括自身)信息集
                        + " where sub.root_org =  '" + this.getClientENV().getPk_org() + "'"
                        + " and sub.billstatus = " + Billstatus.BACK.getShort();
                if (getBillForm().getValue("draw_type")
                        .equals(Draw_type_base.DEAD_DRAW.getCode().toString())) {
                    where =
                            "pk_org in (" + condtion + ")" //当前机构下辖子机构
                                    + "  and person_status in ('" + PersonStatus.EFFECT.getCode()
                                    + "','" + PersonStatus.PLAN_KEEP.getCode() + "','"
                                    + PersonStatus.RETIR_DRAW.getCode() + "') " + "and billstatus in ('" + Billstatus.BACK.getShortCode() + "')";
                } else if (getBillForm().getValue("draw_type")
                        .equals(Draw_type_base.SPECIAL_DRAW.getCode().toString())) {//基本待遇-其他
                    where =
                            "pk_org in (" + condtion + ")" //当前机构下辖子机构
                                    + "  and person_status in ('" + PersonStatus.DEAD.getCode() + "','"
                                    + PersonStatus.ABROAD_DRAW.getCode()
                                    + "','" + PersonStatus.RETIR_DRAW_OVER.getCode()
                                    + "','" + PersonStatus.RETIR_DRAW.getCode() + "') " +
                                    "and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";

                    condState =//条件状态
                            "" + "person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode()
                                    + "') " + "and billstatus in ( " + Billstatus.BACK.getShort()
                                    + ") ";
                } else {
                    where =
                            "pk_org in (" + condtion + ") " //当前机构下辖子机构
                                    + "and person_status in ('" + PersonStatus.EFFECT.getShortCode()
                                    + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "','"
                                    + PersonStatus.RETIR_DRAW.getShortCode()
                                    + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
                }
            }
            // The where-part is applied only when a draw type is set; with no draw type the picker
            // keeps its previous filter.
            ref.getRefModel().addWherePart(where);//人员信息集参照过滤
        }

    }

    //提交前校验
    public boolean beforeCommit() {
        // The number of selected info-manage rows is passed to getOperCount; a non-empty reply is
        // a message that blocks the commit, otherwise the record-count check runs.
        int i = this.getInfoBillTable().getTable().getSelectedRowCount();
        String str = ramDraw.getOperCount(i);
        if (!str.equals("")) {
            show_MSG_DLG(str);
            return false;
        } else {
            return checkResult();
        }
    }

    //上报前校验，同提交前校验
    public boolean beforeReport() {
        // Same gate as beforeCommit, applied before reporting.
        int i = this.getInfoBillTable().getTable().getSelectedRowCount();
        String str = ramDraw.getOperCount(i);
        if (!str.equals("")) {
            show_MSG_DLG(str);
            return false;
        } else {
            return checkResult();
        }
    }


    /**
     * Checks each selected info-manage record: zero applied persons is an error; otherwise applied
     * and recorded counts must match, with a null recorded count taken as 0. Example: applied 3,
     * recorded 2 adds a mismatch line. All lines are shown in one dialog and false is returned.
     */
    private boolean checkResult() {
        StringBuffer errMsg = new StringBuffer();
        //校验选中流水的申请人数不为0且与已录入人数一致
        Object[] obj = this.getInfoBillTable().getSelectedObjects();
        for (int i = 0; i < obj.length; i++) {
            Info_manageVO infoManageVO = (Info_manageVO) obj[i];
            Integer recordPersons = infoManageVO.getRecord_persons();//已录入人数
            if (recordPersons == null) {
                recordPersons = new Integer(0);
            }
            if (infoManageVO.getApply_persons() == 0) {
                errMsg.append("采集流水号: " + infoManageVO.getSerial_no() + " 的申请人数不能为 0！\n");
            } else if (!(infoManageVO.getApply_persons()).equals(recordPersons)) {
                errMsg.append("采集流水号为:");
                errMsg.append(infoManageVO.getSerial_no());
                errMsg.append(" 的申请人数与已录入人数不一致！\n");
            }
        }
        if (errMsg != null && !"".equals(errMsg.toString())) {
            this.show_MSG_DLG(errMsg.toString());
            return false;
        }
        return true;
    }


    /**
     * Collects every hard error into errMsg and throws one BusinessException holding all of them,
     * so the user sees each problem at once. It reloads fromvo from the form's person to get the
     * effective date.
     */
    @Override
    public void validate() throws BusinessException {
        StringBuffer errMsg = new StringBuffer();

        BasePayVO vo = (BasePayVO) getBillForm().getFormObject();
        fromvo = (PersonVO) ramDraw.load(PersonVO.class, vo.getPk_person().getPk());
        String drawType = vo.getDraw_type().toString();

        Set vestSet = vo.getBelong_proportion();
        // Each vesting row's rate must lie in [0, 1], where 1 means 100%. Example: 1.2 or null
        // adds a line naming the account code; 0.5 passes. Rows are skipped from this check while
        // the mode is PLAN_ROLE, because the rates come from the rules.
        if (vestSet != null && vestSet.size() != 0) {
            Belong_proportionVO[] belongProportion =
                    (Belong_proportionVO[]) vestSet.toArray(new Belong_proportionVO[0]);
            for (int j = 0; j < belongProportion.length; j++) {
                Belong_proportionVO proportionVO = belongProportion[j];
                String accCode = proportionVO.getPk_accounttype().getCode();
                //归属比例
                BigDecimal rate = proportionVO.getBelong_rate();
                boolean isPlanRole = false;

                if (vo != null && vo.getVest_mode() != null) {
                    if (Vest_mode.PLAN_ROLE.getShort().equals(vo.getVest_mode())) {//按归属规则计算时不校验归属比例
                        isPlanRole = true;
                    }
                }
                // BigDecimal.compareTo returns only -1, 0 or 1, so the equality tests with -1 and
                // 1 mean below zero and above one.
                if (!isPlanRole && (rate == null || rate.compareTo(BigDecimal.ZERO) == -1
                        || rate.compareTo(BigDecimal.ONE) == 1)) {
                    errMsg.append(accCode);
                    errMsg.append(" 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");
                }
            }
        }

        // An abroad draw must have a vesting mode; afterFieldChanger clears it whenever the rules
        // cannot produce rates.
        if (Draw_type_base.ABROAD_DRAW.getCode().toString().equals(drawType)) {//出国领取时
            if (vo.getVest_mode() == null) {
                errMsg.append("出国领取时[权益归属方式]不能为空！\n");
            }
        }
        if (drawType != null && !"".equals(drawType)) {
            // Every draw type except death must carry complete master bank data: bank, province,
            // city, branch, account name and number, with whitespace-only text counted as empty.
            if (!Draw_type_base.DEAD_DRAW.getCode().toString().equals(drawType)) {//其他领取方式都需要维护基本待遇领取登录界面开户信息
                if (vo.getPk_bank() == null) {
                    errMsg.append("[开户银行]不能为空！\n");
                } else {
                    // A bank named "其他" also needs the free-text bank name that setFieldState
                    // unlocks for it.
                    if ("其他".equals(vo.getPk_bank().getName())
                            && (vo.getOther_account_bank() == null || "".equals(vo
                            .getOther_account_bank()))) {
                        errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！\n");
                    }
                }
                if (vo.getProvince() == null || "".equals(vo.getProvince().trim())) {
                    errMsg.append("[省]不能为空！\n");
                }
                if (vo.getCity() == null || "".equals(vo.getCity().trim())) {
                    errMsg.append("[市]不能为空！\n");
                }
                if (vo.getBranch_bank_name() == null || "".equals(vo.getBranch_bank_name().trim())) {
                    errMsg.append("[支行名称]不能为空！\n");
                }
                if (vo.getAccount_name() == null || "".equals(vo.getAccount_name().trim())) {
                    errMsg.append("[户名]不能为空！\n");
                }
                if (vo.getAccount_code() == null || "".equals(vo.getAccount_code().trim())) {
                    errMsg.append("[银行账号]不能为空！\n");
                }
            }
        }

        //当前系统日期
        UFDate sysDate = new UFDate(this.getClientENV().getWorkDate());
        //生效日期
        UFDate effectDate = new UFDate(fromvo.getEffect_date());
        if (Draw_type_base.DEAD_DRAW.getCode().toString().equals(drawType)) {
            UFDate deadDate = new UFDate(vo.getDead_date());
            if (vo.getDead_date() == null || "".equals(vo.getDead_date())) {
                errMsg.append("死亡领取时，[死亡日期]不能为空！\n");
            } else {
                // Only one death-date error is reported: a date after the work date is checked
                // first, and the effective-date check runs only when that passes.
                if (deadDate.after(sysDate)) {
                    errMsg.append("[死亡日期]应满足：死亡日期＜＝系统当前日期！\n");
                } else if (deadDate.before(effectDate)) {
                    errMsg.append("[死亡日期]应满足：死亡日期＞＝员工的生效日期！\n");
                }
            }

            // A death draw needs at least one beneficiary; afterFieldChanger pre-fills sequence-1
            // beneficiaries, but the user can delete them.
            if (vo.getBeneficiary_infoset() == null
                    || vo.getBeneficiary_infoset().size() == 0) {
                errMsg.append("死亡领取时受益人信息不能为空！\n");
            }

            //受益人校验
            Set beneficiarySet = vo.getBeneficiary_infoset();
            // beneSumMap sums shares per beneficiary order, beneSet holds duplicate-check keys,
            // and seqSet holds the distinct orders seen.
            HashMap beneSumMap = new HashMap();
            Set beneSet = new ArraySet();
            Set seqSet = new HashSet();
            if (beneficiarySet != null && beneficiarySet.size() != 0) {

                Beneficiary_payVO[] beneficiaryArray =
                        (Beneficiary_payVO[]) beneficiarySet.toArray(new Beneficiary_payVO[0]);

                for (int i = 0; i < beneficiaryArray.length; i++) {
                    boolean flag = false;
                    Beneficiary_payVO beneVO = beneficiaryArray[i];

                    //受益人验重处理
                    StringBuffer beneKey = new StringBuffer();
                    beneKey.append(beneVO.getBeneficiary_name());
                    if (beneVO.getPk_identity_type() != null) {
                        beneKey.append(beneVO.getPk_identity_type().getPk());//[证件类型]
                    }
                    beneKey.append(beneVO.getIdentity_no());
                    if (beneSet.contains(beneKey.toString())) {
                        errMsg.append("受益人（" + beneVO.getBeneficiary_name() + "）重复！\n");
                    } else {
                        beneSet.add(beneKey.toString());
                    }

                    Short beneficiaryGender = beneVO.getBeneficiary_gender();//受益人性别
                    String beneficiaryIdNo = beneVO.getIdentity_no();//受益人证件号码
                    String beneficiaryBirthday = beneVO.getBirthday();//受益人 出生日期
                    String beneficiaryRelation = beneVO.getRelation();//受益人 关系
                    BigDecimal beneficiaryPercent = beneVO.getBeneficiary_percent();//受益人 受益份额
                    String id_type = null;//证件类型
                    if (beneVO.getPk_identity_type() != null) {
                        id_type = beneVO.getPk_identity_type().getPk();
                    }
                    // Only for the identity type with this fixed key is the number checked through
                    // PublicCheck.checkErrorId; an empty reply means the number passed.
                    if ("0001AA1000000000IK7N".equals(id_type)) {//证件类型为身份证，对证件号码进行校验；
                        String errorInfo = PublicCheck.checkErrorId(beneficiaryIdNo, "受益人的");
                        if (!"".equals(errorInfo)) {
                            errMsg.append(errorInfo);
                        }
                    }

                    UFDate beneBirthday = new UFDate(beneficiaryBirthday);//受益人 出生日期
                    // Birthdays later than the work date are rejected; empty birthdays skip this
                    // check.
                    if (beneficiaryBirthday != null && !"".equals(beneficiaryBirthday) && beneBirthday.after(sysDate)) {
                        errMsg.append("[受益人出生日期]应满足：出生日期＜＝系统当前日期！\n");
                    }

                    // Gender 1 rejects relations listed in femaleArray and gender 2 those in
                    // maleArray; other gender values and rows with no gender or relation skip the
                    // check. The flag is reset so the next row starts clean.
                    if (beneficiaryGender != null && beneficiaryRelation != null) {
                        switch (beneficiaryGender) {//受益人性别
                            case 1: {
                                for (int j = 0; j < femaleArray.length; j++) {
                                    if (femaleArray[j].equals(beneficiaryRelation.toString())) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    errMsg.append("受益人（");
                                    errMsg.append(beneVO.getBeneficiary_name());
                                    errMsg.append("）[是员工的]关系不正确！\n");
                                    flag = false;
                                }
                                break;
                            }
                            case 2: {
                                for (int j = 0; j < maleArray.length; j++) {
                                    if (maleArray[j].equals(beneficiaryRelation.toString())) {
                                        flag = true;
                                        break;
                                    }
                                }
                                if (flag) {
                                    errMsg.append("受益人（");
                                    errMsg.append(beneVO.getBeneficiary_name());
                                    errMsg.append("）[是员工的]关系不正确！\n");
                                    flag = false;
                                }
                                break;
                            }
                            default: {
                                break;
                            }

                        }
                    }


                    //受益人顺序：
                    if (!seqSet.contains(beneVO.getBeneficiary_order())) {
                        if (beneVO.getBeneficiary_order() == null || beneVO.getBeneficiary_order().equals("")) {
                            beneVO.setBeneficiary_order(new Integer(1));
                        }
                        seqSet.add(beneVO.getBeneficiary_order());
                    }

                    //受益人份额：
                    if (beneficiaryPercent != null) {
                        if (beneficiaryPercent.compareTo(BigDecimal.ZERO) <= 0
                                || beneficiaryPercent.compareTo(BigDecimal.ONE) == 1) {
                            errMsg.append("受益人（");
                            errMsg.append(beneVO.getBeneficiary_name());
                            errMsg.append("）的[受益份额]应满足：0＜受益份额＜＝100%！\n");
                        }
                        //按受益顺序累计受益份额
                        if (beneSumMap.isEmpty()) {
                            beneSumMap.put(beneVO.getBeneficiary_order(), beneVO.getBeneficiary_percent());
                        } else if (beneSumMap.containsKey(beneVO.getBeneficiary_order())) {
                            BigDecimal val = BigDecimal.ZERO;
                            val = val.add((BigDecimal) beneSumMap.get(beneVO.getBeneficiary_order()));
                            beneSumMap.put(beneVO.getBeneficiary_order(), val.add(beneVO.getBeneficiary_percent()));
                        } else {
                            beneSumMap.put(beneVO.getBeneficiary_order(), beneVO.getBeneficiary_percent());
                        }
                    }
                    //判断受益人中的开户银行为其他时，其他开户银行不能为空
                    if (beneVO.getPk_bank() != null
                            && (beneVO.getPk_bank().getName().equals("其他"))) {
                        if (beneVO.getOther_account_bank() == null
                                || beneVO.getOther_account_bank().equals("")) {
                            errMsg.append("受益人中的 [其他开户银行] 不能为空！\n");
                        }
                    }
                }

                /**
                 * 受益顺序必须全部为1，满足时再校验各受益顺序的受益份额之和为100%
                 */
                boolean seqFlag = true;//是否校验受益份额总和=1
                // Every beneficiary must be first order. A single distinct order other than 1 adds
                // one error; with several orders, each order other than 1 adds its own line, e.g.
                // {1, 2} adds one and {2, 3} adds two. Either case skips the share-sum check.
                if ((seqSet != null) && (seqSet.size() == 1) && (!seqSet.contains(new Integer(1)))) {
                    errMsg.append("[受益顺序]只能是1！\n");
                    seqFlag = false;
                } else if ((seqSet != null) && (seqSet.size() > 1)) {
                    Iterator iterator = seqSet.iterator();
                    while (iterator.hasNext()) {
                        Integer beneficiary_order = (Integer) iterator.next();
                        if (beneficiary_order.intValue() != 1) {
                            errMsg.append("[受益顺序]必须都为第一顺序受益人！\n");
                            seqFlag = false;
                        }
                    }
                }

                // When the orders pass, the sum for order 1 must equal 1; compareTo ignores scale,
                // so 1.00 passes. Example: 0.6 + 0.3 = 0.9 adds "受益份额之和必须为100%".
                if (seqFlag) {
                    for (int i = 1; i <= beneSumMap.size(); i++) {
                        if (((BigDecimal) beneSumMap.get(new Integer(i))).compareTo(BigDecimal.ONE) != 0) {
                            errMsg.append("[受益顺序]为" + i + "的受益份额之和必须为100%！\n");
                        }
                    }
                }

            }

            // For each pay application the identity number is checked the same way as for
            // beneficiaries, and a non-null postcode must be exactly six characters, so "12345"
            // adds an error.
            if (vo.getPay_apply() != null && vo.getPay_apply().size() > 0) {
                Set payApplySet = vo.getPay_apply();
                if (payApplySet != null && payApplySet.size() != 0) {
                    PayApplyVO[] payApplyArray =
                            (PayApplyVO[]) payApplySet.toArray(new PayApplyVO[0]);
                    for (int i = 0; i < payApplyArray.length; i++) {
                        PayApplyVO payApplyVO = payApplyArray[i];
                        String proposer_id_no = payApplyVO.getProposer_id_no();//申请人证件号码
                        String proposer_id_type = null;//申请人证件类型
                        String proposer_post = payApplyVO.getProposer_post();//申请人邮编
                        if (payApplyVO.getProposer_id_type() != null) {
                            proposer_id_type = payApplyVO.getProposer_id_type().getPk();
                        }


                        if ("0001AA1000000000IK7N".equals(proposer_id_type)) {//证件类型为身份证，对证件号码进行校验；
                            String errorInfo = PublicCheck.checkErrorId(proposer_id_no, "支付申请信息的");
                            if (!"".equals(errorInfo)) {
                                errMsg.append(errorInfo);
                            }
                        }

                        if (proposer_post != null && proposer_post.length() != 6) {
                            errMsg.append("支付申请信息的 [申请人邮编] 必须为6位！\n");
                        }

                    }
                }
            }
        }
        // Nothing is thrown when every check passed; otherwise one exception carries all collected
        // lines.
        if (errMsg != null && !"".equals(errMsg.toString())) {
            throw new BusinessException(errMsg.toString());
        }
    }

    /**
     * 验证
     */
    @Override
    public boolean beforeSave() {
        super.beforeSave();
        BasePayVO vo = (BasePayVO) getBillForm().getFormObject();
        StringBuffer warnMsg = new StringBuffer();

        if (Draw_type.DEAD_DRAW.getCode().toString().equals(vo.getDraw_type())) {

            UFDate deadDate = new UFDate(vo.getDead_date());//死亡日期
            UFDate effectDate = new UFDate(vo.getPk_person().getEffect_date());//生效日期
            // Both dates are compared only when both raw values are present, so a missing date
            // here gives no warning.
            if (deadDate != null && vo.getDead_date() != null
                    && effectDate != null && vo.getPk_person().getEffect_date() != null) {
                if (deadDate.before(effectDate)) {
                    warnMsg.append("[死亡日期]应满足：死亡日期＞＝员工的生效日期！\n");
                }
            }


        }
        /*
         * 受益人信息与员工信息不一致时提示确认
         */
        Set beneficiarySet = vo.getBeneficiary_infoset();
        if (beneficiarySet != null && beneficiarySet.size() != 0) {

            Beneficiary_payVO[] beneficiaryArray =
                    (Beneficiary_payVO[]) beneficiarySet.toArray(new Beneficiary_payVO[0]);
            for (int i = 0; i < beneficiaryArray.length; i++) {
                Beneficiary_payVO beneVO = beneficiaryArray[i];
                Short beneficiaryGender = beneVO.getBeneficiary_gender();//受益人性别
                String beneficiaryIdNo = beneVO.getIdentity_no();//受益人证件号码
                String beneficiaryBirthday = beneVO.getBirthday();//受益人 出生日期
                String id_type = beneVO.getPk_identity_type() != null
                        ? beneVO.getPk_identity_type().getPk() : null;//证件类型
                // For the same fixed identity-type key, checkWarningId also checks gender and
                // birthday against the number; a non-empty reply becomes a warning, not an error.
                if ("0001AA1000000000IK7N".equals(id_type)) {//证件类型为身份证，对证件号码进行校验；
                    String temp = PublicCheck.checkWarningId(
                            beneficiaryIdNo, beneficiaryGender, beneficiaryBirthday, "受益人的");
                    if (!"".equals(temp)) {
                        warnMsg.append(temp);
                    }
                }


                // A beneficiary marked with the SELF relation should carry the person's own name.
                if (BasePayRelation_status.SELF.getCode().equals(beneVO.getRelation())
                        && !beneVO.getBeneficiary_name().equals(vo.getPk_person().getName())) {
                    warnMsg.append("受益人（");
                    warnMsg.append(beneVO.getBeneficiary_name());
                    warnMsg.append("）的[姓名]与员工[姓名]不一致！\n");
                }
                // A beneficiary whose account name is null also differs from its name, so it
                // triggers this warning.
                if (!beneVO.getBeneficiary_name().equals(beneVO.getAccount_name())) {
                    warnMsg.append("受益人（");
                    warnMsg.append(beneVO.getBeneficiary_name());
                    warnMsg.append("）的[户名]与受益人[姓名]不一致！\n");
                }
            }
        }
        // The master account name is compared with the person's name only when an account name was
        // entered.
        if (vo.getAccount_name() != null
                && !vo.getPk_person().getName().equals(vo.getAccount_name())) {
            warnMsg.append("[户名]与员工[姓名]不一致！\n");
        }

        if (warnMsg != null && !"".equals(warnMsg.toString())) {
            int ret = this.show_YESNO_DLG(warnMsg.toString());
            if (ret != JOptionPane.YES_OPTION) {
                return false;
            }
        }

        return true;
    }

    /**
     * 导出
     */
    @Override
    public void onExport() {
        // Exports under the title "待遇领取" with node id "55", the same id onImport registers, and
        // type "BasePay", which selects the server-side export list.
        this.infoExport("待遇领取", "55", "BasePay");
    }

    /**
     * Asks for a target file, starting in the user's last export directory with "<title>.xls",
     * then writes the bytes that file_up builds from the server list for the current info-manage
     * record.
     */
    @Override
    public void infoExport(String title, String id, String type) {
        final JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setCurrentDirectory(this.getClientENV().getUserExportDir());
        jFileChooser.setSelectedFile(new java.io.File(jFileChooser.getCurrentDirectory(), title
                + ".xls"));
        int result = jFileChooser.showSaveDialog(this);
        // Cancelling, choosing no file or a blank path ends the export with no message.
        if (result == JFileChooser.CANCEL_OPTION)
            return;
        if (jFileChooser.getSelectedFile() == null)
            return;
        String dest_path = jFileChooser.getSelectedFile().getPath();

        if (StringUtils.isBlank(dest_path))
            return;

        try {
            File fs = new File(dest_path);
            if (fs.exists()) {
                // In Swing both YES_NO_OPTION and YES_OPTION are 0, so only the Yes answer goes on
                // to overwrite the existing file.
                int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?", "请注意!",
                        JOptionPane.YES_NO_OPTION);
                if (!(subResult == JOptionPane.YES_NO_OPTION || subResult == JOptionPane.YES_OPTION))
                    return;
            }
            // The stream is closed in the finally block even when fetching or writing fails; such
            // a failure then reaches the catch below, which shows the generic error.
            FileOutputStream fos = new FileOutputStream(fs);
            try {
                List list =
                        infoManage.getExportList(this.getInfoBillObject().getPk_info_manage(), type);
                fos.write(file_up.getExportByte(title, id, type, list));
                fos.flush();
            } finally {
                fos.close();
            }
            this.show_MSG_DLG("导出成功!");
            // The export directory is remembered only after a successful write, so the next export
            // starts there.
            this.getClientENV().setUserExportDir(fs.getParentFile());
        } catch (Exception e) {
            e.printStackTrace();
            this.show_MSG_DLG("导出时发生异常!");
        }
    }

    /**
     * Sets each named master field to null except "pk_org", which is always kept.
     */
    public void clearField(String[] fields) {
        for (int i = 0; i < fields.length; i++) {
            if (!fields[i].equals("pk_org"))
                this.getBillForm().setValue(fields[i], null);
        }
    }

    /**
     * After the standard edit setup, the draw type is locked once the master table has more than
     * one row.
     */
    @Override
    public void onEdit() {
        super.onEdit();
        //人员多于一行时，领取方式不可编辑；
        int personRows = this.getBillTable().getModel().getRowCount();
        if (personRows > 1) {
            this.getBillForm().setFieldEditable("draw_type", false);
        }
    }

    @Override
    public void onAddline() {
        // After any add-line, the last row of the beneficiary table, if it has rows, is set to
        // order 1, matching validate's rule that every beneficiary is first order.
        super.onAddline();
        int r = getBillForm().getChildBillTables()[1].getModel().getRowCount();
        BillTable table = getBillForm().getChildBillTables()[1];
        if (r > 0) {
            Beneficiary_payVO vo = (Beneficiary_payVO) table.getModel().getRow(r - 1);
            vo.setBeneficiary_order(new Integer(1));
        }
    }

    @Override
    public boolean isViewChildToolsBar(int subIndex) {
        // The vesting table (index 0) gets no row toolbar, since its rows are built only by the
        // vesting-mode logic; the other child tables show theirs.
        if (subIndex == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns 0 to lock a cell and 1 to unlock it; any other case falls back to the parent's rule.
     * Column indices follow the child templates' column order.
     */
    @Override
    public int isChildTableCellEditable(BillTable table, int row, int col) {
        // In PLAN_ROLE mode column 2 of the vesting table is locked so rule-computed rates cannot
        // be edited.
        if (table == this.getBillForm().getChildBillTables()[0] && col == 2
                && Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))) {
            return 0;
        } else if (table == this.getBillForm().getChildBillTables()[1]) {
            Beneficiary_payVO vo = (Beneficiary_payVO) table.getModel().getRow(row);
            //判断受益人中的开户银行为其他时，其他开户银行可编辑，不为其他时，其他开户银行不可编辑
            if (col == 10) {
                if (vo.getPk_bank() != null && vo.getPk_bank().getName().equals("其他")) {
                    return 1;//此项应设置为可编辑
                } else {
                    return 0;//此项应设置为不可编辑
                }
            }
        }
        return super.isChildTableCellEditable(table, row, col);
    }

    /**
     * Reacts to edits in the beneficiary table: a bank change clears the free-text bank, and
     * choosing the relation code tested below copies the person's identity and latest bank data
     * into the row. Problems are thrown as a BusinessException.
     */
    @Override
    public void childTableValueChanged(BillTable table, int row, int col, Object newValue,
                                       Object oldValue) {
        StringBuffer errMsg = new StringBuffer();
        if (table == this.getBillForm().getChildBillTables()[1]) {
            //受益人中的开户银行不为其他时，清空其他开户银行
            if (col == 9) {
                Beneficiary_payVO vo = (Beneficiary_payVO) table.getModel().getRow(row);
                UITextField bankText =
                        (UITextField) this.getBillForm().getSubTableComponent(1, "other_account_bank");
                // Any bank other than "其他", or no bank, empties the free-text bank so a stale
                // value is not kept.
                if (vo.getPk_bank() == null || !vo.getPk_bank().getName().equals("其他")) {
                    vo.setOther_account_bank("");
                }
            }
            // The relation is read from the cell's combo editor rather than from newValue.
            if (col == 5) {
                JComboBox relationText =
                        (JComboBox) this.getBillForm().getSubTableComponent(1, "relation");
                String relation = "";
                if (relationText.getSelectedItem() != null
                        && !"".equals(relationText.getSelectedItem())) {
                    relation = relationText.getSelectedItem().toString();
                }

                String pk_person = "";
                if (getBillForm().getValue("pk_person") != null
                        && !"".equals(this.getBillForm().getValue("pk_person"))) {
                    pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
                    // Refreshes the shared fromvo with the selected person before its fields are
                    // copied into the row.
                    fromvo = (PersonVO) basePay.load(PersonVO.class, pk_person);
                }
                Beneficiary_payVO vo = (Beneficiary_payVO) table.getModel().getRow(row);
                if (relation != null && !"".equals(relation) && relation.equals("01")) {//关系是本人的逻辑
                    if (pk_person != null && !"".equals(pk_person)) {//赋值
                        // Pulls bank fields from both draw records and base-pay edit records whose
                        // info-manage status is 4 for this person; only the first row returned is
                        // used.
                        String sql = "select ed.province,                                  ed.city,                                          ed.account_name,                                  ed.account_code,                                  ed.other_account_bank,                            ed.branch_bank_name,                              ed.pk_bank                                   from eprk_draw ed                                 left join eprk_info_manage info                     on info.pk_info_manage = ed.pk_info_manage     where info.info_status = 4                          and ed.pk_person = '"
                                + pk_person + "'             "
                                + "union                                             "
                                + "select ebpe.province,                             "
                                + "       ebpe.city,                                 "
                                + "       ebpe.account_name,                         "
                                + "       ebpe.account_code,                         "
                                + "       ebpe.other_account_bank,                   "
                                + "       ebpe.branch_bank_name,                     "
                                + "       ebpe.pk_bank                               "
                                + "  from eprk_base_pay_edit ebpe                    "
                                + "  left join eprk_info_manage info                 "
                                + "    on info.pk_info_manage = ebpe.pk_info_manage  "
                                + " where info.info_status = 4                       "
                                + "   and ebpe.pk_person = '" + pk_person + "'    ";

                        List list = basePay.jdbcQuery(sql);
                        Map map = new HashMap();
                        if (list != null && list.size() != 0) {
                            map = (Map) list.get(0);
                        }

                        // Identity fields always come from the person; the bank fields below are
                        // set only when the query returned a non-null value, so with no matching
                        // row they keep whatever the row held.
                        vo.setBeneficiary_name(fromvo.getName());
                        vo.setBeneficiary_gender(fromvo.getGender());
                        vo.setPk_identity_type(fromvo.getPk_identity_type());
                        vo.setIdentity_no(fromvo.getIdentity_no());
                        vo.setBirthday(fromvo.getBirthday());

                        if (map.get("province") != null) {
                            vo.setProvince(map.get("province").toString());
                        }
                        if (map.get("city") != null) {
                            vo.setCity(map.get("city").toString());
                        }
                        if (map.get("account_code") != null) {
                            vo.setAccount_code(map.get("account_code").toString());
                        }
                        if (map.get("account_name") != null) {
                            vo.setAccount_name(map.get("account_name").toString());
                        }
                        if (map.get("branch_bank_name") != null) {
                            vo.setBranch_bank_name(map.get("branch_bank_name").toString());
                        }
                        if (map.get("other_account_bank") != null) {
                            vo.setOther_account_bank(map.get("other_account_bank").toString());
                        }
                        if (map.get("pk_bank") != null) {
                            // The bank is stored as a loaded BankRefVO rather than a bare key, so
                            // the row's later getName() checks against "其他" work.
                            BankRefVO bankVO = (BankRefVO) basePay.load(BankRefVO.class, map.get("pk_bank").toString());
                            vo.setPk_bank(bankVO);
                        }
                    } else {
                        // Without a selected person the relation choice is reset and an error asks
                        // the user to pick the payee first.
                        relationText.setSelectedItem(null);
                        errMsg.append("请先选择支付人信息！\n");
                    }
                }
            }
        }

        if (errMsg != null && !"".equals(errMsg.toString())) {
            throw new BusinessException(errMsg.toString());
        }
    }

    /**
     * 流水提交前，存在死亡领取且未上传附件时提示确认
     */
    @Override
    public void onCommit() {
        Info_manageVO manageVO = this.getInfoBillObject();
        if (StringUtils.isBlank(manageVO.getLast_blob_name())) {
            int deadCount = basePay.getDrawCount(manageVO, Draw_type_base.DEAD_DRAW);
            if (deadCount > 0) {
                int chooseResult = JOptionPane.showConfirmDialog(this, "此笔业务中有 "
                        + deadCount + " 个人做了【死亡领取】，确定不上传附件吗？", "提交确认", JOptionPane.OK_CANCEL_OPTION);
                if (chooseResult != JOptionPane.OK_OPTION) {
                    return;
                }
            }
        }
        super.onCommit();
    }
}

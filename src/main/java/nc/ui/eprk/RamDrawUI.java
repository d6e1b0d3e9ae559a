/*
 * Edits one draw record (Ram_drawVO) and its table of belong-proportion rows, inside a
 * master-detail form whose header is an Info_manageVO collection bill. afterFieldChanger reacts to
 * changes in draw_type, pk_org, pk_person, vest_mode, draw_mode and draw_freq. It clears dependent
 * fields, narrows the person reference with SQL where-parts, and rebuilds the proportion rows from
 * the org's account list or from ramDraw.calculateVestPercent. setFieldState switches fields
 * between editable and read-only from the current values. validate and beforeSave check and
 * annotate the record before saving, and beforeCommit/beforeReport compare applied and recorded
 * head counts on the selected header bills. The handlers share condtion (org subquery built in
 * init), condState (person-status filter set on draw_type change, reused on pk_org change) and
 * fromvo (the last person loaded).
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import nc.itf.eprk.RamDraw;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.Ram_drawVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Draw_freq;
import nc.vo.eprk.enumtype.Draw_mode;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.FirstDrawFlag;
import nc.vo.eprk.enumtype.Manager_mode;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * Child table index 0 of the bill form is always the belong-proportion table here; each handler
 * clears and refills it together with the Belong_proportion set on the form object.
 */
public class RamDrawUI extends BaseMasterDetailUI {

  /**
   * Service used for loads, account lists, vest calculation and mutex checks; nothing in this
   * class assigns it, so it must be set before any handler runs or every call through it throws
   * NullPointerException.
   */
  public RamDraw ramDraw;

  /**
   * Person loaded on the latest pk_person pick; it starts as an empty PersonVO, so the org
   * comparison in the pk_org handler sees a null org and skips clearing until a person has been
   * chosen.
   */
  PersonVO fromvo = new PersonVO();

  /**
   * Subquery of sub-orgs under the client's org; init appends to it with +=, so it holds exactly
   * one select only if init runs once.
   */
  String condtion = "";

  /**
   * Person-status filter without the org part; it stays empty until draw_type changes, and while
   * empty the pk_org handler adds no status condition.
   */
  String condState = "";
  
  /**
   * Payee and bank fields shared by eidtableInitField and clearField; clearField skips pk_org so
   * clearing the person keeps the chosen org.
   */
  String[] fields = new String[]{ "pk_org", "pk_person", "draw_avenue", "pk_bank", "province", "city", "branch_bank_name", "account_name", "account_code"};


  @Override
  public Object newFormObject() {
    // A new record starts with NORMAL bill status, INIT data status and the NORMAL back-flag code
    // stored as a string.
    Ram_drawVO vo = new Ram_drawVO();
    vo.setBillstatus(Billstatus.NORMAL.getShort());
    vo.setDatastatus(Datastatus.INIT.getShort());
    // An empty set is installed up front so the field-change handlers can call add, clear and
    // addAll on getBelong_proportion without a null check.
    Set belongProportionSet = new ArraySet();
    vo.setBelong_proportion(belongProportionSet);
    vo.setBack_flag(Back_flag.NORMAL.getCode().toString());
    return vo;
  }

  @Override
  public Object newChildFormObject(Object obj, int index) {
    // Only table index 0 gets new rows, linked to the parent's pk_ram_draw through source_bill;
    // the parent pk may still be null for an unsaved record. Any other index yields null.
    if (index == 0) {
      Belong_proportionVO belongProportionVO = new Belong_proportionVO();
      belongProportionVO.setSource_bill(((Ram_drawVO) obj).getPk_ram_draw());
      return belongProportionVO;
    }
    return null;
  }

  public void afterAdd() {
    Ram_drawVO drawvo = null;
    // Loads the draw records already stored under the current header bill; when there is at least
    // one, its draw_type is copied into the new form and the field is locked, so all records under
    // one header share the first record's type. A null or empty list leaves draw_type free.
    List drawList = this.ramDraw.getRamDrawInfo(this.getInfoBillObject().getPk_info_manage());
    if ((drawList != null) && (drawList.size() != 0)) drawvo = (Ram_drawVO) drawList.get(0);
    if (drawvo != null) {
      String[] formField = null;
      this.getBillForm().setValue("draw_type", drawvo.getDraw_type());
      formField = new String[] { "draw_type" };
      eidtableField(formField, false);
    }
  }

  @Override
  public String[] getKeyFields() {
    // The triple draw_type, pk_person, pk_org is reported to the base form as the record's key
    // fields.
    return new String[] { "draw_type", "pk_person", "pk_org" };
  }

  public void onImport() {
    // tempNodeMap is created lazily; its "id" entry uses the same "10" that onExport passes to
    // infoExport.
    if (this.tempNodeMap == null) {
      this.tempNodeMap = new HashMap();
    }
    this.tempNodeMap.put("id", "10");

    File_upUI fileUpUI = new File_upUI(this.getBusinesstype());
    fileUpUI.setPk_info_manage(this.getInfoBillObject().getPk_info_manage());
    ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);
    // Once showBillUI returns, the list is requeried and the header bill is reloaded from storage,
    // so the form shows whatever the import wrote.
    onQueryNoDialog();
    Info_manageVO vo = (Info_manageVO) this.infoManage.load(Info_manageVO.class, this.getInfoBillObject().getPk_info_manage());
    this.refreshInfoBillObject(vo);
  }

  @Override
  public void onExport() {
    // Exports with the same "10" id used by onImport and the "RamDraw" key.
    this.infoExport("退休、出国、期领改趸领信息", "10", "RamDraw");
  }

  @Override
  public void init() {
    super.init();
    // Example: for client org 'A' the text becomes "select sub.pk_org from eprk_v_suborg sub where
    // sub.root_org = 'A' and sub.billstatus = " followed by BACK's short value; it is later placed
    // inside "pk_org in (...)" for both org and person references.
    condtion += "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + this.getClientENV().getPk_org() + "'" + " and sub.billstatus = " + Billstatus.BACK.getShort();
    UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
    orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");
    UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
    personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") ");
    JComboBox drawTypeComboBox = (JComboBox) getBillForm().getFormComponent("draw_type");
    // Only these four draw types are offered in the combo; DEAD_DRAW, which setFieldState tests,
    // is not among them.
    ComboBoxUtil.setItems(drawTypeComboBox, new Object[] { Draw_type.RETIRE_ONE_DRAW.getCode().toString(), Draw_type.RETIRE_MANY_DRAW.getCode().toString(), Draw_type.ABROAD_DRAW.getCode().toString(), Draw_type.BAT_DRAW.getCode().toString() });
  }
  
  @Override
  public void afterFieldChanger(String fieldName) {
  	// The business settings are read for the client's current org, not the form's pk_org, on every
  	// field change; the flag decides whether missing vest rules stop the PLAN_ROLE rebuild below.
  	Business_setVO businessSetVO = this.ramDraw.getBusinessSet(this.getClientENV().getCurOrg().getPk());
  	boolean Is_pay_assign_belong_rate = businessSetVO.getIs_pay_assign_belong_rate();
    if (fieldName.equals("pk_person")) {
      if (this.getBillForm().getValue("pk_person") != null) {
        String pk_person = ((PersonRefVO) this.getBillForm().getValue("pk_person")).getPk();
        // fromvo is refreshed here; pk_org is filled from the person only when empty, so an org
        // the user already chose is kept.
        fromvo = (PersonVO) this.ramDraw.load(PersonVO.class, pk_person);
        if (this.getBillForm().getValue("pk_org") == null) {
          this.getBillForm().setValue("pk_org", fromvo.getPk_org());
        }
        // checkMutex returns error text. When the marker text appears after position 0, the person
        // is rejected only for ABROAD_DRAW; any other nonempty text always rejects. A marker at
        // index 0 falls into the general branch because the test is > 0. When the person is kept
        // despite an error, the proportion rows are left untouched because the else-if chain below
        // is skipped.
        String error = this.ramDraw.checkMutex((PersonRefVO) this.getBillForm().getValue("pk_person"));
        if (error != null && !error.equals("")) {
          int ss = error.indexOf("员工一般信息变更");
          if (ss > 0) {
            // Assumes draw_type is set; setFieldState makes pk_person editable only when draw_type
            // has a value.
            if (this.getBillForm().getValue("draw_type").equals(Draw_type.ABROAD_DRAW.getCode().toString())) {
              show_MSG_DLG(error);
              this.getBillForm().setValue("pk_person", null);
              return;
            }
          } else {
            show_MSG_DLG(error);
            this.getBillForm().setValue("pk_person", null);
            return;
          }

        } else if (Draw_type.ABROAD_DRAW.getCode().toString().equals(this.getBillForm().getValue("draw_type"))) {
          Map vestMap = new HashMap();
          // Without a vest mode the table is emptied and locked; the form object's set is not
          // cleared on this path.
          if (this.getBillForm().getValue("vest_mode") == null) {
            this.getBillForm().getChildBillTables()[0].clear();
            this.getBillForm().getChildBillTables()[0].setEditable(false);
          } else if (Vest_mode.PLAN_ROLE.getShort().equals(this.getBillForm().getValue("vest_mode"))) {
            // PLAN_ROLE: if the record has no rows yet, one row per account of the org is seeded
            // with a null rate. All rows then go to calculateVestPercent, with the form's pk_org
            // or, when empty, the client's current org.
            Ram_drawVO drawvo = (Ram_drawVO) this.getBillForm().getFormObject();
            if ((drawvo.getBelong_proportion() == null) || drawvo.getBelong_proportion().size() == 0) {
              // pk_org was filled from the person just above when it was empty, so toString has a
              // value unless the person has no org.
              List accountList = this.ramDraw.getAccount(this.getBillForm().getValue("pk_org").toString());
              for (int i = 0; i < accountList.size(); i++) {
                Belong_proportionVO vo = new Belong_proportionVO();
                vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
                vo.setPk_person((PersonRefVO) this.getBillForm().getValue("pk_person"));
                vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
                vo.setBelong_rate(null);
                drawvo.getBelong_proportion().add(vo);
              }
            }
            Set child = drawvo.getBelong_proportion();
            Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
            String pk_org = this.getClientENV().getCurOrg().getPk();

            if (this.getBillForm().getValue("pk_org") != null) {
            	pk_org = this.getBillForm().getValue("pk_org").toString();
            }
            vestMap = this.ramDraw.calculateVestPercent(vos, pk_org);
            // With the flag on, an empty result shows a message and clears vest_mode but does not
            // return, so the code below replaces the rows with the empty map. Otherwise the codes
            // of rows whose method is null are joined, e.g. codes A and B give "A、B", and the
            // rebuild is abandoned with the rows cleared.
            if (Is_pay_assign_belong_rate) {
            	 if (vestMap.size() == 0) {
                   	this.show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
                   	this.getBillForm().setValue("vest_mode", null);
                } else {
                	 String err = "";
                	 Iterator iterator = vestMap.keySet().iterator();
                	 while (iterator.hasNext()) {
                         String code = (String) iterator.next();
                         Belong_proportionVO bvo = (Belong_proportionVO)vestMap.get(code);
                         if (bvo != null && bvo.getMethod() == null) {
                        	 err = err + code + "、";
                         }
                	 }
                	 if (!err.equals("")) {
                      // Drops the single trailing separator character appended by the loop.
                      err = err.substring(0, err.length() - 1);
                      show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
                      this.getBillForm().setValue("vest_mode", null);
                      this.getBillForm().getChildBillTables()[0].clear();
                      ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
                      return;
                	 } 
                } 
            }
            // Table and form set are both refilled from the same map values, so the displayed rows
            // and the saved rows hold the same entries.
            this.getBillForm().getChildBillTables()[0].clear();
            this.getBillForm().getChildBillTables()[0].addAll(vestMap.values());
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
          } else if (Vest_mode.BILL.getShort().equals(this.getBillForm().getValue("vest_mode"))) {
            // BILL mode: one row per account with a null rate, keyed by account code, so accounts
            // sharing a code collapse to the last one put. The table is unlocked for manual rates,
            // which validate later requires to lie within 0 to 1.
            List accList = this.ramDraw.getAccount(this.getBillForm().getValue("pk_org").toString());
            for (int i = 0; i < accList.size(); i++) {
              AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList.get(i);
              Belong_proportionVO vo = new Belong_proportionVO();
              vo.setPk_accounttype(accRefVO);
              vo.setPk_person((PersonRefVO) this.getBillForm().getValue("pk_person"));
              vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
              vo.setBelong_rate(null);
              vestMap.put(accRefVO.getCode(), vo);
            }
            this.getBillForm().getChildBillTables()[0].setEditable(true);
            this.getBillForm().getChildBillTables()[0].clear();
            this.getBillForm().getChildBillTables()[0].addAll(vestMap.values());
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
          }
        } else {
          // Any type other than ABROAD_DRAW carries no proportion rows: both copies are emptied
          // and the table is locked.
          this.getBillForm().getChildBillTables()[0].clear();
          ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
          this.getBillForm().getChildBillTables()[0].setEditable(false);
        }
      } else {
        // A cleared person wipes the payee and bank fields but keeps pk_org.
        clearField();
      }
    }
    // Changing the org narrows the person reference to that org plus condState. Clearing it
    // restores the sub-org subquery and drops the person.
    if (fieldName.equals("pk_org")) {
      UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
      if (this.getBillForm().getValue("pk_org") != null) {
        // Example: org 'B' after a non-BAT draw_type change gives "pk_org = 'B' and person_status
        // in (...EFFECT..., ...PLAN_KEEP...) and billstatus in (BACK)".
        personRef.getRefModel().addWherePart("pk_org = '" + this.getBillForm().getValue("pk_org") + "'" + ("".equals(condState) ? "" : " and " + condState));
      } else {
        personRef.getRefModel().addWherePart("pk_org in (" + condtion + ")" + ("".equals(condState) ? "" : " and " + condState));
        this.getBillForm().setValue("pk_person", null);
      }
      // The pk of the last loaded person's org is compared with the string form of the form's
      // pk_org; a mismatch, including an empty org giving "", clears the person so it cannot
      // belong to another org.
      if ((fromvo.getPk_org() != null) && (fromvo.getPk_org() != null)) {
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
    if (fieldName.equals("draw_type")) {
      // A cleared draw_type returns before anything is reset.
      if (this.getBillForm().getValue("draw_type") == null) {
        return;
      }
      String where = "";
      // BAT_DRAW accepts only persons in RETIR_DRAW status; every other type accepts EFFECT or
      // PLAN_KEEP. Both require billstatus BACK. condState stores the same filter without the org
      // part for the pk_org handler.
      if (this.getBillForm().getValue("draw_type").equals(Draw_type.BAT_DRAW.getCode().toString())) {
        where = "pk_org in (" + condtion + ") " + "and person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";
        condState = "person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ") ";
        UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
        personRef.getRefModel().addWherePart(where);
      } else {
        where = "pk_org in (" + condtion + ") " + "and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";

        condState = "person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
        UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
        personRef.getRefModel().addWherePart(where);
      }
      
      // A new draw type resets person, org and memo, so records cannot keep a person picked under
      // another type's filter.
      this.getBillForm().setValue("pk_person", null);
      this.getBillForm().setValue("pk_org", null);
      this.getBillForm().setValue("memo", null);
      
      // Only RETIRE_MANY_DRAW keeps the installment fields; every other type blanks all eight of
      // them.
      if (!this.getBillForm().getValue("draw_type").equals(Draw_type.RETIRE_MANY_DRAW.getCode().toString())) {
        this.getBillForm().setValue("draw_mode", null);
        this.getBillForm().setValue("draw_freq", null);
        this.getBillForm().setValue("fix_draw_num", null);
        this.getBillForm().setValue("first_draw_flag", null);
        this.getBillForm().setValue("first_draw_sum", null);
        this.getBillForm().setValue("once_draw_sum", null);
        this.getBillForm().setValue("draw_month", null);
        this.getBillForm().setValue("draw_day", null);
      }
      if (this.getBillForm().getValue("pk_person") != null) {
        if (Draw_type.ABROAD_DRAW.getCode().toString().equals(this.getBillForm().getValue("draw_type"))) {
          Map vestMap = new HashMap();
          if (this.getBillForm().getValue("vest_mode") == null) {
            this.getBillForm().getChildBillTables()[0].clear();
            this.getBillForm().getChildBillTables()[0].setEditable(false);
          } else if (Vest_mode.PLAN_ROLE.getCode().toString().equals(this.getBillForm().getValue("vest_mode").toString())) {
            Ram_drawVO drawvo = (Ram_drawVO) this.getBillForm().getFormObject();
            if ((drawvo.getBelong_proportion() == null) || drawvo.getBelong_proportion().size() == 0) {
              List accountList = this.ramDraw.getAccount(this.getBillForm().getValue("pk_org").toString());
              for (int i = 0; i < accountList.size(); i++) {
                Belong_proportionVO vo = new Belong_proportionVO();
                vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
                vo.setPk_person((PersonRefVO) this.getBillForm().getValue("pk_person"));
                vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
                vo.setBelong_rate(null);
                drawvo.getBelong_proportion().add(vo);
              }
            }
            Set child = drawvo.getBelong_proportion();
            Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
            String pk_org = this.getClientENV().getCurOrg().getPk();

            if (this.getBillForm().getValue("pk_org") != null) {
            	pk_org = this.getBillForm().getValue("pk_org").toString();
            }
            vestMap = this.ramDraw.calculateVestPercent(vos, pk_org);
            if (Is_pay_assign_belong_rate) {
            	if (vestMap.size() == 0) {
                  	this.show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
                  	this.getBillForm().setValue("vest_mode", null);
                } else {
                	 String err = "";
                	 Iterator iterator = vestMap.keySet().iterator();
                	 while (iterator.hasNext()) {
                         String code = (String) iterator.next();
                         Belong_proportionVO bvo = (Belong_proportionVO)vestMap.get(code);
                         if (bvo != null && bvo.getMethod() == null) {
                        	 err = err + code + "、";
                         }
                	 }
                	 if (!err.equals("")) {
                      err = err.substring(0, err.length() - 1);
                      show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
                      this.getBillForm().setValue("vest_mode", null);
                      this.getBillForm().getChildBillTables()[0].clear();
                      ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
                      return;
                	 } 
                } 
            }
            this.getBillForm().getChildBillTables()[0].clear();
            this.getBillForm().getChildBillTables()[0].addAll(vestMap.values());
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
          } else if (Vest_mode.BILL.getCode().toString().equals(this.getBillForm().getValue("vest_mode").toString())) {
            List accList = this.ramDraw.getAccount(this.getBillForm().getValue("pk_org").toString());
            for (int i = 0; i < accList.size(); i++) {
              AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList.get(i);
              Belong_proportionVO vo = new Belong_proportionVO();
              vo.setPk_accounttype(accRefVO);
              vo.setPk_person((PersonRefVO) this.getBillForm().getValue("pk_person"));
              vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
              vo.setBelong_rate(null);
              vestMap.put(accRefVO.getCode(), vo);
            }
            this.getBillForm().getChildBillTables()[0].setEditable(true);
            this.getBillForm().getChildBillTables()[0].clear();
            this.getBillForm().getChildBillTables()[0].addAll(vestMap.values());
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
          }
        } else {
          this.getBillForm().getChildBillTables()[0].clear();
          ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
          this.getBillForm().getChildBillTables()[0].setEditable(false);
        }
      } else {
        // Without a person, rows are removed from both the table and the form object.
        this.getBillForm().getChildBillTables()[0].clear();
        ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
      }
    }
    // Rebuilds rows when the vest mode changes, but only once a person is chosen.
    if (fieldName.equals("vest_mode")) {
      if (this.getBillForm().getValue("pk_person") != null) {
        Map vestMap = new HashMap();
        // A cleared vest mode empties the table but leaves it editable, unlike the locked table in
        // the pk_person handler.
        if (this.getBillForm().getValue("vest_mode") == null) {
          this.getBillForm().getChildBillTables()[0].clear();
          this.getBillForm().getChildBillTables()[0].setEditable(true);
        } else if (Vest_mode.PLAN_ROLE.getCode().toString().equals(this.getBillForm().getValue("vest_mode").toString())) {
          Ram_drawVO drawvo = (Ram_drawVO) this.getBillForm().getFormObject();
          if ((drawvo.getBelong_proportion() == null) || drawvo.getBelong_proportion().size() == 0) {
            List accountList = this.ramDraw.getAccount(this.getBillForm().getValue("pk_org").toString());
            for (int i = 0; i < accountList.size(); i++) {
              Belong_proportionVO vo = new Belong_proportionVO();
              vo.setPk_accounttype((AccounttypeRefVO) accountList.get(i));
              vo.setPk_person((PersonRefVO) this.getBillForm().getValue("pk_person"));
              vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
              vo.setBelong_rate(null);
              drawvo.getBelong_proportion().add(vo);
            }
          }
          Set child = drawvo.getBelong_proportion();
          Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
          String pk_org = this.getClientENV().getCurOrg().getPk();
          if (this.getBillForm().getValue("pk_org") != null) {
        	  pk_org = this.getBillForm().getValue("pk_org").toString();
          }
          // Here a failed vest calculation is caught: vest_mode is reset, rows are cleared from
          // both copies and the exception message is shown.
          try {
            vestMap = this.ramDraw.calculateVestPercent(vos, pk_org);
          } catch (BusinessException e) {
            this.getBillForm().setValue("vest_mode", null);
            this.getBillForm().getChildBillTables()[0].clear();
            ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
            show_MSG_DLG(e.getMessage());
            return;
          }
          if (Is_pay_assign_belong_rate) {
          	 if (vestMap.size() == 0) {
                	this.show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
                	this.getBillForm().setValue("vest_mode", null);
              } else {
            	  String err = "";
            	  Iterator iterator = vestMap.keySet().iterator();
            	  while (iterator.hasNext()) {
            		  String code = (String) iterator.next();
            		  Belong_proportionVO bvo = (Belong_proportionVO)vestMap.get(code);
            		  if (bvo != null && bvo.getMethod() == null) {
            			  err = err + code + "、";
            		  }
            	  }
            	  if (!err.equals("")) {
            		  err = err.substring(0, err.length() - 1);
            		  show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
            		  this.getBillForm().setValue("vest_mode", null);
            		  this.getBillForm().getChildBillTables()[0].clear();
            		  ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
            		  return;
            	  } 
              } 
          }
          // Rows stay editable after the PLAN_ROLE calculation; isChildTableCellEditable still
          // locks column 2 for rows whose method is "1".
          this.getBillForm().getChildBillTables()[0].setEditable(true);
          this.getBillForm().getChildBillTables()[0].clear();
          this.getBillForm().getChildBillTables()[0].addAll(vestMap.values());
          ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
          ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
        } else if (Vest_mode.BILL.getCode().toString().equals(this.getBillForm().getValue("vest_mode").toString())) {
          List accList = this.ramDraw.getAccount(this.getBillForm().getValue("pk_org").toString());
          for (int i = 0; i < accList.size(); i++) {
            AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList.get(i);
            Belong_proportionVO vo = new Belong_proportionVO();
            vo.setPk_accounttype(accRefVO);
            vo.setPk_person((PersonRefVO) this.getBillForm().getValue("pk_person"));
            vo.setPk_businesstype(this.getInfoBillObject().getPk_businesstype().toString());
            vo.setBelong_rate(null);
            vestMap.put(accRefVO.getCode(), vo);
          }
          this.getBillForm().getChildBillTables()[0].setEditable(true);
          this.getBillForm().getChildBillTables()[0].clear();
          this.getBillForm().getChildBillTables()[0].addAll(vestMap.values());
          ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
          ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
        }
      } else {
        // With no person, any vest_mode change just empties both copies of the rows.
        this.getBillForm().getChildBillTables()[0].clear();
        ((Ram_drawVO) this.getBillForm().getFormObject()).getBelong_proportion().clear();
      }
    }
    if (fieldName.equals("draw_mode")) {
      String drawMode = (String) this.getBillForm().getValue("draw_mode");
      // WITHOUT_DAY sets first_draw_flag to NO and blanks frequency, period count, first amount,
      // month and day, matching validate's WITHOUT_DAY rules. RATION blanks count, flag and both
      // amounts. FIXED_DATE blanks flag and both amounts. A null or other mode blanks only the
      // flag.
      if ((drawMode != null) && Draw_mode.WITHOUT_DAY.getCode().toString().equals(drawMode)) { // 不定期
        this.getBillForm().setValue("first_draw_flag", FirstDrawFlag.NO.getShort());
        this.getBillForm().setValue("draw_freq", null);
        this.getBillForm().setValue("fix_draw_num", null);
        this.getBillForm().setValue("first_draw_sum", null);
        this.getBillForm().setValue("draw_month", null);
        this.getBillForm().setValue("draw_day", null);
      } else if ((drawMode != null) && Draw_mode.RATION.getCode().toString().equals(drawMode)) { // 定额
        this.getBillForm().setValue("fix_draw_num", null);
        this.getBillForm().setValue("first_draw_flag", null);
        this.getBillForm().setValue("first_draw_sum", null);
        this.getBillForm().setValue("once_draw_sum", null);
      } else if ((drawMode != null) && Draw_mode.FIXED_DATE.getCode().toString().equals(drawMode)) { // 定期
        this.getBillForm().setValue("first_draw_flag", null);
        this.getBillForm().setValue("first_draw_sum", null);
        this.getBillForm().setValue("once_draw_sum", null);
      } else {
        this.getBillForm().setValue("first_draw_flag", null);
      }
    }
    if (fieldName.equals("draw_freq")) {
      if (this.getBillForm().getValue("draw_freq") != null) {
        // Monthly draws lock draw_month because only a day applies; other frequencies unlock it.
        // Month and day are reset after every frequency change, including clearing it.
        if (this.getBillForm().getValue("draw_freq").toString().equals(Draw_freq.MONTH_DRAW.getCode().toString())) {
          this.getBillForm().setFieldEditable("draw_month", false);
        } else {
          this.getBillForm().setFieldEditable("draw_month", true);
        }
      }
      this.getBillForm().setValue("draw_month", null);
      this.getBillForm().setValue("draw_day", null);
    }
  }

  public boolean beforeCommit() {
    // getOperCount gets the number of selected header rows and returns a message; any nonempty
    // text blocks the commit, otherwise the head-count check decides.
    int selectedRows = getInfoBillTable().getTable().getSelectedRowCount();
    String operMsg = ramDraw.getOperCount(selectedRows);
    if (!operMsg.equals("")) {
      show_MSG_DLG(operMsg);
      return false;
    } else {
      return checkResult();
    }
  }

  public boolean beforeReport() {
    // Same gate as beforeCommit, applied before reporting.
    int selectedRows = getInfoBillTable().getTable().getSelectedRowCount();
    String operMsg = ramDraw.getOperCount(selectedRows);
    if (!operMsg.equals("")) {
      show_MSG_DLG(operMsg);
      return false;
    } else {
      return checkResult();
    }
  }

  /**
   * For each selected header bill, apply_persons must be nonzero and equal record_persons, with a
   * null record count treated as 0; e.g. apply 3 with record null gives a mismatch. All problems
   * are gathered and shown in one dialog, and any problem returns false.
   */
  private boolean checkResult() {
    StringBuffer errMsg = new StringBuffer();
    Object[] selectedObjects = getInfoBillTable().getSelectedObjects();
    for (int i = 0; i < selectedObjects.length; i++) {
      Info_manageVO infoManageVO = (Info_manageVO) selectedObjects[i];
      Integer recordPersons = infoManageVO.getRecord_persons();
      if (recordPersons == null) {
        recordPersons = new Integer(0);
      }
      if (infoManageVO.getApply_persons().intValue() == 0) {
        errMsg.append("采集流水号: " + infoManageVO.getSerial_no() + " 的申请人数不能为 0！\n");
      } else if (!infoManageVO.getApply_persons().equals(recordPersons)) {
        errMsg.append("采集流水号为:");
        errMsg.append(infoManageVO.getSerial_no());
        errMsg.append(" 的申请人数与已录入人数不一致！\n");

      }
    }

    if (errMsg != null && !"".equals(errMsg.toString())) {
      show_MSG_DLG(errMsg.toString());
      return false;
    }
    return true;
  }

  @Override
  public void validate() throws BusinessException {
    // 校验
    StringBuffer errMsg = new StringBuffer();
    // memo collects "code归属rate, " entries for BILL-mode rows and becomes the record's memo for
    // ABROAD_DRAW once validation passes.
    StringBuffer memo = new StringBuffer();
    Ram_drawVO vo = (Ram_drawVO) this.getBillForm().getFormObject();
    String drawType = vo.getDraw_type();

    // 校验归属比例
    Map codeMap = new HashMap();
    // Rates are fractions compared with 0 and 1, so 100% is stored as 1. PLAN_ROLE rows are only
    // range-checked. Other rows must be non-null and in range, then add to memo, and the first
    // rate seen per code goes into codeMap.
    Set vestSet = vo.getBelong_proportion();
    if (vestSet != null && vestSet.size() != 0) {
      Belong_proportionVO[] belongProportion = (Belong_proportionVO[]) vestSet.toArray(new Belong_proportionVO[0]);
      for (int j = 0; j < belongProportion.length; j++) {
        Belong_proportionVO proportionVO = belongProportion[j];
        String accCode = proportionVO.getPk_accounttype().getCode();
        BigDecimal rate = proportionVO.getBelong_rate();

        boolean isPlanRole = false;
        if (vo != null && vo.getVest_mode() != null && Vest_mode.PLAN_ROLE.getShort().equals(vo.getVest_mode())) {
          isPlanRole = true;
        }
        if (isPlanRole && (rate.compareTo(BigDecimal.ONE) == 1 || rate.compareTo(BigDecimal.ZERO) == -1)) {
          errMsg.append(accCode + " 账户的归属规则错误,请重新设置该账户的归属规则！\n");
        }
        if (!isPlanRole) {
          if (rate == null || rate.compareTo(BigDecimal.ZERO) == -1 || rate.compareTo(BigDecimal.ONE) == 1) {
            errMsg.append(accCode + " 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");
            continue;
          } else {
            memo.append(accCode);
            memo.append("归属");
            memo.append(rate);
            memo.append(", ");
            if (codeMap.get(accCode) == null) {
              codeMap.put(accCode, rate);
            }
          }
        }
      }
    }
    // If every code in codeMap has the same rate, memo is reduced to that rate alone. Example: A
    // 0.5 and B 0.5 give "0.5, ", trimmed later to "0.5"; A 0.5 and B 0.3 keep "A归属0.5, B归属0.3". A
    // single code also collapses to its rate.
    if (codeMap != null && codeMap.keySet().size() > 0) {
      BigDecimal rate = null;
      int i = 0;
      boolean flag = true;
      Iterator iterator = codeMap.keySet().iterator();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        if (i == 0) {
          rate = (BigDecimal) codeMap.get(key);
        } else {
          BigDecimal rate1 = (BigDecimal) codeMap.get(key);

          if (rate.compareTo(rate1) != 0) {
            flag = false;
          }
        }
        i++;
      }
      if (flag && memo != null && memo.length() > 0) {
        memo.delete(0, memo.length());
        memo.append(rate);
        memo.append(", ");
      }
    }

    // 校验(退休分期领取)
    if (Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType)) {
      // 校验(管理费)
      if (vo.getManager_mode() == null) {
        // The installment rules below apply only to RETIRE_MANY_DRAW.
        errMsg.append("退休分期领取时[管理费缴费方式]不能为空！\n");
      }
      // 校验(领取选项)
      if (vo.getDraw_mode() == null) {
        errMsg.append("退休分期领取时[领取方式]不能为空！\n");
      } else {
        if (Draw_mode.FIXED_DATE.getCode().toString().equals(vo.getDraw_mode())) { // 定期
          // 校验(领取频率)
          if (vo.getDraw_freq() == null) {
            errMsg.append("定期时[领取频率]不能为空！\n");
          }

          // 校验(是否设置首期领取)
          if (vo.getFirst_draw_flag() == null) {
            errMsg.append("定期时[是否设置首期领取]不能为空！\n");
          } else {
            if (FirstDrawFlag.YES.getShort().equals(vo.getFirst_draw_flag())) { // 是
              // 校验（首期领取金额）
              if (vo.getFirst_draw_sum() == null) {
                errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]不能为空！\n");
              } else {
                if (vo.getFirst_draw_sum().compareTo(BigDecimal.ZERO) <= 0) {
                  errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]应大于0！\n");
                }
              }
            }
          }
          // 校验 (固定领取期数)
          if (vo.getFix_draw_num() == null) {
            errMsg.append("定期时[固定领取期数]不能为空！\n");
          } else {
            // Example: a period count of 1 is rejected; 2 is the smallest allowed.
            if (vo.getFix_draw_num().shortValue() < 2) {
              // 不能小于 2
              errMsg.append("定期时[固定领取期数]必须大于等于2！\n");
            }
          }
          // 校验 (每期领取金额)
          if (vo.getOnce_draw_sum() == null || vo.getOnce_draw_sum().compareTo(BigDecimal.ZERO) == 0) {

          } else {
            // Any non-zero amount, including a fraction such as 0.5, is rejected here.
            errMsg.append("定期时[每期领取金额]必须为零或为空！\n");
          }
        } else if (Draw_mode.RATION.getCode().toString().equals(vo.getDraw_mode())) { // 定额

          // 校验(领取频率)
          if (vo.getDraw_freq() == null) {
            errMsg.append("定额时[领取频率]不能为空！\n");
          }

          // 校验(是否设置首期领取)
          if (vo.getFirst_draw_flag() == null) {
            errMsg.append("定额时[是否设置首期领取]不能为空！\n");
          } else {
            if (FirstDrawFlag.YES.getShort().equals(vo.getFirst_draw_flag())) { // 是
              // 校验（首期领取金额）
              if (vo.getFirst_draw_sum() == null) {
                errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]不能为空！\n");
              } else {
                if (vo.getFirst_draw_sum().compareTo(BigDecimal.ZERO) <= 0) {
                  errMsg.append("[是否设置首期领取]设置为“是”时，[首期领取金额]应大于0！\n");
                }
              }
            }
          }
          if (vo.getFix_draw_num() != null) {
            errMsg.append("定额时[固定领取期数]必须为空！\n");
          }
          // 校验 (每期领取金额)
          if (vo.getOnce_draw_sum() == null || vo.getOnce_draw_sum().compareTo(BigDecimal.ZERO) == 0) { // 每期领取金额
            // Only an exact zero or an empty amount is rejected; 0.5 is accepted.
            errMsg.append("定额时[每期领取金额]不能为零或为空！\n");
          }
        } else if (Draw_mode.WITHOUT_DAY.getCode().toString().equals(vo.getDraw_mode())) { // 不定期
          // 校验(领取频率)
          if (vo.getDraw_freq() != null) {
            errMsg.append("不定期时[领取频率]必须为空！\n");
          }

          // 校验(是否设置首期领取)
          if (vo.getFirst_draw_flag() == null || vo.getFirst_draw_flag().shortValue() != 0) {
            errMsg.append("不定期时[是否设置首期领取]必须为否！\n");
          }

          if (vo.getFirst_draw_sum() != null) {
            errMsg.append("不定期时[首期领取金额]必须为空！\n");
          }

          if (vo.getFix_draw_num() != null) {
            errMsg.append("不定期时[固定领取期数]必须为空！\n");
          }

          // As with RATION, only an exact zero or an empty amount fails this check.
          if (vo.getOnce_draw_sum() == null || vo.getOnce_draw_sum().compareTo(BigDecimal.ZERO) == 0) {
            errMsg.append("不定期时[每期领取金额]不能为零或为空！\n");
          }
        }
      }
      // 校验（指定领取日期，月）
      if (vo.getDraw_freq() != null && Draw_freq.MONTH_DRAW.getCode().toString().equals(vo.getDraw_freq())) {
        // 校验（指定领取日期，日，1-31）
        if (vo.getDraw_day() != null && (vo.getDraw_day().intValue() < 1 || vo.getDraw_day().intValue() > 31)) {
          errMsg.append("[指定续期领取日期（日）]取值范围是 1~31！\n");
        }
      } else if (vo.getDraw_freq() != null && Draw_freq.SEASON_DRAW.getCode().toString().equals(vo.getDraw_freq())) {
        // 校验（指定领取日期，月）
        if (vo.getDraw_month() != null) {
          // 校验（指定领取日期，日，1-31）
          if (vo.getDraw_day() == null) {
            errMsg.append("[指定续期领取日期（日）]不能为空！\n");
          } else {
            if (vo.getDraw_day().intValue() < 1 || vo.getDraw_day().intValue() > 31) {
              errMsg.append("[指定续期领取日期（日）]取值范围是 1~31！\n");
            }
          }
        }
        // 校验（指定领取日期，日，1-31）
        if (vo.getDraw_day() != null) {
          if (vo.getDraw_month() == null) {
            errMsg.append("[指定续期领取日期（月）]不能为空！\n");
          } else {
            // 校验（指定领取日期，月，1-3）
            if (vo.getDraw_month().intValue() < 1 || vo.getDraw_month().intValue() > 3) {
              errMsg.append("[指定续期领取日期（月）]取值范围是 1~3！\n");
            }
          }
        }

      } else if (vo.getDraw_freq() != null && Draw_freq.YEAR_DRAW.getCode().toString().equals(vo.getDraw_freq())) {
        if (vo.getDraw_month() != null) {
          // 校验（指定领取日期，日，1-31）
          if (vo.getDraw_day() == null) {
            errMsg.append("[指定续期领取日期（日）]不能为空！\n");
          } else {
            if (vo.getDraw_day().intValue() < 1 || vo.getDraw_day().intValue() > 31) {
              errMsg.append("[指定续期领取日期（日）]取值范围是 1~31！\n");
            }
          }
        }
        // 校验（指定领取日期，日，1-31）
        if (vo.getDraw_day() != null) {
          if (vo.getDraw_month() == null) {
            errMsg.append("[指定续期领取日期（月）]不能为空！\n");
          } else {
            // 校验（指定领取日期，月，1-12）
            if (vo.getDraw_month().intValue() < 1 || vo.getDraw_month().intValue() > 12) {
              errMsg.append("[指定续期领取日期（月）]取值范围是 1~12！\n");
            }
          }
        }

      }
    }
    // 出国
    if (Draw_type.ABROAD_DRAW.getCode().toString().equals(drawType)) {
      // Abroad draws must name a vest mode; the proportion rows themselves were range-checked
      // above.
      if (vo.getVest_mode() == null) {
        errMsg.append("出国领取时[权益归属方式]不能为空！\n");
      }
    }
    // Applies to every draw type: when the bank's name is the fixed label that also unlocks
    // other_account_bank in setFieldState, that field must be filled.
    if (vo.getPk_bank() != null && "其他".equals(vo.getPk_bank().getName()) && (vo.getOther_account_bank() == null || "".equals(vo.getOther_account_bank()))) {
      errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！\n");
    }

    if (errMsg != null && !"".equals(errMsg.toString())) {
      // All collected problems are thrown together in one BusinessException, and the memo is left
      // unchanged when any exist.
      throw new BusinessException(errMsg.toString());
    }

    // 给备注赋值
    if (vo.getDraw_type() != null) {
      if (Draw_type.ABROAD_DRAW.getCode().toString().equals(drawType)) {
        if (memo.toString() != null && !"".equals(memo.toString())) {
          // Removes the trailing ", " (two characters) left by the last memo entry.
          vo.setMemo(memo.toString().substring(0, memo.toString().length() - 2));
        }
      }
    }
  }

  @Override
  public boolean beforeSave() {
    super.beforeSave();
    Ram_drawVO vo = (Ram_drawVO) this.getBillForm().getFormObject();
    StringBuffer warnMsg = new StringBuffer();
    // The age is the difference of calendar years only: someone born late in year Y counts as 60
    // early in year Y+60.
    if (Draw_type.RETIRE_ONE_DRAW.getCode().toString().equals(vo.getDraw_type()) || Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(vo.getDraw_type())) {
      String pk_person = vo.getPk_person().getPk();
      PersonVO pvo = (PersonVO) this.ramDraw.load(PersonVO.class, pk_person);
      if (pvo.getRetire_age() != null) {
        UFDate birthday = new UFDate(pvo.getBirthday());
        UFDate sysDate = new UFDate(this.getClientENV().getWorkDate());
        int curAge = sysDate.getYear() - birthday.getYear();
        if (curAge < pvo.getRetire_age().intValue()) {
          // The age warning is displayed only inside the yes/no dialog below; when the account
          // name matches, it is not shown and the save proceeds.
          warnMsg.append("员工没到退休年龄！\n");
        }
      }
    }
    // 账户名与员工姓名要一致
    if (vo.getAccount_name() != null && !vo.getPk_person().getName().equals(vo.getAccount_name())) {
      warnMsg.append("[户名]与员工[姓名]不一致！");
      // Any answer other than YES cancels the save.
      int ret = show_YESNO_DLG(warnMsg.toString());
      if (ret != JOptionPane.YES_OPTION) return false;
    }

    // For installment draws the memo is overwritten with the display label of manager_mode,
    // replacing any earlier memo text.
    if (Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(vo.getDraw_type())) { // 分期
      String ss = (String) this.getBillForm().getValue("manager_mode");
      String manager_mode = "";
      if (ss != null) {
        manager_mode = EnumUtil.getLabel(Manager_mode.class, ss);
        this.getBillForm().setValue("memo", manager_mode);
      }
    }
    return true;
  }

  @Override
  public void setFieldState() {
    // 金额的最小值设置为 0
    UITextField first_draw_sum = (UITextField) this.getBillForm().getFormComponent("first_draw_sum");
    
    // Both amounts get a floor of 0 in the text components, next to validate's own amount checks.
    first_draw_sum.setMinValue(0);
    UITextField once_draw_sum = (UITextField) this.getBillForm().getFormComponent("once_draw_sum");
    once_draw_sum.setMinValue(0);

    // 设置字段的可录入状态
    String drawType = (String) this.getBillForm().getValue("draw_type");
    UIRefPane bankRef = (UIRefPane) this.getBillForm().getFormComponent("pk_bank");
    // The fixed bank label unlocks other_account_bank; any other bank clears and locks it.
    if ("其他".equals(bankRef.getRefName())) {
      this.getBillForm().setFieldEditable("other_account_bank", true);
    } else {
      this.getBillForm().setValue("other_account_bank", null);
      this.getBillForm().setFieldEditable("other_account_bank", false);
    }
    // A null draw_mode makes isWITHOUT_DAY, isNotFIXED_DATE and isNotWITHOUT_DAY all false, which
    // locks once_draw_sum and draw_month but unlocks fix_draw_num and first_draw_flag.
    boolean drawtype = (drawType != null && Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType));
    boolean drawFreq = Draw_freq.YEAR_DRAW.getCode().toString().equals(this.getBillForm().getValue("draw_freq")) || Draw_freq.SEASON_DRAW.getCode().toString().equals(this.getBillForm().getValue("draw_freq"));
    boolean isWITHOUT_DAY = Draw_mode.WITHOUT_DAY.getCode().toString().equals(this.getBillForm().getValue("draw_mode")); // draw_day
    boolean isNotFIXED_DATE = Draw_mode.RATION.getCode().toString().equals(this.getBillForm().getValue("draw_mode")) || Draw_mode.WITHOUT_DAY.getCode().toString().equals(this.getBillForm().getValue("draw_mode")); // fix_draw_num
    boolean isNotWITHOUT_DAY = Draw_mode.RATION.getCode().toString().equals(this.getBillForm().getValue("draw_mode")) || Draw_mode.FIXED_DATE.getCode().toString().equals(this.getBillForm().getValue("draw_mode"));

    // Org and person can be picked only after a draw type is set, which the pk_person handler
    // relies on.
    this.getBillForm().setFieldEditable("pk_org", this.getBillForm().getValue("draw_type") != null); // 机构
    this.getBillForm().setFieldEditable("pk_person", this.getBillForm().getValue("draw_type") != null); // 员工姓名

    this.getBillForm().setFieldEditable("draw_mode", drawType != null && Draw_type.RETIRE_MANY_DRAW.getCode().toString().equals(drawType)); // 领取方式
    this.getBillForm().setFieldEditable("draw_freq", drawtype && !Draw_mode.WITHOUT_DAY.getCode().toString().equals((String) this.getBillForm().getValue("draw_mode"))); // 领取频率
    // Example: FIXED_DATE unlocks fix_draw_num and locks once_draw_sum, matching validate's rule
    // that the per-period amount be zero or empty; RATION and WITHOUT_DAY do the reverse.
    this.getBillForm().setFieldEditable("fix_draw_num", drawtype && !isNotFIXED_DATE); // 固定领取期数
    this.getBillForm().setFieldEditable("once_draw_sum", drawtype && isNotFIXED_DATE); // 每期领取金额
    this.getBillForm().setFieldEditable("first_draw_flag", drawtype && !isWITHOUT_DAY); // 是否设置首期领取
    this.getBillForm().setFieldEditable("first_draw_sum", drawtype && FirstDrawFlag.YES.getShort().equals((Short) this.getBillForm().getValue("first_draw_flag"))); // 首期领取金额

    // A month can be entered only for yearly or seasonal frequencies under RATION or FIXED_DATE.
    this.getBillForm().setFieldEditable("draw_month", drawType != null && drawtype && drawFreq && isNotWITHOUT_DAY); // 指定领取日期(月)

    this.getBillForm().setFieldEditable("draw_day", drawType != null && drawtype && !isWITHOUT_DAY); // 指定领取日期(日)
    this.getBillForm().setFieldEditable("other_account_bank", "其他".equals(bankRef.getRefName())); // 其他开户银行
    this.getBillForm().setFieldEditable("vest_mode", drawType != null && Draw_type.ABROAD_DRAW.getCode().toString().equals(drawType)); // 权益归属方式

    this.getBillForm().setFieldEditable("memo", true); // 备注

    // This local array shadows the field of the same name and omits pk_org and pk_person;
    // DEAD_DRAW locks all payee fields.
    String[] fields = new String[] { "draw_avenue", "pk_bank", "province", "city", "branch_bank_name", "account_name", "account_code" };
    boolean fieldsEditab1e = this.getBillForm().getValue("draw_type") != null && !Draw_type.DEAD_DRAW.getCode().toString().equals(drawType);
    for (int i = 0; i < fields.length; i++) {
      this.getBillForm().setFieldEditable(fields[i], fieldsEditab1e);
    }

    // Re-applies the same status filters as the draw_type handler, scoped to the chosen org when
    // set, otherwise to the sub-org subquery.
    if (this.getBillForm().getValue("draw_type") != null) {
      String where = "";
      UIRefPane personRef = (UIRefPane) this.getBillForm().getFormComponent("pk_person");
      if (this.getBillForm().getValue("pk_org") != null) {
        if (this.getBillForm().getValue("draw_type").equals(Draw_type.BAT_DRAW.getCode().toString())) {
          where = "pk_org in ('" + this.getBillForm().getValue("pk_org") + "') " + "and person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";
        } else {
          where = "pk_org in ('" + this.getBillForm().getValue("pk_org") + "') " + "and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
        }
      } else {
        if (this.getBillForm().getValue("draw_type").equals(Draw_type.BAT_DRAW.getCode().toString())) {
          where = "pk_org in (" + condtion + ") " + "and person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")  ";
        } else {
          where = "pk_org in (" + condtion + ") " + "and person_status in ('" + PersonStatus.EFFECT.getShortCode() + "','" + PersonStatus.PLAN_KEEP.getShortCode() + "') and billstatus in ( " + Billstatus.BACK.getShort() + ")";
        }
      }
      personRef.getRefModel().addWherePart(where);
    }
  }

  @Override
  public boolean isViewChildToolsBar(int subIndex) {
    // No child toolbar is shown, so proportion rows come only from the field-change handlers.
    return false;
  }

  public void eidtableField(String[] formField, boolean flag) {
    // Sets the same editable flag on each named field.
    for (int i = 0; i < formField.length; i++) {
      (this.getBillForm()).setFieldEditable(formField[i], flag);
    }
  }

  public void eidtableInitField(boolean flag) {
    for (int i = 0; i < fields.length; i++) {
      // Fields without a label on this form are skipped, so the shared list can name fields the
      // form lacks.
      if ((this.getBillForm()).getFormComponentLabel(fields[i]) != null) {
        (this.getBillForm()).setFieldEditable(fields[i], flag);
      }
    }
  }

  public void clearField() {
    for (int i = 0; i < fields.length; i++) {
      // pk_org is kept so that clearing a person does not lose the chosen org.
      if (!fields[i].equals("pk_org")) {
        (this.getBillForm()).setValue(fields[i], null);
      }
    }
  }

  @Override
  public void onEdit() {
    super.onEdit();
    // With more than one row in the bill table, draw_type is locked on edit so it stays shared
    // with the other records.
    int personRows = this.getBillTable().getModel().getRowCount();
    if (personRows > 1) {
      this.getBillForm().setFieldEditable("draw_type", false);
    }
  }

  @Override
  public int isChildTableCellEditable(BillTable table, int row, int col) {
    // Column 2 of the proportion table returns 0 for rows whose method is "1"; every other cell
    // defers to the base class.
    if (table == this.getBillForm().getChildBillTables()[0] && col == 2) {
      Belong_proportionVO vo = (Belong_proportionVO) table.getModel().getRow(row);
      if (vo.getMethod() != null && "1".equals(vo.getMethod())) {
        return 0;
      }
    }
    return super.isChildTableCellEditable(table, row, col);
  }

}

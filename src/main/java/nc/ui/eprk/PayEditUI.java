/*
 * Provides the desktop master-detail screen for editing payment draw records that were sent back,
 * each with a header of bank and draw details and a child table of beneficiaries. When a record is
 * saved or edited, cell edits are flushed and the form is committed, validate() checks it, and the
 * result goes to the server through the pay proxy before the returned object is shown. Whether the
 * draw type is death draw decides which fields are editable, what is validated, and whether the
 * beneficiary rows are kept. Both pk_org_con, built in init(), and condState limit the
 * organisation and person reference pickers. Submitting changes the back flag of the selected
 * records and queries again.
 */
package nc.ui.eprk;

import gbu.itf.foundation.BaseBusiness;
import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import nc.itf.eprk.Pay;
import nc.vo.eprk.Beneficiary_draw_back_VO;
import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Draw_avenue;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.Draw_type_month;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * Runs on the client; every server call goes through the pay field, including load, payEdit,
 * savePayEdit, updateBackFlag and jdbcQuery.
 */
public class PayEditUI extends BaseMasterDetailUI {
  /**
   * getBusinessProxy finds this field by reflection using its public name "pay", so it must stay
   * public and keep that name.
   */
  public Pay pay; // 客户端代理对象

  /**
   * Holds the relation codes that validate() rejects for a beneficiary whose gender value is 2.
   */
  String[] maleArray = {"02", "05", "06", "08", "10"};// 该数组为男性相关
  /**
   * Holds the relation codes that validate() rejects for a beneficiary whose gender value is 1.
   */
  String[] femaleArray = {"03", "04", "07", "09", "11"};// 该数组为女性相关

  /**
   * Lists the header bank fields. setFieldState locks them for a death draw, and afterFieldChanger
   * clears them when the draw type changes to death draw.
   */
  String[] fields = {"pk_bank", "province", "city", "branch_bank_name", "account_name", "account_code"};

  // 人员参照权限
  String pk_org_con = "";
  /**
   * Nothing in this class assigns a value, so it stays empty. While blank, no "and ..." clause is
   * added to the person reference filter.
   */
  String condState = "";

  @Override
  public Object newFormObject() {
    // New records default to bank transfer and start with an empty beneficiary set, so later
    // size() calls and child-row additions have a set to work on.
    PayBackVO vo = new PayBackVO();
    vo.setDraw_avenue(Draw_avenue.BANK_TRANSFER.getShort());
    Set beneficiary_infoSet = new ArraySet();
    vo.setBeneficiary_infoset(beneficiary_infoSet);
    return vo;
  }

  @Override
  public String getInitWhere() {
    // Builds the list query filter. It keeps only records whose back_flag is the BACK or EDITED
    // code and whose pk_org lies under the client's root organisation. For example, for org X it
    // produces "vo.back_flag in('<BACK>','<EDITED>') and vo.pk_org in (select ... where
    // ovo.root_org = 'X')".
    String pk_org = getClientENV().getPk_org();
    String condtion = " vo.back_flag in('";
    condtion += Back_flag.BACK.getCode().toString() + "','" + Back_flag.EDITED.getCode().toString() + "')";
    condtion =
        condtion + " and vo.pk_org in ( select ovo.pk_org from OrgSub ovo where ovo.root_org = '" + pk_org + "')";
    return condtion;
  }

  @Override
  public String[] getKeyFields() {
    return new String[] {"pk_org"};
  }

  @Override
  protected String[] getFilterListButton() {
    return new String[] {"Query", "Card", "Back", "Sum", "Return", "Addline", "Deleteline", "Import"};
  }

  @Override
  protected String[] getFilterCardButton() {
    return new String[] {"Query", "Card", "Back", "Addline", "Deleteline", "Sum", "Submit", "Import"};
  }

  @Override
  public Object newChildFormObject(Object obj, int index) {
    // The tab index is not used, so each new child row is a beneficiary. The row is linked to the
    // header object passed in, and its order defaults to 1.
    Beneficiary_draw_back_VO beneficiary_infoVO = new Beneficiary_draw_back_VO();
    // 设置 主子主键
    beneficiary_infoVO.setPk_dead_draw((PayBackVO) obj);
    // 设置默认值
    beneficiary_infoVO.setBeneficiary_order(new Integer(1));
    return beneficiary_infoVO;
  }

  @Override
  public BaseBusiness getBusinessProxy() {
    // 取代理接口名 pay
    String businessName = "pay";
    try {
      // 获取成员对象,通过反射得到引用
      return (BaseBusiness) this.getClass().getField(businessName).get(this);
    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }

  @Override
  public void setFieldState() {
    // 处理其他银行相关字段只读属性
    UIRefPane bankRef = (UIRefPane) getBillForm().getFormComponent("pk_bank");
    // The other-bank text field can be edited only while the chosen bank's display name is 其他. Any
    // other bank clears the field first so that no stale value is saved.
    if ("其他".equals(bankRef.getRefName())) {
      getBillForm().setFieldEditable("other_account_bank", true);
    } else {
      getBillForm().setValue("other_account_bank", null);
      getBillForm().setFieldEditable("other_account_bank", false);
    }
    // 处理死亡领取信息的相关字段只读属性
    String drawType = (String) getBillForm().getValue("draw_type");
    // For a death draw the header bank fields are locked and dead_date is opened. For any other
    // type it is the other way round.
    if (drawType != null && Draw_type_month.DEAD_DRAW.getCode().toString().equals(drawType)) {// 死亡领取
      for (int i = 0; i < fields.length; i++) {
        getBillForm().setFieldEditable(fields[i], false);
      }
      getBillForm().setFieldEditable("dead_date", true);
    } else {
      for (int i = 0; i < fields.length; i++) {
        getBillForm().setFieldEditable(fields[i], true);
      }
      getBillForm().setFieldEditable("dead_date", false);
    }
    // 处理死亡领取信息的相关按钮只读属性
    if (Draw_type_month.DEAD_DRAW.getCode().toString().equals(drawType)) {
      List buttons = getBillForm().getCardBodyPanel().getTopButtons();
      for (int i = 0; i < buttons.size(); i++) {
        JButton button = (JButton) buttons.get(i);
        button.setVisible(true);
      }
    } else {
      List buttons = getBillForm().getCardBodyPanel().getTopButtons();
      for (int i = 0; i < buttons.size(); i++) {
        JButton button = (JButton) buttons.get(i);
        button.setVisible(false);
      }
      getBillForm().clearAllChildTable();
    }
    // 处理人员参照
    OrgRefVO org = (OrgRefVO) getBillForm().getValue("pk_org");
    // While no organisation is chosen, the person picker is again limited to the permitted
    // sub-organisations, which undoes an org-specific filter set in afterFieldChanger.
    if (org == null) {
      UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
      personRef.getRefModel().addWherePart("pk_org in (" + pk_org_con + ")"
          + (StringUtils.isBlank(condState) ? "" : " and " + condState));
    }
    // Organisation, person and draw type can be edited only on a new record. An existing record
    // keeps its identity.
    if (isCreatingNew()) {
      getBillForm().setFieldEditable("pk_org", true);
      getBillForm().setFieldEditable("pk_person", true);
      getBillForm().setFieldEditable("draw_type", true);
    } else {
      getBillForm().setFieldEditable("pk_org", false);
      getBillForm().setFieldEditable("pk_person", false);
      getBillForm().setFieldEditable("draw_type", false);
    }
  }

  private boolean isChanged(PayBackVO newvo) {
    // Loads the stored copy of the record by its key and compares it with the form. The stored
    // draw type decides whether the bank fields or only dead_date are compared.
    PayBackVO oldvo = (PayBackVO) pay.load(PayBackVO.class, newvo.getPk_ram_draw());
    if (!Draw_type.DEAD_DRAW.getCode().toString().equals(oldvo.getDraw_type())) {// 不等于死亡领取逻辑
      if (this.isChanged(oldvo.getPk_bank() == null ? null : oldvo.getPk_bank().getPk(), newvo.getPk_bank().getPk())
          || this.isChanged(oldvo.getOther_account_bank(), newvo.getOther_account_bank())
          || this.isChanged(oldvo.getProvince(), newvo.getProvince()) || this.isChanged(oldvo.getCity(), newvo.getCity())
          || this.isChanged(oldvo.getBranch_bank_name(), newvo.getBranch_bank_name())
          || this.isChanged(oldvo.getAccount_code(), newvo.getAccount_code())
          || this.isChanged(oldvo.getAccount_name(), newvo.getAccount_name())) {
        return true;
      }
    } else {// 等于死亡领取逻辑 只判断死亡日期
      if (this.isChanged(oldvo.getDead_date(), newvo.getDead_date())) {
        return true;
      }
    }
    // A different number of beneficiaries already counts as a change, so the per-row comparison
    // below only runs when the counts match.
    int osize = oldvo.getBeneficiary_infoset().size();
    int size = newvo.getBeneficiary_infoset().size();
    if (osize != size) {
      return true;
    }
    Set oldBenes = oldvo.getBeneficiary_infoset();
    Set newBenes = newvo.getBeneficiary_infoset();

    // 逐个比较受益人的公共字段
    Field[] fields = Beneficiary_draw_back_VO.class.getFields();
    for (Iterator iterator = newBenes.iterator(); iterator.hasNext();) {
      Beneficiary_draw_back_VO newBene = (Beneficiary_draw_back_VO) iterator.next();
      Beneficiary_draw_back_VO oldBene = null;
      for (Iterator iterator2 = oldBenes.iterator(); iterator2.hasNext();) {
        Beneficiary_draw_back_VO temp = (Beneficiary_draw_back_VO) iterator2.next();
        // Rows are matched by beneficiary primary key. A new row has a null key and never matches,
        // so it makes the record count as changed.
        if (newBene.getPk_beneficiary_info() != null
            && newBene.getPk_beneficiary_info().equals(temp.getPk_beneficiary_info())) {
          oldBene = temp;
          break;
        }
      }
      if (oldBene == null) {
        return true;
      } else {
        for (int i = 0; i < fields.length; i++) {
          try {
            // The back-reference to the header is skipped, so the header object is not compared as
            // part of a beneficiary row.
            if (fields[i].getType().equals(PayBackVO.class)) {
              continue;
            }
            Object newVal = fields[i].get(newBene);
            Object oldVal = fields[i].get(oldBene);
            // Compares the values in both directions. Two nulls are treated as equal, and null
            // against a value counts as a change.
            if (newVal != null) {
              if (!newVal.equals(oldVal)) {
                return true;
              }
            } else {
              if (oldVal == null) {
                continue;
              }
              if (!oldVal.equals(newVal)) {
                return true;
              }
            }
          } catch (IllegalArgumentException e) {
            e.printStackTrace();
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }
    }


    return false;
  }

  /**
   * Returns true when exactly one of the two is null or when they differ by equals. For example,
   * (null, "a") gives true and (null, null) gives false.
   */
  private boolean isChanged(String one, String two) {
    boolean flag = false;
    if (one != null) {
      if (!one.equals(two)) {
        flag = true;
      }
    }
    if (two != null) {
      if (!two.equals(one)) {
        flag = true;
      }
    }
    return flag;
  }

  /**
   * Acts as the guard before a pay edit. A new record goes to beforeSave; otherwise it checks for
   * changes and soft warnings and returns false to cancel the edit.
   */
  public boolean beforePayEdit() {
    if (isCreatingNew()) {
      return beforeSave();
    }
    // Flushing and stopping each child table moves any cell still being edited into its row
    // objects before the form is committed and compared.
    for (int i = 0; i < getBillForm().getChildBillTables().length; i++) {
      getBillForm().getChildBillTables()[i].flush();
      getBillForm().getChildBillTables()[i].stopEdit();
    }
    PayBackVO vo = (PayBackVO) getBillForm().getFormObject();
    getBillForm().commit();
    // validate() throws BusinessException on any hard error, which ends this method before the
    // change check and the warnings.
    validate();
    getBillForm().getChildBillTables()[0].commit();

    // Stops an edit that would send a record identical to the stored one.
    if (!isChanged(vo)) {
      show_MSG_DLG("该人员信息或该人员的受益人信息没有进行任何修改！");
      return false;
    }

    // 获取受益人表格,对身份证号码进行校验描述在此处只做提示
    StringBuffer warnMsg = new StringBuffer();
    Set beneficiarySet = vo.getBeneficiary_infoset();
    if ((beneficiarySet != null) && (beneficiarySet.size() != 0)) {
      Beneficiary_draw_back_VO[] beneficiaryArray =
          (Beneficiary_draw_back_VO[]) beneficiarySet
              .toArray(new Beneficiary_draw_back_VO[0]);
      // begin to check the info
      for (int i = 0; i < beneficiaryArray.length; i++) {
        Beneficiary_draw_back_VO beneVO = beneficiaryArray[i];
        Short beneficiaryGender = beneVO.getBeneficiary_gender();
        String beneficiaryIdNo = beneVO.getIdentity_no();
        String beneficiaryBirthday = beneVO.getBirthday();
        String id_type = beneVO.getPk_identity_type().getPk();
        // 非居民身份证跳过校验。
        if ("0001AA1000000000IK7N".equals(id_type)) {
          String temp = PublicCheck.checkWarningId(beneficiaryIdNo, beneficiaryGender, beneficiaryBirthday, "受益人的");
          if (!"".equals(temp)) {
            warnMsg.append(temp);
          }
        }
        // 校验户名是否与姓名一致
        if (!beneVO.getBeneficiary_name().equals(beneVO.getAccount_name())) {
          warnMsg.append("受益人（");
          warnMsg.append(beneVO.getBeneficiary_name());
          warnMsg.append("）的[户名]与受益人[姓名]不一致！\n");
        }
      }
    }

    // 校验户名是否与姓名一致
    if (vo.getAccount_name() != null) {
      if (!vo.getPk_person().getName().equals(vo.getAccount_name())) {
        warnMsg.append("[户名]与员工[姓名]不一致！");
      }
    }

    // 前台弹出提示确认
    if ((warnMsg == null) || "".equals(warnMsg.toString())) {
    } else {
      int ret = show_YESNO_DLG(warnMsg.toString());
      if (ret != JOptionPane.YES_OPTION) {
        return false;
      }
    }

    return true;

  }

  @Override
  public void validate() throws BusinessException {

    // errMsg collects every blocking error so that all of them are reported together in one
    // exception.
    StringBuffer errMsg = new StringBuffer();
    StringBuffer memo = new StringBuffer();
    PayBackVO vo = (PayBackVO) getBillForm().getFormObject();
    // 处理开户银行信息、领款途径的输入校验
    String drawType = vo.getDraw_type();
    // Bank and draw-avenue fields are required only when a draw type is set and it is not death
    // draw.
    if ((drawType == null) || "".equals(drawType) || ("".equals(drawType))
        || Draw_type_month.DEAD_DRAW.getCode().toString().equals(drawType)) {// 死亡领取不校验

    } else {
      if (vo.getPk_bank() == null) {
        errMsg.append("[开户银行]不能为空！\n");
      } else if ("其他".equals(vo.getPk_bank().getName())) {
        if ((vo.getOther_account_bank() == null) || "".equals(vo.getOther_account_bank())) {
          errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！\n");
        }
      }
      if (vo.getDraw_avenue() == null) {
        errMsg.append("[领款途径]不能为空！\n");
      }
      if ((vo.getProvince() == null) || "".equals(vo.getProvince().trim())) {
        errMsg.append("[省]不能为空！\n");
      }
      if ((vo.getCity() == null) || "".equals(vo.getCity().trim())) {
        errMsg.append("[市]不能为空！\n");
      }
      if ((vo.getBranch_bank_name() == null) || "".equals(vo.getBranch_bank_name().trim())) {
        errMsg.append("[支行名称]不能为空！\n");
      }
      if ((vo.getAccount_name() == null) || "".equals(vo.getAccount_name().trim())) {
        errMsg.append("[户名]不能为空！\n");
      }
      if ((vo.getAccount_code() == null) || "".equals(vo.getAccount_code().trim())) {
        errMsg.append("[银行账号]不能为空！\n");
      }
    }

    // 获取系统日期
    UFDate sysDate = new UFDate(getClientENV().getWorkDate());
    // 处理死亡领取的相关校验
    if (Draw_type.DEAD_DRAW.getCode().toString().equals(drawType)) {// 死亡领取
      boolean flag = false;
      if (StringUtils.isBlank(vo.getDead_date())) {
        errMsg.append("死亡领取时[死亡日期]不能为空！\n");
      }
      if (vo.getBeneficiary_infoset() == null || vo.getBeneficiary_infoset().size() == 0) {
        errMsg.append("死亡领取时受益人信息不能为空！\n");
      }
    }

    // 获取受益人表格
    Set beneficiarySet = vo.getBeneficiary_infoset();
    HashMap beneSumMap = new HashMap();
    Set beneSet = new ArraySet();
    Set seqSet = new HashSet();
    if ((beneficiarySet != null) && (beneficiarySet.size() != 0)) {
      Beneficiary_draw_back_VO[] beneficiaryArray =
          (Beneficiary_draw_back_VO[]) beneficiarySet.toArray(new Beneficiary_draw_back_VO[0]);
      // begin to check the info
      for (int i = 0; i < beneficiaryArray.length; i++) {
        boolean flag = false;
        Beneficiary_draw_back_VO beneVO = beneficiaryArray[i];
        // The duplicate key joins name, identity type key and ID number without a separator. For
        // example, "Li" + "T1" + "123" gives "LiT1123".
        StringBuffer beneKey = new StringBuffer();
        beneKey.append(beneVO.getBeneficiary_name());
        beneKey.append(beneVO.getPk_identity_type().getPk());
        beneKey.append(beneVO.getIdentity_no());
        if (beneSet.contains(beneKey.toString())) {
          errMsg.append("受益人（" + beneVO.getBeneficiary_name() + "）重复！\n");
        } else {
          beneSet.add(beneKey.toString());
        }
        Short beneficiaryGender = beneVO.getBeneficiary_gender();
        String beneficiaryIdNo = beneVO.getIdentity_no();
        String beneficiaryBirthday = beneVO.getBirthday();
        String beneficiaryRelation = beneVO.getRelation();
        BigDecimal beneficiaryPercent = beneVO.getBeneficiary_percent();
        String id_type = beneVO.getPk_identity_type().getPk();
        if ("0001AA1000000000IK7N".equals(id_type)) {
          String errorInfo = PublicCheck.checkErrorId(beneficiaryIdNo, "受益人的");
          if (!"".equals(errorInfo)) {
            errMsg.append(errorInfo);
          }
        }
        // 校验出生日期不能大于系统当前日期
        UFDate beneBirthday = new UFDate(beneficiaryBirthday);
        if (beneBirthday.after(sysDate)) {
          errMsg.append("[受益人出生日期]应满足：出生日期＜＝系统当前日期！\n");
        }
        // Gender 2 is checked against maleArray and gender 1 against femaleArray. Any other gender
        // value skips the relation check.
        switch (beneficiaryGender) {
          case 2:// 当性别为男时校验此关系 与array相同，那么久提示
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
          case 1:// 当性别为女时校验此关系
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
          default:
            break;
        }
        // Records each distinct order. A null order is first set to 1 so that it counts as order
        // 1.
        if (!seqSet.contains(beneVO.getBeneficiary_order())) {
          if ((beneVO.getBeneficiary_order() == null) || beneVO.getBeneficiary_order().equals("")) {
            beneVO.setBeneficiary_order(new Integer(1));
          }
          seqSet.add(beneVO.getBeneficiary_order());
        }
        if (beneficiaryPercent != null) {
          // Shares are fractions, so 100% is 1. A share of 0 or less, or above 1, is an error. For
          // example, 0.5 passes and 1.2 fails.
          if (beneficiaryPercent.compareTo(BigDecimal.ZERO) <= 0
              || beneficiaryPercent.compareTo(BigDecimal.ONE) == 1) {
            errMsg.append("受益人（");
            errMsg.append(beneVO.getBeneficiary_name());
            errMsg.append("）的[受益份额]应满足：0＜受益份额＜＝100%！\n");
          }
          // Adds up the shares for each beneficiary order. For example, two order-1 rows with 0.6
          // and 0.4 store 1.0 under key 1. Rows with a null share are left out of the sum.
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

        if (beneVO.getPk_bank() != null && "其他".equals(beneVO.getPk_bank().getName())) {
          if ((beneVO.getOther_account_bank() == null) || beneVO.getOther_account_bank().equals("")) {
            errMsg.append("受益人中的 [其他开户银行] 不能为空！\n");
          }
        }
      }

      boolean seqFlag = true; // 受益顺序校验
      // Only order 1 is accepted. A single order other than 1 and a mix of orders both produce an
      // error and turn off the sum check.
      if ((seqSet != null) && (seqSet.size()) == 1 && (!seqSet.contains(new Integer(1)))) {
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
      // 受益份额之和必须为百分之百
      if (seqFlag) {// 循环进行百分百校验
        // Reaches this loop only when every order is 1, so the map holds only key 1. compareTo is
        // used instead of equals, so a sum of 1.00 also counts as 100%.
        for (int i = 1; i <= beneSumMap.size(); i++) {
          if (((BigDecimal) beneSumMap.get(new Integer(i))).compareTo(BigDecimal.ONE) != 0) {
            errMsg.append("[受益顺序]为" + i
                + "的受益份额之和必须为100%！\n");
          }
        }
      }
    }
    // 如果有错误，抛出异常
    if (errMsg != null && !"".equals(errMsg.toString())) {
      throw new BusinessException(errMsg.toString());
    }
    if (vo.getDraw_type() != null && Draw_type_month.ABROAD_DRAW.getCode().toString().equals(drawType)) {
      if (memo.toString() != null && !"".equals(memo.toString())) {
        // 此处可以进行弹出处理 或写入日志等
      }
    }
  }

  /**
   * Runs the pay edit. A new record is saved instead, while an existing one is flushed, committed,
   * validated and sent with payEdit.
   */
  public void onPayEdit() {
    if (isCreatingNew()) {
      this.onSave();
      return;
    }
    for (int i = 0; i < getBillForm().getChildBillTables().length; i++) {
      getBillForm().getChildBillTables()[i].flush();
      getBillForm().getChildBillTables()[i].stopEdit();

    }
    // Commit comes before reading the form object and calling validate(), because both work on the
    // committed values.
    getBillForm().commit();
    Object fromObject = getBillForm().getFormObject();
    validate();
    Object o = this.pay.payEdit((PayBackVO) fromObject);
    // Shows the object returned by the server, then makes the form read-only.
    refreshBillObject(o);
    getBillForm().setEditable(false);
  }

  @Override
  public void childTableValueChanged(BillTable table, int row, int col, Object newValue, Object oldValue) {
    // Column 9 of the beneficiary table is treated as the beneficiary bank. The other-bank cell
    // can be edited only when that bank is named 其他, and otherwise it is emptied.
    if (table == getBillForm().getChildBillTables()[0]) {// 如果是受益人表格
      if (col == 9) {// 是受益人开户行
        Beneficiary_draw_back_VO vo = (Beneficiary_draw_back_VO) table.getModel().getRow(row);
        UITextField bankText = (UITextField) getBillForm().getSubTableComponent(0, "other_account_bank");
        if ((vo.getPk_bank() != null) && (vo.getPk_bank().getName().equals("其他"))) {
          bankText.setEditable(true);
        } else {
          vo.setOther_account_bank("");
          bankText.setEditable(false);
        }
      }
    }
  }

  @Override
  public boolean isViewChildToolsBar() {
    return true;
  }

  @Override
  public void onAddline() {
    // Uses the selected tab as the child table index, or 0 when the form has no tabs.
    int index = getBillForm().getTab() == null ? 0 : getBillForm().getTab().getSelectedIndex();
    Object obj = this.newChildFormObject(getBillForm().getFormObject(), index);
    getBillForm().addLine(index, obj);
  }

  @Override
  public void onDeleteline() {
    int index = getBillForm().getTab() == null ? 0 : getBillForm().getTab().getSelectedIndex();
    getBillForm().deleteLine(index);
  }

  /**
   * Lets the submit go ahead only when rows are selected and none of them still has the BACK flag.
   * Each blocking row is listed by person name and ID number.
   */
  public boolean beforeSubmit() {
    boolean flag = true;
    Object[] objs = getBillTable().getSelectedObjects();
    if (objs.length > 0) {
      String message = "";
      for (int i = 0; i < objs.length; i++) {
        PayBackVO vo = (PayBackVO) objs[i];
        if (Back_flag.BACK.getCode().toString().equals(vo.getBack_flag())) {
          message += vo.getPk_person().getName() + " " + vo.getPk_person().getIdentity_no() + "\n";
          flag = false;
        }
      }
      if (!flag) {
        this.show_Err_DLG("提交的信息中\n" + message + "没有修改，请修改或重新选择。");
      }
    } else {
      this.show_Err_DLG("请选择支付领取信息！");
      flag = false;
    }
    return flag;
  }

  /**
   * After the user confirms, the flag of all selected records is set to SUBMIT on the server, and
   * the list is queried again to show it.
   */
  public void onSubmit() {
    Object[] objs = getBillTable().getSelectedObjects();
    if (objs.length > 0) {
      int ret = show_YESNO_DLG("是否确定提交汇总机构？");
      if (ret != JOptionPane.YES_OPTION) {
        return;
      }
      this.pay.updateBackFlag(objs, Back_flag.SUBMIT.getCode().toString());
      this.onQuery();
    }
  }

  @Override
  public void init() {
    super.init();
    // ***************** 人员参照权限 **********
    pk_org_con =
        pk_org_con + "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '" + this.getClientENV().getPk_org()
            + "' and sub.billstatus = " + Billstatus.BACK.getShort();

    UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
    orgRef.getRefModel().addWherePart("pk_org in (" + pk_org_con + ")");

    // 处理人员参照
    UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
    personRef.getRefModel().addWherePart("pk_org in (" + pk_org_con + ")"
        + (StringUtils.isBlank(condState) ? "" : " and " + condState));
    // ***************** 人员参照权限 end**********
  }

  @Override
  public void afterFieldChanger(String fieldName) {
    // 处理人员参照
    if (fieldName.equals("pk_org")) {
      UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");

      if (this.getBillForm().getValue("pk_org") != null) {
        personRef.getRefModel().addWherePart(
            "pk_org = '" + getBillForm().getValue("pk_org") + "'"
            + (StringUtils.isBlank(condState) ? "" : " and " + condState));
      } else {
        // ***************** 人员参照权限 **********
        personRef.getRefModel().addWherePart("pk_org in (" + pk_org_con + ")"
            + (StringUtils.isBlank(condState) ? "" : " and " + condState));
        getBillForm().setValue("pk_person", null);
      }
      // A person who belongs to a different organisation from the one now selected is cleared.
      if (this.getBillForm().getValue("pk_person") != null
          && this.getBillForm().getValue("pk_org") != null) {
        PersonRefVO personRefvo = (PersonRefVO) this.getBillForm().getValue("pk_person");
        if (!personRefvo.getPk_org().equals(this.getBillForm().getValue("pk_org"))) {
          this.getBillForm().setValue("pk_person", null);
        }
      }
      // ***************** 人员参照权限 end**********
    } else if (fieldName.equals("draw_type")) {
      // Changing the draw type to death draw empties the header bank fields, which matches the
      // fields that setFieldState then locks.
      if ((this.getBillForm().getValue("draw_type") != null)
          && (Draw_type.DEAD_DRAW.getCode().toString().equals(this.getBillForm().getValue("draw_type")
              .toString()))) {
        for (int i = 0; i < fields.length; i++) {
          getBillForm().setValue(fields[i], null);
        }
      }
    } else if (fieldName.equals("pk_person")) {
      // Choosing a person fills in their organisation when it is empty, then looks up an existing
      // draw record for that person.
      if (this.getBillForm().getValue("pk_person") != null) {
        PersonRefVO personRef = (PersonRefVO) this.getBillForm().getValue("pk_person");
        if (this.getBillForm().getValue("pk_org") == null) {
          this.getBillForm().setValue("pk_org", personRef.getPk_org());
        }

        // Doubling the single quotes keeps the person key inside the SQL string literal.
        String pk_person = personRef.getPk();
        // 转义单引号，防止拼接 SQL 时被注入
        String sql = "select t.pk_draw pk from eprk_draw t where t.pk_person='"
            + StringUtils.replace(pk_person, "'", "''") + "' ";
        List rl = this.pay.jdbcQuery(sql);
        if (rl != null && rl.size() > 0) {
          // Uses only the first matching row. That record is loaded and replaces the form
          // contents.
          String pk = (String) ((Map) rl.get(0)).get("pk");
          // 转换 VO 再处理
          PayBackVO vo = (PayBackVO) this.pay.load(PayBackVO.class, pk);// 对应主表的主键
          getBillForm().setFormObject(vo);
          // The screen switches from creating a new record to editing the loaded one, so later
          // saves go through the edit path.
          setCreatingNew(false);
          getBillForm().setEditable(true);
        }
      }
    }
  }

  /**
   * Always returns true, so for a new record beforePayEdit adds no checks of its own.
   */
  public boolean beforeSave() {

    return true;
  }

  @Override
  public void onSave() {
    // Saves in the same steps as onPayEdit, flush, commit, validate and send, but calls
    // savePayEdit and does not check whether anything changed.
    for (int i = 0; i < getBillForm().getChildBillTables().length; i++) {
      getBillForm().getChildBillTables()[i].flush();
      getBillForm().getChildBillTables()[i].stopEdit();
    }
    getBillForm().commit();
    PayBackVO vo = (PayBackVO) getBillForm().getFormObject();
    validate();
    Object o = this.pay.savePayEdit(vo);
    refreshBillObject(o);
  }

}

/*
 * Drives a Swing master-detail form that edits one PayMonthsVO per record under an Info_manageVO
 * batch. The form has three child tables: index 0 holds belong proportions, index 1 holds
 * beneficiaries and index 2 holds per-account draw-mode rules. init sets up reference filters and
 * combo listeners. afterFieldChanger reacts to header edits by loading data through the payMonths,
 * ramDraw and deadDraw services, rebuilding the child tables and keeping the form object's sets in
 * step with them. validate, beforeSave, beforeCommit and beforeReport then check the data, either
 * throwing BusinessException or asking a yes/no question. The handlers share fromvo, condtion,
 * condState, businessSetVO and the cached vo, and init must run before any field event because it
 * builds condtion.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.util.foundation.EnumUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.lang.UFDate;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import nc.itf.eprk.DeadDraw;
import nc.itf.eprk.PayMonths;
import nc.itf.eprk.RamDraw;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.BeneficiaryVO;
import nc.vo.eprk.Beneficiary_paymonths_drawVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayMonthsDrawModeVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.PlanVO;
import nc.vo.eprk.enumtype.Belong_type;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.CompensateType;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Draw_type_month;
import nc.vo.eprk.enumtype.IsReplacement;
import nc.vo.eprk.enumtype.PayMonths_Draw_mode;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.Vest_mode;
import nc.vo.eprk.enumtype.YesNoEnum;
import nc.vo.eprk.refvo.AccounttypeRefVO;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;

/**
 * The three service fields below are public and are dereferenced without null checks throughout,
 * so they must be assigned before init or any field handler runs. Child table indexes 0, 1 and 2
 * are used as fixed positions everywhere, and column numbers inside those tables are hard-coded as
 * well.
 */
public class PayMonthsUI extends BaseMasterDetailUI {

	public PayMonths payMonths;

	public RamDraw ramDraw;

	public DeadDraw deadDraw;

	/**
	 * Holds the person last loaded when pk_person changed. The pk_org handler reads it to detect
	 * an org that no longer matches the person. It starts as an empty PersonVO, whose getPk_org is
	 * null at first, so that org check does nothing until a person has been picked.
	 */
	PersonVO fromvo = new PersonVO();

	/**
	 * Starts empty and is filled by init with a sub-query that lists the sub-org keys under the
	 * client's root org. The pk_org and BAT_DRAW branches wrap it as "pk_org in (...)" when they
	 * narrow the person reference.
	 */
	String condtion = "";

	/**
	 * Stays empty until a BAT_DRAW draw type sets it to a person_status/billstatus clause. The
	 * pk_org handler appends it after "and" whenever it re-filters the person reference.
	 */
	String condState = "";

	// 男性关系
	String[] maleArray = { "02", "05", "06", "08", "10" };

	// 女性关系
	String[] femaleArray = { "03", "04", "07", "09", "11" };

	// 人员清空时需要清空的字段
	String[] fields = { "pk_org", "pk_person", "draw_avenue", "pk_bank",
			"province", "city", "branch_bank_name", "account_name",
			"account_code", "if_drop", "vest_mode", "vest_percent" };

	String[] deadfields = { "dead_date","proposer_name","proposer_id_type",
			"proposer_id_no","proposer_address","proposer_post","proposer_phone"};

	// 业务域设置
	Business_setVO businessSetVO = null;

	/**
	 * Caches a saved PayMonthsVO from the batch last seen by setDefault_onAdd, so later adds in
	 * the same batch skip the lookup. onDelete resets it to null.
	 */
	private PayMonthsVO vo;

	@Override
	public Object newFormObject() {
		// Builds a blank header with NORMAL bill status, INIT data status and IsReplacement YES.
		// All three child sets start as empty ArraySets, so later code can call clear, add and
		// size on them without null checks.
		PayMonthsVO vo = new PayMonthsVO();
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setDatastatus(Datastatus.INIT.getShort());
		Set belongProportionSet = new ArraySet(); // 归属比例
		vo.setBelong_proportion(belongProportionSet);
		Set beneficiary_infoSet = new ArraySet(); // 受益人
		vo.setBeneficiary_infoset(beneficiary_infoSet);
		Set payMonthsDrawModeset = new ArraySet();
		vo.setPayMonthsDrawModeset(payMonthsDrawModeset);
		vo.setIsReplacement(IsReplacement.YES.getShort());
		return vo;
	}

	@Override
	public Object newChildFormObject(Object obj, int index) {
		// The index is the child table position. 0 gives a belong-proportion row, 1 gives a
		// beneficiary row and 2 gives a draw-mode row, and any other index returns null. Each row
		// is linked to the parent object or its pk. A beneficiary starts at order 1, which is the
		// only order validate accepts.
		switch (index) {
		case 0:
			// 归属比例
			Belong_proportionVO belongProportionVO = new Belong_proportionVO();
			belongProportionVO.setSource_bill(((PayMonthsVO) obj)
					.getPk_pay_month());
			return belongProportionVO;
		case 1:
			// 受益人
			Beneficiary_paymonths_drawVO beneficiary_infoVO = new Beneficiary_paymonths_drawVO();
			beneficiary_infoVO.setPk_dead_draw(((PayMonthsVO) obj));
			beneficiary_infoVO.setBeneficiary_order(new Integer(1));
			return beneficiary_infoVO;
		case 2:
			PayMonthsDrawModeVO payMonthsDrawModeVO = new PayMonthsDrawModeVO();
			payMonthsDrawModeVO.setPk_draw(((PayMonthsVO) obj).getPk_pay_month());
			return payMonthsDrawModeVO;
		default:
			break;
		}
		return null;
	}

	@Override
	public String[] getKeyFields() {
		// Key header fields for the base form; onEdit and setDefault_onAdd separately lock
		// draw_type, compensation_mode and belong_type after the first record exists.
		return new String[] { "draw_type", "pk_person", "pk_org",
				"belong_type", "compensation_mode" };
	}

	/**
	 * Uses node id "48", the same id onExport passes to the export template, so import and export
	 * read the same layout.
	 */
	public void onImport() {
		if (tempNodeMap == null)
			tempNodeMap = new HashMap();
		tempNodeMap.put("id", "48");
		File_upUI fileUpUI = new File_upUI(getBusinesstype());
		fileUpUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		ComponentUtil.showBillUI(this, "清单导入", fileUpUI, null, false, true);
		// After the import dialog returns, reloads the list and then reloads the batch header from
		// infoManage so its status reflects the imported rows.
		onQueryNoDialog();
		// 导入后刷新审批状态
		Info_manageVO vo_ = ((Info_manageVO) infoManage.load(
				Info_manageVO.class, this.getInfoBillObject()
						.getPk_info_manage()));
		refreshInfoBillObject(vo_);
	}

	// 初识取数
	@Override
	public void init() {

		// Loaded and cached first because afterFieldChanger and validate call
		// businessSetVO.getIs_pay_assign_belong_rate without a null check.
		businessSetVO = getBusinessSetVO();
		super.init();

		// 默认参照
		condtion = condtion + "select sub.pk_org "
				+ "from eprk_v_suborg sub "
				+ "where sub.root_org =  '"
				+ getClientENV().getPk_org() + "' and sub.billstatus = "+Billstatus.BACK.getShort();
		UIRefPane orgRef = (UIRefPane) getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart("pk_org in (" + condtion + ")");

		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
				"pk_person");
		personRef.getRefModel().addWherePart("pk_org in (" + condtion + ") ");

		// 下拉框私有化设定
		JComboBox drawTypeComboBox = (JComboBox) getBillForm()
				.getFormComponent("draw_type");
		// The header draw_type combo is limited to these five codes. Other branches also compare
		// against BAT_DRAW, LIFE_LONG_DRAW and RETIRE_ONE_DRAW, which are not among the items
		// offered here.
		ComboBoxUtil.setItems(drawTypeComboBox, new Object[] {
				Draw_type_month.RETIRE_MANY_DRAW.getCode().toString(), // 退休分次领取
				Draw_type_month.ABROAD_DRAW.getCode().toString(), // 出国（境）定居
				Draw_type_month.DEAD_DRAW.getCode().toString(), // 死亡
				Draw_type_month.DISABILITY.getCode().toString(), // 丧失劳动能力
				Draw_type_month.OTHER.getCode().toString() // 其他
		});

		JComboBox drawModeComboBox = (JComboBox) getBillForm()
				.getFormComponent("draw_mode");
		ComboBoxUtil.setItems(drawModeComboBox, new Object[] {
				PayMonths_Draw_mode.FIXED_DATE.getCode().toString(), // 分期
				PayMonths_Draw_mode.RATION.getCode().toString(), // 分月
				PayMonths_Draw_mode.ONECE.getCode().toString(), // 一次性
				PayMonths_Draw_mode.ANYWAY.getCode().toString() });// 随时
		// The per-account draw mode in child table 2 allows only FIXED_DATE and ONECE, while the
		// header draw_mode offers all four modes.
		JComboBox drawModeComboBoxSub = (JComboBox) getBillForm()
				.getSubTableComponent(2, "draw_mode");
		ComboBoxUtil.setItems(drawModeComboBoxSub, new Object[] {
				PayMonths_Draw_mode.FIXED_DATE.getCode().toString(), // 分期
				PayMonths_Draw_mode.ONECE.getCode().toString() });// 一次性
		// 数据校验start
		UITextField once_offset_sum = (UITextField) getBillForm()
				.getSubTableComponent(2, "once_offset_sum");
		UITextField first_draw_sum = (UITextField) getBillForm()
				.getSubTableComponent(2, "first_draw_sum");
		UITextField once_draw_sum = (UITextField) getBillForm()
				.getSubTableComponent(2, "once_draw_sum");
		// The three amount editors of table 2 reject negative input, so amounts can be zero or
		// positive.
		once_offset_sum.setMinValue(0);
		first_draw_sum.setMinValue(0);
		once_draw_sum.setMinValue(0);
		// 数据校验end

		// 账户名称参照过滤
		UIRefPane pk_accounttypePane = (UIRefPane) getBillForm()
				.getSubTableComponent(2, "pk_accounttype");
		// Limits the account picker to accounts of the client org with no pk_account_acc whose
		// code starts with 3 or 4. setFieldState later replaces this filter with one for the org
		// chosen on the form.
		pk_accounttypePane.getRefModel().addWherePart(
				"pk_org in ('" + getClientENV().getPk_org()
						+ "') and pk_account_acc is null "
						+ "and substr(code,0,1) in (4,3) ");
		// The beneficiary table's other-bank editor starts read-only. childTableValueChanged opens
		// it only when the row's bank is named "其他".
		UITextField otherAccBank = (UITextField) getBillForm()
				.getSubTableComponent(1, "other_account_bank");
		otherAccBank.setEditable(false);
		/**
		 * 分账户支付中账户名称参照校验
		 * */
		UIRefPane accTRefPane = (UIRefPane)getBillForm().getSubTableComponent(2, "pk_accounttype");
		// One account per pick. The listener below rejects any account code that another row of
		// table 2 already uses.
		accTRefPane.setMultiSelectedEnabled(false);
		accTRefPane.addValueChangedListener(new ValueChangedListener() {
			
			@Override
			public void valueChanged(ValueChangedEvent event) {
				// Gathers every code used by the other rows of table 2 into setCode, splitting
				// multi-account codes on "|", so "3001|3002" adds both 3001 and 3002. It then
				// checks each newly picked code against that set.
				if(accTRefPane!=null&&accTRefPane.getRefCodes()!=null){
					String[] codes = accTRefPane.getRefCodes();
					Set setCode = new HashSet();
					int index=0;
					String[] pk_accounttypes = accTRefPane.getRefPKs();
					PayMonthsDrawModeVO drawmodeVO;
					// With no selected row the edit is treated as a new row and the editing row is
					// used; if nothing is being edited the listener exits. With a selected row,
					// index becomes the editing row, and that row's own codes are left out of the
					// duplicate check.
					if(getBillForm().getChildBillTables()[2].getSelectedObjects().length == 0)
					{
						//新增
						int editrow = getBillForm().getChildBillTables()[2].getTable().getEditingRow();
						if(editrow==-1){
							return;
						}
						drawmodeVO = (PayMonthsDrawModeVO)getBillForm().getChildBillTables()[2].getModel().getRow(editrow);
					}else{
						//修改
						drawmodeVO=(PayMonthsDrawModeVO)getBillForm().getChildBillTables()[2].getSelectedObjects()[0];
						index=getBillForm().getChildBillTables()[2].getTable().getEditingRow();
					}
					List l = getBillForm().getChildBillTables()[2].getModel().getRows();
					for (int i = 0; i < l.size(); i++) {
						if(l.size()==1&&index==0) continue;
						if(i==index) continue;
						PayMonthsDrawModeVO pdmv = (PayMonthsDrawModeVO)l.get(i);
						if(pdmv.getCode()==null) continue;
						if(pdmv.getCode().contains("|")){
							String[] str = pdmv.getCode().split("\\|");
							for (int j = 0; j < str.length; j++) {
								setCode.add(str[j]);
							}
						}else{
							setCode.add(pdmv.getCode());
						}
					}
					StringBuffer sb = new StringBuffer();
					if(codes!=null&&codes.length>0){
						boolean codeFlag=true;
						// A picked code that is already in the set goes to sb as a duplicate.
						// Otherwise it is added to the set, so the same code picked twice in one
						// pick is also flagged.
						for (int i = 0; i < codes.length; i++) {
							String str = codes[i];
							if(setCode.contains(str)){
								sb.append(str+",");
								codeFlag=false;
							}else{
								setCode.add(str);
							}
						}
						// When there is no clash, the picked keys and codes are stored joined by
						// "|", for example pks "a","b" and codes "3001","4001" become "a|b" and
						// "3001|4001". When any code clashes, all three account fields of the row
						// are cleared instead.
						if(codeFlag){
							if(drawmodeVO.getCode()==null){
								drawmodeVO.setPk_accounttypes(null);
							}
							drawmodeVO.setPk_accounttypes(StringUtils.join(pk_accounttypes,"|"));
							drawmodeVO.setCode(StringUtils.join(codes, "|"));
						}else {
							drawmodeVO.setPk_accounttypes(null);
							drawmodeVO.setCode(null);
							drawmodeVO.setPk_accounttype(null);
						}
						// Drops the trailing comma, for example "3001,4001," becomes "3001,4001".
						// It cancels the cell edit and refreshes the table before throwing, so the
						// cleared row is what the user sees.
						if(sb.length()>0){
							String mess = sb.substring(0, sb.length()-1);
							getBillForm().getChildBillTables()[2].canceledEdit();//清除编辑
							getBillForm().getChildBillTables()[2].getModel().fireTableDataChanged();
							throw new BusinessException("该 "+mess+" 账户已经存在支付规则!");
						}
						getBillForm().getChildBillTables()[2].getModel().fireTableDataChanged();
					}
				}
			}
		});

		UITextField once_draw_sum_s = (UITextField) getBillForm()
				.getFormComponent("once_draw_sum");
		once_draw_sum_s.setMinValue(0);

		// Adds a blank first item while a value is selected, so the user can pick the blank to
		// clear the cell. Picking the blank removes that item again and sets the selection to -1.
		// The work runs through invokeLater, after the combo has finished its own selection event.
		final JComboBox if_once_draw_taxed_Box = (JComboBox) getBillForm()
				.getSubTableComponent(2, "if_once_draw_taxed");
		if_once_draw_taxed_Box.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Object seleteditem = ((JComboBox) e.getSource())
								.getSelectedItem();
						if (seleteditem != null) {
							if (if_once_draw_taxed_Box.getItemAt(0) != null) {
								if_once_draw_taxed_Box.insertItemAt(
										null, 0);
							}
						} else if (if_once_draw_taxed_Box.getItemAt(0) == null) {
							if_once_draw_taxed_Box.removeItemAt(0);
							if_once_draw_taxed_Box.setSelectedIndex(-1);// 清空显示
						}
					}
				});
			}
		});

		// Same blank-item handling as the tax-flag combo above, applied to the draw-frequency
		// editor of table 2.
		final JComboBox draw_freq_Box = (JComboBox) getBillForm()
				.getSubTableComponent(2, "draw_freq");
		draw_freq_Box.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						Object seleteditem = ((JComboBox) e.getSource())
								.getSelectedItem();
						if (seleteditem != null) {
							if (draw_freq_Box.getItemAt(0) != null) {
								draw_freq_Box.insertItemAt(
										null, 0);
							}
						} else if (draw_freq_Box.getItemAt(0) == null) {
							draw_freq_Box.removeItemAt(0);
							draw_freq_Box.setSelectedIndex(-1);// 清空显示
						}
					}
				});
			}
		});
	}

	/**
	 * The field blocks below are checked one after another and are not exclusive. A pk_person
	 * change runs its own block, the vest_mode/pk_person block and the draw-rule block. A
	 * draw_type change runs its own block and the compensation block. Any return inside a block
	 * ends the whole handler, and the later blocks for that edit are skipped.
	 */
	@Override
	public void afterFieldChanger(String fieldName) {
		// 员工

		if (fieldName.equals("pk_person")) {
			// Choosing a person sets if_drop to YES, loads the full PersonVO into fromvo and fills
			// pk_org from that person when the form has no org yet.
			if (getBillForm().getValue("pk_person") != null) {

				getBillForm().setValue("if_drop", YesNoEnum.YES.getCode());// 客户掉队默认为是

				String pk_person = ((PersonRefVO) getBillForm().getValue(
						"pk_person")).getPk();
				// 员工
				fromvo = (PersonVO) ramDraw.load(PersonVO.class, pk_person);
				// 机构
				if (getBillForm().getValue("pk_org") == null) {
					getBillForm().setValue("pk_org", fromvo.getPk_org());
				}

				String error = "";
				// checkMutex returns a message when the person may not take this payment. A null
				// or empty result lets the person stay; anything else is shown, the person is
				// cleared and the handler stops.
				error = payMonths
						.checkMutex(((PersonRefVO) getBillForm().getValue(
								"pk_person")).getPk());
				if(error == null || error.equals("")){
					// 出国定居 获取归属比例到表体 start
					if (Draw_type_month.ABROAD_DRAW.getCode().toString().equals(getBillForm().getValue("draw_type"))) {
						Map vestMap = new HashMap();
						if (getBillForm().getValue("vest_mode") == null) {
							getBillForm().getChildBillTables()[0].clear();
							getBillForm().getChildBillTables()[0].setEditable(false);
						} else if (Vest_mode.PLAN_ROLE.getShort().equals(getBillForm().getValue("vest_mode"))) {
							
							// When the form has no proportions yet, seeds one row per account of
							// the org with a null rate. calculateVestPercent then turns those rows
							// into a map from account code to a computed row for the chosen org,
							// or for the client's current org when none is chosen.
							PayMonthsVO drawvo = (PayMonthsVO) getBillForm().getFormObject();
							if (drawvo.getBelong_proportion() == null
									|| drawvo.getBelong_proportion().size() == 0) {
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
							
							Set child = drawvo.getBelong_proportion();
							Belong_proportionVO[] vos = (Belong_proportionVO[]) child.toArray(new Belong_proportionVO[0]);
							String pk_org = getClientENV().getCurOrg().getPk();
							if (getBillForm().getValue("pk_org") != null) {
								pk_org = getBillForm().getValue("pk_org").toString();
							}
							// 校验行政返回的归属比例
							vestMap = ramDraw.calculateVestPercent(vos, pk_org);
							
							// 根据业务域设置提示
							boolean Is_pay_assign_belong_rate = businessSetVO.getIs_pay_assign_belong_rate();
							// Applies only when the business setting requires assigned rates. An
							// empty map means the org has no rules. A row whose method is null
							// names its code in a list joined with "、", for example "3001、3002".
							// Both cases clear vest_mode, and the second also empties the
							// proportions and ends the handler.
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
											err = err + code + "、";
										}
									}
									if (!err.equals("")) {
										err = err.substring(0, err.length() - 1);
										show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
										getBillForm().setValue("vest_mode", null);
										getBillForm().getChildBillTables()[0].clear();
										((PayMonthsVO) getBillForm().getFormObject()).getBelong_proportion().clear();
										return;
									}
								}
							}
							// Replaces both the visible table 0 and the form object's proportion
							// set with the map values, so saved data and display match.
							getBillForm().getChildBillTables()[0].clear();
							getBillForm().getChildBillTables()[0].addAll(vestMap.values());
							((PayMonthsVO) getBillForm().getFormObject()).getBelong_proportion().clear();
							((PayMonthsVO) getBillForm().getFormObject()).getBelong_proportion().addAll(vestMap.values());
						} else if (Vest_mode.BILL.getShort().equals(getBillForm().getValue("vest_mode"))) {
							// In BILL mode every account of the org gets a row with a null rate,
							// keyed by account code. The table is made editable so rates can be
							// typed in.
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
							// 归属比例
							getBillForm().getChildBillTables()[0].clear();
							getBillForm().getChildBillTables()[0].addAll(vestMap.values());
							((PayMonthsVO) getBillForm().getFormObject())
									.getBelong_proportion().clear();
							((PayMonthsVO) getBillForm().getFormObject())
									.getBelong_proportion().addAll(vestMap.values());
						}
						// 出国定居 获取归属比例到表体 end
					} else {
						// Any draw type other than ABROAD_DRAW empties and locks the proportions
						// here. The vest_mode/pk_person block further down still runs for a
						// pk_person change and can fill them again.
						getBillForm().getChildBillTables()[0].clear();
						((PayMonthsVO) getBillForm().getFormObject()).getBelong_proportion().clear();
						
						getBillForm().getChildBillTables()[0].setEditable(false);
					}
					

					// 死亡 获取受益人到表体 start
					if (Draw_type_month.DEAD_DRAW.getCode().toString().equals(getBillForm().getValue("draw_type"))) {
						List beneficiaryset = deadDraw
								.query("from BeneficiaryVO where pk_person ='"
										+ pk_person + "'");
						PayMonthsVO dvo = (PayMonthsVO) getBillForm().getFormObject();
						Set myset = new ArraySet();
						Iterator it = beneficiaryset.iterator();
						while (it.hasNext()) {
							BeneficiaryVO vo = (BeneficiaryVO) it.next();
							if (vo.getSequence().intValue() == 1) {
								Beneficiary_paymonths_drawVO bvo = new Beneficiary_paymonths_drawVO();
								bvo.setBeneficiary_name(vo.getName());
								bvo.setBeneficiary_gender(vo.getGender());
								if("无证件".equals(vo.getPk_identity_type().getName())){
									bvo.setPk_identity_type(null);
								}else{
									bvo.setPk_identity_type(vo.getPk_identity_type());
								}
								bvo.setIdentity_no(vo.getIdentity_no());
								bvo.setBirthday(vo.getBirthday());
								bvo.setRelation(vo.getRelation());
								bvo.setBeneficiary_order(vo.getSequence());
								bvo.setBeneficiary_percent(vo.getPercent());
								bvo.setPk_dead_draw(dvo);
								myset.add(bvo);
							}
						}
						dvo.setBeneficiary_infoset(myset);
						getBillForm().getChildBillTables()[1].clear();
						getBillForm().getChildBillTables()[1].addAll(myset);
					}

					// 其他机构下存在同名同证件号人员时提示
					Map personMap = payMonths.getPersonByNameId(fromvo.getName(),fromvo.getIdentity_no());
					if(personMap !=null && personMap.size()>1){
						StringBuffer warnMsg = new StringBuffer();
						Iterator iterator = personMap.keySet().iterator();
						while(iterator.hasNext()){
							String pkperson = (String) iterator.next();
							if(pkperson!=null && !pkperson.equals(fromvo.getPrimaryKey())){
								PersonVO pvo = (PersonVO) personMap.get(pkperson);
								if(warnMsg.toString().indexOf(pvo.getPk_org().getName())<=0){
									warnMsg.append("["+pvo.getPk_org().getName()+"]、");
								}
							}
						}
						if(warnMsg!=null && !warnMsg.toString().equals("")){
							String warn =warnMsg.toString();
							warn = warn.substring(0, warn.length()-1);
							warn = warn+"下存在相同的姓名为["+fromvo.getName()+"]证件号码为["+fromvo.getIdentity_no()+"]的人员！";
							int ret = show_YESNO_DLG(warn.toString());
							if (ret != JOptionPane.YES_OPTION) {
								getBillForm().setValue("pk_person", null);
								return;
							}
						}
					}
				}else{
					show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					return;
				}
			} else {
				// Clearing the person clears the listed header fields, except pk_org, which
				// clearField skips, and empties every child table.
				clearField(fields);
				getBillForm().clearAllChildTable();
			}
		}

		// A chosen org narrows the person picker to that org plus condState. Without an org the
		// picker goes back to the sub-org list and the person is cleared.
		if (fieldName.equals("pk_org")) {
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
			if (getBillForm().getValue("pk_org") != null) {
				personRef.getRefModel().addWherePart(//结合状态过滤人员
						"pk_org = '" + getBillForm().getValue("pk_org") + "' and "
								+ condState);
			} else {
				personRef.getRefModel().addWherePart(
						"pk_org in (" + condtion + ") and " + condState);
				getBillForm().setValue("pk_person", null);
			}

			// Compares the loaded person's org pk with the string form of the form's org value. On
			// a mismatch the person is cleared so the two cannot disagree.
			if (fromvo.getPk_org() != null && fromvo.getPk_org() != null) {
				String org_pre = fromvo.getPk_org().getPk();
				String org_sub = "";
				if (getBillForm().getValue("pk_org") != null) {
					org_sub = getBillForm().getValue("pk_org").toString();
				}
				// 机构与人员所属机构不一致时清空人员
				if (!org_pre.equals(org_sub)) {
					getBillForm().setValue("pk_person", null);
				}
			}
		}

		// 支付原因
		if (fieldName.equals("draw_type")) {
			if (getBillForm().getValue("draw_type") == null) {
				return;
			}

			// DEAD_DRAW and ABROAD_DRAW force draw_mode to ONECE, and validate rejects any other
			// mode for them. All other types clear draw_mode so it must be chosen again.
			if (getBillForm().getValue("draw_type").equals(
					Draw_type_month.DEAD_DRAW.getCode().toString())// 死亡
					|| getBillForm()
							.getValue("draw_type")
							.equals(Draw_type_month.ABROAD_DRAW.getCode()
									.toString())) {// 出境（国）定居
				getBillForm().setValue("draw_mode",
						PayMonths_Draw_mode.ONECE.getCode());
			} else {
				getBillForm().setValue("draw_mode", null);
			}

			// BAT_DRAW restricts the person picker to RETIR_DRAW persons in BACK status and stores
			// the same clause in condState for later org changes. DEAD_DRAW and LIFE_LONG_DRAW
			// show the beneficiary add/delete buttons and all other types hide them. Every branch
			// empties table 1.
			if (getBillForm().getValue("draw_type").equals(
					Draw_type_month.BAT_DRAW.getCode().toString())) { // 批量支付
				// 只参照退休领取人员
				String where = 
						"pk_org in (" + condtion + ") " +
						"and person_status in ('" + PersonStatus.RETIR_DRAW.getShortCode() + "') " +
						"and billstatus in ( "+Billstatus.BACK.getShort()+")  ";
				condState = "person_status in ('"
						+ PersonStatus.RETIR_DRAW.getShortCode()
						+ "') and billstatus in ( "+Billstatus.BACK.getShort()+") ";
				UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
				personRef.getRefModel().addWherePart(where);

				getBillForm().getAddLineButtons()[1].setVisible(false);
				getBillForm().getDelLineButtons()[1].setVisible(false);
				getBillForm().getChildBillTables()[1].clear();
			} else if (getBillForm().getValue("draw_type").equals(
					Draw_type_month.DEAD_DRAW.getCode().toString())) { // 死亡
																		// 添加、删除按钮可以操作
				getBillForm().getAddLineButtons()[1].setVisible(true);
				getBillForm().getDelLineButtons()[1].setVisible(true);
				getBillForm().getChildBillTables()[1].clear();
			} else if (getBillForm().getValue("draw_type").equals(
					Draw_type_month.LIFE_LONG_DRAW.getCode().toString())) { // 退休终身领取
				// 退休终生领取维护受益人信息，参看 死亡
				getBillForm().getAddLineButtons()[1].setVisible(true);
				getBillForm().getDelLineButtons()[1].setVisible(true);
				getBillForm().getChildBillTables()[1].clear();
			} else { // 其他支付
				getBillForm().getAddLineButtons()[1].setVisible(false);
				getBillForm().getDelLineButtons()[1].setVisible(false);
				getBillForm().getChildBillTables()[1].clear();
			}

			// 归属属性start
			if (getBillForm().getValue("pk_person") != null) {

				// 权益归属方式
				Map vestMap = new HashMap();
				if (getBillForm().getValue("vest_mode") == null) {
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].setEditable(false);
				} else if (Vest_mode.PLAN_ROLE.getCode().toString()
						.equals(getBillForm().getValue("vest_mode").toString())) {
					PayMonthsVO drawvo = (PayMonthsVO) getBillForm()
							.getFormObject();
					if (drawvo.getBelong_proportion() == null
							|| drawvo.getBelong_proportion().size() == 0) {
						List accountList = ramDraw.getAccount(getBillForm()
								.getValue("pk_org").toString());

						for (int i = 0; i < accountList.size(); i++) {
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO) accountList
									.get(i));
							vo.setPk_person((PersonRefVO) getBillForm()
									.getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject()
									.getPk_businesstype().toString());
							vo.setBelong_rate(null);
							drawvo.getBelong_proportion().add(vo);
						}
					}

					Set child = drawvo.getBelong_proportion();

					Belong_proportionVO[] vos = (Belong_proportionVO[]) child
							.toArray(new Belong_proportionVO[0]);

					String pk_org = getClientENV().getCurOrg().getPk();
					if (getBillForm().getValue("pk_org") != null) {
						pk_org = getBillForm().getValue("pk_org").toString();
					}
					// 校验行政返回的归属比例
					vestMap = ramDraw.calculateVestPercent(vos, pk_org);
					// 根据业务域设置提示
					boolean Is_pay_assign_belong_rate = businessSetVO
							.getIs_pay_assign_belong_rate();
					if (Is_pay_assign_belong_rate) {
						if (vestMap.size() == 0) {
							show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
							getBillForm().setValue("vest_mode", null);
						} else {
							String err = "";
							Iterator iterator = vestMap.keySet().iterator();
							while (iterator.hasNext()) {
								String code = (String) iterator.next();
								Belong_proportionVO bvo = (Belong_proportionVO) vestMap
										.get(code);
								if (bvo != null && bvo.getMethod() == null) {
									err = err + code + "、";
								}
							}
							if (!err.equals("")) {
								err = err.substring(0, err.length() - 1);
								show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("vest_mode", null);
								getBillForm().getChildBillTables()[0].clear();
								((PayMonthsVO) getBillForm().getFormObject())
										.getBelong_proportion().clear();
								return;
							}
						}
					}
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap
							.values());
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().clear();
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().addAll(vestMap.values());
				} else if (Vest_mode.BILL.getCode().toString()
						.equals(getBillForm().getValue("vest_mode").toString())) {
					List accList = ramDraw.getAccount(getBillForm().getValue(
							"pk_org").toString());
					for (int i = 0; i < accList.size(); i++) {
						AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList
								.get(i);
						Belong_proportionVO vo = new Belong_proportionVO();
						vo.setPk_accounttype(accRefVO);
						vo.setPk_person((PersonRefVO) getBillForm().getValue(
								"pk_person"));
						vo.setPk_businesstype(getInfoBillObject()
								.getPk_businesstype().toString());
						vo.setBelong_rate(null);
						vestMap.put(accRefVO.getCode(), vo);
					}
					getBillForm().getChildBillTables()[0].setEditable(true);
					// 归属比例
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap
							.values());
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().clear();
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().addAll(vestMap.values());
				}
			} else {
				getBillForm().getChildBillTables()[0].clear();
				((PayMonthsVO) getBillForm().getFormObject())
						.getBelong_proportion().clear();
			}
			// 归属属性end
		}

		// 权益归属方式、人员
		if (fieldName.equals("vest_mode") || fieldName.equals("pk_person")) {

			if (getBillForm().getValue("pk_person") != null) {
				// 权益归属方式
				Map vestMap = new HashMap();
				if (getBillForm().getValue("vest_mode") == null) {
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].setEditable(true);
				} else if (Vest_mode.PLAN_ROLE.getCode().toString()
						.equals(getBillForm().getValue("vest_mode").toString())) {
					PayMonthsVO drawvo = (PayMonthsVO) getBillForm()
							.getFormObject();
					if (drawvo.getBelong_proportion() == null
							|| drawvo.getBelong_proportion().size() == 0) {
						List accountList = ramDraw.getAccount(getBillForm()
								.getValue("pk_org").toString());

						for (int i = 0; i < accountList.size(); i++) {
							Belong_proportionVO vo = new Belong_proportionVO();
							vo.setPk_accounttype((AccounttypeRefVO) accountList
									.get(i));
							vo.setPk_person((PersonRefVO) getBillForm()
									.getValue("pk_person"));
							vo.setPk_businesstype(getInfoBillObject()
									.getPk_businesstype().toString());
							vo.setBelong_rate(null);
							drawvo.getBelong_proportion().add(vo);
						}
					}

					Set child = drawvo.getBelong_proportion();

					Belong_proportionVO[] vos = (Belong_proportionVO[]) child
							.toArray(new Belong_proportionVO[0]);

					// 校验行政返回的归属比例
					String pk_org = getClientENV().getCurOrg().getPk();
					if (getBillForm().getValue("pk_org") != null) {
						pk_org = getBillForm().getValue("pk_org").toString();
					}
					try {
						vestMap = ramDraw.calculateVestPercent(vos, pk_org);
					} catch (BusinessException e) {
						getBillForm().setValue("vest_mode", null);
						getBillForm().getChildBillTables()[0].clear();
						((PayMonthsVO) getBillForm().getFormObject())
								.getBelong_proportion().clear();
						show_MSG_DLG(e.getMessage());
						return;
					}
					// 根据业务域设置提示
					boolean Is_pay_assign_belong_rate = businessSetVO
							.getIs_pay_assign_belong_rate();
					if (Is_pay_assign_belong_rate) {
						if (vestMap.size() == 0) {
							show_MSG_DLG("当前机构未设置归属规则，无法计算归属比例信息！");
							getBillForm().setValue("vest_mode", null);
						} else {
							String err = "";
							Iterator iterator = vestMap.keySet().iterator();
							while (iterator.hasNext()) {
								String code = (String) iterator.next();
								Belong_proportionVO bvo = (Belong_proportionVO) vestMap
										.get(code);
								if (bvo != null && bvo.getMethod() == null) {
									err = err + code + "、";
								}
							}
							if (!err.equals("")) {
								err = err.substring(0, err.length() - 1);
								show_MSG_DLG(err + "账户尚未设置归属规则，无法计算归属比例信息！");
								getBillForm().setValue("vest_mode", null);
								getBillForm().getChildBillTables()[0].clear();
								((PayMonthsVO) getBillForm().getFormObject())
										.getBelong_proportion().clear();
								return;
							}
						}
					}
					getBillForm().getChildBillTables()[0].setEditable(true);
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap
							.values());
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().clear();
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().addAll(vestMap.values());
				} else if (Vest_mode.BILL.getCode().toString()
						.equals(getBillForm().getValue("vest_mode").toString())) {
					List accList = ramDraw.getAccount(getBillForm().getValue(
							"pk_org").toString());
					for (int i = 0; i < accList.size(); i++) {
						AccounttypeRefVO accRefVO = (AccounttypeRefVO) accList
								.get(i);
						Belong_proportionVO vo = new Belong_proportionVO();
						vo.setPk_accounttype(accRefVO);
						vo.setPk_person((PersonRefVO) getBillForm().getValue(
								"pk_person"));
						vo.setPk_businesstype(getInfoBillObject()
								.getPk_businesstype().toString());
						vo.setBelong_rate(null);
						vestMap.put(accRefVO.getCode(), vo);
					}
					getBillForm().getChildBillTables()[0].setEditable(true);
					getBillForm().getChildBillTables()[0].clear();
					getBillForm().getChildBillTables()[0].addAll(vestMap
							.values());
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().clear();
					((PayMonthsVO) getBillForm().getFormObject())
							.getBelong_proportion().addAll(vestMap.values());
				}
			} else {
				getBillForm().getChildBillTables()[0].clear();
				((PayMonthsVO) getBillForm().getFormObject())
						.getBelong_proportion().clear();
			}
		}

		// 补偿方式
		if (fieldName.equals("compensation_mode")
				|| fieldName.equals("draw_type")) {
			// Compensation mode YES is split-account payment. It shows the table 2 line buttons,
			// fixes belong_type to RETIRE_ONE_DRAW and locks that field. Any other value hides the
			// buttons, empties table 2 and sets belong_type to DEAD_DRAW, which stays editable.
			// The block also runs on draw_type changes, so the rule is reapplied then.
			if (YesNoEnum.YES.getShort().equals(
					getBillForm().getValue("compensation_mode"))) {
				getBillForm().getAddLineButtons()[2].setVisible(true);
				getBillForm().getDelLineButtons()[2].setVisible(true);
				getBillForm().setValue("belong_type",
						Belong_type.RETIRE_ONE_DRAW.getCode().toString());
				getBillForm().setFieldEditable("belong_type", false);
			} else {
				getBillForm().getAddLineButtons()[2].setVisible(false);
				getBillForm().getDelLineButtons()[2].setVisible(false);
				getBillForm().getChildBillTables()[2].clear();
				getBillForm().setValue("belong_type",
						Belong_type.DEAD_DRAW.getCode().toString());
				getBillForm().setFieldEditable("belong_type", true);
			}
		}

		// 归属比例
		if (fieldName.equals("vest_percent")) {
			// The header value is a percentage. A value above 100 only brings up a message and is
			// kept, so validate and the table still receive it.
			BigDecimal vest_percent = (BigDecimal) getBillFormValue("vest_percent");
			if (vest_percent != null
					&& vest_percent.compareTo(new BigDecimal(100)) > 0) {
				show_MSG_DLG("归属比例(%)不能大于100(%)");
			}
			// Outside split-account mode with BILL vesting, the header percentage is copied into
			// column 2 of every table 0 row, so all accounts share one rate.
			if (!YesNoEnum.YES.getCode().equals(
					getBillFormValue("compensation_mode"))) {
				// 不分账户支付且按单列时：归属信息归属比例根据表头填写同步
				if (Vest_mode.BILL.getCode().equals(
						getBillFormValue("vest_mode"))) {
					BillTable table = this.getBillForm().getChildBillTables()[0];
					table.getModel().getRows();
					for (int i = 0; i < table.getModel().getRowCount(); i++) {
						table.getModel().setValueAt(
								getBillFormValue("vest_percent"), i, 2);
					}
				}
			}
		}

		// 分账户：根据人员生成各账户的领取规则
		if ((fieldName.equals("pk_person") || fieldName
				.equals("compensation_mode"))
				&& YesNoEnum.YES.getCode().equals(
						getBillFormValue("compensation_mode"))
				&& getBillFormValue("pk_person") != null) {
			PersonRefVO personVO = (PersonRefVO) getBillForm().getValue(
					"pk_person");
			PayMonthsVO dvo = (PayMonthsVO) getBillForm().getFormObject();
			PayMonths payMonths = this.payMonths;
			PlanVO planvo = payMonths.getPlanInfo(getClientENV().getValue(
					"group_org").toString());
			List l = payMonths.getAccounttypeVOs(getBillForm().getValue(
					"pk_org").toString());
			Set myset = new ArraySet();
			Iterator iterator = l.iterator();
			while (iterator.hasNext()) {
				AccounttypeRefVO avo = (AccounttypeRefVO) iterator.next();
				// 个人账户
				if (!(avo.getCode().startsWith("3") || avo.getCode()
						.startsWith("4")) || avo.getCode().equals("3999"))
					continue;
				PayMonthsDrawModeVO pdm = new PayMonthsDrawModeVO();
				pdm.setPk_accounttype(avo);
				pdm.setPk_accounttypes(avo.getPk());
				pdm.setCode(avo.getCode());
				pdm.setPk_person(personVO);
				pdm.setPk_draw(dvo.getPk_pay_month());
				pdm.setDraw_mode(planvo.getCorpAccountDrawMode());// 支付属性==帐户属性中的“企业账户提取方式”
				myset.add(pdm);
			}
			dvo.setPayMonthsDrawModeset(myset);
			getBillForm().getChildBillTables()[2].clear();
			getBillForm().getChildBillTables()[2].addAll(myset);
		}
		for (int i = 0; i < getBillForm().getChildBillTables()[0].getTable()
				.getRowCount(); i++) {
			BigDecimal rate = (BigDecimal) getBillForm()
					.getChildBillTables()[0].getTable().getModel().getValueAt(i,
							2);
			if (rate != null) {
				getBillForm()
						.getChildBillTables()[0].getTable().getModel()
						.setValueAt(rate.add(BigDecimal.ONE), i, 2);
			} else {
				getBillForm().getChildBillTables()[0].getTable().getModel()
						.setValueAt(BigDecimal.ONE, i, 2);
			}

			getBillForm().getChildBillTables()[0].getTable().getModel()
					.setValueAt(rate, i, 2);

		}
	}

	/**
	 * ramDraw.getOperCount gets the number of selected batch rows and returns a message when that
	 * count is not allowed. A non-empty message blocks the commit; otherwise the person counts are
	 * checked.
	 */
	public boolean beforeCommit() {
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = ramDraw.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}

	/**
	 * Same gate as beforeCommit, applied before reporting the selected batches.
	 */
	public boolean beforeReport() {
		int i = getInfoBillTable().getTable().getSelectedRowCount();
		String str = ramDraw.getOperCount(i);
		if(!str.equals("")){
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}

	/**
	 * Every selected batch must have a non-zero apply_persons equal to record_persons, with a null
	 * record count taken as 0. For example, apply 5 and record 4 gives a mismatch error. All
	 * errors are gathered into one dialog and false is returned.
	 */
	private boolean checkResult() {

		// 数据校验
		StringBuffer errMsg = new StringBuffer();
		Object[] obj = this.getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < obj.length; i++) {
			Info_manageVO infoManageVO = (Info_manageVO) obj[i];
			Integer recordPersons = infoManageVO.getRecord_persons(); // 已录入人数
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}

			if (infoManageVO.getApply_persons().intValue() == 0) { // 申请人数
				errMsg.append("采集流水号: " + infoManageVO.getSerial_no()
						+ " 的申请人数不能为 0！\n");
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
		StringBuffer errMsg = new StringBuffer();
		StringBuffer memo = new StringBuffer();
		PayMonthsVO vo = (PayMonthsVO) getBillForm().getFormObject();
		String drawType = vo.getDraw_type();
		//分行和支行
		if(vo.getBranch_bank_name() !=null && vo.getProvince() != null && vo.getPk_bank()!=null){
			//分支行名称包含省级信息
			if(vo.getCity() !=null && !vo.getProvince().equals(vo.getCity()) && vo.getBranch_bank_name().contains(vo.getProvince())){
				errMsg.append("[支行名称]不需包含省级信息！\n");
			}
			//分支行名称包含开户银行信息
			//开户银行非其他情况
			if(!vo.getPk_bank().getName().equals("其他")){
				if(vo.getBranch_bank_name().contains(vo.getPk_bank().getName())){
					errMsg.append("[支行名称]不需包含开户银行信息！\n");
				}
			}else {
			//开户银行为其他的情况
				if(vo.getOther_account_bank() !=null && !"".equals(vo.getOther_account_bank())){
					if(vo.getBranch_bank_name().contains(vo.getOther_account_bank())){
						errMsg.append("[支行名称]不需包含开户银行信息！\n");
					}
				}
			}
		}
		//分行和支行
		Set belongSet = vo.getBelong_proportion();
		// In split-account mode, proportions are regenerated from the draw rules: one row per rule
		// whose account code starts with 3 and is not 3999, carrying that rule's rate. Every rule,
		// skipped or not, first gets the header person.
		if (YesNoEnum.YES.getShort().equals(vo.getCompensation_mode())) {
			Set modeSet = vo.getPayMonthsDrawModeset();
			// 分账户支付时，归属信息按领取规则中的比例重新生成
			belongSet.clear();
			Iterator iterator = modeSet.iterator();
			while (iterator.hasNext()) {
				PayMonthsDrawModeVO pdv = (PayMonthsDrawModeVO) iterator.next();
				pdv.setPk_person(vo.getPk_person());
				if (!pdv.getPk_accounttype().getCode().startsWith("3")
						|| pdv.getPk_accounttype().getCode().equals("3999"))
					continue;
				Belong_proportionVO belongvo = new Belong_proportionVO();
				belongvo.setPk_accounttype(pdv.getPk_accounttype());
				belongvo.setPk_person(vo.getPk_person());
				belongvo.setPk_businesstype("PayMonths");
				belongvo.setBelong_rate(pdv.getBelong_rate()); // 同步分账户支付信息中的比例
				belongSet.add(belongvo);
			}
		} else {
			// Without split accounts, the header percentage is required. Each account of the org
			// whose code starts with 3 and does not end in 3999 gets rate vest_percent/100, for
			// example 80 becomes 0.8. Division by 100 always ends in a finite decimal, so no
			// rounding mode is needed.
			if (vo.getVest_percent() != null) {
				// 不分账户时带出归属属性里面的账户信息
				belongSet.clear();
				List accountList = payMonths.getAccounttypeVOs(vo.getPk_org().toString());
				Iterator it = accountList.iterator();
				while (it.hasNext()) {
					AccounttypeRefVO arvo = (AccounttypeRefVO) it.next();
					// 选出个人账户带出归属属性
					if ((arvo.getCode().startsWith("3"))&&!arvo.getCode().endsWith("3999")) {
						Belong_proportionVO bbvo = new Belong_proportionVO();
						bbvo.setPk_accounttype(arvo);
						bbvo.setPk_person(vo.getPk_person());
						bbvo.setPk_businesstype("PayMonths");
						bbvo.setBelong_rate(vo.getVest_percent().divide(
								new BigDecimal(100))); // 单列领取信息与归属比例项同步处理
						belongSet.add(bbvo);
					}
				}

			} else {
				errMsg.append("[归属比例]不能为空！\n");
			}
		}

		// Accounts starting with 4 and account 3999 are skipped. Outside PLAN_ROLE a rate must be
		// non-null and between 0 and 1 inclusive; for example 0.8 adds "3001归属80.00%, " to memo
		// and 1.2 is an error. Under PLAN_ROLE the same test applies only when the business
		// setting requires assigned rates. Otherwise only a non-null rate outside 0–1 is reported,
		// as a wrong rule.
		Set vestSet = vo.getBelong_proportion();
		if (vestSet != null && vestSet.size() > 0) {
			Belong_proportionVO[] belongProportion = (Belong_proportionVO[]) vestSet
					.toArray(new Belong_proportionVO[0]);
			for (int j = 0; j < belongProportion.length; j++) {
				Belong_proportionVO proportionVO = belongProportion[j];
				if (proportionVO.getPk_accounttype() != null) {
					String accCode = proportionVO.getPk_accounttype().getCode();
					// 4开头及3999账户不校验归属比例
					if (accCode.startsWith("4") || accCode.equals("3999")) {
						continue;
					}
					BigDecimal rate = proportionVO.getBelong_rate();
					boolean isPlanRole = false;
					if (vo != null && vo.getVest_mode() != null) {
						if (Vest_mode.PLAN_ROLE.getShort().equals(
								vo.getVest_mode()))
							isPlanRole = true;
					}
					if (!isPlanRole) {
						if (rate != null
								&& rate.compareTo(BigDecimal.ZERO) != -1
								&& rate.compareTo(BigDecimal.ONE) != 1) {
							memo.append(accCode);
							memo.append("归属");
							memo.append(rate.multiply(new BigDecimal(100))
									.setScale(2));
							memo.append("%");
							memo.append(", ");
						} else {
							errMsg.append(accCode);
							errMsg
									.append(" 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");
						}
					} else {
						if (businessSetVO.getIs_pay_assign_belong_rate() != null
								&& businessSetVO
										.getIs_pay_assign_belong_rate()) {
							if (rate != null
									&& rate.compareTo(BigDecimal.ZERO) != -1
									&& rate.compareTo(BigDecimal.ONE) != 1) {
								memo.append(accCode);
								memo.append("归属");
								memo.append(rate.multiply(new BigDecimal(100))
										.setScale(2));
								memo.append("%");
								memo.append(", ");
							} else {
								errMsg.append(accCode);
								errMsg
										.append(" 的[归属比例]应满足：0＜＝归属比例＜＝100%！\n");
							}
						} else if (isPlanRole
								&& rate != null
								&& (rate.compareTo(BigDecimal.ONE) == 1 || rate
										.compareTo(BigDecimal.ZERO) == -1)) {
							errMsg.append(accCode);
							errMsg.append(" 账户的归属规则错误,请重新设置该账户的归属规则！\n");
						}

					}
				}
			}
		}

		// ABROAD_DRAW needs a vesting mode, because the proportion table is built from it.
		if (Draw_type_month.ABROAD_DRAW.getCode().toString().equals(drawType)
				&& vo.getVest_mode() == null) {
			errMsg.append("出国领取时[权益归属方式]不能为空！\n");
		}

		// 非死亡领取时校验银行信息
		if (drawType != null && !"".equals(drawType)
				&& !Draw_type_month.DEAD_DRAW.getCode().toString().equals(drawType)) {

			if (vo.getPk_bank() == null) {
				errMsg.append("[开户银行]不能为空！\n");
			}else{
				if ("其他".equals(vo.getPk_bank().getName())) {//银行为其他时，其他开户银行不能为空
					if (vo.getOther_account_bank() == null
							|| "".equals(vo.getOther_account_bank())) {
						errMsg.append("[开户银行]为其他时，[其他开户银行]不能为空！\n");
					}
				}
			}
			
			if (vo.getDraw_avenue() == null) {
				errMsg.append("[领款途径]不能为空！\n");
			}
			if (vo.getBranch_bank_name() == null
					|| "".equals(vo.getBranch_bank_name().trim())) {
				errMsg.append("[支行名称]不能为空！\n");
			}
			if (vo.getAccount_name() == null
					|| "".equals(vo.getAccount_name().trim())) {
				errMsg.append("[户名]不能为空！\n");
			}
			if (vo.getAccount_code() == null
					|| "".equals(vo.getAccount_code().trim())) {
				errMsg.append("[银行账号]不能为空！\n");
			}
		}

		// Dates are compared against the client work date, not the machine clock.
		UFDate sysDate = new UFDate(getClientENV().getWorkDate());
		// 死亡领取校验
		if (Draw_type_month.DEAD_DRAW.getCode().toString().equals(drawType)) {
			// 1.死亡日期
			UFDate deadDate = new UFDate(vo.getDead_date());
			// A DEAD_DRAW record needs a death date that is not after the work date.
			if (vo.getDead_date() == null || "".equals(vo.getDead_date())) {
				errMsg.append("死亡领取时，[死亡日期]不能为空！\n");
			} else {
				if (deadDate.after(sysDate)) {// 不能在未来时刻死亡
					errMsg.append("[死亡日期]应满足：死亡日期＜＝系统当前日期！\n");
				}

			}

			// 申请人证件校验
			if (vo.getProposer_id_type()!= null) {
				if (vo.getProposer_id_no() == null
						|| "".equals(vo.getProposer_id_no())) {
					errMsg.append("[申请人证件类型]非空时，[申请人证件号码]不可为空！\n");
				} else if ("0001AA1000000000IK7N".equals(vo.getProposer_id_type()
						.getPk())) {
					String errorInfo = PublicCheck.checkErrorId(vo
							.getProposer_id_no(), "申请人的");
					if (!"".equals(errorInfo)) {
						errMsg.append(errorInfo);
					}
				}
			}
			if(vo.getProposer_id_type()==null && (vo.getProposer_id_no()!=null && !"".equals(vo.getProposer_id_no()))) {
				errMsg.append("[申请人证件类型]为空时，[申请人证件号码]应为空！\n");
			}
			
			// 受益人非空校验
			if (vo.getBeneficiary_infoset() == null	|| vo.getBeneficiary_infoset().size() == 0) {
				errMsg.append("死亡领取时受益人信息不能为空！\n");
			}

			Set beneficiarySet = vo.getBeneficiary_infoset();
			HashMap beneSumMap = new HashMap();
			Set beneSet = new ArraySet();// 受益人INFO 缓存
			Set seqSet = new HashSet();// 受益人顺序 缓存
			if (beneficiarySet != null && beneficiarySet.size() != 0) {
				Beneficiary_paymonths_drawVO[] beneficiaryArray = (Beneficiary_paymonths_drawVO[]) beneficiarySet
						.toArray(new Beneficiary_paymonths_drawVO[0]);
				// Beneficiaries are duplicates when name, identity-type pk and number match. A
				// null number is appended as the text "null", so two same-named rows with no type
				// and no number also collide.
				for (int i = 0; i < beneficiaryArray.length; i++) {
					boolean flag = false;
					Beneficiary_paymonths_drawVO beneVO = beneficiaryArray[i];
					StringBuffer beneKey = new StringBuffer();
					beneKey.append(beneVO.getBeneficiary_name());
					if(beneVO.getPk_identity_type()!=null) {
						beneKey.append(beneVO.getPk_identity_type().getPk());// 证件类型
					}
					beneKey.append(beneVO.getIdentity_no()); // 证件号码
					if (beneSet.contains(beneKey.toString())) {
						errMsg.append("受益人（" + beneVO.getBeneficiary_name()
								+ "）重复！\n");
					} else {
						beneSet.add(beneKey.toString());
					}
					Short beneficiaryGender = beneVO.getBeneficiary_gender();// 性别
					String beneficiaryIdNo = beneVO.getIdentity_no();// 身份证号码
					String beneficiaryBirthday = beneVO.getBirthday();// 出生日期
					String beneficiaryRelation = beneVO.getRelation();// 关系
					BigDecimal beneficiaryPercent = beneVO.getBeneficiary_percent();// 受益份额

					String id_type = null;
					if(beneVO.getPk_identity_type()!=null) {
						id_type = beneVO.getPk_identity_type().getPk();
					}

					if ("0001AA1000000000IK7N".equals(id_type)) {
						String errorInfo = PublicCheck.checkErrorId(
								beneficiaryIdNo, "受益人的");
						if (!"".equals(errorInfo)) {
							errMsg.append(errorInfo);
						}
					}
					UFDate beneBirthday = new UFDate(beneficiaryBirthday);
					if (beneficiaryBirthday != null && !"".equals(beneficiaryBirthday) && beneBirthday.after(sysDate)) {
						errMsg.append("[受益人出生日期]应满足：出生日期＜＝系统当前日期！\n");
					}
					// 根据性别、 关系判定
					if (beneficiaryGender != null) {
						switch (beneficiaryGender) {
						case 1:// 1 男 0001AA1000000000IJ96 M
							for (int j = 0; j < femaleArray.length; j++) {
								if (femaleArray[j].equals(beneficiaryRelation
										.toString())) {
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
						case 2:// 2 女 0001AA1000000000IJ97 F
							for (int j = 0; j < maleArray.length; j++) {
								if (maleArray[j].equals(beneficiaryRelation
										.toString())) {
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
					}
					// Records each distinct order, replacing a null order with 1 first, so the
					// order check below sees 1 for rows left blank.
					if (!seqSet.contains(beneVO.getBeneficiary_order())) {
						if (beneVO.getBeneficiary_order() == null|| beneVO.getBeneficiary_order().equals("")) {
							beneVO.setBeneficiary_order(new Integer(1));
						}
						seqSet.add(beneVO.getBeneficiary_order());
					}

					// Each share must be above 0 and at most 1. Shares are summed per order in
					// beneSumMap; for example two order-1 rows at 0.5 give {1: 1.0}. Rows with a
					// null share are left out of the sums.
					if (beneficiaryPercent != null) {
						if (beneficiaryPercent.compareTo(BigDecimal.ZERO) <= 0
								|| beneficiaryPercent.compareTo(BigDecimal.ONE) == 1) {
							errMsg.append("受益人（");
							errMsg.append(beneVO.getBeneficiary_name());
							errMsg.append("）的[受益份额]应满足：0＜受益份额＜＝100%！\n");
						}
						if (beneSumMap.isEmpty()) {
							beneSumMap.put(beneVO.getBeneficiary_order(),
									beneVO.getBeneficiary_percent());
						} else if (beneSumMap.containsKey(beneVO
								.getBeneficiary_order())) {
							BigDecimal val = BigDecimal.ZERO;
							val = val.add((BigDecimal) (beneSumMap.get(beneVO
									.getBeneficiary_order())));
							beneSumMap.put(beneVO.getBeneficiary_order(), val
									.add(beneVO.getBeneficiary_percent()));
						} else {
							beneSumMap.put(beneVO.getBeneficiary_order(),
									beneVO.getBeneficiary_percent());
						}
					}
					// 对“开户银行”下拉选”其它”时，”其它开户银行”必输
					if (beneVO.getPk_bank() != null
							&& beneVO.getPk_bank().getName().equals("其他")
							&& (beneVO.getOther_account_bank() == null || beneVO
									.getOther_account_bank().equals(""))) {
						errMsg.append("受益人中的 [其他开户银行] 不能为空！\n");
					}
				}

				// One distinct order must be 1, and with several orders each one that is not 1
				// adds an error. The sum check runs only when orders passed. It reads keys 1 up to
				// the map size and requires each sum to compare equal to 1, so 1.00 passes and 0.5
				// + 0.4 = 0.9 fails. When every share is null the map is empty and no sum is
				// checked.
				boolean seqFlag = true;
				if (seqSet != null && seqSet.size() == 1&& !seqSet.contains(new Integer(1))) { // 校验受益顺序是否满足一个：1
					errMsg.append("[受益顺序]只能是1！\n");
					seqFlag = false;
				} else if ( seqSet != null && seqSet.size() > 1) {
					Iterator iterator = seqSet.iterator();
					while (iterator.hasNext()) {
						Integer beneficiary_order = (Integer) iterator.next();
						if ( beneficiary_order.intValue() != 1) {
							errMsg.append("[受益顺序]必须都为第一顺序受益人！\n");
							seqFlag = false;
						}
					}
				}

				// 校验受益顺序份额
				if (seqFlag) {
					for (int i = 1; i <= beneSumMap.size(); i++) {
						if (((BigDecimal) beneSumMap.get(new Integer(i)))
								.compareTo(BigDecimal.ONE) != 0) {
							errMsg.append("[受益顺序]为" + i
									+ "的受益份额之和必须为100%！\n");
						}
					}
				}

			}
		}

		// 分账户支付：领取规则不能为空
		if (vo.getCompensation_mode() != null
				&& YesNoEnum.YES.getCode().toString().equals(
						vo.getCompensation_mode().toString())) {
			// Split-account mode needs at least one draw rule, and every rule is then checked by
			// checkDrawModeinfo.
			Set drawModeSet = vo.getPayMonthsDrawModeset();
			if (drawModeSet.size() == 0) {
				errMsg.append("分账户支付时，领取规则信息不能为空！\n");
			} else {
				String msg = checkDrawModeinfo(vo, drawModeSet);
				if (msg != null) {
					errMsg.append(msg);
				}
			}
		}
		// 不分账户支付：支付方式不能为空
		if (vo.getCompensation_mode() != null
				&& YesNoEnum.NO.getCode().toString().equals(
						vo.getCompensation_mode().toString())
				&& (vo.getDraw_mode() == null || vo.getDraw_mode().equals(""))) {
			errMsg.append("不分账户支付时，[支付方式]不能为空！\n");
		}
		// 出国定居或死亡：支付方式只能是一次性支付
		if (vo.getDraw_type() != null
				&& (Draw_type_month.ABROAD_DRAW.getCode().toString().equals(
						drawType) || Draw_type_month.DEAD_DRAW.getCode()
						.toString().equals(drawType))) {
			if (vo.getDraw_mode() != null
					&& !PayMonths_Draw_mode.ONECE.getCode().toString().equals(
							vo.getDraw_mode())) {
				errMsg
						.append("[支付原因]为出境定居或死亡时,[支付方式]只能是一次性支付！");
			}
		}
		// All collected errors are thrown together, so the user sees every problem in one message.
		if (errMsg != null && !"".equals(errMsg.toString())) {
			throw new BusinessException(errMsg.toString());
		}

		if (vo.getDraw_type() != null
				&& Draw_type_month.ABROAD_DRAW.getCode().toString().equals(
						drawType)) {
			if (memo.toString() != null && !"".equals(memo.toString())) {
			}
		}
	}

	/**
	 * Returns null when every draw rule is valid, otherwise one message grouped by row. Valid
	 * codes for the main org are its accounts not starting with 2. Valid offset codes are the
	 * accounts starting with 2 of each rule's compensation org. When the header org is null both
	 * lists stay empty, and every code is reported as wrong.
	 */
	private String checkDrawModeinfo(PayMonthsVO vo, Set drawModeSet) {
		StringBuffer errMsg = new StringBuffer();

		Map mapAccount = new HashMap();
		Map mapAccount1 = new HashMap();
		List list = new ArrayList();
		List list1 = new ArrayList();
		Set allSetSys = new HashSet();
		if (vo.getPk_org() != null) {
			Iterator iterator = drawModeSet.iterator();
			while (iterator.hasNext()) {
				PayMonthsDrawModeVO dmv = (PayMonthsDrawModeVO) iterator.next();
				if (dmv.getOffset_corp_no() != null) {
					// 补偿机构
					list = payMonths.getAccounttypeVOs(dmv.getOffset_corp_no()
							.getPk());
					Iterator iterator2 = list.iterator();
					while (iterator2.hasNext()) {
						AccounttypeRefVO avo = (AccounttypeRefVO) iterator2
								.next();
						if (avo.getCode() != null
								&& avo.getCode().startsWith("2")) {
							mapAccount1.put(avo.getCode(), avo.getPk());
						}
					}
				}
			}
			// 年金主体
			list1 = payMonths.getAccounttypeVOs(vo.getPk_org().getPk());
		}

		Iterator iterator = list1.iterator();
		while (iterator.hasNext()) {
			AccounttypeRefVO avo = (AccounttypeRefVO) iterator.next();
			if (avo.getCode() != null && !avo.getCode().startsWith("2")) {
				mapAccount.put(avo.getCode(), avo.getPk());
				allSetSys.add(avo.getCode());
			}
		}

		// 已填写的账户编号
		Set setCode = new HashSet();
		boolean isAllCode = true;
		boolean flag = true;
		boolean monthFlag = true;
		boolean dayFlag = true;
		int rowNum = 1;
		Iterator iterator1 = drawModeSet.iterator();
		while (iterator1.hasNext()) {
			PayMonthsDrawModeVO dmv = (PayMonthsDrawModeVO) iterator1.next();
			StringBuffer sb = new StringBuffer();

			/**
			 * 校验账户名称
			 * */
			if(dmv.getCode()!= null && dmv.getPk_accounttype()!=null && !dmv.getCode().contains("|")){
				iterator = list1.iterator();
				while (iterator.hasNext()) {
					AccounttypeRefVO accRefVO = (AccounttypeRefVO) iterator.next();
					AccounttypeRefVO accVO = dmv.getPk_accounttype();
					if(accRefVO.getPk().equals(accVO.getPk())){
						if(!accRefVO.getCode().equals(dmv.getCode()))
						sb.append("账户编号为 "+ dmv.getCode() +" 对应的[账户名称]填写错误！\n");
					}
				}
			}
			boolean isvalid = true;
			Set setAll  = new HashSet();
			if (dmv.getCode() == null) {
				sb.append("[账户编号]不能为空\n");
			}else {
				// 支持多个账户
				String[] arr = dmv.getCode().split("\\|");
				for (int i = 0; i < arr.length; i++) {
					if (mapAccount.get(arr[i]) != null) {
						setCode.add(arr[i]);
						setAll.add(arr[i]);
					} else {
						isvalid=false;
						sb.append("[账户信息]中"+arr[i]+"账户填写错误\n");
					}
				}
			}
			
			if(dmv.getOffsetCode()!=null){
				String[] arr = dmv.getOffsetCode().split("\\|");
				for (int i = 0; i < arr.length; i++) {
					if (mapAccount1.get(arr[i]) == null) {
						sb.append("[账户信息]中"+arr[i]+"账户填写错误\n");
					}
				}
			}

			// These checks repeat validate's rules at rule level. ABROAD/DEAD allows only ONECE. A
			// compensation flag is required, and ONECE allows only ONECE or NONE compensation. Any
			// compensation other than NONE needs exactly one of fixed amount and offset amount.
			// FIXED_DATE needs both frequency and count.
			if ((Draw_type_month.ABROAD_DRAW.getCode().equals(
					getBillFormValue("draw_type")) || Draw_type_month.DEAD_DRAW
					.getCode().equals(getBillFormValue("draw_type")))
					&& !PayMonths_Draw_mode.ONECE.getCode().equals(
							dmv.getDraw_mode())) {
				sb.append("支付原因为[出国定居,死亡]时，支付方式只能为一次性支付！\n");
			}

			if (dmv.getFirst_draw_flag() == null) {
				sb.append("补偿方式不能为空!\n");
			} else if (PayMonths_Draw_mode.ONECE.getCode().equals(
					dmv.getDraw_mode())
					&& !CompensateType.ONECE.getCode().equals(
							dmv.getFirst_draw_flag())
					&& !CompensateType.NONE.getCode().equals(
							dmv.getFirst_draw_flag())) {
				sb.append("一次性支付时，补偿方式只能是一次性补偿或不补偿!\n");
			}

			if (dmv.getFirst_draw_flag() != null
					&& !CompensateType.NONE.getCode().equals(
							dmv.getFirst_draw_flag())) {// 补偿时
				BigDecimal once_draw_sum = dmv.getOnce_draw_sum();
				BigDecimal once_offset_sum = dmv.getOnce_offset_sum();
				if (once_draw_sum == null && once_offset_sum == null) {
					sb.append("补偿时，必须指定[支付定额]或[补偿金额]!\n");
				}else if(once_draw_sum!=null && once_offset_sum!=null){
					sb.append("补偿时，不能同时指定[支付定额]和[补偿金额]!\n");
				}
			}

			// 分期支付 需要周期、期数
			if (PayMonths_Draw_mode.FIXED_DATE.getCode().equals(
					dmv.getDraw_mode())
					&& (dmv.getDraw_freq() == null || dmv.getFix_draw_num() == null)) {
				sb.append("分期支付时，必须指定[支付期数]和[支付周期]!\n");
			}
			
			// The first-partition count needs a first-draw amount, and the after-tax flag needs a
			// fixed amount.
			if(dmv.getFirst_partition()!=null&&dmv.getFirst_draw_sum()==null){
				sb.append("[首期支付拆分期数]必须在填写了首期支付金额时才可填写!\n");
			}
			if(dmv.getIf_once_draw_taxed()!=null&&dmv.getOnce_draw_sum()==null){
				sb.append("[支付标准是否税后]必须在填写了支付定额时才可填写!\n");
			}

			if (sb.length() > 0) {
				EnumUtil.getLabel(PayMonths_Draw_mode.class, dmv
						.getDraw_mode());
				// Row numbers count from 1 in the set's iteration order, which is the order the
				// rows were added to the form set.
				errMsg.append("领取规则信息第"+rowNum+"行\n");
				errMsg.append(sb.toString());
			}
			rowNum++;
		}
		/**
		 * 账户表中的信息，表体填写不完全
		 * */
		int count = mapAccount.keySet().size();
		int index = 0 ;
		StringBuffer sb = new StringBuffer();
		if(mapAccount !=null && count > setCode.size()){
			iterator = mapAccount.keySet().iterator();
			while(iterator.hasNext()){
				String code = (String) iterator.next();
				if(!isSysCode(code,setCode)){
					if(index ==0 || index==count){
						sb.append(code);
					}else{
						sb.append(","+code);
					}
				}
				index++;
			}
		}
		
		if (errMsg != null && !"".equals(errMsg.toString()))
			return errMsg.toString();
		return null;
	}

	/**
	 * Linear search for an element equal to code; same answer as set.contains when the set holds
	 * no null.
	 */
	private boolean isSysCode(String code, Set set) {
		boolean flag = false;
		Iterator iterator = set.iterator();
		while(iterator.hasNext()){
			String c = (String) iterator.next();
			if(c.equals(code)){
				flag= true;
				break;
			}
		}
		return flag;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean beforeSave() {
		super.beforeSave();
		PayMonthsVO vo = (PayMonthsVO) getBillForm().getFormObject();

		StringBuffer warnMsg = new StringBuffer();
		StringBuffer errorMessage = new StringBuffer("");

		// 分行和支行
		if(vo.getBranch_bank_name() !=null && vo.getCity() != null ){
			//分支行名称包含市级信息
			if(vo.getBranch_bank_name().contains(vo.getCity())){
				warnMsg.append("[支行名称]不需包含市级信息！\n");
			}
		}
		//分行和支行
		
		if (Draw_type_month.RETIRE_ONE_DRAW.getCode().toString().equals(vo.getDraw_type())|| Draw_type_month.RETIRE_MANY_DRAW.getCode().toString().equals(vo.getDraw_type())) {
			//如果退休年龄大于员工年龄，给警示
			String pk_person = vo.getPk_person().getPk();
			PersonVO pvo = (PersonVO) ramDraw.load(PersonVO.class, pk_person);
			if(pvo.getRetire_age()!=null){
				UFDate birthday = new UFDate(pvo.getBirthday());
				UFDate sysDate = new UFDate(getClientENV().getWorkDate());			
				int curAge = sysDate.getYear() - birthday.getYear();
				if(curAge < pvo.getRetire_age()){
					warnMsg.append("员工没到退休年龄！\n");
				}
			}
			
			//设置各个领取的人员编号
			Set payMonthsDrawModeSet = vo.getPayMonthsDrawModeset();
			if(payMonthsDrawModeSet.size()>0){
				Iterator iterator = payMonthsDrawModeSet.iterator() ;
				while (iterator.hasNext()) {
					PayMonthsDrawModeVO pdv = (PayMonthsDrawModeVO) iterator.next();
					if(vo.getPk_person()!=null)
					pdv.setPk_person(vo.getPk_person());
				}
			}
		}

		// A death date before the person's effect date is a warning. For the one identity type key
		// named here, PublicCheck.checkWarningId checks the beneficiary's number against gender
		// and birthday. A beneficiary's account name must match their name, and the header account
		// name must match the person's name.
		if (Draw_type_month.DEAD_DRAW.getCode().toString().equals(vo.getDraw_type())) {
			//1.死亡日期
			UFDate deadDate = new UFDate(vo.getDead_date());
			UFDate effectDate = new UFDate(vo.getPk_person().getEffect_date());
			if(deadDate !=null && vo.getDead_date() !=null && effectDate !=null && vo.getPk_person().getEffect_date() !=null &&
					deadDate.before(effectDate)){
				warnMsg.append("[死亡日期]应满足：死亡日期＞＝员工的生效日期！\n");
			}

			// 根据不同的证件类型进行校验
			Set beneficiarySet = vo.getBeneficiary_infoset();

			if (beneficiarySet != null
					&& beneficiarySet.size() != 0) {
				Beneficiary_paymonths_drawVO[] beneficiaryArray = (Beneficiary_paymonths_drawVO[]) beneficiarySet
						.toArray(new Beneficiary_paymonths_drawVO[0]);
				for (int i = 0; i < beneficiaryArray.length; i++) {
					Beneficiary_paymonths_drawVO beneVO = beneficiaryArray[i];
					Short beneficiaryGender = beneVO.getBeneficiary_gender();// 性别
					String beneficiaryIdNo = beneVO.getIdentity_no();// 身份证号码
					String beneficiaryBirthday = beneVO.getBirthday();// 出生日期
					String id_type = beneVO.getPk_identity_type() == null ? null : beneVO.getPk_identity_type().getPk();

					if ("0001AA1000000000IK7N".equals(id_type)) {
						String temp = PublicCheck.checkWarningId(
								beneficiaryIdNo, beneficiaryGender,
								beneficiaryBirthday, "受益人的");

						if (!"".equals(temp)) {
							warnMsg.append(temp);
						}
					}
					
					// 受益人户名与姓名校验
					if(!beneVO.getBeneficiary_name().equals(beneVO.getAccount_name())){
						warnMsg.append("受益人（");
						warnMsg.append(beneVO.getBeneficiary_name());
						warnMsg.append("）的[户名]与受益人[姓名]不一致！\n");
					}
				}
			}

			//姓名户名校验
			if(vo.getAccount_name()!=null && !vo.getPk_person().getName().equals(vo.getAccount_name())){
				warnMsg.append("[户名]与员工[姓名]不一致！");
			}
		}

		//支付月、支付日校验 start
		if(vo.getPay_month() != null ){
			boolean isNumber = PublicCheck.numberVerify(vo.getPay_month());
			if(isNumber){
				boolean falg = PublicCheck.checkInMonth(Integer.parseInt(vo.getPay_month()));
				if(!falg){
					errorMessage.append("支付月必须在[1~12]之间！");
				}
			} else{
				errorMessage.append("支付月必须是数字类型！");
			}
		}

		if(vo.getPay_day() != null ){
			boolean isNumber = PublicCheck.numberVerify(vo.getPay_day());
			if(isNumber){
				boolean falg = PublicCheck.checkInDay(Integer.parseInt(vo.getPay_day()));
				if(!falg){
					errorMessage.append("支付日必须在[1~31]之间！");
				}
			}else{
				errorMessage.append("支付日必须必须是数字类型！");
			}
		}
		//支付月、支付日校验 end

		if(!errorMessage.toString().equals("")){
			throw new BusinessException(errorMessage.toString());
		}

		if (warnMsg != null && !"".equals(warnMsg.toString())) {
			int ret = show_YESNO_DLG(warnMsg.toString());
			if (ret != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void setFieldState() {

		// Re-applies reference filters from the current form values each time field state is
		// refreshed.
		String drawType = (String) getBillForm().getValue("draw_type");

		// 账户名称
		UIRefPane pk_accounttypePane = (UIRefPane) getBillForm()
				.getSubTableComponent(2, "pk_accounttype");
		// The account picker is limited to the form org's accounts with code starting 3 or 4,
		// replacing init's client-org filter.
		if (getBillForm().getValue("pk_org") != null) {
			pk_accounttypePane.getRefModel().addWherePart(
					"pk_org = '" + getBillForm().getValue("pk_org")
							+ "'"
							+ "and pk_account_acc is null "
							+ "and substr(code,0,1) in (4,3)");
		}

		// Offset codes are limited to the form org's accounts starting with 2. Without an org the
		// "1=0" filter lets the picker show nothing.
		if (this.getBillFormValue("pk_org") != null) {
			OrgRefVO org = (OrgRefVO) this.getBillFormValue("pk_org");
			UIRefPane offset_code = (UIRefPane) getBillForm()
					.getFormComponent("offset_code");
			offset_code.getRefModel().addWherePart(
					"pk_org = '" + org.getPk()
							+ "' and substr(code,0,1) = 2 ");
		} else {
			UIRefPane offset_code = (UIRefPane) getBillForm()
					.getFormComponent("offset_code");
			offset_code.getRefModel().addWherePart("1=0");
		}

		// Outside split-account mode the draw-rule table is always emptied, so no leftover rules
		// are saved.
		if (!YesNoEnum.YES.getShort().equals(
				getBillForm().getValue("compensation_mode"))) {
			getBillForm().getChildBillTables()[2].clear();
		}

		// 员工参照限制在当前机构及其子机构范围内
		if (this.getBillFormValue("pk_org") != null) {
			OrgRefVO org = (OrgRefVO) this.getBillFormValue("pk_org");
			String condtion = "select sub.pk_org "
					+ "from eprk_v_suborg sub where sub.root_org =  '"
					+ org.getPk() + "' ";
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
			personRef.getRefModel().addWherePart(
					" pk_org in (" + condtion + ") " +
							"and person_status in ("
							+ PersonStatus.EFFECT.getShortCode() + ","
							+ PersonStatus.PLAN_KEEP.getShortCode() + ")");
		} else {
			String condtion = "select sub.pk_org "
					+ "from eprk_v_suborg sub where sub.root_org =  '"
					+ this.getClientENV().getPk_org() + "' ";
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent(
					"pk_person");
			personRef.getRefModel().addWherePart(
					" pk_org in (" + condtion + ") " +
							"and person_status in ("
							+ PersonStatus.EFFECT.getShortCode() + ","
							+ PersonStatus.PLAN_KEEP.getShortCode() + ")");
		}
	}

	@Override
	public void onExport() {
		// The three titles name the exported parts, the first giving the default file name. Id
		// "48" and type "PayMonths" select the same template and data as import.
		infoExport(new String[] { "待遇支付", "受益人信息", "领取规则信息" }, "48",
				"PayMonths");
	}

	// 导出模板
	public void infoExport(String[] titles, String id, String type) {
		// Starts in the user's last export folder with "<first title>.xls". Cancel, no file or a
		// blank path return without writing. The folder is remembered only after a successful
		// write.
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser
				.getCurrentDirectory(), titles[0] + ".xls"));
		if (jFileChooser.showSaveDialog(this) == JFileChooser.CANCEL_OPTION)
			return;
		if (jFileChooser.getSelectedFile() == null)
			return;
		String dest_path = jFileChooser.getSelectedFile().getPath();
		if (StringUtils.isBlank(dest_path))
			return;
		try {
			File fs = new File(dest_path);
			if (fs.exists()) {
				int subResult = JOptionPane.showConfirmDialog(this, "文件已存在,是否覆盖?",
						"请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult != JOptionPane.YES_OPTION) {
					// YES_NO_OPTION has the same value as YES_OPTION, so any answer other than yes
					// ends the export without touching the file.
					if (subResult != JOptionPane.YES_NO_OPTION)
						return;
				}
			}
			FileOutputStream fos = new FileOutputStream(fs);
			// The data lists come from the current batch header and are turned into file bytes by
			// file_up. Any exception is printed and reported as a failed export.
			List[] list = infoManage.getExportLists(this.getInfoBillObject()
					.getPk_info_manage(), type);
			fos.write(file_up.getExportByteTitles(titles, id, type, list));
			fos.flush();
			fos.close();
			this.show_MSG_DLG("导出成功!");
			getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			this.show_MSG_DLG("导出时发生异常!");
		}
	}

	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		// The belong-proportion table gets no row toolbar; its rows come only from code, and
		// isChildTableCellEditable locks its cells.
		if (subIndex == 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Sets the same editable flag on each named header field.
	 */
	private void eidtableField(String[] formField, boolean flag) {
		for (int i = 0; i < formField.length; i++) {
			getBillForm().setFieldEditable(formField[i], flag);
		}

	}

	/**
	 * Like eidtableField, but skips names that have no label on the form.
	 */
	private void eidtableInitField(String[] fields, boolean flag) {
		for (int i = 0; i < fields.length; i++) {
			if (getBillForm().getFormComponentLabel(fields[i]) != null) {
				getBillForm().setFieldEditable(fields[i], flag);
			}
		}
	}

	/**
	 * Clears each named header field except pk_org, so the org stays when the person is removed.
	 */
	private void clearField(String[] fields) {
		for (int i = 0; i < fields.length; i++) {
			if (!fields[i].equals("pk_org")) {
				getBillForm().setValue(fields[i], null);
			}

		}
	}

	@Override
	public void onEdit() {
		super.onEdit();
		// Once the bill table holds any row, draw type, compensation mode and belong type are
		// locked, so records in one batch keep the same values.
		int personRows = this.getBillTable().getModel().getRowCount();
		if (personRows > 0) {
			getBillForm().setFieldEditable("draw_type", false);
			getBillForm().setFieldEditable("compensation_mode", false);
			getBillForm().setFieldEditable("belong_type", false);
		}

	}

	/**
	 * Returns 0 to lock a cell and otherwise asks the base class. The column numbers are fixed
	 * positions, so reordering the template's columns changes which cells these rules lock.
	 */
	@Override
	public int isChildTableCellEditable(BillTable table, int row, int col) {
		// 归属属性不可编辑
		if (table == this.getBillForm().getChildBillTables()[0]) {
			return 0;
		}

		// In table 2, column 1 (code) is always locked, and columns 3, 7 and 8 open only in
		// split-account mode. ONECE locks 5, 7 and 8, RATION locks 5, and ANYWAY locks 4 and 5.
		// Columns 6, 9 and 10 need a compensation flag other than NONE. For example, an ONECE row
		// locks column 7, and a row with no flag locks column 6.
		if (table == this.getBillForm().getChildBillTables()[2]) {
			// 代码表Code不允许编辑
			if (col == 1) {
				return 0;
			}
			// 补偿机构 只在分账户支付时可选 同补偿金额
			else if ((col == 3 || col == 7 || col == 8)
					&& !YesNoEnum.YES.getCode().equals(
							getBillFormValue("compensation_mode"))) {
				return 0;
			}
			PayMonthsDrawModeVO drawmodeVO = (PayMonthsDrawModeVO) table
					.getModel().getRows().get(row);
			Short first_draw_flag = drawmodeVO.getFirst_draw_flag();
			String draw_mode = drawmodeVO.getDraw_mode();
			// 按支付方式控制
			if ((col == 5 || col == 7 || col == 8)
					&& PayMonths_Draw_mode.ONECE.getCode().equals(draw_mode)) {
				return 0;
			} else if (col == 5 && PayMonths_Draw_mode.RATION.getCode().equals(draw_mode)) {
				return 0;
			} else if ((col == 5 || col == 4)&& PayMonths_Draw_mode.ANYWAY.getCode().equals(draw_mode)) {
				return 0;
			}
			// 补偿金额/支付定额
			else if ((col == 6 || col == 9 || col == 10)
					&& (first_draw_flag == null || CompensateType.NONE.getCode().equals(first_draw_flag))) {
				return 0;
			}
			// 归属比例不可编辑  当“权益归属方式”选择为“按归属方案”或“支付账户”不为“3”开头时
			else if(col == 11 && 
					(Vest_mode.PLAN_ROLE.getCode().equals(getBillFormValue("vest_mode"))
							|| StringUtils.isBlank(drawmodeVO.getCode())
							|| drawmodeVO.getCode().startsWith("4")
							|| drawmodeVO.getCode().equals("3999"))){
				return 0;
			}
		}

		return super.isChildTableCellEditable(table, row, col);
	}

	/*
	 * 表体值变化时同步相关字段
	 */
	@Override
	public void childTableValueChanged(final BillTable table, int row, int col,
			Object newValue, Object oldValue) {
		// Column 9 of the beneficiary table is the bank. "其他" opens the shared other-bank editor;
		// any other bank empties the row's other-bank text and locks the editor.
		if (table == this.getBillForm().getChildBillTables()[1]) {
			if (col == 9) { // 开户银行
				Beneficiary_paymonths_drawVO vo = (Beneficiary_paymonths_drawVO) table.getModel().getRow(row);
				UITextField bankText = (UITextField) getBillForm()
						.getSubTableComponent(1, "other_account_bank");
				if (vo.getPk_bank() != null
						&& vo.getPk_bank().getName().equals("其他")) {
					bankText.setEditable(true);
				} else {
					vo.setOther_account_bank("");
					bankText.setEditable(false);
				}
			}
		}
		// 按归属方案时，同步领取规则中的归属比例
		if (table == this.getBillForm().getChildBillTables()[0]) {
			// Under PLAN_ROLE, a rate edited in table 0 column 2 is copied as a percentage into
			// column 9 of each table 2 row whose code column equals that account code, for example
			// 0.8 becomes 80.
			if (Vest_mode.PLAN_ROLE.getShort().equals(
					getBillForm().getValue("vest_mode")) && col == 2) {
				// 同步表体归属规则信息
				Belong_proportionVO bvo = (Belong_proportionVO) table.getModel()
						.getRow(row);
				String code = bvo.getPk_accounttype().getCode();
				for (int i = 0; i < getBillForm().getChildBillTables()[2]
						.getModel().getRowCount(); i++) {
					if (getBillForm().getChildBillTables()[2].getModel()
							.getValueAt(i, 1).equals(code)) {
						getBillForm().getChildBillTables()[2].getModel()
								.setValueAt(
										bvo.getBelong_rate().multiply(
												new BigDecimal(100)), i, 9);
					}
				}
			}
		}

		StringBuffer errMsg = new StringBuffer();

		PlanVO pv = null;
		// After a change to a table 2 row, fields that do not apply to its mode are cleared. ONECE
		// clears count and first-draw amount, RATION clears count, and ANYWAY clears count and
		// frequency. NONE compensation clears both amounts.
		if (table == this.getBillForm().getChildBillTables()[2]) {
			// 分账户支付
			
				PayMonthsDrawModeVO drawmodeVO = (PayMonthsDrawModeVO) table
						.getModel().getRows().get(row);
				Short first_draw_flag = drawmodeVO.getFirst_draw_flag();
				String draw_mode = drawmodeVO.getDraw_mode();
				if (PayMonths_Draw_mode.ONECE.getCode().equals(draw_mode)) {
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"fix_draw_num"));
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"first_draw_sum"));
				} else if (PayMonths_Draw_mode.RATION.getCode()
						.equals(draw_mode)) {
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"fix_draw_num"));
				} else if (PayMonths_Draw_mode.ANYWAY.getCode()
						.equals(draw_mode)) {
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"fix_draw_num"));
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"draw_freq"));
				}

				if (CompensateType.NONE.getCode().equals(first_draw_flag)) {
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"once_offset_sum"));
					table.getModel().setValueAt(
							null,
							row,
							table.getModel().getColumnPropertyIndex(
									"once_draw_sum"));
				}

				// 按归属单据时 同步归属属性表中的归属比例
				if (Vest_mode.BILL.getShort().equals(this.getBillForm().getValue("vest_mode"))
						&& col == table.getModel().getColumnPropertyIndex("belong_rate")) {
					String code = drawmodeVO.getCode();
					for (int i = 0; i < getBillForm().getChildBillTables()[0].getModel().getRowCount(); i++) {
						if (getBillForm().getChildBillTables()[0].getModel().getValueAt(i, 0).equals(code) 
								&& drawmodeVO.getBelong_rate() != null) {
							getBillForm().getChildBillTables()[0].getModel().setValueAt(
									drawmodeVO.getBelong_rate().multiply(
											new BigDecimal(100)), i, 2);
						}
					}
				}
		}
		if (errMsg != null && !"".equals(errMsg.toString()))
			throw new BusinessException(errMsg.toString());

	}

	@Override
	public void prepareCellEdit(BillTable billTable, Component editorComp,
			int row, String colName) {

	}

	@Override
	public void onDeleteline() {
		// 归属比例过滤
		int index = this.getBillForm().getCurrentSubIndex();
		// Before a draw rule is removed, table 0 rows whose column 0 equals that rule's code are
		// removed too, so the proportions do not outlive their rule.
		if (index == 2
				&& getBillForm().getChildBillTables()[2].getSelectionRow() >= 0) {
			PayMonthsDrawModeVO pmdm = (PayMonthsDrawModeVO) getBillForm()
					.getChildBillTables()[2].getModel().getRow(
							getBillForm().getChildBillTables()[2]
									.getSelectionRow());
			for (int i = 0; i < getBillForm().getChildBillTables()[0].getModel()
					.getRowCount(); i++) {
				if (getBillForm().getChildBillTables()[0].getModel()
						.getValueAt(i, 0).equals(pmdm.getCode())) {
					getBillForm().getChildBillTables()[0].getModel().remove(i);
				}
			}
		}
		super.onDeleteline();
	}

	@Override
	public void onReturn() {
		super.onReturn();
	}

	@Override
	public void onAddline() {
		super.onAddline();
	}

	@Override
	public void onAdd() {
		// Base add runs first so the new form exists before batch defaults are copied onto it.
		super.onAdd();
		setDefault_onAdd();
	}

	/**
	 * Records in one batch share compensation_mode, belong_type and offset_code. When the cache is
	 * empty or holds another batch, one saved record of this batch is fetched (the query is
	 * limited to a single row) and loaded. Its values are copied and locked. A batch with no saved
	 * record leaves the new form unchanged.
	 */
	public void setDefault_onAdd() {
		Info_manageVO info = this.getInfoBillObject();
		if(info != null){
			if(vo == null || !vo.getPk_info_manage().getPk_info_manage().equals(info.getPk_info_manage())){
				List r = payMonths.jdbcQuery("select ed.pk_draw pk from eprk_draw ed where ed.pk_info_manage='"+info.getPk_info_manage()+"' and rownum=1");
				if(r!=null&&r.size()>0){
					vo = (PayMonthsVO) payMonths.load(PayMonthsVO.class, (String)((Map)r.get(0)).get("pk"));
				}else{
					vo = null;
				}
			}
			if(vo != null){
				getBillForm().setValue("compensation_mode", vo.getCompensation_mode());
				getBillForm().setValue("belong_type", vo.getBelong_type());
				getBillForm().setFieldEditable("compensation_mode", false);
				getBillForm().setFieldEditable("belong_type", false);
				if (YesNoEnum.YES.getCode().equals(vo.getCompensation_mode())) {
				}
				getBillForm().setValue("offset_code", vo.getOffset_code());
				getBillForm().setFieldEditable("offset_code", false);
			}
		}
	}

	@Override
	public void onDelete() {
		// Clearing the cache makes the next add look up the batch again, since the cached record
		// may be the one deleted.
		this.vo = null;
		super.onDelete();
	}

	/**
	 * Loaded once for the client's current org and then reused; it is never refreshed while this
	 * form lives.
	 */
	public Business_setVO getBusinessSetVO() {
		if (businessSetVO == null) {
			businessSetVO = payMonths.getBusinessSet(getClientENV()
					.getCurOrg().getPk());
		}
		return businessSetVO;
	}
}

/*
 * A master-detail Swing editor for a payment-change bill. The header holds a BasePayEditVO with
 * three child tables: index 0 holds change records, index 1 holds PayMonthsDrawModeVO rows and
 * index 2 holds editable DrawModeEditVO rules. Picking a person finds their newest draw record,
 * loads it into fromvo as a PayMonthsVO, and copies its fields and draw-mode rows onto the form by
 * reflection. Later header edits are compared against fromvo in valueChange, which rewrites that
 * field's record in table 0 and paints its label red or black. fromvo is cleared by add, cancel
 * and return, and is rebuilt from a per-key cache before card view and edit.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.clpc.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.beans.UITextField;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.table.BillTable;
import gbu.ui.foundation.util.ComboBoxUtil;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.ArraySet;
import gbu.vo.foundation.base.ParentValueObject;
import gbu.vo.foundation.lang.UFDate;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import nc.itf.eprk.BasePay;
import nc.itf.eprk.BasePayEdit;
import nc.itf.eprk.DeadDraw;
import nc.itf.eprk.RamDraw;
import nc.vo.eprk.BasePayEditVO;
import nc.vo.eprk.BasePayEdit_bVO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.DrawModeEditVO;
import nc.vo.eprk.Info_manageVO;
import nc.vo.eprk.PayMonthsDrawModeVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.CompensateType;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Draw_type;
import nc.vo.eprk.enumtype.PayMonths_Draw_mode;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.enumtype.YesNoEnum;
import nc.vo.eprk.refvo.PersonRefVO;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.enums.LabeledEnum;

public class BasePayEditUI extends BaseMasterDetailUI {
	/**
	 * Service handles are dereferenced directly by the methods that use them, so each must be set
	 * before a field change, save, commit or query runs.
	 */
	public BasePayEdit basePayEdit;
	public RamDraw ramDraw;
	public DeadDraw deadDraw;
	public BasePay basePay;
	/**
	 * Source draw record for the bill being edited. While it is non-null, afterFieldChanger
	 * records header edits as change lines; while it is null, nothing is tracked.
	 */
	PayMonthsVO fromvo;
	// 空闲状态的人员只能选择没有终止过支付申请的 退休职工
	String condState = " person_status in ("+PersonStatus.RETIR_DRAW.getShortCode()+") and pk_person in " +
			"(select distinct ed.pk_person from eprk_draw ed inner join eprk_info_manage eim on " +
			"eim.pk_info_manage=ed.pk_info_manage where eim.billstatus=5 and eim.info_status=4) ";
	//业务统筹设置
	Business_setVO businessSetVO = null;

	public BasePayEditUI() {
		super();
	}

	/**
	 * 新增表头数据
	 */
	public Object newFormObject() {

		// Starts in NORMAL bill status and INIT data status, with empty ArraySets for the child
		// collections so rows can be added at once.
		BasePayEditVO payEditVO = new BasePayEditVO();
		payEditVO.setBillstatus(Billstatus.NORMAL.getShort());
		payEditVO.setDatastatus(Datastatus.INIT.getShort());
		Set base_pay_edit_b = new ArraySet();
		payEditVO.setBase_pay_edit_b(base_pay_edit_b);
		Set payMonthsDrawModeset = new ArraySet();
		payEditVO.setDrawModeEditset(payMonthsDrawModeset);
		Set payMonthsDrawModeset1 = new ArraySet();
		payEditVO.setPayMonthsDrawModesetPre(payMonthsDrawModeset1);

		return payEditVO;
	}

	/**
	 * 新增子表数据
	 * 
	 */
	public Object newChildFormObject(Object obj, int index) {

		// The index is the child table number. Case 0 links the row back to the header object.
		// Cases 1 and 2 copy only the header's primary key into pk_draw, so that key is null on an
		// unsaved bill. Any other index yields null.
		switch (index) {
		case 0:
			BasePayEdit_bVO basePayEdit_bVO = new BasePayEdit_bVO();
			basePayEdit_bVO.setPk_base_pay_edit((BasePayEditVO) obj);
			return basePayEdit_bVO;

		case 1:
			PayMonthsDrawModeVO payMonthsDrawModeVO = new PayMonthsDrawModeVO();
			payMonthsDrawModeVO.setPk_draw(((BasePayEditVO) obj).getPk_base_pay_edit());
			return payMonthsDrawModeVO;
		case 2:
			DrawModeEditVO payMonthsDrawModeVO1 = new DrawModeEditVO();
			payMonthsDrawModeVO1.setPk_draw(((BasePayEditVO) obj).getPk_base_pay_edit());
			return payMonthsDrawModeVO1;
		}

		return null;
	}

	/**
	 * 设置默认的keyfield ui初始化
	 */
	public void init() {
		super.init();
		String condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = " + Billstatus.BACK.getShort();
		// 控制单位范围
		UIRefPane orgRef = (UIRefPane)getBillForm().getFormComponent("pk_org");
		orgRef.getRefModel().addWherePart(" pk_org in (" + condtion+")");
		UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
		personRef.getRefModel().addWherePart(" pk_org in (" + condtion+") and "+condState);
		// 支付规则s设置
		final JComboBox drawModeComboBoxSub = (JComboBox) getBillForm().getSubTableComponent(2, "draw_mode");
		// Rule rows in table 2 can pick only these two draw modes from the combo.
		ComboBoxUtil.setItems(drawModeComboBoxSub, new Object[] { PayMonths_Draw_mode.FIXED_DATE.getCode().toString(), PayMonths_Draw_mode.ONECE.getCode().toString() });
		// 补偿情况设定
		final UITextField once_offset_sum = (UITextField) getBillForm().getSubTableComponent(2, "once_offset_sum");
		final UITextField first_draw_sum = (UITextField) getBillForm().getSubTableComponent(2, "first_draw_sum");
		final UITextField once_draw_sum = (UITextField) getBillForm().getSubTableComponent(2, "once_draw_sum");
		// A minimum of 0 keeps negative amounts out of these three amount cells.
		once_offset_sum.setMinValue(0);
		first_draw_sum.setMinValue(0);
		once_draw_sum.setMinValue(0);
		final	UIRefPane pk_accounttypePane = (UIRefPane) getBillForm().getSubTableComponent(2,"pk_accounttype");
		// Account types are limited to the login org, to rows with no pk_account_acc, and to the
		// code-prefix filter shown.
		pk_accounttypePane.getRefModel().addWherePart("pk_org in ('"+getClientENV().getPk_org()+"') " +
				"and pk_account_acc is null and substr(code,0,1) in (3,4) ");
		final UIRefPane accTRefPane=(UIRefPane)getBillForm().getSubTableComponent(2,"pk_accounttype");
		// Multi-select lets one rule row cover several account types; their codes and keys are
		// stored joined with "|".
		accTRefPane.setMultiSelectedEnabled(true);
		accTRefPane.addValueChangedListener( new ValueChangedListener() {
			@Override
			public void valueChanged(ValueChangedEvent event) {
				// Rejects account codes that another rule row already uses. Codes from every other
				// row are gathered, splitting "|"-joined values, and then each newly picked code
				// is checked against them. For example, if another row holds "301|302" and the
				// pick is {302, 305}, then 302 is a duplicate, so this row's account fields are
				// cleared and the edit is cancelled.
				if(accTRefPane!=null&&accTRefPane.getRefCodes()!=null){
					String [] codes=accTRefPane.getRefCodes();
					Set setCode=new HashSet();
					// 判断此次选择的pk_accounttype 是否已经在列表中已经存在了，存在则给出提示，
					// 排除本行，判断其它行的pk_accounttype，

					int index=0;
					DrawModeEditVO drawmodeVO;
					String [] pk_accounttypes=accTRefPane.getRefPKs();
					// The current row is the editing row when nothing is selected, and the
					// listener gives up if no row is being edited. Otherwise the first selected
					// object is used.
					if(getBillForm().getChildBillTables()[2].getSelectedObjects().length==0){
						int editrow=getBillForm().getChildBillTables()[2].getTable().getEditingRow();
						if(editrow==-1)
							return;
						drawmodeVO=(DrawModeEditVO)getBillForm().getChildBillTables()[2].getModel().getRow(editrow);
						index=editrow;
					}else{
						drawmodeVO=(DrawModeEditVO)getBillForm().getChildBillTables()[2].getSelectedObjects()[0];
						index=getBillForm().getChildBillTables()[2].getTable().getEditingRow();
					}

					List l=getBillForm().getChildBillTables()[2].getModel().getRows();

					for(int i=0;i<l.size();i++){
						// The row being edited is skipped so that its own old codes don't count as
						// duplicates; a one-row table at index 0 is skipped entirely.
						if(l.size()==1&&index==0){
							// 排除本行
						}else if(i==index){
							
						}else{
							DrawModeEditVO pdmv=(DrawModeEditVO)l.get(i);
							if( pdmv.getCode()!=null){
								if(pdmv.getCode().contains("|")){
									String []str=pdmv.getCode().split("\\|");
									for(int j=0;j<str.length;j++){
										setCode.add(str[j]);
									}
								}else{
									setCode.add(pdmv.getCode());
								}

							}
						}
					}

					StringBuffer sb=new StringBuffer();
					if(codes!=null&&codes.length>0){
						boolean codeFlag=true;
						// Each accepted code joins the set, so the same code picked twice in one
						// selection is also reported as a duplicate.
						for(int i=0;i<codes.length;i++){
							String str=codes[i];
							if(setCode.contains(str)){
								sb.append(str+",");
								codeFlag=false;
							}else{
								setCode.add(str);
							}
						}
						// Only a clean pick writes the joined keys and codes; any duplicate wipes
						// all three account fields on the row.
						if(codeFlag){
							if(drawmodeVO.getCode()==null)
								drawmodeVO.setPk_accounttypes(null);
							drawmodeVO.setPk_accounttypes(StringUtils.join(pk_accounttypes, "|"));
							drawmodeVO.setCode(StringUtils.join(codes, "|"));
						}else{
							drawmodeVO.setPk_accounttypes(null);
							drawmodeVO.setCode(null);
							drawmodeVO.setPk_accounttype(null);

						}

						// The trailing comma is trimmed from the message, the edit is cancelled
						// and the table redrawn before the exception aborts the change.
						if(sb.length()>0){
							String mess=sb.substring(0,sb.length()-1);
							getBillForm().getChildBillTables()[2].canceledEdit();

							getBillForm().getChildBillTables()[2].getModel().fireTableDataChanged();
							throw new BusinessException("该 "+mess+" 账户已经存在支付规则!");
						}
						// A redraw after a clean pick shows the joined code and key values in the
						// row.
						getBillForm().getChildBillTables()[2].getModel().fireTableDataChanged();
					}
				}

			}
		});
	}

	@Override
	public String[] getKeyFields() {
		// These three header fields form the bill's key fields for the base class.
		return new String[] {"draw_type", "pk_person","pk_org" };
	}

	public void onImport() {
		if (tempNodeMap == null)
			tempNodeMap = new HashMap();
		// Node id "56" is the same id that onExport passes to the export.
		tempNodeMap.put("id", "56");
		File_upUI file_upUI = new File_upUI(getBusinesstype());
		file_upUI.setPk_info_manage(getInfoBillObject().getPk_info_manage());
		// The import dialog is bound to the current info bill; the list is then requeried and that
		// info bill reloaded so its fields reflect the imported rows.
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
		onQueryNoDialog();
		// 刷新清单信息
		Info_manageVO vo = (Info_manageVO) infoManage.load(Info_manageVO.class,getInfoBillObject().getPk_info_manage());
		refreshInfoBillObject(vo);
	}

	public void afterFieldChanger(String fieldName) {
		// Clearing the org also clears the person, because the person reference list is filtered
		// by org.
		if (fieldName.equals("pk_org") && getBillForm().getValue("pk_org") == null) {
			getBillForm().setValue("pk_person", null);
		}
		BasePayEditVO basePayEditVO = (BasePayEditVO) this.getBillForm().getFormObject();
		List payList = null;
		if (fieldName.equals("pk_person")) {
			if (getBillForm().getValue("pk_person") != null) {
				// 判断是否存在互斥的单据

				String pk_person = ((PersonRefVO) getBillForm().getValue("pk_person")).getPk();
				String error = "";
				// A non-empty message from checkMutex blocks the person; the field is emptied and
				// left editable, and nothing is loaded.
				error = basePayEdit.checkMutex(pk_person);
				if (error != null && !error.equals("")) {
					show_MSG_DLG(error);
					getBillForm().setValue("pk_person", null);
					getBillForm().setFieldEditable("pk_person", true);
					return;
				}
				String sql = "select t.pk_draw pk from eprk_draw t "
						+ "left join eprk_info_manage info "
						+ " on info.pk_info_manage = t.pk_info_manage where t.pk_person='"
						+ pk_person
						+ "' "
						+ "/*and info.info_status =4  and t.draw_type!=4*/ order by t.operate_date desc ";
						
				payList = basePayEdit.jdbcQuery(sql);
				if (payList != null && payList.size() > 0) { // 如果存在多条取操作时间最新的一条
					String pk = (String) ((Map) payList.get(0)).get("pk");

					fromvo = (PayMonthsVO) basePay.load(PayMonthsVO.class, pk);
					// A non-blank message from check means this draw record can't be changed;
					// fromvo is dropped and the person cleared.
					String checkStr = basePayEdit.check(fromvo);
					if (StringUtils.isNotBlank(checkStr)) {
						fromvo = null;
						show_MSG_DLG(checkStr);
						getBillForm().setValue("pk_person", null);
						return;
					}
					// Source fields are copied first and then selected header values are
					// overwritten. pk_draw points to the source record, the current info bill is
					// kept, and the statuses restart at NORMAL and INIT.
					this.setFieldValue(fromvo);
					// pk_info_manage 保持当前不变
					basePayEditVO.setPk_draw(pk);
					basePayEditVO.setPk_info_manage(getInfoBillObject());
					basePayEditVO.setBillstatus(Billstatus.NORMAL.getShort());
					basePayEditVO.setDatastatus(Datastatus.INIT.getShort());
					// 组织自动带入
					PersonVO person = (PersonVO) basePayEdit.load(
							PersonVO.class, pk_person);
					// The person's org is filled in only when the user hasn't chosen one.
					if (getBillForm().getValue("pk_org") == null) {
						getBillForm().setValue("pk_org", person.getPk_org());
					}
					// Returning here means picking a person never creates a change record for
					// pk_person itself.
					return;
				} else {
					// Without a draw record the header is emptied, apart from fields whose names
					// contain pk_org, and all child tables are cleared.
					fromvo = null;
					this.clearField();
					getBillForm().clearAllChildTable();
				}
			} else {
				fromvo = null;
				this.clearField();
				getBillForm().clearAllChildTable();
			}
		}

		// Change tracking skips pk_org, pk_person and dotted (nested) field names.
		// fromvo.get(fieldName) supplies the original value and the form supplies the new one.
		if (fromvo != null && !StringUtils.isBlank(fieldName)
				&& !fieldName.equals("pk_org") && !fieldName.equals("pk_person") && !fieldName.contains(".")) {
			// 取出数据
			valueChange(fieldName, fromvo.get(fieldName), this.getBillForm()
					.getValue(fieldName));

		}

	}

	/**
	 * 自动将导入的值加载到form上
	 */
	private void setFieldValue(PayMonthsVO vo) {
		// getFields walks the public fields, inherited ones included. pk_person and billstatus are
		// never copied. Of the Set fields, only payMonthsDrawModeset is used; plain values are set
		// only where the form has a component of the same name.
		java.lang.reflect.Field fs[] = vo.getClass().getFields();// 获得字段
		for (int i = 0; i < fs.length; i++) {
			java.lang.reflect.Field field = fs[i];
			if (!"pk_person".equals(field.getName()) && !"billstatus".equals(field.getName())) { // 单据状态是修改单自己的（录入）
				try {
					Object o = field.get(vo);
					if (o instanceof Set) {
						if (field.getName().equals("payMonthsDrawModeset")) {
							// Tables 1 and 2 are cleared first so that choosing another person
							// replaces their rows instead of appending to them.
							getBillForm().getChildBillTables()[1].clear();
							getBillForm().getChildBillTables()[2].clear();
							Iterator iterator = ((Set) o).iterator();
							while (iterator.hasNext()) {
								PayMonthsDrawModeVO pmdv = (PayMonthsDrawModeVO) iterator.next();

								PayMonthsDrawModeVO newChild = (PayMonthsDrawModeVO) this.newChildFormObject(getBillForm().getFormObject(),1);
								// fix_draw_num is blanked only on the table 1 copy, after the
								// copies below have run.
								newChild.setFix_draw_num(null);// 非月支付序列号清空。
								DrawModeEditVO newChild2 = (DrawModeEditVO) this.newChildFormObject(getBillForm().getFormObject(),2);

								// The key fields are excluded so the new rows don't carry the
								// source rows' own identities or parent links.
								copyFieldValue(pmdv, newChild, new String[] { "pk_info_manage", "pk_draw_mode", "pk_draw", "pk_draw_mode_account_type" });
								copyFieldValue(pmdv, newChild2, new String[] { "pk_info_manage", "pk_draw_mode", "pk_draw", "pk_draw_mode_account_type" });

								getBillForm().addLine(1, newChild);
								
								// 不是一次性支付的才新增一行
								String draw_mode=newChild2.getDraw_mode();
								// Table 1 gets a row for every source rule, but table 2 only for
								// rules that are not one-time (ONECE) payments.
								if(!PayMonths_Draw_mode.ONECE.getCode().equals(draw_mode)){
								getBillForm().addLine(2, newChild2);
								}

							}
						}

					} else {
						if (getBillForm().getFormComponent(field.getName()) != null) {
							getBillForm().setValue(field.getName(), o);
						}
					}
				} catch (IllegalArgumentException e) {
					// A reflection failure is printed and that field skipped; the remaining fields
					// are still copied.
					System.err.println(e.getMessage());
				} catch (IllegalAccessException e) {
					System.err.println(e.getMessage());
				}
			}
		}
	}

	/**
	 * 复制值
	 */
	private void copyFieldValue(Object src, Object dis, String[] ex) {
		// Public fields of the source, inherited ones included, are matched by name against the
		// fields declared directly on the target class. Target fields that are inherited or not
		// public are therefore not set; a non-public one raises IllegalAccessException, which is
		// printed.
		java.lang.reflect.Field fields[] = src.getClass().getFields();// 获得字段
		java.lang.reflect.Field ds[] = dis.getClass().getDeclaredFields();// 获得字段
		for (int i = 0; i < fields.length; i++) {
			java.lang.reflect.Field s = fields[i];
			boolean flag = true;
			// A field whose name is in ex is skipped at every nesting level, because the same list
			// is passed down to the recursive call.
			for (int j = 0; j < ex.length; j++) {
				String e = ex[j];
				if (s.getName().equals(e)) {
					flag = false;
				}
			}
			if (flag) {
				for (int j = 0; j < ds.length; j++) {
					java.lang.reflect.Field d = ds[j];
					if (s.getName().equals(d.getName())) {
						try {
							Object o = s.get(src);
							// Non-Set values are assigned by reference. Each element of a Set is
							// rebuilt through its no-argument constructor, filled recursively, and
							// gathered into a new ArraySet.
							if (!(o instanceof Set)) {
								d.set(dis, o);
								break;
							} else {
								Set p = (Set) o;
								Set newSet = new ArraySet();
								Iterator iterator = p.iterator();
								while (iterator.hasNext()) {
									Object object = iterator.next();
									Object newObject = object.getClass().newInstance();
									copyFieldValue(object, newObject, ex);
									newSet.add(newObject);
								}
								d.set(dis, newSet);
							}
						} catch (IllegalArgumentException e) {
							System.err.println(e.getMessage());
							break;
						} catch (IllegalAccessException e) {
							System.err.println(e.getMessage());
							break;
						} catch (InstantiationException e) {
							System.err.println(e.getMessage());
							break;
						}
					}
				}
			}
		}
	}

	// 个人不设置权限的前提下，默认本单位及下属单位
	@Override
	public void setFieldState() {
		// The person reference is limited to the sub-org tree of the chosen org, or of the login
		// org when none is chosen, always combined with condState.
		if (this.getBillFormValue("pk_org") != null) {
			OrgRefVO org = (OrgRefVO) this.getBillFormValue("pk_org");
			String condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ org.getPk() + "' and sub.billstatus = " + Billstatus.BACK.getShort();
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart(" pk_org in (" + condtion+") and  "+condState);
		} else {
			String condtion = "select sub.pk_org from eprk_v_suborg sub where sub.root_org =  '"
				+ getClientENV().getPk_org()
				+ "' and sub.billstatus = " + Billstatus.BACK.getShort();
			UIRefPane personRef = (UIRefPane) getBillForm().getFormComponent("pk_person");
			personRef.getRefModel().addWherePart(" pk_org in (" + condtion+") and  "+condState);
		}
	}

	private void valueChange(String fieldName, Object alter_pre, Object alter_sub) {
		// Any existing table 0 records for this field are removed from both the header's child set
		// and the table first, so each field keeps at most one change record.
		int index = 0;
		int rowCount = getBillForm().getChildBillTables()[index].getModel().getRowCount();
		Set needToRemove = new HashSet();
		for (int i = 0; i < rowCount; i++) {
			BasePayEdit_bVO child = (BasePayEdit_bVO) (getBillForm()
					.getChildBillTables()[index].getModel().getRow(i));
			if (fieldName.equals(child.getAlter_field())) {
				needToRemove.add(child);// TODO 怎么同步到form中
			}
		}
		for (Iterator iterator = needToRemove.iterator(); iterator.hasNext();) {
			Object child = iterator.next();
			((ParentValueObject) getBillForm().getFormObject()).getChildren()[index]
					.remove(child);
			getBillForm().getChildBillTables()[index].handleDeletedObject(child);
		}

		String filed_name = getBillDef().getFieldDefSources()[0].getFieldDef(fieldName).getLabel();
		JLabel label = getBillForm().getFormComponentLabel(fieldName);
		boolean changed = false;
		// BigDecimal is compared with compareTo, so 10.0 and 10.00 count as unchanged. A null new
		// value counts as a change only when the old value's text is non-blank: null against "" is
		// no change. A BigDecimal against a null old value uses equals, which counts as a change.
		if (alter_sub != null) {
			if (alter_sub instanceof BigDecimal && alter_pre != null) {
				if (((BigDecimal) alter_sub).compareTo((BigDecimal) alter_pre) != 0)
					changed = true;
			} else if (!alter_sub.equals(alter_pre))
				changed = true;
		} else if (alter_pre != null
				&& StringUtils.isNotBlank(alter_pre.toString()))
			changed = true;

		if (changed) {
			BasePayEdit_bVO payEdit_bvo = new BasePayEdit_bVO();
			payEdit_bvo.setPk_base_pay_edit((BasePayEditVO) getBillForm().getFormObject());
			payEdit_bvo.setAlter_item(filed_name);
			// Plain values are shown with toString. Reference values show their names, and combo
			// fields turn enum codes into labels by scanning the public static final LabeledEnum
			// fields of the class named in the field's parameter.
			String pre = alter_pre != null ? alter_pre.toString() : "";
			String sub = alter_sub != null ? alter_sub.toString() : "";
			if (alter_sub != null && alter_sub instanceof AbstractRefDataVO) {
				pre = alter_pre != null ? ((AbstractRefDataVO) alter_pre).getName() : "";
				sub = ((AbstractRefDataVO) alter_sub).getName();
			} else if (getBillForm().getFormComponent(fieldName) instanceof JComboBox) {
				// TODO:待定 应该由 vo 内部帮忙处理转换成字符串
				try {
					String enumType = getBillDef().getFieldDefSources()[0].getFieldDef(fieldName).getParameter();
					Field fds[] = Class.forName(enumType).getFields();
					for (int i = 0; i < fds.length; i++) {
						Field f = fds[i];
						if (Modifier.isPublic(f.getModifiers())
								&& Modifier.isStatic(f.getModifiers())
								&& Modifier.isFinal(f.getModifiers())
								&& f.get(null) instanceof LabeledEnum) {
							if (((LabeledEnum) f.get(null)).getCode().equals(
									alter_pre))
								pre = ((LabeledEnum) f.get(null)).getLabel();
							else if (((LabeledEnum) f.get(null)).getCode()
									.equals(alter_sub))
								sub = ((LabeledEnum) f.get(null)).getLabel();
						}
					}
				} catch (SecurityException e) {
					System.err.println(e.getMessage());
				} catch (ClassNotFoundException e) {
					System.err.println(e.getMessage());
				} catch (IllegalArgumentException e) {
					System.err.println(e.getMessage());
				} catch (IllegalAccessException e) {
					System.err.println(e.getMessage());
				}

			}

			payEdit_bvo.setAlter_pre(pre);
			payEdit_bvo.setAlter_sub(sub);
			// The record is stamped with the client work date and keeps the raw field name, which
			// setFieldColor later uses to find the label.
			payEdit_bvo.setAlter_date(getClientENV().getWorkDate());
			payEdit_bvo.setAlter_field(fieldName);
			billForm.addLine(0, payEdit_bvo);
			// The field label turns red when a change is recorded and back to black when the value
			// matches the source again.
			label.setForeground(Color.red);

		} else {
			label.setForeground(Color.black);
		}

	}

	/**
	 * 清空表头中除机构外的所有值
	 */
	public void clearField() {
		// Form items of type Table are left alone, and so is any field whose name contains pk_org,
		// because indexOf is a substring match. All labels are then reset to black.
		FormItemDef formItems[] = getBillDef().getFormDefs()[0].getFormItemDefs();
		for (int i = 0; i < formItems.length; i++) {
			if (!formItems[i].getFormItemType().equals("Table")) {
				if (formItems[i].getField().indexOf("pk_org") == -1) {// 字段名不含pk_org
					getBillForm().setValue(formItems[i].getField(), null);
				}
			}
		}
		JLabel lab = null;
		for (int i = 0; i < formItems.length; i++) {
			if (getBillForm().getFormComponentLabel(formItems[i].getField()) != null) {
				lab = getBillForm().getFormComponentLabel(
						formItems[i].getField());
				lab.setForeground(Color.black);
			}
		}
	}

	/**
	 * 恢复表头选中label的颜色
	 */
	public void setFieldColor() {
		// Every label is reset to black, and then each field listed in the bill's change records
		// is painted red. onAdd, onCard and onEdit call this.
		FormItemDef formItems[] = getBillDef().getFormDefs()[0].getFormItemDefs();
		JLabel lab = null;
		for (int i = 0; i < formItems.length; i++) {
			if (getBillForm().getFormComponentLabel(formItems[i].getField()) != null) {
				lab = getBillForm().getFormComponentLabel(
						formItems[i].getField());
				lab.setForeground(Color.black);
			}
		}
		if (getBillObject() != null) {
			BasePayEditVO pevo = (BasePayEditVO) getBillObject();
			Set child = pevo.getBase_pay_edit_b();
			Iterator i = child.iterator();
			while (i.hasNext()) {
				BasePayEdit_bVO pabvo = (BasePayEdit_bVO) i.next();
				lab = getBillForm().getFormComponentLabel(
						pabvo.getAlter_field());
				if (lab != null) {
					lab.setForeground(Color.red);
				}
			}
		}
	}

	/**
	 * 判断是否选择清单 清单结果是否上传
	 */
	public boolean beforeCommit() {
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		// getOperCount returns an empty string when the number of selected info bills is allowed;
		// any other text is shown and blocks the commit.
		String str = ramDraw.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}

	public boolean beforeReport() {
		// Same gate as beforeCommit: the selection-count check, then checkResult.
		int i = this.getInfoBillTable().getTable().getSelectedRowCount();
		String str = ramDraw.getOperCount(i);
		if (!str.equals("")) {
			show_MSG_DLG(str);
			return false;
		}
		return checkResult();
	}

	private boolean checkResult() {
		StringBuffer errMsg = new StringBuffer();
		// Every selected info bill must have a non-zero apply_persons equal to record_persons,
		// with a null record count read as 0. For example, apply 3 with record null fails as a
		// mismatch. All errors are gathered into one dialog.
		Object[] obj = getInfoBillTable().getSelectedObjects();
		for (int i = 0; i < obj.length; i++) {

			Info_manageVO infoManageVO = (Info_manageVO) obj[i];
			Integer recordPersons = infoManageVO.getRecord_persons();
			if (recordPersons == null) {
				recordPersons = new Integer(0);
			}
			if (infoManageVO.getApply_persons() == null || infoManageVO.getApply_persons().intValue() == 0) {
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
	
	/**
	 * 验证数据
	 * 
	 * @throws BusinessException
	 */
	
	public void validate() throws BusinessException {
		// Table 2 rows whose compensation type is not NONE need once_offset_sum or once_draw_sum.
		// This is the same condition under which isChildTableCellEditable opens column 8.
		int index=2;
		List l=this.getBillForm().getChildBillTables()[index].getModel().getRows();
		for(Iterator iterator=l.iterator();iterator.hasNext();){
			DrawModeEditVO drawmodeVO=(DrawModeEditVO)iterator.next();
			Short first_draw_flag=drawmodeVO.getFirst_draw_flag();
			if(!CompensateType.NONE.getCode().equals(first_draw_flag)&&drawmodeVO.getOnce_offset_sum()==null&&drawmodeVO.getOnce_draw_sum()==null){
				// 补偿方式不是不补偿，且补偿金额与支付定额均为空
				throw new BusinessException("领取规则信息当补偿方式不是不补偿并且补偿金额为空时，支付定额必填");
			}
		}
	}
	
	/**
	 * 保存前校验
	 */
	public boolean beforeSave() {
		// A one-time draw mode without if_stop set to YES throws and stops the save; the checks
		// after this only warn.
		super.beforeSave();
		BasePayEditVO baseEditVO = (BasePayEditVO) this.getBillForm().getFormObject();
		//如果支付方式:一次性支付,必须选择“是否终止支付申请”是。
		if (PayMonths_Draw_mode.ONECE.getCode().equals(this.getBillForm().getValue("draw_mode"))) {
			if (!YesNoEnum.YES.getShort().equals(this.getBillForm().getValue("if_stop"))) {
				throw new BusinessException("一次性支付时是否终止支付申请必须选是");
			}
		}
		
		StringBuffer warnMsg=new StringBuffer();
		// 当死亡日期不空，且不是null 的时候，死亡日期》= 该人员的生效日期。退休日期不用
		if(Draw_type.DEAD_DRAW.getCode().toString().equals(baseEditVO.getDraw_type())  ){
			// The warning fires only when both the death date and the person's effective date are
			// present and the death date is earlier.
			UFDate deadDate=new UFDate(baseEditVO.getDead_date());
			UFDate effectDate=new UFDate(baseEditVO.getPk_person().getEffect_date());
			if(deadDate!=null&&baseEditVO.getDead_date()!=null&&
					effectDate!=null&& baseEditVO.getPk_person().getEffect_date()!=null 
					&&deadDate.before(effectDate)){
				warnMsg.append( "[死亡日期]应满足：死亡日期＞＝员工的生效日期！\n");
			}
		}
		
		// A non-null account name must equal the person's name, or a warning is added.
		if(baseEditVO.getAccount_name()!=null&&!baseEditVO.getPk_person().getName().equals(baseEditVO.getAccount_name())){
			warnMsg.append( "[户名]与员工[姓名]不一致！\n");
		}
		
		
		if (warnMsg != null && !"".equals(warnMsg.toString())) {
			// The warnings are shown together in one yes/no dialog, and anything but YES cancels
			// the save.
			int ret = show_YESNO_DLG(warnMsg.toString());
			if (ret != JOptionPane.YES_OPTION) {
				return false;
			}
		}
		return true;
	}

	public void onExport() {
		// The title doubles as the default file name; "56" and the type pick the export layout.
		infoExport("支付信息修改", "56", "BasePayEdit");
	}

	/**
	 * 重写导出功能
	 */
	public void infoExport(String title, String id, String type) {
		// The chooser opens in the user's export directory with title.xls suggested. Cancel, no
		// file or a blank path returns silently, and an existing file needs an overwrite
		// confirmation.
		javax.swing.JFileChooser jFileChooser = new javax.swing.JFileChooser();
		jFileChooser.setCurrentDirectory(getClientENV().getUserExportDir());
		jFileChooser.setSelectedFile(new File(jFileChooser
				.getCurrentDirectory(), title + ".xls"));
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
				int subResult = JOptionPane.showConfirmDialog(this,
						"文件已存在,是否覆盖?", "请注意!", JOptionPane.YES_NO_OPTION);
				if (subResult != JOptionPane.YES_OPTION)
					return;
			}
			// Rows come from the current info bill. The stream is closed in finally even when the
			// write fails, and the directory is remembered only after success.
			List list = infoManage.getExportList(
					getInfoBillObject().getPk_info_manage(), type);
			FileOutputStream fos = new FileOutputStream(fs);
			try {
				fos.write(file_up.getExportByte(title, id, type, list));
				fos.flush();
			} finally {
				fos.close();
			}
			show_MSG_DLG("导出成功!");
			getClientENV().setUserExportDir(fs.getParentFile());
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure during query or write is printed and reported with one generic message.
			show_MSG_DLG("导出时发生异常!");
		}
	}

	public void onAddline() {
		super.onAddline();
	}

	@Override
	public boolean isViewChildToolsBar(int subIndex) {
		// Child-table toolbars are hidden for every child table.
		return false;
	}

	@Override
	public int isChildTableCellEditable(BillTable table, int row, int col) {
		// Tables 0 and 1 are always read-only. Other tables, not 0 to 2, fall through to the base
		// class.
		if (table == this.getBillForm().getChildBillTables()[0]) {
			return 0;
		} else if (table == this.getBillForm().getChildBillTables()[1]) {
			return 0;
		} else if (table == this.getBillForm().getChildBillTables()[2]) {
			DrawModeEditVO drawmodeVO=(DrawModeEditVO)table.getModel().getRows().get(row);
			String draw_mode=drawmodeVO.getDraw_mode();
			// In a non-one-time row only columns 4, 5 and 8 can be edited. Column 8 opens only
			// when the compensation type is not NONE and once_offset_sum is empty.
			if(PayMonths_Draw_mode.ONECE.getCode().equals(draw_mode)){     // 一次性支付，不可编辑
				return 0;
			// 非一次性，支付列可编辑
			}else{
				if (col != 4 && col != 5 && col != 8) {
					return 0;
				}
				if (col == 4) {
					return 1;
				}
				
				if(col==5){
					if(!PayMonths_Draw_mode.ONECE.getCode().equals(draw_mode)){
					return 1;
					}else{
						return 0;
					}
				}else
				if(col==8){  //支付定额
					Short first_draw_flag=drawmodeVO.getFirst_draw_flag();
					if(!CompensateType.NONE.getCode().equals(first_draw_flag)&&drawmodeVO.getOnce_offset_sum()==null){
						return 1;
					}else{
						return 0;
					}
				}
			}
			
			
		}

		return super.isChildTableCellEditable(table, row, col);
	}

	@Override
	public void childTableValueChanged(BillTable table, int row, int col,
			Object newValue, Object oldValue) {
		if (table == this.getBillForm().getChildBillTables()[2]) {
			// After any cell change in table 2, the cells that no longer apply to the row's draw
			// mode or compensation type are blanked. For example, ANYWAY clears columns 5 and 4,
			// and NONE clears column 6.
			DrawModeEditVO drawmodeVO=(DrawModeEditVO)table.getModel().getRows().get(row);
			Short first_draw_flag=drawmodeVO.getFirst_draw_flag();
			String draw_mode=drawmodeVO.getDraw_mode();
			if (PayMonths_Draw_mode.ONECE.getCode().equals(draw_mode)) {// 一次性支付
																		// 支付期限、启止限申请为空
				table.getModel().setValueAt(null, row, 5);
				table.getModel().setValueAt(null, row, 7);
				
			}
			if (PayMonths_Draw_mode.RATION.getCode().equals(draw_mode)) {// 定量支付
				// 支付期限 为空
				table.getModel().setValueAt(null, row, 5);
			}
			if (PayMonths_Draw_mode.ANYWAY.getCode().equals(draw_mode)) {// 不定量支付
				table.getModel().setValueAt(null, row, 5);
				table.getModel().setValueAt(null, row, 4);
			}
			if (PayMonths_Draw_mode.FIXED_DATE.getCode().equals(draw_mode)) {// 定期支付

			}
			
			if (CompensateType.NONE.getCode().equals(first_draw_flag)) {// 不补偿
				table.getModel().setValueAt(null, row, 6);
				
			}
		}
	}

	public void onCancel() {
		// fromvo is cleared before the base cancel so a stale source record can't drive change
		// tracking later.
		fromvo = null;
		super.onCancel();
	}

	public void onAdd() {
		// fromvo is reset after the base add runs, and the labels are then recoloured for the new
		// bill.
		super.onAdd();
		fromvo = null;
		setFieldColor();
	}

	public void onCard() {
		// The source record is reloaded before the labels are recoloured and the card opens.
		reInitBillObject();
		setFieldColor();
		super.onCard();
	}

	public void onReturn() {
		fromvo = null;
		super.onReturn();
	}

	public void onEdit() {
		// Same order as onCard: reload the source, recolour, then hand over to the base edit.
		reInitBillObject();
		this.setFieldColor();
		super.onEdit();
	}
	/**
	 * 默认设置表头是否可编辑字段
	 */
	public void setDefault() {
		// In one-time mode every header field is locked, with failures on single items ignored so
		// the loop continues. Then if_stop, pk_org and pk_person are reopened. In other modes, six
		// fields are locked.
		if (PayMonths_Draw_mode.ONECE.getCode().equals(this.getBillForm().getValue("draw_mode"))) {
			FormItemDef[] formItemDefs = getBillDef().getFormDefs()[0].getFormItemDefs();	
			for (int i = 0; i < formItemDefs.length; i++) {
				try{
					getBillForm().setFieldEditable(formItemDefs[i].getField(), false);
				}catch(Exception e){
				}
			}
			
			getBillForm().setFieldEditable("if_stop", true);
			getBillForm().setFieldEditable("pk_org", true);			
			getBillForm().setFieldEditable("pk_person", true);
		} else {
			getBillForm().setFieldEditable("draw_type", false);
			getBillForm().setFieldEditable("compensation_mode", false);
			getBillForm().setFieldEditable("draw_mode", false);
			getBillForm().setFieldEditable("draw_avenue", false);
			getBillForm().setFieldEditable("dead_date", false);
			getBillForm().setFieldEditable("vest_mode", false);
		}
	}

	/**
	 * Maps pk_draw to its loaded PayMonthsVO. Entries are never removed, so a record is loaded at
	 * most once for the life of this UI.
	 */
	private Map cacheMap = new HashMap();

	private void reInitBillObject() {
		// The current bill object must be non-null. When it has a pk_draw, fromvo is set from the
		// cache and PayMonthsDrawModesetPre takes the source record's draw-mode set.
		BasePayEditVO vo = (BasePayEditVO) getBillObject();
		String pk = vo.getPk_draw();
		if (StringUtils.isNotBlank(pk)) {
			if (cacheMap.get(pk) == null) {
				cacheMap.put(pk, basePay.load(PayMonthsVO.class, pk));
			}
			fromvo = (PayMonthsVO) cacheMap.get(pk);
			vo.setPayMonthsDrawModesetPre(fromvo.getPayMonthsDrawModeset());
		}
	}
	/**
	 * 获取业务统筹设置
	 * @return
	 */
	public Business_setVO getBusinessSetVO(){
		// Loaded once, for the current org at the time of the first call; later calls return the
		// same object even if the org changes.
		if(this.businessSetVO == null){
			businessSetVO = basePayEdit.getBusinessSet(getClientENV().getCurOrg().getPk());
		}
		return businessSetVO;
	}

}

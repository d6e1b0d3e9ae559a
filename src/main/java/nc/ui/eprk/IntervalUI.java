/*
 * Backs a master-detail screen for operation intervals, where each IntervalVO header holds a set
 * of Interval_tradeVO rows. The injected interval service supplies the group plan and group org,
 * checks for duplicate business types and performs copies. newFormObject and newChildFormObject
 * build new headers and rows, setFieldState narrows the reference lookups, and validate checks
 * each row's period before saving. onCopy lets the user pick a business type that has no interval
 * yet for the current org, passes the current bill to the service to copy, then re-queries.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseMasterDetailUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.EnumUtil;
import gbu.vo.eprk.refvo.BusinesstypeRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.ArraySet;

import java.awt.Dimension;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.itf.eprk.Interval;
import nc.ui.eprk.ref.BusinesstypeRef;
import nc.vo.eprk.IntervalVO;
import nc.vo.eprk.Interval_tradeVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.BusinessTypeEnum;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Trade_period;

public class IntervalUI extends BaseMasterDetailUI{
	
	public Interval interval;
	/**
	 * Equals 86,400,000 ms, which fits in an int product; because the field is long,
	 * getNextNDate's multiply runs in long arithmetic.
	 */
	public static final long MILLIS_IN_DAY =1000*60*60*24;

	@Override
	public Object newFormObject() {
		IntervalVO vo = new IntervalVO();
		vo.setPk_plan(interval.getGroupPlanRef());
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		vo.setBillstatus(Billstatus.NORMAL.getShort());
		vo.setPk_org(getClientENV().getCurOrg());
		// Starts with an empty row set so the detail table and validate have a set to work on.
		vo.setInterval_tradeset(new ArraySet());
		return vo;
	}
	@Override
	public Object newChildFormObject(Object obj, int index) {
		Interval_tradeVO vo = new Interval_tradeVO();
		// Links the row back to the header object passed in as obj.
		vo.setPk_interval((IntervalVO)obj);
		return vo;
	}
	
	
	@Override
 	public void setFieldState() {
 		//计划参照按集团单位过滤
 		UIRefPane paln_ref = (UIRefPane)this.getBillForm().getFormComponent("pk_plan");
 		if(paln_ref != null){
 			// Plans are limited to the group org resolved from the current pk_org.
 			paln_ref.getRefModel().addWherePart(" pk_org='"+interval.getGroup_org(getClientENV().getPk_org())+"'");
 		}
 		//操作类型只取具体的操作，排除汇总
 		UIRefPane operator_ref = (UIRefPane)getBillForm().getSubTableComponent(0, "pk_trade_operate");
 		if(operator_ref != null){
 			operator_ref.getRefModel().addWherePart(" operate_code <> 'Sum'");
 		}
 	}
	
	@Override
	public void afterFieldChanger(String fieldName) {
		if(fieldName.equals("pk_businesstype") && getBillForm().getValue("pk_businesstype") != null){
			BusinesstypeRefVO pk_bustype = (BusinesstypeRefVO)getBillForm().getValue("pk_businesstype");
			// If the service reports this type as unavailable, its label is shown with an "already
			// entered" message and the field is cleared, so the duplicate type is not kept on the
			// form.
			if( !interval.isBusiness(pk_bustype.getPk())){
				show_MSG_DLG(EnumUtil.getLabel(BusinessTypeEnum.class, pk_bustype.getPk())+"已经录入过!");
				getBillForm().setValue("pk_businesstype", null);
			}
		}
	}
	@Override
	public String getInitWhere() {		
		return  " pk_org ='"+getClientENV().getValue("group_org")+"'";
	}
	
	@Override
	public void validate() throws BusinessException {
		IntervalVO ivo = (IntervalVO)getBillForm().getFormObject();
		Set child = ivo.getInterval_tradeset();
		Interval_tradeVO[] vos = (Interval_tradeVO[])child.toArray(new Interval_tradeVO[0]);
		// A header with no rows is rejected.
		if(vos.length == 0){
			throw new BusinessException("请录入子表信息!");
		}
		for(int i=0;i<vos.length;i++){
			Interval_tradeVO vo = vos[i];
			Integer p_end = vo.getPeriod_end();
			Integer p_start = vo.getPeriod_start();
			Integer times = vo.getTimes();
			if(times == null){ //如果次数为空 则按照 周期起始日期 和 周期截至日期为 操作区间
				if(p_end == null && p_start == null){
					throw new BusinessException("第"+(i+1)+"行:[操作区间] 和 [操作次数]不能同时为空!");
				}else if((p_end == null || p_start == null)){
					throw new BusinessException("第"+(i+1)+"行:[操作区间] 填写不完整!");
				}
			}else{
				// When times is given, the interval is optional but must be filled at both ends or
				// left empty at both. After these checks p_start and p_end are either both null or
				// both set, which the later comparison relies on.
				if((p_end == null && p_start != null)||(p_end != null && p_start == null)){
					throw new BusinessException("第"+(i+1)+"行:[操作区间] 填写不完整!");
				}
			}
			
			 
			// Upper bounds per period are month 31, quarter 92, half year 182 and year 366 days,
			// so a quarterly row ending on day 95 fails.
			if(vo.getTrade_period().intValue()== Trade_period.MONTH.getShort().intValue() && (p_end != null && p_end>31)){
				throw new BusinessException("当操作周期为:月,[周期截止日]不能大于31!");
			}
			if(vo.getTrade_period().intValue()== Trade_period.QUARTER.getShort().intValue() && (p_end != null && p_end>92)){
				throw new BusinessException("当操作周期为:季,[周期截止日]不能大于92!");
			}
			if(vo.getTrade_period().intValue()== Trade_period.HALF_YEAR.getShort().intValue() && (p_end != null && p_end>182)){
				throw new BusinessException("当操作周期为:半年,[周期截止日]不能大于182!");
			}
			if(vo.getTrade_period().intValue()== Trade_period.YEAR.getShort().intValue() && (p_end != null && p_end>366)){
				throw new BusinessException("当操作周期为:年,[周期截止日]不能大于366!");
			}
			// A start of 0 is rejected, and negative values are not checked here.
			if(p_start != null && p_start ==0){
				throw new BusinessException("[周期起始日]不能是0!");
			}
			// p_start is non-null here whenever p_end is, so the unboxed comparison only runs with
			// both values present.
			if(p_end != null && p_end < p_start){
				throw new BusinessException("[周期截止日]不能小于操作起始日期!");
			}

		}
	}
	/**
	 * month is Calendar's zero-based month, so 1 means February, and getActualMaximum then gives
	 * 28 or 29 depending on the year.
	 */
	public int getMaxDay(int year,int month){
		  int maxDate=0;
		  Calendar cal=Calendar.getInstance(); 
		  cal.set(Calendar.DAY_OF_MONTH, 1);//避免当天日期导致月份滚动
		  cal.set(Calendar.YEAR, year);
		  cal.set(Calendar.MONTH, month);//设置月
		  maxDate=cal.getActualMaximum(Calendar.DAY_OF_MONTH);//当前月份的最大天数
		  return maxDate;
	}
	
	/**
	 * Shifts the date by n fixed 24-hour blocks, so n=2 adds 172,800,000 ms and a negative n moves
	 * the date back.
	 */
	public Date getNextNDate(Date date,int n){
		
		long d = MILLIS_IN_DAY * n + date.getTime();
		return new Date(d);
	}

	public void onCopy() {
		UIRefPane field = new UIRefPane();
		BusinesstypeRef businesstypeRef = new BusinesstypeRef();
		// Offers only business types configured for this org in eprk_billstatus_set that do not
		// yet have an eprk_interval row for the org.
		businesstypeRef.addWherePart(" pk_businesstype in (select pk_type from eprk_billstatus_set ebs where  ebs.pk_org = '"+ClientENV.getInstance().getPk_org()+"' and ebs.pk_type not in (select pk_businesstype from eprk_interval where pk_org = '"+ClientENV.getInstance().getPk_org()+"'))"+"");
		field.setRefModel(businesstypeRef);
		JPanel panel = new JPanel();
		panel.setOpaque(false);
		field.setPreferredSize(new Dimension(200,25));
		panel.add(field);
	    // Cancelling or closing the dialog leaves the data untouched.
	    if(JOptionPane.showConfirmDialog(null, panel, "请选择复制的业务类型", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION)
	    	return;
	    if(field.getText().trim().equals("")){
	    	show_MSG_DLG("没有选择复制哪个业务类型的流程");
	    	return;
	    }
	    IntervalVO vo =(IntervalVO)this.getBillObject();
	    // The chosen type is read from the reference model after the dialog closes, and onQuery
	    // then reloads the list so the copy appears.
	    interval.copy(vo,(BusinesstypeRefVO)businesstypeRef.getVO());
		onQuery();
	}
}

/*
 * Before each main-file row goes to DrawInputBO, it gets beneficiary and draw-rule child sets from
 * two extra files, plus a compensation mode and belong type. The extra files are translated once
 * per instance and kept in the two list fields for later rows. rows() runs the platform's Excel
 * translation on one file and restores the outer mapping context afterwards. save hands each bill
 * to PayMonthsBO.
 */
package nc.bs.eprk.input;

import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.foundation.input.DatainputPlatformBO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ArraySet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.PayMonthsBO;
import nc.vo.eprk.Beneficiary_paymonths_drawVO;
import nc.vo.eprk.PayMonthsDrawModeVO;
import nc.vo.eprk.PayMonthsVO;
import nc.vo.eprk.enumtype.Belong_type;
import nc.vo.eprk.enumtype.YesNoEnum;

import org.apache.commons.lang.StringUtils;

/**
 * 按月支付导入（导入编号 48，三个文件）：待遇支付文件每行一人的按月支付，受益人信息文件（path3）与领取规则文件（path4）的行按个人编号
 * 归入该人的单据（受益人、领取规则，同界面的子表），由 PayMonthsBO 保存（死亡领取须有受益人，支付计划不大于个人余额）。
 */
public class PayMonthsInputBO extends DrawInputBO {

	/**
	 * Filled on the first singleProcess call and reused by later calls on this instance; rows()
	 * never returns null, so loading happens once.
	 */
	private List beneficiaries, drawModes;

	public PayMonthsInputBO() {
		super("PayMonths", PayMonthsVO.class, new PayMonthsBO());
	}

	public void singleProcess(AbstractValueObject vo, Map param) {
		// Both lists are loaded together, so checking one is enough.
		if (drawModes == null) {
			beneficiaries = rows(param, "path3", "datas3", "受益人信息文件");
			drawModes = rows(param, "path4", "datas4", "领取规则文件");
		}
		PayMonthsVO row = (PayMonthsVO) vo;
		String pk_person = row.getPk_person().getPk();
		// Fresh sets for each row, so a row holds only the children matched below.
		row.setBeneficiary_infoset(new ArraySet());
		for (Iterator it = beneficiaries.iterator(); it.hasNext();) {
			Beneficiary_paymonths_drawVO b = (Beneficiary_paymonths_drawVO) it.next();
			// Example: beneficiary rows whose pk_beneficiary_info equals this person's key belong
			// here; that key is cleared and the link set to this row.
			if (pk_person.equals(b.getPk_beneficiary_info())) { // 映射把人员主键放在受益人的主键里
				b.setPk_beneficiary_info(null);
				b.setPk_dead_draw(row);
				row.getBeneficiary_infoset().add(b);
			}
		}
		row.setPayMonthsDrawModeset(new ArraySet());
		for (Iterator it = drawModes.iterator(); it.hasNext();) {
			PayMonthsDrawModeVO mode = (PayMonthsDrawModeVO) it.next();
			// Draw rules are matched on their person reference and added unchanged.
			if (pk_person.equals(mode.getPk_person().getPk()))
				row.getPayMonthsDrawModeset().add(mode);
		}
		if (row.getCompensation_mode() == null) { // 同界面：文件未给是否补发时取采集包第一张单据的是否补发、归属类型
			// Queries the bills already in the package named by param; the first one returned
			// supplies both values, so an empty package has no default to lend.
			List first = getHibernateTemplate().find("from PayMonthsVO where pk_info_manage.pk_info_manage = ?", param.get("pk_info_manage"));
			if (first.isEmpty())
				throw new BusinessException("[是否补发]不能为空");
			row.setCompensation_mode(((PayMonthsVO) first.get(0)).getCompensation_mode());
			row.setBelong_type(((PayMonthsVO) first.get(0)).getBelong_type());
		} else // 同界面：归属类型按是否补发
			row.setBelong_type((YesNoEnum.YES.getShort().equals(row.getCompensation_mode()) ? Belong_type.RETIRE_ONE_DRAW : Belong_type.DEAD_DRAW).getCode().toString());
		// Runs last so the parent receives the completed children and codes.
		super.singleProcess(vo, param);
	}

	/** 第二、三个文件按其映射转出的行；文件中有错误时拒绝导入。 */
	private List rows(Map param, String path, String datas, String name) {
		// No data for this file means no children of that kind, not an error.
		if (param.get(datas) == null)
			return new ArrayList();
		// Works on a copy without inputcheckconfig, so the outer param is left unchanged.
		Map config = new HashMap(param);
		config.remove("inputcheckconfig");
		// exlTranslateVOS may replace the thread's mapping context; the outer one is saved here,
		// the nested error is read, and the outer context is put back before anything is thrown.
		MappingContext context = DataMapping.getMappingContext();
		Object[] vos = new DatainputPlatformBO().exlTranslateVOS((String) param.get("pk_corp"), (String) param.get(path), param.get(datas), config);
		String err = DataMapping.getMappingContext().getErrMsg();
		DataMapping.mappingContextLocal.set(context);
		if (StringUtils.isNotBlank(err))
			throw new BusinessException(name + ":" + err);
		return new ArrayList(Arrays.asList(vos));
	}

	protected void save(AbstractValueObject vo) {
		((PayMonthsBO) service).save((PayMonthsVO) vo);
	}
}

/*
 * Helpers for person-change bills, built on PersonBusinessBO: a status gate run before a change,
 * preparation and linking of belong-proportion sets around a save, status-only updates, and an xls
 * export of JDBC rows. linkBelong needs the saved bill's key, so it follows the save, while
 * prepareBelong comes before it.
 */
package nc.bs.eprk;

import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import nc.vo.eprk.Belong_proportionVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.PersonStatus;
import nc.vo.eprk.refvo.PersonRefVO;

/**
 * 人员变更类业务（个人信息、身份信息、账户、受益人变更，内部调动，保留账户及其返还）共用的部分：办理前校验人员状态，
 * 单张单据的作废、提交、上报只改单据状态（信息采集包的流转由 infoManage 办理）。
 */
public abstract class PersonAlterBO extends PersonBusinessBO {

	/** 人员须处于 allowed 之一，否则不能办理 business。 */
	protected PersonVO checkPersonStatus(PersonRefVO ref, String business, PersonStatus[] allowed) {
		PersonVO person = person(ref);
		StringBuffer names = new StringBuffer();
		// Returns on the first allowed status that matches, so the label list is only complete
		// when nothing matches. For example, allowed {EFFECT, PLAN_KEEP} yields "label1或label2" in
		// the message. An empty array always throws.
		for (int i = 0; i < allowed.length; i++) {
			if (allowed[i].getShort().equals(person.getPerson_status()))
				return person;
			names.append(i == 0 ? "" : "或").append(allowed[i].getLabel());
		}
		throw new BusinessException("人员" + person.getName() + "当前状态为" + EnumUtil.getLabel(PersonStatus.class, person.getPerson_status())
				+ "，不是" + names + "状态，不能办理" + business + "！");
	}

	/** 单据的归属比例（eprk_belong_proportion，source_bill 为单据）：比例应在 0 到 1 之间，带上人员与业务类型。 */
	protected void prepareBelong(Set belong, PersonRefVO person) {
		if (belong == null)
			return;
		for (Iterator it = belong.iterator(); it.hasNext();) {
			Belong_proportionVO vo = (Belong_proportionVO) it.next();
			// Only rates already present are range-checked; a missing rate passes here.
			if (vo.getBelong_rate() != null)
				checkVestRate(vo.getPk_accounttype().getCode(), vo.getBelong_rate());
			// The person is always overwritten, while the business type is filled only when
			// absent, so a type set by the caller is kept.
			vo.setPk_person(person);
			if (vo.getPk_businesstype() == null)
				vo.setPk_businesstype(getBusinesstype());
		}
	}

	/** 保存后归属比例指向单据 pk。 */
	protected void linkBelong(Set belong, String pk) {
		if (belong != null)
			for (Iterator it = belong.iterator(); it.hasNext();)
				((Belong_proportionVO) it.next()).setSource_bill(pk);
	}

	/** 保存单据，新单据为 录入 状态。 */
	protected AbstractValueObject saveChange(AbstractValueObject vo) {
		// Only a missing status is filled, so re-saving an existing bill keeps its current status.
		if (vo.get("billstatus") == null)
			vo.set("billstatus", Billstatus.NORMAL.getShort());
		return saveBill(vo);
	}

	/** 单据改为 status 并保存。 */
	protected AbstractValueObject toStatus(AbstractValueObject vo, Billstatus status) {
		vo.set("billstatus", status.getShort());
		// Saves through Hibernate directly rather than saveBill, so operator, operate date and
		// package counts are left unchanged.
		getHibernateTemplate().saveOrUpdate(vo);
		return vo;
	}

	/** 一张 xls：首行 head，其下每行按 columns 取 rows（JDBC 行）的值。 */
	protected byte[] toExcel(String sheetName, String[] head, String[] columns, List rows) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			WritableWorkbook wb = Workbook.createWorkbook(bos);
			WritableSheet sheet = wb.createSheet(sheetName, 0);
			for (int c = 0; c < head.length; c++)
				sheet.addCell(new Label(c, 0, head[c]));
			int r = 1;
			// Data rows start at row 1 under the header, and each column is looked up by its exact
			// key in the row map. A null value becomes an empty cell.
			for (Iterator it = rows.iterator(); it.hasNext(); r++) {
				Map row = (Map) it.next();
				for (int c = 0; c < columns.length; c++)
					sheet.addCell(new Label(c, r, row.get(columns[c]) == null ? "" : row.get(columns[c]).toString()));
			}
			wb.write();
			wb.close();
			return bos.toByteArray();
		} catch (Exception e) {
			// Any failure while building or writing the workbook is reported as a
			// BusinessException that names the sheet.
			throw new BusinessException("生成" + sheetName + "文件出错：" + e.getMessage());
		}
	}
}

/*
 * Checks each row against stored pays instead of saving anything. It looks for the person's pays
 * with a normal back flag in a finished package, newest operate_date first. The newest pay's
 * values are then copied into the row by reflection.
 */
package nc.bs.eprk.input;

import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.PayBackVO;
import nc.vo.eprk.PersonVO;
import nc.vo.eprk.enumtype.Back_flag;
import nc.vo.eprk.enumtype.Info_status;

/**
 * 支付回退导入（导入编号 27，File_up_withResultUI）：每行一个人员，行取该人员最近一笔可回退的支付（同支付回退界面所列：
 * 回退标志正常、采集包处理完毕），界面列出这些支付供回退；没有可回退支付的行被拒。不保存什么。
 */
public class PayBackInputBO extends BaseInputBO {

	public void singleProcess(AbstractValueObject vo, Map param) {
		PayBackVO row = (PayBackVO) vo;
		List pays = getHibernateTemplate().find(
				"from PayBackVO vo where vo.pk_person.pk = ? and vo.back_flag = ? and vo.pk_info_manage.info_status = ? order by vo.operate_date desc",
				new Object[] { row.getPk_person().getPk(), Back_flag.NORMAL.getCode().toString(), Info_status.OVER.getShort() });
		// No match means the person has nothing to reverse; the message shows the person's name.
		if (pays.isEmpty())
			throw new BusinessException("人员" + getHibernateTemplate().get(PersonVO.class, row.getPk_person().getPk()).getName() + "没有可回退的支付！");
		// getFields returns only public fields, inherited ones included, so only those are copied
		// from the first, newest pay over the row's values.
		Field[] fields = PayBackVO.class.getFields();
		try {
			for (int i = 0; i < fields.length; i++)
				fields[i].set(row, fields[i].get(pays.get(0)));
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/** 导入不保存单据，作废时没有要删除的。 */
	public void inputdiscard(String pk_org) {
	}
}

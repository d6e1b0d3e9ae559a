package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.vo.foundation.BusinessException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import nc.itf.eprk.Alteratelog;
import nc.vo.eprk.AlteratelogVO;

/**
 * 变更日志：BaseBusinessBO.saveAlterateLog 把修改前的单据以 XML 存入 eprk_alteratelog.file_content，
 * 这里按原单据查日志并把 XML 内容放到 bytes_context 交给界面（XMLVOUtil 还原）。
 */
public class AlteratelogBO extends BaseBusinessBO implements Alteratelog {

	public byte[] findFile(AlteratelogVO mainvo) {
		if (mainvo == null || mainvo.getPk_alteratelog() == null) {
			throw new BusinessException("请选择变更日志");
		}
		return content(mainvo.getPk_alteratelog());
	}

	/**
	 * 原单据（主键 serialno）的变更日志，按变更时间先后排列，不带内容
	 */
	public List getDetail(String serialno) {
		List list = getHibernateTemplate().find(
				"from AlteratelogVO vo where vo.source_bill = ? order by vo.alterate_time, vo.id", serialno);
		getHibernateTemplate().clear(); // detached: dropping the LOB locator must not be written back
		for (int i = 0; i < list.size(); i++) {
			((AlteratelogVO) list.get(i)).setFile_content(null);
		}
		return list;
	}

	/**
	 * 原单据（主键 pk）的全部变更日志，带内容
	 */
	public List getAllContext(String pk) {
		return getAllContext((AlteratelogVO[]) getDetail(pk).toArray(new AlteratelogVO[0]));
	}

	/**
	 * 给定日志逐条带上内容（bytes_context），顺序不变；已删除的日志报错
	 */
	public List getAllContext(AlteratelogVO[] mainvos) {
		List result = new ArrayList();
		if (mainvos == null) {
			return result;
		}
		for (int i = 0; i < mainvos.length; i++) {
			AlteratelogVO vo = mainvos[i];
			vo.setFile_content(null);
			vo.setBytes_context(content(vo.getPk_alteratelog()));
			result.add(vo);
		}
		return result;
	}

	private byte[] content(String pk) {
		List l = getJdbcTemplate().queryForList("select pk_alteratelog from eprk_alteratelog where pk_alteratelog = ?",
				new Object[] { pk });
		if (l.size() == 0) {
			throw new BusinessException("变更日志已被删除,请刷新后重新操作");
		}
		byte[] raw = BlobUtils.queryByte("eprk_alteratelog", "file_content", pk, "pk_alteratelog", getJdbcTemplate());
		// saveAlterateLog writes xml.getBytes() (this server's default charset) under an
		// encoding="gb2312" declaration: hand the client bytes that match the declaration.
		try {
			return new String(raw).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}

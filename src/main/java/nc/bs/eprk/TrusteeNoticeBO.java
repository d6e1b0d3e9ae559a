/*
 * Base for bills whose files come from the trustee. scan turns each file in the trustee directory
 * into one bill linked to a business summary by the first part of its file name, moves the file
 * into done and stores a copy. download returns the stored file and moves UNDOWNLOAD to UNAFFIRM.
 * affirm stores a confirmation attachment and sets AFFIRM, refusing a second confirmation.
 * Subclasses supply the name, table and status field, and may fill extra fields from the file
 * name.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.util.foundation.FileUtils;
import gbu.vo.foundation.base.AbstractValueObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

/**
 * 托管人发来的单据（缴费通知书 eprk_payorder、支付单 eprk_encashorder、短溢缴单 eprk_balance_contr）：
 * scan（服务器启动后定时，Start_taskBO）读入托管人目录（-Deprk.&lt;name&gt;.dir，默认服务器工作目录下的 data/&lt;name&gt;）中的文件，文件名为
 * 业务申请号[_其他字段].扩展名，每个文件一条单据（业务申请号不存在或名称不对的文件记入日志并留在原处），文件存入 PubBlobFilePath 下的 &lt;name&gt; 目录，读完的文件移入 done 目录，没有该目录时不读；
 * download 读回文件，未下载的置为未确认；affirm 存下确认附件并置为已确认，已确认的不能重复确认。
 * 确认附件由托管交换（ShouTuo*Operator）发给托管人。
 */
abstract class TrusteeNoticeBO extends BaseBusinessBO {

	/**
	 * Status values stored in statusField, in order: not downloaded, downloaded but unconfirmed,
	 * confirmed.
	 */
	static final short UNDOWNLOAD = 1, UNAFFIRM = 2, AFFIRM = 3;

	private final String name, table, statusField;

	TrusteeNoticeBO(String name, String table, String statusField) {
		this.name = name;
		this.table = table;
		this.statusField = statusField;
	}

	/** 文件名中业务申请号之后的字段（以 _ 分隔）填入单据 */
	void fill(AbstractValueObject vo, String[] parts, String fileName) {
	}

	void scan(Class voClass, short status) {
		// The directory comes from the system property eprk.<name>.dir, or data/<name> relative to
		// the working directory.
		File dir = new File(System.getProperty("eprk." + name + ".dir", "data/" + name));
		File[] files = dir.listFiles();
		// listFiles returns null for a missing directory, so the loop then reads nothing.
		for (int f = 0; files != null && f < files.length; f++) {
			if (!files[f].isFile())
				continue;
			String fileName = files[f].getName();
			// The extension is removed before splitting, e.g. "A123_x_y.pdf" gives ["A123", "x",
			// "y"].
			String[] parts = fileName.replaceAll("\\.[^.]*$", "").split("_");
			AbstractValueObject vo;
			try {
				// When several summaries share the application number, the first row returned is
				// used.
				List sums = jdbcQueryWithParams("select pk_business_sum, pk_org from eprk_business_sum where business_apply_no = ?",
						new Object[] { parts[0] });
				if (sums.isEmpty())
					throw new BusinessException("托管人文件" + fileName + "：业务申请号" + parts[0] + "不存在！");
				Map sum = (Map) sums.get(0);
				vo = (AbstractValueObject) voClass.newInstance();
				vo.set("pk_org", new OrgRefVO((String) sum.get("pk_org")));
				vo.set("pk_business_sum", sum.get("pk_business_sum"));
				vo.set("business_apply_no", parts[0]);
				vo.set(statusField, Short.valueOf(status));
				vo.set("filename", fileName);
				vo.set("operate_date", getWorkday());
				vo.set("operate_time", getDateTime());
				fill(vo, parts, fileName);
			} catch (Exception e) {
				// 读不了的文件记入日志，留在原处，其余文件照读
				LogFactory.getLog(getClass()).error(e.getMessage(), e instanceof BusinessException ? null : e);
				continue;
			}
			File done = new File(dir, "done");
			done.mkdirs();
			File moved = new File(done, fileName);
			// A file that cannot be moved is not saved, so the next scan sees it again.
			if (!files[f].renameTo(moved)) {
				LogFactory.getLog(getClass()).error("托管人文件" + fileName + "无法移入" + done.getAbsolutePath());
				continue;
			}
			// Saving first assigns the primary key that the stored file name includes.
			getHibernateTemplate().save(vo);
			vo.set("filepath", saveFileToDir(FileUtils.readFile(moved), table + "-" + vo.getPrimaryKey() + "-" + fileName, "PubBlobFilePath", name)
					.getAbsolutePath());
		}
	}

	byte[] download(AbstractValueObject vo) {
		// The key column comes from the table name, e.g. eprk_payorder gives pk_payorder.
		byte[] bytes = getBytesFromDir(table, "pk_" + table.substring("eprk_".length()), "filepath", vo.getPrimaryKey());
		if (bytes == null)
			throw new BusinessException("此单据没有托管人文件！");
		// Only the first download changes the status; later downloads leave it as it is.
		if (Short.valueOf(UNDOWNLOAD).equals(vo.get(statusField))) {
			vo.set(statusField, Short.valueOf(UNAFFIRM));
			getHibernateTemplate().update(vo);
		}
		return bytes;
	}

	/** 确认：存下确认附件，置为已确认 */
	void affirm(AbstractValueObject vo, byte[] content, String what) {
		// The status is read from the database rather than from vo, so a stale copy cannot be
		// confirmed twice.
		Map row = getJdbcTemplate().queryForMap("select " + statusField + " from " + table + " where pk_" + table.substring("eprk_".length()) + " = ?",
				new Object[] { vo.getPrimaryKey() });
		Object status = row.get(statusField);
		if (status != null && ((Number) status).shortValue() == AFFIRM)
			throw new BusinessException("此笔" + what + "已确认，不能重复确认！");
		vo.set(statusField, Short.valueOf(AFFIRM));
		vo.set("affirm_operator", getClientENV().getCurUser());
		vo.set("affirm_date", getWorkday());
		vo.set("affirm_time", getDateTime());
		// The attachment is stored as <table>-<pk>-affirm-<affirm_filename> under the
		// PubBlobFilePath <name> directory.
		vo.set("affirm_filepath", saveFileToDir(content, table + "-" + vo.getPrimaryKey() + "-affirm-" + vo.get("affirm_filename"),
				"PubBlobFilePath", name).getAbsolutePath());
		getHibernateTemplate().update(vo);
	}

}

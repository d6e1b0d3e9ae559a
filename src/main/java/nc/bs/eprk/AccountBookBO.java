/*
 * Saves an account book with its file kept as a blob through saveBlob, and on delete removes the
 * row first and then its blob, when one is linked through pk_pub_blob.
 */
package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;

import nc.itf.eprk.AccountBook;
import nc.vo.eprk.Account_bookVO;

/**
 * 个人账簿：账簿文件作为附件存入 eprk_pub_blob（pk_pub_blob），界面"下载"由 getBytesFromDirOrData 读回。
 */
public class AccountBookBO extends BaseBusinessBO implements AccountBook {

	public Account_bookVO save(Account_bookVO vo) {
		saveBlob(vo, vo.getPk_pub_blob(), "eprk_account_book", "pk_pub_blob");
		return vo;
	}

	public void delete(Account_bookVO vo) {
		getHibernateTemplate().delete(vo);
		if (vo.getPk_pub_blob() != null)
			delectPub_blob(vo.getPk_pub_blob().getPk());
	}
}

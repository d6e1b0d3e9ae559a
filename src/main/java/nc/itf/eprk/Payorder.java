/*
 * Declares download and affirm for PayorderVO, passing content as bytes, plus a no-argument scan.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.PayorderVO;

public interface Payorder extends BaseBusiness {
	/**
	 * 下载付款回单
	 */
	public byte[] download(final PayorderVO vo);//下载
	/**
	 * 确认明细，汇总表
	 */
	public void affirm(final PayorderVO vo,final byte[] content);
	
	/**
	 * 自动扫描及导入工行付款回单信息
	 * */
	public void scanPayOrder();
}

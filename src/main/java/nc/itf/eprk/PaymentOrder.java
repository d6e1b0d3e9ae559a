/*
 * Declares the service for Payment_orderVO records. Single-order steps take one VO and return one;
 * confirmPayment also takes a CorporationVO, and back takes a short status code. Batch steps take
 * and return untyped Object arrays. readFileinfos takes no arguments and returns nothing.
 */
package nc.itf.eprk;

import gbu.itf.foundation.BaseBusiness;

import nc.vo.eprk.CorporationVO;
import nc.vo.eprk.Payment_orderVO;

public interface PaymentOrder extends BaseBusiness {
	/**
	 * 读取指定目录下的附件文件信息，并分别生成对应的明细；
	 * */
	public void readFileinfos();
	/**
	 * Batch form that takes and returns untyped Object arrays, as batchPayNotice does.
	 */
	public Object[] batchPaymentNotice(final Object[] objs);
	
	//导入的付款委托书的批量执行任务
	public Object[] batchPayNotice(final Object[] objs);
	
	/**
	 * 经办记账页面的基本信息记录的导入
	 * */
	public Payment_orderVO uploadBillCollectorNotice(final Payment_orderVO p);
	
	//生成清算行通知
	public Payment_orderVO[] createBillCollectorNotice(final Object[] objs);
	
	//清算行通知，使界面上的付款委托书状态发生变化
	public Payment_orderVO confirmPayment(final Payment_orderVO vo,final CorporationVO co);
	
	//经办记账页面：发送付款委托到托管行
	public Payment_orderVO sendTOTrustee(final Payment_orderVO p);
	
	//经办记账页面:托管行的付款回单，清算行付款委托，生成回单理论金额；
	public Payment_orderVO payOrderConfirm(final Payment_orderVO p);
	
	//经办记账页面上的状态改变；更改清算行通知状态；
	public Payment_orderVO upBillCollectorNotice(final Payment_orderVO p);
	
	//提交的操作，使界面上的付款合同状态发生改变
	public Payment_orderVO uploadPaynotifi(final Payment_orderVO p);
	
	//回传的操作会使界面上的付款合同状态发生变化
	public Payment_orderVO uploadBackPaynotifi(final Payment_orderVO p);
	
	//界面上的点击经办记账的操作，会使界面上的付款合同状态发生变化
	public Object[] batchPayment(final Object[] objs);
	
	//点击退票和拒绝的时候，退票和拒绝原因记录下来，付款合同状态发生变化
	public Payment_orderVO back(final Payment_orderVO p,final short status);
	
	//托管行的付款回单，清算行付款委托，生成回单理论金额；
	public Object[] payOrderConfirmVOs(final Object[] objs);
}

/*
 * Integer-coded set of four encashment states with codes 0 to 3: not yet issued, not downloaded,
 * not confirmed, and confirmed.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 兑付状态
 */
public class EncashStatus extends  EnumType{
	/**
	 * The fixed serial version lets serialized instances be read again as long as the class stays
	 * compatible.
	 */
	private static final long serialVersionUID = 4811270852432563381L;
	public EncashStatus(int code, String label) {
		super(code, label);
	}

	/**
	 * 表示未下发
	 */
	public final static EncashStatus ADD = new EncashStatus(0,"未下发");
	/**
	 * 表示未下载
	 */
	public final static EncashStatus UNDOWNLOAD = new EncashStatus(1,"未下载");
	/**
	 * 表示未确认
	 */
	public final static EncashStatus UNAFFIRM = new EncashStatus(2,"未确认");
	/**
	 * 表示已确认
	 */
	public final static EncashStatus AFFIRM = new EncashStatus(3,"已确认");
}

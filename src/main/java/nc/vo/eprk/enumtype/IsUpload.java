/*
 * Four upload-related states with integer codes 0 to 3; YES carries code 1 and No carries code 0,
 * despite their names.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class IsUpload extends EnumType {

	public IsUpload(int value,String name){
		super(value, name);
	}
	
	public static final IsUpload YES = new IsUpload(1, "待下载申请书");
	
	public static final IsUpload No = new IsUpload(0, "已提交处理岗");
	
	public static final IsUpload DOWN = new IsUpload(2, "待上传申请书");
	
	public static final IsUpload UP = new IsUpload(3, "待提交处理岗");
}

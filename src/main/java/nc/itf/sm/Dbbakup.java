package nc.itf.sm;

/**
 * Unlike the other interfaces here, this one does not extend BaseBusiness.
 */
public interface Dbbakup 
{
	/**
	 * 数据备份接口
	 * 
	 * @return
	 */
	public  String  bakup(String fileName);
	
	/**
	 * 数据备份查询接口
	 * 
	 * @return
	 */
	public  String[][]  findFile();
	
	/**
	 * 数据备份删除接口
	 * 
	 * @return
	 */
	public  boolean delectFile(String filename);
	
	/**
	 * 数据还原接口
	 * 
	 * @return
	 */
	public  boolean resume(String fileName);
 
}

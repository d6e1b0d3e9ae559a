package gbu.itf.foundation;

import nc.vo.pub.msg.MessageVO;

import java.util.List;

/**
 * Adds single-value queries, logging, blob and background-task calls to the shared BaseBusiness
 * methods.
 */
public interface SimpleBusiness extends BaseBusiness {

    /**
     * 执行SQL 单独查询一列
     * @param sql
     * @return 以逗号分离的数据
     */
    public String queryScalar(String sql, Object[] params);
    
    /**
     * 执行一条SQL查询 返回结果集
     * @param sql
     * @return
     */
    public List executeQuerySQL(String sql);
    
    /**
     * 获得OID
     * @return
     */
    public String getOID();
    
    public void log(String bill_type, String bill_code, String time,
            String operator, String func_code, String remark);

    /**
     * 获得工作日状态
     * @return
     */
    public Short getWorkday_status();

    /**
     * 从数据库中取数 并将其分割 RECORD:用RECORD分割列</br>
     * FIELD:用FIELD分列值
     * @param sql
     * @return
     */
    public List queryDataBaseForList(String sql);
    /**
     * Redeclares getDate from BaseBusiness, so an implementing class supplies one method for both
     * declarations.
     */
    public String getDate();
    
    /**
     * Single-argument overloads of the four-argument getBytes and getBytesFromDir inherited from
     * BaseBusiness.
     */
    public byte[] getBytes(String tableName);
    public byte[] getBytesFromDir(String fullZipName);
    
    /**
     * 删除pub_blob表的一值数据
     * @param pk
     */
    public void delectPub_blob(String pk);

    public String getBillDef(String bill_type, String func_root,String tofail_reason);
    public String getBillDefInitOrder(String bill_type, String func_root,String tofail_reason);
    
    /**
     * 往数据库表中插入一条后台任务信息
     * @param taskId  任务标识，可以省略
     * @param taskType  任务类型
     * @param taskTitle  任务标题
     * @param userPk  任务所属用户
     * @param nodecode  任务所属节点
     * @return
     */
    public boolean insertBackGroudTask(final String taskId,final String taskType,final String taskTitle,final String userPk, final String nodecode);

	/**
	 * Returns a typed list of MessageVO, unlike the raw List results elsewhere here.
	 */
	public List<MessageVO> findFinisheBackGroudTasks();
	
	public void removeBackTask(String taskId);
}

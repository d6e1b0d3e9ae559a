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
    
    public void log(String operate, String billpk, String billtype,
            String pk_user, String pk_grantor, String workday);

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
    public byte[] getBytes(String pk_pub_blob);
    public byte[] getBytesFromDir(String pk_pub_blob);
    
    /**
     * 删除pub_blob表的一值数据
     * @param pk_pub_blob
     */
    public void delectPub_blob(String pk_pub_blob);

    public String getBillDef(String billDefName, String businessType,String pk_org);
    public String getBillDefInitOrder(String billDefName, String businessType,String pk_org);
    
    /**
     * 往数据库表中插入一条后台任务信息
     * @param taskClientId  任务标识
     * @param taskName  任务名称
     * @param pk_org  任务所属机构
     * @param pk_user  任务所属用户
     * @param pk_source  任务所属业务
     * @return
     */
    public boolean insertBackGroudTask(final String taskClientId,final String taskName,final String pk_org,final String pk_user, final String pk_source);

	/**
	 * Returns a typed list of MessageVO, unlike the raw List results elsewhere here.
	 */
	public List<MessageVO> findFinisheBackGroudTasks();
	
	public void removeBackTask(String taskId);
}

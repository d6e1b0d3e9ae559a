package gbu.itf.foundation;

import gbu.vo.foundation.base.ChildrenValueObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import nc.ui.eprk.ref.Custom_refdataRef;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.refvo.PlanRefVO;

/**
 * Shared service contract. BasicData, SimpleBusiness, QueryDataPicker, Grant and Login all extend
 * it, so adding or changing a method here must be done in every implementation of those interfaces
 * too.
 */
public interface  BaseBusiness {
    
    /**
     * Each query comes in a plain form and a WithParams form, where the values travel in the
     * params array beside the sql string rather than inside it.
     */
    public List queryWithParams(String sql, Object[] params);
    
    public List query(String sql);
    
    public List jdbcQuery(String sql);
    
    public List jdbcQueryWithParams(String sql, Object[] params);
    
    public List hibernateSQLQuery(String sql, Class clazz );
    
    public List hibernateSQLQueryWithParams(String sql, Object[] params, Class clazz);
    
    public List pageQuery(String sql , int pageNum , int pageRows);
    
    /**
     * The where clause is passed as raw text, so the caller builds and owns its content.
     */
    public int queryCount(Class clazz, String whereClause);
    
    public List queryChileren(String field, String name,Class clazz, int pageNum, int pageRows);
    
    public int queryChilerenCount(ChildrenValueObject parent);
    
    
    /**
     * Looks up one object by its class and primary key.
     */
    public Object load(Class vo, String pk);
    
    /**
     * 得到服务器时间
     * 格式 yyyy-mm-dd hh:mm:ss
     * @return
     */
    public String getDateTime();
    
    /**
     * 得到工作日期
     * 格式 yyyy-mm-dd 
     * @return
     */
    public String getWorkday();
    
    
    
    /**
     * 得到当前账期 yyyymm
     * @return
     */
    public String getCurMonth();
    
    
    
    /**
     * 获得制单人、复核人、会计主管可以看的方案组织
     * @param userId
     * @return
     */
    public String[] getQueryPk_orgs(String userId);

    
    /**
     * 通过主组织来  获得 当前登入者 可以使用的数据组织 -- 后台使用
     * @param root_org
     * @return
     */
    public String getGroup_org(String root_org);
    
    
    /**
     * 根据给出的字段的数值（VO)、主键或表名，得到带所有字段的 VO（如果是DTO，则只有半部分字段） or null
     * @param paramOrVO vo / getPk_bill()的字符串 / getTableName()的字符串 
     * @return
     */
    public Object loadObject(Object paramOrVO);
    public Object loadVO(Object paramOrVO);
    
    /**
     * 获得服务器日期
     * 
     * @return
     */
    public String getDate();
    
    
    /***
     * 按钮状态控制 从DB里获取 根据 billtype + operate 获得允许操作的按钮。
     * 0 Object mockFrame 
     * 1 List buttons
     * 2 String[] mnuAction
     *  
     * @param billType
     * @param operateType
     * @return
     */
    public Map getStepButtonMap(String billType, String operateType);

    
    //按钮状态控制 获取  方法2/////////////////////
    public boolean isStepMatch(String billtype, String operate,String status, List allButtons);

    /**
     * 自定义档案参照
     * @param defineName -- 參照名(差分化檔案要用) 
     * @param pkcorpRefCode -- 組織編碼
     * @return
     */
    public nc.ui.eprk.ref.Custom_refdataRef customRef(String defineName, String pkcorpRefCode);
    
    /**
     * 获得自定义字段 
     * @param goOnOperate
     * @return
     */
    public Map getCustomFieldMap(String goOnOperate);
    //////// 根据PK找出 byte[] ///////////////
    public byte[] getBytes(String pkField , String pkValue, String fieldName, String tableName);
    ///////// 从文件服务器上得到文件的byte[] ///////
    public byte[] getBytesFromDir(String fullZipName, String extractName,
			String fileControlName, String dirPath);
    
    /**
     * 获得集团参照方案
     * @return
     */
    public PlanRefVO getGroupPlanRef();
    
    /**
     * 获得业务数据库配置
     * @return
     */
    public Business_setVO getBusinessSet(String configTypePk);
    
    ////将数据保存到指定目录下，并返回指向它的句柄（即指向文件的指针）(如果其中有压缩包操作，那么自动解压)/////
    public File saveFileToDir(byte[] datas, String fullZipName, String extractName,
    		String fileControlName);
    
    ////从文件服务器获得数据，如服务器没有则读取DB,并将它存放到文件服务器上///////////////
    public byte[] getBytesFromDirOrData(String fullZipName, String extractName,
    		String tableName,String key,String fieldName);

    /**
     * The second argument is named string as it stands; its meaning is fixed by the
     * implementation.
     */
    public Map getCustomFieldOrgDefine(String treeCode, String string);

    /**
     * 判断是否有当前运行的后台任务
     * @param taskType 任务类型
     * @return
     */
    public boolean hasBackgroundTask(String taskType);

}

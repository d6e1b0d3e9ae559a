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
    public List queryWithParams(String hql, Object[] param);
    
    public List query(String hql);
    
    public List jdbcQuery(String sql);
    
    public List jdbcQueryWithParams(String sql, Object[] params);
    
    public List hibernateSQLQuery(String sql, Class clazz );
    
    public List hibernateSQLQueryWithParams(String sql, Object[] params, Class clazz);
    
    public List pageQuery(String hql , int first , int max);
    
    /**
     * The query is passed as raw text, so the caller builds and owns its content.
     */
    public int queryCount(Class clazz, String hql);
    
    public List queryChileren(String parentPkName, String parentPk,Class childclass, int first, int max);
    
    public int queryChilerenCount(ChildrenValueObject child);
    
    
    /**
     * Looks up one object by its class and primary key.
     */
    public Object load(Class clazz, String pk);
    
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
     * @param pk_org
     * @return
     */
    public String[] getQueryPk_orgs(String pk_org);

    
    /**
     * 通过主组织来  获得 当前登入者 可以使用的数据组织 -- 后台使用
     * @param pk_org
     * @return
     */
    public String getGroup_org(String pk_org);
    
    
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
     * @param pk_org
     * @param billDefName
     * @return
     */
    public Map getStepButtonMap(String pk_org, String billDefName);

    
    //按钮状态控制 获取  方法2/////////////////////
    public boolean isStepMatch(String billDefName, String pk_org,String source_bill, List operate_codes);

    /**
     * 自定义档案参照
     * @param businesstype -- 业务类型
     * @param property -- 自定义字段名
     * @return
     */
    public nc.ui.eprk.ref.Custom_refdataRef customRef(String businesstype, String property);
    
    /**
     * 获得自定义字段 
     * @param businesstype
     * @return
     */
    public Map getCustomFieldMap(String businesstype);
    //////// 根据PK找出 byte[] ///////////////
    public byte[] getBytes(String table_name , String pk_field, String blob_field, String pk);
    ///////// 从文件服务器上得到文件的byte[] ///////
    public byte[] getBytesFromDir(String table_name, String pk_field,
			String filePath_field, String pk);
    
    /**
     * 获得集团参照方案
     * @return
     */
    public PlanRefVO getGroupPlanRef();
    
    /**
     * 获得业务数据库配置
     * @return
     */
    public Business_setVO getBusinessSet(String pk_org);
    
    ////将数据保存到指定目录下，并返回指向它的句柄（即指向文件的指针）(如果其中有压缩包操作，那么自动解压)/////
    public File saveFileToDir(byte[] bytes, String fileName, String pathProperty,
    		String split);
    
    ////从文件服务器获得数据，如服务器没有则读取DB,并将它存放到文件服务器上///////////////
    public byte[] getBytesFromDirOrData(String table_name, String pk_field,
    		String blob_fieldName,String pk,String file_path);

    /**
     * Takes the business type and the org key; the result is a raw
     * Map.
     */
    public Map getCustomFieldOrgDefine(String businessType, String pk_org);

    /**
     * 判断是否有当前运行的后台任务
     * @param pk 业务主键
     * @return
     */
    public boolean hasBackgroundTask(String pk);

}

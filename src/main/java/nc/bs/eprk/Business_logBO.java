package nc.bs.eprk;

import gbu.bs.foundation.BaseBusinessBO;
import nc.itf.eprk.Business_log;

/**
 * 业务日志查询服务 "business_log"。nc.itf.eprk.Business_log 继承 gbu.itf.eprk.Business_log，
 * 一个对象同时服务两个界面；日志由 BaseBusinessBO.log（LogInterceptor）写入，
 * 查询和分页都用 BaseBusinessBO 的通用方法。
 */
public class Business_logBO extends BaseBusinessBO implements Business_log {

}

package gbu.util.foundation;

/**
 * 这里定义系统的常量
 *
 */

public interface Constant {

    //数据源数据
    final String DATA_SOURCE_NAME = "dataSourceName";
    //客户端分组
    final String CLIENT_ENV_NAME = "clientenv";

}

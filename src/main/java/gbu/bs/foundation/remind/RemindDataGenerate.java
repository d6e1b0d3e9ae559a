/*
 * Pluggable source that turns a reminder's SQL into a list of row Maps.
 */
package gbu.bs.foundation.remind;

import java.util.List;

/**
 * 自定义提醒数据生成器，以提醒定义中的sql为参数，返回提醒数据行(每行为一个Map)的列表
 */
public interface RemindDataGenerate {
    public List generateRemindDatas(String dataSql);
}

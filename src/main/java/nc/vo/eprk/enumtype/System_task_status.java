/*
 * Integer enumeration of a system task's processing flag with four states: 0 is not yet processed,
 * 1 is being processed, 2 is processing finished and 3 is processing failed. Indexes are
 * contiguous from 0.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

/**
 * 功能描述：系统处理标识
 */
public class System_task_status extends EnumType{

  
    public System_task_status(int index, String description) {
        super(index, description);
    }

    public static final System_task_status NORMAL = new System_task_status(0,"未处理");
    public static final System_task_status START = new System_task_status(1,"正在处理中");
    public static final System_task_status SUCCESS = new System_task_status(2,"处理完成");
    public static final System_task_status FAIL = new System_task_status(3,"处理失败");

}

/*
 * Integer enumeration of processing stages: 0 is pending processing, 1 is awaiting feedback, 2 is
 * processing finished and 3 is discarded.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class Sum_process_status extends EnumType {

    public Sum_process_status(int index, String description) {
        super(index, description);
    }

    /**
     * Sumstatus also declares SUMED and DISCARDED, but with indexes 1 and 2, so the same names map
     * to different numbers in the two classes.
     */
    public static final Sum_process_status SUMED = new Sum_process_status(0, "待处理");
    public static final Sum_process_status SUBMITED = new Sum_process_status(1, "待反馈");
    public static final Sum_process_status REPPLAYED = new Sum_process_status(2, "处理完毕");
    public static final Sum_process_status DISCARDED = new Sum_process_status(3, "已作废");

}

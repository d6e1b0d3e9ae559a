/*
 * String-coded set of five draw modes for retirement paid in instalments, with four-digit
 * zero-padded codes "0000" to "0004". The modes are a one-time draw, a one-time draw plus an
 * instalment transition subsidy, an instalment draw, an instalment draw plus a transition subsidy,
 * and an irregular compensation draw.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.StringEnumType;

public class DrawModeRetireMany extends StringEnumType {
    /**
     * Codes are strings, so "0000" keeps its leading zeros. A stored value must match all four
     * characters; comparing it as the number 0 will not work.
     */
    public final static DrawModeRetireMany ONE_RATION = new DrawModeRetireMany(
                                                               "0000",
                                                               "一次性领取");
    public final static DrawModeRetireMany ONCE_DATE_RATION = new DrawModeRetireMany(
                                                                    "0001",
                                                                    "一次性和分期过渡补贴");
    public final static DrawModeRetireMany FIXED_DATE_RATION = new DrawModeRetireMany(
                                                                     "0002",
                                                                     "分期领取");
    public final static DrawModeRetireMany FIXED_DATE_RATION_OFFSET = new DrawModeRetireMany(
                                                                            "0003",
                                                                            "分期和分期过渡补贴");
    public final static DrawModeRetireMany WITHOUT_DAY_OFFSET = new DrawModeRetireMany(
                                                                        "0004",
                                                                        "不定期补偿领取");

    public DrawModeRetireMany(String code, String label) {
        super(code, label);
    }
}

/*
 * Reference record adding pk_super, a package-private String that other packages reach only
 * through its getter and setter.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 行业档案
 *
 */
public class IndustryRefVO extends AbstractRefDataVO {
    String pk_super;
    public String getPk_super() {
        return pk_super;
    }
    public void setPk_super(String pk_super) {
        this.pk_super = pk_super;
    }
}

/*
 * Reference record for a currency that adds a sign and a name. Both are plain Strings that start
 * null and are set only through the setters or the public fields.
 */
package nc.vo.eprk.refvo;

import gbu.vo.foundation.base.AbstractRefDataVO;

/**
 * 币种
 */
public class CurrencytypeRefVO extends AbstractRefDataVO {
    //币种符号
    public String currency_sign;
    //币种名称
    public String currency_name;

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_sign() {
        return currency_sign;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public void setCurrency_sign(String currency_sign) {
        this.currency_sign = currency_sign;
    }
}

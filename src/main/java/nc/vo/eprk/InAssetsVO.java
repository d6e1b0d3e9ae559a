/*
 * Holds one asset line for a person: a string key, the owning Person_inVO, an account type
 * reference, an amount and a percentage. Each accessor only copies its field, and getPrimaryKey
 * and setPrimaryKey share pk_assets with getPk_assets and setPk_assets.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.AccounttypeRefVO;

/**
 * 个人资产vo
 *
 */
public class InAssetsVO extends AbstractValueObject
{


    public String getPrimaryKey()
    {
        return this.pk_assets;
    }


    public void setPrimaryKey(String key)
    {
        this.pk_assets = key;
    }
    public String pk_assets;                    //主键
    /**
     * Holds the whole Person_inVO object rather than its key, stored by reference exactly as
     * passed to setPk_person_in.
     */
    public Person_inVO pk_person_in;            //个人基本信息
    public AccounttypeRefVO pk_accounttype;    //账款类型
    /**
     * sum and percent are nullable BigDecimals with no range or consistency check between them
     * here; an unset value is null, not zero.
     */
    public BigDecimal sum;                        //金额
    public BigDecimal percent;                    //现金百分比



    public String getPk_assets() {
        return pk_assets;
    }

    public void setPk_assets(String pk_assets) {
        this.pk_assets = pk_assets;
    }



    public Person_inVO getPk_person_in() {
        return pk_person_in;
    }

    public void setPk_person_in(Person_inVO vo) {
        this.pk_person_in = vo;
    }


    public AccounttypeRefVO getPk_accounttype() {
        return pk_accounttype;
    }

    public void setPk_accounttype(AccounttypeRefVO in_account_code) {
        this.pk_accounttype = in_account_code;
    }

    public BigDecimal getSum() {
        return sum;
    }

    public void setSum(BigDecimal sum) {
        this.sum = sum;
    }

    public BigDecimal getPercent() {
        return percent;
    }

    public void setPercent(BigDecimal percent) {
        this.percent = percent;
    }


}

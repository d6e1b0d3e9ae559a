/*
 * Holds one investment line for a person: a string key, the owning Person_inVO, a holding
 * percentage and an investment combination reference. getPrimaryKey and setPrimaryKey share the
 * key field with getPk_invest and setPk_invest.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;

import java.math.BigDecimal;

import nc.vo.eprk.refvo.InvestCombRefVO;

/**
 * 客户投资vo
 */
public class InInvestVO extends AbstractValueObject
{

    public String getPrimaryKey()
    {
        return this.pk_invest;//获得个人投资临时信息表的主键
    }


    public void setPrimaryKey(String key)
    {
        this.pk_invest = key;//设置个人投资临时信息表的主键
    }

    public String pk_invest;                        //主键
    public Person_inVO pk_person_in;                //个人基本信息

    public String getPk_invest() {
        return pk_invest;
    }

    public void setPk_invest(String pk_invest) {
        this.pk_invest = pk_invest;
    }

    public Person_inVO getPk_person_in() {
        return pk_person_in;
    }

    public void setPk_person_in(Person_inVO vo) {
        this.pk_person_in = vo;
    }

    public BigDecimal getInvest_percent() {
        return invest_percent;
    }

    public void setInvest_percent(BigDecimal invest_percent) {
        this.invest_percent = invest_percent;
    }

    public InvestCombRefVO getPk_invest_comb() {
        return pk_invest_comb;
    }

    public void setPk_invest_comb(InvestCombRefVO pkInvestComb) {
        this.pk_invest_comb = pkInvestComb;
    }

    /**
     * These fields are declared after the accessors that use them. invest_percent is a nullable
     * BigDecimal with no range check, and the combination reference is stored exactly as passed
     * in.
     */
    public BigDecimal invest_percent;                //持股占比
    public InvestCombRefVO pk_invest_comb;                //投资组合,投资组合表
}

/*
 * Builds the row list and totals for an apply document from the people attached to one business
 * summary. createApplyData reads the person rows, then runs three more queries for each person
 * (asset accounts, fund investments, beneficiaries) and copies their values into that person's map
 * under numbered keys. Beneficiaries fan a person out into one result row per beneficiary. Asset
 * amounts are totalled across all persons into unit and personal payment sums. Rows and totals
 * come back together in one map under listData and paramMap.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.Business_sumVO;

import org.apache.commons.collections.map.ListOrderedMap;

public class PersonGen extends BaseBusinessBO implements GenDataInterface
{

  /**
   * Returns a map holding listData, the row list, and paramMap, the person count and payment
   * totals. The three sums live outside the person loop, so they grow as each person's accounts
   * are read; basinfoMap is not read.
   */
  public Map createApplyData(String pk_business_sum, Map basinfoMap)
  {
    List resultList = new ArrayList();
    BigDecimal psnPaymentSum = BigDecimal.ZERO;
    BigDecimal unitPaymentSum = BigDecimal.ZERO;
    BigDecimal totalPaymentSum = BigDecimal.ZERO;
    Map personMap = null;

    // The query starts from the info-manage table and left joins persons, so an info row with no
    // person still gives a row whose person columns are null. Rows are sorted by org code, name,
    // identity code and identity number, which fixes the order of listData.
    StringBuffer personSql = new StringBuffer();
    personSql
        .append("select psn.pk_person,                                                                                   ");
    personSql
        .append("       psn.init_org pk_org,                                                                               ");
    personSql
        .append("       so.org_code,                                                                                       ");
    personSql
        .append("       so.org_name,                                                                                       ");
    personSql
        .append("       psn.name,                                                                                                 ");
    personSql
        .append("       idt.identity_code,                                                                                        ");
    personSql
        .append("       psn.identity_no,                                                                                          ");
    // Gender is recoded: stored 1 becomes '1', 2 becomes '0', and any other value, null included,
    // becomes '2'.
    personSql
        .append("       decode(psn.gender, 1, '1', 2, '0', '2') gender,                                                            ");
    personSql
        .append("       psn.code,                                                                                                 ");
    personSql
        .append("       psn.birthday,                                                                                             ");
    personSql
        .append("       psn.pk_corp_dept,                                                                                         ");
    personSql
        .append("       psn.telephone,                                                                                            ");
    personSql
        .append("       le.level_code,                                                                                            ");
    personSql
        .append("       psn.employed_date,                                                                                        ");
    personSql
        .append("       psn.last_wage_sum,                                                                                        ");
    personSql
        .append("       psn.retire_age,                                                                                           ");
    personSql
        .append("       psn.ajust_age,                                                                                            ");
    personSql
        .append("       psn.address,                                                                                              ");
    personSql
        .append("       psn.postcode,                                                                                             ");
    personSql
        .append("       psn.email,                                                                                                ");
    personSql
        .append("       psn.join_plan_date,                                                                                       ");
    personSql
        .append("       psn.join_date,                                                                                            ");
    personSql
        .append("       psn.join_status,                                                                                          ");
    personSql
        .append("       psn.ajust_year,                                                                                           ");
    personSql
        .append("       corp.account_corp_no corp_no,                                                                             ");
    personSql
        .append("       corp.name corp_name                                                                                     ");
    personSql.append("from eprk_info_manage info ");
    personSql
        .append("left join eprk_person psn on info.pk_info_manage=psn.pk_info_manage ");
    personSql
        .append("        left join eprk_level le on psn.person_type=le.pk_level ");
    personSql
        .append("        left join eprk_identity_type idt on psn.pk_identity_type=idt.pk_identity_type ");
    personSql.append("        left join sm_org so on so.pk_org = psn.init_org ");
    personSql
        .append("        left join eprk_corporation corp on psn.pk_org = corp.pk_org ");
    personSql.append("where info.pk_business_sum =? ");
    personSql
        .append("order by org_code, name, identity_code, identity_no ");
    List personList = getJdbcTemplate().queryForList(
        personSql.toString(),
        new Object[]
        { pk_business_sum });
    for (int i = 0; i < personList.size(); i++)
    {
      personMap = (Map) personList.get(i);
      String pk_person = (String) personMap.get("pk_person");
      String corp_no = null;
      // The account corp number falls back to the corporation name when it is null, and the chosen
      // value overwrites corp_no in the row.
      if ((String) personMap.get("corp_no") == null)
      {
        corp_no = (String) personMap.get("corp_name");
      }
      else
      {
        corp_no = (String) personMap.get("corp_no");
      }
      personMap.put("corp_no", corp_no);
      /**
       * 固定取6个账户
       */
      StringBuffer assetsSql = new StringBuffer();
      assetsSql.append("select acc.code,a.sum,a.percent ");
      assetsSql
          .append("from eprk_assets a, eprk_accounttype acc ");
      assetsSql
          .append("where a.pk_accounttype = acc.pk_accounttype and a.pk_person = ? ");
      List assetsList = getJdbcTemplate().queryForList(
          assetsSql.toString(),
          new Object[]
          { pk_person });
      // At most six asset rows are used per person. With 8 rows, loopSize2 is 6, and the last two
      // are neither written to the row nor added to the totals. The asset query has no order by,
      // so the database's return order decides which six are kept.
      int loopSize2 = 0;
      if (assetsList.size() > 6)
      {
        loopSize2 = 6;
      }
      else
      {
        loopSize2 = assetsList.size();
      }
      for (int k = 0; k < loopSize2; k++)
      {
        Map assetsMap = (Map) assetsList.get(k);
        // A null sum counts as zero, so the row still gets its assets_amountN key and the totals
        // are unaffected.
        BigDecimal amount = BigDecimal.ZERO;
        if (assetsMap.get("sum") != null)
        {
          amount = (BigDecimal) assetsMap.get("sum");
        }
        // Keys run from assets_account1 and assets_amount1 up to 6, in query order; a person with
        // fewer accounts lacks the higher keys.
        personMap.put("assets_account" + (k + 1),
            (String) assetsMap.get("code"));
        personMap.put("assets_amount" + (k + 1), amount);

        // 汇总
        String assetsAccount = (String) assetsMap.get("code");
        // Only the first character of the account code picks the total. Codes starting with '2' go
        // to the unit sum, '3' to the personal sum, and any other code to neither. Example: '201'
        // with 100 and '305' with 40 give unit 100 and personal 40.
        if ("2".equals(assetsAccount.substring(0, 1)))
        {
          unitPaymentSum = unitPaymentSum.add(amount);
        }
        if ("3".equals(assetsAccount.substring(0, 1)))
        {
          psnPaymentSum = psnPaymentSum.add(amount);
        }
      }

      /**
       * 固定取5个基金
       */
      StringBuffer investSql = new StringBuffer();
      investSql
          .append("select comb.fund_code, invest.invest_percent ");
      investSql
          .append("from eprk_invest invest, eprk_invest_comb comb ");
      investSql
          .append("where invest.pk_invest_comb = comb.pk_invest_comb and ");
      investSql.append("invest.pk_person = ? ");
      List investList = getJdbcTemplate().queryForList(
          investSql.toString(),
          new Object[]
          { pk_person });
      // Up to five investment rows are copied as invest_fundcodeN and invest_percentN, with N from
      // 1 to 5.
      int loopSize3 = 0;
      if (investList.size() > 5)
      {
        loopSize3 = 5;
      }
      else
      {
        loopSize3 = investList.size();
      }
      for (int t = 0; t < loopSize3; t++)
      {
        Map investMap = (Map) investList.get(t);
        personMap.put("invest_fundcode" + (t + 1),
            (String) investMap.get("fund_code"));
        personMap.put("invest_percent" + (t + 1),
            (BigDecimal) investMap.get("invest_percent"));
      }

      /**
       * 受益人信息（多个）
       */
      StringBuffer beneficiarySql = new StringBuffer();
      beneficiarySql
          .append("  select b.name,b.identity_no,b.gender,b.birthday,b.relation,b.sequence ");
      beneficiarySql.append("  from eprk_beneficiary b ");
      beneficiarySql.append("  where b.pk_person = ? ");
      beneficiarySql.append("  order by sequence ");
      List beneficiaryList = getJdbcTemplate().queryForList(
          beneficiarySql.toString(),
          new Object[]
          { pk_person });
      // A person without beneficiaries is added once, as the bare person row.
      if (beneficiaryList == null || beneficiaryList.size() == 0)
        resultList.add(personMap);
      // Each beneficiary yields one row, always under the same bene_*1 keys. The first reuses
      // personMap, so it carries the person's columns. Later ones go into a fresh ListOrderedMap
      // that holds only the bene_* fields, so three beneficiaries give one full row followed by
      // two beneficiary-only rows.
      for (int j = 0; j < beneficiaryList.size(); j++)
      {
        if (j != 0)
          personMap = new ListOrderedMap(); // 这里不要对上面的personMap
                                            // remove，可能只有一个受益人、
        Map beneMap = (Map) beneficiaryList.get(j);
        personMap.put("bene_name1", (String) beneMap.get("name"));
        personMap.put("bene_id1",
            (String) beneMap.get("identity_no"));
        // Beneficiary gender 2 is stored as 0 and other values pass unchanged; the value is read
        // as a BigDecimal.
        personMap.put(
            "bene_gender1",
            ((BigDecimal) beneMap.get("gender"))
                .compareTo(new BigDecimal(2)) == 0 ? new BigDecimal(0)
                : (BigDecimal) beneMap.get("gender"));
        personMap.put("bene_birthday1",
            (String) beneMap.get("birthday"));
        personMap.put("bene_relation1",
            (String) beneMap.get("relation"));
        resultList.add(personMap);
      }
    }

    totalPaymentSum = unitPaymentSum.add(psnPaymentSum);
    /**
     * 名单规模+汇总数据信息+参数
     */
    Map paramMap = new HashMap();
    // person_count is the number of rows from the person query, so it can be smaller than listData
    // when persons have several beneficiaries.
    paramMap.put("person_count", new Integer(personList.size()));
    paramMap.put("unitPaymentSum", unitPaymentSum);
    paramMap.put("psnPaymentSum", psnPaymentSum);
    paramMap.put("totalPaymentSum", totalPaymentSum);

    Map retrunMap = new HashMap();
    retrunMap.put("paramMap", paramMap);
    retrunMap.put("listData", resultList);
    return retrunMap;
  }

  public void genApplyData(String pk_business_sum, InputStream templetIs,
      OutputStream os, Map basinfoMap)
  {

  }

  @Override
  public void modifyDefaultConfig(Map baseConfig, Business_sumVO sumvo)
  {

  }
}

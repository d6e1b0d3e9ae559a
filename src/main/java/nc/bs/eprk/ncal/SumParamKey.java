/*
 * Composite map key that pairs a rule set pk with an organization pk. Equality and hash both use
 * exactly these two fields, and a null field matches only null.
 */
package nc.bs.eprk.ncal;

public class SumParamKey {

  private String pk_rule_set;
  private String pk_org;

  public SumParamKey(String pk_rule_set, String pk_org) {
    super();
    this.pk_rule_set = pk_rule_set;
    this.pk_org = pk_org;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // The hash folds pk_org first and pk_rule_set second. The order only has to stay fixed, and it
    // need not follow the constructor's argument order.
    result = prime * result + ((pk_org == null) ? 0 : pk_org.hashCode());
    result = prime * result
        + ((pk_rule_set == null) ? 0 : pk_rule_set.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (getClass() != obj.getClass()) return false;
    SumParamKey other = (SumParamKey) obj;
    if (pk_org == null) {
      if (other.pk_org != null) return false;
    } else if (!pk_org.equals(other.pk_org)) return false;
    if (pk_rule_set == null) {
      if (other.pk_rule_set != null) return false;
    } else if (!pk_rule_set.equals(other.pk_rule_set)) return false;
    return true;
  }

}

/*
 * Raw HashMap subtype that adds no members, giving rule-calculation maps their own type.
 */
package nc.bs.eprk.rulecal;

import java.util.HashMap;

public class RuleCalMap extends HashMap{
}

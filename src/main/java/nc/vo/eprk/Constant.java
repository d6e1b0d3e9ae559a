/*
 * Holds fixed string values, such as an organization code, a plan name and record keys, shared as
 * static constants.
 */
package nc.vo.eprk;

public class Constant {
    
    public final static String MAINORG="0001";
    
    /**
     * 测试环境 委托计划名称
     */
    public final static String TRUST_PLAN_NAME="委托系统测试计划";
    
    public final static String PK_TOPIC = "00000000000000000001";
    
    
    public final static String PK_TRUST_PLAN = "0001CONST00000000000";
    
    /**
     * 人员身份证件类型 主键
     */
    public final static String PK_IDENTITY_TYPE="0001AA1000000000IK7N";
    
    /**
     * 人员身份证件无类型 主键
     */
    public final static String PK_IDENTITY_TYPE_NO="0001AA1000000600IK7N";
    
    /**
     * The private constructor keeps the class from being instantiated, so the fields are only used
     * statically.
     */
    private Constant() {    }
    
    
}

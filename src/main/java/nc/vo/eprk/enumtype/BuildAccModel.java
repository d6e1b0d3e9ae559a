/*
 * Account setup model as integer constants, coded 0 for centralized and 1 for decentralized.
 */
package nc.vo.eprk.enumtype;

import gbu.vo.foundation.base.EnumType;

public class BuildAccModel extends EnumType {
    public BuildAccModel(int value,String name){
        super(value,name);
    }
    public static final BuildAccModel CENTRALIZE  = new BuildAccModel(0,"集中式"); 
    public static final BuildAccModel DECENTRALIZE = new BuildAccModel(1,"分散式"); 
    
}

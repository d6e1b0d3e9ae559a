/*
 * Looks up table definitions through the Datadict instances, and reads a system property that
 * decides whether the metadata dictionary is used.
 */
package gbu.bs.eai.util;

import gbu.bs.eai.datadict.Datadict;
import gbu.bs.eai.datadict.TableDef;

import java.util.HashMap;

public class DatadictProvider {

    static HashMap tableDefCache = new HashMap();

    /**
     * 返回是否启用元数据定义系统
     * @return boolean
     */
    public static boolean isUseddc() {
        // A missing property means enabled; only a value other than "true", ignoring case,
        // disables it.
        String useddc = System.getProperty("Useddc");
        if (useddc == null || useddc.equalsIgnoreCase("true"))
            return true;
        else
            return false;
    }

    public static TableDef getTableDef(String tablename) {
        return Datadict.getDefaultInstance().findTableDef(tablename);
    }

    /**
     * Uses the Datadict instance for the named database instead of the default one.
     */
    public static TableDef getTableDef(String dbName,String tablename) {
        return Datadict.getInstance(dbName).findTableDef(tablename);
    }
}

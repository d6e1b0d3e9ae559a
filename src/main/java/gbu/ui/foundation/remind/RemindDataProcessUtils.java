/*
 * Turns reminder entries, each a map with a RemindDef under "def" and rows under "data", into
 * rendered row maps. getConfiguration registers every definition's template text in an in-memory
 * loader first. reformingRemindData then renders each entry with the shared default
 * DefualtRemindReforming or a custom subclass the definition names, keeping non-null results. An
 * entry that throws is logged and skipped, so the output can be shorter than the input.
 */
package gbu.ui.foundation.remind;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;

import gbu.ui.foundation.def.RemindDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class RemindDataProcessUtils {

    public static Configuration getConfiguration(List rs) {
        Configuration cfg = null;
        try {
            cfg = new Configuration();

            StringTemplateLoader stl = new StringTemplateLoader();
            // Templates are stored by name, so a later entry with the same name replaces the
            // earlier template.
            for (int i = 0; i < rs.size(); i++) {
                Map map = (Map) rs.get(i);
                RemindDef def = (RemindDef) map.get("def");
                // template name: function code + button code + definition id
                stl.putTemplate(def.getFuncCode()
                        + (def.getButtonCode() == null ? "" : def.getButtonCode())
                        + (def.getId() == null ? "" : def.getId()), def.getRemindTemplet());
            }
            cfg.setTemplateLoader(stl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cfg;
    }

    public static List reformingRemindData(List rs) {
        Configuration cfg = getConfiguration(rs);
        HashMap mapClass = new HashMap();
        List list = new ArrayList();

        DefualtRemindReforming defaultReforming = new DefualtRemindReforming();
        for (int i = 0; i < rs.size(); i++) {
            Map map = (Map) rs.get(i);
            RemindDef def = (RemindDef) map.get("def");
            List data = (List) map.get("data");
            try {
                DefualtRemindReforming reforming = null;
                if (StringUtils.isNotBlank(def.getUserDataProcessClass())) {
                    // custom processors are instantiated once per class name
                    reforming = (DefualtRemindReforming) mapClass.get(def.getUserDataProcessClass());
                    if (reforming == null) {
                        // The named class must be DefualtRemindReforming or a subclass; otherwise
                        // the cast fails and the entry is skipped.
                        reforming = (DefualtRemindReforming) (Class.forName(def.getUserDataProcessClass())
                                .newInstance());
                        mapClass.put(def.getUserDataProcessClass(), reforming);
                    }
                } else {
                    reforming = defaultReforming;
                }

                Map obj = (Map) reforming.reforming(def, data, cfg);
                if (obj != null) {
                    list.add(obj);
                    // Copies the entry's keys, including def and data, into the rendered row,
                    // overwriting any row column of the same name.
                    obj.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return list;
    }
}

/*
 * Follows the same flow as RemindDataProcessUtils but for SimpleRemindDef entries, each an entry
 * map with a definition under "def" and rows under "data". Templates are registered under the
 * definition id alone. Each entry is rendered by SimpleRemindReforming or a custom subclass named
 * in the definition. The result list holds the rendered message texts rather than row maps. Null
 * results and failing entries are left out.
 */
package gbu.ui.foundation.remind;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;

import gbu.ui.foundation.def.SimpleRemindDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class SimpleRemindDataProcessUtils
{

    public static Configuration getConfiguration(List rs)
    {
        Configuration cfg = null;
        try
        {
            cfg = new Configuration();

            StringTemplateLoader stl = new StringTemplateLoader();
            for (int i = 0; i < rs.size(); i++)
            {
                Map map = (Map) rs.get(i);
                SimpleRemindDef def = (SimpleRemindDef) map.get("def");
                // Because templates are keyed by id alone, entries that share an id overwrite each
                // other's template.
                stl.putTemplate(def.getId(), def.getRemindTemplet());
            }
            cfg.setTemplateLoader(stl);
        }
        catch (Exception e)
        {
            // Errors are only printed, and the Configuration may then lack the string loader.
            e.printStackTrace();
        }
        return cfg;
    }

    public static List reformingRemindData(List rs)
    {
        Configuration cfg = getConfiguration(rs);
        HashMap mapClass = new HashMap();
        List list = new ArrayList();

        SimpleRemindReforming defaultReforming = new SimpleRemindReforming();
        for (int i = 0; i < rs.size(); i++)
        {
            Map map = (Map) rs.get(i);
            SimpleRemindDef def = (SimpleRemindDef) map.get("def");
            List data = (List) map.get("data");
            try
            {
                SimpleRemindReforming reforming = null;
                if (StringUtils.isNotBlank(def.getUserDataProcessClass()))
                {
                    // One instance per class name is reused across entries, and the class must
                    // extend SimpleRemindReforming for the cast.
                    reforming = (SimpleRemindReforming) mapClass.get(def.getUserDataProcessClass());
                    if (reforming == null)
                    {
                        reforming = (SimpleRemindReforming) (Class.forName(def.getUserDataProcessClass())
                                .newInstance());
                        mapClass.put(def.getUserDataProcessClass(), reforming);
                    }
                }
                else
                {
                    reforming = defaultReforming;
                }

                Object obj = reforming.reforming(def, data, cfg);

                if (obj != null)
                {
                    // obj is the MSG string, not the row map, although the row itself still gains
                    // MSG.
                    list.add(obj);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();

            }
        }
        return list;
    }
}

/*
 * Renders a reminder message from the first row of a data list with a FreeMarker template, stores
 * the text under MSG in that same row map, and returns the map. The Configuration passed in must
 * already hold the named template, as RemindDataProcessUtils.getConfiguration provides. Empty data
 * yields null, and a template failure is rethrown as RuntimeException.
 */
package gbu.ui.foundation.remind;

import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.ui.foundation.def.RemindDef;
import gbu.ui.sm.desktop.CommonContext;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class DefualtRemindReforming
{

    public Object reforming(RemindDef def, List data, Configuration cfg)
    {

        Map map = null;
        String func = null;
        // The key joins the function code and the trimmed button code, and is used for the
        // register lookup. The template name uses the button code as stored.
        func = def.getFuncCode() + (def.getButtonCode() == null ? "" : def.getButtonCode().trim());
        // Returns null unless there is at least one row and a function register entry exists for
        // the key.
        if (data.size() > 0 && CommonContext.getFuncRegisterVO(func) != null)
        {
            map = (Map) data.get(0);
            map.put("FUNCCODE", def.getFuncCode());
            map.put("FUNCNAME", def.getFuncName());
            map.put("FIRSTWHERE", def.getFirstWhere());
            StringWriter w = new StringWriter();
            try
            {
                // Uses the same funcCode + buttonCode + id name the loader registered, e.g. F01,
                // B2 and 7 give F01B27, read as GBK.
                Template template = cfg.getTemplate(def.getFuncCode() + (def.getButtonCode() == null ? "" : def.getButtonCode())
                        + (def.getId() == null ? "" : def.getId()), "GBK");

                template.process(map, w);
                map.put("MSG", w.toString());
            } catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }
        return map;
    }

    public Object reforming(String id, List data, Configuration cfg)
    {

        Map map = null;
        if (data.size() > 0)
        {
            map = (Map) data.get(0);
            StringWriter w = new StringWriter();
            try
            {
                // Here the caller names the template directly and no register check is made.
                Template template = cfg.getTemplate(id, "GBK");

                template.process(map, w);
                map.put("MSG", w.toString());
            } catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }
        return map;
    }
}

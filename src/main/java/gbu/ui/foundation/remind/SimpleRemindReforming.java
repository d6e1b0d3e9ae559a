/*
 * Renders the first data row with the FreeMarker template named by a definition id or by a given
 * id, read as GBK. It writes the text into the row under MSG and returns only that text. Empty
 * data returns null, and any template error is rethrown as RuntimeException.
 */
package gbu.ui.foundation.remind;

import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.ui.foundation.def.SimpleRemindDef;

import java.io.StringWriter;
import java.util.List;
import java.util.Map;

public class SimpleRemindReforming
{

    public Object reforming(SimpleRemindDef def, List data, Configuration cfg)
    {

        Map map = null;

        if (data.size() > 0)
        {
            map = (Map) data.get(0);

            StringWriter w = new StringWriter();
            try
            {
                // The id must match the name used by
                // SimpleRemindDataProcessUtils.getConfiguration.
                Template template = cfg.getTemplate(def.getId(), "GBK");

                template.process(map, w);
                map.put("MSG", w.toString());

            }
            catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }
        // map is null only when data was empty.
        return map == null ? null : map.get("MSG");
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
                Template template = cfg.getTemplate(id, "GBK");

                template.process(map, w);
                map.put("MSG", w.toString());
            }
            catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }
        return map == null ? null : map.get("MSG");
    }
}

/*
 * Renders FreeMarker templates into strings. A static block builds one shared Configuration whose
 * template loader resolves template names through ConfigFactory.getInputStream. transform renders
 * with the default object wrapping and wraps any failure in a RuntimeException. transformString
 * copies the data map into a case-insensitive map, renders through a BeansWrapper, and lets
 * exceptions propagate to the caller. main renders one sample template with a small map and prints
 * it.
 */
package gbu.util.foundation.export;

import freemarker.cache.TemplateLoader;
import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateModel;

import gbu.util.foundation.config.ConfigFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.collections.map.CaseInsensitiveMap;

/**
 * some times we will also need it to transform freemarker template
 * 
 */
public class FreeMarkerUtil {
	public static Configuration cfg = null;
	static {
		try {
			cfg = new Configuration();
			TemplateLoader ctl = new TemplateLoader() {
				public Object findTemplateSource(String s) throws IOException {
					return ConfigFactory.getInputStream(s);
				}

				// A constant 0 means FreeMarker's cache never sees a template as changed, so a
				// cached template is not reloaded.
				public long getLastModified(Object obj) {
					return 0;
				}

				public Reader getReader(Object obj, String s)
						throws IOException {
					// s is the encoding FreeMarker asks for, used to decode the stream
					// ConfigFactory returned.
					return new InputStreamReader((InputStream) obj, s);
				}

				public void closeTemplateSource(Object obj) throws IOException {
				}
			};
			cfg.setTemplateLoader(ctl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String transform(String templateFile, Map map) {
		StringWriter w = new StringWriter();
		try {
			Template template = cfg.getTemplate(templateFile);
			template.process(map, w);
		} catch (Exception ex) {
			// Unlike transformString, a missing template or rendering error surfaces unchecked.
			throw new RuntimeException(ex);
		}
		return w.toString();
	}

	public static void main(String[] args) {
		Hashtable map = new Hashtable();
		map.put("aa", "bb");
		String[] dd = { "a", "b", "c" };
		Vector v = new Vector();
		v.add("sd");
		v.add("df");

		map.put("ss", v);
		String s = FreeMarkerUtil.transform("templet/invest_order.vm", map);
		System.out.println(s);
	}

	public static String transformString(String templateFile, Map map)
			throws Exception {
		// Keys are then matched regardless of case, so ${NAME} in a template finds an entry put as
		// "name".
		map = new CaseInsensitiveMap(map);
		StringWriter w = new StringWriter();

		Template template = cfg.getTemplate(templateFile);
		BeansWrapper beansWrapper = new BeansWrapper();
		// 设置null model,
		beansWrapper.setNullModel(TemplateModel.NOTHING);
		template.process(map, w, beansWrapper);

		// Flushing and closing a StringWriter does not clear its buffer, so toString still returns
		// the rendered text.
		w.flush();
		w.close();
		return w.toString();
	}
}

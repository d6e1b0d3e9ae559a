package gbu.bs.eai.util;

import com.thoughtworks.xstream.XStream;

/**
 * XStream for the data-exchange definitions (DataEntity, Worksheet … under eai-root). XStream
 * 1.4.18+ reads only explicitly allowed types, so the exchange model classes are allowed on top of
 * XStream's defaults.
 */
public class EaiXStream extends XStream {

	public EaiXStream() {
		super();
		allowTypesByWildcard(new String[] { "gbu.bs.eai.**" });
	}
}

package gbu.vo.foundation.util;

import com.thoughtworks.xstream.XStream;

/**
 * XStream for the bill definitions and the function tree. XStream 1.4.18+ refuses to read any
 * type not explicitly allowed, so the project's own classes (gbu.**, nc.**) are allowed here on
 * top of XStream's defaults (primitives, strings, collections, dates …).
 */
public class NCXStream extends XStream {

	public NCXStream() {
		super();
		allowTypesByWildcard(new String[] { "gbu.**", "nc.**" });
	}
}

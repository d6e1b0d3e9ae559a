/*
 * Hands out two shared XStream instances. One is set up for the bill-definition classes and the
 * other for FuncRegisterVO. Each is built on its first request and reused after that. Every listed
 * class is registered under its simple name, so the XML uses short element names instead of fully
 * qualified class names.
 */
package gbu.vo.foundation.util;

import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.ButtonDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.IBindingType;
import gbu.ui.foundation.def.IFormItemType;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.vo.sm.FuncRegisterVO;

public class BillDefXStreamFactory {
	
	//XML
	private static XStream xs = null;
	
	//结构树XML
	private static XStream tree = null;
	
	/**
	 * Both getters are synchronized so that two threads calling at once cannot each pass the null
	 * check and build separate instances.
	 */
	public static synchronized XStream getFuncTreeXStream(){
		if (null == tree) {
			tree = new NCXStream();
			addAlias(tree, FuncRegisterVO.class);
		}
		return tree;
	}

	public synchronized static XStream getBillDefXStream() {
		if (null == xs) {
			xs = new NCXStream();
			addAlias(xs, BillDef.class);
			addAlias(xs, ButtonDef.class);
			addAlias(xs, FieldDef.class);
			addAlias(xs, FieldDefSource.class);
			addAlias(xs, FormDef.class);
			addAlias(xs, FormItemDef.class);
			addAlias(xs, IBindingType.class);
			addAlias(xs, IFormItemType.class);
			addAlias(xs, QueryItemDef.class);
			addAlias(xs, QueryDef.class);
			addAlias(xs, TableDef.class);
		}
		return xs;
	}

	/**
	 * Drops the package prefix, so gbu.vo.sm.FuncRegisterVO becomes FuncRegisterVO. A name with no
	 * dot comes back whole, because lastIndexOf returns -1 and substring then starts at 0.
	 */
	public static String getClassAlias(Class c) {
		String fullName = c.getName();
		return fullName.substring(fullName.lastIndexOf(".") + 1);
	}

	/**
	 * Registers the class under its simple name on the given instance; two classes with the same
	 * simple name would collide on one alias.
	 */
	public static void addAlias(XStream xs, Class c) {
		xs.alias(getClassAlias(c), c);
	}
}

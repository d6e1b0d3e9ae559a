/*
 * Lazily builds one shared EaiXStream and registers the model and worksheet classes under their
 * simple names, so serialized XML uses short element names instead of fully qualified class names.
 */
package gbu.bs.eai.util;

import com.thoughtworks.xstream.XStream;

import gbu.bs.eai.excel.Worksheet;
import gbu.bs.eai.excel.WorksheetEntry;
import gbu.bs.eai.excel.WorksheetEntryItem;
import gbu.bs.eai.excel.WorksheetHeadItem;
import gbu.bs.eai.model.Checkdefine;
import gbu.bs.eai.model.DataEntity;
import gbu.bs.eai.model.EntryInputCheck;

public class EaiXStreamFactory {

    private static XStream xs = null;

    /**
     * Synchronized so concurrent first calls build and alias only one instance; every caller then
     * shares it, so aliases added later affect all of them.
     */
    public synchronized static XStream getXStream() {
        if (xs == null) {
            xs = new EaiXStream();

            addAlias(xs, DataEntity.class);
            addAlias(xs, Worksheet.class);
            addAlias(xs, WorksheetHeadItem.class);
            addAlias(xs, WorksheetEntry.class);
            addAlias(xs, WorksheetEntryItem.class);
            addAlias(xs, EntryInputCheck.class);
            addAlias(xs, Checkdefine.class);
        }

        return xs;
    }

    public static String getClassAlias(Class c) {
        String fullName = c.getName();
        // E.g. gbu.bs.eai.model.DataEntity gives DataEntity.
        return fullName.substring(fullName.lastIndexOf(".") + 1);
    }

    public static void addAlias(XStream xs, Class c) {
        xs.alias(getClassAlias(c), c);
    }

    public static void main(String[] args) {
        new EaiXStreamFactory();
    }
}

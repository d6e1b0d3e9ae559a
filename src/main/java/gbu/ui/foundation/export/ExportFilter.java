/*
 * Swing file chooser filter that shows directories plus files whose extension, taken in lower
 * case, equals the given suffix, and gives that suffix a readable description.
 */
package gbu.ui.foundation.export;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
 * 过滤器，只接受指定的文件
 */
public class ExportFilter extends FileFilter {
    String profix;

    public ExportFilter(String profix) {
        this.profix = profix;
    }

    public boolean accept(File file) {
        // Directories are always accepted so the user can still browse into them.
        if (file.isDirectory()) {
            return true;
        }
        String filename = file.getName();
        int index = filename.lastIndexOf('.');
        // The dot must be neither the first nor the last character, so names such as .xls or
        // report. are rejected.
        if (index > 0 && index < filename.length() - 1) {
            String suffix = filename.substring(index + 1).toLowerCase();
            if (suffix.equals(this.profix)) {
                return true;
            }
        }
        return false;
    }

    public String getDescription() {
        String des = "";
        // Only five suffixes have a description; any other suffix gives an empty string.
        if (this.profix.equals("xls")) {
            des = "Excel文件 (*.xls)";
        } else if (this.profix.equals("txt")) {
            des = "Text文件 (*.txt)";
        } else if (this.profix.equals("pdf")) {
            des = "Pdf文件 (*.pdf)";
        } else if (this.profix.equals("csv")) {
            des = "csv文件 (*.csv)";
        } else if (this.profix.equals("zip")) {
            des = "zip文件 (*.zip)";
        }
        return des;
    }
}

/*
 * Walks a directory tree from basePath down to a fixed depth. Each readable, non-hidden file whose
 * name passes the file filter is handed to an IFileOutput callback. Subdirectories are entered
 * only when their names pass the directory filter, and each recursion step gets its own Level
 * holding its depth. load starts the walk using the settings given to the constructor.
 */
package gbu.util.foundation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.util.HashMap;

public class FileReader {

    String accpetFile[];
    String accpetDir[];
    FilenameFilter filter;
    String basePath;
    Level level;
    /**
     * Depth counter for one recursion step; the defaults are replaced by the constructor and by
     * recurReadFile.
     */
    class Level{
        int curLevel = 0;
        int maxLevel = 3;
    }
    HashMap fileMap=new HashMap();
    IFileOutput outputHandler;
    ByteArrayOutputStream bao = new ByteArrayOutputStream();

    private void recurReadFile(File file, Level level) {
        // A directory is listed only while curLevel is below maxLevel. With depth 3, files in
        // basePath (level 0) and in two levels of subdirectories are visited; depth 0 visits
        // nothing.
        if (level.curLevel < level.maxLevel) {
            String files[] = file.list();
            for (int i = 0; i < files.length; i++) {
                File f = new File(file + File.separator + files[i]);
                if (f != null && f.exists() && !f.isHidden() && f.canRead()) {
                    if (f.isDirectory()) {
                        if (acceptDir(f.getName())) {  
                            Level l = new Level();
                            l.curLevel = level.curLevel + 1;
                            l.maxLevel = level.maxLevel;
                            recurReadFile(f, l);
                        }
                    } else {
                        if (f.isFile() && acceptFile(f.getName())) {                           
                            try {
                                if (outputHandler != null) {                                	
                                    outputHandler.output(f);
                                }
                            } catch (Exception e) {
                            	e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    public void load() {
        File f = new File(this.basePath);
        if (f != null && f.isDirectory()) {
            this.recurReadFile(f, level);
        }
    }

    public FileReader(String basePath, int depth, String accpetDir[], String accpetFile[], IFileOutput output) {
        this.basePath = basePath;
        this.level = new Level();
        this.level.curLevel = 0;
        this.level.maxLevel = depth;
        this.accpetFile = accpetFile;
        this.accpetDir = accpetDir;
        this.outputHandler = output;
    }

    /**
     * lastIndexOf >= 0 is a plain substring test, so "hbm" also accepts "old_hbm", and
     * acceptFile's ".xml" accepts "a.xml.bak". A null array accepts every name and an empty array
     * rejects every name.
     */
    public boolean acceptDir(String name) {
        if (this.accpetDir == null) {
            return true;
        }
        for (int i = 0; i < this.accpetDir.length; i++) {
            if (name.lastIndexOf(this.accpetDir[i]) >= 0) {
                return true;
            }
        }
        return false;
    }

    public boolean acceptFile(String name) {
        if (this.accpetFile == null) {
            return true;
        }
        for (int i = 0; i < this.accpetFile.length; i++) {
            if (name.lastIndexOf(this.accpetFile[i]) >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sample run: visits .properties and .xml files under directories whose names contain billdef
     * or hbm, in a fixed config path three levels deep, opening and closing each file read-only.
     */
    public static void main(String args[]) {
        FileReader fr = new FileReader("D:/dev/eprk5/config/", 3,new String[]{"billdef","hbm"},new String[]{".properties",".xml"},new IFileOutput(){
            public void output(File f) throws Exception {
                RandomAccessFile fis = new RandomAccessFile(f, "r");
                fis.close();
            }
        
        });
        fr.load();
    }
}

/*
 * Reports, for each enumeration class in this package, which bill fields use it and which codes it
 * holds. getFileName parses every XML bill definition in one directory and maps each enumeration
 * parameter to a list of title:label entries. main then loads each class named in the source
 * directory, prints its entries on one line and probes codes 0 to 39.
 */
package nc.vo.eprk.enumtype;

import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.util.foundation.EnumUtil;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  此方法为了清除无用的枚举，不是真正的业务功能
 *  使用方法为：
 *  1、设置basePath为此项目所在的硬盘路径
 *  2、运行此方法，程序输出各枚举在billdef中的使用情况及其取值
 *  3、手动删除未被使用的枚举。
 *  4、此方法所实现的对标量的定义的单元侦测，是在xml中的定义完全正确的情况下可以运行的，这个前提一定要注意。
 *  
 *  参数解释：
 *  1、basePath为你引用的billdef文件路径
 *  2、classPath为枚举类路径
 *  
 */
public class FieldsTest {

	/**
	 * 获取所有billdef中以枚举为参数的字段，按枚举类名收集单据标题和字段标签。
	 * @return 以枚举类名为键、使用该枚举的字段标签集合为值的映射。
	 * @throws FileNotFoundException
	 */
	public static Map getFileName() throws FileNotFoundException {
		Map m = new HashMap();
		// This must name an existing directory, because listFiles returns null for a missing path
		// or a plain file and the loop then throws.
		String basePath = "E:\\workspace\\sample_project\\config\\billdef";
		File f = new File(basePath);
		File[] fs = f.listFiles();
		
		for (int i = 0; i < fs.length; i++) {
			if (fs[i].isFile() && fs[i].getName().endsWith(".xml")) {
				InputStream inputStream = new FileInputStream(fs[i]);
				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);
				BillDef billdef;
				try {
					// The finally block closes the reader, and with it the file stream, even when
					// parsing fails. A failed close is ignored.
					billdef = (BillDef) BillDefXStreamFactory
							.getBillDefXStream().fromXML(inputStreamReader);
				} finally {
					try {
						inputStreamReader.close();
					} catch (IOException e) {
						// 关闭失败时忽略
					}
				}
				FieldDefSource[] fds = billdef.getFieldDefSources();
				for (int j = 0; j < fds.length; j++) {
					FieldDef[] fd = fds[j].getFieldDefs();
					for (int x = 0; x < fd.length; x++) {
						if(fd[x].getParameter().startsWith("nc.vo.eprk.enumtype")){
							if(m.keySet().contains(fd[x].getParameter())){
								List l = (List)m.get(fd[x].getParameter());
								Map mm = new HashMap();
								// The trailing tab separates entries when main prints one class's
								// list on a single line. For example, a bill titled T with a field
								// labelled F adds "T:F" followed by a tab.
								mm.put("label",billdef.getTitle()+":"+fd[x].getLabel()+"\t");
								l.add(mm);
							}
							else{
								List l = new ArrayList();
								Map mm = new HashMap();
								mm.put("label",billdef.getTitle()+":"+fd[x].getLabel()+"\t");
								l.add(mm);
								m.put(fd[x].getParameter(),l);
							}
						}
					}
				}
			}
		}
		return m;
	}

	public static void main(String[] args) throws SecurityException,
			ClassNotFoundException, FileNotFoundException {
		Map mm = getFileName();
		String classPath = "E:\\workspace\\sample_project\\src\\nc\\vo\\eprk\\enumtype";
		File f = new File(classPath);
		File[] fs = f.listFiles();
		for (int m = 0; m < fs.length; m++) {
			if (fs[m].isFile()) {
				// The class name is the file name up to its first dot, so Gender.java loads
				// nc.vo.eprk.enumtype.Gender. A file with no matching class ends main with
				// ClassNotFoundException.
				Class s = Class.forName("nc.vo.eprk.enumtype"
						+ '.'
						+ fs[m].getName().substring(0,
								fs[m].getName().indexOf('.')));

				if (s != null) {
					List l = (List) mm.get(s.getName());
					if (l != null) {
						Iterator it = l.iterator();
						while (it.hasNext()) {
							Map usage = (Map) it.next();
							System.out.print(usage.get("label"));
						}
					}
					System.out.println();
					// Only codes 0 to 39 are tried. For each code that resolves, it prints the
					// code found again from its label, a tab and the label; a code with no member
					// throws and is skipped.
					for (int i = 0; i < 40; i++) {
						try {
							System.out.print(EnumUtil.getShort(s, EnumUtil.getLabel(s,new Short((short) i)))
									+ "\t");
							System.out.print(EnumUtil.getLabel(s,new Short((short) i)));
							System.out.println();
						} catch (Exception e) {
							// 该编码在枚举中不存在，忽略
						}
					}
				}
			}
		}
	}
}

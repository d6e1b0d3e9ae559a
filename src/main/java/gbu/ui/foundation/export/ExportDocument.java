/*
 * Exports bill data to a file whose format follows the extension chosen in a Swing save dialog.
 * Text goes through FreeMarker templates loaded from the classpath, spreadsheets go through
 * ExportExcel or the runqian report engine, and PDF goes through the report engine. Each export
 * method first asks for a destination path through one of three chooser helpers and stops when
 * that path is empty. It then dispatches on the path's suffix. Template and report names are
 * derived from the BaseBillUI given to the constructor, so that ui is shared state behind every
 * call. Report datasets are built column by column from the bill's FieldDefSource entries, and
 * batch exports page through a remote query in chunks of 1000.
 */
package gbu.ui.foundation.export;

import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.dataset.Row;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.util.ReportUtils;

import freemarker.cache.ClassTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.print.RQPrintUtil;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.awt.Component;
import java.awt.Container;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.springframework.core.enums.LabeledEnum;
import org.springframework.core.enums.LabeledEnumResolver;
import org.springframework.core.enums.StaticLabeledEnumResolver;

/**
 * <p>Description: 用模版导出单据功能类</p>
 * 用模版导出的时候在各自的模块配置目录下
 * 创建以billName.vm文件既可（如: export01.vm）
 */
public class ExportDocument{
   /**
    * Built once in the constructor; transform loads every template through it by a name relative
    * to the classpath root.
    */
   Configuration config;
   /**
    * Joined with the lower-cased bill name and ".vm" or "_body.vm"; for example, bill name
    * Export01 gives templet/output/export01.vm.
    */
   String templatePath="templet/output/";//存放vm文件目录
   /**
    * Prefix for the report definition names built by getRaq_url and getQmd_url.
    */
   String printDefPath="query/printdef/";//存放raq文件目录
   /**
    * Set from ui.getFrame() and used as the owner of every chooser and confirm dialog, and cast to
    * Container for BannerDialog.
    */
   Component parent=null;//父容器
   BaseBillUI ui=null;
   /**
    * @param _ui BaseBillUI
    */
   public ExportDocument(BaseBillUI _ui) {
       ui=_ui;
       parent=ui.getFrame();
       config=new Configuration();
       // Rooted at "/", so a name such as templet/output/x.vm resolves from the classpath root and
       // not from this class's package.
       ClassTemplateLoader ctl=new ClassTemplateLoader(ExportDocument.class,"/");
       config.setTemplateLoader(ctl);
   }
   public void export_manager(List list){
		String filePath=getExportPath();
		// An empty path means the user cancelled the chooser or closed the overwrite prompt.
		if(filePath.equals("")) return;
		// With no dot, lastIndexOf returns -1 and substring(0) yields the whole path, which is why
		// the xls branch also tests indexOf(".")==-1; for example, "a.txt" gives "txt".
		String suffix=filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());//的后缀名
        if(suffix.equals("txt")){//模板导出
            Map map=new HashMap();
		    map.put("master",list);
    		// Rows reach the template as "master", and the template name comes from the
    		// lower-cased bill definition name.
    		export_txt(map,getVmFileName(),filePath);
    		ui.show_MSG_DLG("导出成功!");
        }
        else if(suffix.equals("xls")||filePath.indexOf(".")==-1){
         String raq_url=getRaq_url();//动态获取该raq的路径
    	   //查看是否存在raq文件
    	   if(ConfigFactory.getInputStream(raq_url)==null){
                ExportExcel ee=new ExportExcel(ui,filePath,getBillName());
                ee.export_manager(list);
            }
            else ui.show_MSG_DLG("导出成功!");
        }else if(suffix.equals("pdf")){
            // This branch makes no write call; any other suffix does nothing and shows no message.
            ui.show_MSG_DLG("导出成功!");
        }

	}
    /**
     *
     * @param list List
     * @param customerMap Map 自定义数据
     */
    public void export_manager(List list, Map customerMap) {
        String filePath = getExportPath();
        if (filePath.equals(""))
            return;
        String suffix = filePath.substring(filePath.lastIndexOf(".") + 1,
                                           filePath.length()); //的后缀名
        if (suffix.equals("txt")) { //模板导出
            Map map = new HashMap();
            map.put("master", list);
            // Custom entries are added after "master", so a "master" key in customerMap replaces
            // the list; customerMap must be non-null here, because HashMap.putAll(null) throws.
            map.putAll(customerMap);
            export_txt(map, getBillName(), filePath);
            ui.show_MSG_DLG("导出成功!");
        }
        else if(suffix.equals("xls")||filePath.indexOf(".")==-1){
        String raq_url = getRaq_url(); //动态获取该raq的路径
        //查看是否存在raq文件
        if (ConfigFactory.getInputStream(raq_url) == null) {
            ExportExcel ee = new ExportExcel(ui, filePath, getBillName());
            ee.export_manager(list);
        }
        else
            ui.show_MSG_DLG("导出成功!");
        }
        else if(suffix.equals("pdf")){
            ui.show_MSG_DLG("导出成功!");
        }
    }
	public void export_masterDetail(ParentValueObject mainvo){
		String filePath=getExportPath();
		if(filePath.equals("")) return;
		// Runs before the suffix is checked, so getChildren() must hold at least one collection
		// whatever format is picked; only the first child collection is used.
		List list = new ArrayList(mainvo.getChildren()[0]);
		String suffix=filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());//的后缀名
        if(suffix.equals("txt")){
            Map map=new HashMap();
    		// The template sees the parent object as "master" and the first child collection's
    		// rows as "sub".
    		map.put("master",mainvo);
    		map.put("sub",list);
    		export_txt(map,getBillName(),filePath);
    		ui.show_MSG_DLG("导出成功!");
        }
        else if(suffix.equals("xls")||filePath.indexOf(".")==-1){
            String raq_url=getRaq_url();
    	    //查看是否存在raq文件
    	    if(ConfigFactory.getInputStream(raq_url)==null){
                ExportExcel ee=new ExportExcel(ui,filePath,getBillName());
                ee.export_masterDetail(mainvo);
            }
            else ui.show_MSG_DLG("导出成功!");
        }
        else if(suffix.equals("pdf")){
            ui.show_MSG_DLG("导出成功!");
        }
	}
	public void export_manager3(List list,String billName){
		URL url=null;
		// getDestPath opens at C:\ with only the txt filter set, unlike getExportPath.
		String filePath=getDestPath();
		if(filePath.equals("")) return;
		String suffix=filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());
		if(suffix.equals("txt")){
			//先取vm资源文件
			url = ExportDocument.class.getResource("/"+templatePath+billName.toLowerCase()+".vm");
			if(url==null){
				ui.show_WARNING_DLG("找不到文件 /"+templatePath+billName.toLowerCase()+".vm");
				return;
			}
			Map map=new HashMap();
			map.put("master",list);
			export_txt(map,billName,filePath);	
		}
		else if(suffix.equals("xls")){
			ExportExcel get=new ExportExcel(ui,filePath,billName);
			get.export_manager(list);
		}
		// Reached after either branch and after any unmatched suffix.
		ui.show_MSG_DLG("导出成功!");
	}
	
	public void export_masterDetail3(ParentValueObject mainvo,String billName){
		URL url=null;
		String filePath=getDestPath();
		if(filePath.equals("")) return;
		// Same precondition as export_masterDetail: the first child collection must exist.
		List list = new ArrayList(mainvo.getChildren()[0]);
		String suffix=filePath.substring(filePath.lastIndexOf(".")+1,filePath.length());
		if(suffix.equals("txt")){
			//先取vm资源文件
			url = ExportDocument.class.getResource("/"+templatePath+billName.toLowerCase()+".vm");
			if(url==null){
				ui.show_WARNING_DLG("找不到文件 /"+templatePath+billName.toLowerCase()+".vm");
				return;
			}
			Map map=new HashMap();
			map.put("master",mainvo);
			map.put("sub",list);
			export_txt(map,billName,filePath);			
		}
		else if(suffix.equals("xls")){
			ExportExcel get=new ExportExcel(ui,filePath,billName);
			get.export_masterDetail(mainvo);
		}
		ui.show_MSG_DLG("导出成功!");		
	}
    
    /**
     *
     * @param hql String
     * @param billName String
     * @param customerMap Map
     */
    public void batchExport(final String hql, final String billName,
                            final Map customerMap){
        // The chooser offers only the txt filter, so batch output is always template text.
        final String filePath = getExportTxtPath();
        if (filePath.equals(""))
            return;
        // The whole export runs as one job passed to BannerDialog; checked exceptions leave it
        // wrapped in RuntimeException.
        RunnableWithReturn run = new RunnableWithReturn() {
            public Object run() {
                FileWriter writer = null;
                try {
                    // Opened once, with each rendered page appended, so the template is rendered
                    // once per page and any fixed text in it repeats on every page.
                    writer=new FileWriter(filePath);
                    SimpleBusiness simpleBusiness = (SimpleBusiness)RemoteObjectUtil.
                                                    getRemoteObjec(
                                                            "simpleBusiness",
                                                            SimpleBusiness.class);
                    // The total is read once before paging, with null as the first queryCount
                    // argument.
                    int size = simpleBusiness.queryCount(null, hql);
                    int perpaycount = 1000;
                    // Offsets step by the page size; for example, size 2500 gives i = 0, 1000,
                    // 2000, fetching 1000, 1000 and 500 rows, while size 0 skips the loop and
                    // leaves the newly created file empty.
                    for (int i = 0; i < size; i += perpaycount) {
                        List list = simpleBusiness.pageQuery(hql, i,
                                perpaycount);
                        Map map = new HashMap();
                        map.put("master", list);
                        // Custom values go in after "master", so a matching key overrides the page
                        // list.
                        if (customerMap != null)
                            map.putAll(customerMap);
                        String result = transform(templatePath +
                                                  billName.toLowerCase() +
                                                  ".vm", map);
                        writer.write(result);
                    }
                }
                catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                finally {
                    // A close failure is also rethrown; if it happens while another exception is
                    // propagating, it takes that exception's place, as Java finally semantics
                    // dictate.
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    }
                    catch (IOException ex1) {
                        throw new RuntimeException(ex1);
                    }
                }
                return null;
            }
        };
        // The frame owns the banner dialog that runs the job.
        BannerDialog.process(run, (Container)parent);
    }
    /**
     *
     * @param vo AbstractValueObject
     * @param pkName String
     * @param billName String
     * @param childClassName String
     * @param customerMap Map
     */
    public void batchExportMasterDetail(final AbstractValueObject vo,
                                        final String pkName,
                                        final String billName,
                                        final String childClassName,
                                        final Map customerMap) {
        final String filePath = getExportTxtPath();
        if (filePath.equals(""))
            return;
        RunnableWithReturn run = new RunnableWithReturn() {
            public Object run() {
                FileWriter writer = null;
                try {
                    writer=new FileWriter(filePath);
                    SimpleBusiness simpleBusiness = (SimpleBusiness)RemoteObjectUtil.
                                                    getRemoteObjec(
                                                            "simpleBusiness",
                                                            SimpleBusiness.class);
                    // The header is rendered once from the parent object with billName.vm; detail
                    // pages are then rendered with billName_body.vm.
                    Map map = new HashMap();
                    map.put("master", vo);
                    if (customerMap != null)
                        map.putAll(customerMap);
                    String result = transform(templatePath +
                                              billName.toLowerCase() +
                                              ".vm", map);
                    writer.write(result);
                    // The child query is built by concatenation; for example, childClassName
                    // OrderItem, pkName orderId and primary key 42 give: from OrderItem where
                    // orderId='42'.
                    String hql = "from " + childClassName + " where " +
                                 pkName + "='"
                                 + vo.
                                 getPrimaryKey() + "'";
                    int size = simpleBusiness.queryCount(null, hql);
                    int perpaycount = 1000;
                    for (int i = 0; i < size; i += perpaycount) {
                        List list = simpleBusiness.pageQuery(hql, i,
                                perpaycount);
                        // Each page model holds "sub" and the custom values but no "master", so
                        // the body template cannot see the parent.
                        Map map2 = new HashMap();
                        map2.put("sub", list);
                        if (customerMap != null)
                            map2.putAll(customerMap);
                        String result2 = transform(templatePath +
                                                  billName.toLowerCase() +
                                                  "_body.vm", map2);
                        writer.write(result2);
                    }
                }
                catch (Exception ex) {
                    throw new RuntimeException(ex);
                }
                finally {
                    try {
                        if (writer != null) {
                            writer.close();
                        }
                    }
                    catch (IOException ex1) {
                        throw new RuntimeException(ex1);
                    }
                }
                return null;
            }
        };
        BannerDialog.process(run, (Container)parent);
    }

    /**
     *
     * @param map Map
     * @param billName String
     * @param filePath String
     */
    public void export_txt(Map map,String billName,String filePath){
        // Rendering finishes before the file is opened, so a template error leaves the target file
        // untouched; the bill name is lower-cased here, so callers may pass any case.
        String result = transform(templatePath + billName.toLowerCase() + ".vm", map);
        BufferedWriter bw = null;
        try {
            // FileWriter writes with the platform default charset.
            bw = new BufferedWriter(new FileWriter(filePath));
            bw.write(result);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            }
            catch (IOException ex1) {
                throw new RuntimeException(ex1);
            }
        }

    }
    /**
     *
     * @param vos List
     * @param raqFile String
     * @return boolean
     */
    public boolean exportPdfNotWithQdf(List vos, String raqFile) {
        boolean success = false;
        String destPath = getExportPath();
        // This overload trims the path, so a blank path also counts as cancelled; the overload
        // below does not trim.
        if (!destPath.trim().equals("")) {
            try {
                String suffix = destPath.substring(destPath.lastIndexOf(".") +
                        1, destPath.length());
                // Unlike export_manager, a path without a dot is not treated as xls; it matches no
                // branch and returns false.
                if (suffix.equals("xls")) {
                    String raq_url=getRaq_url();
                    // On the ExportExcel route, success stays false, so true means only that the
                    // report engine wrote the file.
                    if (ConfigFactory.getInputStream(raq_url)==null){
                        ExportExcel ee = new ExportExcel(ui, destPath,
                                getBillName());
                        ee.export_manager(vos);
                    }
                    else{
                        try {
                            // The existence check above uses the report named after the query
                            // definition, while the report itself is built from the raqFile
                            // argument; only the first FieldDefSource defines the columns of ds0.
                            DataSet ds = createDataSet(vos,
                                    ui.getBillDef().
                                    getFieldDefSources()[0], "ds0");
                            IReport iReport = RQPrintUtil.makeReport(raqFile,
                                    new DataSet[] {
                                    ds}, getParameter());
                            ReportUtils.exportToExcel(destPath, iReport, false);
                            success = true;
                        }
                        catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                else if (suffix.equals("pdf")) {
                    DataSet ds = createDataSet(vos,
                                               ui.getBillDef().
                                               getFieldDefSources()[0], "ds0");
                    makePdf(new DataSet[] {
                            ds}, destPath, raqFile);
                    success = true;
                }
            }
            catch (Exception ex) {
                // Any failure, including one already wrapped below, leaves this method as a
                // RuntimeException instead of returning false.
                throw new RuntimeException(ex);
            }
        }
        return success;
    }
    public boolean exportPdfNotWithQdf(ParentValueObject vo,String raqFile){
        boolean success=false;
        String destPath=getExportPath();
        // No trim here, so a path of spaces is not treated as cancelled.
        if(!destPath.equals("")){
            try{
                String suffix=destPath.substring(destPath.lastIndexOf(".")+1,destPath.length());
                if(suffix.equals("xls")){
                    String raq_url=getRaq_url();
                    if(ConfigFactory.getInputStream(raq_url)==null){
                        ExportExcel ee=new ExportExcel(ui,destPath,getBillName());
                        ee.export_masterDetail(vo);
                    }
                    else{
                        try{
                            BillDef billdef=ui.getBillDef();
                            // The parent is wrapped in a one-element list, so it becomes the
                            // single row of ds0.
                            ArrayList list=new ArrayList();
                            list.add(vo);
                            DataSet ds=createDataSet(list,billdef.getFieldDefSources()[0],"ds0");
                            // One dataset per FieldDefSource; source i (i≥1) pairs with
                            // children[i-1], so three sources give ds0 from the parent, ds1 from
                            // children[0] and ds2 from children[1].
                            DataSet[] dataSets=new DataSet[billdef.getFieldDefSources().length];
                            dataSets[0]=ds;
                            for(int i=1;i<billdef.getFieldDefSources().length;i++){
                                DataSet dataSet=createDataSet(vo.getChildren()[i-1],billdef.getFieldDefSources()[i],"ds"+i);
                                dataSets[i]= dataSet;
                            }
                            IReport iReport=RQPrintUtil.makeReport(raqFile,dataSets,getParameter());
                            ReportUtils.exportToExcel(destPath,iReport,false);
                            success=true;
                        }catch(Exception e){throw new RuntimeException(e);}
                    }
                }
                else if(suffix.equals("pdf")){
                    // Builds the same dataset layout as the xls report route, but exports it to
                    // PDF.
                    BillDef billdef=ui.getBillDef();
                    ArrayList list=new ArrayList();
                    list.add(vo);
                    DataSet ds=createDataSet(list,billdef.getFieldDefSources()[0],"ds0");
                    DataSet[] dataSets=new DataSet[billdef.getFieldDefSources().length];
                    dataSets[0]=ds;
                    for(int i=1;i<billdef.getFieldDefSources().length;i++){
                        DataSet dataSet=createDataSet(vo.getChildren()[i-1],billdef.getFieldDefSources()[i],"ds"+i);
                        dataSets[i]= dataSet;
                    }
                    makePdf(dataSets,destPath,raqFile);
                    success=true;
                }
            }catch(Exception ex){
                throw new RuntimeException(ex);
            }
        }
        return success;
    }
    private void makePdf(DataSet[] ds,String destFilePath,String raqFile){
        try{
            IReport iReport=RQPrintUtil.makeReport(raqFile,ds,getParameter());
            ReportUtils.exportToPDF(destFilePath,iReport);
        }catch(Exception e){e.printStackTrace();throw new RuntimeException(e);}
    }
    private DataSet createDataSet(Collection vos, FieldDefSource fds,String dsname){
        DataSet ds=new DataSet(dsname);
        // Columns are named after the fields, in FieldDef order.
        for(int i=0;i<fds.getFieldDefs().length;i++){
            FieldDef fd=fds.getFieldDefs()[i];
            ds.addCol(fd.getField());
        }
        Iterator iterator=vos.iterator();
        while(iterator.hasNext()){
            // Every element must be an AbstractValueObject, or the cast throws; an empty
            // collection gives a dataset with columns but no rows.
            AbstractValueObject vo=(AbstractValueObject)iterator.next();
            Row row= ds.addRow();
            for(int i=0;i<fds.getFieldDefs().length;i++){
                FieldDef fd=fds.getFieldDefs()[i];
                // setData uses 1-based column indexes, so FieldDef i fills column i+1.
                row.setData(i+1,getFormatData(vo,fd.getField(),fds));
            }
        }
        return ds;
    }
    private Object getFormatData(AbstractValueObject vo,String jRField,FieldDefSource fds){
        // The checks run in order: null passes through, a reference object becomes text, a Short
        // becomes an enum label, a BigDecimal is rounded, and any other value is returned
        // unchanged.
        Object obj=vo.get(jRField);
        if(obj==null)return null;
        if(obj instanceof AbstractRefDataVO){
            return getRefData(jRField,obj,fds);
        }
        if(obj instanceof Short){
            return getLabel(jRField,(Short)obj,fds);
        }
        if(obj instanceof BigDecimal)
            return getFormatBigDecimal(jRField,obj,fds);
        return obj;
    }
    /**
     * Picks the displayed side of a reference value from the field's digit setting.
     */
    private String getRefData(String jRField,Object obj,FieldDefSource fds){
        boolean flag=false;
        FieldDef[] fd=fds.getFieldDefs();
        if(fd!=null){
            // Only the first FieldDef with a matching name counts; digit 0 selects getName and any
            // other digit selects getCode.
            for(int i=0;i<fd.length;i++){
                String fdName=fd[i].getField();
                if(fdName.equals(jRField)){
                    int fdDigit=fd[i].getDigit();
                    flag=fdDigit==0?true:false;
                    break;
                }
            }
        }
        // With no matching FieldDef, or null defs, flag stays false and the code is returned.
        AbstractRefDataVO ref=(AbstractRefDataVO)obj;
        return flag?ref.getName():ref.getCode();
    }
    private String getLabel(String key,Short code,FieldDefSource fds){
        String result="";
        try{
        LabeledEnumResolver resolver = new StaticLabeledEnumResolver();
            // The FieldDef parameter holds a class name, and Spring's resolver looks up that
            // class's labeled enum by the Short code.
            String param=fds.getFieldDef(key).getParameter();
        LabeledEnum le = resolver.getLabeledEnumByCode(Class.forName(
                param), code);
        result = le.getLabel();
        }catch(Exception ex){throw new RuntimeException(ex);}
        return result;
    }
    /**
     * 根据字段名及值及精度返回相应大小的BigDecimal
     * @param key String
     * @param obj Object
     * @param fds FieldDefSource
     * @return BigDecimal
     */
    private BigDecimal getFormatBigDecimal(String key,Object obj,FieldDefSource fds){
        FieldDef[] fieldDefs=fds.getFieldDefs();
        // Rebuilt on every call; when two FieldDefs share a field name, the later one sets the
        // scale.
        Map fieldDigitMap=new HashMap();
        for(int i=0;i<fieldDefs.length;i++){
            fieldDigitMap.put(fieldDefs[i].getField(),new Integer(fieldDefs[i].getDigit()));
        }
        Integer xiaoshu=(Integer)fieldDigitMap.get(key);
        // ROUND_HALF_UP rounds to nearest, ties away from zero. With digit 2, 1.231 becomes 1.23 and
        // -1.231 becomes -1.23. A field with no FieldDef gets scale 0, so 3.2 becomes 3.
        return ((BigDecimal)obj).setScale(xiaoshu==null?0:xiaoshu.intValue(),BigDecimal.ROUND_HALF_UP);
    }
	public String getExportTxtPath(){
        JFileChooser fileChooser = new JFileChooser();
	    // setFileFilter also selects txt, while the chooser's own accept-all filter stays
	    // available.
	    fileChooser.setFileFilter(new ExportFilter("txt"));//默认后缀名为txt格式
		int result = fileChooser.showSaveDialog(parent);
        // The filter active when the dialog closes drives addSuffix, which appends an extension
        // only when this description equals one of its literal strings.
        String des=fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";
        // Cancelling or selecting nothing leaves the result as "".
        if (file != null && result == fileChooser.APPROVE_OPTION) {
			File tFile = new File(addSuffix(des,file));
			if (tFile.exists()) {
				// NO reopens the chooser recursively; closing the prompt with neither answer
				// leaves "" and the export stops.
				int subResult = JOptionPane.showConfirmDialog(parent, "文件已存在,是否覆盖?","请注意!",JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION)
					fPath = tFile.getPath();
				else if(subResult==JOptionPane.NO_OPTION)
					fPath = getExportTxtPath(); //提示保存的文件
			}
            else
				fPath = tFile.getPath();
		}
        return fPath;
	}
	public String getVm_url(){
		// Lower-cases the bill definition name; getVmFileName has already done so.
		return templatePath+getVmFileName().toLowerCase()+".vm";
	}
	public String getRaq_url(){
		// Uses the lower-cased query definition name, while getQmd_url below keeps that name's
		// case.
		return printDefPath+getRaqFileName()+".raq";
	}
    public String getQmd_url(){
        return printDefPath+ui.getQueryDefName()+".raq";
    }
    /**
  * 获得保存的文件路径
  * 返回:String 文件路径
  */
    public String getExportPath(){
    JFileChooser fileChooser = new JFileChooser();
  	InputStream vm_url=ConfigFactory.getInputStream(getVm_url());
  	InputStream raq_url=ConfigFactory.getInputStream(getRaq_url());
        // The streams are only tested for null to see which files exist: raq only adds pdf, vm
        // only adds txt, both add pdf and txt.
        if(vm_url==null&&raq_url!=null)
    fileChooser.setFileFilter(new ExportFilter("pdf"));//pdf格式
        else if(raq_url==null&&vm_url!=null)
   fileChooser.setFileFilter(new ExportFilter("txt"));//txt格式
        else if(vm_url!=null&&raq_url!=null){
       fileChooser.setFileFilter(new ExportFilter("pdf"));//pdf格式
	     fileChooser.setFileFilter(new ExportFilter("txt"));//txt格式
	     }
	     // Added last in every case, and setFileFilter selects what it adds, so xls is the
	     // preselected format.
	     fileChooser.setFileFilter(new ExportFilter("xls"));//默认后缀名为xls格式
		int result = fileChooser.showSaveDialog(parent);
		String des=fileChooser.getFileFilter().getDescription();
		File file = fileChooser.getSelectedFile();
		String fPath = "";

        if (file != null && result == fileChooser.APPROVE_OPTION) {

			File tFile = new File(addSuffix(des,file));
			if (tFile.exists()) {
				int subResult = JOptionPane.showConfirmDialog(parent, "文件已存在,是否覆盖?","请注意!",JOptionPane.YES_NO_OPTION);
				if (subResult == JOptionPane.YES_OPTION)
					fPath = tFile.getPath();
				else if(subResult==JOptionPane.NO_OPTION)
					fPath = getExportPath(); //提示保存的文件
				                  }
            else
				fPath = tFile.getPath(); }
			return fPath;
	}
  private static String addSuffix(String des,File file){
    // The end-of-path check ignores case, but the description must match exactly; for example,
    // "report" under the Excel description becomes "report.xls", "report.XLS" stays as it is, and
    // an unmatched description adds nothing.
    if(!file.getPath().toLowerCase().endsWith(".xls")&&des.equals("Excel文件 (*.xls)"))
          return file.getPath()+".xls";
          else if(!file.getPath().toLowerCase().endsWith(".txt")&&des.equals("Text文件 (*.txt)"))
                return file.getPath()+".txt";
              else if(!file.getPath().toLowerCase().endsWith(".pdf")&&des.equals("Pdf文件 (*.pdf)"))
                    return file.getPath()+".pdf";
          else return file.getPath();
  }    private String transform(String templateName, Map map) {
        StringWriter w = new StringWriter();
        try {
            Template template = config.getTemplate(templateName);
            template.process(map, w);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return w.toString();
    }
    /**
   * ExportDocument具体实现方法:获得相应的billName
   * 返回:String
   */
  public String getBillName(){
      return ui.getBillDefName();
  }
  /**
   * ExportDocument具体实现方法:获得相应的raq模版名称
   * 返回:String
   */
  public String getRaqFileName(){
      return ui.getQueryDefName().toLowerCase();
  }
  /**
   *ExportDocument具体实现方法:获得相应的vm模版名称
   *返回:String
   */
  public String getVmFileName(){
      return ui.getBillDefName().toLowerCase();
  }
  /**
   * ExportDocument具体实现方法:获得相应的报表参数
   * 返回:Map
   */
  public Map getParameter(){
    // A fresh empty map, so reports built here receive no parameters.
    return new HashMap();
  }
  /**
   * ExportDocument具体实现方法:获得相应单据对应的sql主键名称
   * 返回:String
   */
  public String getPk_value(){
  	return "";
  }
  
    private String getDestPath() {
        JFileChooser filechooser = new JFileChooser("C:\\");
        filechooser.setFileFilter(new ExportFilter("txt"));
        int result = filechooser.showSaveDialog(parent);
        String des=filechooser.getFileFilter().getDescription();
        File file = filechooser.getSelectedFile();
        if (file != null && result == filechooser.APPROVE_OPTION) {
            File file2 = new File(addSuffix(des,file));
            // file2 already carries any suffix addSuffix would add, so applying addSuffix again
            // cannot add a second extension.
            if (!file2.exists())
                return addSuffix(des,file2);
            else {
                int dialogresult = JOptionPane.showConfirmDialog(parent,
                        "文件已存在,是否覆盖?",
                        "请注意!",
                        JOptionPane.YES_NO_OPTION);
                if (dialogresult == JOptionPane.YES_OPTION)
                return addSuffix(des,file2);
                else if(dialogresult==JOptionPane.NO_OPTION)
                    return getDestPath(); //提示保存的文件
            }
        }
    return "";
  }
/**
 * A standalone harness that renders xx.vm from the classpath root with one key, "xxx", mapped to a
 * single space, and writes the text to a fixed file on drive D.
 */
public static void main(String[] args) {
    Map map=new HashMap();
    map.put("xxx"," ");
    StringWriter w=new StringWriter();
    Configuration config=new Configuration();
    ClassTemplateLoader ctl=new ClassTemplateLoader(ExportDocument.class,"/");

    config.setTemplateLoader(ctl);

    try{
        Template template=config.getTemplate("xx.vm");
        template.process(map,w);
    }catch(Exception ex){throw new RuntimeException(ex);}
    BufferedWriter bw=null;
    try{
        bw=new BufferedWriter(new FileWriter("D:/xx.txt"));
        bw.write(w.toString());
    }catch(Exception ex){throw new RuntimeException(ex);}
    finally{
        try{
            bw.close();
        }catch(IOException ex){throw new RuntimeException(ex);}
    }
}
}

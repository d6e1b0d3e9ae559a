/*
 * Builds Runqian report4 reports from parameter maps and opens them in a print-preview window.
 * makeDataSet turns a map into a main dataset "ds0" holding one row of scalar values, plus one
 * detail dataset for each List-valued key. makeReport and makeReportWithParam load a serialized
 * ReportDefine through ConfigFactory, bind the datasets and parameters into a Context, attach two
 * logo images, and calculate the result with Engine. The show overloads build or take an IReport
 * and wrap it in a PrintFrame. getRaqOutputParam supplies organisation, user and work-date values
 * from ClientENV as report parameters.
 */
package gbu.ui.foundation.print;

import com.runqian.report4.control.PrintFrame;
import com.runqian.report4.dataset.DataSet;
import com.runqian.report4.dataset.Row;
import com.runqian.report4.model.ReportDefine;
import com.runqian.report4.model.engine.ExtCellSet;
import com.runqian.report4.model.expression.graph.StatisticGraph;
import com.runqian.report4.usermodel.Context;
import com.runqian.report4.usermodel.Engine;
import com.runqian.report4.usermodel.IReport;
import com.runqian.report4.usermodel.Param;
import com.runqian.report4.usermodel.ParamMetaData;

import gbu.ui.foundation.util.ClientENV;
import gbu.util.foundation.config.ConfigFactory;

import java.awt.Component;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.print.PrinterJob;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.print.PrintService;
import javax.swing.JOptionPane;

/**
 * 润乾报表打印出函数
 *
 */
public class RQPrintUtil {

    /**
     * 根据map参数生成数据集合
     * <p>
     * 如果一个map参数的key的值是一个list，那么认为是明细数据
     */
    public static DataSet[] makeDataSet(Map paras) {
        // The main dataset is always element 0 of the result. Detail datasets follow it in the
        // map's key iteration order.
        ArrayList ret = new ArrayList();
        DataSet mainDs = new DataSet("ds0");
        ret.add(mainDs);
        for (Iterator iterator = paras.keySet().iterator(); iterator.hasNext(); ) {
            String colName = (String) iterator.next();
            // A List value becomes its own dataset named after the key. Every other key, including
            // one with a null value, becomes a column of ds0. For example,
            // {"name":"A","items":[{"qty":1}]} gives ds0 with column name, and a dataset items
            // with column qty.
            if (paras.get(colName) != null && paras.get(colName) instanceof List) {
                DataSet subDs = makeDataSet0(colName, (List) paras.get(colName));
                ret.add(subDs);
            } else {
                mainDs.addCol(colName);
            }
        }
        // Exactly one row is added, so ds0 holds the scalar values as a single record. Column
        // indexes are 1-based, which is why the loop runs from 1 to getColCount inclusive.
        Row row = mainDs.addRow();
        for (int i = 1; i <= mainDs.getColCount(); i++) {
            String key = mainDs.getColName(i);
            row.setData(i, paras.get(key));
        }
        return (DataSet[]) ret.toArray(new DataSet[ret.size()]);
    }

    //生成单个数据集
    static DataSet makeDataSet0(String name, List paras) {
        DataSet ds = new DataSet(name);
        // An empty list gives a dataset with no columns and no rows.
        if (paras.size() == 0)
            return ds;
        // Columns are taken only from the first map's keys. A key that appears only in later maps
        // is dropped, and a key missing from a later map reads as null. Every element must be a
        // Map, or the cast throws ClassCastException.
        Map map = (Map) paras.get(0);
        for (Iterator iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String o = (String) iterator.next();
            ds.addCol(o);
        }
        for (Iterator iterator = paras.iterator(); iterator.hasNext(); ) {
            Map map2 = (Map) iterator.next();
            Row row = ds.addRow();
            for (int i = 1; i <= ds.getColCount(); i++) {
                String key = ds.getColName(i);
                row.setData(i, map2.get(key));
            }
        }
        return ds;
    }

    /**
     * 根据map制作报表函数
     *
     * @param reportFile 报表文件名
     * @param paras      参数列表
     */
    public static IReport makeReport(String reportFile, Map paras) {
        return makeReport(reportFile, makeDataSet(paras), paras);
    }

    /**
     * 制作报表的函数
     *
     * @param reportFile 报表文件 名字
     * @param datasets   数据集
     * @param paras      参数
     */
    public static IReport makeReport(String reportFile, DataSet[] datasets, Map paras) {
        try {


            // The licence file name is set on every call, before any definition is loaded or
            // calculated.
            ExtCellSet.setLicenseFileName("report4.lic");

            // A null stream means the definition could not be found. That case is turned into an
            // explicit error naming the file.
            InputStream fis = ConfigFactory.getInputStream(reportFile);
            if (fis == null) {
                throw new RuntimeException("找不到打印定义文件" + reportFile);
            }
            ObjectInputStream ois = new ObjectInputStream(fis);
            ReportDefine reportDefine = (ReportDefine) ois.readObject();

            Context context = new Context();

            for (int i = 0; i < datasets.length; i++) {
                DataSet ds = datasets[i];
                context.setDataSet(ds.getDataSetName(), ds);
            }

            ParamMetaData pmd = reportDefine.getParamMetaData();
            String paramOrMocrName = "";

            // Only parameters declared in the report definition receive values. Map keys that are
            // not declared are ignored, and declared names missing from the map get null.
            if ((pmd != null) && (paras != null)) {
                for (int i = 0; i < pmd.getParamCount(); i++) {
                    paramOrMocrName = pmd.getParam(i).getParamName();
                    context.setParamValue(paramOrMocrName, paras.get(paramOrMocrName));
                }
            }

            //下面是添加 单位的二个LOGO文件，打印到了任何报表上。
            attachImageParam(context, "clpc_logo", "/clpc_logo.jpg");
            // Both logos are read from the classpath root on every call. If a resource is missing,
            // ImageIO.read receives null and throws, so the whole report fails.
            attachImageParam(context, "ccb_logo", "/ccb_logo.gif");

            Engine engine = new Engine(reportDefine, context);
            return engine.calc();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, including a missing definition file, is printed and then rethrown as
            // an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    //与makeReport相同，但先把参数map中的每个key登记为报表参数
    public static IReport makeReportWithParam(String reportFile, DataSet[] datasets, Map paras) {
        try {
            ExtCellSet.setLicenseFileName("report4.lic");

            InputStream fis = ConfigFactory.getInputStream(reportFile);
            if (fis == null) {
                throw new RuntimeException("找不到打印定义文件" + reportFile);
            }
            ObjectInputStream ois = new ObjectInputStream(fis);
            ReportDefine reportDefine = (ReportDefine) ois.readObject();

            Context context = new Context();

            for (int i = 0; i < datasets.length; i++) {
                DataSet ds = datasets[i];
                context.setDataSet(ds.getDataSetName(), ds);
            }

            ParamMetaData pmd = reportDefine.getParamMetaData();
            // When the definition declares no parameters, an empty metadata object is created so
            // that the map keys can still be registered.
            if (pmd == null) {
                pmd = new ParamMetaData();
                reportDefine.setParamMetaData(pmd);
            }

            // Every map key is added as a Param, even if the definition already declares that
            // name. As a result, the loop below assigns values for all map keys as well as for any
            // names declared earlier.
            if (paras != null) {
                Iterator i = paras.keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    Param param = new Param();
                    param.setParamName(key);
                    pmd.addParam(param);
                }
            }

            String paramOrMocrName = "";
            if ((pmd != null) && (paras != null)) {
                for (int i = 0; i < pmd.getParamCount(); i++) {
                    paramOrMocrName = pmd.getParam(i).getParamName();
                    context.setParamValue(paramOrMocrName, paras.get(paramOrMocrName));
                }
            }
            //下面是添加 单位的二个LOGO文件，打印到了任何报表上。
            attachImageParam(context, "clpc_logo", "/clpc_logo.jpg");
            attachImageParam(context, "ccb_logo", "/ccb_logo.gif");

            Engine engine = new Engine(reportDefine, context);
            return engine.calc();
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads an image from the classpath and converts it to bytes with StatisticGraph. The bytes
     * are stored as a Context parameter value so the report can show the image.
     */
    public static void attachImageParam(Context context, String paramName, String imagePath) throws Exception {
        BufferedImage bimage = ImageIO.read(RQPrintUtil.class.getResource(imagePath));
        byte[] imageBytes = StatisticGraph.getImageBytes(bimage, (byte) 1);
        context.setParamValue(paramName, imageBytes);
    }

    /**
     * 直接显示报表的函数
     *
     * @param frame      父窗体
     * @param reportFile 报表文件名
     * @param datasets   数据集
     * @param paras      参数
     */
    public static void show(Component frame, String reportFile, DataSet[] datasets, Map paras) {
        IReport report = makeReport(reportFile, datasets, paras);
        show(frame, report);
    }

    /**
     * 直接显示报表的函数
     */
    public static void show(Component frame, IReport report) {
        // If the component is null or has no Frame ancestor, JOptionPane supplies its shared root
        // frame as the owner.
        Frame owner = JOptionPane.getFrameForComponent(frame);
        try {
            // The anonymous subclass checks for at least one installed print service before
            // delegating to the normal print. With no printer, it shows a message and returns
            // without printing.
            PrintFrame f = new PrintFrame(report, null, null, null, false, owner) {
                @Override
                public void print() {
                    PrintService ps[] = PrinterJob.lookupPrintServices();
                    if (ps.length == 0) {
                        JOptionPane.showMessageDialog(this, "找不到打印机");
                        return;
                    }
                    super.print();
                }

            };
            f.setTitle("打印预览");
            f.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The same values are stored under two naming schemes: pk_org/pk_operator/workday and
     * org_name/operator/workdate. Reports that use either set of names receive them. A current
     * organisation and user must be set in ClientENV.
     */
    public static Map getRaqOutputParam() {
        HashMap raqhashMap = new HashMap();

        raqhashMap.put("pk_org", ClientENV.getInstance().getCurOrg().getName());
        raqhashMap.put("pk_operator", ClientENV.getInstance().getCurUser().getName());
        raqhashMap.put("workday", ClientENV.getInstance().getWorkDate());

        raqhashMap.put("org_name", ClientENV.getInstance().getCurOrg().getName());
        raqhashMap.put("org_code", ClientENV.getInstance().getCurOrg().getCode());

        raqhashMap.put("operator", ClientENV.getInstance().getCurUser().getName());
        raqhashMap.put("workdate", ClientENV.getInstance().getWorkDate());

        return raqhashMap;
    }


    /**
     * 直接显示报表的函数
     *
     * @param parent     父窗体
     * @param reportFile 报表文件名
     * @param paras      参数
     */
    public static void show(Component parent, String reportFile, Map paras) {
        // This overload derives the datasets from the map through makeReport(String, Map). It
        // passes true instead of false to PrintFrame and keeps the default print behaviour,
        // without the printer check.
        IReport report = makeReport(reportFile, paras);
        Frame f = JOptionPane.getFrameForComponent(parent);
        try {
            PrintFrame pf = null;
            pf = new PrintFrame(report, null, null, null, true, f);

            pf.setTitle("打印预览");
            pf.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}

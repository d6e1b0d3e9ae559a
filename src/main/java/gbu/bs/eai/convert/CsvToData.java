/*
 * Parses GBK-encoded, comma-separated bytes into one map per line, keyed by the column names of a
 * mapping definition. convert loads the mapping file and takes the column entities from the
 * worksheet's first child. It rejects lines whose item count differs from the column count and
 * passes every cell to SingleCheckImpl. Problems are appended to the shared errMsg and warnMsg
 * buffers rather than thrown.
 */
package gbu.bs.eai.convert;

import gbu.bs.eai.convert.check.SingleCheckImpl;
import gbu.bs.eai.convert.check.vo.SingleCheckVO;
import gbu.bs.eai.excel.Worksheet;
import gbu.bs.eai.excel.WorksheetEntry;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.model.DataEntity;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.vo.foundation.BusinessException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CsvToData extends AbstractInputStreamToData {

    @Override
    public List<Map<String, String>> convert(String path, Object src, Map map, StringBuffer errMsg, StringBuffer warnMsg) {
        List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();

        if (StringUtils.isBlank(path)) {
            throw new BusinessException("路径不能为空！");
        }
        if (src == null) {
            throw new BusinessException("传输数据不能为空！");
        }

        // The mapping is handed back through the caller's map under DataMapping, and its context
        // is stored in the thread-local DataMapping.mappingContextLocal for the current thread.
        DataMapping dm = new DataMapping();
        map.put("DataMapping", dm);
        MappingContext context = new MappingContext();
        DataMapping.mappingContextLocal.set(context);
        context.setSimpleBusiness(new SimpleBusinessBO());
        context.setPropertie("isConfim", "true");
        dm.setMapFile(path);
        dm.initialise();
        // entryStartRow must be a String holding an integer; it replaces the from-row of the first
        // worksheet entry, and a non-numeric value throws NumberFormatException.
        if (map.get("entryStartRow") != null) {
            ((WorksheetEntry) dm.getMappingInfo().getSourceDataEntity().getChildDataEntitys()[0]).setFromrow(new Integer((String) (map.get("entryStartRow"))));
        }

        Worksheet worksheet = (Worksheet) dm.getMappingInfo().getSourceDataEntity();
        DataEntity[] entries = worksheet.getChildDataEntitys()[0].getChildDataEntitys();
        List<DataEntity> vos = Arrays.asList(entries);
        // Every line must have exactly this many items; cell i is checked against entity i and
        // stored under its name.
        int proCount = entries.length;

        // Any src that is not a byte array yields an empty list.
        if (src instanceof byte[]) {
            try {
                //实例化InputStreamReader对象
                InputStreamReader read = new InputStreamReader(new ByteArrayInputStream((byte[]) src), "GBK");
                //实例化BufferedReader对象
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = "";
                int lineCount = 1;
                Map<String, String> lineMap = null;
                String value = "";
                String[] data = null;
                SingleCheckVO singleCheckVO = null;
                // Reading ends at end of input or at the first blank line, so lines after a blank
                // one are not read.
                while ((lineTxt = (bufferedReader != null ? bufferedReader.readLine() : null)) != null
                        && StringUtils.isNotBlank(lineTxt)) {
                    // split drops trailing empty items: with 3 columns, a,,c gives 3 items, but
                    // a,b, gives 2 and is reported as a bad line.
                    data = lineTxt.split(",");
                    if (data.length != proCount) {
                        errMsg.append("文件解析错误：文件第" + lineCount + "行出错，数据项应为" + proCount + "个！");
                        // lineCount still advances for rejected lines, so later messages name the
                        // line's real position in the file.
                        lineCount++;
                        continue;
                    }
                    lineMap = new HashMap<String, String>();
                    for (int i = 0; i < data.length; i++) {
                        value = data[i];
                        DataEntity dataEntity = vos.get(i);
                        singleCheckVO = new SingleCheckVO(lineCount, dataEntity, value);
                        singleCheckVO.setErrMsg(errMsg);
                        singleCheckVO.setWarnMsg(warnMsg);
                        new SingleCheckImpl().check(singleCheckVO);
                        // The raw value is stored even when a check fails; failures show only in
                        // errMsg.
                        lineMap.put(dataEntity.getName(), data[i]);
                    }
                    resultList.add(lineMap);
                    lineCount++;
                    if(lineCount % 20000 == 0){
                        System.gc();
                    }
                }
                if (read != null) {
                    read.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            System.gc();
        }

        return resultList;
    }
}

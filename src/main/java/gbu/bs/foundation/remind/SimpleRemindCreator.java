/*
 * Builds reminder entries for a subsystem from XML reminder definitions, keeping one cached
 * creator per system name. getInstance loads remind/<system>_remind.xml once into a list of
 * SimpleRemindDef. createRemindList then walks that list, fills org placeholders in each
 * definition's SQL from the client environment and stores the result on the definition. It hands
 * each definition to createRemind, which runs either a custom RemindDataGenerate class or a count
 * query. Every caller of the same instance shares the definition objects, so createRemindList is
 * synchronized.
 */
package gbu.bs.foundation.remind;

import com.thoughtworks.xstream.XStream;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.ui.foundation.def.SimpleRemindDef;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 通过数据库查询生成提醒内容
 */
public class SimpleRemindCreator extends BaseBusinessBO {
    /**
     * Keyed by system name and guarded by synchronizing on the map itself in getInstance.
     */
    private static HashMap instanceMap = new HashMap(); // 按system缓存的实例
    private List reminds; // 提醒定义的xml列表

    private SimpleRemindCreator() {
    }

    /**
     * @param system
     * @return
     */
    public static SimpleRemindCreator getInstance(String system) {
        // If loadConfig throws, nothing is stored, so the next call for the same system tries
        // loading again.
        synchronized (instanceMap) {
            SimpleRemindCreator c = (SimpleRemindCreator) instanceMap.get(system);
            if (null == c) {
                c = new SimpleRemindCreator();
                c.loadConfig(system);
                instanceMap.put(system, c);
            }
            return c;
        }
    }

    private void loadConfig(String system) {
        String path = "remind/" + system + "_remind.xml"; //放置在remind目录下，如 remind/hr_remind.xml
        XStream xs = new XStream();
        // The root element becomes an ArrayList and each remindDef child a SimpleRemindDef, so
        // reminds ends up a List of definitions.
        xs.alias("reminds", ArrayList.class);
        xs.alias("remindDef", SimpleRemindDef.class);
        xs.allowTypes(new Class[] { SimpleRemindDef.class }); // XStream 1.4.18+ refuses unlisted types

        try {
            InputStream inputStream = ConfigFactory.getInputStream(path);
            if (null == inputStream) {
                // This exception is itself caught below, printed, and replaced by the generic
                // template error.
                throw new BusinessException("没有找到" + path);
            }
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            try {
                reminds = (List) xs.fromXML(inputStreamReader);
            } finally {
                inputStreamReader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new BusinessException("提醒模板文件定义错误");
        }
    }

    /**
     * 
     * @param def
     * @return 返回提醒数据的列表，一个提醒模版可能生成多条
     */
    public List createRemind(SimpleRemindDef def) {
        List retList = new ArrayList();
        Map m = new HashMap();
        m.put("def", def);

        String remindDataGenerateClass = def.getUserDataGenerateClass();
        // truedataSql holds the placeholder-substituted SQL set by createRemindList, and the raw
        // dataSql is the fallback when it was never set.
        String dataSql = def.getTruedataSql() == null ? def.getDataSql() : def.getTruedataSql();
        if (remindDataGenerateClass != null) {
            try {
                // A new generator is instantiated reflectively on every call, so the class needs a
                // public no-arg constructor and must implement RemindDataGenerate.
                RemindDataGenerate remindDateGenerate = (RemindDataGenerate) Class.forName(remindDataGenerateClass)
                        .newInstance();
                List rows = remindDateGenerate.generateRemindDatas(dataSql);
                if (null != rows && rows.size() > 0) {
                    // Each row becomes its own reminder: a copy of the shared map holding def,
                    // plus data as a one-element list with a copy of the row; no rows gives an
                    // empty list.
                    for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
                        Map row = (Map) iterator.next();
                        ArrayList list = new ArrayList();
                        HashMap dm = new HashMap();
                        dm.putAll(row);
                        list.add(dm);
                        Map dataMap = new HashMap();
                        dataMap.putAll(m);
                        dataMap.put("data", list);
                        retList.add(dataMap);
                    }
                }
                return retList;
            } catch (Exception e) {
                // Class loading, cast and generator failures all surface as an unchecked
                // exception.
                throw new RuntimeException(e);
            }
        }

        // Without a generator the SQL must yield a single integer; for example 5 gives one entry
        // {def, data=[{COUNT=5}], COUNT=5}, while 0 or less gives an empty list.
        Integer c = getJdbcTemplate().queryForObject(dataSql, Integer.class);
        if (c.intValue() > 0) {
            ArrayList list = new ArrayList();
            HashMap dm = new HashMap();
            dm.put("COUNT", c);
            list.add(dm);
            m.put("data", list);
            m.put("COUNT", c);
        } else {
            m = null;
        }
        if (null != m) {
            retList.add(m);
        }
        return retList;
    }

    public synchronized List createRemindList() {
        int id = 0;
        List list = new ArrayList();
        // Ids are reassigned 0, 1, 2... in list order on every call, so an id is only a position
        // within this run.
        for (int i = 0; i < reminds.size(); i++) {
            SimpleRemindDef remindDef = (SimpleRemindDef) reminds.get(i);
            remindDef.setId("" + (id++));
            if (StringUtils.isNotBlank(remindDef.getDataSql())) {
                // 对参数进行处理
                String dataSql = remindDef.getDataSql().replaceAll("#pk_org#", "'" + getClientENV().getPk_org() + "'");
                String group_org = getGroup_org(getClientENV().getPk_org());
                dataSql = dataSql.replaceAll("#group_org#", "'" + group_org + "'");
                String ingroup = " pk_org in (select pk_org from sm_org s start with pk_org = '" + group_org
                        + "' connect by prior s.pk_org =  s.parent_pk) ";
                String suborgs = "  pk_org in (select pk_org from sm_org s start with pk_org = '"
                        + getClientENV().getPk_org() + "' connect by prior s.pk_org =  s.parent_pk) ";
                dataSql = dataSql.replaceAll("#ingroup#", ingroup);
                dataSql = dataSql.replaceAll("#suborgs#", suborgs);
                remindDef.setTruedataSql(dataSql);
            }
            // Definitions with blank dataSql skip substitution and go straight to createRemind.
            List rlist = createRemind(remindDef);
            if (null != rlist && rlist.size() > 0) {
                list.addAll(rlist);
            }
        }
        return list;
    }

}

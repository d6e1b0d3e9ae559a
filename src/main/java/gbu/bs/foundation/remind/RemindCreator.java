/*
 * Builds the list of pending-work reminders that a client org sees, as maps that pair a RemindDef
 * with its data and a display category. One instance per system name is cached. It holds the
 * reminder definitions read from that system's XML file. The org always comes from the client
 * environment at call time, so a single instance can serve every org. createRemindList walks the
 * registered functions and then the fixed payment stages. For each one a private creator builds a
 * definition with its SQL and message template, and createRemind runs it and drops it when nothing
 * is pending. Last, copies of the XML definitions get the current org put into their SQL, run the
 * same way and are appended under a catch-all category.
 */
package gbu.bs.foundation.remind;

import com.thoughtworks.xstream.XStream;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.ui.foundation.def.RemindDef;
import gbu.ui.foundation.util.FuncRegUtil;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.eprk.enumtype.ConfrimProcessResult;
import nc.vo.eprk.enumtype.Info_status;
import nc.vo.eprk.enumtype.IsCreateBillCollector;
import nc.vo.eprk.enumtype.IsUpload;
import nc.vo.eprk.enumtype.Payment_status;
import nc.vo.eprk.enumtype.Payment_type;
import nc.vo.eprk.enumtype.Sum_process_status;

import org.apache.commons.lang.StringUtils;

/**
 * 业务提醒查询类
 */
public class RemindCreator extends BaseBusinessBO {

    /**
     * One instance is cached per system name and shared by every caller, with access under the
     * lock on this map. The instance also caches the config RemindDef objects, and each call
     * works on its own copies of them.
     */
    private static HashMap instanceMap = new HashMap();
    /**
     * Definitions parsed by loadConfig. They are set once before the instance is put in the cache,
     * and afterwards the shown code only reads them, through get in createRemindList, where each
     * is copied before anything on it changes.
     */
    private List reminds;

    /**
     * Only the key set is used. A business type found here gets no per-type summary reminder, and
     * the key ContrSum gets the combined one instead.
     */
    private static Map contr = null;

    /**
     * A quoted SQL IN list used by the two ContrSum summary queries, so one ContrSum reminder
     * counts all four contribution types together; ContrSum itself is not in the list.
     */
    String contrSum = "'ContrList','KeepContr','PaySpecial','CorpContr'";

    static{
        // Each value repeats its key, since lookups go through containsKey alone.
        contr = new HashMap();
        contr.put("ContrList","ContrList");
        contr.put("KeepContr","KeepContr");
        contr.put("PaySpecial","PaySpecial");
        contr.put("CorpContr","CorpContr");
        contr.put("ContrSum","ContrSum");
    }
    /**
     * Looks up or builds the instance for a system name under the map's lock. The config is loaded
     * before the instance is stored, so a half-loaded instance is never handed out. If loading
     * throws, nothing is cached and the next call tries again. A null name is a valid HashMap key
     * and leads to the path remind/null_remind.xml.
     */
    public static RemindCreator getInstance(String system) {
        synchronized (instanceMap) {
            RemindCreator c = (RemindCreator) instanceMap.get(system);
            if (c == null) {
                c = new RemindCreator();
                c.loadConfig(system);
                instanceMap.put(system, c);
            }
            return c;
        }
    }

    private void loadConfig(String system){

        // For the system name abc the file read is remind/abc_remind.xml, found through
        // ConfigFactory.
        String path = "remind/" + system + "_remind.xml";
        XStream xs = new XStream();
        // The root element reminds becomes an ArrayList and each remindDef child becomes a
        // RemindDef, which is why the parsed result can be cast to a List.
        xs.alias("reminds", ArrayList.class);
        xs.alias("remindDef", RemindDef.class);
        xs.allowTypes(new Class[] { RemindDef.class }); // XStream 1.4.18+ refuses unlisted types
        try {
            InputStream inputStream = ConfigFactory.getInputStream(path);
            // This BusinessException is thrown inside the try, so the catch below replaces it with
            // the generic template error; the not-found message shows only in the printed stack
            // trace.
            if(inputStream == null) {
                throw new BusinessException("没有找到" + path);
            }
            // No charset is given, so the bytes are decoded with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            try {
                reminds = (List<RemindDef>)xs.fromXML(inputStreamReader);
            } finally {
                // Closing the reader also closes the wrapped input stream, whether parsing
                // succeeded or threw.
                inputStreamReader.close();
            }
        } catch (Exception e) {
            // Every read or parse failure ends here. The stack is printed and a BusinessException
            // with only the generic message is thrown, which leaves reminds unset and keeps
            // getInstance from caching the instance.
            e.printStackTrace();
            throw new BusinessException("提醒模板文件定义错误");
        }
    }

    /**
     * Turns one definition into a result map with the keys def and data, plus COUNT in COUNT mode.
     * It returns null when nothing is pending, and callers use that null to drop the reminder.
     * Null input also gives null, so the creators that return null on a zero count can be passed
     * straight in.
     */
    public Map createRemind(RemindDef def){
        if(def == null){
            return null;
        }
        Map m = new HashMap();
        m.put("def", def);
        // A blank mode is written back to the definition as COUNT, so the passed object changes.
        // Config definitions arrive here as copies, which keeps the cached ones unchanged.
        if(StringUtils.isBlank(def.getResultMode())){
            def.setResultMode("COUNT");
        }
        // truedataSql is set only on config copies, after placeholder substitution, and it takes
        // precedence. Built-in definitions leave it null and run dataSql as written.
        String dataSql = def.getTruedataSql() == null ? def.getDataSql() : def.getTruedataSql();
        if("COUNT".equalsIgnoreCase(def.getResultMode())){
            // The SQL must yield one numeric value, as the count(*) queries in this class do.
            Integer c = getJdbcTemplate().queryForObject(dataSql, Integer.class);
            // Example: a count of 3 gives data [{COUNT=3}] and COUNT 3 on the map itself. A count
            // of 0 turns the whole result into null.
            if(c.intValue() > 0){
                List list = new ArrayList();
                HashMap dm = new HashMap();
                dm.put("COUNT", c);
                list.add(dm);
                m.put("data", list);
                m.put("COUNT", c);
            }else{
                m = null;
            }
        }else if("DATA".equalsIgnoreCase(def.getResultMode())){
            // DATA mode runs no SQL here. The creator has already run its query and stored the
            // row, or set the map to null when every count was zero, and this check turns that
            // null into a null result.
            Map dm = def.getDataMap();
            if(dm != null && dm.keySet().size() != 0) {
                List list = new ArrayList();
                list.add(dm);
                m.put("data", list);
            }else{
                m = null;
            }
        }else{
            // Any other mode lists rows and appends the org filter itself. Such SQL must end where
            // the text " and pk_org = ?" is valid, with pk_org a column of the outer query, and
            // the current org is bound as the parameter.
            List l = getJdbcTemplate().queryForList(dataSql + " and  pk_org = ?",getClientENV().getPk_org());
            // An empty row list means no reminder.
            if(l.size() <= 0) {
                return null;
            }
            m.put("data", l);
        }
        // Callers add category and categoryNum to the returned map.
        return m;
    }

    /**
     * Builds the full reminder list for the current org, one category at a time in a fixed order,
     * and then appends the config reminders. Each entry is a map from createRemind with the
     * category text and number added, and ids are given out while entries are collected. A single
     * call runs several queries per registered function, then one or two for each fixed payment
     * stage, then one per config definition.
     */
    public List createRemindList(){
        // One counter serves both the grouped entries and the config entries, so the config ids
        // continue after the last grouped id.
        int id = 0;
        List list = new ArrayList();
        // Registered functions for the current org, plus the four summary entries that getBillList
        // adds.
        List list1 = getBillList();
        List commitremindList = new ArrayList();//提交
        List auditremindList = new ArrayList();//审核
        List infosumremindList = new ArrayList();//业务或汇总
        List infosumAllremindList = new ArrayList();//业务汇总
        List businesssumremindList = new ArrayList();//业务处理
        List businessSubmitremindList = new ArrayList();
        List businessBatchbackremindList = new ArrayList();//业务批量反馈
        List paymentOrderremindList = new ArrayList();//缴费通知下发
        List paymentOrderConfirmremindList = new ArrayList();//缴费确认及收账通知处理
        List paymentOrderUploadremindList = new ArrayList();//收账处理
        List payOrderConfirmremindList = new ArrayList();//支付确认
        List payOrderremindList = new ArrayList();//支付通知处理
        List IssuedPayNotifiremindList = new ArrayList();//支付通知
        List PayOrderProcessremindList = new ArrayList();//支付处理
        List payOrderList = new ArrayList();
        List balanceContrList = new ArrayList();
        List encashOrderList = new ArrayList();
        for(Iterator iterator = list1.iterator(); iterator.hasNext();)
        {
            Map funcMap = (Map)iterator.next();
            String funCode = (String)funcMap.get("funCode");
            // Only codes of exactly ten characters that start with 000110 are reminder sources,
            // and the summary entries' code 0001100501 passes. funCode must be non-null for every
            // entry.
            if(!funCode.startsWith("000110")||funCode.length()!=10){
                continue;
            }
            String className = (String) funcMap.get("className");
            String simpeClassName = className.substring(className.lastIndexOf(".")+1);
            // Without an explicit businesstype, the type is the simple class name minus its last
            // two characters: nc.ui.eprk.ContrListUI gives ContrListUI and then ContrList.
            // className is needed for every entry that passes the filter, even one that has
            // businesstype set.
            String pk_businesstype = (String) (funcMap.get("businesstype")==null?simpeClassName.substring(0, simpeClassName.length()-2):funcMap.get("businesstype"));
            String funName = (String) funcMap.get("funName");

            // The commit, audit and bag creators return null when their count is zero.
            // createRemind passes that null on, and the if below skips it.
            RemindDef remindDef = createCommintRemind(funCode,pk_businesstype,funName);//提交
            Map m = createRemind(remindDef);
            if(m!=null){
                // category is the display label and categoryNum its number. Commit reminders are
                // number 0.
                m.put("category", "信息采集提交");
                m.put("categoryNum", new Integer(0));
                commitremindList.add(m);
            }


            // Plain audit reminders and the bag reminder below share category 1 and the same list,
            // so they appear together.
            remindDef = createAuditremind(funCode,pk_businesstype,funName);//信息采集包审核
            m = createRemind(remindDef);
            if(m!=null){
                m.put("category", "信息采集审核");
                m.put("categoryNum", new Integer(1));
                auditremindList.add(m);
            }

            // The current org is loaded on every pass. Its need_sum flag decides whether the bag
            // reminder asks for audit with summary or for audit alone.
            OrgVO orgvo = this.getHibernateTemplate().load(OrgVO.class, this.getClientENV().getPk_org());

            remindDef = createInfoBagremind(orgvo,funCode,pk_businesstype,funName);//信息采集包汇总
            m = createRemind(remindDef);
            if(m!=null){
                m.put("category", "信息采集审核");
                m.put("categoryNum", new Integer(1));
                auditremindList.add(m);
            }

            // Types outside the contribution map get their own Sum and SumAll reminders. ContrSum
            // gets combined ones that count all four contribution types. ContrList, KeepContr,
            // PaySpecial and CorpContr get no summary reminder here, because the ContrSum entry
            // counts them.
            if(!contr.containsKey(pk_businesstype)) {

                remindDef = createInfosumremind(funCode, pk_businesstype, funName);//业务汇总
                m = createRemind(remindDef);
                if (m != null) {
                    m.put("category", "业务申请汇总");
                    m.put("categoryNum", new Integer(2));
                    infosumremindList.add(m);
                }

                remindDef = createInfosumAllremind(funCode, pk_businesstype, funName);//业务汇总
                m = createRemind(remindDef);
                if (m != null) {
                    m.put("category", "业务申请汇总");
                    m.put("categoryNum", new Integer(2));
                    infosumAllremindList.add(m);
                }
            }else if("ContrSum".equals(pk_businesstype)){

                remindDef = createInfosumContrSumremind(funCode, pk_businesstype, funName);//业务汇总
                m = createRemind(remindDef);
                if (m != null) {
                    m.put("category", "业务申请汇总");
                    m.put("categoryNum", new Integer(2));
                    infosumremindList.add(m);
                }

                remindDef = createInfosumAllContrSumremind(funCode, pk_businesstype, funName);//业务汇总
                m = createRemind(remindDef);
                if (m != null) {
                    m.put("category", "业务申请汇总");
                    m.put("categoryNum", new Integer(2));
                    infosumAllremindList.add(m);
                }
            }

            // The three upload reminders each count a different isupload value of summed packages.
            // They go into businesssumremindList with category number 6, next to the processing
            // reminder, which has number 3.
            remindDef = createBusinessUploadremind(funCode,pk_businesstype,funName);//待下载申请书
            m = createRemind(remindDef);
            if(m!=null){
                m.put("category", "业务申请上传");
                m.put("categoryNum", new Integer(6));
                businesssumremindList.add(m);
            }

            remindDef = createBusinessUploadremind1(funCode,pk_businesstype,funName);//待上传申请书及附件
            m = createRemind(remindDef);
            if(m!=null){
                m.put("category", "业务申请上传");
                m.put("categoryNum", new Integer(6));
                businesssumremindList.add(m);
            }

            remindDef = createBusinessUploadremind2(funCode,pk_businesstype,funName);//待提交处理岗
            m = createRemind(remindDef);
            if(m!=null){
                m.put("category", "业务申请上传");
                m.put("categoryNum", new Integer(6));
                businesssumremindList.add(m);
            }

            // This creator runs its two counts right away and returns a DATA-mode definition. When
            // both counts are zero the map is null and nothing is added.
            remindDef = createBusinesssumremind(funCode,pk_businesstype,funName);//业务处理
            m = createRemind(remindDef);
            if(m!=null){
                m.put("category", "业务申请处理");
                m.put("categoryNum", new Integer(3));
                businesssumremindList.add(m);
            }

        }
        // One more processing reminder, for summary packages that have no business type. The empty
        // type selects the "is null" branch of the SQL, and the empty name leaves the function
        // name out of the template text.
        RemindDef remindDef1 = createBusinesssumremind("","","");
        Map m1 = createRemind(remindDef1);
        if(m1!=null){
            m1.put("category", "业务申请处理");
            m1.put("categoryNum", new Integer(3));
            businesssumremindList.add(m1);
        }

        // Each fixed stage from here on has one reminder that is not tied to a function. Their
        // templates take the empty funName, so the text names no function.
        RemindDef remindDef2 = createPaymentOrder("","");//下发缴费通知
        Map m2 = createRemind(remindDef2);
        if(m2!=null){
            m2.put("category", "缴费通知下发");
            m2.put("categoryNum", new Integer(7));
            paymentOrderremindList.add(m2);
        }

        RemindDef remindDef3 = createPaymentOrderConfirm("","");//缴费待确认
        Map m3 = createRemind(remindDef3);
        if(m3!=null){
            m3.put("category", "缴费确认及收账通知处理");
            m3.put("categoryNum", new Integer(8));
            paymentOrderConfirmremindList.add(m3);
        }

        RemindDef remindDef4 = createPaymentOrderUpload("","");//待生成收账通知
        Map m4 = createRemind(remindDef4);
        if(m4!=null){
            m4.put("category", "缴费确认及收账通知处理");
            m4.put("categoryNum", new Integer(8));
            paymentOrderConfirmremindList.add(m4);
        }

        RemindDef remindDef7 = createPaymentOrderUpload1("","");//收账待上传
        Map m7 = createRemind(remindDef7);
        if(m7!=null){
            m7.put("category", "缴费确认及收账通知处理");
            m7.put("categoryNum", new Integer(8));
            paymentOrderConfirmremindList.add(m7);
        }

        RemindDef remindDef8 = createPaymentOrderUpload2("","");//待发送托管人
        Map m8 = createRemind(remindDef8);
        if(m8!=null){
            m8.put("category", "收账处理");
            m8.put("categoryNum", new Integer(9));
            paymentOrderUploadremindList.add(m8);
        }

        RemindDef remindDef9 = createPaymentOrderUpload3("","");//待上传
        Map m9 = createRemind(remindDef9);
        if(m9!=null){
            m9.put("category", "收账处理");
            m9.put("categoryNum", new Integer(9));
            paymentOrderUploadremindList.add(m9);
        }

        // The category number is only a label, and the output order comes from the remindlists
        // array below. For example, number 11 is listed there before number 10.
        RemindDef remindDef10 = createIssuedPayNotifi("","");//支付通知下发
        Map m10 = createRemind(remindDef10);
        if(m10!=null){
            m10.put("category", "支付通知下发");
            m10.put("categoryNum", new Integer(11));
            IssuedPayNotifiremindList.add(m10);
        }

        RemindDef remindDef11 = createPayOrder1("","");//支付通知及清单上传
        Map m11 = createRemind(remindDef11);
        if(m11!=null){
            m11.put("category", "支付通知处理");
            m11.put("categoryNum", new Integer(10));
            payOrderremindList.add(m11);
        }

        RemindDef remindDef5 = createPayOrder("","");//生成支付通知及清单
        Map m5 = createRemind(remindDef5);
        if(m5!=null){
            m5.put("category", "支付通知处理");
            m5.put("categoryNum", new Integer(10));
            payOrderremindList.add(m5);
        }

        // Both pay-side processing reminders are filed under category 12 in
        // PayOrderProcessremindList.
        RemindDef remindDef12 = createPayOrderProcess("","");//处理待发送托管人
        Map m12 = createRemind(remindDef12);
        if(m12!=null){
            m12.put("category", "支付处理");
            m12.put("categoryNum", new Integer(12));
            PayOrderProcessremindList.add(m12);
        }

        RemindDef remindDef13 = createPayOrderProcess1("","");//处理待回执上载
        Map m13 = createRemind(remindDef13);
        if(m13!=null){
            m13.put("category", "支付处理");
            m13.put("categoryNum", new Integer(12));
            PayOrderProcessremindList.add(m13);
        }


        RemindDef remindDef6 = createPayOrderConfirm("","");//支付确认
        Map m6 = createRemind(remindDef6);
        if(m6!=null){
            m6.put("category", "支付确认");
            m6.put("categoryNum", new Integer(13));
            payOrderConfirmremindList.add(m6);
        }

        // The payment-notice, balance and encash reminders count across the current org and every
        // org below it in the org tree, not only the org itself.
        RemindDef payOrder = createPayorderRemind("","");//缴费通知书处理
        Map payOrderMap = createRemind(payOrder);
        if(payOrderMap!=null){
            payOrderMap.put("category", "缴费通知书处理");
            payOrderMap.put("categoryNum", new Integer(14));
            payOrderList.add(payOrderMap);
        }

        RemindDef balanceContr = createBalanceContrRemind("","");//短溢缴处理
        Map balanceContrMap = createRemind(balanceContr);
        if(balanceContrMap!=null){
            balanceContrMap.put("category", "短溢缴处理");
            balanceContrMap.put("categoryNum", new Integer(15));
            balanceContrList.add(balanceContrMap);
        }

        RemindDef encashOrder = createEncashorderRemind("","");//支付预处理
        Map encashOrderMap = createRemind(encashOrder);
        if(encashOrderMap!=null){
            encashOrderMap.put("category", "支付预处理");
            encashOrderMap.put("categoryNum", new Integer(16));
            encashOrderList.add(encashOrderMap);
        }

        // Appending after the Sum entries places every SumAll reminder after all the Sum reminders
        // within category 2.
        infosumremindList.addAll(infosumAllremindList);
        String[] groupMsg = new String[]{"信息采集提交：","信息采集审核：","业务申请汇总：","业务申请处理：","批量反馈确认任务：",
                "缴费通知下发:","缴费确认及收账通知处理","收账处理","支付通知下发","支付通知处理","支付处理","支付确认"};
        // Output order follows this array of fifteen lists, and each list keeps its insertion
        // order.
        List[] remindlists = new List[]{commitremindList,auditremindList,infosumremindList,businesssumremindList,businessBatchbackremindList,
                paymentOrderremindList,paymentOrderConfirmremindList,paymentOrderUploadremindList,IssuedPayNotifiremindList,payOrderremindList,PayOrderProcessremindList,payOrderConfirmremindList,
                payOrderList,balanceContrList,encashOrderList};
        // Each map goes into the result in order, and its definition is given the next id.
        for(int i = 0; i < remindlists.length; i++){
            int count = 0;
            for(Iterator iterator1 = remindlists[i].iterator(); iterator1.hasNext();){
                Map m = (Map) iterator1.next();
                list.add(m);
                RemindDef remindDef = (RemindDef) m.get("def");
                // Ids are decimal strings, unique only within one call. Copies of the config
                // definitions get new ids each time.
                remindDef.setId("" + id++);
                String remindTemplet = remindDef.getRemindTemplet();
                if(count++ == 0){
                    remindDef.setRemindTemplet(remindTemplet);
                }else{
                    remindDef.setRemindTemplet(remindTemplet);
                }
            }
        }
        // Config definitions come from the cached list and are shared between calls. Each call
        // copies them and sets the copy's id and truedataSql for the current org, while the
        // cached dataSql keeps the placeholders.
        XStream copier = new XStream();
        copier.allowTypes(new Class[] { RemindDef.class });
        // Every config definition must have a dataSql. Only the copy made below is edited, never
        // the cached definition.
        for(int i = 0; i < reminds.size(); i++){
            // A round trip through XML gives a deep copy. copier has to be allowed to rebuild the
            // RemindDef type for the round trip to work.
            RemindDef remindDef = (RemindDef) copier.fromXML(copier.toXML(reminds.get(i)));
            // replaceAll treats the placeholder as a pattern and the org key as replacement text,
            // so the keys must not contain $ or a backslash. Example: for org A1, pk_org =
            // #pk_org# becomes pk_org = 'A1'.
            String dataSql = remindDef.getDataSql().replaceAll("#pk_org#", "'" + this.getClientENV().getPk_org() + "'");
            // The group org is looked up again for every definition.
            String group_org = this.getGroup_org(this.getClientENV().getPk_org());
            dataSql = dataSql.replaceAll("#group_org#", "'" + group_org + "'");

            // Subqueries that cover a whole subtree of the org tree, starting at the group org or
            // at the current org. These two keep orgs with billstatus 5, and the noAffirm forms
            // below keep billstatus 1.
            String ingroup = " pk_org in (select pk_org from sm_org s where s.billstatus=5 start with pk_org = '"+group_org+"' connect by prior s.pk_org =  s.parent_pk) ";
            String suborgs = "  pk_org in (select pk_org from sm_org s where s.billstatus=5 start with pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior s.pk_org =  s.parent_pk) ";

            String ingroup_noAffirm = " pk_org in (select pk_org from sm_org s where s.billstatus=1 start with pk_org = '"+group_org+"' connect by prior s.pk_org =  s.parent_pk) ";
            String insuborg_noAffirm = " pk_org in (select pk_org from sm_org s where s.billstatus=1 start with pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior s.pk_org =  s.parent_pk) ";

            // suborgs2 is a bare select, not a condition, so the template has to place it inside
            // its own IN (...).
            String suborgs2 = " select sub.pk_org from eprk_v_suborg sub where sub.root_org = '"+this.getClientENV().getPk_org()+"' ";
            // Each placeholder is matched together with both of its # marks. So #ingroup# leaves
            // #ingroup_noAffirm# alone and #suborgs# leaves #suborgs2# alone, and the order of
            // these calls does not matter.
            dataSql = dataSql.replaceAll("#ingroup#", ingroup);
            dataSql = dataSql.replaceAll("#suborgs#", suborgs);
            dataSql = dataSql.replaceAll("#ingroup_noAffirm#", ingroup_noAffirm);
            dataSql = dataSql.replaceAll("#insuborg_noAffirm#", insuborg_noAffirm);
            dataSql = dataSql.replaceAll("#suborgs2#", suborgs2);
            // Ids continue from the grouped ones. A config entry whose query finds nothing still
            // uses up an id.
            remindDef.setId("" + id++);
            // Stored as truedataSql so that createRemind runs this text, while the copy's dataSql
            // keeps its placeholders.
            remindDef.setTruedataSql(dataSql);
            Map m = createRemind(remindDef);
            if(m!=null){
                // All config reminders share category number 99 and come after every built-in
                // category.
                m.put("category", "其他");
                m.put("categoryNum", new Integer(99));
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Counts the current org's pay-type orders in Upload status whose bill-collector flag is NO.
     * createPayOrder1 counts the same orders with the flag YES, so an order falls into at most one
     * of the two. Enum short codes go into the SQL without quotes.
     */
    private RemindDef createPayOrder(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("IssuedPayNotification");
        remindDef.setButtonName("生成支付通知及清单");
        String dataSql = "";
        // The left join goes from order to business sum, and the org filter on the joined table
        // keeps only orders whose summary belongs to the current org.
        dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org ='"+this.getClientENV().getPk_org()+"'  "+
                " and t.payment_status= "+ Payment_status.Upload.getShortCode()+" and t.payment_type="+ Payment_type.PAY.getShortCode()+"  and t.IS_CREATE_BILL_COLLECTOR="+ IsCreateBillCollector.NO.getShortCode();
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待生成支付通知及清单！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015040");
        remindDef.setFuncName("支付通知处理");
        return remindDef;
    }

    /**
     * Counterpart of createPayOrder for orders whose bill-collector flag is YES, which are counted
     * as waiting for the sealed upload.
     */
    private RemindDef createPayOrder1(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("UploadPayNotification");
        remindDef.setButtonName("支付通知及清单上传(盖章件)");
        String dataSql = "";
        dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org ='"+this.getClientENV().getPk_org()+"'  "+
                " and t.payment_status= "+ Payment_status.Upload.getShortCode()+" and t.payment_type="+ Payment_type.PAY.getShortCode()+"  and t.IS_CREATE_BILL_COLLECTOR="+IsCreateBillCollector.YES.getShortCode();
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待支付通知及清单上传(盖章件)！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015040");
        remindDef.setFuncName("支付通知处理");
        return remindDef;
    }


    /**
     * The branch depends on whether the current org's key equals the client's group_org value. At
     * the group org it counts SEND-status pay orders over the suborg view with billstatus 5. At
     * other orgs it counts the org's own pay orders whose status is outside '0' to '5'.
     */
    private RemindDef createPayOrderProcess(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("SendTrustee");
        remindDef.setButtonName("发送托管人");
        String dataSql = "";
        if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
            // The root of the suborg view is taken from getCurOrg().getPk(), not from the pk_org
            // used in the comparison above.
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org in " +
                    " (select v.pk_org from eprk_v_suborg v where v.root_org='"+this.getClientENV().getCurOrg().getPk()+"'  and v.billstatus=5 ) "+
                    " and t.payment_status= "+ Payment_status.SEND.getShortCode()+" and t.payment_type="+Payment_type.PAY.getShortCode();
        }else{
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org= '"+this.getClientENV().getPk_org()+"' "+
                    " and t.payment_status not in  ('0','1','2','3','4','5') and t.payment_type="+Payment_type.PAY.getShortCode();
        }

        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待发送托管人！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015020");
        remindDef.setFuncName("支付处理");
        return remindDef;
    }

    /**
     * Same split as createPayOrderProcess, except the group branch counts SUBMITED status instead
     * of SEND. The branch for other orgs runs the same query.
     */
    private RemindDef createPayOrderProcess1(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("UpPayNotification");
        remindDef.setButtonName("支付通知回执及清单上载");
        String dataSql = "";
        if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org in " +
                    " (select v.pk_org from eprk_v_suborg v where v.root_org='"+this.getClientENV().getCurOrg().getPk()+"'  and v.billstatus=5 ) "+
                    " and t.payment_status= "+ Payment_status.SUBMITED.getShortCode()+" and t.payment_type="+Payment_type.PAY.getShortCode();
        }else{
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org= '"+this.getClientENV().getPk_org()+"' "+
                    " and t.payment_status not in  ('0','1','2','3','4','5') and t.payment_type="+Payment_type.PAY.getShortCode();
        }
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待支付通知回执及清单上载！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015020");
        remindDef.setFuncName("支付处理");
        return remindDef;
    }

    /**
     * Counts the current org's pay orders in CONFIRM status. createPaymentOrderConfirm counts the
     * payment-type orders in that status.
     */
    private RemindDef createPayOrderConfirm(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("PayNotificationConfirm");
        remindDef.setButtonName("支付确认");
        String dataSql = "";
        dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org ='"+this.getClientENV().getPk_org()+"'   "+
                " and t.payment_status= "+ Payment_status.CONFIRM.getShortCode()+" and t.payment_type="+Payment_type.PAY.getShortCode();
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待支付确认！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015030");
        remindDef.setFuncName("支付确认");
        return remindDef;
    }

    /**
     * Payment-side counterpart of createPayOrderConfirm: CONFIRM-status orders of the current org
     * whose type is PAYMENT.
     */
    private RemindDef createPaymentOrderConfirm(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("ConfirmPaymentNotifi");
        remindDef.setButtonName("缴费确认");
        String dataSql = "";
        dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                " and t.payment_status= "+ Payment_status.CONFIRM.getShortCode()+" and t.payment_type="+Payment_type.PAYMENT.getShortCode();
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待确认！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015010");
        remindDef.setFuncName("缴费确认及收账通知处理");
        return remindDef;
    }

    /**
     * Splits the Upload-status payment orders on the bill-collector file name: this one counts
     * orders where the name is null, and createPaymentOrderUpload1 counts orders where it is not
     * null. Each such order is therefore counted by exactly one of the two.
     */
    private RemindDef createPaymentOrderUpload(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("BillCollectorNotifi");
        remindDef.setButtonName("生成收账通知");
        String dataSql = "";
        dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org ='"+this.getClientENV().getPk_org()+"'   "+
                " and t.payment_status= "+ Payment_status.Upload.getShortCode()+" and t.payment_type="+Payment_type.PAYMENT.getShortCode()+"  and t.bill_collector_blob_filename is  null";
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待收账通知生成！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015010");
        remindDef.setFuncName("缴费确认及收账通知处理");
        return remindDef;
    }

    /**
     * Counts the uploaded payment orders that already have a bill-collector file name, as waiting
     * for the sealed copy.
     */
    private RemindDef createPaymentOrderUpload1(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("UpBillCollNotifi");
        remindDef.setButtonName("收账通知上传(盖章件)");
        String dataSql = "";
        dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org ='"+this.getClientENV().getPk_org()+"'   "+
                " and t.payment_status= "+ Payment_status.Upload.getShortCode()+" and t.payment_type="+Payment_type.PAYMENT.getShortCode()+"  and t.bill_collector_blob_filename is not null";
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待收账通知上传(盖章件)！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015010");
        remindDef.setFuncName("缴费确认及收账通知处理");
        return remindDef;
    }


    /**
     * Same group split as the pay-side processing reminders. Here the view's root is the client's
     * group_org value, and the orders counted are payment-type orders in SEND status.
     */
    private RemindDef createPaymentOrderUpload2(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("SendTrustee");
        remindDef.setButtonName("发送托管人");
        String dataSql = "";
        if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org in " +
                    " (select v.pk_org from eprk_v_suborg v where v.root_org='"+this.getClientENV().getValue("group_org")+"'  and v.billstatus=5 ) "+
                    " and t.payment_status= "+ Payment_status.SEND.getShortCode()+" and t.payment_type="+Payment_type.PAYMENT.getShortCode();
        }else{
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org= '"+this.getClientENV().getPk_org()+"' "+
                    " and t.payment_status not in  ('0','1','2','3','4','5') and t.payment_type="+Payment_type.PAYMENT.getShortCode();
        }

        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待发送托管人！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015015");
        remindDef.setFuncName("收账处理");
        return remindDef;
    }

    /**
     * At the group org it counts SUBMITED payment orders across the group's suborgs; the inner
     * test repeats the outer one, so it holds whenever the outer one does. At other orgs the
     * shared status-outside-'0'-to-'5' query runs.
     */
    private RemindDef createPaymentOrderUpload3(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("UploadBillCollNotifi");
        remindDef.setButtonName("收账回执上载");
        String dataSql = "";
         if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
         if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
             dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org in " +
                             " (select v.pk_org from eprk_v_suborg v where v.root_org='"+this.getClientENV().getValue("group_org")+"'  and v.billstatus=5 ) "+
                             " and t.payment_status= "+ Payment_status.SUBMITED.getShortCode()+" and t.payment_type="+Payment_type.PAYMENT.getShortCode();
            }
         }else{
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org= '"+this.getClientENV().getPk_org()+"' "+
                    " and t.payment_status not in  ('0','1','2','3','4','5') and t.payment_type="+Payment_type.PAYMENT.getShortCode();
        }
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待收账回执上载！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015015");
        remindDef.setFuncName("收账处理");
        return remindDef;
    }

    /**
     * At the group org it counts SUMED payment-type orders across the group's suborgs. At other
     * orgs it uses the status-outside-'0'-to-'5' query.
     */
    private RemindDef createPaymentOrder(String funCode,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("IssuedPaymentNotifi");
        remindDef.setButtonName("下发缴费通知");
        String dataSql = "";
        if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org in " +
                    " (select v.pk_org from eprk_v_suborg v where v.root_org='"+this.getClientENV().getValue("group_org")+"'  and v.billstatus=5 ) "+
                    " and t.payment_status= "+ Payment_status.SUMED.getShortCode()+" and t.payment_type="+Payment_type.PAYMENT.getShortCode();
        }else{
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org= '"+this.getClientENV().getPk_org()+"' "+
                    " and t.payment_status not in  ('0','1','2','3','4','5') and t.payment_type="+Payment_type.PAYMENT.getShortCode();
        }
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待下发！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015005");
        remindDef.setFuncName("缴费通知下发");
        return remindDef;
    }

    /**
     * Pay-side counterpart of createPaymentOrder: at the group org it counts SUMED pay-type
     * orders, with the same fallback for other orgs.
     */
    private RemindDef createIssuedPayNotifi(String funCode,String funName) {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("IssuedPayNotifi");
        remindDef.setButtonName("下发支付通知");
        String dataSql = "";
        if(this.getClientENV().getPk_org().equals(this.getClientENV().getValue("group_org"))){
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org in " +
                    " (select v.pk_org from eprk_v_suborg v where v.root_org='"+this.getClientENV().getValue("group_org")+"'  and v.billstatus=5 ) "+
                    " and t.payment_status= "+ Payment_status.SUMED.getShortCode()+" and t.payment_type="+Payment_type.PAY.getShortCode();
        }else{
            dataSql = " select count(*) from eprk_payment_order t left join eprk_business_sum ebs on ebs.pk_business_sum=t.pk_business_sum  where   ebs.pk_org= '"+this.getClientENV().getPk_org()+"' "+
                    " and t.payment_status not in  ('0','1','2','3','4','5') and t.payment_type="+Payment_type.PAY.getShortCode();
        }
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务等待下发！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00015035");
        remindDef.setFuncName("支付通知下发");
        return remindDef;
    }

    /**
     * With a type, counts the current org's summed packages of that type whose isupload is YES and
     * whose billstatus setting under the group org requires an affirm file. That setting is found
     * through the largest business type among the package's info records. With an empty type, it
     * counts untyped packages and skips the setting check.
     */
    private RemindDef createBusinessUploadremind(String funCode,String pk_businesstype,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("DownloadApply");
        remindDef.setButtonName("下载申请书");
        String dataSql="";
        if(!"".equals(pk_businesstype)){
            dataSql = " select count(*) from eprk_business_sum t where t.pk_businesstype = '"+pk_businesstype+"' "+
                    " and t.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                    " and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                    " and t.isupload = "+IsUpload.YES.getShort()+" and exists(select s.pk_billstatus_set from eprk_billstatus_set s where s.pk_type=(select max(eim.pk_businesstype) from eprk_info_manage eim where eim.pk_business_sum=t.pk_business_sum) and s.is_need_org_upload_affirm_file='Y' "+
                    "and s.pk_org='"+this.getClientENV().getValue("group_org")+"')";
            // firstWhere holds the type condition written against the bare column. The empty-type
            // branch leaves it unset.
            remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        }else{
            dataSql = " select count(*) from eprk_business_sum t where t.pk_businesstype is null and t.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                    " and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                    " and t.isupload = "+IsUpload.YES.getShort();
        }

        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务申请包等待下载申请书！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012011");
        remindDef.setFuncName("业务申请上传");
        return remindDef;
    }

    /**
     * Same as createBusinessUploadremind, but counts packages with isupload DOWN.
     */
    private RemindDef createBusinessUploadremind1(String funCode,String pk_businesstype,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("UploadApply");
        remindDef.setButtonName("上传申请书及附件");
        String dataSql="";
        if(!"".equals(pk_businesstype)){
            dataSql = " select count(*) from eprk_business_sum t where t.pk_businesstype = '"+pk_businesstype+"' "+
                    " and t.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                    " and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                    " and t.isupload = "+IsUpload.DOWN.getShort()+" and exists(select s.pk_billstatus_set from eprk_billstatus_set s where s.pk_type=(select max(eim.pk_businesstype) from eprk_info_manage eim where eim.pk_business_sum=t.pk_business_sum) and s.is_need_org_upload_affirm_file='Y' "+
                    "and s.pk_org='"+this.getClientENV().getValue("group_org")+"')";
            remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        }else{
            dataSql = " select count(*) from eprk_business_sum t where t.pk_businesstype is null and t.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                    " and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                    " and t.isupload = "+IsUpload.DOWN.getShort();
        }
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务申请包待上传申请书！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012011");
        remindDef.setFuncName("业务申请上传");
        return remindDef;
    }
    /**
     * Same as createBusinessUploadremind, but counts packages with isupload UP.
     */
    private RemindDef createBusinessUploadremind2(String funCode,String pk_businesstype,String funName){
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("SubmitProcess");
        remindDef.setButtonName("提交处理岗");
        String dataSql="";
        if(!"".equals(pk_businesstype)){
            dataSql = " select count(*) from eprk_business_sum t where t.pk_businesstype = '"+pk_businesstype+"' "+
                    " and t.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                    " and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                    " and t.isupload = "+IsUpload.UP.getShort()+" and exists(select s.pk_billstatus_set from eprk_billstatus_set s where s.pk_type=(select max(eim.pk_businesstype) from eprk_info_manage eim where eim.pk_business_sum=t.pk_business_sum) and s.is_need_org_upload_affirm_file='Y' "+
                    "and s.pk_org='"+this.getClientENV().getValue("group_org")+"')";
            remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        }else{
            dataSql = " select count(*) from eprk_business_sum t where t.pk_businesstype is null and t.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                    " and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                    " and t.isupload = "+IsUpload.UP.getShort();
        }
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务申请包待提交处理岗！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012011");
        remindDef.setFuncName("业务申请上传");
        return remindDef;
    }


    /**
     * The list is fetched for the current org on every call. The four summary entries are
     * appended to a copy of the fetched list.
     */
    private List getBillList(){
            // The copy lets the adds below leave the list returned by FuncRegUtil unchanged.
            List billList = new ArrayList(FuncRegUtil.getBillList(getClientENV().getPk_org()));
            List typelist = new ArrayList();
            typelist.add("ContrSum");
            typelist.add("PaySum");
            typelist.add("AlterSum");
            typelist.add("ChangeSum");
            for(int i = 0; i < typelist.size(); i ++){
                String type = (String) typelist.get(i);
                Map m = new HashMap();
                // Each of the four summary types gets a fixed UI class name and display name.
                if(type.equals("ContrSum")){
                    m.put("className", "nc.ui.eprk.ContrSumUI");
                    m.put("funName", "缴费汇总");
                }else if(type.equals("PaySum")){
                    m.put("className", "nc.ui.eprk.PaySumUI");
                    m.put("funName", "支付汇总");
                }else if(type.equals("AlterSum")){
                    m.put("className", "nc.ui.eprk.AlterSumUI");
                    m.put("funName", "变更汇总");
                }else if(type.equals("ChangeSum")){
                    m.put("className", "nc.ui.eprk.ChangeSumUI");
                    m.put("funName", "变动汇总");
                }
                // Setting businesstype spares these entries the class-name rule, so ContrSum stays
                // ContrSum and matches its key in the contr map.
                m.put("businesstype", type);
                // A shared code that passes the ten-character 000110 filter in createRemindList.
                m.put("funCode", "0001100501");
                billList.add(m);
            }
        return billList;
    }
    /**
     * Counts the current org's SUBMITED packages of the type that have no unconfirmed
     * batch-confirm row.
     */
    private RemindDef createBusinessback(String funCode,String pk_businesstype,String funName) {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("Confirm");
        remindDef.setButtonName("反馈确认");
        String dataSql = " select count(*) from eprk_business_sum bs where bs.pk_businesstype = '"+pk_businesstype+"' "+
                " and bs.pk_org = '"+this.getClientENV().getPk_org()+"'"+
                " and bs.sum_process_status = "+ Sum_process_status.SUBMITED.getShort()+
                " and not exists "+
                "(select 1 from eprk_business_batchconfirm batch where batch.pk_business_sum = bs.pk_business_sum "+
                "and batch.process_result = "+ ConfrimProcessResult.UNCONFIRM.getShort()+")";
        remindDef.setDataSql(dataSql);
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务申请包等待账管人反馈！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012006");
        remindDef.setFuncName("业务申请反馈");
        return remindDef;
    }

    /**
     * Counts unconfirmed batch-confirm rows for SUBMITED packages of the type, in the current org
     * or in its direct children only, since the org test uses parent_pk one level down. firstWhere
     * here names the type through the path vo.pk_business_sum.pk_businesstype, not a plain column.
     */
    private RemindDef createBusinessBatchback(String funCode,String pk_businesstype,String funName) {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("BatchConfirm");
        remindDef.setButtonName("批量反馈确认");
        String dataSql = " select count(*) from eprk_business_batchconfirm batch left join eprk_business_sum bs on bs.pk_business_sum = batch.pk_business_sum where bs.pk_businesstype = '"+pk_businesstype+"' "+
                " and (bs.pk_org = '"+this.getClientENV().getPk_org()+"' or bs.pk_org in (select ovo.pk_org from sm_org ovo where ovo.parent_pk =  '"+this.getClientENV().getPk_org()+"') )"+
                " and bs.sum_process_status = "+ Sum_process_status.SUBMITED.getShort()+
                " and batch.process_result = "+ ConfrimProcessResult.UNCONFIRM.getShort();
        remindDef.setDataSql(dataSql);
        remindDef.setFirstWhere("vo.pk_business_sum.pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"业务申请包等待批量反馈确认！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012007");
        remindDef.setFuncName("批量反馈确认");
        return remindDef;
    }

    /**
     * Unlike the COUNT creators, it runs its query right away and returns a DATA-mode definition
     * with two counts, submit and back. The orgs counted are the current one, plus its whole
     * subtree when the business set of the package org's one_level_org allows submitting lower
     * packages.
     */
    private RemindDef createBusinesssumremind(String funCode,String pk_businesstype,String funName) {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonName("提交");
        String dataSql = "";
        String dataBackSql = "";
        String dataSubmitSql = "";
        if(!"".equals(pk_businesstype)){
            dataSubmitSql =
                    " select count(*) from eprk_business_sum t  left join sm_org s  on t.pk_org = s.pk_org " +
                            "	 left join eprk_business_set et on s.one_level_org = et.pk_org  where t.pk_businesstype = '"+pk_businesstype+"' "+
                            " and ( (t.pk_org = '"+this.getClientENV().getPk_org()+"') or (t.pk_org in (select ovo.pk_org  from sm_org ovo start with ovo.pk_org = '"+this.getClientENV().getPk_org()+"' "+
                            " connect by prior ovo.pk_org = ovo.parent_pk) and et.allow_submit_lower_businesssum = 'Y') )  "+
                            "	 and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                            " and (t.isupload = "+IsUpload.No.getShort()+" or t.isupload is null) ";
            // In the typed form, back is the part of submit with trustee_status 3 or 99, so back
            // never exceeds submit.
            dataBackSql =
                    " select count(*) from eprk_business_sum t  left join sm_org s  on t.pk_org = s.pk_org " +
                            "	 left join eprk_business_set et on s.one_level_org = et.pk_org  where t.pk_businesstype = '"+pk_businesstype+"' "+
                            " and ( (t.pk_org = '"+this.getClientENV().getPk_org()+"') or (t.pk_org in (select ovo.pk_org  from sm_org ovo start with ovo.pk_org = '"+this.getClientENV().getPk_org()+"' "+
                            " connect by prior ovo.pk_org = ovo.parent_pk) and et.allow_submit_lower_businesssum = 'Y') )  "+
                            "	 and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                            " and (t.isupload = "+IsUpload.No.getShort()+" or t.isupload is null) and t.trustee_status in (3,99)";
            // Both counts come back in one row selected from dual.
            dataSql = "select (" + dataSubmitSql + ") submit,(" + dataBackSql + ") back from dual";
            remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        }else{
            // In the untyped form the two counts do not overlap: submit takes only trustee_status
            // null or 4, and back takes 3 or 99.
            dataSubmitSql =
                    " select count(*) from eprk_business_sum t  left join sm_org s  on t.pk_org = s.pk_org " +
                            "	 left join eprk_business_set et on s.one_level_org = et.pk_org  where t.pk_businesstype is null "+
                            " and ( (t.pk_org = '"+this.getClientENV().getPk_org()+"') or (t.pk_org in (select ovo.pk_org  from sm_org ovo start with ovo.pk_org = '"+this.getClientENV().getPk_org()+"' "+
                            " connect by prior ovo.pk_org = ovo.parent_pk) and et.allow_submit_lower_businesssum = 'Y') )  "+
                            "	 and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                            " and (t.isupload = "+IsUpload.No.getShort()+" or t.isupload is null) and (t.trustee_status is null or t.trustee_status=4)";
            dataBackSql =
                    " select count(*) from eprk_business_sum t  left join sm_org s  on t.pk_org = s.pk_org " +
                            "	 left join eprk_business_set et on s.one_level_org = et.pk_org  where t.pk_businesstype is null "+
                            " and ( (t.pk_org = '"+this.getClientENV().getPk_org()+"') or (t.pk_org in (select ovo.pk_org  from sm_org ovo start with ovo.pk_org = '"+this.getClientENV().getPk_org()+"' "+
                            " connect by prior ovo.pk_org = ovo.parent_pk) and et.allow_submit_lower_businesssum = 'Y') )  "+
                            "	 and t.sum_process_status = "+ Sum_process_status.SUMED.getShort()+
                            " and (t.isupload = "+IsUpload.No.getShort()+" or t.isupload is null) and t.trustee_status in (3,99)";
            dataSql = "select (" +dataSubmitSql +") submit,(" + dataBackSql + ") back from dual";
        }
        // queryForMap needs exactly one row, and the select from dual gives one.
        Map dataMap = getJdbcTemplate().queryForMap(dataSql);
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("DATA");
        remindDef.setDataMap(dataMap);
        // The casts assume the driver returns the counts as BigDecimal. Keys are looked up in
        // lower case while the templates name SUBMIT and BACK, so the returned map must match keys
        // without regard to case.
        BigDecimal submit = (BigDecimal) dataMap.get("submit");
        BigDecimal back = (BigDecimal) dataMap.get("back");
        String remindTemplet = "";
        // Example: submit 2 and back 0 take the second branch, which asks for ${SUBMIT}
        // submissions. Submit 0 and back 0 fall to the last branch, which clears the map so
        // createRemind returns null.
        if(submit.compareTo(BigDecimal.ZERO)==0 && back.compareTo(BigDecimal.ZERO) != 0){
            remindTemplet = "当前有${BACK}个"+funName+"业务申请包受托回退！";
        }else if(submit.compareTo(BigDecimal.ZERO) != 0 && back.compareTo(BigDecimal.ZERO)==0){
            remindTemplet =  "当前有${SUBMIT}个"+funName+"业务申请包等待提交管理人！";
        }else if(submit.compareTo(BigDecimal.ZERO) != 0 && back.compareTo(BigDecimal.ZERO) != 0){
            remindTemplet =  "当前有${SUBMIT}个"+funName+"业务申请包等待提交管理人，有${BACK}个"+funName+"业务申请包受托回退！";
        }else{
            remindDef.setDataMap(null);
        }
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012005");
        remindDef.setFuncName("业务申请处理");
        return remindDef;
    }

    /**
     * Counts pending Sum workflow steps at the current org for info records of the type that are
     * in TO_PROCESS status, not yet in a business summary and not inside a parent bag.
     * createInfosumAllremind runs the same SQL and differs only in button code and name.
     */
    private RemindDef createInfosumremind(String funCode,String pk_businesstype,String funName)
    {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("Sum");
        remindDef.setButtonName("汇总");
        StringBuffer sql = new StringBuffer();
        sql.append(" select count(t.pk_workflow_execute) from eprk_view_workflow_execute t");
        sql.append(" inner join eprk_v_info_process vinfoprocess on vinfoprocess.pk_info_process=t.source_bill");
        sql.append(" where t.if_will_execute='Y' and t.operate_code='Sum' and vinfoprocess.pk_businesstype='"+pk_businesstype+"' and t.pk_org='"+this.getClientENV().getPk_org()+"'");
        sql.append(" and vinfoprocess.info_status='"+Info_status.TO_PROCESS.getShort()+"'");
        sql.append(" and vinfoprocess.pk_business_sum is null ");
        sql.append(" and vinfoprocess.pk_parent_bag is null ");
        remindDef.setDataSql(sql.toString());
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"信息采集包等待汇总！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012001");
        remindDef.setFuncName("业务申请汇总");
        return remindDef;
    }

    /**
     * Counts pending Audit steps at the current org for top-level InfoBag records summed at the
     * current org. It returns null when there are none; otherwise the fetched row becomes the data
     * of a DATA-mode definition.
     */
    private RemindDef createInfoBagAuditremind(String funCode,String pk_businesstype,String funName)
    {
        String dataSql = " select  count(*) count from eprk_view_workflow_execute t inner join eprk_v_info_process i on t.source_bill = i.pk_info_process  where i.pk_businesstype = '"+pk_businesstype+"'  "+
                " and i.pk_parent_bag is null "+
                " and i.infotype ='InfoBag' and sum_org ='"+this.getClientENV().getPk_org()+"' "+
                " and t.operate_code = 'Audit' and t.excute_status = 0 and t.if_will_execute = 'Y'  "+
                " and t.pk_org = '"+this.getClientENV().getPk_org()+"'";

        Map map = getJdbcTemplate().queryForMap(dataSql);
        // The row is read under COUNT, the same key the template names.
        BigDecimal count = (BigDecimal) map.get("COUNT");
        if(count.intValue() == 0){
            return null;
        }
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("Audit");
        remindDef.setButtonName("提交");
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("DATA");
        remindDef.setDataMap(map);
        String remindTemplet = funName + " 当前有${COUNT}个汇总信息采集包等待提交！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00011505");
        remindDef.setFuncName("信息采集提交");
        return remindDef;
    }

    /**
     * Counts every pending top-level Audit step at the current org for the type, and those among
     * them whose record has back_status 1. The counts pick the message, and the org's need_sum
     * flag picks the button and wording.
     */
    private RemindDef createInfoBagremind(OrgVO orgvo,String funCode,String pk_businesstype,String funName)
    {
        // nvl turns an empty sum into 0, and count(*) gives 0 on no rows, so both values read
        // below are non-null.
        String dataSql = " select nvl(sum(case when i.back_status = 1 then 1 else 0 end),0) backcount,  count(*) count from eprk_view_workflow_execute t inner join eprk_v_info_process i on t.source_bill = i.pk_info_process  where i.pk_businesstype = '"+pk_businesstype+"'  "+
                " and i.pk_parent_bag is null "+
                " and t.operate_code = 'Audit' and t.excute_status = 0 and t.if_will_execute = 'Y'  "+
                " and t.pk_org = '"+this.getClientENV().getPk_org()+"'";

        Map map = getJdbcTemplate().queryForMap(dataSql);
        BigDecimal count = (BigDecimal) map.get("COUNT");
        BigDecimal backcount = (BigDecimal) map.get("BACKCOUNT");
        // Zero pending steps means no definition. The null is passed through createRemind and
        // skipped by createRemindList.
        if(count.intValue() == 0){
            return null;
        }
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("AuditSum");
        remindDef.setButtonName("汇总");
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("DATA");
        remindDef.setDataMap(map);
        String remindTemplet ;
        // Example: count 5 and backcount 2 take the first branch, 3 waiting and 2 returned. Count
        // 2 and backcount 2 take the second branch, and backcount 0 takes the last. The same three
        // cases repeat below for orgs that need no summary.
        if(backcount.intValue() > 0 && count.intValue() != backcount.intValue()){
            remindTemplet = funName + " 当前有${COUNT - BACKCOUNT}个信息采集包等待审核汇总！有${BACKCOUNT}个已回退！";
        }else if(count.intValue() == backcount.intValue()){
            remindTemplet = funName + " 当前有${BACKCOUNT}个信息采集包已回退 ！";
        }else{
            remindTemplet = funName + " 当前有${COUNT}个信息采集包等待审核汇总！";
        }
        remindDef.setFuncCode("00011520");
        remindDef.setFuncName("信息采集汇总");

        // A need_sum that is null or false counts as no summary. It switches the button to
        // AuditAll and the wording to audit only, while the function code stays the same.
        if(!Boolean.TRUE.equals(orgvo.getNeed_sum())){//不需要汇总
            remindDef.setButtonCode("AuditAll");
            if(backcount.intValue() > 0 && count.intValue() != backcount.intValue()){
                remindTemplet = funName + " 当前有${COUNT - BACKCOUNT}个信息采集包等待审核！有${BACKCOUNT}个已回退！";
            }else if(count.intValue() == backcount.intValue()){
                remindTemplet = funName + " 当前有${BACKCOUNT}个信息采集包已回退 ！";
            }else{
                remindTemplet = funName + " 当前有${COUNT}个信息采集包等待审核！";
            }
        }
        remindDef.setRemindTemplet(remindTemplet);

        return remindDef;
    }

    private RemindDef createInfosumAllremind(String funCode,String pk_businesstype,String funName)
    {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("SumAll");
        remindDef.setButtonName("业务汇总");
        StringBuffer sql = new StringBuffer();
        sql.append(" select count(t.pk_workflow_execute) from eprk_view_workflow_execute t");
        sql.append(" inner join eprk_v_info_process vinfoprocess on vinfoprocess.pk_info_process=t.source_bill");
        sql.append(" where t.if_will_execute='Y' and t.operate_code='Sum' and vinfoprocess.pk_businesstype='"+pk_businesstype+"' and t.pk_org='"+this.getClientENV().getPk_org()+"'");
        sql.append(" and vinfoprocess.info_status='"+Info_status.TO_PROCESS.getShort()+"'");
        sql.append(" and vinfoprocess.pk_business_sum is null ");
        sql.append(" and vinfoprocess.pk_parent_bag is null ");
        remindDef.setDataSql(sql.toString());
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"信息采集包等待汇总！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012001");
        remindDef.setFuncName("业务申请汇总");
        return remindDef;
    }

    /**
     * Counts pending Audit steps at the current org for top-level records that are InfoManage or
     * were summed by another org. nvl(sum(1),0) makes the count 0 rather than null when no rows
     * match.
     */
    private RemindDef createAuditremind(String funCode,String pk_businesstype,String funName)
    {
        String dataSql = " select nvl(sum(case when i.back_status = 1 then 1 else 0 end),0) backcount, nvl(sum(1),0) count from eprk_view_workflow_execute t inner join eprk_v_info_process i on t.source_bill = i.pk_info_process  where i.pk_businesstype = '"+pk_businesstype+"'  "+
                " and i.pk_parent_bag is null "+
                " and (i.infotype = 'InfoManage' or i.sum_org != '"+this.getClientENV().getPk_org()+"') "+
                " and t.operate_code = 'Audit' and t.excute_status = 0 and t.if_will_execute = 'Y' "+
                " and t.pk_org = '"+this.getClientENV().getPk_org()+"'";

        Map map = getJdbcTemplate().queryForMap(dataSql);
        BigDecimal count = (BigDecimal) map.get("COUNT");
        BigDecimal backcount = (BigDecimal) map.get("BACKCOUNT");
        // A zero count returns null, and createRemindList then adds nothing for this function.
        if(count.intValue() == 0){
            return null;
        }
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonName("审核");
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("DATA");
        remindDef.setDataMap(map);
        String remindTemplet ;
        if(backcount.intValue() > 0 && count.intValue() != backcount.intValue()){
            remindTemplet = funName + " 当前有${COUNT - BACKCOUNT}个信息采集包等待审核！有${BACKCOUNT}个已回退！";
        }else if(count.intValue() == backcount.intValue()){
            remindTemplet = funName + " 当前有${BACKCOUNT}个信息采集包已回退 ！";
        }else{
            remindTemplet = funName + " 当前有${COUNT}个信息采集包等待审核！";
        }
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00011501");
        remindDef.setFuncName("信息采集审核");
        return remindDef;
    }

    /**
     * Counts the current org's info records of the type with billstatus 1, and how many of them
     * have back_status 1. Unlike the other creators, it uses the caller's funCode and funName as
     * the function to open.
     */
    private RemindDef createCommintRemind(String funCode,String pk_businesstype,String funName){
        String dataSql = " select  nvl(sum(case when i.back_status = 1 then 1 else 0 end),0) backcount, nvl(sum(1),0) count from eprk_info_manage i where pk_businesstype = '"+pk_businesstype+"' and billstatus=1 "+
                " and operate_org = '"+this.getClientENV().getPk_org()+"' ";
        Map map = getJdbcTemplate().queryForMap(dataSql);
        BigDecimal count = (BigDecimal) map.get("COUNT");
        BigDecimal backcount = (BigDecimal) map.get("BACKCOUNT");
        if(count.intValue() == 0){
            return null;
        }
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("Commit");
        remindDef.setButtonName("提交");
        remindDef.setDataSql(dataSql);
        remindDef.setResultMode("DATA");
        remindDef.setDataMap(map);
        String remindTemplet;
        if(backcount.intValue() > 0 && count.intValue() != backcount.intValue()){
            remindTemplet = funName + " 当前有${COUNT - BACKCOUNT}个信息采集包等待提交！有${BACKCOUNT}个已回退！";
        }else if(count.intValue() == backcount.intValue()){
            remindTemplet = funName + " 当前有${BACKCOUNT}个信息采集包已回退！ ";
        }else{
            // backcount is 0 on this branch, so COUNT - BACKCOUNT equals COUNT.
            remindTemplet = funName + " 当前有${COUNT - BACKCOUNT}个信息采集包等待提交！ ";
        }
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode(funCode);
        remindDef.setFuncName(funName);
        return remindDef;
    }

    //缴费通知书处理
    private RemindDef createPayorderRemind(String funCode,String funName){
        // Counts two things in one row, over the current org and every org below it: payment
        // notices still to download (download_status 0), and downloaded ones waiting for
        // confirmation (download_status 1, pay_status 2). No button code is set.
        RemindDef def = new RemindDef();
        String downloadSql = "select count(*) from EPRK_PAYORDER t where t.download_status = 0 and t.pk_org in (select pk_org from sm_org t start with t.pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)";
        String affirmSql = "select count(*) from EPRK_PAYORDER t where t.download_status = 1 and t.pay_status=2 and t.pk_org in (select pk_org from sm_org t start with t.pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)";
        String dataSql = "select (" + downloadSql + ") download,(" + affirmSql + ") affirm from dual";
        Map dataMap = getJdbcTemplate().queryForMap(dataSql);
        def.setResultMode("DATA");
        def.setDataMap(dataMap);
        String remindTemplet = "";
        // Keys are looked up in lower case, while the templates name DOWNLOAD and AFFIRM.
        BigDecimal download = (BigDecimal) dataMap.get("download");
        BigDecimal affirm = (BigDecimal) dataMap.get("affirm");
        // When both counts are zero, the last branch clears the map and createRemind drops the
        // reminder. With the empty funName from createRemindList, the text names no function.
        if(download.intValue() != 0 && affirm.intValue() != 0){
            remindTemplet = "当前有${DOWNLOAD}个"+funName+"缴费通知书等待下载,${AFFIRM}个等待缴费确认！";
        }else if(download.intValue() != 0){
            remindTemplet =  "当前有${DOWNLOAD}个"+funName+"缴费通知书等待下载！";
        }else if(affirm.intValue() != 0){
            remindTemplet =  "当前有${AFFIRM}个"+funName+"缴费通知书等待缴费确认！";
        }else{
            def.setDataMap(null);
        }
        def.setRemindTemplet(remindTemplet);
        def.setFuncCode("00016010");
        def.setFuncName("缴费通知书处理");
        return def;
    }

    //短溢缴处理
    private RemindDef createBalanceContrRemind(String funCode,String funName){
        // COUNT mode: counts open balance records (status 0) in the current org's subtree.
        RemindDef def = new RemindDef();
        def.setButtonCode("Process");
        def.setButtonName("处理");
        String dataSql = "select count(*) from EPRK_BALANCE_CONTR t where t.balance_status=0 and t.pk_org in (select pk_org from sm_org t start with t.pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)";
        def.setDataSql(dataSql);
        def.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个短溢缴业务等待处理！";
        def.setRemindTemplet(remindTemplet);
        def.setFuncCode("00016020");
        def.setFuncName("短溢缴处理");
        return def;
    }

    //支付预处理
    private RemindDef createEncashorderRemind(String funCode,String funName){
        // Same shape as createPayorderRemind for encash orders, with encash_status 2 as the
        // confirm state. Both zero clears the map.
        RemindDef def = new RemindDef();
        String downloadSql = "select count(*) from EPRK_ENCASHORDER t where t.download_status = 0 and t.pk_org in (select pk_org from sm_org t start with t.pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)";
        String affirmSql = "select count(*) from EPRK_ENCASHORDER t where t.download_status = 1 and t.encash_status=2 and t.pk_org in (select pk_org from sm_org t start with t.pk_org = '"+this.getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)";
        String dataSql = "select (" + downloadSql + ") download,(" + affirmSql + ") affirm from dual";
        Map dataMap = getJdbcTemplate().queryForMap(dataSql);
        def.setResultMode("DATA");
        def.setDataMap(dataMap);
        String remindTemplet = "";
        BigDecimal download = (BigDecimal) dataMap.get("download");
        BigDecimal affirm = (BigDecimal) dataMap.get("affirm");
        if(download.intValue() != 0 && affirm.intValue() != 0){
            remindTemplet = "当前有${DOWNLOAD}个"+funName+"支付预处理等待下载,${AFFIRM}个等待确认！";
        }else if(download.intValue() != 0){
            remindTemplet =  "当前有${DOWNLOAD}个"+funName+"支付预处理等待下载！";
        }else if(affirm.intValue() != 0){
            remindTemplet =  "当前有${AFFIRM}个"+funName+"支付预处理等待确认！";
        }else{
            def.setDataMap(null);
        }
        def.setRemindTemplet(remindTemplet);
        def.setFuncCode("00016030");
        def.setFuncName("支付预处理");
        return def;

    }

    /**
     * Like createInfosumremind, but counts all four contribution types through contrSum.
     * firstWhere still names the single type passed in, which is ContrSum when called from
     * createRemindList.
     */
    private RemindDef createInfosumContrSumremind(String funCode,String pk_businesstype,String funName)
    {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("Sum");
        remindDef.setButtonName("汇总");
        StringBuffer sql = new StringBuffer();
        sql.append(" select count(t.pk_workflow_execute) from eprk_view_workflow_execute t");
        sql.append(" inner join eprk_v_info_process vinfoprocess on vinfoprocess.pk_info_process=t.source_bill");
        sql.append(" where t.if_will_execute='Y' and t.operate_code='Sum' and vinfoprocess.pk_businesstype in ("+contrSum+") and t.pk_org='"+this.getClientENV().getPk_org()+"'");
        sql.append(" and vinfoprocess.info_status='"+Info_status.TO_PROCESS.getShort()+"'");
        sql.append(" and vinfoprocess.pk_business_sum is null ");
        sql.append(" and vinfoprocess.pk_parent_bag is null ");
        remindDef.setDataSql(sql.toString());
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"信息采集包等待汇总！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012001");
        remindDef.setFuncName("业务申请汇总");
        return remindDef;
    }

    /**
     * SumAll counterpart of createInfosumContrSumremind, with identical SQL and a different button
     * code and name.
     */
    private RemindDef createInfosumAllContrSumremind(String funCode,String pk_businesstype,String funName)
    {
        RemindDef remindDef = new RemindDef();
        remindDef.setButtonCode("SumAll");
        remindDef.setButtonName("业务汇总");
        StringBuffer sql = new StringBuffer();
        sql.append(" select count(t.pk_workflow_execute) from eprk_view_workflow_execute t");
        sql.append(" inner join eprk_v_info_process vinfoprocess on vinfoprocess.pk_info_process=t.source_bill");
        sql.append(" where t.if_will_execute='Y' and t.operate_code='Sum' and vinfoprocess.pk_businesstype in ("+contrSum+") and t.pk_org='"+this.getClientENV().getPk_org()+"'");
        sql.append(" and vinfoprocess.info_status='"+Info_status.TO_PROCESS.getShort()+"'");
        sql.append(" and vinfoprocess.pk_business_sum is null ");
        sql.append(" and vinfoprocess.pk_parent_bag is null ");
        remindDef.setDataSql(sql.toString());
        remindDef.setFirstWhere("pk_businesstype = '"+pk_businesstype+"' ");
        remindDef.setResultMode("COUNT");
        String remindTemplet = "当前有${COUNT}个"+funName+"信息采集包等待汇总！";
        remindDef.setRemindTemplet(remindTemplet);
        remindDef.setFuncCode("00012001");
        remindDef.setFuncName("业务申请汇总");
        return remindDef;
    }

}

/*
 * Builds reminder messages about pending business for the caller's org and user. While the servlet
 * context flags a database backup it returns an empty array. Otherwise, for each registered bill
 * whose "remind" entry is "true", it counts rows (by a derived table name, or by a registered
 * remindsql) and adds one MessageVO for each non-zero count. During the queries the log4j logger
 * behind JdbcTemplate is switched off, using a shared counter so that overlapping calls restore
 * the saved level only when the last one leaves.
 */
package nc.bs.sm;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.ui.foundation.util.FuncRegUtil;
import gbu.vo.foundation.lang.UFBoolean;
import gbu.vo.foundation.lang.UFDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.itf.sm.Message;
import nc.vo.pub.msg.MessageVO;

import org.apache.commons.logging.LogFactory;
import org.apache.commons.logging.impl.Log4JLogger;
import org.apache.log4j.Level;
import org.springframework.jdbc.core.JdbcTemplate;

public class MessageBO extends BaseBusinessBO implements Message {

	/**
	 * Guards silencedCount and savedLevel together, so saving and restoring the level is never
	 * interleaved between threads.
	 */
	private static final Object LOG_LOCK = new Object();
	/**
	 * Number of find calls currently inside the silenced section; zero means the logger runs at
	 * its normal level.
	 */
	private static int silencedCount = 0;
	private static Level savedLevel;

	public MessageVO[] find() {
		//数据备份进行时，不提醒办单信息
        Boolean dbbakupState = (Boolean) SessionContext.getAttributeForServletContext("dbbakupState");
        if(dbbakupState != null && dbbakupState){
        	return new MessageVO[0];
        }
		List billList = FuncRegUtil.getBillList(getClientENV().getPk_org(),
				getClientENV().getCurUser());

		List messList = new ArrayList();
		Log4JLogger log = (Log4JLogger)LogFactory.getLog(JdbcTemplate.class);
		synchronized (LOG_LOCK) {
			// Only the call that moves the count from 0 to 1 saves the level and turns logging
			// off. Example: call A goes 0→1 and saves; call B goes 1→2 and changes nothing; B's
			// finally goes 2→1 and keeps logging off; A's finally goes 1→0 and restores the level.
			if (silencedCount++ == 0) {
				savedLevel = log.getLogger().getLevel();
				log.getLogger().setLevel(Level.OFF);
			}
		}
		try {
			for (int i = 0; i < billList.size(); i++) {
				Map billCodeMap = (Map) billList.get(i);
				String pk_founction = (String) billCodeMap.get("funCode");
				String remind = (String) billCodeMap.get("remind");
				if("true".equals(remind)){
					String tclassname = (String) billCodeMap.get("className");
					String classname = (String) billCodeMap.get("className");
					String tname = "";
					if (classname == null || classname.length() == 0) {
						continue;
					}
					// The table name comes from the class name: the simple name loses its last two
					// characters and is lowercased, so "x.y.FooUI" gives "foo". A simple name
					// shorter than two characters makes substring throw.
					classname = classname.substring(classname.lastIndexOf(".") + 1);
					tname = classname.substring(0, classname.length() - 2);
					tname = tname.toLowerCase();
					//TODO 线单据注册其对应的流水表名字，不要自已拼单据
					if (tclassname.startsWith("nc.ui.eprk")){
						tname = "eprk_"+tname;
					}else if ("orgpanel".equals(tname)){
		    			tname = "sm_org";
		        	}else if ("usermanger".equals(tname)){
		        		tname = "sm_user";
		        	}else{
		        		tname = "sm_"+tname;
		        	}

					//TODO 如果某个单据提醒具体逻辑很复杂，可以注册一个sql
					String remindsql = (String) billCodeMap.get("remindsql");
					Integer count = null;
					if (remindsql == null){
						// The table name is concatenated into the SQL and only pk_org is bound;
						// rows in billstatus 0 or 2 count as pending.
						count = getJdbcTemplate().queryForObject("select count(*) from " + tname+" where (billstatus = 0 or billstatus = 2) and pk_org = ?", new Object[]{getClientENV().getPk_org()}, Integer.class);
					}else{
						// A registered remindsql must already contain a WHERE clause, because "
						// and pk_org = ?" is appended to it directly.
						count = getJdbcTemplate().queryForObject(remindsql+" and pk_org = ?", new Object[]{getClientENV().getPk_org()}, Integer.class);
					}
					if (count != 0) {
						MessageVO vo = new MessageVO();
						vo.setBillNO(pk_founction);
						vo.setMessageNote("有" + count.toString() + "条需要处理的业务");
						vo.setTitle(billCodeMap.get("funName") + "中有需要处理的业务");
						vo.setSenderCode("---");
						vo.setSenderName( (String) billCodeMap.get("funName"));
						vo.setSendDateTime(new UFDateTime());
						vo.setInboxMsg(true);
						vo.setBillTypeCode("XX");
						vo.setIsCheck(new UFBoolean(false));
						vo.setIsFinish(new UFBoolean(false));
						messList.add(vo);
					}
				}
			}
		}finally{
			synchronized (LOG_LOCK) {
				// The finally block runs even when a query throws, so the count always drops back
				// and the last caller restores the level.
				if (--silencedCount == 0) {
					log.getLogger().setLevel(savedLevel);
				}
			}
		}

		return (MessageVO[]) messList.toArray(new MessageVO[]{});
	}

}

/*
 * Paginated log browser whose bill definition is parsed from an XML template, read from the class
 * path on localhost and from ConfigFactory otherwise. After parsing, the field maps are built, and
 * the pk_org query item is dropped for every org but "0001". getFinalSql replaces the query when
 * the base SQL carries an org key between '#' marks.
 */
package nc.ui.eprk;

import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.QueryDef;
import gbu.ui.foundation.def.QueryItemDef;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.eprk.Business_logVO;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import nc.itf.eprk.Business_log;

public class Business_logUI extends BaseManagerUI {
	public Business_log business_log;
	public Object newFormObject() {
		return new Business_logVO();
	}
	public String getBillDefName() {
		return "Business_log";
	}
	public void init(){	
		// Runs the paginated query on opening only when a custom where is set and no initial bill
		// object was supplied.
		if(this.getCustomWhere() !=null && initBillObject == null)	{			
			paginationQuery(null); // 设置默认查询条件 		
		}
	}
	public String getInitWhere() {
		return "1=1";

	}
	public BillDef getBillDef() {
		if (billDef == null) {
			XStream xs = BillDefXStreamFactory.getBillDefXStream();
			InputStream stream ;
			if (getClientENV().isLocalhost()) {
				stream = this.getClass().getClassLoader()
						.getResourceAsStream(
								"clientconfig/billdef/" + getBillDefName()
										+ ".xml");
			} else {
				stream = ConfigFactory.getInputStream("billdef/"
						+ getBillDefName() + ".xml");
			}
			if (stream == null)
				throw new RuntimeException("找不到指定的模版");
			InputStreamReader reader = new InputStreamReader(stream);
			try {
				billDef = (BillDef) xs.fromXML(reader);
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
			for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
			if(!"0001".equals(getClientENV().getPk_org())){
				QueryDef queDef =billDef.getQueryDefs()[0];
				List list=new ArrayList();
				for (int i = 0; i < queDef.getQueryItemDefs().length; i++) {
					if(!queDef.getQueryItemDefs()[i].getColCode().equals("pk_org"))
						list.add(queDef.getQueryItemDefs()[i]);
				}
				queDef.setQueryItemDef((QueryItemDef[]) list.toArray(new QueryItemDef[0]));
			}
		}
		return billDef;
	}
	@Override
	public boolean isPagination() {
		return true;
	}
	public String getFinalSql(String hql){
		hql=super.getFinalSql(hql);
		// Text between the first and last '#' is used as the org key, spliced in without added
		// quotes. The replacement keeps logs sourced from that org or from the corporation linked
		// to it. Because begin must exceed 0, a '#' at index 0 leaves the query unchanged.
		int begin=hql.indexOf("#");
		int end=hql.lastIndexOf("#");
		String hqls="";
		if(begin>0&&end>0){
				
				String pk_org=hql.substring(begin+1,end);
				hqls =" from  Business_logVO  vo where (vo.source_billtype = 'Corporation' and vo.source_bill = (select cvo.pk_corporation from CorporationVO cvo where cvo.pk_org =" +pk_org+" ) "+") or (vo.source_billtype = 'Org' and vo.source_bill ="+pk_org+")";
		}
		else
			 hqls=hql;
		
		return hqls;
	}
	
}

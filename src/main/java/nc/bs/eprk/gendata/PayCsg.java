/*
 * Builds the payment-draw application data for one business summary. It first reads which draw
 * types occur among the summary's draws, then runs one query per kind of draw. The dead-draw type
 * gets a per-beneficiary query, the abroad type gets its own query, and all other types share one
 * query. All rows are merged into one list and passed to GenApplyDataBO.partitionList on pk_org.
 * The first row of each partition gets a file name built from org_name and basinfoMap's
 * business_apply_no. Only listData is returned; basinfoMap is not put into the result.
 */
package nc.bs.eprk.gendata;

import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.enumtype.Draw_type;

public class PayCsg extends BaseBusinessBO implements GenDataInterface {

	@Override
	public Map createApplyData(String pk_business_sum, Map basinfoMap) {
		List returnList = new ArrayList();
		//根据业务汇总查询领取类型
		String sql = "select ed.draw_type from eprk_draw  ed left join eprk_info_manage eim on ed.pk_info_manage=eim.pk_info_manage where eim.pk_business_sum=?";
		List l = getJdbcTemplate().queryForList(sql, new Object[]{pk_business_sum});
		 
		//获取所有的领取类型
		Set set = new HashSet();
		if(l.size()>0){
			for(Iterator iterator = l.iterator();iterator.hasNext();){
				Map map = (Map)iterator.next();
				// A null draw_type is kept as a null element of the set and later falls into the
				// shared branch.
				String draw_type=map.get("draw_type")==null?null:map.get("draw_type").toString();
				set.add(draw_type);
			}
		}
		
		//如果包含该领取类型，则加入；其他类型只查询一次
		boolean flag=true;
		
    	// getDrawList already returns every draw except types '0' and '3', so flag lets it run for
    	// the first other type only. Without it, a summary with types 1, 2 and 4 would get those
    	// rows three times. The dead and abroad queries each filter on their own type, so they
    	// need no guard.
    	for(Iterator iterator = set.iterator();iterator.hasNext();){
    		String draw_type = (String)iterator.next();
    		//如果包含死亡领取和境外领取
    		if(draw_type!=null&&draw_type.equals(Draw_type.DEAD_DRAW.getCode())){
    			returnList.addAll(getDeadDrawList(pk_business_sum));
    		}else if(draw_type!=null&&draw_type.equals(Draw_type.ABROAD_DRAW.getCode())){
    			returnList.addAll(getAbordDrawList(pk_business_sum));
    		}else if(flag){
    			returnList.addAll(getDrawList(pk_business_sum));
    			flag=false;
    		}
    	}
    	
		List personList = null;
		personList = returnList;
		// Dead-draw rows carry each beneficiary's name and share, while the other queries list the
		// person as their own beneficiary at 100. A partition can therefore mix both row shapes,
		// and gender and branch_bank_name exist only on dead-draw rows.
		List[] lists = GenApplyDataBO.partitionList(personList,"pk_org");
		for(int i=0;i<lists.length;i++){
			List list = lists[i];
			// Every partition must be non-empty; the file name is attached only to its first row.
			Map map0 = (Map)list.get(0);
			String fileName = (String)map0.get("org_name")+"_"+"支付领取_"+basinfoMap.get("business_apply_no");
			map0.put("file_name", fileName);
		}
		Map paramMap = new HashMap();
		paramMap.put("listData", lists);
		return paramMap;
	}

	
	/**
	 * Reads the draws that are neither type '0' nor '3'. The person is reported as their own
	 * beneficiary ('本人', percent '100'), and the bank and account come from the draw itself. The
	 * personal belong rate comes from the code-200 proportion row when one exists.
	 */
	private List getDrawList(String pk_business_sum){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT PL.NAME PLAN_NAME, "
				); //  QDBH               
		sb.append("       ORG.ORG_NAME, "
				);// UNIT_NAME          	
		sb.append("       PSN.NAME, "
				); //NAME
		sb.append("       PSN.PK_ORG, ");
		sb.append("       IDT.IDENTITY_NAME, "
				);//IDENTITY_KINDS   
		sb.append("       PSN.IDENTITY_NO, "
				);//IDENTITY_NO    
		// Codes 1 and 2 both read as retirement. Any code other than 0 to 3 leaves the label
		// empty.
		sb.append("       decode(dw.draw_type,0,'死亡',1,'退休',2,'退休',3,'出国',4,'') PERSON_STATUS, "
				);//PERSON_STATUS      
		sb.append("       100 VEST_RATIO, "
				);//VEST_RATIO         
		sb.append("       DECODE(DW.DRAW_MODE, '01', '定期', '02', '定额',  '03', '不定期') DRAW_MODE, "
				); //DRAW_TYPE          
		sb.append("       DW.fix_draw_num, ");//DRAW_TIMES     
		sb.append("       DW.DRAW_MONTH, ");//DRAW_MODE   
		//可申请领取金额
		sb.append("       DW.once_draw_sum, ");//NEES_PAY    
		//实际领取金额
		sb.append("       '' pay_once_draw_sum, ");//PAY_MONEY
		// Oracle treats '' as null, so a draw with no code-200 proportion row shows '100'. A
		// stored rate of 0.6 shows 60.
		sb.append("       DECODE(bel.belong_rate,'','100',belong_rate*100) belong_rate, "
				);//PERSONAL_BELONG       
		sb.append("       '' PAY_UNIT, ");//PAY_UNIT       
		sb.append("       DECODE(DW.DRAW_FREQ, '02', '月领', '03', '季度','05', '年领') DRAW_FREQ, "
				);//DRAW_FREQ
		 //开户银行          
		sb.append("       BANK.BANK_NAME, "
				);//领取银行
		// Bank code '48' replaces the bank label with the free-text other_account_bank entered on
		// the draw. Any other code shows the bank's own name.
		sb.append("       decode(BANK.bank_code,'48', dw.other_account_bank,BANK.bank_name) bank,");
		sb.append("       DW.ACCOUNT_NAME bene_account_name, "
				);//领取银行账户名        
		sb.append("       DW.ACCOUNT_CODE bene_account_code, "
				);//领取银行账号     

		sb.append("       PSN.NAME bene_name,");
		sb.append("       '100' percent,");
		sb.append("       IDT.IDENTITY_NAME idcode,");
		sb.append("       PSN.IDENTITY_NO id_no,"
				);            //DRAW_IDCODENO
		sb.append("  \t  '本人' relation");

		sb.append(" FROM EPRK_DRAW DW ");                       	
		sb.append(" LEFT JOIN EPRK_PERSON PSN ON DW.PK_PERSON = PSN.PK_PERSON "
				);            
		sb.append(" left JOIN EPRK_IDENTITY_TYPE IDT ON PSN.PK_IDENTITY_TYPE = IDT.PK_IDENTITY_TYPE "
				);            
		sb.append(" left JOIN EPRK_BENEFICIARY_INFO BENE ON DW.PK_DRAW = BENE.PK_DEAD_DRAW "
				);
		sb.append(" left JOIN EPRK_IDENTITY_TYPE BENE_IDT ON BENE.PK_IDENTITY_TYPE=BENE_IDT.PK_IDENTITY_TYPE ");                                      
		sb.append(" left JOIN EPRK_BANK BK ON BENE.PK_BANK = BK.PK_BANK "
				);                
		sb.append(" LEFT JOIN SM_ORG ORG ON DW.PK_ORG = ORG.PK_ORG "
				);                       
		// Inner join: a draw whose top-level org (the ONE_LEVEL_ORG of its org) has no plan is
		// left out entirely.
		sb.append(" INNER JOIN EPRK_PLAN PL ON PL.PK_ORG = (SELECT SO.ONE_LEVEL_ORG FROM SM_ORG SO WHERE SO.PK_ORG = DW.PK_ORG) "
				); 
		sb.append(" LEFT JOIN EPRK_INFO_MANAGE INFO ON DW.PK_INFO_MANAGE = INFO.PK_INFO_MANAGE "
				); 
		sb.append(" LEFT JOIN EPRK_BANK BANK ON DW.PK_BANK = BANK.PK_BANK "
				);  
		sb.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank"
				); 
		sb.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type"
				);
		// Only the proportion row of account type code '200' is joined, so a draw appears once per plan.
		sb.append(" left join eprk_belong_proportion bel on  bel.source_bill =dw.pk_draw and bel.pk_accounttype in (select at2.pk_accounttype from eprk_accounttype at2 where at2.code = '200') ");
		sb.append(" left join eprk_accounttype eap on bel.pk_accounttype = eap.pk_accounttype ");
		// The filter on INFO turns its left join into a required match. Types '0' and '3' are left
		// to the dead and abroad queries.
		sb.append(" WHERE INFO.pk_business_sum = ?" +" and dw.draw_type!='0'"+"  and  dw.draw_type!='3'" );


		return getJdbcTemplate().queryForList(sb.toString(), new Object[]{pk_business_sum});
	}
	
	/**
	 * Returns the same columns as getDrawList, for draw type '3'. Here the account type is tested
	 * in WHERE rather than in the join. So a draw with no code-200 proportion row is dropped
	 * instead of defaulting belong_rate to 100.
	 */
	private List getAbordDrawList(String pk_business_sum){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT PL.NAME PLAN_NAME, "
				); //  QDBH               
		sb.append("       ORG.ORG_NAME, "
				);// UNIT_NAME          	
		sb.append("       PSN.NAME, "
				); //NAME
		sb.append("       PSN.PK_ORG, ");
		sb.append("       IDT.IDENTITY_NAME, "
				);//IDENTITY_KINDS   
		sb.append("       PSN.IDENTITY_NO, "
				);//IDENTITY_NO    
		sb.append("       decode(dw.draw_type,0,'死亡',1,'退休',2,'退休',3,'出国',4,'') PERSON_STATUS, "
				);//PERSON_STATUS      
		sb.append("       100 VEST_RATIO, "
				);//VEST_RATIO         
		sb.append("       DECODE(DW.DRAW_MODE, '01', '定期', '02', '定额',  '03', '不定期') DRAW_MODE, "
				); //DRAW_TYPE          
		sb.append("       DW.fix_draw_num, ");//DRAW_TIMES     
		sb.append("       DW.DRAW_MONTH, ");//DRAW_MODE   
		//可申请领取金额
		sb.append("       DW.once_draw_sum, ");//NEES_PAY    
		//实际领取金额
		sb.append("       '' pay_once_draw_sum, ");//PAY_MONEY
		sb.append("       DECODE(bel.belong_rate,'','100',belong_rate*100) belong_rate, "
				);//PERSONAL_BELONG       
		sb.append("       '' PAY_UNIT, ");//PAY_UNIT       
		sb.append("       DECODE(DW.DRAW_FREQ, '02', '月领', '03', '季度','05', '年领') DRAW_FREQ, "
				);//DRAW_FREQ
		 //开户银行          
		sb.append("       BANK.BANK_NAME, "
				);//领取银行
		sb.append("       decode(BANK.bank_code,'48', dw.other_account_bank,BANK.bank_name) bank,");
		sb.append("       DW.ACCOUNT_NAME bene_account_name, "
				);//领取银行账户名        
		sb.append("       DW.ACCOUNT_CODE bene_account_code, "
				);//领取银行账号     

		sb.append("       PSN.NAME bene_name,");
		sb.append("       '100' percent,");
		sb.append("       IDT.IDENTITY_NAME idcode,");
		sb.append("       PSN.IDENTITY_NO id_no,"
				);            //DRAW_IDCODENO
		sb.append("  \t  '本人' relation");

		sb.append(" FROM EPRK_DRAW DW ");                       	
		sb.append(" LEFT JOIN EPRK_PERSON PSN ON DW.PK_PERSON = PSN.PK_PERSON "
				);            
		sb.append(" left JOIN EPRK_IDENTITY_TYPE IDT ON PSN.PK_IDENTITY_TYPE = IDT.PK_IDENTITY_TYPE "
				);            
		sb.append(" left JOIN EPRK_BENEFICIARY_INFO BENE ON DW.PK_DRAW = BENE.PK_DEAD_DRAW "
				);
		sb.append(" left JOIN EPRK_IDENTITY_TYPE BENE_IDT ON BENE.PK_IDENTITY_TYPE=BENE_IDT.PK_IDENTITY_TYPE ");                                      
		sb.append(" left JOIN EPRK_BANK BK ON BENE.PK_BANK = BK.PK_BANK "
				);                
		sb.append(" LEFT JOIN SM_ORG ORG ON DW.PK_ORG = ORG.PK_ORG "
				);                       
		sb.append(" INNER JOIN EPRK_PLAN PL ON PL.PK_ORG = (SELECT SO.ONE_LEVEL_ORG FROM SM_ORG SO WHERE SO.PK_ORG = DW.PK_ORG) "
				); 
		sb.append(" LEFT JOIN EPRK_INFO_MANAGE INFO ON DW.PK_INFO_MANAGE = INFO.PK_INFO_MANAGE "
				); 
		sb.append(" LEFT JOIN EPRK_BANK BANK ON DW.PK_BANK = BANK.PK_BANK "
				);  
		sb.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank"
				); 
		sb.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type"
				);
		sb.append(" left join eprk_belong_proportion bel on  bel.source_bill =dw.pk_draw ");
		sb.append(" left join eprk_accounttype eap on bel.pk_accounttype = eap.pk_accounttype ");
		// eap.code = '200' also discards proportion rows of other account types that the join on
		// source_bill alone brings in.
		sb.append(" WHERE INFO.pk_business_sum = ?" +" and dw.draw_type ='3' "+" and  eap.code = '200'" );


		return getJdbcTemplate().queryForList(sb.toString(), new Object[]{pk_business_sum});
	}
	
	/**
	 * Reads dead draws (type '0'), with one row per beneficiary attached through PK_DEAD_DRAW. The
	 * beneficiary's own name, share, identity, relation and bank account replace the person's.
	 * belong_rate is fixed at 100 and the proportion table is not read. A dead draw with no
	 * beneficiary rows still yields one row, with those columns empty.
	 */
	private List getDeadDrawList(String pk_business_sum){
		StringBuffer sb = new StringBuffer();
		sb.append("SELECT PL.NAME PLAN_NAME, "
				); //  QDBH               
		sb.append("       ORG.ORG_NAME, "
				);// UNIT_NAME          	
		sb.append("       PSN.NAME, "
				); //NAME
		sb.append("       PSN.PK_ORG, ");
		sb.append("       IDT.IDENTITY_NAME, "
				);//IDENTITY_KINDS   
		sb.append("       PSN.IDENTITY_NO, "
				);//IDENTITY_NO    
		sb.append("       decode(dw.draw_type,0,'死亡',1,'退休',2,'退休',3,'出国',4,'') PERSON_STATUS, "
				);//PERSON_STATUS      
		sb.append("       100 VEST_RATIO, "
				);//VEST_RATIO         
		sb.append("       DECODE(DW.DRAW_MODE, '01', '定期', '02', '定额',  '03', '不定期') DRAW_MODE, "
				); //DRAW_TYPE          
		sb.append("       DW.fix_draw_num, ");//DRAW_TIMES     
		sb.append("       DW.DRAW_MONTH, ");//DRAW_MODE   
		//可申请领取金额
		sb.append("       DW.once_draw_sum, ");//NEES_PAY    
		//实际领取金额
		sb.append("       '' pay_once_draw_sum, ");//PAY_MONEY
		sb.append("       100 belong_rate, "
				);//PERSONAL_BELONG       
		sb.append("       '' PAY_UNIT, ");//PAY_UNIT       
		sb.append("       DECODE(DW.DRAW_FREQ, '02', '月领', '03', '季度','05', '年领') DRAW_FREQ, "
				);//DRAW_FREQ
				 
		sb.append("       bene.beneficiary_name bene_name,");
		// Shares are stored as fractions, so 0.25 prints as 25.
		sb.append("       bene.beneficiary_percent*100 percent,");
		sb.append("       id.identity_name idcode,");
		sb.append("       bene.identity_no id_no,");
		// Relation codes map to family labels. Any other code, including a missing one, reads
		// '其他'.
		sb.append("  decode(bene.relation,'02','父亲','03','母亲','04','妻子','05','丈夫','06','儿子','07','女儿','08','兄长','09','姐姐','10','弟弟','11','妹妹','其他') relation,");
		                  sb.append("       bene.beneficiary_gender gender,");
				 
				 // Oracle's || skips null parts, so a missing city still gives province plus
				 // branch name.
				 sb.append("       bene.province|| bene.city||bene.branch_bank_name branch_bank_name,");
				 sb.append("       eb.bank_name bank_name,");
				 sb.append("       bene.other_account_bank,");
				 //开户银行          
				 sb.append("       decode(eb.bank_code,'48', bene.other_account_bank,eb.bank_name) bank,");
				 sb.append("       bene.account_name bene_account_name,");//领取银行账户名        
				 sb.append("       bene.account_code bene_account_code");//领取银行账号   
		
		
		
				

		sb.append(" FROM EPRK_DRAW DW ");                       	
		sb.append(" LEFT JOIN EPRK_PERSON PSN ON DW.PK_PERSON = PSN.PK_PERSON "
				);            
		sb.append(" left JOIN EPRK_IDENTITY_TYPE IDT ON PSN.PK_IDENTITY_TYPE = IDT.PK_IDENTITY_TYPE "
				);            
		sb.append(" left JOIN EPRK_BENEFICIARY_INFO BENE ON DW.PK_DRAW = BENE.PK_DEAD_DRAW "
				);
		sb.append(" left JOIN EPRK_IDENTITY_TYPE BENE_IDT ON BENE.PK_IDENTITY_TYPE=BENE_IDT.PK_IDENTITY_TYPE ");                                      
		sb.append(" left JOIN EPRK_BANK BK ON BENE.PK_BANK = BK.PK_BANK "
				);                
		sb.append(" LEFT JOIN SM_ORG ORG ON DW.PK_ORG = ORG.PK_ORG "
				);                       
		sb.append(" INNER JOIN EPRK_PLAN PL ON PL.PK_ORG = (SELECT SO.ONE_LEVEL_ORG FROM SM_ORG SO WHERE SO.PK_ORG = DW.PK_ORG) "
				); 
		sb.append(" LEFT JOIN EPRK_INFO_MANAGE INFO ON DW.PK_INFO_MANAGE = INFO.PK_INFO_MANAGE "
				);  
		sb.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank"
				); 
		sb.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type"
				);
		sb.append(" WHERE INFO.pk_business_sum = ?" +" and dw.draw_type='0'" );


		return getJdbcTemplate().queryForList(sb.toString(), new Object[]{pk_business_sum});
	}
	
}

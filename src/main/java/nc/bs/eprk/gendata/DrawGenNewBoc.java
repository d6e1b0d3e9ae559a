/*
 * Builds the withdrawal application data for one business summary. It first reads the group's
 * custom-field settings and turns each field into an extra column of the main draw query, writing
 * its display title into basinfoMap. It then runs that query and a beneficiary query and joins the
 * two result lists. GenApplyDataBO splits the joined list by the other_template_flag column.
 * Finally, the first row of each resulting list is stamped with its file name, zip name, date and
 * user. The caller gets back the updated basinfoMap as paramMap and the split lists as listData.
 */
package nc.bs.eprk.gendata;

import gbu.bs.eprk.SequenceUtils;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.itf.eprk.GenDataInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.GenApplyDataBO;
import nc.vo.eprk.Business_setVO;
import nc.vo.eprk.enumtype.YesNoEnum;

import org.apache.commons.lang.StringUtils;

/**
 * 领取申请数据生成
 *
 */
public class DrawGenNewBoc extends BaseBusinessBO implements GenDataInterface{

    @Override
    public Map createApplyData(String pk_business_sum,Map basinfoMap) {
    	// The business settings of the current org are used only for the is_boc_pay flag; when it
    	// is true, payType becomes 3 and the zip name gets "_4" instead of "_0".
    	Business_setVO bvo=getBusinessSet(this.getClientENV().getCurOrg().getPk());
    	 // The same business type filters both the custom-field query here and every
    	 // reference-data subquery built by getTempSql, so the two stay in step.
    	 String type="PayMonths";// 缺省为领取业务
    	 // Custom fields are configured per group org, not per current org, so the group key is
    	 // the bind value of the query below.
    	 String pk_group_org = getGroup_org(this.getClientENV().getPk_org()); // 集团
    	  //查询业务申请类型自定义项
    	 StringBuffer customFieldSql = new StringBuffer();
    	 customFieldSql.append("select cf.field_name,");
    	 customFieldSql.append("       cf.custom_code,");
    	 customFieldSql.append("       cf.custom_name");
    	 customFieldSql.append("       ,cf.custom_alias_name");
    	 customFieldSql.append("       ,cf.is_control_outfile");// 控制输出文件 Y/N
    	 customFieldSql.append("       ,cf.control_value");// 控制字段枚举值 枚举值之间分号隔开
    	 customFieldSql.append("       ,cf.control_value_field");// 控制字段枚举值对应的字段 枚举值之间分号隔开
    	 customFieldSql.append("       ,cf.out_field_length");// 控制字段枚举值对应的字段长度  枚举值之间分号隔开
    	 customFieldSql.append("       ,cf.field_type");// 字段类型
    	 
    	 customFieldSql.append("  from eprk_custom_field cf");
    	 customFieldSql.append("  where cf.pk_businesstype = '"+type+"' and");
    	 customFieldSql.append("        cf.pk_org = ? order by cf.field_order");
    	 // Rows come back in field_order, and that order decides the numbering of the positional
    	 // def_title/def_value columns assigned in the loop.
    	 List customFieldlist = getJdbcTemplate().queryForList(customFieldSql.toString(), new Object[]{pk_group_org});
    	 
    	 StringBuffer outinfo = new StringBuffer();
    	 outinfo.append(" select distinct so.pk_org,so.org_name,eps.plan_code,eps.out_code,");
    	 outinfo.append(" t.draw_type pay_reason, ");//领取原因
    	 // When compensation_mode is 1, each draw setting is read from the draw-mode row dm;
    	 // otherwise it is read from the draw row itself. In that second case vest_percent is a
    	 // whole percentage turned into a fraction, e.g. 80 becomes 0.8.
    	 outinfo.append(" decode(t.compensation_mode,1,dm.belong_rate,t.vest_percent/100) belong_rate,");//归属比例
    	 outinfo.append(" decode(t.compensation_mode,1,dm.draw_mode,t.draw_mode) paymonths_draw_mode,");//领取方式
    	 outinfo.append(" decode(t.compensation_mode,1,dm.first_draw_flag,t.first_draw_flag ) first_draw_flag,");//支走标识
    	 outinfo.append(" decode(t.compensation_mode,1,dm.draw_freq,t.draw_freq) paymonths_draw_freq,");//领取频次
    	 outinfo.append(" decode(t.compensation_mode,1,dm.fix_draw_num,t.fix_draw_num) fix_draw_num, ");//定额领取期数
    	 outinfo.append(" dm.once_offset_sum once_offset_sum,");//一次抵偿总金额
    	 outinfo.append(" decode(t.compensation_mode,1,dm.first_draw_sum,t.first_draw_sum) first_draw_sum,");//首次领取金额
    	 outinfo.append(" decode(t.compensation_mode,1,dm.once_draw_sum,t.once_draw_sum) once_draw_sum,");//定额领取金额
    	 outinfo.append(" t.memo,");//备注
    	 outinfo.append(" ea.code pay_acc_code,");//账户代码
    	 outinfo.append(" eb.bank_code  bank_name, ");//账户银行
    	 outinfo.append(" t.branch_bank_name branch_bank_name, ");//开户行
    	 outinfo.append(" t.province || '-' || t.city bank_address, ");//开户行地址
    	 outinfo.append(" ec.account_corp_no, ");//单位登记号
    	 outinfo.append(" ec.name corp_name, ");//单位名称
    	 outinfo.append(" t.account_name, ");//持卡人
    	 outinfo.append(" t.account_code, ");//卡号
    	 outinfo.append(" replace(t.leave_date,'-','') leave_date, ");//退出时间

        // if_drop---抵付标识
    	 outinfo.append(" t.if_drop,t.compensation_mode,t.belong_type,");
    	 outinfo.append(" eas.code offset_code,  ");
    	 outinfo.append(" ebs.sum_serialno, ");
    	 // This constant tags every draw row so that partListByTemplet can later separate draw
    	 // rows from beneficiary rows, which carry 'boc/beneficiary_NewBoc'.
    	 outinfo.append(" eim.serial_no,'boc/PayDraw_NewBoc' other_template_flag,");

    	 outinfo.append(" t.compensation_pay_sum,  ");
    	 outinfo.append(" t.pay_month,  ");
    	 outinfo.append(" t.pay_day,  ");
    	 outinfo.append(" t.province,  ");
    	 outinfo.append(" t.city,  ");
    	 outinfo.append(" t.if_calculate_tax,  ");
    	 outinfo.append(" dm.first_partition,  ");
    	 outinfo.append(" dm.if_once_draw_taxed  ");
    	 
    	 // basemap is the caller's own map, not a copy, so every def_title key written below shows
    	 // up in the returned paramMap.
    	 Map basemap = basinfoMap;
    	 // num counts only fields with a blank custom code, giving them consecutive slots
    	 // def_title1/def_value1, def_title2/def_value2 and so on, whatever their place among
    	 // coded fields.
    	 int num=0;
    	 for(int i=0;i<customFieldlist.size();i++){
    		 Map tempMap = (Map)customFieldlist.get(i);
    		 String fieldName = (String)tempMap.get("field_name");
    		 //自定义项输出
    		 String customCode = (String)tempMap.get("custom_code");
    		 String custom_alias_name = (String)tempMap.get("custom_alias_name");
    		 // A field without a custom code gets a numbered positional slot. A field with a code
    		 // gets a title key def_title_<code> and a query column aliased by the code itself.
    		 if(StringUtils.isBlank(customCode)){
    			 //如果自定义项编码为空，按顺序放入def_title/def_value列
    			 //自定义项别名不为空
    			 if(custom_alias_name!=null){
    				 basemap.put("def_title" + (num+1), custom_alias_name);
    			 }
    			 else{
        			 //修改自定义项的名称输出
        			 basemap.put("def_title" + (num+1), (String)tempMap.get("custom_name"));
    			 }
    			 // A field name starting with "pk_" (any case) is resolved to the referenced name
    			 // through the refN join with the matching suffix. For example, pk_define3 ends in
    			 // "3" and yields "ref3.name def_valueN". pk_define10 ends in "0", fails checks 1
    			 // to 9, and matches on substring(9), which is "10". Other names are read straight
    			 // from the draw row.
    			 if("pk_".equalsIgnoreCase(fieldName.substring(0, 3))){
    				//如果是基础档案，从关联的参照数据中取名称
        			 if("1".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref1.name def_value"+(num+1));
        			 }else if("2".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref2.name def_value"+(num+1));
        			 }else if("3".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref3.name def_value"+(num+1));
        			 }else if("4".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref4.name def_value"+(num+1));
        			 }else if("5".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref5.name def_value"+(num+1));
        			 }else if("6".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref6.name def_value"+(num+1));
        			 }else if("7".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref7.name def_value"+(num+1));
        			 }else if("8".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref8.name def_value"+(num+1));
        			 }else if("9".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref9.name def_value"+(num+1));
        			 }else if("10".equals(fieldName.substring(9))){//pk_define10 取第9位之后的两位后缀
        				 outinfo.append(",       ref10.name def_value"+(num+1));
        			 }
    			 }
    			 else{
    				//不是基础档案，直接放在后面
        			 outinfo.append(",       t."+fieldName+" def_value"+(num+1));
    			 }
    			 // The counter moves on only after a positional field has been handled, so the
    			 // title and the value column of one field share the same number.
    			 num++;
    		 }else{
    			 //自定义项别名不为空
    			 if(custom_alias_name!=null){
    				 // The alias name wins over custom_name whenever it is non-null, even if it is
    				 // an empty string.
    				 basemap.put("def_title_" + customCode, custom_alias_name);
    			 }
    			 else{
    				//修改自定义项的名称输出
        			 basemap.put("def_title_" + customCode, (String)tempMap.get("custom_name"));
    			 }
    			 // Same suffix-to-refN mapping as the positional branch, but the column alias is
    			 // customCode, matching the def_title_<code> key set above.
    			 if("pk_".equalsIgnoreCase(fieldName.substring(0, 3))){
    				//如果是基础档案类，先去关联表中获取，再sql中处理
    				 if("1".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref1.name "+customCode);
        			 }else if("2".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref2.name "+customCode);
        			 }else if("3".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref3.name "+customCode);
        			 }else if("4".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref4.name "+customCode);
        			 }else if("5".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref5.name "+customCode);
        			 }else if("6".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref6.name "+customCode);
        			 }else if("7".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref7.name "+customCode);
        			 }else if("8".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref8.name "+customCode);
        			 }else if("9".equals(fieldName.substring(fieldName.length()-1))){
        				 outinfo.append(",       ref9.name "+customCode);
        			 }else if("10".equals(fieldName.substring(9))){
        				 outinfo.append(",       ref10.name "+customCode);
        			 }
    			 }
    			 else{
    				//固定的字段，直接取，后面添加别名使用
        			 outinfo.append(",       t."+fieldName+" "+customCode);
    			 }
    		 }
    	 }
    	 // Inner joins drop any draw row lacking a person, org, identity type, info-manage record
    	 // or business summary. Left joins keep rows whose bank, corporation, draw mode or account
    	 // is missing, with nulls in those columns.
    	 outinfo.append(" from eprk_draw t ");
    	 outinfo.append(" inner join eprk_person eps on eps.pk_person=t.pk_person ");
    	 outinfo.append(" inner join sm_org so on so.pk_org=t.pk_org ");
    	 outinfo.append(" inner join eprk_identity_type eit on eit.pk_identity_type=eps.pk_identity_type ");
         outinfo.append(" inner join eprk_info_manage eim on eim.pk_info_manage=t.pk_info_manage ");
         outinfo.append(" left join eprk_bank eb on eb.pk_bank=t.pk_bank ");
         outinfo.append(" inner join eprk_business_sum ebs on ebs.pk_business_sum=eim.pk_business_sum ");
         outinfo.append(" left join EPRK_CORPORATION ec on ec.pk_org=t.pk_org ");//单位信息表
         outinfo.append(" left join eprk_draw_mode dm on dm.pk_draw=t.pk_draw ");//领取方案
         outinfo.append(" left join eprk_accounttype ea on ea.pk_accounttype=dm.pk_accounttype ");//支付账户
         outinfo.append(" left join eprk_accounttype eas on eas.pk_accounttype=t.offset_code ");//积存抵偿账户
         // All ten reference joins are always added, whatever custom fields are configured, so any
         // refN alias picked in the select list above is sure to exist in the query.
         outinfo.append("  left join ("+getTempSql(pk_group_org, "1", type)+") ref1");
         outinfo.append("    on t.pk_define1 = ref1.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "2", type)+") ref2");
         outinfo.append("    on t.pk_define2 = ref2.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "3", type)+") ref3");
         outinfo.append("    on t.pk_define3 = ref3.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "4", type)+") ref4");
         outinfo.append("    on t.pk_define4 = ref4.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "5", type)+") ref5");
         outinfo.append("    on t.pk_define5 = ref5.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "6", type)+") ref6");
         outinfo.append("    on t.pk_define6 = ref6.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "7", type)+") ref7");
         outinfo.append("    on t.pk_define7 = ref7.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "8", type)+") ref8");
         outinfo.append("    on t.pk_define8 = ref8.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "9", type)+") ref9");
         outinfo.append("    on t.pk_define9 = ref9.pk_custom_refdata");
         outinfo.append("  left join ("+getTempSql(pk_group_org, "10", type)+") ref10");
         outinfo.append("    on t.pk_define10 = ref10.pk_custom_refdata");
    	 outinfo.append(" where  ");
    	 // The business summary key is the only bind value; group and type are inlined into the
    	 // subqueries as literals.
    	 outinfo.append(" ebs.pk_business_sum=? ");

    	 // Each row is a column-name-to-value map, with def_value/custom-code columns placed after
    	 // the fixed ones.
    	 List outInfoList = getJdbcTemplate().queryForList(outinfo.toString(), new Object[]{pk_business_sum});
    	 
    	 // 受益人信息文件
    	 StringBuffer beneSql = new StringBuffer();
    	 // The beneficiary query reaches the business summary through the draw's info-manage
    	 // record, not through a direct key on the beneficiary.
    	 beneSql.append("select ep.pk_org,");
    	 beneSql.append("       'boc/beneficiary_NewBoc' other_template_flag,");
     	 beneSql.append("       corp.account_corp_no corp_no,");
     	 beneSql.append("       so.org_code,");
     	 beneSql.append("       so.org_name,");
     	 beneSql.append("       ep.name psn_name,");
     	 beneSql.append("       case idt.pk_identity_type when '0001AA1000000000IK7N' then 1 else 9 end id_type,");// 账户所有人证件类型--- 0001AA1000000000IK7N为身份证
     	 beneSql.append("       ep.identity_no,");
     	 beneSql.append("       ep.plan_code,");
     	 beneSql.append("       ep.out_code,");
     	// 受益人信息
     	 beneSql.append("       '1' bene_type,");
     	 beneSql.append("       bene.beneficiary_name be_name,");
     	 beneSql.append("       bene.beneficiary_percent*100 percent,");// 传到受益人信息是百分数字
     	 beneSql.append("       id.identity_code be_id_type,");// 证件类型
     	 beneSql.append("       bene.identity_no be_idCode,");// 证件号码
     	 beneSql.append("       bene.relation,");// 与受益人关系
     	 beneSql.append("       bene.beneficiary_gender gender,");
     	 beneSql.append("       bene.beneficiary_percent,");// 分配比例 
     	 beneSql.append("       eb.bank_code acc_bank_name,");// 开户行（银行编码）
     	 beneSql.append("     ( decode(eb.bank_name,'其他',bene.other_account_bank,eb.bank_name) || bene.province  || '(省)' ||bene.city||  '(市)'  ||bene.branch_bank_name ||'(支行)') bank_name,");// 收款银行名称 - 由于后续固定长度文本文件格式化转化为固定长度,导入时取字段合并
     	 beneSql.append("       bene.account_name,");
     	 beneSql.append("       bene.account_code,");
     	 beneSql.append("    ebs.sum_serialno, ");// 申请编号
     	 beneSql.append("    im.serial_no ");// 信息管理
     	 beneSql.append("  from eprk_beneficiary_info bene");
     	 beneSql.append("  left join eprk_bank eb on eb.pk_bank = bene.pk_bank");
     	 beneSql.append("  left join eprk_draw ed on bene.pk_dead_draw = ed.pk_draw");
     	 beneSql.append("  left join eprk_person ep on ed.pk_person = ep.pk_person");
     	 beneSql.append("  left join eprk_info_manage im on ed.pk_info_manage = im.pk_info_manage");
     	 beneSql.append("  left join sm_org so on ep.pk_org = so.pk_org");
     	 beneSql.append("  left join eprk_corporation corp on ep.pk_org = corp.pk_org");
     	 beneSql.append("  left join eprk_identity_type idt on ep.pk_identity_type = idt.pk_identity_type");
     	 beneSql.append("  left join eprk_identity_type id on bene.pk_identity_type = id.pk_identity_type");
     	 beneSql.append("  left join eprk_business_sum ebs on ebs.pk_business_sum=im.pk_business_sum ");
     	 // Only beneficiaries of draws whose draw_type is '0' are taken, sorted by plan and outer
     	 // code.
     	 beneSql.append("  where im.pk_business_sum = ? and ed.draw_type = '0'");
     	 beneSql.append("  order by plan_code,out_code");     	 
     	 
    	 List beneList = getJdbcTemplate().queryForList(beneSql.toString(), new Object[]{pk_business_sum});
    	 
    	 // Beneficiary rows are appended to the draw result, so one mixed list goes into
    	 // partitioning, and the template flag alone tells the two kinds of row apart.
    	 outInfoList.addAll(beneList);
    	 
    	 // allList为原list列表，lists为拆分后返回更新文件名的列表
    	 List[] allList = GenApplyDataBO.partitionList(outInfoList, "");
    	 // The loop below reads only the first row of each list to choose a naming rule, so it
    	 // relies on every list here holding rows of a single template and being non-empty.
    	 List[] lists = GenApplyDataBO.partListByTemplet(allList, "", "other_template_flag");
    	 
        
        String userName = this.getClientENV().getCurUser().getName();
        String date = this.getDate();
        
        // zipFileName lives outside the loop and is set only in the draw branch. A beneficiary
        // list therefore carries the zip name of the last draw list handled before it, or "" if
        // there was none.
        String zipFileName= "";

        // 生成BOC标准编号
        String serial_no = SequenceUtils.genFixLengthSeqNO("BUSINESSSUM", 8, getHibernateTemplate());
        for(int i = 0; i < lists.length; i++){
        	List list = lists[i];
            // Only the first row of each list carries the file metadata added at the end of the
            // loop.
            Map map0 = (Map)list.get(0);
            String sec_temp_flag = (String) (map0.get("other_template_flag") == null ? null : map0.get("other_template_flag"));
            String fileName = "";

            if (sec_temp_flag.equals("boc/PayDraw_NewBoc")) {
                    // A null compensation_mode counts as "0". It is parsed to Short so it can be
                    // compared by equals with the Short from YesNoEnum.YES.
                    Short compensation_mode = Short.parseShort(map0.get("compensation_mode") == null ? "0" : map0.get("compensation_mode").toString());
                    // 支付方式
                    String payType="0";
                    if (compensation_mode.equals(YesNoEnum.YES.getShort())) {
                        payType= "2";
    				}

                    if(bvo.getIs_boc_pay()!=null&&bvo.getIs_boc_pay()){
                    	payType="3";
                    }

	               Object corpNo = map0.get("offset_code");
	               // With sum_serialno S01, payType 2, belong_type 1, no offset code, BOC pay off
	               // and serial 00000012, the zip name is S01_2_1_0_0_00000012. A null belong_type
	               // is concatenated as the text "null".
	               zipFileName = (String) map0.get("sum_serialno") + "_" + payType + "_" + map0.get("belong_type");//支付方式_归属方

	               // An empty-string offset code is treated the same as null and written as "0".
	               if(corpNo!=null&&!corpNo.equals("")){
	                   zipFileName += "_" + corpNo;// 单位
	               }else{
	            	   zipFileName += "_" + "0";// 单位
	               }

                if(bvo.getIs_boc_pay()!=null&&bvo.getIs_boc_pay()){
                	 zipFileName +="_"+"4";
                }else{
                	 zipFileName +="_"+"0";//领款人编号 --暂时为0
                }


                zipFileName +="_"+serial_no;
                // The draw file uses letter A, e.g. S01_A_00000012, and shares the serial with the
                // zip name.
                fileName = map0.get("sum_serialno") + "_" + "A" + "_" + serial_no;

			} else if("boc/beneficiary_NewBoc".equals(sec_temp_flag)) {
				// The beneficiary file uses letter B with the same serial, e.g. S01_B_00000012. A
				// list with any other flag keeps an empty file name.
				fileName = map0.get("sum_serialno") + "_" + "B" + "_" + serial_no;
			}

        	//把生成的文件名称放入到map中做返回
        	map0.put("file_name", fileName);
        	// These four keys go into the first row's map, which is the same object held in lists,
        	// so they travel with listData.
        	map0.put("zipfile_name", zipFileName);
        	map0.put("sys_date", date);
        	map0.put("user_name", userName);
        }
        
        // paramMap is basinfoMap itself, now holding the def_title entries added during the
        // custom-field loop.
        Map returnMap = new HashMap();
        returnMap.put("paramMap", basinfoMap);
        returnMap.put("listData", lists);
        return returnMap;
    }

    /**
     * 返回自定义项参照数据sql
     * @param pk_group_org
     *            集团
     * @param seq
     *            自定义字段的数字后缀
     * @param type
     *            业务类型
     * @return 对应基础档案的sql
     */
	private String getTempSql(String pk_group_org,String seq, String type) {
		// The subquery returns every reference-data row whose reference is bound to the custom
		// field PK_DEFINE<seq> for this group and type. Group and type are written in as quoted
		// literals, and the caller joins the result on pk_custom_refdata. For example, seq "3"
		// matches field_name 'PK_DEFINE3'.
		StringBuffer sql = new StringBuffer();

		sql.append("  select a.*");
		sql.append("    from eprk_custom_refdata a");
		sql.append("    inner join eprk_custom_ref r");
		sql.append("      on a.pk_custom_ref = r.pk_custom_ref");
		sql.append("    inner join eprk_custom_field f");
		sql.append("      on f.pk_org = '"+pk_group_org+"' and");
		sql.append("         f.pk_businesstype = '"+type+"' and");
		sql.append("         f.field_name = 'PK_DEFINE" + seq + "' and");
		sql.append("         f.pk_custom_ref = r.pk_custom_ref");

		return sql.toString();
	}
}

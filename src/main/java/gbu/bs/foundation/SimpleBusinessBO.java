/*
 * Provides JDBC-backed business operations: generic scalar and row queries, reads and deletes in
 * eprk_pub_blob, client background-task records in eprk_client_task and eprk_client_message, and
 * assembly of bill definition XML. getBillDef and getBillDefInitOrder both load a template with
 * ConfigFactory and parse it with XStream. For any org other than "0001", they merge the org's
 * custom-field settings and custom fields into the first field source, form and table of the
 * template. Only getBillDef then re-sorts the form and table using the org's saved order. Both
 * rebuild every field source's lookup map before writing the bill back to XML.
 */
package gbu.bs.foundation;

import com.thoughtworks.xstream.XStream;

import gbu.bs.foundation.util.BlobUtils;
import gbu.itf.foundation.SimpleBusiness;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.def.TableDef;
import gbu.util.foundation.config.ConfigFactory;
import nc.vo.pub.msg.MessageVO;
import gbu.vo.foundation.lang.UFDate;
import gbu.vo.foundation.util.BillDefXStreamFactory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.eprk.Custom_fieldBO;
import nc.itf.eprk.Custom_field;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.Custom_field_settingVO;
import nc.vo.eprk.enumtype.Allownull;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class SimpleBusinessBO extends BaseBusinessBO implements SimpleBusiness {
	
	private final Log _logger = LogFactory.getLog(this.getClass());
	
	/**
	 * 查询单个值，无结果时返回null
	 */
	public String queryScalar(String sql,Object[] paras) {
		// The query runs twice: the list call only checks that a row exists, then queryForObject
		// converts the value to String. Spring's queryForObject throws when the result has more
		// than one row or more than one column, so the SQL must select a single value.
		List list= this.getJdbcTemplate().queryForList(sql,paras);
		return list.size()>0?this.getJdbcTemplate().queryForObject(sql,paras,String.class):null;

	}
	
	/**
	 * 执行查询，每行结果以列值List返回
	 */
	public List executeQuerySQL(final String sql) {
		// Maps each row to a List of its column values in column order, using 1-based JDBC
		// indexes; JdbcUtils.getResultSetValue picks the Java type from each column.
		RowMapper rowMapper = new RowMapper() {
			public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
				ResultSetMetaData rsmd = rs.getMetaData();
				int columnCount = rsmd.getColumnCount();
				List list = new ArrayList();
				for (int i = 1; i <= columnCount; i++) {
					list.add(JdbcUtils.getResultSetValue(rs, i));
				}
				return list;
			}
		};
		
		// The result holds one inner List per row, so a query returning 3 rows of 2 columns gives
		// 3 lists of 2 values each.
		return getJdbcTemplate().query(sql ,rowMapper);
	}
	
	public List queryDataBaseForList(String sql ){
		// Spring's queryForList without a type returns one Map per row, keyed by column name.
		return getJdbcTemplate().queryForList( sql);
	}
	
	@Override
	public String getDate() {
		// Takes the current server time and formats it with UFDate.toString.
		return  new UFDate(new Date()).toString();
	}
	
	
	@Override
	public byte[] getBytes(String pk_pub_blob) {
		// Reads the "data" column of the eprk_pub_blob row whose pk_pub_blob matches.
		return  BlobUtils.queryByte("eprk_pub_blob", "data", pk_pub_blob, "pk_pub_blob",getJdbcTemplate());
	}
	public byte[] getBytesFromDir(String pk_pub_blob) {
		// Same lookup as getBytes, but reads the "filepath" column instead of "data".
		return  BlobUtils.queryByteFromDir("eprk_pub_blob", "filepath", pk_pub_blob, "pk_pub_blob",getJdbcTemplate());
	}
	@Override
	public void delectPub_blob(String pk_pub_blob) {
		// Deleting a key that matches no row changes nothing and does not fail.
		getJdbcTemplate().update("delete from eprk_pub_blob where pk_pub_blob = ?",new Object[]{pk_pub_blob});
		
	}
	
	/**
	 * Builds the bill definition XML for one org and business type, applying custom fields and the
	 * org's saved field order. The template file must exist, and pk_org must be non-null because
	 * it is compared with "0001" before any custom data is read.
	 */
	public String getBillDef(String billDefName,String businessType,String pk_org){
		BillDef billDef = null;
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		// Templates are looked up as "billdef/<billDefName>.xml"; when no stream is found, a
		// RuntimeException naming the file is thrown.
		InputStream stream = ConfigFactory.getInputStream("billdef/" + billDefName + ".xml");
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版:" + billDefName + ".xml");
		} else { // 读取BillDef.xml文件
			billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
		}
		/* 
		 *  
		 *  集团(0001)不处理表头自定义项
		 **/
		 if(!pk_org.equals("0001")){
			  //查询当前组织的自定义项设置
			 Map<String, Custom_field_settingVO> customFieldOrgDef = getCustomFieldOrgDefine(businessType, pk_org);
			 // 根据单据类型设置字段属性设计的模版
			 Custom_field custom_field = new Custom_fieldBO();
				// This per-org field-attribute XML is optional. When it is null, the template's
				// allowNull flags stay as they are.
				String customDefsourceXml = custom_field.getCustomFieldDefSourc(pk_org, businessType);
				if(customDefsourceXml!=null){
					FieldDefSource customDefsource =(FieldDefSource) xs.fromXML(customDefsourceXml);
					// The map must be built before getFieldDef can find entries by field name.
					customDefsource.setFieldDefToMap();
				
					/** 获取顺借类型单据模版中表头字段信息 */
					FieldDefSource businesstypeFieldDefSrc = billDef.getFieldDefSources()[0];
					// A template field takes allowNull from the org's definition only when that
					// definition exists and is marked editable. Otherwise the template value
					// stays.
					for (int i = 0; i < businesstypeFieldDefSrc.getFieldDefs().length; i++) {
						FieldDef fieldDef = businesstypeFieldDefSrc.getFieldDefs()[i];
						if(customDefsource.getFieldDef(fieldDef.getField())!=null){
							if(customDefsource.getFieldDef(fieldDef.getField()).isEditable()){
								//如果设置允许编辑，则修改空
								fieldDef.setAllowNull(customDefsource.getFieldDef(fieldDef.getField()).isAllowNull());
							}
						}
					}
				}
			 
			//修改字段信息及排序信息
			 ArrayList fdsList = new ArrayList();
			 // These three lists collect the first field source's definitions, the first form's
			 // items and the first table's column names. They are written back as new arrays once
			 // the custom fields have been appended.
			 ArrayList fdList = new ArrayList();
			 ArrayList ftList = new ArrayList();
			 //将已有的字段信息添加
				for (int i = 0; i < billDef.getFieldDefSources()[0].getFieldDefs().length; i++) {
					fdsList.add(billDef.getFieldDefSources()[0].getFieldDefs()[i]);
					FieldDef fieldDef = billDef.getFieldDefSources()[0].getFieldDefs()[i];
					/**人员参照的bo出来不一樣*/
					if("nc.ui.eprk.ref.PersonRef".equals(fieldDef.getParameter())){
						// The ref model for person-reference fields is replaced in place on the
						// template's own FieldDef. This replacement happens only in getBillDef.
						fieldDef.setRefModel(new Custom_fieldBO().customPersonRef());
					}
				}
				//先处理formDef的表头，如果已存在是否需要 修改设置 【是否必填  默认值 、公式 】
				for (int i = 0; i < billDef.getFormDefs()[0].getFormItemDefs().length; i++) {
					FormItemDef formItemDef = billDef.getFormDefs()[0].getFormItemDefs()[i];
					// Settings are keyed by lowercase field name. When a setting exists, all four
					// values are overwritten together, even if some of them are null.
					Custom_field_settingVO settingVO = customFieldOrgDef.get(formItemDef.getField().toLowerCase());
					if(settingVO!=null){
						formItemDef.setDefaultValue(settingVO.getDefault_value());
						formItemDef.setRegulation(settingVO.getRegulation());
						formItemDef.setAffectDefaultValueField(settingVO.getAffect_default_value_field());
						formItemDef.setValidateOGNL(settingVO.getValidate_ognl());
					}
					// Every template form item is kept, in template order, ahead of any custom
					// items.
					fdList.add(formItemDef);
				}
				for (int i = 0; i < billDef.getTableDefs()[0].getProperties().length; i++) {
					ftList.add(billDef.getTableDefs()[0].getProperties()[i]);
				}
				
				String pk_businesstype = businessType;
				//新增表头信息
				Map<String, Custom_fieldVO> customField = getCustomFieldMap(pk_businesstype);
				//处理自定义项规则，组织设置优先于自定义项本身的默认值和规则
				billDef.getFieldDefSources()[0].setFieldDefToMap();
				// Iteration order follows the map returned by getCustomFieldMap. That order
				// decides where custom fields land when no saved order is applied.
				Iterator iterator = customField.keySet().iterator();
				while(iterator.hasNext()){
					String field = (String)iterator.next();
					// Each custom field must already be declared in the template's first field
					// source under its lowercase name, because the result is dereferenced without
					// a check.
					FieldDef fieldDef =  billDef.getFieldDefSources()[0].getFieldDef(field.toLowerCase());
					Custom_fieldVO customVO = customField.get(field);
					String defaultValue =customVO.getCustom_default_value();
					String regulation = customVO.getCustom_regulation();
					String affectDefaultValueField = customVO.getAffect_default_value_field();
					String validateOGNL = customVO.getValidate_ognl();
					// An org setting replaces all four custom values at once. For example, if the
					// custom default is "A" and the setting's default is null, the form item gets
					// null.
					Custom_field_settingVO settingVO = customFieldOrgDef.get(field.toLowerCase());
					if(settingVO!=null){
						defaultValue = settingVO.getDefault_value();
						regulation = settingVO.getRegulation();
						affectDefaultValueField = settingVO.getAffect_default_value_field();
						validateOGNL = settingVO.getValidate_ognl();
					}
					// Only NOT_ALLOW changes the flag here, and it can only make the field
					// mandatory.
					if(Allownull.NOT_ALLOW.getShort().equals(customVO.getAllownull())){
						fieldDef.setAllowNull(false);
					}
					if(customVO.getMaxlength()!=null){
						fieldDef.setMaxLength(customVO.getMaxlength());
					}
					
					if(customVO.getMaxdigit()!=null){
						fieldDef.setDigit(customVO.getMaxdigit());
					}
					fieldDef.setLabel(customVO.getCustom_name());
					//考虑自定义参照
					if("nc.ui.eprk.ref.Custom_refdataRef".equals(fieldDef.getParameter())){
						fieldDef.setRefModel(customRef(pk_businesstype,field));
						
					}
					//自动生成的字段只读
					if(Boolean.TRUE.equals(customVO.getAutogen())){
						fieldDef.setEditable(false);
						fieldDef.setAllowNull(true);
					}
					
					//加入formDef
					ftList.add(field.toLowerCase());

					fdList.add(new FormItemDef(field.toLowerCase(), "Binding", "colspan=1", "", false,
							customVO.getCustom_code(), defaultValue, regulation, affectDefaultValueField, validateOGNL));
				}
				
				
				
				// fdsList holds the same FieldDef objects that were changed in place, so this
				// rewrites the array with the same contents.
				billDef.getFieldDefSources()[0].setFieldDef((FieldDef[]) fdsList.toArray(new FieldDef[0]));
				
				String customTableOrderXml  = new Custom_fieldBO().getTableFieldOrderSourc(pk_org, businessType);
				String customFormOrderXml = new Custom_fieldBO().getFieldOrderSourc(pk_org, businessType);
				// The merged arrays are set before sorting because the sorts below work on the
				// arrays obtained back through the getters.
				billDef.getFormDefs()[0].setFormItemDefs((FormItemDef[]) fdList.toArray(new FormItemDef[0]));
				billDef.getTableDefs()[0].setProperties((String[]) ftList.toArray(new String[0]));
				// With no saved form order, form items stay as merged: template items first, then
				// custom fields.
				if(customFormOrderXml!=null){
					FormDef savedFormDef = (FormDef) xs.fromXML(customFormOrderXml);
					Custom_fieldBO.FieldOrderComparator comparator = new Custom_fieldBO.FieldOrderComparator(savedFormDef);
					Arrays.sort(billDef.getFormDefs()[0].getFormItemDefs(), comparator);
				}
				if(customTableOrderXml!=null){
					TableDef savedTableDef = (TableDef) xs.fromXML(customTableOrderXml);
					Custom_fieldBO.FieldTableOrderComparator comparator = new Custom_fieldBO.FieldTableOrderComparator(savedTableDef);
					Arrays.sort(billDef.getTableDefs()[0].getProperties(), comparator);
				}
			 
		 }
        //    判断设置了属性和顺序后再执行 以下代码
		 for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
				// Maps are rebuilt for every field source after all changes, including on the
				// "0001" path, so the serialized bill has lookups that match its final field
				// lists.
				billDef.getFieldDefSources()[i].setFieldDefToMap();
			}
		return xs.toXML(billDef);
		
	}
	/**
	 * Produces the same merged bill as getBillDef but keeps the merged order instead of applying
	 * the org's saved form and table order. It also leaves person-reference ref models as they are
	 * in the template. Its preconditions are the same: the template must exist and pk_org must be
	 * non-null.
	 */
	public String getBillDefInitOrder(String billDefName,String businessType,String pk_org){
		BillDef billDef = null;
		XStream xs = BillDefXStreamFactory.getBillDefXStream();
		InputStream stream = ConfigFactory.getInputStream("billdef/" + billDefName + ".xml");
		if (stream == null) {
			throw new RuntimeException("找不到指定的模版:" + billDefName + ".xml");
		} else { // 读取BillDef.xml文件
			billDef = (BillDef) xs.fromXML(new InputStreamReader(stream));
		}
		/* 
		 *  
		 *  集团(0001)不处理表头自定义项
		 **/
		 if(!pk_org.equals("0001")){
			 //查询当前组织的自定义项设置
			 Map<String, Custom_field_settingVO> customFieldOrgDef = getCustomFieldOrgDefine(businessType, pk_org);
			 // 根据单据类型设置字段属性设计的模版
			 Custom_field custom_field = new Custom_fieldBO();
				String customDefsourceXml = custom_field.getCustomFieldDefSourc(pk_org, businessType);
				if(customDefsourceXml!=null){
					FieldDefSource customDefsource =(FieldDefSource) xs.fromXML(customDefsourceXml);
					customDefsource.setFieldDefToMap();
					
					/** 获取顺借类型单据模版中表头字段信息 */
					FieldDefSource businesstypeFieldDefSrc = billDef.getFieldDefSources()[0];
					for (int i = 0; i < businesstypeFieldDefSrc.getFieldDefs().length; i++) {
						FieldDef fieldDef = businesstypeFieldDefSrc.getFieldDefs()[i];
						if(customDefsource.getFieldDef(fieldDef.getField())!=null){
							if(customDefsource.getFieldDef(fieldDef.getField()).isEditable()){
								//如果设置允许编辑，则修改空
								fieldDef.setAllowNull(customDefsource.getFieldDef(fieldDef.getField()).isAllowNull());
							}
						}
					}
				}
				
				//修改字段信息，保持初始排序
				ArrayList fdsList = new ArrayList();
				ArrayList fdList = new ArrayList();
				ArrayList ftList = new ArrayList();
				//将已有的字段信息添加
				for (int i = 0; i < billDef.getFieldDefSources()[0].getFieldDefs().length; i++) {
					// Field definitions are only copied here; unlike getBillDef, no ref model is
					// replaced.
					fdsList.add(billDef.getFieldDefSources()[0].getFieldDefs()[i]);
				}
				//先处理formDef的表头，如果已存在是否需要 修改设置 【是否必填  默认值 、公式 】
				for (int i = 0; i < billDef.getFormDefs()[0].getFormItemDefs().length; i++) {
					FormItemDef formItemDef = billDef.getFormDefs()[0].getFormItemDefs()[i];
					Custom_field_settingVO settingVO = customFieldOrgDef.get(formItemDef.getField().toLowerCase());
					if(settingVO!=null){
						formItemDef.setDefaultValue(settingVO.getDefault_value());
						formItemDef.setRegulation(settingVO.getRegulation());
						formItemDef.setAffectDefaultValueField(settingVO.getAffect_default_value_field());
						formItemDef.setValidateOGNL(settingVO.getValidate_ognl());
					}
					fdList.add(formItemDef);
				}
				for (int i = 0; i < billDef.getTableDefs()[0].getProperties().length; i++) {
					ftList.add(billDef.getTableDefs()[0].getProperties()[i]);
				}
				
				String pk_businesstype = businessType;
				//新增表头信息
				Map<String, Custom_fieldVO> customField = getCustomFieldMap(pk_businesstype);
				//处理自定义项规则，组织设置优先于自定义项本身的默认值和规则
				billDef.getFieldDefSources()[0].setFieldDefToMap();
				Iterator iterator = customField.keySet().iterator();
				while(iterator.hasNext()){
					String field = (String)iterator.next();
					FieldDef fieldDef =  billDef.getFieldDefSources()[0].getFieldDef(field.toLowerCase());
					Custom_fieldVO customVO = customField.get(field);
					String defaultValue =customVO.getCustom_default_value();
					String regulation = customVO.getCustom_regulation();
					String affectDefaultValueField = customVO.getAffect_default_value_field();
					String validateOGNL = customVO.getValidate_ognl();
					Custom_field_settingVO settingVO = customFieldOrgDef.get(field.toLowerCase());
					if(settingVO!=null){
						defaultValue = settingVO.getDefault_value();
						regulation = settingVO.getRegulation();
						affectDefaultValueField = settingVO.getAffect_default_value_field();
						validateOGNL = settingVO.getValidate_ognl();
					}
					if(Allownull.NOT_ALLOW.getShort().equals(customVO.getAllownull())){
						fieldDef.setAllowNull(false);
					}
					if(customVO.getMaxlength()!=null){
						fieldDef.setMaxLength(customVO.getMaxlength());
					}
					
					if(customVO.getMaxdigit()!=null){
						fieldDef.setDigit(customVO.getMaxdigit());
					}
					fieldDef.setLabel(customVO.getCustom_name());
					//考虑自定义参照
					if("nc.ui.eprk.ref.Custom_refdataRef".equals(fieldDef.getParameter())){
						fieldDef.setRefModel(customRef(pk_businesstype,field));
						
					}
					//自动生成的字段只读
					if(Boolean.TRUE.equals(customVO.getAutogen())){
						fieldDef.setEditable(false);
						fieldDef.setAllowNull(true);
					}
					
					//加入formDef
					ftList.add(field.toLowerCase());
					
					// Custom form items are built exactly as in getBillDef, so the two methods
					// differ only in ordering and in the person-reference handling.
					fdList.add(new FormItemDef(field.toLowerCase(), "Binding", "colspan=1", "", false,
							customVO.getCustom_code(), defaultValue, regulation, affectDefaultValueField, validateOGNL));
				}
				
				
				billDef.getFieldDefSources()[0].setFieldDef((FieldDef[]) fdsList.toArray(new FieldDef[0]));
				
				billDef.getFormDefs()[0].setFormItemDefs((FormItemDef[]) fdList.toArray(new FormItemDef[0]));
				// No comparator runs after this point, so custom fields stay after template fields
				// in the map's iteration order.
				billDef.getTableDefs()[0].setProperties((String[]) ftList.toArray(new String[0]));
			
				
			 
		 }
		 //    判断设置了属性和顺序后再执行 以下代码
		 for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
			 billDef.getFieldDefSources()[i].setFieldDefToMap();
		 }
		 return xs.toXML(billDef);
		 
	}
	
	public boolean insertBackGroudTask(String taskClientId,String taskName,String pk_org,String pk_user,String pk_source){
		// A new task is stored with status 0 and the current TS from getTs. The type array binds
		// the values in the same order as the placeholders. The method returns true when at least
		// one row was inserted.
		int i =getJdbcTemplate().update("insert into eprk_client_task(task_id,pk_org,pk_user,task_name,status,pk_source,TS) values(?,?,?,?,?,?,?)", new Object[]{taskClientId,pk_org,pk_user,taskName,0,pk_source,this.getTs()},new int[]{Types.CHAR,Types.VARCHAR,Types.CHAR,Types.CHAR,Types.INTEGER,Types.CHAR,Types.CHAR});
		return i>0;
	}

	public List<MessageVO> findFinisheBackGroudTasks(){
		// Only messages with status 1 are returned. Each MessageVO carries just the client id as
		// primary key and the message text as title.
		return getJdbcTemplate().query("select * from eprk_client_message where status = 1 ", new Object[]{}, new RowMapper(){

					@Override
					public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
						MessageVO messagevo = new MessageVO();
						messagevo.setPrimaryKey(rs.getString("PK_CLIENT_ID"));
						messagevo.setTitle(rs.getString("MESSAGE_TEXT"));
						return  messagevo;
					}
		});
	}
	public void removeBackTask(String pk){
		// Deletes the message by client id; a missing id deletes nothing.
		getJdbcTemplate().update("delete from eprk_client_message where PK_CLIENT_ID = ? ", new Object[]{pk});
	}
	
	
	public void saveClientTaskGauge(final String pk,final BigDecimal guage){
		// The gauge update and the ts refresh run inside a callback passed to
		// independenceTrasaction, not directly on the caller's call.
		this.independenceTrasaction(new TransactionCallback() {
			
			@Override
			public Object doInTransaction(TransactionStatus status) {
				SimpleBusinessBO.this.getJdbcTemplate().update("update eprk_client_task t set t.GUAGE = ? ,t.ts= ? where t.task_id = ? ",new Object[]{guage,SimpleBusinessBO.this.getTs(),pk});
				return null;
			}
		});
	}

	public void deleteClientTask(final String pk) {
		// The task delete also runs through independenceTrasaction, the same way the gauge update
		// does.
		this.independenceTrasaction(new TransactionCallback() {
			
			@Override
			public Object doInTransaction(TransactionStatus status) {
				SimpleBusinessBO.this.getJdbcTemplate().update("delete from  eprk_client_task t  where t.task_id = ? ",new Object[]{pk});
				return null;
			}
		});
	}
	
}

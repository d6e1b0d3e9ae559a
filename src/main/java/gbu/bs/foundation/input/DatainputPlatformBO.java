/*
 * Turns uploaded import files into value objects through a mapping file, validates them, and
 * passes them to the InputInterface stored under "bo" in the config map. businessProcess picks one
 * of two routes: the special route translates up to two files into two lists for
 * bo.specialProcess; the common route runs finalProcess once or per batch of lines, then processes
 * each VO singly or hands all of them over at the end. Errors build up in the context returned by
 * DataMapping.getMappingContext(), which the check methods also read. exlTranslateVOS reads the
 * session's "fileup_businesstype" and resets it to "" after a translation, so callers put it back
 * before each further translation.
 */
package gbu.bs.foundation.input;

import gbu.bs.eai.EaiException;
import gbu.bs.eai.excel.Worksheet;
import gbu.bs.eai.excel.WorksheetEntry;
import gbu.bs.eai.excel.WorksheetEntryItem;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.mapping.MappingInfo;
import gbu.bs.eai.model.Checkdefine;
import gbu.bs.eai.model.EntryInputCheck;
import gbu.bs.eai.util.EaiXStreamFactory;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.SimpleBusinessBO;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.eprk.InputInterface;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractRefDataVO;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;

import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.Custom_field_settingVO;
import nc.vo.eprk.enumtype.Allownull;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.Field_type;

import ognl.Ognl;
import ognl.OgnlException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 数据导入业务操作类：新增/修改记录验证合法性
 */
public class DatainputPlatformBO extends BaseBusinessBO {

	/**
	 * Logger named after the runtime class, so a subclass logs under its own name.
	 */
	private final Log _logger = LogFactory.getLog(this.getClass());

	/**
	 * Number of data lines per batch in batchReadData; being public and static, a change applies
	 * to every instance.
	 */
	public static int batchreadline = 500;

	/**
	 *  新增/修改 记录业务逻辑
	 * @param confiMap 配置项  
	 */
	public void businessProcess(String id, Map confiMap) {
		// Opt-in flags like this one are on only when the value is present, non-empty and not "n"
		// in any case: "N" gives false, "yes" gives true.
		boolean specialProcess = confiMap.get("specialProcess") != null
				&& !"".equals(confiMap.get("specialProcess"))
				&& !"n".equalsIgnoreCase(confiMap.get("specialProcess").toString());
		
		String path1 = confiMap.get("path1") == null ? "" : confiMap.get(
		"path1").toString();


		String path2 = confiMap.get("path2") == null ? "" : confiMap.get(
		"path2").toString();
		
		// With no mapping path at all the import returns quietly and records no error.
		if((path1 == null|| "".equals(path1)) && (path2 == null || "".equals(path2))){
			return ;
		}
		
		if(specialProcess){
			List[] lists = checkFileAndTranslate(confiMap,path1,path2);
			
			// Check flags are the reverse of the opt-in flags: they are on when missing, empty or
			// "y", so "n" or any other value turns them off.
			boolean corpCheck = confiMap.get("corpCheck") == null
			|| "".equals(confiMap.get("corpCheck"))
			|| "y".equalsIgnoreCase(confiMap.get("corpCheck").toString());
			boolean planCheck = confiMap.get("planCheck") == null
			|| "".equals(confiMap.get("planCheck"))
			|| "y".equalsIgnoreCase(confiMap.get("planCheck").toString());
			boolean corpPlanCheck = confiMap.get("corpPlanCheck") == null
			|| "".equals(confiMap.get("corpPlanCheck"))
			|| "y".equalsIgnoreCase(confiMap.get("corpPlanCheck").toString());
			
			// The first failing check skips the rest, and its message is recorded rather than
			// thrown, so specialProcess still runs on the translated lists.
			try{ //检查vo合法性
				if(corpCheck)
					checkCorporation();
				if(planCheck)
					checkPlan();
				if(corpPlanCheck)
					checkCorpPlan();
			}catch(BusinessException e){
				_logger.info(e.getMessage(),e);
				DataMapping.getMappingContext().addErrMsg(e.getMessage());
			}
			// Without a "bo" entry the files are translated and checked, but nothing processes
			// them.
			InputInterface bo = (InputInterface)confiMap.get("bo");
			if(bo == null)
			  return;
			
			bo.specialProcess(lists,confiMap);
		}else{
	        commonProcess(confiMap);
		}
	}
	
	
	private void commonProcess(Map confiMap){
		// Splitting only has an effect for excel mappings; splitProcess sends other source types
		// through a single finalProcess.
		boolean split = confiMap.get("split") != null
		&& !"".equals(confiMap.get("split"))
		&&  !"n".equalsIgnoreCase(confiMap.get("split").toString());
		
		if(split){
			splitProcess(confiMap);
		}else{
			finalProcess(confiMap);
		}
		
		// Unless independence is set, any error message left in the mapping context is thrown
		// here, after the rows have already been handed to bo.
		boolean independence = confiMap.get("independence") != null
		&& !"".equals(confiMap.get("independence"))
		&&  !"n".equalsIgnoreCase(confiMap.get("independence").toString());
		
		if(!independence && DataMapping.getMappingContext().getErrMsg() != null && !"".equals(DataMapping.getMappingContext().getErrMsg())){
		  throw new BusinessException(DataMapping.getMappingContext().getErrMsg());
		}
	}
	
	
	private void splitProcess(Map confiMap){
		// "datas" must be present; it is read back as text with the platform default charset.
		byte[] datas = (byte[]) confiMap.get("datas");

		String path = confiMap.get("path1") == null ? "" : confiMap
				.get("path1").toString();
		ByteArrayInputStream in = new ByteArrayInputStream(datas);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		MappingInfo mappingInfo = MappingInfo.parseMappingInfo(path);
		// Only excel sources are batched; here the file is read as lines of text rather than as a
		// workbook.
		if(mappingInfo.getSourcetype().equals("excel")){
			Worksheet page = (Worksheet) mappingInfo.getSourceDataEntity();
			// The first fromrow - 1 lines are the header. With fromrow 3, two lines are kept and
			// put in front of every batch, so each batch parses as a file of its own.
			int startrow = page.getEntry().getFromrow();
			String shead = "";
			for (int i = 0; i < startrow - 1; i++) {
				try {
					String s = reader.readLine();
					if (s != null) {
						shead += s + "\n";
					} else {
						break;
					}
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}
			byte[] head = shead.getBytes();
			byte[] data = batchReadData(reader, head);
			// A file with header lines but no data lines is rejected outright.
			if (data == null) {
				throw new BusinessException("没有数据");
			}
			String errs = "";
			int i = 0;
			// Saved because each translation clears this session value; it is put back before
			// every batch below.
			Object businesstype = SessionContext.getSessionContext().get("fileup_businesstype");
			for (; data != null; data = batchReadData(reader, head)) {
				// Overwrites "datas" in the caller's map, so after the loop it holds the last
				// batch, not the whole upload.
				confiMap.put("datas", data);
				SessionContext.getSessionContext().put("fileup_businesstype", businesstype);
				finalProcess(confiMap);
				// Rows are counted within the batch, which starts i * batchreadline lines below
				// startrow in the file.
				DataMapping.getMappingContext().setSourcefromrow(startrow + i * batchreadline);
				// Row errors of each batch are kept as text, and the context lists are cleared so
				// the next batch starts with no errors.
				if (DataMapping.getMappingContext().getRowErrMsg().length() > 0) {
					errs += DataMapping.getMappingContext().getRowErrMsg()
							+ "\n";
				}
				DataMapping.getMappingContext().errMsg.clear();
				DataMapping.getMappingContext().errMsgWithRow.clear();
				DataMapping.getMappingContext().warningMsgWithRow.clear();
				i++;
				_logger.info("处理部分" + i * batchreadline);
			}
			// All batch errors become one message, which commonProcess then throws unless
			// independence is set.
			if (errs.trim().length() > 0) {
				DataMapping.getMappingContext().errMsg.add(errs);
			}
		}else{
			finalProcess(confiMap);
		}
	}
	
	private void  finalProcess (Map confiMap){
		// "pk_corp" must be present in the map; a missing entry fails with a NullPointerException
		// here.
		String pk_corp = confiMap.get("pk_corp").toString();
		byte[] datas = (byte[]) confiMap.get("datas");
		String path = confiMap.get("path1") == null ? "" : confiMap.get(
				"path1").toString();
	
		SimpleBusinessBO businessBO = new SimpleBusinessBO();
		Object[] vos = exlTranslateVOS(pk_corp, path, datas,confiMap);
		_logger.info("转换数据结束");
		boolean corpCheck = confiMap.get("corpCheck") == null
		|| "".equals(confiMap.get("corpCheck"))
		|| "y".equalsIgnoreCase(confiMap.get("corpCheck").toString());
		boolean planCheck = confiMap.get("planCheck") == null
		|| "".equals(confiMap.get("planCheck"))
		|| "y".equalsIgnoreCase(confiMap.get("planCheck").toString());
		boolean corpPlanCheck = confiMap.get("corpPlanCheck") == null
		|| "".equals(confiMap.get("corpPlanCheck"))
		|| "y".equalsIgnoreCase(confiMap.get("corpPlanCheck").toString());
		
		try{ //检查vo合法性
			if(corpCheck)
				checkCorporation();
			if(planCheck)
				checkPlan();
			if(corpPlanCheck)
				checkCorpPlan();
		}catch(BusinessException e){
			_logger.info(e.getMessage(),e);
			DataMapping.getMappingContext().addErrMsg(e.getMessage());
		}	
		
       //存储导入数据	
		if(vos==null){
			return ;
		}
		
		// Looks for any non-null VO. A null entry stands for a row that failed to translate.
		Object obj = null;
		for(int i=0;i<vos.length;i++){
			obj = vos[i];
			if(obj!=null){
				break;
			}
		}
		// An empty array ends up here as well, since obj stays null.
		if(obj==null){
			throw new BusinessException("转换数据全部失败:"+DataMapping.getMappingContext().getErrMsg());
		}
		
		
		String billtype = confiMap.get("billtype") == null ? ""
				: confiMap.get("billtype").toString();
		String billpk = "";

		boolean loadRef = confiMap.get("loadRef") != null
		&& !"".equals(confiMap.get("loadRef"))
		&&  !"n".equalsIgnoreCase(confiMap.get("loadRef").toString());
		
		boolean childLoadRef = confiMap.get("childLoadRef") != null
		&& !"".equals(confiMap.get("childLoadRef"))
		&&  !"n".equalsIgnoreCase(confiMap.get("childLoadRef").toString());
		
		boolean batchProcess = confiMap.get("batchProcess") != null
		&& !"".equals(confiMap.get("batchProcess"))
		&&  !"n".equalsIgnoreCase(confiMap.get("batchProcess").toString());
		
		boolean person_plan_check = confiMap.get("personPlanCheck")!=null && !"".equals(confiMap.get("personPlanCheck"))
		 && !"n".equalsIgnoreCase(confiMap.get("personPlanCheck").toString());
		

		// Collects VOs for one batchProcess call when batchProcess is on.
		List list = new ArrayList();
		// Reused for every VO and cleared each time.
		Set checkPersonPlanSet = new HashSet();
		for (int i = 0; i < vos.length; i++) {
			AbstractValueObject myVO = (AbstractValueObject) vos[i];
			if (myVO != null) {
				// Only BusinessException is caught per row. Other exceptions, such as a failed
				// cast to ParentValueObject, end the whole import.
				try {
					if(loadRef){
						loadRef(myVO);
					}
					if(childLoadRef){
						// Needs a ParentValueObject and reloads references only in its first child
						// set.
						ParentValueObject pvo = (ParentValueObject)myVO;
						Set set = pvo.getChildren()[0];
						for(Iterator iterator = set.iterator();iterator.hasNext();){
						   loadRef((AbstractValueObject)iterator.next());
						}
					}
					//检查员工是否存在在这个计划中
					if(person_plan_check){
						checkPersonPlanSet.clear();
						ParentValueObject pvo = (ParentValueObject)myVO;
						Set set = pvo.getChildren()[0];
						for(Iterator iterator = set.iterator();iterator.hasNext();){
							AbstractValueObject avo = (AbstractValueObject)iterator.next();
							// checkPersonPlanSet is cleared for each VO, so only its own persons
							// are checked. A failure is charged to the current row, i
							// + 1, which is 1-based.
							checkPersonPlanSet.add(((AbstractRefDataVO)avo.get("pk_person")).getPk());
						}
						checkPersonPlan(checkPersonPlanSet);
					}
					// Batch mode only queues the VO here; it is processed after the loop.
					if(batchProcess){
						
						list.add(myVO);
				
					}else{
                            InputInterface bo = (InputInterface)confiMap.get("bo");
							// Without a bo the VO is skipped and billpk is not updated.
							if(confiMap.get("bo") == null)
							  continue;
								bo.singleProcess(myVO,confiMap);
					}
					// billpk ends up holding the key of the last VO that got this far, or "" when
					// none did; it goes into the single log entry below.
					billpk = myVO.getPrimaryKey() == null ? "" : myVO
							.getPrimaryKey();
				} catch (BusinessException e) {
					_logger.info(e.getMessage(), e);
					// Any step failing for a VO records an error against i + 1 and moves on to the
					// next VO; a failure in the third VO is recorded as row 3.
					DataMapping.getMappingContext().addErrMsg(i+1,e.getMessage());
				}

			}
		}
		
		if(list.size() >0 ){
			InputInterface bo = (InputInterface)confiMap.get("bo");
			// A missing bo returns before the import log is written.
			if(confiMap.get("bo") == null)
				return;
			bo.batchProcess(list,confiMap);
		}
		_logger.info("导入单据结束");
		// One log entry per finalProcess call, so split imports write one per batch.
		businessBO.log("导入", billpk, billtype, getClientENV().getCurUser()
				.getPk(), getClientENV().getCurPk_grantor(), getClientENV()
				.getWorkDate());
	}



	/**
	 * Replaces each reference held in a public field of the VO with the object Hibernate loads for
	 * the same class and pk.
	 */
	private void loadRef(AbstractValueObject vo) {
		// getFields returns public fields only, including inherited ones, so references kept in
		// non-public fields are not reloaded.
		Field[] fields = vo.getClass().getFields();
		for (int i = 0; i < fields.length; i++) {
			Object value = vo.get(fields[i].getName());
			if (value instanceof AbstractRefDataVO) {
				AbstractRefDataVO refVO = (AbstractRefDataVO) value;
				refVO = (AbstractRefDataVO) getHibernateTemplate().load(
						refVO.getClass(), refVO.getPk());
				vo.set(fields[i].getName(), refVO);
			}
		}

	}


	private List[] checkFileAndTranslate(Map map,String path1,String path2) {
		String pk_corp = map.get("pk_corp").toString();
		byte[] datas = (byte[]) map.get("datas");
		byte[] datas2 = (byte[]) map.get("datas2");

		List[] lists = new List[2];
		boolean bcorp = false, bperson = false;
		Object businesstype = SessionContext.getSessionContext().get("fileup_businesstype");
		// Which files are read depends on the uploaded file names, not on path1 or path2.
		if (map.get("filename") == null && map.get("filename2") == null) {
			throw new BusinessException("请选择文件");
		}

		if (map.get("filename") != null && map.get("filename2") != null) {
			bcorp = true;
			bperson = true;
		}

		if (map.get("filename") != null && map.get("filename2") == null) {
			bcorp = true;
		}

		if (map.get("filename") == null && map.get("filename2") != null) {
			bperson = true;
		}

		if (bcorp) {
			Object[] vos = exlTranslateVOS(pk_corp, path1, datas,map);
			// Any error from translating the first file aborts before the second file is read.
			if(DataMapping.getMappingContext()!=null && DataMapping.getMappingContext().getErrMsg()!=null && DataMapping.getMappingContext().getErrMsg().length()!=0){
				throw new BusinessException(DataMapping.getMappingContext().getErrMsg());
			}
			List list = new ArrayList();
			for (int i = 0; i < vos.length; i++) {
				list.add(vos[i]);
			}
			lists[0] = list;
		}

		if (bperson) {
			// The first translation cleared the business type, so it is restored before
			// translating the second file.
			SessionContext.getSessionContext().put("fileup_businesstype", businesstype);
			Object[] vos = exlTranslateVOS(pk_corp, path2, datas2,map);
			if(DataMapping.getMappingContext()!=null && DataMapping.getMappingContext().getErrMsg()!=null && DataMapping.getMappingContext().getErrMsg().length()!=0){
				throw new BusinessException(DataMapping.getMappingContext().getErrMsg());
			}
			List list = new ArrayList();
			for (int i = 0; i < vos.length; i++) {
				list.add(vos[i]);
			}
			lists[1] = list;
		}
		
		// Index 0 holds the VOs from "filename" and path1, index 1 those from "filename2" and
		// path2; the slot for a file that is absent stays null.
		return lists;
	}
	
	
	/**
	 * 根据数据文件和映射文件，导入数据
	 * 
	 * @param pk_corporation
	 *            集团/机构 pk
	 * @param path
	 *            映射文件路径
	 * @param src
	 *            要导入的数据
	 * @return 转换得到的 VO 数组
	 */
	public Object[] exlTranslateVOS(String pk_corporation, String path,
			Object src) {
		// With an empty config map no properties are copied and no input checks are built.
		return exlTranslateVOS(pk_corporation, path, src, new HashMap());
	}

	public Object[] exlTranslateVOS(String pk_corporation, String path,
			Object src, Map configMap) {
		long preTime = new Date().getTime();
		_logger.info("开始 执行exlTranslateVOS方法前的设置！"
				+ preTime);
		Object srcObject = src;
		DataMapping dm = new DataMapping();
		MappingContext context = new MappingContext();
		// 设置一些默认
		String pk_businesstype = (String)SessionContext.getSessionContext()
				.get("fileup_businesstype");
		String pk_org = getGroup_org(getClientENV().getPk_org());
		// Custom field rules for the business type and the group org; they are used below only
		// when configMap has an "inputcheckconfig" key.
		Map customFieldSettingMap = getCustomFieldOrgDefine(pk_businesstype,pk_org);

		for (Iterator iterator = configMap.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String)iterator.next();
			Object value = configMap.get(key);

			// Every String entry in the config map becomes a context property; other entries, such
			// as "bo" or "datas", are not copied.
			if (value instanceof java.lang.String) {
				context.setPropertie(key, value);
			}

			// Custom field checks are merged in only when this key exists, even if its value is
			// blank. The value is cast to String, so a non-String value fails here.
			if (key.equals("inputcheckconfig")
					&& (StringUtils.isNotBlank((String) value) || customFieldSettingMap
							.values().size() > 0)) {
				EntryInputCheck entryInputCheck = null;

				ArrayList checkDefList = new ArrayList();

				if (StringUtils.isNotBlank((String) value)) {
					entryInputCheck = (EntryInputCheck) EaiXStreamFactory
							.getXStream()
							.fromXML(
									new InputStreamReader(ConfigFactory
											.getInputStream("input/inputcheck/"
													+ value + ".xml")));
					Checkdefine[] checkDefs = entryInputCheck.getCheckdefines();
					for (int i = 0; i < checkDefs.length; i++) {
						checkDefList.add(checkDefs[i]);
					}
				}

				if (customFieldSettingMap.values().size() > 0) {
					//自定义字段的校验规则
					for (Iterator i = customFieldSettingMap.values().iterator(); i
							.hasNext();) {
						Custom_field_settingVO settingVo = (Custom_field_settingVO) i
								.next();
						// A custom rule is used only when expression, message and level are all
						// non-blank; otherwise it is dropped without notice.
						if (StringUtils.isNotBlank(settingVo.getCheckexpression())
								&& StringUtils.isNotBlank(settingVo.getCheckmessage())
								&& StringUtils.isNotBlank(settingVo.getChecklevel())) {
							Checkdefine checkdefine = new Checkdefine();
							// A null checkwhen is stored as "" because it is trimmed further down.
							checkdefine
									.setCheckwhen(settingVo.getCheckwhen() == null ? ""
											: settingVo.getCheckwhen());
							checkdefine.setCheckexpression(settingVo
									.getCheckexpression());
							checkdefine.setCheckmessage(settingVo
									.getCheckmessage());
							checkdefine.setChecklevel(settingVo.getChecklevel());
							checkDefList.add(checkdefine);
						}
					}

				}
				// With no XML file the holder carries only the custom field checks.
				if (entryInputCheck == null) {
					entryInputCheck = new EntryInputCheck();
				}
				entryInputCheck
						.setCheckdefines((Checkdefine[]) checkDefList
								.toArray(new Checkdefine[0]));

				// Each rule's OGNL strings are parsed once into trees here. A blank checkwhen
				// leaves no tree, and one bad expression aborts the whole translation.
				for (int i = 0; i < entryInputCheck.getCheckdefines().length; i++) {
					Checkdefine checkdefine = entryInputCheck.getCheckdefines()[i];
					String checkwhen = checkdefine.getCheckwhen().trim();
					String checkmessage = checkdefine.getCheckmessage().trim();
					String checkexpression = checkdefine.getCheckexpression().trim();

					try {
						if (StringUtils.isNotBlank(checkwhen)) {
							checkdefine.setCheckwhenTree(Ognl
									.parseExpression(checkwhen));
						}

						checkdefine
								.setCheckexpressionTree(Ognl
										.parseExpression(checkexpression));
						checkdefine.setCheckmessageTree(Ognl
								.parseExpression(checkmessage));

					} catch (OgnlException e) {
						e.printStackTrace();
						throw new RuntimeException(e);
					}

				}
				context.setPropertie("ENTRYINPUTCHECK", entryInputCheck);
			}
		}
		// These fixed properties are set after the config loop, so they overwrite config entries
		// with the same names; pk_org and pk_corp both take the current org pk.
		context.setPropertie("pk_corporation", pk_corporation);
		context.setPropertie("pk_client", pk_corporation);
		context
				.setPropertie("pk_org", getClientENV().getCurOrg()
						.getPk());
		context
				.setPropertie("pk_group", getClientENV().getValue(
						"group_org"));
		context
				.setPropertie("pk_corp", getClientENV().getCurOrg()
						.getPk());
		context.setPropertie("pk_operator", getClientENV().getCurUser()
				.getPk());
		context.setPropertie("operate_date", getClientENV().getWorkDate());
		context.setPropertie("operate_time", getDateTime());
		context.setPropertie("group_code", getClientENV().getValue(
				"group_code"));
		context.setPropertie("operator_date", getClientENV().getWorkDate());
		context.setPropertie("operator_time", getDateTime());
		context.setPropertie("accountstatus", "正常");

		
		
		context.setSimpleBusiness(new SimpleBusinessBO());
		dm.setMapFile(path);

		// initialise must follow setMapFile, because the worksheet and the source used below come
		// from the loaded mapping.
		dm.initialise();
		Worksheet page = (Worksheet) dm.getMappingInfo()
				.getSourceDataEntity();
		// Only valid custom fields of this business type and org are loaded, in field_order, which
		// decides the order of the added columns.
		List custom_fields = getHibernateTemplate()
				.find("from Custom_fieldVO where pk_businesstype = ? and pk_org = ? and field_status = ? order by field_order",new Object[]{pk_businesstype,pk_org,Field_status.VALID.getShort()});
		WorksheetEntry entry = page.getEntry();
		for (Iterator iterator = custom_fields.iterator(); iterator.hasNext();) {
			Custom_fieldVO fieldVO = (Custom_fieldVO) iterator.next();
			// 只导入不自动生成的字段
			if (Boolean.TRUE.equals(fieldVO.getAutogen()))
				continue;
			WorksheetEntryItem worksheetEntryItem = new WorksheetEntryItem();
			worksheetEntryItem.setName(fieldVO.getField_name().toLowerCase());
			worksheetEntryItem.setDisplay(fieldVO.getCustom_name());
			// NUM maps to BigDecimal and DATE to UFDate; every other type, REF included, is read
			// as a String.
			worksheetEntryItem
					.setDataType(Field_type.NUM.getShort().equals(fieldVO
							.getField_type()) ? "BigDecimal"
							: Field_type.DATE.getShort().equals(
									fieldVO.getField_type()) ? "UFDate"
									: "String");
			// For PersoninfoAlter every custom field may be empty. Elsewhere a field is required
			// only when marked NOT_ALLOW.
			if("PersoninfoAlter".equals(pk_businesstype)){
				worksheetEntryItem.setAllowNull(true);
			}else{
				worksheetEntryItem.setAllowNull(!Allownull.NOT_ALLOW.getShort().equals(fieldVO.getAllownull()));
			}
			if (fieldVO.getMaxdigit() != null) {
				worksheetEntryItem.setDigit(fieldVO.getMaxdigit());
			}
			if (fieldVO.getMaxlength() != null) {
				worksheetEntryItem.setMaxLength(fieldVO.getMaxlength());
			}
			entry.addChildDataEntity(worksheetEntryItem);
		}

		// 生成XSL数据
		if (dm.getSource() instanceof DOMSource) {
			DOMSource domSource = (DOMSource) dm.getSource();
			Document sourceDoc = (Document) (domSource).getNode();
			for (Iterator iterator = custom_fields.iterator(); iterator
					.hasNext();) {
				Custom_fieldVO fieldVO = (Custom_fieldVO) iterator.next();
				String field_name = fieldVO.getField_name().toLowerCase();
				NodeList fieldnodeList = sourceDoc
						.getElementsByTagName(field_name);
				// Zero or several matching elements leave the field out of the stylesheet.
				if (fieldnodeList.getLength() != 1) {
					continue;
				}

				Element childEle = (Element) fieldnodeList.item(0);

				Element valueofEle = sourceDoc.createElementNS(
						DataMapping.xslNS, "value-of");
				valueofEle.setPrefix("xsl");
				String selectpath;
				// A REF field selects the pk returned by getCustom_refdataPK for this custom
				// field. For a field f1 the select reads uap:getCustom_refdataPK('<field pk>',f1);
				// other fields select f1 directly.
				if (!Field_type.REF.getShort().equals(fieldVO.getField_type())) {
					selectpath = field_name;
				} else {
					selectpath = "uap:getCustom_refdataPK('"
							+ fieldVO.getPk_custom_field() + "',"
							+ field_name + ")";
				}
				valueofEle.setAttributeNS("", "select", selectpath);
				// Binds the uap prefix to a java: namespace naming Custom_fieldBO, which is how
				// the extension function is resolved.
				valueofEle.setAttribute("xmlns:uap",
						"java:nc.bs.eprk.Custom_fieldBO");
				childEle.appendChild(valueofEle);
			}

			// The compiled template must be rebuilt from the changed DOM, or the added value-of
			// elements would be ignored.
			try {
				dm.setTemplate(DataMapping.getTransformerFactory().newTemplates(
						domSource));
			} catch (TransformerConfigurationException e) {
				throw new RuntimeException(e);
			}
		}

		_logger.info("完成 执行exlTranslateVOS方法前的设置！,耗时："
				+ (new Date().getTime() - preTime));
		Object[] vos = null;
		try {
			preTime = new Date().getTime();
			_logger.info("开始 转换sourceDoc！,："
					+ preTime);
			Document sourcedoc = dm.getSourceDoc(srcObject, context);
			_logger.info("完成 转换sourceDoc！,耗时："
					+ (new Date().getTime() - preTime));
			// A null source document records "no data" and leaves vos null.
			if (sourcedoc == null) {
				context.errMsg.add("没有数据不能导入");
			} else {
				vos = (Object[]) dm.doTransform(sourcedoc, context);
				String errMsg = DataMapping.getMappingContext().getErrMsg();
				// The "no data" message is added only when there are no other errors and every VO
				// is null.
				if (vos != null && StringUtils.isBlank(errMsg)) {
					int count = 0;
					for (int i = 0; i < vos.length; i++) {
						if (vos[i] != null) {
							count++;
						}
					}
					if (count == 0)
						context.errMsg.add("没有数据不能导入");
				}
			}

		} catch (EaiException e) {
			_logger.warn(e.getMessage(), e);
			// A transform failure is recorded and returns null. This exit skips the reset of the
			// session business type below.
			if (e.getCause() != null
					&& e.getCause() instanceof TransformerException) {
				context.errMsg.add("数据转换错误");
				return null;
			}
			// Any other mapping failure becomes a BusinessException carrying its message; all
			// other throwables are wrapped unchecked.
			throw new BusinessException(e.getMessage());
		} catch (Throwable ex) {
			throw new RuntimeException(ex);
		}

		// Cleared after each translation, so anyone translating again must put it back first.
		SessionContext.getSessionContext().put("fileup_businesstype", "");

		return vos;
	}
	
	/**
	 * Returns the header plus up to batchreadline lines, each ending in "\n", or null when no line
	 * is left. With 500 per batch, 1200 data lines give batches of 500, 500 and 200, then null.
	 */
	private byte[] batchReadData(BufferedReader reader, byte[] head) {
		try {

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(head);
			for (int i = 0; i < batchreadline; i++) {
				String s = reader.readLine();
				if (s != null) {
					// Encoded with the platform default charset, as the reader decoded it.
					out.write((s + "\n").getBytes());
				} else {
					if (i == 0) {
						return null;
					} else {
						break;
					}
				}
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 验证数据文件中的企业与当前企业是否一致
	 */
	public void checkCorporation() {
		// pk_corporation is the value exlTranslateVOS put into the context.
		String pk_corporation = (String) DataMapping.getMappingContext()
				.getPropertie("pk_corporation");
		checkCorporation(pk_corporation);
	}

	/**
	 * 验证数据文件中的企业与当前企业是否一致
	 * 
	 * @param pk_corporation
	 *            当前企业 pk
	 */
	private void checkCorporation(String pk_corporation) {
		String pk_file_corp = (String) DataMapping.getMappingContext()
				.getPropertie("pk_file_corp");
		// A file with no pk_file_corp fails too, since equals(null) is false; with corpCheck on by
		// default, such files need the flag set to something other than "y".
		if (!pk_corporation.equals(pk_file_corp)) {
			throw new BusinessException("企业不一致");
		}
	}

	/**
	 * 计划校验
	 */
	public void checkPlan() {
		String pk_plan = (String) DataMapping.getMappingContext()
				.getPropertie("pk_plan");
		checkPlan(pk_plan);
	}

	/**
	 * 计划校验，目前不做任何检查
	 * 
	 * @param pk_plan
	 *            计划 pk
	 */
	private void checkPlan(String pk_plan) {
	}

	/**
	 * 根据数据文件中的corp和plan验证plan_corp合法确
	 * 
	 */
	public void checkCorpPlan() {
		String pk_file_corp_plan = (String) DataMapping.getMappingContext()
				.getPropertie("pk_file_corp_plan");
		// A corp-plan pk from the file takes precedence; only without one are the file's corp and
		// plan checked as a pair.
		if (pk_file_corp_plan != null && !"".equals(pk_file_corp_plan))
			checkCorpPlan(pk_file_corp_plan);
		else {
			String pk_file_corp = (String) DataMapping.getMappingContext()
					.getPropertie("pk_file_corp");
			String pk_file_plan = (String) DataMapping.getMappingContext()
					.getPropertie("pk_file_plan");
			checkCorpPlan(pk_file_corp, pk_file_plan);
		}
	}

	/**
	 * 根据企业计划主键验证plan_corp合法确
	 * 
	 * @param pk_corp_plan
	 *            企业计划主键
	 */
	private void checkCorpPlan(String pk_corp_plan) {
		// A null pk matches no row under SQL equality, so a missing value also fails this check.
		int cou = getJdbcTemplate().queryForInt(
				"select count(*) from eprk_corp_plan where pk_corp_plan = ?",
				new Object[] { pk_corp_plan });
		if (cou == 0)
			throw new BusinessException("没有这个企业计划!");
	}

	/**
	 * 根据机构和计划验证plan_corp合法确
	 * 
	 * @param corpid
	 *            机构 pk
	 * @param planid
	 *            计划 pk
	 */
	private void checkCorpPlan(String corpid, String planid) {
		int cou = getJdbcTemplate()
				.queryForInt(
						"select count(*) from eprk_corp_plan where pk_corporation = ? and pk_plan = ?",
						new Object[] { corpid, planid });
		if (cou == 0)
			throw new BusinessException("没有这个企业计划!");
	}

	/**
	 * 检查导入的人员是否都参加了当前计划
	 */
	private void checkPersonPlan(Set personset) {
		// Runs two queries on each call, and finalProcess calls it once per VO when
		// personPlanCheck is on.
		String pk_file_plan = (String) DataMapping.getMappingContext()
				.getPropertie("pk_file_plan");
		String sql = "select pk_person from eprk_person_plan vo where pk_plan = ?";
		String errMsg = "没有参加当前计划";
		String sql1 = "select pk_person,name from eprk_person ";
		String pk_file_corp = (String) DataMapping.getMappingContext()
				.getPropertie("pk_file_corp");
		List allPersonList;
		// The person names are used only for the error message; they are limited to the file's
		// corp when one is set.
		if (pk_file_corp != null && !"".equals(pk_file_corp)) {
			sql1 += " where pk_corporation = ?";
			allPersonList = getJdbcTemplate().queryForList(sql1, new Object[] { pk_file_corp });
		} else {
			allPersonList = getJdbcTemplate().queryForList(sql1);
		}
		Map allPersonMap = new HashMap();
		for (Iterator iterator2 = allPersonList.iterator(); iterator2.hasNext();) {
			Map name = (Map) iterator2.next();
			allPersonMap.put(name.get("pk_person"), name.get("name"));
		}
		List list = getJdbcTemplate().queryForList(sql, new Object[] { pk_file_plan });
		Set set = new HashSet();
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			Map map = (Map) iterator.next();
			set.add(map.get("pk_person"));
		}
		// Stops at the first person not in the plan, in HashSet order. A person missing from the
		// name list shows as "[null]".
		for (Iterator iterator1 = personset.iterator(); iterator1.hasNext();) {
			String pk_person = (String) iterator1.next();
			if (!set.contains(pk_person)) {
				throw new BusinessException("[" + allPersonMap.get(pk_person)
						+ "] " + errMsg);
			}
		}
	}
	
}

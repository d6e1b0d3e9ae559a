/*
 * Stores uploaded import files and runs their validate-then-import cycle. save writes the row
 * through Hibernate, then writes each file array to its BLOB column over JDBC. validate and
 * importFile both reload the row and build a config map with importConfig (XML settings, caller
 * params, file bytes, org and a business-class instance), then hand it to DatainputPlatformBO.
 * validate records errors and warnings and sets the status, and importFile refuses to run unless
 * that status is VALIDATED. The remaining methods read the mapping worksheets to list columns, and
 * build Excel templates or exports with jxl.
 */
package nc.bs.eprk;

import gbu.bs.eai.excel.Worksheet;
import gbu.bs.eai.excel.WorksheetEntry;
import gbu.bs.eai.mapping.DataMapping;
import gbu.bs.eai.mapping.MappingContext;
import gbu.bs.eai.mapping.MappingInfo;
import gbu.bs.eai.model.DataEntity;
import gbu.bs.foundation.BaseBusinessBO;
import gbu.bs.foundation.input.DatainputConfigBO;
import gbu.bs.foundation.input.DatainputPlatformBO;
import gbu.bs.foundation.util.BlobUtils;
import gbu.bs.foundation.util.ExcelUtil;
import gbu.bs.foundation.util.SessionContext;
import gbu.itf.eprk.InputInterface;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import nc.itf.eprk.File_up_withResult;
import nc.vo.eprk.Custom_fieldVO;
import nc.vo.eprk.File_upVO;
import nc.vo.eprk.enumtype.Allownull;
import nc.vo.eprk.enumtype.Field_status;
import nc.vo.eprk.enumtype.File_status;

import org.apache.commons.lang.StringUtils;

/**
 * 文件导入：上传的文件存于 eprk_file_up（BLOB 列 file1…file4），校验与确认按导入编号读取
 * input/datainput_config.xml，经 DatainputPlatformBO 映射为 VO 后交给配置的业务类。
 * 校验的错误存于 err_file1，警告存于 err_file2（文件名 waring_filename）。
 */
public class File_upBO extends BaseBusinessBO implements File_up_withResult {

	public static final String CONFIGFILE = "input/datainput_config.xml";

	private static final String TABLE = "eprk_file_up";

	private static final String PK = "pk_file_up";

	public File_upVO save(File_upVO vo, String type) {
		if (vo.getPk_org() == null) {
			vo.setPk_org(getClientENV().getPk_org());
		}
		if (vo.getFile_status() == null) {
			vo.setFile_status(File_status.UN_CONFIRM.getShort());
		}
		getHibernateTemplate().saveOrUpdate(vo);
		// The flush has to come before resetBlob: the JDBC BLOB update finds the row by
		// pk_file_up, so the row must already be written with its key assigned.
		getHibernateTemplate().flush();
		String[] columns = { "file1", "file2", "file3", "file4" };
		byte[][] files = { vo.getFiles(), vo.getFiles2(), vo.getFiles3(), vo.getFiles4() };
		for (int i = 0; i < columns.length; i++) {
			// A null array skips resetBlob, so that column gets no JDBC write in this call.
			if (files[i] != null) {
				BlobUtils.resetBlob(TABLE, columns[i], vo.getPk_file_up(), PK, files[i], getJdbcTemplate());
			}
		}
		return vo;
	}

	public byte[] findFile(File_upVO vo) {
		return blob(vo.getPk_file_up(), "file1");
	}

	public byte[] findFile2(File_upVO vo) {
		return blob(vo.getPk_file_up(), "file2");
	}

	public byte[] findErrFile(File_upVO vo) {
		return blob(vo.getPk_file_up(), "err_file1");
	}

	public byte[] findWarnFile(File_upVO vo) {
		return blob(vo.getPk_file_up(), "err_file2");
	}

	/**
	 * Reads err_file2, the same column that findWarnFile reads.
	 */
	public byte[] findErrFile2(File_upVO vo) {
		return blob(vo.getPk_file_up(), "err_file2");
	}

	/**
	 * 读取 BLOB 列，列为空时返回空数组
	 */
	private byte[] blob(String pk, String column) {
		// Counting non-null values first means a null column, or a pk with no row, returns an
		// empty array without calling getBytes. The column name is concatenated into the SQL;
		// every caller in this class passes one of the fixed literals file1–file4, err_file1 or
		// err_file2.
		int count = getJdbcTemplate().queryForInt(
				"select count(*) from eprk_file_up where pk_file_up = ? and " + column + " is not null",
				new Object[] { pk });
		if (count == 0) {
			return new byte[0];
		}
		return getBytes(TABLE, PK, column, pk);
	}

	public File_upVO findFile_upVO(String pk) {
		// Hibernate get returns null when no row has this key; validate, importFile and the other
		// callers rely on that null.
		return getHibernateTemplate().get(File_upVO.class, pk);
	}

	public void delete(File_upVO vo) {
		delete(vo.getPk_file_up());
	}

	public void delete(String pk) {
		// A pk with no row deletes nothing and raises no error.
		getJdbcTemplate().update("delete from eprk_file_up where pk_file_up = ?", new Object[] { pk });
	}

	/**
	 * 校验：按映射转换文件并逐行检查，不保存数据；没有错误时文件状态为“已校验”。
	 * 返回 {错误, 警告}
	 */
	public String[] validate(File_upVO file, String id, Long impCount, Map params) {
		// Reloads the row by key, so the status and file names come from the database rather than
		// from the caller's copy.
		File_upVO vo = findFile_upVO(file.getPk_file_up());
		if (vo == null) {
			throw new BusinessException("请选择导入文件！");
		}
		Map config = importConfig(id, vo, params);
		String path = (String) config.get("path1");
		Object[] vos = new DatainputPlatformBO().exlTranslateVOS(config.get("pk_corp").toString(), path,
				config.get("datas"), config);
		// Error and warning texts are read from the mapping context after translation, not from
		// the returned array.
		MappingContext context = DataMapping.getMappingContext();
		String err = context.getErrMsg();
		String warn = context.getWarningMsgWithRow();
		// Null slots are not counted. For example, [a, null, b] gives count 2, so an impCount of 3
		// produces the mismatch error. That check runs only when there is no mapping error and
		// impCount was given.
		int count = 0;
		for (int i = 0; vos != null && i < vos.length; i++) {
			if (vos[i] != null) {
				count++;
			}
		}
		if (StringUtils.isBlank(err) && impCount != null && impCount.intValue() != count) {
			err = "导入记录数[" + impCount + "]与文件中的记录数[" + count + "]不一致";
		}
		vo.setImp_count(impCount);
		// Each name is set only when its message is non-blank and is otherwise cleared to null, so
		// re-validating a corrected file drops the old names.
		vo.setErr_file1name(StringUtils.isBlank(err) ? null : vo.getFile1name() + "_错误信息.txt");
		vo.setWaring_filename(StringUtils.isBlank(warn) ? null : vo.getFile1name() + "_警告信息.txt");
		// Only errors decide the status; warnings alone still give VALIDATED.
		vo.setFile_status(StringUtils.isBlank(err) ? File_status.VALIDATED.getShort() : File_status.FALSE.getShort());
		vo.setPk_checker(getClientENV().getCurUser());
		vo.setCheck_date(getClientENV().getWorkDate());
		vo.setCheck_time(getDateTime());
		getHibernateTemplate().saveOrUpdate(vo);
		getHibernateTemplate().flush();
		// Both BLOBs are rewritten on every run, replacing the messages of an earlier validation.
		// String.getBytes uses the platform default charset.
		BlobUtils.resetBlob(TABLE, "err_file1", vo.getPk_file_up(), PK, err.getBytes(), getJdbcTemplate());
		BlobUtils.resetBlob(TABLE, "err_file2", vo.getPk_file_up(), PK, warn.getBytes(), getJdbcTemplate());
		return new String[] { err, warn };
	}

	/**
	 * 确认导入：由配置的业务类逐行保存；有错误时整批不保存（配置 independence 除外）。
	 * 成功返回空串
	 */
	public String exec(File_upVO file, String id, HashMap params) {
		// Passes a null result list, so no Input wrapper is built and the processed VOs are not
		// collected.
		importFile(file, id, params, null);
		return "";
	}

	/**
	 * 确认导入并返回业务类处理过的 VO
	 */
	public Object execute(File_upVO file, String id, HashMap map) {
		List result = new ArrayList();
		importFile(file, id, map, result);
		return result;
	}

	private void importFile(File_upVO file, String id, Map params, final List result) {
		File_upVO vo = findFile_upVO(file.getPk_file_up());
		if (vo == null) {
			throw new BusinessException("请选择导入文件！");
		}
		// validate is the only method here that sets VALIDATED. A successful import sets SUCCSEES,
		// so running exec again on the same row throws until it is validated again.
		if (!File_status.VALIDATED.getShort().equals(vo.getFile_status())) {
			throw new BusinessException("请先进行校验！");
		}
		Map config = importConfig(id, vo, params);
		final InputInterface bo = (InputInterface) config.get("bo");
		// The wrapper replaces bo in config so the processing calls pass through Input and fill
		// result. afterProcess below goes to the unwrapped instance.
		if (result != null && bo != null) {
			config.put("bo", new Input(bo, result));
		}
		new DatainputPlatformBO().businessProcess(id, config);
		if (bo != null) {
			bo.afterProcess(config);
		}
		// Reached only if businessProcess returns without throwing; an exception leaves the row
		// VALIDATED.
		vo.setFile_status(File_status.SUCCSEES.getShort());
		getHibernateTemplate().saveOrUpdate(vo);
	}

	/**
	 * 把业务类处理的 VO 记入 result 的业务类
	 */
	private static class Input extends BaseBusinessBO implements InputInterface {
		/**
		 * Input forwards each of its methods to the wrapped class. For the single, batch and
		 * special callbacks it appends the handled VOs to result after the call returns, so a
		 * callback that throws adds nothing.
		 */
		private final InputInterface bo;

		private final List result;

		Input(InputInterface bo, List result) {
			this.bo = bo;
			this.result = result;
		}

		public void before(Object[] vos, Map params) {
			bo.before(vos, params);
		}

		public void singleProcess(AbstractValueObject vo, Map param) {
			bo.singleProcess(vo, param);
			result.add(vo);
		}

		public void batchProcess(List vos, Map param) {
			bo.batchProcess(vos, param);
			result.addAll(vos);
		}

		public void specialProcess(List[] bizNoSuportLists, Map param) {
			bo.specialProcess(bizNoSuportLists, param);
			// Null sublists are skipped; the VOs are appended in array order.
			for (int i = 0; i < bizNoSuportLists.length; i++) {
				if (bizNoSuportLists[i] != null) {
					result.addAll(bizNoSuportLists[i]);
				}
			}
		}

		public void afterProcess(Map param) {
			bo.afterProcess(param);
		}

		public void inputdiscard(String pk_org) {
			bo.inputdiscard(pk_org);
		}

		public Object[] mergeBeansVoBeforeValidate(Object[] oldvos, Object[] vos, Object[] srcvos, Map param) {
			return bo.mergeBeansVoBeforeValidate(oldvos, vos, srcvos, param);
		}
	}

	/**
	 * 导入编号的配置，加上界面参数、文件内容与业务类实例
	 */
	private Map importConfig(String id, File_upVO vo, Map params) {
		// Caller params are merged after the XML entries, so a key given in both takes the
		// caller's value.
		Map config = new DatainputConfigBO().getConfigParameter(id, CONFIGFILE);
		if (params != null) {
			config.putAll(params);
		}
		String businesstype = (String) config.get("fileup_businesstype");
		// The business type is stored in the session context, with "" when it is missing.
		SessionContext.getSessionContext().put("fileup_businesstype", businesstype == null ? "" : businesstype);
		config.put("pk_file_up", vo.getPk_file_up());
		config.put("filename", vo.getFile1name());
		// datas always holds file1's bytes; datas2 to datas4 are added only when the matching file
		// name is set.
		config.put("datas", findFile(vo));
		if (vo.getFile2name() != null) {
			config.put("filename2", vo.getFile2name());
			config.put("datas2", findFile2(vo));
		}
		if (vo.getFile3name() != null) {
			config.put("datas3", blob(vo.getPk_file_up(), "file3"));
		}
		if (vo.getFile4name() != null) {
			config.put("datas4", blob(vo.getPk_file_up(), "file4"));
		}
		// Falls back to the client's org when the file row has no corporation.
		config.put("pk_corp", vo.getPk_corporation() != null ? vo.getPk_corporation().getPk() : getClientENV().getPk_org());
		if (vo.getPk_plan() != null) {
			config.put("pk_plan", vo.getPk_plan().getPk());
		}
		if (vo.getPeriod() != null) {
			config.put("period", vo.getPeriod());
		}
		String bo = (String) config.get("bo");
		// A blank class name gives null, so importFile then skips both the wrapper and
		// afterProcess. The name is trimmed before loading.
		config.put("bo", StringUtils.isBlank(bo) ? null : newInstance(bo.trim()));
		return config;
	}

	private InputInterface newInstance(String className) {
		try {
			// Needs a public no-argument constructor. Any failure, including a class that is not
			// an InputInterface (the cast is inside the try), becomes a BusinessException naming
			// the class.
			return (InputInterface) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new BusinessException("导入业务类配置错误:" + className);
		}
	}

	public File_upVO inputdiscard(File_upVO vo, String id) {
		File_upVO file = findFile_upVO(vo.getPk_file_up());
		// Unlike importConfig, caller params are not merged here. With no class configured, only
		// the status changes to DISCARD.
		Map config = new DatainputConfigBO().getConfigParameter(id, CONFIGFILE);
		String bo = (String) config.get("bo");
		if (StringUtils.isNotBlank(bo)) {
			newInstance(bo.trim()).inputdiscard(file.getPk_org());
		}
		file.setFile_status(File_status.DISCARD.getShort());
		getHibernateTemplate().saveOrUpdate(file);
		return file;
	}

	/**
	 * 导入编号的映射（配置项 path1…path4）读取的列：列名，不能为空的列后加 *，
	 * 再加上业务类型的自定义字段
	 */
	public String[] getInputFields(String id, String businesstype) {
		return inputFields(id, "path1", businesstype);
	}

	private String[] inputFields(String id, String pathKey, String businesstype) {
		// Mapped columns come first in mapping order, then valid custom fields of the group org in
		// field_order; autogen fields are left out. For example, mapping A (nullable) and B
		// (required) plus a required custom C gives [A, B*, C*].
		List fields = new ArrayList();
		DataEntity[] items = worksheet(id, pathKey).getEntry().getChildDataEntitys();
		for (int i = 0; i < items.length; i++) {
			fields.add(items[i].getDisplay() + (items[i].isAllowNull() ? "" : "*"));
		}
		List custom = getHibernateTemplate().find(
				"from Custom_fieldVO where pk_businesstype = ? and pk_org = ? and field_status = ? order by field_order",
				new Object[] { businesstype, getGroup_org(getClientENV().getPk_org()), Field_status.VALID.getShort() });
		for (Iterator iterator = custom.iterator(); iterator.hasNext();) {
			Custom_fieldVO field = (Custom_fieldVO) iterator.next();
			if (!Boolean.TRUE.equals(field.getAutogen())) {
				fields.add(field.getCustom_name()
						+ (Allownull.NOT_ALLOW.getShort().equals(field.getAllownull()) ? "*" : ""));
			}
		}
		return (String[]) fields.toArray(new String[0]);
	}

	private Worksheet worksheet(String id, String pathKey) {
		// Re-reads the config on each call and throws if the given path key is blank.
		String path = (String) new DatainputConfigBO().getConfigParameter(id, CONFIGFILE).get(pathKey);
		if (StringUtils.isBlank(path)) {
			throw new BusinessException("导入[" + id + "]没有配置映射文件");
		}
		return (Worksheet) MappingInfo.parseMappingInfo(path).getSourceDataEntity();
	}

	public String[] getContrListFields(String id, String businesstype) {
		return getInputFields(id, businesstype);
	}

	public String[] getCustomField4Org(String id, String businesstype) {
		return getInputFields(id, businesstype);
	}

	public WorksheetEntry[] getInputFields2(String id, String hashtableName) {
		List entries = new ArrayList();
		String[] keys = { "path1", "path2", "path3", "path4" };
		Map config = new DatainputConfigBO().getConfigParameter(id, CONFIGFILE);
		// Keys are taken in order path1 to path4 and blank ones are skipped, so the array can hold
		// fewer than four entries.
		for (int i = 0; i < keys.length; i++) {
			if (StringUtils.isNotBlank((String) config.get(keys[i]))) {
				entries.add(worksheet(id, keys[i]).getEntry());
			}
		}
		return (WorksheetEntry[]) entries.toArray(new WorksheetEntry[0]);
	}

	/**
	 * 导入模板：templet/<映射名>.xls 填入标题，列头后补上自定义字段
	 */
	public byte[] getTemplateByte(String review_name, String id, String businesstype) {
		return template(review_name, id, "path1", businesstype);
	}

	public byte[] getPayMonthsTemplateByte(String review_name, String id, String pathKey, String businesstype,
			boolean number) {
		return template(review_name, id, pathKey, businesstype);
	}

	private byte[] template(String title, String id, String pathKey, String businesstype) {
		String path = (String) new DatainputConfigBO().getConfigParameter(id, CONFIGFILE).get(pathKey);
		if (StringUtils.isBlank(path)) {
			throw new BusinessException("导入[" + id + "]没有配置映射文件");
		}
		// The template is named after the mapping file: a path ending in "/person.xml" gives
		// "person.xls".
		String name = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + ".xls";
		// The template's existence is checked before any work, so a missing template gives a
		// business message.
		if (ConfigFactory.getInputStream("templet/" + name) == null) {
			throw new BusinessException("模板文件不存在:templet/" + name);
		}
		String[] fields = inputFields(id, pathKey, businesstype);
		try {
			File file = File.createTempFile("templet", ".xls");
			Map titles = new HashMap();
			titles.put("title", title);
			Map data = new HashMap();
			data.put("#", titles);
			// ExcelUtil fills the title from the "#" map into a temp file. jxl then re-reads that
			// file and copies it into a writable workbook held in memory.
			new ExcelUtil().export(name, file, data);
			Workbook filled = Workbook.getWorkbook(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			WritableWorkbook book = Workbook.createWorkbook(out, filled, new WorkbookSettings());
			WritableSheet sheet = book.getSheet(0);
			// The template already has the mapped columns, so only the trailing custom fields are
			// added, on the second row, using the format of cell A2. If getChildCount is 5 and
			// fields has 7 entries, labels go in columns 5 and 6.
			int mapped = worksheet(id, pathKey).getEntry().getChildCount();
			for (int i = mapped; i < fields.length; i++) {
				sheet.addCell(new Label(i, 1, fields[i], sheet.getCell(0, 1).getCellFormat()));
			}
			book.write();
			book.close();
			filled.close();
			file.delete();
			return out.toByteArray();
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 按导入模板的列导出 VO（值按映射的字段名读取）
	 */
	public byte[] getExportByte(String review_name, String id, String subtitle, List personvos) {
		// Only path1 is used. Titles are the display names, and each value is read from the VO by
		// the mapping field name.
		DataEntity[] items = worksheet(id, "path1").getEntry().getChildDataEntitys();
		String[] titles = new String[items.length];
		List rows = new ArrayList();
		for (int i = 0; i < items.length; i++) {
			titles[i] = items[i].getDisplay();
		}
		for (Iterator iterator = personvos.iterator(); iterator.hasNext();) {
			AbstractValueObject vo = (AbstractValueObject) iterator.next();
			List row = new ArrayList();
			for (int i = 0; i < items.length; i++) {
				Object value = vo.get(items[i].getName());
				row.add(value);
			}
			rows.add(row);
		}
		return getExportByteTitles(titles, review_name, subtitle, (List[]) rows.toArray(new List[0]));
	}

	/**
	 * 一张表：第一行标题，第二行列名，其后每个 List 一行
	 */
	public byte[] getExportByteTitles(String[] titles, String review_name, String subtitle, List[] datas) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			WritableWorkbook book = Workbook.createWorkbook(out);
			WritableSheet sheet = book.createSheet(review_name, 0);
			// Row 0 holds the name plus the subtitle after a space, row 1 the titles, and data
			// starts at row 2. Each value is written as text via toString, with null written as
			// "".
			sheet.addCell(new Label(0, 0, review_name + (subtitle == null ? "" : " " + subtitle)));
			for (int i = 0; i < titles.length; i++) {
				sheet.addCell(new Label(i, 1, titles[i]));
			}
			for (int r = 0; r < datas.length; r++) {
				for (int c = 0; c < datas[r].size(); c++) {
					Object value = datas[r].get(c);
					sheet.addCell(new Label(c, r + 2, value == null ? "" : value.toString()));
				}
			}
			book.write();
			book.close();
			return out.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}

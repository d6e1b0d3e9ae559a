/*
 * Constants for the query model: folders for query, format and print definitions, int codes for
 * field kinds, parameter kinds, component kinds and sort order, string keys for table and chart
 * styles, export file suffixes, button keywords and date keywords. Each int group starts again at
 * 0, so codes from different groups share values: REF_PARAM, TEXT_FIELD, TEXT_PARAM_TYPE,
 * TABLE_COMPONENT and AESC are all 0. An int only has meaning together with the group it was taken
 * from.
 */
package gbu.util.foundation.querymodel;

public class QueryConstants {
	/** 参照类型字段使用的特殊参数 */
	public static final int REF_PARAM = 0;

	/** 查询定义XML文档所在路径 */
	public static final String QUERY_DEF_PATH = "query/querydef/";

	/** 表格显示格式定义XML文档所在路径 */
	public static final String FORMAT_DEF_PATH = "query/formatdef/";

	/** 打印定义XML文档所在路径 */
	public static final String PRINT_DEF_PATH = "query/printdef/";

	/** 文本字段类型 */
	public static final int TEXT_FIELD = 0;

	/** 数值字段类型 */
	public static final int NUMBER_FIELD = 1;

	/** 百分比字段类型 */
	public static final int PERCENT_FIELD = 2;

	/** 货币字段类型 */
	public static final int MONEY_FIELD = 3;

	/** 是否字段类型 */
	public static final int BOOLEAN_FIELD = 4;

	/** 仅用于SQL中占位 */
	public static final int FAKE_FIELD = 5;

	/** 文本查询的参数类型 */
	public static final int TEXT_PARAM_TYPE = 0;

	/** 数字查询的参数类型 */
	public static final int NUMBER_PARAM_TYPE = 1;

	/** 枚举查询的参数类型 */
	public static final int ENUM_PARAM_TYPE = 2;

	/** 参照选择的查询参数类型 */
	public static final int REF_PARAM_TYPE = 3;

	/** 日期查询的参数类型 */
	public static final int DATE_PARAM_TYPE = 4;

	/** 是否选择的参数类型 */
	public static final int BOOL_PARAM_TYPE = 5;

	/** 表格组件 */
	public static final int TABLE_COMPONENT = 0;

	/** 图表组件 */
	public static final int CHART_COMPONENT = 1;

	/** 润乾报表组件 */
	public static final int RUNQIAN_COMPONENT = 2;

	/** 标准型查询(表格) */
	public static final String NORMAL_TABLE = "normal_table";

	/** 树形查询(表格) */
	public static final String TREE_TABLE = "tree_table";

	/** 子任务展示查询(表格) */
	public static final String SUB_TABLE = "sub_table";

	/** 柱形图 */
	public static final String BAR_CHART = "barChart";

	/** 饼状图 */
	public static final String PIE_CHART = "pieChart";

	/** 折线图 */
	public static final String LINE_CHART = "lineChart";

	/** 自定义图 */
	public static final String CUSTOM_CHART = "customChart";

	/** 标准润乾报表 */
	public static final String NORMAL_RUNQIAN = "normalRunqian";

	/** 自定义润乾报表 */
	public static final String CUSTOM_RUNQIAN = "customRunqian";

	/** 无实际意义的列在datasctruct表中的标记 */
	public static final String FAKECOL = "FAKECOL:";

	/** 正序 */
	public static final int AESC = 0;

	/** 倒序 */
	public static final int DESC = 1;

	/** filter for xls */
	public static final String XLS_FILTER = ".xls";

	/**
	 * File suffixes for PDF, Word and HTML output, each keeping the leading dot like XLS_FILTER.
	 */
	public static final String PDF_FILTER = ".pdf";

	public static final String DOC_FILTER = ".doc";

	public static final String HTML_FILTER = ".html";

	/** 是否穿透参照的参数名称 */
	public static final String PENETRATE_PARAM = "PENETRATE";

	/** 列表头列名 */
	public static final String THISCOL = "THISCOL";

	/** 打印按钮关键字 */
	public static final String BUTTON_PRINT = "print";

	/** 导出按钮关键字 */
	public static final String BUTTON_EXPORT = "export";

	/**
	 * Keywords for date points, kept as plain strings; no date is worked out in this class.
	 */
	public static final String MONTH_BEGIN = "month_begin";

	public static final String MONTH_END = "month_end";

	public static final String WORKDAY = "workday";

	/**
	 * Year keywords follow the same begin and end naming as the month pair, with a last_ prefix
	 * for the year before.
	 */
	public static final String YEAR_BEGIN = "year_begin";

	public static final String YEAR_END = "year_end";

	public static final String LAST_YEAR_BEGIN = "last_year_begin";

	public static final String LAST_YEAR_END = "last_year_end";
}

/*
 * Non-instantiable holder of the string keys used for data-input parameters. These cover the
 * business object, independence, reference loading for parent and child, batch processing, bill
 * type, splitting, several checks, special processing, four path slots with a path flag, content
 * presence and the entry start row, plus the input-check config key.
 */
package gbu.vo.foundation.input;

public class Constant {

	/**
	 * The private constructor blocks instantiation, so the constants are only used statically.
	 */
	private Constant() {
	}

	/**
	 * Each value is the literal parameter name that callers look up, so changing one breaks every
	 * lookup keyed by the old string.
	 */
	public static final String DATAINPUT_PARAMETER_BO = "bo";

	public static final String DATAINPUT_PARAMETER_INDEPENDENCE = "independence";

	public static final String DATAINPUT_PARAMETER_LOADREF = "loadRef";

	public static final String DATAINPUT_PARAMETER_CHILDLOADREF = "childLoadRef";

	public static final String DATAINPUT_PARAMETER_BATCHPROCESS = "batchProcess";

	public static final String DATAINPUT_PARAMETER_BILLTYPE = "billtype";

	public static final String DATAINPUT_PARAMETER_SPLIT = "split";

	public static final String DATAINPUT_PARAMETER_CORPCHECK = "corpCheck";

	public static final String DATAINPUT_PARAMETER_PLANCHECK = "planCheck";

	public static final String DATAINPUT_PARAMETER_CORPPLANCHECK = "corpPlanCheck";

	public static final String DATAINPUT_PARAMETER_PERSONPLANCHECK = "personPlanCheck";

	public static final String DATAINPUT_PARAMETER_SPECIALPROCESS = "specialProcess";

	public static final String DATAINPUT_PARAMETER_PARAM1 = "param1";

	public static final String DATAINPUT_PARAMETER_PATH1 = "path1";

	public static final String DATAINPUT_PARAMETER_PATHFLAG = "pathflag";

	public static final String DATAINPUT_PARAMETER_PATH2 = "path2";

	public static final String DATAINPUT_PARAMETER_PATH3 = "path3";

	public static final String DATAINPUT_PARAMETER_PATH4 = "path4";
	
	public static final String DATAINPUT_PARAMETER_HASHCONTENT = "hasContent";

	public static final String DATAINPUT_PARAMETER_ENTRYSTARTROW = "entryStartRow";
	
	public static final String INPUTCHECKCONFIG = "inputcheckconfig";

}

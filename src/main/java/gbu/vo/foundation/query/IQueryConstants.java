package gbu.vo.foundation.query;

/**
 * Data types of query items (QueryConditionVO.getDataType, ConditionVO.getDataType) and their
 * display/return modes.
 */
public interface IQueryConstants {

	int STRING = 0;
	int INTEGER = 1;
	int DECIMAL = 2;
	int DATE = 3;
	int BOOLEAN = 4;
	int UFREF = 5;
	int COMBO = 6;
}

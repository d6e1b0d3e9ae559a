/*
 * Serves reference (lookup) metadata and data. findByNode reads a bd_reftable row by node name and
 * optional corp through queryByNode, then attaches its bd_refcolumn rows from queryByRefPK.
 * queryMain and queryClassData run the SQL that a reference model builds through the inherited
 * JdbcTemplate. getRefSQL chooses between the grid-tree and plain SQL. Each row comes back as a
 * Vector of trimmed strings, with null for SQL nulls.
 */
package gbu.bs.foundation;

import gbu.itf.foundation.BasicData;
import gbu.ui.bd.ref.AbstractRefGridTreeModel;
import gbu.ui.bd.ref.AbstractRefModel;
import gbu.ui.bd.ref.AbstractRefTreeModel;
import gbu.vo.bd.ref.RefcolumnVO;
import gbu.vo.bd.ref.ReftableVO;
import gbu.vo.foundation.lang.UFBoolean;

import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.rowset.SqlRowSet;

/**
 * 基础数据向局端提供服务
 *
 */
public class BasicDataBO extends BaseBusinessBO implements BasicData {
	/**
	 * Used only by queryClassData, to log the class SQL.
	 */
	Log log = LogFactory.getLog(BasicDataBO.class);
	/**
	 * 根据节点查找参照vo
	 * @param refNodeName 参照节点名称
	 * @param pk_corp 集团
	 * @param isAll 是否带出所有字段,包括隐藏字段
	 */
	public ReftableVO findByNode(String refNodeName,String pk_corp,UFBoolean isAll){
		ReftableVO reftable = null;
		reftable = queryByNode(refNodeName,pk_corp);
		if(reftable != null){
			// isAll is unboxed here, so callers pass a non-null flag. Columns are loaded only when
			// a table row was found; otherwise null is returned as is.
			RefcolumnVO vos[] = queryByRefPK(reftable.getPk_reftable(),isAll.booleanValue());
			reftable.setColumnVOs(vos);
		}
		return reftable;
	}
	
	/**
	 * 获取SQl
	 * @param ref
	 * @return
	 */
	public String getRefSQL(AbstractRefModel ref){
		// Grid-tree models supply their SQL through the no-argument getter, and every other model
		// is asked with a null argument.
		if(ref instanceof AbstractRefGridTreeModel){
			return ((AbstractRefGridTreeModel)ref).getRefSql();
		}else
			return ref.getRefSql(null);
	}
	
	/*
	 * 根据参照条创建传递的信息内容创建原生态的Vector.
	 */
	public Vector queryMain(AbstractRefModel ref) {
		String refSql = getRefSQL(ref);

		JdbcTemplate jdbctemplate = getJdbcTemplate();
		// Caps results at 1000 rows for non-tree models that are not in select-all mode. Tree
		// models and select-all models read every row.
		if(!(ref instanceof AbstractRefTreeModel) && !ref.isSelectAll()){
			jdbctemplate.setMaxRows(1000);
		}
		SqlRowSet rs = (SqlRowSet) jdbctemplate.query(refSql,new SqlRowSetOracleResultSetExtractor());
		Vector v = new Vector();
		//查询数据仓储的字段数
		int nColumnCount =rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Vector tmpV = new Vector();
			for (int i = 1; i <= nColumnCount; i++) {
				Object o = null;
				//向不同的类型赋值
				if (rs.getMetaData().getColumnType(i) == java.sql.Types.CHAR
						|| rs.getMetaData().getColumnType(i) == java.sql.Types.VARCHAR) {
					o = rs.getString(i);
				} else {
					o = rs.getObject(i);
				}
				
				// Every cell is stored as its trimmed toString, so a CHAR(6) value "AB    "
				// becomes "AB". SQL nulls stay null, which keeps one slot per column in each row
				// Vector.
				String strObj = null;
				if (o != null)
					strObj = o.toString();
				if(strObj != null)
					strObj = strObj.trim();
				tmpV.addElement(strObj);
			}
			v.addElement(tmpV);
		}
		return v;
	}
	public Vector queryClassData(AbstractRefGridTreeModel ref) {
		String refSql =ref.getClassRefSql();
		JdbcTemplate jdbctemplate = getJdbcTemplate();
		// The class SQL is always capped at 1000 rows, whatever the model's select-all setting,
		// unlike queryMain.
		jdbctemplate.setMaxRows(1000);
		SqlRowSet rs = (SqlRowSet) jdbctemplate.query(refSql,new SqlRowSetOracleResultSetExtractor());
		Vector v = new Vector();
		log.info("REFSQL:"+refSql);
		//查询数据仓储的字段数
		int nColumnCount =rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Vector tmpV = new Vector();
			for (int i = 1; i <= nColumnCount; i++) {
				Object o = null;
				//向不同的类型赋值
				if (rs.getMetaData().getColumnType(i) == java.sql.Types.CHAR
						|| rs.getMetaData().getColumnType(i) == java.sql.Types.VARCHAR) {
					o = rs.getString(i);
				} else {
					o = rs.getObject(i);
				}
				
				String strObj = null;
				if (o != null)
					strObj = o.toString();
				if(strObj != null)
					strObj = strObj.trim();
				tmpV.addElement(strObj);
			}
			v.addElement(tmpV);
		}
		return v;
	}
	/**
	 * 根据节点名称查找
	 * @param nodeName 节点名称
	 * @param pk_corp 集团主键
	 */
	public ReftableVO queryByNode(String nodeName,String pk_corp) {
		String sql = "";
		// With a corp key, a row must match both the node name and the corp. Without one, the node
		// name alone decides, so a row of any corp can match.
		if(pk_corp!= null){
			sql = "select pk_reftable, refnodename, tablename, wherepart, defaultfieldcount, pk_corp from bd_reftable where refnodename=? and pk_corp = ?";
		}else{
			sql = "select pk_reftable, refnodename, tablename, wherepart, defaultfieldcount, pk_corp from bd_reftable where refnodename=?";
		}
		ReftableVO reftable = null;
		// The bind array is picked by the same null test as the SQL, so its length always equals
		// the number of placeholders.
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql,pk_corp != null ? new Object[]{nodeName,pk_corp} : new Object[]{nodeName});
		// Each matching row replaces the VO, so when several rows match, the last one read is
		// returned; no match returns null.
		while (rs.next()) {
			reftable = new ReftableVO();
			String pk_reftable = rs.getString(1);
			reftable.setPk_reftable(pk_reftable == null ? null : pk_reftable.trim());
			String refnodename = rs.getString(2);
			reftable.setRefnodename(refnodename == null ? null : refnodename.trim());
			String tablename = rs.getString(3);
			reftable.setTablename(tablename == null ? null : tablename.trim());
			String wherepart = rs.getString(4);
			reftable.setWherepart(wherepart == null ? null : wherepart.trim());
			// Numeric columns are cast straight to Integer, so the driver must return Integer
			// objects for these columns or the cast fails.
			Integer defaultfieldcount = (Integer) rs.getObject(5);
			reftable.setDefaultfieldcount(defaultfieldcount == null ? null : defaultfieldcount);
			String pk_corp1 = rs.getString(6);
			reftable.setPk_corp(pk_corp1 == null ? null : pk_corp1.trim());
		}
		return reftable;
	}

	/**
	 * 根据参照PK获取VO
	 * @param pk_reftable
	 * @param isAll 是否带出所有字段,包括隐藏字段
	 */
	public RefcolumnVO[] queryByRefPK(String pk_reftable,boolean isAll) {
		String sql = "";
		// A null key returns null rather than an empty array.
		if(pk_reftable == null) return null;
		// With isAll, hidden columns are included; otherwise only rows with iscolumnshow='Y' are
		// read. Both queries order by columnshowindex.
		if(isAll)sql = "select pk_refcolumn, fieldname, fieldshowname, ishiddenfield, isblurfield, ismnecode, ispkfield, iscolumnshow, islocateshow, columnshowindex, locateshowindex, pk_reftable,datatype from bd_refcolumn where pk_reftable = ?  order by columnshowindex ";
		else sql = "select pk_refcolumn, fieldname, fieldshowname, ishiddenfield, isblurfield, ismnecode, ispkfield, iscolumnshow, islocateshow, columnshowindex, locateshowindex, pk_reftable,datatype from bd_refcolumn where pk_reftable = ? and iscolumnshow='Y' order by columnshowindex ";
		RefcolumnVO refcolumns[] = null;
		Vector v = new Vector();
		SqlRowSet rs = getJdbcTemplate().queryForRowSet(sql,new Object[]{pk_reftable});
		
		while (rs.next()) {
			RefcolumnVO refcolumn = new RefcolumnVO();
			String pk_refcolumn = rs.getString(1);
			refcolumn.setPk_refcolumn(pk_refcolumn == null ? null : pk_refcolumn.trim());
			String fieldname = rs.getString(2);
			refcolumn.setFieldname(fieldname == null ? null : fieldname.trim());
			String fieldshowname = rs.getString(3);
			refcolumn.setFieldshowname(fieldshowname == null ? null : fieldshowname.trim());
			String ishiddenfield = rs.getString(4);
			// Each Y/N-style flag column becomes a UFBoolean built from its trimmed text; a null
			// column stays null.
			refcolumn.setIshiddenfield(ishiddenfield == null ? null : new UFBoolean(ishiddenfield.trim()));
			String isblurfield = rs.getString(5);
			refcolumn.setIsblurfield(isblurfield == null ? null : new UFBoolean(isblurfield.trim()));
			String ismnecode = rs.getString(6);
			refcolumn.setIsmnecode(ismnecode == null ? null : new UFBoolean(ismnecode.trim()));
			String ispkfield = rs.getString(7);
			refcolumn.setIspkfield(ispkfield == null ? null : new UFBoolean(ispkfield.trim()));
			String iscolumnshow = rs.getString(8);
			refcolumn.setIscolumnshow(iscolumnshow == null ? null : new UFBoolean(iscolumnshow.trim()));
			String islocateshow = rs.getString(9);
			refcolumn.setIslocateshow(islocateshow == null ? null : new UFBoolean(islocateshow.trim()));
			Integer columnshowindex = (Integer) rs.getObject(10);
			refcolumn.setColumnshowindex(columnshowindex == null ? null : columnshowindex);
			Integer locateshowindex = (Integer) rs.getObject(11);
			refcolumn.setLocateshowindex(locateshowindex == null ? null : locateshowindex);
			String pk_reftable1 = rs.getString(12);
			refcolumn.setPk_reftable(pk_reftable1 == null ? null : pk_reftable1.trim());
			Integer datatype = (Integer) rs.getObject(13);
			refcolumn.setDatatype(datatype == null ? null : datatype);
			v.addElement(refcolumn);
		}
		// No rows gives an empty array, not null, and copyInto is skipped in that case.
		refcolumns = new RefcolumnVO[v.size()];
		if (v.size() > 0) {
			v.copyInto(refcolumns);
		}
		return refcolumns;
	}
}

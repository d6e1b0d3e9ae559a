/*
 * Data model contract for a reference picker. It describes the source table, its shown, hidden and
 * blur-match fields, and the where, order and group fragments used to build the query. It also
 * holds the loaded and selected rows and returns selections as value objects, strings or per-field
 * values. Because it extends Serializable, an implementation's fields must themselves serialize.
 */
package gbu.ui.bd.ref;

import gbu.vo.foundation.ValueObject;
import gbu.vo.foundation.base.AbstractRefDataVO;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * 参照的数据模型
 */
public interface IRefModel extends Serializable {

  public abstract void addWherePart(String wherePart);

  public abstract void clearData();

  /**
   * Builds a single value object from one row Vector; the plural form below returns an array from
   * a Vector.
   */
  public abstract ValueObject convertToVO(Vector v);

  public abstract ValueObject[] convertToVOs(Vector v);

  public abstract String[] getBlurFields();

  public abstract String getBlurValue();

  /**
   * Returns the loaded rows, while reloadData and clearData are the methods that refresh or
   * discard them.
   */
  public abstract Vector getData();

  /**
   *将根据FieldCode、WherePart、PkValues等值成员去构成dataSource
   */
  public abstract String getDataSource();

  /**
   *根据参照选定显示（数据库取出数据）列的多少确定的
   */
  public abstract int getDefaultFieldCount();

  /**
   *枚举字段的转换
   */
  public abstract Hashtable getDispConvertor();

  /**
   * 模型的显示列，多数情况下包括1:编码（必须） 2:名称（必须） 3:拼音（必须） 4:<..其它扩展项..>
   */
  public abstract String[] getFieldCode();

  /**
   * Maps a field code to its column position, the form used by the int arrays from getShownColumns
   * and getMatchColumns.
   */
  public abstract int getFieldIndex(String fieldCode);

  public abstract String[] getFieldName();

  public abstract String getGroupPart();

  public abstract String[] getHiddenFieldCode();

  public abstract String getOrderPart();

  /**
   * 用户原始输入（由于子模型可能需要修改用户的原始过滤条件whereClause） <p>
   * 返回值：用户原始输入（由于子模型可能需要修改用户的原始过滤条件whereClause）
   */
  public abstract String getOriginWherePart();

  public abstract String getPk_corp();

  public abstract String getPkFieldCode();

  /** 返回值：主键值 */
  public abstract String getPkValue();

  public abstract String[] getPkValues();

  public abstract String getRefCodeField();

  /** 返回值：参照代码值，如果有多个字段，这是依照顺序、联接后的参照代码 */
  public abstract String getRefCodeValue();

  /** 返回值：参照代码值,表示主键值对应的各字段值，数组中的次序按照出现的次序 */
  public abstract String[] getRefCodeValues();

  public abstract String getRefNameField();

  /** 返回值：参照名称值，如果有多个字段，这是依照顺序、联接后的参照名称 */
  public abstract String getRefNameValue();

  /** 返回值：名称值,表示主键值对应的各字段值，数组中的次序按照出现的次序 */
  public abstract String[] getRefNameValues();

  /**
   * The SQLCache parameter gives implementations the client-wide cache for looking up or storing
   * the reference SQL.
   */
  public abstract String getRefSql(SQLCache sqlCache);

  public abstract String getRefTitle();

  /**
   * Selected rows, paired with setSelectedData below; the Ref*Value and VO getters report on the
   * current selection.
   */
  public abstract Vector getSelectedData();

  public abstract int[] getShownColumns();
  public abstract int[]  getMatchColumns();

  /**
   *模板
   */
  public abstract String getStrPatch();

  public abstract String getTableName();

  public abstract Object getValue(String fieldCode);

  /**
   * Plural form of getValue, returning one value per selected row for the given field code.
   */
  public abstract Object[] getValues(String fieldCode);

  public abstract Vector getVecData();

  public abstract AbstractRefDataVO getVO();

  public abstract ValueObject[] getVOs();

  public abstract String getWherePart();

  public abstract boolean isCacheEnabled();

  public abstract boolean isUseDataPower();

  public abstract Vector reloadData();

  public abstract void setBlurValue(String blurValue);

  /**
   * Switches whether this model reads and stores results through the cache reported by
   * isCacheEnabled.
   */
  public abstract void setCacheEnabled(boolean newUseCache);

  /**
   * 设置参照节点名称
   */
  public abstract void setRefNodeName(String nodeTable, String nodeCode);

  public abstract void setSelectedData(Vector p0);

  public abstract void setStrPatch(String operator);

  public abstract void setWherePart(String wherePart);

}

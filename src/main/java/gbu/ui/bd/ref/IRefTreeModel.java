/*
 * Extension for tree-shaped references. It names the father, child and end fields, the coding
 * rule, the root label and the mark. It also derives father and child code strings from a row
 * Vector.
 */
package gbu.ui.bd.ref;

import java.util.Vector;

/**
 * 参照树型模型扩充接口，支持参照的树型显示
 */
public interface IRefTreeModel {

    /*
     * 把树参照返回的数据Vector 转换为编码串
     */
  public abstract String getChildCodeValue(Vector dataVO);

  public abstract String getChildField();

  /*
   * 返回编码规则
   */
  public abstract String getCodingRule();

  public abstract String getEndField();

  public abstract String getFatherCodeValue(Vector dataVO);

  public abstract String getFatherField();

  public abstract String getMark();

  public abstract String getRootName();

}

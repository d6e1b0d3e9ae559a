/*
 * Describes the classification side of a reference that shows a category tree beside a document
 * grid. It supplies the class table, its fields and SQL fragments, and the class rows. It also
 * names a join field on each side, so the selected class value can filter document rows.
 * setClassJoinValue is the entry point for changing that value at runtime.
 */
package gbu.ui.bd.ref;

import java.util.Vector;

public interface IRefGridTreeModel {

   public  Vector getClassData();

   /**
    *返回分类数据的缺省列数目
    */
   public  int getClassDefaultFieldCount();

   /**
    *分类列名称数组
    */
   public  String[] getClassFieldCode();

   /**
    *根据名称返回分类列索引
    */
   public  int getClassFieldIndex(String fieldCode);

   /**
    * 联接字段
    */
   public  String getClassJoinField();

   /**
    * 联接字段的值
    */
   public  String getClassJoinValue();

   /**
    * 返回分类排序sql条件部分，不包括order关键字
    */
   public  String getClassOrderPart();

   /**
    * 取参照代码的字段
    */
   public  String getClassRefCodeField();

   /**
    *取参照的名称字段
    */
   public  String getClassRefNameField();

   /**
    * 返回分类数据的sql语句
    */
   public  String getClassRefSql();

   /**
    *分类的表名
    */
   public  String getClassTableName();

   /**
    *取分类数据向量,每个元素为Vector，内容为每行的值
    */
   public  Vector getClassVecData();

   /**
    *分类数据的where条件部分
    */
   public  String getClassWherePart();

   /**
    *取单据表中相应的联接字段
    */
   public  String getDocJoinField();

   /**
    *缺省展开层次
    */
   public  int getExpandLevel();

   /**
    *精确全文匹配控制
    */
   public  boolean isExactOn();

   /**
    *重置分类数据 */
   public  Vector reloadClassData();

   /**
      *设置主数据联接字段的值并重新查询参照数据 */
     public String setClassJoinValue(String joinValue);

}

/*
 * Carries a flat record keyed by pk_inner_move_track that links a source bill key and a person
 * key, both held as plain strings, with an earlier person status, an earlier code and a bill
 * status. It meets the parent/child value-object contract while holding no children, and its
 * primary key methods share one field with the pk_inner_move_track accessors.
 */
package nc.vo.eprk;

import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ParentValueObject;

import java.util.Set;

/**
 * NC系统包级外部接口<br>
 * 人力资源中转VO - 岗位调动信息跟踪
 */
public class Inner_move_trackVO extends AbstractValueObject implements
    ParentValueObject {
  /**
   * Changing this value makes Java serialization reject instances that were written with the old
   * one.
   */
  private static final long serialVersionUID = -8201251232837776826L;
  /**
   * 岗位调动信息跟踪
   */
  public String pk_inner_move_track;

  /**
   * 单据pk
   */
  public String source_bill;

  /**
   * 人员pk
   */
  public String pk_person;

  /**
   * 人员状态
   */
  public Short old_person_status;

  /**
   * 单据状态
   */
  public Short bill_status;

  /**
   * 人员编码
   */
  public String old_plan_code;

  /**
   * Both status fields are Short wrappers that stay null until set; unboxing a null into a short
   * throws NullPointerException.
   */
  public Short getBill_status() {
    return this.bill_status;
  }

  public void setBill_status(Short bill_status) {
    this.bill_status = bill_status;
  }

  /**
   * 返回岗位调动信息跟踪属性.
   * 
   * @return 岗位调动信息跟踪属性.
   */
  public String getPk_inner_move_track() {
    return pk_inner_move_track;
  }

  /**
   * 设置岗位调动信息跟踪属性.
   * 
   * @param String
   *        岗位调动信息跟踪属性.
   */
  public void setPk_inner_move_track(String pk_inner_move_track) {
    this.pk_inner_move_track = pk_inner_move_track;
  }

  /**
   * 返回单据pk属性.
   * 
   * @return 单据pk属性.
   */
  public String getSource_bill() {
    return source_bill;
  }

  /**
   * 设置单据pk属性.
   * 
   * @param String
   *        单据pk属性.
   */
  public void setSource_bill(String source_bill) {
    this.source_bill = source_bill;
  }

  /**
   * 返回人员pk属性.
   * 
   * @return 人员pk属性.
   */
  public String getPk_person() {
    return pk_person;
  }

  /**
   * 设置人员pk属性.
   * 
   * @param String
   *        人员pk属性.
   */
  public void setPk_person(String pk_person) {
    this.pk_person = pk_person;
  }

  /**
   * 返回人员状态属性.
   * 
   * @return 人员状态属性.
   */
  public Short getOld_person_status() {
    return old_person_status;
  }

  /**
   * 设置人员状态属性.
   * 
   * @param Short
   *        人员状态属性.
   */
  public void setOld_person_status(Short old_person_status) {
    this.old_person_status = old_person_status;
  }

  /**
   * 返回人员编码属性.
   * 
   * @return 人员编码属性.
   */
  public String getOld_plan_code() {
    return old_plan_code;
  }

  /**
   * 设置人员编码属性.
   * 
   * @param String
   *        人员编码属性.
   */
  public void setOld_plan_code(String old_plan_code) {
    this.old_plan_code = old_plan_code;
  }

  @Override
  public String getParentTableName() {

    return "eprk_inner_move_track";
  }

  /**
   * Discards the array passed in, so any children handed to this object are not kept.
   */
  @Override
  public void setChildren(Set[] set) {
  }

  @Override
  public Set[] getChildren() {
    // Returns null rather than an empty array, so callers walking the children must test for null
    // first.
    return null;
  }

  @Override
  public String getPrimaryKey() {
    // This is the same field that getPk_inner_move_track reads, so writing either the key or that
    // property changes both.
    return this.pk_inner_move_track;
  }

  @Override
  public void setPrimaryKey(String key) {
    this.pk_inner_move_track = key;
  }

}

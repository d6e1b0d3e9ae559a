/*
 * Supplies a JavaBeans property editor whose getTags offers the six UITextType names as the fixed
 * choices for a text-type property.
 */
package gbu.ui.pub.beans.textfield;

import java.beans.PropertyEditorSupport;

public class UITextFieldType extends PropertyEditorSupport {
  protected UITextFieldType() {
  }

  protected UITextFieldType (Object source) {
    super(source);
  }

  /**
   * 获得选择对话框的选项
   */
  @Override
  public String[] getTags() {
    String[] tags = {
        UITextType.TextStr, UITextType.TextInt, UITextType.TextDbl, UITextType.TextDate, UITextType.TextTime, UITextType.TextDateTime};
    return tags;
  }

}

package gbu.ui.pub.beans.table;

import gbu.ui.pub.beans.UICheckBox;
import gbu.vo.foundation.lang.UFBoolean;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * 表列-CheckBox绘制器
 */
public class TableCellRendererCheckBox
    extends UICheckBox
    implements TableCellRenderer, Serializable {
  protected static Border noFocusBorder;
  // Last colors assigned through setForeground / setBackground.
  private Color unselectedForeground;
  private Color unselectedBackground;

  public static class UIResource
      extends TableCellRendererLabel
      implements javax.swing.plaf.UIResource {
  }

  public TableCellRendererCheckBox() {
    // The border is static, so every new renderer replaces the one shared by all instances of this
    // class.
    noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    setOpaque(true);
    setBorder(noFocusBorder);
  }

  /**
   * Returns this check box, selected according to the boolean cell value
   * and colored according to the table's selection state.
   *
   * @param table        the <code>JTable</code>
   * @param value        the value of the cell, a <code>Boolean</code> or <code>UFBoolean</code>
   * @param isSelected   true if cell is selected
   * @param cellHasFocus true if cell has focus
   * @param row          the row of the cell to render
   * @param col          the column of the cell to render
   * @return this renderer component
   */
  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected, boolean cellHasFocus, int row,
                                                 int col) {
    // Values of any other type, null included, are shown unchecked, because one component is
    // reused for every cell.
    if (value instanceof UFBoolean) {
      UFBoolean ufValue = (UFBoolean) value;
      this.setSelected(ufValue.booleanValue());
    }
    else if (value instanceof Boolean) {
      Boolean boolValue = (Boolean) value;
      this.setSelected(boolValue);
    }
    else {
      this.setSelected(false);
    }
    this.setHorizontalAlignment(SwingConstants.CENTER);

    Color textForeground, textBackground, selectionForeground,
        selectionBackground,
        focusCellBackground, focusCellForeground; // 表格选择状态颜色
    // Colors come from the UIManager defaults on every call, not from the JTable passed in.
    textForeground = (Color) UIManager.get("Table.textForeground");
    textBackground = (Color) UIManager.get("Table.textBackground");
    selectionBackground = (Color) UIManager.get("Table.selectionBackground");
    selectionForeground = (Color) UIManager.get("Table.selectionForeground");
    focusCellBackground = (Color) UIManager.get("Table.focusCellBackground");
    focusCellForeground = (Color) UIManager.get("Table.focusCellForeground");

    if (isSelected) {
      this.setBackground(selectionBackground);
      this.setForeground(selectionForeground);
    }
    else {
      this.setBackground(textBackground);
      this.setForeground(textForeground);
    }

    return this;
  }

  /**
   * Overrides <code>JComponent.setBackground</code> to assign
   * the unselected-background color to the specified color.
   *
   * @param c set the background color to this value
   */
  public void setBackground(Color c) {
    // Every color set here is also recorded, including the selection colors applied while
    // rendering.
    super.setBackground(c);
    unselectedBackground = c;
  }

  /**
   * Overrides <code>JComponent.setForeground</code> to assign
   * the unselected-foreground color to the specified color.
   *
   * @param c set the foreground color to this value
   */
  public void setForeground(Color c) {
    super.setForeground(c);
    unselectedForeground = c;
  }

  protected void setValue(Object value) {
    // A null value is shown as empty text.
    setText( (value == null) ? "" : value.toString());
  }

  public void updateUI() {
    super.updateUI();
    // Clearing both colors after a look-and-feel change lets the component inherit from its parent
    // until colors are set again.
    this.setForeground(null);
    this.setBackground(null);
  }

}

/*
 * Draws each cell as a color swatch. Every call builds a new panel, laid out by UICenteredLayout
 * with the left, right, top and bottom padding, holding a black-framed label whose background is
 * the cell color. The value may be a Color, null (drawn black) or text that getColor parses.
 * Selected cells take the table's selection colors; other cells take the color recorded by
 * setBackground, or else the table's own, and a focused editable cell takes the focus colors.
 */
package gbu.ui.pub.beans.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * 表列-颜色绘制器
 */
public class TableCellRendererColor
    extends JPanel
    implements TableCellRenderer, Serializable {
  /**
   * Shared by all instances; each constructor replaces it with a new, equal border.
   */
  protected static Border noFocusBorder;
  // Last colors assigned through setForeground / setBackground.
  private Color unselectedForeground;
  private Color unselectedBackground;

  public static class UIResource
      extends TableCellRendererLabel
      implements javax.swing.plaf.UIResource {
  }
  /**
   * Padding passed to UICenteredLayout; changes take effect from the next rendered cell.
   */
  protected int left = 6;
  protected int right = 6;
  protected int top = 3;
  protected int bottom = 3;

  public TableCellRendererColor() {
    noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    setOpaque(true);
    setBorder(noFocusBorder);
  }

  public TableCellRendererColor(int left, int right, int top, int bottom) {
    this.left = left;
    this.right = right;
    this.top = top;
    this.bottom = bottom;
    noFocusBorder = new EmptyBorder(1, 2, 1, 2);
    setOpaque(true);
    setBorder(noFocusBorder);
  }

  public int getBottom() {
    return bottom;
  }

  /**
   * Parses "r,g,b" or a single integer RGB value; returns null on empty or invalid input.
   */
  public static final Color getColor(String v) {
    Color c = null;

    if (v == null || v.length() == 0) {
      return c;
    }

    try {
      int index = v.indexOf(",");
      int r = 0;
      int g = 0;
      int b = 0;

      // Only a comma after the first character selects the r,g,b form: "255,0,0" gives r=255, then
      // "0,0" gives g=0 and b=0; with one comma, "9,7" gives (9,0,0).
      if (index > 0) {
        r = Integer.parseInt(v.substring(0, index));

        String v1 = v.substring(index + 1);
        index = v1.indexOf(",");
        if (index > 0) {
          g = Integer.parseInt(v1.substring(0, index));
          b = Integer.parseInt(v1.substring(index + 1));
        }
        c = new Color(r, g, b);
      }
      else {
        // Otherwise the whole text is one packed RGB integer, such as 16711680 for red.
        c = new Color(Integer.parseInt(v));
      }

    }
    catch (Exception e) {
      System.out.println("v---" + v);
      e.printStackTrace(System.out);
    }
    return c;
  }

  public int getLeft() {
    return left;
  }

  public int getRight() {
    return right;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int col) {
    JPanel panel = new JPanel();
    UICenteredLayout centeredLayout = new UICenteredLayout(left, right, top,
        bottom);
    panel.setLayout(centeredLayout);
    panel.setPreferredSize(new Dimension(100, 22));
    if (isSelected) {
      panel.setForeground(table.getSelectionForeground());
      panel.setBackground(table.getSelectionBackground());
    }
    else {
      panel.setForeground( (unselectedForeground != null) ?
                          unselectedForeground : table.getForeground());
      // After updateUI this recorded color is null, so the table background is used.
      panel.setBackground( (unselectedBackground != null) ?
                          unselectedBackground : table.getBackground());
    }

    if (hasFocus) {
      panel.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      // In an editable cell the focus colors override the colors chosen above.
      if (table.isCellEditable(row, col)) {
        panel.setForeground(UIManager.getColor("Table.focusCellForeground"));
        panel.setBackground(UIManager.getColor("Table.focusCellBackground"));
      }
    }
    else {
      panel.setBorder(noFocusBorder);
    }

    JLabel label = new JLabel();
    label.setOpaque(true);
    label.setBorder(BorderFactory.createLineBorder(Color.black));
    label.setPreferredSize(new Dimension(80, 16));
    label.setText("");
    panel.add(label, label.getName());
    if (value instanceof java.awt.Color) {
      label.setBackground((Color) value);
      return panel;
    }
    java.awt.Color c = Color.black;
    if (value == null) {

      label.setBackground(c);
      return panel;
    }
    // An unparsable string gives null, and a label without its own background shows its parent's,
    // so the swatch takes the panel color.
    c = getColor(value.toString().trim());
    label.setBackground(c);
    return panel;
  }

  public int getTop() {
    return top;
  }

  /**
   * Overrides <code>JComponent.setBackground</code> to assign
   * the unselected-background color to the specified color.
   *
   * @param c set the background color to this value
   */
  public void setBackground(Color c) {
    super.setBackground(c);
    unselectedBackground = c;
  }

  public void setBottom(int newBottom) {
    bottom = newBottom;
  }

  public void setLeft(int newLeft) {
    left = newLeft;
  }

  public void setRight(int newRight) {
    right = newRight;
  }

  public void setTop(int newTop) {
    top = newTop;
  }

  public void updateUI() {
    super.updateUI();
    this.setForeground(null);
    this.setBackground(null);
  }
}

/*
 * Text field that widens or narrows to fit its text after each key event and each setText, kept
 * between minWidth and maxWidth. Any resize that does not come from its own fitting is recorded as
 * the new minWidth, and while the field has focus such outside resizes are not applied.
 * adjustLength and restoreLength raise isInternalAdjustingSize around their setSize calls, so
 * those calls pass through setBounds and reshape without touching minWidth.
 */
package gbu.ui.pub.beans.table;

import gbu.ui.pub.beans.UITextField;

import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.Document;

/**
 * 自动调整长度输入框
 */
public class UIVarLenTextField
    extends UITextField {
  protected int minWidth = 60;
  protected int maxWidth = 800;
  protected boolean isInternalAdjustingSize = false;
  protected boolean isAutoAdjustLength = true;

  public UIVarLenTextField() {
    super();
    init();
  }

  public UIVarLenTextField(int columns) {
    super(columns);
    init();
  }

  public UIVarLenTextField(String text) {
    super(text);
    init();
  }

  public UIVarLenTextField(String text, int columns) {
    super(text, columns);
    init();
  }

  public UIVarLenTextField(Document doc, String text, int columns) {
    super(doc, text, columns);
    init();
  }

  /**
   * Resizes the field to fit its text, kept between the minimum and maximum width.
   */
  public void adjustLength() {
    if (isAutoAdjustLength()) {
      isInternalAdjustingSize = true;
      int gap = 6;
      // Width is the text's pixel width plus a 6-pixel gap: with limits 60 and 800, text 194
      // pixels wide gives 200, and text 900 pixels wide is capped at 800.
      int width = SwingUtilities.computeStringWidth(this.getFontMetrics(
          this.getFont()), this.getText()) + gap;
      if (width > getMinWidth()) {
        if (width < getMaxWidth()) {
          setSize(width, (int)getSize().getHeight());
        }
        else {
          setSize(getMaxWidth(), (int)getSize().getHeight());
        }
      }
      else if (getSize().getWidth() > getMinWidth()) {
        setSize(getMinWidth(), (int)getSize().getHeight());
      }
      isInternalAdjustingSize = false;
    }
  }

  /**
   * Same measure as adjustLength, without the minimum and maximum limits.
   */
  protected int getBestWidth() {
    int gap = 6;
    return SwingUtilities.computeStringWidth(this.getFontMetrics(
        this.getFont()), this.getText()) + gap;
  }

  public int getMaxWidth() {
    return maxWidth;
  }

  public int getMinWidth() {
    return minWidth;
  }

  private void init() {
    setAutoscrolls(true);
    setMaxLength(2000);
  }

  public boolean isAutoAdjustLength() {
    return isAutoAdjustLength;
  }

  public boolean isInternalAdjustingSize() {
    return isInternalAdjustingSize;
  }

  protected void processFocusEvent(FocusEvent e) {
    super.processFocusEvent(e);
  }

  /**
   * Resizing after the superclass handles the key measures the text as changed by that key.
   */
  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
    adjustLength();
  }

  public void reshape(int x, int y, int width, int height) {
    // Outside resizes are dropped while focused so they don't undo the fitted width, but their
    // width still becomes the new minimum.
    if (isInternalAdjustingSize || !this.hasFocus()) {
      super.reshape(x, y, width, height);
    }
    if (!isInternalAdjustingSize) {
      setMinWidth(width);
    }
  }

  protected void restoreLength() {
    if (isAutoAdjustLength()) {
      isInternalAdjustingSize = true;
      setSize(getMinWidth(), (int)getSize().getHeight());
      isInternalAdjustingSize = false;
    }
  }

  public void setBounds(int x, int y, int width, int height) {
    if (isInternalAdjustingSize || !this.hasFocus()) {
      super.setBounds(x, y, width, height);
    }

    if (!isInternalAdjustingSize) {
      setMinWidth(width);
    }
  }

  public void setIsAutoAdjustLength(boolean newIsAutoAdjustLength) {
    isAutoAdjustLength = newIsAutoAdjustLength;
  }

  public void setIsInternalAdjustingSize(boolean newIsInternalAdjustingSize) {
    isInternalAdjustingSize = newIsInternalAdjustingSize;
  }

  public void setMaxWidth(int maxWidth) {
    this.maxWidth = maxWidth;
  }

  public void setMinWidth(int minWidth) {
    this.minWidth = minWidth;
  }

  /**
   * Fitting after every setText makes programmatic text changes resize the field too.
   */
  public void setText(String text) {
    super.setText(text);
    adjustLength();

  }

}

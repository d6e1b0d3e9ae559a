/*
 * Multi-line text area whose document is a UITextDocument that enforces a maximum text length,
 * 32767 unless changed. Each constructor calls initialize to install that document with the
 * current limit. setMaxLength later pushes a new limit into the same document and reports it as
 * the maxLength property.
 */
package gbu.ui.pub.beans;

import gbu.ui.pub.beans.textfield.UITextDocument;

import javax.swing.JTextArea;
import javax.swing.text.Document;

/**
 * 此组件表示一个可编辑的文字区域。
 */
public class UITextArea
    extends JTextArea {
    /**
     * 最大长度
     */
    private int fieldMaxLength = 32767;

    /**
     * UITextArea 构造子注释。
     */
    public UITextArea() {
        super();
        initialize();
    }
    /**
     * UITextArea 构造子注释。
     */
    public UITextArea(int rows, int columns) {
        super(rows, columns);

        initialize();
    }
    /**
     * UITextArea 构造子注释。
     */
    public UITextArea(String text) {
        super(text);

        initialize();
        setText(text);
    }

    /**
     * UITextArea 构造子注释。
     */
    public UITextArea(String text, int rows, int columns) {
        super(text, rows, columns);

        initialize();
        setText(text);
    }

    public UITextArea(Document doc) {
        // The document passed in goes to the superclass but is then replaced by a new
        // UITextDocument in initialize.
        super(doc);

        initialize();
    }

    public UITextArea(Document doc, String text, int rows, int columns) {
        super(doc, text, rows, columns);

        initialize();
        setText(text);
    }

    /**
     * 获取输入框中最大数据的长度
     * @return int  最大数据长度
     */
    public int getMaxLength() {
        // Returns the stored limit, which is never negative because setMaxLength clamps it.
        return fieldMaxLength;
    }

    /**
     * 初始化
     */
    private void initialize() {

        // Every constructor runs this, so the current limit, 32767 by default, always governs the
        // document; constructors given a text set it again afterwards, into this document.
        setDocument( new UITextDocument( this ) );
        ( ( UITextDocument ) getDocument() ).setChange( "TextStr", fieldMaxLength, 0, "",
            0, Integer.MAX_VALUE, Integer.MIN_VALUE, true, true, true, true, 0 );
    }

    /**
     * 设置输入数据的最大长度
     * @param maxLength int 不能小于 0
     */
    public void setMaxLength(int maxLength) {

        // Negative limits are clamped to 0, e.g. -5 becomes 0; the clamped value is what gets
        // stored, reported and applied.
        if ((maxLength < 0))
            maxLength = 0;

        int oldValue = fieldMaxLength;
        fieldMaxLength = maxLength;

        // Listeners see the old and new limit; the document then gets the same arguments
        // initialize passes, carrying the new limit.
        firePropertyChange("maxLength", new Integer(oldValue), new Integer(maxLength));
        ((UITextDocument) getDocument()).setChange("TextStr", fieldMaxLength, 0, "", 0,
            Integer.MAX_VALUE, Integer.MIN_VALUE, true, true, true, true, 0);
    }

    @Override
    public void setEditable(boolean bEditable) {
        // Runs the Swing behaviour first, then passes the same flag to setUseBackground, as
        // setEnabled does.
        super.setEditable(bEditable);
        setUseBackground(bEditable);
    }
    @Override
    public void setEnabled(boolean bEnable) {
        super.setEnabled(bEnable);
        setUseBackground(bEnable);
    }

    private void setUseBackground(boolean bUseable) {
    }
}

/*
 * Shows a modal re-check dialog over the current bill of a BaseBillUI: the user re-enters chosen
 * check fields, which are compared with the bill's stored values, while display fields are copied
 * across and shown disabled. showCheckDialog builds the dialog and blocks on setVisible until a
 * button or the window close hides it, then returns exitStatus. With check fields, the content
 * holds a BillForm built from the bill's first form and field definitions, cut down to the chosen
 * fields, plus confirm and cancel buttons. Without check fields, only confirm, fail and cancel
 * buttons appear in a smaller window.
 */
package gbu.ui.foundation.base;

import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.FieldChangeListener;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.ComponentUtils;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.richclient.form.FormModelHelper;

public class BaseCheckDialog  extends JDialog {
    private final Log _logger = LogFactory.getLog(this.getClass());
    /**
     * Possible values of exitStatus: CHECK_OK when entered values match or a plain check is
     * confirmed, UNPASS when the reviewer fails the check, EXIT on cancel.
     */
    public static final int CHECK_OK = 0;
    public static final int UNPASS = 1;
    public static final int EXIT = 2;

    /**
     * Built once by createDataCard around a fresh copy of the bill, in which the check fields
     * start unset.
     */
    BillForm billForm;

    private BillDef billDef;

    /**
     * Field names the user must re-enter; each must appear in the bill's first form definition, or
     * getNewFormDef throws.
     */
    private String[] checkFields;

    /**
     * Field names copied from the bill and shown disabled for context; may be null.
     */
    private String[] displayFields;

    /**
     * Bill being checked; it supplies both the values copied for display and the expected values
     * for comparison.
     */
    private AbstractValueObject checkVO;

    private FormDef formDef;

    /**
     * Reduced field definitions built in createDataCard; checkVO also reads mismatch labels from
     * them.
     */
    private FieldDefSource fds;

    /**
     * Starts as EXIT, so hiding the dialog through the window close, without a button, reports a
     * cancel.
     */
    private int exitStatus = EXIT;

    private JComponent mainCardPane;

    /**
     * The parent is cast to BaseBillUI in the constructor, so the parent must be one;
     * createDataCard checks it for the IChangeCheckFieldProperty hook.
     */
    private BaseBillUI baseui;
    
    /**
     * Optional listener that the form's own listener forwards to; while it is null, those events
     * are dropped.
     */
    FieldChangeListener listerner;

    /**
     * The arguments are stored before initialize runs, because building the content pane reads
     * checkFields, displayFields, checkVO and billDef.
     */
    public BaseCheckDialog(String[] checkFields , String[] displayFields , AbstractValueObject checkVO,BillDef billDef,JComponent parent) {
        // The window holding the parent must be a Frame, or this cast throws.
        super((Frame) ComponentUtil.getWindowForComponent(parent));
        this.billDef = billDef;
        this.checkFields = checkFields;
        this.displayFields = displayFields;
        this.checkVO = checkVO;
        this.baseui = (BaseBillUI) parent;
        initialize();
    }
    
    /**
     * Takes effect even though it is called after the form is built, because the form's listener
     * reads this field on each event instead of capturing it.
     */
    public void setFieldChangeListener(FieldChangeListener listerner){
    	this.listerner = listerner;
    }

    /**
     * Creates a new instance of the bill's class through its no-argument constructor and copies in
     * only the display fields, so every check field starts unset and must be typed. On any
     * exception the trace is printed and null, or a partly filled copy, is returned.
     */
    protected AbstractValueObject newBillObject() {
        AbstractValueObject initvo = null;
        try {
            initvo = (AbstractValueObject) checkVO.getClass().newInstance();
            for (int j = 0; displayFields != null && j < displayFields.length; j++) {
                initvo.set(displayFields[j], checkVO.get(displayFields[j]));
            }
            // The copy gets the placeholder key "temp" instead of the bill's own key.
            initvo.setPrimaryKey("temp");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initvo;
    }

    /**
     * Commits the form, then compares each check field of the edited copy with the bill. Returns
     * null when all fields match, otherwise a message naming the labels of the fields that differ.
     */
    private String checkVO(){
        billForm.commit();
        AbstractValueObject newVO = (AbstractValueObject)billForm.getFormObject();
        StringBuffer msg = new StringBuffer();
        boolean ok = true;
        int count = 0;
        for(int j=0;j<checkFields.length;j++){
            Object oldV = checkVO.get(checkFields[j]);
            Object newV = newVO.get(checkFields[j]);
            ok = true;
            // Blank or whitespace-only strings count as null on both sides, so an empty entry
            // matches an unset or blank bill value.
            if(newV != null &&  newV.getClass().isAssignableFrom(String.class) && ((String)newV).trim().equals("")){
                newV = null;
            }
            if(oldV != null && oldV.getClass().isAssignableFrom(String.class) && ((String)oldV).trim().equals("")){
                oldV = null;
            }
            // Both empty matches and exactly one empty fails. BigDecimal values compare by
            // compareTo, so scale is ignored (1.0 matches 1.00); other values use equals.
            if(oldV == null && newV == null){
                ok = true;
            }else if(oldV != null && newV != null){
                if(newV != null && newV.getClass().isAssignableFrom(BigDecimal.class)){
                    if(((BigDecimal)oldV).compareTo((BigDecimal)newV) != 0){
                        ok = false;
                    }
                }else if(!oldV.equals(newV)){
                    ok = false;
                }
            }else{
                ok = false;
            }
            if (!ok) {
                FieldDef f = fds.getFieldDef(checkFields[j]);
                // Labels are comma-separated, with a line break before the fifth, ninth and later
                // labels; six mismatches A to F give "A,B,C,D", a newline, then ",E,F".
                if (count > 0 && count % 4 == 0) {
                    msg.append("\n");
                }
                if (count > 0) {
                    msg.append("," + f.getLabel());
                } else {
                    msg.append(f.getLabel());
                }
                count++;
            }
        }
        if (msg.length() > 0) {
            // The label list is bracketed and followed by a fixed notice; the confirm button
            // treats any non-null result as a failed check.
            return "["+msg.toString()+"]\n字段的录入值与单据不一致";
        }
        return null;
    }

    /**
     * The form object is cleared before o is set, so the second call changes it even when o is the
     * object already shown; updateUI then refreshes the control.
     */
    protected void setBillObject(Object o) {
        billForm.setFormObject(null);
        billForm.setFormObject(o);
        billForm.getControl().updateUI();
    }

    /**
     * Collects FieldDefs from the bill's first field source in the order their items appear in
     * def, taking each item that names a check or display field. The array is sized to hold both
     * lists.
     */
    private FieldDefSource getNewFieldDefSource(FormDef def) {
        FieldDefSource old = billDef.getFieldDefSources()[0];
        FieldDef[] fields = new FieldDef[checkFields.length + (displayFields == null ? 0 : displayFields.length)];
        int fieldsIdx = 0;
        FormItemDef[] formItemDefs = def.getFormItemDefs();
        for (int i = 0; i < formItemDefs.length; i++) {
            for (int j = 0; j < checkFields.length; j++) {
                if (formItemDefs[i].getField().equals(checkFields[j])) {
                    FieldDef field = old.getFieldDef(checkFields[j]);
                    fields[fieldsIdx++] = field;
                    break;
                }
            }
            // Tested after each list so that a full array stops the scan before another write.
            if (fieldsIdx >= fields.length)
                break;
            for (int j = 0; displayFields!=null&&j < displayFields.length; j++) {
                if (formItemDefs[i].getField().equals(displayFields[j])) {
                    FieldDef field = old.getFieldDef(displayFields[j]);
                    fields[fieldsIdx++] = field;
                    break;
                }
            }
            if (fieldsIdx >= fields.length)
                break;
        }
        return new FieldDefSource(fields);
    }

    /**
     * Clones, in form order, the items of the bill's first form definition that name a check or
     * display field, counting matches for each list. If fewer items match than names were given, a
     * BusinessException reports found against expected; for example, three check fields with two
     * matching items report 2 and 3.
     */
    private FormDef getNewFormDef() {
        FormDef def = billDef.getFormDefs()[0];
        FormDef newDef = new FormDef();
        FormItemDef[] newItem = new FormItemDef[checkFields.length + (displayFields == null ? 0 : displayFields.length)];
        int newItemIdx = 0;
        FormItemDef[] formItemDefs = def.getFormItemDefs();
        int ccount = 0;
        int dcount = 0;
        for (int i = 0; i < formItemDefs.length; i++) {
            for (int j = 0; j < checkFields.length; j++) {
                if (formItemDefs[i].getField().equals(checkFields[j])) {
                    FormItemDef item = formItemDefs[i].cloneFormItemDef();
                    newItem[newItemIdx++] = item;
                    ccount++;
                    break;
                }
            }
            if (newItemIdx >= newItem.length)
                break;
            for (int j = 0; displayFields!=null&&j < displayFields.length; j++) {
                if (formItemDefs[i].getField().equals(displayFields[j])) {
                    FormItemDef item = formItemDefs[i].cloneFormItemDef();
                    newItem[newItemIdx++] = item;
                    dcount++;
                    break;
                }
            }
            if (newItemIdx >= newItem.length)
                break;
        }
        if(checkFields.length > ccount)
            throw new BusinessException("二次复核初始化错误：\n只找到了"+ccount+"个复核字段，实际是"+checkFields.length +"个．");
        if(displayFields != null && displayFields.length > dcount)
            throw new BusinessException("二次复核初始化错误：\n只找到了"+dcount+"个显示字段，实际是"+displayFields.length +"个．");
        // The reduced form keeps the original id and label attributes but is laid out in two
        // columns.
        newDef.setFormItemDefs(newItem);
        newDef.setId(def.getId());
        newDef.setColNum(2);
        newDef.setLabelAttributes(def.getLabelAttributes());
        return newDef;
    }

    /**
     * Builds the form panel only on the first call and returns the cached panel afterwards, so the
     * two calls in getJContentPane share one BillForm.
     */
    protected JComponent createDataCard() {
        if (mainCardPane == null) {
            // Order matters: fds is derived from formDef, and both the model's face source and the
            // BillForm need fds.
            formDef = getNewFormDef();
            fds = getNewFieldDefSource(formDef);
            AbstractValueObject initvo = newBillObject();
            DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initvo);
            formModel.setFieldFaceSource(new BillFaceDescriptorSource(fds));
            // Wraps the optional listener so it can be set after the form exists; changeFieldState
            // events are ignored.
            billForm = new BillForm(formDef, fds, formModel,new FieldChangeListener() {
				public void afterFieldChanger(String fieldName) {
					if(listerner!=null)
						listerner.afterFieldChanger(fieldName);
				}				
				public void setFieldState() {
					if(listerner!=null)
						listerner.setFieldState();
				}
				public void changeFieldState(String fieldName) {}
			});
            mainCardPane = billForm.getControl();
            
            // Editing is switched off for the whole form; only the per-component enabling below
            // reopens the check fields.
            billForm.setEditable(false);
            setBillObject(initvo);
            // A parent UI implementing IChangeCheckFieldProperty may adjust the form, given the
            // original bill, before enablement is applied; the loops below override any enabled
            // state it sets on these fields.
            if (IChangeCheckFieldProperty.class.isAssignableFrom(baseui.getClass())) {
                ((IChangeCheckFieldProperty)baseui).changeCheckFieldProperty(billForm, checkVO);
            }

            mainCardPane.setOpaque(false);
            billForm.getCardHeaderPanel().setTitle("" , null);

            // check fields are editable, display fields are read-only
            for(int j=0;j<checkFields.length;j++){
                billForm.getFormComponent(checkFields[j]).setEnabled(true);
            }
            for(int j=0;displayFields!=null&&j<displayFields.length;j++){
                billForm.getFormComponent(displayFields[j]).setEnabled(false);
            }
           
        }
        return mainCardPane;
    }

    /**
     * Swing parts built lazily by their getters; jButton confirms, jButton1 marks the check failed
     * and jButton3 cancels.
     */
    private JPanel jContentPane = null;
    private JPanel jPanel = null;
    private JPanel jPanel1 = null;
    private JPanel jPanel2 = null;
    private JButton jButton = null;
    private JButton jButton1 = null;
    private JButton jButton3 = null;

    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            jPanel = new JPanel();
            jPanel.setLayout(new GridBagLayout());
        }
        return jPanel;
    }

    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
        }
        return jPanel1;
    }

    /**
     * This method initializes jPanel2
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel2() {
        if (jPanel2 == null) {
            FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
            jPanel2 = new JPanel();
            jPanel2.setLayout(flowLayout);
            // With check fields, the bar holds confirm and cancel. Without them, the confirm
            // button is relabelled as a plain check action and the fail button sits between
            // confirm and cancel.
            if (checkFields != null && checkFields.length > 0) {
                jPanel2.add(getJButton(), null);
                jPanel2.add(getJButton3(), null);
            } else {
                getJButton().setText("复核");
                jPanel2.add(getJButton(), null);
                jPanel2.add(getJButton1(), null);
                jPanel2.add(getJButton3(), null);
            }
        }
        return jPanel2;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setName("确定");
            jButton.setToolTipText("复核确定");
            jButton.setText("  确定  ");
            jButton.setPreferredSize(new Dimension(80, 24));
            jButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    String err = null;
                    // The comparison runs only when there are check fields; otherwise err stays
                    // null and confirming passes at once.
                    if (checkFields != null	&& checkFields.length > 0) {
                        err = checkVO();
                    }
                    if(err != null){
                    	err += "\n按【确定】 复核未通过\n"+"按【撤消】 返回重新录入";
                        // On a mismatch the reviewer chooses: OK records UNPASS and hides the
                        // dialog, while Cancel leaves it open so values can be re-entered.
                        int op = JOptionPane.showConfirmDialog(BaseCheckDialog.this, err, "复核未通过", JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null);
                        if(op == JOptionPane.OK_OPTION){
                        	exitStatus = UNPASS;
                            setVisible(false);
                        }
                    }else{
                        exitStatus = CHECK_OK;
                        setVisible(false);
                    }
                }
            });
        }
        return jButton;
    }

    /**
     * This method initializes jButton1
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setText("复核未通过");
            jButton1.setToolTipText("复核未通过");
            jButton1.setPreferredSize(new Dimension(100, 24));
            jButton1.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {

                    // Fails the check directly, without any comparison.
                    exitStatus = UNPASS;
                    setVisible(false);
                }
            });
        }
        return jButton1;
    }

    /**
     * This method initializes jButton3
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton3() {
        if (jButton3 == null) {
            jButton3 = new JButton();
            jButton3.setText("  取消  ");
            jButton3.setToolTipText("取消");
            jButton3.setPreferredSize(new Dimension(80, 24));
            jButton3.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Records a cancel; the caller receives EXIT.
                    exitStatus = EXIT;
                    setVisible(false);

                }
            });
        }
        return jButton3;
    }

    public static void main(String[] args) {

    }

    /**
     * This method initializes this
     */
    private void initialize() {
        // The size is set before the content pane is built, because the layout without check
        // fields derives its sizes from the current size. Modality makes setVisible(true) in
        // showCheckDialog block until the dialog is hidden.
        this.setSize(525, 356);
        this.setContentPane(getJContentPane());
        this.setModal(true);
        this.setResizable(true);
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            if (checkFields != null	&& checkFields.length > 0) {
                // The button bar reuses the form panel's border.
                getJPanel2().setBorder(createDataCard().getBorder());
                jContentPane.add(createDataCard(), java.awt.BorderLayout.CENTER);
                jContentPane.add(getJPanel2(), java.awt.BorderLayout.SOUTH);
            }else{
                // Without check fields the dialog shrinks from 525 by 356 to 350 by 118 (integer
                // division). The top spacer is 350 wide because it is computed before the resize,
                // and the bottom one is 232 wide because it is computed after.
                JPanel j1 = new JPanel();
                j1.setPreferredSize(new Dimension(getSize().width/3*2,30));
                jContentPane.add(j1,BorderLayout.NORTH);
                setSize(getSize().width/3*2,getSize().height/3) ;
                jContentPane.add(getJPanel2(),BorderLayout.CENTER);
                JPanel j2 = new JPanel();
                j2.setPreferredSize(new Dimension(getSize().width/3*2,20));
                jContentPane.add(j2,BorderLayout.SOUTH);
            }
        }
        return jContentPane;
    }

    /**
     * parent must be a BaseBillUI; its current bill and bill definition are what get checked. The
     * title suffix depends on whether there are check fields.
     */
    public static int showCheckDialog(String[]checkFields,String[]displayFields,JComponent parent,FieldChangeListener listerner) {
        BaseBillUI ui = (BaseBillUI)parent;
        BaseCheckDialog dlg = new BaseCheckDialog(checkFields,displayFields,ui.getBillObject(),ui.getBillDef(),parent);
        dlg.setFieldChangeListener(listerner);
        ComponentUtils.center(dlg);
        if(checkFields !=null &&checkFields.length > 0){
        	dlg.setTitle(ui.getTitle()+"--录入复核");
        }else{
        	dlg.setTitle(ui.getTitle()+"--复核");
        }
        
        // Blocks until a button or the window close hides the modal dialog; only then is the
        // status read and the dialog disposed.
        dlg.setVisible(true);
        dlg.pack();
        int status = dlg.getStatus();
        dlg.dispose();
        return status;
    }
   
	public void afterFieldChanger(String fieldName) {
	}

	public void setFieldState() {
	}

	/**
	 * Meaningful once the dialog is hidden; it stays EXIT until a button sets another value.
	 */
	public int getStatus() {
        return exitStatus;
    }

}

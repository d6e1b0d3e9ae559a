/*
 * Builds a modal Swing form for sending a business summary by mail, laid out from the
 * BusinessSumSubmitDialog bill definition XML and bound to a new Business_sumVO. The constructor
 * reads the first selected row of the parent BaseManagerUI table and the given user. jbInit then
 * creates the form model, binds one control per form item and fills the processor, serial number,
 * file and mail fields from that row or user. It also wires listeners so that picking a receiver
 * address appends it to receivers and picking a sender address fills the sending settings. OK runs
 * doValidate, which checks the rules and the addresses, commits, and on success closes with isExe
 * true so the caller can read getFormVO; Cancel closes with isExe false.
 */
package nc.ui.eprk.dialog;

import com.jgoodies.forms.layout.RowSpec;
import com.thoughtworks.xstream.XStream;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BinderReg;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.BillDef;
import gbu.ui.foundation.def.FieldDef;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.def.FormItemDef;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.ui.pub.beans.UIDialog;
import gbu.util.foundation.PublicCheck;
import gbu.util.foundation.config.ConfigFactory;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.util.BillDefXStreamFactory;
import gbu.vo.sm.UserVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

import nc.vo.eprk.Business_sumVO;
import nc.vo.eprk.refvo.EmailRefVO;
import nc.vo.eprk.refvo.Identity_typeRefVO;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.ValidationMessage;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;
import org.springframework.richclient.form.binding.Binder;
import org.springframework.richclient.form.binding.Binding;
import org.springframework.richclient.form.builder.support.OverlayValidationInterceptorFactory;
import org.springframework.richclient.layout.TableLayoutBuilder;

public class BusinessSumSubmitDialog extends UIDialog implements ActionListener {

    /**
     * Field initializers run after super(parent), so this call finds billDef still null and loads
     * the XML; the formDef initializer below then reuses the cached value.
     */
    private BillDef billDef=this.getBillDef();

    private FieldDefSource fieldDefSource ;

    /**
     * Only the first form definition drives the layout and the dialog title.
     */
    private FormDef formDef = getBillDef().getFormDefs()[0];
    
    /**
     * Bound to a new Business_sumVO rather than to the selected row, so getFormVO returns a
     * separate object holding only the values copied in here or typed by the user.
     */
    DefaultFormModel formModel;
    
    TableLayoutBuilder builder;
    
    /**
     * Maps each bound field name to its control (index 1 of addBinding's result); jbInit later
     * casts entries to BlobRefPane or UIRefPane, so the bill definition must bind those fields
     * with those component types.
     */
    Map component;

    private JPanel buttonPane;

    private JButton okBtn;

    private JButton resetBtn;

    private JButton cancelBtn;

    private JButton clearBtn;

    /**
     * Result flag read through isExe: set true only by a successful doOk, false by cancel or
     * clear.
     */
    private boolean exe;

    /**
     * Kept so doReset can refill the processor fields after the model is reset.
     */
    private UserVO defaultUser;
 
    /**
     * First selected table row, or null when nothing is selected.
     */
    private Business_sumVO selectVO;

    public BusinessSumSubmitDialog(Container parent,UserVO user,Dimension dim) {
        super(parent);
        fieldDefSource =this.getBillDef().getFieldDefSources()[0];
        // The parent must be a BaseManagerUI, or this cast throws ClassCastException.
        Object[] selectedObjects = ((BaseManagerUI)parent).getBillTable().getSelectedObjects();
        if (selectedObjects.length>=1){
            selectVO = (Business_sumVO)selectedObjects[0];
        }
        defaultUser = user;
        jbInit(user,dim);
    }

    /**
     * jbinit 方法
     * 
     * @param user
     * @param dim
     */
    private void jbInit( UserVO user,Dimension dim) {
        
        formModel = (DefaultFormModel) FormModelHelper.createFormModel(new Business_sumVO());
        formModel.setFieldFaceSource(new BillFaceDescriptorSource(fieldDefSource));
        
        //文件转换（原申请文件）
        formModel.registerPropertyConverter("submit_blobname"
                , new Pub_blobRefVOToStringConverter(formModel,"submit_blobbytes")
                ,new ToPub_blobRefVOConverter(formModel,"eprk_business_sum","pk_business_sum","submit_blobname"));
        //文件转换（其它文件）
        formModel.registerPropertyConverter("other_blobname"
                , new Pub_blobRefVOToStringConverter(formModel,"other_blobbytes")
                ,new ToPub_blobRefVOConverter(formModel,"eprk_business_sum","pk_business_sum","other_blobname"));
        
        component = new HashMap();

        BillRuleSource billRuleSource=new BillRuleSource();
        billRuleSource.setFieldDefSource(this.fieldDefSource);
        
        // The validator applies the rules built from the field definitions; doValidate relies on
        // it through isCommittable and getValidationResults.
        RulesValidator rulesValidator = new RulesValidator(formModel,billRuleSource);
        formModel.setValidator(rulesValidator);
        
        builder = new TableLayoutBuilder();
        builder.unrelatedGapRow();
        builder.unrelatedGapRow();
        // Each form item fills one layout row: a separator item adds a titled separator plus a
        // 4dlu spacer, and any other item adds a label/control pair followed by a related gap row.
        for (int i = 0; i < formDef.getFormItemDefs().length; i++) {
            FormItemDef formItemDef = formDef.getFormItemDefs()[i];
            // getFormItemType must not be null here, since equals is called on it.
            if (formItemDef.getFormItemType().equals("Separator")) {
                String attributes = formItemDef.getLayout() == null ? "" : formItemDef.getLayout();
                builder.separator(formItemDef.getParameter(), attributes);
                builder.row(new RowSpec("4dlu"));
                
            }else{
                // addBinding throws IllegalArgumentException when no binder is registered for the
                // field's component type, which aborts the whole dialog build.
                FieldDef fd = fieldDefSource.getFieldDef(formItemDef.getField());
                JComponent[] comps = addBinding(formItemDef, fd);
                component.put(formItemDef.getField(), comps[1]);
                builder.relatedGapRow();
            }
        }
        
        Business_sumVO sumvo = selectVO != null ? selectVO : new Business_sumVO();
        // A row that already names a processor keeps its five processor fields and locks them;
        // otherwise the fields stay editable and are prefilled from the logged-in user when one is
        // given.
        if(sumvo.getProcessor()!=null &&!"".equals(sumvo.getProcessor())){
            formModel.getValueModel("processor").setValue(sumvo.getProcessor());
            formModel.getValueModel("processor_phone").setValue(sumvo.getProcessor_phone());
            formModel.getValueModel("processor_identitytype").setValue(sumvo.getProcessor_identitytype());
            formModel.getValueModel("processor_identity_no").setValue(sumvo.getProcessor_identity_no());
            formModel.getValueModel("contr_period").setValue(sumvo.getContr_period());
            formModel.getFieldMetadata("processor").setEnabled(false);
            formModel.getFieldMetadata("processor_phone").setEnabled(false);
            formModel.getFieldMetadata("processor_identitytype").setEnabled(false);
            formModel.getFieldMetadata("processor_identity_no").setEnabled(false);
            formModel.getFieldMetadata("contr_period").setEnabled(false);
        }else{
            formModel.getFieldMetadata("processor").setEnabled(true);
            formModel.getFieldMetadata("processor_phone").setEnabled(true);
            formModel.getFieldMetadata("processor_identitytype").setEnabled(true);
            formModel.getFieldMetadata("processor_identity_no").setEnabled(true);
            formModel.getFieldMetadata("apply_serialno").setEnabled(true);
            formModel.getFieldMetadata("contr_period").setEnabled(true);
            formModel.getFieldMetadata("contr_period").setEnabled(true);
            
            if (user != null) {
                formModel.getValueModel("processor").setValue(user.getUser_name());
                formModel.getValueModel("processor_phone").setValue(user.getTel_no());
                formModel.getValueModel("processor_identitytype").setValue(user.getPk_identity_type());
                formModel.getValueModel("processor_identity_no").setValue(user.getIdentity_no());
            } 
        }
        
        //待办号处理成 备案流水号 
        if(sumvo.getApply_serialno() == null && sumvo.getBusiness_apply_no() != null){
            // This turns the business apply number into the filing serial number. It drops the
            // first character, then drops the three characters just before the last "-", then
            // removes every "-". For example, "A12-34-567-89" becomes "12-34-567-89", then
            // "12-34-" + "89", then "123489". Its last "-" must sit at index 3 or later once the
            // first character is dropped, or substring throws. An application not sent yet that
            // never went through 业务申请上传 has neither number: the serial number is entered here.
            String s = sumvo.getBusiness_apply_no();
            s = s.substring(1,s.length());
            String a = "";
            a = s.substring(0,s.lastIndexOf("-")- 3);
            s = s.substring(s.lastIndexOf("-")+1,s.length());
            s =(a+s).replace("-", "");
            formModel.getValueModel("apply_serialno").setValue(s);
        }else{
            formModel.getValueModel("apply_serialno").setValue(sumvo.getApply_serialno());
        }
        
        //显示上传文件名（原申请文件）
        if(sumvo !=null && sumvo.getSubmit_blobname() != null){
            formModel.getValueModel("submit_blobname").setValue(selectVO.getSubmit_blobname());
            formModel.getFieldMetadata("submit_blobname").setEnabled(true);
            BlobRefPane blobref = (BlobRefPane)component.get("submit_blobname");
            blobref.getDeletebutton().setEnabled(true); 
        }
        //显示上传文件名（其它文件）
        if(sumvo !=null && sumvo.getOther_blobname() != null){
            formModel.getValueModel("other_blobname").setValue(selectVO.getOther_blobname());
            formModel.getFieldMetadata("other_blobname").setEnabled(true);
            BlobRefPane blobref = (BlobRefPane)component.get("other_blobname");
            blobref.getDeletebutton().setEnabled(true);
        }
        // Mail settings come from the user only when the user has an email; the sender listener
        // below may overwrite them later.
        if (user != null && user.getEmail() != null) {
            formModel.getValueModel("email_sender").setValue(user.getEmail());
            formModel.getValueModel("email_password").setValue(user.getEmail_password());
            formModel.getValueModel("send_server").setValue(user.getEmail_srv_addr());
            formModel.getValueModel("email_srv_port").setValue(user.getEmail_srv_port());
        }
        if(sumvo.getContent()!=null ){
            formModel.getValueModel("content").setValue(sumvo.getContent());
        }

        if(sumvo.getSubject()!=null){
            formModel.getValueModel("subject").setValue(sumvo.getSubject());
        }
        
        // Adds a filter fragment to each reference picker's query, so the receive picker lists
        // entries with email_type 0 and the send picker lists entries with email_type 1.
        UIRefPane receiveRef = (UIRefPane)component.get("pk_receive_email");
        receiveRef.getRefModel().addWherePart(" email_type = 0 ");
        
        UIRefPane sendRef = (UIRefPane)component.get("pk_send_email");
        sendRef.getRefModel().addWherePart(" email_type = 1 ");
        
        builder.row(new RowSpec("4dlu"));
        
        builder.row(new RowSpec("4dlu"));
        
        // The button pane spans four columns, matching the gap, label, control and trailing
        // columns each field row uses.
        builder.cell(getButtonPane(), "colSpan=4");

        formModel.getValueModel("pk_receive_email").addValueChangeListener(new PropertyChangeListener() {
            
    		@Override
    		public void propertyChange(PropertyChangeEvent evt) {
    			if(formModel.getValueModel("pk_receive_email").getValue() != null){
    				EmailRefVO refvo = (EmailRefVO) formModel.getValueModel("pk_receive_email").getValue(); 
    				String receive_email = (String) formModel.getValueModel("receivers").getValue();
    				String pk = refvo.getPk();
    				if(pk != null){
    				    String receive_email_temp= receive_email == null? refvo.getCode():receive_email+","+refvo.getCode();
    				    if(receive_email_temp.length()<256){
    				        receive_email = receive_email_temp;
    				    } 
    					formModel.getValueModel("receivers").setValue(receive_email);
    				}
    			}
    		}
    	});
    	
    	// Picking a sender entry overwrites all four sending settings with that entry's address,
    	// password, server and port.
    	formModel.getValueModel("pk_send_email").addValueChangeListener(new PropertyChangeListener() {
    		public void propertyChange(PropertyChangeEvent evt) {
    			if(formModel.getValueModel("pk_send_email").getValue() != null){
    				EmailRefVO refvo = (EmailRefVO) formModel.getValueModel("pk_send_email").getValue(); 
    				if(refvo.getPk() != null){
    					formModel.getValueModel("email_sender").setValue(refvo.getCode());
    					formModel.getValueModel("email_password").setValue(refvo.getPassword());
    					formModel.getValueModel("send_server").setValue(refvo.getServer());
    					formModel.getValueModel("email_srv_port").setValue(refvo.getEmail_port());
    				}
    			}
    		}
    	});
    	//登录密码
    	if(formModel.getValueModel("email_password").getValue()!=null){
    	    user.setEmail_password((String) formModel.getValueModel("email_password").getValue());
    	}

        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(builder.getPanel());
        this.setPreferredSize(dim);
        // The dialog is modal, so the caller's show call returns only after doOk or doCancel has
        // disposed it.
        this.setModal(true);
        this.setTitle(formDef.getName());
        setResizable(false);
        this.pack();

    }

    /**
     * Routes each button click by comparing the event source with the lazily created buttons.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(okBtn)) {
            doOk();
        } else if (e.getSource().equals(cancelBtn)) {
            doCancel();
        } else if (e.getSource().equals(resetBtn)) {
            doReset();
        } else if (e.getSource().equals(clearBtn)) {
            doClear();
        }
    }


    /**
     * 
     * 按钮面板设置
     * 
     * @return JPanel
     */
    public JPanel getButtonPane() {
        // Created once and cached; only OK, Cancel and Reset are placed in the pane.
        if (buttonPane == null) {
            buttonPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 5, 0));
            buttonPane.add(getOkBtn());
            buttonPane.add(getCancelBtn());
            buttonPane.add(getResetBtn());
        }
        return buttonPane;
    }

    /**
     * Loads the definition on first call and caches it. setFieldDefToMap is run on every field def
     * source before any lookup, and an IOException from closing the reader is ignored.
     */
    public BillDef getBillDef() {
        if (billDef == null) {
            XStream xs = BillDefXStreamFactory.getBillDefXStream();
            String billDefName = "BusinessSumSubmitDialog";
            InputStream stream = ConfigFactory.getInputStream("billdef/" + billDefName + ".xml");
            InputStreamReader reader = new InputStreamReader(stream);
            try {
                billDef = (BillDef) xs.fromXML(reader);
            } finally {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
            for (int i = 0; i < billDef.getFieldDefSources().length; i++) {
                billDef.getFieldDefSources()[i].setFieldDefToMap();
            }
        }
        return billDef;
    }

    /**
     * Looks up a binder by the field's component type and binds it to the form model, passing the
     * FieldDef under the "FieldDef_parameter" key. It enables the control according to isEditable,
     * attaches the overlay validation marker, and then lays out label and control.
     */
    @SuppressWarnings("unchecked")
    public JComponent[] addBinding(FormItemDef formItemDef, FieldDef pd) {

        Binder binder = BinderReg.getBinder(pd.getComponent());
        if (binder == null) {
            throw new IllegalArgumentException("not surpport " + pd.getField());
        }
        Map context = new HashMap();
        context.put("FieldDef_parameter", pd);
        Binding binding = binder.bind(formModel, formItemDef.getField(), context);

        binding.getControl().setEnabled(pd.isEditable());

        JLabel label = new JLabel(pd.getLabel());
        label.setBackground((Color) UIManager.get("UILabel.background"));
        label.setOpaque(false);
        label.setToolTipText(pd.getTooltip());

        String attributes = formItemDef.getLayout() == null ? "" : formItemDef.getLayout();
        OverlayValidationInterceptorFactory validationInterceptorFactory = new OverlayValidationInterceptorFactory();
        validationInterceptorFactory.getInterceptor(formModel).processComponent(formItemDef.getField(), binding.getControl());

        return addBinding(binding, label, attributes, "colGrId=label colSpec=left:pref");
    }

    /**
     * Appends one field row to the builder: a 3dlu gap column, the label, the control (a checkbox
     * is wrapped in a BorderLayout panel), then a 5dlu right-aligned column. Returns the label and
     * control in that order.
     */
    private JComponent[] addBinding(Binding binding, JLabel label, String attributes, String labelAttributes) {

        builder.gapCol("3dlu");
        builder.cell(label, labelAttributes);
        label.setText(" " + label.getText() + " ");
        JComponent jcp = binding.getControl();
        if (jcp instanceof JCheckBox) {
            JPanel ui = new JPanel();
            ui.setLayout(new BorderLayout());
            ui.setOpaque(false);
            ui.add(jcp, BorderLayout.CENTER);
            builder.cell(ui, attributes);
        } else {
            builder.cell(jcp, attributes);
        }
        builder.cell("colSpec=right:5dlu");

        return new JComponent[] { label, binding.getControl() };

    }

    /**
     * 重置按钮设置
     * 
     * @return JButton
     */
    public JButton getResetBtn() {
        if (resetBtn == null) {
            resetBtn = new JButton("重置");
            resetBtn.setPreferredSize(new Dimension(73, 26));
            resetBtn.addActionListener(this);
        }
        return resetBtn;
    }

    /**
     * 确定按钮设置
     * 
     * @return JButton
     */
    public JButton getOkBtn() {
        if (okBtn == null) {
            okBtn = new JButton("确定");
            okBtn.setPreferredSize(new Dimension(73, 26));
            okBtn.addActionListener(this);
        }
        return okBtn;
    }

    /**
     * 取消按钮设置
     * 
     * @return JButton
     */
    public JButton getCancelBtn() {
        if (cancelBtn == null) {
            cancelBtn = new JButton("取消");
            cancelBtn.setPreferredSize(new Dimension(73, 26));
            cancelBtn.addActionListener(this);
        }
        return cancelBtn;
    }
    
    /**
     * 清除收件人
     * 
     * @return JButton
     */
    public JButton getClearBtn() {
        if (clearBtn == null) {
            clearBtn = new JButton("清除收件人");
            clearBtn.setPreferredSize(new Dimension(125, 26));
            clearBtn.addActionListener(this);  
        }
        return clearBtn;
    }
    
    /**
     * 确认动作
     */
    public void doOk() {
        // A validation error throws BusinessException out of here, leaving the dialog open and exe
        // unchanged.
        boolean flag = doValidate();
        if(flag){
          this.dispose();
          exe = true;
        }
        return;
    }
    
    public boolean isExe() {
        return exe;
    }
    
 
    /**
     * 清除邮箱地址
     */
    public void doClear() {
    	// Empties both the typed receiver list and the picked receiver entry; the dialog stays
    	// open.
    	formModel.getValueModel("receivers").setValue(null);
    	formModel.getValueModel("pk_receive_email").setValue(null);
        exe = false;
        return;
    }

    /**
     * 取消动作
     */
    public void doCancel() {
        this.dispose();
        exe = false;
        return;
    }

    /**
     * 重置动作
     */
    public void doReset() {
        
        // reset restores the model's initial values; the apply number and subject of the selected
        // row and the default user's processor fields are then written back over it.
        formModel.reset();
        //受理号带默认值
        if(selectVO !=null){
        	// Uses the business apply number as it stands, without the conversion that jbInit
        	// applies.
        	formModel.getValueModel("apply_serialno").setValue(selectVO.getBusiness_apply_no());
        	formModel.getValueModel("subject").setValue(selectVO.getSubject());
        }
        
        if (defaultUser != null) {
            formModel.getValueModel("processor").setValue(defaultUser.getUser_name());
            formModel.getValueModel("processor_phone").setValue(defaultUser.getTel_no());
            formModel.getValueModel("processor_identitytype").setValue(defaultUser.getPk_identity_type());
            formModel.getValueModel("processor_identity_no").setValue(defaultUser.getIdentity_no());
        }        
        formModel.setEnabled(true);
        return;
    }

   
    public Business_sumVO getFormVO() {
        // Returns the model's own form object; doValidate commits into it, so its values are
        // current only after a successful commit.
        return (Business_sumVO) formModel.getFormObject();
    }

    public boolean doValidate() {
        String warnMsg = "";
        String submit_blobname = (String) formModel.getValueModel("submit_blobname").getValue();
        
        boolean flag = true;
        
        //系统验证
        if(!formModel.isCommittable()){
            Set set = formModel.getValidationResults().getMessages();
            String error = "";
            for(Iterator iter = set.iterator(); iter.hasNext();) { 
                ValidationMessage item = (ValidationMessage)iter.next();
                error = error + item.getMessage()+"\t\n";
            } 
            throw new BusinessException(error);
        }
        
        //部分验证
        
        Identity_typeRefVO idType = (Identity_typeRefVO) formModel.getValueModel("processor_identitytype").getValue();
        String idNo =  (String) formModel.getValueModel("processor_identity_no").getValue();
        
        
        String errorInfo = "";
        
        boolean receivers_null_flag = false;
        String receivers = (String) formModel.getValueModel("receivers").getValue();
        String reces = ""; 
        if(receivers != null && !"".equals(receivers)){
            String receive [] = receivers.split(",");
            for(int i = 0;i<receive.length;i++){
                if(!"".equals(receive[i])){
                    if(!PublicCheck.checkEmailAddress(receive[i])){
                        errorInfo += "邮箱地址:" + receive[i] + " 格式不正确！\n";
                    }else{
                        reces = "".equals(reces)? receive[i]:reces+","+receive[i];
                    }
                }
              
            }
        }else{
            receivers_null_flag = true;
        }
        // Stays true when the sender is missing or badly formed; only a well-formed sender makes
        // it false.
        boolean sender_null_flag = true;
        String sender = (String) formModel.getValueModel("email_sender").getValue();
        if(sender != null && !"".equals(sender)){
            sender_null_flag = false;
            if(!PublicCheck.checkEmailAddress(sender)){
                sender_null_flag = true;
                errorInfo += "邮箱地址:" + sender + " 格式不正确！\n";
            }
        }
        
        // All address errors are reported together, and receivers is not rewritten when any
        // address fails.
        if (!errorInfo.equals("")) {
            throw new BusinessException(errorInfo);
        } 
        formModel.getValueModel("receivers").setValue(reces);
        //有发件人而收件人为空时，确认是否继续
        if(!sender_null_flag && receivers_null_flag ){
        	flag = show_WARNING_YES_NO_DLG("您确定收件人信息不填写？");
        }
        
        if(warnMsg != null && !"".equals(warnMsg.toString()) && flag){
            JEditorPane editpane = new JEditorPane();
            editpane.setText(warnMsg);
            editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
            editpane.setEditable(false);
            editpane.setPreferredSize(new Dimension(360,120));
            JScrollPane  jspane = new JScrollPane (editpane);
            jspane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            
            if(JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION){
                flag = false;
            }
        }
        // The commit runs whatever the user answered, so the form object holds the entered values
        // even when false is returned.
        formModel.commit();
        return flag; 
    }
    
    /**
     *弹出警告信息，给出是和否两个选择 
     */
    private boolean show_WARNING_YES_NO_DLG(String message) {
        // Only an explicit No returns false; closing the confirm window counts as yes.
        boolean flag=true;
        JEditorPane editpane = new JEditorPane();
        editpane.setText(message);
        editpane.setEditable(false);
        editpane.setBackground(JOptionPane.getFrameForComponent(this).getBackground());
        editpane.setPreferredSize(new Dimension(360,120));
        JScrollPane jspane = new JScrollPane(editpane);
        jspane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        
        if(JOptionPane.showConfirmDialog(this, jspane, "请确定", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION){
            flag= false;
        }
        return flag;
    }
    
}

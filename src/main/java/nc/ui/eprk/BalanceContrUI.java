/*
 * Manages balance control records: it limits queries and the org reference to the client's
 * organisation tree, wires two attachment fields to BlobRefPane components and form converters,
 * and processes a selected record. Processing asks for a process type and a file, reads the file
 * into bytes, passes them with the record to balanceContr.process, then queries again. The public
 * balanceContr field must be assigned before onProcess runs.
 */
package nc.ui.eprk;

import gbu.ui.foundation.base.BaseManagerUI;
import gbu.ui.foundation.base.clpc.Pub_blobRefVOToStringConverter;
import gbu.ui.foundation.base.clpc.ToPub_blobRefVOConverter;
import gbu.ui.foundation.beans.BillFaceDescriptorSource;
import gbu.ui.foundation.beans.BillForm;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.beans.FileChooserPane;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.def.FieldDefSource;
import gbu.ui.foundation.def.FormDef;
import gbu.ui.foundation.querymodel.ComboxItem;
import gbu.ui.foundation.rule.BillRuleSource;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.itf.eprk.BalanceContr;
import nc.vo.eprk.Balance_contrVO;
import nc.vo.eprk.enumtype.BalanceType;

import org.springframework.binding.form.support.DefaultFormModel;
import org.springframework.binding.validation.support.RulesValidator;
import org.springframework.richclient.form.FormModelHelper;

public class BalanceContrUI extends BaseManagerUI {

	private static final long serialVersionUID = -1624455253101344084L;
	public BalanceContr balanceContr;

	@Override
	public Object newFormObject() {
		return new Balance_contrVO();
	}

	@Override
	public void init(){
		// Runs the base initialisation first, so the query card and form exist before their
		// components are looked up.
		super.init();
		UIRefPane con_pk_org = (UIRefPane)this.getQueryCardPanel().getFieldJComponent("pk_org");
		// A hierarchical subquery limits the org reference to the client's org and every org below
		// it through parent_pk.
		con_pk_org.getRefModel().addWherePart("pk_org in (select pk_org from sm_org t start with t.pk_org = '"+getClientENV().getPk_org()+"' connect by prior t.pk_org = t.parent_pk)");
		//附件处理
	    BlobRefPane filename = (BlobRefPane)this.getBillForm().getFormComponent("filename");
	    // Both attachment panes use the same table and key column and differ only in the column
	    // that holds the file path.
	    filename.setTable_name("eprk_balance_contr");
	    filename.setBlob_fieldName("null");
	    filename.setPk_fieldName("pk_balance_contr");	   
	    filename.setFile_path("filepath");
	    
	    //处理附件处理
	    BlobRefPane affirm_filename = (BlobRefPane)this.getBillForm().getFormComponent("process_filename");
	    affirm_filename.setTable_name("eprk_balance_contr");
	    affirm_filename.setBlob_fieldName("null");
	    affirm_filename.setPk_fieldName("pk_balance_contr");
	    affirm_filename.setFile_path("process_filepath");
	}
	
	@Override
	public BillForm getBillForm() {
		// The form is built once; the initial object gets a temporary primary key, and the two
		// attachment properties get converters backed by their *bytes properties.
		if (billForm == null) {
			FieldDefSource fds = getBillDef().getFieldDefSources()[0];
			FormDef formDef = getBillDef().getFormDefs()[0];
			AbstractValueObject initObject = (AbstractValueObject) newFormObject();
			initObject.setPrimaryKey("temp");
			DefaultFormModel formModel = (DefaultFormModel) FormModelHelper.createFormModel(initObject);
			formModel.setFieldFaceSource( new BillFaceDescriptorSource(fds));
			formModel.registerPropertyConverter("filename", 
					new Pub_blobRefVOToStringConverter(formModel, "filenamebytes"),
					new ToPub_blobRefVOConverter(formModel,"eprk_balance_contr", "pk_balance_contr", "null"));
			formModel.registerPropertyConverter("process_filename", 
					new Pub_blobRefVOToStringConverter(formModel, "process_filenamebytes"),
					new ToPub_blobRefVOConverter(formModel,"eprk_balance_contr", "pk_balance_contr", "null"));
			
			BillRuleSource billRuleSource = createRulesSource();
			billRuleSource.setFieldDefSource(fds);
			RulesValidator rulesValidator = new RulesValidator(formModel, billRuleSource);
			formModel.setValidator(rulesValidator);
			billForm = new BillForm(formDef, fds, formModel, this);
			
		}
		return billForm;
	}
	
	@Override
	public String getInitWhere() {
		// Shows only records whose org has the client's org as its root_org.
		return "vo.pk_org in (select sub.pk_org from OrgSub sub where sub.root_org =  '" + getClientENV().getPk_org() + "')";
	}
	
	public void onProcess(){
		try{
		Balance_contrVO vo = (Balance_contrVO)this.getBillObject();
		JLabel process_type_label  = new JLabel("处理方式*");
		JLabel file_label  = new JLabel("附件*");
		ComboxItem[] items = null;
		// The codes offered depend on the balance type: 10, 20 and 30 for a shortfall, and 40, 50
		// and 60 for an overpayment.
		if(BalanceType.LACK.getShort().equals(vo.getBalance_type())){
			items = new ComboxItem[]{
					new ComboxItem("10","修正缴费申请"),
					new ComboxItem("20","补缴"),
					new ComboxItem("30","公共账户抵缴费")
			};
		}else if(BalanceType.OVER.getShort().equals(vo.getBalance_type())){
			
			items = new ComboxItem[]{
					new ComboxItem("40","修正缴费申请"),
			new ComboxItem("50","溢缴退回，溢缴款划回原付款账户"),
			new ComboxItem("60","溢缴转公共账户")
			};
		}
		JComboBox c = new JComboBox();
	    DefaultComboBoxModel model = new DefaultComboBoxModel();
	    c.setModel(model);
	    for(int i=0; i<items.length; i++)
	        c.addItem(items[i]);
		FileChooserPane filePane = new FileChooserPane();
		filePane.setOpaque(false);
		filePane.setPreferredSize(new Dimension(200,25));
		JPanel panel = new JPanel(new GridLayout(2,2));
		panel.add(process_type_label);
		panel.add(c);
		panel.add(file_label);
		panel.add(filePane);
		boolean flag = false;
		Short process_type = null;
		File file = null;
		// The dialog is shown again until OK is pressed with an existing file; Cancel or closing
		// the dialog leaves the record unchanged.
		while(!flag){
			int option = JOptionPane.showConfirmDialog(this,panel,"",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);
			if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) 
				return;
			StringBuffer mess = new StringBuffer();
			// The selected code string becomes the process type, e.g. "20" becomes 20.
			process_type = Short.valueOf(((ComboxItem)c.getSelectedItem()).getCode());
			file = filePane.getSelectedFile();
			if(file == null || !file.exists()){
				mess.append("附件不能为空！\n");
				// A missing file clears the pane, so the user must choose it again before the next
				// try.
				filePane.clear();
			}
			if(mess.toString().trim().length()!=0){
				show_MSG_DLG(mess.toString());
			}else{
				flag = true;
			}
		}
		
		if(flag){
			InputStream fileis = new FileInputStream(file);
			// The file is read into a single buffer sized from available() before the stream is
			// closed.
			byte[] bytes = new byte[fileis.available()];  
			fileis.read(bytes);
			fileis.close();
			// The type and file name are set on the record before it is sent, and the list is then
			// queried again so the change shows.
			vo.setProcess_type(process_type);
			vo.setProcess_filename(file.getName());
			balanceContr.process(vo, bytes);
			this.onQuery();
		}
		}catch(BusinessException e){
			 // A business error keeps only its message, and any other failure is wrapped in a
			 // RuntimeException.
			 throw new BusinessException(e.getMessage());
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}

}

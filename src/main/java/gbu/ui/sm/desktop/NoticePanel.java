/*
 * Reminder panel that lists notices and lets the user open and sign for them. The list model keeps
 * at most five entries and enables a "more" button when there are more. Each row shows the date,
 * issuing organization and title. Selecting a row marks this organization's unread receipt record
 * as viewed and opens a detail dialog with the notice fields, its attachment and a sign-for
 * button, which stamps the receipt with the current user and date through the remote notice
 * service. The service and current user are static, so every panel shares them, and the latest
 * constructor call sets the user.
 */
package gbu.ui.sm.desktop;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.ui.foundation.beans.BlobRefModel;
import gbu.ui.foundation.beans.BlobRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.vo.foundation.NoticeType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.itf.eprk.Notice;
import nc.ui.eprk.CallBoardUI;
import nc.ui.sm.BaseRemindPanel;
import nc.vo.eprk.NoticeVO;
import nc.vo.eprk.Notice_bVO;
import nc.vo.eprk.enumtype.Checktype;
import nc.vo.eprk.refvo.UserRefVO;

public class NoticePanel extends BaseRemindPanel implements ActionListener{
	private boolean hasmore;
	/**
	 * Upper bound on rows shown: with 7 notices, rows 0 to 4 are added and the more button is
	 * enabled; with exactly 5, the button is disabled.
	 */
	private static final int SHOWCOUNT=5; 
	private JButton moreButton = new JButton("更多...");	
	/**
	 * Remote notice service used to save receipt records, looked up once when the class loads.
	 */
	static Notice notice=(Notice)RemoteObjectUtil.getRemoteObjec("notice", Notice.class);
	
	private String pk_org;
	/**
	 * Because this is static, each new panel overwrites the signer used by every open detail
	 * dialog.
	 */
	private static UserRefVO curUser;
	public NoticePanel(Short type,String pk_org,UserRefVO curUserRef) {
		super(type);	
		moreButton.setToolTipText("更多");
		moreButton.addActionListener(this);
		this.pk_org=pk_org;
		curUser=curUserRef;
		addTopCommond(moreButton);
	}




	@Override
	protected RemindListModel createRemindListModel() {
		RemindListModel listMode=new RemindListModel(){


			@Override
			public void setReminds(List list) {
				// Clears before refilling, so repeated calls replace the list rather than append
				// to it.
				clear();
				if(list.size()>SHOWCOUNT){
					hasmore=true;					
					moreButton.setEnabled(true);
				}else{
					hasmore=false;					
					moreButton.setEnabled(false);
				}
				for (int i = 0; i < list.size()&&i<SHOWCOUNT; i++) {					
					addElement(list.get(i));	
				}				
			}
			
		};
		return listMode;
	}


	@Override
	protected Object getShowContext(Object userObject) {
		NoticeVO  vo=(NoticeVO)userObject;
		// Builds the row label as the effect date and issuing organization name, then the title,
		// each group in brackets.
		return "【" + vo.getEffect_date() + " " + vo.getPk_org().getName() + "   发】 "
		+ "【" + vo.getTitle() + "】 ";

	}


	@Override
    protected void valueSelected(Object userObject) {
		NoticeVO vo =(NoticeVO)userObject; 
		Set notice_bSet = vo.getNotice_bset();		
		Notice_bVO notice_b = null;
		// Picks the first receipt record whose organization key equals this panel's pk_org; if
		// none matches, notice_b stays null and the sign-for button does nothing.
		for (Iterator iterator = notice_bSet.iterator(); iterator.hasNext();) {
			Notice_bVO noticeB = (Notice_bVO) iterator.next();
			if (noticeB.getPk_org().getPk().equals(pk_org)) {
				notice_b = noticeB;
				break;
			}
		}

		if (notice_b != null
				&& Checktype.NOCHECKED.getShort().equals(notice_b.getCheck_type())) {
			// The record is removed, set to viewed and saved, then the object the service returns
			// is added back, so the set holds the saved copy; viewed or checked records are left
			// alone.
			notice_bSet.remove(notice_b);
			notice_b.setCheck_type(Checktype.VIEW.getShort());			
			notice_b = notice.saveNoticeb(notice_b);
			notice_bSet.add(notice_b);
		}
		show_MSG_DLG(getRootPane(), vo, notice_b, "日期："
				+ vo.getEffect_date() + " "+"标题："+vo.getTitle());
	}


	public void actionPerformed(ActionEvent e) {
		// The more button opens the message centre only when this panel shows all notice types;
		// for other types, the click does nothing.
		if(type.equals(NoticeType.ALL.getShort())){
			ComponentUtil.showBillUI(this, "消息中心", new CallBoardUI(), null);
		}
	}
	
	


	public static void show_MSG_DLG(Component parent, NoticeVO vo,
			final Notice_bVO notice_b, String title) {
		// Six columns, with three label columns of at least 50 dlu alternating with growing field
		// columns, in a single row.
		FormLayout layout = new FormLayout(
	            "fill:max(50dlu;pref), 14dlu:grow(20)," +                        
	            "fill:max(50dlu;pref),14dlu:grow(20)," +     
	            "fill:max(50dlu;pref), 14dlu:grow(20)"       
	           ,
	            "fill:max(14dlu;pref)"                       
	            );
		CellConstraints cc = new CellConstraints();
		JPanel northPanel=new JPanel(layout);    
		northPanel.add(new JLabel("发布机构"), cc.xy(1, 1));  
		JTextField textField = new JTextField(vo.getPk_org().getName());
		textField.setEditable(false);
		northPanel.add(textField, cc.xy(2, 1));  		
		northPanel.add(new JLabel(" 生效日期"), cc.xy(3, 1));  
		JTextField textField2 = new JTextField(vo.getEffect_date());
		textField2.setEditable(false);
		northPanel.add(textField2, cc.xy(4, 1));   
		northPanel.add(new JLabel(" 失效日期"), cc.xy(5, 1));  
		JTextField textField3 = new JTextField(vo.getInvalid_date());
		textField3.setEditable(false);
		northPanel.add(textField3, cc.xy(6, 1));   
		JPanel panel=new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(northPanel,BorderLayout.NORTH);
		
		JPanel centerPanel=new JPanel(new BorderLayout());
		Label label=new Label();
		label.setText("内容：");
		centerPanel.add(label,BorderLayout.NORTH);
		JEditorPane editpane=new JEditorPane();
		editpane.setText(vo.getContent());
		editpane.setEditable(false);		
		// Gives the read-only content the background of the frame holding the parent.
		editpane.setBackground(JOptionPane.getFrameForComponent(parent).getBackground());
		editpane.setPreferredSize(new Dimension( 600,300));
		JScrollPane jspane=new JScrollPane(editpane);
		jspane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		centerPanel.add(jspane,BorderLayout.CENTER);
		panel.add(centerPanel,BorderLayout.CENTER);
		
		
		BlobRefModel blobmodel = new BlobRefModel();
		// Without an attachment, the model's key, name and code are left unset.
		if(vo.getPk_pub_blob()!=null){
			blobmodel.setPk(vo.getPk_pub_blob().getPk());
			blobmodel.setName(vo.getPk_pub_blob().getName());
			blobmodel.setCode(vo.getPk_pub_blob().getCode());
		}
		 BlobRefPane blobRef=new BlobRefPane(true);
		 blobRef.getUITextField().setText(blobmodel.getName());	
		 // The browse and delete buttons are hidden and the pane disabled, so the attachment is
		 // shown read-only.
		 blobRef.getBbutton().setVisible(false);
		 blobRef.getDeletebutton().setVisible(false);
		 blobRef.setRefModel(blobmodel);
		 blobRef.setEnabled(false);
		 BorderLayout sourthlayout = new BorderLayout();
		 JPanel sourthPanel=new JPanel(sourthlayout);
		 JPanel butMsgPanel=new JPanel(new BorderLayout());
		 JPanel buttonPanel=new JPanel();
		 JButton checkBut=new  JButton("签收");
		 JButton exitBut=new JButton("退出");
		 ((FlowLayout)buttonPanel.getLayout()).setAlignment(FlowLayout.CENTER);
		 buttonPanel.add(checkBut);
		 buttonPanel.add(exitBut);
		 butMsgPanel.add(buttonPanel,BorderLayout.NORTH);
		
		 JPanel msgPanel=new JPanel();
		 ((FlowLayout)msgPanel.getLayout()).setAlignment(FlowLayout.LEFT);
		 ((FlowLayout)msgPanel.getLayout()).setHgap(5);
		 JLabel checker=new JLabel("签收人：");
		 JLabel checkDate=new JLabel("签收日期：");
		 final JLabel name=new JLabel(notice_b!=null&&notice_b.getPk_operator()!=null?notice_b.getPk_operator().getName():"");
		 final JLabel date=new JLabel(notice_b==null?"":notice_b.getOperate_date());
		 msgPanel.add(checker);
		 msgPanel.add(name);
		 msgPanel.add(checkDate);
		 msgPanel.add(date);
		 
		 butMsgPanel.add(msgPanel,BorderLayout.SOUTH);
		 sourthPanel.add(blobRef,BorderLayout.NORTH);
		 sourthPanel.add(butMsgPanel,BorderLayout.SOUTH);
		 panel.add(sourthPanel,BorderLayout.SOUTH);
		

		 // Already-signed records open with the sign-for button disabled.
		 if(notice_b!=null&&Checktype.CHECKED.getShort().equals(notice_b.getCheck_type()))
			 checkBut.setEnabled(false);
		 
		 checkBut.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Signing sets the state to checked, the current user, today's date and a
				// timestamp, saves through the service, then updates the labels and disables the
				// button; with no matching record, the click does nothing.
				if(notice_b!=null){
					notice_b.setCheck_type(Checktype.CHECKED.getShort());
					notice_b.setPk_operator(curUser);
					String odate=(new SimpleDateFormat("yyyy-MM-dd"))
					.format(new Date());
					notice_b.setOperate_date(odate);
					String time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
					notice_b.setOperate_time(time);					
					notice.saveNoticeb(notice_b);
					name.setText(curUser.getName());
					date.setText(odate);
					((JButton)e.getSource()).setEnabled(false);
				}
				
			}
			 
		 });
		JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE);
		// hide the option pane's own button; the dialog is closed with exitBut
		((JButton)((JPanel)optionPane.getComponent(1)).getComponent(0)).setText("退出");
		((JButton)((JPanel)optionPane.getComponent(1)).getComponent(0)).setVisible(false);
		// The dialog is created after the panel is built so the exit button can dispose of it,
		// since the pane's own button is hidden above.
		final JDialog dialog=optionPane.createDialog(parent,title);
		exitBut.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				dialog.dispose();				
			}
			
		});
		 
		// Focus goes to the pane's initial value first; show then blocks until exit closes the
		// modal dialog, after which dispose releases it.
		optionPane.selectInitialValue();
		
        dialog.show();
        dialog.dispose();
    }
	
	
	 /**
	  * Creates a dialog for any option pane, shows it modally and returns it already disposed, so
	  * callers read the choice from the pane afterwards.
	  */
	 public static JDialog showOptionDialog(Component parentComponent,
			                JOptionPane pane,
			                String title)
			        throws HeadlessException {
			    JDialog dialog = pane.createDialog(parentComponent, title);

			    pane.selectInitialValue();
			    dialog.show();
			    dialog.dispose();
					
			    return dialog;
			}
}

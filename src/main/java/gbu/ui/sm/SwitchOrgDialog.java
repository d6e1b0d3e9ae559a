/*
 * Lets the current user pick a target group and organization and, on OK, checks the switch through
 * the remote login service. The constructor builds both reference panes first.
 * initWhereAndChangeListner then installs SQL filters on their OrgRef models and presets the panes
 * from ClientENV, and the table layout places them above the OK/Cancel row. Choosing a different
 * group clears the org pick and rewrites the org filter for that group. actionPerformed validates
 * the picks, fetches the OrgVO for getResultUserVO and disposes the dialog.
 */
package gbu.ui.sm;

import com.jgoodies.forms.factories.FormFactory;

import gbu.itf.sm.Login;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.ui.foundation.util.RemoteObjectUtil;
import gbu.ui.pub.beans.UIDialog;
import gbu.ui.pub.beans.ValueChangedEvent;
import gbu.ui.pub.beans.ValueChangedListener;
import gbu.ui.pub.beans.util.StringReplace;
import gbu.vo.foundation.BusinessException;
import gbu.vo.sm.OrgVO;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import nc.ui.eprk.ref.OrgRef;
import nc.vo.eprk.enumtype.Billstatus;

import org.springframework.richclient.layout.TableLayoutBuilder;

/**
 * 切换机构
 */
public class SwitchOrgDialog extends UIDialog implements ActionListener {
    /**
     * Remote login service handle, looked up once per dialog instance during field initialization,
     * before the constructor body runs.
     */
    private Login login=(Login)RemoteObjectUtil.getRemoteObjec("login", Login.class);
    private JPanel buttonPane;
    private JButton okBtn, cancelBtn;

    private UIRefPane jgroupRefPane;
    private String groupWherePart;

    /**
     * Current SQL condition for the org reference; it is rewritten whenever the selected group
     * changes.
     */
    private String orgWherePart;
    
    private UIRefPane jorgRefPane;
    private OrgVO orgvo;
    private OrgRef groupRef;
    private OrgRef orgRef;
    public SwitchOrgDialog(Container parent) {
        super(parent,"切换机构");
        initGUI();        
        this.setSize(300,150);
        ComponentUtil.center(this);
    }
    private void initGUI() {
        // Defaults the result to ID_CANCEL, so the dialog reports a cancel unless the OK branch
        // later overrides it.
        this.setResult(ID_CANCEL);
        getContentPane().setLayout(new BorderLayout());
        JPanel panel = new JPanel();
        String lableAttribute = "colGrId=label rowSpec=fill:14dlu colSpec=fill:max(50dlu;pref)";
        // Both panes and their OrgRef models must exist before initWhereAndChangeListner runs,
        // because its setters call addWherePart on groupRef and orgRef.
        this.createGroupRefPane();
        this.createOrgRefPane();
        initWhereAndChangeListner();
        TableLayoutBuilder builder = new TableLayoutBuilder(panel);
  
        // Rows are the group label and pane, a related gap, the org label and pane, an unrelated
        // gap, then the button row followed by two more unrelated gaps as bottom padding.
        builder.row().cell(new JLabel("集团编号"), lableAttribute).cell(jgroupRefPane);
        builder.row(FormFactory.RELATED_GAP_ROWSPEC);
        builder.row().cell(new JLabel("机构编号"), lableAttribute).cell(jorgRefPane);
        builder.row(FormFactory.UNRELATED_GAP_ROWSPEC);
        builder.cell(getButtonPane()," rowSpec = p");
        builder.row(FormFactory.UNRELATED_GAP_ROWSPEC);
        builder.row(FormFactory.UNRELATED_GAP_ROWSPEC);
 
        panel = builder.getPanel();
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 2, 2));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(panel);       
        
    }
    
    protected void initWhereAndChangeListner() {
    	ClientENV env = ClientENV.getInstance();
    	
    	// Org filter: rows with BACK status whose pk_org is linked to the current user in
    	// sm_userorgration and whose one_level_org is the session's group_org or null, so orgs
    	// without a group stay selectable.
    	this.setOrgWherePart("  billstatus = "+Billstatus.BACK.getShort()+" and pk_org"+
    			" in ( select o.pk_org from sm_userorgration uo inner join sm_org o "
    			+" on uo.pk_org = o.pk_org where ( o.one_level_org='"+escapeLiteral(env.getValue("group_org"))+"' or o.one_level_org is null "+") and uo.pk_user='"+escapeLiteral(ClientENV.getInstance().getCurUser().getPk())+"') ");
    	// Group filter: rows under parent_pk '0001' with BACK status that are the one_level_org of
    	// some org linked to the user; the trailing OR binds looser than the ANDs and also admits
    	// any row whose parent_pk is null.
    	this.setGroupWherePart(" parent_pk = '0001' and billstatus = "+Billstatus.BACK.getShort() +" and"
    			+ " pk_org in ( select distinct o.one_level_org from sm_userorgration uo inner join"+
    			" sm_org o  on uo.pk_org = o.pk_org where uo.pk_user='"+escapeLiteral(env.getCurUser().getPk())+"') or parent_pk is null ");
    	// The presets are applied before the listener below is attached, so they do not pass
    	// through it and the org preset is not cleared.
    	this.jgroupRefPane.setPK(env.getValue("group_org"));
    	this.jorgRefPane.setPK(env.getPk_org());
        jgroupRefPane.addValueChangedListener(new ValueChangedListener(){

			public void valueChanged(ValueChangedEvent event) {
				// Any group change invalidates the org choice, so it is cleared before the filter
				// is rebuilt.
				jorgRefPane.setPK(null);
				Object vla=event.getNewValue();
				if(vla==null){
					// no group selected: the org reference must match nothing
					setOrgWherePart(" 1 = 0");
				}else{
					// Same shape as the initial org filter, but keyed to the newly selected
					// group's PK instead of the session's group_org.
					setOrgWherePart(" billstatus = "+Billstatus.BACK.getShort()+" and pk_org"+
			    			" in ( select o.pk_org from sm_userorgration uo inner join sm_org o "
			    			+" on uo.pk_org = o.pk_org where ( o.one_level_org='"+escapeLiteral(jgroupRefPane.getRefPK())+"' or o.one_level_org is null "+") and uo.pk_user='"+escapeLiteral(ClientENV.getInstance().getCurUser().getPk())+"') ");
				}
				
			}
    		
    	});
    
    }
    /**
     * Doubles each single quote so the value stays inside a quoted SQL literal, e.g. a'b becomes
     * a''b; String.valueOf turns a null value into the text null.
     */
    private static String escapeLiteral(Object value) {
    	return StringReplace.replace(String.valueOf(value), "'", "''");
    }
    protected void createOrgRefPane(){
    	jorgRefPane=new UIRefPane();
    	// A zero minimum size lets the table layout shrink the pane below its natural minimum.
    	jorgRefPane.setMinimumSize(new Dimension(0,0));
    	orgRef=new OrgRef();
        jorgRefPane.setRefModel(orgRef);
       
    }
    protected void createGroupRefPane(){
    	jgroupRefPane=new UIRefPane();
    	jgroupRefPane.setMinimumSize(new Dimension(0,0));
    	groupRef=new OrgRef();
        jgroupRefPane.setRefModel(groupRef);
    }
    
    
    /**
     * Standalone launcher with no parent; it still needs the remote login lookup and the ClientENV
     * session values used by the filters.
     */
    public static void main(String[] args) {
        SwitchOrgDialog dialog = new SwitchOrgDialog(null);
        dialog.setSize(300, 150);
        dialog.setVisible(true);    	
    }    
    
    /**
     * Lazily created, so the buttons are built only once and actionPerformed can compare the event
     * source with the okBtn field.
     */
    public JPanel getButtonPane() {
        if(buttonPane==null){
            buttonPane = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 0));
            buttonPane.add(getOkBtn());
            buttonPane.add(getCancelBtn());
        }
        return buttonPane;
    }
    public JButton getOkBtn() {
        if(okBtn==null){
            okBtn = new JButton("确定");
            okBtn.setPreferredSize(new Dimension(73,26));
            okBtn.addActionListener(this);
        }
        return okBtn;
    }
    public JButton getCancelBtn() {
        if(cancelBtn==null){
            cancelBtn = new JButton("取消");
            cancelBtn.setPreferredSize(new Dimension(73,26));
            cancelBtn.addActionListener(this);
        }
        return cancelBtn;
    }

	public void actionPerformed(ActionEvent e) {
		// Any other source, which here means Cancel, takes the cancel branch.
		if(e.getSource()==okBtn){
			ClientENV clientenv = ClientENV.getInstance();
			
			jgroupRefPane.getRefCode();
			jorgRefPane.getRefCode();
			String pk_group=jgroupRefPane.getRefPK();
			String pk_org=jorgRefPane.getRefPK();
			// A thrown BusinessException skips dispose, so the dialog stays open and the user can
			// correct the choice.
			if(pk_group==null||pk_org==null){
				throw new BusinessException("请选择切换的集团和机构！") ;
			}
			// Choosing the org already held in the session is rejected as no change, even if the
			// group differs.
			if(pk_org.equals(ClientENV.getInstance().getPk_org())){
				throw new BusinessException("未做任何切换！");
			}
			// The OrgVO overload below keeps the returned org for getResultUserVO, while
			// setResult(0) sets the inherited int result code.
			OrgVO vo = login.checkLoginUserByGroupCodeAndOrgCodeOnchangeOrg(clientenv.getCurUser().getPk(),pk_group,pk_org);
			this.setResult(vo);
			this.setResult(0);
		}else{
			this.setResult(ID_CANCEL);		
		}
		this.dispose();
	}
	public void setResult(OrgVO org) {
		this.orgvo = org;
	}
	public OrgVO getResultUserVO() {
		return orgvo;
	}

	/**
	 * Read live from the pane, so the value reflects the current selection even after Cancel.
	 */
	public String getDestGroupCode() {
		return jgroupRefPane.getRefCode();
	}
	public String getDestGroupPk(){
		return jgroupRefPane.getRefPK();
	}
	public String getGroupWherePart() {
		return groupWherePart;
	}
	public void setGroupWherePart(String groupWherePart) {
		this.groupWherePart = groupWherePart;
		// Each call also hands the condition to the group reference model through addWherePart.
		groupRef.addWherePart(this.groupWherePart);
	}
	public String getOrgWherePart() {
		return orgWherePart;
	}
	public void setOrgWherePart(String orgWherePart) {
		this.orgWherePart = orgWherePart;
		// Pushing the string into orgRef is what lets the listener's rewrite change the choices
		// the org reference offers.
		orgRef.addWherePart(this.orgWherePart);
	}
	
	
}

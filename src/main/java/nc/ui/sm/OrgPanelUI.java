/*
 * Edits organization records (OrgVO) as a tree beside a form. createTree loads the organizations
 * the user may see through the Org service and sorts them by org_code, and expandTree links them
 * into nodes by parent pk, with the tree root holding the login organization. The shared state is
 * billObject, billForm and the tree selection. onAdd and onEdit put a new or cloned record into an
 * editable form and disable the tree. onSave or onAffirm then commits the form, runs validate,
 * calls the server, and writes the returned record into the selected or a newly inserted node.
 */
package nc.ui.sm;

import com.jgoodies.forms.factories.FormFactory;

import gbu.ui.eprk.ref.TradeOperateRef;
import gbu.ui.foundation.base.BaseTreeUI;
import gbu.ui.foundation.beans.UIRefPane;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.util.foundation.PublicCheck;
import gbu.vo.eprk.refvo.OrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.sm.OrgVO;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.itf.sm.Org;
import nc.ui.eprk.File_upUI;
import nc.vo.eprk.enumtype.Billstatus;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Org_level;
import nc.vo.eprk.enumtype.Org_status;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.UserRefVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.richclient.layout.TableLayoutBuilder;

/**
 * The base class supplies the tree, billForm, billObject and treeRoot used below; the public org
 * service must be set before createTree, onSave or onAddToWorkFlow run.
 */
public class OrgPanelUI extends BaseTreeUI {
	private static final Log logger = LogFactory.getLog(OrgPanelUI.class);
	public Org org;
	private InputAccountUserDlg dlg=null;
	public OrgPanelUI() {
		dlg =  new InputAccountUserDlg(this);
	}

	public String getRootPkValue() {
		return "0000";
	}

	public String getParentName() {
		// onAdd sets the parent reference under this same field name, so the two stay in step.
		return "parent_pk";//数据库中父节点字段名
	}

	public String[] getValueFieldName() {
		return new String[] {"org_code","org_name"};
	}

	/**
	 * Refuses to delete INIT data, the node labelled "机构目录" (organization directory), and any node
	 * that still has children, so organizations are removed leaf first; otherwise the base class
	 * deletes.
	 */
	public void onDelete() {
		if (((OrgVO) billObject).getDatastatus().shortValue() == Datastatus.INIT.getShortCode()) {
			JOptionPane.showMessageDialog(this, "初始化数据不能删除");
			return;
		}
		// Precondition: a tree node is selected.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this
				.getTree().getSelectionPath().getLastPathComponent();
		if (this.check(selectedNode)) {
			if ("机构目录".equals(selectedNode.getUserObject())) {
				this.show_MSG_DLG("不能删除");
				return;
			}
		}
		if (selectedNode.getChildCount() > 0) {
			this.show_MSG_DLG("请先删除子机构");
			return;
		}
		super.onDelete();
	}
	public void onAdd() {
		// 状态置为正在新增
		this.setCreatingNew(true);
		// 取得被选择的节点
		if(this.getBillTreeNode()==null){
			// Without a selected node, no child can be built, so the add stops here.
			JOptionPane.showMessageDialog(this, "请选择具体的组织机构做为上级节点");
			return;
		}
		// 产生当前节点的子节点
		AbstractValueObject vo = (AbstractValueObject) this.newFormObject();
		// 将父节点设为子节点的parent_pk
		AbstractValueObject parentvo = this.getBillObject();
		// With no bound record, the root's user object becomes the parent; createTree put the
		// login organization there.
		if(parentvo==null)
		{
			parentvo = (AbstractValueObject) this.treeRoot.getUserObject();
		}
		OrgRefVO refvo = new OrgRefVO();
		refvo.setPk(parentvo.getPrimaryKey());
		Object o = parentvo.get("org_code");
		o = parentvo.get("org_name");
		// The parent's org_name and org_code must be non-null, since toString is called on both.
		refvo.setName(parentvo.get("org_name").toString());
		refvo.setCode(parentvo.get("org_code").toString());
		refvo.setGroupno((String) parentvo.get("groupno"));
		vo.set(this.getParentName(), refvo);
		// The child sits one level below its parent; for example, a parent at org_level 1 gives 2.
		// The parent's org_level must be a non-null Short.
		Short org_level = new Short((short)(((Short)parentvo.get("org_level")).shortValue() +1));
		vo.set("org_level", org_level);
		//查询登录人，如果登录人的银行机构是NULL，则默认带上父机构
		UserRefVO urefvo = this.getClientENV().getCurUser();
		if(urefvo.getPk_bank_org()!=null){
			vo.set("pk_bank_org", this.getClientENV().getCurUser().getPk_bank_org());
		}
		else{
			vo.set("pk_bank_org", parentvo.get("pk_bank_org"));
		}
		// 状态置为编辑
		this.billForm.setFormObject(vo);
		this.billForm.setEditable(true);
		// The tree is locked so the selection cannot move while the form is edited; onSave and
		// onAffirm unlock it.
		this.getTree().setEnabled(false);
	}
	/**
	 * Throws BusinessException to stop a save or affirm. It rejects an org_code with a space, and,
	 * for a first-level org, a group_code that is empty or not purely letters and digits. Mobile,
	 * email and postcode problems are then gathered into one message.
	 */
	@Override
	public void validate() {
		// 判断[机构编号]中是否包含空格
		OrgVO vo = (OrgVO)this.getBillForm().getFormObject();
		if(vo.getOrg_code().indexOf(" ")>=0)
		{
			throw new BusinessException("[机构编号]中不能包含空格!");
		}
		if(Org_level.FIRST_LEVEL.getShort().equals(vo.getOrg_level()))
		{
			if(vo.getGroup_code()==null || vo.getGroup_code().length()==0)
				throw new BusinessException("[集团编号]中不能为空!");
			
			// The whole string must match; for example, "AB12" passes and "AB-12" fails.
			if(!vo.getGroup_code().matches("[A-Za-z0-9]+"))
			{
				throw new BusinessException("[集团编号]只能有字母数字组成!");
			}
				
		}
		// 校验手机号码、电子邮件和邮编，错误信息汇总后一并提示
		Object postcode = this.getBillForm().getValue("postcode");
		StringBuffer errorMsg = new StringBuffer();
		String mobile = (String)this.getBillForm().getValue("mobile");
		// Only the length is checked, and empty or null is allowed; for example, "1380013800" has
		// 10 characters and adds the error.
		if(mobile!=null && !mobile.equals("") && mobile.length()!=11){
			errorMsg.append("[手机号码]长度必须为11位！\n");
		}
		String email = (String)this.getBillForm().getValue("email");
		if(email!=null && !email.equals("") && !PublicCheck.checkEmailAddress(email)){
			errorMsg.append("[电子邮件]格式不正确！\n");
		}
		// checkPostcode returns an empty string for an accepted postcode, otherwise the message
		// that is appended.
		if(!("".equals(PublicCheck.checkPostcode((String)postcode)))){
			errorMsg.append(PublicCheck.checkPostcode((String)postcode) + "\n");
		}
		// All field messages go out in one exception, one per line.
		if(errorMsg!=null && !"".equals(errorMsg.toString())){
			throw new BusinessException(errorMsg.toString());
		}
	}
	/**
	 * Edits a clone, so the tree's record stays unchanged until onSave replaces it.
	 * setCreatingNew(false) runs first so that onSave takes the update branch.
	 */
	public void onEdit() {
		if (billObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		this.setCreatingNew(false);
		
		OrgVO orgVO = (OrgVO) billObject;
		if (orgVO.getDatastatus().shortValue() == Datastatus.INIT.getShortCode()) {
			JOptionPane.showMessageDialog(this, "初始化数据不能修改");
			return;
		}
		Object newobj = ValueObjectUtil.cloneBean(billObject);
		
		// 此处和新增不同，这里传入的就是当前要编辑的数据
		this.billForm.setFormObject(newobj);
		this.billForm.setEditable(true);
		// getKeyFields as overridden here always returns an array, so editing is narrowed to the
		// fields it lists for the record's billstatus.
		if (this.getKeyFields() == null) {
			// 设置这里的状态为可编辑状态
			this.billForm.setEditable(true);
		} else {
			// 如果仅允许修改其中的某个或者某几个字段，除去其中的可以编辑的字段外，其它的全部禁止编辑。
			this.billForm.setEditable(this.getKeyFields());
		}
		this.getTree().setEnabled(false);
	}
	/**
	 * groupno is editable only for a first-level org with no pk_org yet. For a user who is not
	 * ADMIN, the bank org reference is narrowed to the user's bank org branch, or locked when the
	 * user has none.
	 */
	public void setFieldState() {
		Short org_level = (Short)this.getBillForm().getValue("org_level");
		OrgVO orgvo = (OrgVO)this.getBillForm().getFormObject();
		if(Org_level.FIRST_LEVEL.getShort().equals(org_level) && orgvo.getPk_org()==null)
		{
			billForm.setFieldEditable("groupno", true);
		}
		else
			billForm.setFieldEditable("groupno", false);
		
		UserRefVO urefvo = this.getClientENV().getCurUser();
		UIRefPane bankOrgRef = (UIRefPane)this.getBillForm().getFormComponent("pk_bank_org");
		if(urefvo.getUser_role()==null || !urefvo.getUser_role().equals(User_role.ADMIN.getShort()))//非管理员在所属银行机构参照中过滤
		{
			if(urefvo.getPk_bank_org()!=null)
			{
				// The Oracle start with / connect by prior clause walks sm_bank_org down from the
				// user's bank org through parent_pk, so only that branch is offered.
				bankOrgRef.getRefModel().addWherePart(" pk_bank_org in (select s.pk_bank_org from sm_bank_org s where 1 = 1 start with s.pk_bank_org = '"+this.getClientENV().getCurUser().getPk_bank_org().getPk()+"' connect by prior s.pk_bank_org = s.parent_pk) ");
			}else{
				billForm.setFieldEditable("pk_bank_org",false); //设为不可编辑
			}
		}
	}
	 public void onSave(){
		// Commit copies the form input into the form object before validate and the save read it.
		this.getBillForm().commit();
		validate();
		Object fromObject = this.getBillForm().getFormObject();
		
		OrgVO orgVO = (OrgVO) fromObject;
		orgVO.setOperate_date(this.getClientENV().getWorkDate());
		orgVO.setOperate_time(this.getDateTime());
		orgVO.setPk_operator(this.getClientENV().getCurUser());
		// 调用一个远程服务保存内容信息
		AbstractValueObject vo = org.save(orgVO);
		// On an update, the returned record replaces the user object of the selected node in
		// place.
		if (!this.isCreatingNew()) {
			// 取得被选择的路径
			TreePath path = this.getTree().getSelectionPath();
			// 根据当前路径取得当前节点
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			// 将界面的对象设置为保存后返回的数据对象。
			parentNode.setUserObject(vo);
			// 使树中的对应节点可见
			this.getTree().scrollPathToVisible(path);
			// 重新选择
			this.getTree().setSelectionPath(path);
		} else {
			TreePath path = this.getTree().getSelectionPath();
			// 要修改当前树结构上的数据必须通过树路径对象找到当前被激活的树节点对象。
			DefaultMutableTreeNode parentNode = null;
			// With no selection, the new node goes under the node at row 0.
			if (path != null) {
				parentNode = (DefaultMutableTreeNode) path
						.getLastPathComponent();
			} else {
				parentNode = (DefaultMutableTreeNode) this.getTree().getPathForRow(0).getLastPathComponent();
				
			}
			this.treeModel = (DefaultTreeModel) this.getTree().getModel();// 在这里获取数据模型对象，是因为在树中删除或者添加节点时，对应的模型内部数据也随之变动，如果不重新获取，则树的内部结构不会刷新。
			DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(vo);
			// The new node is appended as the last child; the org_code order comes back only when
			// the tree is rebuilt.
			treeModel.insertNodeInto(newTreeNode, parentNode, parentNode
					.getChildCount());
			TreePath newPath = new TreePath(newTreeNode.getPath());
			// 标注当前的节点
			this.getTree().scrollPathToVisible(newPath);
			// 选择新增节点
			this.getTree().setSelectionPath(newPath);
		}
		// 修改相应界面
		this.setBillObject(vo);
		this.billForm.setFormObject(vo);
		// Undoes the editing state set by onAdd or onEdit.
		this.getTree().setEnabled(true);
		this.billForm.setEditable(false);
		// 设置相应的按钮状态
		this.changeButtonState();
		this.getTree().updateUI();
	}
	
	/**
	 * True only for a node whose user object is non-null and not the empty string; onDelete checks
	 * this before comparing the user object to the folder label.
	 */
	private boolean check(DefaultMutableTreeNode node) {
		boolean b = false;
		if(node != null )
		{
			if( node.getUserObject() != null )
			{
				if( !"".equals(node.getUserObject()))
				{
					b = true;
				}
			}
		}
		return b;
	}
	
	public String getBillDefName() {
		return "Org";
	}
	/**
	 * 重写了基类的 newFormObject 方法，能够把默认值带入进去。
	 */
	public Object newFormObject() {
		OrgVO vo = new OrgVO();
		vo.setLocked_tag(Boolean.FALSE);
		vo.setLogin_tag(Boolean.FALSE);
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		return vo;
	}
	/**
	 * 以下无需修改：仅仅是完成父子节点的对应关系到树形结构的拼装
	 */
	protected void createTree(DefaultMutableTreeNode parentNode, List list) {
		OrgVO[] orgs = null;
		UserRefVO uservo = this.getClientENV().getCurUser();
		// A BANK_MASTER user logged into the org with pk "0001" sees only the suborgs of their
		// bank org; every other user gets queryAllSubOrgs.
		if(User_role.BANK_MASTER.getShort().equals(uservo.getUser_role())&&
				"0001".equals(this.getClientENV().getCurOrg().getPk())){//银行管理员
			orgs = org.querySubOrgs(uservo.getPk_bank_org().getPk());//查下级银行机构和下级行
		}
		else{
			orgs = org.queryAllSubOrgs();	
		}
		// The first record returned for the login org becomes the root's user object, so at least
		// one must come back.
		OrgVO[] curOrg = org.queryAll(this.getClientENV().getPk_org());// 得到当前登录下的机构
		// The list passed in is not read; the service result takes its place.
		list = Arrays.asList(orgs);
		this.getTreeRoot().setUserObject(curOrg[0]);
		// 将其list集合按照"org_code"这个字段进行排序
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				String code1 = ((OrgVO) o1).getOrg_code();
				String code2 = ((OrgVO) o2).getOrg_code();
				return code1.compareTo(code2);
			}
		});
		this.expandTree(parentNode, list);
	}
	/**
	 * Works in two passes. The first groups records by parent pk (a null parent under "") and
	 * makes one node per pk_org. The second attaches each group to its parent's node. Nodes are
	 * linked by reference, so the order in which parents are attached does not matter.
	 */
	protected void expandTree(DefaultMutableTreeNode parentNode, List list) {
		Map childMap = new HashMap();
		Map nodeMap = new HashMap();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			OrgVO orgvo = (OrgVO) iterator.next();
			String pk = orgvo.getPk_org();
			String pk_parent = orgvo.getParent_pk() == null ? ""
					: orgvo.getParent_pk().getPk();
			if (childMap.get(pk_parent) == null) {
				childMap.put(pk_parent, new ArrayList());
			}
			List childList = (List) childMap.get(pk_parent);
			childList.add(orgvo);
			nodeMap.put(pk, new DefaultMutableTreeNode(orgvo));
		}
		// HashMap order is unspecified, so parents are visited in any order; within each group the
		// sorted order holds.
		Iterator iterator1 = childMap.entrySet().iterator();
		while (iterator1.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator1.next();
			String parentPk = (String) entry.getKey();
			List childList = (List) entry.getValue();
			DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) nodeMap
					.get(parentPk);
			// Children of "0001", and groups whose parent is not in the list, hang straight on the
			// tree root; when the "0001" record itself was loaded, the root takes it as its user
			// object.
			if(parentPk.equals("0001")){
				if(pnode != null){
					getTreeRoot().setUserObject(pnode.getUserObject());
				}
				pnode = getTreeRoot();
			}
			if(pnode == null){
				pnode = getTreeRoot();
			}			

			Iterator iterator2 = childList.iterator();
			while (iterator2.hasNext()) {
				OrgVO orgvo = (OrgVO) iterator2.next();
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) nodeMap
						.get(orgvo.getPk_org());
				pnode.add(childNode);
			}
		}
		// Any node left without a parent is added under parentNode.
		Iterator iterator2 = nodeMap.entrySet().iterator();
		while (iterator2.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator2.next();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) entry.getValue();
			if(node.getParent() == null)
				parentNode.add(node);
		}
	}
	/**
	 * Keeps org_status in step with locked_tag: true sets LOCKED, and false or null sets NORMAL.
	 */
	@Override
	public void afterFieldChanger(String fieldName) {
		if(fieldName.equals("locked_tag"))
		{
				Boolean login_tag = (Boolean) getBillForm().getValue("locked_tag");
				if(login_tag!=null && login_tag)
				{
					getBillForm().setValue("org_status", Org_status.LOCKED.getShort());
				}
				else
				{
					getBillForm().setValue("org_status", Org_status.NORMAL.getShort());
				}
		}
		
	}
	@SuppressWarnings("unchecked")
	public void onInput() {
		//根据tempNodeMap中的id来区分是哪种导入
		if (tempNodeMap == null)
			tempNodeMap = new HashMap();
		// Opens the File_upUI import for "Corporation" and reloads the tree only when isHasInputed
		// reports an import.
		tempNodeMap.put("id", "2");
		File_upUI file_upUI = new File_upUI("Corporation");//公司机构
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
		if(file_upUI.isHasInputed()){
			onRefresh();
		}
	}
	/**
	 * 确认
	 */
	public void onAffirm() {
		// Only a YES answer continues. The server "affirm" call returns the updated record, which
		// replaces the selected node's user object and rebinds the form; the prompt warns that
		// affirmed orgs can no longer be edited or deleted.
		Object fromObject = this.getBillForm().getFormObject();
		OrgVO orgVO = (OrgVO) fromObject;
		if(show_YESNO_DLG("您是否要确认 "+orgVO.getOrg_name()+" 机构信息么？\n（确认后的机构将不能修改和删除）")!=JOptionPane.YES_OPTION)
			return;
		this.getBillForm().commit();
		validate();
		// 调用一个远程服务确认机构信息
		AbstractValueObject vo = (AbstractValueObject)process("affirm",new Object[]{orgVO});
			TreePath path = this.getTree().getSelectionPath();
			// 要修改当前树结构上的数据必须通过树路径对象找到当前被激活的树节点对象。
			DefaultMutableTreeNode parentNode = null;
			// Precondition: a tree node is selected.
			parentNode = (DefaultMutableTreeNode) path.getLastPathComponent();	
			parentNode.setUserObject(vo);
			// 使树中的对应节点可见
			this.getTree().scrollPathToVisible(path);
			// 重新选择
			this.getTree().setSelectionPath(path);
		// 修改相应界面
		this.setBillObject(vo);
		this.billForm.setFormObject(vo);
		this.getTree().setEnabled(true);
		this.billForm.setEditable(false);
		// 设置相应的按钮状态
		this.changeButtonState();
		this.getTree().updateUI();
	}
	 /**
	 * 批量确认
	 */
	public void onAffirmAll() {
		// Follows the same confirm, commit and validate steps as onAffirm, but "affirmAll" covers
		// the org and all its descendants. The server returns a message that is shown as is, and
		// the whole tree is reloaded instead of one node being patched.
		Object fromObject = this.getBillForm().getFormObject();
		OrgVO orgVO = (OrgVO) fromObject;
		if(show_YESNO_DLG("您是否要批量确认 "+orgVO.getOrg_name()+" 机构以及其下属所有机构信息么？\n（确认后的机构将不能修改和删除）")!=JOptionPane.YES_OPTION)
			return;
		this.getBillForm().commit();
		validate();
		// 调用一个远程服务批量确认机构信息
		String affirmTip = (String)process("affirmAll",new Object[]{orgVO});
		show_MSG_DLG(affirmTip);
		this.onRefresh();
	}

	/**
	 * Lists the fields left editable in onEdit. With NORMAL billstatus only org_code may change;
	 * any other status opens the descriptive fields, but org_level, groupno, parent_pk and
	 * pk_bank_org stay locked. billstatus must be non-null.
	 */
	@Override
	public String[] getKeyFields() {
		Object fromObject = this.getBillForm().getFormObject();
		OrgVO orgVO = (OrgVO) fromObject;
		if(orgVO.getBillstatus().equals(Billstatus.NORMAL.getShort()))
		{
			return new String[]{"org_code"};
		}
		else
		{
			return new String[]{"org_code","org_name","short_name","org_code_no","corp_reg_code","industry_category","corp_property","legal_person","linkman","mobile","phone","address","postcode","email","fax","contr_status","memo"};
		}
	}
	/**
	 * Returns 1 when the current org's pk is "0001", else 0.
	 */
	public int getPkorg(){
		String pk_org = this.getClientENV().getCurOrg().getPk();
		if("0001".equals(pk_org))
			return 1;
		else
			return 0;
	}
	/**
	 * 加入工作流
	 */
	public void onAddToWorkFlow(){
		// First-level orgs are refused. For the others, the user picks a swimlane from a
		// TradeOperateRef limited to operate codes Save, Audit and Sum, and the org is added with
		// its parent pk and that lane.
		OrgVO orgVO = (OrgVO) this.getBillObject();
		if(orgVO.getOrg_level().intValue()==Org_level.FIRST_LEVEL.getShortCode()){
			throw new BusinessException("请选择子企业！");
		}
		String lableAttribute = "colGrId=label rowSpec=fill:14dlu colSpec=fill:max(50dlu;pref)";
		TableLayoutBuilder builder = new TableLayoutBuilder();
		builder.row(FormFactory.RELATED_GAP_ROWSPEC);
		UIRefPane pane = new UIRefPane();
		pane.setMinimumSize(new Dimension(0,0));
		TradeOperateRef model = new TradeOperateRef();
		model.addWherePart("operate_code in('Save','Audit','Sum')");
		pane.setRefModel(model);
		builder.row().cell(new JLabel("泳道选择"), lableAttribute).cell(pane);
		JPanel panel = builder.getPanel();
		// The dialog repeats while OK is pressed with no lane chosen; Cancel or closing ends the
		// loop. The first dialog always overwrites the starting value of i.
		int i=2;
		while((i = JOptionPane.showConfirmDialog(this, panel, "", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE))==JOptionPane.OK_OPTION && 
				pane.getRefPK()==null){
			JOptionPane.showMessageDialog(this, "请选择泳道！");
		}
		// Runs only on OK with a lane chosen; parent_pk must be set, since its pk is passed.
		if(i==JOptionPane.OK_OPTION )
			org.addToWorkGraph(orgVO.getPk_org(),orgVO.getParent_pk().getPk(),pane.getRefPK());
	}
	
	
}

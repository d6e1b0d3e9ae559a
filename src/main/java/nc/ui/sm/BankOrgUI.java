/*
 * Shows bank organizations as a tree beside an editable form, where the selected node's value
 * object is the record the form works on. The tree is filled from bankOrg queries. Add and edit
 * disable the tree and open the form for editing. Save and affirm commit the form, send it to the
 * server, write the returned object into the selected or a new node, and re-enable the tree.
 * Delete goes through a chain of checks before removing the node from the model. Records whose
 * data status is INIT cannot be edited or deleted.
 */
package nc.ui.sm;

import gbu.ui.foundation.base.BaseTreeUI;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.eprk.refvo.BankOrgRefVO;
import gbu.vo.foundation.BusinessException;
import gbu.vo.foundation.base.AbstractValueObject;
import gbu.vo.foundation.base.ValueObjectUtil;
import gbu.vo.sm.BankOrgVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.itf.sm.BankOrg;
import nc.ui.eprk.File_upUI;
import nc.vo.eprk.enumtype.Datastatus;
import nc.vo.eprk.enumtype.Org_status;
import nc.vo.eprk.enumtype.User_role;
import nc.vo.eprk.refvo.UserRefVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BankOrgUI extends BaseTreeUI {
	private static final Log logger = LogFactory.getLog(OrgPanelUI.class);
	/**
	 * Every action below dereferences this service without a null check, so it must be assigned
	 * before any of them run.
	 */
	public BankOrg bankOrg;

	@Override
	public String getRootPkValue() {
		return "0000";
	}

	@Override
	public String getParentName() {
		return "parent_pk";
	}

	@Override
	public String[] getValueFieldName() {
		return new String[] { "org_code", "org_name" };
	}

	@Override
	public void onDelete() {
		BankOrgVO vo = (BankOrgVO) this.billObject;
		Map map = bankOrg.checkRelationByPk(vo);
		boolean flag = false;
		// The map may carry an "orgs" list of codes, a "users" list of codes, both or neither. A
		// null or empty map means nothing is related, and no prompt is shown.
		if (map != null && map.size() > 0) {
			List orgList = map.get("orgs") == null ? null : (List) map
					.get("orgs");
			List userList = map.get("users") == null ? null : (List) map
					.get("users");
			StringBuffer message = new StringBuffer();
			if (orgList != null) {
				message.append("关联机构编号为：");
				Iterator iterator = orgList.iterator();
				while (iterator.hasNext()) {
					String orgCode = (String) iterator.next();
					message.append("[" + orgCode + "] ");
				}
			}
			if (userList != null) {
				message.append("\r银行操作员编号为：");
				Iterator iterator = userList.iterator();
				while (iterator.hasNext()) {
					String userCode = (String) iterator.next();
					message.append("[" + userCode + "] ");
				}
			}
			if (show_YESNO_DLG("银行机构信息有关联数据如下:\r\n" + message
					+ "\r\r\n删除该银行机构相关联的数据将会被更新，是否确定删除？") != JOptionPane.YES_OPTION) {
				return;
			} else {
				flag = true;
			}
		}
		if (((BankOrgVO) this.billObject).getDatastatus().shortValue() == Datastatus.INIT
				.getShortCode()) {
			JOptionPane.showMessageDialog(this, "初始化数据不能删除");
			return;
		}
		// A node must be selected, since the selection path is dereferenced without a check.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) this
				.getTree().getSelectionPath().getLastPathComponent();
		if (check(selectedNode)) {
			// A node whose user object equals the string "机构目录" is refused, even though it passed
			// check().
			if ("机构目录".equals(selectedNode.getUserObject())) {
				show_MSG_DLG("不能删除");
				return;
			}
		}
		if (selectedNode.getChildCount() > 0) {
			show_MSG_DLG("请先删除子机构");
			return;
		} else {
			// With accepted relations, related rows are updated by deletRelationByPk first, then
			// execDelete removes the record. Otherwise the inherited onDelete does the whole job.
			if (flag) {
				bankOrg.deletRelationByPk(vo);
				this.execDelete();
			} else {
				super.onDelete();
			}
		}
	}

	/**
	 * Deletes the selected node's user object through the inherited delete, then detaches the node
	 * through the model so the tree repaints without it. If nothing is selected, only a message is
	 * shown.
	 */
	public void execDelete() {
		TreePath tp = this.tree.getSelectionPath();
		if (tp != null) {
			DefaultMutableTreeNode ss = (DefaultMutableTreeNode) tp
					.getLastPathComponent();
			this.delete(ss.getUserObject());
			treeModel.removeNodeFromParent(ss);
		} else {
			show_MSG_DLG("请选择要删除的节点！");
		}
	}

	@Override
	public void onAdd() {
		// Creating-new is set before the selection check. This flag is what later makes onSave
		// insert a child node instead of replacing the selected node's object.
		setCreatingNew(true);
		if (getBillTreeNode() == null) {
			JOptionPane.showMessageDialog(this, "请选择具体的组织机构做为上级节点");
			return;
		}
		AbstractValueObject vo = (AbstractValueObject) newFormObject();
		AbstractValueObject parentvo = getBillObject();
		if (parentvo == null) {
			parentvo = (AbstractValueObject) this.treeRoot.getUserObject();
		}
		BankOrgRefVO refvo = new BankOrgRefVO();
		refvo.setPk(parentvo.getPrimaryKey());
		parentvo.get("org_code");
		parentvo.get("org_name");
		// The parent's org_name and org_code must be non-null, because toString() is called on
		// both.
		refvo.setName(parentvo.get("org_name").toString());
		refvo.setCode(parentvo.get("org_code").toString());

		vo.set(getParentName(), refvo);
		// 新机构的级次为父节点级次加一
		Short org_level = new Short((short) (((Short) parentvo.get("org_level"))
				.shortValue() + 1));
		// For example, a parent at org_level 2 gives the new record org_level 3. The parent's
		// org_level must be non-null for the unboxing above.
		vo.set("org_level", org_level);
		billForm.setFormObject(vo);
		billForm.setEditable(true);
		// Disabling the tree keeps the selection fixed, and onSave relies on that selection to
		// find the parent of a new node.
		this.getTree().setEnabled(false);
	}

	@Override
	public void validate() {
		BankOrgVO vo = (BankOrgVO) this.getBillForm().getFormObject();
		if (vo.getOrg_code().indexOf(" ") >= 0) {
			throw new BusinessException("[机构编号]中不能包含空格!");
		}
	}

	/**
	 * 功能：修改 说明：修改机构信息。
	 */
	@Override
	public void onEdit() {
		if (this.billObject == null) {
			throw new IllegalStateException("formObject is null");
		}
		setCreatingNew(false);
		BankOrgVO orgVO = (BankOrgVO) this.billObject;
		if (orgVO.getDatastatus().shortValue() == Datastatus.INIT
				.getShortCode()) {
			JOptionPane.showMessageDialog(this, "初始化数据不能修改");
			return;
		}
		// The form edits a clone, so the object held by the tree node stays unchanged until onSave
		// replaces it with the saved result.
		Object newobj = ValueObjectUtil.cloneBean(this.billObject);
		billForm.setFormObject(newobj);
		billForm.setEditable(true);
		// When key fields are given, the form's editable state is set from them instead of being
		// fully editable.
		if (getKeyFields() == null) {
			billForm.setEditable(true);
		} else {
			billForm.setEditable(getKeyFields());
		}
		getTree().setEnabled(false);
	}

	@Override
	public void setFieldState() {
		BankOrgVO orgvo = (BankOrgVO) this.getBillForm().getFormObject();
	}

	@Override
	public void onSave() {
		// Commit copies form edits into the object before validate reads it. Operator date, time
		// and user are stamped on every save.
		this.getBillForm().commit();
		validate();
		Object fromObject = this.getBillForm().getFormObject();
		BankOrgVO orgVO = (BankOrgVO) fromObject;
		orgVO.setOperate_date(getClientENV().getWorkDate());
		orgVO.setOperate_time(getDateTime());
		orgVO.setPk_operator(getClientENV().getCurUser());
		AbstractValueObject vo = bankOrg.save(orgVO);
		// When editing, the selected node just takes the saved object. When creating, a node is
		// appended after the last child of the selection made in onAdd.
		if (!isCreatingNew()) {

			TreePath path = getTree().getSelectionPath();
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			parentNode.setUserObject(vo);
			getTree().scrollPathToVisible(path);
			getTree().setSelectionPath(path);
		} else {
			TreePath path = getTree().getSelectionPath();
			DefaultMutableTreeNode parentNode = null;
			if (path != null) {
				parentNode = (DefaultMutableTreeNode) path
						.getLastPathComponent();
			} else {
				// With no selection, the node in row 0 becomes the parent.
				parentNode = (DefaultMutableTreeNode) getTree().getPathForRow(
						0).getLastPathComponent();
			}
			treeModel = (DefaultTreeModel) getTree().getModel();
			DefaultMutableTreeNode newTreeNode = new DefaultMutableTreeNode(vo);
			treeModel.insertNodeInto(newTreeNode, parentNode,
					parentNode.getChildCount());
			TreePath newPath = new TreePath(newTreeNode.getPath());
			getTree().scrollPathToVisible(newPath);
			getTree().setSelectionPath(newPath);
		}
		setBillObject(vo);
		billForm.setFormObject(vo);
		this.getTree().setEnabled(true);
		billForm.setEditable(false);
		changeButtonState();
		this.getTree().updateUI();
	}

	/**
	 * Returns true only when the node and its user object are both non-null and the object is not
	 * the empty string.
	 */
	private boolean check(DefaultMutableTreeNode node) {
		boolean b = false;
		if (node != null) {
			if (node.getUserObject() != null) {
				if (!"".equals(node.getUserObject())) {
					b = true;
				}
			}
		}
		return b;
	}

	@Override
	public String getBillDefName() {
		return "BankOrg";
	}

	@Override
	public Object newFormObject() {
		BankOrgVO vo = new BankOrgVO();
		// New records start as NORMAL, so the INIT guards in onEdit and onDelete do not block
		// them.
		vo.setDatastatus(Datastatus.NORMAL.getShort());
		return vo;
	}

	@Override
	protected void createTree(DefaultMutableTreeNode parentNode, List list) {
		UserRefVO uservo = getClientENV().getCurUser();
		BankOrgVO[] orgs;
		BankOrgVO curOrg;
		if (uservo.getUser_role().equals(User_role.BANK_MASTER.getShort())) {
			orgs = bankOrg.querySubOrgs(uservo.getPk_bank_org().getPk());
			curOrg = bankOrg.queryAll(uservo.getPk_bank_org().getPk())[0];
		} else {
			orgs = bankOrg.queryAllSubOrgs();
			curOrg = bankOrg.queryAll(getClientENV().getPk_org())[0];
		}
		list = Arrays.asList(orgs);
		getTreeRoot().setUserObject(curOrg);
		// The list is sorted by org_code as strings, for example "01" < "0101" < "02". expandTree
		// keeps this order among siblings of the same parent.
		Collections.sort(list, new Comparator() {
			public int compare(Object o1, Object o2) {
				String code1 = ((BankOrgVO) o1).getOrg_code();
				String code2 = ((BankOrgVO) o2).getOrg_code();
				return code1.compareTo(code2);

			}
		});
		expandTree(parentNode, list);
	}

	/**
	 * The first pass groups records by parent key and makes one node per record. The second pass
	 * attaches each group to its parent's node. A group whose parent is "0001", or whose parent is
	 * not in the list, hangs from the tree root.
	 */
	protected void expandTree(DefaultMutableTreeNode parentNode, List list) {
		Map childMap = new HashMap();
		Map nodeMap = new HashMap();
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			BankOrgVO orgvo = (BankOrgVO) iterator.next();
			String pk = orgvo.getPk_bank_org();
			// Records without a parent go into the "" group. No node has that key, so they fall
			// back to the tree root.
			String pk_parent = ((orgvo.getParent_pk()) == null) ? ""
					: orgvo.getParent_pk().getPk();
			if (childMap.get(pk_parent) == null)
				childMap.put(pk_parent, new ArrayList());
			List childList = (List) childMap.get(pk_parent);
			childList.add(orgvo);
			nodeMap.put(pk, new DefaultMutableTreeNode(orgvo));
		}
		Iterator iterator1 = childMap.entrySet().iterator();
		while (iterator1.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator1.next();
			String parentPk = (String) entry.getKey();
			List childList = (List) entry.getValue();
			DefaultMutableTreeNode pnode = (DefaultMutableTreeNode) nodeMap
					.get(parentPk);
			// If the "0001" record is itself in the list, the root takes its object, replacing the
			// org that createTree set.
			if (parentPk.equals("0001")) {// 上级为根机构时挂到树根下
				if (pnode != null) {
					getTreeRoot().setUserObject(pnode.getUserObject());
				}
				pnode = getTreeRoot();
			}
			if (pnode == null)
				pnode = getTreeRoot();
			Iterator iterator2 = childList.iterator();
			while (iterator2.hasNext()) {
				BankOrgVO orgvo = (BankOrgVO) iterator2.next();
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) nodeMap
						.get(orgvo.getPk_bank_org());
				pnode.add(childNode);
			}
		}
		Iterator iterator2 = nodeMap.entrySet().iterator();
		while (iterator2.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator2.next();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) entry
					.getValue();
			if (node.getParent() == null) {
				parentNode.add(node);
			}
		}
	}

	@Override
	public void afterFieldChanger(String fieldName) {
		// Keeps org_status in step with locked_tag: true gives LOCKED, while false or null gives
		// NORMAL.
		if (fieldName.equals("locked_tag")) {
			Boolean login_tag = (Boolean) this.getBillForm().getValue(
					"locked_tag");
			if (login_tag != null && login_tag.booleanValue()) {
				getBillForm().setValue("org_status",
						Org_status.LOCKED.getShort());
			} else {
				getBillForm().setValue("org_status",
						Org_status.NORMAL.getShort());
			}
		}
	}

	public void onInput() {
		if (this.tempNodeMap == null) {
			this.tempNodeMap = new HashMap();
		}
		this.tempNodeMap.put("id", "2");
		File_upUI file_upUI = new File_upUI("Corporation");
		ComponentUtil.showBillUI(this, "清单导入", file_upUI, null, false, true);
		// The tree is reloaded only when the import dialog reports that something was imported.
		if (file_upUI.isHasInputed()) {
			this.onRefresh();
		}
	}

	/**
	 * 功能：确认 说明：确认机构信息。
	 */
	public void onAffirm() {

		Object fromObject = this.getBillForm().getFormObject();
		BankOrgVO orgVO = (BankOrgVO) fromObject;

		// The prompt takes the name from the form object before commit. Answering no leaves the
		// form uncommitted.
		if (show_YESNO_DLG("您是否要确认 " + orgVO.getOrg_name() + " 机构信息么？\n（确认后的机构将不能修改和删除）") != JOptionPane.YES_OPTION) {
			return;
		}
		this.getBillForm().commit();
		validate();
		// The server's affirmed record replaces the selected node's object, the same way onSave
		// handles an edit. A node must be selected.
		AbstractValueObject vo = (AbstractValueObject) process("affirm",
				new Object[] { orgVO });

		TreePath path = getTree().getSelectionPath();
		DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		parentNode.setUserObject(vo);
		getTree().scrollPathToVisible(path);
		getTree().setSelectionPath(path);
		setBillObject(vo);
		billForm.setFormObject(vo);
		this.getTree().setEnabled(true);
		billForm.setEditable(false);
		changeButtonState();
		this.getTree().updateUI();
	}

	/**
	 * 功能：批量确认 说明：确认机构以及其下属所有机构信息。
	 */
	public void onAffirmAll() {

		Object fromObject = this.getBillForm().getFormObject();
		BankOrgVO orgVO = (BankOrgVO) fromObject;

		if (show_YESNO_DLG("您是否要批量确认 " + orgVO.getOrg_name()
				+ " 机构以及其下属所有机构信息么？\n（确认后的机构将不能修改和删除）") != JOptionPane.YES_OPTION) {
			return;
		}
		this.getBillForm().commit();
		validate();
		// Affirming may change many descendants, so the tree is fully refreshed after the server's
		// summary text is shown.
		String affirmTip = (String) process("affirmAll", new Object[] { orgVO });
		show_MSG_DLG(affirmTip);
		onRefresh();
	}

	/**
	 * @return 当前机构为根机构时返回1，否则返回0
	 */
	public int getPkorg() {
		// Reads the current org from getCurOrg, not from getPk_org, which createTree uses.
		String pk_org = getClientENV().getCurOrg().getPk();
		if ("0001".equals(pk_org)) {
			return 1;
		}
		return 0;
	}
}

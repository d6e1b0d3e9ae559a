/*
 * Audit screen over a tree of information-process records: the user ticks top-level records, sees
 * either one record or the field-by-field total of the ticked ones in the detail panel, and then
 * sends them back, audits them or audits them as a sum. The mouse listener keeps selectedInfos
 * (primary keys) and selectedInfoVOs (records) in step, and the renderer reads selectedInfos to
 * draw every checkbox, so the two must change together. setInfos must be called before any button
 * is handled, since onButtonClicked iterates infovos. When a non-log action runs to its end, the
 * ticked records are dropped from infovos and the tree is rebuilt. A click on a row's text rather
 * than its checkbox enables the operation-log action.
 */
package gbu.ui.foundation.base.clpc;

import gbu.itf.foundation.RunnableWithReturn;
import gbu.ui.foundation.frame.ButtonObject;
import gbu.ui.foundation.util.BannerDialog;
import gbu.ui.foundation.util.ClientENV;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

import nc.ui.eprk.InfoManageLogUI;
import nc.vo.eprk.Info_processVO;

public class AuditInfoDetailUI extends InfoDetailUI {

	/**
	 * Records currently shown in the tree; replaced by setInfos and shrunk after each back or
	 * audit action, when the ticked records are removed.
	 */
	private Object[] infovos;
	/**
	 * Primary keys of the ticked top-level records, in tick order; read by the renderer and by
	 * onButtonClicked to decide which records an action applies to.
	 */
	private LinkedHashSet selectedInfos = new LinkedHashSet();

	/**
	 * Set true when a row is clicked on its text rather than its checkbox; the OperateLog action
	 * refuses to run while it is false, and it is reset after each non-log action.
	 */
	private boolean canOperateLog;
	/**
	 * Records matching selectedInfos, kept in the same order, so the single-selection case can
	 * show element 0 and the multi-selection case can total them.
	 */
	private List selectedInfoVOs = new ArrayList();

	public AuditInfoDetailUI() {
		super();
		setCanOperateLog(false);
		/**
		 * 点击复选框区域切换一级节点的勾选，右侧明细显示所选记录或其合计；点击文字区域则允许查看操作日志。
		 */
		tree.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				e.getPoint();
				// Null when the click misses every row, in which case nothing changes.
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (path == null) {
					return;
				}

				// Clicks more than 20 pixels right of the row's left edge fall on the label, not
				// the checkbox, so they only enable the log action and leave the ticks alone.
				if (e.getX() > ((tree.getPathBounds(path)).x + 20)) {
					setCanOperateLog(true);
					return;
				}

				final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path
						.getLastPathComponent();

				// Only the root's direct children can be ticked; deeper nodes show their
				// ancestor's tick and have a disabled checkbox.
				if (treeNode.getLevel() > 1)
					return;

				Info_processVO node = (Info_processVO) treeNode.getUserObject();
				if (node == rootVO)
					return;

				// Toggle: a second click on the same record unticks it. Key set and record list
				// are updated together so their sizes stay equal.
				if (selectedInfos.contains(node.getPk_info_process())) {
					selectedInfos.remove(node.getPk_info_process());
					selectedInfoVOs.remove(node);
				} else {
					selectedInfos.add(node.getPk_info_process());
					selectedInfoVOs.add(node);
				}
				// The detail shows the one ticked record itself, a fresh total for two or more, or
				// an empty record once nothing is ticked.
				if (selectedInfos.size() == 1) {
					setDetail((Info_processVO) selectedInfoVOs.get(0));
				} else if (selectedInfos.size() > 1) {
					// Every counter starts at zero so the additions below never start from null.
					Info_processVO sum = new Info_processVO();
					sum
							.setApply_persons(new Integer(0));
					sum
							.setRecord_persons(new Integer(0));
					sum
							.setOther_cash(BigDecimal.ZERO);
					sum
							.setRecord_other_cash(BigDecimal.ZERO);
					sum.setTotal_cash(BigDecimal.ZERO);
					sum.setRecord_cash(BigDecimal.ZERO);
					sum.setPcacc_cash(BigDecimal.ZERO);
					sum.setRecord_pcacc_cash(BigDecimal.ZERO);
					sum.setCorpacc_cash(BigDecimal.ZERO);
					sum.setRecord_corpacc_cash(BigDecimal.ZERO);
					for (Iterator it = selectedInfoVOs.iterator(); it
							.hasNext();) {
						Info_processVO vo = (Info_processVO) it.next();
						// Head counts are added as ints; the money fields below treat a null as
						// zero, so a record with total cash 100 plus one with null total cash
						// gives 100.
						sum.setApply_persons(new Integer(sum.getApply_persons()
								.intValue()
								+ vo.getApply_persons().intValue()));
						sum.setRecord_persons(new Integer(sum
								.getRecord_persons().intValue()
								+ vo.getRecord_persons().intValue()));
						sum
								.setOther_cash(sum
										.getOther_cash()
										.add(vo.getOther_cash() == null ? BigDecimal.ZERO
												: vo.getOther_cash()));
						sum
								.setRecord_other_cash(sum
										.getRecord_other_cash()
										.add(
												vo.getRecord_other_cash() == null ? BigDecimal.ZERO
														: vo
																.getRecord_other_cash()));

						sum
								.setTotal_cash(sum
										.getTotal_cash()
										.add(vo.getTotal_cash() == null ? BigDecimal.ZERO
												: vo.getTotal_cash()));
						sum
								.setRecord_cash(sum
										.getRecord_cash()
										.add(
												vo.getRecord_cash() == null ? BigDecimal.ZERO
														: vo.getRecord_cash()));

						sum
								.setPcacc_cash(sum
										.getPcacc_cash()
										.add(vo.getPcacc_cash() == null ? BigDecimal.ZERO
												: vo.getPcacc_cash()));
						sum
								.setRecord_pcacc_cash(sum
										.getRecord_pcacc_cash()
										.add(
												vo
														.getRecord_pcacc_cash() == null ? BigDecimal.ZERO
														: vo
																.getRecord_pcacc_cash()));

						sum
								.setCorpacc_cash(sum
										.getCorpacc_cash()
										.add(vo.getCorpacc_cash() == null ? BigDecimal.ZERO
												: vo.getCorpacc_cash()));
						sum
								.setRecord_corpacc_cash(sum
										.getRecord_corpacc_cash()
										.add(
												vo
														.getRecord_corpacc_cash() == null ? BigDecimal.ZERO
														: vo
																.getRecord_corpacc_cash()));

						// Period fields are not summed: each pass overwrites them, so the total
						// carries the period of the last ticked record.
						sum.setYearmoth(vo.getYearmoth());
						sum.setYearmoth_start(vo.getYearmoth_start());
					}
					setDetail(sum);
				} else {
					setDetail(new Info_processVO());
				}
				// Forces a repaint so each row's checkbox reflects the new selection.
				tree.updateUI();
			}
		});
		// Extra height leaves room for the checkbox panel the renderer draws around each label.
		tree.setRowHeight(tree.getRowHeight() + 7);

		tree.updateUI();
		managerjsplitpane.setDividerLocation(300);

		// The root's user object; the listener uses it to ignore clicks on the root, and its
		// business type picks the detail panel.
		rootVO = (Info_processVO) ((DefaultMutableTreeNode) tree.getModel()
				.getRoot()).getUserObject();
	}

	/**
	 * Draws each row as a checkbox beside the usual label. One panel and one checkbox are reused
	 * for every row, so each call must set the checkbox's selected and enabled state afresh.
	 */
	class ThisTreeCellRender extends UITreeRenderer {
		public JPanel panel;
		public JCheckBox checkbox;

		public ThisTreeCellRender() {
			super();
			JPanel tmppanel = new JPanel();
			tmppanel.setOpaque(false);
			JCheckBox tmPcheckbox = new JCheckBox();
			tmPcheckbox.setOpaque(false);
			tmppanel.add(tmPcheckbox);
			tmppanel.add(this);
			panel = tmppanel;
			checkbox = tmPcheckbox;
			setLeafIcon(new javax.swing.ImageIcon(this.getClass()
					.getResource("/style/0000/images/tree/2/2page.gif")));
			setClosedIcon(new javax.swing.ImageIcon(this.getClass()
					.getResource("/style/0000/images/tree/2/2folder.gif")));
			setOpenIcon(new javax.swing.ImageIcon(this.getClass().getResource(
					"/style/0000/images/tree/2/2folderopen.gif")));
		}

		public Component getTreeCellRendererComponent(
				javax.swing.JTree tree, // tree
				Object value, // value to display
				boolean sel, // is selected
				boolean expanded, // is expanded
				boolean leaf, // is leaf node
				int row, // row index
				boolean hasFocus) // has focus
		{
			JLabel temp = (JLabel) super.getTreeCellRendererComponent(tree,
					value, sel, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			Info_processVO vo = (Info_processVO) node.getUserObject();
			// Nodes without a primary key are drawn as a plain label with no checkbox.
			if (vo.getPk_info_process() == null)
				return temp;
			JPanel panel = this.panel;
			// Reset first, because the shared checkbox still holds the previous row's state.
			checkbox.setSelected(false);
			DefaultMutableTreeNode tempPNode = node;
			// Walks from this node up to, but not including, the root; the box is ticked if this
			// node or any ancestor is in selectedInfos, so children of a ticked record show as
			// ticked too.
			while (tempPNode != null && !tempPNode.isRoot()) {
				Info_processVO parentvo = (Info_processVO) tempPNode
						.getUserObject();
				if (selectedInfos.contains(parentvo.getPk_info_process())) {
					checkbox.setSelected(true);
					break;
				}
				tempPNode = (DefaultMutableTreeNode) tempPNode.getParent();
			}

			// A component added to a container is first removed from its current parent, so the
			// label is moved, not duplicated.
			panel.add(temp);
			if (node.getLevel() > 1)
				checkbox.setEnabled(false);
			else
				checkbox.setEnabled(true);
			return panel;
		}
	}

	/**
	 * Replaces the shown records and drops every tick. The root takes the business type of element
	 * 0, so an empty array throws ArrayIndexOutOfBoundsException.
	 */
	public void setInfos(Object[] infovos) {
		this.infovos = infovos;
		rootVO.setPk_businesstype(((Info_processVO)infovos[0]).getPk_businesstype());
		selectedInfos.clear();
		selectedInfoVOs.clear();
		afterInfoChanges();
	}

	/**
	 * Points the business-type field at the root's type, rebuilds the tree from infovos, then
	 * shows the root in the form and in that type's detail panel, clearing the panel last.
	 */
	private void afterInfoChanges() {
		businesstypeValue.setValue(rootVO.getPk_businesstype());

		rebuildTree(Arrays.asList(infovos));
		setInfoFormVO(rootVO.getPk_businesstype(), rootVO);
		InfoDetailPanel panel = (InfoDetailPanel) detailPanelMap
				.get(rootVO.getPk_businesstype());
		panel.setInfoVO(rootVO);
		panel.clear();
	}

	/**
	 * Collects the ticked records in infovos order, runs the action named by the button code, and
	 * afterwards, for every code but OperateLog, removes those records from the list and rebuilds
	 * the tree.
	 */
	public void onButtonClicked(ButtonObject bo) {
		List seleObject = new ArrayList();
		for (int i = 0; i < infovos.length; i++) {
			Info_processVO infovo = (Info_processVO) infovos[i];
			if (selectedInfos.contains(infovo.getPk_info_process())) {
				seleObject.add(infovo);
			}
		}
		// "Back", "AuditAll" and "AuditSum" need at least one ticked record. Other codes go ahead
		// even with an empty selection.
		if ((!"Back".equals(bo.getCode()) && !"AuditAll".equals(bo.getCode()) && !"AuditSum"
				.equals(bo.getCode()))
				|| seleObject.size() != 0) {
			// A final copy, shadowing the field, so the anonymous runnables below can pass the
			// selected records to the service.
			final Object[] infovos = seleObject.toArray();
			ClientENV.getInstance().setCurOperate(bo.getName());
			if (bo.getCode().equals("Back")) {
				final JTextField field = new JTextField();
				JPanel panel = new JPanel();
				panel.setOpaque(false);
				field.setPreferredSize(new Dimension(200, 25));
				panel.add(field);
				if (JOptionPane.showConfirmDialog(this, panel,
						" 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
					return;
				}

				// Reprompts until a non-blank opinion is entered; cancelling at any point returns
				// without calling the service or changing the tree.
				while (field.getText().trim().equals("")) {

					show_MSG_DLG("请填写退回意见!");
					if (JOptionPane.showConfirmDialog(this, panel,
							" 请填写退回意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
						return;
					}
				}

				for (int i = 0; i < infovos.length; i++) {
					Info_processVO vo = (Info_processVO) infovos[i];
					vo.setProcess_opinion(field.getText().trim());
					// Only records without attachment bytes get an empty array and no attachment
					// name; existing attachments are kept, whereas the audit actions always reset
					// them.
					if (vo.getBlobbytes() == null) {
						vo.setBlobbytes(new byte[0]);
						vo.setLast_blob_name(null);
					}
				}

				// The service call runs through BannerDialog.process; checked exceptions are
				// wrapped in RuntimeException so they can leave run().
				RunnableWithReturn run = new RunnableWithReturn() {

					public Object run() {
						try {
							return infoProcess.backAll(infovos);
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
					}
				};
				Object[] newinfovos = (Object[]) BannerDialog.process(run, this);

			} else if (bo.getCode().equals("AuditAll")) {
				final JTextField field = new JTextField();
				JPanel panel = new JPanel(new BorderLayout(0, 5));
				panel.setOpaque(false);
				field.setPreferredSize(new Dimension(200, 25));
				// Pre-filled opinion; the user may edit it, but a blank one is refused.
				field.setText("审核通过!");
				panel.add(field, BorderLayout.CENTER);
				if (JOptionPane.showConfirmDialog(this, panel,
						" 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
					return;
				}

				while (field.getText().trim().equals("")) {
					show_MSG_DLG("请填写审核意见!");
					if (JOptionPane.showConfirmDialog(this, panel,
							" 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
						return;
					}
				}
				// Checked on the untrimmed text: 512 characters or more is refused and nothing is
				// sent.
				if (field.getText().length() >= 512) {
					show_MSG_DLG("审核意见内容超过允许最大长度512!");
					return;
				}

				for (int i = 0; i < infovos.length; i++) {
					Info_processVO vo = (Info_processVO) infovos[i];
					vo.setProcess_opinion(field.getText().trim());
					vo.setBlobbytes(new byte[0]);
				}

				RunnableWithReturn run = new RunnableWithReturn() {

					public Object run() {
						try {
							return infoProcess.auditAll(infovos);
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
					}
				};
				Object[] newinfovos = (Object[]) BannerDialog.process(run, this);

			} else if ("AuditSum".equals(bo.getCode())) {
				final JTextField field = new JTextField();
				JPanel panel = new JPanel(new BorderLayout(0, 5));
				panel.setOpaque(false);
				field.setPreferredSize(new Dimension(200, 25));
				field.setText("审核通过!");
				panel.add(field, BorderLayout.CENTER);
				if (JOptionPane.showConfirmDialog(this, panel,
						" 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
					return;
				}

				while (field.getText().trim().equals("")) {

					show_MSG_DLG("请填写审核意见!");
					if (JOptionPane.showConfirmDialog(this, panel,
							" 请填写审核意见！ ", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null) != JOptionPane.OK_OPTION) {
						return;
					}
				}
				if (field.getText().length() >= 512) {
					show_MSG_DLG("审核意见内容超过允许最大长度512!");
					return;
				}

				for (int i = 0; i < infovos.length; i++) {
					Info_processVO vo = (Info_processVO) infovos[i];
					vo.setProcess_opinion(field.getText().trim());
					vo.setBlobbytes(new byte[0]);
				}

				RunnableWithReturn run = new RunnableWithReturn() {

					public Object run() {
						try {
							return infoProcess.auditSumAll(infovos);
						} catch (Exception ex) {
							throw new RuntimeException(ex);
						}
					}
				};
				Object[] newinfovos = (Object[]) BannerDialog.process(run, this);

			} else if ("OperateLog".equals(bo.getCode())) {
				// The flag is only set by a click on a row's text, and a tree row must also be
				// selected; otherwise a BusinessException is thrown.
				if (!this.isCanOperateLog()) {
					throw new BusinessException("请选择一个信息采集包！");
				}
				TreePath path = tree.getSelectionPath();
				if (path == null) {
					throw new BusinessException("请选择一个信息采集包！");
				}
				final DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path
						.getLastPathComponent();

				Info_processVO vo = (Info_processVO) treeNode.getUserObject();
				String pk_process = vo.getPk_info_process();

				// Opens the log view filtered to rows whose pk_info_manage equals the selected
				// record's key.
				InfoManageLogUI logUI = new InfoManageLogUI();
				ComponentUtil.showBillUI(this, "业务明细", logUI,
						" pk_info_manage = '" + pk_process + "'");
				
			}

			// Runs for back, audit and any other non-log code; for a code that ran with nothing
			// ticked, no record leaves the list.
			if (!"OperateLog".equals(bo.getCode())) {
				List newInfos = new ArrayList();
				for (int i = 0; i < this.infovos.length; i++) {
					Info_processVO infovo = (Info_processVO) this.infovos[i];
					if (!selectedInfos.contains(infovo.getPk_info_process())) {
						newInfos.add(infovo);
					}
				}
				this.infovos = newInfos.toArray();
				selectedInfos.clear();
				selectedInfoVOs.clear();

				rebuildTree(Arrays.asList(this.infovos));

				afterInfoChanges();
				
				// Log access needs a new click on a row's text after the tree is rebuilt.
				setCanOperateLog(false);
			}
		} else {
			// Reached only for Back, AuditAll or AuditSum with no ticked record.
			throw new BusinessException("请勾选信息采集包!");
		}

	}

	public boolean isCanOperateLog() {
		return canOperateLog;
	}

	public void setCanOperateLog(boolean canOperateLog) {
		this.canOperateLog = canOperateLog;
	}

	public TreeCellRenderer createTreeRenderer() {
		return new ThisTreeCellRender();
	}
	
	/**
	 * Empty body, so this class adds no work when the hook is called; the detail view is set from
	 * the checkbox handler instead.
	 */
	protected void afterNodeChanged(DefaultMutableTreeNode oldNode, DefaultMutableTreeNode seleTreeNode) {
	}

	/**
	 * The panel is chosen by the root's business type, while the form uses the shown record's own
	 * type; the panel is cleared before the new record is set.
	 */
	public void setDetail(Info_processVO select) {
		InfoDetailPanel detailPanel = (InfoDetailPanel) detailPanelMap
				.get(rootVO.getPk_businesstype());
		detailPanel.clear();
		detailPanel.setInfoVO(select);
		setInfoFormVO(select.getPk_businesstype(), select);
	}

}

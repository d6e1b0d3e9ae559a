/*
 * Holds what every reference dialog shares: the current AbstractRefModel, the IRefUINew switches
 * kept as plain flags, and OK, Cancel and Refresh buttons built on first request. Each button's
 * listener calls back into the abstract OK handler, the Cancel handler or the model. Subclasses
 * place the buttons in their own layout and override setRefModel to redraw after this class stores
 * the model and copies its title. The Refresh button depends on that override, because it passes
 * the same model back in after reloading it.
 */
package gbu.ui.bd.ref;

import gbu.ui.pub.beans.UIDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * What the reference dialogs (UFRefGridUI, UFRefTreeUI) share: the model, the IRefUINew switches
 * and the OK / Cancel buttons. setRefModel stores the model and takes its title; subclasses show it.
 */
public abstract class AbstractRefUI extends UIDialog implements IRefUINew {

	/**
	 * Null until setRefModel is called, and Refresh calls reloadData on it, so a model has to be
	 * set before Refresh can be pressed.
	 */
	private AbstractRefModel m_refModel = null;

	private JButton ivjUIButtonOK = null;

	private JButton ivjUIButtonExit = null;

	private JButton ivjUIButtonRefresh = null;

	/**
	 * Subclasses read this to choose single or multiple selection when they load a model, so
	 * change it before calling setRefModel.
	 */
	private boolean m_bMultiSelectedEnabled = false;

	/**
	 * Defaults to true, so non-leaf nodes can be chosen unless a caller turns this off.
	 */
	private boolean m_bNotLeafSelectedEnabled = true;

	private boolean m_bMultiCorpRef = false;

	private boolean m_bTreeGridNodeMultiSelected = false;

	private boolean m_bVersionButtonShow = false;

	private boolean m_bFilterDlgShow = false;

	public AbstractRefUI(Container parent, String title) {
		super(parent, title);
	}

	/** stores the chosen rows as the model's selected data and closes with OK */
	public abstract void uIButtonOK_ActionPerformed();

	/**
	 * Cancel path: closes without writing any selected data to the model.
	 */
	public void uIButtonExit_ActionPerformed() {
		closeCancel();
	}

	protected JButton getUIButtonOK() {
		// Built on the first call and reused afterwards, so the listener is attached only once
		// however often the layout asks for the button.
		if (ivjUIButtonOK == null) {
			ivjUIButtonOK = new JButton("\u786e\u5b9a");
			ivjUIButtonOK.setName("UIButtonOK");
			ivjUIButtonOK.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					uIButtonOK_ActionPerformed();
				}
			});
		}
		return ivjUIButtonOK;
	}

	protected JButton getUIButtonExit() {
		if (ivjUIButtonExit == null) {
			ivjUIButtonExit = new JButton("\u53d6\u6d88");
			ivjUIButtonExit.setName("UIButtonExit");
			ivjUIButtonExit.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					uIButtonExit_ActionPerformed();
				}
			});
		}
		return ivjUIButtonExit;
	}

	/** "刷新": queries the rows anew (the model and SQLCache keep them for the session) and shows them */
	protected JButton getUIButtonRefresh() {
		if (ivjUIButtonRefresh == null) {
			ivjUIButtonRefresh = new JButton("\u5237\u65b0");
			ivjUIButtonRefresh.setName("UIButtonRefresh");
			ivjUIButtonRefresh.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// reloadData runs first so the model holds fresh rows. Passing the same model
					// back through setRefModel then lets the subclass override rebuild its table
					// or tree from those rows.
					getRefModel().reloadData();
					setRefModel(getRefModel());
				}
			});
		}
		return ivjUIButtonRefresh;
	}

	public AbstractRefModel getRefModel() {
		return m_refModel;
	}

	public void setRefModel(AbstractRefModel refModel) {
		m_refModel = refModel;
		// A null model or a null title leaves the dialog's current title unchanged.
		if (refModel != null && refModel.getRefTitle() != null)
			setTitle(refModel.getRefTitle());
	}

	public boolean isMultiSelectedEnabled() {
		return m_bMultiSelectedEnabled;
	}

	public void setMultiSelectedEnabled(boolean multiSelectedEnabled) {
		m_bMultiSelectedEnabled = multiSelectedEnabled;
	}

	public boolean isNotLeafSelectedEnabled() {
		return m_bNotLeafSelectedEnabled;
	}

	public void setNotLeafSelectedEnabled(boolean notLeafSelectedEnabled) {
		m_bNotLeafSelectedEnabled = notLeafSelectedEnabled;
	}

	public void setMultiCorpRef(boolean multiCorpRef) {
		m_bMultiCorpRef = multiCorpRef;
	}

	public boolean isTreeGridNodeMultiSelected() {
		return m_bTreeGridNodeMultiSelected;
	}

	public void setTreeGridNodeMultiSelected(boolean multiTree) {
		m_bTreeGridNodeMultiSelected = multiTree;
	}

	public void setVersionButtonShow(boolean versionButtonShow) {
		m_bVersionButtonShow = versionButtonShow;
	}

	public void setFilterDlgShow(boolean filterDlgShow) {
		m_bFilterDlgShow = filterDlgShow;
	}
}

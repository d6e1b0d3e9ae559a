/*
 * Opens a read-only detail dialog when a row of the result table is double-clicked. postInit keeps
 * the first active component as the table and attaches the click listener, which calls onLink.
 * onLink reads the selected row's pk_business_sum and builds two bill screens whose where clauses
 * are bound to that key. It wraps each screen in a frame panel before running its queries, because
 * the panel's initialize and postInit must run first. The two panels and an all-details view are
 * then shown as three tabs in a non-modal dialog.
 */
package nc.ui.eprk.querymodel;

import gbu.ui.foundation.base.BaseBillUI;
import gbu.ui.foundation.frame.FramePanel;
import gbu.ui.foundation.querymodel.QueryModelUI;
import gbu.ui.foundation.querymodel.table.BaseQueryTable;
import gbu.ui.foundation.querymodel.table.QueryNormalTableModel;
import gbu.ui.foundation.util.ComponentUtil;
import gbu.vo.foundation.BusinessException;

import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import nc.ui.eprk.BusinessSumUI;
import nc.ui.eprk.InfoManageSumNewUI;
import nc.ui.eprk.InfoSumDetailUI;

public class BusinessSumQueryUI extends QueryModelUI {
	private BaseQueryTable btable;

	@Override
	public void postInit() {
		super.postInit();
		// The first active component is assumed to be a BaseQueryTable; any other type makes this
		// cast throw a ClassCastException.
		btable = (BaseQueryTable) getAllActComs().get(0);
		btable.getTable().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				// Only unconsumed double clicks open the dialog, so single clicks still just
				// select a row.
				if (!evt.isConsumed() && evt.getClickCount() == 2) {
					BusinessSumQueryUI.this.onLink();
				}
			}
		});
	}

	public void onLink() {
		QueryNormalTableModel model = (QueryNormalTableModel) btable.getTable().getModel();
		if (btable.getTable().getSelectedRow() < 0)
			return;
		// The selected view row is converted with getRealIndex before indexing the bound result
		// list, so the list position is used rather than the on-screen position.
		int index = model.getRealIndex(btable.getTable().getSelectedRow());

		Map rowdata = (Map) btable.getBindResultList().get(index);
		final String pk_business_sum = (String) rowdata.get("pk_business_sum");
		// Quotes are doubled so the key can sit inside a quoted SQL literal; for example a'b
		// becomes a''b.
		final String pk_business_sum_literal = escapeLiteral(pk_business_sum);

		InfoManageSumNewUI linkui = new InfoManageSumNewUI() {
			public String getInfoInitWhere() {
				return " pk_parent_bag is null and pk_business_sum = '" + pk_business_sum_literal + "' ";
			}

			public String getBillDefName() {
				return "InfoManageSumNew";
			}
		};
		BusinessSumUI sumUI = new BusinessSumUI() {

			public String getInitWhere() {
				return " pk_business_sum = '" + pk_business_sum_literal + "' ";
			}

			public String getBillDefName() {
				return "BusinessSum";
			}

			public boolean isPagination() {
				return false;
			}

			// The passed query text is ignored and the inherited query is called with null.
			public List query(String hql) {
				return super.query(null);
			}

			String[] filterb = { "Return" };

			protected String[] getFilterCardButton() {
				return filterb;
			}
		};
		InfoSumDetailUI isdUI = new InfoSumDetailUI(pk_business_sum, linkui);

		try {
			JDialog dialog = ComponentUtil.createDialog(this, "详细信息", false);
			dialog.setSize(800, 622);
			Window window = ComponentUtil.getWindowForComponent(this);
			dialog.setLocation(window.getLocation().x + 100, window.getLocation().y + 100);

			FramePanel fp = createUIFramePanel(linkui);
			FramePanel fp1 = createUIFramePanel(sumUI);
			linkui.onInfoQuery();

			sumUI.onQuery();
			// The first row is selected so that onCard opens that record.
			sumUI.getBillTable().getSelectionModel().setSelectionInterval(0, 0);
			sumUI.onCard();
			sumUI.getQueryPanel().setVisible(false);

			JTabbedPane tabpane = new JTabbedPane();
			tabpane.add(fp1, "申请包信息");
			tabpane.add(fp, "申请包明细");
			tabpane.add(isdUI.getComponent(), "所有明细");
			isdUI.refresh();
			dialog.getContentPane().add(tabpane);
			dialog.setVisible(true);
		} catch (BusinessException ex) {
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds a read-only panel whose button filter set holds only Query. It adds the screen,
	 * initializes the panel, registers the screen as the client panel and then calls the screen's
	 * postInit, in that order.
	 */
	private FramePanel createUIFramePanel(BaseBillUI linkui) {
		FramePanel fp = new FramePanel();
		fp.setBButtonPower(true);
		String button = "Query";
		Set buttonset = new HashSet();
		// button is a constant here, so the split yields the single entry Query.
		if (button != null) {
			String buttons[] = button.split(",");
			for (int i = 0; i < buttons.length; i++)
				buttonset.add(buttons[i]);

		}
		fp.setFilterButtons(buttonset);
		fp.setReadonly(true);

		fp.add(linkui);
		fp.initialize();
		fp.addClientPanel(linkui);
		linkui.postInit();
		return fp;

	}

}

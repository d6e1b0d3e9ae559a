/*
 * Lays out the locate field on top, getCenterComponent in the middle, and Refresh, OK and Cancel
 * at the bottom. loadData copies the rows from getGridData into a fresh DefaultTableModel that
 * holds only the shown columns. It keeps the source rows in m_vecRows and installs a
 * TableRowSorter, and applyLocate then filters through that sorter. Selected view rows are mapped
 * back through the sorter to model indexes and then to m_vecRows, so the selected data handed to
 * the model is the model's own row Vectors. loadData reads the model without a null check, so a
 * model must be set before it runs.
 */
package gbu.ui.bd.ref;

import gbu.ui.pub.beans.UITextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableRowSorter;

/**
 * 网格参照对话框。
 * <p>
 * Shows the model's rows (shown columns) in a table; the locate field filters the rows on the
 * typed text (it starts with the model's blur value). OK, Enter or a double click stores the
 * chosen rows as the model's selected data and closes with OK; Escape or Cancel closes without
 * touching the model. With multi-select the first column "选择" toggles rows (SelectableTableUI).
 */
public class UFRefGridUI extends AbstractRefUI {

	/**
	 * Serves as the header text and as column 0's identifier in multi-select mode.
	 */
	private static final String SELECT_COLUMN = "\u9009\u62e9";

	class IvjEventHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Enter in the locate field confirms the current selection, the same as OK.
			if (e.getSource() == UFRefGridUI.this.getUITextFieldLocate())
				uIButtonOK_ActionPerformed();
		}
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JTable ivjUITable = null;

	private UITextField ivjUITextFieldLocate = null;


	private JPanel ivjUIDialogContentPane = null;

	/** model rows in table order */
	private Vector m_vecRows = new Vector();

	/**
	 * Source-row indexes of the displayed columns in display order, taken from the model on each
	 * loadData.
	 */
	private int[] m_iShownColumns = null;

	private boolean m_bIncludeSubShow = false;

	/** repaints the "选择" column when the selection changes; added once to the selection model */
	private javax.swing.event.ListSelectionListener m_lisSelectRepaint = new javax.swing.event.ListSelectionListener() {
		public void valueChanged(javax.swing.event.ListSelectionEvent e) {
			// Column 0's value is computed from the selection in getValueAt rather than stored, so
			// without this repaint the check boxes would show an old selection.
			getUITable().repaint();
		}
	};

	public UFRefGridUI(Container parent, String title) {
		super(parent, title);
		// initialize builds the content pane, which calls the overridable getCenterComponent
		// before any subclass field initializers have run.
		initialize();
	}

	private void initialize() {
		setName("UFRefGridUI");
		setSize(600, 420);
		setContentPane(getUIDialogContentPane());
		UFRefGridUIKeyLis lis = new UFRefGridUIKeyLis();
		lis.setUFRefGridUI(this);
		getUITextFieldLocate().addKeyListener(lis);
		getUITable().addKeyListener(lis);
	}

	protected JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			ivjUIDialogContentPane = new JPanel(new BorderLayout());
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			JPanel north = new JPanel(new BorderLayout(4, 0));
			north.add(new JLabel("\u5b9a\u4f4d"), BorderLayout.WEST);
			north.add(getUITextFieldLocate(), BorderLayout.CENTER);
			JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			south.add(getUIButtonRefresh());
			south.add(getUIButtonOK());
			south.add(getUIButtonExit());
			ivjUIDialogContentPane.add(north, BorderLayout.NORTH);
			ivjUIDialogContentPane.add(getCenterComponent(), BorderLayout.CENTER);
			ivjUIDialogContentPane.add(south, BorderLayout.SOUTH);
		}
		return ivjUIDialogContentPane;
	}

	/** the table in a scroll pane; the grid-tree dialog puts its class tree beside it */
	protected java.awt.Component getCenterComponent() {
		// Returns a new scroll pane on each call, so it must be called only once;
		// getUIDialogContentPane does so under its null check.
		return new JScrollPane(getUITable());
	}

	public UITextField getUITextFieldLocate() {
		if (ivjUITextFieldLocate == null) {
			ivjUITextFieldLocate = new UITextField();
			ivjUITextFieldLocate.setName("UITextFieldLocate");
			ivjUITextFieldLocate.addActionListener(ivjEventHandler);
			// Every edit of the locate text re-filters the table immediately.
			ivjUITextFieldLocate.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					applyLocate();
				}

				public void removeUpdate(DocumentEvent e) {
					applyLocate();
				}

				public void changedUpdate(DocumentEvent e) {
					applyLocate();
				}
			});
		}
		return ivjUITextFieldLocate;
	}

	protected JTable getUITable() {
		if (ivjUITable == null) {
			ivjUITable = new JTable();
			ivjUITable.setName("UITable");
			ivjUITable.setDefaultRenderer(Object.class, new RowRenderer());
			ivjUITable.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					// In multi-select mode a double click does not confirm, because clicks there
					// build up a set of rows.
					if (e.getClickCount() == 2 && !isMultiSelectedEnabled())
						uIButtonOK_ActionPerformed();
				}
			});
		}
		return ivjUITable;
	}

	// ---------------------------------------------------------------- data

	public void setRefModel(AbstractRefModel refModel) {
		super.setRefModel(refModel);
		if (refModel == null)
			return;
		// loadData runs first. Setting the blur text afterwards fires the document listener, which
		// filters the freshly loaded rows.
		loadData();
		String blur = refModel.getBlurValue();
		getUITextFieldLocate().setText(blur == null ? "" : blur);
	}

	/** rows the table shows; the grid-tree dialog narrows them to the chosen class */
	protected Vector getGridData() {
		return getRefModel().getData();
	}

	/** Fills the table from the model. */
	protected void loadData() {
		AbstractRefModel model = getRefModel();
		Vector data = getGridData();
		// A null row list gives an empty table.
		m_vecRows = data == null ? new Vector() : data;
		m_iShownColumns = model.getShownColumns();
		String[] names = model.getFieldName();
		// In multi-select mode every data column shifts right by one to make room for the check
		// column. For example, shown columns {3, 5} become table columns 1 and 2.
		int offset = isMultiSelectedEnabled() ? 1 : 0;
		Vector header = new Vector();
		if (offset == 1)
			header.add(SELECT_COLUMN);
		for (int i = 0; i < m_iShownColumns.length; i++) {
			int c = m_iShownColumns[i];
			// Uses the field name when one exists for that index, otherwise the field code.
			header.add(names != null && c < names.length ? names[c] : model.getFieldCode()[c]);
		}
		Vector rows = new Vector();
		for (int r = 0; r < m_vecRows.size(); r++) {
			Vector src = (Vector) m_vecRows.elementAt(r);
			Vector row = new Vector();
			if (offset == 1)
				row.add(Boolean.FALSE);
			for (int i = 0; i < m_iShownColumns.length; i++)
				row.add(src != null && m_iShownColumns[i] < src.size() ? src.elementAt(m_iShownColumns[i]) : null);
			rows.add(row);
		}
		final JTable table = getUITable();
		table.setModel(new DefaultTableModel(rows, header) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}

			public Object getValueAt(int row, int column) {
				// The row passed in is a model index, so it is converted to a view index before
				// isRowSelected. Rows hidden by the filter convert to -1 and read as unchecked.
				if (isMultiSelectedEnabled() && column == 0)
					return Boolean.valueOf(table.isRowSelected(table.convertRowIndexToView(row)));
				return super.getValueAt(row, column);
			}
		});
		if (offset == 1) {
			table.setUI(new SelectableTableUI());
			// Done after setModel, because setModel rebuilds the column model and would drop these
			// column settings.
			table.getColumnModel().getColumn(0).setIdentifier(SELECT_COLUMN);
			table.getColumnModel().getColumn(0).setCellRenderer(table.getDefaultRenderer(Boolean.class));
			table.getColumnModel().getColumn(0).setMaxWidth(40);
			// Removing before adding keeps exactly one listener on the selection model however
			// many times loadData runs.
			table.getSelectionModel().removeListSelectionListener(m_lisSelectRepaint);
			table.getSelectionModel().addListSelectionListener(m_lisSelectRepaint);
		}
		table.setSelectionMode(isMultiSelectedEnabled() ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
				: ListSelectionModel.SINGLE_SELECTION);
		// A new sorter is needed for each new table model; applyLocate then reapplies the current
		// locate text to it.
		table.setRowSorter(new TableRowSorter(table.getModel()));
		applyLocate();
	}

	/** Keeps the rows whose shown columns contain the locate text (case-insensitive). */
	protected void applyLocate() {
		// Before the first loadData the table has no sorter, so there is nothing to filter yet.
		if (!(getUITable().getRowSorter() instanceof TableRowSorter))
			return;
		final String text = getUITextFieldLocate().getText() == null ? "" : getUITextFieldLocate().getText().trim()
				.toLowerCase();
		TableRowSorter sorter = (TableRowSorter) getUITable().getRowSorter();
		if (text.length() == 0) {
			sorter.setRowFilter(null);
		} else {
			sorter.setRowFilter(new RowFilter() {
				public boolean include(Entry entry) {
					// Skips the check column in multi-select mode. A row stays if any shown column
					// contains the text. For example, "01" keeps a row whose code is "A0102".
					for (int i = isMultiSelectedEnabled() ? 1 : 0; i < entry.getValueCount(); i++) {
						Object v = entry.getValue(i);
						if (v != null && v.toString().toLowerCase().indexOf(text) >= 0)
							return true;
					}
					return false;
				}
			});
		}
		// In single-select mode the first visible row is preselected so Enter or OK picks it. In
		// multi-select mode the user's selection is left alone.
		if (getUITable().getRowCount() > 0 && !isMultiSelectedEnabled())
			getUITable().setRowSelectionInterval(0, 0);
	}

	/** Model rows of the selected table rows, in table order. */
	protected Vector getSelectedRows() {
		// These are view indexes, so each is converted through the sorter and a filtered or sorted
		// table still returns the right source rows.
		int[] rows = getUITable().getSelectedRows();
		Vector v = new Vector();
		for (int i = 0; i < rows.length; i++)
			v.add(m_vecRows.elementAt(getUITable().convertRowIndexToModel(rows[i])));
		return v;
	}

	public void uIButtonOK_ActionPerformed() {
		Vector selected = getSelectedRows();
		// With nothing selected the dialog stays open and the model is untouched.
		if (selected.size() == 0)
			return;
		getRefModel().setSelectedData(selected);
		closeOK();
	}

	// ---------------------------------------------------------------- switches

	public boolean isIncludeSubShow() {
		return m_bIncludeSubShow;
	}

	public void setIncludeSubShow(boolean includeSubShow) {
		m_bIncludeSubShow = includeSubShow;
	}
}

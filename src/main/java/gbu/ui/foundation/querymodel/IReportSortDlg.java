/*
 * Shows a modal dialog for picking which fields one of several query components is sorted by, and
 * in what direction, and then applies that order to the chosen component. The combo box picks the
 * component. The left list holds that component's query fields not yet chosen, and the right list
 * holds the chosen sort fields in priority order. The buttons move fields between the two lists
 * and reorder the right one, and clicking near the left edge of a right-hand row flips its
 * direction. The flag set by the OK button decides whether getSortFields returns anything, so it
 * must only be read after the dialog closes.
 */
package gbu.ui.foundation.querymodel;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import gbu.vo.foundation.querymodel.ComponentVO;
import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;

public class IReportSortDlg extends JDialog implements ActionListener, ItemListener {

    /**
     * Builds and shows the dialog. Because it is modal, setVisible blocks until the dialog is
     * disposed. Afterwards the right list is read, and it is applied only if OK was pressed. An OK
     * with an empty right list still calls sort, with a zero-length array. The component sorted is
     * whichever one the combo box shows at closing time.
     */
    public static void sort(Component owner, List coms) {
        IReportSortDlg dlg = new IReportSortDlg(owner, coms);
        //居中打开
        dlg.setVisible(true);
        QuerySortFld[] sortFields = dlg.getSortFields();
        if (sortFields != null) {
            //排序
            dlg.getSelectedCom().sort(sortFields);
        }
    }

    /**
     * coms must be non-empty and hold only QueryComponent instances. toArray into a typed array
     * rejects other element types, and an empty list leaves the combo box with no selection, so
     * reading the first component's query during initComponents would fail. The owner frame is
     * resolved from any component so that the dialog can be modal.
     */
    public IReportSortDlg(Component owner, List coms) {
        super(JOptionPane.getFrameForComponent(owner), "排序", true);
        this.coms = (QueryComponent[]) coms.toArray(new QueryComponent[coms.size()]);
        initComponents();
        // Must run after initComponents has created the root pane content. Centering happens last,
        // after setSize, so the final size is used.
        initKeyMap();
        setSize(500, 380);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Binds Escape anywhere in the window to dispose. isok stays false, so Escape behaves like
     * Cancel and getSortFields returns null.
     */
    private void initKeyMap() {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ESCAPE"), "esc_dispose");
        getRootPane().getActionMap().put("esc_dispose", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
    }

    /**
     * Refills the left list with one QuerySortFld per query field of the given query, in the
     * query's field order. Selecting index 0 has no effect when the query has no fields, because
     * JList ignores an index past the end of its model.
     */
    public void setLeftItems(QueryVO queryvo) {
        FieldVO[] query_fields = queryvo.getQuery_fields();
        left_list_model.clear();
        for (int i = 0; i < query_fields.length; i++) {
            left_list_model.addElement(new QuerySortFld(query_fields[i]));
        }
        left_list.setSelectedIndex(0);
    }

    /**
     * Returns the component wrapped by the combo box's current item. With no selected item, the
     * cast yields null and the getCom call throws.
     */
    public QueryComponent getSelectedCom() {
        ComWrapper cw = (ComWrapper) selectcom_combox.getSelectedItem();
        return cw.getCom();
    }

    /**
     * Returns null unless OK was pressed. Otherwise it copies the right list model, top to bottom,
     * into a new array whose order is the sort priority.
     */
    public QuerySortFld[] getSortFields() {
        QuerySortFld[] result = null;
        if (isok) {
            QuerySortFld[] query_fields = new QuerySortFld[right_list_model.getSize()];
            for (int i = 0; i < query_fields.length; i++) {
                query_fields[i] = (QuerySortFld) right_list_model.getElementAt(i);
            }
            result = query_fields;
        }
        return result;
    }

    /**
     * Creates every widget, then lays them out with FormLayout in a grid. The bottom panel goes in
     * the south of the content pane and the main panel in the center.
     */
    private void initComponents() {
        bottom_bn_panel = new JPanel();
        ok_bn = new JButton();
        cancel_bn = new JButton();
        main_panel = new JPanel();
        selectcom_la = new JLabel();
        selectcom_combox = new JComboBox();
        left_list_sp = new JScrollPane();
        left_list = new JList();
        center_bn_panel = new JPanel();
        goright_bn = new SimpleButton();
        goleft_bn = new SimpleButton();
        all_goright_bn = new SimpleButton();
        all_goleft_bn = new SimpleButton();
        right_list_sp = new JScrollPane();
        right_list = new JList();
        right_bn_panel = new JPanel();
        gotop_bn = new SimpleButton();
        goprevious_bn = new SimpleButton();
        gonext_bn = new SimpleButton();
        gobottom_bn = new SimpleButton();
        separator = new JSeparator();
        CellConstraints cc = new CellConstraints();

        //======== this ========
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== bottom_bn_panel ========
        {
            bottom_bn_panel.setLayout(new FormLayout(
                    "right:default:grow, 5dlu, default:grow",
                    "fill:default, 5dlu"));

            //---- ok_bn ----
            ok_bn.setText("\u786e\u5b9a");
            bottom_bn_panel.add(ok_bn, cc.xywh(1, 1, 1, 1, CellConstraints.RIGHT, CellConstraints.DEFAULT));
            ok_bn.addActionListener(this);

            //---- cancel_bn ----
            cancel_bn.setText("\u53d6\u6d88");
            bottom_bn_panel.add(cancel_bn, cc.xywh(3, 1, 1, 1, CellConstraints.LEFT, CellConstraints.DEFAULT));
            cancel_bn.addActionListener(this);
        }
        contentPane.add(bottom_bn_panel, BorderLayout.SOUTH);

        //======== main_panel ========
        {
            // In the fifteen column specs, the odd columns are gaps. The label spans columns 2–3,
            // the combo box 4–12, the left list 2–4, the move buttons sit in column 6, the right
            // list spans 8–12, and the reorder buttons sit in column 14. Row 4 grows to give the
            // lists the extra height.
            main_panel.setLayout(new FormLayout(
                    "5dlu, default:grow, 11dlu, default:grow, 5dlu, 30dlu, 5dlu, default, 5dlu, default:grow, 5dlu, default:grow, 5dlu, 30dlu, 5dlu",
                    "5dlu, default, 5dlu, fill:default:grow, 7dlu, 3dlu, 3dlu"));

            //---- selectcom_la ----
            selectcom_la.setText("\u8bf7\u9009\u62e9\u63a7\u4ef6\uff1a");
            main_panel.add(selectcom_la, cc.xywh(2, 2, 2, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

            //---- selectcom_combox ----
            for (int i = 0; i < coms.length; i++) {
                // DefaultComboBoxModel selects the first element added, so the first component in
                // coms is the initial selection that the left list below is filled from.
                selectcom_combox_model.addElement(new ComWrapper(coms[i]));
            }
            selectcom_combox.setModel(selectcom_combox_model);
            // The listener is added only after the model is filled and set, so building the
            // initial items fires no reload.
            selectcom_combox.addItemListener(this);
            main_panel.add(selectcom_combox, cc.xywh(4, 2, 9, 1));

            //---- left_list ----
            left_list.setModel(left_list_model);
            left_list.setCellRenderer(new LeftListRender());
            // Reads the model's initial selection directly to fill the left list for the first
            // component.
            QueryVO queryvo = ((ComWrapper) selectcom_combox_model.getSelectedItem()).getCom().getQueryvo();
            setLeftItems(queryvo);
            left_list_sp.setViewportView(left_list);
            main_panel.add(left_list_sp, cc.xywh(2, 4, 3, 1));

            //======== center_bn_panel ========
            {
                center_bn_panel.setLayout(new FlowLayout());

                //---- goright_bn ----
                goright_bn.setText(">");
                goright_bn.addActionListener(this);
                center_bn_panel.add(goright_bn);

                //---- goleft_bn ----
                goleft_bn.setText("<");
                goleft_bn.addActionListener(this);
                center_bn_panel.add(goleft_bn);

                //---- all_goright_bn ----
                all_goright_bn.setText(">>");
                all_goright_bn.addActionListener(this);
                center_bn_panel.add(all_goright_bn);

                //---- all_goleft_bn ----
                all_goleft_bn.setText("<<");
                all_goleft_bn.addActionListener(this);
                center_bn_panel.add(all_goleft_bn);
            }
            main_panel.add(center_bn_panel, cc.xywh(6, 4, 1, 1, CellConstraints.CENTER, CellConstraints.DEFAULT));

            //---- right_list ----
            right_list.setModel(right_list_model);
            right_list.setCellRenderer(new RightListRender());
            // a click on the icon area toggles ascending/descending
            right_list.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    int row = right_list.locationToIndex(e.getPoint());
                    // Besides requiring a valid row, only clicks with x below 20 pixels count,
                    // roughly the icon area on the left of the cell. The flipped flag is stored in
                    // the QuerySortFld itself, and the repaint makes the renderer swap the icon.
                    if (row >= 0 && row < right_list_model.getSize() && e.getPoint().x < 20) {
                        QuerySortFld sortfld = (QuerySortFld) right_list_model.getElementAt(row);
                        sortfld.setAsc(!sortfld.isAsc());
                        right_list.invalidate();
                        right_list.repaint();
                    }
                }
            });
            right_list_sp.setViewportView(right_list);
            main_panel.add(right_list_sp, cc.xywh(8, 4, 5, 1));

            //======== right_bn_panel ========
            {
                // The reorder buttons are added in the order up, down, top, bottom, which differs
                // from the order their fields were created in.
                right_bn_panel.setLayout(new FlowLayout(FlowLayout.CENTER));

                //---- goprevious_bn ----
                goprevious_bn.setIcon(up_bn_icon);
                goprevious_bn.addActionListener(this);
                right_bn_panel.add(goprevious_bn);

                //---- gonext_bn ----
                gonext_bn.setIcon(down_bn_icon);
                gonext_bn.addActionListener(this);
                right_bn_panel.add(gonext_bn);

                //---- gotop_bn ----
                gotop_bn.setIcon(top_bn_icon);
                gotop_bn.addActionListener(this);
                right_bn_panel.add(gotop_bn);

                //---- gobottom_bn ----
                gobottom_bn.setIcon(bottom_bn_icon);
                gobottom_bn.addActionListener(this);
                right_bn_panel.add(gobottom_bn);
            }
            main_panel.add(right_bn_panel, cc.xy(14, 4));
            main_panel.add(separator, cc.xywh(2, 6, 13, 1, CellConstraints.DEFAULT, CellConstraints.CENTER));
        }
        contentPane.add(main_panel, BorderLayout.CENTER);
    }

    /**
     * A JButton with a fixed preferred size of 45×26, so the arrow and icon buttons line up at one
     * size.
     */
    class SimpleButton extends JButton {
        public SimpleButton() {
            setPreferredSize(new Dimension(45, 26));
        }
    }

    /**
     * Lets the combo box show a QueryComponent through toString without the component's own
     * toString being used.
     */
    class ComWrapper {
        private QueryComponent com;

        public ComWrapper(QueryComponent com) {
            this.com = com;
        }

        public QueryComponent getCom() {
            return com;
        }

        /**
         * Builds "label componentName queryName". The label is picked from the component type
         * code, with separate labels for 0, 1 and 2 and a shared one for every other code. Both
         * the component VO and the query VO must be non-null.
         */
        public String toString() {
            String result = "";
            ComponentVO comvo = com.getComponentvo();
            int type = comvo.getType();
            String name = "";
            switch (type) {
                case 0:
                    name = "（表格）";
                    break;
                case 1:
                    name = "（图表）";
                    break;
                case 2:
                    name = "（润乾）";
                    break;
                default:
                    name = "（控件）";
                    break;
            }
            QueryVO queryvo = com.getQueryvo();
            result += name + " " + comvo.getName() + " " + queryvo.getName();
            return result;
        }
    }

    /**
     * Renders unchosen fields as opaque labels 22 pixels high. Even rows get a light gray
     * (245,245,245), odd rows the list background, and selection colours override both.
     */
    class LeftListRender extends JLabel implements ListCellRenderer {

        public LeftListRender() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // getFixedCellWidth is -1 unless it has been set on the list, in which case only the
            // height of 22 is a real constraint.
            setPreferredSize(new Dimension(list.getFixedCellWidth(), 22));
            if (index % 2 == 0) {
                setBackground(new Color(245, 245, 245));
            } else {
                setBackground(list.getBackground());
            }
            setForeground(list.getForeground());
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            setHorizontalTextPosition(JButton.RIGHT);
            setText(value + "");
            return this;
        }
    }

    /**
     * Same striping and selection colouring as the left renderer, with an ascending or descending
     * icon chosen from each QuerySortFld's isAsc flag. The value must therefore always be a
     * QuerySortFld.
     */
    class RightListRender extends JLabel implements ListCellRenderer {

        private ImageIcon asc_icon = new ImageIcon(IReportSortDlg.class.getResource("/style/0000/images/querycomponent/asc.gif"));
        private ImageIcon desc_icon = new ImageIcon(IReportSortDlg.class.getResource("/style/0000/images/querycomponent/desc.gif"));

        public RightListRender() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            setPreferredSize(new Dimension(list.getFixedCellWidth(), 22));
            if (index % 2 == 0) {
                setBackground(new Color(245, 245, 245));
            } else {
                setBackground(list.getBackground());
            }
            QuerySortFld sortfld = (QuerySortFld) value;
            setForeground(list.getForeground());
            if (isSelected) {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            setHorizontalTextPosition(JButton.RIGHT);
            if (sortfld.isAsc()) {
                setIcon(asc_icon);
            } else {
                setIcon(desc_icon);
            }
            setText(value + "");
            return this;
        }
    }

    /**
     * The first chain handles OK, Cancel and moves between the lists. The second block runs for
     * every event but only acts on the four reorder buttons, and only while the right list is
     * non-empty. Moves append to the end of the target list and select the moved item there. A
     * field moved back left goes to the end, not to its old place.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(ok_bn)) {
            isok = true;
            dispose();
        } else if (e.getSource().equals(cancel_bn)) {
            dispose();
        } else if (e.getSource().equals(goright_bn)) {
            //所选字段划入右边
            int index = left_list.getSelectedIndex();
            // With nothing selected on the left, it returns at once and the reorder block below is
            // skipped too.
            if (index == -1) return;
            // Adds to the right before removing from the left, using the same selected value. The
            // item is never missing from both models at once.
            right_list_model.addElement(left_list.getSelectedValue());
            left_list_model.remove(index);
            // Keeps the selection at the same position, clamped to the new end. Example: with 3
            // items and index 2 moved, size becomes 2 and min(2,1)=1 is selected. If the list
            // becomes empty, max(0,-1)=0 is ignored by JList.
            left_list.setSelectedIndex(Math.max(0, Math.min(index, left_list_model.size() - 1)));
            right_list.setSelectedIndex(right_list_model.size() - 1);
        } else if (e.getSource().equals(all_goright_bn)) {
            //全部划入
            while (left_list_model.size() != 0) {
                right_list_model.addElement(left_list_model.get(0));
                left_list_model.remove(0);
            }
            right_list.setSelectedIndex(right_list_model.size() - 1);
        } else if (e.getSource().equals(goleft_bn)) {
            //所选字段划入左边
            int index = right_list.getSelectedIndex();
            if (index == -1) return;
            left_list_model.addElement(right_list.getSelectedValue());
            right_list_model.remove(index);
            right_list.setSelectedIndex(Math.max(0, Math.min(index, right_list_model.size() - 1)));
            left_list.setSelectedIndex(left_list_model.size() - 1);
        } else if (e.getSource().equals(all_goleft_bn)) {
            //全部划入
            while (right_list_model.size() != 0) {
                left_list_model.addElement(right_list_model.get(0));
                right_list_model.remove(0);
            }
            left_list.setSelectedIndex(left_list_model.size() - 1);
        }

        if (right_list_model.getSize() > 0) {
            // Moves the selected row to index 0 by removing it and reinserting it. Rows above it
            // shift down by one.
            if (e.getSource().equals(gotop_bn)) {
                int row = right_list.getSelectedIndex();
                if (row >= 0 && row < right_list_model.size()) {
                    Object this_obj = right_list_model.getElementAt(row);
                    right_list_model.remove(row);
                    // The row is already removed at this point, so inserting at 0 cannot duplicate
                    // it.
                    right_list_model.insertElementAt(this_obj, 0);
                    right_list.setSelectedIndex(0);
                }
            } else if (e.getSource().equals(gobottom_bn)) {
                int row = right_list.getSelectedIndex();
                if (row >= 0 && row < right_list_model.size()) {
                    Object this_obj = right_list_model.getElementAt(row);
                    right_list_model.remove(row);
                    right_list_model.addElement(this_obj);
                    right_list.setSelectedIndex(right_list_model.size() - 1);
                }
            } else if (e.getSource().equals(goprevious_bn)) {
                int row = right_list.getSelectedIndex();
                //选择框向上
                if (row > 0) {
                    Object this_obj = right_list_model.getElementAt(row);
                    Object next_obj = right_list_model.getElementAt(row - 1);
                    right_list_model.setElementAt(next_obj, row);
                    right_list_model.setElementAt(this_obj, row - 1);
                    right_list.setSelectedIndex(row - 1);
                }
            } else if (e.getSource().equals(gonext_bn)) {
                int row = right_list.getSelectedIndex();
                //选择框向下
                if (row >= 0 && row + 1 < right_list_model.size()) {
                    Object this_obj = right_list_model.getElementAt(row);
                    Object next_obj = right_list_model.getElementAt(row + 1);
                    right_list_model.setElementAt(next_obj, row);
                    right_list_model.setElementAt(this_obj, row + 1);
                    right_list.setSelectedIndex(row + 1);
                }
            }
        }
    }


    /**
     * Switching components discards both lists, including any order already built on the right. It
     * then refills the left list from the event item's query, so sort fields never mix across
     * components.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource().equals(selectcom_combox)) {
            left_list_model.removeAllElements();
            right_list_model.removeAllElements();
            ComWrapper cw = (ComWrapper) e.getItem();
            setLeftItems(cw.getCom().getQueryvo());
        }
    }

    private JPanel bottom_bn_panel;
    private JButton ok_bn;
    private JButton cancel_bn;
    private JPanel main_panel;
    private JLabel selectcom_la;
    private JComboBox selectcom_combox;
    private JScrollPane left_list_sp;
    private JList left_list;
    private JPanel center_bn_panel;
    private JButton goright_bn;
    private JButton goleft_bn;
    private JButton all_goright_bn;
    private JButton all_goleft_bn;
    private JScrollPane right_list_sp;
    private JList right_list;
    private JPanel right_bn_panel;
    private JButton gotop_bn;
    private JButton goprevious_bn;
    private JButton gonext_bn;
    private JButton gobottom_bn;
    private JSeparator separator;
    private QueryComponent[] coms;
    /**
     * The three models back the combo box and the two lists. The right model's order is exactly
     * what getSortFields returns.
     */
    private DefaultComboBoxModel selectcom_combox_model = new DefaultComboBoxModel();
    private DefaultListModel left_list_model = new DefaultListModel();
    private DefaultListModel right_list_model = new DefaultListModel();

    /**
     * Loaded from classpath resources when the dialog is constructed. getResource returns null
     * when a path is absent, and the ImageIcon constructor then throws.
     */
    private ImageIcon up_bn_icon = new ImageIcon(IReportSortDlg.class.getResource("/style/0000/images/querycomponent/up.gif"));
    private ImageIcon down_bn_icon = new ImageIcon(IReportSortDlg.class.getResource("/style/0000/images/querycomponent/down.gif"));
    private ImageIcon top_bn_icon = new ImageIcon(IReportSortDlg.class.getResource("/style/0000/images/querycomponent/top.gif"));
    private ImageIcon bottom_bn_icon = new ImageIcon(IReportSortDlg.class.getResource("/style/0000/images/querycomponent/bottom.gif"));
    /**
     * Set to true only by the OK button. Cancel, Escape and closing the window all leave it false.
     */
    private boolean isok = false;

}

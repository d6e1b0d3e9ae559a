/*
 * A modal Swing dialog for picking a query object from a combo box and moving its fields between
 * an available list on the left and a chosen list on the right. showGroupDialog is the entry
 * point: it builds the dialog, fills the combo with wrapped QueryVO objects, loads the first
 * object's fields and blocks on setVisible until OK, Cancel, Esc or closing hides the window. The
 * two DefaultListModel fields are the shared state. The move buttons, double-clicks and combo
 * changes all edit them, and getRightItems reads the right one back once the dialog closes.
 */
package gbu.ui.foundation.querymodel;

import gbu.vo.foundation.querymodel.FieldVO;
import gbu.vo.foundation.querymodel.QueryVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class Groupchooser extends JDialog implements ActionListener, MouseListener {
    JPanel main_pane = new JPanel();

    JLabel queryObj_la = new JLabel();
    JComboBox queryObj_box = new JComboBox();
    JScrollPane left_list_sp = new JScrollPane();
    JList left_list = new JList();
    JScrollPane right_list_sp = new JScrollPane();
    JList right_list = new JList();

    JPanel buttonPane = new JPanel();
    JButton add_bn = new JButton();
    JButton del_bn = new JButton();
    JButton addAll_bn = new JButton();
    JButton delAll_bn = new JButton();

    JButton ok_bn = new JButton();
    JButton cancel_bn = new JButton();

    /**
     * Each element is a QueryVOWrapper, so the combo shows names while the selection still yields
     * the QueryVO. The left model holds FieldVO items still available and the right model holds
     * the ones chosen.
     */
    DefaultComboBoxModel queryObjBox_model = new DefaultComboBoxModel();
    DefaultListModel left_list_model = new DefaultListModel();
    DefaultListModel right_list_model = new DefaultListModel();

    /**
     * Only the OK button sets this to true. Esc, Cancel and closing the window leave it false,
     * which makes showGroupDialog return null.
     */
    boolean isOkButtonClicked = false;
    /**
     * 显示查询对象组件的使用流程的对话框
     * @param parentComp 父组件
     * @param queryObjAry 查询对象数组
     * @return 包含查询对象(queryvo)和所选字段(flds)的Map，取消时返回null
     */
    public static Map showGroupDialog(Component parentComp, String title, QueryVO[] queryObjAry) {
        // Adding the first element to a DefaultComboBoxModel selects it, so after initQueryObjBox
        // the first query object is already selected.
        Groupchooser dialog = new Groupchooser(JOptionPane.getFrameForComponent(parentComp), title);
        dialog.initQueryObjBox(queryObjAry);

        QueryVO squeryvo = dialog.getSelectedQueryObj();
        // The left list is filled here for that initial selection so the lists match the combo
        // before the user changes anything. An empty array leaves the selection null and both
        // lists empty.
        if (squeryvo != null) {
            dialog.setLeftItems(squeryvo);
        }
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        // The size is fixed in the constructor, so centring works before showing: on a 1920x1080
        // screen the dialog goes to (757, 378).
        dialog.setLocation((d.width - dialog.getSize().width) / 2, (d.height - dialog.getSize().height) / 2);
        // The dialog is modal, so this call blocks until OK or Cancel hides it or Esc or the close
        // box disposes it.
        dialog.setVisible(true); //显示对话框
        dialog.dispose();
        if (!dialog.isOkButtonClicked) {
            return null;
        }
        Map result = new HashMap();
        result.put("queryvo", dialog.getSelectedQueryObj()); //返回查询对象
        result.put("flds", dialog.getRightItems()); //返回参照显示字段
        return result;
    }

    public Groupchooser(Frame owner, String title) {
        // The true argument makes the dialog modal, which is what lets showGroupDialog read
        // results right after setVisible returns.
        super(owner, title, true);
        initMainPane();
        this.getContentPane().add(main_pane, BorderLayout.CENTER);
        initKeyMap(); //注册快捷键

        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setSize(405, 324);
        this.setResizable(false);
    }


    private void initKeyMap() {
        //按ESC键关闭对话框
        this.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "esc_dispose");
        // Disposing the dialog also ends the modal setVisible call, and because the flag stays
        // false the caller gets null.
        this.getRootPane().getActionMap().put("esc_dispose", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                dispose();

            }
        });
    }

    /*初始化查询对象下拉框组件*/
    public void initQueryObjBox(QueryVO[] queryvos) {
        // The wrappers are added to the model before it is attached to the combo box. The caller
        // must pass a non-null array.
        QueryVOWrapper wrapper = null;
        for (int i = 0; i < queryvos.length; i++) {
            wrapper = new QueryVOWrapper(queryvos[i]);
            this.queryObjBox_model.addElement(wrapper);
        }
        this.queryObj_box.setModel(queryObjBox_model);
    }

    public QueryVO getSelectedQueryObj() {
        QueryVOWrapper selected = (QueryVOWrapper) this.queryObjBox_model.getSelectedItem();
        if (selected == null) {
            return null;
        }
        return selected.getQueryVO();
    }

    //QueryVOWrapper封装queryvo
    class QueryVOWrapper {
        private QueryVO queryvo = null;

        public QueryVOWrapper(QueryVO queryvo) {
            this.queryvo = queryvo;
        }

        public QueryVO getQueryVO() {
            return this.queryvo;
        }

        public String toString() {
            // This is the text the combo renders for each entry, and it assumes a non-null
            // QueryVO.
            return this.queryvo.getName();
        }
    }

    private void initMainPane() {
        // A null layout means every component below is placed by absolute bounds that fit the
        // fixed 405x324 size.
        this.main_pane.setLayout(null);

        this.queryObj_la.setFont(new Font("宋体", Font.PLAIN, 12));
        this.queryObj_la.setText("选择查询对象：");
        queryObj_la.setBounds(new Rectangle(7, 9, 86, 22));
        queryObj_box.setBounds(new Rectangle(102, 9, 290, 22));

        left_list.setBorder(BorderFactory.createEtchedBorder());
        left_list.setBounds(new Rectangle(7, 42, 155, 206));
        left_list_sp.setViewportView(left_list);
        left_list_sp.setBounds(new Rectangle(7, 42, 155, 206));
        left_list_sp.setBorder(null);
        right_list.setBorder(BorderFactory.createEtchedBorder());
        right_list.setBounds(new Rectangle(236, 42, 156, 206));
        right_list_sp.setViewportView(right_list);
        right_list_sp.setBounds(new Rectangle(236, 42, 156, 206));
        right_list_sp.setBorder(null);

        buttonPane.setBorder(null);
        buttonPane.setBounds(new Rectangle(166, 42, 66, 206));
        buttonPane.setLayout(null);
        add_bn.setBounds(new Rectangle(8, 8, 50, 25));
        add_bn.setText(">");
        del_bn.setBounds(new Rectangle(8, 45, 50, 25));
        del_bn.setText("<");
        addAll_bn.setBounds(new Rectangle(8, 83, 50, 25));
        addAll_bn.setText(">>");
        delAll_bn.setBounds(new Rectangle(8, 122, 50, 25));
        delAll_bn.setText("<<");
        ok_bn.setBounds(new Rectangle(117, 258, 71, 25));
        ok_bn.setText("确定");
        cancel_bn.setBounds(new Rectangle(213, 258, 71, 25));
        cancel_bn.setText("取消");

        buttonPane.add(delAll_bn);
        buttonPane.add(add_bn);
        buttonPane.add(del_bn);
        buttonPane.add(addAll_bn);

        main_pane.add(right_list_sp);
        main_pane.add(ok_bn);
        main_pane.add(cancel_bn);
        main_pane.add(buttonPane);
        main_pane.add(queryObj_la);
        main_pane.add(queryObj_box);
        main_pane.add(left_list_sp);

        add_bn.addActionListener(this);
        del_bn.addActionListener(this);
        addAll_bn.addActionListener(this);
        delAll_bn.addActionListener(this);
        ok_bn.addActionListener(this);
        cancel_bn.addActionListener(this);

        // Making the move buttons non-focusable keeps keyboard focus on the lists while they are
        // clicked.
        add_bn.setFocusable(false);
        addAll_bn.setFocusable(false);
        del_bn.setFocusable(false);
        delAll_bn.setFocusable(false);

        // The right list starts empty, so the remove buttons start disabled.
        del_bn.setEnabled(false);
        delAll_bn.setEnabled(false);

        //添加查询对象组合框监听器
        queryObj_box.addItemListener(new ItemListener() {
            // Swing fires this once for deselecting the old item and once for selecting the new
            // one. Each call clears both lists and reloads, and since the selection event comes
            // second, the lists end up with the new object's fields and any earlier choices are
            // discarded.
            public void itemStateChanged(ItemEvent e) {
                left_list_model.removeAllElements();
                right_list_model.removeAllElements();
                QueryVOWrapper warrper = (QueryVOWrapper) e.getItem();
                setLeftItems(warrper.getQueryVO());
                add_bn.setEnabled(left_list_model.size() != 0);
                addAll_bn.setEnabled(left_list_model.size() != 0);
                del_bn.setEnabled(false);
                delAll_bn.setEnabled(false);
            }
        });

        left_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        left_list.setModel(this.left_list_model);
        right_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        right_list.setModel(this.right_list_model);

        //双击列表项移动字段
        left_list.addMouseListener(this);
        right_list.addMouseListener(this);

        // With OK as the default button, pressing Enter accepts the dialog.
        this.getRootPane().setDefaultButton(ok_bn);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (!isOkButtonClicked) {
                    right_list_model.removeAllElements();
                }
            }
        });
    }

    public static Window getRootWindow(Component comp) {
        if (comp == null) {
            return null;
        }
        // The parent is read before the Window check, so a Window argument is returned as itself
        // and any other component walks up until a Window or null is reached.
        Container con = comp.getParent();
        if (comp instanceof Window) {
            return (Window) comp;
        }
        //再向上查找
        while (con != null && !(con instanceof Window)) {
            con = con.getParent();
        }
        return (Window) con;
    }

    //按钮事件处理
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        int index = -1;
        if (obj.equals(add_bn)) {
            // The single-selection mode on both lists means at most one item moves per click.
            index = left_list.getSelectedIndex();
            if (index == -1) {
                return;
            }
            right_list_model.addElement(left_list.getSelectedValue());
            left_list_model.remove(index);
            // The selection stays at the same position, clamped to the new end. For example, with
            // 3 items and index 2 selected, the list has 2 items after removal, so index 1 is
            // selected.
            left_list.setSelectedIndex(Math.max(0, Math.min(index, left_list_model.size() - 1)));
            right_list.setSelectedIndex(right_list_model.size() - 1);
        } else if (obj.equals(addAll_bn)) {
            // Items are always taken from index 0, so they keep their order when appended to the
            // right list.
            while (left_list_model.size() != 0) {
                right_list_model.addElement(left_list_model.get(0));
                left_list_model.remove(0);
            }
            right_list.setSelectedIndex(right_list_model.size() - 1);
        } else if (obj.equals(del_bn)) {
            index = right_list.getSelectedIndex();
            if (index == -1) {
                return;
            }
            left_list_model.addElement(right_list.getSelectedValue());
            right_list_model.remove(index);
            right_list.setSelectedIndex(Math.max(0, Math.min(index, right_list_model.size() - 1)));
            left_list.setSelectedIndex(left_list_model.size() - 1);
        } else if (obj.equals(delAll_bn)) {
            while (right_list_model.size() != 0) {
                left_list_model.addElement(right_list_model.get(0));
                right_list_model.remove(0);
            }
            left_list.setSelectedIndex(left_list_model.size() - 1);
        } else if (obj.equals(ok_bn)) {
            isOkButtonClicked = true;
            // Hiding rather than disposing only ends the modal wait, and showGroupDialog disposes
            // the dialog afterwards. The early return skips the button refresh below.
            this.setVisible(false);
            return;
        } else if (obj.equals(cancel_bn)) {
            isOkButtonClicked = false;
            this.setVisible(false);
            return;
        }

        // After any move, each direction's buttons are enabled only if their source list still has
        // items.
        add_bn.setEnabled(left_list_model.size() != 0);
        addAll_bn.setEnabled(left_list_model.size() != 0);
        del_bn.setEnabled(right_list_model.size() != 0);
        delAll_bn.setEnabled(right_list_model.size() != 0);

        left_list.ensureIndexIsVisible(left_list.getSelectedIndex());
        right_list.ensureIndexIsVisible(right_list.getSelectedIndex());
    }

    /**
     * The queryvo and its getQuery_fields array must be non-null. The left list is cleared before
     * the fields are added in array order.
     */
    public void setLeftItems(QueryVO queryvo) {

        FieldVO[] query_fields = queryvo.getQuery_fields();
        this.left_list_model.clear();

        for (int i = 0; i < query_fields.length; i++) {
            this.left_list_model.addElement(query_fields[i]);
        }
        //设置默认选中项
        left_list.setSelectedIndex(0);

    }

    //获取参照表显示字段
    public FieldVO[] getRightItems() {
        // The array follows the right list's display order, which is the order items were moved
        // in, and is empty when nothing was chosen.
        FieldVO[] query_fields = new FieldVO[right_list_model.getSize()];
        for (int i = 0; i < query_fields.length; i++) {
            query_fields[i] = (FieldVO) right_list_model.getElementAt(i);
        }
        return query_fields;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
        // Only the second press of a double-click acts, and single clicks are left to the list's
        // normal selection.
        if (e.getClickCount() != 2) {
            return;
        }

        if (e.getSource() == left_list) {
            //左侧指定要显示字段
            add_bn.doClick();
        } else if (e.getSource() == right_list) {
            //取消左侧指定要显示字段
            del_bn.doClick();
        }
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public static void main(String args[]) {
        // No query objects are loaded here, so the dialog opens with an empty combo and empty
        // lists.
        Groupchooser dialog = new Groupchooser(new JFrame(), "");
        dialog.setVisible(true);

    }
}

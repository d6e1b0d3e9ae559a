/*
 * Builds a fixed-position form panel with five labels in a column, a text field beside each label,
 * and below them a scroll pane that shows a 20-by-15 table of sample text. The constructor calls
 * jbInit, which sets each component's bounds, adds the components and then fills and attaches the
 * table.
 */
package gbu.ui.test;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class Panel3 extends JPanel {
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  JTextField jTextField2 = new JTextField();
  JTextField jTextField3 = new JTextField();
  JTextField jTextField4 = new JTextField();
  JTextField jTextField5 = new JTextField();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable jTable1 = new JTable();
  /**
   * The table is created with 20 rows and 15 columns of empty cells, so the loops below can write
   * into every cell by index.
   */
  JTable jTable2 = new JTable(20, 15) ;

  public Panel3() {
    try {
      jbInit();
    }
    catch (Exception e) {
      // An exception from jbInit is only printed, so the panel can appear with just the components
      // added before the failure.
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    jLabel1.setMaximumSize(new Dimension(50, 50));
    jLabel1.setPreferredSize(new Dimension(50, 25));
    jLabel1.setText("0");
    jLabel1.setBounds(new Rectangle(9, 8, 34, 16));
    // With a null layout, the Rectangle bounds alone place each child; a layout manager would
    // replace those bounds when it lays out the panel.
    this.setLayout(null);
    jTextField1.setText("");
    jTextField1.setBounds(new Rectangle(56, 2, 63, 22));
    jLabel2.setText("00");
    jLabel2.setBounds(new Rectangle(9, 30, 34, 16));
    jLabel3.setText("000");
    jLabel3.setBounds(new Rectangle(9, 55, 34, 16));
    jLabel4.setText("0000");
    jLabel4.setBounds(new Rectangle(9, 81, 34, 16));
    jLabel5.setText("00000");
    jLabel5.setBounds(new Rectangle(9, 118, 34, 16));
    jTextField2.setText("");
    jTextField2.setBounds(new Rectangle(56, 25, 63, 22));
    jTextField3.setText("");
    jTextField3.setBounds(new Rectangle(55, 49, 63, 22));
    jTextField4.setText("");
    jTextField4.setBounds(new Rectangle(56, 75, 63, 22));
    jTextField5.setText("");
    jTextField5.setBounds(new Rectangle(56, 112, 63, 22));
    jScrollPane1.setBounds(new Rectangle(3, 139, 396, 154));
    jTable1.setBounds(new Rectangle(2, 141, 397, 156));
    this.add(jScrollPane1);
    this.add(jLabel1);
    this.add(jTextField1);
    this.add(jLabel2);
    this.add(jLabel3);
    this.add(jLabel4);
    this.add(jLabel5);
    this.add(jTextField2);
    this.add(jTextField3);
    this.add(jTextField4);
    this.add(jTextField5);
    for(int i = 0 ; i < 20 ; i++)
    {
      for(int j = 0 ;j < 15 ;j++)
      {
        // The indexes are joined as text, not added: row 3, column 12 gives "312", not 15.
        jTable2.setValueAt(i+""+j,i,j);
      }
    }
    jScrollPane1.setViewportView(jTable2);


  }
}

/*
 * Launches the table-sort test frame as a standalone window that ends the program when closed.
 */
package gbu.ui.foundation.querymodel.test;

import javax.swing.JFrame;

public class TableSortTest
{
    public static void main(String[] args)
    {

        JFrame frame = new TableSortFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}

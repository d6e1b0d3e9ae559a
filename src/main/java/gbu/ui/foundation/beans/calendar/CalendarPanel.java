/*
 * Draws a one-month calendar on a Swing panel: a gray header row of seven weekday labels, Sunday
 * first, above six rows of day numbers, with the selected day shown in white inside a dark cyan
 * oval. setDate stores the year, zero-based month and day, works out the weekday column of the 1st
 * and the month's length, then repaints. A mouse press on the panel goes through the inner
 * listener to CalendarPanel_MousePressed, which turns the pixel position into a day number and
 * sets validDay. Only the no-argument constructor sets the size and registers that listener, so
 * panels built with the other constructors ignore clicks.
 */
package gbu.ui.foundation.beans.calendar;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class CalendarPanel extends JPanel {

	private String heads[] = { "日", "一", "二", "三", "四", "五", "六" };
    /**
     * month is zero-based as GregorianCalendar expects, firstDay is the column (0 to 6) of the
     * 1st, and days is the month's length; until setDate runs they are all zero, so paint draws no
     * day numbers.
     */
    private int year, month, day, firstDay, days;

    /**
     * True only if the most recent handled press landed on a date from 1 to days.
     */
    public boolean validDay = false;

    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    class IvjEventHandler implements java.awt.event.MouseListener {

        public void mouseClicked(java.awt.event.MouseEvent e) {
        }

        public void mouseEntered(java.awt.event.MouseEvent e) {
        }

        public void mouseExited(java.awt.event.MouseEvent e) {
        }

        /**
         * Presses reported by any other source are ignored.
         */
        public void mousePressed(java.awt.event.MouseEvent e) {
            if (e.getSource() == CalendarPanel.this)
                connEtoC1(e);
        }

        public void mouseReleased(java.awt.event.MouseEvent e) {
        }
    }

    public CalendarPanel() {
        super();
        initialize();
    }

    public CalendarPanel(LayoutManager layout) {
        super(layout);
    }

    public CalendarPanel(LayoutManager layout, boolean isDoubleBuffered) {
        super(layout, isDoubleBuffered);
    }

    public CalendarPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
    }

    public void CalendarPanel_MousePressed(MouseEvent mouseEvent) {
        // Cells are width/7 by height/7 and the header takes row 0, hence the minus 1; at 160x120
        // with firstDay 3, a press at (50,40) gives 50/22 = 2, 40/17 = 2, so 2 + 1*7 - 3 + 1 = 7.
        day = mouseEvent.getX() / (this.getWidth() / 7)
                + (mouseEvent.getY() / (this.getHeight() / 7) - 1) * 7
                - firstDay + 1;
        // day keeps the computed value even when out of range, so paint then highlights nothing.
        if (day > 0 && day < days + 1) {
            this.repaint();
            validDay = true;
        } else {
            validDay = false;
        }
    }

    /**
     * Any Throwable from the handler, such as division by zero on a panel under seven pixels wide
     * or high, is passed to handleException, whose body is empty.
     */
    private void connEtoC1(MouseEvent arg1) {
        try {
            this.CalendarPanel_MousePressed(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    public int getDay() {
        return day;
    }

    private void handleException(Throwable exception) {
    }

    private void initConnections() throws Exception {
        this.addMouseListener(ivjEventHandler);
    }

    /**
     * A null layout and a 160x120 size; the listener is only attached here.
     */
    private void initialize() {
        try {

            this.setName("CalendarPanel");
            this.setLayout(null);
            this.setSize(160, 120);
            initConnections();
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Shows the panel alone in a frame sized to it, exiting the process when the window closes.
     */
    public static void main(String[] args) {
        try {

            JFrame frame = new JFrame();

            CalendarPanel aCalendarPanel = new CalendarPanel();
            frame.setContentPane(aCalendarPanel);
            frame.setSize(aCalendarPanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(
                        java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("javax.swing.JPanel 的 main() 中发生异常");
            exception.printStackTrace(System.out);
        }
    }

    public void paint(Graphics g) {

        int x, y;
        String tempString;
        int tempInt;

        // 画星期几
        g.setColor(Color.gray);
        // The header is one seventh of the height, the same unit the grid rows and the click
        // mapping use.
        g.fillRect(0, 0, getWidth(), getHeight() / 7);
        g.setColor(Color.black);
        g.drawLine(0, getHeight() / 7 - 1, getWidth(), getHeight() / 7 - 1);

        // 画日期
        g.setColor(Color.white);
        g.fillRect(0, getHeight() / 7, getWidth(), getHeight() * 6 / 7);
        g.setColor(Color.black);
        g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);

        g.setColor(Color.black);

        // 画星期名称
        for (int i = 0; i < heads.length; i++)
            g.drawString(heads[i], getWidth() * (2 * i + 1) / 14
                    - getFontMetrics(g.getFont()).stringWidth(heads[i]) / 2,
                    (getHeight() / 7 + getFontMetrics(this.getFont())
                            .getHeight()) / 2);

        // Forty-two cells suffice, since firstDay is at most 6 and days at most 31, so the last
        // date sits at index 36 or lower.
        for (y = 0; y < 6; y++)
            for (x = 0; x < 7; x++) {
                tempInt = x + y * 7;
                if ((tempInt >= firstDay) && (tempInt <= firstDay + days - 1)) {
                    tempString = String.valueOf(tempInt - firstDay + 1);
                    if ((tempInt - firstDay + 1) == day) {

                        g.setColor(Color.cyan.darker().darker());
                        // Column x is centred at width*(2x+1)/14 and row y at height*(2y+3)/14,
                        // one row lower to skip the header; the circle's diameter is 1.5 times the
                        // font height, minus one.
                        g.fillOval(getWidth() * (2 * x + 1) / 14
                                - getFontMetrics(g.getFont()).getHeight() * 3
                                / 4 + 1, getHeight() * (2 * y + 3) / 14
                                - getFontMetrics(g.getFont()).getHeight() * 3
                                / 4 + 2,
                                getFontMetrics(g.getFont()).getHeight() * 3 / 2
                                        - 1,
                                getFontMetrics(g.getFont()).getHeight() * 3 / 2
                                        - 1);
                        g.setColor(Color.white);
                        g.drawString(
                                tempString,
                                getWidth()
                                        * (2 * x + 1)
                                        / 14
                                        - getFontMetrics(g.getFont())
                                                .stringWidth(tempString) / 2,
                                getHeight() * (2 * y + 3) / 14
                                        + getFontMetrics(g.getFont())
                                                .getHeight() / 2 - 1);
                    } else {
                        g.setColor(Color.black);
                        g.drawString(
                                tempString,
                                getWidth()
                                        * (2 * x + 1)
                                        / 14
                                        - getFontMetrics(g.getFont())
                                                .stringWidth(tempString) / 2,
                                getHeight() * (2 * y + 3) / 14
                                        + getFontMetrics(g.getFont())
                                                .getHeight() / 2 - 1);
                    }
                }
            }
    }

    public void setDate(int pYear, int pMonth, int pDay) {
        year = pYear;
        month = pMonth;
        day = pDay;

        // The stored month is passed straight through, so it must be zero-based; the switch below
        // adds 1.
        GregorianCalendar tempCalendar = new GregorianCalendar(year, month, 1);
        // DAY_OF_WEEK is 1 for Sunday, so firstDay 0 is the first column.
        firstDay = tempCalendar.get(Calendar.DAY_OF_WEEK) - 1;

        switch (month + 1) {
       // 按照阳历，只有1、3、5、7、8、10、12月有 31 天
        case 1:
        case 3:
        case 5:
        case 7:
        case 8:
        case 10:
        case 12:
            days = 31;
            break;
        case 4:
        case 6:
        case 9:
        case 11:
            days = 30;
            break;
        // Reached for February and for any month value outside 0 to 11; the Gregorian leap rule
        // gives 2024 → 29, 1900 → 28, 2000 → 29.
        default:
            if (year % 4 != 0)
                days = 28;
            else if (year % 100 != 0)
                days = 29;
            else if (year % 400 != 0)
                days = 28;
            else
                days = 29;
            break;
        }

        this.repaint();
    }

}

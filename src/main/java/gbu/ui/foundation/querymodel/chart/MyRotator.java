/*
 * Swing timer that fires every 100 ms and moves a 3D pie plot's start angle forward one degree per
 * tick. It begins at 270 and wraps from 359 to 0; call start() to begin.
 */
package gbu.ui.foundation.querymodel.chart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.jfree.chart.plot.PiePlot3D;

/**
 * 这个类是用来旋转图表上的图形的
 */
public class MyRotator extends Timer implements ActionListener {
 	private PiePlot3D plot;
 	private int angle = 270;

 	public MyRotator(PiePlot3D pie) {
 		super(100, null);
 		plot = pie;
 		addActionListener(this);
 	}

 	public void actionPerformed(ActionEvent event) {
 		plot.setStartAngle(angle);
 		angle++;
 		if (angle == 360) {
 			angle = 0;
 		}
 	}
}

package nc.ui.eprk;

import gbu.vo.eprk.WorkdayVO;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

import nc.itf.eprk.SystemTask;
import nc.ui.sm.flow.FlowInterface;
import nc.ui.sm.flow.NCFlowManager;

import org.enhydra.jawe.base.controller.JaWEController;
import org.enhydra.shark.xpdl.elements.Activity;

/**
 * The day-end run of SystemTask as the flow /workflow/dayend.xpdl: activity "dayendNN" is system task NN
 * (System_statusVO.system_task), the current activity is the running task (else the first step not done),
 * "执行" starts the day-end tasks.
 * Opened from System_statusUI.
 */
public class DayEndFlow implements FlowInterface {

	public static final String FLOW_TYPE = "dayend";

	private final SystemTask systemTask;
	private WorkdayVO workday;

	public DayEndFlow(SystemTask systemTask) {
		this.systemTask = systemTask;
		this.workday = systemTask.query();
	}

	/** Button "日终流程" opening the flow view on the screen's systemTask service. */
	public static JButton openButton(final System_statusUI ui) {
		return new JButton(new AbstractAction("日终流程") {
			public void actionPerformed(ActionEvent e) {
				NCFlowManager.setinit(FLOW_TYPE, null);
				try {
					new NCFlowManager(new DayEndFlow(ui.systemTask)).start(null);
					final Window frame = NCFlowManager.getInstance().getJaWEController().getJaWEFrame();
					ui.addHierarchyListener(new HierarchyListener() { // the view closes when its screen is left
						public void hierarchyChanged(HierarchyEvent h) {
							if ((h.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !ui.isShowing()) {
								frame.dispose();
								ui.removeHierarchyListener(this);
							}
						}
					});
				} catch (Throwable t) {
					throw new RuntimeException(t);
				}
			}
		});
	}

	/** Task code of an activity: the digits of its Id (dayend03 → 3). */
	static int taskCode(Activity activity) {
		return Integer.parseInt(activity.getId().replaceAll("\\D", ""));
	}

	/** Runs the day-end task of the given activity (or task code). */
	public void exe(Object obj) {
		systemTask.execDayendTask(obj instanceof Activity ? taskCode((Activity) obj) : ((Number) obj).intValue());
		refresh();
	}

	/** A day-end task is running now. */
	public boolean isRuntime() {
		return systemTask.getRunningTask() >= 0;
	}

	public WorkdayVO getCrrWorkDayVO() {
		return workday;
	}

	/** "执行" is possible with a package open and no day-end run under way. */
	public boolean isEnabled(JaWEController c) {
		return c.getMainPackage() != null && !isRuntime();
	}

	/** Initialises the task status table and runs the day-end tasks, then marks the new current activity. */
	public void processRun() {
		int max = systemTask.getMaxSystemTaskID(), start = systemTask.getStartTaskID();
		if (start == 0 || start > max) {
			systemTask.execDayendTask(0); // no open run: a new one for the current work day
		}
		// one call (one server transaction) per step: each step sees the committed outcome of the one before
		for (int i = systemTask.getStartTaskID(); i <= max && systemTask.execDayendTask(i); i++);
		refresh();
	}

	public Color getColor() {
		return new Color(0xC0, 0x30, 0x00);
	}

	/** The activity of the running task, or with none running of the first step not yet done (the last one when all are), is current. */
	public boolean checkexec(Activity crrActivity) {
		int running = systemTask.getRunningTask();
		int current = running >= 0 ? running : Math.min(systemTask.getStartTaskID(), systemTask.getMaxSystemTaskID());
		return crrActivity.getId() != null && crrActivity.getId().matches(".*\\d") && taskCode(crrActivity) == current;
	}

	private void refresh() {
		workday = systemTask.query();
		NCFlowManager.updateUI();
	}
}

package nc.ui.sm.flow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.enhydra.jawe.JaWEComponent;

/**
 * Window of the flow view: the "执行" action on top, the components' views in the panel named "main".
 */
public class NCFlowFrame extends JFrame {

	private final JPanel main = new JPanel(new BorderLayout());

	public NCFlowFrame(NCFlowController controller) {
		super("流程");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		JButton run = new JButton(controller.getActions().getAction(NCFlowActions.PROCESS_RUN));
		run.setText(NCFlowActions.PROCESS_RUN);
		bar.add(run);
		main.setName("main");
		getContentPane().add(bar, BorderLayout.NORTH);
		getContentPane().add(main, BorderLayout.CENTER);
		setSize(800, 560);
		setLocationRelativeTo(null);
	}

	/** Lays the views of the components side by side (navigator first) in the main panel. */
	public void showComponents(List components) {
		List views = new ArrayList();
		for (Iterator it = components.iterator(); it.hasNext();) {
			JComponent v = ((JaWEComponent) it.next()).getView();
			if (v != null) {
				views.add(0, v);
			}
		}
		main.removeAll();
		Component c = views.isEmpty() ? new JPanel() : (Component) views.get(0);
		for (int i = 1; i < views.size(); i++) {
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, c, (Component) views.get(i));
			split.setResizeWeight(0.4);
			c = split;
		}
		main.add(c, BorderLayout.CENTER);
		main.revalidate();
	}

	/** The component of this frame with the given name (e.g. "main"), or null. */
	public Component getFrameComponentByName(String name) {
		return find(getContentPane(), name);
	}

	private static Component find(Component c, String name) {
		if (name.equals(c.getName())) {
			return c;
		}
		if (c instanceof Container) {
			Component[] cs = ((Container) c).getComponents();
			for (int i = 0; i < cs.length; i++) {
				Component f = find(cs[i], name);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}
}

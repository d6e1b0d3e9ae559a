/*
 * Provides a bill screen whose whole control is whatever getConstomComponent returns, or an empty
 * JPanel when that is null. refreshBillObject does nothing here.
 */
package gbu.ui.foundation.base;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class SimpleBillUI extends BaseBillUI {

	protected JComponent mainPanel;

	@Override
	protected JComponent createControl() {
		mainPanel = getConstomComponent();
		if (mainPanel == null) {
			mainPanel = new JPanel();
		}
		return mainPanel;
	}

	/**
	 * @description:其他 抽象方法，创建增加主面板上的component
	 * @return JComponent
	 */
	protected abstract JComponent getConstomComponent();

	@Override
	protected void refreshBillObject(Object o) {

	}

	public JComponent getMainPanel() {
		return mainPanel;
	}

}

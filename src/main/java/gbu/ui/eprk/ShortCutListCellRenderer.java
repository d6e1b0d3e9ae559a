package gbu.ui.eprk;

import gbu.vo.sm.FuncRegisterVO;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows a shortcut (一键通) of the ShortCutUI list by its function name, with the function code
 * as tool tip.
 */
public class ShortCutListCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		Object text = value;
		String tip = null;
		if (value instanceof FuncRegisterVO) {
			FuncRegisterVO vo = (FuncRegisterVO) value;
			text = vo.getFunName() != null ? vo.getFunName() : vo.getFunCode();
			tip = vo.getFunCode();
		}
		super.getListCellRendererComponent(list, text, index, isSelected,
				cellHasFocus);
		setToolTipText(tip);
		return this;
	}
}

package com.jgoodies.looks.plastic;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

/**
 * A Plastic L&F implementation of FileChooserUI.
 */
public class PlasticFileChooserUI extends MetalFileChooserUI {

	/**
	 * Created by createUI once per JFileChooser, so each chooser gets its own listener on its own
	 * model.
	 */
	public PlasticFileChooserUI(JFileChooser filechooser) {
		super(filechooser);
	}

	// When the model is emptied by a removal starting at index 0, a
	// contents-changed event is fired later so the list refreshes.
	protected void createModel() {
		super.createModel();
		getModel().addListDataListener(new ListDataListener() {

			public void contentsChanged(ListDataEvent e) {
			}

			public void intervalAdded(ListDataEvent e) {
			}

			public void intervalRemoved(ListDataEvent e) {
				// Reacts only to a removal that starts at row 0, and only when it leaves the
				// model empty.
				if (e.getIndex0() == 0 && e.getIndex1() >= 0) {
					if (getModel().getSize() == 0) {
						// Deferred so the refresh fires after every listener has handled the
						// current removal event.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								getModel().fireContentsChanged();
							}
						});
					}
				}
			}
		});
	}

	public static ComponentUI createUI(JComponent c) {
		return new PlasticFileChooserUI((JFileChooser) c);
	}
}

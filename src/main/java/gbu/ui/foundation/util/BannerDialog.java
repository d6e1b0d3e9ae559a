package gbu.ui.foundation.util;

import java.awt.Container;

/**
 * The name callers use for MyBannerDialog: BannerDialog.process, processAutoClose and showDlg are
 * MyBannerDialog's static methods.
 */
public class BannerDialog extends MyBannerDialog {
	private BannerDialog(Container container, boolean autoclose) {
		super(container, autoclose);
	}
}

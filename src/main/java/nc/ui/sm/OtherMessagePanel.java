/*
 * Reminder panel whose valueSelected ignores the selection.
 */
package nc.ui.sm;

public class OtherMessagePanel extends BaseRemindPanel {
	protected void valueSelected(Object userObject) {}
}

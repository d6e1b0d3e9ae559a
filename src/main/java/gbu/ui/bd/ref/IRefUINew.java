package gbu.ui.bd.ref;

/**
 * Adds switches for showing a version button and a filter dialog.
 */
public interface IRefUINew extends IRefUI {
	public void setVersionButtonShow(boolean _versionButtonShow);

	public void setFilterDlgShow(boolean _filterDlgShow);

}

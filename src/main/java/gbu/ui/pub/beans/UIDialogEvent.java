/*
 * Event object carrying an operation code in the public m_Operation field; the one-argument
 * constructor sets it to WINDOW_CANCEL, the other accepts any int.
 */
package gbu.ui.pub.beans;

import java.util.EventObject;

public class UIDialogEvent extends EventObject {
	// Attributes
	public int m_Operation = -1;
	// Operation codes
	public static final int WINDOW_CANCEL = 202;
	public static final int WINDOW_OK	  = 204;

	// C'tor
	public UIDialogEvent( Object  source)
	{

		super(source);
		m_Operation = WINDOW_CANCEL;

	}

	public UIDialogEvent( Object  src, int iOperation)
	{

		super(src);
		m_Operation = iOperation;

	}


}

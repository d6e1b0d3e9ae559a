/*
 * Password field that installs a UITextDocument and keeps it configured from its own settings: a
 * maximum length, a deletion string and four allow flags. Each setter stores its value, fires a
 * bound property change, then calls propChange to push every setting to the document again. A
 * typed Enter moves focus on and a typed Escape clears the text.
 */
package gbu.ui.pub.beans;

import gbu.ui.pub.beans.textfield.UITextDocument;

import java.awt.event.KeyEvent;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

public class UIPasswordField extends JPasswordField {

	private int m_MaxLength = 24;

	private String m_DelStr = " ";
	private boolean allowNumeric = true ;
	private boolean allowAlphabetic = true ;
	private boolean allowUnicode = false ;
	private boolean allowOtherCharacter = true ;

	public UIPasswordField() 
	{
		
		setSize (100, 20);
		initialize();
	}

	public UIPasswordField(int columns) 
	{
		super(columns);
		initialize();
	}

	public UIPasswordField(String txt) 
	{
		super(txt);
		initialize();
		// The superclass constructor put txt into the original document, which initialize
		// replaced, so the text is inserted again into the UITextDocument.
		setText(txt);
	}


	public UIPasswordField(String txt, int columns) 
	{
		super(txt, columns);
		initialize();
		setText(txt);
	}

	// Keeps the given document; no filtering document is installed
	public UIPasswordField ( Document doc, String txt, int columns) 
	{
		// Setters still call propChange, which casts getDocument() to UITextDocument, so with this
		// constructor doc must be one for the setters to work.
		super(doc,txt,columns);
	}

	
	public String getDelStr() 
	{
		return m_DelStr;
	}

	public int getMaxLength() 
	{
		return m_MaxLength;
	}

	private void initialize() {
		
		// The document must be installed first, because propChange casts getDocument() to
		// UITextDocument.
		setDocument (new UITextDocument(this));
		propChange();
	}

	public boolean isAllowAlphabetic() 
	{
		return allowAlphabetic;
	}

	public boolean isAllowNumeric() 
	{
		return allowNumeric;
	}

	public boolean isAllowOtherCharacter() 
	{
		return allowOtherCharacter;
	}

	public boolean isAllowUnicode() 
	{
		return allowUnicode;
	}


	//Redefinition of processKeyEvent
	@Override
	protected void processKeyEvent( KeyEvent e) {

		// Default handling runs first, so a typed character is already inserted before the Enter
		// and Escape checks; disabled or read-only fields skip those checks.
		super.processKeyEvent( e );

		if ( isEnabled() && isEditable() && e.getID() == KeyEvent.KEY_TYPED ) {
			switch( e.getKeyChar() ) {
			case '\n' : // <ENTER>
				e.getComponent().transferFocus();
				break;
			case '\033' : // <ESC>
				setText("" );
				e.consume();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Resends every setting in one call, with the remaining arguments fixed at "TextStr", 0 and
	 * 0.0.
	 */
	private void propChange() 
	{
		((UITextDocument)getDocument()).setChange (
				"TextStr",
				m_MaxLength,
				0,
				m_DelStr,
				0,
				0.0,
				0.0,
				allowNumeric,
				allowAlphabetic,
				allowUnicode,
				allowOtherCharacter,
				0	);
	}


	public void setAllowAlphabetic( boolean allow ) 
	{
		boolean oldVal = allowAlphabetic;
		allowAlphabetic = allow;
		
		firePropertyChange("allowAlphabetic", new Boolean(oldVal), new Boolean(allow));
		propChange();
	}

	public void setAllowNumeric( boolean allow ) 
	{
		boolean oldVal = allowNumeric;
		allowNumeric = allow;
		
		firePropertyChange("allowNumeric", new Boolean(oldVal), new Boolean(allow));
		propChange();
	}

	public void setAllowOtherCharacter( boolean allow ) 
	{
		boolean oldVal = allowOtherCharacter;
		allowOtherCharacter= allow;
		
		firePropertyChange("allowOtherCharacter", new Boolean(oldVal), new Boolean(allow));
		propChange();
	}

	public void setAllowUnicode( boolean allow) 
	{
		boolean oldVal = allowUnicode;
		allowUnicode = allow;

		firePropertyChange("allowUnicode", new Boolean(oldVal), new Boolean(allow));
		propChange();
	}

	public void setDelStr( String delStr) 
	{
		String oldVal = m_DelStr;
		m_DelStr = delStr;
		
		firePropertyChange("delStr", oldVal, delStr);
		propChange();
	}

	public void setMaxLength( int maxLen) 
	{
		int oldVal = m_MaxLength;
		m_MaxLength = maxLen;
		
		firePropertyChange("maxLength", new Integer(oldVal), new Integer(maxLen));
		propChange();
	}
}

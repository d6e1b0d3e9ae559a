/*
 * Carries a UI message from a source object to any MessageListener: an integer kind, normally one
 * of the constants below, plus an arbitrary content object. The kind is a plain int, so the setter
 * and constructor accept any value and nothing checks it against the listed codes.
 */
package gbu.ui.foundation.frame;

public class MessageEvent extends java.util.EventObject{
	
	public static final int HINT_MESSAGE 			    =0;
	public static final int ERROR_MESSAGE 		    =1;	
	public static final int STATE_MESSAGE 		    =2;
	public static final int AUXILIARY_MESSAGE       =3;
	public static final int BUTTON_CHANGED 		    =4;	
	public static final int BUTTON_GROUP_RESET      =5;
	public static final int BUTTONS_CHANGED 	    =6;
	//----------------消息框类型
	public static final int OKCANCEL_MESSAGE 	    =7;
	public static final int WARNING_MESSAGE 	    =8;
	public static final int YESNOCANCEL_MESSAGE	    =9;
	public static final int YESNO_MESSAGE 	        =10;
	//-----弹出菜单		
	public static final int BUTTON_SHOW_POPUP     =11;
	public static final int BUTTON_HIDE_POPUP     =12;
	//-----按钮条
	public static final int BUTTONBAR_FOCUS       =13; //按钮条选中某一个Item
	public static final int BUTTONBAR_FOCUS_ENTER =14; //按钮条选中某一个Item，并按enter键
	public static final int BUTTONBAR_MOVE_LEFT   =15; //按钮条向左移动选中项
	public static final int BUTTONBAR_MOVE_RIGHT  =16; //按钮条向右移动选中项
	public static final int BUTTONBAR_SHOW_POPMENU=17; //弹出当前选中Item的菜单项
protected int m_messageType 	   =HINT_MESSAGE ;
protected Object m_messageContent   ="";
/**
 * Leaves the kind as HINT_MESSAGE and the content as an empty string.
 */
public MessageEvent(Object source) {
	super(source);
}
public MessageEvent(Object source, int type, Object content) 
{
	super(source);
	setMessageType(type);
	setMessageContent(content);
}
public Object getMessageContent() 
{
   // A null content, whether passed to the constructor or to setMessageContent, is replaced by an
   // empty string on read and stored back, so callers never get null from here.
   if(m_messageContent==null)
   {
      m_messageContent   ="";
   }
   return m_messageContent;
}
public int getMessageType() {
	return m_messageType;
}
public void setMessageContent(Object newMessageContent) {
	m_messageContent = newMessageContent;
}
public void setMessageType(int newMessageType) {
	m_messageType = newMessageType;
}}

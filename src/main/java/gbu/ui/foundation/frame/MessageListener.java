/*
 * Callback through which components receive each MessageEvent via messageReceived.
 */
package gbu.ui.foundation.frame;

public interface MessageListener extends java.util.EventListener {
	public void messageReceived(MessageEvent e);
}

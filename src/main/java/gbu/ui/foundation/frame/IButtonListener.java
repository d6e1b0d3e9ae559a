/*
 * Callback through which FramePanel receives button-bar clicks as ButtonEvents.
 */
package gbu.ui.foundation.frame;

import java.util.EventListener;

public interface IButtonListener extends EventListener {
	public void buttonClicked(ButtonEvent be);
}

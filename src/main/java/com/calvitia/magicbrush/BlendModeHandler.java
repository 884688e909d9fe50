package com.calvitia.magicbrush;

import java.awt.event.MouseEvent;

/**
 * Told by a {@link BlendModeButton} when the user picked it: first {@code update}, then the press
 * that picked it.
 */
public interface BlendModeHandler {
	void update(Object source);

	/**
	 * Gets the same press that picked the button, after update has run.
	 */
	void handleMouseEvent(MouseEvent e);
}

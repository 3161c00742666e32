package com.cytania.swing.taskpane;

import java.awt.Color;

import javax.swing.Icon;

/**
 * Icon whose look also depends on colour, expansion and content opacity.
 */
public interface TaskPaneIcon extends Icon {
	/**
	 * Flips Icon state between two values
	 */
	void flip();

	Color getForeground();

	void setForeground(Color c);

	/**
	 * Sets expanded state.
	 */
	void setExpanded(boolean value);

	boolean isExpanded();

	boolean isContentOpaque();

	void setContentOpaque(boolean b);
}

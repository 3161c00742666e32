/*
 * Supplies the default button borders for a button panel look and feel. Each getter builds its
 * border once through the matching create method and returns that same object on later calls.
 * Subclasses change the look by overriding only the create methods.
 */
package com.cytania.swing.plaf.basic;

import com.cytania.swing.plaf.BorderUtils;
import com.cytania.swing.plaf.ButtonPanelUI;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

/**
 * Basic Look and Feel for ButtonPanel<br>
 * Creates simple borders for buttons
 */
public class BasicButtonPanelUI extends ButtonPanelUI {
	/**
	 * createUI hands this one instance to every component, so the borders cached by the getters
	 * are shared by all buttons on all panels, and the first button passed in decides them.
	 */
	private final static BasicButtonPanelUI basicButtonPanelUI = new BasicButtonPanelUI();

	public static ComponentUI createUI(JComponent c) {
		return basicButtonPanelUI;
	}

	public Border getBorder(AbstractButton b) {
		if (border == null) {
			border = createBorder(b);
		}
		return border;
	}

	protected Border createBorder(AbstractButton b) {
		return BorderUtils.createBorder(b);
	}

	public Border getRolloverBorder(AbstractButton b) {
		if (rolloverBorder == null) {
			rolloverBorder = createRolloverBorder(b);
		}
		return rolloverBorder;
	}

	protected Border createRolloverBorder(AbstractButton b) {
		return BorderUtils.createRolloverBorder(b);
	}

	public Border getToggleBorder(AbstractButton b) {
		if (toggleBorder == null) {
			toggleBorder = createToggleBorder(b);
		}
		return toggleBorder;
	}

	protected Border createToggleBorder(AbstractButton b) {
		return BorderUtils.createToggleBorder(b);
	}
}

/*
 * Gives button panels Windows-style normal and rollover borders built by BorderUtils. The toggle
 * border is not overridden, so it still comes from the basic UI's createToggleBorder, and createUI
 * returns one shared instance.
 */
package com.cytania.swing.plaf.windows;

import com.cytania.swing.plaf.BorderUtils;
import com.cytania.swing.plaf.basic.BasicButtonPanelUI;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;

public class WindowsButtonPanelUI extends BasicButtonPanelUI {
	private final static WindowsButtonPanelUI windowsButtonPanelUI = new WindowsButtonPanelUI();

	public static ComponentUI createUI(JComponent c) {
		return windowsButtonPanelUI;
	}

	protected Border createRolloverBorder(AbstractButton b) {
		return BorderUtils.createWindowsRolloverBorder(b);
	}

	protected Border createBorder(AbstractButton b) {
		return BorderUtils.createWindowsBorder(b);
	}
}

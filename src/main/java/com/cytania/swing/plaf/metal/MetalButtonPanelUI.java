/*
 * Gives button panels Metal borders. Each create method wraps a Metal button, rollover or toggle
 * border around an inner empty padding border. The lazy caching getters come unchanged from the
 * basic UI, and createUI returns one shared instance.
 */
package com.cytania.swing.plaf.metal;

import com.cytania.swing.plaf.basic.BasicButtonPanelUI;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalBorders;

public class MetalButtonPanelUI extends BasicButtonPanelUI {
	private final static MetalButtonPanelUI metalButtonPanelUI = new MetalButtonPanelUI();

	public static ComponentUI createUI(JComponent c) {
		return metalButtonPanelUI;
	}

	protected Border createRolloverBorder(AbstractButton b) {
		MetalBorders.RolloverButtonBorder outsideBorder = new MetalBorders.RolloverButtonBorder();
		Insets insets = outsideBorder.getBorderInsets(null);
		// The inner padding tops the Metal border's own insets up to 5 on each side: outer insets
		// of 3 on top leave an inner top padding of 2. Wrapping the pair in a BorderUIResource
		// marks it as a border set by the look and feel, not by the application.
		return new BorderUIResource.CompoundBorderUIResource(outsideBorder, new EmptyBorder(5
				- insets.top, 5 - insets.left, 5 - insets.bottom, 5
				- insets.right));
	}

	protected Border createBorder(AbstractButton b) {
		MetalBorders.ButtonBorder outsideBorder = new MetalBorders.ButtonBorder();
		Insets insets = outsideBorder.getBorderInsets(null);
		return new BorderUIResource.CompoundBorderUIResource(outsideBorder, new EmptyBorder(5
				- insets.top, 5 - insets.left, 5 - insets.bottom, 5
				- insets.right));
	}

	protected Border createToggleBorder(AbstractButton b) {
		MetalBorders.ToggleButtonBorder outsideBorder = new MetalBorders.ToggleButtonBorder();
		Insets insets = outsideBorder.getBorderInsets(null);
		return new BorderUIResource.CompoundBorderUIResource(outsideBorder, new EmptyBorder(5
				- insets.top, 5 - insets.left, 5 - insets.bottom, 5
				- insets.right));
	}
}

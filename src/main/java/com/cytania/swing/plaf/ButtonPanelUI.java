package com.cytania.swing.plaf;

import com.cytania.swing.bp.ButtonPanel;
import com.cytania.swing.bp.TabContainer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToggleButton;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

/**
 * Base class for ButtonPanel UI 
 * 
 */
public abstract class ButtonPanelUI extends TabContainerUI {
	protected Border rolloverBorder;
	protected Border border;
	protected Border toggleBorder;

	/**
	 * The same listener is added in installUI and removed in uninstallUI.
	 */
	PropertyHandler handler = new PropertyHandler();
	/**
	 * Stands for a null button border in originalBorders, which cannot hold null values.
	 * resetBorder turns it back into null.
	 */
	protected final Border nullBorder = new EmptyBorder(0, 0, 0, 0);

	/**
	 * @return Border for non-rollover-ed button
	 */
	public abstract Border getBorder(AbstractButton b);

	/**
	 * @return Border for JToggleButton
	 */
	public abstract Border getToggleBorder(AbstractButton b);

	/**
	 * @return Border for rollover-ed button
	 */
	public abstract Border getRolloverBorder(AbstractButton b);

	public void installUI(JComponent c) {
		super.installUI(c);
		ButtonPanel panel = (ButtonPanel) c;
		setBorders(panel);
		panel.addPropertyChangeListener(handler);
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		ButtonPanel panel = (ButtonPanel) c;
		resetBorders(panel);
		panel.removePropertyChangeListener(handler);
	}

	/**
	 * Maps each button to the border it had before its first install.
	 */
	Hashtable originalBorders = new Hashtable();

	public void setBorders(ButtonPanel c) {
		boolean rollover = c.isRollover();
		TabContainer.Tab[] tabs = c.getTabs();

		for (int i = 0; i < tabs.length; i++) {
			final AbstractButton b = tabs[i].getButton();
			// Refreshing the UI first gives the button its current look-and-feel border before
			// installBorder checks it.
			b.updateUI();
			installBorder(b, rollover);
		}
	}

	protected void resetBorders(ButtonPanel c) {
		TabContainer.Tab[] tabs = c.getTabs();

		for (int i = 0; i < tabs.length; i++) {
			final AbstractButton b = tabs[i].getButton();
			resetBorder(b);
		}
	}

	/**
	 * Installs border to AbstractButton.
	 * If current border in AbstractButton is null or UIResource, it will be replaced with 
	 * appropriate border. Otherwise it won't be changed.
	 * 
	 * @param b -
	 *            AbstractButton to set the border
	 * @param rollover -
	 *            boolean parameter showing is this component a rollover
	 */
	public void installBorder(AbstractButton b, boolean rollover) {
		Border border = (Border) originalBorders.get(b);
		Border currentBorder = b.getBorder();
		Border newBorder = null;

		if (currentBorder == null) {
			currentBorder = nullBorder;
		}

		// Only the first install is recorded, so repeated calls keep the original border.
		if (border == null) {
			originalBorders.put(b, currentBorder);
		}

		// Borders set by the user, which are neither null nor UIResource, are left untouched.
		if ((currentBorder == nullBorder) || (currentBorder instanceof UIResource)) {
			if (b instanceof JToggleButton) {
				b.setBorder(getToggleBorder(b));
			}
			else {
				if (rollover) {
					newBorder = getRolloverBorder(b);
				}
				else {
					newBorder = getBorder(b);
				}

				b.setBorder(newBorder);
			}
		}
		// Rollover is updated even when the border was kept.
		b.setRolloverEnabled(rollover);
	}

	/**
	 * Restores border installed into AbstractButton. If the stored Border of
	 * b is null, initial Border is restored with
	 * b.setBorder(null). Otherwise it is restored with
	 * b.setBorder(border)
	 * @param b such that this border installed on
	 */
	public void resetBorder(AbstractButton b) {
		// A button that was never installed yields null here and is given a null border.
		Border border = (Border) originalBorders.remove(b);

		if (border == nullBorder) {
			b.setBorder(null);
		}
		else {
			b.setBorder(border);
		}
	}

	class PropertyHandler implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent e) {
			final String name = e.getPropertyName();
			// A rollover change reapplies the borders to every tab button.
			if (TabContainer.ROLLOVER_PROPERTY == name) {
				ButtonPanel panel = (ButtonPanel) e.getSource();
				setBorders(panel);
				panel.revalidate();
			}
		}
	}
}

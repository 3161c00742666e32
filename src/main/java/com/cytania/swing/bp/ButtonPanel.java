/*
 * A TabContainer that holds one button per Action and picks its UI delegate class from the
 * look-and-feel name. The static block maps the UI class ID to a Windows, Metal or Basic
 * ButtonPanelUI, and it remaps on every UIManager property change. add builds an SToggleButton for
 * a SelectableAction and a JButton for any other Action. The UI installs a border on it, and the
 * button goes in through addTab. Layout changes are refused once the constructor has run.
 */
package com.cytania.swing.bp;

import com.cytania.swing.actions.SelectableAction;
import com.cytania.swing.buttons.SToggleButton;
import com.cytania.swing.layout.RainLayout;
import com.cytania.swing.plaf.ButtonPanelUI;
import com.cytania.swing.plaf.basic.BasicButtonPanelUI;
import com.cytania.swing.plaf.metal.MetalButtonPanelUI;
import com.cytania.swing.plaf.windows.WindowsButtonPanelUI;

import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ButtonPanel extends TabContainer {

	private static final String uiClassID = "ButtonPanelUI";
	int columnCount;
	boolean layoutSet;

	static {
		checkUI();
		// Reruns the mapping after any UIManager property change, for example a look-and-feel
		// switch, so later updateUI calls resolve the matching delegate.
		UIManager.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				checkUI();
			}
		});
	}

	static private void checkUI() {
		// The match is a substring test on the lower-cased name, so a name containing "windows"
		// anywhere selects the Windows delegate.
		String lafName = UIManager.getLookAndFeel().getName().toLowerCase();
		if (lafName.indexOf("windows") != -1) {
			// Only the class name goes into UIManager, which UIManager.getUI resolves through
			// getUIClassID.
			UIManager.put(uiClassID, WindowsButtonPanelUI.class.getName());
		} else if (lafName.indexOf("metal") != -1) {
			UIManager.put(uiClassID, MetalButtonPanelUI.class.getName());
		} else {
			UIManager.put(uiClassID, BasicButtonPanelUI.class.getName());
		}
	}

	public void updateUI() {
		setUI((ButtonPanelUI) UIManager.getUI(this));
	}

	public void setUI(ButtonPanelUI ui) {
		super.setUI(ui);
		// Reapplies the current rollover flag on a later event-dispatch pass, after setUI has
		// returned.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setRollover(isRollover());
			}
		});
	}

	public String getUIClassID() {
		return uiClassID;
	}

	public ButtonPanel() {
		this(true);
	}

	public ButtonPanel(boolean horizontal) {
		super(horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS);
		updateUI();
		// Any setLayout call made before this point, including during the super constructor or
		// updateUI, is let through; after it, setLayout throws.
		layoutSet = true;
		setName("ButtonPanel");
	}

	protected RainLayout createLayout(boolean horizontal) {
		return new RainLayout(
			horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS);
	}

	public void setLayout(LayoutManager mgr) {
		if (!layoutSet) {
			super.setLayout(mgr);
		} else {
			throw new RuntimeException("setting layout not allowed now");
		}
	}

	public AbstractButton addAction(Action a) {
		// Adds the action with the "grow" constraint passed on to addTab.
		return add(a, "grow");
	}

	public AbstractButton add(Action action, Object constraints) {
		AbstractButton button;
		if (action instanceof SelectableAction) {
			button = new SToggleButton((SelectableAction) action);
		} else {
			button = new JButton(action);
			button.setMargin(new Insets(3, 3, 3, 3));
			// Only plain actions have their "rolloverIcon" value, margin and rollover flag
			// applied; toggle buttons skip this branch.
			Icon icon = (Icon) action.getValue("rolloverIcon");
			if (icon != null) {
				button.setRolloverIcon(icon);
			}
			button.setRolloverEnabled(isRollover());
		}
		button.setFocusable(false);
		button.setOpaque(false);
		((ButtonPanelUI) getUI()).installBorder(button, rollover);

		// Stops the button from becoming a root pane's default button.
		if (button instanceof JButton) {
			((JButton) button).setDefaultCapable(false);
		}
		addTab(button, constraints);
		return button;
	}

	public boolean installTabBorder() {
		return false;
	}

	public void setHorizontal(boolean horizontal) {
		setAxis(horizontal ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS);
	}

	protected boolean rotateBorders() {
		return false;
	}

	public boolean isHorizontal() {
		// The panel counts as horizontal only when the inherited axis is X_AXIS.
		return axis == BoxLayout.X_AXIS;
	}

}

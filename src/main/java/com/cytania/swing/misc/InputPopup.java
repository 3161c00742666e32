/*
 * Shows a small borderless window holding a label and a text field next to an owner component, and
 * reports how the input ended to registered action listeners. The window is built on the first
 * showPopup call and reused after that. Enter, Escape and loss of focus each hide it and fire an
 * event, with the canceled flag set before the listeners run so they can read it through
 * isCanceled. All listeners are chained by AWTEventMulticaster into the one actionListener field.
 */
package com.cytania.swing.misc;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicBorders;

/**
 * Popup window with JTextField and optional Icon and String
 *
 */
public class InputPopup {

	/**
	 * getWindow builds a new field and puts it into the window, replacing this one, so only the
	 * field created there takes part in the popup.
	 */
	JTextField input = new JTextField(20);

	JWindow window;

	Component owner;

	JLabel label;

	/**
	 * Null while no listener is registered, otherwise a single listener or a multicaster chain.
	 */
	ActionListener actionListener;

	boolean canceled;

	public InputPopup(Component owner, String msg) {
		this.owner = owner;
		label = new JLabel(msg);
	}

	public InputPopup(Component owner, Icon icon, String msg) {
		this.owner = owner;
		label = new JLabel(msg, icon, SwingConstants.LEFT);
	}

	protected JWindow getWindow() {
		if (window == null) {
			// Owned by the window that holds the owner component, so the popup belongs to that
			// window.
			window = new JWindow(SwingUtilities.getWindowAncestor(owner));
			input = new JTextField(20);
			window.getContentPane().setLayout(new BorderLayout());
			window.getContentPane().add(label, BorderLayout.NORTH);
			window.getContentPane().add(input);
			((JComponent) window.getContentPane()).setBorder(BasicBorders.getInternalFrameBorder());
			window.pack();

			// Losing focus hides the popup and reports the input as canceled
			input.addFocusListener(new FocusAdapter() {

				// Canceled is set before listeners run, so isCanceled reads true inside them; the
				// event carries a null command. A window that Enter or Escape hid has reported
				// already.
				public void focusLost(FocusEvent e) {
					if (!window.isVisible()) {
						return;
					}
					window.setVisible(false);
					canceled = true;
					if (actionListener != null) {
						actionListener.actionPerformed(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, null));
					}
				}
			});
			// Enter passes the text field's own event through unchanged, after clearing canceled,
			// and hides the window only once the listeners return.
			input.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					canceled = false;
					if (actionListener != null) {
						actionListener.actionPerformed(e);
					}
					window.setVisible(false);
				}
			});
			// Bound under WHEN_FOCUSED, so Escape closes the popup only while the text field has
			// focus.
			KeyStroke eks = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
			InputMap imap = input.getInputMap(JComponent.WHEN_FOCUSED);
			imap.put(eks, "closeInput");
			ActionMap amap = input.getActionMap();
			amap.put("closeInput", new AbstractAction("closeInput") {

				public void actionPerformed(ActionEvent e) {
					canceled = true;
					if (actionListener != null) {
						actionListener.actionPerformed(new ActionEvent(input, ActionEvent.ACTION_PERFORMED, null));
					}
					window.setVisible(false);
				}
			});
		}
		return window;
	}

	public void showPopup() {
		JWindow p = getWindow();
		p.setVisible(true);
		// The location is set after the window is shown; setLocationRelativeTo centers the popup
		// on the owner.
		p.setLocationRelativeTo(owner);
	}

	public synchronized void addActionListener(ActionListener l) {
		// AWTEventMulticaster.add returns l itself when no listener was set, so a single listener
		// is called directly.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	/**
	 * False until a cancel happens; afterwards it keeps the result of the most recent Enter,
	 * Escape or focus loss.
	 */
	public boolean isCanceled() {
		return canceled;
	}
}

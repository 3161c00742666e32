/*
 * Shows one toggle button per registered component on a rollover button panel with a balanced
 * layout policy, and keeps each button and its component in step both ways: pressing a button
 * makes its component visible and requests focus for it, and focus reaching a component selects
 * its button. cRegistry links each component to its button, and one shared FocusHandler, added in
 * register and removed in deregister, looks buttons up there.
 */
package com.cytania.swing.bp;

import com.cytania.swing.actions.SelectableAction;
import com.cytania.swing.layout.RainLayout;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Hashtable;

import javax.swing.JToggleButton;

public class TaskBar extends ButtonPanel {

    int axis;

    /**
     * Maps component to button. Registering a component again replaces its entry, while the
     * earlier button stays on the panel.
     */
    Hashtable cRegistry = new Hashtable();

    FocusHandler focusHandler = new FocusHandler(this);

    public TaskBar(int axis) {
        super();
        setName("TaskBar");
        setAxis(axis);
        layout.setLayoutPolicy(RainLayout.BALANCED_POLICY);
        setRollover(true);
    }

    public void register(final Component c, String name) {
        SelectableAction a = new SelectableAction(name) {
            public void actionPerformed(ActionEvent e) {
                // deregister runs it with REMOVE_COMMAND, which leaves c as it is.
                if (!REMOVE_COMMAND.equals(e.getActionCommand())) {
                    c.setVisible(true);
                    c.requestFocus();
                }
            }
        };
        JToggleButton b = new JToggleButton(a);
        add(b);
        cRegistry.put(c, b);
        c.addFocusListener(focusHandler);
    }

    public void deregister(Component c) {
        // An unregistered component finds no button, and nothing changes.
        JToggleButton b = (JToggleButton) cRegistry.remove(c);
        if (b != null) {
            removeTab(b);
            c.removeFocusListener(focusHandler);
        }
    }

    private static class FocusHandler extends FocusAdapter {
        private final TaskBar taskBar;

        private FocusHandler(TaskBar taskBar) {
            this.taskBar = taskBar;
        }

        /**
         * Selects the component's tab when focus reaches it some other way; selecting also runs
         * the action, which requests focus again.
         */
        public void focusGained(FocusEvent e) {
            JToggleButton b = (JToggleButton) taskBar.cRegistry.get(e.getComponent());
            if (b != null) {
                if (!b.isSelected()) {
                    taskBar.setSelectedTab(taskBar.getTabFor(b));
                }
            }
        }
    }
}

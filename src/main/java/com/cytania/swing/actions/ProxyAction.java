/*
 * Wraps another Action: values put on the proxy win, missing ones come from the wrapped action,
 * and firing passes straight through.
 */
package com.cytania.swing.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Stands for another action: it shows the wrapped action's values, such as its name and icon,
 * unless a value is put on the proxy itself, and passes actionPerformed on to it.
 */
public class ProxyAction extends AbstractAction {
    public Action action;

    public ProxyAction(Action action) {
        this.action = action;
    }

    public Object getValue(String key) {
        Object value = super.getValue(key);
        // A key set to null on the proxy counts as unset, so the wrapped action's value shows
        // through.
        return value != null ? value : action.getValue(key);
    }

    public void actionPerformed(ActionEvent e) {
        action.actionPerformed(e);
    }
}

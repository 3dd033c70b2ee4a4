/*
 * Wraps a single newComer boolean behind a getter and setter.
 */
package com.ralrobex.hired.entity;

public class NewComer {
    private boolean newComer;

    public boolean isNewComer() {
        return newComer;
    }

    public void setNewComer(boolean newComer) {
        this.newComer = newComer;
    }
}

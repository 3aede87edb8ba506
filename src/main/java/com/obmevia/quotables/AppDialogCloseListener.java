/*
 * Callback that a dialog calls with the BUTTON_ id that closed it.
 */
package com.obmevia.quotables;

public abstract class AppDialogCloseListener {
    AppDialogCloseListener(){}
    public abstract void onClose(int nButton);
}

/*
 * Callback that DialogAbout invokes after its OK button closes.
 */
package com.obmevia.quotables;

abstract public class DialogOKCancelListener {

    DialogOKCancelListener() {
    }

    abstract public void onDismisListener();

}

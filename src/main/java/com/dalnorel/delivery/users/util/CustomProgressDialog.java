/*
 * Builds its content in the constructor, so a new instance is ready to show; setCancelable(false)
 * keeps the back key from closing it.
 */
package com.dalnorel.delivery.users.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A spinner in a dialog that the user can't dismiss, shown while a screen waits.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}

/*
 * Builds a spinner-and-text dialog in code, shows it and keeps the latest one in dialog so callers
 * can close it.
 */
package com.calderel.selfmandi.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small non-cancelable dialog with a spinner and a line of text; callers dismiss it through the
 * dialog field.
 */
public class CustomProgressBar {
    public Dialog dialog;

    public Dialog show(Context context, CharSequence title) {
        // 16dp converted to pixels; on a screen with density 2.0 it is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(16);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        // Each call creates a new dialog and overwrites the field.
        dialog = new Dialog(context);
        // Must come before setContentView, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}

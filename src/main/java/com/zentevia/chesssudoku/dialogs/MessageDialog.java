package com.zentevia.chesssudoku.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.l;

/**
 * Shows the title, message and icon resource ids stored under "TITLE", "MSG" and "ICON", with a
 * single OK button.
 */
public class MessageDialog extends l {

    private int titleRes;
    private int messageRes;
    private int iconRes;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so all three ids must be supplied.
        titleRes = i().getInt("TITLE");
        messageRes = i().getInt("MSG");
        iconRes = i().getInt("ICON");
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(l())
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, new MessageDialogOkListener(this)).create();
        return dialog;
    }

    @Override
    public void g() {
        // clear the dismiss message of a retained dialog before its view goes away
        if ((b() != null) && s()) {
            b().setDismissMessage(null);
        }
        super.g();
    }

}

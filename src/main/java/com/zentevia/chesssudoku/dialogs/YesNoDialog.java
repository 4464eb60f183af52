package com.zentevia.chesssudoku.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.l;

/**
 * Asks a yes/no question and passes the answer to the hosting activity through YesNoListener.
 */
public class YesNoDialog extends l {

    private int titleRes;
    private int messageRes;
    private int iconRes;

    @Override
    public void a(Activity activity) {
        super.a(activity);
        // Fails when the dialog is attached, not on a later button press, if the activity cannot
        // receive the answer.
        if (!(activity instanceof YesNoListener)) {
            throw new ClassCastException(activity.toString() + " must implement YesNoListener");
        }
    }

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
                .setPositiveButton(android.R.string.ok, new YesNoYesListener(this))
                .setNegativeButton(android.R.string.no, new YesNoNoListener(this)).create();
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

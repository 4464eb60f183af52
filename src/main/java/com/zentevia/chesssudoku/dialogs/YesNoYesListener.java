/*
 * Positive-button handler for YesNoDialog. It forwards the click to the host activity's onYes,
 * which YesNoDialog.onAttach has checked.
 */
package com.zentevia.chesssudoku.dialogs;

import android.content.DialogInterface;

class YesNoYesListener implements DialogInterface.OnClickListener {

    final YesNoDialog dialog;

    YesNoYesListener(YesNoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ((YesNoListener) dialog.getActivity()).onYes();
    }
}

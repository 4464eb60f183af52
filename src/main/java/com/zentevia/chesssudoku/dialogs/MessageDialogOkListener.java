/*
 * OK-button handler for MessageDialog with an empty onClick, so pressing OK only closes the
 * dialog.
 */
package com.zentevia.chesssudoku.dialogs;

import android.content.DialogInterface;

class MessageDialogOkListener implements DialogInterface.OnClickListener {

    final MessageDialog dialog;

    MessageDialogOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }

}

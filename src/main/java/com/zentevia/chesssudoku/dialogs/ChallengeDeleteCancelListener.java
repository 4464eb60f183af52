/*
 * Negative-button handler for the delete confirmation. It does nothing, so nothing is deleted or
 * reported; the AlertDialog simply closes.
 */
package com.zentevia.chesssudoku.dialogs;

import android.content.DialogInterface;

class ChallengeDeleteCancelListener implements DialogInterface.OnClickListener {
    final ChallengeDeleteDialog dialog;

    ChallengeDeleteCancelListener(ChallengeDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
    }
}

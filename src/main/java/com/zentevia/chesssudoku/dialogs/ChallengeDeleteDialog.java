package com.zentevia.chesssudoku.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.l;
import com.zentevia.chesssudoku.R;

/**
 * Confirmation dialog for deleting the challenge whose id is stored under "CHALLENGE_ID".
 */
public class ChallengeDeleteDialog extends l {

    long challengeId;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        // Bundle.getLong returns 0 when the key is absent, so the caller must supply the id.
        challengeId = i().getLong("CHALLENGE_ID");
    }

    @Override
    public Dialog c(Bundle savedInstanceState) {
        // Only the positive button deletes. The negative button adds nothing beyond closing the
        // dialog.
        Dialog dialog = new AlertDialog.Builder(l())
                .setIcon(R.drawable.ic_action_discard)
                .setTitle(R.string.custom_challenge_delete_confirm_title)
                .setMessage(R.string.custom_challenge_delete_confirm_message)
                .setPositiveButton(android.R.string.ok, new ChallengeDeleteOkListener(this))
                .setNegativeButton(android.R.string.no, new ChallengeDeleteCancelListener(this)).create();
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

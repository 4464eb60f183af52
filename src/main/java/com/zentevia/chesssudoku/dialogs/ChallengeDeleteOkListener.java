/*
 * Runs the actual deletion when the user confirms. It then tells the dialog's target fragment
 * which challenge was removed and closes the dialog.
 */
package com.zentevia.chesssudoku.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;

class ChallengeDeleteOkListener implements DialogInterface.OnClickListener {
    final ChallengeDeleteDialog dialog;

    ChallengeDeleteOkListener(ChallengeDeleteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ChallengeDatabaseHelper challengeDb = ChallengeDatabaseHelper.getInstance();
        // The challenge is looked up by id first, and the found record is passed to
        // deleteChallenge.
        challengeDb.deleteChallenge(challengeDb.findChallengeById(dialog.challengeId));
        Intent intent = new Intent();
        // The deleted id goes back to the caller under the same CHALLENGE_ID key that carried it
        // in.
        intent.putExtra("CHALLENGE_ID", dialog.challengeId);
        // Result code 1 goes straight to the target fragment, so a target must be set on the
        // dialog before it is shown.
        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), 1,
                intent);
        dialog.dismiss();
    }
}

/*
 * Applies the rename chosen in RenameChallengeDialog. It compares the typed text with the current
 * and default names, stores the new name or clears it, and saves and notifies the target fragment
 * only when the stored name really changes.
 */
package com.zentevia.chesssudoku.dialogs;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;

class RenameChallengeListener implements DialogInterface.OnClickListener {

    final RenameChallengeDialog owner;
    private final String defaultName;
    private final Challenge challenge;
    private final EditText editTextChallengeName;
    private final String currentName;

    RenameChallengeListener(RenameChallengeDialog owner, EditText editTextChallengeName, final String defaultName, Challenge challenge, String currentName) {
        this.owner = owner;
        this.editTextChallengeName = editTextChallengeName;
        this.defaultName = defaultName;
        this.challenge = challenge;
        this.currentName = currentName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Text is taken as typed and not trimmed, so spaces count as a new name.
        String newName = editTextChallengeName.getText().toString();
        boolean changedName;
        // Typing nothing or the default text both mean "no custom name", so the name is stored as
        // null.
        if (newName.length() == 0 || newName.equals(defaultName)) {
            // delete name
            challenge.setName(null);
            Log.i("RenameChallengeDialog", "Delete challenge name " + currentName);
            // Clearing is only a change if a custom name existed. When currentName already equals
            // defaultName, nothing is saved.
            changedName = !currentName.equals(defaultName);
        } else if (!newName.equals(currentName)) {
            // modify name
            challenge.setName(newName);
            Log.i("RenameChallengeDialog", "Rename challenge from " + currentName + " to " + newName);
            changedName = true;
        } else {
            changedName = false;
        }
        // When the name is unchanged, nothing is saved and the target is not notified.
        if (changedName) {
            ChallengeDatabaseHelper.getInstance().saveChallenge(challenge);
            // Result code 1 is sent with the hosting activity's own intent, not a new one, so no
            // extra data travels with it.
            owner.getTargetFragment().onActivityResult(owner.getTargetRequestCode(), 1, owner.getActivity().getIntent());
            owner.dismiss();
        }
    }

}

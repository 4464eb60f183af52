/*
 * Lets the user edit a custom challenge's name. The dialog loads the challenge by the id in its
 * arguments, pre-fills the text field and shows the keyboard. On OK it hands the field, the
 * challenge and both the current and default names to RenameChallengeListener, which decides
 * whether anything changed and saves.
 */
package com.zentevia.chesssudoku.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import com.zentevia.chesssudoku.R;
import com.zentevia.chesssudoku.db.ChallengeDatabaseHelper;
import com.zentevia.chesssudoku.db.gen.Challenge;

public class RenameChallengeDialog extends DialogFragment {
    private long challengeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id must refer to an existing challenge, because onCreateDialog reads its name and
        // number without a null check.
        challengeId = getArguments().getLong("CHALLENGE_ID");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // No parent is given; the view gets its place through setView on the builder.
        View renameView = layoutInflater.inflate(R.layout.edit_challenge_name_dialog, null);

        Challenge challenge = ChallengeDatabaseHelper.getInstance()
                .findChallengeById(challengeId);

        EditText editTextChallengeName = (EditText) renameView.findViewById(R.id.editTextChallengeName);
        // A null name means the challenge has no custom name.
        final String originalName = challenge.getName();
        // The default name is the formatted challenge string with this challenge's number. It is
        // what the user sees when no name is stored.
        final String defaultName = context.getResources().getString(
                R.string.challenge, challenge.getNumber());
        // For example, an unnamed challenge shows its default name, while a named one shows its
        // stored name.
        final String currentName = (originalName != null) ? originalName : defaultName;
        editTextChallengeName.setText(currentName);
        // Puts the cursor at the end of the pre-filled text so typing appends to it.
        editTextChallengeName.setSelection(currentName.length());

        // The negative button has a null listener, so Cancel only closes the dialog and saves
        // nothing.
        return new AlertDialog.Builder(getActivity())
                .setView(renameView)
                .setTitle(R.string.custom_challenge_rename)
                .setPositiveButton(R.string.ok, new RenameChallengeListener(this, editTextChallengeName, defaultName, challenge, currentName))
                .setNegativeButton(R.string.cancel, null).setInverseBackgroundForced(true).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks the window to open the soft keyboard as soon as the dialog shows, so the name can
        // be edited at once.
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // clear the dismiss message of a retained dialog before its view goes away
        if ((getDialog() != null) && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}

/*
 * Confirmation dialog for deleting a stored custom challenge. The challenge id comes in through
 * the fragment arguments, and the OK listener reads it back from this dialog to delete the
 * challenge and notify the target fragment.
 */
package com.zentevia.chesssudoku.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import com.zentevia.chesssudoku.R;

public class ChallengeDeleteDialog extends DialogFragment {

    /**
     * Package-private so ChallengeDeleteOkListener can read the id directly.
     */
    long challengeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must hold the id under CHALLENGE_ID. Bundle.getLong yields 0 when the key is
        // absent.
        challengeId = getArguments().getLong("CHALLENGE_ID");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Both button listeners get this fragment so they can reach challengeId and the target
        // fragment.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_action_discard)
                .setTitle(R.string.custom_challenge_delete_confirm_title)
                .setMessage(R.string.custom_challenge_delete_confirm_message)
                .setPositiveButton(android.R.string.ok, new ChallengeDeleteOkListener(this))
                .setNegativeButton(android.R.string.no, new ChallengeDeleteCancelListener(this)).create();
        return dialog;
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

/*
 * Two-button confirmation dialog whose host activity must implement YesNoListener. Title, message
 * and icon come from resource ids in the arguments. Each button's listener casts the activity and
 * calls onYes or onNo.
 */
package com.zentevia.chesssudoku.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class YesNoDialog extends DialogFragment {

    private int titleRes;
    private int messageRes;
    private int iconRes;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejecting a wrong host at attach time means the button listeners' later cast cannot fail
        // for this activity.
        if (!(activity instanceof YesNoListener)) {
            throw new ClassCastException(activity.toString() + " must implement YesNoListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same TITLE, MSG and ICON argument keys as MessageDialog; absent keys give 0.
        titleRes = getArguments().getInt("TITLE");
        messageRes = getArguments().getInt("MSG");
        iconRes = getArguments().getInt("ICON");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(iconRes)
                .setTitle(titleRes)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, new YesNoYesListener(this))
                .setNegativeButton(android.R.string.no, new YesNoNoListener(this)).create();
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

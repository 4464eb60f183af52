/*
 * Generic one-button message dialog. Its title, message and icon are resource ids passed in the
 * fragment arguments and read once in onCreate.
 */
package com.zentevia.chesssudoku.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public class MessageDialog extends DialogFragment {

    private int titleRes;
    private int messageRes;
    private int iconRes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keys TITLE, MSG and ICON must hold resource ids. A missing key gives 0.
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
                .setPositiveButton(android.R.string.ok, new MessageDialogOkListener(this)).create();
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

/*
 * Callback that the host activity of YesNoDialog implements to receive the choice.
 */
package com.zentevia.chesssudoku.dialogs;

public interface YesNoListener {
    void onYes();

    void onNo();
}

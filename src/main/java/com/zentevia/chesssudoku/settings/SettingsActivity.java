package com.zentevia.chesssudoku.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.zentevia.chesssudoku.R;

/**
 * Edits the default preferences that GameSettings reads for new custom challenges.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
    }
}

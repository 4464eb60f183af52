/*
 * Shows the how-to-play string as a single TextView, padded by a dimension resource, inside a
 * ScrollView so that text longer than the screen can scroll; the view tree is built in code with
 * no layout file.
 */
package com.zentevia.chesssudoku.instructions;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zentevia.chesssudoku.R;

/**
 * The help screen: one text on how to play.
 */
public class InstructionsActivity extends AppCompatActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(R.string.instructions_text);
		int padding = getResources().getDimensionPixelSize(R.dimen.instructions_padding);
		text.setPadding(padding, padding, padding, padding);
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}

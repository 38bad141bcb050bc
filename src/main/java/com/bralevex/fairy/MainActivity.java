/*
 * Wires the launcher's two buttons. Start sends a plain intent to SeasonView. Restore sends
 * ChapterView an intent marked restore_view with a zero text size, and ChapterView finds the saved
 * book and row by itself.
 */
package com.bralevex.fairy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * The launcher: Start opens the book list, Restore reopens the book and row that ChapterView
 * saved when it was left.
 */
public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Button start = (Button)findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SeasonView.class));
			}
		});
		Button restore = (Button)findViewById(R.id.restore);
		restore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this, ChapterView.class);
				// This intent carries no season or position extras, so ChapterView must take the
				// book from what it saved earlier rather than from this intent.
				intent.putExtra("action", "restore_view");
				// A text size of 0 tells ChapterView to keep the default size.
				intent.putExtra("textsize", 0f);
				startActivity(intent);
			}
		});
	}
}

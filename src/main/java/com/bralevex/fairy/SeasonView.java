/*
 * Lists the four book titles and opens ChapterView for the one tapped, as a normal launch with the
 * default text size. Its menu shows the row index that ChapterView last saved on pause.
 */
package com.bralevex.fairy;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.bralevex.fairy.adaptor.SeasonArrayAdapter;

public class SeasonView extends ListActivity {
	/**
	 * The order and text must match ChapterView, which maps these titles to book numbers 1 to 4
	 * and so to readBook's resources.
	 */
	static final String[] SEASON_LIST = new String[] { "Grimms' Fairy Tales",
		"Andersen's Fairy Tales Part I", "Andersen's Fairy Tales Part II", "Andersen's Fairy Tales Part III"};
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setListAdapter(new SeasonArrayAdapter(this, SEASON_LIST));
	  }
	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id) {
		  Intent intent=new Intent(v.getContext(), ChapterView.class);
		  intent.putExtra("action", "normal_view");
		  intent.putExtra("season", SEASON_LIST[position]);
		  // ChapterView numbers books from 1, so row 0 gives 1, the grimm resource.
		  int real_position=position+1;
		  intent.putExtra("position", real_position);
		  // An int 0, which ChapterView's getFloat reads as the default size 0f.
		  intent.putExtra("textsize", 0);
	      startActivity(intent);
	  }
	  @Override
	  public boolean onCreateOptionsMenu(Menu menu) {
		  getMenuInflater().inflate(R.menu.page_view, menu);
		  return true;
	  }
	  @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		  	switch(item.getItemId()) {
	  	    case R.id.current:
				// Reads "currentitem", which ChapterView.onPause saves in ChapterView's own
				// preferences, with 0 when it is unset.
				SharedPreferences sharepreferences = getSharedPreferences("ChapterView", MODE_PRIVATE);
	  			int current=sharepreferences.getInt("currentitem", 0);
	  			// Shows only the raw row number, without the book title.
	  			Toast.makeText(SeasonView.this, ""+current, Toast.LENGTH_LONG).show();
	  	    break;
	  		}
			return true;
	  	}
	}

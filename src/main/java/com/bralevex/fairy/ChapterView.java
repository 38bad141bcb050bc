/*
 * Shows one of four bundled tale collections as a scrolling list of paragraph entries, with a
 * banner ad, bookmarks and a text size setting. onCreate picks the book and the starting entry
 * from the launch intent's "action" extra. It reads them either from other extras or from the
 * position onPause last saved in this activity's preferences, then readBook rebuilds paragraphs
 * from the raw text. Bookmarks, the last-read spot and an ad counter all share that one
 * preferences store and are told apart only by key names. Changing the size or opening a bookmark
 * edits the current intent, finishes this instance and starts it again, so onCreate is the only
 * place the list is built.
 */
package com.bralevex.fairy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChapterView extends Activity implements AdListener {
	private static final String PUBLISHER_ID = "YOUR_ADMOB_PUBLISHER_ID";
	/**
	 * Created in onCreate and kept so that onDismissScreen can remove the same view from the
	 * layout.
	 */
	private AdView adView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//Full Screen
		setContentView(R.layout.chapter_view);
		Bundle extras = getIntent().getExtras();
        String action=extras.getString("action");
        // A missing key, or the int 0 that SeasonView and the bookmark View button put, gives the
        // Bundle default 0f here, which selects the plain adapter below; only setSize stores a
        // real float.
        float size=extras.getFloat("textsize");
        // There are three launch modes: "bookmark_view" takes the book and entry from extras,
        // "restore_view" takes them from saved preferences, and any other action takes the title
        // and 1-based book number from extras.
        if(action.equals("bookmark_view")){
        	String season=extras.getString("season");
    		int current=extras.getInt("item");
    		setTitle(season);
    		int position;
        	// Titles map to readBook numbers 1 to 3 in SeasonView's list order; any other title,
        	// an empty one included, falls through to 4.
        	if(season.equals("Grimms' Fairy Tales")){
        		position=1;
        	}
        	else{
        		if(season.equals("Andersen's Fairy Tales Part I")){
        			position=2;
        		}
        		else{
        			if(season.equals("Andersen's Fairy Tales Part II")){
        				position=3;
        			}
        			else{
        				position=4;
        			}
        		}
        	}
    		// Stays empty if reading fails, so the split below then yields one blank entry.
    		String strLine="";
    		try {
				strLine = readBook(position);
			} catch (IOException e) {
				e.printStackTrace();
			}
            // Each entry is one rebuilt paragraph; split drops the empty string after the final
            // newline, so "A tale.\nThe end.\n" gives two entries.
            String[] entries = strLine.split("\n");
    		ListView new_listview=(ListView)findViewById(R.id.listchapter);
    		// Size 0 keeps the platform's default row text size; any other value is applied in
    		// scaled pixels to every row as it is built.
    		if(size==0){
    			new_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
    		}
    		else{
    			new_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries) {
        		@Override
        		public View getView(int position, View convertView, ViewGroup parent) {
        			// The base adapter inflates or reuses the row and fills in its text, and then
        			// only the size is changed.
        			View view = super.getView(position, convertView, parent);
        			// Get a reference to the TextView item in question
        			TextView tv = (TextView) view.findViewById(android.R.id.text1);
        			tv.setTextSize(size);
        			return view;	
        		}
    		});
    		}		
			// Scrolls so that the saved entry index is at the top; the index is the first visible
			// row that showPopup recorded.
			new_listview.setSelection(current); 			     			   			
		}
        else{
        	if(action.equals("restore_view")){
        		// This is the same store that onPause writes; the defaults give entry 0 and an
        		// empty title, which the chain below maps to book 4.
        		SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
    			int current=sharepreferences.getInt("currentitem", 0);
    			String season=sharepreferences.getString("currentitem_season", "");
        		setTitle(season);
        		int position;
            	if(season.equals("Grimms' Fairy Tales")){
            		position=1;
            	}
            	else{
            		if(season.equals("Andersen's Fairy Tales Part I")){
            			position=2;
            		}
            		else{
            			if(season.equals("Andersen's Fairy Tales Part II")){
            				position=3;
            			}
            			else{
            				position=4;
            			}
            		}
            	}
        		String strLine="";
        		try {
					strLine = readBook(position);
				} catch (IOException e) {
					e.printStackTrace();
				}
                String[] entries = strLine.split("\n");
        		ListView new_listview=(ListView)findViewById(R.id.listchapter);
        		if(size==0){
        			new_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
        		}
        		else{
        		new_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries) {
            		@Override
            		public View getView(int position, View convertView, ViewGroup parent) {
            			View view = super.getView(position, convertView, parent);
            			// Get a reference to the TextView item in question
            			TextView tv = (TextView) view.findViewById(android.R.id.text1);
            			tv.setTextSize(size);
            			return view;	
            		}
        		});
        		}
    			// Returns to the row that was first visible when this activity last paused.
    			new_listview.setSelection(current);   					
        	}
        	else{
        		// Normal launch from SeasonView; no selection is set, so the list opens at its
        		// first entry.
        		String season=extras.getString("season");
        		setTitle(season);
        		// A 1-based number that goes straight to readBook, with no title lookup.
        		int position=extras.getInt("position");
        		String strLine="";
        		try {
					strLine = readBook(position);
				} catch (IOException e) {
					e.printStackTrace();
				}
                String[] entries = strLine.split("\n");
        		ListView new_listview=(ListView)findViewById(R.id.listchapter);
        		if(size==0){
        			new_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries));
        		}
        		else{
        		new_listview.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, entries) {
            		@Override
            		public View getView(int position, View convertView, ViewGroup parent) {
            			View view = super.getView(position, convertView, parent);
            			// Get a reference to the TextView item in question
            			TextView tv = (TextView) view.findViewById(android.R.id.text1);
            			tv.setTextSize(size);
            			return view;	
            		}
        		});
        		}
        	}
        	
        }
		// Create ad
		adView = new AdView(this, AdSize.BANNER, PUBLISHER_ID);
		
		// Set this Activity to listen for Ad events
		adView.setAdListener(this);
		
		// Add the ad view to our parent layout
		RelativeLayout relLayout = (RelativeLayout)findViewById(R.id.relativeLayout);
		relLayout.addView(adView);
		
		// Create and set ad request
		AdRequest adReq = new AdRequest();
		// Marks the emulator as a test device, so it is served test ads.
		adReq.addTestDevice(AdRequest.TEST_EMULATOR);
				
		// Loading is asynchronous; onReceiveAd or onFailedToReceiveAd is called later through the
		// listener set above.
		adView.loadAd(adReq);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each of the four ids opens one feature; any other item is ignored but still reported as
		// handled by the true below.
		switch(item.getItemId()) {
	    case R.id.bookmark:
	    	listbookmarks();
	    break;
	    case R.id.playstore:
	    	goplaystore();
	    break;
	    case R.id.bookmark_handle:
	    	showPopup();	    	
	    break;
	    case R.id.set_size:
	    	sizePopup();
	    break;
		}
		return true;
	}
	/**
	 * Numbers 1, 2 and 3 open the grimm, andersen and andersen2 raw resources, and any other
	 * number opens andersen3; lines are rejoined so that each returned line is one paragraph.
	 */
	public String readBook(int position) throws IOException {    
	    String str = "";
	    InputStream is;
	    if(position==1){
	    	is = this.getResources().openRawResource(R.drawable.grimm);
	    }
	    else{
	    	if(position==2){
	    		is = this.getResources().openRawResource(R.drawable.andersen);
	    	}
	    	else{
	    		if(position==3){
	    			is = this.getResources().openRawResource(R.drawable.andersen2);	    			
	    		}
	    		else{
	    			is = this.getResources().openRawResource(R.drawable.andersen3);		    			
	    		}
	    	}
	    }
	    StringBuffer buf = new StringBuffer();	    
	    // Decodes with the platform default charset; 8912 is only the buffer size in chars.
	    BufferedReader reader = new BufferedReader(new InputStreamReader(is),8912);
	    if (is!=null) {
	        // Join wrapped lines; a line ending in sentence punctuation ends an entry
	        while ((str = reader.readLine()) != null) {
	        	String realline=str.trim();
	        	// For example, "Once upon" followed by "a time." gives "Once upon a time.\n"; a
	        	// final line without such punctuation leaves a trailing space and no newline, yet
	        	// it still forms the last entry.
	        	if(realline.endsWith(".") || realline.endsWith("\"") || realline.endsWith("'") || realline.endsWith("?") || realline.endsWith("!")){
	        		// The test uses the trimmed text, but the untrimmed line is appended, so its
	        		// own leading and trailing spaces stay in the entry.
	        		buf.append(str + "\n" );	        		
	        	}
	        	else{
	        		buf.append(str + " " );
	        	}	            
	        } 
	        is.close(); 		    
	    }	     
	    return buf.toString();
	}
	/**
	 * Every preference key is a bookmark name except those containing "_season" or "currentitem"
	 * and the ad counter "current_announce". A bookmark name containing either text, or named
	 * "current_announce", is therefore never listed.
	 */
	private void listbookmarks(){
		// Lists names from the same store that onPause and onReceiveAd also write.
		final SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
		List<String> tokens=new ArrayList<String>();
		Map<String, ?>  keys=sharepreferences.getAll();
		for(Map.Entry<String,?> entry : keys.entrySet()){
			String key=entry.getKey();
			if(key.contains("_season") || key.contains("currentitem") || key.equals("current_announce")){
				// not add this key to token
			}
			else{
				tokens.add(key);
			}			
	    }
		// Final so that the button handlers can index it by the checked row, since the dialog list
		// is built from this same array.
		final String[] items = tokens.toArray(new String[tokens.size()]);
		new AlertDialog.Builder(this)
		.setTitle("Bookmark Manage")
		.setPositiveButton("View", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		    	 // A value of -1 means no row is checked, so pressing View then does nothing
		    	 // beyond closing the dialog.
		    	 int selectedPos = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
		    	 if(selectedPos<0){
		    		 return;
		    	 }
		    	 SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
		    	 // Reads the two keys that showPopup wrote for that name.
		    	 String season = sharepreferences.getString(items[selectedPos]+"_season", null);
		    	 int item=sharepreferences.getInt(items[selectedPos], 0);		    	 
		    	 // Reuses the current intent, so other extras carry over; textsize is reset to the
		    	 // int 0, which onCreate reads as 0f, the default size.
		    	 Intent intent = getIntent();
		         intent.putExtra("action", "bookmark_view");
		         intent.putExtra("item", item);
		         intent.putExtra("season", season);
		         intent.putExtra("textsize", 0);
		         // finish followed by startActivity replaces this screen with a fresh instance
		         // whose onCreate builds the bookmarked book at the saved entry.
		         finish();
		         startActivity(intent);  
		      }
		  })
		  .setNeutralButton("Delete", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int id) {
		    	  int selectedPos = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
		    	  if(selectedPos<0){
		    		  return;
		    	  }
		    	  SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
		    	  SharedPreferences.Editor editor = sharepreferences.edit();
		    	  // Both keys of the bookmark are removed in one commit; the list shows the change
		    	  // only when the dialog is opened again.
		    	  editor.remove(items[selectedPos]);
		    	  String season_share=items[selectedPos]+"_season";
		    	  editor.remove(season_share);
		    	  if(editor.commit()==true){
		    		  Toast.makeText(ChapterView.this, "Successful!", Toast.LENGTH_LONG).show();
		    	  }
		    	  else{
		    		  Toast.makeText(ChapterView.this, "Problem when handle!", Toast.LENGTH_LONG).show();
		    	  }
		      }
		  })
		  .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {
		      }
		  })
		  .setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int which) {
		        	
		        }
		  })
		  .create().show();
	}
	
	/**
	 * Reads the app-private file settings.dat and joins its lines with no separator, so "a" and
	 * "b" give "ab"; a read error returns whatever was gathered so far, possibly empty.
	 */
	public String readSavedData() {
        String data = "";
        try {
        FileInputStream fIn = openFileInput("settings.dat");
        InputStreamReader isr = new InputStreamReader(fIn);
        BufferedReader buffreader = new BufferedReader(isr);
        String readString = buffreader.readLine();
        while (readString != null) {
        data += readString;
        readString = buffreader.readLine();
        }
        isr.close();
        } catch (IOException ioe) { ioe.printStackTrace(); }
        return data;
        }
	
	/**
	 * Reads a file by path into one array element per line, with line endings removed; an empty
	 * file gives an empty array, and open or read errors propagate to the caller.
	 */
	public String[] readLines(String filename) throws IOException {
	    FileReader fileReader = new FileReader(filename);
	    BufferedReader bufferedReader = new BufferedReader(fileReader);
	    List<String> lines = new ArrayList<String>();
	    String line = null;
	    while ((line = bufferedReader.readLine()) != null) {
	        lines.add(line);
	    }
	    bufferedReader.close();
	    return lines.toArray(new String[lines.size()]);
	}
	
	/**
	 * Saves the first visible row and the book title on every pause, so that a "restore_view"
	 * launch reopens the last place read.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
		String season;
		Bundle extras = getIntent().getExtras();
		String action=extras.getString("action");
		 // A restore launch carries no season extra, so the previously saved title is read back
		 // and kept.
		 if(action.equals("restore_view")){
			 season = sharepreferences.getString("currentitem_season", "");
		 }			
		 else{
			season=extras.getString("season");			 
		 }	
		SharedPreferences.Editor editor = sharepreferences.edit();
		ListView new_listview=(ListView)findViewById(R.id.listchapter);
		// This is the first visible row, not a selected one; it is the index that setSelection
		// uses on restore.
		int currentitem = new_listview.getFirstVisiblePosition();
		editor.putInt("currentitem", currentitem);
		editor.putString("currentitem_season", season);
		editor.commit();
	}
	
	/**
	 * Saves the current first visible row under the typed name, and the title under the name plus
	 * "_season"; a repeated name overwrites the earlier bookmark.
	 */
	private void showPopup() {
		final EditText input = new EditText(this);
	       AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
	       helpBuilder.setMessage("Set name for this Bookmark");
	       helpBuilder.setPositiveButton("Set Bookmark", 
	               new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                	// The title is the book's on every action, "restore_view" too.
	                	String season=getTitle().toString();
	                	ListView new_listview=(ListView)findViewById(R.id.listchapter);
	                	int current_position = new_listview.getFirstVisiblePosition();
	                	String value=input.getText().toString();
	                	String season_share=value+"_season";
	                	SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
	                	SharedPreferences.Editor editor = sharepreferences.edit();
	                	editor.putInt(value, current_position);
	                	editor.putString(season_share, season);
	                	if(editor.commit()==true){
	                		Toast.makeText(ChapterView.this, "Successful!", Toast.LENGTH_LONG).show();
	                	}
	                	else{
	                		Toast.makeText(ChapterView.this, "Problem when handle!", Toast.LENGTH_LONG).show();
	                	}	                	
	                   }
	               });
	       helpBuilder.setNegativeButton("Cancel", 
	               new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                   }
	               });

	       // A one-line field stops Enter from adding a newline to the name.
	       input.setSingleLine();
	       helpBuilder.setView(input);
	       AlertDialog helpDialog = helpBuilder.create();
	       helpDialog.show();
	   }
	/**
	 * Text that Float.parseFloat rejects closes the dialog with no change; a number such as "18"
	 * restarts the screen at 18 sp, and "0" returns to the default size.
	 */
	private void sizePopup() {
		final EditText input_size = new EditText(this);
	       AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
	       helpBuilder.setMessage("Set Text Size");
	       helpBuilder.setPositiveButton("Set Size", 
	               new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                	String sizetxt=input_size.getText().toString();
	                	float size;
	                	try {
	                		size=Float.parseFloat(sizetxt);
	                	} catch (NumberFormatException e) {
	                		return;
	                	}
	                	setSize(size);
	                	Toast.makeText(ChapterView.this, "Size: "+size, Toast.LENGTH_LONG).show();
	                   }
	               });
	       helpBuilder.setNegativeButton("Cancel", 
	               new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int which) {
	                   }
	               });

	       input_size.setSingleLine();
	       helpBuilder.setView(input_size);
	       AlertDialog helpDialog = helpBuilder.create();
	       helpDialog.show();
	   }
	/**
	 * Rewrites the extras each action needs so that the relaunched onCreate opens the same book.
	 * Bookmark launches return to the bookmarked entry rather than the current row, normal
	 * launches open at the top, and restore launches go to the row held in preferences.
	 */
	private void setSize(float textsize){
		Intent intent = getIntent();
		Bundle extras = getIntent().getExtras();
        String action=extras.getString("action");
        intent.putExtra("action", action);
        if(action.equals("bookmark_view")){
        		String season=extras.getString("season");
        		int current=extras.getInt("item");
        		intent.putExtra("item", current);
        		intent.putExtra("season", season);					
        }
        else{
        	// Restore reads the book and row from preferences, so no extras are needed.
        	if(action.equals("restore_view")){
        		// Do not add anything
        	}
        	else{
        		String season=extras.getString("season");
        		int position=extras.getInt("position");
        		intent.putExtra("season", season);
        		intent.putExtra("position", position);
        	}
        }
        // Overwrites any int 0 with this float, which onCreate's getFloat then reads.
        intent.putExtra("textsize", textsize);
        // Finishing before starting leaves only the new instance showing this book.
        finish();
        startActivity(intent);  
	}
	private void goplaystore(){
		// Hands a market: search URI to whichever app handles ACTION_VIEW for it.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://search?q=pub:Example Publisher"));
		startActivity(i);
	}

	@Override
	public void onDismissScreen(Ad arg0) {
		RelativeLayout layout = (RelativeLayout)findViewById(R.id.relativeLayout);
		layout.removeView(adView);
	}

	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		
	}

	@Override
	public void onLeaveApplication(Ad arg0) {
		
	}

	@Override
	public void onPresentScreen(Ad arg0) {
		
	}

	/**
	 * Counts every ad received. The toast fires when the count before the increment is 300, 900,
	 * 1500 and so on: 300 % 600 is 300, while 600 % 600 is 0.
	 */
	@Override
	public void onReceiveAd(Ad arg0) {
		SharedPreferences sharepreferences = getPreferences(MODE_PRIVATE);
		int current=sharepreferences.getInt("current_announce", 0);
		if(current%600==300){
			Toast.makeText(ChapterView.this, "Just view 1 time.The sponsor frame will be removed!", Toast.LENGTH_LONG).show();
		}
		current++;
		SharedPreferences.Editor editor = sharepreferences.edit();
		// Stored under "current_announce", which listbookmarks skips, so the counter never shows
		// up as a bookmark.
		editor.putInt("current_announce", current);		
		editor.commit();
	}
}

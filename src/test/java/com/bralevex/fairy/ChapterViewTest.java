/*
 * Drives ChapterView under Robolectric on a one-row screen, using the intents that SeasonView and
 * MainActivity send. Each test then checks the rows, title, text size, bookmarks, ad count and
 * file reading that follow. Every helper that triggers work ends by idling the main looper, so
 * posted list updates and dialog results are applied before the asserts. Tests read and write the
 * ChapterView preferences directly, both to set up and to check saved rows, bookmarks and the ad
 * count.
 */
package com.bralevex.fairy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A screen one row high, so that the short books scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h120dp")
public class ChapterViewTest {
	/**
	 * These strings serve as the season extras and are also the titles ChapterView shows.
	 */
	static final String GRIMM = "Grimms' Fairy Tales";
	static final String ANDERSEN = "Andersen's Fairy Tales Part I";

	/** The intent that SeasonView sends for a book. */
	static Intent book(String season, int position) {
		// A text size of 0 asks for the default size.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterView.class);
		intent.putExtra("action", "normal_view");
		intent.putExtra("season", season);
		intent.putExtra("position", position);
		intent.putExtra("textsize", 0);
		return intent;
	}
	static ActivityController<ChapterView> open(Intent intent) {
		// setup() runs create, start and resume. The idle afterwards lets the list's posted
		// selection run before the rows are read.
		ActivityController<ChapterView> controller = Robolectric.buildActivity(ChapterView.class, intent).setup();
		idle();
		return controller;
	}
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.listchapter);
	}
	static String[] entries(Activity activity) {
		// Reads the adapter rather than the visible children, so all rows come back even though
		// only one fits on screen.
		ListAdapter adapter = list(activity).getAdapter();
		String[] entries = new String[adapter.getCount()];
		for (int i = 0; i < entries.length; i++) {
			entries[i] = (String) adapter.getItem(i);
		}
		return entries;
	}
	static void scrollTo(Activity activity, int row) {
		// setSelection makes the row the first visible one, which is the row the bookmark and
		// pause tests expect to see saved.
		list(activity).setSelection(row);
		idle();
	}
	static SharedPreferences prefs() {
		// The name must match the file ChapterView writes, or every lookup here reads an empty
		// store.
		return RuntimeEnvironment.getApplication().getSharedPreferences("ChapterView", Context.MODE_PRIVATE);
	}
	/** Types the text into the latest dialog's field and presses its positive button. */
	static void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
	}
	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}
	static Intent next(Activity activity) {
		// getNextStartedActivity consumes the intent, so a second call gives the next one or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void readsTheBookJoiningWrappedLines() {
		ChapterView view = open(book(GRIMM, 1)).get();
		assertEquals(GRIMM, view.getTitle());
		// Each expected entry is one whole row, so a sentence spread over several lines must come
		// back joined.
		assertArrayEquals(new String[] { "The Frog King.",
				"A princess dropped her golden ball into a deep well and began to cry.",
				"She sobbed \"Who will bring it back to me?\"",
				"A frog asked: will you let me eat from your plate?",
				"The princess said yes, but she thought 'a frog is only a frog'",
				"Then she ran home with her ball!",
				"Rapunzel.",
				"A girl with very long hair lived high in a tower that had no door." }, entries(view));
	}

	@Test
	public void aBookmarkTitlePicksTheBook() {
		// The last title matches no book and still expects The Ugly Duckling, the same first row
		// as Part III.
		String[][] cases = { { ANDERSEN, "The Tinder Box." },
				{ "Andersen's Fairy Tales Part II", "The Little Mermaid." },
				{ "Andersen's Fairy Tales Part III", "The Ugly Duckling." }, { "Moon Tales", "The Ugly Duckling." } };
		for (String[] c : cases) {
			Intent intent = book(c[0], 0);
			// Every case uses position 0 yet gets a different book, so in bookmark_view the season
			// title picks the book.
			intent.putExtra("action", "bookmark_view");
			assertEquals(c[1], entries(open(intent).get())[0]);
		}
	}

	@Test
	public void aNumberSetsTheTextSizeAndAWordIsIgnored() {
		ChapterView view = open(book(ANDERSEN, 2)).get();
		shadowOf(view).clickMenuItem(R.id.set_size);
		// A word starts nothing and leaves the activity open.
		answer("big");
		assertNull(next(view));
		assertFalse(view.isFinishing());

		shadowOf(view).clickMenuItem(R.id.set_size);
		// A number finishes this activity and starts a fresh one, and that one shows the same book
		// at 24 pixels.
		answer("24");
		assertTrue(view.isFinishing());
		ChapterView resized = open(next(view)).get();
		assertEquals("The Tinder Box.", entries(resized)[0]);
		// Only child 0 exists on the one-row screen; its text1 view carries the size.
		TextView row = (TextView) list(resized).getChildAt(0).findViewById(android.R.id.text1);
		assertEquals(24f, row.getTextSize(), 0.01f);
	}

	@Test
	public void setsAndManagesBookmarks() {
		ChapterView view = open(book(GRIMM, 1)).get();
		// Row 3 is the first visible row when the bookmark is taken, so 3 is what gets stored.
		scrollTo(view, 3);
		shadowOf(view).clickMenuItem(R.id.bookmark_handle);
		answer("frog");
		// A bookmark is stored as two keys: name to row, and name_season to the book title.
		assertEquals(3, prefs().getInt("frog", -1));
		assertEquals(GRIMM, prefs().getString("frog_season", null));

		// The ad that came with the book is counted in the same preferences, and is no bookmark.
		assertEquals(1, prefs().getInt("current_announce", 0));
		shadowOf(view).clickMenuItem(R.id.bookmark);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// One entry only: the frog_season key is not offered as a bookmark either.
		assertEquals(1, dialog.getListView().getCount());
		assertEquals("frog", dialog.getListView().getItemAtPosition(0));
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// With nothing checked, the positive button starts no activity.
		assertNull("nothing picked", next(view));
		dialog.getListView().setItemChecked(0, true);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		Intent intent = next(view);
		assertEquals("bookmark_view", intent.getStringExtra("action"));
		ChapterView reopened = open(intent).get();
		assertEquals(GRIMM, reopened.getTitle());
		// The reopened book starts at the bookmarked row, not at row 0.
		assertEquals(3, list(reopened).getFirstVisiblePosition());

		shadowOf(reopened).clickMenuItem(R.id.bookmark);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().setItemChecked(0, true);
		// The neutral button deletes both keys of the checked bookmark and shows a toast.
		press(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(prefs().contains("frog"));
		assertFalse(prefs().contains("frog_season"));
		assertEquals("Successful!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBookmarkOnARestoredBookOpensThatBook() {
		// Writes the saved row and book directly, as leaving ChapterView would.
		prefs().edit().putInt("currentitem", 2).putString("currentitem_season", ANDERSEN).commit();
		Intent restore = new Intent(RuntimeEnvironment.getApplication(), ChapterView.class);
		// No season or position extras; the book comes only from currentitem_season.
		restore.putExtra("action", "restore_view");
		ChapterView view = open(restore).get();
		shadowOf(view).clickMenuItem(R.id.bookmark_handle);
		answer("box");
		shadowOf(view).clickMenuItem(R.id.bookmark);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getListView().setItemChecked(0, true);
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		// The bookmark records the restored book, Andersen, at row 2, since the view was never
		// scrolled.
		ChapterView reopened = open(next(view)).get();
		assertEquals(ANDERSEN, reopened.getTitle());
		assertEquals("The Tinder Box.", entries(reopened)[0]);
		assertEquals(2, list(reopened).getFirstVisiblePosition());
	}

	@Test
	public void opensTheStoreSearch() {
		ChapterView view = open(book(GRIMM, 1)).get();
		shadowOf(view).clickMenuItem(R.id.playstore);
		Intent intent = next(view);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Example Publisher", intent.getDataString());
	}

	@Test
	public void countsAdsAndRemovesTheBannerWhenDismissed() {
		// The first open makes the count 299 + 1 = 300 with no toast. The second makes it 301 and
		// shows the removal notice.
		prefs().edit().putInt("current_announce", 299).commit();
		ChapterView view = open(book(GRIMM, 1)).get();
		assertNull(ShadowToast.getLatestToast());
		view = open(book(GRIMM, 1)).get();
		assertEquals("Just view 1 time.The sponsor frame will be removed!", ShadowToast.getTextOfLatestToast());
		assertEquals(301, prefs().getInt("current_announce", 0));
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relativeLayout);
		// The banner is the layout's second child; onDismissScreen removes it and leaves one.
		assertTrue(layout.getChildAt(1) instanceof AdView);
		view.onDismissScreen(null);
		assertEquals(1, layout.getChildCount());
	}

	@Test
	public void readsSavedDataAndLines() throws Exception {
		ChapterView view = open(book(GRIMM, 1)).get();
		// With no settings.dat yet, the result is the empty string.
		assertEquals("", view.readSavedData());
		File file = new File(view.getFilesDir(), "settings.dat");
		FileWriter writer = new FileWriter(file);
		writer.write("size=20\nseason=1\n");
		writer.close();
		// readSavedData drops the line breaks, while readLines keeps each line as its own element.
		assertEquals("size=20season=1", view.readSavedData());
		assertArrayEquals(new String[] { "size=20", "season=1" }, view.readLines(file.getPath()));
	}
}

/*
 * Checks SeasonView's book list and its Current menu item on a one-row screen. The first test
 * builds all four rows through the adapter directly, since only one would be laid out, and checks
 * titles against SEASON_LIST and the shared icon. It then taps row 1 and opens the resulting
 * intent. The second test pauses a ChapterView scrolled to row 3 and expects Current to report
 * that row.
 */
package com.bralevex.fairy;

import static com.bralevex.fairy.ChapterViewTest.entries;
import static com.bralevex.fairy.ChapterViewTest.next;
import static com.bralevex.fairy.ChapterViewTest.open;
import static com.bralevex.fairy.ChapterViewTest.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h120dp")
public class SeasonViewTest {
	@Test
	public void listsTheBooksAndATapOpensOne() {
		SeasonView seasons = Robolectric.buildActivity(SeasonView.class).setup().get();
		ListView list = seasons.getListView();
		assertEquals(4, list.getCount());
		for (int i = 0; i < 4; i++) {
			// A null convertView makes the adapter inflate a fresh row each time.
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(SeasonView.SEASON_LIST[i], ((TextView) row.findViewById(R.id.label)).getText());
			ImageView logo = (ImageView) row.findViewById(R.id.logo);
			// getCreatedFromResId checks which resource was used, not just that a drawable exists.
			assertEquals(R.drawable.bookicon, shadowOf(logo.getDrawable()).getCreatedFromResId());
		}
		shadowOf(list).performItemClick(1);
		Intent intent = next(seasons);
		assertEquals("normal_view", intent.getStringExtra("action"));
		assertEquals("Andersen's Fairy Tales Part I", intent.getStringExtra("season"));
		// Tapped index 1 yields position 2, so the extra is not the list index itself.
		assertEquals(2, intent.getIntExtra("position", 0));
		assertEquals("The Tinder Box.", entries(open(intent).get())[0]);
	}

	@Test
	public void currentShowsTheRowLastLeft() {
		ActivityController<ChapterView> book = open(ChapterViewTest.book(ChapterViewTest.GRIMM, 1));
		scrollTo(book.get(), 3);
		book.pause();
		SeasonView seasons = Robolectric.buildActivity(SeasonView.class).setup().get();
		// Through the window, as a user's tap on the menu: the menu must be created first.
		seasons.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.current, 0);
		// The toast shows the saved row as plain text, 3 here.
		assertEquals("3", ShadowToast.getTextOfLatestToast());
	}
}

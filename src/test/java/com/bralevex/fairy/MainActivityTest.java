/*
 * Checks the launcher's two paths on a one-row screen, using ChapterViewTest's helpers. Start must
 * target SeasonView. Restore must bring back the book and row that a paused ChapterView left.
 */
package com.bralevex.fairy;

import static com.bralevex.fairy.ChapterViewTest.list;
import static com.bralevex.fairy.ChapterViewTest.next;
import static com.bralevex.fairy.ChapterViewTest.open;
import static com.bralevex.fairy.ChapterViewTest.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h120dp")
public class MainActivityTest {
	@Test
	public void startOpensTheBookList() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(((ImageView) main.findViewById(R.id.imageView1)).getDrawable());
		assertEquals("Restore", ((Button) main.findViewById(R.id.restore)).getText());
		Button start = (Button) main.findViewById(R.id.start);
		assertEquals("Start", start.getText());
		start.performClick();
		// Only the target class is checked, since Start's intent carries no extras.
		assertEquals(SeasonView.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void restoreReopensTheBookLeft() {
		ActivityController<ChapterView> book = open(ChapterViewTest.book(ChapterViewTest.ANDERSEN, 2));
		scrollTo(book.get(), 3);
		// Pausing is the step that leaves the book, so the book and row are saved before the
		// launcher opens.
		book.pause();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.restore).performClick();
		Intent intent = next(main);
		assertEquals("restore_view", intent.getStringExtra("action"));
		ChapterView restored = open(intent).get();
		assertEquals(ChapterViewTest.ANDERSEN, restored.getTitle());
		assertEquals("The Tinder Box.", ChapterViewTest.entries(restored)[0]);
		// A first visible row of 3, rather than 0, shows that the saved row was used and not the
		// book's start.
		assertEquals(3, list(restored).getFirstVisiblePosition());
	}
}

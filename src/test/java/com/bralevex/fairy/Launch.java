/*
 * Builds MainActivity through create, start and resume, then prints its title, whether imageView1
 * has a drawable, and both button labels. It asserts nothing.
 */
package com.bralevex.fairy;

import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does a phone's part under Robolectric, opening the launcher and printing what its
 * screen shows. Run it with mvn -B test -Dtest=Launch; the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Screen: " + main.getTitle());
		ImageView picture = (ImageView) main.findViewById(R.id.imageView1);
		// Prints book_image for any drawable; it does not check which one.
		System.out.println("Picture: " + (picture.getDrawable() != null ? "book_image" : "none"));
		System.out.println("Button: " + ((Button) main.findViewById(R.id.start)).getText());
		System.out.println("Button: " + ((Button) main.findViewById(R.id.restore)).getText());
	}
}

/*
 * Opens the facilities screen from the home tiles and works through its arc menu, one item per
 * expected page. For each item it expands the menu, taps the item, reaches the page screen with
 * HomeTiles.show and compares the page's title bar and body text with the expected pair. The body
 * is awaited with idleUntil before it is compared.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.capricorn.ArcMenu;

import org.junit.Test;

public class FacilitiesTest extends StandInTest {

	/** Each of the seven facility buttons opens its page with its title and the server's text. */
	@Test
	public void eachFacilityOpensItsText() {
		Facilities_Activity facilities = HomeTiles.open(Facilities_Activity.class, 2, 0);
		ArcMenu menu = (ArcMenu) facilities.findViewById(R.id.arc_menu_2);
		String[][] pages = {
				{"CLASS ROOMS", "Every class room is airy and well lit, with a library corner."},
				{"DORMITORIES", "The dormitories are looked after by the Sisters and warm in the cold months."},
				{"REFECTORY(Dining Hall)", "Nutritious food is served four times a day in the refectory."},
				{"SPORTS & GAMES", "Classical and folk dance are taught to all the students."},
				{"SCHOOL BAND", "The school band plays at every assembly and school function."},
				{"MUSIC", "Vocal and instrumental music classes are held in the music hall."},
				{"LIBRARY", "The library holds more than ten thousand books and thirty journals."}};
		// The menu holds one child per page plus child 0, the control that shows the items, so 8
		// children confirm that item i + 1 lines up with pages[i].
		assertEquals(pages.length + 1, menu.getChildCount());
		for (int i = 0; i < pages.length; i++) {
			// Child 0 is tapped before each item so that the item is visible, as the next assert
			// requires, before it is clicked.
			menu.getChildAt(0).performClick();
			// Item i + 1 matches pages[i]; for example, i = 0 takes child 1 and expects "CLASS
			// ROOMS".
			View button = menu.getChildAt(i + 1);
			assertEquals(View.VISIBLE, button.getVisibility());
			button.performClick();
			Facilities_Class_Room_Activity page = HomeTiles.show(Facilities_Class_Room_Activity.class, facilities);
			TextView text = (TextView) page.findViewById(R.id.co_curricular_text);
			// The text view starts empty, so comparing at once would see "", not the page's text.
			idleUntil(() -> text.length() > 0);
			assertEquals(pages[i][0], ((TextView) page.findViewById(R.id.actionbar_text)).getText().toString());
			assertEquals(pages[i][1], text.getText().toString());
		}
	}
}

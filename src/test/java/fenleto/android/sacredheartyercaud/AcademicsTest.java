/*
 * Checks that the Academics screen lists its five topics in order, and that tapping the second one
 * opens the House System screen with its title and the server's text.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

public class AcademicsTest extends StandInTest {

	/** The Academics tile lists the five topics; House System opens the server's house text. */
	@Test
	public void listsTheTopicsAndShowsTheHouseSystem() {
		Academics_Activity academics = HomeTiles.open(Academics_Activity.class, 1, 1);
		ListView list = (ListView) academics.findViewById(R.id.list);
		// Waits until exactly five rows are laid out before reading their texts.
		idleUntil(() -> list.getChildCount() == 5);
		assertEquals(Arrays.asList("Methodology Of Teaching", "House System", "Senior Literary System",
				"Junior Literary System", "Sports and Drills"), texts(list));

		// Position 1 is the second topic, House System.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Academics_House_System_Activity house = HomeTiles.show(Academics_House_System_Activity.class, academics);
		TextView text = (TextView) house.findViewById(R.id.house_system_text);
		// The house text comes from the server, so the test waits for a non-empty view before
		// comparing it.
		idleUntil(() -> text.length() > 0);
		assertEquals("HOUSE SYSTEM", ((TextView) house.findViewById(R.id.actionbar_text)).getText().toString());
		assertEquals("The students belong to four houses, which compete in games, studies and cultural events.",
				text.getText().toString());
	}
}

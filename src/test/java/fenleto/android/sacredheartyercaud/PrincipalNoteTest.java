/*
 * Opens the Principal's Note from its home tile and checks the quote and the two paragraphs that
 * load into the note area.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class PrincipalNoteTest extends StandInTest {

	/** The Principal's Note tile shows the note's quote and its two paragraphs. */
	@Test
	public void showsThePrincipalsNote() {
		Principal_Note_Activity note = HomeTiles.open(Principal_Note_Activity.class, 1, 0);
		View content = note.findViewById(R.id.relative_prici);
		// The note is loaded after the screen opens, so the test waits for all three texts to
		// appear.
		idleUntil(() -> texts(content).size() == 3);
		assertEquals(Arrays.asList("'Education is the light that guides every child home.'",
				"Dear parents, we welcome you to a school where every girl is known by name.",
				"Together with you we shall help your daughter grow in faith, learning and service."), texts(content));
	}
}

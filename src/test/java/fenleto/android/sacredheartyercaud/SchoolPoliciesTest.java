/*
 * Opens the School Policies screen from its tile and checks that the server's policies are shown
 * one paragraph each. It also checks that with the server stopped the dialog closes and the page
 * stays empty.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SchoolPoliciesTest extends StandInTest {

	/** The School Policies tile shows every policy the server holds, one paragraph each. */
	@Test
	public void showsThePolicies() {
		School_Policies_Activity policies = HomeTiles.open(School_Policies_Activity.class, 1, 2);
		View content = policies.findViewById(R.id.relative);
		idleUntil(() -> content.getVisibility() == View.VISIBLE);
		// Paragraphs are separated by a blank line; trim removes whitespace at the ends.
		assertEquals("Students must be in school by 8.45 am. Leave must be asked for in advance by the parents.\n\n"
				+ "Mobile phones are not allowed in the classrooms or the hostels.",
				((TextView) policies.findViewById(R.id.policies_text)).getText().toString().trim());
	}

	/** With the server unreachable, the page closes its dialog and shows no policy. */
	@Test
	public void unreachableServerLeavesThePageEmpty() {
		server.stop();
		School_Policies_Activity policies = Robolectric.buildActivity(School_Policies_Activity.class).setup().get();
		// The dialog closing marks the end of the failed load.
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The content area is visible even when the load fails, and its text is empty.
		assertEquals(View.VISIBLE, policies.findViewById(R.id.relative).getVisibility());
		assertEquals("", ((TextView) policies.findViewById(R.id.policies_text)).getText().toString());
	}
}

package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class VisionTest extends StandInTest {

	/** Our Vision shows the vision text the server holds. */
	@Test
	public void showsTheVisionTextTheServerHolds() {
		Vision_Activity vision = Robolectric.buildActivity(Vision_Activity.class).setup().get();
		idleUntil(() -> texts(vision.getWindow().getDecorView()).size() > 2);
		String shown = String.join("\n", texts(vision.getWindow().getDecorView()));
		assertTrue(shown, shown.contains("To form young women of character, competence and compassion."));
		assertTrue(shown, shown.contains("To prepare students to lead and serve in a changing world."));
	}

	/** With the server unreachable, Our Vision closes its dialog and stays empty. */
	@Test
	public void unreachableServerLeavesThePageEmpty() {
		// Stopping the server before the activity is built makes the page's request fail, because
		// nothing listens on the port any more.
		server.stop();
		Vision_Activity vision = Robolectric.buildActivity(Vision_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.VISIBLE, vision.findViewById(R.id.relative).getVisibility());
		assertTrue(texts(vision.findViewById(R.id.relative)).isEmpty());
	}

	/** A school with two vision texts shows those two. */
	@Test
	public void showsFewerVisionTexts() {
		// In the info rows, field 0 is the type and field 1 the text. The other vision rows are
		// dropped, which leaves the two that the assertion expects, in file order.
		server.remove("info", r -> r[0].equals("vision") && !r[1].startsWith("To form") && !r[1].startsWith("To give"));
		Vision_Activity vision = Robolectric.buildActivity(Vision_Activity.class).setup().get();
		idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("To form young women of character, competence and compassion.",
				"To give every girl an all-round education of mind, body and spirit."),
				texts(vision.findViewById(R.id.relative)));
	}
}

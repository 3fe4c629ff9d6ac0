package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}

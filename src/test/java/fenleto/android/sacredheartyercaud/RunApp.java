package fenleto.android.sacredheartyercaud;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command (mvn -B test -Dtest=RunApp): starts the launcher screen as a phone
 * would, prints what each of its three pages shows and writes a screenshot of each under target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp extends StandInTest {

	@Test
	public void run() throws Exception {
		Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		View screen = home.getWindow().getDecorView();
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			// false skips the scroll animation, so the page is in place before it is drawn; the
			// 500 ms idle lets queued work settle.
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			System.out.println("== Home page " + (page + 1) + ": " + texts(screen));
			// NATIVE graphics mode gives real pixels when the decor view is drawn into this
			// bitmap.
			Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(shot));
			// Pages are numbered from 1 in the file names to match the printed headings.
			try (FileOutputStream out = new FileOutputStream("target/home-page-" + (page + 1) + ".png")) {
				shot.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}
}

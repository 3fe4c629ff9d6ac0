/*
 * Opens the School Song screen from its tile, checks the lyrics, then plays and stops the song.
 * The media player is driven through Robolectric's shadow, so it plays on simulated looper time.
 */
package fenleto.android.sacredheartyercaud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class SchoolSongTest extends StandInTest {

	/** The School Song tile shows the lyrics; Play plays res/raw/schoolsong, Stop stops it and rewinds. */
	@Test
	public void showsTheLyricsAndPlaysAndStopsTheSong() {
		// Registers a 180-second track under the raw resource's URI so the shadow player can
		// prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.schoolsong),
				new ShadowMediaPlayer.MediaInfo(180000, 0));
		Theme_Song_Activity song = HomeTiles.open(Theme_Song_Activity.class, 2, 2);
		TextView lyrics = (TextView) song.findViewById(R.id.contents);
		idleUntil(() -> lyrics.length() > 0);
		assertTrue(lyrics.getText().toString(), lyrics.getText().toString().startsWith("Here upon God\u2019s mountain set,\n"));
		assertTrue(lyrics.getText().toString().contains("And so enter God\u2019s heaven at last."));

		song.findViewById(R.id.play_button).performClick();
		assertTrue(song.mediaPlayer.isPlaying());
		// Advancing the looper by three seconds moves playback forward by at least 3000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(song.mediaPlayer.getCurrentPosition() >= 3000);

		song.findViewById(R.id.stop_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(song.mediaPlayer.isPlaying());
		// Stop leaves the player not playing and rewound to position 0.
		assertEquals(0, song.mediaPlayer.getCurrentPosition());
	}
}

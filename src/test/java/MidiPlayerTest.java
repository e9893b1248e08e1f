/*
 * Unit tests for MidiPlayer that use a fresh player for each test, with a private copy of the
 * track names and flags set to 1. Every listener event is queued, so a test can wait for playback
 * to finish or see that it has not.
 */
import static org.junit.Assert.*;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MidiPlayerTest {
	LinkedBlockingQueue<String> ends = new LinkedBlockingQueue<String>();

	/**
	 * The queue receives every event string, not only end events.
	 */
	MidiPlayer music = new MidiPlayer((player, event, data) -> ends.add(event));

	{
		// Cloning means that renaming a track in one test never changes the shared
		// GameEngine.TRACKS.
		music.trackNames = GameEngine.TRACKS.clone();
		music.setFlags(1);
	}

	@Test
	public void playingTrackStartsAgainOnlyWhenForcedOrFinished() throws Exception {
		music.play(0, -1, false);
		music.play(0, 1, false);
		// Playing the track that is already playing without forcing it should not restart it, so
		// no event arrives within one second.
		assertNull(ends.poll(1, TimeUnit.SECONDS));
		music.play(0, 1, true);
		assertNotNull(ends.poll(5, TimeUnit.SECONDS));
		music.play(0, 1, false);
		assertNotNull(ends.poll(5, TimeUnit.SECONDS));
	}

	@Test
	public void missingTrackLeavesNothingPlaying() {
		music.trackNames[1] = "missing";
		music.play(1, -1, false);
		assertEquals(-1, music.currentTrack);
	}

	@Test
	public void flagsWithoutTheirNamesTurnSoundOff() {
		// Flags 0, 2 and 4 all report sound as disabled here, and after flags 0 the current track
		// is reset to -1.
		music.play(0, -1, false);
		music.setFlags(0);
		assertFalse(MidiPlayer.isEnabled());
		assertEquals(-1, music.currentTrack);
		music.setFlags(2);
		assertFalse(MidiPlayer.isEnabled());
		music.play(0, -1, false);
		assertEquals(-1, music.currentTrack);
		music.setFlags(4);
		assertFalse(MidiPlayer.isEnabled());
	}

	@Test
	public void resumePlaysSuspendedTrackOncePerSuspend() {
		music.play(2, -1, false);
		music.suspend();
		assertEquals(-1, music.currentTrack);
		music.resume();
		assertEquals(2, music.currentTrack);
		music.stop();
		assertEquals(-1, music.currentTrack);
		// stop clears the suspended track, so this second resume plays nothing.
		music.resume();
		assertEquals(-1, music.currentTrack);
	}
}

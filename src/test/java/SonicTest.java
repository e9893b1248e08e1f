/*
 * Starts the "Sonic" MIDlet headless once for the whole class and waits for it to show a screen,
 * then treats that screen as a GameEngine. All tests share this one running game, so the pause
 * test puts it back into a running state before it ends.
 */
import static org.junit.Assert.*;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SonicTest {
	static MIDlet midlet;

	static GameEngine game;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", "Sonic"});
		midlet = MIDletBridge.getCurrentMIDlet();
		within(() -> Display.getDisplay(midlet).getCurrent() != null);
		game = (GameEngine) Display.getDisplay(midlet).getCurrent();
	}

	/**
	 * Polls up to 200 times at 50 ms intervals, about 10 seconds, then returns the condition's
	 * final value.
	 */
	static boolean within(BooleanSupplier condition) throws InterruptedException {
		for(int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		return condition.getAsBoolean();
	}

	static boolean advances() throws InterruptedException {
		// The first 100 ms lets any frame that is under way settle. Over the next 300 ms a running
		// loop with 50 ms sleeps should add about 6 frames.
		Thread.sleep(100);
		int frame = game.frame;
		Thread.sleep(300);
		return game.frame > frame;
	}

	@Test
	public void startShowsGameLoopAndRunsIt() throws Exception {
		assertTrue(game instanceof GameLoop);
		assertTrue(advances());
	}

	@Test
	public void startPlaysFirstTrack() throws Exception {
		assertTrue(within(() -> game.music.currentTrack == 0));
	}

	@Test
	public void pausedGameGoesOnAtKeyPress() throws Exception {
		MIDletAccess access = MIDletBridge.getMIDletAccess(midlet);
		assertTrue(within(() -> game.music.currentTrack == 0));
		access.pauseApp();
		assertEquals(-1, game.music.currentTrack);
		assertFalse(advances());
		// Restarting the app alone leaves the game paused and its frames still.
		access.startApp();
		assertSame(game, Display.getDisplay(midlet).getCurrent());
		assertFalse(advances());
		// Any key press ends the pause, and '5' is just one choice.
		access.getDisplayAccess().keyPressed('5');
		assertTrue(within(() -> game.music.currentTrack == 0));
		assertTrue(advances());
	}
}

/*
 * Draws a black full-screen canvas and drives a frame counter from a loop that starts track 0 and
 * then increments the counter and repaints every 50 ms unless paused. Pausing sets the flag and
 * suspends the music, and the next key press resumes both.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public class GameEngine extends Canvas implements Runnable, PlayerListener {
	/**
	 * The static block fills these with the names "track0" to "track20".
	 */
	static final String[] TRACKS = new String[21];

	MidiPlayer music;

	/**
	 * Volatile because other threads read it to check that the game is advancing.
	 */
	volatile int frame;

	volatile boolean paused;

	static {
		for(int i = 0; i < TRACKS.length; i++) {
			TRACKS[i] = "track" + i;
		}
	}

	public GameEngine() {
		music = new MidiPlayer(this);
		music.trackNames = TRACKS;
		music.setFlags(1);
	}

	public static InputStream openResource(String fileName) {
		return GameEngine.class.getResourceAsStream("/" + fileName);
	}

	public void run() {
		music.play(0, -1, false);
		while(true) {
			if(!paused) {
				frame++;
				repaint();
			}
			try {
				// A 50 ms sleep gives about 20 frames per second while running.
				Thread.sleep(50);
			} catch(Exception e) {}
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void pauseGame() {
		paused = true;
		music.suspend();
	}

	protected void keyPressed(int keyCode) {
		// Only a key press that arrives while paused does anything, and other keys are ignored.
		if(paused) {
			paused = false;
			music.resume();
		}
	}

	public void playerUpdate(Player player, String event, Object eventData) {}
}

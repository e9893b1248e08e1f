/*
 * GameEngine subclass that the startup test expects to be the first screen shown.
 */
import javax.microedition.midlet.MIDlet;

public class GameLoop extends GameEngine {
	public GameLoop(MIDlet midlet, int mode) {
	}
}

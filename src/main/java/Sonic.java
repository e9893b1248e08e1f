/*
 * MIDlet entry point that, on its first start, shows a GameLoop on the display and runs it on its
 * own thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Sonic extends MIDlet {
	private GameEngine game;

	private static Display display;

	public Sonic(){
	}

	public void startApp() {
		// startApp runs again after each pause, so this check keeps a single game and thread.
		if(game == null) {
			initApp();
		}
	}

	public void pauseApp() {
		// Depends on startApp having run first, because game is only set in initApp.
		game.pauseGame();
	}

	public void destroyApp(boolean unconditionnal) {
	}

	public void initApp() {
		System.out.println("sonic");
        System.out.println("Version 1.0.1");
        System.out.println("Build 8695");
		display = Display.getDisplay(this);
		game = new GameLoop(this, -1);
        display.setCurrent(game);
        new Thread(game).start();
	}

}

/*
 * Plays music from bundled resources through the MIDP media API, holding one Player at a time.
 * play closes any current player and builds a new one through createPlayer when the track changes,
 * when forced, or when the player is not running. suspend records the track and loop count so
 * resume can replay them. setFlags gates all playback through a static flag word that isEnabled
 * also reads.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MidiPlayer{
	/**
	 * A savedTrack of -1 means there is nothing to resume, and resume sets it back to -1 after
	 * replaying.
	 */
	private int loopCount, savedTrack = -1, savedLoop;
	
	public int currentTrack = -1;
	
	/**
	 * Static, so isEnabled can read it without an instance, and 0 means sound is off.
	 */
	private static int soundFlags = 0;
	
	public String[] trackNames;
		
	private String[] resourceNames;
	
	private PlayerListener listener;
		
	private boolean play = true;
	
	private Player player;
	
	public MidiPlayer(PlayerListener listener) {
		this.listener = listener;
	}
	
	// Bit 1: music, bit 2: second resource set, 0: sound off
	private boolean canPlay(int flags) {
		// Each flag value needs its matching name array to be loaded, and any other value is
		// rejected.
		switch(flags) {
			case 0:
				return true;
			case 1:
				if(trackNames != null)
					return true;
				else
					return false;
			case 2:
				if(resourceNames != null)
					return true;
				else
					return false;
			case 3:
				return (resourceNames != null && trackNames != null);
			default:
				return false;
		}
	}
	
	public final void setFlags(int flags) {
		soundFlags = flags;
		// For example, setFlags(3) while resourceNames is null fails canPlay, so sound is turned
		// off completely rather than partly.
		if(!canPlay(soundFlags))
			soundFlags = 0;
		if(soundFlags == 0) {
			closePlayer(player);
		}
	}
	
	public static boolean isEnabled() {
		return soundFlags != 0;
	}
	
	public final void play(int track, int loops, boolean force) {
		try {
			loopCount = loops;
			// Asking for the track that is already playing and started does nothing, but loopCount
			// is still updated for suspend.
			if(track != currentTrack || force || (player != null && player.getState() != Player.STARTED)){
				if(player != null) {
					closePlayer(player);
				}
				// Only bit 1 creates a player, so after the old player is closed, other flag
				// values play nothing.
				if((soundFlags & 1) == 1) {
					player = createPlayer(trackNames[track], "audio/midi");
					player.setLoopCount(loops);
					if(play) {
						player.start();
					}
					currentTrack = track;
				}
			}
		} catch(Exception e) {}
	}
	
	public final void suspend() {
		savedTrack = currentTrack;
		savedLoop = loopCount;
		closePlayer(player);
	}
	
	
	public final void resume() {
		if(savedTrack != -1){
			// Not forced, so a track that is still current and started is left running.
			play(savedTrack, savedLoop, false);
			savedTrack = -1;
			savedLoop = -1;
		}
	}
	
	public final void stop() {
		closePlayer(player);
	}
	
	private void closePlayer(Player player) {
		try {
			player.stop();
			player.deallocate();
			player.close();
			// When createPlayer closes its own failed player, currentTrack is kept.
			if(player == this.player) {
				currentTrack = -1;
			}
		} catch(Exception e) {}
	}

	
	private Player createPlayer(String resource, String type) {
		Player player = null;
		String fileName;
		// Track 20 is stored as AMR instead of MIDI
		if(resource == trackNames[20]) {
			fileName = resource+".amr";
			type = "audio/amr";
		} else {
			fileName = resource+".mid";
		}
		InputStream stream = null;
		try {
			stream = GameEngine.openResource(fileName);
			player = Manager.createPlayer(stream, type);
			player.addPlayerListener(listener);
			// Realizing and prefetching here lets start in play begin with less delay.
			player.realize();
			player.prefetch();
		} catch(Exception e) {
			closePlayer(player);
		}
		// The stream is closed whether or not creation succeeded, and any error from this close is
		// ignored.
		try {
			stream.close();
		} catch(Exception e) {}
		return player;
	}
}

package melsalin;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * Plays tones as groups of four ints: note, duration, volume, then pause in milliseconds.
 */
public class Compatibility$1 extends Thread {
	private int[] tones;
	
	public Compatibility$1(final int[] tones) {
		this.tones = tones;
	}
	
	public void run() {
		// A trailing partial group of fewer than four ints is ignored.
		int numtones = tones.length / 4;
		for (int i = 0; i < numtones; i++) {
			try {
				Manager.playTone(
				tones[4*i+0],
				tones[4*i+1],
				tones[4*i+2]);
			} catch (MediaException me) {}
			try {
				sleep(tones[4*i+3]);
			} catch (InterruptedException ie) {}
		}
	}
}

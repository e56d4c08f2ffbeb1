/*
 * Nokia platform layer: after base init it marks isMidp20 true, builds images with DirectUtils and
 * uses CanvasWrapper for full-screen canvases. Notes play through one shared Sound object, and the
 * volatile playingId acts as a token. A SoundThread claims the token only with a generation above
 * the current value and frees it through the sound listener.
 */
package zalvavia;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import unnamed.BufferedScreen;
import unnamed.PlatformCompat;

public class Compatibility extends PlatformCompat {
	public final void init() {
		super.init();
		isMidp20 = true;
	}
	
	public final Image createImage(final int width, final int height, final int color) {
		return DirectUtils.createImage(width, height, color);
	}
		
	public final Canvas createCanvas (final BufferedScreen scr, final boolean fullscreen) {
		if (fullscreen)
		return new CanvasWrapper(scr);
		return super.createCanvas(scr, fullscreen);
	}

	public Sound sound = new Sound(440, 100);
	public volatile int playingId = -1;

	public static class SoundThread extends Thread implements SoundListener {
		public int[] notes;
		public int generation;
		private final Compatibility compat;
	
		public SoundThread(final Compatibility compat, final int[] notes, final int generation) {
			this.compat = compat;
			this.notes = notes;
			this.generation = generation;
		}
	
		public void run() {
			int numnotes = notes.length / 4;
			for (int i = 0; i < numnotes; i++) {
				int f = 440;
				int semi = 69;
			
				// Step the frequency by one semitone per note away from 69
				int n = notes[4*i+0];
				if (n >= semi) {
					while (n-- > semi) {
						// 69433/65536 is about one semitone up and 61858/65536 one down, so note
						// 71 gives 440, then 466, then 493.
						f = f * 69433 >> 16;
					}
				} else {
					while (n++ < semi) {
						f = f * 61858 >> 16;
					}
				}
		
				// A thread whose generation is not above the current token skips the note without
				// waiting; once a note ends the token is -1, so any non-negative generation may
				// claim it.
				if (generation > compat.playingId) {
					compat.playingId = generation;
					try {
						compat.sound.init(f, notes[4*i+1]);
						// The stored volume is doubled to form the gain.
						compat.sound.setGain(notes[4*i+2] << 1);
						compat.sound.setSoundListener(this);
						compat.sound.play(1);
					} catch (IllegalArgumentException iae) {
						// If init rejects the frequency or duration, the token is released so the
						// loop below does not wait forever.
						compat.playingId = -1;
					}

					// Busy-waits until the listener frees the token or a newer generation takes it
					// over.
					while (compat.playingId == generation) {
						yield();
					}
				}
			}
		}

		public void soundStateChanged(final Sound s, final int event) {
			if (s.getState() == 1) {
				// Clearing the token ends the wait loop in run and lets the next note, or another
				// thread, claim the sound.
				compat.playingId = -1;
			}
		}
	}
}

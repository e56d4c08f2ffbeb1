package zalvavia;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

/**
 * Plays groups of four ints (MIDI note, duration, gain, unused) through the shared Sound, one note
 * at a time.
 */
public class Compatibility$SoundThread extends Thread implements SoundListener {
	public int[] notes;
	public int generation;
	private final Compatibility compat;
	
	public Compatibility$SoundThread(final Compatibility compat, final int[] notes, final int generation) {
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
				int  temp1 = n;
				while (temp1-- > semi) {
					// 69433/65536 is about 1.0595, one semitone up; 61858/65536 is about 0.9439,
					// one down. Note 81 gives about 880.
					f = f * 69433 >> 16;
				}
			} else {
				int temp2 = n;
				while (temp2++ < semi) {
					f = f * 61858 >> 16;
				}
			}
		
			// Only a generation newer than the playing one may start; older threads skip their
			// notes.
			if (generation > compat.playingId) {
				compat.playingId = generation;
				try {
					compat.sound.init(f, notes[4*i+1]);
					compat.sound.setGain(notes[4*i+2] << 1);
					compat.sound.setSoundListener(this);
					compat.sound.play(1);
				} catch (IllegalArgumentException iae) {
					compat.playingId = -1;
				}

				// Busy-waits until soundStateChanged resets playingId or a newer generation takes
				// over.
				while (compat.playingId == generation) {
					yield();
				}
			}
		}
	}

	public void soundStateChanged(final Sound s, final int event) {
		if (s.getState() == 1) {
			compat.playingId = -1;
		}
	}
}

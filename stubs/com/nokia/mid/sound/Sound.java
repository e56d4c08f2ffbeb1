/*
 * Stand-in for the Nokia UI API's Sound, which no registry serves: one tone of a frequency in Hz
 * and a duration in ms, played through the MIDP 2.0 Manager.playTone on a thread of its own.
 * When the duration is over its state becomes SOUND_STOPPED and its listener is told.
 */
package com.nokia.mid.sound;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class Sound {
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private int frequency;
	private long duration;
	private int gain = 255;
	private volatile int state = SOUND_STOPPED;
	private SoundListener listener = null;

	public Sound(int freq, long duration) {
		init(freq, duration);
	}

	public void init(int freq, long duration) {
		frequency = freq;
		this.duration = duration;
	}

	/**
	 * gain runs from 0 to 255; playTone takes a volume from 0 to 100.
	 */
	public void setGain(int gain) {
		this.gain = gain;
	}

	public void setSoundListener(SoundListener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	/**
	 * Plays the tone loop times, then reports SOUND_STOPPED.
	 */
	public void play(final int loop) {
		// playTone takes a MIDI note: 69 is 440 Hz, and each semitone is a factor of 2^(1/12).
		final int note = (int) Math.round(69 + 12 * Math.log(frequency / 440.0) / Math.log(2));
		final int ms = (int) duration, volume = gain * 100 / 255;
		state = SOUND_PLAYING;
		new Thread() {
			public void run() {
				for (int i = 0; i < loop; i++) {
					try {
						Manager.playTone(note, ms, volume);
					} catch (MediaException me) {}
					try {
						sleep(ms);
					} catch (InterruptedException ie) {}
				}
				state = SOUND_STOPPED;
				if (listener != null)
					listener.soundStateChanged(Sound.this, SOUND_STOPPED);
			}
		}.start();
	}
}

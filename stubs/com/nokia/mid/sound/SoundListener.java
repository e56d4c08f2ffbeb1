/*
 * Stand-in for the Nokia UI API's SoundListener, which no registry serves: told when a Sound
 * changes its state.
 */
package com.nokia.mid.sound;

public interface SoundListener {
	void soundStateChanged(Sound sound, int event);
}

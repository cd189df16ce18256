package unnamed;

import java.util.PriorityQueue;

/**
 * Plays a MIDI song through the synthesizer.
 */
public class RequestEntry {
	/** How often the player was picked for a song; the least used one is picked first. */
	int order;
	/** The player's volume; 0 is silent. */
	int volume;
	/** The patch each of the 16 channels starts with. */
	int[] initialPatches = new int[16];
	/** Per-channel state that the voice mixer reads. */
	int[] flags = new int[16];
	int[] loopFlags = new int[16];
	int[] periods = new int[16];
	/** Sample decodes waiting for a QueueDrainer. */
	PriorityQueue taskQueue;

	/** Sets the patch a channel starts with, e.g. channel 9 with the drum patch 128. */
	void configure(int channel, int patch, int guard) {
		this.initialPatches[channel] = patch;
	}

	int getState(int guard) {
		return this.volume;
	}

	void setFrame(int volume, byte guard) {
		this.volume = volume;
	}
}

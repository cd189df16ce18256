/*
 * The constructor copies the key into results and seeds memory from it. nextInt hands out results
 * one at a time and calls generate for a fresh block of 256 when they run out. accumulator,
 * lastResult and counter carry over between blocks, so both sides must draw the same number of
 * values in the same order to stay in step.
 */
package unnamed;

import net.runelite.rs.api.RSIsaacCipher;

/**
 * The ISAAC stream generator, seeded from an int key. Each side of the connection runs one with
 * the same key, so the values added to opcodes can be taken off again.
 */
public final class IsaacCipher implements RSIsaacCipher {
	/** The internal state. */
	final int[] memory = new int[256];
	/** The last block of results, handed out from the end. */
	final int[] results = new int[256];
	int accumulator;
	int lastResult;
	int counter;
	/** How many values of results are left. */
	int remaining;

	public IsaacCipher(int[] key) {
		// Key words past 256 are ignored; a shorter key leaves the remaining words 0.
		for (int index = 0; index < key.length && index < 256; ++index) {
			this.results[index] = key[index];
		}
		this.seed();
	}

	public int nextInt() {
		if (this.remaining == 0) {
			this.generate();
			this.remaining = 256;
		}
		// Values go out from results[255] down to results[0].
		return this.results[--this.remaining];
	}

	/** Makes the next 256 results. */
	void generate() {
		// counter rises by one per block, so no two blocks start from the same lastResult offset.
		this.lastResult += ++this.counter;
		for (int index = 0; index < 256; ++index) {
			int previous = this.memory[index];
			switch (index & 3) {
				case 0:
					this.accumulator ^= this.accumulator << 13;
					break;
				case 1:
					this.accumulator ^= this.accumulator >>> 6;
					break;
				case 2:
					this.accumulator ^= this.accumulator << 2;
					break;
				default:
					this.accumulator ^= this.accumulator >>> 16;
					break;
			}
			// Index + 128 pairs each word with the one half a table away.
			this.accumulator += this.memory[index + 128 & 255];
			// mixed becomes the new memory word; the result is the memory word picked by bits 10
			// to 17 of mixed, plus the old word.
			int mixed = this.memory[previous >>> 2 & 255] + this.accumulator + this.lastResult;
			this.memory[index] = mixed;
			this.lastResult = this.memory[mixed >>> 10 & 255] + previous;
			this.results[index] = this.lastResult;
		}
	}

	/** Spreads the key in results over memory, then makes the first block. */
	void seed() {
		int[] words = new int[8];
		for (int index = 0; index < 8; ++index) {
			// All eight words start at the same constant and are scrambled four times before the
			// key goes in.
			words[index] = 0x9e3779b9;
		}
		for (int round = 0; round < 4; ++round) {
			mix(words);
		}
		for (int pass = 0; pass < 2; ++pass) {
			// The first pass folds the key in; the second folds in the memory the first pass
			// wrote, so every key word reaches every memory word.
			int[] source = pass == 0 ? this.results : this.memory;
			for (int index = 0; index < 256; index += 8) {
				for (int word = 0; word < 8; ++word) {
					words[word] += source[index + word];
				}
				mix(words);
				System.arraycopy(words, 0, this.memory, index, 8);
			}
		}
		// The first block is made now, so nextInt's first call returns from it.
		this.generate();
		this.remaining = 256;
	}

	static void mix(int[] w) {
		w[0] ^= w[1] << 11;
		w[3] += w[0];
		w[1] += w[2];
		w[1] ^= w[2] >>> 2;
		w[4] += w[1];
		w[2] += w[3];
		w[2] ^= w[3] << 8;
		w[5] += w[2];
		w[3] += w[4];
		w[3] ^= w[4] >>> 16;
		w[6] += w[3];
		w[4] += w[5];
		w[4] ^= w[5] << 10;
		w[7] += w[4];
		w[5] += w[6];
		w[5] ^= w[6] >>> 4;
		w[0] += w[5];
		w[6] += w[7];
		w[6] ^= w[7] << 8;
		w[1] += w[6];
		w[7] += w[0];
		w[7] ^= w[0] >>> 9;
		w[2] += w[7];
		w[0] += w[1];
	}
}

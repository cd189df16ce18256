/*
 * Renders a song as PCM by alternating two steps: play every event due by sampleTime
 * (playDueEvents), then mix up to the next event (samplesToNextEvent), so each event lands on an
 * exact sample. Events change the per-channel controller arrays and start or release StreamState
 * notes in mixer.streams. The mixer calls isDone for each note once per update interval, and
 * isDone recomputes rate, pan and volume from those arrays. play, resetAnim and resetPose change
 * song state under the player's monitor. A note whose patch or sample is not loaded is left out
 * without error. Sample decodes go to a one-thread pool and are cancelled by swapping the
 * AtomicBoolean.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays a MIDI song through the synthesizer. The song is the Standard MIDI File that MusicTrack
 * rebuilds (format 0 or 1, division in ticks per quarter note, tempo meta events, default 120
 * beats a minute); its tracks are merged by time and played as the stream is rendered, and a
 * looping song starts again after its last end of track. A status byte below 128 repeats the
 * previous one, meta events included, as MusicTrack writes them.
 *
 * Each struck key plays the sample of its patch (the patch key is the channel's bank base plus
 * its program, channel 9 starting at 128) as a StreamState in MusicPatchMixer. Pitch is counted
 * in 1/256 semitones: the key times 256 less the patch's pitch entry for the key (its low 15
 * bits: the sample's own pitch), plus pitch bend and vibrato; the rate is the sample's rate times
 * 2^(pitch / 3072). Loudness is velocity, the key's volume and the patch's volume (128 each being
 * unity), channel volume and expression, the player's volume (0..255) and the instrument's curves
 * (64 being unity). Pan is the key's pan (0..128) moved by the channel pan.
 *
 * The instrument (MusicPatchNode) of a key: buffer is the held-note curve and delay its speed,
 * data the release curve (from 64 down to 0) and length its speed; each curve is (position,
 * level) byte pairs, and a speed is added to the position, which has 8 fraction bits, at every
 * note update (every 10 ms). Before its first point a curve keeps the first level, after its last
 * the last; a note ends when its release curve is done, or when its held curve ends at level 0.
 * volume and pitch are tremolo depth (of 256) and speed, loopCount, tickCount and position
 * vibrato depth (1/256 semitones), speed and delay (in note updates); a speed is 1/65536 of a
 * cycle per update. A key without a release curve stops with a short fade when let go.
 *
 * Controllers: 0/32 bank, 1/33 modulation (adds vibrato), 6/38 data entry (registered parameter
 * 0 is the bend range, default 2 semitones), 7/39 volume, 10/42 pan, 11/43 expression, 64
 * sustain, 98-101 parameter select, 120 all sound off, 121 reset, 123 all notes off, and three
 * general-purpose ones for the mixer's retrigger: 81 turns it on (flags bit 4), 82 makes it
 * crossfade (loopFlags), 16/48 set its rate (value / 64 per second).
 *
 * The mixing thread renders the stream while holding the player's lock, so the client-thread
 * methods take that lock too. Samples are decoded on a thread of the player's own, the sample
 * heard first ahead.
 */
public class RequestEntry extends AbstractPcmStream {
	/** How often the player was picked for a song; the least used one is picked first. */
	int order;
	/** The player's volume; 0 is silent. */
	int volume;
	/** The patch each of the 16 channels starts with. */
	int[] initialPatches = new int[16];
	/** Per-channel switches that the voice mixer reads: 1 the sustain pedal, 4 retrigger. */
	int[] flags = new int[16];
	/** Per channel, non-zero when a retrigger crossfades. */
	int[] loopFlags = new int[16];
	/** Per channel, the retrigger rate: wraps of a 2^20 position per second. */
	int[] periods = new int[16];
	/** Sample decodes waiting for a QueueDrainer. */
	PriorityQueue taskQueue = new PriorityQueue(16, new NodeComparator());
	final PcmPlayer player;
	/**
	 * Holds the live notes (streams) and mixer2, where cut and ended notes finish their fade;
	 * getClone hands it out as this stream's only sub-stream.
	 */
	final MusicPatchMixer mixer;
	/** The loaded patches, by patch key. */
	NodeHashTable2 patches = new NodeHashTable2(128);
	/**
	 * Made on the first queued decode: no core threads, at most one, and an idle thread exits
	 * after one second, so drainers run one at a time.
	 */
	ThreadPoolExecutor decoder;
	/**
	 * Each QueueDrainer gets the flag current when it was submitted; resetPose sets that flag and
	 * installs a fresh one, so only drainers submitted later see false.
	 */
	AtomicBoolean cancelled = new AtomicBoolean();

	/**
	 * Patch key per channel: the bank base plus the last program change, the key noteOn looks
	 * patches up by.
	 */
	int[] programs = new int[16];
	/**
	 * Bank select 0 writes bits 14 to 20 and 32 writes bits 7 to 13; the low 7 bits keep the
	 * initial patch's multiple of 128, so channel 9 starting at 128 gets 128 plus its program.
	 */
	int[] bankBases = new int[16];
	/**
	 * The controller arrays hold 14-bit values: the coarse controller sets the high 7 bits and the
	 * fine one the low 7. Reset gives volume 12800 (coarse 100), pan and bend 8192 (centre),
	 * expression 16383 (full).
	 */
	int[] channelVolumes = new int[16];
	int[] channelPans = new int[16];
	int[] expressions = new int[16];
	int[] modulations = new int[16];
	int[] pitchBends = new int[16];
	/** Semitones times 128 plus cents. */
	int[] bendRanges = new int[16];
	/** The selected registered parameter; 16383 is none. */
	int[] parameters = new int[16];
	/**
	 * The 14-bit value of controllers 16/48; periods holds what retriggerPeriod makes of it.
	 */
	int[] retriggerRates = new int[16];

	MusicTrack track;
	boolean looping;
	/** Set once a song that does not loop has played its last event. */
	boolean ended;
	byte[] data;
	/**
	 * Ticks per quarter note, from the header.
	 */
	int division;
	/**
	 * Byte offsets of each track's first event delta and of its chunk's end; trackPositions is the
	 * offset of the next event's status byte, past its delta.
	 */
	int[] trackStarts;
	int[] trackEnds;
	int[] trackPositions;
	/** The tick of each track's next event, or -1 once the track has ended. */
	int[] trackTicks;
	/**
	 * Last status byte seen per track, reused when an event starts with a data byte.
	 */
	int[] runningStatus;
	/** Microseconds per quarter note, and the tick and time at which it was set. */
	int tempo;
	int tempoTick;
	long tempoMicros;
	/**
	 * Latest tick at which a track ended in this pass; its sample marks where a loop starts again.
	 */
	int endTick;
	/** Samples rendered since the player was made, and the one at which the song (or its last loop) began. */
	long sampleTime;
	long songStart;
	/**
	 * Read position shared by readVarInt, rewind and playEvent; it only has meaning while one
	 * track is being read.
	 */
	int cursor;

	RequestEntry(PcmPlayer player) {
		this.player = player;
		this.mixer = new MusicPatchMixer(this);
		// initialPatches is all zero here, so every channel starts on patch 0 until configure and
		// the next reset.
		this.resetChannels();
	}

	/** Sets the patch a channel starts with, e.g. channel 9 with the drum patch 128. */
	void configure(int channel, int patch, int guard) {
		// Takes effect at the next resetChannels, that is at play or resetAnim, not on a song
		// already playing.
		this.initialPatches[channel] = patch;
	}

	int getState(int guard) {
		return this.volume;
	}

	void setFrame(int volume, byte guard) {
		// Read by noteVolume at each note update, so a change is heard within one update interval.
		this.volume = volume;
	}

	/** Whether the player holds a song that is still playing (one that does not loop ends). */
	boolean isReady(byte guard) {
		return this.track != null && !this.ended;
	}

	/** Stops every note at once and drops the sample decodes not yet started. */
	void resetPose(byte guard) {
		synchronized (this.player) {
			// Under the lock because the mixing thread walks mixer.streams.
			this.stopNotes(-1);
		}

		// Set, then replace: drainers already submitted keep the old, now true, flag.
		this.cancelled.set(true);
		this.cancelled = new AtomicBoolean();
		// Same lock loadPatches adds under.
		synchronized (this.taskQueue) {
			this.taskQueue.clear();
		}
	}

	/** Drops the song, stops its notes and puts the channels back to their start. */
	void resetAnim(byte guard) {
		synchronized (this.player) {
			this.track = null;
			this.data = null;
			this.ended = false;
			this.stopNotes(-1);
			this.resetChannels();
		}
	}

	/** Starts a song from its beginning; loop plays it again each time it ends. */
	void play(MusicTrack track, boolean loop, int guard) {
		synchronized (this.player) {
			this.stopNotes(-1);
			this.resetChannels();
			byte[] data = track.data;
			this.data = data;
			// Header fields at bytes 10-11 (track count) and 12-13 (division), big-endian; the
			// first chunk follows the header chunk, e.g. header length 6 puts it at 14.
			int trackCount = this.readShort(10);
			this.division = this.readShort(12);
			this.trackStarts = new int[trackCount];
			this.trackEnds = new int[trackCount];
			this.trackPositions = new int[trackCount];
			this.trackTicks = new int[trackCount];
			this.runningStatus = new int[trackCount];
			int chunk = 8 + this.readInt(4);
			for (int t = 0; t < trackCount; ++t) {
				// Chunks other than MTrk are skipped.
				while (this.readInt(chunk) != 1297379947) {
					chunk += 8 + this.readInt(chunk + 4);
				}

				// Events start after the 8-byte chunk header; the end is that start plus the
				// chunk's stated length.
				this.trackStarts[t] = chunk + 8;
				chunk += 8 + this.readInt(chunk + 4);
				this.trackEnds[t] = chunk;
			}

			this.track = track;
			this.looping = loop;
			this.ended = false;
			// Event times count from the current sample, so a song started mid-stream begins at
			// once.
			this.songStart = this.sampleTime;
			this.rewind();
		}
	}

	/**
	 * Loads the patches a song uses and the samples of the keys it plays, dropping the patches it
	 * does not use. Returns false while a patch or sample is not in its archive yet; call again
	 * later. Once all is there, the samples still to be decoded are queued. Loading runs outside
	 * the player's lock; only the patch table, which the mixing thread reads, is used under it.
	 */
	boolean loadPatches(MusicTrack track, Archive patchArchive, SoundCache sounds) {
		synchronized (this.player) {
			// Drops patches this track does not list, under the lock since noteOn on the mixing
			// thread reads the table.
			for (MusicPatch patch = (MusicPatch) this.patches.firstNode(); patch != null; patch = (MusicPatch) this.patches.nextNode()) {
				if (track.noteNodes.findNode(patch.hash) == null) {
					patch.removeFromList();
				}
			}
		}

		boolean ready = true;
		for (CachedArchiveLoader notes = (CachedArchiveLoader) track.noteNodes.firstNode(); notes != null; notes = (CachedArchiveLoader) track.noteNodes.nextNode()) {
			MusicPatch patch = this.findPatch(notes.hash);
			if (patch == null) {
				// Loaded outside the lock; a missing patch only marks the whole call not ready,
				// the others still load.
				patch = MusicPatch.load(patchArchive, (int) notes.hash);
				if (patch == null) {
					ready = false;
					continue;
				}

				synchronized (this.player) {
					// Only the table insert needs the lock.
					this.patches.putNode(patch, notes.hash);
				}
			}

			// Passes the track's loadedFlags for this patch; a false result means some sample is
			// still missing, so the caller retries.
			if (!patch.loadSamples(sounds, notes.loadedFlags, 1)) {
				ready = false;
			}
		}

		// Nothing is queued until every patch and sample is present.
		if (!ready) {
			return false;
		}

		boolean queued = false;
		synchronized (this.taskQueue) {
			for (CachedArchiveLoader notes = (CachedArchiveLoader) track.noteNodes.firstNode(); notes != null; notes = (CachedArchiveLoader) track.noteNodes.nextNode()) {
				// The priority is when the patch is first heard.
				int first = notes.index * -650466251;
				for (Object item : this.findPatch(notes.hash).loadedSamples) {
					LockedReference sample = (LockedReference) item;
					// Only samples not yet decoded are queued.
					if (sample.holder.sound == null) {
						this.taskQueue.add(new QueuedTask(first, sample));
						queued = true;
					}
				}
			}
		}

		if (queued) {
			if (this.decoder == null) {
				this.decoder = new ThreadPoolExecutor(0, 1, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new WavThreadFactory(this));
			}

			// One drainer per successful call, holding the current cancel flag.
			this.decoder.submit(new QueueDrainer(this, this.cancelled));
		}

		return true;
	}

	MusicPatch findPatch(long key) {
		synchronized (this.player) {
			return (MusicPatch) this.patches.findNode(key);
		}
	}

	@Override
	protected AbstractPcmStream getClone() {
		return this.mixer;
	}

	@Override
	protected AbstractPcmStream getPrevious2() {
		return null;
	}

	@Override
	protected int getChannelCount() {
		return 0;
	}

	@Override
	protected int getMaxVolume() {
		// Clamped to 0..255, e.g. 300 gives 255 and -5 gives 0.
		return Math.max(0, Math.min(this.volume, 255));
	}

	@Override
	protected void fillSamples(int[] samples, int offset, int count) {
		// Each pass is cut at the next event: with sampleTime 1000, an event at 1100 and 512
		// wanted, 100 samples are mixed, then the next pass plays the event and mixes the rest.
		while (count > 0) {
			this.playDueEvents();
			int length = this.samplesToNextEvent(count);
			if (this.mixer.active) {
				this.mixer.fillSamples(samples, offset, length);
			} else {
				// When the mixer is inactive it still skips, so notes keep their timing and
				// updates.
				this.mixer.skip(length);
			}

			offset += length;
			count -= length;
			this.sampleTime += length;
		}
	}

	@Override
	protected void skip(int count) {
		while (count > 0) {
			// Same split as fillSamples, so events still play while nothing is output.
			this.playDueEvents();
			int length = this.samplesToNextEvent(count);
			this.mixer.skip(length);
			count -= length;
			this.sampleTime += length;
		}
	}

	/**
	 * A crossfaded retrigger restarts the held-note curve of a looping sample, whose tone would
	 * otherwise go on unchanged; a sample that does not loop starts again with its own attack.
	 */
	void applyStreamMode(StreamState note, boolean looped, short guard) {
		if (looped) {
			note.heldPosition = 0;
		}
	}

	/** Whether the mixer passes the note over: a note whose sample has ended is dropped here. */
	boolean shouldSkip(StreamState note, byte guard) {
		if (note.output != null && note.output.isPlaying()) {
			return false;
		}

		note.removeFromList();
		return true;
	}

	/**
	 * The note update, due when the note's remaining count runs out: moves its curves and
	 * modulations on and sets the output's rate, pan and volume for the next interval. A note that
	 * has ended fades out over the rest of the span (samples from offset, left long; null when the
	 * mixer only skips) and goes on in mixer2 if it is still heard; then true is returned.
	 */
	boolean isDone(StreamState note, int[] samples, int offset, int left, int guard) {
		// Called per note when its countdown runs out; a negative phase means held, a non-negative
		// phase is the release curve position.
		int interval = this.updateInterval();
		MusicPatchNode instrument = note.instrument;
		boolean finished = !note.output.isPlaying();
		int vibratoSpeed = 0;
		if (instrument != null) {
			int phase = note.phase * -156080559;
			if (phase >= 0) {
				// The release advances at least 1 a step, so a release speed of 0 still ends.
				phase += Math.max(1, instrument.length * 49725013);
				note.phase = phase * 694723249;
				finished |= curveEnded(instrument.data, phase);
			} else if (instrument.buffer != null) {
				note.heldPosition += instrument.delay * 308977211;
				// The held curve ends the note only when its last level is 0; otherwise the note
				// holds that last level.
				finished |= curveEnded(instrument.buffer, note.heldPosition) && (instrument.buffer[instrument.buffer.length - 1] & 255) == 0;
			}

			// Phases wrap at 65536, one full cycle.
			note.tremoloPhase = note.tremoloPhase + instrument.pitch * 897378551 & 65535;
			vibratoSpeed = instrument.tickCount * -1492885785;
		}

		// Modulation without an instrument speed of its own wobbles about 5.5 times a second.
		note.vibratoPhase = note.vibratoPhase + (vibratoSpeed > 0 ? vibratoSpeed : 3604) & 65535;
		// Counts updates since the note began, for the vibrato delay in noteRate.
		++note.age;
		if (finished) {
			// The note leaves the list now, so the rest of this span is rendered here while the
			// fade starts.
			note.output.fadeOut(interval);
			if (samples != null) {
				note.output.fillSamples(samples, offset, left);
			} else {
				note.output.skip(left);
			}

			if (note.output.isPlaying()) {
				// Still audible after the span, it finishes its fade in mixer2.
				this.mixer.mixer2.addStream(note.output);
			}

			note.removeFromList();
			return true;
		}

		note.output.setRate(this.noteRate(note));
		note.output.setPan(this.notePan(note));
		note.output.fadeTo(interval, this.noteVolume(note));
		// The next update comes one interval later.
		note.remaining = interval * -2070189279;
		return false;
	}

	/** Samples between note updates: 10 ms. */
	int updateInterval() {
		// At 44100 Hz this is 441 samples; the max keeps it at least 1 for very low rates.
		return Math.max(1, PcmPlayer.sampleRate * 228258009 / 100);
	}

	void resetChannels() {
		for (int channel = 0; channel < 16; ++channel) {
			this.programs[channel] = this.initialPatches[channel];
			// Rounded down to a multiple of 128 so that program changes add to the initial bank.
			this.bankBases[channel] = this.initialPatches[channel] & -128;
			this.channelVolumes[channel] = 12800;
			this.channelPans[channel] = 8192;
			this.expressions[channel] = 16383;
			this.modulations[channel] = 0;
			this.pitchBends[channel] = 8192;
			this.bendRanges[channel] = 256;
			this.parameters[channel] = 16383;
			this.retriggerRates[channel] = 0;
			this.periods[channel] = this.retriggerPeriod(0);
			this.flags[channel] = 0;
			this.loopFlags[channel] = 0;
		}
	}

	/** The retrigger rate is value / 64 per second, at least one wrap per 2^20 samples. */
	int retriggerPeriod(int value) {
		// Period counts position per second at 2^20 a wrap: value 64 gives 1 << 20, one wrap a
		// second; the floor is the sample rate.
		return Math.max(value << 14, PcmPlayer.sampleRate * 228258009);
	}

	/** Puts every track back at its first event, at the default tempo. */
	void rewind() {
		// 500000 microseconds a quarter note is 120 beats a minute.
		this.tempo = 500000;
		this.tempoTick = 0;
		this.tempoMicros = 0L;
		this.endTick = 0;
		for (int t = 0; t < this.trackStarts.length; ++t) {
			this.runningStatus[t] = 0;
			this.cursor = this.trackStarts[t];
			// Each track's first delta becomes its first tick; an empty track is ended at once.
			this.trackTicks[t] = this.cursor < this.trackEnds[t] ? this.readVarInt() : -1;
			this.trackPositions[t] = this.cursor;
		}
	}

	/** The track whose next event comes first, or -1 when every track has ended. */
	int nextTrack() {
		int next = -1;
		for (int t = 0; t < this.trackTicks.length; ++t) {
			// Strict less-than: on a tie the lowest track index plays first.
			if (this.trackTicks[t] >= 0 && (next < 0 || this.trackTicks[t] < this.trackTicks[next])) {
				next = t;
			}
		}

		return next;
	}

	long micros(int tick) {
		// Time since the last tempo change at the current tempo: division 480, tempo 500000, 960
		// ticks past tempoTick gives 1000000 microseconds. The long cast keeps the product from
		// overflowing.
		return this.tempoMicros + (long) (tick - this.tempoTick) * this.tempo / this.division;
	}

	/** The sample at which a tick of the song falls. */
	long eventSample(int tick) {
		// E.g. one second past songStart at 22050 Hz is 22050 samples later.
		return this.songStart + this.micros(tick) * (PcmPlayer.sampleRate * 228258009) / 1000000L;
	}

	int samplesToNextEvent(int limit) {
		if (this.track == null || this.ended) {
			return limit;
		}

		int t = this.nextTrack();
		if (t < 0) {
			return limit;
		}

		long wait = this.eventSample(this.trackTicks[t]) - this.sampleTime;
		// At least 1 sample so the loop always moves on; capped at what was asked.
		return wait < limit ? (int) Math.max(1L, wait) : limit;
	}

	/** Plays every event that is due by sampleTime. */
	void playDueEvents() {
		while (this.track != null && !this.ended) {
			int t = this.nextTrack();
			if (t < 0) {
				long end = this.eventSample(this.endTick);
				// A song that ends at its start (zero length) would loop forever without adding
				// time, so it ends instead.
				if (!this.looping || end <= this.songStart) {
					this.ended = true;
					return;
				}

				// The next loop starts at the exact end sample rather than at sampleTime, so loops
				// do not drift.
				this.songStart = end;
				this.rewind();
				continue;
			}

			if (this.eventSample(this.trackTicks[t]) > this.sampleTime) {
				return;
			}

			this.playEvent(t);
		}
	}

	void playEvent(int t) {
		this.cursor = this.trackPositions[t];
		int tick = this.trackTicks[t];
		int status = this.data[this.cursor] & 255;
		// A data byte here reuses the track's last status and is not consumed.
		if (status < 128) {
			status = this.runningStatus[t];
		} else {
			++this.cursor;
		}

		this.runningStatus[t] = status;
		if (status == 255) {
			int type = this.data[this.cursor++] & 255;
			int length = this.readVarInt();
			// Type 47 is the end-of-track meta event.
			if (type == 47) {
				this.endTrack(t, tick);
				return;
			}

			if (type == 81) {
				// A new tempo takes over from this tick; the time so far keeps the old one.
				this.tempoMicros = this.micros(tick);
				this.tempoTick = tick;
				// Three-byte big-endian microseconds per quarter note.
				this.tempo = (this.data[this.cursor] & 255) << 16 | (this.data[this.cursor + 1] & 255) << 8 | this.data[this.cursor + 2] & 255;
			}

			this.cursor += length;
		} else if (status == 240 || status == 247) {
			// System exclusive data is skipped by its length.
			int length = this.readVarInt();
			this.cursor += length;
		} else {
			int command = status & 240;
			int channel = status & 15;
			int first = this.data[this.cursor++] & 127;
			// Program change (192) and channel pressure (208) carry one data byte; key and channel
			// pressure are read and otherwise ignored.
			int second = command == 192 || command == 208 ? 0 : this.data[this.cursor++] & 127;
			if (command == 128) {
				this.noteOff(channel, first);
			} else if (command == 144) {
				// A note-on with velocity 0 counts as a note-off.
				if (second > 0) {
					this.noteOn(channel, first, second);
				} else {
					this.noteOff(channel, first);
				}
			} else if (command == 176) {
				this.controlChange(channel, first, second);
			} else if (command == 192) {
				this.programs[channel] = this.bankBases[channel] + first;
			} else if (command == 224) {
				// 14-bit bend, low 7 bits first; 8192 is no bend.
				this.pitchBends[channel] = first + (second << 7);
			}
		}

		// A track that reaches its chunk end without an end-of-track event ends at this event's
		// tick.
		if (this.cursor >= this.trackEnds[t]) {
			this.endTrack(t, tick);
		} else {
			this.trackTicks[t] = tick + this.readVarInt();
			this.trackPositions[t] = this.cursor;
		}
	}

	void endTrack(int t, int tick) {
		this.trackTicks[t] = -1;
		if (tick > this.endTick) {
			this.endTick = tick;
		}
	}

	void controlChange(int channel, int controller, int value) {
		if (controller == 0) {
			this.bankBases[channel] = (this.bankBases[channel] & -2080769) + (value << 14);
		} else if (controller == 32) {
			this.bankBases[channel] = (this.bankBases[channel] & -16257) + (value << 7);
		} else if (controller == 1) {
			this.modulations[channel] = (this.modulations[channel] & 127) + (value << 7);
		} else if (controller == 33) {
			this.modulations[channel] = (this.modulations[channel] & -128) + value;
		} else if (controller == 6 || controller == 38) {
			// Data entry changes only registered parameter 0; e.g. coarse 12 gives 1536, 12
			// semitones, and 98/99 deselect it.
			if (this.parameters[channel] == 0) {
				this.bendRanges[channel] = controller == 6 ? (this.bendRanges[channel] & 127) + (value << 7) : (this.bendRanges[channel] & -128) + value;
			}
		} else if (controller == 7) {
			this.channelVolumes[channel] = (this.channelVolumes[channel] & 127) + (value << 7);
		} else if (controller == 39) {
			this.channelVolumes[channel] = (this.channelVolumes[channel] & -128) + value;
		} else if (controller == 10) {
			this.channelPans[channel] = (this.channelPans[channel] & 127) + (value << 7);
		} else if (controller == 42) {
			this.channelPans[channel] = (this.channelPans[channel] & -128) + value;
		} else if (controller == 11) {
			this.expressions[channel] = (this.expressions[channel] & 127) + (value << 7);
		} else if (controller == 43) {
			this.expressions[channel] = (this.expressions[channel] & -128) + value;
		} else if (controller == 16 || controller == 48) {
			int rate = this.retriggerRates[channel];
			this.retriggerRates[channel] = controller == 16 ? (rate & 127) + (value << 7) : (rate & -128) + value;
			// The period is recomputed at once from the merged 14-bit value.
			this.periods[channel] = this.retriggerPeriod(this.retriggerRates[channel]);
		} else if (controller == 64) {
			if (value >= 64) {
				this.flags[channel] |= 1;
			} else {
				this.flags[channel] &= -2;
				// Letting the pedal go releases every note it was holding on the channel.
				this.releaseSustained(channel);
			}
		} else if (controller == 81) {
			this.flags[channel] = value >= 64 ? this.flags[channel] | 4 : this.flags[channel] & -5;
		} else if (controller == 82) {
			this.loopFlags[channel] = value >= 64 ? 1 : 0;
		} else if (controller == 98 || controller == 99) {
			this.parameters[channel] = 16383;
		} else if (controller == 100) {
			this.parameters[channel] = (this.parameters[channel] & -128) + value;
		} else if (controller == 101) {
			this.parameters[channel] = (this.parameters[channel] & 127) + (value << 7);
		} else if (controller == 120) {
			this.stopNotes(channel);
		} else if (controller == 121) {
			this.modulations[channel] = 0;
			this.expressions[channel] = 16383;
			this.pitchBends[channel] = 8192;
			this.parameters[channel] = 16383;
			this.flags[channel] &= -2;
			this.releaseSustained(channel);
		} else if (controller == 123) {
			for (StreamState note = (StreamState) this.mixer.streams.firstNode(); note != null; note = (StreamState) this.mixer.streams.pollNext()) {
				// All notes off releases held notes even under the pedal; notes already in release
				// are left alone.
				if (note.index * -729100137 == channel && note.phase * -156080559 < 0) {
					note.sustained = false;
					this.release(note);
				}
			}
		}
	}

	void noteOn(int channel, int key, int velocity) {
		// A key struck again lets go of the note it still holds, sustained or not.
		for (StreamState note = (StreamState) this.mixer.streams.firstNode(); note != null; note = (StreamState) this.mixer.streams.pollNext()) {
			// Only notes still held (negative phase) are matched.
			if (note.index * -729100137 == channel && note.envelopeSlot * -868790673 == key && note.phase * -156080559 < 0) {
				note.sustained = false;
				this.release(note);
			}
		}

		// No patch or no sample for the key means no note, without error.
		MusicPatch patch = (MusicPatch) this.patches.findNode(this.programs[channel]);
		if (patch == null || patch.samples[key] == null) {
			return;
		}

		// A sample not yet decoded gives null, and the key is skipped.
		RawSound sound = patch.samples[key].tryGetValue(-1742774434);
		if (sound == null) {
			return;
		}

		StreamState note = new StreamState();
		note.index = channel * 758492967;
		note.envelope = patch;
		note.envelopeSlot = key * 1496305807;
		note.config = sound;
		note.instrument = patch.instruments[key];
		note.velocity = velocity;
		// A negative phase marks the note as held.
		note.phase = -694723249;
		note.position = 0;
		note.output = StreamFactory.create(sound, this.noteRate(note), this.noteVolume(note), this.notePan(note));
		// A negative pitch entry makes the output loop without end, so the note lasts until
		// released.
		if (patch.pitches[key] < 0) {
			note.output.setLoopCount(-1);
		}

		note.remaining = this.updateInterval() * -2070189279;
		// The mixer runs its first update after one interval.
		this.mixer.streams.linkLast(note);
	}

	void noteOff(int channel, int key) {
		for (StreamState note = (StreamState) this.mixer.streams.firstNode(); note != null; note = (StreamState) this.mixer.streams.pollNext()) {
			// Notes already held by the pedal are skipped, so a repeated note-off does not release
			// them.
			if (note.index * -729100137 == channel && note.envelopeSlot * -868790673 == key && note.phase * -156080559 < 0 && !note.sustained) {
				// With the pedal down the note keeps playing and is marked for releaseSustained.
				if ((this.flags[channel] & 1) != 0) {
					note.sustained = true;
				} else {
					this.release(note);
				}
			}
		}
	}

	void releaseSustained(int channel) {
		for (StreamState note = (StreamState) this.mixer.streams.firstNode(); note != null; note = (StreamState) this.mixer.streams.pollNext()) {
			if (note.index * -729100137 == channel && note.sustained) {
				note.sustained = false;
				this.release(note);
			}
		}
	}

	/** Starts the release curve, or stops a note that has none. */
	void release(StreamState note) {
		if (note.instrument == null || note.instrument.data == null) {
			// Without a release curve the note ends with cut's short fade.
			this.cut(note);
		} else {
			// Phase 0 starts the release curve at its start.
			note.phase = 0;
		}
	}

	/** Ends a note at once; its output fades out over one note update in mixer2. */
	void cut(StreamState note) {
		note.output.fadeOut(this.updateInterval());
		if (note.output.isPlaying()) {
			this.mixer.mixer2.addStream(note.output);
		}

		note.removeFromList();
	}

	/** Stops the notes of a channel, or of every channel for -1. */
	void stopNotes(int channel) {
		for (StreamState note = (StreamState) this.mixer.streams.firstNode(); note != null; note = (StreamState) this.mixer.streams.pollNext()) {
			// -1 matches every channel.
			if (channel < 0 || note.index * -729100137 == channel) {
				this.cut(note);
			}
		}
	}

	int noteRate(StreamState note) {
		int channel = note.index * -729100137;
		int key = note.envelopeSlot * -868790673;
		int range = this.bendRanges[channel];
		// Pitch in 1/256 semitones: key 60 with a pitch entry of 60*256 gives 0, the sample's own
		// rate. Range 256 (2 semitones) makes the bend span 512, so full bend 16383 adds
		// 8191*512/8192 = 511, about two semitones; cents add range&127 * 256/100.
		int pitch = (key << 8) - (note.envelope.pitches[key] & 32767) + (this.pitchBends[channel] - 8192) * (((range >> 7) << 8) + (range & 127) * 256 / 100) / 8192;
		// The coarse modulation value is vibrato depth in 1/256 semitones, at most 127.
		int depth = this.modulations[channel] >> 7;
		MusicPatchNode instrument = note.instrument;
		// The instrument's vibrato joins only after its delay in updates.
		if (instrument != null && note.age >= instrument.position * 705420839) {
			depth += instrument.loopCount * -601731333;
		}

		if (depth > 0) {
			pitch += (int) (depth * Math.sin(note.vibratoPhase * Math.PI / 32768.0));
		}

		// 3072 is twelve semitones, so +3072 doubles the rate.
		return (int) (note.config.rate * Math.pow(2.0, pitch / 3072.0));
	}

	int noteVolume(StreamState note) {
		int channel = note.index * -729100137;
		int key = note.envelopeSlot * -868790673;
		MusicPatch patch = note.envelope;
		// Each factor is 1 at its unity: velocity 127, key and patch volume 128, expression 16383
		// and player volume 256 with channel volume 12800 give 12800/16383, about 0.78, so 200 is
		// returned.
		double gain = note.velocity / 127.0 * (patch.volumes[key] & 255) / 128.0 * (patch.loopCount * -1461697003) / 128.0
				* this.channelVolumes[channel] / 16383.0 * this.expressions[channel] / 16383.0 * this.volume / 256.0;
		MusicPatchNode instrument = note.instrument;
		if (instrument != null) {
			if (instrument.buffer != null) {
				gain *= curveLevel(instrument.buffer, note.heldPosition) / 64.0;
			}

			int phase = note.phase * -156080559;
			if (phase >= 0) {
				gain *= curveLevel(instrument.data, phase) / 64.0;
			}

			int depth = instrument.volume * 566895777;
			if (depth > 0) {
				// Tremolo dips to 1 - depth/256 at its trough: depth 128 halves the level, 256 or
				// more silences it.
				gain *= 1.0 - Math.min(depth, 256) / 512.0 * (1.0 - Math.cos(note.tremoloPhase * Math.PI / 32768.0));
			}
		}

		return (int) (gain * 256.0);
	}

	int notePan(StreamState note) {
		int channel = note.index * -729100137;
		int key = note.envelopeSlot * -868790673;
		// Key pan 0..128 scaled to 0..16384, moved by the channel pan's distance from 8192, then
		// clamped; key pan 64 with a centred channel gives 8192.
		int pan = (note.envelope.pans[key] & 255) * 128 + this.channelPans[channel] - 8192;
		return pan < 0 ? 0 : pan > 16384 ? 16384 : pan;
	}

	/** The level of a curve at a position with 8 fraction bits. */
	static int curveLevel(byte[] curve, int position) {
		int from = 0;
		// Reading curve[1] first means a curve needs at least one point.
		int level = curve[1] & 255;
		for (int i = 0; i < curve.length; i += 2) {
			int at = (curve[i] & 255) << 8;
			int next = curve[i + 1] & 255;
			if (position < at) {
				// Linear between points whose positions are byte << 8: with (0,64),(10,0) and
				// position 1280, the level is 64 + (0-64)*1280/2560 = 32.
				return i == 0 ? next : level + (next - level) * (position - from) / (at - from);
			}

			from = at;
			level = next;
		}

		return level;
	}

	static boolean curveEnded(byte[] curve, int position) {
		// Ended once the position reaches the last point's position.
		return position >= (curve[curve.length - 2] & 255) << 8;
	}

	int readShort(int offset) {
		return (this.data[offset] & 255) << 8 | this.data[offset + 1] & 255;
	}

	int readInt(int offset) {
		return this.readShort(offset) << 16 | this.readShort(offset + 2);
	}

	/** Reads a variable-length number at the cursor: 7 bits a byte, high bit set on all but the last. */
	int readVarInt() {
		int value = 0;
		int b;
		do {
			b = this.data[this.cursor++];
			// Bytes are signed, so b < 0 is a set high bit: 0x81 0x00 reads as 128.
			value = value << 7 | b & 127;
		} while (b < 0);

		return value;
	}
}

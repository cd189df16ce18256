// Stand-in for the sound device. These machines have none, so javax.sound would find no line
// and the client would fall back to its silent player. This provider (registered in
// stubs/META-INF/services) offers one mixer whose source lines play in real time, at the rate of
// their format, into the WAV file that the JVM property `audio.wav` names (run.sh sets it from
// the setting of that name): every line the client opens writes on at the end of the one file,
// and the header's sizes are kept up to date after each write, so the mix can be measured while
// the client runs. Without the property there is no device, as on a machine without sound.
package standin;

import java.io.IOException;
import java.io.RandomAccessFile;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Fakes a sound device by sending played audio to a WAV file, and offers its one mixer only when
 * the audio.wav property is set. Every source line the mixer hands out shares the one static file.
 * The first line to open writes the header, and every write appends its bytes and patches the two
 * size fields. Each line keeps a count of queued bytes that drains with elapsed time at its frame
 * rate, so available(), drain() and the frame position behave as if a device were playing.
 */
public final class WavMixerProvider extends MixerProvider {
	static final Mixer.Info INFO = new Mixer.Info("WAV file", "stand-in", "Writes what is played to the file audio.wav names", "1") {
	};
	static final Line.Info LINE = new Line.Info(SourceDataLine.class);
	static final Mixer MIXER = new Device();
	/** The WAV file, opened by the first line that opens. */
	static RandomAccessFile file;

	@Override
	public Mixer.Info[] getMixerInfo() {
		return System.getProperty("audio.wav", "").isEmpty() ? new Mixer.Info[0] : new Mixer.Info[] {INFO};
	}

	@Override
	public Mixer getMixer(Mixer.Info info) {
		if (info == null || info == INFO) {
			return MIXER;
		}
		throw new IllegalArgumentException("not this provider's mixer: " + info);
	}

	/** Opens the file and writes its header at the first open; later lines write on at its end. */
	static synchronized void openFile(AudioFormat format) throws LineUnavailableException {
		if (file != null) {
			return;
		}
		try {
			file = new RandomAccessFile(System.getProperty("audio.wav"), "rw");
			file.setLength(0);
			int channels = format.getChannels();
			int rate = (int) format.getSampleRate();
			int bytes = format.getSampleSizeInBits() / 8;
			file.writeBytes("RIFF");
			file.writeInt(Integer.reverseBytes(36));
			file.writeBytes("WAVEfmt ");
			file.writeInt(Integer.reverseBytes(16));
			file.writeShort(Short.reverseBytes((short) 1));
			file.writeShort(Short.reverseBytes((short) channels));
			file.writeInt(Integer.reverseBytes(rate));
			file.writeInt(Integer.reverseBytes(rate * channels * bytes));
			file.writeShort(Short.reverseBytes((short) (channels * bytes)));
			file.writeShort(Short.reverseBytes((short) (bytes * 8)));
			file.writeBytes("data");
			file.writeInt(0);
		} catch (IOException e) {
			file = null;
			throw (LineUnavailableException) new LineUnavailableException(e.toString()).initCause(e);
		}
	}

	/** Appends the bytes and updates the RIFF and data sizes. */
	static synchronized void append(byte[] bytes, int offset, int length) {
		try {
			long end = file.length();
			file.seek(end);
			file.write(bytes, offset, length);
			int data = (int) (end + length - 44);
			file.seek(4);
			file.writeInt(Integer.reverseBytes(data + 36));
			file.seek(40);
			file.writeInt(Integer.reverseBytes(data));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** What the mixer and its lines share: no controls, no listeners. */
	abstract static class PlainLine implements Line {
		@Override
		public Control[] getControls() {
			return new Control[0];
		}

		@Override
		public boolean isControlSupported(Control.Type control) {
			return false;
		}

		@Override
		public Control getControl(Control.Type control) {
			throw new IllegalArgumentException("no controls");
		}

		/**
		 * Listeners are dropped and never told anything, unlike Java Sound lines, which send open,
		 * close, start and stop events to the listeners registered with them.
		 */
		@Override
		public void addLineListener(LineListener listener) {
		}

		@Override
		public void removeLineListener(LineListener listener) {
		}
	}

	/** The mixer: any number of source lines, each in the format it is asked for. */
	static final class Device extends PlainLine implements Mixer {
		@Override
		public Mixer.Info getMixerInfo() {
			return INFO;
		}

		@Override
		public Line.Info[] getSourceLineInfo() {
			return new Line.Info[] {LINE};
		}

		@Override
		public Line.Info[] getTargetLineInfo() {
			return new Line.Info[0];
		}

		@Override
		public Line.Info[] getSourceLineInfo(Line.Info info) {
			return isLineSupported(info) ? getSourceLineInfo() : new Line.Info[0];
		}

		@Override
		public Line.Info[] getTargetLineInfo(Line.Info info) {
			return new Line.Info[0];
		}

		@Override
		public boolean isLineSupported(Line.Info info) {
			if (!info.getLineClass().isAssignableFrom(SourceDataLine.class)) {
				return false;
			}
			if (info instanceof DataLine.Info) {
				for (AudioFormat format : ((DataLine.Info) info).getFormats()) {
					if (format.getEncoding() != AudioFormat.Encoding.PCM_SIGNED || format.getSampleSizeInBits() != 16 || format.isBigEndian()) {
						return false;
					}
				}
			}
			return true;
		}

		@Override
		public Line getLine(Line.Info info) throws LineUnavailableException {
			if (!isLineSupported(info)) {
				throw new IllegalArgumentException("not supported: " + info);
			}
			AudioFormat format = new AudioFormat(22050, 16, 2, true, false);
			int size = AudioSystem.NOT_SPECIFIED;
			if (info instanceof DataLine.Info) {
				DataLine.Info data = (DataLine.Info) info;
				if (data.getFormats().length > 0) {
					format = data.getFormats()[0];
				}
				size = data.getMaxBufferSize();
			}
			return new Output(format, size);
		}

		@Override
		public int getMaxLines(Line.Info info) {
			return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
		}

		/**
		 * Always empty, even while lines from this mixer are open, whereas a Java Sound mixer
		 * lists the source lines it has open.
		 */
		@Override
		public Line[] getSourceLines() {
			return new Line[0];
		}

		@Override
		public Line[] getTargetLines() {
			return new Line[0];
		}

		@Override
		public void synchronize(Line[] lines, boolean maintainSync) {
			throw new IllegalArgumentException("no synchronization");
		}

		@Override
		public void unsynchronize(Line[] lines) {
		}

		@Override
		public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
			return false;
		}

		@Override
		public Line.Info getLineInfo() {
			return new Line.Info(Mixer.class);
		}

		@Override
		public void open() {
		}

		@Override
		public void close() {
		}

		/**
		 * Always reports open, and open and close do nothing, whereas a Java Sound mixer is closed
		 * until it is opened.
		 */
		@Override
		public boolean isOpen() {
			return true;
		}
	}

	/**
	 * A source line. What is written waits in its buffer and is played, to the file, at the
	 * format's frame rate while the line runs; a write waits for room, as a device's does.
	 */
	static final class Output extends PlainLine implements SourceDataLine {
		AudioFormat format;
		int bufferSize;
		boolean open, running;
		/** The bytes written and not yet played, and when that was last worked out. */
		double queued;
		long since;
		long framesPlayed;

		Output(AudioFormat format, int bufferSize) {
			this.format = format;
			this.bufferSize = bufferSize;
		}

		/** Plays what the time since the last call has played, at the frame rate. */
		synchronized void play() {
			long now = System.nanoTime();
			if (running) {
				double played = Math.min(queued, (now - since) / 1e9 * format.getFrameRate() * format.getFrameSize());
				queued -= played;
				framesPlayed += (long) (played / format.getFrameSize());
			}
			since = now;
		}

		@Override
		public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
			this.format = format;
			this.bufferSize = bufferSize;
			open();
		}

		@Override
		public void open(AudioFormat format) throws LineUnavailableException {
			open(format, AudioSystem.NOT_SPECIFIED);
		}

		@Override
		public synchronized void open() throws LineUnavailableException {
			if (bufferSize <= 0) {
				bufferSize = (int) format.getFrameRate() / 2 * format.getFrameSize();
			}
			openFile(format);
			open = true;
			queued = 0;
			since = System.nanoTime();
		}

		/**
		 * Unlike the SourceDataLine contract, a length that is not a whole number of frames is not
		 * refused with IllegalArgumentException here; each chunk is only cut down to whole frames.
		 */
		@Override
		public int write(byte[] bytes, int offset, int length) {
			int done = 0;
			while (done < length && open) {
				int room = Math.min(available(), length - done);
				room -= room % format.getFrameSize();
				if (room <= 0) {
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
						break;
					}
					continue;
				}
				append(bytes, offset + done, room);
				synchronized (this) {
					queued += room;
				}
				done += room;
			}
			return done;
		}

		@Override
		public synchronized int available() {
			play();
			return bufferSize - (int) Math.ceil(queued);
		}

		@Override
		public synchronized void drain() {
			while (open && running && available() < bufferSize) {
				try {
					wait(1L);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		@Override
		public synchronized void flush() {
			play();
			queued = 0;
		}

		@Override
		public synchronized void start() {
			play();
			running = true;
		}

		@Override
		public synchronized void stop() {
			play();
			running = false;
		}

		@Override
		public synchronized boolean isRunning() {
			return running;
		}

		@Override
		public synchronized boolean isActive() {
			return running && queued > 0;
		}

		@Override
		public AudioFormat getFormat() {
			return format;
		}

		@Override
		public int getBufferSize() {
			return bufferSize;
		}

		@Override
		public int getFramePosition() {
			return (int) getLongFramePosition();
		}

		@Override
		public synchronized long getLongFramePosition() {
			play();
			return framesPlayed;
		}

		@Override
		public long getMicrosecondPosition() {
			return (long) (getLongFramePosition() * 1e6 / format.getFrameRate());
		}

		@Override
		public float getLevel() {
			return AudioSystem.NOT_SPECIFIED;
		}

		@Override
		public Line.Info getLineInfo() {
			return new DataLine.Info(SourceDataLine.class, format, bufferSize);
		}

		@Override
		public synchronized void close() {
			open = false;
			running = false;
			queued = 0;
		}

		@Override
		public boolean isOpen() {
			return open;
		}
	}
}

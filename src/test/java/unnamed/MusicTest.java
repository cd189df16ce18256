/*
 * Measures the client's music through the WAV file named by the audio.wav system property, which
 * is set before InGame.start so the client writes there. samples rereads the whole file each call
 * and mixes the channels to mono. level finds one frequency by correlating a window with a sine
 * and a cosine at that frequency, or gives the RMS level for 0 Hz. now applies level to the newest
 * window. The single test compares levels against full, the unmuted title level, through mute, the
 * server's SONGS and JINGLE commands and the fades between them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.server;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;

import standin.MusicContent;

/**
 * The music as the client plays it into the sound device's stand-in (the WAV file audio.wav
 * names), measured in windows of a tenth of a second: the amplitude of one pitch in it, or its
 * RMS level. The update stand-in's title track plays a 330 Hz tone, its song one of 784 Hz.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class MusicTest {
	static final double TITLE_HZ = 329.63, SONG_HZ = 783.99;
	/**
	 * At the 22050 samples a second used in level, 2205 samples is a tenth of a second.
	 */
	static final int WINDOW = 2205;
	File wav;

	@BeforeAll
	void start() throws Exception {
		wav = Files.createTempFile("music", ".wav").toFile();
		System.setProperty("audio.wav", wav.getPath());
		InGame.start();
	}

	@AfterAll
	void stop() throws Exception {
		InGame.stop();
	}

	/** The file's samples so far, the channels averaged. */
	short[] samples() {
		try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
			// Below 44 bytes the header is not complete yet, so there are no samples.
			if (in.length() < 44) {
				return new short[0];
			}
			byte[] bytes = new byte[(int) in.length()];
			in.readFully(bytes);
			// In the standard 44-byte WAV header, byte 22 is the low byte of the channel count.
			// The samples follow as 16-bit little-endian values, so stereo gives (length - 44) / 4
			// frames.
			int channels = bytes[22];
			short[] mono = new short[(bytes.length - 44) / (2 * channels)];
			for (int i = 0; i < mono.length; ++i) {
				int sum = 0;
				for (int c = 0; c < channels; ++c) {
					int at = 44 + 2 * (i * channels + c);
					// The low byte is masked to unsigned and the high byte keeps its sign, which
					// rebuilds the signed 16-bit sample.
					sum += (short) (bytes[at] & 255 | bytes[at + 1] << 8);
				}
				mono[i] = (short) (sum / channels);
			}
			return mono;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The amplitude of a tone of hz Hz in the window from sample from (0 Hz: the RMS level). */
	static double level(short[] samples, int from, double hz) {
		double re = 0, im = 0, sum = 0;
		for (int i = 0; i < WINDOW; ++i) {
			double phase = 2 * Math.PI * hz * i / 22050;
			re += samples[from + i] * Math.cos(phase);
			im += samples[from + i] * Math.sin(phase);
			sum += samples[from + i] * (double) samples[from + i];
		}
		// A sine of amplitude A correlates to about A * WINDOW / 2, hence the factor 2. A tone of
		// amplitude 10000 therefore reads close to 10000.
		return hz == 0 ? Math.sqrt(sum / WINDOW) : 2 * Math.hypot(re, im) / WINDOW;
	}

	/** In the last window, once the file has it. */
	double now(double hz) {
		short[] samples = samples();
		// Until a whole window exists this gives 0, so the waits on levels keep waiting.
		return samples.length < WINDOW ? 0 : level(samples, samples.length - WINDOW, hz);
	}

	@Test
	void theTitleMusicPlaysOnTheLoginScreenMutesAndGivesWayToTheServersSongWithAFadeAndToAJingle() throws Exception {
		await(() -> now(TITLE_HZ) > 5000);
		// The mute corner: the music stops at once.
		InGame.click(745, 480);
		int muted = samples().length;
		// Waiting five more windows ensures the last window lies wholly after the mute.
		await(() -> samples().length > muted + 5 * WINDOW);
		assertTrue(now(0) < 50, "silent once muted: " + now(0));
		InGame.click(745, 480);
		await(() -> now(TITLE_HZ) > 5000);
		double full = now(TITLE_HZ);
		int title = samples().length;

		InGame.enterTheGame();
		// The title fades out over 50 cycles (a second), then the song fades in over as many.
		server.perform("SONGS tracks=" + MusicContent.SONG + " outDelay=0 out=50 inDelay=50 in=50");
		await(() -> now(SONG_HZ) > full / 2);
		short[] samples = samples();
		boolean fading = false;
		// Scans every window since the title came back. One window between a quarter and three
		// quarters of full shows a gradual fade rather than a cut.
		for (int from = title; from + WINDOW <= samples.length; from += WINDOW) {
			double level = level(samples, from, TITLE_HZ);
			fading |= level > full / 4 && level < full * 3 / 4;
		}
		assertTrue(fading, "the title's level fell by degrees before the song");
		assertTrue(now(TITLE_HZ) < full / 20, "the title is gone");

		// A jingle stops the song, plays, and the song comes back after it.
		server.perform("JINGLE id=" + MusicContent.JINGLE);
		// The jingle is recognised by an 880 Hz tone while the song is under a twentieth of full.
		await(() -> now(880) > full / 2 && now(SONG_HZ) < full / 20);
		await(() -> now(SONG_HZ) > full / 2);

		// Track 0, the title, goes out as a list of one track.
		server.perform("SONGS tracks=" + MusicContent.TITLE + " outDelay=0 out=10 inDelay=10 in=10");
		await(() -> now(TITLE_HZ) > full / 2 && now(SONG_HZ) < full / 20);
	}
}

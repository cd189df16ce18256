package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.InGame.await;
import static unnamed.InGame.server;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.junit.jupiter.api.Test;

import standin.SoundContent;

/**
 * Sound effects and area sounds as they are heard, logged in against the stand-ins with the sound
 * device's stand-in writing the mix to a WAV file: the fountain (SoundContent) two tiles west of the
 * player hums, stops when it is taken away and when the player walks away; a script's sound effect
 * plays.
 */
class SoundEffectTest {
	static File wav;

	@Test
	void theAreaSoundPlaysNearItsLocAndStopsAwayFromItAndAScriptPlaysASound() throws Exception {
		wav = File.createTempFile("mix", ".wav");
		System.setProperty("audio.wav", wav.getPath());
		InGame.start();
		try {
			InGame.enterTheGame();
			String east = "player local walk dir=4\ntick\nplayer local walk dir=4", west = east.replace("dir=4", "dir=3");
			// Two tiles east of its start the player is out of the fountain's reach (and the title
			// music has faded out); back, the fountain placed with the scene hums.
			server.perform(east);
			await(() -> peak() == 0);
			server.perform(west);
			await(() -> peak() > 1000);
			// Taken away it falls silent, put back it hums again. The default region, 50,50, starts at tile 3200.
			String tile = "x=" + (3200 + SoundContent.FOUNTAIN_X) + " y=" + (3200 + SoundContent.FOUNTAIN_Y) + " shape=10 rot=0";
			server.perform("ZONE_LOC_DEL " + tile);
			await(() -> peak() == 0);
			server.perform("ZONE_LOC_ADD id=" + SoundContent.FOUNTAIN + " " + tile);
			await(() -> peak() > 1000);
			server.perform(east);
			await(() -> peak() == 0);
			// The script plays a sound effect once (op 3200).
			server.perform("RUN_SCRIPT script=" + SoundContent.SOUND_SCRIPT);
			await(() -> peak() > 1000);
		} finally {
			InGame.stop();
		}
	}

	@Test
	void aToneFadingInToFullVolumeEndsLoud() {
		// One square tone at 440 Hz for 100 ms, its volume rising from 0 to 65535, no filter.
		PacketBuffer file = new PacketBuffer(32);
		file.writeByte(1, 0);
		file.writeByte(1, 0);
		file.writeByte(1, 0);
		file.writeShort(0, 0);
		file.writeShort(440, 0);
		file.writeByte(2, 0);
		file.writeShort(0, 0);
		file.writeShort(0, 0);
		file.writeShort(65535, 0);
		file.writeShort(65535, 0);
		file.writeShort(100, 0);
		file.writeShort(0, 0);
		file.writeByte(0, 0);
		file.writeShort(0, 0);
		byte[] samples = new SoundEffect(new PacketBuffer(file.data)).decode().samples;
		int last = 0;
		for (int index = samples.length * 9 / 10; index < samples.length; ++index) {
			last = Math.max(last, samples[index]);
		}
		assertTrue(last > 100, "the last tenth's loudest sample: " + last);
	}

	@Test
	void theOutputLineIsSetUpAtTheMixersSampleRate() throws Exception {
		PcmPlayer.setSampleRate(22050, false, 1);
		PcmAudioPlayer player = new PcmAudioPlayer();
		player.onEnd();
		assertEquals(22050f, player.format.getSampleRate());
		player.onEvent();
		assertEquals(22050f, player.format.getSampleRate());
		assertEquals(512, player.buffer2.length);
		player.onSetup();
		assertEquals(22050f, player.format.getSampleRate());
	}

	/** The loudest 16-bit sample the mix gains in the next 300 ms. */
	static int peak() {
		try (RandomAccessFile file = new RandomAccessFile(wav, "r")) {
			long start = Math.max(file.length() & ~1L, 44L);
			Thread.sleep(300L);
			byte[] bytes = new byte[(int) (file.length() - start) & ~1];
			file.seek(start);
			file.readFully(bytes);
			int peak = 0;
			for (int i = 0; i < bytes.length; i += 2) {
				peak = Math.max(peak, Math.abs((short) (bytes[i] & 255 | bytes[i + 1] << 8)));
			}
			return peak;
		} catch (IOException | InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}

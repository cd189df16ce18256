/*
 * Sends the int sample buffer inherited from PcmPlayer to a Java Sound SourceDataLine as 16-bit
 * signed little-endian PCM, with one or two channels chosen by the shared PcmPlayer.stereo flag.
 * The format hooks (onFlush, onEnd, onEvent, onStop, onSetup) build the AudioFormat and a byte
 * buffer for 256 frames. The opening hooks (startup, onDrain, onTick, onSeek) pass that format
 * when they request a line, and the write hooks fill that buffer. Position hooks report the frames
 * still queued in the line, flush hooks discard them, and close hooks release the line.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

import net.runelite.rs.api.RSDevicePcmPlayer;

public class PcmAudioPlayer extends PcmPlayer implements RSDevicePcmPlayer {
   /**
    * Staging bytes for one 256-frame block, at two bytes per sample. That is 512 bytes for mono
    * and 1024 for stereo, exactly what each write hook fills.
    */
   byte[] buffer2;
   /**
    * Line capacity in frames, stored scaled by one constant when a line opens and read back
    * through another. Every reader and writer of this field must keep the same pair of constants.
    */
   int frameCount;
   AudioFormat format;
   SourceDataLine line;

   @Override
   protected int getLatency() {
      // Queued frames are the recorded capacity minus the free space converted from bytes to
      // frames, using shift 1 for two-byte mono frames and 2 for four-byte stereo frames. With a
      // capacity of 2048 stereo frames and 4096 free bytes, 2048 - 1024 = 1024 frames are still
      // waiting to play.
      return 662524963 * this.frameCount - (this.line.available() >> (!PcmPlayer.stereo ? 1 : 2));
   }

   @Override
   public void onFlush(int i) {
      try {
         // The sample rate is read through a scaling constant. A 16-bit, signed, little-endian
         // format (bigEndian false) matches the byte order the write hooks produce.
         this.format = new AudioFormat(228258009 * this.sampleRate, 16, !PcmPlayer.stereo ? 1 : 2, true, false);
         byte shift;
         if (PcmPlayer.stereo) {
            if (i == 214892221) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }
         // 256 frames times the bytes per frame.
         this.buffer2 = new byte[256 << shift];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "am.aq(" + ')');
      }
   }

   @Override
   protected void onPause(int i) {
      try {
         if(this.line != null) {
            if(i != -761877080) {
               return;
            }

            // Closing and then nulling the line lets the null check above skip any later call.
            this.line.close();
            this.line = null;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "am.ap(" + ')');
      }
   }

   @Override
   protected int readPosition(byte by) {
      try {
         int frames = 662524963 * this.frameCount;
         int available = this.line.available();
         byte shift;
         if (PcmPlayer.stereo) {
            if (by != 1) {
               throw new IllegalStateException();
            }

            shift = 2;
         } else {
            shift = 1;
         }
         // Gives the same queued-frame count as getLatency, converting free bytes to frames before
         // subtracting.
         return frames - (available >> shift);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "am.ag(" + ')');
      }
   }

   @Override
   protected void onFrame() {
      int sampleCount = 256;
      if (PcmPlayer.stereo) {
         sampleCount <<= 1;
      }

      // clip each sample to 24 bits and write its upper 16 bits little-endian
      for(int i = 0; i < sampleCount; ++i) {
         int sample = this.buffer[i];
         // Adding 2^23 maps the signed 24-bit range onto 0..2^24-1, so any bit left in the top
         // byte marks a sample outside that range. The clamp gives 8388607 for positives (the sign
         // shift is 0) and its complement, -8388608, for negatives. For example, 9000000 becomes
         // 8388607 and is written as the bytes 0xFF, 0x7F.
         if((sample + 8388608 & -16777216) != 0) {
            sample = sample >> 31 ^ 8388607;
         }

         this.buffer2[i * 2] = (byte)(sample >> 8);
         this.buffer2[2 * i + 1] = (byte)(sample >> 16);
      }

      // sampleCount << 1 counts two bytes per sample, which covers all of buffer2.
      this.line.write(this.buffer2, 0, sampleCount << 1);
   }

   @Override
   protected void onAttach() {
      int sampleCount = 256;
      if (PcmPlayer.stereo) {
         sampleCount <<= 1;
      }

      // Performs the same clip-and-pack conversion as onFrame.
      for(int i = 0; i < sampleCount; ++i) {
         int sample = this.buffer[i];
         if((sample + 8388608 & -16777216) != 0) {
            sample = sample >> 31 ^ 8388607;
         }

         this.buffer2[i * 2] = (byte)(sample >> 8);
         this.buffer2[2 * i + 1] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer2, 0, sampleCount << 1);
   }

   @Override
   protected void onResume(byte by) {
      try {
         // Flushing discards data queued but not yet played, so the queued-frame count reported
         // afterwards drops.
         this.line.flush();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "am.an(" + ')');
      }
   }

   @Override
   public void onEnd() {
      this.format = new AudioFormat(228258009 * this.sampleRate, 16, !PcmPlayer.stereo ? 1 : 2, true, false);
      byte shift = (byte) (!PcmPlayer.stereo ? 1 : 2);
      this.buffer2 = new byte[256 << shift];
   }

   @Override
   public void onEvent() {
      this.format = new AudioFormat(228258009 * this.sampleRate, 16, !PcmPlayer.stereo ? 1 : 2, true, false);
      byte shift = (byte) (!PcmPlayer.stereo ? 1 : 2);
      this.buffer2 = new byte[256 << shift];
   }

   @Override
   public void onStop() {
      this.format = new AudioFormat(228258009 * this.sampleRate, 16, !PcmPlayer.stereo ? 1 : 2, true, false);
      byte shift = (byte) (!PcmPlayer.stereo ? 1 : 2);
      this.buffer2 = new byte[256 << shift];
   }

   @Override
   public void startup(int size) throws LineUnavailableException {
      try {
         // The buffer size is given in bytes, so size frames are shifted by the bytes per frame.
         // For stereo with size 2048, this asks for 8192 bytes.
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (!PcmPlayer.stereo?1:2)));
         this.line.open();
         this.line.start();
         this.frameCount = size * -444073077;
      } catch (LineUnavailableException e) {
         // When ChatState.countBits for size is not 1, the open is retried through onSeek with
         // Mode.nextPowerOfTwo(size). Otherwise line is cleared and the exception rethrown, so the
         // caller sees the failure with no line left set.
         if(ChatState.countBits(size, -1425844355) != 1) {
            this.onSeek(Mode.nextPowerOfTwo(size, -1073372179), (byte) 26);
         } else {
            this.line = null;
            throw e;
         }
      }
   }

   @Override
   public void onDrain(int size) throws LineUnavailableException {
      try {
         // Runs the same open-and-retry sequence as startup; only the byte passed to onSeek
         // differs.
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (!PcmPlayer.stereo?1:2)));
         this.line.open();
         this.line.start();
         this.frameCount = size * -444073077;
      } catch (LineUnavailableException e) {
         if(ChatState.countBits(size, -1425844355) != 1) {
            this.onSeek(Mode.nextPowerOfTwo(size, -1073372179), (byte) -16);
         } else {
            this.line = null;
            throw e;
         }
      }
   }

   @Override
   protected int onInitCount() {
      // Gives the same queued-frame count as getLatency.
      return 662524963 * this.frameCount - (this.line.available() >> (!PcmPlayer.stereo ? 1 : 2));
   }

   @Override
   protected void onInit() {
      this.line.flush();
   }

   @Override
   protected int getPosition() {
      // The ternary is written the other way round but yields the same shifts as the other
      // position hooks.
      return 662524963 * this.frameCount - (this.line.available() >> (PcmPlayer.stereo ? 2 : 1));
   }

   @Override
   protected int onSetupCount() {
      return 662524963 * this.frameCount - (this.line.available() >> (!PcmPlayer.stereo ? 1 : 2));
   }

   @Override
   public void onSeek(int size, byte by) throws LineUnavailableException {
      try {
         try {
            byte shift;
            if (PcmPlayer.stereo) {
               if (by == 9) {
                  throw new IllegalStateException();
               }

               shift = 2;
            } else {
               shift = 1;
            }
            // onSeek is also the retry target of the other opening hooks, and on failure it
            // retries itself the same way.
            this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << shift));
            this.line.open();
            this.line.start();
            this.frameCount = size * -444073077;
         } catch (LineUnavailableException e) {
            if(ChatState.countBits(size, -1425844355) != 1) {
               if(by == 9) {
                  throw new IllegalStateException();
               }

               this.onSeek(Mode.nextPowerOfTwo(size, -1073372179), (byte) -21);
            } else {
               this.line = null;
               throw e;
            }
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "am.ad(" + ')');
      }
   }

   @Override
   protected void onConfigure() {
      int sampleCount = 256;
      if (PcmPlayer.stereo) {
         sampleCount <<= 1;
      }

      for(int i = 0; i < sampleCount; ++i) {
         int sample = this.buffer[i];
         if((sample + 8388608 & -16777216) != 0) {
            sample = sample >> 31 ^ 8388607;
         }

         this.buffer2[i * 2] = (byte)(sample >> 8);
         this.buffer2[2 * i + 1] = (byte)(sample >> 16);
      }

      this.line.write(this.buffer2, 0, sampleCount << 1);
   }

   @Override
   protected void onPrepare() {
      this.line.flush();
   }

   @Override
   public void onSetup() {
      this.format = new AudioFormat(228258009 * this.sampleRate, 16, !PcmPlayer.stereo ? 1 : 2, true, false);
      byte shift = (byte) (!PcmPlayer.stereo ? 1 : 2);
      this.buffer2 = new byte[256 << shift];
   }

   @Override
   protected void onDestroyAlt() {
      // The null check makes repeated closes a no-op; onReset, onCleanup and onTeardown below
      // behave the same way.
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onReset() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onCleanup() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onTeardown() {
      if(this.line != null) {
         this.line.close();
         this.line = null;
      }

   }

   @Override
   protected void onOpen() {
      this.line.flush();
   }

   @Override
   public void onTick(int size) throws LineUnavailableException {
      try {
         // Runs the same open-and-retry sequence as startup.
         this.line = (SourceDataLine)AudioSystem.getLine(new DataLine.Info(SourceDataLine.class, this.format, size << (!PcmPlayer.stereo ? 1 : 2)));
         this.line.open();
         this.line.start();
         this.frameCount = size * -444073077;
      } catch (LineUnavailableException e) {
         if(ChatState.countBits(size, -1425844355) != 1) {
            this.onSeek(Mode.nextPowerOfTwo(size, -1073372179), (byte) 5);
         } else {
            this.line = null;
            throw e;
         }
      }
   }

   /**
    * The constructor is empty, so format, buffer2 and line stay null until the hooks set them.
    */
   PcmAudioPlayer() {
   }
}

/*
 * Mixes a set of per-voice PCM streams into one sample buffer and also holds a static routine that
 * rebuilds the map scene. Each StreamState in streams owns an output StreamFactory. The fill
 * methods let mixer2 write first, then mix each voice in pieces sized by its remaining count,
 * asking synth after each piece whether the voice is done. When a gated voice crosses the position
 * wrap, it gets a new output, and the old one fades out and moves to mixer2. The skip-style
 * methods run the same walk without writing samples.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.rs.api.RSMusicPatchPcmStream;

/**
 * Voices live as StreamState nodes in streams. mixer2 collects outputs that were replaced but are
 * still playing, so their fade tails keep sounding. synth supplies the per-index tables (flags,
 * periods, loopFlags) and the shouldSkip, isDone and applyStreamMode callbacks that every mixing
 * loop depends on.
 */
public class MusicPatchMixer extends AbstractPcmStream implements RSMusicPatchPcmStream {

   /**
    * Starts with an empty voice deque and an empty ChannelGroup. Every fill or skip call does
    * nothing beyond mixer2 until nodes are added to streams. The request is stored as given and is
    * not copied.
    */
   MusicPatchMixer(RequestEntry request) {
      this.streams = new NodeDeque();
      this.mixer2 = new ChannelGroup();
      this.synth = request;
   }

   /**
    * Advances one voice by count samples without producing output. The wrap handling only runs
    * when the voice's synth.flags entry has bit 4 set and its phase is negative. In that case the
    * position moves by count steps of size rate. If the wrap falls inside those steps, the output
    * is rebuilt and count shrinks to the steps past the wrap. Otherwise count is passed to skip
    * unchanged.
    */
   void stepStreamVolume(StreamState stream, int count) {
      if((this.synth.flags[stream.index * -1553739016] & 4) != 0) {
         if(stream.phase * -156080559 < 0) {
            // The step size per output sample is the voice's period divided by a product with the
            // sample rate. A period smaller than that divisor gives a rate of 0, and the division
            // on the next line then throws ArithmeticException, so the period must be at least the
            // divisor.
            int rate = this.synth.periods[stream.index * -729100137] / (542940 * PcmPlayer.sampleRate);
            int remaining = (rate + 235956957 - stream.position * -587750372) / rate;
            stream.position = 465119227 * (-8764780 * stream.position + count * rate & 0x73e3ce60);
            // The wrap lands within this call, so the old output is dropped. The replacement is
            // built from stream.config and keeps the old rate and pan.
            if(remaining <= count) {
               // A zero loopFlags entry carries the old volume over. Otherwise the new output
               // starts at volume 0, and synth.applyStreamMode is told whether the envelope pitch
               // at the voice's slot is negative.
               if(this.synth.loopFlags[stream.index * -729100137] == 0) {
                  stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
               } else {
                  stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
                  this.synth.applyStreamMode(stream, stream.envelope.pitches[-668801543 * stream.envelopeSlot] < 0, (short) 6390);
               }

               // A negative envelope pitch at the current slot makes the new output loop without
               // end, shown by a loop count of -1.
               if(stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0) {
                  stream.output.setLoopCount(-1);
               }

               // Only the steps taken after the wrap remain to be skipped on the fresh output. The
               // steps before the wrap belonged to the output that was just replaced.
               count = stream.position * 1037298513 / rate;
            }
         }
      }

      // Voices that fail the bit-4 or phase test reach this line with count untouched, so their
      // output skips the full request.
      stream.output.skip(count);
   }

   /**
    * Runs the same gated wrap-and-rebuild sequence as stepStreamVolume on one voice, then skips
    * the remaining count on whichever output is current.
    */
   void advanceStream(StreamState stream, int count) {
      if((this.synth.flags[stream.index * -1393336508] & 4) != 0 && -1914169117 * stream.phase < 0) {
         int rate = this.synth.periods[stream.index * -729100137] / (228258009 * PcmPlayer.sampleRate);
         int remaining = (1048575 + rate - stream.position * 1037298513) / rate;
         stream.position = -1461551535 * (stream.position * -189532851 + count * rate & 0x67c796a3);
         // When remaining is at most count, the boundary is crossed during this advance, so the
         // output is replaced before the skip.
         if(remaining <= count) {
            if(this.synth.loopFlags[stream.index * -729100137] == 0) {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[stream.envelopeSlot * -794319483] < 0, (short) -14557);
            }

            if(stream.envelope.pitches[stream.envelopeSlot * -2102441188] < 0) {
               stream.output.setLoopCount(-1);
            }

            count = stream.position * 1037298513 / rate;
         }
      }

      stream.output.skip(count);
   }

   /**
    * Skips count samples on one voice. The wrap check comes first, so a crossing rebuilds the
    * output and only the post-wrap samples are skipped on it.
    */
   void skipStream(StreamState stream, int count) {
      if((this.synth.flags[-729100137 * stream.index] & 4) != 0 && -156080559 * stream.phase < 0) {
         int rate = this.synth.periods[stream.index * -729100137] / (228258009 * PcmPlayer.sampleRate);
         // This is the number of steps left before the position reaches 1048576, rounded up.
         // Example: position 1048000, rate 100 gives (1048575 + 100 - 1048000) / 100 = 6, the
         // ceiling of 576 / 100.
         int remaining = (1048575 + rate - stream.position * 1037298513) / rate;
         // Masking with 0xfffff keeps the position in 0..1048575. Continuing the example with
         // count 10: 1048000 + 10 * 100 = 1049000, and masking leaves 424.
         stream.position = -2132263503 * (stream.position * 1037298513 + count * rate & 0xfffff);
         if(remaining <= count) {
            if(this.synth.loopFlags[stream.index * -729100137] == 0) {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0, (short) 5464);
            }

            if(stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0) {
               stream.output.setLoopCount(-1);
            }

            // With position 424 and rate 100, count becomes 4. The fresh output skips those 4
            // samples, while the 6 before the wrap are discarded with the old output.
            count = stream.position * 1037298513 / rate;
         }
      }

      stream.output.skip(count);
   }

   /**
    * Repeats the skipStream sequence step for step: gate on flag bit 4 and negative phase, advance
    * and mask the position, rebuild the output on a wrap, then skip.
    */
   void seekStream(StreamState stream, int count) {
      if((this.synth.flags[-729100137 * stream.index] & 4) != 0 && -156080559 * stream.phase < 0) {
         int rate = this.synth.periods[stream.index * -729100137] / (228258009 * PcmPlayer.sampleRate);
         int remaining = (1048575 + rate - stream.position * 1037298513) / rate;
         stream.position = -2132263503 * (stream.position * 1037298513 + count * rate & 0xfffff);
         // A wrap inside this seek triggers the same rebuild. No crossfade happens here, because
         // nothing is being written to a buffer.
         if(remaining <= count) {
            if(this.synth.loopFlags[stream.index * -729100137] == 0) {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0, (short) -6513);
            }

            if(stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0) {
               stream.output.setLoopCount(-1);
            }

            count = stream.position * 1037298513 / rate;
         }
      }

      stream.output.skip(count);
   }

   /**
    * Another copy of the gated skip sequence. The output is rebuilt when the computed remaining
    * step count is no larger than count.
    */
   void stepStream(StreamState stream, int count) {
      if((this.synth.flags[-1155473338 * stream.index] & 4) != 0 && 1712284446 * stream.phase < 0) {
         int rate = this.synth.periods[stream.index * -851839294] / (228258009 * PcmPlayer.sampleRate);
         int remaining = (1314660317 + rate - stream.position * -1106893682) / rate;
         stream.position = -2132263503 * (stream.position * -739692449 + count * rate & 0xe6a1b5e4);
         if(remaining <= count) {
            if(this.synth.loopFlags[stream.index * -1058043661] == 0) {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[stream.envelopeSlot * 578137931] < 0, (short) -10816);
            }

            if(stream.envelope.pitches[stream.envelopeSlot * -1918793994] < 0) {
               stream.output.setLoopCount(-1);
            }

            count = stream.position * 1037298513 / rate;
         }
      }

      stream.output.skip(count);
   }

   /**
    * Repeats the same gated position advance and output rebuild, finishing with a skip of the
    * adjusted count on the current output.
    */
   void advanceStreamPosition(StreamState stream, int count) {
      if((this.synth.flags[-729100137 * stream.index] & 4) != 0 && -156080559 * stream.phase < 0) {
         int rate = this.synth.periods[stream.index * -729100137] / (228258009 * PcmPlayer.sampleRate);
         int remaining = (1048575 + rate - stream.position * 1037298513) / rate;
         stream.position = -2132263503 * (stream.position * 1037298513 + count * rate & 0xfffff);
         if(remaining <= count) {
            if(this.synth.loopFlags[stream.index * -729100137] == 0) {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0, (short) -20965);
            }

            if(stream.envelope.pitches[stream.envelopeSlot * -868790673] < 0) {
               stream.output.setLoopCount(-1);
            }

            count = stream.position * 1037298513 / rate;
         }
      }

      stream.output.skip(count);
   }

   /**
    * Reports 0 channels. The try block only returns a constant.
    */
   @Override
   protected int getChannelCount() {
      try {
         return 0;
      } catch (RuntimeException runtimeexception) {
         // In most methods here, a RuntimeException is rethrown through ExceptionWrapper.wrap with
         // a short tag string that labels the method.
         throw ExceptionWrapper.wrap(runtimeexception, "nt.av(" + ')');
      }
   }

   /**
    * This is the skip step used by setVolume, skip and setPosition. A padding value of -1261127601
    * or lower throws IllegalStateException at the guards, or returns early on the zero-loopFlags
    * path. Every caller in this file passes a positive value, so none of those branches fire from
    * here.
    */
   void stepStreamChecked(StreamState stream, int count, int padding) {
      try {
         if((this.synth.flags[stream.index * -729100137] & 4) != 0) {
            if(padding <= -1261127601) {
               throw new IllegalStateException();
            }

            if(-156080559 * stream.phase < 0) {
               if(padding <= -1261127601) {
                  throw new IllegalStateException();
               }

               int rate = this.synth.periods[stream.index * -729100137] / (PcmPlayer.sampleRate * 228258009);
               int remaining = (rate + 1048575 - stream.position * 1037298513) / rate;
               // The position is updated before the wrap test. An early return below therefore
               // leaves the new position stored, but with no output rebuild and no skip.
               stream.position = -2132263503 * (count * rate + stream.position * 1037298513 & 0xfffff);
               if(remaining <= count) {
                  if(padding <= -1261127601) {
                     throw new IllegalStateException();
                  }

                  if(this.synth.loopFlags[stream.index * -729100137] == 0) {
                     if(padding <= -1261127601) {
                        return;
                     }

                     stream.output = StreamFactory.create(stream.config, stream.output.getRate(), stream.output.getVolume(), stream.output.getPan());
                  } else {
                     stream.output = StreamFactory.create(stream.config, stream.output.getRate(), 0, stream.output.getPan());
                     // The local copy of synth and the looped flag compute the same value that the
                     // sibling methods pass inline to applyStreamMode.
                     RequestEntry synth = this.synth;
                     boolean looped;
                     if(stream.envelope.pitches[-868790673 * stream.envelopeSlot] < 0) {
                        if(padding <= -1261127601) {
                           throw new IllegalStateException();
                        }

                        looped = true;
                     } else {
                        looped = false;
                     }

                     synth.applyStreamMode(stream, looped, (short) -14850);
                  }

                  if(stream.envelope.pitches[-868790673 * stream.envelopeSlot] < 0) {
                     if(padding <= -1261127601) {
                        throw new IllegalStateException();
                     }

                     stream.output.setLoopCount(-1);
                  }

                  // This shrinks the skip to the steps that fall after the wrap, which are applied
                  // to the output just created.
                  count = stream.position * 1037298513 / rate;
               }
            }
         }

         // Voices without bit 4 set, or with a non-negative phase, skip the full count here.
         stream.output.skip(count);
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.ad(" + ')');
      }
   }

   @Override
   protected void fillSamples(int[] samples, int idx, int count) {
      try {
         // mixer2 writes first, so fading outputs taken from voices on earlier calls are added
         // into samples before the live voices.
         this.mixer2.fillSamples(samples, idx, count);

         // Walks streams from firstNode through pollNext until it returns null. A voice that
         // synth.shouldSkip accepts is left out of this call.
         for(StreamState e = (StreamState)this.streams.firstNode(); null != e; e = (StreamState)this.streams.pollNext()) {
            if(!this.synth.shouldSkip(e, (byte)40)) {
               int counter = idx;
               int left = count;

               // Mix in pieces, stopping wherever the stream's remaining sample count runs out
               do {
                  // If the request fits inside the voice's remaining count, the voice is mixed
                  // once and the loop ends. Example: remaining 300, count 256 mixes 256 and leaves
                  // 44.
                  if(left <= e.remaining * -1146890015) {
                     // The fifth argument is the end index of the whole piece. mixStream lets a
                     // faded-out output write up to that index.
                     this.mixStream(e, samples, counter, left, left + counter, -1879160646);
                     e.remaining -= -2070189279 * left;
                     break;
                  }

                  // Otherwise only remaining samples are mixed, and counter and left move past
                  // them. Example: remaining 100, count 256 mixes 100, then continues at idx + 100
                  // with 156 left.
                  this.mixStream(e, samples, counter, -1146890015 * e.remaining, left + counter, -1315319686);
                  counter += e.remaining * -1146890015;
                  left -= e.remaining * -1146890015;
               } while (!this.synth.isDone(e, samples, counter, left, -2144292768));
            }
         }

      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.ab(" + ')');
      }
   }

   /**
    * Returns the first voice's output when it has one. Otherwise the search goes on through
    * getPrevious2 to the next voice that does.
    */
   @Override
   protected AbstractPcmStream getClone() {
      try {
         StreamState e = (StreamState)this.streams.firstNode();
         if(e == null) {
            return null;
         } else if(e.output != null) {
            return e.output;
         } else {
            AbstractPcmStream stream = this.getPrevious2();
            return stream;
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.an(" + ')');
      }
   }

   /**
    * Polls forward through streams, passing over voices whose output is null. It returns the first
    * non-null output, or null once the deque runs out.
    */
   @Override
   protected AbstractPcmStream getPrevious2() {
      try {
         StreamState e;
         do {
            e = (StreamState)this.streams.pollNext();
            if(null == e) {
               return null;
            }
         } while(e.output == null);

         return e.output;
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.aj(" + ')');
      }
   }

   /**
    * Writes count samples of one voice into samples starting at offset, rebuilding and crossfading
    * at each position wrap. padding is the end index that an outgoing output may fill to. A
    * remaining argument of -575337719 or higher throws IllegalStateException at the guards. Every
    * caller here passes a lower value, so they do not throw.
    */
   void mixStream(StreamState stream, int[] samples, int offset, int count, int padding, int remaining) {
      try {
         if(0 != (this.synth.flags[stream.index * -729100137] & 4)) {
            if(remaining >= -575337719) {
               throw new IllegalStateException();
            }

            if(stream.phase * -156080559 < 0) {
               // e is the same period-over-sample-rate step used by the skip methods, and the same
               // nonzero precondition applies.
               int e = this.synth.periods[stream.index * -729100137] / (PcmPlayer.sampleRate * 228258009);

               while(true) {
                  // req is the number of output samples until the position reaches the wrap,
                  // rounded up as in skipStream.
                  int req = (e + 1048575 - stream.position * 1037298513) / e;
                  // When no wrap falls in what is left, the position just advances by count steps.
                  // The final fill after the loop then writes those samples from the current
                  // output.
                  if(req > count) {
                     if(remaining >= -575337719) {
                        throw new IllegalStateException();
                     }

                     stream.position += e * count * -2132263503;
                     break;
                  }

                  // The samples before the wrap come from the current output, then offset and
                  // count move past them.
                  stream.output.fillSamples(samples, offset, req);
                  offset += req;
                  count -= req;
                  // Subtracting 1048576 from the advance brings the position back below the
                  // boundary. Example: position 1048000, e 100, req 6 gives 1048600 - 1048576 =
                  // 24.
                  stream.position += -2132263503 * (e * req - 1048576);
                  int limit = PcmPlayer.sampleRate * 228258009 / 100;
                  // The fade length is the smaller of a sample-rate-based limit and 262144 / e.
                  // Example: e 1000 gives 262, which is used whenever it is below limit.
                  int fadeLimit = 262144 / e;
                  if(fadeLimit < limit) {
                     if(remaining >= -575337719) {
                        throw new IllegalStateException();
                     }

                     limit = fadeLimit;
                  }

                  // The old output is kept in previous so that it can fade out while the new one
                  // starts.
                  StreamFactory previous = stream.output;
                  if(this.synth.loopFlags[stream.index * -729100137] == 0) {
                     if(remaining >= -575337719) {
                        throw new IllegalStateException();
                     }

                     stream.output = StreamFactory.create(stream.config, previous.getRate(), previous.getVolume(), previous.getPan());
                  } else {
                     // In the looping case the new output starts at volume 0 and fades up to the
                     // old volume over limit samples, forming a crossfade with previous.fadeOut
                     // below.
                     stream.output = StreamFactory.create(stream.config, previous.getRate(), 0, previous.getPan());
                     RequestEntry synth = this.synth;
                     boolean looped;
                     if(stream.envelope.pitches[-868790673 * stream.envelopeSlot] < 0) {
                        if(remaining >= -575337719) {
                           throw new IllegalStateException();
                        }

                        looped = true;
                     } else {
                        looped = false;
                     }

                     synth.applyStreamMode(stream, looped, (short) -19359);
                     stream.output.fadeTo(limit, previous.getVolume());
                  }

                  if(stream.envelope.pitches[-868790673 * stream.envelopeSlot] < 0) {
                     if(remaining >= -575337719) {
                        throw new IllegalStateException();
                     }

                     stream.output.setLoopCount(-1);
                  }

                  // previous fades over the same limit and fills from offset up to padding, the
                  // end of the caller's whole piece, so its tail overlaps the new output.
                  previous.fadeOut(limit);
                  previous.fillSamples(samples, offset, padding - offset);
                  if(previous.isPlaying()) {
                     if(remaining >= -575337719) {
                        throw new IllegalStateException();
                     }

                     // An output still playing after that fill is handed to mixer2, which writes
                     // its remaining tail at the start of later fill calls.
                     this.mixer2.addStream(previous);
                  }
               }
            }
         }

         // The samples left after the last wrap, or all of them when the gate failed, come from
         // the voice's current output.
         stream.output.fillSamples(samples, offset, count);
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.aq(" + ')');
      }
   }

   /**
    * Reports a bit depth of 0.
    */
   @Override
   protected int getBitDepth() {
      return 0;
   }

   /**
    * Same lookup as getClone: the first voice's output, or else the next non-null output found by
    * getPrevious2.
    */
   @Override
   protected AbstractPcmStream getParent() {
      StreamState e = (StreamState)this.streams.firstNode();
      return e == null?null:(e.output != null?e.output:this.getPrevious2());
   }

   /**
    * Despite its name, it advances every voice by count samples without writing output. mixer2
    * skips first, then each non-skipped voice steps through stepStreamChecked in pieces bounded by
    * its remaining count.
    */
   @Override
   protected void setVolume(int count) {
      this.mixer2.skip(count);

      for(StreamState e = (StreamState)this.streams.firstNode(); null != e; e = (StreamState)this.streams.pollNext()) {
         if(!this.synth.shouldSkip(e, (byte)95)) {
            int left = count;

            do {
               if(left <= e.remaining * -1146890015) {
                  this.stepStreamChecked(e, left, 1800154959);
                  e.remaining -= left * -2070189279;
                  break;
               }

               // The piece is shortened to the voice's remaining count. isDone then receives a
               // null buffer and index 0, because no samples are written on this path.
               this.stepStreamChecked(e, -1146890015 * e.remaining, 475278722);
               left -= e.remaining * -1146890015;
            } while(!this.synth.isDone(e, (int[])null, 0, left, -1776639827));
         }
      }

   }

   /**
    * Advances mixer2 and every voice by count samples without output, splitting each voice's
    * advance at its remaining count exactly as setVolume does.
    */
   @Override
   protected void skip(int count) {
      try {
         this.mixer2.skip(count);

         for(StreamState e = (StreamState)this.streams.firstNode(); null != e; e = (StreamState)this.streams.pollNext()) {
            if(!this.synth.shouldSkip(e, (byte)12)) {
               int left = count;

               do {
                  // A request that fits in the remaining count finishes the voice in one step. A
                  // larger request steps the remaining count, then asks synth.isDone whether to
                  // continue.
                  if(left <= e.remaining * -1146890015) {
                     this.stepStreamChecked(e, left, 2059817861);
                     e.remaining -= left * -2070189279;
                     break;
                  }

                  this.stepStreamChecked(e, -1146890015 * e.remaining, 454354783);
                  left -= e.remaining * -1146890015;
               } while(!this.synth.isDone(e, (int[])null, 0, left, -2088021159));
            }
         }

      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.ae(" + ')');
      }
   }

   /**
    * Another copy of the first-voice-or-next-output lookup used by getClone and getParent.
    */
   @Override
   protected AbstractPcmStream getHead() {
      StreamState e = (StreamState)this.streams.firstNode();
      return e == null?null:(e.output != null?e.output:this.getPrevious2());
   }

   /**
    * Same polling loop as getPrevious2: the next voice with a non-null output, or null at the end
    * of the deque.
    */
   @Override
   protected AbstractPcmStream duplicate() {
      StreamState e;
      do {
         e = (StreamState)this.streams.pollNext();
         if(null == e) {
            return null;
         }
      } while(e.output == null);

      return e.output;
   }

   /**
    * Reports a length of 0.
    */
   @Override
   protected int getLength() {
      return 0;
   }

   /**
    * The same first-voice-or-next-output lookup again.
    */
   @Override
   protected AbstractPcmStream getTail() {
      StreamState e = (StreamState)this.streams.firstNode();
      return e == null?null:(e.output != null?e.output:this.getPrevious2());
   }

   /**
    * Same mixing walk as fillSamples: mixer2 first, then each voice mixed piece by piece through
    * mixStream with the piece end as padding. It has no exception wrapping.
    */
   @Override
   protected void readSamples(int[] samples, int idx, int count) {
      this.mixer2.fillSamples(samples, idx, count);

      for(StreamState e = (StreamState)this.streams.firstNode(); e != null; e = (StreamState)this.streams.pollNext()) {
         if(!this.synth.shouldSkip(e, (byte)25)) {
            int counter = idx;
            int left = count;

            do {
               // When left fits in the remaining count, one mixStream call covers it, remaining is
               // reduced by left, and the voice is finished for this call.
               if(left <= e.remaining * -1146890015) {
                  this.mixStream(e, samples, counter, left, left + counter, -1984017992);
                  e.remaining -= -2070189279 * left;
                  break;
               }

               this.mixStream(e, samples, counter, -1146890015 * e.remaining, left + counter, -1504457572);
               counter += e.remaining * -1146890015;
               left -= e.remaining * -1146890015;
            } while (!this.synth.isDone(e, samples, counter, left, -1905550013));
         }
      }

   }

   /**
    * Another copy of the fillSamples mixing walk, writing into samples from idx for count samples.
    */
   @Override
   protected void mixSamples(int[] samples, int idx, int count) {
      this.mixer2.fillSamples(samples, idx, count);

      for(StreamState e = (StreamState)this.streams.firstNode(); null != e; e = (StreamState)this.streams.pollNext()) {
         if(!this.synth.shouldSkip(e, (byte)51)) {
            int counter = idx;
            int left = count;

            do {
               if(left <= e.remaining * -1146890015) {
                  this.mixStream(e, samples, counter, left, left + counter, -893482304);
                  e.remaining -= -2070189279 * left;
                  break;
               }

               this.mixStream(e, samples, counter, -1146890015 * e.remaining, left + counter, -595893035);
               counter += e.remaining * -1146890015;
               left -= e.remaining * -1146890015;
            } while (!this.synth.isDone(e, samples, counter, left, -1982267324));
         }
      }

   }

   /**
    * Also repeats the fillSamples walk. Outputs in mixer2 are written before the live voices.
    */
   @Override
   protected void writeSamples(int[] samples, int idx, int count) {
      this.mixer2.fillSamples(samples, idx, count);

      for(StreamState e = (StreamState)this.streams.firstNode(); null != e; e = (StreamState)this.streams.pollNext()) {
         if(!this.synth.shouldSkip(e, (byte)5)) {
            int counter = idx;
            int left = count;

            do {
               if(left <= e.remaining * -1146890015) {
                  this.mixStream(e, samples, counter, left, left + counter, -1502034339);
                  e.remaining -= -2070189279 * left;
                  break;
               }

               this.mixStream(e, samples, counter, -1146890015 * e.remaining, left + counter, -909802819);
               counter += e.remaining * -1146890015;
               left -= e.remaining * -1146890015;
            } while (!this.synth.isDone(e, samples, counter, left, -1818946131));
         }
      }

   }

   /**
    * Advances mixer2 and every voice by count samples without output. This is the same walk as
    * skip and setVolume.
    */
   @Override
   protected void setPosition(int count) {
      this.mixer2.skip(count);

      for(StreamState e = (StreamState)this.streams.firstNode(); null != e; e = (StreamState)this.streams.pollNext()) {
         if(!this.synth.shouldSkip(e, (byte)64)) {
            int left = count;

            do {
               if(left <= e.remaining * -1146890015) {
                  this.stepStreamChecked(e, left, 614282322);
                  e.remaining -= left * -2070189279;
                  break;
               }

               this.stepStreamChecked(e, -1146890015 * e.remaining, 101135884);
               left -= e.remaining * -1146890015;
            } while(!this.synth.isDone(e, (int[])null, 0, left, -1781579777));
         }
      }

   }

   /**
    * Returns the next voice output that is not null, polling forward through streams, or null when
    * none remain.
    */
   @Override
   protected AbstractPcmStream getNextStream() {
      StreamState e;
      do {
         e = (StreamState)this.streams.pollNext();
         if(null == e) {
            return null;
         }
      } while(e.output == null);

      return e.output;
   }

   /**
    * Identical polling loop returning the next non-null voice output.
    */
   @Override
   protected AbstractPcmStream getNextOutput() {
      StreamState e;
      do {
         e = (StreamState)this.streams.pollNext();
         if(null == e) {
            return null;
         }
      } while(e.output == null);

      return e.output;
   }

   /**
    * Same crossfading wrap loop as mixStream, without the guard parameter. previous writes its
    * fade tail up to padding, and any output still playing afterwards goes to mixer2.
    */
   void mixStreamSegment(StreamState stream, int[] samples, int offset, int count, int padding) {
      if(0 != (this.synth.flags[-729100137 * stream.index] & 4) && stream.phase * -156080559 < 0) {
         int rate = this.synth.periods[stream.index * -729100137] / (228258009 * PcmPlayer.sampleRate);

         while(true) {
            int samplesLeft = (rate + 1048575 - stream.position * -545181554) / rate;
            if(samplesLeft > count) {
               stream.position += rate * count * -2063967301;
               break;
            }

            stream.output.fillSamples(samples, offset, samplesLeft);
            offset += samplesLeft;
            count -= samplesLeft;
            // The position steps past the wrap before the fade length is computed, and the new
            // output is built after that.
            stream.position += -2132263503 * (samplesLeft * rate - -814815558);
            int limit = PcmPlayer.sampleRate * 228258009 / 100;
            int fadeLimit = -1037577840 / rate;
            if(fadeLimit < limit) {
               limit = fadeLimit;
            }

            StreamFactory previous = stream.output;
            if(this.synth.loopFlags[stream.index * -111389418] == 0) {
               stream.output = StreamFactory.create(stream.config, previous.getRate(), previous.getVolume(), previous.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, previous.getRate(), 0, previous.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[2005407867 * stream.envelopeSlot] < 0, (short) 6131);
               // In the looping case the new output fades up from 0 to the old volume while
               // previous fades out over the same number of samples.
               stream.output.fadeTo(limit, previous.getVolume());
            }

            if(stream.envelope.pitches[-294398213 * stream.envelopeSlot] < 0) {
               stream.output.setLoopCount(-1);
            }

            previous.fadeOut(limit);
            previous.fillSamples(samples, offset, padding - offset);
            if(previous.isPlaying()) {
               this.mixer2.addStream(previous);
            }
         }
      }

      stream.output.fillSamples(samples, offset, count);
   }

   /**
    * Another copy of the wrap-and-crossfade mixing loop. At each wrap, samples before the boundary
    * come from the old output and the rest from a rebuilt one.
    */
   void mixStreamSegmentAlt(StreamState stream, int[] samples, int offset, int count, int padding) {
      if((0 != (this.synth.flags[-729100137 * stream.index] & 4)) && (stream.phase * -156080559 < 0)) {
         int rate = this.synth.periods[stream.index * -1249618962] / (-1771736297 * PcmPlayer.sampleRate);

         while(true) {
            int remaining = (rate + 804030182 - stream.position * 1037298513) / rate;
            if(remaining > count) {
               stream.position += rate * count * -1976777927;
               break;
            }

            stream.output.fillSamples(samples, offset, remaining);
            offset += remaining;
            count -= remaining;
            stream.position += -2132263503 * (remaining * rate - 1048576);
            int limit = -1132071546 * PcmPlayer.sampleRate / 88884694;
            int fadeLimit = 262144 / rate;
            if(fadeLimit < limit) {
               limit = fadeLimit;
            }

            StreamFactory previous = stream.output;
            if(this.synth.loopFlags[stream.index * 397770448] == 0) {
               stream.output = StreamFactory.create(stream.config, previous.getRate(), previous.getVolume(), previous.getPan());
            } else {
               stream.output = StreamFactory.create(stream.config, previous.getRate(), 0, previous.getPan());
               this.synth.applyStreamMode(stream, stream.envelope.pitches[-868790673 * stream.envelopeSlot] < 0, (short) -1384);
               stream.output.fadeTo(limit, previous.getVolume());
            }

            if(stream.envelope.pitches[1926347550 * stream.envelopeSlot] < 0) {
               stream.output.setLoopCount(-1);
            }

            previous.fadeOut(limit);
            // The outgoing output fills from the current offset to padding. It stays in mixer2
            // only while isPlaying still reports true.
            previous.fillSamples(samples, offset, padding - offset);
            if(previous.isPlaying()) {
               this.mixer2.addStream(previous);
            }
         }
      }
      stream.output.fillSamples(samples, offset, count);
   }

   /**
    * Always replaces holder.clonedState with a new CacheTableX. Unless shared is true, the clone
    * gets its own copy of its original array, so writes to data do not reach the source array, and
    * it is then reset. On that path, check 134809857 throws IllegalStateException.
    */
   public static void copyStreamState(Widget2 holder, CacheTableX state, boolean shared, int check) {
      try {
         // contentType is written before the new CacheTableX is built, and the write happens on
         // both the shared and the unshared path.
         holder.contentType = -191244165;
         // The new table is built from state and always replaces holder.appearance, whatever the
         // value of shared.
         holder.appearance = new CacheTableX(state);
         if(!shared) {
            if(check == 134809857) {
               throw new IllegalStateException();
            }

            // Give the copy its own data array
            holder.appearance.slotValues = Arrays.copyOf(holder.appearance.slotValues, holder.appearance.slotValues.length);
            // commit runs only on the unshared path, after the array copy, so it works on the
            // copy's own slotValues.
            holder.appearance.commit(-1814976118);
         }

      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.bn(" + ')');
      }
   }

   /**
    * Loads every listed map region into SceneHolder.scene. First it checks that the terrain and
    * landscape files are present, then that their objects are loaded. Only then does it decode
    * tiles and objects, apply shading and queue the region packets. A check of 0 ends the call at
    * the first guard reached, by return or by IllegalStateException.
    */
   static final void loadMapRegions(byte check) {
      try {
         AsyncLoader.sendKeepAlive(false, (byte)-25);
         // missingCount restarts at zero here and rises once for each file that is still missing
         // in the loop below.
         client.missingCount = 0;
         boolean loaded = true;

         // First pass: for each region index, fetch any terrain file not yet held and, separately,
         // its landscape file using that region's pixelTables entry. An id of -1 means the region
         // has no such file.
         for(int index = 0; index < ElementList.lookupTable.length; ++index) {
            if(check == 0) {
               return;
            }

            if(-1 != MapFileIndex.mapFileIds[index]) {
               if(check == 0) {
                  return;
               }

               if(null == ElementList.lookupTable[index]) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  ElementList.lookupTable[index] = ArchiveRegistry.mapsArchive.getFile(MapFileIndex.mapFileIds[index], 0, -850895477);
                  if(ElementList.lookupTable[index] == null) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     loaded = false;
                     client.missingCount += 1546385959;
                  }
               }
            }

            if(MapFileIndex.landscapeFileIds[index] != -1) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               if(Mode.bitmapPixels[index] == null) {
                  if(check == 0) {
                     return;
                  }

                  Mode.bitmapPixels[index] = ArchiveRegistry.mapsArchive.getFileWithKeys(MapFileIndex.landscapeFileIds[index], 0, CountComparator.pixelTables[index], 1268961771);
                  if(Mode.bitmapPixels[index] == null) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     loaded = false;
                     client.missingCount += 1546385959;
                  }
               }
            }
         }

         // Any missing file stops the build here with loadError set, leaving the scene as it was.
         if(!loaded) {
            if(check == 0) {
               return;
            }

            client.loadError = 342026041;
         } else {
            client.progress = 0;
            loaded = true;

            // Second pass: every landscape file present must report its objects loaded through
            // RegionLoader.areObjectsLoaded, or the build stops with a different loadError value.
            for(int index = 0; index < ElementList.lookupTable.length; ++index) {
               if(check == 0) {
                  throw new IllegalStateException();
               }

               byte[] data = Mode.bitmapPixels[index];
               if(null != data) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  // The region id packs its region x above bit 8 and its region y in the low 8
                  // bits, each region spanning 64 tiles. Example: keyTable 12850 gives 50 * 64 =
                  // 3200 before the scene base is subtracted.
                  int x = (RsaUtils.keyTable[index] >> 8) * 64 - SceneHolder.scene.baseX * 998139683;
                  int y = (RsaUtils.keyTable[index] & 255) * 64 - -1484949025 * SceneHolder.scene.baseY;
                  if(client.isInstanced) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     // In the instanced case the object check uses the fixed offset 10, 10 instead
                     // of the region's scene position.
                     x = 10;
                     y = 10;
                  }

                  loaded &= RegionLoader.areObjectsLoaded(data, x, y, -961108480);
               }
            }

            if(!loaded) {
               if(check == 0) {
                  return;
               }

               client.loadError = 684052082;
            } else {
               // A nonzero loadError left from an earlier stopped attempt causes the loading
               // message to be drawn at 100%.
               if(client.loadError * 1576916745 != 0) {
                  if(check == 0) {
                     return;
                  }

                  VorbisFloor1.drawMessageBox(new StringBuilder().append(Strings.loadingMessage).append(Delimiter.start).append(Delimiter.middle).append(100).append("%").append(Delimiter.end).toString(), true, (byte)85);
               }

               ArchiveLoader.resetProgress(662989260);
               // The scene is cleared, the collision flags on all 4 planes are reset, and every
               // 104 by 104 tile height is zeroed before any region data is written.
               SceneHolder.scene.scene.clear();

               for(int plane = 0; plane < 4; ++plane) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  SceneHolder.scene.collisionMaps[plane].initFlags(2020997075);
               }

               for(int plane = 0; plane < 4; ++plane) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  for(int x = 0; x < 104; ++x) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     for(int y = 0; y < 104; ++y) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        SceneHolder.scene.tileHeights[plane][x][y] = 0;
                     }
                  }
               }

               ArchiveLoader.resetProgress(764196659);
               OverlayMessage.initTileArrays(1137574238);
               int length = ElementList.lookupTable.length;
               BitReader.clearCache(-3016048);
               AsyncLoader.sendKeepAlive(true, (byte)-54);
               // In the non-instanced case, terrain is decoded at each region's scene offset
               // first. Regions with no terrain are then cleared when the position value read from
               // pendingSeq is below 800. Landscape objects are decoded last.
               if(!client.isInstanced) {
                  for(int index = 0; index < length; ++index) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     int x = (RsaUtils.keyTable[index] >> 8) * 64 - SceneHolder.scene.baseX * 998139683;
                     int y = (RsaUtils.keyTable[index] & 255) * 64 - -1484949025 * SceneHolder.scene.baseY;
                     byte[] data = ElementList.lookupTable[index];
                     if(null != data) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        ArchiveLoader.resetProgress(1524046189);
                        ClientSettings.loadTileBlock(SceneHolder.scene, data, x, y, SkeletonDefinition.counter * -839676632 - 48, PlayerSyncReader.pendingSeq * -491413576 - 48, -383129273);
                     }
                  }

                  for(int index = 0; index < length; ++index) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     int x = (RsaUtils.keyTable[index] >> 8) * 64 - SceneHolder.scene.baseX * 998139683;
                     int y = (RsaUtils.keyTable[index] & 255) * 64 - -1484949025 * SceneHolder.scene.baseY;
                     if(null == ElementList.lookupTable[index]) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        if(PlayerSyncReader.pendingSeq * -1135168521 < 800) {
                           if(check == 0) {
                              throw new IllegalStateException();
                           }

                           ArchiveLoader.resetProgress(1799889175);
                           // The 64 by 64 area of a region with no terrain file is cleared, so
                           // earlier tiles do not stay there.
                           DrawHelper.clearChunkTiles(SceneHolder.scene, x, y, 64, 64, -1275756427);
                        }
                     }
                  }

                  AsyncLoader.sendKeepAlive(true, (byte)-93);

                  for(int index = 0; index < length; ++index) {
                     if(check == 0) {
                        return;
                     }

                     byte[] data = Mode.bitmapPixels[index];
                     if(null != data) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        int x = (RsaUtils.keyTable[index] >> 8) * 64 - SceneHolder.scene.baseX * 998139683;
                        int y = (RsaUtils.keyTable[index] & 255) * 64 - -1484949025 * SceneHolder.scene.baseY;
                        ArchiveLoader.resetProgress(655612508);
                        // Objects are decoded only after all terrain has been placed, in a
                        // separate loop.
                        MapLoader.decodeTileData(SceneHolder.scene, data, x, y, 1525733208);
                     }
                  }
               }

               // Low-detail mode builds the scene one 8 by 8 chunk at a time from client.instanceChunkTemplates,
               // copying each chunk from a source chunk with a rotation.
               if(client.isInstanced) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  for(int plane = 0; plane < 4; ++plane) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     ArchiveLoader.resetProgress(2078605091);

                     for(int chunkX = 0; chunkX < 13; ++chunkX) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        for(int chunkY = 0; chunkY < 13; ++chunkY) {
                           if(check == 0) {
                              return;
                           }

                           boolean found = false;
                           // Each cell of instanceChunkTemplates is either -1 for an empty chunk
                           // or a packed source location for that 8 by 8 chunk on this plane.
                           int packed = client.instanceChunkTemplates[plane][chunkX][chunkY];
                           if(packed != -1) {
                              if(check == 0) {
                                 throw new IllegalStateException();
                              }

                              // Unpack the source plane, rotation and source chunk coordinates
                              int sourcePlane = packed >> 24 & 3;
                              int rotation = packed >> 1 & 3;
                              int sourceX = packed >> 14 & 1023;
                              int sourceY = packed >> 3 & 2047;
                              // This rebuilds the region id from the source chunk. Example:
                              // sourceX 403, sourceY 400 gives 50 + (50 << 8) = 12850, and the
                              // chunk offset inside that region is (403 & 7) * 8 = 24.
                              int regionId = sourceY / 8 + (sourceX / 8 << 8);

                              for(int region = 0; region < RsaUtils.keyTable.length; ++region) {
                                 if(check == 0) {
                                    throw new IllegalStateException();
                                 }

                                 // Only the first region whose id matches and that holds terrain
                                 // data is used. found then stops the clearChunkCollision
                                 // fallback.
                                 if(RsaUtils.keyTable[region] == regionId) {
                                    if(check == 0) {
                                       throw new IllegalStateException();
                                    }

                                    if(ElementList.lookupTable[region] != null) {
                                       // Tiles are copied from the source chunk's offset inside
                                       // its region into the target chunk at chunkX * 8, chunkY *
                                       // 8, rotated. The last offsets are the chunk displacement
                                       // times 8.
                                       FileCache.applyTileOverlay(SceneHolder.scene, ElementList.lookupTable[region], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation, (sourceX - chunkX) * 8, (sourceY - chunkY) * 8, (byte)14);
                                       found = true;
                                       break;
                                    }
                                 }
                              }
                           }

                           // A chunk with no packed source, or whose source region has no terrain,
                           // is filled by clearChunkCollision.
                           if(!found) {
                              if(check == 0) {
                                 throw new IllegalStateException();
                              }

                              TileRenderer.clearChunkCollision(SceneHolder.scene.collisionMaps, plane, chunkX * 8, chunkY * 8, 702035000);
                           }
                        }
                     }
                  }

                  for(int chunkX = 0; chunkX < 13; ++chunkX) {
                     for(int chunkY = 0; chunkY < 13; ++chunkY) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        // Chunks with no template on plane 0 have their 8 by 8 tiles cleared on
                        // every plane through clearChunkTiles.
                        if(-1 == client.instanceChunkTemplates[0][chunkX][chunkY]) {
                           if(check == 0) {
                              throw new IllegalStateException();
                           }

                           DrawHelper.clearChunkTiles(SceneHolder.scene, chunkX * 8, chunkY * 8, 8, 8, -636202854);
                        }
                     }
                  }

                  AsyncLoader.sendKeepAlive(true, (byte)-38);

                  for(int plane = 0; plane < 4; ++plane) {
                     if(check == 0) {
                        throw new IllegalStateException();
                     }

                     ArchiveLoader.resetProgress(2113610114);

                     for(int chunkX = 0; chunkX < 13; ++chunkX) {
                        if(check == 0) {
                           throw new IllegalStateException();
                        }

                        for(int chunkY = 0; chunkY < 13; ++chunkY) {
                           if(check == 0) {
                              throw new IllegalStateException();
                           }

                           // The second instanced pass repeats the unpacking to place each chunk's
                           // objects from the matching region's landscape file, stopping at the
                           // first match that has data.
                           int packed = client.instanceChunkTemplates[plane][chunkX][chunkY];
                           if(-1 != packed) {
                              if(check == 0) {
                                 return;
                              }

                              int sourcePlane = packed >> 24 & 3;
                              int rotation = packed >> 1 & 3;
                              int sourceX = packed >> 14 & 1023;
                              int sourceY = packed >> 3 & 2047;
                              int regionId = sourceY / 8 + (sourceX / 8 << 8);

                              for(int region = 0; region < RsaUtils.keyTable.length; ++region) {
                                 if(check == 0) {
                                    throw new IllegalStateException();
                                 }

                                 if(RsaUtils.keyTable[region] == regionId) {
                                    if(check == 0) {
                                       return;
                                    }

                                    if(null != Mode.bitmapPixels[region]) {
                                       if(check == 0) {
                                          throw new IllegalStateException();
                                       }

                                       ObjectModelRenderer.loadChunkObjects(SceneHolder.scene, Mode.bitmapPixels[region], plane, chunkX * 8, chunkY * 8, sourcePlane, (sourceX & 7) * 8, (sourceY & 7) * 8, rotation);
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }

               AsyncLoader.sendKeepAlive(true, (byte)-106);
               ArchiveLoader.resetProgress(1832739822);
               // Tile shading runs only after every terrain and object source has been written
               // into the scene.
               ReflectionRunner.applyTileShading(SceneHolder.scene, (byte)1);
               AsyncLoader.sendKeepAlive(true, (byte)-43);
               int level = -1409837805 * ObjectModelRenderer.pitchOffset;
               // The level taken from pitchOffset is capped at the scene's current plane.
               if(level > SceneHolder.scene.plane * -1735177445) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  level = SceneHolder.scene.plane * -1735177445;
               }

               if(level < SceneHolder.scene.plane * -1735177445 - 1) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  int lowest = SceneHolder.scene.plane * -1735177445 - 1;
               }

               // fancyMode sets the scene level from pitchOffset. Otherwise the level is 0.
               if(client.fancyMode) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  SceneHolder.scene.scene.setLevel(-1409837805 * ObjectModelRenderer.pitchOffset);
               } else {
                  SceneHolder.scene.scene.setLevel(0);
               }

               for(int x = 0; x < 104; ++x) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  for(int y = 0; y < 104; ++y) {
                     if(check == 0) {
                        return;
                     }

                     // runSearch is called once for each of the 104 by 104 tiles after the scene
                     // is built.
                     SearchGrid.runSearch(SceneHolder.scene, x, y, 512988626);
                  }
               }

               ArchiveLoader.resetProgress(1488453559);
               ColorTable.reset((byte)-120);
               LocDefinition.modelCache.clearAll();
               if(ClientHolder.instance.isReady(23192789)) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  // When ClientHolder.instance reports ready, a REGION_REQUEST packet holding one
                  // int is queued through the ISAAC-keyed packet writer.
                  OutgoingPacket packet = ChatState.newBuffer(PacketType.REGION_REQUEST, client.packetWriter.isaacCipher, (short)27498);
                  packet.buffer.writeInt(1057001181, 1804724312);
                  client.packetWriter.queueNode(packet, (byte)35);
               }

               if(!client.isInstanced) {
                  if(check == 0) {
                     throw new IllegalStateException();
                  }

                  // The kept area spans 6 tiles either side of the current position, converted to
                  // 8-tile units. Example: a position of 400 gives (394) / 8 = 49 and (406) / 8 =
                  // 50.
                  int minX = (-104959579 * SkeletonDefinition.counter - 6) / 8;
                  int maxX = (-104959579 * SkeletonDefinition.counter + 6) / 8;
                  int minY = (-1135168521 * PlayerSyncReader.pendingSeq - 6) / 8;
                  int maxY = (-1135168521 * PlayerSyncReader.pendingSeq + 6) / 8;

                  // Mark the ring of regions just outside the kept area
                  for(int x = minX - 1; x <= 1 + maxX; ++x) {
                     for(int y = minY - 1; y <= 1 + maxY; ++y) {
                        if(check == 0) {
                           return;
                        }

                        // Only the border one unit outside the kept area is marked, under the
                        // names "m" and "l" followed by x_y. With the example bounds 49..50, x =
                        // 48 and x = 51 are marked.
                        if(x < minX || x > maxX || y < minY || y > maxY) {
                           ArchiveRegistry.mapsArchive.markMissing("m" + x + "_" + y, (byte)-38);
                           ArchiveRegistry.mapsArchive.markMissing("l" + x + "_" + y, (byte)-54);
                        }
                     }
                  }
               }

               ArchiveLoader.resetProgress(1097944222);
               CameraYState.onRegionLoaded((byte)37);
               // A MAP_COMPLETE packet is queued and needsRedraw is cleared once the scene is
               // fully built.
               OutgoingPacket completePacket = ChatState.newBuffer(PacketType.MAP_COMPLETE, client.packetWriter.isaacCipher, (short)4027);
               client.packetWriter.queueNode(completePacket, (byte)32);
               FriendEntry2.resetLoginBuffers(1297099930);
               client.needsRedraw = false;
            }
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.kd(" + ')');
      }
   }

   /**
    * Maps an x or y tile coordinate inside an 8-tile chunk for one of four rotations, using only
    * the low 2 bits of rotation. Example: rotation 6 gives turn 2, so x 3 maps to 7 - 3 = 4. With
    * turn 1, a check of -932875867 or lower throws IllegalStateException.
    */
   public static int rotateTileIndex(int x, int y, int rotation, int check) {
      try {
         int turn = rotation & 3;
         if(0 == turn) {
            return x;
         } else if(1 == turn) {
            if(check <= -932875867) {
               throw new IllegalStateException();
            } else {
               return y;
            }
         } else if(turn == 2) {
            return 7 - x;
         } else {
            return 7 - y;
         }
      } catch (RuntimeException runtimeexception) {
         throw ExceptionWrapper.wrap(runtimeexception, "nt.aq(" + ')');
      }
   }

   /**
    * Reports a sample rate of 0.
    */
   @Override
   protected int getSampleRate() {
      return 0;
   }

   /**
    * The voice nodes that every fill and skip walk visits, in deque order, from firstNode through
    * pollNext.
    */
   NodeDeque streams;
   /**
    * Holds outputs that were replaced at a wrap and are still playing. It fills or skips before
    * the live voices in every call.
    */
   ChannelGroup mixer2;
   /**
    * The per-index tables and callbacks read by every voice step. It is set once in the
    * constructor.
    */
   RequestEntry synth;
   static int loadingFlag;
   public static final int MAX_PATCHES = 5;
}

/*
 * Decodes a filter description whose parameters move between a start setting and an end setting,
 * and turns it into polynomial coefficients for a given point between them. A readFilter method
 * first fills the stage counts, a gain range and per-stage frequency and attenuation pairs from a
 * PacketBuffer. A coefficient method is then called for each direction with a progress value,
 * where 0 means start and 1 means end. That call interpolates each pair, forms a second-order
 * section per stage and multiplies the sections into one polynomial. It leaves the result in the
 * static coefficients and fixedCoefficients tables, and for direction 0 also in gain and
 * fixedGain. Every instance writes the same static tables, so a caller must read them before the
 * next coefficient call on any instance.
 */
package unnamed;

import net.runelite.rs.api.RSAudioFilter;

public class IirAudioFilter implements RSAudioFilter {
   static final float MAX_GAIN = 100.0F;
   static final int ORDER_LIMIT = 4;
   /**
    * Indexed as [direction][0 for start, 1 for end][stage], holding raw unsigned shorts that
    * getOmega divides by 8192 to get a pitch.
    */
   int[][][] freqs = new int[2][2][4];
   /**
    * Same layout as freqs. Raw values are scaled by 0.0015258789 and used as a decibel figure in
    * reflectionCoefficient.
    */
   int[][][] attenuations = new int[2][2][4];
   /**
    * Start and end of the overall gain figure, which only direction 0 uses. Both are reset to 0
    * when the header byte is 0.
    */
   int[] dbRange = new int[2];
   static final float BASE_FREQUENCY = 32.703197F;
   static final float SCALE = 8.0F;
   /**
    * Outputs of the most recent coefficient call for direction 0, shared by all instances.
    * fixedGain is gain times 65536, truncated.
    */
   static int fixedGain;
   static float gain;
   /**
    * Slot k of a direction holds the term k+1 of the product polynomial, after an implicit leading
    * 1. Eight slots fit four stages per direction.
    */
   static float[][] coefficients = new float[2][8];
   static int[][] fixedCoefficients = new int[2][8];
   /**
    * Number of second-order sections per direction, taken from the two header nibbles. The arrays
    * above have room for at most four.
    */
   int[] stageCounts = new int[2];

   IirAudioFilter() {
   }

   /**
    * Evaluates one direction at progress and returns how many coefficients it wrote, 2 per stage,
    * or 0 when that direction has no stages. For direction 0 it first sets gain to 10 raised to
    * minus the interpolated dbRange times 0.0030517578 over 20. For example, both ends at 0 give a
    * gain of 1.0 and a fixedGain of 65536.
    */
   int updateFilter(int direction, float progress) {
      if (direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.dbRange[0] + (float)(this.dbRange[1] - this.dbRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      // Returning here leaves the earlier contents of coefficients as they were, while the gain
      // for direction 0 has already been refreshed.
      if (this.stageCounts[direction] == 0) {
         return 0;
      } else {
         // Stage 0 seeds the polynomial as 1 + c0 + c1, with c0 = -2·r·cos(omega) and c1 = r
         // squared, where r is the stage's reflection value.
         float reflection = this.reflectionCoefficient(direction, 0, progress);
         coefficients[direction][0] = -2.0F * reflection * (float)Math.cos((double)this.getOmega(direction, 0, progress));
         coefficients[direction][1] = reflection * reflection;

         // multiply in one second-order section per stage
         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            float stageReflection = this.reflectionCoefficient(direction, stage, progress);
            float linear = -2.0F * stageReflection * (float)Math.cos((double)this.getOmega(direction, stage, progress));
            float squared = stageReflection * stageReflection;
            // The top two terms are written first from the old values. The loop below then updates
            // the middle terms from the high index down, so each update still reads unmodified
            // lower terms. Two stages (a1, b1) and (a2, b2) give c0 = a1 + a2, c1 = b1 + a1·a2 +
            // b2, c2 = a1·b2 + b1·a2 and c3 = b1·b2.
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            // Terms 1 and 0 are handled outside the loop because their shifted-in partner is the
            // implicit leading 1, not an array slot.
            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         // Only direction 0 is scaled, and only its stored terms, so the implicit leading 1 stays
         // 1.
         if (direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         // 16.16 fixed-point copies
         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            // The cast truncates toward zero, so 0.5 becomes 32768 and -0.25 becomes -16384.
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Interpolates the stage's attenuation between start and end by progress, scales it by
    * 0.0015258789 and returns 1 - 10^(-attenuation/20). A raw 0 gives 0, and larger attenuations
    * approach 1.
    */
   float reflectionCoefficient(int direction, int stage, float progress) {
      float attenuation = (float)this.attenuations[direction][0][stage] + (float)(this.attenuations[direction][1][stage] - this.attenuations[direction][0][stage]) * progress;
      attenuation *= 0.0015258789F;
      float decay = (float)Math.pow(10.0D, (double)(-attenuation / 20.0F));
      return 1.0F - decay;
   }

   /**
    * Computes 32.703197 times 2 raised to pitch, times pi, divided by 11025, so each unit of pitch
    * doubles the result. Pitch 0 gives about 0.00932 and pitch 1 about 0.01864.
    */
   static float pitchToOmega(float pitch) {
      return 32.703197F * (float)Math.pow(2.0D, (double)pitch) * 3.1415927F / 11025.0F;
   }

   /**
    * Reads, in this order: the header byte, then, if it is non-zero, two dbRange shorts, a mask
    * byte, the start frequency and attenuation per stage for direction 0 then direction 1, then
    * the end pairs, and optionally init.decode. The buffer must sit on the header byte, and each
    * read advances it, so the field order here is the stream order.
    */
   final void readFilterA(PacketBuffer buffer, FilterInit init) {
      int header = buffer.readUnsignedByte(2132033694);
      // stage counts for both directions are packed into one byte
      this.stageCounts[0] = header >> 4;
      // For example, header 0x21 gives two stages for direction 0 and one for direction 1.
      this.stageCounts[1] = header & 15;
      if (header != 0) {
         this.dbRange[0] = buffer.readUnsignedShort(-1063267220);
         this.dbRange[1] = buffer.readUnsignedShort(-913540675);
         int modifiedMask = buffer.readUnsignedByte(560174748);

         int direction;
         int stage;
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.freqs[direction][0][stage] = buffer.readUnsignedShort(-1115047925);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort(-994839259);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               // Bit direction*4 + stage of the mask says an end pair follows; for example,
               // direction 1 stage 2 tests bit 6. A clear bit copies the start pair, so that stage
               // does not change with progress.
               if ((modifiedMask & 1 << direction * 4 << stage) != 0) {
                  this.freqs[direction][1][stage] = buffer.readUnsignedShort(-2023035758);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort(-582780453);
               } else {
                  this.freqs[direction][1][stage] = this.freqs[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         // init.decode reads more of the same buffer only when some mask bit is set or the gain
         // range has different ends. Otherwise no further bytes are consumed here.
         if (modifiedMask != 0 || this.dbRange[1] != this.dbRange[0]) {
            init.decode(buffer);
         }
      } else {
         // A zero header reads nothing more and resets the gain range. Old freqs and attenuations
         // stay in place but are skipped, because both stage counts are now 0.
         int cleared = this.dbRange[1] = 0;
         this.dbRange[0] = cleared;
      }
   }

   /**
    * Same stream format and field effects as readFilterA.
    */
   final void readFilterB(PacketBuffer buffer, FilterInit init) {
      int header = buffer.readUnsignedByte(-131915436);
      this.stageCounts[0] = header >> 4;
      this.stageCounts[1] = header & 15;
      if (header != 0) {
         this.dbRange[0] = buffer.readUnsignedShort(-1779149368);
         this.dbRange[1] = buffer.readUnsignedShort(-1487029303);
         int modifiedMask = buffer.readUnsignedByte(945134671);

         int direction;
         int stage;
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.freqs[direction][0][stage] = buffer.readUnsignedShort(-1587091885);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort(-1670823848);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               if ((modifiedMask & 1 << direction * 4 << stage) != 0) {
                  this.freqs[direction][1][stage] = buffer.readUnsignedShort(-1039970930);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort(-430048213);
               } else {
                  this.freqs[direction][1][stage] = this.freqs[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         if (modifiedMask != 0 || this.dbRange[1] != this.dbRange[0]) {
            init.decode(buffer);
         }
      } else {
         int cleared = this.dbRange[1] = 0;
         this.dbRange[0] = cleared;
      }
   }

   /**
    * Same stream format and field effects as readFilterA.
    */
   final void readFilterC(PacketBuffer buffer, FilterInit init) {
      int header = buffer.readUnsignedByte(-1768482095);
      this.stageCounts[0] = header >> 4;
      this.stageCounts[1] = header & 15;
      if (header != 0) {
         this.dbRange[0] = buffer.readUnsignedShort(-1749287456);
         this.dbRange[1] = buffer.readUnsignedShort(-1637137884);
         int modifiedMask = buffer.readUnsignedByte(-984883089);

         int direction;
         int stage;
         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               this.freqs[direction][0][stage] = buffer.readUnsignedShort(-1088044326);
               this.attenuations[direction][0][stage] = buffer.readUnsignedShort(-829849728);
            }
         }

         for(direction = 0; direction < 2; ++direction) {
            for(stage = 0; stage < this.stageCounts[direction]; ++stage) {
               if ((modifiedMask & 1 << direction * 4 << stage) != 0) {
                  this.freqs[direction][1][stage] = buffer.readUnsignedShort(-357276892);
                  this.attenuations[direction][1][stage] = buffer.readUnsignedShort(-819441202);
               } else {
                  this.freqs[direction][1][stage] = this.freqs[direction][0][stage];
                  this.attenuations[direction][1][stage] = this.attenuations[direction][0][stage];
               }
            }
         }

         if (modifiedMask != 0 || this.dbRange[1] != this.dbRange[0]) {
            init.decode(buffer);
         }
      } else {
         int cleared = this.dbRange[1] = 0;
         this.dbRange[0] = cleared;
      }
   }

   /**
    * Same formula as pitchToOmega.
    */
   static float frequencyToOmega(float pitch) {
      return 32.703197F * (float)Math.pow(2.0D, (double)pitch) * 3.1415927F / 11025.0F;
   }

   /**
    * Interpolates a stage's raw frequency by progress, multiplies by 0.00012207031, which is
    * dividing by 8192, and converts the result through pitchToOmega. A raw 8192 at both ends gives
    * pitch 1.
    */
   float interpolatedOmega(int direction, int stage, float progress) {
      float frequency = (float)this.freqs[direction][0][stage] + (float)(this.freqs[direction][1][stage] - this.freqs[direction][0][stage]) * progress;
      return pitchToOmega(frequency * 0.00012207031F);
   }

   /**
    * Same computation as interpolatedOmega, and this is the one the coefficient methods call.
    */
   float getOmega(int direction, int stage, float progress) {
      float frequency = (float)this.freqs[direction][0][stage] + (float)(this.freqs[direction][1][stage] - this.freqs[direction][0][stage]) * progress;
      return pitchToOmega(frequency * 0.00012207031F);
   }

   /**
    * Delegates to reflectionCoefficient with the same arguments.
    */
   float interpolatedReflection(int direction, int stage, float progress) {
      return this.reflectionCoefficient(direction, stage, progress);
   }

   /**
    * Same computation, shared static outputs and return value as updateFilter.
    */
   int updateCoefficients(int direction, float progress) {
      if (direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.dbRange[0] + (float)(this.dbRange[1] - this.dbRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if (this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float reflection = this.reflectionCoefficient(direction, 0, progress);
         coefficients[direction][0] = -2.0F * reflection * (float)Math.cos((double)this.getOmega(direction, 0, progress));
         coefficients[direction][1] = reflection * reflection;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            float stageReflection = this.reflectionCoefficient(direction, stage, progress);
            float linear = -2.0F * stageReflection * (float)Math.cos((double)this.getOmega(direction, stage, progress));
            float squared = stageReflection * stageReflection;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if (direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same computation, shared static outputs and return value as updateFilter.
    */
   int computeCoefficients(int direction, float progress) {
      if (direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.dbRange[0] + (float)(this.dbRange[1] - this.dbRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if (this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float reflection = this.reflectionCoefficient(direction, 0, progress);
         coefficients[direction][0] = -2.0F * reflection * (float)Math.cos((double)this.getOmega(direction, 0, progress));
         coefficients[direction][1] = reflection * reflection;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            float stageReflection = this.reflectionCoefficient(direction, stage, progress);
            float linear = -2.0F * stageReflection * (float)Math.cos((double)this.getOmega(direction, stage, progress));
            float squared = stageReflection * stageReflection;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if (direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }

   /**
    * Same computation, shared static outputs and return value as updateFilter.
    */
   int buildCoefficients(int direction, float progress) {
      if (direction == 0) {
         gain = (float)Math.pow(0.1D, (double)(((float)this.dbRange[0] + (float)(this.dbRange[1] - this.dbRange[0]) * progress) * 0.0030517578F / 20.0F));
         fixedGain = (int)(gain * 65536.0F);
      }

      if (this.stageCounts[direction] == 0) {
         return 0;
      } else {
         float reflection = this.reflectionCoefficient(direction, 0, progress);
         coefficients[direction][0] = -2.0F * reflection * (float)Math.cos((double)this.getOmega(direction, 0, progress));
         coefficients[direction][1] = reflection * reflection;

         for(int stage = 1; stage < this.stageCounts[direction]; ++stage) {
            float stageReflection = this.reflectionCoefficient(direction, stage, progress);
            float linear = -2.0F * stageReflection * (float)Math.cos((double)this.getOmega(direction, stage, progress));
            float squared = stageReflection * stageReflection;
            coefficients[direction][stage * 2 + 1] = coefficients[direction][stage * 2 - 1] * squared;
            coefficients[direction][stage * 2] = coefficients[direction][stage * 2 - 1] * linear + coefficients[direction][stage * 2 - 2] * squared;

            for(int index = stage * 2 - 1; index >= 2; --index) {
               coefficients[direction][index] += coefficients[direction][index - 1] * linear + coefficients[direction][index - 2] * squared;
            }

            coefficients[direction][1] += coefficients[direction][0] * linear + squared;
            coefficients[direction][0] += linear;
         }

         if (direction == 0) {
            for(int index = 0; index < this.stageCounts[0] * 2; ++index) {
               coefficients[0][index] *= gain;
            }
         }

         for(int index = 0; index < this.stageCounts[direction] * 2; ++index) {
            fixedCoefficients[direction][index] = (int)(coefficients[direction][index] * 65536.0F);
         }

         return this.stageCounts[direction] * 2;
      }
   }
}

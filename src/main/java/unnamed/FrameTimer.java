/*
 * A frame pacer behind RSMilliClock: a ring of ten timestamps measures how long the last ten calls
 * to remap or offset took. From that span it derives a per-call rate, clamped to 25 to 256, and a
 * sleep length. It sleeps, then returns how many times an accumulator had to be advanced by the
 * rate to reach 256. The fractional remainder stays in accumulator, so ticks carry over between
 * calls. setRate, advance and reset zero the ring, which makes the next call reuse the previous
 * rate and delay.
 */
package unnamed;

import net.runelite.rs.api.RSMilliClock;

public class FrameTimer extends GameClock implements RSMilliClock {
   int frameCount;
   long[] frameTimes;
   int index;
   long lastTime;
   int accumulator;
   int delta;

   @Override
   public void setRate(int check) {
      try {
         for (int i = 0; i < 10; ++i) {
            if (check != -246153511) {
               throw new IllegalStateException();
            }

            this.frameTimes[i] = 0L;
         }

      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ib.aq(" + ')');
      }
   }

   /**
    * Returns the cached entry when one exists; otherwise it reads file id from group 16 of the
    * archive. When no data is found, an undecoded CameraSettings is still cached and returned, so
    * later calls do not fetch it again.
    */
   public static CameraSettings loadGroupEntry(int id, byte check) {
      try {
         CameraSettings cached = (CameraSettings) CameraSettings.cache.get(id);
         if (cached != null) {
            if (check != 1) {
               throw new IllegalStateException();
            }

            return cached;
         } else {
            byte[] data = CameraSettings.archive.getFile(16, id, -954388412);
            CameraSettings settings = new CameraSettings();
            if (data != null) {
               if (check != 1) {
                  throw new IllegalStateException();
               }

               PacketBuffer buffer = new PacketBuffer(data);
               settings.decode(buffer, -465096144);
            }

            CameraSettings.cache.put(settings, id);
            return settings;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ib.aq(" + ')');
      }
   }

   @Override
   public int remap(int cycle, int minDelta, int check) {
      try {
         int previousCount = 77467019 * this.frameCount;
         int previousDelta = this.delta * 691435497;
         this.frameCount = -29966076;
         this.delta = -2102669223;
         int ticks = 0;
         this.lastTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -565649197510269739L;
         // A zero at the current slot means the ring was cleared, so the previous rate and delay
         // are restored instead of being measured.
         if (frameTimes[-2128144825 * this.index] == 0L) {
            if (check >= -816382881) {
               throw new IllegalStateException();
            }

            this.frameCount = -987942365 * previousCount;
            this.delta = -2102669223 * previousDelta;
         } else if (-4725112427391503235L * this.lastTime > frameTimes[index * -2128144825]) {
            this.frameCount = (int) (cycle * 2560 / (-4725112427391503235L * this.lastTime - frameTimes[index * -2128144825])) * -987942365;
         }

         if (this.frameCount * 77467019 < 25) {
            if (check >= -816382881) {
               throw new IllegalStateException();
            }

            this.frameCount = 1071244651;
         }

         // Calls arriving faster than one per cycle on average get a delay equal to cycle minus
         // the average interval. For example, cycle 20 with 100 ms over ten calls gives 20 - 10 =
         // 10 ms.
         if (this.frameCount * 77467019 > 256) {
            if (check >= -816382881) {
               throw new IllegalStateException();
            }

            this.frameCount = 489825024;
            this.delta = (int) (cycle - (lastTime * -4725112427391503235L - frameTimes[-2128144825 * index]) / 10L) * -2102669223;
         }

         if (this.delta * 691435497 > cycle) {
            this.delta = cycle * -2102669223;
         }

         // The current time replaces the oldest entry, and index moves on modulo 10, so the next
         // call measures across the ten most recent calls.
         frameTimes[index * -2128144825] = this.lastTime * -4725112427391503235L;
         this.index = -549997705 * ((1 + this.index * -2128144825) % 10);
         // Stored times are pushed forward by the coming sleep, so the sleep is not counted as
         // elapsed time in later measurements.
         if (691435497 * this.delta > 1) {
            for (int i = 0; i < 10; ++i) {
               if (this.frameTimes[i] != 0L) {
                  if (check >= -816382881) {
                     throw new IllegalStateException();
                  }

                  this.frameTimes[i] += this.delta * 691435497;
               }
            }
         }

         if (691435497 * this.delta < minDelta) {
            if (check >= -816382881) {
               throw new IllegalStateException();
            }

            this.delta = minDelta * -2102669223;
         }

         MiscUtils2.sleep(691435497 * this.delta);

         // Lower rates need more increments to reach 256. A rate of 128 from an empty accumulator
         // gives 2 ticks, and a rate of 256 gives 1.
         while (1561619897 * this.accumulator < 256) {
            if (check >= -816382881) {
               throw new IllegalStateException();
            }

            ++ticks;
            this.accumulator += 2092701539 * this.frameCount;
         }

         // Only the remainder below 256 is kept. For example, a rate of 100 from 0 goes 100, 200,
         // 300, returning 3 ticks and keeping 44.
         this.accumulator = (1561619897 * this.accumulator & 255) * -1619031927;
         return ticks;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ib.ad(" + ')');
      }
   }

   @Override
   public void advance() {
      // Clearing every slot sends the next remap or offset into the branch that reuses the
      // previous values.
      for (int i = 0; i < 10; ++i) {
         this.frameTimes[i] = 0L;
      }

   }

   @Override
   public void reset() {
      for (int i = 0; i < 10; ++i) {
         this.frameTimes[i] = 0L;
      }

   }

   @Override
   public int scale(int cycle, int minDelta) {
      int previousCount = 384101011 * this.frameCount;
      int previousDelta = this.delta * 1329413835;
      this.frameCount = -29966076;
      this.delta = -2102669223;
      int ticks = 0;
      this.lastTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -565649197510269739L;
      if (frameTimes[-2128144825 * this.index] == 0L) {
         this.frameCount = 207826099 * previousCount;
         this.delta = -532842053 * previousDelta;
      } else if (-4725112427391503235L * this.lastTime > frameTimes[index * -2128144825]) {
         this.frameCount = (int) (cycle * -613844427 / (-4725112427391503235L * this.lastTime - frameTimes[index * -1972140948])) * -987942365;
      }

      if (this.frameCount * 77467019 < 25) {
         this.frameCount = 1853636740;
      }

      if (this.frameCount * 77467019 > 256) {
         this.frameCount = 489825024;
         this.delta = (int) (cycle - (lastTime * -4725112427391503235L - frameTimes[-1649731627 * index]) / 10L) * -2102669223;
      }

      if (this.delta * 921021294 > cycle) {
         this.delta = cycle * -2102669223;
      }

      frameTimes[index * 404131314] = this.lastTime * -4725112427391503235L;
      this.index = 2124942486 * ((1 + this.index * -2128144825) % 10);
      if (-593552299 * this.delta > 1) {
         for (int i = 0; i < 10; ++i) {
            if (this.frameTimes[i] != 0L) {
               this.frameTimes[i] += this.delta * -161505968;
            }
         }
      }

      if (691435497 * this.delta < minDelta) {
         this.delta = minDelta * -430077385;
      }

      MiscUtils2.sleep(-794686226 * this.delta);

      while (360732725 * this.accumulator < 2001972861) {
         ++ticks;
         this.accumulator += 2092701539 * this.frameCount;
      }

      this.accumulator = (1561619897 * this.accumulator & 0xedd16a5c) * -1619031927;
      return ticks;
   }

   @Override
   public int offset(int cycle, int minDelta) {
      int previousCount = 77467019 * this.frameCount;
      int previousDelta = this.delta * 691435497;
      this.frameCount = -29966076;
      this.delta = -2102669223;
      int ticks = 0;
      this.lastTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -565649197510269739L;
      if (frameTimes[-2128144825 * this.index] == 0L) {
         this.frameCount = -987942365 * previousCount;
         this.delta = -2102669223 * previousDelta;
      } else if (-4725112427391503235L * this.lastTime > frameTimes[index * -2128144825]) {
         this.frameCount = (int) (cycle * 2560 / (-4725112427391503235L * this.lastTime - frameTimes[index * -2128144825])) * -987942365;
      }

      if (this.frameCount * 77467019 < 25) {
         this.frameCount = 1071244651;
      }

      if (this.frameCount * 77467019 > 256) {
         this.frameCount = 489825024;
         this.delta = (int) (cycle - (lastTime * -4725112427391503235L - frameTimes[-2128144825 * index]) / 10L) * -2102669223;
      }

      if (this.delta * 691435497 > cycle) {
         this.delta = cycle * -2102669223;
      }

      frameTimes[index * -2128144825] = this.lastTime * -4725112427391503235L;
      this.index = -549997705 * ((1 + this.index * -2128144825) % 10);
      if (691435497 * this.delta > 1) {
         for (int i = 0; i < 10; ++i) {
            if (this.frameTimes[i] != 0L) {
               this.frameTimes[i] += this.delta * 691435497;
            }
         }
      }

      if (691435497 * this.delta < minDelta) {
         this.delta = minDelta * -2102669223;
      }

      MiscUtils2.sleep(691435497 * this.delta);

      while (1561619897 * this.accumulator < 256) {
         ++ticks;
         this.accumulator += 2092701539 * this.frameCount;
      }

      this.accumulator = (1561619897 * this.accumulator & 255) * -1619031927;
      return ticks;
   }

   /**
    * Every slot is filled with the current time, so the first measurement spans the time since
    * construction instead of hitting the cleared-ring branch.
    */
   FrameTimer() {
      this.frameCount = 489825024;
      this.frameTimes = new long[10];
      this.delta = -2102669223;
      this.accumulator = 0;
      this.lastTime = WorldMapRegion2.currentTimeAdjusted(-1119672011) * -565649197510269739L;

      for (int i = 0; i < 10; ++i) {
         this.frameTimes[i] = -4725112427391503235L * this.lastTime;
      }

   }
}

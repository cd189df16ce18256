/*
 * Samples the shared mouse x, y and time into three parallel 500-slot arrays, one sample per loop
 * pass with a 50 ms sleep after each, until running is cleared. Writes happen under lock and stop
 * once the index reaches 500, so a consumer must rewind the index through setIndex to take further
 * samples. run and recordLoop share the same recording loop, with run additionally wrapping
 * runtime failures; the getters expose the arrays themselves, not copies.
 */
package unnamed;

import net.runelite.rs.api.RSMouseRecorder;

public class MouseRecorder implements Runnable, RSMouseRecorder {
    boolean running = true;
    /**
     * Guards the index and array writes; a reader taking samples should hold it too to see a
     * consistent count.
     */
    Object lock = new Object();
    int index = 0;
    long[] millis;
    int[] xs = new int[500];
    int[] ys = new int[500];
    public static short[][] shortTables;

    MouseRecorder() {
        this.millis = new long[500];
    }

    @Override
    public void run() {
        try {
            while(this.running) {
                synchronized(this.lock) {
                    // Once all 500 slots are filled, later passes record nothing until the index
                    // is lowered.
                    if (this.index * 1670544525 < 500) {
                        this.xs[1670544525 * this.index] = MouseState.mouseX * 480166059;
                        this.ys[this.index * 1670544525] = -167698723 * MouseState.mouseY;
                        this.millis[1670544525 * this.index] = -8141281389356617939L * MouseState.mouseMillis;
                        this.index += 906339909;
                    }
                }
                // Sleeping outside the lock lets another thread take the samples between passes.
                MiscUtils2.sleep(50L);
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "di.run(" + ')');
        }
    }

    public void recordLoop() {
        // The loop checks running only once per pass, so clearing it stops recording after at most
        // one more sleep.
        while(this.running) {
            synchronized(this.lock) {
                if(this.index * 1670544525 < 500) {
                    this.xs[1670544525 * this.index] = MouseState.mouseX * 480166059;
                    this.ys[this.index * 1670544525] = MouseState.mouseY * -167698723;
                    this.millis[1670544525 * this.index] = -8141281389356617939L * MouseState.mouseMillis;
                    this.index += 906339909;
                }
            }

            MiscUtils2.sleep(50L);
        }

    }

    /**
     * Flushes the data file, each handler below the count, then the secondary and auxiliary
     * files. The first exception skips the remaining flushes and is discarded.
     */
    public static void flushAll(int check) {
        try {
            try {
                // Flush order is the data file, the handlers below the count, then the secondary
                // and auxiliary files.
                Caches.dataFile.flush(-1289986653);

                for(int pos = 0; pos < Counter.count * 37968869; ++pos) {
                    if(check >= 10021973) {
                        throw new IllegalStateException();
                    }

                    PacketHandler.handlers[pos].flush(411788424);
                }

                Caches.secondaryFile.flush(-670352682);
                Caches.auxiliaryFile.flush(-1338251577);
            } catch (Exception ignored) {
                ;
            }
        } catch (RuntimeException ex) {
            throw ExceptionWrapper.wrap(ex, "di.aj(" + ')' );
        }
    }

    public void recordLoopCheck() {
        while(this.running) {
            synchronized(this.lock) {
                if(this.index * 1670544525 < -840228808) {
                    this.xs[376101462 * this.index] = MouseState.mouseX * -1405461264;
                    this.ys[this.index * 701625962] = MouseState.mouseY * -167698723;
                    this.millis[1670544525 * this.index] = -8141281389356617939L * MouseState.mouseMillis;
                    this.index += 906339909;
                }
            }

            MiscUtils2.sleep(50L);
        }

    }

    public void recordLoopSkip() {
        while(this.running) {
            synchronized(this.lock) {
                if(this.index * 889755178 < 110153171) {
                    this.xs[-1540905025 * this.index] = MouseState.mouseX * -1314450231;
                    this.ys[this.index * 1670544525] = MouseState.mouseY * -167698723;
                    this.millis[1670544525 * this.index] = -8141281389356617939L * MouseState.mouseMillis;
                    this.index += 906339909;
                }
            }

            MiscUtils2.sleep(50L);
        }

    }

    /**
     * The value goes through the same multiplier the loop uses, so setIndex(0) makes the next pass
     * write slot 0 again.
     */
    public void setIndex(int index) {
        this.index = index * 906339909;
    }

    public int getIndex() {
        return this.index * 1670544525;
    }

    public int[] getXs() {
        return this.xs;
    }

    public void setXs(int[] xs) {
        this.xs = xs;
    }

    public int[] getYs() {
        return this.ys;
    }

    public void setYs(int[] ys) {
        this.ys = ys;
    }

    public long[] getMillis() {
        return this.millis;
    }

    public void setMillis(long[] millis) {
        this.millis = millis;
    }
}

/*
 * Loads one cache archive's index and groups, taking each from a local disk file when a valid copy
 * is there and otherwise from the ResourceDownloader. Setting the expected CRC and version starts
 * the index load. A receive method checks the index data, decodes it and then runs a group scan.
 * The scan queues a disk read for every group with files and records the last group queued. Each
 * group that comes back is checked against its CRC and two-byte version trailer and marked in
 * groupReady. Downloaded data is written back through ArchiveDiskActionHandler's shared queue and
 * worker thread, and several progress methods report percentages from loadState, the groups table
 * and the requester.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.rs.api.RSArchive;
import net.runelite.rs.api.RSArchiveDisk;
import net.runelite.rs.api.RSJagNetThread;

/**
 * An archive that loads its index and group files on demand.
 *
 * <p>Groups are read from the local disk files when present and valid, otherwise they
 * are requested through the {@link ResourceDownloader}. Received data is checked
 * against the expected CRC and version before it is stored and decoded.</p>
 *
 * <p>Most int fields are kept multiplied by a constant; every read multiplies them back.</p>
 */
public class CacheArchive extends Archive implements RSArchive {

   static final int DEFAULT_LIMIT = 200;
   static final int DEFAULT_OFFSET = 0;
   static final int DEFAULT_CAPACITY = 200;
   /**
    * Read through the multiplier -1659451215. It reads back as 1 once loading is finished, which
    * every isFinished-style method tests; when preloaded is set, 2 also counts as fully loaded in
    * the progress methods.
    */
   volatile int loadState = 0;
   static VarcStore sharedPool;
   Archive2 indexFile;
   Archive2 dataFile;
   ResourceDownloader requester;
   /**
    * Stored as id times 1690150439; every read multiplies by -2143589993 to get the id back, as
    * the constructor does when registering with the requester.
    */
   int archiveId;
   /**
    * When true, a group that fails its disk checks is requested again even if the receive call was
    * not told to force a retry.
    */
   boolean retryOnFailure = false;
   /**
    * One flag per group, replaced with a fresh array on every group scan. A flag is true once the
    * disk copy passed its CRC and version checks or the group was just written to disk. It stays
    * null until the first scan, which is why the request methods test it for null before indexing.
    */
   volatile boolean[] groupReady;
   /**
    * Stored times -1099924779 and read back with 979037821; compared against the CRC of the whole
    * index data and passed to the requester when the index is requested.
    */
   int expectedChecksum;
   boolean prefetch;
   /**
    * Highest non-empty group queued by the last scan, stored times 70341661 and read with
    * -1527771595. The initial -70341661 is -1 times the write multiplier, so it reads back as -1,
    * meaning no group queued.
    */
   int lastGroupIndex = -70341661;
   /**
    * When true, a load state that reads back as 2 also makes the progress methods report 100.
    */
   boolean preloaded = false;
   /**
    * Stored times 1588580653 and read with 1545053861; a format-6 index must carry this version or
    * it is requested again.
    */
   int expectedVersion;
   /**
    * Shared by every instance, so each use resets it before updating.
    */
   static CRC32 crc32 = new CRC32();
   static String label;

   /**
    * Constructs a CacheArchive, linking it to its disk files and registering it with the requester.
    *
    * @param dataFile       the disk file holding the group data
    * @param indexFile      the disk file holding the archive index
    * @param requester      the requester that downloads missing data
    * @param id             the archive's ID in the cache
    * @param flagA          passed to the base archive
    * @param flagB          passed to the base archive
    * @param retryOnFailure whether invalid groups should be requested again
    * @param preloaded      whether state 2 counts as fully loaded
    * @param prefetch       whether to prefetch resources
    */
   public CacheArchive(Archive2 dataFile, Archive2 indexFile, ResourceDownloader requester, int id, boolean flagA, boolean flagB, boolean retryOnFailure, boolean preloaded, boolean prefetch) {
      super(flagA, flagB);
      // This first value is overwritten by the prefetch argument a few lines below, so the
      // parameter decides the final value.
      this.prefetch = false;

      this.dataFile = dataFile;
      this.indexFile = indexFile;
      // Kept in the multiplied form; the read on the next lines recovers the plain id.
      this.archiveId = 1690150439 * id;
      this.retryOnFailure = retryOnFailure;
      this.preloaded = preloaded;
      this.prefetch = prefetch;
      this.requester = requester;
      // Registers this archive with the requester under its plain id before any index load can
      // start.
      this.requester.storeRequest(this, -2143589993 * this.archiveId, -1515384832);
      // Also puts this archive in client.archives when the id is between 0 and 20.
      this.rl$init(dataFile, indexFile, requester, id, flagA, flagB, retryOnFailure, preloaded, prefetch);
   }

   /**
    * Checks whether a particular group is ready.
    *
    * @param groupId the group ID to check
    * @return true if the group is ready, false otherwise
    */
   public boolean isGroupLoaded(int groupId) {
      // Reads the flag directly, so it throws NullPointerException before the first group scan and
      // ArrayIndexOutOfBoundsException for ids outside the group count.
      return this.groupReady[groupId];
   }

   /**
    * The argument is ignored; true only when the load state reads back as 1. Any RuntimeException
    * is wrapped with a tag by ExceptionWrapper.wrap and rethrown.
    */
   public boolean isFinishedChecked(int unused) {
      try {
         return -1659451215 * this.loadState == 1;
      } catch (RuntimeException var2) {
         throw ExceptionWrapper.wrap(var2, "oz.aq(" + ')');
      }
   }

   /**
    * Gets the current loading progress for this archive.
    *
    * @param mode guard value
    * @return progress as a percentage (0–100)
    */
   public int getProgress(int mode) {
      try {
         // Checks run in order: finished state, then preloaded state 2, then whether the groups
         // table exists, then the requester's index download progress.
         if (this.loadState * -1659451215 != 1) {
            if (this.preloaded) {
               // Guard: passing -1464451927 throws, so callers pass any other value.
               if (mode == -1464451927) throw new IllegalStateException();
               if (2 == -1659451215 * this.loadState) {
                  return 100;
               }
            }

            // A non-null groups table means the index has been applied or reset, so the index
            // download itself is done but groups may still be loading; 99 keeps 100 reserved for
            // the finished state.
            if (this.groups != null) {
               if (mode == -1464451927) throw new IllegalStateException();
               return 99;
            } else {
               // Asks about the index request, keyed by the same pair that setExpectedChecksum
               // uses when it schedules the index: the decoded NO_ICON value and the archive id.
               int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, -256203628);
               // Capped so a finished download whose index is not yet decoded still reads 99; for
               // example, a requester value of 100 becomes 99.
               if (progress >= 100) {
                  progress = 99;
               }

               return progress;
            }
         } else {
            return 100;
         }
      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "oz.ad(" + ')');
      }
   }

   /**
    * Stores the expected CRC checksum and version and starts loading the index.
    *
    * @param checksum the expected CRC checksum
    * @param version  the expected version number
    */
   void setExpectedChecksum(int checksum, int version) {
      // Both values are stored multiplied and must be set before the index arrives, because the
      // receive methods compare against them.
      this.expectedChecksum = -1099924779 * checksum;
      this.expectedVersion = 1588580653 * version;
      // The disk copy is tried first when an index file exists; the index branch of the receive
      // methods falls back to a network request when that copy is missing or fails its CRC or
      // version check.
      if (null != this.indexFile) {
         CachedArchiveLoader.loadFromCache(-2143589993 * this.archiveId, this.indexFile, this, (short) -19152);
      } else {
         // With no index file, the index is requested straight from the requester along with the
         // expected CRC.
         this.requester.scheduleRequest(this, IconType.NO_ICON.value * -429016759, -2143589993 * this.archiveId, 979037821 * this.expectedChecksum, (byte) 0, true, -1659541383);
      }

   }

   /**
    * Computes the overall percentage of all groups loaded in this archive.
    *
    * @return percentage of groups loaded (0–100)
    */
   public int getPercentLoaded() {
      int total = 0;
      int loaded = 0;

      // Needs groups and fileCounts to be non-null, with fileCounts at least as long as groups.
      for(int i = 0; i < this.groups.length; ++i) {
         // Only groups with files count, each weighing 100. Example: three such groups at 100, 50
         // and 0 give total 300 and loaded 150, so 150*100/300 = 50.
         if (this.fileCounts[i] > 0) {
            total += 100;
            loaded += this.getGroupProgress(i, 797218197);
         }
      }

      // With no non-empty groups, for instance right after resetState empties every table, the
      // archive counts as fully loaded.
      if (total == 0) {
         return 100;
      } else {
         return loaded * 100 / total;
      }
   }

   /**
    * Resets the load state and clears all group tables.
    *
    * @param unused unused parameter
    */
   void resetState(int unused) {
      try {
         // Stores a fixed encoded state value; the zero-length tables that follow make every group
         // loop run zero times.
         this.loadState = 1982136482;
         this.groupIds = new int[0];
         this.groupCrcs = new int[0];
         this.groupVersions = new int[0];
         this.fileCounts = new int[0];
         this.fileIds = new int[0][];
         this.groups = new Object[0];
         this.files = new Object[0][];
      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "oz.ap(" + ')');
      }
   }

   /**
    * Stores the expected CRC checksum and version and requests the index again.
    *
    * @param checksum the expected CRC
    * @param version  the expected version
    * @param interval guard value
    */
   void requestRefresh(int checksum, int version, int interval) {
      try {
         this.expectedChecksum = -1099924779 * checksum;
         this.expectedVersion = 1588580653 * version;
         if (null != this.indexFile) {
            // Guard: when an index file exists and this argument is 207795264 or more, the new
            // checksum and version are stored but no disk read is started.
            if (interval >= 207795264) {
               return;
            }

            // Same fetch as setExpectedChecksum: disk copy first, or a network request when there
            // is no index file.
            CachedArchiveLoader.loadFromCache(-2143589993 * this.archiveId, this.indexFile, this, (short) -1169);
         } else {
            this.requester.scheduleRequest(this, IconType.NO_ICON.value * -429016759, -2143589993 * this.archiveId, 979037821 * this.expectedChecksum, (byte) 0, true, -1263439532);
         }

      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrap(var4, "oz.an(" + ')');
      }
   }

   /**
    * True only when the load state reads back as 1.
    */
   public boolean isDone() {
      return -1659451215 * this.loadState == 1;
   }

   /**
    * Queues group or index data for writing to disk and optionally decodes it.
    *
    * @param groupId    the ID of the group to write
    * @param data       the group data
    * @param index      whether this is the archive index
    * @param loadState  whether to decode and store the group
    */
   void writeGroup(int groupId, byte[] data, boolean index, boolean loadState) {
      // The boolean parameter named loadState hides the field, so the field is read through
      // this.loadState.
      if (index) {
         // An index arriving after loading has finished is treated as an error.
         if (-1659451215 * this.loadState == 1) {
            throw new RuntimeException();
         }

         if (this.indexFile != null) {
            // The index is saved in the index file under the plain archive id, while groups are
            // saved in the data file under their group id.
            int key = this.archiveId * -2143589993;
            Archive2 disk = this.indexFile;
            ArchiveDiskAction action = new ArchiveDiskAction();
            action.type = 0;
            action.key = key;
            action.data = data;
            action.archiveDisk = disk;
            // The queue and the worker flag are guarded by two separate locks, taken one after the
            // other rather than nested.
            synchronized (ArchiveDiskActionHandler.requestQueue) {
               ArchiveDiskActionHandler.requestQueue.add(action);
            }
            synchronized (ArchiveDiskActionHandler.lock) {
               // A new daemon worker thread is started only when idleCycles reads back as 0.
               // Otherwise the existing worker is reused, and resetting idleCycles and idle keeps
               // it from going idle.
               if (0 == 968623873 * ArchiveDiskActionHandler.idleCycles) {
                  ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                  ScriptOpHandler.workerThread.setDaemon(true);
                  ScriptOpHandler.workerThread.start();
                  ScriptOpHandler.workerThread.setPriority(5);
               }
               ArchiveDiskActionHandler.idleCycles = -98067880;
               ArchiveDiskActionHandler.idle = false;
            }
         }

         // The index is applied first and the group scan follows, because the scan sizes
         // groupReady from the groups table the index sets up.
         this.writeGroupChecked0(data, -146805489);
         this.checkGroupsLoaded((byte) 0);
      } else {
         // Overwrites the last two bytes with the group's version, high byte first, so data must
         // already end with two spare bytes. Example: version 300 gives 0x01 then 0x2C, which the
         // receive methods read back as (1<<8)+44 = 300.
         data[data.length - 2] = (byte) (this.groupVersions[groupId] >> 8);
         data[data.length - 1] = (byte) this.groupVersions[groupId];
         // Without a data file nothing is persisted and the ready flag is left unchanged.
         if (this.dataFile != null) {
            Archive2 disk = this.dataFile;
            ArchiveDiskAction action = new ArchiveDiskAction();
            action.type = 0;
            action.key = groupId;
            action.data = data;
            action.archiveDisk = disk;
            synchronized (ArchiveDiskActionHandler.requestQueue) {
               ArchiveDiskActionHandler.requestQueue.add(action);
            }
            synchronized (ArchiveDiskActionHandler.lock) {
               if (0 == ArchiveDiskActionHandler.idleCycles * 968623873) {
                  ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                  ScriptOpHandler.workerThread.setDaemon(true);
                  ScriptOpHandler.workerThread.start();
                  ScriptOpHandler.workerThread.setPriority(5);
               }
               ArchiveDiskActionHandler.idleCycles = -98067880;
               ArchiveDiskActionHandler.idle = false;
            }
            // Marked ready only after the write is queued; a later requestGroupIfMissing then
            // reads the group from disk instead of the network.
            this.groupReady[groupId] = true;
         }

         // The same array that was queued for writing is decoded here.
         if (loadState) {
            this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 66);
         }
      }

   }

   /**
    * Clears the ready flags and requests every non-empty group from the data file.
    *
    * @param flag guard value, expected to be 0
    */
   void checkGroupsLoaded(byte flag) {
      try {
         // The new array replaces the old one, so every earlier ready flag is dropped.
         this.groupReady = new boolean[this.groups.length];

         for (int i = 0; i < this.groupReady.length; ++i) {
            // Guard: callers pass 0; any other value throws here or makes the later loop return
            // early.
            if (flag != 0) {
               throw new IllegalStateException();
            }

            this.groupReady[i] = false;
         }

         // With no data file there is nothing to read, so the encoded state value is stored at
         // once.
         if (this.dataFile == null) {
            if (flag != 0) {
               throw new IllegalStateException();
            }

            this.loadState = 991068241;
         } else {
            // Resets to the stored form of -1 so that a scan queuing nothing can be detected
            // afterwards.
            this.lastGroupIndex = -70341661;

            for (int i = 0; i < this.groupReady.length; ++i) {
               if (flag != 0) {
                  return;
               }

               // Groups with no files are never read. Example: fileCounts {0,3,0,5} queues groups
               // 1 and 3, and lastGroupIndex ends up reading 3.
               if (this.fileCounts[i] > 0) {
                  if (flag != 0) {
                     throw new IllegalStateException();
                  }

                  WorldMapRegion2.enqueueRequest(i, this.dataFile, this, (byte) 88);
                  // Overwritten on each hit, so after the loop this holds the highest group
                  // queued; the receive methods store the encoded state when that group comes back
                  // without a forced retry.
                  this.lastGroupIndex = i * 70341661;
               }
            }

            // If no group was queued, no receipt would ever set the state, so it is set here.
            if (this.lastGroupIndex * -1527771595 == -1) {
               this.loadState = 991068241;
            }

         }
      } catch (RuntimeException var3) {
         throw ExceptionWrapper.wrap(var3, "oz.ab(" + ')');
      }
   }

   /**
    * Gets the loading progress for a specific group.
    *
    * @param groupId the group ID
    * @param unused  unused parameter
    * @return percentage progress (0–100)
    */
   @Override
   int getGroupProgress(int groupId, int unused) {
      try {
         // A decoded group counts as complete.
         if (this.groups[groupId] != null) {
            // Guard: 1114547637 throws; every caller in this class passes a different value.
            if (unused == 1114547637) {
               throw new IllegalStateException();
            } else {
               return 100;
            }
         } else if (this.groupReady[groupId]) {
            if (unused == 1114547637) {
               throw new IllegalStateException();
            } else {
               return 100;
            }
         } else {
            // Otherwise the requester reports the download progress for the pair (archive id,
            // group id).
            return this.requester.getProgress(this.archiveId * -2143589993, groupId, 2073522740);
         }
      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrap(var4, "oz.ai(" + ')');
      }
   }

   /**
    * Checks if a specific group is marked ready.
    *
    * @param groupId the group ID
    * @param unused  unused parameter
    * @return true if the group is ready
    */
   public boolean isGroupReadyChecked(int groupId, int unused) {
      try {
         // Same direct read as isGroupLoaded; the second argument is ignored.
         return this.groupReady[groupId];
      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrap(var4, "oz.ae(" + ')');
      }
   }

   /**
    * Computes the average loading percentage across non-empty groups.
    *
    * @param unused unused parameter
    * @return average progress (0–100)
    */
   public int getAverageProgress(int unused) {
      try {
         int total = 0;
         int loaded = 0;

         for(int i = 0; i < this.groups.length; ++i) {
            // Guard: -849373961 throws. Otherwise this is the same weighted average as
            // getPercentLoaded, using getGroupProgress for each group that has files.
            if (unused == -849373961) throw new IllegalStateException();
            if (this.fileCounts[i] > 0) {
               if (unused == -849373961) throw new IllegalStateException();
               total += 100;
               loaded += this.getGroupProgress(i, -591085154);
            }
         }

         if (total == 0) {
            if (unused == -849373961) throw new IllegalStateException();
            return 100;
         } else {
            return loaded * 100 / total;
         }
      } catch (RuntimeException var5) {
         throw ExceptionWrapper.wrap(var5, "oz.ah(" + ')');
      }    
   }

   /**
    * Checks whether loading has finished (same as isFinishedChecked).
    * 
    * @return true if loading is complete
    */
   public boolean isFinishedAlt() {
      // Same test as isFinishedChecked, without the exception wrapping.
      return -1659451215 * this.loadState == 1;
   }

   /**
    * True only when the load state reads back as 1.
    */
   public boolean isFinishedBase() {
      return -1659451215 * this.loadState == 1;
   }

   /**
    * Computes the load percentage for a specific group.
    *
    * @param groupId the group ID
    * @return progress percentage
    */
   @Override
   int getGroupPercent(int groupId) {
      // Same three-way rule as getGroupProgress, without a guard or exception wrapping.
      if (this.groups[groupId] != null) {
         return 100;
      } else if (this.groupReady[groupId]) {
         return 100;
      } else {
         return this.requester.getProgress(this.archiveId * -2143589993, groupId, -981237301);
      }
   }

   /**
    * True only when the load state reads back as 1.
    */
   public boolean isReady() {
      return -1659451215 * this.loadState == 1;
   }

   /**
    * Same rules as getProgress without the guard: 100 when finished or, if preloaded is set, at
    * state 2; 99 once the groups table exists; otherwise the index download progress capped at 99.
    */
   public int getDownloadPercent() {
      if (this.loadState * -1659451215 != 1 && (!this.preloaded || 2 != -1659451215 * this.loadState)) {
         if (this.groups != null) {
            return 99;
         } else {
            int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, -1375401409);
            if (progress >= 100) {
               progress = 99;
            }

            return progress;
         }
      } else {
         return 100;
      }
   }

   /**
    * True only when the load state reads back as 1.
    */
   public boolean isFinishedFlag() {
      return -1659451215 * this.loadState == 1;
   }

   /**
    * Same rules as getDownloadPercent; only the last argument passed to the requester differs.
    */
   public int getDownloadPercentAlt() {
      if (this.loadState * -1659451215 != 1 && (!this.preloaded || 2 != -1659451215 * this.loadState)) {
         if (this.groups != null) {
            return 99;
         } else {
            int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, 232322065);
            if (progress >= 100) {
               progress = 99;
            }

            return progress;
         }
      } else {
         return 100;
      }
   }

   /**
    * Same rules as getDownloadPercent; only the last argument passed to the requester differs.
    */
   public int getDownloadPercentRaw() {
      if (this.loadState * -1659451215 != 1 && (!this.preloaded || 2 != -1659451215 * this.loadState)) {
         if (this.groups != null) {
            return 99;
         } else {
            int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, 490862550);
            if (progress >= 100) {
               progress = 99;
            }

            return progress;
         }
      } else {
         return 100;
      }
   }

   public boolean hasGroupData(int groupId, int unused) {
      try {
         boolean hasData;
         // True when readGroupBytes returns bytes, which needs a decoded group and an id inside
         // the table. The guard value -983032855 throws only when the group is present.
         if (this.readGroupBytes(groupId, (byte) 105) != null) {
            if (unused == -983032855) {
               throw new IllegalStateException();
            }

            hasData = true;
         } else {
            hasData = false;
         }

         return hasData;
      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrap(var4, "oz.au(" + ')');
      }
   }

   /**
    * Same rules as getDownloadPercent; only the last argument passed to the requester differs.
    */
   public int getDownloadPercentSafe() {
      if (this.loadState * -1659451215 != 1 && (!this.preloaded || 2 != -1659451215 * this.loadState)) {
         if (this.groups != null) {
            return 99;
         } else {
            int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, -120550771);
            if (progress >= 100) {
               progress = 99;
            }

            return progress;
         }
      } else {
         return 100;
      }
   }

   /**
    * Clears the ready flags and requests every non-empty group from the data file.
    */
   void refreshGroups() {
      // Same group scan as checkGroupsLoaded, without its guard argument or exception wrapping.
      this.groupReady = new boolean[this.groups.length];

      for (int i = 0; i < this.groupReady.length; ++i) {
         this.groupReady[i] = false;
      }

      if (this.dataFile == null) {
         this.loadState = 991068241;
      } else {
         this.lastGroupIndex = -70341661;

         for (int i = 0; i < this.groupReady.length; ++i) {
            if (this.fileCounts[i] > 0) {
               WorldMapRegion2.enqueueRequest(i, this.dataFile, this, (byte) 10);
               this.lastGroupIndex = i * 70341661;
            }
         }

         if (this.lastGroupIndex * -1527771595 == -1) {
            this.loadState = 991068241;
         }

      }
   }

   /**
    * Same rules as getDownloadPercent; only the last argument passed to the requester differs.
    */
   public int getDownloadPercentClamped() {
      if (this.loadState * -1659451215 != 1 && (!this.preloaded || 2 != -1659451215 * this.loadState)) {
         if (this.groups != null) {
            return 99;
         } else {
            int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, -455287798);
            if (progress >= 100) {
               progress = 99;
            }

            return progress;
         }
      } else {
         return 100;
      }
   }

   /**
    * Asks the requester to remove the pair (archive id, group id) from its queue; nothing is
    * loaded here.
    */
   @Override
   void requestGroupLazy(int groupId) {
      this.requester.removeFromQueue(-2143589993 * this.archiveId, groupId, (byte) -29);
   }

   /**
    * Same removal as requestGroupLazy; only the last argument differs.
    */
   @Override
   void requestGroupNow(int groupId) {
      this.requester.removeFromQueue(-2143589993 * this.archiveId, groupId, (byte) 34);
   }

   @Override
   void requestGroupIfMissing(int groupId) {
      // The disk copy is read only when a data file exists and the last scan or a write marked the
      // group ready. Before the first scan groupReady is null, so the group is fetched from the
      // network.
      if (this.dataFile != null && this.groupReady != null && this.groupReady[groupId]) {
         CachedArchiveLoader.loadFromCache(groupId, this.dataFile, this, (short) -5604);
      } else {
         // The network request carries the group's CRC from the index, which the receive methods
         // later compare against.
         this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, true, -192256271);
      }
   }

   /**
    * Same work as writeGroup. The last argument must be below -27519349: otherwise the index path
    * throws at once, and the group path throws or returns after the two version bytes have already
    * been overwritten.
    */
   void writeGroupChecked(int groupId, byte[] data, boolean index, boolean loadState, int unused) {
      try {
         if (index) {
            if (unused >= -27519349) {
               throw new IllegalStateException();
            }

            if (-1659451215 * this.loadState == 1) {
               if (unused >= -27519349) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException();
            }

            if (this.indexFile != null) {
               if (unused >= -27519349) {
                  throw new IllegalStateException();
               }

               int key = this.archiveId * -2143589993;
               Archive2 disk = this.indexFile;
               ArchiveDiskAction action = new ArchiveDiskAction();
               action.type = 0;
               action.key = key;
               action.data = data;
               action.archiveDisk = disk;
               synchronized (ArchiveDiskActionHandler.requestQueue) {
                  ArchiveDiskActionHandler.requestQueue.add(action);
               }
               synchronized (ArchiveDiskActionHandler.lock) {
                  if (0 == 968623873 * ArchiveDiskActionHandler.idleCycles) {
                     if (unused >= -27519349) {
                        throw new IllegalStateException();
                     }
                     ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                     ScriptOpHandler.workerThread.setDaemon(true);
                     ScriptOpHandler.workerThread.start();
                     ScriptOpHandler.workerThread.setPriority(5);
                  }
                  ArchiveDiskActionHandler.idleCycles = -98067880;
                  ArchiveDiskActionHandler.idle = false;
               }
            }

            this.writeGroupChecked0(data, -1401954148);
            this.checkGroupsLoaded((byte) 0);
         } else {
            data[data.length - 2] = (byte) (this.groupVersions[groupId] >> 8);
            data[data.length - 1] = (byte) this.groupVersions[groupId];
            if (this.dataFile != null) {
               if (unused >= -27519349) {
                  throw new IllegalStateException();
               }

               Archive2 disk = this.dataFile;
               ArchiveDiskAction action = new ArchiveDiskAction();
               action.type = 0;
               action.key = groupId;
               action.data = data;
               action.archiveDisk = disk;
               synchronized (ArchiveDiskActionHandler.requestQueue) {
                  ArchiveDiskActionHandler.requestQueue.add(action);
               }
               synchronized (ArchiveDiskActionHandler.lock) {
                  if (0 == ArchiveDiskActionHandler.idleCycles * 968623873) {
                     if (unused >= -27519349) {
                        throw new IllegalStateException();
                     }
                     ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                     ScriptOpHandler.workerThread.setDaemon(true);
                     ScriptOpHandler.workerThread.start();
                     ScriptOpHandler.workerThread.setPriority(5);
                  }
                  ArchiveDiskActionHandler.idleCycles = -98067880;
                  ArchiveDiskActionHandler.idle = false;
               }
               this.groupReady[groupId] = true;
            }

            if (loadState) {
               if (unused >= -27519349) {
                  return;
               }

               // Reached only with a valid guard, so the decoded group is stored just as in
               // writeGroup.
               this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 40);
            }
         }

      } catch (RuntimeException var6) {
         throw ExceptionWrapper.wrap(var6, "oz.aj(" + ')');
      }
   }

   public boolean hasGroup(int groupId) {
      // True when readGroupBytes returns bytes for this id.
      return this.readGroupBytes(groupId, (byte) 79) != null;
   }

   /** The packed container of a group, stored as DataUtil.decodeData wrapped it, or null. */
   @Override
   byte[] readGroupBytes(int groupId, byte guard) {
      // Out-of-range ids and a missing table give null rather than an exception.
      if (this.groups == null || groupId < 0 || groupId >= this.groups.length) {
         return null;
      }
      return DataBuffer2.unwrapBytes(this.groups[groupId], false);
   }

   @Override
   void requestGroupIfNotLoaded(int groupId) {
      // Same rule as requestGroupIfMissing: a disk copy that is marked ready, otherwise a network
      // request with the group's CRC.
      if (this.dataFile != null && this.groupReady != null && this.groupReady[groupId]) {
         CachedArchiveLoader.loadFromCache(groupId, this.dataFile, this, (short) -29538);
      } else {
         this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, true, -122519025);
      }
   }

   /**
    * Same index and group handling as writeGroup, including the two-byte version trailer and the
    * optional decode.
    */
   void writeGroupWithVersion(int groupId, byte[] data, boolean index, boolean loadState) {
      if (index) {
         if (-1659451215 * this.loadState == 1) {
            throw new RuntimeException();
         }

         if (this.indexFile != null) {
            int key = this.archiveId * -2143589993;
            Archive2 disk = this.indexFile;
            ArchiveDiskAction action = new ArchiveDiskAction();
            action.type = 0;
            action.key = key;
            action.data = data;
            action.archiveDisk = disk;
            synchronized (ArchiveDiskActionHandler.requestQueue) {
               ArchiveDiskActionHandler.requestQueue.add(action);
            }
            synchronized (ArchiveDiskActionHandler.lock) {
               if (0 == 968623873 * ArchiveDiskActionHandler.idleCycles) {
                  ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                  ScriptOpHandler.workerThread.setDaemon(true);
                  ScriptOpHandler.workerThread.start();
                  ScriptOpHandler.workerThread.setPriority(5);
               }
               ArchiveDiskActionHandler.idleCycles = -98067880;
               ArchiveDiskActionHandler.idle = false;
            }
         }

         this.writeGroupChecked0(data, -1885785249);
         this.checkGroupsLoaded((byte) 0);
      } else {
         data[data.length - 2] = (byte) (this.groupVersions[groupId] >> 8);
         data[data.length - 1] = (byte) this.groupVersions[groupId];
         if (this.dataFile != null) {
            Archive2 disk = this.dataFile;
            ArchiveDiskAction action = new ArchiveDiskAction();
            action.type = 0;
            action.key = groupId;
            action.data = data;
            action.archiveDisk = disk;
            synchronized (ArchiveDiskActionHandler.requestQueue) {
               ArchiveDiskActionHandler.requestQueue.add(action);
            }
            synchronized (ArchiveDiskActionHandler.lock) {
               if (0 == ArchiveDiskActionHandler.idleCycles * -1419567329) {
                  ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                  ScriptOpHandler.workerThread.setDaemon(true);
                  ScriptOpHandler.workerThread.start();
                  ScriptOpHandler.workerThread.setPriority(5);
               }
               ArchiveDiskActionHandler.idleCycles = -98067880;
               ArchiveDiskActionHandler.idle = false;
            }
            this.groupReady[groupId] = true;
         }

         if (loadState) {
            this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 77);
         }
      }

   }

   /**
    * Resets the load state and clears all group tables.
    */
   void resetArrays() {
      // Same reset as resetState, without the guard argument or exception wrapping.
      this.loadState = 1982136482;
      this.groupIds = new int[0];
      this.groupCrcs = new int[0];
      this.groupVersions = new int[0];
      this.fileCounts = new int[0];
      this.fileIds = new int[0][];
      this.groups = new Object[0];
      this.files = new Object[0][];
   }

   /**
    * Queues group or index data for writing to disk and optionally decodes it.
    *
    * @param groupId the ID of the group to write
    * @param data    the group data
    * @param index   whether this is the archive's index
    * @param apply   whether to decode and store the group
    */
   void writeGroupPlain(int groupId, byte[] data, boolean index, boolean apply) {
      // Same handling as writeGroup; apply decides whether the written bytes are also decoded into
      // groups.
      if (index) {
         if (-1659451215 * this.loadState == 1) {
            throw new RuntimeException();
         }

         if (this.indexFile != null) {
            int key = this.archiveId * -2143589993;
            Archive2 disk = this.indexFile;
            ArchiveDiskAction action = new ArchiveDiskAction();
            action.type = 0;
            action.key = key;
            action.data = data;
            action.archiveDisk = disk;
            synchronized (ArchiveDiskActionHandler.requestQueue) {
               ArchiveDiskActionHandler.requestQueue.add(action);
            }
            synchronized (ArchiveDiskActionHandler.lock) {
               if (0 == 968623873 * ArchiveDiskActionHandler.idleCycles) {
                  ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                  ScriptOpHandler.workerThread.setDaemon(true);
                  ScriptOpHandler.workerThread.start();
                  ScriptOpHandler.workerThread.setPriority(5);
               }
               ArchiveDiskActionHandler.idleCycles = 1876081428;
               ArchiveDiskActionHandler.idle = false;
            }
         }

         this.writeGroupChecked0(data, -195005812);
         this.checkGroupsLoaded((byte) 0);
      } else {
         data[data.length - 2] = (byte) (this.groupVersions[groupId] >> 8);
         data[data.length - 1] = (byte) this.groupVersions[groupId];
         if (this.dataFile != null) {
            Archive2 disk = this.dataFile;
            ArchiveDiskAction action = new ArchiveDiskAction();
            action.type = 0;
            action.key = groupId;
            action.data = data;
            action.archiveDisk = disk;
            synchronized (ArchiveDiskActionHandler.requestQueue) {
               ArchiveDiskActionHandler.requestQueue.add(action);
            }
            synchronized (ArchiveDiskActionHandler.lock) {
               if (0 == ArchiveDiskActionHandler.idleCycles * 968623873) {
                  ScriptOpHandler.workerThread = new Thread(new ArchiveDiskActionHandler());
                  ScriptOpHandler.workerThread.setDaemon(true);
                  ScriptOpHandler.workerThread.start();
                  ScriptOpHandler.workerThread.setPriority(5);
               }
               ArchiveDiskActionHandler.idleCycles = -98067880;
               ArchiveDiskActionHandler.idle = false;
            }
            this.groupReady[groupId] = true;
         }

         if (apply) {
            this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 116);
         }
      }

   }

   /**
    * Callback triggered when index or group data is read from a disk file.
    *
    * <p>Validates size, checksum, and version, then stores the data if valid.
    * If invalid, re-requests it.</p>
    *
    * @param source       the disk file the data came from
    * @param groupId      the group ID being received
    * @param data         the received byte array
    * @param forceRetry   whether to request again on failure and decode on success
    */
   void receiveIndexData(Archive2 source, int groupId, byte[] data, boolean forceRetry) {
      // An index read from the index file takes this branch; anything from another source is
      // treated as a group.
      if (source == this.indexFile) {
         // Receiving an index after loading has finished throws.
         if (1 == this.loadState * -1659451215) {
            throw new RuntimeException();
         }

         // A missing disk copy falls back to requesting the index over the network with the
         // expected CRC.
         if (data == null) {
            this.requester.scheduleRequest(this, IconType.NO_ICON.value * -429016759, -2143589993 * this.archiveId, this.expectedChecksum * 979037821, (byte) 0, true, -1793782027);
            return;
         }

         // The CRC covers the whole index data and is compared as a signed int with the expected
         // checksum.
         crc32.reset();
         crc32.update(data, 0, data.length);
         if ((int) crc32.getValue() != 979037821 * this.expectedChecksum) {
            this.requester.scheduleRequest(this, -429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, 979037821 * this.expectedChecksum, (byte) 0, true, -678039067);
            return;
         }

         // The format byte is read only after decompressing, so a corrupt container that still
         // matches the CRC fails inside decompress rather than here.
         PacketBuffer buf = new PacketBuffer(Archive.decompress(data, (short) 4008));
         int version = buf.readUnsignedByte(1263988397);
         if (5 == version || version == 6) {
            int additionalVersion = 0;
            // Only format 6 carries a version int. Format 5 leaves it at 0, so a format-5 index
            // passes only when the expected version reads back as 0.
            if (version >= 6) {
               additionalVersion = buf.readInt(-2062315045);
            }

            // A version mismatch requests the index again instead of applying it.
            if (additionalVersion != 1545053861 * this.expectedVersion) {
               this.requester.scheduleRequest(this, -429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, 979037821 * this.expectedChecksum, (byte) 0, true, -367578968);
               return;
            }

            // The checked data is applied and then the group scan runs, which queues disk reads
            // for the groups.
            this.writeGroupChecked0(data, -540059418);
            this.checkGroupsLoaded((byte) 0);
         } else {
            // Any format other than 5 or 6 throws, with the format, archive id and group id in the
            // message.
            throw new RuntimeException(version + "," + -2143589993 * this.archiveId + "," + groupId);
         }
      } else {
         // When the last group queued by the scan arrives without a forced retry, the encoded
         // state is stored whether or not that group's data turns out to be valid.
         if (!forceRetry && groupId == this.lastGroupIndex * -1527771595) {
            this.loadState = 991068241;
         }

         // Two bytes or fewer cannot hold any content beyond the version trailer, so the group is
         // treated as missing.
         if (null == data || data.length <= 2) {
            this.groupReady[groupId] = false;
            // The retry request passes forceRetry along, so a forced retry that succeeds is
            // decoded when it comes back here.
            if (this.retryOnFailure || forceRetry) {
               this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -1307602343);
            }

         } else {
            crc32.reset();
            // The CRC excludes the two trailer bytes that writeGroup adds.
            crc32.update(data, 0, data.length - 2);
            int crcValue = (int) crc32.getValue();
            // The two trailer bytes are read high byte first; for example 0x01 and 0x2C give 300,
            // which must equal groupVersions[groupId].
            int expectedChecksum = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
            // Both the CRC and the version must match before the group counts as ready.
            if (this.groupCrcs[groupId] == crcValue && this.groupVersions[groupId] == expectedChecksum) {
               this.groupReady[groupId] = true;
               // Only forced retries are decoded and stored; a plain disk check just sets the
               // ready flag.
               if (forceRetry) {
                  this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 41);
               }

            } else {
               // On a mismatch the group is marked not ready and requested again under the same
               // rule as missing data.
               this.groupReady[groupId] = false;
               if (this.retryOnFailure || forceRetry) {
                  this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -1133190026);
               }

            }
         }
      }
   }

   /**
    * Receives index or group data read from a disk file.
    *
    * <p>Performs validation (size, CRC, version), decompresses the index if necessary,
    * and marks the group as ready for use if verified.</p>
    *
    * @param source      the disk file the data came from
    * @param groupId     the group ID being received
    * @param data        the retrieved byte data
    * @param forceRetry  whether to request again on failure and decode on success
    */
   void receiveGroupData(Archive2 source, int groupId, byte[] data, boolean forceRetry) {
      // Same checks as receiveIndexData: the whole-data CRC and format 5 or 6 with the version for
      // the index, and the trailer CRC and version for groups.
      if (source == this.indexFile) {
         if (1 == this.loadState * -1659451215) {
            throw new RuntimeException();
         }

         if (data == null) {
            this.requester.scheduleRequest(this, IconType.NO_ICON.value * -429016759, -2143589993 * this.archiveId, this.expectedChecksum * 979037821, (byte) 0, true, -1075354272);
            return;
         }

         crc32.reset();
         crc32.update(data, 0, data.length);
         if ((int) crc32.getValue() != 979037821 * this.expectedChecksum) {
            this.requester.scheduleRequest(this, -429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, this.expectedChecksum * 979037821, (byte) 0, true, -1233877912);
            return;
         }

         PacketBuffer buf = new PacketBuffer(Archive.decompress(data, (short) 4008));
         int version = buf.readUnsignedByte(1210842156);
         if (5 == version || version == 6) {
            int additionalVersion = 0;
            if (version >= 6) {
               additionalVersion = buf.readInt(-1980230477);
            }

            if (additionalVersion != 1545053861 * this.expectedVersion) {
               this.requester.scheduleRequest(this, -429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, this.expectedChecksum * 979037821, (byte) 0, true, -83015675);
               return;
            }

            this.writeGroupChecked0(data, -934831562);
            this.checkGroupsLoaded((byte) 0);
         } else {
            throw new RuntimeException(version + "," + -2143589993 * this.archiveId + "," + groupId);
         }
      } else {
         // Storing the state here, before the group's own checks, ends the scan even if this group
         // needs another request.
         if (!forceRetry && groupId == this.lastGroupIndex * -1527771595) {
            this.loadState = 991068241;
         }

         if (null == data || data.length <= 2) {
            this.groupReady[groupId] = false;
            if (this.retryOnFailure || forceRetry) {
               this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -899017692);
            }

         } else {
            crc32.reset();
            crc32.update(data, 0, data.length - 2);
            int crcValue = (int) crc32.getValue();
            // Trailer version, high byte first, as written by the write methods.
            int expectedChecksum = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
            if (this.groupCrcs[groupId] == crcValue && this.groupVersions[groupId] == expectedChecksum) {
               this.groupReady[groupId] = true;
               // Decoding happens only on a forced retry; the disk scan only sets ready flags.
               if (forceRetry) {
                  this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 104);
               }

            } else {
               this.groupReady[groupId] = false;
               if (this.retryOnFailure || forceRetry) {
                  this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -733085153);
               }

            }
         }
      }
   }

   /**
    * Clears the ready flags and requests every non-empty group from the data file.
    */
   void scanGroups() {
      // Same scan as checkGroupsLoaded: fresh flags, a disk read for each group with files, and
      // the state stored at once when nothing is queued.
      this.groupReady = new boolean[this.groups.length];

      for (int i = 0; i < this.groupReady.length; ++i) {
         this.groupReady[i] = false;
      }

      if (this.dataFile == null) {
         this.loadState = 991068241;
      } else {
         this.lastGroupIndex = -70341661;

         for (int i = 0; i < this.groupReady.length; ++i) {
            if (this.fileCounts[i] > 0) {
               WorldMapRegion2.enqueueRequest(i, this.dataFile, this, (byte) 15);
               this.lastGroupIndex = i * 70341661;
            }
         }

         if (this.lastGroupIndex * -1527771595 == -1) {
            this.loadState = 991068241;
         }

      }
   }

   /**
    * Clears the ready flags and requests every non-empty group from the data file again.
    */
   void reloadGroups() {
      // Same scan as checkGroupsLoaded; the only difference is the last argument passed to
      // enqueueRequest.
      this.groupReady = new boolean[this.groups.length];

      for (int i = 0; i < this.groupReady.length; ++i) {
         this.groupReady[i] = false;
      }

      if (this.dataFile == null) {
         this.loadState = 991068241;
      } else {
         this.lastGroupIndex = -70341661;

         for (int i = 0; i < this.groupReady.length; ++i) {
            if (this.fileCounts[i] > 0) {
               WorldMapRegion2.enqueueRequest(i, this.dataFile, this, (byte) -27);
               this.lastGroupIndex = i * 70341661;
            }
         }

         if (this.lastGroupIndex * -1527771595 == -1) {
            this.loadState = 991068241;
         }

      }
   }

   /**
    * Loads a group from the data file when it is marked ready, otherwise requests it
    * through the requester.
    *
    * @param groupId the ID of the group to load
    * @param unused  guard value
    */
   @Override
   void requestGroupWithFlag(int groupId, int unused) {
      try {
         if (this.dataFile != null) {
            // Guard: when a data file exists, callers must pass exactly 1323657806 or the call
            // throws.
            if (unused != 1323657806) {
               throw new IllegalStateException();
            }

            // The disk copy is used only when the group is marked ready; otherwise the code falls
            // through to the network request.
            if (this.groupReady != null && this.groupReady[groupId]) {
               CachedArchiveLoader.loadFromCache(groupId, this.dataFile, this, (short) -26919);
               return;
            }
         }

         // Reached when there is no data file or the group is not ready, and requests the group
         // with its CRC from the index.
         this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, true, -1609503384);
      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrap(var4, "oz.ak(" + ')');
      }
   }

   /**
    * Receives index or group data, checks it, and stores or requests it again.
    *
    * @param source      the disk file the data came from
    * @param groupId     the ID of the group being loaded
    * @param data        the raw or compressed data
    * @param forceRetry  whether to request again on failure and decode on success
    * @param unusedMode  guard value
    */
   void receiveData(Archive2 source, int groupId, byte[] data, boolean forceRetry, short unusedMode) {
      try {
         if (source != this.indexFile) {
            if (!forceRetry) {
               // Guard: 140 returns before any state is touched; for groups this applies only when
               // the retry is not forced.
               if (unusedMode == 140) return;
               if (groupId == this.lastGroupIndex * -1527771595) {
                  this.loadState = 991068241;
               }
            }

            // Null and too-short data are handled the same way. The group is marked not ready and
            // requested again only when retryOnFailure is set or the retry is forced.
            if (null == data) {
               this.groupReady[groupId] = false;
               if (!this.retryOnFailure) {
                  if (unusedMode == 140) throw new IllegalStateException();
                  if (!forceRetry) return;
               }

               this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -561026136);
               return;
            } else if (data.length <= 2) {
               if (unusedMode == 140) throw new IllegalStateException();

               this.groupReady[groupId] = false;
               if (!this.retryOnFailure) {
                  if (unusedMode == 140) throw new IllegalStateException();
                  if (!forceRetry) return;
               }

               this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -561026136);
               return;
            } else {
               // The CRC covers everything but the two trailer bytes; the trailer gives the
               // version, as in receiveIndexData.
               crc32.reset();
               crc32.update(data, 0, data.length - 2);
               int crcValue = (int) crc32.getValue();
               int expectedChecksum = ((data[data.length - 2] & 255) << 8) + (data[data.length - 1] & 255);
               // The CRC is checked first and the version second; failing either falls through to
               // the shared failure path below.
               if (this.groupCrcs[groupId] == crcValue) {
                  if (unusedMode == 140) throw new IllegalStateException();

                  if (this.groupVersions[groupId] == expectedChecksum) {
                     this.groupReady[groupId] = true;
                     // As in the other receive methods, only a forced retry decodes the group into
                     // the table.
                     if (forceRetry) {
                        if (unusedMode == 140) throw new IllegalStateException();
                        this.groups[groupId] = DataUtil.decodeData(data, false, (byte) 94);
                     }

                     return;
                  }

                  if (unusedMode == 140) throw new IllegalStateException();
               }

               // Shared failure path: the group is marked not ready and requested again only when
               // retryOnFailure is set or the retry is forced.
               this.groupReady[groupId] = false;
               if (!this.retryOnFailure) {
                  if (unusedMode == 140) throw new IllegalStateException();
                  if (!forceRetry) return;
                  if (unusedMode == 140) return;
               }

               this.requester.scheduleRequest(this, -2143589993 * this.archiveId, groupId, this.groupCrcs[groupId], (byte) 2, forceRetry, -1938348961);
               return;
            }
         } else {
            if (unusedMode == 140) return;

            // Index path: an index arriving after loading has finished throws.
            if (1 == this.loadState * -1659451215) {
               if (unusedMode == 140) throw new IllegalStateException();
               throw new RuntimeException();
            } else if (data == null) {
               if (unusedMode == 140) throw new IllegalStateException();

               this.requester.scheduleRequest(this, IconType.NO_ICON.value * -429016759, -2143589993 * this.archiveId, this.expectedChecksum * 979037821, (byte) 0, true, -2057184596);
               return;
            } else {
               // The CRC of the whole index must match the expected checksum, or the index is
               // requested from the network again.
               crc32.reset();
               crc32.update(data, 0, data.length);
               if ((int) crc32.getValue() != 979037821 * this.expectedChecksum) {
                  if (unusedMode == 140) throw new IllegalStateException();

                  this.requester.scheduleRequest(this, -429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, this.expectedChecksum * 979037821, (byte) 0, true, 184036851);
                  return;
               } else {
                  PacketBuffer buf = new PacketBuffer(Archive.decompress(data, (short) 4008));
                  int version = buf.readUnsignedByte(1776721064);
                  // Only formats 5 and 6 are accepted; any other format throws with the format,
                  // archive id and group id.
                  if (5 != version) {
                     if (unusedMode == 140) throw new IllegalStateException();
                     if (version != 6) {
                        if (unusedMode == 140) throw new IllegalStateException();
                        throw new RuntimeException(version + "," + -2143589993 * this.archiveId + "," + groupId);
                     }
                  }

                  int additionalVersion = 0;
                  if (version >= 6) {
                     if (unusedMode == 140) throw new IllegalStateException();
                     additionalVersion = buf.readInt(-1873842302);
                  }

                  // A version mismatch requests the index again; a match applies it and runs the
                  // group scan.
                  if (additionalVersion != 1545053861 * this.expectedVersion) {
                     if (unusedMode == 140) return;

                     this.requester.scheduleRequest(this, -429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, 979037821 * this.expectedChecksum, (byte) 0, true, -1445204997);
                  } else {
                     this.writeGroupChecked0(data, -1100647188);
                     this.checkGroupsLoaded((byte) 0);
                  }

                  return;
               }
            }
         }
      } catch (RuntimeException var7) {
         throw ExceptionWrapper.wrap(var7, "oz.av(" + ')');
      }
   }

   /**
    * Direct read of the ready flag, with the same null and range preconditions as isGroupLoaded.
    */
   public boolean isGroupValid(int groupId) {
      return this.groupReady[groupId];
   }

   /**
    * Direct read of the ready flag, with the same null and range preconditions as isGroupLoaded.
    */
   public boolean isGroupAvailable(int groupId) {
      return this.groupReady[groupId];
   }

   /**
    * Removes the pair (archive id, group id) from the requester's queue; the byte argument is
    * ignored.
    */
   @Override
   void requestGroupByte(int groupId, byte unused) {
      try {
         this.requester.removeFromQueue(-2143589993 * this.archiveId, groupId, (byte) -59);
      } catch (RuntimeException var4) {
         throw ExceptionWrapper.wrap(var4, "oz.ag(" + ')');
      }
   }

   /**
    * True when readGroupBytes returns bytes for this id.
    */
   public boolean containsGroup(int groupId) {
      return this.readGroupBytes(groupId, (byte) 89) != null;
   }

   /**
    * Same rules as getDownloadPercent; only the last argument passed to the requester differs.
    */
   public int getDownloadPercentWrapped() {
      if (this.loadState * -1659451215 != 1 && (!this.preloaded || 2 != -1659451215 * this.loadState)) {
         if (this.groups != null) {
            return 99;
         } else {
            int progress = this.requester.getProgress(-429016759 * IconType.NO_ICON.value, -2143589993 * this.archiveId, 561477896);
            if (progress >= 100) {
               progress = 99;
            }

            return progress;
         }
      } else {
         return 100;
      }
   }

   /**
    * Same weighted average as getPercentLoaded: 100 per group with files, or 100 when there are
    * none.
    */
   public int getPercentLoadedRaw() {
      int total = 0;
      int loaded = 0;

      for(int i = 0; i < this.groups.length; ++i) {
         if (this.fileCounts[i] > 0) {
            total += 100;
            loaded += this.getGroupProgress(i, -551503039);
         }
      }

      if (total == 0) {
         return 100;
      } else {
         return loaded * 100 / total;
      }
   }

   /**
    * True only when the load state reads back as 1.
    */
   public boolean isCompleted() {
      return -1659451215 * this.loadState == 1;
   }

   static final void drawMinimapMarker(int drawX, int drawY, int worldX, int worldY, Sprite text, SpriteMask collision, int unused) {
      try {
         // A null sprite draws nothing. The guard value 117021981 throws in this case and in the
         // masked branch.
         if (null == text) {
            if (unused == 117021981) {
               throw new IllegalStateException();
            }
         } else {
            // The camera yaw is read back and masked to 0..2047 so that it indexes the trig
            // tables.
            int rotation = -781326059 * client.cameraYawTarget & 2047;
            int distanceSq = worldX * worldX + worldY * worldY;
            // Markers farther than 80 units away are not drawn, since 6400 = 80*80. Example:
            // (60,60) gives 7200 and returns here.
            if(distanceSq > 6400) return;
            int sin = TrigTables.SIN_TABLE[rotation];
            int cos = TrigTables.COS_TABLE[rotation];
            // Rotates the offset by the camera yaw; the shift by 16 bits removes the fixed-point
            // scale of the table values.
            int rotatedX = worldX * cos + worldY * sin >> 16;
            int rotatedY = cos * worldY - worldX * sin >> 16;
            // Between 50 and 80 units (2500 = 50*50) the sprite is drawn through the mask's row
            // starts and widths; at 50 or closer it is drawn plainly. Example: (30,40) gives
            // exactly 2500 and is drawn plainly.
            if (distanceSq > 2500) {
               if (unused == 117021981) {
                  throw new IllegalStateException();
               } else {
                  // Centres the sprite on the middle of the mask plus the rotated offset; y
                  // subtracts rotatedY so that positive world y is drawn upward.
                  text.drawMasked(-8597909 * collision.width / 2 + rotatedX - text.width / 2, collision.height * 1301306069 / 2 - rotatedY - text.height / 2, drawX, drawY, -8597909 * collision.width, collision.height * 1301306069, collision.xStarts, collision.xWidths);
               }
            } else {
               // The plain draw adds drawX and drawY itself, while the masked draw takes them as
               // separate arguments.
               text.drawAt(drawX + -8597909 * collision.width / 2 + rotatedX - text.width / 2, 1301306069 * collision.height / 2 + drawY - rotatedY - text.height / 2);
            }
         }
      } catch (RuntimeException var9) {
         throw ExceptionWrapper.wrap(var9, "oz.or(" + ')');
      }
   }

   public void rl$init(RSArchiveDisk dataDisk, RSArchiveDisk indexDisk, RSJagNetThread requester, int index, boolean shouldSave, boolean loadStatics, boolean forceLoad, boolean userLoad, boolean progressive)
   {
      // Archive ids outside 0 to 20 are not registered in client.archives.
      if (index >= 0 && index < 21)
      {
         client.archives[index] = this;
      }
   }

   /**
    * Gets the archive ID.
    *
    * @return unique archive ID
    */
   @Override
   public int getIndex() {
      // Returns the plain id by applying the read multiplier to the stored value.
      return this.archiveId * -2143589993;
   }

}

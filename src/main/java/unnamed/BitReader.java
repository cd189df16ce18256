/*
 * Reads bits out of a byte array, lowest bit of each byte first. A source is attached with
 * setSource or one of the init methods, which put the cursor on bit 0 of a given byte. The
 * single-bit and multi-bit readers then consume bits and move that cursor forward. The cursor is
 * the pair bytePos and bitOffset, so each read decodes both, works on the decoded values and
 * stores them re-encoded. The class also holds three unrelated static helpers: one releases cached
 * sprite entries, one loads and caches floor overlay definitions, and one draws a widget group.
 */
package unnamed;

public class BitReader {
   // bytePos and bitOffset are stored in encoded form; multiplying by the matching key decodes them
   int bytePos;
   static int sharedCounter;
   int bitOffset;
   /**
    * Null until a source is attached, so reading before that fails with a NullPointerException.
    */
   byte[] buffer = null;
   /**
    * Keeps the low three bits of the decoded offset, which is the bit index inside the current
    * byte, 0 to 7.
    */
   static final int BYTE_SHIFT_MASK = 7;

   BitReader() {
      this.bytePos = 0;
      this.bitOffset = 0;
   }

   /**
    * Returns the bit at the decoded offset of the current byte as 0 or 1, then advances the cursor
    * by one bit. The check argument is not read, and any runtime failure, such as reading past the
    * end of buffer, is rethrown through ExceptionWrapper.wrap with a tag.
    */
   int readBit(int check) {
      try {
         int bit = this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & 1;
         this.bitOffset -= 2088234017;
         // The decoded offset shifted right by three is 1 only once it has reached 8, so the byte
         // position moves on exactly when the current byte is used up. For example, decoded offset
         // 7 becomes 8, 8 >> 3 is 1, and the next read comes from the following byte.
         this.bytePos += -602455377 * (1005414431 * this.bitOffset >> 3);
         // Wraps the decoded offset back into 0 to 7 before re-encoding it, so 8 becomes 0 at the
         // start of the new byte.
         this.bitOffset = (this.bitOffset * 1005414431 & BYTE_SHIFT_MASK) * -2088234017;
         return bit;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "co.ad(" + ')');
      }
   }

   /**
    * Same bit read and one-bit advance as readBit, without the exception wrapping.
    */
   int readSingleBit() {
      int bit = this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & 1;
      this.bitOffset -= 2088234017;
      this.bytePos += -602455377 * (1005414431 * this.bitOffset >> 3);
      this.bitOffset = (this.bitOffset * 1005414431 & BYTE_SHIFT_MASK) * -2088234017;
      return bit;
   }

   /**
    * Attaches data and puts the cursor on bit 0 of byte offset. The array reference is stored
    * rather than copied, so later writes to it are seen by reads.
    */
   void setSource(byte[] data, int offset, int check) {
      try {
         this.buffer = data;
         this.bytePos = -602455377 * offset;
         // Zeroing the offset matters because an earlier source may have left the cursor in the
         // middle of a byte.
         this.bitOffset = 0;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "co.ag(" + ')');
      }
   }

   /**
    * Packs count bits into an int, with the first bit read landing in result bit 0. The loop takes
    * the rest of each byte and the tail takes part of a byte. With decoded offset 3 and count 10,
    * the loop takes bits 3..7 into result bits 0..4 and steps to the next byte with count 5. Since
    * 5 is below 8, the tail takes that byte's low 5 bits into result bits 5..9 and leaves the
    * offset at 5. A count of 0 or less returns 0 and does not move the cursor.
    */
   int readBits(int count) {
      int value = 0;
      int shift = 0;

      int chunk;
      for(; count >= 8 - this.bitOffset * 1005414431; count -= chunk) {
         chunk = 8 - this.bitOffset * 1005414431;
         // The mask (1 << chunk) - 1 removes the sign-extended high bits that >> brings in for
         // bytes whose top bit is set.
         value += (this.buffer[-1939909553 * this.bytePos] >> 1005414431 * this.bitOffset & (1 << chunk) - 1) << shift;
         // The current byte is used up here, so the offset restarts at 0 and bytePos steps one
         // byte on.
         this.bitOffset = 0;
         this.bytePos -= 602455377;
         shift += chunk;
      }

      // Fewer bits are still wanted than the current byte holds, so the cursor stays in this byte
      // and only the offset moves.
      if (count > 0) {
         value += (this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & (1 << count) - 1) << shift;
         this.bitOffset += -2088234017 * count;
      }

      return value;
   }

   /**
    * Same algorithm and cursor movement as readBits.
    */
   int readBitsAlt(int count) {
      int value = 0;
      int shift = 0;

      int chunk;
      for(; count >= 8 - this.bitOffset * 1005414431; count -= chunk) {
         chunk = 8 - this.bitOffset * 1005414431;
         value += (this.buffer[-1939909553 * this.bytePos] >> 1005414431 * this.bitOffset & (1 << chunk) - 1) << shift;
         this.bitOffset = 0;
         this.bytePos -= 602455377;
         shift += chunk;
      }

      if (count > 0) {
         value += (this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & (1 << count) - 1) << shift;
         this.bitOffset += -2088234017 * count;
      }

      return value;
   }

   /**
    * Same bit read and one-bit advance as readBit, without the exception wrapping.
    */
   int readBitAlt() {
      int bit = this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & 1;
      this.bitOffset -= 2088234017;
      this.bytePos += -602455377 * (1005414431 * this.bitOffset >> 3);
      this.bitOffset = (this.bitOffset * 1005414431 & BYTE_SHIFT_MASK) * -2088234017;
      return bit;
   }

   /**
    * Walks each entry of CacheTableQ.instances, hands each non-null sprite and sprite2 back to
    * MoveSpeed.typeCache and nulls the field, then empties the list. A check other than -3016048
    * throws IllegalStateException at the first entry. With an empty list no check is made and only
    * the clear runs.
    */
   static void clearCache(int check) {
      try {
         for(CacheTableQ entry = (CacheTableQ)CacheTableQ.instances.first(); null != entry; entry = (CacheTableQ)CacheTableQ.instances.next()) {
            if (check != -3016048) {
               throw new IllegalStateException();
            }

            if (entry.sprite != null) {
               MoveSpeed.typeCache.release(entry.sprite);
               // Nulling after release keeps this entry from handing the same sprite back twice.
               entry.sprite = null;
            }

            if (entry.sprite2 != null) {
               if (check != -3016048) {
                  return;
               }

               MoveSpeed.typeCache.release(entry.sprite2);
               entry.sprite2 = null;
            }
         }

         // Runs after the loop, because clearing first would leave nothing to walk.
         CacheTableQ.instances.clear();
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "co.aq(" + ')');
      }
   }

   /**
    * Returns the definition for id from FloorOverlayDefinition.cache, or builds one by reading
    * file id of archive group 4, decoding it if present, running finishDecode and caching the
    * result. A check of 2 throws IllegalStateException on the cache-hit path and on the file-found
    * path.
    */
   public static FloorOverlayDefinition loadCachedDefinition(int id, byte check) {
      try {
         FloorOverlayDefinition definition = (FloorOverlayDefinition)FloorOverlayDefinition.cache.get(id);
         if (definition != null) {
            if (check == 2) {
               throw new IllegalStateException();
            }

            return definition;
         }

         byte[] data = FloorOverlayDefinition.archive.getFile(4, id, -236507122);
         // A missing file still yields a default definition that is finished and cached, so later
         // lookups for that id hit the cache instead of the archive.
         definition = new FloorOverlayDefinition();
         if (null != data) {
            if (check == 2) {
               throw new IllegalStateException();
            }

            definition.decodeOpcodes(new PacketBuffer(data), id, -2060202740);
         }

         // finishDecode runs on both decoded and default definitions before either is cached.
         definition.finishDecode(2009375911);
         FloorOverlayDefinition.cache.put(definition, id);
         return definition;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "co.aq(" + ')');
      }
   }

   /**
    * Draws widget group group within the given bounds and offsets. If Mode.renderer cannot load
    * the group, the method returns without drawing anything.
    */
   static final void drawSprite(int group, int left, int top, int right, int bottom, int offsetX, int offsetY, int check) {
      try {
         if (!Mode.renderer.loadWidgets(group, 548444335)) {
            return;
         }

         WidgetRenderer.drawWidgetTree(Mode.renderer.widgets[group], -1, left, top, right, bottom, offsetX, offsetY, -1, (byte)16);
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "co.nm(" + ')');
      }
   }

   /**
    * Same bit read and one-bit advance as readBit, without the exception wrapping.
    */
   int readBitSimple() {
      int bit = this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & 1;
      this.bitOffset -= 2088234017;
      this.bytePos += -602455377 * (1005414431 * this.bitOffset >> 3);
      this.bitOffset = (this.bitOffset * 1005414431 & BYTE_SHIFT_MASK) * -2088234017;
      return bit;
   }

   /**
    * Same bit read and one-bit advance as readBit, without the exception wrapping.
    */
   int readBitBackward() {
      int bit = this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & 1;
      this.bitOffset -= 2088234017;
      this.bytePos += -602455377 * (1005414431 * this.bitOffset >> 3);
      this.bitOffset = (this.bitOffset * 1005414431 & BYTE_SHIFT_MASK) * -2088234017;
      return bit;
   }

   /**
    * Same attachment as setSource, without the check argument or exception wrapping.
    */
   void initSource(byte[] data, int offset) {
      this.buffer = data;
      this.bytePos = -602455377 * offset;
      this.bitOffset = 0;
   }

   /**
    * Same attachment as setSource, without the check argument or exception wrapping.
    */
   void initSourceAlt(byte[] data, int offset) {
      this.buffer = data;
      this.bytePos = -602455377 * offset;
      this.bitOffset = 0;
   }

   /**
    * Same attachment as setSource, without the check argument or exception wrapping.
    */
   void initSourceB(byte[] data, int offset) {
      this.buffer = data;
      this.bytePos = -602455377 * offset;
      this.bitOffset = 0;
   }

   /**
    * Works like readBits with a guard: a check other than 9 throws IllegalStateException as soon
    * as any bits are to be read, and runtime failures are rethrown through ExceptionWrapper.wrap.
    * With a count of 0 or less the check is never tested.
    */
   int readBitsChecked(int count, byte check) {
      try {
         int value = 0;
         int shift = 0;

         int chunk;
         for(; count >= 8 - this.bitOffset * 1005414431; count -= chunk) {
            if (check != 9) {
               throw new IllegalStateException();
            }

            chunk = 8 - this.bitOffset * 1005414431;
            value += (this.buffer[-1939909553 * this.bytePos] >> 1005414431 * this.bitOffset & (1 << chunk) - 1) << shift;
            this.bitOffset = 0;
            this.bytePos -= 602455377;
            shift += chunk;
         }

         if (count > 0) {
            if (check != 9) {
               throw new IllegalStateException();
            }

            value += (this.buffer[-1939909553 * this.bytePos] >> this.bitOffset * 1005414431 & (1 << count) - 1) << shift;
            this.bitOffset += -2088234017 * count;
         }

         return value;
      } catch (RuntimeException exception) {
         throw ExceptionWrapper.wrap(exception, "co.aq(" + ')');
      }
   }
}

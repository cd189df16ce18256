/*
 * Keeps a friends list of at most 400 entries and applies friend updates read from a PacketBuffer.
 * Each of the three readers decodes records until the buffer offset reaches the given end. It
 * merges renamed entries and creates or updates FriendEntry nodes. When a friend's status changes,
 * it queues a FriendEntry2 in pendingLogins, unless that change cancels an opposite one already
 * pending. The list is re-sorted after each batch. The lookup methods say whether a name is listed
 * and, if asked, whether its status is nonzero. The node factories supply FriendEntry objects, so
 * the FriendEntry casts throughout succeed.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.rs.api.RSFriendsList;

public class FriendSystem extends UsernameNodeList implements RSFriendsList {
   public static final int FLAG_BIT_2 = 2;
   static final int FLAG_BIT_4 = 4;
   final LoginType context;
   /**
    * Counter advanced on every status change. Each changed entry's world value is derived from it.
    */
   int nextSequence = -115894741;
   /**
    * Queue of status changes not yet handled elsewhere. It is exposed directly through
    * getPendingLogins.
    */
   public DequeList pendingLogins = new DequeList();
   public static final int MAX_IGNORES = 200;
   static final int MAX_FRIENDS = 400;

   /**
    * Like the other factory overrides, this yields FriendEntry storage so nodes fetched from the
    * base list can be cast to FriendEntry.
    */
   @Override
   NameHolder[] newNodeArray(int size) {
      return new FriendEntry[size];
   }

   @Override
   NameHolder allocateNode(byte ignored) {
      try {
         return new FriendEntry();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ry.aq(" + ')');
      }
   }

   @Override
   NameHolder[] createNodeStore(int size, int ignored) {
      try {
         return new FriendEntry[size];
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ry.ad(" + ')');
      }
   }

   /**
    * Each record is read in this order: renamed byte, name, previous name, unsigned short status,
    * rank byte, and flags byte. When the status is positive, a string, a byte and an int follow. A
    * trailing string always ends the record. The skipped fields are read only to keep the offset
    * aligned.
    */
   public void readFriendUpdates(PacketBuffer buffer, int end) {
      while(buffer.offset * -57914867 < end) {
         boolean renamed = buffer.readUnsignedByte(1619898254) == 1;
         CacheEntry2 name = new CacheEntry2(buffer.readString(136990241), this.context);
         CacheEntry2 previousName = new CacheEntry2(buffer.readString(112092326), this.context);
         int status = buffer.readUnsignedShort(-379040313);
         int rankValue = buffer.readUnsignedByte(-1927091518);
         int flags = buffer.readUnsignedByte(1463489815);
         // Flag bit value 2 marks membership and bit value 1 marks the flagged state; other bits
         // are ignored.
         boolean memberFlag = 0 != (flags & 2);
         boolean flaggedFlag = 0 != (flags & 1);
         if (status > 0) {
            buffer.readString(-101818529);
            buffer.readUnsignedByte(1366030045);
            buffer.readInt(-1834525989);
         }

         buffer.readString(-1711682908);
         // A name without a normalized form cannot be looked up. It aborts the whole batch with
         // IllegalStateException, and no sort happens.
         if (null == name || !name.hasNormalizedName(-1079736772)) {
            throw new IllegalStateException();
         }

         FriendEntry entry = (FriendEntry)this.getNodeByName(name, (byte)-1);
         // On a rename, an entry under the previous name is merged. If the new name already has
         // its own entry, the old one is removed; otherwise the old entry is reused and renamed
         // below.
         if (renamed) {
            FriendEntry previousEntry = (FriendEntry)this.getNodeByName(previousName, (byte)38);
            if (previousEntry != null && entry != previousEntry) {
               if (null != entry) {
                  this.removeNodeAndUnlink(previousEntry, (short)-20617);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if (null != entry) {
            this.renameNodeFull(entry, name, previousName, 663244577);
            if (entry.packedState * -608742771 != status) {
               boolean addPending = true;

               // Every pending change for this name is scanned. A queued change of the opposite
               // kind (online versus world 0, or offline versus nonzero world) is cleared, and the
               // new change is then not queued. This way a quick flip back cancels out instead of
               // producing two changes.
               for(FriendEntry2 pending = (FriendEntry2)this.pendingLogins.first(); null != pending; pending = (FriendEntry2)this.pendingLogins.next()) {
                  if (pending.rsName.equals(name)) {
                     if (status != 0 && 0 == pending.world) {
                        pending.clear();
                        addPending = false;
                     } else if (status == 0 && 0 != pending.world) {
                        pending.clear();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  this.pendingLogins.addLast(new FriendEntry2(name, status));
               }
            }
         } else {
            // At 400 entries an unknown friend is dropped. The record's bytes are already
            // consumed, so the loop continues cleanly with the next record.
            if (this.countNodes((short)-19668) >= 400) {
               continue;
            }

            entry = (FriendEntry)this.createAndAddNode(name, previousName, 1991162674);
         }

         // Both existing and newly created entries reach this point. world is refreshed only when
         // the stored status differs from the new one.
         if (entry.packedState * -608742771 != status) {
            entry.world = ((this.nextSequence -= 115894741) * 1688107139 - 1) * 415892275;
            // A move from status -1 to 0 stores the negated world value, which keeps that
            // transition distinguishable from other changes.
            if (-1 == entry.packedState * -608742771 && status == 0) {
               entry.world = -(entry.world * 1);
            }

            entry.packedState = -1683898299 * status;
         }

         // Rank and flags are overwritten on every record, even when the status is unchanged.
         entry.rank = rankValue * -312269655;
         entry.isMember = memberFlag;
         entry.isFlagged = flaggedFlag;
      }

      // Sorting happens once per batch, after all records are applied.
      this.sortNodesWithFlag((byte)-65);
   }

   /**
    * Applies the same logic as readFriendUpdates. When check equals the sentinel value tested
    * throughout, the method either returns early or throws at the points it reaches, which can
    * leave a batch half applied and unsorted. Runtime failures are wrapped with a location tag.
    */
   public void readFriendUpdatesFlagged(PacketBuffer buffer, int end, int check) {
      try {
         while(buffer.offset * -57914867 < end) {
            boolean renamedValue;
            if (buffer.readUnsignedByte(15105490) == 1) {
               if (check == -1830072718) {
                  throw new IllegalStateException();
               }

               renamedValue = true;
            } else {
               renamedValue = false;
            }

            boolean renamed = renamedValue;
            CacheEntry2 name = new CacheEntry2(buffer.readString(24659707), this.context);
            CacheEntry2 previousName = new CacheEntry2(buffer.readString(-66583273), this.context);
            int status = buffer.readUnsignedShort(-1302677537);
            int rankValue = buffer.readUnsignedByte(960449616);
            int flags = buffer.readUnsignedByte(-1635263324);
            boolean memberValue;
            if (0 != (flags & 2)) {
               if (check == -1830072718) {
                  return;
               }

               memberValue = true;
            } else {
               memberValue = false;
            }

            boolean isMember = memberValue;
            boolean flaggedValue;
            if (0 != (flags & 1)) {
               if (check == -1830072718) {
                  throw new IllegalStateException();
               }

               flaggedValue = true;
            } else {
               flaggedValue = false;
            }

            boolean isFlagged = flaggedValue;
            if (status > 0) {
               buffer.readString(-1444090270);
               buffer.readUnsignedByte(802397468);
               buffer.readInt(-1927749749);
            }

            buffer.readString(-1142562123);
            if (null == name || !name.hasNormalizedName(1951054373)) {
               throw new IllegalStateException();
            }

            FriendEntry entry = (FriendEntry)this.getNodeByName(name, (byte)-40);
            if (renamed) {
               if (check == -1830072718) {
                  throw new IllegalStateException();
               }

               FriendEntry previousEntry = (FriendEntry)this.getNodeByName(previousName, (byte)30);
               if (previousEntry != null) {
                  if (check == -1830072718) {
                     throw new IllegalStateException();
                  }

                  if (entry != previousEntry) {
                     if (check == -1830072718) {
                        throw new IllegalStateException();
                     }

                     if (null != entry) {
                        if (check == -1830072718) {
                           return;
                        }

                        this.removeNodeAndUnlink(previousEntry, (short)18823);
                     } else {
                        entry = previousEntry;
                     }
                  }
               }
            }

            if (null != entry) {
               if (check == -1830072718) {
                  return;
               }

               this.renameNodeFull(entry, name, previousName, 1244312328);
               if (entry.packedState * -608742771 != status) {
                  if (check == -1830072718) {
                     throw new IllegalStateException();
                  }

                  boolean addPending = true;

                  for(FriendEntry2 pending = (FriendEntry2)this.pendingLogins.first(); null != pending; pending = (FriendEntry2)this.pendingLogins.next()) {
                     if (check == -1830072718) {
                        return;
                     }

                     if (pending.rsName.equals(name)) {
                        // Like the other readers, this clears opposite pending changes. The
                        // continue skips the status == 0 test, which could not match anyway once
                        // status is nonzero.
                        if (status != 0) {
                           if (check == -1830072718) {
                              throw new IllegalStateException();
                           }

                           if (0 == pending.world) {
                              if (check == -1830072718) {
                                 throw new IllegalStateException();
                              }

                              pending.clear();
                              addPending = false;
                              continue;
                           }
                        }

                        if (status == 0) {
                           if (check == -1830072718) {
                              return;
                           }

                           if (0 != pending.world) {
                              if (check == -1830072718) {
                                 return;
                              }

                              pending.clear();
                              addPending = false;
                           }
                        }
                     }
                  }

                  if (addPending) {
                     if (check == -1830072718) {
                        return;
                     }

                     this.pendingLogins.addLast(new FriendEntry2(name, status));
                  }
               }
            } else {
               if (this.countNodes((short)-6240) >= 400) {
                  continue;
               }

               entry = (FriendEntry)this.createAndAddNode(name, previousName, 1991162674);
            }

            if (entry.packedState * -608742771 != status) {
               if (check == -1830072718) {
                  throw new IllegalStateException();
               }

               entry.world = ((this.nextSequence -= 115894741) * 1688107139 - 1) * 415892275;
               if (-1 == entry.packedState * -608742771 && status == 0) {
                  if (check == -1830072718) {
                     throw new IllegalStateException();
                  }

                  entry.world = -(entry.world * 1);
               }

               entry.packedState = -1683898299 * status;
            }

            entry.rank = rankValue * -312269655;
            entry.isMember = isMember;
            entry.isFlagged = isFlagged;
         }

         this.sortNodesWithFlag((byte)56);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ry.ab(" + ')');
      }
   }

   @Override
   NameHolder newPooledNode() {
      return new FriendEntry();
   }

   @Override
   NameHolder newTemplateNode() {
      return new FriendEntry();
   }

   @Override
   NameHolder newNode() {
      return new FriendEntry();
   }

   /**
    * A missing name gives false. With onlineOnly, only a status of exactly zero counts as offline,
    * so a status of -1 still returns true. Any check of 238889640 or more throws.
    */
   public boolean hasFriendChecked(CacheEntry2 name, boolean onlineOnly, int check) {
      try {
         FriendEntry entry = (FriendEntry)this.findNodeByNameOrKey(name, (byte)-102);
         if (null == entry) {
            if (check >= 238889640) {
               throw new IllegalStateException();
            }

            return false;
         } else {
            if (onlineOnly) {
               if (check >= 238889640) {
                  throw new IllegalStateException();
               }

               if (0 == entry.packedState * -608742771) {
                  if (check >= 238889640) {
                     throw new IllegalStateException();
                  }

                  return false;
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ry.ag(" + ')');
      }
   }

   @Override
   NameHolder[] newNodeBuffer(int size) {
      return new FriendEntry[size];
   }

   /**
    * Same lookup as hasFriendChecked without the check guard. hasFriendEntry and isFriendPresent
    * below behave identically.
    */
   public boolean containsFriend(CacheEntry2 name, boolean onlineOnly) {
      FriendEntry entry = (FriendEntry)this.findNodeByNameOrKey(name, (byte)-64);
      if (null == entry) {
         return false;
      } else if (onlineOnly && 0 == entry.packedState * -608742771) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * 400 matches the cap that the readers enforce before creating entries.
    */
   public FriendSystem(LoginType context) {
      super(400);
      this.context = context;
   }

   public boolean hasFriendEntry(CacheEntry2 name, boolean onlineOnly) {
      FriendEntry entry = (FriendEntry)this.findNodeByNameOrKey(name, (byte)85);
      if (null == entry) {
         return false;
      } else if (onlineOnly && 0 == entry.packedState * -608742771) {
         return false;
      } else {
         return true;
      }
   }

   public boolean isFriendPresent(CacheEntry2 name, boolean onlineOnly) {
      FriendEntry entry = (FriendEntry)this.findNodeByNameOrKey(name, (byte)-22);
      if (null == entry) {
         return false;
      } else if (onlineOnly && 0 == entry.packedState * -608742771) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Identical in behavior to readFriendUpdates, differing only in the arguments passed to the
    * buffer and list helpers.
    */
   public void readFriendUpdatesSimple(PacketBuffer buffer, int end) {
      while(buffer.offset * -57914867 < end) {
         boolean renamed = buffer.readUnsignedByte(-1076653032) == 1;
         CacheEntry2 name = new CacheEntry2(buffer.readString(-974546172), this.context);
         CacheEntry2 previousName = new CacheEntry2(buffer.readString(698844658), this.context);
         int status = buffer.readUnsignedShort(-918309610);
         int rankValue = buffer.readUnsignedByte(143357508);
         int flags = buffer.readUnsignedByte(-1874612281);
         boolean memberFlag = 0 != (flags & 2);
         boolean flaggedFlag = 0 != (flags & 1);
         if (status > 0) {
            buffer.readString(-113026929);
            buffer.readUnsignedByte(1844013973);
            buffer.readInt(-1842310516);
         }

         buffer.readString(-1026127095);
         if (null == name || !name.hasNormalizedName(1737253555)) {
            throw new IllegalStateException();
         }

         FriendEntry entry = (FriendEntry)this.getNodeByName(name, (byte)-60);
         if (renamed) {
            FriendEntry previousEntry = (FriendEntry)this.getNodeByName(previousName, (byte)86);
            if (previousEntry != null && entry != previousEntry) {
               if (null != entry) {
                  this.removeNodeAndUnlink(previousEntry, (short)-13097);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if (null != entry) {
            this.renameNodeFull(entry, name, previousName, -859910799);
            if (entry.packedState * -608742771 != status) {
               boolean addPending = true;

               for(FriendEntry2 pending = (FriendEntry2)this.pendingLogins.first(); null != pending; pending = (FriendEntry2)this.pendingLogins.next()) {
                  if (pending.rsName.equals(name)) {
                     if (status != 0 && 0 == pending.world) {
                        pending.clear();
                        addPending = false;
                     } else if (status == 0 && 0 != pending.world) {
                        pending.clear();
                        addPending = false;
                     }
                  }
               }

               if (addPending) {
                  this.pendingLogins.addLast(new FriendEntry2(name, status));
               }
            }
         } else {
            // Over the cap, the record is skipped after being fully read, so later records still
            // parse from the right offset.
            if (this.countNodes((short)-8640) >= 400) {
               continue;
            }

            entry = (FriendEntry)this.createAndAddNode(name, previousName, 1991162674);
         }

         if (entry.packedState * -608742771 != status) {
            entry.world = ((this.nextSequence -= 115894741) * 1688107139 - 1) * 415892275;
            if (-1 == entry.packedState * -608742771 && status == 0) {
               entry.world = -(entry.world * 1);
            }

            entry.packedState = -1683898299 * status;
         }

         entry.rank = rankValue * -312269655;
         entry.isMember = memberFlag;
         entry.isFlagged = flaggedFlag;
      }

      this.sortNodesWithFlag((byte)6);
   }

   /**
    * Returns the live deque itself, so callers see and affect later updates.
    */
   public Deque getPendingLogins() {
      return this.pendingLogins;
   }
}

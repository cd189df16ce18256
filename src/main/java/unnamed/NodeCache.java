/*
 * Keeps a capped list of name entries, each a SortableName, and updates it from packet data. The
 * factory overrides make the base UsernameNodeList work with SortableName nodes and arrays, and
 * the constructor passes MAX_CAPACITY as its size. Each reader loops over entries until the packet
 * position reaches the given end. Opcode 4 hands one name to CurveTrack.profile.showName. Any
 * other opcode carries a name, a previous name and an ignored string, and either renames an
 * existing entry or adds a new one. readRecords adds a check argument that can make it throw part
 * way.
 */
package unnamed;

import net.runelite.rs.api.RSByteArrayNode;
import net.runelite.rs.api.RSIgnoreList;

public class NodeCache extends UsernameNodeList implements RSByteArrayNode, RSIgnoreList {

  static final int       BUCKET_SHIFT     = 4;

  public static final int       DEFAULT_CAPACITY = 100;

  static final int       MAX_CAPACITY     = 400;
  /**
   * Passed to every CacheEntry2 built from packet names.
   */
  final LoginType           owner;
  static final int             FLAG_SWAP        = 1;

  /**
   * Returns SortableName storage, matching the SortableName casts the readers apply to looked-up
   * and created nodes.
   */
  @Override
  NameHolder[] newNodeBuffer(int n) {
    return new SortableName[n];
  }

  @Override
  NameHolder allocateNode(byte i) {
    try {
      return new SortableName();
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rl.aq(").append(')').toString());
    }
  }

  @Override
  NameHolder[] createNodeStore(int n, int i) {
    try {
      return new SortableName[n];
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rl.ad(").append(')').toString());
    }
  }

  /**
   * check gates several branches. Whenever check is at least -1925258719, each of these throws: an
   * opcode-4 entry, an entry with the low opcode bit set, or an entry that would be newly added.
   * Only an even-opcode entry that matches an existing name still goes through. Any
   * RuntimeException here is rethrown wrapped.
   */
  public void readRecords(PacketBuffer packet, int bufferRemaining, int check) {
    try
    {
      // bufferRemaining is compared with the packet position and never decremented, so it marks
      // where reading stops rather than how much is left.
      while (-57914867 * packet.offset < bufferRemaining) {
        int opcode = packet.readUnsignedByte(-1292302994);
        if (4 == opcode) {
          if (check >= -1925258719)
            throw new IllegalStateException();
          CacheEntry2 key = new CacheEntry2(packet.readString(-511939687), this.owner);
          // A name that fails normalization aborts the whole read; entries already applied earlier
          // in the packet stay applied.
          if (!key.hasNormalizedName(1935814220))
            throw new IllegalStateException();
          CurveTrack.profile.showName(key.getDisplayName(-1572918392), false, (byte) 88);
        } else {
          int swapFlag;
          if ((opcode & 0x1) != 0) {
            if (check >= -1925258719)
              throw new IllegalStateException();
            swapFlag = 1;
          } else
            swapFlag = 0;
          // The third string is read only to move past it.
          CacheEntry2 name = new CacheEntry2(packet.readString(-625658572),this.owner);CacheEntry2 previousName = new CacheEntry2(packet.readString(-1931903248),this.owner);packet.readString(-136454228);
          if (!name.hasNormalizedName(713271262))
            throw new IllegalStateException();
          SortableName node = (SortableName) this.getNodeByName(name, (byte) -61);
          // Low opcode bit set: the entry may take over the one stored under previousName.
          if (0 != swapFlag) {
            if (check >= -1925258719)
              throw new IllegalStateException();
            SortableName previousNode = (SortableName) this.getNodeByName(previousName, (byte) -91);
            if (null != previousNode) {
              if (check >= -1925258719)
                return;
              if (node != previousNode) {
                if (check >= -1925258719)
                  throw new IllegalStateException();
                // Both names already have distinct entries, so the one under previousName is
                // dropped and the one under name is kept. If only the previous one exists, it is
                // reused and renamed below.
                if (null != node) {
                  if (check >= -1925258719)
                    throw new IllegalStateException();
                  this.removeNodeAndUnlink(previousNode, (short) -3463);
                } else
                  node = previousNode;
              }
            }
          }
          // Example with the low bit set, name B, previous A. If only A exists, its node is
          // renamed to B with A as previous. If neither exists, a node is added while fewer than
          // MAX_CAPACITY entries are held; otherwise the entry is skipped without error.
          if (node != null)
            this.renameNodeFull(node, name, previousName, 1881769358);
          else if (this.countNodes((short) 28522) < MAX_CAPACITY) {
            if (check >= -1925258719)
              throw new IllegalStateException();
            // The count is taken before the add, so sortKey comes from how many entries were
            // already held; with 3 entries held, the new one gets 3 times the multiplier.
            int count = this.countNodes((short) 9427);
            SortableName created = (SortableName) this.createAndAddNode(name, previousName, 1991162674);
            created.sortKey = count * -1432912077;
          }
        }
      }
    } catch (RuntimeException runtimeexception) {
      throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("rl.ag(").append(')').toString());
    }
  }

  public NodeCache(LoginType loginType) {
    // The size given to the base list is the same cap the readers test before adding.
    super(MAX_CAPACITY);
    this.owner = loginType;
  }

  @Override
  NameHolder newTemplateNode() {
    return new SortableName();
  }

  @Override
  NameHolder newNode() {
    return new SortableName();
  }

  /**
   * Same format and merge rules as readRecords, without the check argument. A failed normalization
   * throws IllegalStateException unwrapped here.
   */
  public void readPairs(PacketBuffer packet, int bufferRemaining) {
    while (-57914867 * packet.offset < bufferRemaining) {
      int opcode = packet.readUnsignedByte(1750731418);
      if (4 == opcode) {
        CacheEntry2 key = new CacheEntry2(packet.readString(-1507960820), this.owner);
        if (!key.hasNormalizedName(-1674440198))
          throw new IllegalStateException();
        CurveTrack.profile.showName(key.getDisplayName(465113864), false, (byte) 32);
      } else {
        // Any opcode other than 4 is an entry and only its lowest bit is tested, so opcode 3
        // merges and opcode 2 does not.
        int swapFlag = (opcode & FLAG_SWAP) != 0 ? FLAG_SWAP : 0;
        CacheEntry2 name = new CacheEntry2(packet.readString(-1644585538),this.owner);CacheEntry2 previousName = new CacheEntry2(packet.readString(300779377),this.owner);packet.readString(-951570688);
        if (!name.hasNormalizedName(-1106449679))
          throw new IllegalStateException();
        SortableName node = (SortableName) this.getNodeByName(name, (byte) 51);
        // With the low bit clear, previousName is never used for lookup; it is only stored through
        // renameNodeFull or createAndAddNode.
        if (0 != swapFlag) {
          SortableName previousNode = (SortableName) this.getNodeByName(previousName, (byte) -74);
          if (null != previousNode && node != previousNode) {
            if (null != node)
              this.removeNodeAndUnlink(previousNode, (short) -8331);
            else
              node = previousNode;
          }
        }
        // Existing entries are renamed regardless of the cap; the cap only limits new additions.
        if (node != null)
          this.renameNodeFull(node, name, previousName, 547774182);
        else if (this.countNodes((short) -15821) < MAX_CAPACITY) {
          int count = this.countNodes((short) 12895);
          SortableName created = (SortableName) this.createAndAddNode(name, previousName, 1991162674);
          created.sortKey = count * -1432912077;
        }
      }
    }
  }



  /**
   * Same entry format and merge rules as readRecords.
   */
  public void readGroups(PacketBuffer packet, int bufferRemaining) {
    // Reads the same three strings per entry as readPairs, split over separate statements.
    while (-57914867 * packet.offset < bufferRemaining) {
      int opcode = packet.readUnsignedByte(1350986383);
      if (4 == opcode) {
        CacheEntry2 key = new CacheEntry2(packet.readString(-1686589078), this.owner);
        if (!key.hasNormalizedName(-1290861700))
          throw new IllegalStateException();
        CurveTrack.profile.showName(key.getDisplayName(-1305260121), false, (byte) 43);
      } else {
        int swapFlag = (opcode & FLAG_SWAP) != 0 ? FLAG_SWAP : 0;
        CacheEntry2 name = new CacheEntry2(packet.readString(-257793013), this.owner);
        CacheEntry2 previousName = new CacheEntry2(packet.readString(-1069218122),this.owner);
        packet.readString(-2082874957);
        if (!name.hasNormalizedName(-89260894))
          throw new IllegalStateException();
        SortableName node = (SortableName) this.getNodeByName(name, (byte) 50);
        if (0 != swapFlag) {
          SortableName previousNode = (SortableName) this.getNodeByName(previousName, (byte) 80);
          if (null != previousNode && node != previousNode) {
            if (null != node)
              this.removeNodeAndUnlink(previousNode, (short) 19750);
            else
              node = previousNode;
          }
        }
        if (node != null)
          this.renameNodeFull(node, name, previousName, -852951023);
        else if (this.countNodes((short) 38) < MAX_CAPACITY) {
          int count = this.countNodes((short) -15670);
          SortableName created = (SortableName) this.createAndAddNode(name, previousName, 1991162674);
          created.sortKey = count * -1432912077;
        }
      }
    }
  }


  @Override
  NameHolder newPooledNode() {
    return new SortableName();
  }

  @Override
  NameHolder[] newNodeArray(int n) {
    return new SortableName[n];
  }



  /**
   * Same entry format and merge rules as readRecords.
   */
  public void readNodes(PacketBuffer packet, int bufferRemaining) {
    // Each opcode-4 entry is shown immediately and does not touch the list.
    while (-57914867 * packet.offset < bufferRemaining) {
      int opcode = packet.readUnsignedByte(-1592235562);
      if (4 == opcode) {
        CacheEntry2 key = new CacheEntry2(packet.readString(-462263954), this.owner);
        if (!key.hasNormalizedName(-547367059))
          throw new IllegalStateException();
        CurveTrack.profile.showName(key.getDisplayName(-683137956), false, (byte) 58);
      } else {
        int swapFlag = (opcode & FLAG_SWAP) != 0 ? FLAG_SWAP : 0;
        CacheEntry2 name = new CacheEntry2(packet.readString(-2032447217),this.owner);CacheEntry2 previousName = new CacheEntry2(packet.readString(502533925),this.owner);packet.readString(-805574879);
        if (!name.hasNormalizedName(-1573905260))
          throw new IllegalStateException();
        SortableName node = (SortableName) this.getNodeByName(name, (byte) 90);
        if (0 != swapFlag) {
          SortableName previousNode = (SortableName) this.getNodeByName(previousName, (byte) -56);
          if (null != previousNode && node != previousNode) {
            if (null != node)
              this.removeNodeAndUnlink(previousNode, (short) -5682);
            else
              node = previousNode;
          }
        }
        if (node != null)
          this.renameNodeFull(node, name, previousName, 341661093);
        else if (this.countNodes((short) -4617) < MAX_CAPACITY) {
          int count = this.countNodes((short) 4729);
          SortableName created = (SortableName) this.createAndAddNode(name, previousName, 1991162674);
          created.sortKey = count * -1432912077;
        }
      }
    }
  }

  /**
   * Same entry format and merge rules as readRecords.
   */
  public void readTransfers(PacketBuffer packet, int bufferRemaining) {
    while (-57914867 * packet.offset < bufferRemaining) {
      int opcode = packet.readUnsignedByte(1662605418);
      if (4 == opcode) {
        CacheEntry2 key = new CacheEntry2(packet.readString(-960272157), this.owner);
        if (!key.hasNormalizedName(1495916356))
          throw new IllegalStateException();
        CurveTrack.profile.showName(key.getDisplayName(358316945), false, (byte) 51);
      } else {
        int swapFlag = (opcode & FLAG_SWAP) != 0 ? FLAG_SWAP : 0;
        CacheEntry2 name = new CacheEntry2(packet.readString(-834375843), this.owner);
        CacheEntry2 previousName = new CacheEntry2(packet.readString(68097861),this.owner);packet.readString(-827269342);
        if (!name.hasNormalizedName(-1356963062))
          throw new IllegalStateException();
        SortableName node = (SortableName) this.getNodeByName(name, (byte) -17);
        if (0 != swapFlag) {
          SortableName previousNode = (SortableName) this.getNodeByName(previousName, (byte) -66);
          if (null != previousNode && node != previousNode) {
            if (null != node)
              this.removeNodeAndUnlink(previousNode, (short) -16673);
            else
              node = previousNode;
          }
        }
        if (node != null)
          this.renameNodeFull(node, name, previousName, 1272425340);
        else if (this.countNodes((short) 10159) < MAX_CAPACITY) {
          int count = this.countNodes((short) -22200);
          SortableName created = (SortableName) this.createAndAddNode(name, previousName, 1991162674);
          // sortKey here uses a different multiplier than the other readers, so entries added
          // through this path get different keys for the same count.
          created.sortKey = count * 119865447;
        }
      }
    }
  }

}

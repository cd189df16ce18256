/*
 * Keeps reusable outgoing-packet objects in a static 300-slot array. Factory methods take an
 * object from WebLauncher.acquirePacket, which pops from the pool or creates a new one. They then
 * attach a packet type and a ByteBuffer2, and for typed packets also set the cipher and write the
 * opcode. send() queues the object on the client's packet writer, and pushToPool, recycle,
 * returnToPool or release put it back. poolCount is shared with WebLauncher.acquirePacket: pops
 * decrement it, pushes increment it, and both sides read it as poolCount * 1616725987.
 */
package unnamed;

import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSClientPacket;
import net.runelite.rs.api.RSPacketBuffer;
import net.runelite.rs.api.RSPacketBufferNode;

public class OutgoingPacket extends DoublyLinkedNode implements RSPacketBufferNode {
   static int poolCount = 0;
   int bufferSize;
   public ByteBuffer2 buffer;
   public int index;
   PacketType packet;
   public static final int DEFAULT_SIZE = 260;
   static OutgoingPacket[] pool = new OutgoingPacket[300];
   static int spareCount;
   static final int UNUSED_LIMIT = 73;

   /**
    * If the scaled count has already reached pool.length, the object is not stored; it is simply
    * dropped. Otherwise the count is raised first and the object goes in the slot at the new count
    * minus one, which is the old count.
    */
   public void pushToPool(int check) {
      try {
         if(poolCount * 1616725987 >= pool.length) {
            if(check <= -1743228146) throw new IllegalStateException();
         } else {
            pool[(poolCount += 2116171211) * 1616725987 - 1] = this;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "mb.ak(" + ')');
      }
   }

   /**
    * PacketBuffer size follows the packet length. For example, length 50 gives 100 bytes, length 10
    * gives 20 bytes, -1 gives 260 bytes and -2 gives 10000 bytes.
    */
   public static OutgoingPacket createForPacket(PacketType packet, IsaacCipher transform) {
      // A pooled object still holds its previous packet, size, buffer and index, so every field is
      // overwritten below.
      OutgoingPacket packetBuffer = WebLauncher.acquirePacket((byte) 1);
      packetBuffer.packet = packet;
      packetBuffer.bufferSize = packet.length * 2099459961;
      // Capacity follows bufferSize * -1846608577: -1 gives 260 bytes and -2 gives 10000. Values
      // up to 18 give 20 bytes, 19 through 98 give 100, and anything larger gives 260. For
      // example, 19 skips the 20-byte branch and lands on 100.
      if (packetBuffer.bufferSize * -1846608577 == -1) {
         packetBuffer.buffer = new ByteBuffer2(260);
      } else if (-1846608577 * packetBuffer.bufferSize == -2) {
         packetBuffer.buffer = new ByteBuffer2(10000);
      } else if (-1846608577 * packetBuffer.bufferSize <= 18) {
         packetBuffer.buffer = new ByteBuffer2(20);
      } else if (packetBuffer.bufferSize * -1846608577 <= 98) {
         packetBuffer.buffer = new ByteBuffer2(100);
      } else {
         packetBuffer.buffer = new ByteBuffer2(260);
      }

      // The cipher is attached before writeOpcode runs, so the opcode write already has this
      // cipher in place.
      packetBuffer.buffer.setCipher(transform, (byte) 112);
      packetBuffer.buffer.writeOpcode(109366263 * packetBuffer.packet.opcode, -1097437794);
      // Resets the index, which a reused object would otherwise carry over from its last use.
      packetBuffer.index = 0;
      return packetBuffer;
   }

   /**
    * Works like WebLauncher.acquirePacket without the check argument. A scaled count of zero
    * yields a new object; otherwise the count is lowered and the object at the new count is
    * returned. The slot is not cleared, so the array still references the object it handed out.
    */
   static OutgoingPacket obtainPooled() {
      return 0 == poolCount * 1616725987?new OutgoingPacket():pool[(poolCount -= 2116171211) * 1616725987];
   }

   /**
    * Builds an untyped packet with bufferSize 0 and a fresh 5000-byte buffer, with no cipher and
    * no opcode written. newEmpty and createBare below do exactly the same.
    */
   public static OutgoingPacket createEmpty() {
      OutgoingPacket packetBuffer = WebLauncher.acquirePacket((byte) 1);
      packetBuffer.packet = null;
      packetBuffer.bufferSize = 0;
      packetBuffer.buffer = new ByteBuffer2(5000);
      return packetBuffer;
   }

   OutgoingPacket() {}

   public static OutgoingPacket newEmpty() {
      OutgoingPacket packetBuffer = WebLauncher.acquirePacket((byte) 1);
      packetBuffer.packet = null;
      packetBuffer.bufferSize = 0;
      packetBuffer.buffer = new ByteBuffer2(5000);
      return packetBuffer;
   }

   static void runScriptLogic(MenuEvent event, ScriptArgs args, int arg2, int arg3, int check) {
      // Forwards event, args and both ints to client.copy$runScriptLogic, replacing the check
      // argument with a fixed value.
      client.copy$runScriptLogic(event, args, arg2, arg3, -1950945045);
   }

   /**
    * Performs the same bounded push as pushToPool but without the check argument; returnToPool
    * below is identical.
    */
   public void recycle() {
      if(poolCount * 1616725987 >= pool.length) {

      } else {
         pool[(poolCount += 2116171211) * 1616725987 - 1] = this;
      }
   }

   /**
    * Uses the same sizing and setup as createForPacket; only the trailing int arguments to
    * setCipher and writeOpcode differ.
    */
   public static OutgoingPacket createForPacketV2(PacketType packetType, IsaacCipher transform) {
      OutgoingPacket packetBuffer = WebLauncher.acquirePacket((byte) 1);
      packetBuffer.packet = packetType;
      packetBuffer.bufferSize = packetType.length * 2099459961;
      if(packetBuffer.bufferSize * -1846608577 == -1) {
         packetBuffer.buffer = new ByteBuffer2(260);
      } else if(-2 == packetBuffer.bufferSize * -1846608577) {
         packetBuffer.buffer = new ByteBuffer2(10000);
      } else if(18 >= packetBuffer.bufferSize * -1846608577) {
         packetBuffer.buffer = new ByteBuffer2(20);
      } else if(98 >= packetBuffer.bufferSize * -1846608577) {
         packetBuffer.buffer = new ByteBuffer2(100);
      } else {
         packetBuffer.buffer = new ByteBuffer2(260);
      }

      packetBuffer.buffer.setCipher(transform, (byte) 29);
      packetBuffer.buffer.writeOpcode(packetBuffer.packet.opcode * 109366263, 1904672922);
      packetBuffer.index = 0;
      return packetBuffer;
   }

   public void returnToPool() {
      if(poolCount * 1616725987 >= pool.length) {

      } else {
         pool[(poolCount += 2116171211) * 1616725987 - 1] = this;
      }
   }

   public static OutgoingPacket createBare() {
      OutgoingPacket packetBuffer = WebLauncher.acquirePacket((byte) 1);
      packetBuffer.packet = null;
      packetBuffer.bufferSize = 0;
      packetBuffer.buffer = new ByteBuffer2(5000);
      return packetBuffer;
   }

   @Override
   public void send() {
      // Java assertions run only when enabled on the JVM. Without them, this thread check is
      // skipped and queuePacket is called regardless.
      assert ((RSClient)ClientHolder.instance).isClientThread();

      ((RSClient)ClientHolder.instance).getPacketWriter().queuePacket(this);
   }

   public RSClientPacket getClientPacket() {
      return this.packet;
   }

   @Override
   public RSPacketBuffer getPacketBuffer() {
      return this.buffer;
   }

   @Override
   public int getIndex() {
      // index is stored multiplied, so read and write it through getIndex and setIndex, which
      // apply fixed multipliers, rather than through the field.
      return this.index * -95056223;
   }

   public void setIndex(int index) {
      this.index = index * 172610913;
   }

   public void release() {
      // The check value passed here is above pushToPool's threshold, so a full pool is ignored
      // quietly instead of throwing.
      this.pushToPool(-85425751);
   }
}

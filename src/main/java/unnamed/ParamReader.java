/*
 * Decodes a count-prefixed list of keyed int or string params into a NodeHashTable and reads them
 * back by key, falling back to a default. The class cannot be instantiated. Each getter casts the
 * node it finds, so asking for the wrong type on a key throws ClassCastException.
 */
package unnamed;

public class ParamReader {
   public static final int FLAG_ONE = 13;
   public static final int FLAG_TWO = 7;
   public static final int MAX_ENTRIES = 16384;
   static final int DEFAULT_CAPACITY = 11;

   // not meant to be instantiated
   ParamReader() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "hz.<init>(" + ')');
      }
   }

   /**
    * Reads a varint count and creates a table sized by nextPowerOfTwo(count) only when none is
    * passed; a passed table is reused and gets the new entries added. Each entry is a varint type
    * flag, where 1 means string and anything else means int, followed by an unsigned-short key and
    * then the value.
    */
   static final NodeHashTable readParams(PacketBuffer buffer, NodeHashTable table) {
      int count = buffer.readVarInt(742477025);
      if (table == null) {
         int capacity = Mode.nextPowerOfTwo(count, -1073372179);
         table = new NodeHashTable(capacity);
      }

      for (int i = 0; i < count; ++i) {
         boolean isString = buffer.readVarInt(1189925564) == 1;
         int key = buffer.readUnsignedShort(-1773525196);
         DoublyLinkedNode node;
         if (isString) {
            node = new ValueNode(buffer.readString(-1839850857));
         } else {
            node = new IntNode(buffer.readInt(-2009593138));
         }

         table.insert(node, key);
      }

      return table;
   }

   /**
    * A null table and an absent key both yield defaultValue.
    */
   static int getIntParam(NodeHashTable table, int key, int defaultValue) {
      if (null == table) {
         return defaultValue;
      } else {
         IntNode node = (IntNode) table.take(key);
         if (null == node) {
            return defaultValue;
         } else {
            return node.value;
         }
      }
   }

   static String getStringParam(NodeHashTable table, int key, String defaultValue) {
      if (null == table) {
         return defaultValue;
      } else {
         ValueNode node = (ValueNode) table.take(key);
         if (node == null) {
            return defaultValue;
         } else {
            return (String) node.value;
         }
      }
   }

   /**
    * Same lookup and defaults as getIntParam.
    */
   static int getIntParamOrDefault(NodeHashTable table, int key, int defaultValue) {
      if (null == table) {
         return defaultValue;
      } else {
         IntNode node = (IntNode) table.take(key);
         if (null == node) {
            return defaultValue;
         } else {
            return node.value;
         }
      }
   }

   /**
    * Same lookup and defaults as getStringParam.
    */
   static String getStringParamOrDefault(NodeHashTable table, int key, String defaultValue) {
      if (null == table) {
         return defaultValue;
      } else {
         ValueNode node = (ValueNode) table.take(key);
         if (node == null) {
            return defaultValue;
         } else {
            return (String) node.value;
         }
      }
   }
}

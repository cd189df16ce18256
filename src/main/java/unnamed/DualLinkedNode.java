/*
 * Node that belongs to a second doubly linked chain (prev and next3) alongside its
 * DoublyLinkedNode links, and carries a long key. Each unlink variant splices the node out of that
 * chain, and RSDualNode exposes one of them.
 */
package unnamed;

import net.runelite.rs.api.RSDualNode;

public class DualLinkedNode extends DoublyLinkedNode implements RSDualNode {
   public DualLinkedNode prev;

   public long hashKey;

   public DualLinkedNode next3;

   /**
    * Joins the two neighbours and clears both links, so a repeat call does nothing. Expects next3
    * to be set whenever prev is. The four methods that follow do the same.
    */
   public void unlinkFromChain() {
      if (prev != null) {
         prev.next3 = next3;
         next3.prev = prev;
         next3 = null;
         prev = null;
      }
   }

   public void unlink2() {
      if (this.prev != null) {
         this.prev.next3 = this.next3;
         this.next3.prev = this.prev;
         this.next3 = null;
         this.prev = null;
      }
   }

   public void removeFromChain() {
      if (prev != null) {
         prev.next3 = next3;
         next3.prev = prev;
         next3 = null;
         prev = null;
      }
   }

   public void detach2() {
      if (this.prev != null) {
         this.prev.next3 = this.next3;
         this.next3.prev = this.prev;
         this.next3 = null;
         this.prev = null;
      }
   }

   public void removeNode2() {
      if (this.prev != null) {
         this.prev.next3 = this.next3;
         this.next3.prev = this.prev;
         this.next3 = null;
         this.prev = null;
      }
   }

   @Override
   public RSDualNode previousDual() {
      return next3;
   }

   @Override
   public void unlinkDual() {
      this.unlink2();
   }
}

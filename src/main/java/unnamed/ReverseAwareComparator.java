/*
 * Orders two friends by name, through compareKeys on their name objects, only when both have a
 * scaled packedState equal to the client's scaled world id; every other pair goes to compareNext
 * in the comparator chain. The ascending flag swaps the operands to reverse the order. sampleRange
 * fills an array with WorldMapArea.smoothStep values. menuY holds the menu's top edge, which
 * IndexComparator.drawDropdownMenu reads.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator9;

public class ReverseAwareComparator extends ChainedComparator implements RSUserComparator9 {

   static ItemSprite itemSprite;
   public static final byte NONE = -1;
   static final int CODE_1006 = 1006;
   static int menuY;
   final boolean ascending;

   // Samples every offset from -radius to radius into one array.
   public static double[] sampleRange(double first, double second, int radius, int check) {
      try {
         // The index is offset + radius: radius 2 gives five entries, with samples[0] for offset
         // -2 and samples[4] for offset 2. Radius 0 gives one entry for offset 0, and radius -1
         // asks for a negative size, which throws.
         double[] samples = new double[radius * 2 + 1];

         for (int offset = -radius; offset <= radius; ++offset) {
            samples[offset + radius] = WorldMapArea.smoothStep(offset, first, second);
         }

         return samples;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ep.ag(" + ')');
      }
   }

   int compareFriends(FriendBase first, FriendBase second, int check) {
      try {
         if (first.packedState * -608742771 == 1545207573 * client.worldId) {
            // compare and compareObjects both pass 1637037113; any other check throws
            // IllegalStateException at the first guard reached.
            if (check != 1637037113) {
               throw new IllegalStateException();
            }

            if (client.worldId * 1545207573 == second.packedState * -608742771) {
               if (check != 1637037113) {
                  throw new IllegalStateException();
               }

               int result;
               if (this.ascending) {
                  if (check != 1637037113) {
                     throw new IllegalStateException();
                  }

                  result = first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1818815920);
               } else {
                  // Descending swaps the operands rather than negating, so names a and b give
                  // compareKeys(b, a).
                  result = second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -2019364886);
               }

               return result;
            }
         }

         return this.compareNext(first, second, 209851529);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ep.aq(" + ')');
      }
   }

   public ReverseAwareComparator(boolean ascending) {
      this.ascending = ascending;
   }

   public int compareObjects(Object o1, Object o2) {
      return this.compareFriends((FriendBase)o1, (FriendBase)o2, 1637037113);
   }

   int compareFriendsUnchecked(FriendBase first, FriendBase second) {
      return first.packedState * -608742771 == 690596041 * client.worldId && client.worldId * 1545207573 == second.packedState * -1049544205 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1860366290) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1930757520)) : this.compareNext(first, second, 209851529);
   }

   int compareFriendsRaw(FriendBase first, FriendBase second) {
      return first.packedState * -1387546000 == -289331421 * client.worldId && client.worldId * 1545207573 == second.packedState * -608742771 ? (this.ascending ? first.getNameObject(-867367932).compareKeys(second.getNameObject(-867367932), -1682437491) : second.getNameObject(-867367932).compareKeys(first.getNameObject(-867367932), -1781703118)) : this.compareNext(first, second, 209851529);
   }

   @Override
   public int compare(Object o1, Object o2) {
      try {
         return this.compareFriends((FriendBase)o1, (FriendBase)o2, 1637037113);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ep.compare(" + ')');
      }
   }
}

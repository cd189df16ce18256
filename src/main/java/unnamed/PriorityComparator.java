/*
 * Sorts friends so those whose scaled packedState equals the client's scaled current world id come
 * first, or last when currentWorldFirst is false. Pairs that tie on this test go to compareNext
 * further down the comparator chain, and compare and compareObjects route to compareFriends with
 * different check values. resetLoginScreen sets the login index from a stored version and three
 * ClientHolder checks, optionally clears credentials, and restores a saved username from
 * Bounds.volumeControl. It then calls IndexComparator.updateLoginField, which reads the flags it
 * just set.
 */
package unnamed;

import net.runelite.rs.api.RSUserComparator8;

public class PriorityComparator extends ChainedComparator implements RSUserComparator8 {

   static final int SIZE_2 = 2;
   public static final int FLAG_8192 = 8192;
   final boolean currentWorldFirst;

   /**
    * Same branch logic as compareFriends, written as one expression without guards or error
    * wrapping.
    */
   int compareFriendsUnchecked(FriendBase first, FriendBase second) {
      return first.packedState * -608742771 == 1545207573 * client.worldId ? (client.worldId * 1545207573 == -608742771 * second.packedState ? this.compareNext(first, second, 209851529) : (this.currentWorldFirst ? -1 : 1)) : (second.packedState * -608742771 == 1545207573 * client.worldId ? (this.currentWorldFirst ? 1 : -1) : this.compareNext(first, second, 209851529));
   }

   int compareFriends(FriendBase first, FriendBase second, int check) {
      try {
         // Only one of the two being on the current world decides the order. With
         // currentWorldFirst true, first there and second elsewhere gives -1 and the reverse gives
         // 1; false flips both. Both or neither there fall to compareNext.
         if (first.packedState * -608742771 == client.worldId * 1545207573) {
            // A check of -1568307643 throws IllegalStateException on any path that reaches a
            // guard; the callers here pass other values.
            if (check == -1568307643) {
               throw new IllegalStateException();
            }

            if (client.worldId * 1545207573 != -608742771 * second.packedState) {
               if (check == -1568307643) {
                  throw new IllegalStateException();
               }

               int result;
               if (this.currentWorldFirst) {
                  if (check == -1568307643) {
                     throw new IllegalStateException();
                  }

                  result = -1;
               } else {
                  result = 1;
               }

               return result;
            }
         } else if (second.packedState * -608742771 == 1545207573 * client.worldId) {
            if (check == -1568307643) {
               throw new IllegalStateException();
            }

            return this.currentWorldFirst ? 1 : -1;
         }

         return this.compareNext(first, second, 209851529);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "er.aq(" + ')');
      }
   }

   static void resetLoginScreen(boolean clearCredentials, byte check) {
      try {
         int versionOk;
         // versionOk is 1 when the stored version is at least client.termsVersion, each read
         // through its multiplier; stored 5 against required 6 gives 0 and so login index 12.
         // Callers must pass a check above 6, because every guard below throws otherwise.
         if (Bounds.volumeControl.getVersion(1177120267) >= client.termsVersion * 1602400867) {
            if (check <= 6) {
               throw new IllegalStateException();
            }

            versionOk = 1;
         } else {
            versionOk = 0;
         }

         int versionFlag = versionOk;

         int loginIndex = 0;
         if (versionFlag == 0) {
            // A stored version below the required one always gives 12. Otherwise the index is 10
            // if any of the three launcher checks passes, else 0.
            loginIndex = 12;
         } else if (!ClientHolder.instance.isEnabled((byte)13)) {
            if (check <= 6) {
               throw new IllegalStateException();
            }

            if (!ClientHolder.instance.isActive(-620767865)) {
               if (check <= 6) {
                  throw new IllegalStateException();
               }

               if (ClientHolder.instance.isAvailable((short)19163)) {
                  loginIndex = 10;
               }
            } else {
               loginIndex = 10;
            }
         } else {
            loginIndex = 10;
         }

         PacketHandler.setLoginIndex(loginIndex, -1202060921);
         // Clearing blanks the username, password and SkeletonBone.label, zeroes authAttempts, and
         // calls client.onUsernameChanged after the username changes.
         if (clearCredentials) {
            ClientSettings.username = "";
            client.onUsernameChanged(-1);
            ClientSettings.password = "";
            WorldSettings.authAttempts = 0;
            SkeletonBone.label = "";
         }

         // A username that survived the clearing is kept as is. Otherwise a saved username, if
         // volumeControl has one, is loaded and rememberUsername is set; with none saved,
         // rememberUsername is cleared. With clearCredentials true the first branch never applies,
         // since the name was just emptied.
         if (null != ClientSettings.username && ClientSettings.username.length() > 0) {
            if (check <= 6) {
               throw new IllegalStateException();
            }
         } else if (Bounds.volumeControl.getSavedUsername(-152822904) != null) {
            if (check <= 6) {
               throw new IllegalStateException();
            }

            ClientSettings.username = Bounds.volumeControl.getSavedUsername(-572396067);
            client.onUsernameChanged(-1);
            client.rememberUsername = true;
         } else {
            client.rememberUsername = false;
         }

         // Runs last because it reads rememberUsername and the username chosen just above.
         IndexComparator.updateLoginField((byte)-64);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "er.ae(" + ')');
      }
   }

   public int compareObjects(Object o1, Object o2) {
      return this.compareFriends((FriendBase)o1, (FriendBase)o2, -905024329);
   }

   @Override
   public int compare(Object o1, Object o2) {
      try {
         return this.compareFriends((FriendBase)o1, (FriendBase)o2, 1919618517);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "er.compare(" + ')');
      }
   }

   int compareFriendsRaw(FriendBase first, FriendBase second) {
      return first.packedState * -333659699 == 1545207573 * client.worldId ? (client.worldId * 1545207573 == -608742771 * second.packedState ? this.compareNext(first, second, 209851529) : (this.currentWorldFirst ? -1 : 1)) : (second.packedState * 1395137868 == 929930710 * client.worldId ? (this.currentWorldFirst ? 1 : -1) : this.compareNext(first, second, 209851529));
   }

   public PriorityComparator(boolean currentWorldFirst) {
      this.currentWorldFirst = currentWorldFirst;
   }

   int compareFriendsDirect(FriendBase first, FriendBase second) {
      return first.packedState * -608742771 == 1545207573 * client.worldId ? (client.worldId * 1545207573 == -608742771 * second.packedState ? this.compareNext(first, second, 209851529) : (this.currentWorldFirst ? -1 : 1)) : (second.packedState * -608742771 == 1545207573 * client.worldId ? (this.currentWorldFirst ? 1 : -1) : this.compareNext(first, second, 209851529));
   }
}

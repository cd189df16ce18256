/*
 * Orders friend records by their scaled world value, ascending or descending by the flag fixed at
 * construction; compare and compareObjects both route to compareFriends. The class also draws the
 * menu box: a filled frame, a title strip and one text line per option. The box's rectangle is
 * read from static fields spread over several classes, and the option under the mouse is drawn in
 * another colour. updateLoginField picks the login screen's current field from the
 * remember-username flag and the stored username, and PriorityComparator.resetLoginScreen calls it
 * last.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.runelite.rs.api.RSUserComparator4;

public class IndexComparator implements Comparator, RSUserComparator4 {

   public static int[] indexes;
   public static final int COUNT_8 = 8;
   /** The rows of the last database query, which iterator walks. */
   static List entries;
   static Iterator iterator;
   final boolean ascending;
   public static final int FLAG_16384 = 16384;

   public boolean isSameAs(Object other) {
      return super.equals(other);
   }

   public boolean isSameInstance(Object other) {
      return super.equals(other);
   }

   @Override
   public int compare(Object o1, Object o2) {
      try {
         return this.compareFriends((FriendBase)o1, (FriendBase)o2, -1868614741);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eq.compare(" + ')');
      }
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eq.equals(" + ')');
      }
   }

   public int compareObjects(Object o1, Object o2) {
      return this.compareFriends((FriendBase)o1, (FriendBase)o2, -1312203671);
   }

   int compareFriends(FriendBase first, FriendBase second, int check) {
      try {
         // Ascending returns first minus second: scaled worlds 301 and 302 give -1, so first sorts
         // earlier, while descending gives 1. Equal worlds give 0.
         return this.ascending ? 1329967099 * first.world - 1329967099 * second.world : 1329967099 * second.world - first.world * 1329967099;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eq.aq(" + ')');
      }
   }

   public boolean isIdentical(Object other) {
      return super.equals(other);
   }

   public IndexComparator(boolean ascending) {
      this.ascending = ascending;
   }

   int compareFriendsUnchecked(FriendBase first, FriendBase second) {
      return this.ascending ? 1329967099 * first.world - 1329967099 * second.world : 1434610510 * second.world - first.world * -866563484;
   }

   int compareFriendsRaw(FriendBase first, FriendBase second) {
      return this.ascending ? 1982834836 * first.world - -2048000817 * second.world : 1329967099 * second.world - first.world * -1798905295;
   }

   /**
    * Same arithmetic as compareFriends, without the check argument or error wrapping.
    */
   int compareFriendsDirect(FriendBase first, FriendBase second) {
      return this.ascending ? 1329967099 * first.world - 1329967099 * second.world : 1329967099 * second.world - first.world * 1329967099;
   }

   static final void drawDropdownMenu(int check) {
      try {
         int x = Bounds.countX * 336627821;
         int y = ReverseAwareComparator.menuY * -1236472029;
         int width = MenuLayout.counter * -311136091;
         int height = 1244909991 * MenuBounds.menuHeight;
         // The frame fill goes first; the title strip and the inner outline are then drawn over it
         // in colour 0, one pixel in from the edges, so reordering these calls would hide them.
         int color = 6116423;
         Rasterizer2.fillRectangle(x, y, width, height, color);
         Rasterizer2.fillRectangle(x + 1, y + 1, width - 2, 16, 0);
         Rasterizer2.drawRect(x + 1, y + 18, width - 2, height - 19, 0);
         FriendLoginUpdate.font.drawTextLine(Strings.menuTitle, x + 3, y + 14, color, -1);
         int mouseX = MouseState.mouseX * 480166059;
         int mouseY = -167698723 * MouseState.mouseY;

         for (int option = 0; option < client.menuOptionsCount * -1361024685; ++option) {
            // A check of 1975017005 or more throws IllegalStateException once the loop body runs;
            // with no options nothing is thrown.
            if (check >= 1975017005) {
               throw new IllegalStateException();
            }

            // Options are listed bottom-up, 15 pixels apart.
            int optionY = y + 31 + (client.menuOptionsCount * -1361024685 - 1 - option) * 15;
            int textColor = 16777215;
            // The hit box is strict on all sides, from 13 pixels above the text baseline to 3
            // below. For example, with y=100 and three options, option 0 sits at 161 and is hit
            // for mouseY 149..163.
            if (mouseX > x && mouseX < x + width && mouseY > optionY - 13 && mouseY < optionY + 3) {
               if (check >= 1975017005) {
                  throw new IllegalStateException();
               }

               // Highlight the option under the mouse.
               textColor = 16776960;
            }

            FriendLoginUpdate.font.drawTextLine(WorldMapIcon.formatChatName(option, 767294097), x + 3, optionY, textColor, 0);
         }

         // Hands the same rectangle, recomputed from the statics, to
         // Priority2.invalidateRootWidgets after all text is drawn.
         Priority2.invalidateRootWidgets(336627821 * Bounds.countX, -1236472029 * ReverseAwareComparator.menuY, -311136091 * MenuLayout.counter, 1244909991 * MenuBounds.menuHeight, -1432699417);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eq.lz(" + ')');
      }
   }

   static void updateLoginField(byte check) {
      try {
         // Sets currentField to 213468309 only when rememberUsername is true and the username is
         // non-null and non-empty; remember on with an empty name still gives 0. A check of 0 or
         // more throws IllegalStateException at the first guard reached.
         if (client.rememberUsername) {
            if (check >= 0) {
               throw new IllegalStateException();
            }

            if (ClientSettings.username != null) {
               if (check >= 0) {
                  throw new IllegalStateException();
               }

               if (ClientSettings.username.length() > 0) {
                  if (check >= 0) {
                     throw new IllegalStateException();
                  }

                  ClientSettings.currentField = 213468309;
                  return;
               }
            }
         }

         ClientSettings.currentField = 0;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "eq.ak(" + ')');
      }
   }
}

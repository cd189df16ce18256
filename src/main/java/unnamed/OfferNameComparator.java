/*
 * Orders grand-exchange event records by comparing the strings returned by getLabel, and also
 * holds two unrelated static helpers: one that passes an actor's scaled point to a screen
 * projection, and one that removes angle-bracket tags from text. compare and compareOffers both
 * cast their arguments and delegate to compareNames. compare, equals and the helpers rethrow any
 * RuntimeException through ExceptionWrapper.wrap.
 */
package unnamed;

import java.util.Comparator;

import net.runelite.rs.api.RSGrandExchangeOfferNameComparator;

final class OfferNameComparator implements Comparator, RSGrandExchangeOfferNameComparator {
   static final int bufferCapacity = 512;

   @Override
   public int compare(Object first, Object second) {
      try {
         // A non-record argument fails the cast with ClassCastException, which is wrapped like any
         // other runtime failure.
         return this.compareNames((GrandExchangeEventRecord)first, (GrandExchangeEventRecord)second, -1760951308);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pv.compare(" + ')');
      }
   }

   int compareOffersByName(GrandExchangeEventRecord first, GrandExchangeEventRecord second) {
      // String.compareTo gives a case-sensitive order by UTF-16 code unit; a null label on the
      // first record throws NullPointerException.
      return first.getLabel(1813011347).compareTo(second.getLabel(2143539753));
   }

   public int compareOffers(Object first, Object second) {
      return this.compareNames((GrandExchangeEventRecord)first, (GrandExchangeEventRecord)second, -1760951308);
   }

   @Override
   public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "pv.equals(" + ')');
      }
   }

   static void applyModelPlacement(Actor actor, NumberUtil source, int value, byte unused) {
      try {
         Coord point = source.pointOf(actor, (byte)7);
         // Each coordinate is multiplied by a fixed int before the call, and the products wrap on
         // overflow as Java int arithmetic does.
         PolynomialSolver.projectToScreen(actor, point.x * 1492035379, point.y * 1884235445, source.x * 1263197461, source.y * -1883460543, value, 30565654);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "" + ')');
      }
   }

   /**
    * The class extends only Object, so this and the two methods below test identity, true only
    * when other is this instance.
    */
   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   public boolean isSameObjectAlt(Object other) {
      return super.equals(other);
   }

   public boolean isSameObjectChecked(Object other) {
      return super.equals(other);
   }

   int compareOffersByNameAlt(GrandExchangeEventRecord first, GrandExchangeEventRecord second) {
      return first.getLabel(1257488695).compareTo(second.getLabel(1425978837));
   }

   /**
    * Text outside tags is copied; a closed tag is replaced by its mapped string or, if no
    * comparison matches, dropped.
    */
   public static String unescapeTags(String text, int guard) {
      try {
         StringBuilder builder = new StringBuilder(text.length());
         int copyStart = 0;
         int tagStart = -1;

         for(int i = 0; i < text.length(); ++i) {
            // The guard is checked only inside the loop, so empty text returns an empty string
            // even when guard is the throwing value.
            if (guard == 85940377) {
               throw new IllegalStateException();
            }

            char ch = text.charAt(i);
            if ('<' == ch) {
               if (guard == 85940377) {
                  throw new IllegalStateException();
               }

               builder.append(text.substring(copyStart, i));
               tagStart = i;
            } else if (ch == '>') {
               if (guard == 85940377) {
                  throw new IllegalStateException();
               }

               // A '>' with no pending '<' stays as text because copyStart is not moved, so "a>b"
               // comes back unchanged.
               if (tagStart != -1) {
                  String tag = text.substring(tagStart + 1, i);
                  tagStart = -1;
                  if (tag.equals("")) {
                     builder.append("<");
                  } else if (tag.equals("")) {
                     builder.append(">");
                  } else if (tag.equals("")) {
                     if (guard == 85940377) {
                        throw new IllegalStateException();
                     }

                     builder.append("\n");
                  }

                  // Moving copyStart past '>' keeps the tag's own characters out of the output.
                  copyStart = i + 1;
               }
            }
         }

         if (copyStart < text.length()) {
            if (guard == 85940377) {
               throw new IllegalStateException();
            }

            builder.append(text.substring(copyStart, text.length()));
         }

         return builder.toString();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "" + ')');
      }
   }

   /**
    * The third argument is never read.
    */
   int compareNames(GrandExchangeEventRecord first, GrandExchangeEventRecord second, int unused) {
      try {
         return first.getLabel(1498291142).compareTo(second.getLabel(1985630269));
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "" + ')');
      }
   }
}

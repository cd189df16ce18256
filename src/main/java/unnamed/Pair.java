/*
 * Immutable ordered pair of two nullable objects with value equality; equals and hashCode let it
 * serve as a map or set key. Several methods compare, hash or format both parts. Order matters:
 * Pair(1, 2) and Pair(2, 1) are unequal and hash to 63 and 33.
 */
package unnamed;

public class Pair {
   static final int SMALL_SHIFT = 11;

   public final Object second;

   static final int LARGE_FLAG = 16384;

   static final int MEDIUM_FLAG = 1024;

   public final Object first;

   /**
    * Null-aware comparison: two null parts match, a null part and a non-null part never do, and
    * otherwise the part's own equals decides. A null or non-Pair argument gives false. sameAs,
    * isEqualTo and equals apply the same rules.
    */
   public boolean matchesPair(Object o) {
      if (o != null && o instanceof Pair) {
         Pair other = (Pair) o;
         if (first == null) {
            if (other.first != null) {
               return false;
            }
         } else if (!first.equals(other.first)) {
            return false;
         }

         if (second == null) {
            if (null != other.second) {
               return false;
            }
         } else if (!second.equals(other.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public String toString() {
      try {
         // String concatenation prints a null part as null, so Pair("a", null) gives a, null.
         return first + ", " + second;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "tu.toString(" + ')');
      }
   }

   public boolean sameAs(Object o) {
      if (o != null && o instanceof Pair) {
         Pair other = (Pair) o;
         if (first == null) {
            if (other.first != null) {
               return false;
            }
         } else if (!first.equals(other.first)) {
            return false;
         }

         if (second == null) {
            if (null != other.second) {
               return false;
            }
         } else if (!second.equals(other.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      try {
         // A null part adds 0. first adds its hashCode and second adds 31 times its own, wrapping
         // on int overflow, so Pair("a", null) hashes to 97. computeHash and hashPair return the
         // same value.
         int hash = 0;
         if (first != null) {
            hash += first.hashCode();
         }

         if (second != null) {
            hash += 31 * second.hashCode();
         }

         return hash;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "tu.hashCode(" + ')');
      }
   }

   public String toPairString() {
      return first + ", " + second;
   }

   public boolean isEqualTo(Object o2) {
      if (o2 != null && o2 instanceof Pair) {
         Pair other = (Pair) o2;
         if (first == null) {
            if (other.first != null) {
               return false;
            }
         } else if (!first.equals(other.first)) {
            return false;
         }

         if (second == null) {
            if (null != other.second) {
               return false;
            }
         } else if (!second.equals(other.second)) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public boolean equals(Object o) {
      try {
         // Consistent with hashCode as long as each part's equals and hashCode agree: equal parts
         // give equal sums.
         if (o != null && o instanceof Pair) {
            Pair other = (Pair) o;
            if (first == null) {
               if (other.first != null) {
                  return false;
               }
            } else if (!first.equals(other.first)) {
               return false;
            }

            if (second == null) {
               if (null != other.second) {
                  return false;
               }
            } else if (!second.equals(other.second)) {
               return false;
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "tu.equals(" + ')');
      }
   }

   public int computeHash() {
      int hash = 0;
      if (first != null) {
         hash += first.hashCode();
      }

      if (second != null) {
         hash += 31 * second.hashCode();
      }

      return hash;
   }

   public int hashPair() {
      int hash = 0;
      if (first != null) {
         hash += first.hashCode();
      }

      if (second != null) {
         hash += 31 * second.hashCode();
      }

      return hash;
   }

   public int hashPairAlt() {
      int hash = 0;
      if (first != null) {
         hash += first.hashCode();
      }

      if (this.second != null) {
         // Weights second by this constant instead of 31, so whenever second is non-null the
         // result differs from hashCode.
         hash += 1906458067 * second.hashCode();
      }

      return hash;
   }

   /**
    * Keeps the references as given. The fields are final, so a pair never changes which objects it
    * holds.
    */
   public Pair(Object first, Object second) {
      this.first = first;
      this.second = second;
   }

   public String formatPair() {
      return first + ", " + second;
   }

   public String pairText() {
      return first + ", " + second;
   }
}

/*
 * Converts between names and base-37 longs using CHAR_TABLE, where digit 0 is '_', 1 to 26 are
 * letters and 27 to 36 are digits. decode unpacks a long into a capitalised name. The three encode
 * methods run identical steps: they pack characters into a long and return
 * SearchGrid.decodeBase37Name's text for it, with null turned into an empty string.
 */
package unnamed;

public final class NameCodec {
   public static final char[] CHAR_TABLE = new char[]{
         '_',
         'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h',
         'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
         'q', 'r', 's', 't', 'u', 'v', 'w', 'x',
         'y', 'z', '0', '1', '2', '3', '4', '5',
         '6', '7', '8', '9'
   };
   static long[] POWERS_OF_37 = new long[12];
   public static final int ENCODE_LIMIT = 87;

   public static String decode(long value) {
      // Zero, negatives and values at or above the bound give null. A zero lowest digit also gives
      // null, which keeps the builder non-empty whenever '_' needs a previous character.
      if (value > 0L && value < 6582952005840035281L) {
         if (value % 37L == 0L) {
            return null;
         }

         int digits = 0;

         // Counts base-37 digits only to size the builder.
         for (long temp = value; temp != 0L; ++digits) {
            temp /= 37L;
         }

         StringBuilder builder = new StringBuilder(digits);

         while (0L != value) {
            long remainder = value;

            value /= 37L;
            // remainder - 37 * value is the lowest base-37 digit, so characters come out
            // last-first.
            char nextChar = CHAR_TABLE[(int) (remainder - 37L * value)];
            // '_' capitalises the previous letter and becomes a non-breaking space
            if (nextChar == '_') {
               int index = builder.length() - 1;

               builder.setCharAt(index, Character.toUpperCase(builder.charAt(index)));
               nextChar = 160;
            }

            builder.append(nextChar);
         }

         // Example: 39 = 1*37 + 2 appends 'b' then 'a'; reversing and capitalising the first
         // character gives "Ab".
         builder.reverse();
         builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
         return builder.toString();
      }
      return null;
   }

   public static String encodeName(CharSequence input) {
      long result = 0L;
      int length = input.length();

      // Letters map case-insensitively to 1 to 26 and digits to 27 to 36; any other character adds
      // 0. Example: "ab" packs to 1*37 + 2 = 39.
      for (int idx = 0; idx < length; ++idx) {
         result *= 37L;
         char currentChar = input.charAt(idx);
         if (currentChar >= 'A' && currentChar <= 'Z') {
            result += (long) (1 + currentChar - 65);
         } else if (currentChar >= 'a' && currentChar <= 'z') {
            result += (long) (1 + currentChar - 97);
         } else if (currentChar >= '0' && currentChar <= '9') {
            result += (long) (27 + currentChar - 48);
         }

         // Stops at the bound but keeps the character that crossed it.
         if (result >= 177917621779460413L) {
            break;
         }
      }

      // Strips trailing zero digits, such as those from trailing spaces: "a " packs to 37 and
      // becomes 1. Empty input stays 0.
      while (result % 37L == 0L && result != 0L) {
         result /= 37L;
      }

      String decoded = SearchGrid.decodeBase37Name(result);
      if (decoded == null) {
         decoded = "";
      }

      return decoded;
   }

   public static String encodeNameAlt(CharSequence input) {
      long result = 0L;
      int length = input.length();

      // Same packing and stripping as encodeName.
      for (int idx = 0; idx < length; ++idx) {
         result *= 37L;
         char currentChar = input.charAt(idx);
         if (currentChar >= 'A' && currentChar <= 'Z') {
            result += (long) (1 + currentChar - 65);
         } else if (currentChar >= 'a' && currentChar <= 'z') {
            result += (long) (1 + currentChar - 97);
         } else if (currentChar >= '0' && currentChar <= '9') {
            result += (long) (27 + currentChar - 48);
         }

         if (result >= 177917621779460413L) {
            break;
         }
      }

      while (result % 37L == 0L && result != 0L) {
         result /= 37L;
      }

      String decoded = SearchGrid.decodeBase37Name(result);
      if (decoded == null) {
         decoded = "";
      }

      return decoded;
   }

   /**
    * Every construction throws Error, so the class is used only through its static members.
    */
   NameCodec() throws Throwable {
      throw new Error();
   }

   public static String encodeNameStrict(CharSequence input) {
      long result = 0L;
      int length = input.length();

      // Same steps as encodeName.
      for (int idx = 0; idx < length; ++idx) {
         result *= 37L;
         char currentChar = input.charAt(idx);
         if (currentChar >= 'A' && currentChar <= 'Z') {
            result += (long) (1 + currentChar - 65);
         } else if (currentChar >= 'a' && currentChar <= 'z') {
            result += (long) (1 + currentChar - 97);
         } else if (currentChar >= '0' && currentChar <= '9') {
            result += (long) (27 + currentChar - 48);
         }

         if (result >= 177917621779460413L) {
            break;
         }
      }

      while (result % 37L == 0L && result != 0L) {
         result /= 37L;
      }

      String decoded = SearchGrid.decodeBase37Name(result);
      if (decoded == null) {
         decoded = "";
      }

      return decoded;
   }

   static {
      // Entry i holds 37 to the power i, for i from 0 to 11, computed as a double and cast to
      // long.
      for (int i = 0; i < POWERS_OF_37.length; ++i) {
         POWERS_OF_37[i] = (long) Math.pow(37.0D, (double) i);
      }
   }
}

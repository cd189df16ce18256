/*
 * Holds one character with its advance and offset, both zeroed at construction; sprite is shared.
 */
package unnamed;

public class CharEntry {
   static final int CHAR_SPACING = 9;
   public char character;
   public int advance;
   public static Sprite sprite;
   public int offset;

   CharEntry() {
      this.advance = 0;
      this.offset = 0;
   }
}

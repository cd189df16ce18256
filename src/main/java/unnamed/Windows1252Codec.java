package unnamed;

public class Windows1252Codec {
   static final int defaultSize = 2;
   static final char[] extraCharTable = new char[]{
      '\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
      '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0',
      '\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
      '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'};

   static char toTitleCase(char c) {
      return 181 != c && 402 != c ? Character.toTitleCase(c) : c;
   }

   Windows1252Codec() throws Throwable {
      throw new Error();
   }

   public static byte encodeCp1252Char(char c) {
      byte result;
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (c == '\u20ac') {
            result = -128;
         } else if ('\u201a' == c) {
            result = -126;
         } else if (c == '\u0192') {
            result = -125;
         } else if (c == '\u201e') {
            result = -124;
         } else if (c == '\u2026') {
            result = -123;
         } else if (c == '\u2020') {
            result = -122;
         } else if ('\u2021' == c) {
            result = -121;
         } else if (c == '\u02c6') {
            result = -120;
         } else if (c == '\u2030') {
            result = -119;
         } else if ('\u0160' == c) {
            result = -118;
         } else if ('\u2039' == c) {
            result = -117;
         } else if (c == '\u0152') {
            result = -116;
         } else if ('\u017d' == c) {
            result = -114;
         } else if (c == '\u2018') {
            result = -111;
         } else if (c == '\u2019') {
            result = -110;
         } else if ('\u201c' == c) {
            result = -109;
         } else if ('\u201d' == c) {
            result = -108;
         } else if (c == '\u2022') {
            result = -107;
         } else if ('\u2013' == c) {
            result = -106;
         } else if (c == '\u2014') {
            result = -105;
         } else if ('\u02dc' == c) {
            result = -104;
         } else if (c == '\u2122') {
            result = -103;
         } else if ('\u0161' == c) {
            result = -102;
         } else if (c == '\u203a') {
            result = -101;
         } else if (c == '\u0153') {
            result = -100;
         } else if (c == '\u017e') {
            result = -98;
         } else if ('\u0178' == c) {
            result = -97;
         } else {
            result = 63;
         }
      } else {
         result = (byte)c;
      }

      return result;
   }

   public static boolean isEncodable(char c) {
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (c == entry) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public static byte encodeCharUnchecked(char c) {
      int result;
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (c == '\u20ac') {
            result = -128;
         } else if ('\u201a' == c) {
            result = -126;
         } else if (c == '\u0192') {
            result = -125;
         } else if (c == '\u201e') {
            result = -124;
         } else if (c == '\u2026') {
            result = -123;
         } else if (c == '\u2020') {
            result = -122;
         } else if ('\u2021' == c) {
            result = -121;
         } else if (c == '\u02c6') {
            result = -120;
         } else if (c == '\u2030') {
            result = -119;
         } else if ('\u0160' == c) {
            result = -118;
         } else if ('\u2039' == c) {
            result = -117;
         } else if (c == '\u0152') {
            result = -116;
         } else if ('\u017d' == c) {
            result = -114;
         } else if (c == '\u2018') {
            result = -111;
         } else if (c == '\u2019') {
            result = -110;
         } else if ('\u201c' == c) {
            result = -109;
         } else if ('\u201d' == c) {
            result = -108;
         } else if (c == '\u2022') {
            result = -107;
         } else if ('\u2013' == c) {
            result = -106;
         } else if (c == '\u2014') {
            result = -105;
         } else if ('\u02dc' == c) {
            result = -104;
         } else if (c == '\u2122') {
            result = -103;
         } else if ('\u0161' == c) {
            result = -102;
         } else if (c == '\u203a') {
            result = -101;
         } else if (c == '\u0153') {
            result = -100;
         } else if (c == '\u017e') {
            result = -98;
         } else if ('\u0178' == c) {
            result = -97;
         } else {
            result = 63;
         }
      } else {
         result = (byte)c;
      }

      return (byte)result;
   }

   public static boolean isEncodableAlt(char c) {
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (c == entry) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public static boolean isEncodableStrict(char c) {
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (c == entry) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public static boolean isEncodableWide(char c) {
      if ((c < ' ' || c >= 127) && (c <= 127 || c >= 160) && (c <= 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (entry == c) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public static boolean isEncodableGrouped(char c) {
      if ((c < ' ' || c >= 127) && (c <= 127 || c >= 160) && (c <= 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (entry == c) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public static boolean isEncodableUnsigned(char c) {
      if ((c < ' ' || c >= 127) && (c <= 127 || c >= 160) && (c <= 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (entry == c) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public static boolean isEncodableBounded(char c) {
      if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
         if (0 != c) {
            char[] table = extraCharTable;

            for(int i = 0; i < table.length; ++i) {
               char entry = table[i];
               if (c == entry) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   static char titleCaseLatin(char c) {
      return 181 != c && 402 != c ? Character.toTitleCase(c) : c;
   }

   static char titleCaseSafe(char c) {
      return 181 != c && 402 != c ? Character.toTitleCase(c) : c;
   }

   public static char decodeCp1252Byte(byte b) {
      int value = b & 255;
      if (0 == value) {
         throw new IllegalArgumentException("" + Integer.toString(value, 16));
      } else {
         // bytes 0x80-0x9f are looked up in the extra table
         if (value >= 128 && value < 160) {
            char mapped = extraCharTable[value - 128];
            if (mapped == 0) {
               mapped = '?';
            }

            value = mapped;
         }

         return (char)value;
      }
   }

   public static char decodeCp1252ByteAlt(byte b) {
      int value = b & 255;
      if (0 == value) {
         throw new IllegalArgumentException("" + Integer.toString(value, 16));
      } else {
         if (value >= 128 && value < 160) {
            char mapped = extraCharTable[value - 128];
            if (mapped == 0) {
               mapped = '?';
            }

            value = mapped;
         }

         return (char)value;
      }
   }

   public static int encodeCp1252(CharSequence text, int start, int end, byte[] out, int offset) {
      int length = end - start;

      for(int i = 0; i < length; ++i) {
         char ch = text.charAt(start + i);
         if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            if (ch == '\u20ac') {
               out[i + offset] = -128;
            } else if ('\u201a' == ch) {
               out[i + offset] = -126;
            } else if (ch == '\u0192') {
               out[i + offset] = -125;
            } else if ('\u201e' == ch) {
               out[i + offset] = -124;
            } else if ('\u2026' == ch) {
               out[offset + i] = -123;
            } else if ('\u2020' == ch) {
               out[i + offset] = -122;
            } else if ('\u2021' == ch) {
               out[i + offset] = -121;
            } else if (ch == '\u02c6') {
               out[offset + i] = -120;
            } else if (ch == '\u2030') {
               out[i + offset] = -119;
            } else if ('\u0160' == ch) {
               out[offset + i] = -118;
            } else if ('\u2039' == ch) {
               out[offset + i] = -117;
            } else if (ch == '\u0152') {
               out[i + offset] = -116;
            } else if (ch == '\u017d') {
               out[offset + i] = -114;
            } else if ('\u2018' == ch) {
               out[i + offset] = -111;
            } else if ('\u2019' == ch) {
               out[i + offset] = -110;
            } else if ('\u201c' == ch) {
               out[i + offset] = -109;
            } else if (ch == '\u201d') {
               out[offset + i] = -108;
            } else if (ch == '\u2022') {
               out[i + offset] = -107;
            } else if ('\u2013' == ch) {
               out[offset + i] = -106;
            } else if ('\u2014' == ch) {
               out[i + offset] = -105;
            } else if ('\u02dc' == ch) {
               out[i + offset] = -104;
            } else if ('\u2122' == ch) {
               out[i + offset] = -103;
            } else if ('\u0161' == ch) {
               out[offset + i] = -102;
            } else if (ch == '\u203a') {
               out[offset + i] = -101;
            } else if ('\u0153' == ch) {
               out[i + offset] = -100;
            } else if (ch == '\u017e') {
               out[i + offset] = -98;
            } else if ('\u0178' == ch) {
               out[offset + i] = -97;
            } else {
               out[offset + i] = 63;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return length;
   }

   public static int encodeCp1252Range(CharSequence text, int start, int end, byte[] out, int offset) {
      int length = end - start;

      for(int i = 0; i < length; ++i) {
         char ch = text.charAt(start + i);
         if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            if (ch == '\u20ac') {
               out[i + offset] = -128;
            } else if ('\u201a' == ch) {
               out[i + offset] = -126;
            } else if (ch == '\u0192') {
               out[i + offset] = -125;
            } else if ('\u201e' == ch) {
               out[i + offset] = -124;
            } else if ('\u2026' == ch) {
               out[offset + i] = -123;
            } else if ('\u2020' == ch) {
               out[i + offset] = -122;
            } else if ('\u2021' == ch) {
               out[i + offset] = -121;
            } else if (ch == '\u02c6') {
               out[offset + i] = -120;
            } else if (ch == '\u2030') {
               out[i + offset] = -119;
            } else if ('\u0160' == ch) {
               out[offset + i] = -118;
            } else if ('\u2039' == ch) {
               out[offset + i] = -117;
            } else if (ch == '\u0152') {
               out[i + offset] = -116;
            } else if (ch == '\u017d') {
               out[offset + i] = -114;
            } else if ('\u2018' == ch) {
               out[i + offset] = -111;
            } else if ('\u2019' == ch) {
               out[i + offset] = -110;
            } else if ('\u201c' == ch) {
               out[i + offset] = -109;
            } else if (ch == '\u201d') {
               out[offset + i] = -108;
            } else if (ch == '\u2022') {
               out[i + offset] = -107;
            } else if ('\u2013' == ch) {
               out[offset + i] = -106;
            } else if ('\u2014' == ch) {
               out[i + offset] = -105;
            } else if ('\u02dc' == ch) {
               out[i + offset] = -104;
            } else if ('\u2122' == ch) {
               out[i + offset] = -103;
            } else if ('\u0161' == ch) {
               out[offset + i] = -102;
            } else if (ch == '\u203a') {
               out[offset + i] = -101;
            } else if ('\u0153' == ch) {
               out[i + offset] = -100;
            } else if (ch == '\u017e') {
               out[i + offset] = -98;
            } else if ('\u0178' == ch) {
               out[offset + i] = -97;
            } else {
               out[offset + i] = 63;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return length;
   }

   public static int encodeCp1252Mixed(CharSequence text, int start, int end, byte[] out, int offset) {
      int length = end - start;

      for(int i = 0; i < length; ++i) {
         char ch = text.charAt(start + i);
         if ((ch <= 0 || ch >= 128) && (ch < 160 || ch > 255)) {
            if (ch == '\u20ac') {
               out[i + offset] = -128;
            } else if ('\u201a' == ch) {
               out[i + offset] = -126;
            } else if (ch == '\u0192') {
               out[i + offset] = -125;
            } else if ('\u201e' == ch) {
               out[i + offset] = -124;
            } else if ('\u2026' == ch) {
               out[offset + i] = -123;
            } else if ('\u2020' == ch) {
               out[i + offset] = -122;
            } else if ('\u2021' == ch) {
               out[i + offset] = -121;
            } else if (ch == '\u02c6') {
               out[offset + i] = -120;
            } else if (ch == '\u2030') {
               out[i + offset] = -119;
            } else if ('\u0160' == ch) {
               out[offset + i] = -118;
            } else if ('\u2039' == ch) {
               out[offset + i] = -117;
            } else if (ch == '\u0152') {
               out[i + offset] = -116;
            } else if (ch == '\u017d') {
               out[offset + i] = -114;
            } else if ('\u2018' == ch) {
               out[i + offset] = -111;
            } else if ('\u2019' == ch) {
               out[i + offset] = -110;
            } else if ('\u201c' == ch) {
               out[i + offset] = -109;
            } else if (ch == '\u201d') {
               out[offset + i] = -108;
            } else if (ch == '\u2022') {
               out[i + offset] = -107;
            } else if ('\u2013' == ch) {
               out[i + offset] = -106;
            } else if ('\u2014' == ch) {
               out[i + offset] = -105;
            } else if ('\u02dc' == ch) {
               out[i + offset] = -104;
            } else if ('\u2122' == ch) {
               out[i + offset] = -103;
            } else if ('\u0161' == ch) {
               out[offset + i] = -102;
            } else if (ch == '\u203a') {
               out[offset + i] = -101;
            } else if ('\u0153' == ch) {
               out[i + offset] = -100;
            } else if (ch == '\u017e') {
               out[i + offset] = -98;
            } else if ('\u0178' == ch) {
               out[offset + i] = -97;
            } else {
               out[offset + i] = 63;
            }
         } else {
            out[i + offset] = (byte)ch;
         }
      }

      return length;
   }

   public static String decodeCp1252(byte[] bytes, int offset, int length) {
      char[] chars = new char[length];
      int count = 0;

      // zero bytes are skipped, bytes 0x80-0x9f go through the extra table
      for(int i = 0; i < length; ++i) {
         byte b = bytes[offset + i];
         int value = b & 255;
         if (value != 0) {
            if (value >= 128 && value < 160) {
               char mapped = extraCharTable[value - 128];
               if ('\u0000' == mapped) {
                  mapped = '?';
               }

               value = mapped;
            }

            chars[count++] = (char)value;
         }
      }

      return new String(chars, 0, count);
   }
}

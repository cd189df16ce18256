/*
 * Runtime exception whose message is String.format applied to the given pattern and arguments.
 */
package unnamed;

import java.applet.Applet;

public class FormattedException extends RuntimeException {
   public static Applet hostApplet;

   public FormattedException(String message, Object[] args) {
      super(String.format(message, args));
   }
}

/*
 * Holds the version file name and format number as constants; its constructor throws Error, so no
 * instance can be created.
 */
package unnamed;

public class VersionData {

   public static final String VERSION_FILE_NAME = "version.dat";

   public static final int FORMAT_VERSION = 1;

   VersionData() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "uk.<init>(" + ')');
      }
   }
}

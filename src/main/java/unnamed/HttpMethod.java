/*
 * Five request-method constants each carry a name, an integer code derived from their ordinal, and
 * flags for response and request bodies. Many accessors return the same field, and the Sampler
 * methods sample and size both return the stored code through one multiplier.
 */
package unnamed;

public class HttpMethod implements Sampler {
   public static final int BUFFER_SIZE = 38;
   public static final int MAX_BODY_SIZE = 262144;
   public static final int DEFAULT_TIMEOUT = 30;
   /**
    * GET and POST are public, while PUT, PATCH and DELETE are package-private. Only GET lacks a
    * request body, and only GET and POST have a response body.
    */
   public static final HttpMethod GET = new HttpMethod(1, "GET", true, false);
   public static final HttpMethod POST = new HttpMethod(0, "POST", true, true);
   String name;
   static final HttpMethod PUT = new HttpMethod(2, "PUT", false, true);
   static final HttpMethod PATCH = new HttpMethod(3, "PATCH", false, true);
   static final HttpMethod DELETE = new HttpMethod(4, "DELETE", false, true);
   static final int VERSION = 2;
   static final int HEADER_LIMIT = 23;
   static final int MAX_RETRIES = 24;
   static final int NO_FLAGS = 0;
   static final int RETRY_DELAY = 12;
   int code;
   boolean hasResponseBody;
   boolean hasRequestBody;

   HttpMethod(int ordinal, String name, boolean hasResponseBody, boolean hasRequestBody) {
      // code is the ordinal times one constant, and sample and size read it back through another,
      // so the two multipliers must change together.
      this.code = ordinal * -462796851;
      this.name = name;
      this.hasResponseBody = hasResponseBody;
      this.hasRequestBody = hasRequestBody;
   }

   /**
    * The int argument is ignored, and hasResponseBody() returns the same flag.
    */
   boolean hasResponseBodyFor(int i) {
      try {
         return this.hasResponseBody;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ai.ag(" + ')');
      }
   }

   boolean isBodyPresent() {
      return this.hasRequestBody;
   }

   boolean hasRequestBodyFor(int i) {
      try {
         return this.hasRequestBody;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ai.ap(" + ')');
      }
   }

   @Override
   public int sample(int i) {
      try {
         return this.code * -1613497083;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ai.aq(" + ')');
      }
   }

   /**
    * The byte argument is ignored, and getName, getLabel and getDisplayName return the same name.
    */
   public String getNameFor(byte by) {
      try {
         return this.name;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrap(e, "ai.ak(" + ')');
      }
   }

   boolean hasResponseBody() {
      return this.hasResponseBody;
   }

   public String getName() {
      return this.name;
   }

   public String getLabel() {
      return this.name;
   }

   @Override
   public int size() {
      return this.code * -1613497083;
   }

   boolean needsBody() {
      return this.hasRequestBody;
   }

   /**
    * isBodyPresent, hasRequestBodyFor, needsBody, isBodyAllowed and requiresBody all return
    * hasRequestBody.
    */
   boolean isBodyAllowed() {
      return this.hasRequestBody;
   }

   boolean requiresBody() {
      return this.hasRequestBody;
   }

   public String getDisplayName() {
      return this.name;
   }
}

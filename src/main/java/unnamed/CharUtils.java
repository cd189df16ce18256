package unnamed;

public class CharUtils extends DualLinkedNode {
    static final int MAX_SIZE = 475000;
    public static EvictingNodeCache cache = new EvictingNodeCache(64);
    public static final int VERSION = 1;
    static final int MAX_VALUE_BITS = 1076101504;

    CharUtils() throws Throwable {
        throw new Error();
    }

    static char toTitleCase(char c, int guard) {
        try {
            if ('\u00b5' != c) {
            	if (guard == -896424213) throw new IllegalStateException(); 
            	if (c != '\u0192')
                return Character.toTitleCase(c);
            	if (guard == -896424213) throw new IllegalStateException(); }
            return c;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.ak("+")");
        }
    }

    public static boolean isLineBreak(int character, int version) {
        try {
            if (character != '\n') {
            	if (version <= 363789521) throw new IllegalStateException();
            	if (11 != character && '\f' != character) {
            		if (version <= 363789521) throw new IllegalStateException();
                	if (character != '\r') {
                		if (version <= 363789521) throw new IllegalStateException();
                		if ('\u000e' != character) {
                			if (version <= 363789521) throw new IllegalStateException();
                  		  if (character != 15) {
                  			  if (version <= 363789521) throw new IllegalStateException();
                  			  if ('\u0010' != character) {
                  				  if (version <= 363789521) throw new IllegalStateException();
                    			  if ('\u0011' != character)
                    				  return false;
                    			  if (version <= 363789521) throw new IllegalStateException(); }
                      		  }
                		} } }}

            return true;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "hj.aq("+")");
        }
    }
}

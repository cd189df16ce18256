/*
 * Defines a fixed set of icon kinds, each an instance holding an int. TYPE_0 to TYPE_22 carry 0 to
 * 22 and NO_ICON carries 255, and all of them are created once during class initialisation.
 * imageTag builds the inline image tag for an icon id.
 */
package unnamed;

public class IconType
{
    public static final IconType TYPE_21;
    public static final IconType TYPE_0;
    public static final IconType TYPE_1;
    public static final IconType TYPE_2;
    public static final IconType TYPE_3;
    public static final IconType TYPE_8;
    static final int MAX_TAG_LENGTH = 600;
    public static final IconType TYPE_15;
    public static final IconType TYPE_16;
    public static final IconType TYPE_7;
    public static final IconType TYPE_17;
    public static final IconType TYPE_9;
    public static final IconType TYPE_10;
    public static final IconType TYPE_11;
    public static final IconType TYPE_12;
    public static final IconType TYPE_14;
    public static final IconType TYPE_18;
    public static final IconType TYPE_5;
    public static final IconType TYPE_13;
    /**
     * NO_ICON is created at its declaration, before the static block creates the numbered types.
     */
    static final IconType NO_ICON = new IconType(255);
    public static final IconType TYPE_19;
    public static final IconType TYPE_20;
    public static final IconType TYPE_4;
    public static final IconType TYPE_22;
    public final int value;
    public static final IconType TYPE_6;

    static
    {
        TYPE_0 = new IconType(0);
        TYPE_1 = new IconType(1);
        TYPE_2 = new IconType(2);
        TYPE_3 = new IconType(3);
        TYPE_4 = new IconType(4);
        TYPE_5 = new IconType(5);
        TYPE_6 = new IconType(6);
        TYPE_7 = new IconType(7);
        TYPE_8 = new IconType(8);
        TYPE_9 = new IconType(9);
        TYPE_10 = new IconType(10);
        TYPE_11 = new IconType(11);
        TYPE_12 = new IconType(12);
        TYPE_13 = new IconType(13);
        TYPE_14 = new IconType(14);
        TYPE_15 = new IconType(15);
        TYPE_16 = new IconType(16);
        TYPE_17 = new IconType(17);
        TYPE_18 = new IconType(18);
        TYPE_19 = new IconType(19);
        TYPE_20 = new IconType(20);
        TYPE_21 = new IconType(21);
        TYPE_22 = new IconType(22);
    }

    static String imageTag(int iconId, int unused)
    {
        try
        {
            // The id is inserted as it is, with no range check: imageTag(5, x) returns "<img=5>"
            // and imageTag(-3, x) returns "<img=-3>", and the second argument is ignored.
            return "<img=" + iconId + ">";
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrap(e, "ol.aq(" + ')');
        }
    }

    IconType(int value)
    {
        // value holds the constructor argument multiplied by -2045212423 with int wraparound, so
        // of the numbered types only TYPE_0's public value equals its number.
        this.value = value * -2045212423;
    }
}

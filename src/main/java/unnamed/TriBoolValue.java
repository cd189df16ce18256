/*
 * Three distinct shared instances stand for yes, no and unset. They hold no fields, so only
 * identity tells them apart. markPlayerVisible sets the client's dirty flag for a widget's root
 * slot when the widget belongs to the current root group.
 */
package unnamed;

import net.runelite.rs.api.RSTriBool;

public class TriBoolValue implements RSTriBool {
    public static final TriBoolValue YES = new TriBoolValue();
    public static final TriBoolValue NO = new TriBoolValue();
    public static final TriBoolValue UNSET = new TriBoolValue();
    static final String OAUTH_TOKEN_PATH = "shield/oauth/token";
    static final int DEFAULT_COUNT = 7;

    TriBoolValue() {}

    /**
     * A null widget or a widget from another group changes nothing. Given a widget, an i of
     * 396253425 or more throws.
     */
    public static void markPlayerVisible(Widget2 widget, int i) {
        try {
            if (null != widget) {
                if (i >= 396253425) {
                    throw new IllegalStateException();
                }

                if (-800310153 * client.rootGroupId == -1645523529 * widget.groupId) {
                    if (i >= 396253425) {
                        throw new IllegalStateException();
                    }

                    client.rootWidgetDirty[188073995 * widget.rootIndex] = true;
                }
            }

        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "sv.nu(" + ')');
        }
    }
}

/*
 * Holds the three support key names as one constant set built by u7.a_2.N.
 */
package app.media;

import java.util.Set;

public abstract class SupportKeys {
    public static final Set SUPPORT_KEYS = u7.a_2.N(new String[]{
        "nova_support_small",
        "nova_support_medium",
        "nova_support_large",
    });
}

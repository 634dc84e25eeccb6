/*
 * Holds a fixed set of three support key strings, built once through a_2.N.
 */
package nova.channel;

import java.util.Set;

import u7.a_2;

public abstract class NovaSupport {
    public static final Set<String> supportKeys = a_2.N(new String[] {
            "nova_support_small",
            "nova_support_medium",
            "nova_support_large"});
}

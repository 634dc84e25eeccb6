/*
 * Value object wrapping a single showTitle flag, from which equals, hashCode and toString are all
 * derived.
 */
package app.web;

import util.Values;

public final class BrowserOptions {
    public BrowserOptions(final boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final boolean equals(final Object other) {
        // Equal only to another BrowserOptions with the same flag; the class check rejects null
        // and any other type.
        return other != null &&
                other.getClass().equals(BrowserOptions.class) &&
                (this == other || Values.equal(this.showTitle, ((BrowserOptions) other).showTitle));
    }

    @Override
    public final int hashCode() {
        return BrowserOptions.class.hashCode() * 31 + Values.hash(this.showTitle);
    }

    @Override
    public final String toString() {
        return "BrowserOptions(showTitle=" + this.showTitle + ")";
    }

    public final boolean showTitle;
}

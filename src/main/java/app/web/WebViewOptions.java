/*
 * Value object holding a JavaScript flag, a DOM storage flag and a header map, with equality,
 * hashing and text form built from all three.
 */
package app.web;

import java.util.Map;

import util.Values;

public final class WebViewOptions {
    /**
     * The headers map is kept by reference, not copied, so later changes to it show up in equals,
     * hashCode and toString.
     */
    public WebViewOptions(final boolean enableJavaScript, final boolean enableDomStorage, final Map headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }

    @Override
    public final boolean equals(final Object other) {
        // Equality requires the other object's class to be exactly WebViewOptions, then compares
        // both flags and the header maps through Values.equal.
        return other != null &&
                other.getClass().equals(WebViewOptions.class) &&
                (
                        this == other ||
                                (
                                        Values.equal(
                                                this.enableJavaScript,
                                                ((WebViewOptions) other).enableJavaScript
                                        ) &&
                                                Values.equal(
                                                        this.enableDomStorage,
                                                        ((WebViewOptions) other).enableDomStorage
                                                ) &&
                                                Values.equal(
                                                        this.headers,
                                                        ((WebViewOptions) other).headers
                                                ))
                );
    }

    @Override
    public final int hashCode() {
        // Folds the fields in order with multiplier 31: ((classHash * 31 + hash(js)) * 31 +
        // hash(dom)) * 31 + hash(headers).
        return ((31 * (WebViewOptions.class.hashCode() * 31 + Values.hash(this.enableJavaScript)) + Values.hash(this.enableDomStorage)) * 31) +
                Values.hash(this.headers);
    }

    @Override
    public final String toString() {
        // Headers appear through the map's own string form; a null map prints as, for example,
        // WebViewOptions(enableJavaScript=true, enableDomStorage=false, headers=null).
        return "WebViewOptions(enableJavaScript=" +
                this.enableJavaScript +
                ", enableDomStorage=" +
                this.enableDomStorage +
                ", headers=" +
                this.headers + ")";
    }

    public final boolean enableJavaScript;
    public final boolean enableDomStorage;
    public final Map headers;
}

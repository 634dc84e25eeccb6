/* Stand-in for the web view plug-in's default options holder. */
package app.web;

public final class WebDefaults {
    public static final WebDefaults INSTANCE = new WebDefaults();
}

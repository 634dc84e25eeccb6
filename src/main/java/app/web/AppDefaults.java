/*
 * Exposes the shared WebDefaults.INSTANCE as a constant to implementing types.
 */
package app.web;

public interface AppDefaults {
    WebDefaults defaults = WebDefaults.INSTANCE;
}

/* Stand-in for the table formatter type that TableSpec holds. */
package app.format;

public interface Formatter {
}

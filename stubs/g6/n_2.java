/* Stand-in for Flutter's MethodChannel.Result: a() not implemented, b() error, c() success. */
package g6;

public interface n_2 {
    void a();

    void b(String code, String message, Object details);

    void c(Object value);
}

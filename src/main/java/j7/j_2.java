package j7;

import java.util.zip.ZipEntry;

/**
 * The steps of checkUpdatePackage's ABI sequence over an APK's zip entries. Kind 10 keeps native
 * libraries under lib/, kind 11 marks those not inside an ABI folder (dropped), kind 9 maps an
 * entry to its ABI: "lib/arm64-v8a/libx.so" gives "arm64-v8a".
 */
public final class j_2 implements c7.l {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object a(Object value) {
        String name = ((ZipEntry) value).getName();
        switch (this.kind) {
            case 9:
                return name.split("/")[1];
            case 10:
                return Boolean.valueOf(!((ZipEntry) value).isDirectory() && name.startsWith("lib/") && name.endsWith(".so"));
            default:
                // Exactly lib/<abi>/<file>; "lib/libx.so" has no ABI folder.
                String[] parts = name.split("/");
                return Boolean.valueOf(parts.length != 3 || parts[1].isEmpty());
        }
    }
}

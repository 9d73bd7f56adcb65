/*
 * Re-exports a layout id from the app's R class for code in this package.
 */
package pelvevik;

/** The layout of the SDK's permission screen. */
public final class PermissionsLayout {
    public static final int permissionsRequest = com.teldelor.demo.R.layout.pelvevik_permissions_request;

    private PermissionsLayout() { }
}

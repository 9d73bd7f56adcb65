/*
 * Exposes the permissions request layout resource id as a constant.
 */
package garvofen;

public final class LayoutRes {
    public static final int permissionsRequest = com.teldelor.demo.R.layout.permissions_request;
}

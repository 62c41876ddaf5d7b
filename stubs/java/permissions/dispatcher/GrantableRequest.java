// Stand-in for PermissionsDispatcher's GrantableRequest (com.github.hotchemi:permissionsdispatcher).
package permissions.dispatcher;

public interface GrantableRequest extends PermissionRequest {
    void grant();
}

// Stand-in for PermissionsDispatcher's PermissionRequest (com.github.hotchemi:permissionsdispatcher).
package permissions.dispatcher;

public interface PermissionRequest {
    /**
     * Lacks the library's cancel().
     */
    void proceed();
}

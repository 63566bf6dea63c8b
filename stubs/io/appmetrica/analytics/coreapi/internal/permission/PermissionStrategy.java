// Stand-in for AppMetrica's PermissionStrategy (AppMetrica is not available here).
package io.appmetrica.analytics.coreapi.internal.permission;

public interface PermissionStrategy {
    boolean forbidUsePermission(String permission);
}

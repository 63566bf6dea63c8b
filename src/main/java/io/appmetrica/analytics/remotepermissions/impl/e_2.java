/*
 * A permission strategy that forbids every permission not in the set last passed to a(). The set
 * starts empty, so everything is forbidden until then. Access is synchronized.
 */
package io.appmetrica.analytics.remotepermissions.impl;


import io.appmetrica.analytics.coreapi.internal.permission.PermissionStrategy;

import java.util.Set;

public final class e_2 implements PermissionStrategy {

    public Set a = kotlin.collections.EmptySet.INSTANCE;

    public final synchronized void a(final Set<String> allowedPermissions) {
        this.a = allowedPermissions;
    }

    @Override public final synchronized boolean forbidUsePermission(final String permission) {
        return !a.contains(permission);
    }
}

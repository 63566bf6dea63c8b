// Stand-in for an internal of AppMetrica analytics (io.appmetrica.analytics:analytics): the comparator lambda behind ScreenSortComparator kind 2 (which nothing builds); all items compare equal.
package io.appmetrica.analytics.impl;

public final class jg {
    public static int a(jg comparator, ag first, ag second) {
        return 0;
    }
}

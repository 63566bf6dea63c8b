// Stand-in for an internal of AppMetrica analytics (io.appmetrica.analytics:analytics): an item its internal comparator sorts; holds nothing here.
package io.appmetrica.analytics.impl;

public final class ag {
}

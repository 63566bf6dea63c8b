// Stand-in for Firebase's com.google.firebase.components.ComponentRegistrar (Firebase is not available here).
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Object> getComponents();
}

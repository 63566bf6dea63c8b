// Stand-in for Firebase components' ComponentRegistrarProcessor.
package a7;

import java.util.List;

public interface RegistrarProcessor {
    List<Object> process(com.google.firebase.components.ComponentRegistrar registrar);
}

// Stand-in for a listener interface merged into MultiTypeAdapter (obfuscated androidx.car.app.messaging.model.b_2; role unknown): q(position, offset).
package androidx.car.app.messaging.model;

public interface b_2 {
    void q(int position, float offset);
}

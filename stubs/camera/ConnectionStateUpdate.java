// Stand-in for the car library's connection-type update (CarConnectionTypeLiveData posts the queried state): holds the state; nothing observes it here.
package camera;

public class ConnectionStateUpdate implements Runnable {
    public final int state;

    public ConnectionStateUpdate(int state) {
        this.state = state;
    }

    @Override
    public void run() {
    }
}

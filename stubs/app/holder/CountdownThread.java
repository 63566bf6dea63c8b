// Stand-in for GMS measurement's script-runtime event holder (named app.holder.CountdownThread in the first commit): current.
package app.holder;

public class CountdownThread {
    public Object current;
}

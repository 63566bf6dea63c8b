// Stand-in for appcompat's internal TwilightManager.TwilightState (obfuscated r.r0_2).
package r;

public class r0_2 {
    public boolean isNight;
    public long nextUpdate;
}

// Stand-in for profileinstaller's DexProfileData (renamed app.cache.ProfileEntry).
package app.cache;

public final class ProfileEntry {
}

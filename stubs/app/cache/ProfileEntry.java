// Stand-in for profileinstaller's DexProfileData.
package app.cache;

public final class ProfileEntry {
}

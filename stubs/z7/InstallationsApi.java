// Stand-in for Firebase Installations' FirebaseInstallationsApi (renamed z7.InstallationsApi).
package z7;

public interface InstallationsApi {
}

// Stand-in for Firebase Installations' FirebaseInstallationsApi.
package z7;

public interface InstallationsApi {
}

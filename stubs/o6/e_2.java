// Stand-in for androidx.emoji2's DefaultEmojiCompatConfig helper (obfuscated o6.e_2): l = the signing certificates of a package.
package o6;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class e_2 {
    public Signature[] l(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }
}

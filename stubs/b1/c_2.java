// Stand-in for androidx.fragment's animation-end callback (obfuscated b1.c_2): g() runs when the animation ends.
// ViewStateRegistry and MultiTypeAdapter implement it with g(); it is not the download-task listener (request.RequestCallback).
package b1;

public interface c_2 {
    void g();
}

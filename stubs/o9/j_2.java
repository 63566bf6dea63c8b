// Stand-in for a Yandex DivKit internal: the loaded image reference (obfuscated o9.j_2).
package o9;

public class j_2 {
}

// Stand-in for a Yandex DivKit internal: the expression resolver (obfuscated kb.h_2).
package kb;

public class h_2 {
}

// Stand-in for a Yandex DivKit internal: the Div base (obfuscated vb.q1_2).
package vb;

public class q1_2 {
}

// Stand-in for a Yandex DivKit internal: a div value (obfuscated vb.l90).
package vb;

public class l90 {
}

// Stand-in for an emoji2 processing helper type (obfuscated x7.d_2).
package x7;

public class d_2 {
}

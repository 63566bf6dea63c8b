// Stand-in for androidx.collection ArraySet under its obfuscated name m0.b_2 (the real ArraySet is final): a set.
package m0;

public class b_2<E> extends java.util.HashSet<E> {
}

// Stand-in for Google sign-in's SignInOptions (obfuscated t5.a_2): b = the default options.
package t5;

public class a_2 {
    public static final a_2 b = new a_2();
}

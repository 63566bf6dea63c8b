// Stand-in for Firebase Sessions' SessionGenerator.
package g8;

public class SessionGenerator {
}

// Stand-in for Firebase Sessions' SessionGenerator (renamed g8.SessionGenerator).
package g8;

public class SessionGenerator {
}

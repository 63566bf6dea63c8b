// Stand-in for a library token type taken by DependencyDao's (kind, token) constructor.
package app.cache;

public class Token {
}

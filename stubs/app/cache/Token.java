// Stand-in for a library token type (renamed app.cache.Token) taken by DependencyDao's (kind, token) constructor.
package app.cache;

public class Token {
}

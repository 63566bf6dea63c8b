// Stand-in for Yandex DivKit's DivStatePath (renamed l9.StatePath).
package l9;

public class StatePath {
}

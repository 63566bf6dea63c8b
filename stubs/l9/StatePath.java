// Stand-in for Yandex DivKit's DivStatePath.
package l9;

public class StatePath {
}

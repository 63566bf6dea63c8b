// Stand-in for a Yandex DivKit internal: the local VariableController (renamed variables.LocalVariableController).
package variables;

public class LocalVariableController extends VariableController {
}

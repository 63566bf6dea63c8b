// Stand-in for a Yandex DivKit internal: the local VariableController.
package variables;

public class LocalVariableController extends VariableController {
}

// Stand-in for the Kotlin stdlib's NoWhenBranchMatchedException as the first commit names it (errors.UnmatchedBranchException).
package errors;

public class UnmatchedBranchException extends kotlin.NoWhenBranchMatchedException {
    public UnmatchedBranchException(int a, int b) {
        super();
    }
}

// Stand-in for android.arch.lifecycle (viewmodel 1.1.1), which support 28 needs and Maven Central does not serve:
// only the members that the support library calls.
package android.arch.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }
}

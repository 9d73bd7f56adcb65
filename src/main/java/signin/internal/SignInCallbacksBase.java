/*
 * Concrete SignInCallbacksStub whose onSignInResponse ignores the response.
 */
package signin.internal;

public class SignInCallbacksBase extends SignInCallbacksStub {
    @Override
    public void onSignInResponse(SignInResponse response) {
    }
}

package signin.internal;

public class SignInCallbacksBase extends SignInCallbacksStub {
}

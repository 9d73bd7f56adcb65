/*
 * Tests the sign-in parcelables and binder classes. Each parcelable is written, read back through
 * its CREATOR, and written again to the same bytes. SignInServiceProxy sends a request to a Binder
 * that answers through the callbacks' binder. SignInCallbacksStub sends one code to
 * onSignInResponse, accepts another without a response, and refuses the rest. Both sides of each
 * transaction write and check the same interface token.
 */
package signin.internal

import android.accounts.Account
import android.content.Intent
import android.os.Binder
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.zat
import com.google.android.gms.internal.base.zac
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInParcelsTest {

    /**
     * One request is shared by the round-trip and proxy tests; its version, 1, is what both expect
     * back.
     */
    private val request = SignInRequest(1, zat(Account("guest@example.org", "com.google"), 7, null))

    /** Writes [value], reads it back with [creator] and checks that the copy writes the same bytes. */
    private fun <T : Parcelable> copy(value: T, creator: Parcelable.Creator<T>): T {
        // setDataPosition(0) rewinds the parcel so that the creator reads from the start rather
        // than after the written data.
        val written = Parcel.obtain().apply { value.writeToParcel(this, 0); setDataPosition(0) }
        val copy = creator.createFromParcel(written)
        // Byte equality of the two parcels catches any field that is read but not written back, or
        // written in another order.
        assertArrayEquals(written.marshall(), Parcel.obtain().apply { copy.writeToParcel(this, 0) }.marshall())
        return copy
    }

    @Test
    fun eachParcelableSurvivesAWriteAndARead() {
        assertEquals(1, copy(request, SignInRequest.CREATOR).version)
        val response = copy(SignInResponse(1, ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED), null), SignInResponse.CREATOR)
        assertEquals(ConnectionResult.SIGN_IN_REQUIRED, response.connectionResult.errorCode)
        // The status reads back as RESULT_SUCCESS while statusCode returns the 2 given first, so
        // the two are kept apart.
        val result = copy(StatusResult(2, 0, Intent("signed.in")), StatusResult.CREATOR)
        assertEquals(Status.RESULT_SUCCESS, result.status)
        assertEquals(2, result.statusCode)
        // The list result reports success with a granted string and RESULT_CANCELED when it is
        // null.
        assertEquals(Status.RESULT_SUCCESS, copy(StatusListResult(listOf("email", "profile"), "granted"), StatusListResult.CREATOR).status)
        assertEquals(Status.RESULT_CANCELED, copy(StatusListResult(listOf("email"), null), StatusListResult.CREATOR).status)
    }

    @Test
    fun proxySendsTheRequestAndTheStubDispatchesTheResponse() {
        var answered: SignInResponse? = null
        val callbacks = object : SignInCallbacksStub() {
            override fun onSignInResponse(response: SignInResponse) { answered = response }
        }
        // the service's side: reads transaction 12 and answers through the callbacks' binder with code 8
        val service = object : Binder() {
            // Reads the data in the order the proxy writes it: interface token, request, then the
            // callbacks' binder. The response carries the request's version back.
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService")
                val asked = zac.zaa(data, SignInRequest.CREATOR) as SignInRequest
                val answer = Parcel.obtain()
                answer.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks")
                zac.zac(answer, SignInResponse(asked.version, ConnectionResult(ConnectionResult.SUCCESS), null))
                // A local Binder runs the stub's onTransact at once, so answered is set before
                // requestSignIn returns.
                data.readStrongBinder().transact(8, answer, Parcel.obtain(), 0)
                reply!!.writeNoException()
                // Returns true only for code 12, but the response has already gone out whatever
                // the code.
                return code == 12
            }
        }
        SignInServiceProxy(service).requestSignIn(request, callbacks)
        assertEquals(1, answered!!.version)
        assertEquals(ConnectionResult.SUCCESS, answered!!.connectionResult.errorCode)
    }

    @Test
    fun stubDropsOtherResultsAndRefusesUnknownCodes() {
        var answered: SignInResponse? = null
        val callbacks = object : SignInCallbacksStub() {
            override fun onSignInResponse(response: SignInResponse) { answered = response }
        }
        // Each call writes the callbacks' interface token and a Status, then returns whether the
        // stub handled the code.
        fun send(code: Int) = Parcel.obtain().let { data ->
            data.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks")
            zac.zac(data, Status.RESULT_SUCCESS)
            callbacks.transact(code, data, Parcel.obtain(), 0)
        }
        // Code 4 is accepted yet never reaches onSignInResponse, since answered stays null; code 5
        // is refused.
        assertTrue(send(4))
        assertNull(answered)
        assertFalse(send(5))
    }
}

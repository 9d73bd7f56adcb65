package Da

import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.lang.reflect.Proxy

class FunctionObjectsTest {

    @Test
    fun eachFunctionObjectHandsItsArgumentToItsBody() {
        val builtIns = DefaultBuiltIns()
        assertEquals(builtIns.booleanType, u_2.a.invoke(builtIns))
        assertEquals(builtIns.intType, w_2.a.invoke(builtIns))
        assertEquals(builtIns.unitType, x_2.a.invoke(builtIns))
        val function = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FunctionDescriptor::class.java)) { _, _, _ -> null }
        for (check in listOf(p_2.a, q_2.a, r_2.a)) assertNull(check.invoke(function))
        val ids = y_2(z_2())
        assertEquals(listOf(0, 1), listOf(ids.invoke("kotlin.String"), ids.invoke("kotlin.Int")))
    }
}

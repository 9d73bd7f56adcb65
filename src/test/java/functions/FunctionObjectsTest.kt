/*
 * Checks singleton function objects against Kotlin's internal reflection built-ins. The
 * return-type objects map a DefaultBuiltIns to its boolean, int or unit type. The three
 * no-additional-check objects give null for a function. NextTypeId numbers names from 0 in a fresh
 * TypeRegistry.
 */
package functions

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
        assertEquals(builtIns.booleanType, BooleanReturnType.INSTANCE.invoke(builtIns))
        assertEquals(builtIns.intType, IntReturnType.INSTANCE.invoke(builtIns))
        assertEquals(builtIns.unitType, UnitReturnType.INSTANCE.invoke(builtIns))
        // Every method of this proxy returns null; it only has to have the FunctionDescriptor
        // type.
        val function = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FunctionDescriptor::class.java)) { _, _, _ -> null }
        for (check in listOf(NoAdditionalCheckForName.INSTANCE, NoAdditionalCheckForRegex.INSTANCE, NoAdditionalCheckForNameList.INSTANCE)) assertNull(check.invoke(function))
        val ids = NextTypeId(TypeRegistry())
        assertEquals(listOf(0, 1), listOf(ids.invoke("kotlin.String"), ids.invoke("kotlin.Int")))
    }
}

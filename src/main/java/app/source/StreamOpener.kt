/*
 * Declares a single operation that opens an InputStream over a given Resource.
 */
package app.source

import java.io.InputStream
import resource.Resource

interface StreamOpener {
    fun openStream(source: Resource): InputStream
}

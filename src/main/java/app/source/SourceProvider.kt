/*
 * Declares a supplier of a data Source whose result may be null, as NullSourceProvider's always
 * is.
 */
package app.source

import data.Source

interface SourceProvider {
    fun getSource(): Source?
}

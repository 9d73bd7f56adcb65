package app.source

import data.Source

/** Provider that never supplies a source. */
object NullSourceProvider : SourceProvider {
    /**
     * This always returns null, so callers always take their no-source branch.
     */
    override fun getSource(): Source? = null
}

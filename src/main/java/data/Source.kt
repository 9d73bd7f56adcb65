package data

/** A source that a [app.source.SourceProvider] supplies. */
interface Source

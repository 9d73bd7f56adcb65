package resource

/** A resource that a [app.source.StreamOpener] opens as a stream. */
interface Resource

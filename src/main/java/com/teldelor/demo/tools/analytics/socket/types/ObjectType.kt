package com.teldelor.demo.tools.analytics.socket.types

/** The kind of object an analytic action is about. */
enum class ObjectType { Person, Exhibitor, ExEvent, Meeting, Product, ContentMedia }

package com.teldelor.demo.tools.scanstore

/** The send state of a stored scan. */
enum class ScanError { None, Network, NotFound }

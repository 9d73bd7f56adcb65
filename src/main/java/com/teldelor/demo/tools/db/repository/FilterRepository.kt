package com.teldelor.demo.tools.db.repository

/** The lists' filters, handed to the list view models by their factories; no filter screen sets any yet. */
class FilterRepository

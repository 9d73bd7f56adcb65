package com.teldelor.demo.tools.db.repository

/** The lists' filters, handed to each list's view model; no list reads a filter yet. */
class FilterRepository

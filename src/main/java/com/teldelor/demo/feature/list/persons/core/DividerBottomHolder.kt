package com.teldelor.demo.feature.list.persons.core

/** A list row that is drawn with a divider below it. */
interface DividerBottomHolder

package com.teldelor.demo.feature.list.core

/** How a list shows its items: rows, the horizontal top list, or a grid of cards. */
enum class ListPresentType { List, TopList, Grid }

package com.teldelor.demo.tools.db.entity.helpers

/** An object of a list that the user can favourite. */
interface FavoriteInterface

/** A favourite object of the filterable lists. */
interface Favorite : FavoriteInterface

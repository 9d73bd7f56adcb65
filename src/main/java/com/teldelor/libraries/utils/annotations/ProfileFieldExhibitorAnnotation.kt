package com.teldelor.libraries.utils.annotations

/** Names the exhibitor profile field that a property holds; read by reflection from the field. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class ProfileFieldExhibitorAnnotation(val name: String)

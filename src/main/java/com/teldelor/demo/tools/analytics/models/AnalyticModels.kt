/*
 * Defines the values that describe an analytics record: the kind of sponsor interaction, the list
 * it happened in, and the screen whose time is measured. TimingAnalyticDestination is a closed set
 * of singletons whose text form is the object's simple class name.
 */
package com.teldelor.demo.tools.analytics.models

/**
 * Click and View are the only sponsor actions, so a when over them needs no else branch.
 */
enum class AnalyticAction { Click, View }

/** The list whose sponsor banner was seen or tapped. */
enum class AnalyticSponsorPlace { Exhibitor, Products, Speakers, Visitors, Sessions }

/** The screen whose time on screen is measured. */
sealed class TimingAnalyticDestination {
    object LoginExternal : TimingAnalyticDestination()
    object ExhibitorList : TimingAnalyticDestination()
    object SpeakerList : TimingAnalyticDestination()
    object ProductList : TimingAnalyticDestination()
    object ProductFavouriteList : TimingAnalyticDestination()
    object ProductCompanyList : TimingAnalyticDestination()
    object BlockTime : TimingAnalyticDestination()
    object SessionList : TimingAnalyticDestination()

    /**
     * Returns the object's simple class name, for example "SessionList", so renaming an object
     * changes this text.
     */
    override fun toString(): String = javaClass.simpleName
}

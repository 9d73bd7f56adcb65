/*
 * Names the page modes: exhibitors only, pavilions only, or both.
 */
package com.teldelor.demo.feature.list.exhibitors

enum class ExhibitorsPageType {
    Exhibitors,
    Pavilions,
    Both
}

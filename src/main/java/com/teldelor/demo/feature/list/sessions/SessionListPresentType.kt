/*
 * Plain enum of three constants; reordering them changes each constant's ordinal.
 */
package com.teldelor.demo.feature.list.sessions

enum class SessionListPresentType {
    SessionOnly, OnDemandOnly, Both
}

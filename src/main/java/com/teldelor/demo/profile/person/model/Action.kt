/*
 * Defines four action values: three Force cases and Success.
 */
package com.teldelor.demo.profile.person.model

enum class Action {
    ForcePassword, ForcePhoto, ForceMessage, Success
}

/*
 * Plain three-constant enum with ordinals in declaration order, so Regular is 0.
 */
package com.teldelor.demo.feature.list.sessions

enum class SessionTypeEnum {
    Regular, OnDemand, Recommended
}

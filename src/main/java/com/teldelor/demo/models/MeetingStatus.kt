/*
 * Four states of a meeting; their ordinals follow this order.
 */
package com.teldelor.demo.models

enum class MeetingStatus { Pending, Confirmed, Declined, Canceled }

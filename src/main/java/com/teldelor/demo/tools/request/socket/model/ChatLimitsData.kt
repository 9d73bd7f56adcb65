/*
 * The daily and total chat message limits, either of them nullable.
 */
package com.teldelor.demo.tools.request.socket.model

data class ChatLimitsData(val chat_limitation_per_day: Int?, val chat_limitation_total: Int?)

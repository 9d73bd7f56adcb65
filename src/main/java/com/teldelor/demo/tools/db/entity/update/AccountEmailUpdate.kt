/*
 * Pairs an account id with a nullable email value.
 */
package com.teldelor.demo.tools.db.entity.update

data class AccountEmailUpdate(val id: Long, val email: String?)

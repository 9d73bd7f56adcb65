/*
 * Lists exactly two exhibitor roles, Owner and Member, in that declaration order.
 */
package com.teldelor.demo.tools.db

enum class ExhibitorRole { Owner, Member }

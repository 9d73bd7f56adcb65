/*
 * The recommendation group kinds: visitors, speakers, exhibitors, products and sessions.
 */
package com.teldelor.demo.tools.managers

enum class RecommendationGroupType { Visitor, Speaker, Exhibitor, Product, Session }

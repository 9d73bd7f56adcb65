package com.teldelor.demo.feature.list.persons.core

/** The kinds of person a list shows. */
enum class PersonType { Speaker, Moderator, SpeakerModerator }

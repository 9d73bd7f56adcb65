package com.teldelor.demo.feature.profile.session

/** What a session card or profile shows: a session of the event's programme, or an exhibitor's event. */
enum class SessionPresentType { Session, ExhibitorEvent }

package com.teldelor.demo.profile

/** The state of an expandable block: absent (nothing to show), expanded or collapsed. */
enum class TagsExpandState { None, Expanded, Collapsed }

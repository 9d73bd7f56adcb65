package com.teldelor.demo.profile

import androidx.appcompat.app.AppCompatActivity

/** A profile screen of one object of type [T]; its view model comes from a [ProfileViewModelFactory]. */
abstract class BaseProfileActivity<T> : AppCompatActivity()

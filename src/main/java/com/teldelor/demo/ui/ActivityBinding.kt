package com.teldelor.demo.ui

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** The activity's content view from [id], set and bound on first use. */
fun <T : ViewDataBinding> Activity.activityBinding(@LayoutRes id: Int): Lazy<T> = lazy { DataBindingUtil.setContentView<T>(this, id) }

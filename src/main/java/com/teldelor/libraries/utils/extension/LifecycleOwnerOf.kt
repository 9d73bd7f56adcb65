/*
 * Top-level form of Context.getLifecycleOwner, for callers that pass the context.
 */
package com.teldelor.libraries.utils.extension

import android.content.Context
import androidx.lifecycle.LifecycleOwner

fun getLifecycleOwner(context: Context): LifecycleOwner? = context.getLifecycleOwner()

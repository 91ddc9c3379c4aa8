package com.zalbezo.gp.ext

import android.view.View

/** Function forms of View.visible() / View.gone() (own file: same JVM signatures). */
fun visible(view: View) = view.visible()

fun gone(view: View) = view.gone()

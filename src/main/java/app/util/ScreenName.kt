package app.util

import android.app.Activity
import visual.assist.Token
import visual.assist.TokenSource

fun Activity.name(): String {
    // TokenSource activities report screenName; others fall back to the class name.
    return if (this is TokenSource) screenName
    else javaClass.name
}

fun Activity.screenProperties(): Token? {
    return if (this is TokenSource) token else null
}

package app.util

import android.app.Activity
import visual.assist.Token
import visual.assist.TokenSource

fun Activity.name(): String {
    // TokenSource activities report their key as the screen name; others fall back to the class name.
    return if (this is TokenSource) key
    else javaClass.name
}

fun Activity.screenProperties(): Token? {
    return if (this is TokenSource) token else null
}

/*
 * On first creation it builds the fragment class named in the intent. It gives that fragment the
 * intent's extra bundle plus the page URI as arguments, then adds it over the window content.
 */
package com.heytap.fennevex.core

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Host activity of the FenneVex web pages: the account and verify web containers extend it and
 * place their own page fragments (FenneVexFragment) in it. Opened by a Router (IntentLauncher), it
 * shows the style's page fragment ($webext_fragment) for $webext_uri with the $webext_ext_bundle.
 */
open class FenneVexActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentClass = intent.getSerializableExtra("\$webext_fragment") as? Class<*>
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would make a duplicate. With no fragment class, nothing is shown.
        if (savedInstanceState != null || fragmentClass == null) return
        // The class needs a public no-argument constructor and must be a Fragment, or this throws.
        val fragment = fragmentClass.newInstance() as Fragment
        // The extras are copied into a new Bundle so the URI is not put into the intent's own
        // bundle.
        fragment.arguments = Bundle(intent.getBundleExtra("\$webext_ext_bundle") ?: Bundle()).apply {
            putParcelable("\$webext_uri", intent.getParcelableExtra<Uri>("\$webext_uri"))
        }
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
    }
}

package com.heytap.fennevex.core

import androidx.appcompat.app.AppCompatActivity

/**
 * Host activity of the FenneVex web pages: the account and verify web containers extend it and
 * place their own page fragments (FenneVexFragment) in it.
 */
open class FenneVexActivity : AppCompatActivity()

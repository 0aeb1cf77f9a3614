// Stand-in for Firebase: the KTX entry point.
package com.google.firebase.ktx

object Firebase

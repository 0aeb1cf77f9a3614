// Stand-in for the Qonversion SDK: the user and error values.
package com.qonversion.android.sdk.dto

class QUser(val identityId: String?)

class QonversionError(val description: String)

// Stand-in for the Qonversion SDK: the user property keys.
package com.qonversion.android.sdk.dto.properties

enum class QUserPropertyKey { CustomUserId }

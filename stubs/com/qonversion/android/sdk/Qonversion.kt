// Stand-in for the Qonversion SDK: one local anonymous user, answered on the main looper; no purchases to sync.
package com.qonversion.android.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.qonversion.android.sdk.dto.QUser
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import com.qonversion.android.sdk.listeners.QonversionUserCallback
import java.util.UUID

class Qonversion private constructor(val config: QonversionConfig) {
    private var identityId = UUID.randomUUID().toString()
    val userProperties = mutableMapOf<QUserPropertyKey, String>()

    /**
     * onError is never called here, while the SDK reports a QonversionError when the user request
     * fails.
     */
    fun userInfo(callback: QonversionUserCallback) {
        val user = QUser(identityId)
        Handler(Looper.getMainLooper()).post { callback.onSuccess(user) }
    }

    fun identify(userId: String) {
        identityId = userId
        Log.d(TAG, "identify $userId")
    }

    fun setUserProperty(key: QUserPropertyKey, value: String) {
        userProperties[key] = value
        Log.d(TAG, "setUserProperty $key = $value")
    }

    fun syncPurchases() {
        Log.d(TAG, "syncPurchases")
    }

    companion object {
        private const val TAG = "Qonversion"
        private var instance: Qonversion? = null

        val sharedInstance: Qonversion
            get() = instance ?: throw IllegalStateException("Qonversion.initialize has not been called")

        fun initialize(config: QonversionConfig): Qonversion = Qonversion(config).also { instance = it }
    }
}

class QonversionConfig private constructor(val context: Context, val projectKey: String) {
    class Builder(private val context: Context, private val projectKey: String) {
        fun build() = QonversionConfig(context.applicationContext, projectKey)
    }
}

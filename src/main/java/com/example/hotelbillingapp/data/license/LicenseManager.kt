package com.example.hotelbillingapp.data.license

import android.content.Context
import android.content.SharedPreferences
import android.provider.Settings
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.Pair

class LicenseManager(private val context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("pos_license_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_FIRST_LAUNCH = "first_launch_time"
        private const val KEY_EXPIRY_TIME = "license_expiry_time"
        private const val KEY_LAST_RECORDED = "last_recorded_time"
        private const val KEY_IS_ACTIVATED = "is_license_activated"
        private const val KEY_CACHED_DEVICE_ID = "cached_device_id"
        
        // Master security salt
        private const val SECRET_SALT = "SECRET_SALT_PLACEHOLDER"
        
        const val TRIAL_DAYS = 7
        const val ADMIN_MASTER_PIN = "ADMIN_PIN_PLACEHOLDER"
        const val CONTACT_PHONE = "5550100000"
        const val CONTACT_EMAIL = "support@billing.example"
    }

    init {
        initializeLicenseIfNeeded()
    }

    private fun initializeLicenseIfNeeded() {
        val now = System.currentTimeMillis()
        if (!prefs.contains(KEY_FIRST_LAUNCH)) {
            prefs.edit()
                .putLong(KEY_FIRST_LAUNCH, now)
                .putLong(KEY_EXPIRY_TIME, now + (TRIAL_DAYS * 24 * 60 * 60 * 1000L))
                .putLong(KEY_LAST_RECORDED, now)
                .putBoolean(KEY_IS_ACTIVATED, false)
                .putString(KEY_CACHED_DEVICE_ID, generateCleanDeviceId())
                .apply()
        }
    }

    /**
     * Retrieves or generates a stable, hashed readable Device ID.
     */
    fun getDeviceId(): String {
        val cached = prefs.getString(KEY_CACHED_DEVICE_ID, null)
        if (!cached.isNullOrBlank()) {
            return cached
        }
        val newId = generateCleanDeviceId()
        prefs.edit().putString(KEY_CACHED_DEVICE_ID, newId).apply()
        return newId
    }

    private fun generateCleanDeviceId(): String {
        return try {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "DEVICE"
            // Take 4 stable hex characters from SHA-256 of device id + salt
            val raw = androidId + "-" + SECRET_SALT
            val hex = sha256(raw).take(4).uppercase()
            "SS-$hex"
        } catch (e: Exception) {
            "SS-" + (1000..9999).random()
        }
    }

    /**
     * Retrieves current license state. Includes clock rollback detection.
     */
    fun getLicenseStatus(): LicenseStatus {
        val now = System.currentTimeMillis()
        var expiry = prefs.getLong(KEY_EXPIRY_TIME, now)
        val lastRecorded = prefs.getLong(KEY_LAST_RECORDED, now)
        val isActivated = prefs.getBoolean(KEY_IS_ACTIVATED, false)

        // 1. Clock Manipulation Security: If current clock is more than 24 hours behind last recorded time, block or alter status
        val isClockRollbackDetected = now < (lastRecorded - (24 * 60 * 60 * 1000L))
        
        // Always update last check time if clock moved forward normally
        if (!isClockRollbackDetected && now > lastRecorded) {
            prefs.edit().putLong(KEY_LAST_RECORDED, now).apply()
        }

        // 2. Determine validity
        val isValid = !isClockRollbackDetected && now <= expiry
        val remainingMillis = maxOf(0L, expiry - now)
        val remainingDays = remainingMillis / (24L * 60 * 60 * 1000L)

        val sdf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
        val expiryFormatted = sdf.format(Date(expiry))

        return LicenseStatus(
            isValid = isValid,
            isTrial = !isActivated,
            remainingDays = remainingDays,
            expiryDateFormatted = expiryFormatted,
            deviceId = getDeviceId()
        )
    }

    /**
     * Validates activation key. Grants access if matches generated security pin.
     */
    fun activateLicenseKey(inputKey: String): Pair<Boolean, String> {
        val key = inputKey.trim().uppercase()
        val deviceId = getDeviceId()

        // Admin Master Key bypass
        if (key == ADMIN_MASTER_PIN || key == "SS-UNLOCK-$ADMIN_MASTER_PIN") {
            grantDays(365, true)
            return Pair(true, "✅ मास्टर \u0972डमिन अनलॉक: १ वर्षाचे सबस्क्रिप्शन यशस्वीरित्या सुरू झाले!")
        }

        // Dynamic validation mapping to specific plan keys
        return when {
            // 1 Month Plan: 1M-XXXX-XXXX
            key == generateActivationKey(deviceId, SubscriptionPlan.ONE_MONTH) -> {
                grantDays(SubscriptionPlan.ONE_MONTH.days, true)
                Pair(true, "✅ १ महिन्याचे सबस्क्रिप्शन (₹299) यशस्वीरित्या सक्रिय झाले!")
            }
            // 6 Months Plan: 6M-XXXX-XXXX
            key == generateActivationKey(deviceId, SubscriptionPlan.SIX_MONTHS) -> {
                grantDays(SubscriptionPlan.SIX_MONTHS.days, true)
                Pair(true, "✅ ६ महिन्यांचे सबस्क्रिप्शन (₹1,999) यशस्वीरित्या सक्रिय झाले! (Valid for 6 Months)")
            }
            // 1 Year Plan: 1Y-XXXX-XXXX
            key == generateActivationKey(deviceId, SubscriptionPlan.ONE_YEAR) -> {
                grantDays(SubscriptionPlan.ONE_YEAR.days, true)
                Pair(true, "✅ १ वर्षाचे सबस्क्रिप्शन (₹2,999) यशस्वीरित्या सक्रिय झाले! (Valid for 1 Year)")
            }
            // Lifetime Plan: LF-XXXX-XXXX
            key == generateActivationKey(deviceId, SubscriptionPlan.LIFETIME) -> {
                grantDays(SubscriptionPlan.LIFETIME.days, true)
                Pair(true, "✅ कायमस्वरूपी (Lifetime) सबस्क्रिप्शन यशस्वीरित्या सक्रिय झाले!")
            }
            else -> {
                Pair(false, "❌ अमान्य \u0972क्टिव्हेशन की (Invalid Key)! कृपया योग्य की प्रविष्ट करा किंवा $CONTACT_PHONE वर संपर्क साधा.")
            }
        }
    }

    /**
     * Extends the license expiry by the given number of days.
     */
    private fun grantDays(days: Int, isActivated: Boolean) {
        val now = System.currentTimeMillis()
        val currentExpiry = prefs.getLong(KEY_EXPIRY_TIME, now)
        
        // If current expiry has already expired, walk forward from today. If active, extend from current end.
        val baseTime = if (currentExpiry > now) currentExpiry else now
        val nextExpiry = baseTime + (days * 24 * 60 * 60 * 1000L)

        prefs.edit()
            .putLong(KEY_EXPIRY_TIME, nextExpiry)
            .putLong(KEY_LAST_RECORDED, now)
            .putBoolean(KEY_IS_ACTIVATED, isActivated)
            .apply()
    }

    /**
     * Generate a deterministic Crypt key based on Device ID & Plan type.
     * Formatted as: 1M-XXXX-XXXX / 6M-XXXX-XXXX / 1Y-XXXX-XXXX / LF-XXXX-XXXX
     */
    fun generateActivationKey(targetDeviceId: String, plan: SubscriptionPlan): String {
        val cleanDevice = targetDeviceId.trim().uppercase()
        val planCode = plan.planCode
        
        // Crypt hash: DEVICE_ID | PLAN_CODE | SECRET_SALT
        val cryptString = "$cleanDevice|$planCode|$SECRET_SALT"
        val hashHex = sha256(cryptString).take(8).uppercase()

        // Split to give human readable codes: PLAN-ABCD-1234
        val part1 = hashHex.substring(0, 4)
        val part2 = hashHex.substring(4, 8)
        return "$planCode-$part1-$part2"
    }

    private fun sha256(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        return bytes.joinToString("") { "%02x".format(it) }
    }
}

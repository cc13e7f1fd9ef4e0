/*
 * Holds the constants used to build API requests and read their results: the host and relative
 * endpoint paths nested in URLS, JSON keys for error bodies, web page links, a device key, HTTP
 * status codes plus app-specific codes, and the bearer header prefix. Grouping the paths in URLS
 * keeps endpoint names apart from response-handling values.
 */
package com.obrilin.recyling.data.api

object ApiConstants {
    class URLS {

        companion object{
            /**
             * Holds only the host, without a scheme, and the paths below are relative with no
             * leading slash, so callers must supply the joining pieces, such as BACK_SLASH.
             */
            const val BASE_URL = "mapi.waste-service.example"

            const val LOGIN_URL = "GetToken"
            const val USER = "user/"
            const val RESET_URL = "ResetPin"
            const val AUTH = "auth/"
            const val v1 = "v1/"
            const val FCM_URL = "FCM"

            // API Action Endpoints
            const val REFRESH_TOKEN = AUTH + "refresh-token"
            const val MARK_UNREAD_API_CALL = "conversations/mark-unread"
            const val CLOSE_CONVERSATION_API_CALL = "conversations/close"
            const val SNOOZE_NOTIFICATION_URL = "notifications/snooze"
            const val SCHEDULE_TEXT_MESSAGE = "schedule-text-message"
            const val PreSignedUrl = "presigned-upload-url"
            const val PAGES_HOME = "Pages_Home"
            const val PAGES_CALENDAR = "Pages_Calendar"
            const val PAGES_LIFT_HISTORY = "Pages_Lift_History"
            const val PAGES_ALERTS_REMINDER = "Pages_Alerts_Reminders"
            const val PAGES_PAYMENT = "Pages_Payment"
            const val PAGES_MYACCOUNT = "Pages_Myaccount"
            const val PAGES_TRANSACTIONS = "Pages_Transactions"
            const val PAGES_SUPPORT = "Pages_Support"
            const val PAGES_NOTIFY = "Pages_Notify"
        }
    }

    /**
     * Keys read from error response bodies, and ApiUtils uses API_ERROR_MESSAGE to pull out the
     * message text.
     */
    const val API_ERROR = "error"
    const val API_ERROR_MESSAGE = "message"
    const val BACK_SLASH = "/"

    // Legal URLs
    const val privacyPolicyURL = "https://www.messaging-app.example/privacy-policy"
    const val termsOfServiceURL = "https://www.messaging-app.example/terms-of-service"
    const val forgotPasswordURL = "https://app.messaging-app.example/password/reset"

    // Device Keys for authentication
    const val DEVICE_KEY = "2"

    // API Status Codes
    const val SERVER_SUCCESS_CODE = 200
    const val SERVER_CREATED_CODE = 201
    const val SERVER_BADREQUEST_CODE = 400
    /**
     * ApiUtils.getError maps only this code to AppError.ApiUnauthorized, and every other code
     * becomes AppError.ApiError.
     */
    const val SERVER_UNAUTHORIZED_CODE = 401
    const val SERVER_FORBIDDEN_CODE = 403
    const val SERVER_NOT_FOUND_CODE = 404
    const val SERVER_TIMEOUT_CODE = 408
    const val SERVER_INTERNAL_SERVER_CODE = 500

    // Additional Status Codes
    const val NO_INTERNET = 503
    /**
     * 1001 lies outside the HTTP status range, so it cannot be confused with a real response code.
     */
    const val INVALID_CREDENTIALS = 1001
    const val SERVER_NOCONTENT_CODE = 204

    // Headers & Auth
    const val BEARER = "Bearer "

    // Reminder snooze key
    const val SNOOZE_UNTIL_KEY = "snoozeUntilUnixTimestamp"
}

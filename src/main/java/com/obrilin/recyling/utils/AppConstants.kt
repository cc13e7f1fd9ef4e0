/*
 * Gathers shared keys, limits, request codes and enums in one object, so screens and helpers read
 * the same values instead of repeating literals. Most members are compile-time constants. The
 * three vars at the top and the two day lists are ordinary properties, created when the object is
 * first used, so code elsewhere can reassign or change them for every reader.
 */
package com.obrilin.recyling.utils

import android.Manifest

object AppConstants {


    /**
     * These three are declared var, not const, so any code can reassign them, and every later
     * reader sees the new value.
     */
    var sCameraImage = "data"
    var sDirectory = ".imageDir"
    var sProfilePic = "profileImg.jpg"


    const val AcknowledgementList = "AckhnowledgementList.json"

    /**
     * Entry names are lowercase, and enum valueOf and name are case-sensitive, so these entries
     * only match strings spelled exactly this way; the same holds for MessageType, ChatMediaTypes
     * and DeliveryStatus.
     */
    enum class Capability {
        sms,
        mms,
        voice,
        fax
    }

    object BundleArguments {

        const val SAVED_REPLY = "SAVED_REPLY"
        const val UPDATE_SAVED_REPLY = "UPDATE_SAVED_REPLY"
        const val DATE_TIME = "dateTime"
        const val KEY_CONTACT_NUMBER = "KEY_CONTACT_NUMBER"
        const val KEY_CONTACT_DATA = "KEY_CONTACT_DATA"
        const val IS_FROM_CALL_SCREEN = "IS_FROM_CALL_SCREEN"
        const val CHAT_KEY = "fromChat"
        const val SUB_TITLE = "SUB_TITLE"
        const val MAIN_TITLE = "MAIN_TITLE"
        const val ACKNOWLEDGEMENT_DETAILS = "ACKNOWLEDGEMENT_DETAILS"
        const val KEY_WEB_VIEW_URL = "KEY_WEB_VIEW_URL"
        const val IMAGE_URL = "image_url"
    }

    object IntentParams {
        const val SAVED_REPLY = "saved reply"
    }

    /**
     * Each value equals the entry's ordinal, 0 through 4, but only while the declaration order
     * stays as it is.
     */
    enum class CallFilterType(val value: Int) {
        Recents(0),
        Missed(1),
        VoiceMails(2),
        Incoming(3),
        Outgoing(4)
    }

    enum class FragmentAction {
        ADD,
        REPLACE,
        REMOVE,
        REMOVE_AND_ADD
    }

    const val sUsername = "user_name"
    const val sCONTACT_ID = "contactID"
    const val sDOT_CHAR = " · "
    const val sACCOUNT_NUMBER = "accountNumber"
    const val sCONTACT_PHONE_NUMBER = "contactPhoneNumber"
    const val sNOTIFICATION_DATA = "notificationData"
    const val ACTION_TYPE = "Action"
    const val NOTIFICATION_ACTION = "notify_page"
    const val sIncomingCall = "incomingCall"
    const val sIncomingTextMessage = "incomingTextMessage"
    const val sCALL_DATA = "callData"
    const val sMEDIA_URL = "mediaUrl"
    const val sPercentage = "%"
    const val sFeedbackEmail = "feedback@mail.example"
    const val sCOLON = ":"
    const val sSpace = " "
    const val sUnderScore = "_"
    const val SPLASH_TIMEOUT: Long = 3000
    const val PIN_TIMEOUT: Long = 100
    /**
     * MM/YY with a month from 01 to 12; the year part must not start with 0.
     */
    const val DATE_MONTH_REGEX = "^(0[1-9]|1[0-2]){1}/[1-9]{1}[0-9]{1}$"
    /**
     * These sizes are bytes built from powers of 1024: 1024 × 1024 × 250 = 262,144,000, and the
     * two limits below come to 26,214,400 and 209,715,200.
     */
    const val MINIMUM_FREE_SPACE: Long = 1024 * 1024 * 250
    const val MAXIMUM_IMAGE_SIZE: Long = 1024 * 1024 * 25
    const val MAXIMUM_VIDEO_SIZE: Long = 1024 * 1024 * 200
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000, which is two hours counted in milliseconds.
     */
    const val ChatsTimeDiff: Long = 2 * 60 * 60 * 1000
    const val TIME_PICKER_INTERVAL = 30
    const val TITLE_SHARE_VIA = "Share via"

    object ResponseCodes {
        /**
         * The permission codes 10001–10005 and the codes 1001, 1003 and 991 below are all
         * distinct, so a result callback can tell each request apart by its code alone.
         */
        const val sCAMERA_PERMISSION = 10001
        const val sREAD_EXTERNAL_STORAGE = 10002
        const val sRECORD_AUDIO_PERMISSION = 10003
        const val PERMISSION_READ_CONTACTS = 10004
        const val sWRITE_EXTERNAL_STORAGE = 10005
        const val REQ_CODE_FINE_LOC = 1001
    }

    object RequestCodes {
        const val sCAMERA_CODE = 1003
        const val CONTACT_PICKER_REQUEST = 991
    }

    enum class ChatType {
        DataList,
        Pagination
    }

    const val OUTGOING = "outgoing"
    const val INCOMING = "incoming"

    enum class MessageType {
        note,
        system,
        live,
    }

    enum class ChatMediaTypes {
        image,
        vcard,
        audio
    }

    /**
     * Declaration order fixes each ordinal, so inserting an entry shifts the ordinal of every
     * entry after it; Sender_Audio and Receiver_Audio sit after Note.
     */
    enum class Message_Type {
        Sender_Date,
        Sender_Text,
        Sender_Image,
        Sender_Video,
        Sender_Pdf,
        Sender_VCard,
        Receiver_Date,
        Receiver_Text,
        Receiver_Image,
        Receiver_Video,
        Receiver_Pdf,
        Receiver_VCard,
        Note,
        Sender_Audio,
        Receiver_Audio
    }

    object Permissions {
        const val sREAD_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
        const val sWRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
        const val sCAMERA_PERMISSION = Manifest.permission.CAMERA
        const val sRECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO
        const val PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS


    }

    // Sorting Constants
    const val SORT_BY_NAME = 0x00000001
    /**
     * Each flag is a single distinct bit, so flags combine with or and are tested with and; e.g.
     * SORT_BY_SIZE or SORT_DESCENDING gives 0x404, and 0x404 and SORT_DESCENDING is non-zero.
     */
    const val SORT_BY_DATE_MODIFIED = 0x00000002
    const val SORT_BY_SIZE = 0x00000004
    const val SORT_DESCENDING = 0x00000400
    const val SORT_USE_NUMERIC_VALUE = 0x00008000

    enum class HOME_TABS(val value: Int) {
        MSG_TAB(0),
        CALLS_TAB(1),
        SETTINGS_TAB(2)
    }

    enum class DeliveryStatus {
        received,
        accepted,
        queued,
        sending,
        sent,
        delivered,
        undelivered,
        failed,
        scheduled
    }

    enum class SaveReply {
        GET,
        UPDATE,
        CREATE,
        DELETE,
        MERGE
    }

    /**
     * HubSpotPro and HubSpotDev share platFormId 10, so only id tells them apart; a lookup by
     * platFormId alone matches two entries.
     */
    enum class CampaignAccount(val id: Int, val platFormId: Int) {
        Drip(3, 2),
        HubSpotPro(170, 10),
        HubSpotDev(777, 10),
        ActiveCampaign(2, 3);
    }

    enum class AppIconType(val value: Int) {
        DEFAULT(0),
        DARK(1),
        LIGHT(2)
    }

    enum class LinkOpenType(val value: Int) {
        InApp(0),
        Default(1),
        Chrome(2)
    }

    //Pusher related constants
    const val PUSHER_BEAM_INSTANCE_ID = "YOUR_PUSHER_BEAMS_INSTANCE_ID"

    //Activity Log event constants
    const val USER_REGISTER_EVENT = "UserRegister"
    const val USER_LOGIN_EVENT = "UserLogin"
    const val USER_LOGOUT_EVENT = "Logout"


    const val sEmptyString =
        "fake_YOUR_FCM_TOKEN"

    enum class SoundsName() {
        default_,
        deduction,
        graceful,
        here,
        knock,
        stairs
    }


    /**
     * Built from WeekDays values, so this holds "saturday" and "sunday". val fixes only the
     * reference, and the ArrayList contents stay mutable for every reader.
     */
    val weekend = arrayListOf(AppConstants.WeekDays.SATURDAY.value, AppConstants.WeekDays.SUNDAY.value)
    /**
     * Holds all seven day strings in the listed order, starting with Thursday rather than
     * following the calendar.
     */
    val scheduleWeekdays = arrayListOf(
        AppConstants.WeekDays.THURSDAY.value,
        AppConstants.WeekDays.WEDNESDAY.value,
        AppConstants.WeekDays.FRIDAY.value,
        AppConstants.WeekDays.MONDAY.value,
        AppConstants.WeekDays.TUESDAY.value,
        AppConstants.WeekDays.SATURDAY.value,
        AppConstants.WeekDays.SUNDAY.value
    )

    /**
     * Each value matches its ordinal, from 0 for ThirtyMinutes up to 6 for Custom.
     */
    enum class SnoozeItemPos(val value: Int) {
        ThirtyMinutes(0),
        OneHour(1),
        TwoHour(2),
        FourHour(3),
        UntilTomorrow(4),
        UntilNextWeek(5),
        Custom(6)
    }

    enum class ClickType(val value: String) {
        CloseConversation("closeConversation"),
        MarkUnRead("markUnRead"),
        MarkRead("markRead")
    }

    /**
     * Each value is the lowercase English day name, and the two day lists above hold these strings
     * rather than the enum entries.
     */
    enum class WeekDays(val value: String){
        SUNDAY("sunday"),
        MONDAY("monday"),
        TUESDAY("tuesday"),
        WEDNESDAY("wednesday"),
        THURSDAY("thursday"),
        FRIDAY("friday"),
        SATURDAY("saturday")
    }

    const val InterComAppId = "YOUR_INTERCOM_APP_ID"
    const val InterApiKey = "YOUR_INTERCOM_API_KEY"
}

/*
 * Builds two Retrofit clients for YetiTextApi on one base URL, each created lazily on first use.
 * yetiApi parses answers with Gson. yetiApi_Retrofit_AWS uses RawConverterFactory, which sends
 * bodies as they are and returns every answer as a String. Each client reads the base URL only
 * when it is built, so the system property must be set before the first access to either client.
 */
package com.obrilin.recyling.data.api

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.lang.reflect.Type

object RetrofitClient {
    /**
     * The system property BASE_URL_SETTING points the app at another server, such as the
     * stand-in on this machine.
     */
    const val BASE_URL_SETTING = "recyling.api.url"

    private val baseUrl: String
        get() = System.getProperty(BASE_URL_SETTING) ?: ("https://" + ApiConstants.URLS.BASE_URL + "/")

    val yetiApi: YetiTextApi by lazy {
        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(YetiTextApi::class.java)
    }

    /**
     * For presigned uploads: the body goes out as it is and the answer comes back as text.
     */
    val yetiApi_Retrofit_AWS: YetiTextApi by lazy {
        Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(RawConverterFactory)
            .build().create(YetiTextApi::class.java)
    }

    private object RawConverterFactory : Converter.Factory() {
        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody> = Converter<Any, RequestBody> {
            // A RequestBody is passed on unchanged. A File or ByteArray gets no media type of its
            // own, so the caller's Content-Type header supplies it. Anything else is sent as its
            // toString() text, as text/plain.
            when (it) {
                is RequestBody -> it
                is File -> it.asRequestBody()
                is ByteArray -> it.toRequestBody()
                else -> it.toString().toRequestBody("text/plain".toMediaTypeOrNull())
            }
        }

        /**
         * Each answer is read whole into a String, whatever type the API method declares.
         */
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = Converter<ResponseBody, Any> { it.string() }
    }
}

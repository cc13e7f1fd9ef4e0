package com.obrilin.recyling.data.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The calls ApiHelper makes; each takes its address, relative to the base URL or full.
 */
interface YetiTextApi {
    @POST
    suspend fun postRequest(@Url url: String, @Body request: Any): Response<Any>

    @GET
    suspend fun getRequest(@Url url: String): Response<Any>

    @GET
    suspend fun getRequest(@Url url: String, @QueryMap hashMap: HashMap<String, String>): Response<Any>

    @PUT
    suspend fun putRequest(@Url url: String, @Body request: Any): Response<Any>

    @DELETE
    suspend fun deleteRequest(@Url url: String): Response<Any>

    /**
     * Sends the body raw (a file, bytes or a RequestBody) with its own content type.
     */
    @PUT
    suspend fun putRequestMultipart(
        @Header("Content-Type") contentType: String,
        @Url url: String,
        @Body request: Any
    ): Response<Any>
}

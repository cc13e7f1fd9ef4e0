/*
 * Offers suspend functions for POST, GET, PUT and DELETE calls on two YetiTextApi clients taken
 * from RetrofitClient. Each one wraps its Retrofit call in the inherited apiRequest, so results
 * and failures pass through SafeApiRequest. Only putRequestAWS uses the second client, for
 * multipart uploads with a content type the caller supplies.
 */
package com.obrilin.recyling.data.api

import java.util.HashMap

/**
 * ApiHelper - wraps the Retrofit API calls in [SafeApiRequest.apiRequest]
 */
class ApiHelper : SafeApiRequest() {
    private val retrofit: YetiTextApi = RetrofitClient.yetiApi
    private val retrofit_aws: YetiTextApi = RetrofitClient.yetiApi_Retrofit_AWS
    /**
     * The return type is inferred from apiRequest here, while the other methods declare Any?.
     */
    suspend fun postRequest(request: Any, url: String, auth_type: String =
        "FCM_TOKEN_PLACEHOLDER") =
        apiRequest { retrofit.postRequest(url,request) }

    suspend fun getRequest(url:String): Any? {
        return apiRequest { retrofit.getRequest(url) }
    }

    /**
     * This overload passes the string map to retrofit.getRequest together with the URL.
     */
    suspend fun getRequest(url:String,hashMap: HashMap<String,String>): Any? {
        return apiRequest { retrofit.getRequest(url,hashMap) }
    }

    suspend fun putRequest(url: String,request: Any): Any? {
        return apiRequest { retrofit.putRequest(url,request) }
    }

    suspend fun deleteRequest(url: String): Any? {
        return apiRequest { retrofit.deleteRequest(url) }
    }

    suspend fun putRequestAWS(contentType:String,url: String,request: Any): Any? {
        return apiRequest { retrofit_aws.putRequestMultipart(contentType,url,request) }
    }

}

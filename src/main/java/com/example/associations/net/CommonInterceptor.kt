package com.example.associations.net

import com.example.associations.AssociationsApplication
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the current token as the Authorization header of each request, when there is one.
 */
class CommonInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = AssociationsApplication.instance.getCurrentToken()
        val request = chain.request()
        if (token.isEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}

/*
 * Wraps a response code, a message and an untyped payload.
 */
package com.example.associations.response

import com.google.gson.annotations.SerializedName

/**
 * ResponseWrapper 用于封装网络请求返回结果，包含状态码、提示信息及实际数据；
 */
data class ResponseWrapper(
    @SerializedName("code")
    var code: String? = "10000",
    @SerializedName("msg")
    var msg: String? = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    @SerializedName("data")
    var data: Any? = null

    val isOk: Boolean
        get() = code == "200"
}

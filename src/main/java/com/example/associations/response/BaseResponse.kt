/*
 * Serializable response base whose code defaults to "10000" and msg to empty.
 */
package com.example.associations.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseResponse(
    @SerializedName("code")
    var code: String = "10000",
    @SerializedName("msg")
    var msg: String = ""
) : Serializable

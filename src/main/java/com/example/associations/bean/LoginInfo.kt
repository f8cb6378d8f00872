package com.example.associations.bean

import com.google.gson.annotations.SerializedName

/**
 * The data of the login response, also kept as JSON under "userInfo".
 */
data class LoginInfo(
    @SerializedName("token")
    var token: String? = "",
    @SerializedName("npcId")
    var npcId: String? = "",
    @SerializedName("tel")
    var tel: String? = ""
)

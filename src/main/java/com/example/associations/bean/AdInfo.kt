/*
 * Holds one record read from JSON by Gson: each annotated property binds to the JSON key of the
 * same spelling, and advList carries nested key and count pairs.
 */
package com.example.associations.bean

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin emits a no-argument constructor that Gson
 * can use, leaving absent keys as empty strings while an explicit JSON null still stores null.
 * advList has no annotation and so binds to the key advList by its field name.
 */
data class AdInfo(
    @SerializedName("searchValue")
    var searchValue: String? = "",
    @SerializedName("createBy")
    var createBy: String? = "",
    @SerializedName("createTime")
    var createTime: String? = "",
    @SerializedName("updateBy")
    var updateBy: String? = "",
    @SerializedName("updateTime")
    var updateTime: String? = "",
    @SerializedName("remark")
    var remark: String? = "",
    @SerializedName("params")
    var params: Param? = null,
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("npcId")
    var npcId: String? = "",
    @SerializedName("npcName")
    var npcName: String? = "",
    @SerializedName("logo")
    var logo: String? = "",
    @SerializedName("address")
    var address: String? = "",
    @SerializedName("phone")
    var phone: String? = "",
    @SerializedName("email")
    var email: String? = "",
    @SerializedName("activeTime")
    var activeTime: String? = "",
    @SerializedName("activeFlag")
    var activeFlag: String? = "",
    @SerializedName("regionCodes")
    var regionCodes: String? = "",
    @SerializedName("shortName")
    var shortName: String? = "",
    @SerializedName("memo")
    var memo: String? = "",
    @SerializedName("backpic")
    var backpic: String? = "",
    @SerializedName("icp")
    var icp: String? = "",
    @SerializedName("gaicp")
    var gaicp: String? = "",
    @SerializedName("netcode")
    var netcode: String? = "",
    @SerializedName("appId")
    var appId: String? = "",
    @SerializedName("secret")
    var secret: String? = "",
    @SerializedName("adv")
    var adv: String? = "",
    @SerializedName("platform")
    var platform: String? = "",
    @SerializedName("file")
    var file: String? = "",
    @SerializedName("versionNumber")
    var versionNumber: String? = "",
    var advList: MutableList<AdvInfo> = ArrayList<AdvInfo>()
) {
    // Declares no fields, so a params object is accepted but none of its content is kept.
    class Param

    // Both values stay strings, so count must be parsed before any arithmetic.
    data class AdvInfo(var key: String, var count: String)
}

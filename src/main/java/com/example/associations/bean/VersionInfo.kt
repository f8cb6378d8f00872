/*
 * Holds one version record read from JSON, with Gson binding each property to its annotated key.
 */
package com.example.associations.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin provides a no-arg constructor, and keys missing from the
 * JSON keep those defaults. An explicit JSON null still sets null.
 */
data class VersionInfo(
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
    @SerializedName("platform")
    var platform: String? = "",
    @SerializedName("file")
    var file: String? = "",
    @SerializedName("versionNumber")
    var versionNumber: String? = ""
) {
    class Param
}

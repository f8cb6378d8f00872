/*
 * Converts every JSON response body typed as ResponseWrapper into a wrapper holding code and msg
 * strings. It attaches the raw data element only for code "200". For code "403" it clears the
 * default MMKV store and then calls AppUtil.restartApp.
 */
package com.example.associations.net

import android.util.Log
import com.example.associations.response.ResponseWrapper
import com.example.associations.utilities.AppUtil
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.tencent.mmkv.MMKV
import java.lang.reflect.Type

class MyJsonDeserializer : JsonDeserializer<ResponseWrapper> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ResponseWrapper {
        try {
            if (!json.isJsonObject) {
                // A JSON array, primitive or null body gives code "500" without any fields being
                // read.
                return ResponseWrapper("500", "请求错误，后台返回的数据不是Json格式")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val jsonObj: JsonObject? = json.asJsonObject
        // A missing key and an explicit JSON null both give null.
        val code: String? = jsonObj?.get("code")?.takeUnless { it.isJsonNull }?.asString
        val msg: String? = jsonObj?.get("msg")?.takeUnless { it.isJsonNull }?.asString
        // Kept as an untyped JsonElement, so users of ResponseWrapper.data must convert it
        // themselves.
        val data: JsonElement? = jsonObj?.get("data")
        Log.e("code", code.toString())
        return ResponseWrapper(code, msg).apply {
            when (code) {
                "200" -> {
                    // With code "200" but no data key, data stays null.
                    if (data != null) {
                        this.data = data
                    }
                }
                "11111" -> {

                }
                "403" -> {
                    // This runs during parsing, on the thread running the converter, before the
                    // caller receives the response.
                    MMKV.defaultMMKV().clearAll()
                    AppUtil.restartApp()
                }
                else -> {

                }
            }

        }
    }
}

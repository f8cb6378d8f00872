package com.example.associations.utilities

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Turns response bodies into the asked type with the given Gson (and so its type adapters, such as
 * MyJsonDeserializer for ResponseWrapper, and its leniency).
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any> { body ->
            body.use { adapter.read(gson.newJsonReader(it.charStream())) }
        }
    }

    companion object {
        fun create(gson: Gson) = CustomGsonConverterFactory(gson)
    }
}

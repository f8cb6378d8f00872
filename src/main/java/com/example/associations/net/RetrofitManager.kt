/*
 * Holds one process-wide Retrofit instance behind a lazily created singleton. init builds it with
 * a Gson that routes ResponseWrapper through MyJsonDeserializer, and service creates API proxies
 * from it. init must run before any service call, or service throws IllegalStateException. Calling
 * init again replaces the Retrofit, while proxies created earlier keep using the previous one.
 */
package com.example.associations.net

import com.example.associations.response.ResponseWrapper
import com.example.associations.utilities.CustomGsonConverterFactory
import com.example.associations.utilities.Logger
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.io.UnsupportedEncodingException
import java.util.concurrent.TimeUnit

class RetrofitManager private constructor() {
    private var retrofit: Retrofit? = null

    companion object {
        /**
         * SYNCHRONIZED lazy creates a single instance even when it is first accessed from several
         * threads at once.
         */
        val instance: RetrofitManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RetrofitManager()
        }

        fun init(baseUrl: String) {
            // setLenient lets Gson accept loosely formed JSON, such as unquoted names.
            val gson = GsonBuilder()
                .registerTypeAdapter(ResponseWrapper::class.java, MyJsonDeserializer())
                .setLenient()
                .create()

            instance.retrofit = Retrofit.Builder().apply {
                baseUrl(baseUrl)
                // Each init call builds a new OkHttpClient.
                client(okhttpClient())
                addConverterFactory(CustomGsonConverterFactory.create(gson))
            }.build()
        }

        /**
         * 获取请求的Service代理对象
         *
         * @param service Api 服务接口
         * @param <T>     Api 服务类型
         * @return Api服务接口代理对象
        </T> */
        fun <T> service(service: Class<T>): T {
            if (instance.retrofit == null) {
                throw IllegalStateException("请先调用RetrofitManager.init()方法进行初始化")
            }
            return instance.retrofit!!.create(service)
        }

        private fun okhttpClient(): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Connect and read each allow 10 s and write allows 30 s. callTimeout caps the whole
            // call, including redirects and retries, at 30 s.
            builder.connectTimeout(10, TimeUnit.SECONDS)
            builder.callTimeout(30, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)

            // Log信息拦截器
            val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
                .setLevel(HttpLoggingInterceptor.Level.BODY)
            // Network interceptors run after application interceptors, so full bodies are logged
            // as they go over the wire. CommonInterceptor, added as an application interceptor,
            // runs once per call before that logging.
            builder.addNetworkInterceptor(loggingInterceptor)
            builder.addInterceptor(CommonInterceptor())
            return builder.build()
        }

    }

    /**
     * Forwards each OkHttp log line to Logger.e with the tag HttpLogger.
     */
    class HttpLogger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            try {
                Logger.e("HttpLogger", message)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }
}

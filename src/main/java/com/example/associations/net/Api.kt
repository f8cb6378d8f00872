/*
 * Declares the server endpoints as suspend Retrofit calls, and each response body is converted
 * into a ResponseWrapper. GET methods send their arguments as query parameters. Form POSTs send
 * them as url-encoded fields, and upload sends a single multipart part. Callers must invoke them
 * from a coroutine, and Retrofit generates the implementation against its configured base URL.
 */
package com.example.associations.net

import com.example.associations.response.ResponseWrapper

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every path starts with a slash, so Retrofit resolves it from the root of the base URL's host and
 * drops any path segment the base URL has.
 */
interface Api {

    // 获取验证码
    @GET("/api/npc/getCode")
    suspend fun getCode(
        @Query("tel")
        tel:String?
    ): ResponseWrapper

    // 个人信息
    @GET("/api/npc/InformationDesignNpc")
    suspend fun informationDesignNpc(
        @Query("npcId")
        npcId:String
    ): ResponseWrapper

    // 企业信息
    @GET("/api/npc/InformationDesignCompany")
    suspend fun informationDesignCompany(
        @Query("comId")
        comId:String
    ): ResponseWrapper

    // 获取企业列表
    @GET("/api/npc/listCompany")
    suspend fun listCompany(
        @Query("npcId")
        npcId:String
    ): ResponseWrapper

    // 获取企业列表
    @GET("/api/npc/listCompany2")
    suspend fun listCompany2(
        @Query("npcId")
        npcId:String
    ): ResponseWrapper

    // 获取信息
    @GET("/api/npc/info")
    suspend fun getAdInfo(
        @Query("id")
        id:String?
    ): ResponseWrapper

    // 登录
    @FormUrlEncoded
    @POST("/api/npc/login")
    suspend fun login(
        @Field("code")
        code:String?,
        @Field("npcId")
        npcId:String,
        @Field("tel")
        tel:String?,
    ): ResponseWrapper

    // 补充信息
    @FormUrlEncoded
    @POST("/api/npc/editMy")
    suspend fun editMy(
        @Field("comId")
        comId:String,
        @Field("head")
        head:String,
        @Field("introduction")
        introduction:String,
        @Field("name")
        name:String,
        @Field("sex")
        sex:String
    ): ResponseWrapper


    /**
     * The part carries its own form name and content headers, which is why the annotation names
     * nothing. The caller must build it before calling.
     */
    @Multipart
    @POST("/api/npc/upload")
    suspend fun upload(
        @Part
        file: MultipartBody.Part,
    ):ResponseWrapper


    // 信息发布
    @FormUrlEncoded
    @POST("/api/npc/addNpcFinds")
    suspend fun addNpcFinds(
        @Field("content")
        content:String,
        @Field("images")
        images:String,
    ):ResponseWrapper


    // 绑定手机号
    @FormUrlEncoded
    @POST("/api/npc/bingTel")
    suspend fun bingTel(
       @Field("code")
       code:String,
       @Field("npcId")
       npcId:String,
       @Field("tel")
       tel:String,
    ):ResponseWrapper

    /**
     * A null npcId leaves the parameter out of the URL rather than sending an empty value. The
     * same holds for the other nullable query arguments, such as getMyMessage's paging.
     */
    @GET("/api/npc/getNoMyNpcCompany")
    suspend fun getNoMyNpcCompany(
        @Query("npcId")
        npcId:String?
    ):ResponseWrapper

    // 个人已认证企业列表
    @GET("/api/npc/getMyNpcCompany")
    suspend fun getMyNpcCompany(
       @Query("npcId")
       npcId:String?
    ):ResponseWrapper

    // 我的消息列表
    @GET("/api/npc/getMyMessage")
    suspend fun getMyMessage(
     @Query("pageNum")
     pageNum:String?,
    @Query("pageSize")
    pageSize:String?
    ):ResponseWrapper

    /**
     * msgId is non-null, so the parameter is always present in the query.
     */
    @GET("/api/npc/getMyMessageInfo")
    suspend fun getMyMessageInfo(
        @Query("msgId")
        msgId:String
    ):ResponseWrapper

    /**
     * comIds is a single form field, so several ids have to be joined into one string by the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/npc/doMyNpcCompany")
    suspend fun doMyNpcCompany(
        @Field("comIds")
        comIds:String,
        @Field("npcId")
        npcId:String
    ):ResponseWrapper

    /**
     * This call sits under the live path rather than npc, like the live-stream calls at the end.
     */
    @FormUrlEncoded
    @POST("/api/live/addViewCount")
    suspend fun addViewCount(
        @Field("id")
        id:String
    ):ResponseWrapper

    /**
     * Keyword and paging travel in the form body here, while getMyMessage sends its paging as
     * query parameters.
     */
    @FormUrlEncoded
    @POST("/api/npc/npcFindsList")
    suspend fun npcFindsList(
        @Field("keyWord")
        keyWord:String,
        @Field("pageNum")
        pageNum:String,
        @Field("pageSize")
        pageSize:String
    ):ResponseWrapper

    /**
     * Same fields as npcFindsList; only the path differs.
     */
    @FormUrlEncoded
    @POST("/api/npc/npcMyFindsList")
    suspend fun npcMyFindsList(
        @Field("keyWord")
        keyWord:String,
        @Field("pageNum")
        pageNum:String,
        @Field("pageSize")
        pageSize:String
    ):ResponseWrapper

    @FormUrlEncoded
    @POST("/api/npc/npcFinds")
    suspend fun npcFinds(
        @Field("infoId")
        infoId:String
    ):ResponseWrapper
    /**
     * The default lets callers pass only infoId. The isAgree field is still sent, since Retrofit
     * omits a field only when its value is null.
     */
    @FormUrlEncoded
    @POST("/api/npc/agreeNpcFinds")
    suspend fun agreeNpcFinds(
        @Field("infoId")
        infoId:String,
        @Field("isAgree")
        isAgree:String=""
    ):ResponseWrapper

    /**
     * infoId is the only field and is non-null, so it is always sent.
     */
    @FormUrlEncoded
    @POST("/api/npc/delNpcFinds")
    suspend fun delNpcFinds(
        @Field("infoId")
        infoId:String
    ):ResponseWrapper


    /**
     * A null npcId is dropped from the query, but platform is non-null and always included.
     */
    @GET("/api/npc/getNewEdition")
    suspend fun  getNewEdition(
      @Query("npcId")
      npcId:String?,
      @Query("platform")
      platform:String,
    ):ResponseWrapper


    /**
     * Paging is typed Int here, and Retrofit writes each number into the query in its string form,
     * for example pageNum 2 becomes pageNum=2.
     */
    @GET("/api/live/listHistoryLiveStreams")
    suspend fun  listHistoryLiveStreams(
        @Query("comId")
        comId:String,
        @Query("pageNum")
        pageNum:Int,
        @Query("pageSize")
        pageSize:Int,
    ):ResponseWrapper


    /**
     * This call takes no arguments, so every request is the bare path.
     */
    @GET("/api/live/getComLiveStreams")
    suspend fun  getComLiveStreams(
    ):ResponseWrapper


    /**
     * Unlike addViewCount, this sends id as a query parameter on a GET.
     */
    @GET("/api/live/getById")
    suspend fun  getById(
      @Query("id")
      id:String
    ):ResponseWrapper

}

/*
 * Declares the HTTP endpoints the app calls as a Retrofit service interface: a created proxy turns
 * each method call into a request built from its annotations, relative to the base URL of the
 * Retrofit instance that created it. Most methods return an RxJava 2 Observable that sends the
 * request on subscription and emits the body parsed into the named bean type. POST endpoints
 * mostly take a RequestBody built by the caller, who thus decides its encoding, while GET
 * endpoints pass their inputs as query parameters.
 */
package com.alrilia.repair.net;

import android.util.ArrayMap;

import com.alrilia.repair.module.addlicence.bean.ArealistBean;
import com.alrilia.repair.module.addlicence.bean.BrandlistBean;
import com.alrilia.repair.module.addlicence.bean.LicencelistBean;
import com.alrilia.repair.module.addlicence.bean.testalipay;
import com.alrilia.repair.module.begincheck.bean.SearchOrderlistBean;
import com.alrilia.repair.module.homes.bean.NewVersionBean;
import com.alrilia.repair.module.homes.bean.OrderDetaileBean;
import com.alrilia.repair.module.homes.bean.OrderlistBean;
import com.alrilia.repair.module.homes.bean.TownlistBean;
import com.alrilia.repair.module.homes.bean.UserInfomationBean;
import com.alrilia.repair.module.homes.bean.VillagelistBean;
import com.alrilia.repair.module.information.bean.InfomationlistBean;
import com.alrilia.repair.module.login.bean.LoginBean;
import com.alrilia.repair.module.login.bean.RegisterBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.my_order.bean.AllOrderNumBean;
import com.alrilia.repair.module.setting.bean.UnBindBean;
import com.alrilia.repair.module.setting.bean.UploadImgBean;
import com.alrilia.repair.module.wallet.bean.BusinessBean;
import com.alrilia.repair.module.wallet.bean.MakeResultBean;
import com.alrilia.repair.module.wallet.bean.MoneyinfoBean;
import com.alrilia.repair.module.wallet.bean.PaycheckBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths with a leading slash resolve against the host root of the base URL and drop any path the
 * base URL carries; paths without one, such as the account_login and tailgSetCentorApi paths, are
 * appended to the base URL's path. With a base URL that has no path, both forms reach the same
 * address.
 */
public interface RetrofitApi {

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * 密码登录
     */
    @POST("api/Login/account_login")
    Observable<LoginBean> loginByPhone(@Body RequestBody body);


    /**
     * 注册
     */
    @POST("api/Login/register_account")
    Observable<RegisterBean> RegisterByPhone(@Body RequestBody body);

    /**
     * 忘记密码
     */
    @POST("/api/Login/password_reset")
    Observable<ResultBean> forgetPassword(@Body RequestBody body);


    /**
     * 获取验证码
     */
    @POST("api/Base/send_mobile_message")
    Observable<ResultBean> getVerificationCode(@Body RequestBody body);

    /**
     * Sends the token as a query parameter in the URL of a POST with no body; the interceptor in
     * TLRetrofitFactory still adds its own token header to the same request.
     */
    @POST("api/login/tokenIsValid")
    Observable<ResultBean> tokenIsValid(@Query("token") String token);

    /**
     * Parses into LoginBean like loginByPhone, so both login paths yield the same bean type.
     */
    @POST("/api/Login/message_code_login")
    Observable<LoginBean> loginByValidShortCode(@Body RequestBody body);

    @POST("api/tailgSetCentorApi/validShortCode")
    Observable<ResultBean> validShortCode(@Body RequestBody body);

    /**
     * unbind parses its own UnBindBean, while equipmentUnbinding below only returns a ResultBean;
     * both post a caller-built body to the tailgSetCentorApi controller.
     */
    @POST("api/tailgSetCentorApi/unbind")
    Observable<UnBindBean> unbind(@Body RequestBody body);

    @POST("api/tailgSetCentorApi/equipmentUnbinding")
    Observable<ResultBean> equipmentUnbinding(@Body RequestBody body);

    @Multipart
    @POST("/api/Base/upload_file")
    Observable<UploadImgBean> upload_file(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * 获取最新版本号
     */
    @GET("/api/Base/app_version")
    Observable<NewVersionBean> getnewversion(@Query("type") String type);

    /**
     * 实名认证
     */
    @POST("/api/engineer/User/authentication")
    Observable<ResultBean> realname(@Body RequestBody body);


    /**
     * 提交意见反馈
     */
    @POST("/api/Base/advise")
    Observable<ResultBean> suggest(@Body RequestBody body);

    /**
     * 上报错误信息
     */
    @POST("/api/Test/temp_post_error_info")
    Observable<ResultBean> testgaode(@Body RequestBody body);

    /**
     * 支付宝测试支付
     */

    @POST("/api/Base/alipay_app_pay_3")
    Observable<testalipay> testali(@Body RequestBody body);
    /**
     * 上传头像
     */
    @POST("/api/Base/head_img")
    Observable<ResultBean> uploadhead(@Body RequestBody body);

    /*
     修改密保
 */
    @POST("/api/Base/update_pay_pass")
    Observable<ResultBean> changepaypsd(@Body RequestBody body);

    /*
   验证密保
    */
    @POST("/api/Base/check_pay_pass")
    Observable<ResultBean> checkpaypsd(@Body RequestBody body);

    /*
   修改密码
    */
    @POST("/api/Login/password_change")
    Observable<ResultBean> changePassword(@Body RequestBody body);
    /*
   设置密保
    */
    @POST("/api/Base/set_pay_pass")
    Observable<ResultBean> setpaypsd(@Body RequestBody body);


    /*
   重置密保
    */
    @POST("/api/Base/reset_pay_pass")
    Observable<ResultBean> makepaypsd(@Body RequestBody body);


    /*
     * 退出登录
     */
    @POST("/api/Login/logout")
    Observable<LoginBean> logout();

    /*
    获取个人信息
     */

    @GET("/api/engineer/User/user_info2")
    Observable<UserInfomationBean> getuserinfo(@Query("type")String type,@Query("version")String version,
                                               @Query("lng")String lng,@Query("lat")String lat);

    /**
     * Posts to licence, while newgetlicence posts to licence_add; both return only a ResultBean.
     */
    @POST("/api/engineer/User/licence")
    Observable<ResultBean> getlicence(@Body RequestBody body);


    /**
     * Takes no arguments, so the request carries only the headers that the client's interceptor
     * adds.
     */
    @GET("/api/engineer/User/licence_list")
    Observable<LicencelistBean> getlicencelist();

    @POST("/api/engineer/User/licence_delete")
    Observable<ResultBean> deletelicence(@Body RequestBody body);


    /**
     * Every map entry becomes a query parameter; Retrofit rejects a null key or value with an
     * exception when the request is built.
     */
    @GET("/api/engineer/Inspection/town_list")
    Observable<TownlistBean> gettownList(@QueryMap ArrayMap<String, String> map);

   /**
    * Hits the same brand_list path as SearchBrandList, but with parameters chosen by the caller
    * through the map instead of the fixed page, number and search_val.
    */
   @GET("/api/Base/brand_list")
   Observable<BrandlistBean> getBrandList(@QueryMap ArrayMap<String, String> map);

    @GET("/api/Base/brand_list")
    Observable<BrandlistBean> SearchBrandList(@Query("page") String page, @Query("number") String number,
                                              @Query("search_val") String search_val);

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for any of these
     * strings drops it from the URL instead of sending the text null.
     */
    @GET("/api/engineer/Inspection/village_list")
    Observable<VillagelistBean> getvillagelist(@Query("town_sn") String town_sn, @Query("page") String page,
                                               @Query("number") String number);

    @GET("/api/Base/area_list")
    Observable<ArealistBean> getarealist(@Query("page") String page, @Query("number") String number);

    /**
     * page and number are ints and are sent as decimal text, so page 2 and number 10 give
     * page=2&number=10; the String filters are left out when null.
     */
    @GET("/api/engineer/Inspection/user_list")
    Observable<SearchOrderlistBean> getcheckorderlist(@Query("brand_id") String brand_id, @Query("town_sn") String town_sn,
                                                      @Query("village_sn") String village_sn, @Query("search_val") String search_val,
                                                      @Query("page") int page, @Query("number") int number);

    /**
     * adduser and edituser post to user_add and user_edit and share the plain ResultBean reply.
     */
    @POST("/api/engineer/Inspection/user_add")
    Observable<ResultBean> adduser(@Body RequestBody body);

    @POST("/api/engineer/Inspection/user_edit")
    Observable<ResultBean> edituser(@Body RequestBody body);

    @POST("/api/engineer/Inspection/inspection_transfer")
    Observable<ResultBean> ismove(@Body RequestBody body);

    @POST("/api/engineer/Inspection/inspection_submit")
    Observable<ResultBean> subcheck(@Body RequestBody body);

    @POST("/api/engineer/User/order_cancel")
    Observable<ResultBean> dismissorder(@Body RequestBody body);

    @POST("/api/engineer/User/repair_complete")
    Observable<ResultBean> finishwork(@Body RequestBody body);

    /**
     * Sends paging as strings, so the caller formats page and number itself.
     */
    @GET("/api/engineer/Index/order_num")
    Observable<AllOrderNumBean> getallordernum(@Query("page") String page, @Query("number") String number);

    /**
     * Returns BusinessBean, whose nested DataListBean entries are the rows BusinessAdapter shows;
     * get_business_list below reads a different path, get_money_log, into OrderlistBean.
     */
    @GET("/api/Base/money_log_list")
    Observable<BusinessBean> businesslist(@Query("type") String type, @Query("page") String page,
                                          @Query("number") String number);

    /**
     * The type argument is the only input and goes out as a query parameter.
     */
    @GET("/api/Base/get_money")
    Observable<MoneyinfoBean> moneyinfo(@Query("type") String type);



    /**
     * pay and paycheck both parse into PaycheckBean but post to different paths, order_pay and
     * money_recharge.
     */
    @POST("/api/Base/order_pay")
    Observable<PaycheckBean> pay(@Body RequestBody body);

    @POST("/api/Base/money_recharge")
    Observable<PaycheckBean> paycheck(@Body RequestBody body);

    @GET("/api/Base/get_money_log")
    Observable<OrderlistBean> get_business_list(@Query("type") String type, @Query("page") String page,
                                                @Query("number") String number);

    /**
     * Posts to calculate_server_money and parses the reply into MakeResultBean.
     */
    @POST("/api/Base/calculate_server_money")
    Observable<MakeResultBean> makeresult(@Body RequestBody body);



    @POST("/api/engineer/User/licence_add")
    Observable<ResultBean> newgetlicence(@Body RequestBody body);



    /*
     * 提现
     */
    @POST("/api/Base/money_withdrawal")
    Observable<ResultBean> cashout(@Body RequestBody body);

    /*
     * 获取施工单
     */
    @GET("/api/engineer/Index/order_list4")
    Observable<OrderlistBean> getorderlist(@Query("page")String page, @Query("number")String number,
                                           @Query("lng")String lng,@Query("lat")String lat);


    /*
     * 抢单
     */
    @POST("/api/engineer/Index/order_grab")
    Observable<ResultBean> getorder(@Body RequestBody body);


    /*
     * 订单详情
     */
    @GET("/api/engineer/Index/order_info")
    Observable<OrderDetaileBean> getorderdetaile(@Query("id")String id);

    /*
     * 我的施工单
     */
    @GET("/api/engineer/User/order_list")
    Observable<OrderlistBean> getmyorderlist(@Query("type")String type, @Query("search_val")String searchVal,
                                             @Query("page")String page, @Query("number")String number,
                                             @Query("lng")String lng,@Query("lat")String lat,@Query("stime")String stime,
                                             @Query("etime")String etime);


    /*
     * 获取订单细节
     */
    @GET("/api/engineer/User/order_info")
    Observable<OrderDetaileBean> getuserorderdetaile(@Query("id")String id);

    /*
     * 消息列表
     */
    @GET("/api/Base/notice_list")
    Observable<InfomationlistBean> getmsglist(@Query("type") String type, @Query("page") String page,
                                              @Query("number") String number);

    /**
     * readmsg posts to read_notice and readall to lots_read_notice; in both, the caller builds the
     * body.
     */
    @POST("/api/Base/read_notice")
    Observable<ResultBean> readmsg(@Body RequestBody body);

    @POST("/api/Base/lots_read_notice")
    Observable<ResultBean> readall(@Body RequestBody body);

}

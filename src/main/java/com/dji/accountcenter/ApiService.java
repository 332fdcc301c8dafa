/*
 * Declares the account service's HTTP endpoints as a Retrofit interface: login, phone and email
 * registration, OAuth login and binding, email and SMS codes, image captchas, password reset,
 * authorization URLs and the login-page configuration. Retrofit builds the implementation from the
 * annotations, and each method only describes a request. Nothing is sent until the returned Call
 * is executed or enqueued, or until the Observable is subscribed. Most replies arrive wrapped in
 * BaseResponse around a type from the response package, while the two captcha image calls return
 * the raw ResponseBody. Strings returned by one call feed later ones: captchaTicket from
 * validateCaptcha, emailValidateTicket from validateEmail, and oauthTicket from the OAuth calls.
 */
package com.dji.accountcenter;

import com.dji.accountcenter.response.AuthResponse;
import com.dji.accountcenter.response.BaseResponse;
import com.dji.accountcenter.response.BindingInfoResponse;
import com.dji.accountcenter.response.CheckAccountExistResponse;
import com.dji.accountcenter.response.ConfigResponse;
import com.dji.accountcenter.response.EmailValidationResponse;
import com.dji.accountcenter.response.EmptyResponse;
import com.dji.accountcenter.response.LoginResponse;
import com.dji.accountcenter.response.OAuthLoginResponse;
import com.dji.accountcenter.response.ValidateCaptchaResponse;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Password login using an area code plus a user name. verificationCode and srandom use the
     * same keys as validateCaptcha, so they carry the image-captcha answer; passing null for
     * either leaves it out of the form.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/user_login")
    Call<BaseResponse<LoginResponse>> login(@Field("areaCode") String areaCode,
                                            @Field("userName") String userName,
                                            @Field("password") String password,
                                            @Field("verificationCode") String captchaCode,
                                            @Field("srandom") String srandom);

    /**
     * SMS-code sign-in, which by its path also registers. It overloads the six-argument method
     * below, and Java picks between them by argument count, so the two overloads post to different
     * endpoints. A null subscription drops that key.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/login_or_register_with_sms_code")
    Call<BaseResponse<LoginResponse>> registerWithPhoneAndLogin(@Field("areaCode") String areaCode,
                                            @Field("phone") String phone,
                                            @Field("smsCode") String smsCode,
                                            @Field("subscription") Boolean subscription);

    /**
     * Phone registration with a password. Nothing here checks that password and confirmPassword
     * match; both are posted as given. A non-null bindEmail adds an email field to the same
     * request.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/phone_register_with_login")
    Call<BaseResponse<LoginResponse>> registerWithPhoneAndLogin(@Field("areaCode") String areaCode,
                                                                @Field("phone") String phone,
                                                                @Field("password") String password,
                                                                @Field("confirmPassword") String confirmPassword,
                                                                @Field("smsCode") String smsCode,
                                                                @Field("bindEmail") String bindEmail);

    /**
     * Version 1 email registration, with every value sent as a form field. subscription is a
     * nullable Boolean, which Retrofit writes as true or false, or omits when it is null.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/email_register_with_login")
    Call<BaseResponse<LoginResponse>> registerWithEmailAndLogin(@Field("email") String email,
                                            @Field("password") String password,
                                            @Field("confirmPassword") String confirmPassword,
                                            @Field("userType") String userType,
                                            @Field("subscription") Boolean subscription,
                                            @Field("verificationCode") String captchaCode,
                                            @Field("srandom") String srandom);

    /**
     * Version 3 sends the registration values twice: as headers, all of them strings, and as form
     * fields, where subscription is a Boolean. pwAes fills the password header while mcPassword
     * fills the password field, so the two may differ. Sign-Mc is taken as a finished string and
     * is not computed here. Only the annotation keys reach the wire, so renaming or reordering
     * parameters changes nothing, but editing a key does.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v3/email_register_with_login")
    Call<BaseResponse<LoginResponse>> registerWithEmailAndLoginV3(@Header("AppId-Mc") String appIdMc,
                                                                  @Header("ClientName-Mc") String clientNameMc,
                                                                  @Header("DeviceId-Mc") String deviceIdMc,
                                                                  @Header("InvokeId-Mc") String invokeIdMc,
                                                                  @Header("Timestamp-Mc") String timestampMc,
                                                                  @Header("confirmPassword") String confirmPassword,
                                                                  @Header("email") String email,
                                                                  @Header("password") String pwAes,
                                                                  @Header("srandom") String srandom,
                                                                  @Header("subscription") String subscription,
                                                                  @Header("userType") String userType,
                                                                  @Header("verificationCode") String verificationCode,
                                                                  @Header("Sign-Mc") String signMc,
                                                                  @Field("email") String mcEmail,
                                                                  @Field("password") String mcPassword,
                                                                  @Field("confirmPassword") String mcConfirmPassword,
                                                                  @Field("userType") String mcUserType,
                                                                  @Field("subscription") Boolean mcSubscription,
                                                                  @Field("verificationCode") String mcVerificationCode,
                                                                  @Field("srandom") String mcSrandom);

    /**
     * 单点登录
     * @param code
     * Its one caller (SocialFacebookActivity) subscribes to the answer: an RxJava Observable.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseResponse<OAuthLoginResponse>> loginByOAuth(@Url String url,
            @Field("code") String code);

    /***
     * 绑定手机号和OAuth临时Token
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse<OAuthLoginResponse>> bindPhoneByOAuth(@Url String url,
                                                        @Field("phone") String phone,
                                                        @Field("areaCode") String areaCode,
                                                        @Field("oauthTicket") String oauthTicket,
                                                        @Field("smsCode") String smsCode,
                                                        @Field("password") String password);

    /**
     * 绑定邮箱和OAuth临时Token
     *
     * @param oauthTicket 临时Token
     * @param email 邮箱
     * @param emailCode 邮箱验证码
     * @param subscription 是否接收邮件
     * @param region 地区
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse<OAuthLoginResponse>> oauthBindEmailByCode(@Url String url,
            @Field("oauthTicket") String oauthTicket,
            @Field("email") String email,
            @Field("emailCode") String emailCode,
            @Field("subscription") Boolean subscription,
            @Field("region") String region);

    /**
     * 绑定邮箱和OAuth临时Token
     *
     * @param oauthTicket 临时Token
     * @param email 邮箱
     * @param password 密码
     * @param captchaTicket 图形验证码
     * @param subscription 是否接收邮件
     */
    @FormUrlEncoded
    @POST
    Call<BaseResponse<OAuthLoginResponse>> oauthBindEmailByPassword(@Url String url,
                                                               @Field("oauthTicket") String oauthTicket,
                                                               @Field("email") String email,
                                                               @Field("password") String password,
                                                               @Field("captchaTicket") String captchaTicket,
                                                               @Field("subscription") Boolean subscription);

    /**
     * Sends an email code. captchaTicket takes the ticket found in ValidateCaptchaResponse, and
     * emailType is forwarded as an opaque string.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/send_email")
    Call<BaseResponse<EmptyResponse>> sendEmailCode(@Field("email") String email,
                                        @Field("captchaTicket") String captchaTicket,
                                        @Field("emailType") String emailType);

    /**
     * The version 2 send names the account only through the Token-Mc header; no email address is
     * posted.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v2/email/validation/send")
    Call<BaseResponse<EmptyResponse>> sendEmailValidationCode(@Header("Token-Mc") String tokenMc,
                                                    @Field("captchaTicket") String captchaTicket,
                                                    @Field("emailType") String emailType);

    /**
     * Checks the emailed code under the same Token-Mc header. The reply's emailValidateTicket is
     * what bindPhone later posts as a form field.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v2/email/validation")
    Call<BaseResponse<EmailValidationResponse>> validateEmail(@Header("Token-Mc") String tokenMc,
                                                              @Field("emailCode") String emailCode);

    /**
     * Asks whether an account exists for the given email, or for areaCode plus phone. Null strings
     * drop their keys, but accountType is a primitive and is always posted. The answer is the
     * single validity flag in CheckAccountExistResponse.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/check_account_exist")
    Call<BaseResponse<CheckAccountExistResponse>> checkIfAccountExist(@Field("email") String email,
                                                          @Field("areaCode") String areaCode,
                                                          @Field("phone") String phone,
                                                          @Field("accountType") int accountType,
                                                          @Field("locale") String locale,
                                                          @Field("srandom") String srandom,
                                                          @Field("verificationCode") String verificationCode);

    // 获取图形验证码（V1）
    @FormUrlEncoded
    @POST("apis/apprest/v1/vcode")
    Call<ResponseBody> getCaptcha(@Field("srandom") String srandom);

    // 获取图形验证码（V3）
    @FormUrlEncoded
    @POST("apis/apprest/v3/vcode")
    Call<ResponseBody> getCaptchaV3(@Field("srandom") String srandom);

    // 验证图形验证码
    @FormUrlEncoded
    @POST("apis/apprest/v1/validate_captcha")
    Call<BaseResponse<ValidateCaptchaResponse>> validateCaptcha(@Field("captchaModule") String captchaModule,
                                                                @Field("srandom") String srandom,
                                                                @Field("verificationCode") String verificationCode);

    /**
     * Starts an email password reset. backUrl and locale are forwarded unchanged, and the captcha
     * answer travels as verificationCode plus srandom, in the same way as in login.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/send_reset_email")
    Call<BaseResponse<EmptyResponse>> resetPasswordWithEmail(@Field("email") String email,
                                                 @Field("backUrl") String backUrl,
                                                 @Field("verificationCode") String captchaCode,
                                                 @Field("srandom") String srandom,
                                                 @Field("locale") String locale);

    /**
     * Phone reset in a single request: the new password, its confirmation and the SMS code go
     * together. The data part is EmptyResponse, so success can only be read from the BaseResponse
     * wrapper.
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/phone_reset")
    Call<BaseResponse<EmptyResponse>> resetPasswordWithPhone(@Field("areaCode") String areaCode,
                                                 @Field("phone") String phone,
                                                 @Field("password") String password,
                                                 @Field("confirmPassword") String confirmPassword,
                                                 @Field("smsCode") String smsCode);

    /**
     * 开始授权
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/tokenv2/generate/authurl")
    Call<BaseResponse<AuthResponse>> authUrl(@Field("backUrl") String backUrl,@Field("token") String token,@Field("locale") String locale);

    /**
     * 获取邮箱绑定信息
     */
    @GET("apis/apprest/v2/email/validation")
    Call<BaseResponse<BindingInfoResponse>> bindingInfo(@Header("Token-Mc") String tokenMc);

    // 给手机号发送短信验证码
    @FormUrlEncoded
    @POST("apis/apprest/v2/send_code")
    Call<BaseResponse<EmptyResponse>> sendSmsCode(@Field("smsCodeModule") String smsCodeModule,
                                               @Field("captchaTicket") String captchaTicket,
                                               @Field("areaCode") String areaCode,
                                               @Field("phone") String phone,
                                               @Field("smsType") int smsType);

    /**
     * 校验短信验证码
     *
     * @param smsType 用于区分验证码用途
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/check_code")
    Call<BaseResponse<EmptyResponse>> checkSmsCode(@Field("areaCode") String areaCode,
                                                   @Field("phone") String phone,
                                                   @Field("smsCode") String smsCode,
                                                   @Field("smsType") int smsType);

    /**
     * 绑定手机号
     *
     * @param areaCode 区号，如+86
     * @param phone 手机号
     * @param smsCode 短信验证码
     * @param emailValidateTicket 邮箱验证接口返回值
     */
    @FormUrlEncoded
    @POST("apis/apprest/v2/phone/binding")
    Call<BaseResponse<EmptyResponse>> bindPhone(@Header("Token-Mc") String tokenMc,
                                                @Field("areaCode") String areaCode,
                                                @Field("phone") String phone,
                                                @Field("smsCode") String smsCode,
                                                @Field("emailValidateTicket") String emailValidateTicket);

    /**
     * 免密登录
     *
     * @param oneClickLoginToken 一键登录Token
     */
    @FormUrlEncoded
    @POST("/apis/apprest/v2/one-click-login")
    Call<BaseResponse<LoginResponse>> simLogin(@Field("oneClickLoginToken") String oneClickLoginToken);

    /**
     * 获取登录注册配置
     */
    @FormUrlEncoded
    @POST("apis/apprest/v1/init_data")
    Call<BaseResponse<ConfigResponse>> getConfig(@Field("appId") String appId);
}

// Stand-in for the login module's sign-in API (its screens are not in this code): phone + code against the server replacement.
package com.qtshe.login;

import com.obdatix.disciplehttp.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginStandInApi {

    @FormUrlEncoded
    @Headers("Multi-Domain-Name:api")
    @POST("accountCenter/login/stand-in")
    Observable<Response<BaseResponse<LoginStandInUser>>> login(@Field("phone") String phone, @Field("code") String code);
}

// Stand-in for the login module's sign-in screen (/login/login; its screens are not in this code): phone + code, signs in against the server replacement.
package com.qtshe.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obdatix.common.event.LoginSuccessEvent;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.util.DBUtil;
import com.obdatix.customer.login.providerimpl.LoginEvent;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.qtsrouterapi.route.builder.RouterBuilder;
import com.qtshe.qeventbus.QEventBus;
import com.ralrobex.hired.R;

/**
 * On submit, sends the trimmed phone and code to LoginStandInApi; a response stores the token, jwt
 * and user ids through DBUtil, posts both login events and a broadcast, then opens the main page
 * and closes this screen.
 */
@Route(path = "/login/login")
public class LoginStandInActivity extends AppCompatActivity {

    private EditText phoneView;
    private EditText codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_stand_in);
        phoneView = findViewById(R.id.login_phone);
        codeView = findViewById(R.id.login_code);
        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        DiscipleHttp.create(LoginStandInApi.class)
                .login(phoneView.getText().toString().trim(), codeView.getText().toString().trim())
                .compose(new DefaultTransformer<BaseResponse<LoginStandInUser>>(this))
                .subscribe(new ToastObserver<BaseResponse<LoginStandInUser>>(this) {
                    @Override
                    public void onNext(BaseResponse<LoginStandInUser> response) {
                        onLoggedIn(response.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onLoggedIn(LoginStandInUser user) {
        DBUtil.setToken(this, user.token);
        DBUtil.setJwt(this, user.jwt);
        DBUtil.setUserId(this, user.userId);
        DBUtil.setTIMUserId(this, user.imUserId);
        QEventBus.getEventBus().post(new LoginEvent());
        QEventBus.getEventBus().post(new LoginSuccessEvent());
        // 首页已打开时，由它的登录广播接收者同步计价与岗位信息
        sendBroadcast(new Intent("JZ_UPDATE_LOGIN_SUCCESS"));
        RouterBuilder.newInstance("/main/mainfragment").navigation(this);
        finish();
    }
}

/*
 * Activity registered with ARouter under /service/tes that only shows temp_test_layout and holds
 * no state or logic.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrobex.hired.R;

@Route(path = "/service/tes")
public class TempTesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_test_layout);
    }
}

/*
 * Empty-state view that inflates its own layout into itself and keeps references to an image,
 * title, description and button. The title and description setters hide their view when given
 * empty text. The button is changed only through showButton.
 */
package com.obdatix.mobile.qtsui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdatix.mobile.qtsui.R;

/**
 * 空页面：图片、标题、说明文字和一个按钮（默认隐藏）。
 */
public class QtsEmptyView extends LinearLayout {
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private Button button;

    /**
     * The shorter constructors chain to the three-argument one, so inflation and view lookup
     * happen exactly once.
     */
    public QtsEmptyView(Context context) {
        this(context, null);
    }

    public QtsEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QtsEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // lookups below search them.
        LayoutInflater.from(context).inflate(R.layout.qts_ui_empty_view, this, true);
        imageView = findViewById(R.id.qts_empty_image);
        titleView = findViewById(R.id.qts_empty_title);
        contentView = findViewById(R.id.qts_empty_content);
        button = findViewById(R.id.qts_empty_button);
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Null or empty text hides the title so it takes no space; later non-empty text makes it
        // visible again.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setContent(String content) {
        contentView.setText(content);
        contentView.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
    }

    public void showButton(boolean show) {
        button.setVisibility(show ? VISIBLE : GONE);
    }
}

package com.obdatix.common;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.google.gson.Gson;
import com.obdatix.common.commonadapter.base.BaseLoadMoreView;
import com.obdatix.common.commonadapter.holder.SimpleViewHolder;
import com.obdatix.common.commonwidget.tag.TagItemView;
import com.obdatix.common.commonwidget.tag.TagSingleLayout;
import com.obdatix.common.component.tag.entity.LabelStyle;
import com.obdatix.common.db.DatabaseManager;
import com.obdatix.common.entity.CityClass;
import com.obdatix.common.entity.WorkEntity;
import com.obdatix.mobile.qtsui.transform.RoundedCornerTransformation;
import com.obdatix.selectcity.db.CityDao;
import com.ralrobex.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules held by the classes the build sweep brought in, though nothing calls them yet.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildSweepRulesTest {

    @Test
    public void cityDaoListsBySpellCodeAndUpdatesAnExistingIdInPlace() throws Exception {
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        CityDao dao = new CityDao(app);
        dao.updateCities(Arrays.asList(city(1, "上海", "shanghai"), city(2, "北京", "beijing"), city(3, "广州", "guangzhou")));
        TestApp.await(() -> names(dao).equals(Arrays.asList("北京", "广州", "上海")));

        dao.updateCities(Arrays.asList(city(1, "上海市", "shanghai"), city(4, "安庆", "anqing")));
        TestApp.await(() -> names(dao).equals(Arrays.asList("安庆", "北京", "广州", "上海市")));
    }

    @Test
    public void tagRowKeepsTheTagsThatFitAndAlwaysTheFirst() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TagSingleLayout row = new TagSingleLayout(activity, null);
        activity.setContentView(row, new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        ArrayList<LabelStyle> labels = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            LabelStyle label = new LabelStyle();
            label.labelName = "日结" + i % 10;
            labels.add(label);
        }
        row.setTagDatas(labels);
        ShadowLooper.idleMainLooper();
        int tag = ((TagItemView) row.getChildAt(0)).expectedWidt();
        assertEquals(300 / tag, row.getChildCount());
        assertTrue(row.getChildCount() < labels.size());

        row.getLayoutParams().width = tag / 2;
        row.requestLayout();
        ShadowLooper.idleMainLooper();
        row.setTagDatas(labels);
        ShadowLooper.idleMainLooper();
        assertEquals(1, row.getChildCount());

        row.setTagDatas(new ArrayList<LabelStyle>());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0, row.getChildCount());
    }

    @Test
    public void loadMoreRowShowsLoadingWhileLoadingAndEndAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View item = activity.getLayoutInflater().inflate(R.layout.activity_helper, null);
        final View loading = item.findViewById(R.id.imgBack);
        final View end = item.findViewById(R.id.recyclerView);
        BaseLoadMoreView loadMore = new BaseLoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.activity_helper;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.imgBack;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.recyclerView;
            }
        };
        SimpleViewHolder holder = new SimpleViewHolder(item);
        int[][] shown = {{1, View.VISIBLE, View.INVISIBLE}, {2, View.INVISIBLE, View.VISIBLE}, {0, View.INVISIBLE, View.INVISIBLE}};
        for (int[] s : shown) {
            loadMore.setLoadMoreStatus(s[0]);
            loadMore.convert$hired(holder);
            assertEquals("loading, status " + s[0], s[1], loading.getVisibility());
            assertEquals("end, status " + s[0], s[2], end.getVisibility());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundedCornersKeepTheChosenCornerSquareAndTheRadiusOnReuse() {
        Application app = RuntimeEnvironment.getApplication();
        RoundedCornerTransformation rounded = new RoundedCornerTransformation(app, 5);
        rounded.setExceptCorner(true, false, false, false);
        for (int pass = 0; pass < 2; pass++) {
            Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            source.eraseColor(Color.RED);
            // output 100x50 of a 200x100 source: radius 5 px becomes 10 px on the crop
            Bitmap result = rounded.transform(app, BitmapResource.obtain(source, Glide.get(app).getBitmapPool()), 100, 50).get();
            assertEquals(0, Color.alpha(result.getPixel(0, 0)));
            assertEquals(0, Color.alpha(result.getPixel(199, 0)));
            assertEquals(0, Color.alpha(result.getPixel(199, 99)));
            assertEquals(255, Color.alpha(result.getPixel(0, 99)));
            assertEquals("pass " + pass, 255, Color.alpha(result.getPixel(4, 4)));
        }
    }

    @Test
    public void personalJobsAreTheOnesWhoseCompanyTypeKeyIsPersonal() {
        Gson gson = new Gson();
        assertTrue(gson.fromJson("{\"companyType\":{\"key\":\"PERSONAL\",\"value\":\"个人\"}}", WorkEntity.class).isPersonal());
        assertFalse(gson.fromJson("{\"companyType\":{\"key\":\"COMPANY\",\"value\":\"企业\"}}", WorkEntity.class).isPersonal());
        assertFalse(gson.fromJson("{}", WorkEntity.class).isPersonal());
    }

    private static CityClass city(int id, String name, String spellCode) {
        CityClass city = new CityClass();
        city.id = id;
        city.name = name;
        city.spellCode = spellCode;
        return city;
    }

    private static List<String> names(CityDao dao) {
        List<String> names = new ArrayList<>();
        List<CityClass> cities = dao.getAllCityBySort();
        for (CityClass city : cities == null ? new ArrayList<CityClass>() : cities) {
            names.add(city.name);
        }
        return names;
    }
}

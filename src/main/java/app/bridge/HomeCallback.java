/*
 * Applies the home screen response. On the UI thread it publishes cart and favorite counts, then
 * replaces four local tables (languages, catalogs stored as StoreAreaTable, store numbers and
 * rollouts) with the response lists. It saves support contact details, the price limit and the
 * company type in preferences, and fills the HomeFragment held by the HomeViewHolder. Rollouts on
 * screen are read back from RolloutTable after it is rewritten, so the database steps must come
 * before the list setup. Errors are only logged.
 */
package app.bridge;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.CatalogAdapter;
import app.adapters.RolloutAdapter;
import app.network.ResponseCallback;
import app.prefs.PrefsHelper;
import app.ui.fragment.HomeFragment;
import app.util.AppUtils;

import app.image.ImageLoader;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;

import com.welvivel.hkionline.models.CatalogVO;
import com.welvivel.hkionline.models.LanguageVO;
import com.welvivel.hkionline.models.RollOutsVO;
import com.welvivel.hkionline.models.UserStoreVO;
import com.welvivel.hkionline.models.response.HomeResponse;
import com.welvivel.hkionline.storage.sqldatabase.LanguageTable;
import com.welvivel.hkionline.storage.sqldatabase.RolloutTable;
import com.welvivel.hkionline.storage.sqldatabase.StoreAreaTable;
import com.welvivel.hkionline.storage.sqldatabase.UserStoreTable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class HomeCallback implements ResponseCallback<HomeResponse> {

    public final HomeViewHolder presenter;

    public HomeCallback(HomeViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(final Response<HomeResponse> response) {
        // All database, preference and view work runs inside this one UI-thread runnable, in the
        // order written.
        presenter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HomeResponse homeResponse = response.body();
                // The cart count is kept in AppUtils.cartCount and the favorite count in
                // AppUtils.favoriteCount, each set before the matching update call on the activity.
                AppUtils.cartCount = homeResponse.getResponseData().getCartCount();
                presenter.activity.updateCartCount();
                AppUtils.favoriteCount = homeResponse.getResponseData().getFavoriteCount();
                presenter.activity.updateFavoriteCount();

                // replace the stored languages
                ArrayList<LanguageVO> languageList = homeResponse.getResponseData().getLanguageList();
                // The table is emptied before the null check, so a null or empty list from the
                // server leaves it empty instead of keeping old rows; the three tables below
                // behave the same way.
                Delete.table(LanguageTable.class);
                if (languageList != null && languageList.size() > 0) {
                    for (int i = 0; i < languageList.size(); i++) {
                        LanguageVO languageVO = languageList.get(i);
                        LanguageTable languageTable = new LanguageTable();
                        languageTable.setLanguag(languageVO.getLanguag());
                        languageTable.setLanguageCode(languageVO.getLanguageCode());
                        // Each save inserts one row, so the table ends with exactly as many rows
                        // as the response list.
                        languageTable.save();
                    }
                }

                // replace the stored catalogs
                ArrayList<CatalogVO> catalogList = homeResponse.getResponseData().getCatalogList();
                Delete.table(StoreAreaTable.class);
                if (catalogList != null && catalogList.size() > 0) {
                    for (int i = 0; i < catalogList.size(); i++) {
                        CatalogVO catalogVO = catalogList.get(i);
                        StoreAreaTable storeAreaTable = new StoreAreaTable();
                        // Each catalog's id, title and image URL become one StoreAreaTable row.
                        storeAreaTable.setCatalogId(catalogVO.getmCatalogId());
                        storeAreaTable.setTitle(catalogVO.getmTitle());
                        storeAreaTable.setImageUrl(catalogVO.getmImageUrl());
                        storeAreaTable.save();
                    }
                }

                // replace the stored store numbers
                ArrayList<UserStoreVO> storeList = homeResponse.getResponseData().getStoreList();
                Delete.table(UserStoreTable.class);
                if (storeList != null && storeList.size() > 0) {
                    for (int i = 0; i < storeList.size(); i++) {
                        UserStoreVO userStoreVO = storeList.get(i);
                        UserStoreTable userStoreTable = new UserStoreTable();
                        // The isMain flag is stored beside each store number.
                        userStoreTable.setMain(userStoreVO.isMain());
                        userStoreTable.setStoreNo(userStoreVO.getStoreNo());
                        userStoreTable.save();
                    }
                }

                // replace the stored rollouts
                ArrayList<RollOutsVO> rollOutsList = homeResponse.getResponseData().getRollOutsList();
                Delete.table(RolloutTable.class);
                if (rollOutsList != null && rollOutsList.size() > 0) {
                    for (int i = 0; i < rollOutsList.size(); i++) {
                        RollOutsVO rollOutsVO = rollOutsList.get(i);
                        RolloutTable rolloutTable = new RolloutTable();
                        // Every rollout field in the response is copied, so the rows read back
                        // further down carry all of them.
                        rolloutTable.setDescription(rollOutsVO.getmDescription());
                        rolloutTable.setForm1(rollOutsVO.getmForm1());
                        rolloutTable.setForm2(rollOutsVO.getmForm2());
                        rolloutTable.setForm3(rollOutsVO.getmForm3());
                        rolloutTable.setImageUrl(rollOutsVO.getmImageUrl());
                        rolloutTable.setProgramId(rollOutsVO.getmProgramId());
                        rolloutTable.setRollOutInfoId(rollOutsVO.getmRollOutInfoId());
                        rolloutTable.setTitle(rollOutsVO.getmTitle());
                        rolloutTable.save();
                    }
                }

                // Support details are saved under fixed keys; each line calls response.body()
                // again, which Retrofit returns as the same stored object.
                PrefsHelper.getInstance().putString2(presenter.activity, "support_phone", response.body().getResponseData().getPhone());
                PrefsHelper.getInstance().putString2(presenter.activity, "support_from_day", response.body().getResponseData().getFromDay());
                PrefsHelper.getInstance().putString2(presenter.activity, "support_to_day", response.body().getResponseData().getToDay());
                PrefsHelper.getInstance().putString2(presenter.activity, "support_from_time", response.body().getResponseData().getFromTime());
                PrefsHelper.getInstance().putString2(presenter.activity, "support_to_time", response.body().getResponseData().getToTime());
                PrefsHelper.getInstance().putString2(presenter.activity, "support_timezone", response.body().getResponseData().getTimeZone());
                // The limit is turned into text by string concatenation because putString2 stores
                // strings.
                PrefsHelper.getInstance().putString2(presenter.activity, "prod_max_price_limit", "" + response.body().getResponseData().getProductValueLimit());

                HomeFragment homeFragment = presenter.fragment;
                // The fragment's rolloutsList is replaced with the response list, and an empty one
                // hides the rollouts section.
                homeFragment.rolloutsList = homeResponse.getResponseData().getRollOutsList();
                if (homeFragment.rolloutsList.size() == 0) {
                    homeFragment.rolloutsLayout.setVisibility(View.GONE);
                }
                // A zero best-selling or new-arrival count hides that section; nothing in this
                // method makes a section visible again.
                if (homeResponse.getResponseData().getBestSellingCount() == 0) {
                    homeFragment.bestSellingLayout.setVisibility(View.GONE);
                }
                if (homeResponse.getResponseData().getNewArrivalCount() == 0) {
                    homeFragment.newArrivalLayout.setVisibility(View.GONE);
                }

                ArrayList<CatalogVO> homeCatalogList = homeResponse.getResponseData().getCatalogList();
                // Any exception while building the catalog list, for example a null list, is
                // printed, and the recycler view keeps its previous adapter.
                try {
                    // show at most six catalogs
                    ArrayList<CatalogVO> shownCatalogs = homeCatalogList.size() > 6
                            ? new ArrayList<>(homeCatalogList.subList(0, 6)) : homeCatalogList;
                    // With 9 catalogs the adapter gets a new list holding the first 6; with 4 it
                    // gets the response list itself.
                    CatalogAdapter adapter = new CatalogAdapter(homeFragment.activity, shownCatalogs, homeFragment);
                    homeFragment.catalogRecyclerView.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String newArrivalImageUrl = homeResponse.getResponseData().getNewArrivalImageUrl();
                String bestSellingImageUrl = homeResponse.getResponseData().getBestSellingImageUrl();
                String hkiExpressImageUrl = homeResponse.getResponseData().getHkiExpressImageUrl();
                boolean showHKIExpress = homeResponse.getResponseData().isShowHKIExpress();
                // The same 0.1 thumbnail factor is passed to all three image loads below.
                Float thumbnailSize = 0.1F;
                // The hkiExpress layout and image are shown or hidden together, and the image is
                // loaded only when shown.
                if (showHKIExpress) {
                    homeFragment.hkiExpressLayout.setVisibility(View.VISIBLE);
                    homeFragment.hkiExpressImage.setVisibility(View.VISIBLE);
                    ImageLoader.loadThumbnail(homeFragment.activity, hkiExpressImageUrl, homeFragment.hkiExpressImage, thumbnailSize);
                } else {
                    homeFragment.hkiExpressLayout.setVisibility(View.GONE);
                    homeFragment.hkiExpressImage.setVisibility(View.GONE);
                }
                // These two images are loaded even when their sections were hidden above.
                ImageLoader.loadThumbnail(homeFragment.activity, newArrivalImageUrl, homeFragment.newArrivalImage, thumbnailSize);
                ImageLoader.loadThumbnail(homeFragment.activity, bestSellingImageUrl, homeFragment.bestSellingImage, thumbnailSize);

                try {
                    Select select = new Select();
                    // The table was just rewritten from the response, so these rows are the
                    // response rollouts; with 5 rows, only the first 3 returned reach the adapter.
                    List<RolloutTable> rollouts = new From<>(select, RolloutTable.class).queryList();
                    // show at most three rollouts
                    List<RolloutTable> shownRollouts = rollouts.size() > 3
                            ? new ArrayList<>(rollouts.subList(0, 3)) : rollouts;
                    // A default LinearLayoutManager lays the rollouts out vertically.
                    LinearLayoutManager layoutManager = new LinearLayoutManager(homeFragment.activity);
                    homeFragment.rolloutRecyclerView.setLayoutManager(layoutManager);
                    RolloutAdapter rolloutAdapter = new RolloutAdapter(homeFragment.activity, shownRollouts, homeFragment);
                    homeFragment.rolloutRecyclerView.setAdapter(rolloutAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The hkiExpress link is kept on the fragment, and the company type goes to
                // preferences under company_type.
                homeFragment.hkiExpressUrl = response.body().getResponseData().getHkiExpressUrl();
                PrefsHelper.getInstance().putString2(homeFragment.activity, "company_type", response.body().getResponseData().getCompanyType());
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        // Only logs; no count, table, preference or view is changed.
        Log.e("error", errorMessage);
    }
}

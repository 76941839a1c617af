/*
 * Holds a MyProfileFragment and its container and sends the profile requests for it, each through
 * a service created from the fragment's activity. Each request passes the activity, the container
 * and a true flag to request(), and the callbacks use this holder to reach the fragment's views.
 */
package app.bridge;

import android.view.ViewGroup;

import app.network.RetrofitClient;

import com.welvivel.hkionline.api.ApiRequest;
import com.welvivel.hkionline.models.ProfileVo;

import app.ui.fragment.MyProfileFragment;

/**
 * Profile holder
 */
public class ProfileHolder {
    public MyProfileFragment fragment;
    public ViewGroup container;

    public ProfileHolder(MyProfileFragment fragment, ViewGroup container) {
        this.fragment = fragment;
        this.container = container;
    }

    /** Loads the profile into the form (ProfileGetCallback). */
    public void getProfile() {
        RetrofitClient.createService(fragment.activity, ApiRequest.class).getProfile()
                .request(new ProfileGetCallback(this), fragment.activity, container, true);
    }

    /** Saves the profile; its language may become the app's (LanguageChangeCallback). */
    public void updateProfile(ProfileVo profileVo) {
        RetrofitClient.createService(fragment.activity, ApiRequest.class).updateProfile(profileVo)
                .request(new LanguageChangeCallback(this), fragment.activity, container, true);
    }
}

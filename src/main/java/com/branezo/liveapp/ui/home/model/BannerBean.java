package com.branezo.liveapp.ui.home.model;

import lib.app.base.data.model.BaseModel;

import java.util.List;

/**
 * The banner row of the home list: all banner pages in one item.
 */
public class BannerBean extends BaseModel {
    public List<Banner> banners;

    public List<Banner> getBanners() {
        return banners;
    }

    @SuppressWarnings("unchecked")
    public void setBanners(List<? extends Banner> banners) {
        this.banners = (List<Banner>) banners;
    }

    public static class BannersBean extends Banner {
    }
}

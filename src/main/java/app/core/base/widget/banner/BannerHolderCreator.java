package app.core.base.widget.banner;

/**
 * Makes a new BannerHolder for each page the banner's adapter instantiates.
 */
public interface BannerHolderCreator {

    BannerHolder createViewHolder();
}

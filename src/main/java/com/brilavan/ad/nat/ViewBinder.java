package com.brilavan.ad.nat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * Holds the ad view together with the ids of the views inside it that show the parts of a native ad.
 */
public class ViewBinder {

    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;
    final int mainImageId;
    final int iconImageId;
    final int privacyInformationIconImageId;
    final int sponsoredTextId;
    final int adDoMainId;
    final int adWarningId;
    final int adFromId;
    private View inflatedView;

    ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        textId = builder.descId;
        callToActionId = builder.callToActionId;
        mainImageId = builder.mediaViewId;
        iconImageId = builder.iconImageId;
        privacyInformationIconImageId = builder.adFlagViewId;
        sponsoredTextId = builder.sponsoredTextId;
        adDoMainId = builder.adDoMainId;
        adWarningId = builder.adWarningId;
        adFromId = builder.adFromId;
        inflatedView = builder.view;
    }

    public int getAdDoMainId() {
        return adDoMainId;
    }

    public int getAdWarningId() {
        return adWarningId;
    }

    public int getAdFromId() {
        return adFromId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getIconImageId() {
        return iconImageId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public View getLoayView() {
        return inflatedView;
    }

    public int getMainImageId() {
        return mainImageId;
    }

    public int getPrivacyInformationIconImageId() {
        return privacyInformationIconImageId;
    }

    public int getSponsoredTextId() {
        return sponsoredTextId;
    }

    public int getTextId() {
        return textId;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Builder class used to construct {@link ViewBinder}.
     */
    public static final class Builder {

        private View view;
        private final int layoutId;
        private int titleId;
        private int descId;
        private int callToActionId;
        private int iconImageId;
        private int mediaViewId;
        private int adFlagViewId;
        private int sponsoredTextId;
        private int adDoMainId;
        private int adWarningId;
        private int adFromId;

        /**
         * Construct a builder that inflates the given layout and uses it as the ad view.
         */
        public Builder(Context context, int layoutId) {
            Collections.emptyMap();
            this.layoutId = layoutId;
            this.view = LayoutInflater.from(context).inflate(layoutId, null, false);
        }

        /**
         * Construct a builder that uses the given view as the ad view.
         */
        public Builder(View view) {
            Collections.emptyMap();
            this.layoutId = 0;
            this.view = view;

        }

        /**
         * Sets the Id that corresponds to a {@link View} that belongs to the given ad view and contains
         * the ad's title.
         *
         * @param titleId A {@link View} id that contains the ad's title
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder titleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        /**
         * Sets the Id that corresponds to a {@link View} that belongs to the given ad view and contains
         * the ad's description text.
         *
         * @param descId A {@link View} id that contains the ad's description text
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder descId(int descId) {
            this.descId = descId;
            return this;
        }

        /**
         * Sets the Id that corresponds to a {@link View} that belongs to the given ad view and contains
         * the ad's call to action text.
         *
         * @param callToActionId A {@link View} id that contains the ad's call to action text
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder callToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        /**
         * Sets the Id that corresponds to a {@link View} that belongs to the given ad view and will
         * contain the ad's icon.
         *
         * @param iconImageId A {@link View} id that contains the ad's icon image
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder iconImageId(int iconImageId) {
            this.iconImageId = iconImageId;
            return this;
        }

        /**
         * Sets the Id that corresponds to a {@link View} that belongs to the given ad view and will
         * contain the ad's main image.
         *
         * @param mediaViewId A {@link View} id that contains the ad's main image
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder mediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        /**
         * Sets the Id that corresponds to a {@link View}
         *
         * @param adFlagViewId A {@link View} id that contains the ad's flag
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder adFlagViewId(int adFlagViewId) {
            this.adFlagViewId = adFlagViewId;
            return this;
        }

        /**
         * Sets the Id that corresponds to a {@link View} that belongs to the given ad view and contains
         * the ad's sponsored text.
         *
         * @param sponsoredTextId A {@link View} id that contains the ad's sponsored text string
         * @return This views {@link ViewBinder.Builder}
         */
        @NonNull
        public final Builder sponsoredTextId(int sponsoredTextId) {
            this.sponsoredTextId = sponsoredTextId;
            return this;
        }

        /**
         * Sets the ids of the views that show the ad's domain, its warning text and where it comes from.
         */
        @NonNull
        public final Builder adDoMainId(int adDoMainId) {
            this.adDoMainId = adDoMainId;
            return this;
        }

        @NonNull
        public final Builder adWarningId(int adWarningId) {
            this.adWarningId = adWarningId;
            return this;
        }

        @NonNull
        public final Builder adFromId(int adFromId) {
            this.adFromId = adFromId;
            return this;
        }

        /**
         * Constructs a {@link ViewBinder} with the supplied parameter.
         *
         * @return {@link ViewBinder} The configured view binder for the ad view
         */
        @NonNull
        public final ViewBinder build() {
            return new ViewBinder(this);
        }

    }
}
